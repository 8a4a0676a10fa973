/*
 * Adapts a List of CellList rows for an AdapterView, drawing each row as a CellRowView.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralania.qianqian.view.CellList;
import com.dralania.qianqian.view.CellRowView;

import java.util.List;

class ReportListAdapter extends BaseAdapter
{

    final ReportActivity activity;
    private List items;

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The row's position doubles as its id.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A fresh CellRowView is built on each call instead of reusing the passed-in view; each
        // element must be a CellList or the cast throws.
        CellList celllist = (CellList)items.get(i);
        return new CellRowView(activity.context, celllist);
    }

    public ReportListAdapter(ReportActivity reportactivity, List list)
    {
        activity = reportactivity;
        items = list;
    }
}
