/*
 * Records an account-binding attempt as two JSON keys, bindType and result. The constants supply
 * the yes and no result texts and the bind-type labels, including one for cancelling.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountEventProperty implements ShenCeEventProperty {

    private String bindType;
    /**
     * Stored as reslut but sent under the key "result", so renaming the field does not change the
     * reported key.
     */
    private String reslut;

    public static final String BIND_SUCESS = "是";
    public static final String BIND_FAILURE = "否";

    public static final String PHONE_TYPE = "手机号";
    public static final String WECHAT_TYPE = "微信";
    public static final String QQ_TYPE = "QQ";
    public static final String NONE_TYPE = "取消";


    public BindAccountEventProperty(String bindType, String reslut){
        this.bindType = bindType;
        this.reslut = reslut;
    }


    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("bindType", bindType);
            jsonObject.put("result", reslut);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }
}
