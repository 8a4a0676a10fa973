/*
 * Lists templates in one of three modes, chosen by the EXTRA_TEMPLATE_TYPE extra. QUERY_ADD
 * queries by class id and date range, and QUERY_EDIT by org id, title, description and dates.
 * QUERY_LIST queries by org id alone and also shows the confirm button and the empty hint. Each
 * request opens a loading dialog that is handed to its callback. Pressing confirm sends the type
 * of the template selected in templateAdapter through sendAddTemplate.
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
import com.dralania.qianqian.api.TemplateApi;
import com.dralania.qianqian.api.TypeCodes;
import com.dralania.qianqian.model2.Template;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.ListDividerDecoration;

public class QueryTemplateActivity extends BaseActivity {

	private static final String TAG = QueryTemplateActivity.class.getSimpleName();
	private RecyclerView recyclerView;
	private TextView emptyHintText;
	//data
	int queryType;
	int subType;
	private int classId;
	private int orgId;
	private String startDate;
	private String endDate;
	private String title;
	private String description;
	SparseBooleanArray checkedTemplates;
	
	//adapter
	TemplateAdapter templateAdapter;
	
	/**
	 * Sends the chosen template's type together with orgId, showing a loading dialog that the
	 * callback receives.
	 */
	private void fetchTemplateByType(int type) {
		Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.loading_send_template);
		dialog.show();
		TemplateApi.sendAddTemplate(type, orgId, new SendAddTemplateCallback(this, dialog));
	}
	
	private void loadTemplates() {
		Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.loading_data);
		dialog.show();
		TemplateApi.queryAddTemplate(classId, startDate, endDate, new QueryAddTemplateCallback(this,
				dialog));
	}
	
	private void loadFilteredTemplates() {
		Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.loading_data);
		dialog.show();
		TemplateApi.queryEditTemplate(orgId, title, description, startDate, endDate,
				new QueryEditTemplateCallback(this, dialog));
	}
	
	private void loadSingleTemplate() {
		Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.loading_data);
		dialog.show();
		TemplateApi.queryListTemplate(orgId, new QueryListTemplateCallback(this, dialog));
	}
	
	/**
	 * True only in QUERY_LIST mode, the one mode that shows the confirm button.
	 */
	final boolean isQueryMode() {
		return queryType == TypeCodes.QUERY_LIST;
	}
	
	@Override
	public String getPageName() {
		return TAG;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_template;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == rightButton.getId()) {
			Template template = templateAdapter.getSelectedTemplate();
			// Nothing happens while no template is selected.
			if (template != null) {
				fetchTemplateByType(template.templateType);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryType = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_TEMPLATE_TYPE, -1);
		subType = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_TEMPLATE_ID, -1);
		classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, -1);
		// orgId, title and description are read from the lesson keys EXTRA_LESSON_ID,
		// EXTRA_LESSON_OLD_START and EXTRA_LESSON_OLD_END. onSaveInstanceState writes them back
		// under the same keys, so the two sides must change together.
		orgId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_ID, -1);
		startDate = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_START);
		endDate = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_END);
		title = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_OLD_START);
		description = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_OLD_END);
		
		emptyHintText = (TextView) findViewById(R.id.tv_empty);
		
		recyclerView = (RecyclerView) findViewById(R.id.rv_template);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new ListDividerDecoration(context,
				LinearLayoutManager.VERTICAL, 10, R.color.background));
		templateAdapter = new TemplateAdapter(this);
		recyclerView.setAdapter(templateAdapter);
		
		// A mode outside the three constants, such as the default -1, sets no title and loads
		// nothing, leaving the list empty.
		if (queryType == TypeCodes.QUERY_ADD) {
			setTitle(getString(R.string.title_add_template));
			loadTemplates();
		} else if (queryType == TypeCodes.QUERY_EDIT) {
			// QUERY_EDIT reuses the add title; only QUERY_LIST uses the edit title.
			setTitle(getString(R.string.title_add_template));
			loadFilteredTemplates();
		} else if (queryType == TypeCodes.QUERY_LIST) {
			setTitle(getString(R.string.title_edit_template));
			rightButton.setText(R.string.choose_image_ok);
			rightButton.setVisibility(View.VISIBLE);
			emptyHintText.setVisibility(View.VISIBLE);
			loadSingleTemplate();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Each field read in onCreate is saved under the key it was read from, so recreation
		// restores the same mode and query.
		outState.putInt(ApiUrls.EXTRA_TEMPLATE_TYPE, queryType);
		outState.putInt(ApiUrls.EXTRA_TEMPLATE_ID, subType);
		outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
		outState.putInt(ApiUrls.EXTRA_LESSON_ID, orgId);
		outState.putString(ApiUrls.EXTRA_LESSON_START, startDate);
		outState.putString(ApiUrls.EXTRA_LESSON_END, endDate);
		outState.putString(ApiUrls.EXTRA_LESSON_OLD_START, title);
		outState.putString(ApiUrls.EXTRA_LESSON_OLD_END, description);
		super.onSaveInstanceState(outState);
	}
}
