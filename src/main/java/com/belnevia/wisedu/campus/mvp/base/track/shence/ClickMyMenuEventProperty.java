/*
 * Reports which personal menu entry was tapped by putting its label under "menuName" in a JSON
 * object. The constants are the menu labels. SHARE_CPDAILY is built from WiseduConstants.APP_NAME
 * rather than written out, so its text follows that constant.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.WiseduConstants;
import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickMyMenuEventProperty implements ShenCeEventProperty {

    /**
     * Any string is kept as given. COLLECT and REPLY share their texts with
     * ClickCollectEventProperty.DO and ClickCommentEventProperty.REPLY.
     */
    private String menuName;

    /**
     * 等级
     */
    public static final String RANK = "等级";
    /**
     * 今币
     */
    public static final String TODAY_COIN = "今币";
    /**
     * 关注
     */
    public static final String FOCUS = "关注";
    /**
     * 粉丝
     */
    public static final String FANS = "粉丝";
    /**
     * 来访
     */
    public static final String VISITOR = "来访";
    /**
     * 个人主页
     */
    public static final String USER_HOME_PAGE = "个人主页";
    /**
     * 回复
     */
    public static final String REPLY = "回复";
    /**
     * 金币商城
     */
    public static final String COIN_SHOP = "金币商城";
    /**
     * 我的二维码
     */
    public static final String MY_QR_CODE = "我的二维码";
    /**
     * 新手任务
     */
    public static final String NEOPHYTE_TASK = "新手任务";
    /**
     * 分享本应用
     */
    public static final String SHARE_CPDAILY =  "分享" + WiseduConstants.APP_NAME;
    /**
     * 设置
     */
    public static final String SETTING_PAGE = "设置";
    /**
     * 意见反馈
     */
    public static final String FEED_BACK_PAGE = "意见反馈";
    /**
     * 我的班级
     */
    public static final String MY_CLASS = "我的班级";
    /**
     * 我的专业
     */
    public static final String MY_MAJOR = "我的专业";
    /**
     * 收藏
     */
    public static final String COLLECT = "收藏";


    public ClickMyMenuEventProperty(String menuName){
        this.menuName = menuName;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // A put failure is logged only in debug mode; the finally block still returns the
            // object.
            jsonObject.put("menuName", menuName);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }

}
