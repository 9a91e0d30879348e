package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.plus.model.BindAccount;
import com.belnevia.wisedu.plus.model.LoginV5Result;
import com.belnevia.wisedu.plus.model.ThirdAccount;
import com.belnevia.wisedu.plus.model.Wrapper;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 登录v5api
 */
public interface LoginV5Api {

    /**
     * 第三方登录
     *
     * @param map
     * @return
     */
    @POST("v5/authentication/thirdPartyLogin")
    Observable<Wrapper<LoginV5Result>> thirdLogin(@Body Map<String, String> map);

    /**
     * 判断是否平台登录
     *
     * @param map
     * @return
     */
    @POST("v5/authentication/validation")
    Observable<Wrapper<LoginV5Result>> validation(@Body Map<String, String> map);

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
    @POST("v5/thirdPartyAccount/list")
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
    @POST("v5/thirdPartyAccount/bind")
    Observable<Wrapper<BindAccount>> accountBind(@Body Map<String, String> map);

    /**
     * 解绑
     *
     * @param map "identifier": "xxxxx",  "thirdPartyId": "string"}
     * @return
     */
    @POST("v5/thirdPartyAccount/unbind")
    Observable<Wrapper<Object>> accountUnBind(@Body Map<String, String> map);

    /**
     * ids登录
     *
     * @param map
     * @return
     */
    @POST("v5/campus/ids/login")
    Observable<Wrapper<LoginV5Result>> idsLogin(@Body Map<String, String> map);

    /**
     * cas登录
     *
     * @param map
     * @return
     */
    @POST("v5/campus/cas/login")
    Observable<Wrapper<LoginV5Result>> casLogin(@Body Map<String, String> map);

    /**
     * 强制绑定
     *
     * @param map
     * @return
     */
    @POST("v5/authentication/bind")
    Observable<Wrapper<LoginV5Result>> forceBind(@Body Map<String, String> map);

    /**
     * 获取管理身份列表
     *
     * @return
     */
    @POST("v5/identity/list")
    Observable<Wrapper<List<LoginV5Result>>> identityList();

    /**
     * 删除管理身份
     *
     * @return
     */
    @POST("v5/identity/untieIdentity")
    Observable<Wrapper<Object>> delIdentity(@Body Map<String, String> map);

    /**
     * 切换身份
     *
     * @return
     */
    @POST("v5/identity/switchIdentity")
    Observable<Wrapper<LoginV5Result>> switchIdentity(@Body Map<String, String> map);
}
