/*
 * Fragment showing the students of one course in a four-column grid. onCreateView reads the course
 * id and name from the arguments and sets only the layout manager; the adapter is attached later
 * by StudentListCallback. Loading runs in onResume, so the list is fetched again, with its own
 * loading dialog, every time the fragment returns to the foreground.
 */
package com.dralania.qianqian.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.ClassApi;
import com.dralania.qianqian.util.DialogFactory;

public class StudentListFragment extends BaseFragment {
    private static final String TAG = StudentListFragment.class.getSimpleName();
    /**
     * Package-visible so StudentListCallback can attach the adapter it builds.
     */
    RecyclerView recyclerView;
    StudentAdapter adapter;
    String title;
    int courseId;

    private void loadStudents() {
        Dialog dialog = DialogFactory.createLoadingDialog(activity, R.string.progress_loading_process);
        dialog.show();

        ClassApi.getStudentList(courseId, new StudentListCallback(this, dialog));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        courseId = getArguments().getInt(ApiUrls.EXTRA_CLASS_ID);
        // Passed on by StudentAdapter to the add-student search screen.
        title = getArguments().getString(ApiUrls.EXTRA_CLASS_NAME);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_student);
        // Four columns; the add cell takes the slot right after the last student.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so recyclerView and courseId are set before the
        // request goes out.
        loadStudents();
    }
}
