/*
 * Fragment listing the lessons of one course, identified by the EXTRA_CLASS_ID and
 * EXTRA_CLASS_NAME arguments. onCreateView builds a vertical RecyclerView with a LessonAdapter and
 * starts the first load; loadLessons shows a loading dialog and requests the list, and
 * LessonListCallback closes that dialog and feeds the adapter. Between onCreate and onDestroy it
 * listens on the event bus and reloads the whole list when lessons change, are deleted or signed
 * in, or students change.
 */
package com.dralania.qianqian.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.LessonApi;
import com.dralania.qianqian.bean.LessonChangedEvent;
import com.dralania.qianqian.bean.LessonDeletedEvent;
import com.dralania.qianqian.bean.LessonSignedInEvent;
import com.dralania.qianqian.bean.StudentChangedEvent;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ListDividerDecoration;

public class LessonListFragment extends BaseFragment {
    private static final String TAG = LessonListFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Package-visible so LessonListCallback can push results into it; created in onCreateView.
     */
    LessonAdapter adapter;
    /**
     * courseId and title come from the arguments and are read by LessonAdapter when it starts
     * activities.
     */
    int courseId;
    String title;

    private void loadLessons() {
        // Each load shows its own dialog and passes it to the callback, which dismisses it on both
        // success and failure.
        Dialog dlg = DialogFactory.createLoadingDialog(activity, R.string.progress_loading_process);
        dlg.show();

        LessonApi.getLessonList(courseId, new LessonListCallback(this, dlg));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's life and is undone in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // getArguments must hold a Bundle with these extras; a missing course id reads as 0.
        courseId = getArguments().getInt(ApiUrls.EXTRA_CLASS_ID);
        title = getArguments().getString(ApiUrls.EXTRA_CLASS_NAME);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_lesson);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.VERTICAL));
        // The adapter must exist before loadLessons, because the callback writes results into it.
        adapter = new LessonAdapter(this);
        recyclerView.setAdapter(adapter);
        loadLessons();
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Each handler ignores the event's content and simply reloads the full list.
     */
    public void onEventMainThread(LessonChangedEvent event) {
        loadLessons();
    }

    public void onEventMainThread(LessonSignedInEvent event) {
        loadLessons();
    }

    public void onEventMainThread(LessonDeletedEvent event) {
        loadLessons();
    }

    public void onEventMainThread(StudentChangedEvent event) {
        loadLessons();
    }
}
