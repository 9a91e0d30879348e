package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.plus.model.BindAccount;
import com.belnevia.wisedu.plus.model.CountDown;
import com.belnevia.wisedu.plus.model.LoginV4Result;
import com.belnevia.wisedu.plus.model.ThirdAccount;
import com.belnevia.wisedu.plus.model.ValidateV4Result;
import com.belnevia.wisedu.plus.model.Wrapper;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 登录v4api
 */
public interface LoginV4Api {

    /**
     * 第三方登录
     *
     * @param map
     * @return
     */
    @POST("v4/authentication/thirdPartyLogin")
    Observable<Wrapper<LoginV4Result>> thirdLogin(@Body Map<String, String> map);

    /**
     * 判断是否平台登录
     *
     * @param map
     * @return
     */
    @POST("v4/authentication/validation")
    Observable<Wrapper<ValidateV4Result>> validation(@Body Map<String, String> map);

    /**
     * 退出
     *
     * @return
     */
    @POST("v4/authentication/logout")
    Observable<Wrapper<Object>> logout();

    /**
     * ids登录
     *
     * @param map
     * @return
     */
    @POST("v4/campus/ids/login")
    Observable<Wrapper<LoginV4Result>> idsLogin(@Body Map<String, String> map);

    /**
     * cas登录
     *
     * @param map
     * @return
     */
    @POST("v4/campus/cas/login")
    Observable<Wrapper<LoginV4Result>> casLogin(@Body Map<String, String> map);

    /**
     * 获取登录验证码
     *
     * @return
     */
    @POST("v4/authentication/mobile/messageCode")
    Observable<Wrapper<CountDown>> sendValidCode(@Body Map<String, String> map);

    /**
     * 获取绑定验证码
     *
     * @return
     */
    @POST("v4/thirdPartyAccount/mobile/messageCode")
    Observable<Wrapper<CountDown>> sendBindValidCode(@Body Map<String, String> map);

    /**
     * 获取第三方账户列表
     *
     * @return [
     * {
     * "appUserId": "string",
     * "bindStatus": 0,
     * "bindTime": "string",
     * "identifier": "string",
     * "thirdPartyAlias": "string",
     * "thirdPartyId": "string",
     * "thirdPartyName": "string",
     * "userName": "string"
     * }
     * ]
     */
    @POST("v4/thirdPartyAccount/list")
    Observable<Wrapper<List<ThirdAccount>>> thirdAccountList();

    /**
     * 绑定
     *
     * @param map {  "appUserId": "string",
     *            "identifier": "xxxxx",  "userName": "string"}
     * @return {
     * "accessToken": "string",
     * "orgId": "string",
     * "userId": "string"
     * }
     */
    @POST("v4/thirdPartyAccount/bind")
    Observable<Wrapper<BindAccount>> accountBind(@Body Map<String, String> map);

    /**
     * 解绑
     *
     * @param map "identifier": "xxxxx",  "thirdPartyId": "string"}
     * @return
     */
    @POST("v4/thirdPartyAccount/unbind")
    Observable<Wrapper<Object>> accountUnBind(@Body Map<String, String> map);
}
