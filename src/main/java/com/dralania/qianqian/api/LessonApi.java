/*
 * Wraps the lesson endpoints the same way as the other API classes. Each call builds a signed
 * request, turns integer ids into strings and leaves sending to the shared request queue, with the
 * model class for that endpoint. Most calls address a lesson by lessonId. Listing goes by classId,
 * and the QR-code call takes class, lesson and lesson number together.
 */
package com.dralania.qianqian.api;

import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.util.ApiRequestUtil;
import com.dralania.qianqian.model2.AddLessonModel;
import com.dralania.qianqian.model2.DelLessonModel;
import com.dralania.qianqian.model2.LessonInfoModel;
import com.dralania.qianqian.model2.LessonListModel;
import com.dralania.qianqian.model2.LessonQrcodeModel;
import com.dralania.qianqian.model2.LessonSigninModel;
import com.dralania.qianqian.model2.UpdateLessonModel;

public class LessonApi {

    /**
     * Sends to WECHAT_BIND_CLASS_LINK_PAGE_URL, the address without .do, with all three ids.
     * lessonNo is sent as given with no -1 check, unlike StudentApi.bindStudentToClass.
     */
    public static RequestHandle getLessonQrcode(int classId, int lessonId, int lessonNo, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.WECHAT_BIND_CLASS_LINK_PAGE_URL, HttpMethod.GET);
        params.putParam("classId", String.valueOf(classId));
        params.putParam("lessonId", String.valueOf(lessonId));
        params.putParam("lessonNo", String.valueOf(lessonNo));
        return App.getInstance().getRequestQueue().send(params, callback, LessonQrcodeModel.class);
    }

    public static RequestHandle deleteLesson(int lessonId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.DELETE_LESSON_URL, HttpMethod.POST);
        params.putParam("lessonId", String.valueOf(lessonId));
        return App.getInstance().getRequestQueue().send(params, callback, DelLessonModel.class);
    }

    /**
     * The Java parameter interLeave is sent under the name interval, and moreTimes under
     * moretimes.
     */
    public static RequestHandle addLesson(int classId, String startTime, String endTime, int interLeave,
                                          int moreTimes, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.ADD_LESSON_URL, HttpMethod.POST);
        params.putParam("classId", String.valueOf(classId));
        params.putParam("startTime", startTime);
        params.putParam("endTime", endTime);
        // -1 is the only value that leaves out both interval and moretimes, and moreTimes is then
        // ignored. For example, addLesson(3, s, e, 7, 4, cb) sends interval=7 and moretimes=4,
        // while addLesson(3, s, e, -1, 4, cb) sends neither; 0 is still sent.
        if (interLeave != -1){
            params.putParam("interval", String.valueOf(interLeave));
            params.putParam("moretimes", String.valueOf(moreTimes));
        }
        return App.getInstance().getRequestQueue().send(params, callback, AddLessonModel.class);
    }

    /**
     * Identifies the lesson by lessonId only; startTime and endTime are passed through as the
     * caller formatted them.
     */
    public static RequestHandle updateLesson(int lessonId, String startTime, String endTime, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.UPDATE_LESSON_URL, HttpMethod.POST);
        params.putParam("lessonId", String.valueOf(lessonId));
        params.putParam("startTime", startTime);
        params.putParam("endTime", endTime);
        return App.getInstance().getRequestQueue().send(params, callback, UpdateLessonModel.class);
    }

    /**
     * Reads from the class path, so it takes classId rather than a lesson id.
     */
    public static RequestHandle getLessonList(int classId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.CLASS_LESSONS_URL, HttpMethod.GET);
        params.putParam("classId", String.valueOf(classId));
        return App.getInstance().getRequestQueue().send(params, callback, LessonListModel.class);
    }

    public static RequestHandle getLessonInfo(int lessonId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.LESSON_INFO_URL, HttpMethod.GET);
        params.putParam("lessonId", String.valueOf(lessonId));
        return App.getInstance().getRequestQueue().send(params, callback, LessonInfoModel.class);
    }

    /**
     * Has the same lessonId-only shape as getLessonInfo but calls a different endpoint and pairs
     * with a different reply model.
     */
    public static RequestHandle getLessonSignin(int lessonId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.LESSON_SIGNIN_INFO_URL, HttpMethod.GET);
        params.putParam("lessonId", String.valueOf(lessonId));
        return App.getInstance().getRequestQueue().send(params, callback, LessonSigninModel.class);
    }
}
