/*
 * Wraps the student endpoints: binding to and quitting a class, revoking or forcing a quit, and
 * setting a student's nick and head image. It also looks students up by mobile prefix and adds one
 * by mobile. Each call builds a signed request, converts int ids with String.valueOf and sends
 * through the shared request queue with the model class for that endpoint. Only bindStudentToClass
 * treats -1 as absent; the other methods send every argument they take.
 */
package com.dralania.qianqian.api;

import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.util.ApiRequestUtil;
import com.dralania.qianqian.model2.AddStudentModel;
import com.dralania.qianqian.model2.DelStudentModel;
import com.dralania.qianqian.model2.QueryStudentByMobileModel;
import com.dralania.qianqian.model2.RevokeQuitClassModel;
import com.dralania.qianqian.model2.SetStudentHeadImgModel;
import com.dralania.qianqian.model2.SetStudentNickModel;
import com.dralania.qianqian.model2.StudentBindClassModel;
import com.dralania.qianqian.model2.StudentClassModel;

public class StudentApi {

    /**
     * lessonId and lessonNo are checked independently, and -1 leaves that one out. For example,
     * (5, 9, -1, 2) sends classId=5, studentId=9 and lessonNo=2 but no lessonId.
     */
    public static RequestHandle bindStudentToClass(int classId, int studentId, int lessonId, int lessonNo, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.STUDENT_BIND_CLASS_URL, HttpMethod.POST);
        params.putParam("classId", String.valueOf(classId));
        params.putParam("studentId", String.valueOf(studentId));
        if (lessonId != -1)
            params.putParam("lessonId", String.valueOf(lessonId));
        if (lessonNo != -1)
            params.putParam("lessonNo", String.valueOf(lessonNo));
        return App.getInstance().getRequestQueue().send(params, callback, StudentBindClassModel.class);
    }

    public static RequestHandle getStudentClass(int studentId, int classId,
                                                ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(
                ApiUrls.STUDENT_CLASS_LIST_URL, HttpMethod.GET);
        params.putParam("studentId", String.valueOf(studentId));
        params.putParam("classId", String.valueOf(classId));
        return App.getInstance().getRequestQueue()
                .send(params, callback, StudentClassModel.class);

    }

    /**
     * nick is put as given; a null or empty nick is not filtered here.
     */
    public static RequestHandle setStudentNick(int studentId, String nick, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(
                ApiUrls.SET_STUDENT_NICK_URL, HttpMethod.POST);
        params.putParam("studentId", String.valueOf(studentId));
        params.putParam("nick", nick);
        return App.getInstance().getRequestQueue()
                .send(params, callback, SetStudentNickModel.class);

    }

    /**
     * classId, mobile and name are all sent, and none of them is checked first.
     */
    public static RequestHandle addStudentByMobile(int classId, String mobile, String name, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.ADD_STUDENT_BY_MOBILE_URL, HttpMethod.POST);
        params.putParam("classId", String.valueOf(classId));
        params.putParam("mobile", mobile);
        params.putParam("name", name);
        return App.getInstance().getRequestQueue()
                .send(params, callback, AddStudentModel.class);
    }

    /**
     * A GET carrying only the prefix string.
     */
    public static RequestHandle queryStudentByMobile(String prefix, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.STUDENT_MOBILE_SELECTION_URL, HttpMethod.GET);
        params.putParam("prefix", prefix);
        return App.getInstance().getRequestQueue()
                .send(params, callback, QueryStudentByMobileModel.class);
    }

    /**
     * Unlike bindStudentToClass, lessonId and lessonNo are always sent, so -1 reaches the server
     * as "-1". The reply pairs with the same StudentBindClassModel as binding.
     */
    public static RequestHandle quitClass(int classId, int studentId, int lessonId, int lessonNo, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.STUDENT_QUIT_CLASS_URL, HttpMethod.POST);
        params.putParam("classId", String.valueOf(classId));
        params.putParam("studentId", String.valueOf(studentId));
        params.putParam("lessonId", String.valueOf(lessonId));
        params.putParam("lessonNo", String.valueOf(lessonNo));
        return App.getInstance().getRequestQueue().send(params, callback, StudentBindClassModel.class);
    }

    /**
     * Takes only class and student ids, without the lesson fields that quitClass sends.
     */
    public static RequestHandle revokeQuitClass(int classId, int studentId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.STUDENT_REVOKE_QUIT_CLASS_URL, HttpMethod.POST);
        params.putParam("classId", String.valueOf(classId));
        params.putParam("studentId", String.valueOf(studentId));
        return App.getInstance().getRequestQueue().send(params, callback, RevokeQuitClassModel.class);
    }

    /**
     * headImgUrl is sent as an address string, not as a file.
     */
    public static RequestHandle setStudentHeadImg(int studentId, String headImgUrl, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.SET_STUDENT_HEAD_IMG_URL, HttpMethod.POST);
        params.putParam("studentId", String.valueOf(studentId));
        params.putParam("headImgUrl", headImgUrl);
        return App.getInstance().getRequestQueue().send(params, callback, SetStudentHeadImgModel.class);
    }

    /**
     * Puts studentId before classId and pairs the reply with DelStudentModel.
     */
    public static RequestHandle forceQuitClass(int classId, int studentId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.STUDENT_FORCE_QUIT_CLASS_URL, HttpMethod.POST);
        params.putParam("studentId", String.valueOf(studentId));
        params.putParam("classId", String.valueOf(classId));
        return App.getInstance().getRequestQueue().send(params, callback, DelStudentModel.class);
    }

}
