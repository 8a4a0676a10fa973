/*
 * Requests a login code for a mobile number, and logs in with a mobile number and code. Both calls
 * use ApiRequestUtil.createRequest rather than createSignedRequest, which most other endpoints in
 * this package use.
 */
package com.dralania.qianqian.api;

import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.util.ApiRequestUtil;
import com.dralania.qianqian.model2.CodeModel;
import com.dralania.qianqian.model2.LoginModel;

public class LoginApi {

	public static RequestHandle getLoginCode(String mobile,
			ResponseListener callback) {
		// GET with the mobile number as its only parameter.
		RequestParams params = ApiRequestUtil.createRequest(
				ApiUrls.CODE_URL, HttpMethod.GET);
		params.putParam("mobile", mobile);
		return App.getInstance()
				.getRequestQueue()
				.send(params, callback, CodeModel.class);
	}

	public static RequestHandle login(String mobile, String code,
			ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createRequest(
				ApiUrls.LOGIN_URL, HttpMethod.POST);
		params.putParam("mobile", mobile);
		params.putParam("code", code);
		return App.getInstance().getRequestQueue()
				.send(params, callback, LoginModel.class);
	}
}
