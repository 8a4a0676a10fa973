package com.dralania.qianqian.activity;

import com.baijiahulian.http.RequestError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.UploadHolder;
import com.dralania.qianqian.model2.PostIMGModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class UploadImageCallback implements ResponseListener {
    final AddNewsActivity activity;

    UploadImageCallback(AddNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem response, Map headers, RequestParams params) {
        handleUploadImageResult((PostIMGModel) response, headers, params);
    }

    @Override
    public void onFailure(RequestError e, RequestParams params) {
        // progressDialog may be null at this point, hence the check.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.showToast(activity.context, R.string.network_exception_of_postimg);
    }

    public void handleUploadImageResult(PostIMGModel response, Map headers, RequestParams params) {
        // Success neither dismisses the dialog nor updates views here. The storage id and url are
        // posted as an UploadHolder event, and subscribers act on it.
        if (ApiResultHandler.handleResponseCode(
                activity.context, response.code)) {
            EventBusHelper.post(new UploadHolder(new AddNewsActivity.UploadBean(response.data.storageId, response.data.url)));
        } else {
            // Only a network failure dismisses the progress dialog in this callback.
            ToastUtils.showToast(activity.context, response.msg);
        }
    }
}
