/*
 * Reads phone contacts off the main thread and builds the IndexedListHelper that
 * AddContactActivity uses for sections. It then shows the list on the UI thread.
 */
package com.dralania.qianqian.activity;

import com.dralania.qianqian.model.IndexedListHelper;

import java.util.ArrayList;

class ReadContactsThread extends Thread {
    final AddContactActivity activity;

    ReadContactsThread(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        final ArrayList list = activity.readPhoneContacts();
        // sectionIndexer is assigned before showContacts is posted, so the adapter's section
        // lookups have an indexer when the list first draws.
        activity.sectionIndexer = new IndexedListHelper(list);
        // Views may only be changed on the UI thread, so showing the list is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showContacts(list);
            }
        });

    }
}
