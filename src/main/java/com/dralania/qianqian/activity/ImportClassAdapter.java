/*
 * Lists classes available for import as checkable rows, followed by one footer row that shows the
 * class count. Positions 0 to items.length-1 map to items and the last position is the footer, so
 * there is always at least one row. The adapter is the click listener for both row kinds, and the
 * position tag set while binding is what onClick checks.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dralania.qianqian.R;

class ImportClassAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    final ImportClassActivity activity;
    /**
     * Starts as an empty array rather than null, so getItemCount works before setItems; with no
     * classes the count is 1, the footer alone.
     */
    private ImportClassInfo[] items = new ImportClassInfo[0];

    public ImportClassAdapter(ImportClassActivity activity) {
        this.activity = activity;
    }

    private boolean isFooterPosition(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return items.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is a class row and 2 is the footer; onCreateViewHolder branches on these
        // same values and returns null for any other.
        return isFooterPosition(position) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_class_row,
                    parent, false);
            view.setOnClickListener(this);
            ImportClassItemHolder holder = new ImportClassItemHolder(activity, view);
            return holder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_class_tip,
                    parent, false);
            view.setOnClickListener(this);
            ImportClassTipHolder holder = new ImportClassTipHolder(activity, view);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ImportClassItemHolder) {

            ImportClassInfo student = items[position];

            ImportClassItemHolder hold = (ImportClassItemHolder) holder;

            // Every bind resets the checkbox to unchecked, including a rebind of a row the user
            // had checked.
            hold.checkBox.setChecked(false);

            hold.nameView.setText(student.name);
            // The count label embeds studentCount, for example 共3名学生 for three students, and the
            // price line prefixes fee with the currency sign.
            hold.countView.setText("共" + student.studentCount + "名学生");
            hold.priceView.setText("￥" + student.fee);

            hold.itemView.setTag(position);
        } else if (holder instanceof ImportClassTipHolder) {

            ImportClassTipHolder hold = (ImportClassTipHolder) holder;

            // The footer shows items.length, so three classes give 共3个班.
            hold.titleView.setText("共" + items.length + "个班");

            hold.itemView.setTag(null);
        }

    }

    /**
     * Replaces the whole array and refreshes every row; passing null would make getItemCount
     * throw.
     */
    public void setItems(ImportClassInfo[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // A class row (tagged with its position) toggles its checkbox; the footer has no tag.
        if (view.getTag() != null) {
            ((CheckBox) view.findViewById(R.id.select_checkbox)).toggle();
        }
    }

}
