/*
 * Shows the user's organization binding by switching between a bound layout and an unbound layout.
 * onCreate hides the top-right button and starts loading the relation; BindOrgCallback receives
 * the activity and the loading dialog. setBound switches the two views and that button together.
 * While bound, the right button opens a popup built on first use, whose button goes to
 * ChooseOrgClickListener. While unbound, a button leads to CheckOrgActivity. A FlagBean with its
 * flag set finishes the screen.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.OrgApi;
import com.dralania.qianqian.bean.FlagBean;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.PopupUtils;

/**
 * 绑定机构界面
 */
public class BindOrgActivity extends BaseActivity {

    private static final String TAG = BindOrgActivity.class.getSimpleName();
    PopupWindow orgPopup;
    private View unboundView;
    private View boundView;
    private Button unbindButton;
    NetworkImageView orgLogo;
    TextView orgName;

    void setBound(boolean bound) {
        // The right button and the bound view are shown or hidden together, and the unbound view
        // always takes the opposite state.
        if (bound) {
            rightButton.setVisibility(View.VISIBLE);
            boundView.setVisibility(View.VISIBLE);
            unboundView.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.GONE);
            boundView.setVisibility(View.GONE);
            unboundView.setVisibility(View.VISIBLE);
        }
    }

    private void loadOrgs() {
        Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.loading);
        loadingDialog.show();
        OrgApi.getOrgRelation(new BindOrgCallback(this, loadingDialog));
    }

    final void unbindOrg() {
        // Each call creates its own loading dialog and passes it to UnbindOrgCallback along with
        // the activity.
        Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.unbind_org);
        loadingDialog.show();
        OrgApi.unbindOrg(new UnbindOrgCallback(this, loadingDialog));
    }

    private void showOrgMenu() {
        // The popup is built on first use and reused afterwards; it always drops down below
        // rightButton.
        if (orgPopup == null) {
            orgPopup = PopupUtils.createOrgPopup(context);
            Button button = (Button) orgPopup.getContentView().findViewById(R.id.popup_button);
            button.setOnClickListener(new ChooseOrgClickListener(this));
        }
        orgPopup.showAsDropDown(rightButton);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_org;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == rightButton.getId()) {
            showOrgMenu();
        } else if (view.getId() == unbindButton.getId()) {
            IntentExtras.startActivity(context, CheckOrgActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unboundView = findViewById(R.id.unbound_view);
        boundView = findViewById(R.id.bound_view);
        unbindButton = (Button) unboundView.findViewById(R.id.bind_org_button);

        orgLogo = (NetworkImageView) boundView.findViewById(R.id.org_logo);
        orgName = (TextView) boundView.findViewById(R.id.org_name);

        setTitle(getString(R.string.org_manage));
        rightButton.setText(R.string.cls_more);
        // Stays hidden until setBound(true) shows it.
        rightButton.setVisibility(View.GONE);
        unbindButton.setOnClickListener(this);
        loadOrgs();
    }

    public void onEventMainThread(FlagBean bean) {
        // A false flag is ignored.
        if (bean.flag) {
            context.finish();
        }
    }
}
