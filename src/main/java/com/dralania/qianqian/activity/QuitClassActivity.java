/*
 * Lets a user pick one lesson of a class for a student and send a quit request for it. onCreate
 * reads the class id, student id, both names and a serializable lesson set from the launching
 * extras or the saved bundle, fills the header text and hands the lessons to QuitLessonAdapter in
 * a vertical RecyclerView. Tapping the right title button asks the adapter for its selected lesson
 * and calls quitClass, which shows a loading dialog and passes it to QuitClassCallback along with
 * the request. onSaveInstanceState writes the same keys that onCreate reads, so a recreated screen
 * gets the same values.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.StudentApi;
import com.dralania.qianqian.model2.StudentClassModel;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ListDividerDecoration;

/**
 * 退课.
 */
public class QuitClassActivity extends BaseActivity {

	private static final String TAG = QuitClassActivity.class.getSimpleName();

	private int classId;
	private int studentId;
	private String className;
	private String studentName;
	/**
	 * Deserialized from EXTRA_LESSON_ARRAY; onCreate reads its lessons field without a null check,
	 * so the extra must be present.
	 */
	private StudentClassModel.IntentLesson intentLesson;
	private TextView infoView;
	private RecyclerView recyclerView;
	QuitLessonAdapter adapter;
	SparseBooleanArray checkedItems;

	@Override
	public String getPageName() {
		return TAG;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_quit_class;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// If the adapter reports no selected lesson, the tap does nothing and no request is sent.
		if (v.getId() == rightButton.getId()) {
			StudentClassModel.Lesson lesson = adapter.getSelectedLesson();
			if (lesson != null) {
				quitClass(lesson.lessonId, lesson.lessonNo);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
		// studentId is read from the student-id extra and saved back under the same
		// key. It is sent as the second id in quitClass.
		studentId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_STUDENT_ID, 0);
		className = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_NAME);
		studentName = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_STUDENT_NAME);
		intentLesson = (StudentClassModel.IntentLesson) IntentExtras
				.readSerializableExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_ARRAY);
		// The title is the student name with the quit-class string appended directly, with no
		// separator between them.
		setTitle(studentName + getString(R.string.string_quit_class));
		rightButton.setText(R.string.string_confirm_quit);

		infoView = (TextView) findViewById(R.id.quit_class_info);
		infoView.setText(getString(R.string.quit_class_info_prefix) + className
			+ getString(R.string.quit_class_info_suffix));
		recyclerView = (RecyclerView) findViewById(R.id.quit_lessons_list);

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		// 设置为竖向滚动
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// 将layoutManager设置给recyclerView
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addItemDecoration(new ListDividerDecoration(context, 1));

		adapter = new QuitLessonAdapter(this);
		recyclerView.setAdapter(adapter);
		adapter.setLessons(intentLesson.lessons);
	}

	/**
	 * studentId (the student extra) goes second
	 * and the chosen lesson's id goes third.
	 */
	private void quitClass(int lessonId, int lessonNo) {
		// The dialog is shown before the request starts and is handed to QuitClassCallback
		// together with this activity.
		Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.loading_quit_class);
		loadingDialog.show();
		StudentApi.quitClass(classId, studentId, lessonId, lessonNo, new QuitClassCallback(this, loadingDialog));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Each key here matches a read in onCreate and is passed to the readers with
		// savedInstanceState; dropping one would leave that field to whatever the reader returns
		// without it.
		outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
		outState.putInt(ApiUrls.EXTRA_STUDENT_ID, studentId);
		outState.putString(ApiUrls.EXTRA_CLASS_NAME, className);
		outState.putString(ApiUrls.EXTRA_STUDENT_NAME, studentName);
		outState.putSerializable(ApiUrls.EXTRA_LESSON_ARRAY, intentLesson);
		super.onSaveInstanceState(outState);
	}

}
