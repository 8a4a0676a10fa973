/*
 * Orders ContactItem objects by comparing their sectionKey strings, so a list sorted with it
 * groups contacts by section key in natural String order.
 */
package com.dralania.qianqian.activity;

import java.util.Comparator;

import com.dralania.qianqian.model.ContactItem;

class AddContactComparator
    implements Comparator
{

    final AddContactActivity activity;

    /**
     * Plain String.compareTo on sectionKey gives case-sensitive lexicographic order, and a null
     * key on either item throws.
     */
    public int compareByKey(ContactItem contactitem, ContactItem otherItem)
    {
        return contactitem.sectionKey.compareTo(otherItem.sectionKey);
    }

    @Override
    public int compare(Object obj, Object other)
    {
        // Raw-typed entry point; an element that is not a ContactItem throws ClassCastException
        // here.
        return compareByKey((ContactItem)obj, (ContactItem)other);
    }

    AddContactComparator(AddContactActivity addcontactactivity)
    {
        activity = addcontactactivity;
    }
}
