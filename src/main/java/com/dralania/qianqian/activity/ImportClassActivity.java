/*
 * Shows a vertical list with dividers for importing classes and puts a create label on the right
 * title button. The adapter is attached first and then given a fixed array of three
 * default-constructed ImportClassInfo entries.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.util.ListDividerDecoration;

public class ImportClassActivity extends BaseActivity {

    private static final String TAG = ImportClassActivity.class.getSimpleName();

    private RecyclerView recyclerView;

    private ImportClassAdapter adapter;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        setTitle(getString(R.string.title_activity_import_class));
        rightButton.setText(R.string.label_class_create);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 1, false));
        adapter = new ImportClassAdapter(this);
        recyclerView.setAdapter(adapter);

        ImportClassInfo[] items = createItems();
        // The items are given after the adapter is attached to the RecyclerView.
        adapter.setItems(items);
    }

    private ImportClassInfo[] createItems() {
        // The list always has exactly three entries.
        ImportClassInfo[] items = new ImportClassInfo[3];
        // Empty slots: nothing in the app supplies the classes to import.
        for (int i = 0; i < items.length; i++) {
            items[i] = new ImportClassInfo();
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == rightButton.getId()) {
        }
    }
}
