/*
 * Holds the views of one news row, looked up once when the row is created. Each holder gets its
 * own ImageGridAdapter tied to the activity, and NewsListAdapter.bindNews refills that adapter
 * with the row's images. A recycled holder therefore keeps its grid adapter and only swaps the
 * data.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.view.InvalidPositionGridView;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    final NewsListAdapter adapter;

    protected RelativeLayout contentLayout;
    protected TextView timeText;
    protected TextView contentText;
    protected InvalidPositionGridView imageGrid;


    public NewsViewHolder(NewsListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        contentLayout = (RelativeLayout) view.findViewById(R.id.content);
        timeText = (TextView) view.findViewById(2131558586);
        contentText = (TextView) view.findViewById(2131558587);
        imageGrid = (InvalidPositionGridView) view.findViewById(R.id.image_group);
        imageGrid.setAdapter(new ImageGridAdapter(adapter.activity));
    }
}
