/*
 * Handles the server reply to an add-student request made from AddContactActivity. A rejected
 * response code or a transport failure closes the activity's progress dialog and shows a toast. An
 * accepted code passes the new student's id, with the button and status view given at
 * construction, on to addContactWithId.
 */
package com.dralania.qianqian.activity;

import android.widget.Button;
import android.widget.TextView;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.AddStudentModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class AddContactCallback implements ResponseListener<AddStudentModel> {

    /**
     * The button and status view are only carried through to addContactWithId; this class never
     * touches them itself.
     */
    final AddContactActivity activity;
    final Button button;
    final TextView statusView;

    AddContactCallback(AddContactActivity activity, Button button, TextView statusView) {
        this.activity = activity;
        this.button = button;
        this.statusView = statusView;
    }

    @Override
    public void onSuccess(AddStudentModel model, Map headers, RequestParams requestParams) {
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            activity.progressDialog.dismiss();
            ToastUtils.showToast(activity.context, model.msg);
        }
        else {
            // This branch does not dismiss the progress dialog.
            activity.addContactWithId(model.data.student.id, button, statusView);
        }
    }

    @Override
    public void onFailure(ResponseError httpError, RequestParams requestParams) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.net_err_msg);
    }
}
