/*
 * Reads and publishes class news through signed requests; optional arguments are left out of the
 * request instead of being sent as placeholder values.
 */
package com.dralania.qianqian.api;

import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.util.ApiRequestUtil;
import com.dralania.qianqian.model2.NewsListModel;
import com.dralania.qianqian.model2.PublishNewsModel;

public class NewsApi {

    public static RequestHandle getNewsList(int classId, int lastId, int size, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.NEWS_LIST_URL, HttpMethod.GET);
        params.putParam("classId", String.valueOf(classId));
        // -1 leaves lastId out, so a call can send only classId and size; any other value, 0
        // included, is sent.
        if (lastId != -1)
            params.putParam("lastId", String.valueOf(lastId));
        params.putParam("size", String.valueOf(size));
        return App.getInstance().getRequestQueue().send(params, callback, NewsListModel.class);
    }

    public static RequestHandle publishNews(int classId, String text, String img, ResponseListener callback) {
        RequestParams params = ApiRequestUtil.createSignedRequest(ApiUrls.NEWS_PUBLISH_URL, HttpMethod.POST);
        params.putParam("classId", String.valueOf(classId));
        // A null text or img is omitted, but an empty string is still sent. The single img string
        // goes under the parameter name imgs.
        if (text != null)
            params.putParam("text", text);
        if (img != null)
            params.putParam("imgs", img);
        return App.getInstance().getRequestQueue().send(params, callback, PublishNewsModel.class);
    }
}
