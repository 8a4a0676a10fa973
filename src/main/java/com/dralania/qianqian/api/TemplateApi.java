/*
 * Builds and queues the server calls for message templates tied to lessons. Two methods send a
 * notice for a created or an edited lesson, and three list the templates available for a lesson, a
 * planned lesson or a lesson change. Each one gets a signed request for a fixed URL and HTTP
 * method from ApiRequestUtil, adds string parameters, and hands it to the app-wide request queue
 * together with the listener and the response model class. The handle from the queue is returned
 * to the caller, and nothing is kept in this class.
 */
package com.dralania.qianqian.api;

import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.util.ApiRequestUtil;
import com.dralania.qianqian.model2.QueryAddTemplateModel;
import com.dralania.qianqian.model2.QueryEditTemplateModel;
import com.dralania.qianqian.model2.QueryListTemplateModel;
import com.dralania.qianqian.model2.SendAddTemplateModel;
import com.dralania.qianqian.model2.SendEditTemplateModel;

/**
 * 模板接口
 */
public class TemplateApi {

    /** 创建课时时，发消息接口 */
    public static RequestHandle sendAddTemplate(int templateId, int lessonId, ResponseListener listener) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.MSG_TEMPLATE_NOTIFY_BY_LESSON_URL, HttpMethod.POST);
        // The templateId argument goes out under the key templateType. Ints are sent as decimal
        // text, so lessonId 42 becomes "42".
        params.putParam("templateType", String.valueOf(templateId));
        params.putParam("lessonId", String.valueOf(lessonId));
        // SendAddTemplateModel is the response type given to the queue with the listener.
        RequestHandle requestHandle = App.getInstance().getRequestQueue().addRequest(params, listener, SendAddTemplateModel.class);
        return requestHandle;
    }

    /** 编辑课时时，发消息接口 */
    public static RequestHandle sendEditTemplate(int templateId, int lessonId,
                                                 String oldStartTime, String oldEndTime, String newTime,
                                                 String newEndTime, ResponseListener listener) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.MSG_TEMPLATE_NOTIFY_BY_LESSON_UPDATE_URL, HttpMethod.POST);
        params.putParam("templateType", String.valueOf(templateId));
        params.putParam("lessonId", String.valueOf(lessonId));
        // Time strings are sent unchanged, so callers must already format them for the server.
        params.putParam("oldStartTime", oldStartTime);
        params.putParam("oldEndTime", oldEndTime);
        // The newTime argument is the new start time and goes out as newStartTime.
        params.putParam("newStartTime", newTime);
        params.putParam("newEndTime", newEndTime);
        RequestHandle requestHandle = App.getInstance().getRequestQueue().addRequest(params, listener, SendEditTemplateModel.class);
        return requestHandle;
    }

    /** 在课时中查询模板列表接口 */
    public static RequestHandle queryListTemplate(int lessonId, ResponseListener listener) {
        // A GET with the lesson id as its only parameter.
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.MSG_TEMPLATE_LESSON_LIST_URL, HttpMethod.GET);
        params.putParam("lessonId", String.valueOf(lessonId));
        RequestHandle requestHandle = App.getInstance().getRequestQueue().addRequest(params, listener, QueryListTemplateModel.class);
        return requestHandle;
    }

    /** 查询类型为创建课时的模板列表接口 */
    public static RequestHandle queryAddTemplate(int classId, String startTime, String endTime, ResponseListener listener) {
        // Keyed by class and time range instead of a lesson id.
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.MSG_TEMPLATE_ADD_LESSON_LIST_URL, HttpMethod.GET);
        params.putParam("classId", String.valueOf(classId));
        params.putParam("startTime", startTime);
        params.putParam("endTime", endTime);
        RequestHandle requestHandle = App.getInstance().getRequestQueue().addRequest(params, listener, QueryAddTemplateModel.class);
        return requestHandle;
    }

    /** 查询类型为修改课时的模板列表接口 */
    public static RequestHandle queryEditTemplate(int lessonId,
                                                  String oldStartTime, String oldEndTime, String newStartTime, String newEndTime, ResponseListener listener) {
        // Takes old and new times like sendEditTemplate, but as a GET and without a template id.
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.MSG_TEMPLATE_LESSON_UPDATE_LIST_URL, HttpMethod.GET);
        params.putParam("lessonId", String.valueOf(lessonId));
        params.putParam("oldStartTime", oldStartTime);
        params.putParam("oldEndTime", oldEndTime);
        params.putParam("newStartTime", newStartTime);
        params.putParam("newEndTime", newEndTime);
        RequestHandle requestHandle = App.getInstance().getRequestQueue().addRequest(params, listener, QueryEditTemplateModel.class);
        return requestHandle;
    }
}
