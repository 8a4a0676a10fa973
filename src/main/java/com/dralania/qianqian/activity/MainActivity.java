/*
 * Drives the main sign-in screen: a cover flow of the day's lessons, two grids of students split
 * by sign-in state, and a left sliding menu. onCreate wires the views and then shows the cached
 * lesson model through refreshHeader. onStart asks the server for the day's lessons, and onStop
 * cancels any pending sign-in request. Picking a lesson in the flow fires onItemSelected, which
 * loads that lesson's sign-in list, and updateStudentList redraws both grids from signinModel.
 * lessonModel, signinModel and the selected position and lesson id are shared by the click
 * handler, the event handlers and the callbacks built with this activity.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.http.RequestHandle;
import com.baijiahulian.imagebrowser.NetworkImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.b.ActionSheet;
import com.dralania.qianqian.b.ButtonItem;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.LessonApi;
import com.dralania.qianqian.api.SigninApi;
import com.dralania.qianqian.bean.CountBean;
import com.dralania.qianqian.bean.CloseMenuEvent;
import com.dralania.qianqian.model2.LessonSigninModel;
import com.dralania.qianqian.model2.SigninDayLessonModel;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.DateUtils;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.view.InvalidPositionGridView;
import com.dralania.qianqian.view.fancycoverflow.FancyCoverFlow;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	private static final String TAG = MainActivity.class.getSimpleName();
	//side bar
	private SlidingMenu slidingMenu;
	private LinearLayout lessonContainer;
	private LinearLayout emptyLessonView;
	private Button classListButton;
	private View menuButton;
	private NetworkImageView avatarView;
	private TextView nameText;
	private TextView menuToggleText;
	private TextView classListText;
	private TextView settingText;
	
	//main view
	FancyCoverFlow dateCoverFlow;
	private TextView signedCountText;
	Button batchSignButton;
	private InvalidPositionGridView unsignedGrid;
	private InvalidPositionGridView signedGrid;
	
	//data
	SigninDayLessonModel lessonModel;
	LessonSigninModel signinModel;
	private ClassStudentListAdapter unsignedAdapter;
	private MainStudentListAdapter signedAdapter;
	/**
	 * Holds only the latest sign-in request. cancelRequest aborts it, and each new load replaces
	 * it.
	 */
	private RequestHandle requestHandle;
	/**
	 * Cover flow index last picked, kept so that a reload returns to the same lesson.
	 */
	private int selectedPosition = 0;
	/**
	 * Id of the chosen lesson. 0 means none yet, and the batch sign-in button does nothing until
	 * it is above 0.
	 */
	private int selectedLessonId = 0;
	
	ActionSheet actionSheet  = null;
	
	SigninDayLessonModel.Lesson selectedLesson;
	
	void loadSigninList(int id) {
		// Storing the handle lets onItemSelected and onStop cancel this request once the user
		// moves on.
		requestHandle = LessonApi.getLessonSignin(id, new LessonSigninCallback(this));
	}
	
	/**
	 * Offers quick, handwritten and detail sign-in for the student with studentId. ids[i] belongs to
	 * items[i], so the two arrays must keep the same length and order.
	 */
	final void showSigninChoice(int studentId, String studentName) {
		
		ButtonItem[] items = { new ButtonItem("快速签到", R.color.app_blue), new ButtonItem("手写签到", R.color.app_blue),
				new ButtonItem("查看详情", R.color.app_blue) };
		int[] ids = { R.id.actionsheet_signin_quickly, R.id.actionsheet_signin_byself, R.id.actionsheet_signin_detail };
		
		// The listener receives the student's id and name. The sheet is kept in actionSheet after
		// it is shown.
		actionSheet = DialogFactory.createChoiceDialogWithData(this,
				new SignActionClickListener(this, studentId, studentName), items,
				ids, (Object[]) null, "");
		
		actionSheet.show();
	}
	
	/**
	 * Falls back to the default avatar when the cached url is empty. It also reads the cached
	 * lesson model into lessonModel and shows it until the server's reply replaces it.
	 */
	private void refreshHeader() {
		if (StringUtils.isEmpty(App.getInstance().getUrl())) {
			avatarView.setImageResId(R.drawable.avatar_default);
		} else {
			avatarView.setImageUrl(App.getInstance().getUrl());
		}
		nameText.setText(App.getInstance().getShortName());
		lessonModel = (SigninDayLessonModel) App.getInstance().getModelCache()
				.getModel(SigninDayLessonModel.getModelCacheKey(), SigninDayLessonModel.class);
		// Shows cached data at once. When nothing is cached, lessonModel is null and
		// updateLessonView leaves the views as they are.
		updateLessonView();
	}
	
	/**
	 * Does nothing while lessonModel is null. A fresh adapter is set on every call and the flow
	 * returns to selectedPosition, clamped to the new lesson count. With
	 * no lessons only the empty view is shown.
	 */
	final void updateLessonView() {
		if (lessonModel != null) {
			if (lessonModel.data.lessons != null && lessonModel.data.lessons.length > 0) {
				// Provisional value: onItemSelected overwrites it with the lesson at the picked
				// position.
				selectedLessonId = lessonModel.data.lessons[0].lessonId;
				
				LessonPagerAdapter adapter = new LessonPagerAdapter(this);
				dateCoverFlow.setAdapter(adapter);
				// With this activity registered, each selection change runs onItemSelected and
				// loads that lesson's students.
				dateCoverFlow.setOnItemSelectedListener(this);
				// A reload may bring fewer lessons than the position last picked.
				selectedPosition = Math.min(selectedPosition, lessonModel.data.lessons.length - 1);
				// For example, with selectedPosition 4 and a reload of three lessons, min(4, 2)
				// moves the flow to the last lesson, index 2.
				dateCoverFlow.setSelection(selectedPosition, true);
				
				dateCoverFlow.setVisibility(View.VISIBLE);
				emptyLessonView.setVisibility(View.GONE);
				lessonContainer.setVisibility(View.VISIBLE);
			} else {
				emptyLessonView.setVisibility(View.VISIBLE);
				lessonContainer.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Requires signinModel to be loaded, since every student is read without a null check. Each
	 * student goes into exactly one list, chosen by its signin flag.
	 */
	final void updateStudentList() {
		ArrayList sList = new ArrayList();
		ArrayList usList = new ArrayList();
		for (int i = 0; i < signinModel.data.students.length; i++) {
			if (signinModel.data.students[i].signin) {
				sList.add(signinModel.data.students[i]);
			} else {
				usList.add(signinModel.data.students[i]);
			}
		}
		signedAdapter.setStudents(sList);
		unsignedAdapter.setStudents(usList);
		signedAdapter.notifyDataSetChanged();
		unsignedAdapter.notifyDataSetChanged();
		
		// An empty list hides its grid rather than leaving an empty area.
		signedGrid.setVisibility(sList.size() == 0 ? View.GONE : View.VISIBLE);
		unsignedGrid.setVisibility(usList.size() == 0 ? View.GONE : View.VISIBLE);
		
		// The counts come from the server's totals, not from the sizes of the two lists.
		signedCountText.setText(String.format("已签到%d/%d人", signinModel.data.signinNum, signinModel.data.studentNum));
	}
	
	private void setupSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		
		// With TOUCHMODE_NONE, swiping over the content never opens the menu. It only moves
		// through toggle().
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setBehindWidthRes(R.dimen.left_margin);
		slidingMenu.setShadowDrawable(null);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setMenu(R.layout.left_menu);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	}
	
	private void cancelRequest() {
		if (requestHandle != null)
			requestHandle.cancel();
	}
	
	@Override
	public String getPageName() {
		return TAG;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The back button, the menu button and the toggle text all open or close the side menu.
		if (v.getId() == backButton.getId()) {
			slidingMenu.toggle();
		} else if (v.getId() == menuButton.getId()) {
			slidingMenu.toggle();
		} else if (v.getId() == menuToggleText.getId()) {
			slidingMenu.toggle();
		} else if (v.getId() == classListText.getId()) {
			IntentExtras.startActivity(context, ClassListActivity.class);
		} else if (v.getId() == settingText.getId()) {
			IntentExtras.startActivity(context, SettingActivity.class);
		} else if (v.getId() == classListButton.getId()) {
			IntentExtras.startActivity(context, ClassListActivity.class);
		} else if (v.getId() == batchSignButton.getId()) {
			// Runs only once a lesson is chosen and its sign-in list has arrived. The whole model
			// is passed on as a Serializable together with the lesson id.
			if (selectedLessonId > 0 && signinModel != null) {
				Bundle bundle = new Bundle();
				bundle.putInt(ApiUrls.EXTRA_LESSON_ID, selectedLessonId);
				bundle.putSerializable(ApiUrls.EXTRA_SIGN_STUDENT, signinModel);
				IntentExtras.startActivityWithExtras(context, SignBatchActivity.class, bundle);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		backButton.setOnClickListener(this);
		
		setupSlidingMenu();
		
		lessonContainer = (LinearLayout) findViewById(R.id.lesson_container);
		emptyLessonView = (LinearLayout) findViewById(R.id.lesson_empty);
		classListButton = (Button) findViewById(R.id.btn_class_list);
		classListButton.setOnClickListener(this);
		
		menuButton = findViewById(R.id.ll_menu);
		avatarView = (NetworkImageView) findViewById(R.id.iv_avatar);
		nameText = (TextView) findViewById(R.id.txt_title);
		menuToggleText = (TextView) findViewById(R.id.text_toggle);
		classListText = (TextView) findViewById(R.id.text_class_list);
		settingText = (TextView) findViewById(R.id.text_setting);
		
		((GenericDraweeHierarchy) avatarView.getHierarchy())
				.setRoundingParams(RoundingParams.asCircle());
		
		menuButton.setOnClickListener(this);
		nameText.setOnClickListener(this);
		menuToggleText.setOnClickListener(this);
		classListText.setOnClickListener(this);
		settingText.setOnClickListener(this);
		
		dateCoverFlow = (FancyCoverFlow) findViewById(R.id.cover_flow);
		dateCoverFlow.setUnselectedAlpha(0.7f);
		dateCoverFlow.setUnselectedSaturation(0.0f);
		dateCoverFlow.setUnselectedScale(0.9f);
		dateCoverFlow.setMaxRotation(0);
		dateCoverFlow.setScaleDownGravity(0.5f);
		
		signedCountText = (TextView) findViewById(R.id.signed_count);
		batchSignButton = (Button) findViewById(R.id.btn_batch_sign);
		unsignedGrid = (InvalidPositionGridView) findViewById(R.id.gv_unsigned_student);
		signedGrid = (InvalidPositionGridView) findViewById(R.id.gv_signed_student);

		batchSignButton.setOnClickListener(this);
		
		unsignedAdapter = new ClassStudentListAdapter(this);
		signedAdapter = new MainStudentListAdapter(this);
		unsignedGrid.setAdapter(unsignedAdapter);
		signedGrid.setAdapter(signedAdapter);
		
		unsignedGrid.setOnItemClickListener(new MainStudentItemClickListener(this));
		signedGrid.setOnItemClickListener(new MainStudentListClickListener(this));
		
		// refreshHeader runs after all views and adapters are set, since updateLessonView
		// configures the cover flow built above.
		checkUpdate();
		refreshHeader();
	}
	
	/**
	 * Any CloseMenuEvent closes an open side menu. onStop posts one, so the menu is closed when the
	 * screen is left.
	 */
	public void onEventMainThread(CloseMenuEvent event) {
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}
	
	public void onEventMainThread(CountBean bean) {
		// Reloads the list for the lesson now shown in the flow. lessonModel must be loaded,
		// because its lessons array is indexed without a check.
		loadSigninList(lessonModel.data.lessons[dateCoverFlow.getSelectedItemPosition()].lessonId);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, final int position,
			long id) {
		// Aborting the earlier request keeps a late reply for a lesson that is no longer shown
		// from being handled.
		cancelRequest();
		selectedLesson = lessonModel.data.lessons[position];
		selectedLessonId = lessonModel.data.lessons[position].lessonId;
		loadSigninList(selectedLessonId);
		selectedPosition = position;
		// startTime is in seconds and Date expects milliseconds, so 86400 becomes 86,400,000 ms,
		// one day after the epoch.
		setTitle(DateUtils.formatChineseMonthDay(new Date(Long
				.valueOf(lessonModel.data.lessons[position].startTime) * 1000)));
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it closes an open menu first and posts the finish event only
		// otherwise. Other keys keep the default handling.
		boolean stopHere = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.toggle();
			} else {
				postFinishEvent();
			}
		} else {
			stopHere = super.onKeyDown(keyCode, event);
		}
		return stopHere;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every return to the screen, so the lesson list is fetched again each time.
		SigninApi.getSigninDayLessons(new SigninDayLessonCallback(this));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EventBusHelper.post(new CloseMenuEvent());
		// A sign-in load still pending is dropped while the screen is not visible.
		cancelRequest();
	}
}
