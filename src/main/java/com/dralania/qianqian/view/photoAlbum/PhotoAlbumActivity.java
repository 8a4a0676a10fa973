/*
 * Lists device images in a grid and lets the user toggle up to MAX_COUNT of them. onCreate seeds
 * selected from the extra, builds the grid, fills paths from the media store and shows the count.
 * PhotoAlbumAdapter reads paths and selected straight from this activity, so every change to
 * either list is followed by notifyDataSetChanged. onItemClick toggles a path and refreshes;
 * onClick sends the selection; onSaveInstanceState stores it under the key onCreate reads.
 */
package com.dralania.qianqian.view.photoAlbum;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.activity.BaseActivity;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.bean.ListBean;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ToastUtils;

import java.util.ArrayList;

/**
 * Multi-image picker over the device's images, newest first. The paths already chosen arrive
 * under EXTRA_CHOOSE_IMG_MAX and start out selected; confirming posts every selected path, at most
 * MAX_COUNT, as one ListBean and finishes.
 */
public class PhotoAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The simple class name, returned as this screen's page name.
     */
    private static final String TAG = PhotoAlbumActivity.class.getSimpleName();

    /**
     * Caps additions in onItemClick and is shown beside the selected count.
     */
    static final int MAX_COUNT = 8;

    /** Image paths on the device, newest first. */
    final ArrayList<String> paths = new ArrayList<String>();

    /** Selected paths in selection order, the already chosen ones first. */
    ArrayList<String> selected = new ArrayList<String>();

    /**
     * Reads this activity's lists directly; refreshed after every change to them.
     */
    private PhotoAlbumAdapter adapter;

    private TextView countText;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photoalbum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is passed along with the key; a null result leaves the selection empty.
        ArrayList chosen = IntentExtras.readStringArrayListExtra(context, savedInstanceState,
                ApiUrls.EXTRA_CHOOSE_IMG_MAX);
        if (chosen != null) {
            selected.addAll(chosen);
        }

        setTitle(getString(R.string.album_title));
        countText = (TextView) findViewById(R.id.id_total_count);
        // id_choose_dir is the confirm control here: onClick posts the selection when it is
        // tapped.
        findViewById(R.id.id_choose_dir).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.id_gridView);
        // The adapter is given this activity, not a copy of the lists, so it always shows the
        // current paths and selection.
        adapter = new PhotoAlbumAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        loadImages();
        // Runs after selected was seeded, so the count already includes paths chosen before this
        // screen opened.
        updateCount();
    }

    /**
     * Queries only the DATA column, newest modification first, and appends each row's path; a null
     * cursor returns early and leaves the grid empty.
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the only column in the projection.
            paths.add(cursor.getString(0));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    private void updateCount() {
        // The string receives the selected count and MAX_COUNT: with 3 chosen the arguments are 3
        // and 8.
        countText.setText(getString(R.string.album_total_count, selected.size(), MAX_COUNT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index paths in the same order the adapter's getItem uses.
        String path = paths.get(position);
        if (selected.contains(path)) {
            // remove(Object) drops the equal entry and keeps the rest in selection order.
            selected.remove(path);
        } else if (selected.size() < MAX_COUNT) {
            selected.add(path);
        } else {
            ToastUtils.showToast(context, getString(R.string.album_max_tip, MAX_COUNT));
            // Nothing changed, so the grid refresh and count update are skipped.
            return;
        }
        adapter.notifyDataSetChanged();
        updateCount();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_choose_dir) {
            // The ListBean is built from selected, so it holds the paths in selection order.
            EventBusHelper.post(new ListBean(selected));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the launch key, so onCreate restores the current selection.
        outState.putStringArrayList(ApiUrls.EXTRA_CHOOSE_IMG_MAX, selected);
        super.onSaveInstanceState(outState);
    }
}
