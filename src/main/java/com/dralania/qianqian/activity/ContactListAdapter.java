/*
 * Supplies the contact rows of AddContactActivity to a list and tells a pinned section header what
 * to show. Rows are built and filled by ContactViewHolder. Section lookups go through the
 * activity's sectionIndexer, which ReadContactsThread assigns before the contacts are shown. On
 * each scroll, a PinnedHeaderListView is asked to update its header for the first visible row.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.model.ContactItem;
import com.dralania.qianqian.view.PinnedHeaderAdapter;
import com.dralania.qianqian.view.PinnedHeaderListView;

import java.util.List;

class ContactListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderAdapter {
    final AddContactActivity activity;

    ContactListAdapter(AddContactActivity activity, List contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    public List contacts;
    /**
     * -1 means no position is recorded.
     */
    private int lastHeaderPosition = -1;

    // 0 hides the pinned header, 2 marks the last row of a section, 1 shows it
    @Override
    public int getHeaderState(int position) {
        // With no rows or a negative position, the header is hidden.
        if (getCount() == 0 || position < 0) return 0;
        if (lastHeaderPosition == -1 || lastHeaderPosition != position) {
            lastHeaderPosition = -1;
            int section = activity.sectionIndexer.getSectionForPosition(position);
            // Finds where the following section starts. Example: if section B covers rows 3 to 5
            // and C starts at 6, row 5 matches 6 - 1 and gets state 2, while row 4 gets 1. A -1
            // from the indexer, meaning no next section, leaves the state at 1.
            int nextSectionPosition = activity.sectionIndexer.getPositionForSection(section + 1);
            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public void configureHeader(View header, int position, int loc) {
        if (getCount() == 0) {
            return;
        }
        int section = activity.sectionIndexer.getSectionForPosition(position);
        // The header text is the section title for this row; the sections array must hold Strings
        // for this cast to succeed.
        String title = (String) activity.sectionIndexer.getSections()[section];
        TextView sectionHeader = (TextView) header.findViewById(R.id.section_text);
        sectionHeader.setText(title);
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int index) {
        return contacts.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        ContactViewHolder holder;
        // A null convertView gets a new holder whose constructor inflates the row and tags it; a
        // recycled view gives back its holder from that tag.
        if (convertView == null) {
            holder = new ContactViewHolder(activity);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        ContactItem item = (ContactItem) contacts.get(index);
        holder.bind(item, index);
        // For a recycled view, holder.root is convertView itself, because the constructor tags the
        // root with its own holder.
        return holder.root;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // An empty list is skipped, and only a PinnedHeaderListView is told to move its header to
        // firstVisibleItem; other list types are ignored.
        if (getCount() == 0) return;
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
