/*
 * On a cover-flow tap, looks up the lesson at the tapped position through the pager adapter and
 * opens ClassInfoActivity with that lesson's class id and class name as extras.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.util.IntentExtras;

class LessonPagerItemClickListener implements AdapterView.OnItemClickListener {

    final LessonPagerAdapter pagerAdapter;

    LessonPagerItemClickListener(LessonPagerAdapter adapter) {
        pagerAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        // getLesson returns null while no lesson model is loaded, so a lesson must exist at the
        // tapped position.
        args.putInt(ApiUrls.EXTRA_CLASS_ID, pagerAdapter.getLesson(position).classId);
        args.putString(ApiUrls.EXTRA_CLASS_NAME, pagerAdapter.getLesson(position).className);
        IntentExtras.startActivityWithExtras(pagerAdapter.activity.context, ClassInfoActivity.class, args);
    }
}
