/*
 * Shows on SettingActivity's status text whether the account has an organization link. No dialog
 * is involved, and a failed request is ignored. A rejected reply code shows the server's msg. An
 * accepted reply picks one of two fixed strings, depending on whether data.orgAccount is null.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.OrgRelationModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SettingOrgCallback
    implements ResponseListener
{

    final SettingActivity activity;

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        onOrgRelationSuccess((OrgRelationModel)cacheitem, map, requestparams);
    }

    /**
     * On failure, updateStatusView keeps whatever text it already had.
     */
    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
    }

    public void onOrgRelationSuccess(OrgRelationModel orgrelationmodel, Map map, RequestParams requestparams)
    {
        if (!ApiResultHandler.handleResponseCode(activity.context, orgrelationmodel.code))
        {
            ToastUtils.showToast(activity.context, orgrelationmodel.msg);
        } else
        if (orgrelationmodel.data.orgAccount == null)
        {
            // A null orgAccount in the data selects this first string; any non-null value selects
            // the other one.
            activity.updateStatusView.setText(0x7f060167);
            return;
        } else
        {
            activity.updateStatusView.setText(0x7f060166);
            return;
        }
    }

    SettingOrgCallback(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }
}
