/*
 * Holds a response made of a return code and a Tag payload. deleteTags walks the payload's tag
 * list and unregisters each entry from XGPushManager, using the shared context from UIUtils.
 */
package com.belnevia.wisedu.receiver;

import com.module.basis.util.ui.UIUtils;
import com.tencent.android.tpush.XGPushManager;
import com.belnevia.sdk.utils.ListUtils;

import java.util.List;

public class XgTagBean {

    private String ret_code;
    private Tag    result;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(final String ret_code) {
        this.ret_code = ret_code;
    }

    public Tag getResult() {
        return result;
    }

    public void setResult(final Tag result) {
        this.result = result;
    }

    /**
     * Does nothing when result is null or its list is empty. Otherwise it makes one deleteTag call
     * per entry in list order, repeating the call for duplicates.
     */
    public void deleteTags() {
        if (result != null) {
            final List<String> tags = result.tags;
            if (!ListUtils.isEmpty(tags)) {
                for (final String tag : tags) {
                    XGPushManager.deleteTag(UIUtils.getContext(), tag);
                }
            }
        }
    }
}
