/*
 * Lists the user's training classes in a vertical RecyclerView. The whole list is reloaded from
 * the server whenever related data may have changed. onCreate sets up the list and the adapter,
 * then loads once; ClassListCallback receives the activity and a loading dialog. Five event
 * handlers each trigger a full reload: class text, lesson change, student change, student removal
 * and lesson deletion. The right button opens AddClassActivity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ClassApi;
import com.dralania.qianqian.bean.LessonChangedEvent;
import com.dralania.qianqian.bean.LessonDeletedEvent;
import com.dralania.qianqian.bean.StudentChangedEvent;
import com.dralania.qianqian.bean.StudentRemovedEvent;
import com.dralania.qianqian.bean.TextBean;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ListDividerDecoration;

/**
 * 培训班列表界面
 */
public class ClassListActivity extends BaseActivity {

    private static final String TAG = ClassListActivity.class.getSimpleName();

    ClassListAdapter adapter;
    private RecyclerView classList;

    private void loadClasses() {
        // Each call opens a new loading dialog, so several events in quick succession each show
        // one.
        Dialog dlg = DialogFactory.createLoadingDialog(context, R.string.loading);
        dlg.show();
        ClassApi.getClassList(new ClassListCallback(this, dlg));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_list;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == rightButton.getId()) {
            IntentExtras.startActivity(context, AddClassActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.class_list));
        rightButton.setText(R.string.class_add);
        classList = (RecyclerView) findViewById(R.id.class_list);
        // Declares that item changes do not change the RecyclerView's own size.
        classList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        classList.setLayoutManager(layoutManager);
        classList.addItemDecoration(new ListDividerDecoration(context, 1, 10, R.color.dark_divider));
        adapter = new ClassListAdapter(this);
        classList.setAdapter(adapter);

        loadClasses();
    }

    public void onEventMainThread(TextBean bean) {
        // The bean's content is not read, so any TextBean causes a reload.
        loadClasses();
    }

    public void onEventMainThread(LessonChangedEvent event) {
        loadClasses();
    }

    public void onEventMainThread(StudentChangedEvent event) {
        loadClasses();
    }

    public void onEventMainThread(StudentRemovedEvent event) {
        loadClasses();
    }

    /**
     * A lesson deletion posts this (DelLessonCallback), and it changes the lesson counts.
     */
    public void onEventMainThread(LessonDeletedEvent event) {
        loadClasses();
    }
}
