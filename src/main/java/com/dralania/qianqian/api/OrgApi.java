/*
 * Wraps organization endpoints: reading the relation, binding with a mobile and password,
 * unbinding, adding info and uploading a file. Every method except uploadFile uses a signed
 * request. Each one sends through the shared request queue with its own model class.
 */
package com.dralania.qianqian.api;

import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.util.ApiRequestUtil;
import com.dralania.qianqian.model2.AddInfoModel;
import com.dralania.qianqian.model2.BindOrgModel;
import com.dralania.qianqian.model2.OrgRelationModel;
import com.dralania.qianqian.model2.UnBindOrgModel;
import com.dralania.qianqian.model2.UploadModel;

import java.io.File;

public class OrgApi {

	public static RequestHandle getOrgRelation(ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.ORG_RELATION_URL, HttpMethod.GET);
		return App.getInstance().getRequestQueue()
				.send(params, callback, OrgRelationModel.class);
	}

	/**
	 * Unsigned upload: the file goes under the field name file with RequestParams.IMAGE_TYPE, to
	 * the same address as SigninApi.uploadImage.
	 */
	public static RequestHandle uploadFile(File file, ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createRequest(
				ApiUrls.FILE_UPLOAD_URL, HttpMethod.POST);
		params.putFile("file", file, RequestParams.IMAGE_TYPE);
		return App.getInstance().getRequestQueue()
				.send(params, callback, UploadModel.class);
	}

	/**
	 * Both url and shortName are put as given, with no null or empty check.
	 */
	public static RequestHandle addInfo(String url, String shortName,
			ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.ADD_INFO_URL, HttpMethod.POST);
		params.putParam("url", url);
		params.putParam("shortName", shortName);
		return App.getInstance().getRequestQueue()
				.send(params, callback, AddInfoModel.class);
	}

    /**
     * Takes no parameters beyond those the signed request adds; bindOrg is its counterpart.
     */
    public static RequestHandle unbindOrg(ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(
                ApiUrls.ORG_UNBIND_URL, HttpMethod.POST);
        return App.getInstance().getRequestQueue()
                .send(params, callback, UnBindOrgModel.class);
    }

    /**
     * The password is put as an ordinary request parameter, like every other value in this class.
     */
    public static RequestHandle bindOrg(String mobile, String password, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(
                ApiUrls.ORG_BIND_URL, HttpMethod.POST);
        params.putParam("mobile", mobile);
        params.putParam("password", password);
        return App.getInstance().getRequestQueue()
                .send(params, callback, BindOrgModel.class);
    }
}
