/*
 * Presenter for the phone-binding screen: the constructor stores the view in the inherited
 * mBaseView, and the two code-sending methods each build a local request map keyed "mobile", one
 * of them after DES-encrypting the value.
 */
package com.belnevia.wisedu.plus.ui.bind;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.utils.DESUtil;

import java.util.HashMap;
import java.util.Map;

class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {


    BindPhonePresenter(@NonNull BindPhoneContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void sendValidCode(String code) {
        Map<String, String> parms = new HashMap<>();
        try {
            // If encryption throws, the stack trace is printed and the unencrypted value is what
            // goes into the map.
            code = DESUtil.encryptDES(code, "YOUR_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        parms.put("mobile", code);
    }

    @Override
    public void forceBindPhone(String phone, String code) {

    }

    @Override
    public void sendBindValidCode(String code) {
        Map<String, String> paras = new HashMap<>();
        paras.put("mobile", code);
    }

    @Override
    public void accountBind(String phone, String code) {
    }

}
