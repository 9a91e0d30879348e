/*
 * Logs a user in by posting a JSON body holding the school number and password to the login path,
 * and returns the raw response text. getMethod returns 3 for that same path instead of the base
 * class's choice, so the path string in both places must stay identical.
 */
package com.belnevia.wisedu.campus.mvp.model.net;

import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.module.basis.HttpUrlManger;

import org.json.JSONObject;

/**
 * 有关用户业务的网络协议
 *
 */
public class UserProtocol extends BaseProtocol {

	@Override
	protected int getMethod() {
		if (mCurrentNetFlag.equals("/v3/media/login")){
			return 3;
		}

		return super.getMethod();
	}


	/**
	 * 根据学号,密码登录
	 *
	 * @param schoolNumber 学号或用户名
	 * @param password 密码
	 * @return 登录返回的json结果
	 */
	public String schoolNumberLogin(String schoolNumber, String password) {
		String result = null;
		try {
			JSONObject json = new JSONObject();
			json.put("userId", schoolNumber);
			json.put("password", password);

			String url = HttpUrlManger.generateCpdailyUrl("/v3/media/login");
			setNetParameter(url, "/v3/media/login", null, false, false, null);
			result = (String) load(null, json.toString(), false);
		} catch (Exception e) {
			if (LogUtil.DEBUG_MODE) {
				LogUtil.e(e.getMessage(), e);
			}
			result = null;
		}
		return result;
	}

}
