/*
 * Groups an ordered list of ContactItem objects into sections for an Android list's section index.
 * Items with the same sectionKey must sit next to each other, because each run of equal keys opens
 * one section. The constructor fills two parallel lists once: the section names and each section's
 * first position. The SectionIndexer methods only read those lists, so later changes to the item
 * list are not seen.
 */
package com.dralania.qianqian.model;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

public class IndexedListHelper implements SectionIndexer {
    private List items;
    private List sectionNames;
    private List sectionPositions;

    public IndexedListHelper(List items) {
        super();
        this.items = items;
        this.sectionNames = new ArrayList();
        this.sectionPositions = new ArrayList();
        this.buildSections();
    }

    /**
     * A name is added when its run ends, and the last item's key is added too, so both lists end
     * with the same length. Example: keys A, A, B, C give positions [0, 2, 3] and names [A, B, C].
     */
    private void buildSections() {

        if (items.size() == 0) {
            return;
        }

        String currentSectionName = ((ContactItem) items.get(0)).sectionKey;// 取出items中第一个元素的key，放到currentSectionName中
        int itemCount = items.size();

        int position = 0;
        this.sectionPositions.add(position);
        for (ContactItem item : (List<ContactItem>) items) {
            String sectionName = item.sectionKey;
            if (!sectionName.equals(currentSectionName)) {
                sectionNames.add(currentSectionName);
                sectionPositions.add(position);
                currentSectionName = sectionName;
            }
            if (position == itemCount - 1) {
                sectionNames.add(sectionName);
            }
            position++;
        }
    }

    /**
     * 返回该Section第一项的位置，超出范围返回-1
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndex > sectionNames.size() - 1 ? -1 : (Integer) sectionPositions.get(sectionIndex);
    }

    /**
     * 返回这个位置属于哪一个Section中
     */
    @Override
    public int getSectionForPosition(int position) {

        // An empty item list gives -1. With positions [0, 2, 3], position 1 maps to section 0 and
        // position 4 maps to section 2.
        int sectionCount = sectionPositions.size();
        if (sectionCount == 1) {
            return (Integer) sectionPositions.get(0);
        }
        for (int i = 1; i < sectionCount; ++i) {
            if (position >= (Integer) sectionPositions.get(i - 1) && position < (Integer) sectionPositions.get(i)) {
                return i - 1;
            }
            if (i == sectionCount - 1 && position >= (Integer) sectionPositions.get(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return sectionNames.toArray(new String[0]);
    }
}
