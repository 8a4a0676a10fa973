/*
 * Batch sign-in screen for one lesson: it lists only the students who have not signed in, in a
 * four-column grid, and lets the user tick several and submit them together. onCreate reads the
 * lesson id and a serialized LessonSigninModel, wires the select-all box and the submit button,
 * then loadStudents filters the unsigned students into SignBatchAdapter. updateSelectionState
 * keeps the select-all box and the count label in step with the adapter's selection. submitSigns
 * sends the selected ids with a loading dialog handed to SignBatchCallback.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.SigninApi;
import com.dralania.qianqian.model2.LessonSigninModel;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量签到.
 */
public class SignBatchActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private static final String TAG = SignBatchActivity.class.getSimpleName();

	private View listContainer;
	private View emptyView;
	private RecyclerView recyclerView;
	private CheckBox selectAllCheckBox;
	private TextView selectedCountView;
	private Button submitButton;
	private SignBatchAdapter adapter;
	private LessonSigninModel signinModel;
	private int lessonId;
	/**
	 * Number of students shown in the grid; updateSelectionState compares the adapter's selected
	 * count against it.
	 */
	private int unsignedCount;
	SparseBooleanArray checkedItems;

	@Override
	public String getPageName() {
		return TAG;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sign_batch;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reached only when the user taps the select-all box, because updateSelectionState
		// detaches this listener while it sets the box itself.
		selectAll(isChecked);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == submitButton.getId()) {
			int[] selectedIds = adapter.getSelectedStudentIds();
			// An empty selection shows a toast and sends nothing.
			if (selectedIds.length == 0) {
				ToastUtils.showToast(context, R.string.toast_batch_student_no_selected);
			} else {
				submitSigns(selectedIds);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.string_batch_sign));

		lessonId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_ID, -1);
		// The model is read from EXTRA_SIGN_STUDENT, and loadStudents reads its data.students
		// without a check, so the extra must be present.
		signinModel = (LessonSigninModel) IntentExtras.readSerializableExtra(context, savedInstanceState, ApiUrls.EXTRA_SIGN_STUDENT);

		listContainer = findViewById(R.id.list_container);
		emptyView = findViewById(R.id.batch_empty_view);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		selectAllCheckBox = (CheckBox) findViewById(R.id.checkbox_all);
		selectedCountView = (TextView) findViewById(R.id.selected_count);
		submitButton = (Button) findViewById(R.id.save_button);

		GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
		layoutManager.setOrientation(1);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new SignBatchAdapter(this);
		recyclerView.setAdapter(adapter);

		selectAllCheckBox.setOnCheckedChangeListener(this);
		submitButton.setOnClickListener(this);

		loadStudents();
	}

	private void selectAll(boolean selected) {
		// Writes keys 0 through size()-1, so every entry is reached only when the keys are those
		// positions; afterwards the adapter redraws and the label is recomputed.
		int size = checkedItems.size();
		for (int i = 0; i < size; i++) {
			checkedItems.put(i, selected);
		}
		adapter.notifyDataSetChanged();
		updateSelectionState();
	}

	final void updateSelectionState() {
		int count = adapter.countSelected();
		// The listener is removed around setChecked so that syncing the box does not call
		// selectAll and overwrite the user's picks. With 5 unsigned and 3 selected, the box is
		// cleared and the label reports 3 of 5; a count above unsignedCount leaves the box
		// unchanged.
		if (count == unsignedCount) {
			selectAllCheckBox.setOnCheckedChangeListener(null);
			selectAllCheckBox.setChecked(true);
			selectAllCheckBox.setOnCheckedChangeListener(this);
		} else if (count < unsignedCount) {
			selectAllCheckBox.setOnCheckedChangeListener(null);
			selectAllCheckBox.setChecked(false);
			selectAllCheckBox.setOnCheckedChangeListener(this);
		}
		selectedCountView.setText("选择" + adapter.countSelected() + "个,共" + unsignedCount + "个");
	}

	private void loadStudents() {
		List<LessonSigninModel.Student> students = new ArrayList<LessonSigninModel.Student>();
		for (LessonSigninModel.Student s : signinModel.data.students) {
			if (!s.signin) {
				students.add(s);
			}
		}
		unsignedCount = students.size();
		// With no unsigned students the empty view replaces the list; the selected count is then
		// 0, equal to unsignedCount, so the select-all box ends up checked.
		if (unsignedCount == 0) {
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		adapter.setStudents(students.toArray(new LessonSigninModel.Student[0]));
		updateSelectionState();
	}

	private void submitSigns(int[] selectedIds) {
		Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.loading_batch_signin);
		loadingDialog.show();
		// The dialog goes to SignBatchCallback along with this activity.
		SigninApi.batchSignin(lessonId, selectedIds, new SignBatchCallback(this, loadingDialog));
	}
}
