/*
 * Records which action was clicked among the campus help shop features, such as praising,
 * commenting on, applying for or deleting a shop, as the single key clickArea.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园帮发生的点击事件
 */

public class SchoolHelpClickEventProperty implements ShenCeEventProperty{

    /**
     * Click area labels; ExchangeHeadWearClickEventProperty uses the same clickArea key with its
     * own labels.
     */
    public final static String PRAISE_MAKER = "点赞店铺";
    public final static String COMMENT_MAKER = "留言店铺";
    public final static String APPLY_MAKER = "申请店铺";
    public final static String COMMIT_APPLY = "提交申请";
    public final static String MAKER_ORDER = "店铺订单";
    public final static String MY_MAKER_LIST = "我的店铺";
    public final static String VIEW_MAKER_DETAIL = "查看店铺详情";
    public final static String DEL_MAKER = "删除店铺";

    private String clickArea;

    public SchoolHelpClickEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // A null clickArea leaves the key out. A failure is logged only in debug mode, and the
            // object is still returned.
            jsonObject.put("clickArea",clickArea);
        }catch(JSONException e){
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
