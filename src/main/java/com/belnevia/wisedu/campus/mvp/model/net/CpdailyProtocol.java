package com.belnevia.wisedu.campus.mvp.model.net;

import com.alibaba.fastjson.JSONObject;
import com.belnevia.wisedu.user.listener.OnEditHomePageListener;
import com.module.basis.HttpUrlManger;
import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.belnevia.wisedu.campus.mvp.model.bean.AdItem;

import java.util.List;

public class CpdailyProtocol extends BaseProtocol {

    @Override
    protected int getMethod() {
        if (mCurrentNetFlag.equals("/v3/startImg") ||
                mCurrentNetFlag.equals("/v3/oss/token")||
                mCurrentNetFlag.equals("/v3/tenantList")||
                mCurrentNetFlag.equals("/v3/user/focus/state")||
                mCurrentNetFlag.equals("/checksum")||
                mCurrentNetFlag.equals("http://wthrcdn.etouch.cn/weather_mini?city="))
            return 2;

        if (mCurrentNetFlag.equals("/v3/user/focus")||
                mCurrentNetFlag.equals("/v3/fresh/report")||
                mCurrentNetFlag.equals("/v3/user/profiles/openId")||
                mCurrentNetFlag.equals("/v3/fresh/comment")||
                mCurrentNetFlag.equals("/v3/user/backgroundImg")||
                mCurrentNetFlag.equals("/v3/comment/reply")||
                mCurrentNetFlag.equals("/v3/user/item/update"))
            return 3;

        return super.getMethod();
    }

    @Override
    protected boolean needLogin() {
        if (mCurrentNetFlag.equals("/v3/oss/token")||
                mCurrentNetFlag.equals("/v3/user/focus/state")||
                mCurrentNetFlag.equals("/v3/fresh/comment")||
                mCurrentNetFlag.equals("/v3/comment/reply")||
                mCurrentNetFlag.equals("/v3/user/backgroundImg")
        ) {
            return true;
        }

        return super.needLogin();
    }

    @Override
    protected Object otherParseFromJson(int requestTag, String flag, String json) {
        return null;
    }

    /**
     * 获取应用启动界面图片
     */
    public AdItem getAppStartAd()
    {
        try {
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/startImg"), "/v3/startImg", null, true, false, com.belnevia.wisedu.campus.mvp.model.bean.AdItem.class);
            Object obj = load();

            if (null == obj) return null;

            return ((AdItem)obj);

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return null;
    }


    /**
     * 获取阿里云存储配置
     */
    public <T> T loadAliYunOSSConfig(final Class<T> clazz){
        try {
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/oss/token"), "/v3/oss/token", null, true, false, clazz);
            return (T) load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 保存学校主页的图片和简介，返回的 data 原样交给监听
     */
    public void editSchoolPageInfo(List<String> imgs, String brief, OnEditHomePageListener listener) {
        Object obj = null;
        try {
            JSONObject content = new JSONObject();
            content.put("img", imgs.isEmpty() ? "" : imgs.get(0));
            content.put("brief", brief);
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/user/item/update"), "/v3/user/item/update", null, false, false, null);
            obj = load(null, content.toJSONString(), false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
        listener.getUrls(obj == null ? null : obj.toString());
    }

}
