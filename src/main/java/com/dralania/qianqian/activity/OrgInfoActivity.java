/*
 * Lets the user set an organisation's name and avatar. Tapping the avatar opens a two-choice
 * dialog that calls back onResult, which starts a square crop from the camera (0) or the album
 * (1). The crop comes back through onActivityResult and is uploaded while a loading dialog, handed
 * to UploadImageCallback, is shown. Saving checks the name, then sends it with orgId through
 * OrgApi.addInfo, again handing the dialog to its callback. The starting name and avatar url come
 * from the intent or saved state and are written back in onSaveInstanceState.
 */
package com.dralania.qianqian.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baijiahulian.cropper.CropImageActivity;
import com.baijiahulian.cropper.CropPicItem;
import com.baijiahulian.cropper.CropShapeType;
import com.baijiahulian.cropper.ImageSourceType;
import com.baijiahulian.imagebrowser.NetworkImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.OrgApi;
import com.dralania.qianqian.listener.IntCallback;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.view.ClearEditText;

import java.io.File;

public class OrgInfoActivity extends BaseActivity implements IntCallback {

	private static final String TAG = OrgInfoActivity.class.getSimpleName();
	private View avatarContainer;
	NetworkImageView avatarView;
	private ClearEditText nameInput;
	Button saveButton;
	
	private String orgName;
	private String avatarUrl;
	
	String orgId = "";
	
	@Override
	public String getPageName() {
		return TAG;
	}
	
	@Override
	public void onResult(int type) {
		// Any other choice value is ignored.
		if (type == 0) {
			CropImageActivity.start(context, ImageSourceType.TYPE_CHOOSE_FROM_CAMERA,
					CropShapeType.TYPE_CROP_IMAGE_SQUARE);
		} else if (type == 1) {
			CropImageActivity.start(context, ImageSourceType.TYPE_CHOOSE_FROM_ALBUM,
					CropShapeType.TYPE_CROP_IMAGE_SQUARE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_org_info;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results are ignored, and only request code 9999 is handled.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 9999:
				// The crop result carries a CropPicItem whose outputPath names the cropped file to
				// upload.
				CropPicItem cropItem = (CropPicItem) intent.getSerializableExtra("KEY_CROP_ITEM");
				Dialog progressDialog = DialogFactory.createLoadingDialog(context, R.string.loading_upload_file);
				progressDialog.show();
				OrgApi
						.uploadFile(new File(cropItem.outputPath), new UploadImageCallback(this, progressDialog, cropItem));
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == avatarContainer.getId()) {
			DialogFactory.showTwoChoiceDialog(context, this);
		} else if (v.getId() == saveButton.getId()) {
			String name = nameInput.getText().toString();
			// Trimming is only for this check: "   " is rejected with a toast, while "Sun School "
			// is sent with its trailing space.
			if (StringUtils.isEmpty(name.trim())) {
				ToastUtils.showToast(context, R.string.tip_org_info_name);
			} else {
				Dialog progressDialog = DialogFactory.createLoadingDialog(context, R.string.loading_save_progress);
				progressDialog.show();
				OrgApi.addInfo(orgId, name, new SaveOrgInfoCallback(this, progressDialog, name));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orgName = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_ORG_NAME);
		avatarUrl = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_ORG_URL);
		
		setTitle(getString(R.string.title_org_info));
		hideBackButton();
		
		avatarContainer = findViewById(R.id.ll_avatar_container);
		avatarView = (NetworkImageView) findViewById(R.id.iv_avatar);
		nameInput = (ClearEditText) findViewById(R.id.edit_org_name);
		saveButton = (Button) findViewById(R.id.btn_save);

		avatarContainer.setOnClickListener(this);
		nameInput.addTextChangedListener(new NameTextWatcher(this));
		saveButton.setOnClickListener(this);
		
		((GenericDraweeHierarchy) avatarView.getHierarchy())
				.setRoundingParams(RoundingParams.asCircle());
		// An empty url falls back to the bundled default avatar.
		if (!StringUtils.isEmpty(avatarUrl)) {
			avatarView.setImageUrl(avatarUrl);
		} else {
			avatarView.setImageResId(R.drawable.avatar_default);
		}
		// Pre-fills the input with the name passed in.
		nameInput.setText(orgName);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These are the values read at start. Edits made in the input are not stored here.
		outState.putString(ApiUrls.EXTRA_ORG_NAME, orgName);
		outState.putString(ApiUrls.EXTRA_ORG_URL, avatarUrl);
		super.onSaveInstanceState(outState);
	}
}
