/*
 * Wraps the class endpoints. Each static method builds a signed request for one ApiUrls address
 * and adds its arguments as string parameters. It then hands the request to the application's
 * shared request queue, together with the caller's listener and the model class paired with that
 * endpoint. Each method returns the RequestHandle that send gives back.
 */
package com.dralania.qianqian.api;

import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.util.ApiRequestUtil;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.model2.AddClassModel;
import com.dralania.qianqian.model2.ClassInfoModel;
import com.dralania.qianqian.model2.ClassListModel;
import com.dralania.qianqian.model2.ClassQrcodeModel;
import com.dralania.qianqian.model2.DelClassModel;
import com.dralania.qianqian.model2.StudentListModel;
import com.dralania.qianqian.model2.UpdateClassModel;

public class ClassApi {

    /**
     * POST carrying only classId; the int goes through String.valueOf, so 42 is sent as "42".
     */
    public static RequestHandle deleteClass(int classId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.DELETE_CLASS_URL, HttpMethod.POST);
        params.putParam("classId", String.valueOf(classId));
        return App.getInstance().getRequestQueue().send(params, callback, DelClassModel.class);
    }

    /**
     * All four fields are always put, with note included whatever its value, unlike addClass,
     * which skips an empty note. Price is sent as the caller's string, not parsed.
     */
    public static RequestHandle updateClass(int classId, String name, String price, String note, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.UPDATE_CLASS_URL, HttpMethod.POST);
        params.putParam("classId", String.valueOf(classId));
        params.putParam("name", name);
        params.putParam("price", price);
        params.putParam("note", note);
        return App.getInstance().getRequestQueue().send(params, callback, UpdateClassModel.class);
    }

    /**
     * GET with no parameters beyond whatever createSignedRequest adds.
     */
    public static RequestHandle getClassList(ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.CLASS_LIST_URL, HttpMethod.GET);
        return App.getInstance().getRequestQueue().send(params, callback, ClassListModel.class);
    }

    public static RequestHandle addClass(String name, String price, String note, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.ADD_CLASS_URL, HttpMethod.POST);
        params.putParam("name", name);
        params.putParam("price", price);
        // When StringUtils.isNotEmpty rejects the note, the parameter is left out entirely instead
        // of being sent blank.
        if (StringUtils.isNotEmpty(note)) {
            params.putParam("note", note);
        }
        return App.getInstance().getRequestQueue().send(params, callback, AddClassModel.class);
    }

    public static RequestHandle getClassInfo(int classId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.CLASS_INFO_URL, HttpMethod.GET);
        params.putParam("classId", String.valueOf(classId));
        return App.getInstance().getRequestQueue().send(params, callback, ClassInfoModel.class);
    }

    public static RequestHandle getStudentList(int classId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.CLASS_STUDENTS_URL, HttpMethod.GET);
        params.putParam("classId", String.valueOf(classId));
        return App.getInstance().getRequestQueue().send(params, callback, StudentListModel.class);
    }

    /**
     * Uses WECHAT_BIND_CLASS_LINK_URL, the .do link, whereas LessonApi.getLessonQrcode uses the
     * link page address.
     */
    public static RequestHandle getClassQrcode(int classId, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.WECHAT_BIND_CLASS_LINK_URL, HttpMethod.GET);
        params.putParam("classId", String.valueOf(classId));
        return App.getInstance().getRequestQueue().send(params, callback, ClassQrcodeModel.class);
    }
}
