/*
 * Handles the reply that loads the current organisation relation for BindOrgActivity and closes
 * the caller's dialog in every case. With an accepted result code, a null orgAccount switches the
 * activity to its unbound state. Otherwise it switches to the bound state and shows the
 * organisation's avatar and name. Network failures show load_failed, and rejected codes show the
 * server's msg.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.OrgRelationModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class BindOrgCallback implements ResponseListener<OrgRelationModel> {
    final BindOrgActivity activity;
    final Dialog dialog;

    BindOrgCallback(BindOrgActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(OrgRelationModel response, Map responseHeaders, RequestParams requestParams) {
        handleBindOrg(response, responseHeaders, requestParams);
    }

    @Override
    public void onFailure(ResponseError errorData, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.load_failed);
    }

    public void handleBindOrg(OrgRelationModel response, Map responseHeaders, RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            ToastUtils.showToast(activity.context, response.msg);
        } else {
            if (response.data.orgAccount == null) {
                activity.setBound(false);
            } else {
                activity.setBound(true);
                activity.orgLogo.setImageUrl(response.data.orgAccount.avatar);
                // The displayed name is the label_bind_org string with shortName appended
                // directly, so any spacing has to come from the resource.
                activity.orgName.setText(activity.getString(R.string.label_bind_org) + response.data.orgAccount.shortName);
            }
        }
    }
}
