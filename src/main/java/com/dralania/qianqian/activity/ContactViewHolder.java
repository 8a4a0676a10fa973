/*
 * Inflates one contact row for AddContactActivity and fills it from a ContactItem. The constructor
 * finds the row's views and stores itself as the root's tag, which lets ContactListAdapter reuse
 * it for recycled rows. bind then decides whether the section letter shows and whether the add
 * button or the added label is visible. It also wires the button to addContactByPhone.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.model.ContactItem;

class ContactViewHolder {
    final AddContactActivity activity;

    public ContactViewHolder(AddContactActivity activity) {
        this.activity = activity;
        root = View.inflate(activity.context, R.layout.list_item_contact, null);
        sectionText = (TextView) root.findViewById(R.id.section_text);
        nameText = (TextView) root.findViewById(R.id.name_text);
        // pinyinText is the view with id phone_text. bind puts item.pinyin in it, and the same
        // value is the first argument to addContactByPhone.
        pinyinText = (TextView) root.findViewById(R.id.phone_text);
        addButton = (Button) root.findViewById(R.id.add_button);
        addedText = (TextView) root.findViewById(R.id.added_text);
        // Storing the holder in the tag is what lets ContactListAdapter.getView recover it from
        // convertView.
        root.setTag(this);
    }

    public View root;
    public TextView sectionText;
    public TextView nameText;
    public TextView pinyinText;
    public Button addButton;
    public TextView addedText;

    public void bind(final ContactItem item, int index) {
        int sectionIndex = activity.sectionIndexer.getSectionForPosition(index);
        int sectionPosition = activity.sectionIndexer.getPositionForSection(sectionIndex);

        // The section letter shows only on the first row of a section, because
        // getPositionForSection returns that row: for a section starting at row 3, row 3 shows it
        // and rows 4 onward hide it.
        if (sectionPosition == index) {
            sectionText.setVisibility(View.VISIBLE);
            sectionText.setText(item.sectionKey);
        } else {
            sectionText.setVisibility(View.GONE);
        }
        nameText.setText(item.name);
        pinyinText.setText(item.pinyin);

        // Exactly one of the add button and the added label is visible, chosen by item.checked.
        if (item.checked) {
            addButton.setVisibility(View.GONE);
            addedText.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            addedText.setVisibility(View.GONE);
        }

        // BindContactCallback marks the added contact through this tag.
        addButton.setTag(item);
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a recycled row acts on its current contact.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.addContactByPhone(item.pinyin, item.name, addButton, addedText);
            }
        });
    }
}
