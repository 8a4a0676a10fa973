/*
 * Fetches, downloads or emails a class's sign-in record. Each call is a signed GET carrying
 * classId, sent on the shared request queue.
 */
package com.dralania.qianqian.api;

import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.util.ApiRequestUtil;
import com.dralania.qianqian.model2.ClassSigninRecordMailModel;
import com.dralania.qianqian.model2.ClassSigninRecordModel;

import java.io.File;

public class ClassSigninRecordApi {

	public static RequestHandle getClassSigninRecord(int classId,
			ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.CLASS_SIGNIN_RECORD_URL, HttpMethod.GET);
		params.putParam("classId", String.valueOf(classId));
		return App.getInstance()
				.getRequestQueue()
				.send(params, callback, ClassSigninRecordModel.class);
	}

	/**
	 * Uses the send overload that takes a File instead of a model class, pairing this request with
	 * the target file.
	 */
	public static RequestHandle downloadClassSigninExcel(int classId, File target,
			ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.CLASS_SIGNIN_RECORD_EXCEL_URL, HttpMethod.GET);
		params.putParam("classId", String.valueOf(classId));
		return App.getInstance().getRequestQueue()
				.send(params, callback, target);
	}
	
	/**
	 * Sends mailbox alongside classId; the call is a GET like the other two in this class.
	 */
	public static RequestHandle emailClassSigninRecord(int classId, String mailbox, ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.CLASS_SIGNIN_RECORD_EMAIL_URL, HttpMethod.GET);
		params.putParam("classId", String.valueOf(classId));
		params.putParam("mailbox", mailbox);
		return App.getInstance().getRequestQueue()
				.send(params, callback, ClassSigninRecordMailModel.class);
	}
	
}
