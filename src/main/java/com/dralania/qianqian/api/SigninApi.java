/*
 * Wraps the sign-in endpoints: setting a student's state for a lesson, fast and batch sign-in,
 * notes, the day's lessons, and handwritten sign-ins with their images. Every call except
 * uploadImage builds a signed request; uploadImage is unsigned and takes a filesystem path. The
 * methods disagree on the order of the student and lesson ids, so each caller must match that
 * method's signature.
 */
package com.dralania.qianqian.api;

import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.util.ApiRequestUtil;
import com.dralania.qianqian.model2.PostIMGModel;
import com.dralania.qianqian.model2.SignBatchModel;
import com.dralania.qianqian.model2.SigninDayLessonModel;
import com.dralania.qianqian.model2.SigninFastModel;
import com.dralania.qianqian.model2.SigninHandWriteImgModel;
import com.dralania.qianqian.model2.SigninHandWriteModel;
import com.dralania.qianqian.model2.SigninRecordDetailModel;
import com.dralania.qianqian.model2.SigninUpdateModel;
import com.google.gson.Gson;

import java.io.File;

/**
 * Extends ErrorCode only to inherit its static constants; no instance is created in this class.
 */
public class SigninApi extends ErrorCode {
	/**
	 * studentId comes before lessonId here, the reverse of fastSignin. state is sent as a bare
	 * integer string with no range check.
	 */
	public static RequestHandle updateSigninState(int studentId, int lessonId,
			int state, ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.SIGNIN_UPDATE_URL, HttpMethod.POST);
		params.putParam("lessonId", String.valueOf(lessonId));
		params.putParam("studentId", String.valueOf(studentId));
		params.putParam("state", String.valueOf(state));
		return App.getInstance().getRequestQueue()
				.send(params, callback, SigninUpdateModel.class);
	}

	public static RequestHandle fastSignin(int lessonId, int studentId,
			ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.SIGNIN_FAST_URL, HttpMethod.POST);
		params.putParam("lessonId", String.valueOf(lessonId));
		params.putParam("studentId", String.valueOf(studentId));
		return App.getInstance().getRequestQueue()
				.send(params, callback, SigninFastModel.class);
	}

	/**
	 * Shares SigninUpdateModel with updateSigninState; note is put with no null or empty check.
	 */
	public static RequestHandle updateSigninNote(int studentId, int lessonId,
			String note, ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.SIGNIN_NOTE_URL, HttpMethod.POST);
		params.putParam("lessonId", String.valueOf(lessonId));
		params.putParam("studentId", String.valueOf(studentId));
		params.putParam("note", note);
		return App.getInstance().getRequestQueue()
				.send(params, callback, SigninUpdateModel.class);
	}

	/**
	 * Sends id under the plain name id, together with imgUrl.
	 */
	public static RequestHandle uploadHandwriteImg(int id, String imgUrl,
			ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.SIGNIN_HANDWRITE_IMG_URL, HttpMethod.POST);
		params.putParam("id", String.valueOf(id));
		params.putParam("imgUrl", imgUrl);
		return App.getInstance().getRequestQueue()
				.send(params, callback, SigninHandWriteImgModel.class);
	}

	/**
	 * Gson encodes the id array as one JSON array string, so {3, 8} becomes "[3,8]", an empty
	 * array becomes "[]" and a null array becomes "null".
	 */
	public static RequestHandle batchSignin(int lessonId, int[] studentIds,
			ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.SIGNIN_BATCH_URL, HttpMethod.POST);
		params.putParam("lessonId", String.valueOf(lessonId));
		params.putParam("studentIds", new Gson().toJson(studentIds));
		return App.getInstance().getRequestQueue()
				.send(params, callback, SignBatchModel.class);
	}

	public static RequestHandle getSigninDayLessons(ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.SIGNIN_DAY_LESSONS_URL, HttpMethod.GET);
		return App.getInstance().getRequestQueue()
				.send(params, callback, SigninDayLessonModel.class);
	}

	/**
	 * The path is wrapped in a File with no existence check before it is attached under the field
	 * name file.
	 */
	public static RequestHandle uploadImage(String imgPath,
			ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createRequest(
				ApiUrls.IMG_UPLOAD_URL, HttpMethod.POST);
		File file = new File(imgPath);
		params.putFile("file", file, RequestParams.IMAGE_TYPE);
		return App.getInstance().getRequestQueue()
				.send(params, callback, PostIMGModel.class);
	}

	/**
	 * Despite the getter name, this is a POST carrying lessonId and studentId.
	 */
	public static RequestHandle getHandwriteSignin(int lessonId,
			int studentId, ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.SIGNIN_HANDWRITE_URL, HttpMethod.POST);
		params.putParam("lessonId", String.valueOf(lessonId));
		params.putParam("studentId", String.valueOf(studentId));
		return App.getInstance().getRequestQueue()
				.send(params, callback, SigninHandWriteModel.class);
	}

	/**
	 * A GET with studentId first and lessonId second, the same order as updateSigninState.
	 */
	public static RequestHandle getSigninRecordDetail(int studentId,
			int lessonId, ResponseListener callback) {
		RequestParams params = ApiRequestUtil.createSignedRequest(
				ApiUrls.SIGNIN_RECORD_URL, HttpMethod.GET);
		params.putParam("lessonId", String.valueOf(lessonId));
		params.putParam("studentId", String.valueOf(studentId));
		return App.getInstance().getRequestQueue()
				.send(params, callback, SigninRecordDetailModel.class);
	}
}
