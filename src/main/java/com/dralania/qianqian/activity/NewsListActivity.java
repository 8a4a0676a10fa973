/*
 * Shows a class's news in a RecyclerView with pull-to-refresh. The class id comes from the intent
 * or saved state under EXTRA_CLASS_ID and is saved again in onSaveInstanceState. Each load goes
 * through loadNews, which shows a loading dialog and asks NewsApi for up to pageSize items from a
 * start id. That id is also handed to NewsListCallback. onCreate, onRefresh and the publish event
 * all pass -1 to start from the first page. The scroll listener and the callback are built over
 * this activity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.NewsApi;
import com.dralania.qianqian.bean.NewsPublishedEvent;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.DialogFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	
	private static final String TAG = NewsListActivity.class.getSimpleName();
	//common
	protected RelativeLayout emptyLayout;
	private ImageButton addButton;
	//main
	SwipeRefreshLayout refreshLayout;
	RecyclerView recyclerView;
	LinearLayout loadingLayout;
	NewsListAdapter adapter;
	
	//data
	private int typeId;	//班级ID
	int lastNewsId = -1;
	List newsItems = new ArrayList();
	Gson gson = new GsonBuilder().create();
	Dialog progressDialog = null;
	/**
	 * Number of items asked for in each request.
	 */
	final private int pageSize = 30;
	int pageNumber = 0;
	
	LinearLayoutManager layoutManager = null;
	
	void loadNews(int id) {
		// A load still in flight gives way; its dialog would otherwise stay up.
		if (progressDialog != null) progressDialog.dismiss();
		progressDialog = DialogFactory.createLoadingDialog(context, R.string.loading_data);
		progressDialog.show();
		NewsApi.getNewsList(typeId, id, pageSize, new NewsListCallback(this, id));
	}
	
	void setLoadingVisible(final boolean bool) {
		if (bool) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the layout's space, unlike the GONE set in initViews.
			emptyLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * After a failed load: closes the loading dialog and the "loading more" row.
	 */
	void loadFailed() {
		// Needs an earlier loadNews call, because progressDialog is null before the first one.
		progressDialog.dismiss();
		setLoadingVisible(false);
	}
	
	private void initViews() {
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		addButton = (ImageButton) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.app_color, R.color.color1, R.color.color2,
				R.color.color3);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		
		// The adapter is given the newsItems list itself, together with this activity.
		adapter = new NewsListAdapter(this, this, newsItems);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new NewsListScrollListener(this));
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
	}
	
	@Override
	public String getPageName() {
		return TAG;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_news_list;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == addButton.getId()) {
			Bundle bundle = new Bundle();
			bundle.putInt(ApiUrls.EXTRA_CLASS_ID, typeId);
			IntentExtras.startActivityWithExtras(context, AddNewsActivity.class, bundle);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
		
		setTitle(getString(R.string.title_news_list));
		
		initViews();
		
		loadNews(-1);
	}
	
	/**
	 * A NewsPublishedEvent from the event bus reloads the list from the first page, as a pull would.
	 */
	public void onEventMainThread(NewsPublishedEvent event) {
		this.onRefresh();
	}

	@Override
	public void onRefresh() {
		// Set by hand so the spinner also shows when the reload comes from the event rather than
		// from a pull.
		refreshLayout.setRefreshing(true);
		loadNews(-1);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Lets the read in onCreate find the class id again after the activity is recreated.
		outState.putInt(ApiUrls.EXTRA_CLASS_ID, typeId);
		super.onSaveInstanceState(outState);
	}
}
