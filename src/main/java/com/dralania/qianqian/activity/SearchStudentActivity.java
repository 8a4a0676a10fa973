/*
 * Offers four ways to add students to a class or to a single lesson. Two buttons open
 * AddStudentActivity or AddContactActivity with the class id, lesson id and lesson number, and two
 * invite buttons show a QR code dialog or share a WeChat link. An invite tap uses the stored link
 * when linkReady is true; otherwise sendInvite fetches a class QR code in batchMode or a lesson QR
 * code without it, passing a loading dialog and the tapped view to the callback.
 * onSaveInstanceState writes back the extras read in onCreate under the same keys.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.ClassApi;
import com.dralania.qianqian.api.LessonApi;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.PackageUtils;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.util.WechatShareUtil;

public class SearchStudentActivity extends BaseActivity {

	private static final String TAG = SearchStudentActivity.class.getSimpleName();

	/**
	 * Read from EXTRA_IS_ADD_CLASS with a default of true, so a caller that sets nothing gets the
	 * class-wide invite.
	 */
	private boolean batchMode;
	private int classId;
	private String className;
	/**
	 * courseId and seqNo default to -1 when absent; they are sent as the lesson id and lesson
	 * number to both add screens and to the lesson QR request.
	 */
	private int courseId;
	private int seqNo;
	private Button addStudentButton;
	private View addContactButton;
	View inviteSmsButton;
	View inviteWechatButton;
	/**
	 * linkReady, shareUrl and shareLink are package-visible and nothing in this class assigns
	 * them, so only other code in the package can change them; while linkReady is false, invite
	 * taps go to sendInvite.
	 */
	boolean linkReady = false;
	String shareUrl;
	String shareLink;

	@Override
	public String getPageName() {
		return TAG;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_student;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == addStudentButton.getId()) {
			Bundle args = new Bundle();
			args.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
			args.putInt(ApiUrls.EXTRA_LESSON_ID, courseId);
			args.putInt(ApiUrls.EXTRA_LESSON_NO, seqNo);
			IntentExtras.startActivityWithExtras(context, AddStudentActivity.class, args);
		} else if (v.getId() == addContactButton.getId()) {
			Bundle args = new Bundle();
			args.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
			args.putInt(ApiUrls.EXTRA_LESSON_ID, courseId);
			args.putInt(ApiUrls.EXTRA_LESSON_NO, seqNo);
			IntentExtras.startActivityWithExtras(context, AddContactActivity.class, args);
		} else if (v.getId() == inviteSmsButton.getId()) {
			if (linkReady) {
				copyInviteLink();
			} else {
				sendInvite(v);
			}
		} else if (v.getId() == inviteWechatButton.getId()) {
			// The installed-app check runs first, so without WeChat installed the tap only shows a
			// toast, even when a link is ready.
			if (!PackageUtils.isPackageInstalled(context, "com.tencent.mm")) {
				ToastUtils.showToast(context, R.string.string_toast_wechat_not_install);
			} else if (linkReady) {
				shareToWechat();
			} else {
				sendInvite(v);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		batchMode = IntentExtras.readBooleanExtra(context, savedInstanceState, ApiUrls.EXTRA_IS_ADD_CLASS, true);
		classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
		className = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_NAME);
		courseId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_ID, -1);
		seqNo = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_NO, -1);
		setTitle(getString(R.string.add_student));

		addStudentButton = (Button) findViewById(R.id.add_student_button);
		addContactButton = findViewById(R.id.add_contact_button);
		inviteSmsButton = findViewById(R.id.invite_sms_button);
		inviteWechatButton = findViewById(R.id.invite_wechat_button);

		addStudentButton.setOnClickListener(this);
		addContactButton.setOnClickListener(this);
		inviteSmsButton.setOnClickListener(this);
		inviteWechatButton.setOnClickListener(this);
	}

	private void sendInvite(View v) {
		if (batchMode) {
			inviteByCode(v);
		} else {
			inviteByCourse(v);
		}
	}

	// region WECHAT
	final void shareToWechat() {
		String shortName = App.getInstance().getShortName();
		// 微信分享分别有title和description
		String title = shortName + " 邀请您加入班级~";
		// Both texts start with the app short name; only the description names the class.
		String description = shortName + " 邀请您加入 " + className + "，点击加入!";

		// 获取分享图标
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		// The app icon is decoded from resources on every share and used as the thumbnail, with
		// shareUrl as the link target.
		WechatShareUtil.shareToWechat(context, title, description, shareUrl, bitmap);
	}

	// endregion

	// region Sms
	final void copyInviteLink() {
		// The SMS button shows shareLink in a QR code dialog titled with the class name; it does
		// not send a text message itself.
		DialogFactory.showQrCodeDialog(context, className, shareLink);
	}

	// endregion

	// region ApiInvoker
	// 添加班级学生
	private void inviteByCode(View v) {
		Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.loading);
		dialog.show();
		ClassApi.getClassQrcode(classId, new SearchQrcodeCallback(this, dialog, v));
	}

	// 添加课程学生
	private void inviteByCourse(View v) {
		Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.loading);
		dialog.show();
		// Unlike the class path, the lesson request also sends courseId and seqNo; both paths hand
		// the dialog and the tapped view to their callback.
		LessonApi.getLessonQrcode(classId, courseId, seqNo,
			new SearchLessonQrcodeCallback(this, dialog, v));
	}

	// endregion

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(ApiUrls.EXTRA_IS_ADD_CLASS, batchMode);
		outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
		outState.putString(ApiUrls.EXTRA_CLASS_NAME, className);
		outState.putInt(ApiUrls.EXTRA_LESSON_ID, courseId);
		outState.putInt(ApiUrls.EXTRA_LESSON_NO, seqNo);
		super.onSaveInstanceState(outState);
	}
}
