/*
 * Shows a class's sign-in records as a grid and offers to email them or share them as a
 * spreadsheet. onCreate reads the class id and name, sizes the columns from the screen height and
 * calls loadSigninRecords, whose ReportCallback receives this activity and the loading dialog;
 * fillTable turns the returned data into rows for ReportListAdapter. The right title button opens
 * a bottom sheet whose two actions come back into onClick: the first opens ReportMailActivity, and
 * the second downloads an .xlsx file into the cache directory. shareFile sends a downloaded file
 * through a share chooser.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.ClassSigninRecordApi;
import com.dralania.qianqian.b.BottomActionDialog;
import com.dralania.qianqian.model2.ClassSigninRecordModel;
import com.dralania.qianqian.util.CacheDirUtil;
import com.dralania.qianqian.util.DateUtils;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.view.Cell;
import com.dralania.qianqian.view.CellList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到记录报表.
 */
public class ReportActivity extends BaseActivity {

	private static final String TAG = ReportActivity.class.getSimpleName();

	private int classId;
	private ListView listView;
	private int columnWidth;
	private int cellWidth;
	private ReportListAdapter adapter;
	private String className;
	/**
	 * Created on the title-button tap; both sheet actions call dismiss on it, so they rely on that
	 * tap having come first.
	 */
	private BottomActionDialog shareDialog;

	@Override
	public String getPageName() {
		return TAG;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_report;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == rightButton.getId()) {
			// The sheet is built with this activity as its click listener, which is how
			// tv_first_action and tv_second_action reach this method.
			shareDialog = DialogFactory.createBottomSheet(context, this);
			shareDialog.show();
		}
		else if (v.getId() == R.id.tv_first_action) {
			shareDialog.dismiss();
			Bundle args = new Bundle();
			args.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
			// The report subject, not the bare class name, goes under the class-name key;
			// ReportMailActivity shows that value as its subtitle.
			args.putString(ApiUrls.EXTRA_CLASS_NAME, buildSubject());
			IntentExtras.startActivityWithExtras(context, ReportMailActivity.class, args);
		}
		else if (v.getId() == R.id.tv_second_action) {
			shareDialog.dismiss();

			Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.loading_download_excel);
			loadingDialog.show();

			String subject = className + getString(R.string.student_signin_report);
			// For a class named A, the name is A, then the report string, then today's month-day
			// text, then .xlsx, without the two spaces that buildSubject inserts.
			String filename = subject + DateUtils.todayMonthDay() + ".xlsx";
			String cacheDir = CacheDirUtil.getDiskCacheDir(context);
			// The cache directory and the file name are joined by plain concatenation; no
			// separator is added here.
			File excelFile = new File(cacheDir + filename);
			ClassSigninRecordApi.downloadClassSigninExcel(classId, excelFile, new ReportFileCallback(this,
				loadingDialog, excelFile));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
		className = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_NAME);
		// Column width is one sixth of the screen height and cell width a third of that: a
		// 1920-pixel height gives 320 and 106, with integer division dropping the remainder.
		columnWidth = App.getInstance().screenHeight / 6;
		cellWidth = columnWidth / 3;

		setTitle(buildSubject());

		listView = (ListView) findViewById(R.id.listview);
		loadSigninRecords();
	}

	private void loadSigninRecords() {
		Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.loading);
		loadingDialog.show();
		ClassSigninRecordApi.getClassSigninRecord(classId, new ReportCallback(this, loadingDialog));
	}

	void fillTable(ClassSigninRecordModel.Data data) {
		List<CellList> cells = new ArrayList<CellList>();

		// One column for the student name plus one per lesson, so three lessons give four columns;
		// header cells for lessons join the lesson string and lessonNo.
		int columnCount = data.lessons.length + 1;
		Cell[] titles = new Cell[columnCount];
		for (int i = 0; i < columnCount; i++) {
			if (i == 0) {
				titles[i] = new Cell(getString(R.string.student_name), columnWidth, cellWidth);
			}
			else {
				titles[i] = new Cell(getString(R.string.string_lesson) + data.lessons[i - 1].lessonNo, columnWidth,
					cellWidth);
			}
		}
		cells.add(new CellList(titles));

		for (int i = 0, len = data.studentSigninStsList.length; i < len; i++) {
			ClassSigninRecordModel.StudentSigninSt record = data.studentSigninStsList[i];
			Cell[] cs = new Cell[columnCount];
			// A lesson column is true when any of the student's sign-in records carries that
			// lesson's lessonId. With lessons whose ids are 7 and 9 and records holding only 9,
			// the row reads name, false, true.
			List<Integer> sigIds = collectLessonIds(record.signinRecords);
			for (int j = 0; j < columnCount; j++) {
				if (j == 0) {
					cs[j] = new Cell(record.studentName, columnWidth, cellWidth);
				} else if (sigIds.contains(data.lessons[j - 1].lessonId)) {
					cs[j] = new Cell(true, columnWidth, cellWidth);
				}
				else {
					cs[j] = new Cell(false, columnWidth, cellWidth);
				}
			}
			cells.add(new CellList(cs));
		}
		// A new adapter is built from the full row list on each call, replacing any earlier one.
		adapter = new ReportListAdapter(this, cells);
		listView.setAdapter(adapter);
	}

	private String buildSubject() {
		return className + "  " + getString(R.string.student_signin_report);
	}

	/**
	 * Collects lessonId from each record in array order; duplicates are kept, which does not
	 * change the contains checks in fillTable.
	 */
	private List collectLessonIds(ClassSigninRecordModel.SigninRecord[] values) {
		List ids = new ArrayList<Integer>();
		for (ClassSigninRecordModel.SigninRecord r : values) {
			ids.add(r.lessonId);
		}
		return ids;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
		outState.putString(ApiUrls.EXTRA_CLASS_NAME, className);
		super.onSaveInstanceState(outState);
	}

	void shareFile(File excelFile) {
		// Only an existing file is offered for sharing; otherwise the download-failed toast is
		// shown.
		if (excelFile.exists())
		{
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
			// The file goes out as a file URI from Uri.fromFile, with the spreadsheet MIME type
			// and the share subject string used as both subject and chooser title.
			Uri excelUri = Uri.fromFile(excelFile);
			share.putExtra(Intent.EXTRA_STREAM, excelUri);
			share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject));
			context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_subject)));
		}
		else
		{
			ToastUtils.showToast(context, R.string.toast_download_excel_failed);
		}
	}
}
