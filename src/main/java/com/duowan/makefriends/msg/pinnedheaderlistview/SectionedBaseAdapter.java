/*
 * Maps a flat ListView position onto a section and a row, where every section takes one header
 * position followed by its rows. All flat-position methods are final and go through locate, so
 * subclasses only answer per section. Each lookup walks the sections from the start, so its cost
 * grows with the number of sections.
 */
package com.duowan.makefriends.msg.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section shows its header view and then its rows. Subclasses
 * answer by section and row; this class lays them out as one flat list.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * The view type tells ListView which recycled views may come back as convertView, so a header
     * view comes back only to getSectionHeaderView. Both values stay below getViewTypeCount.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // An empty section still counts one position for its header.
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int[] place = locate(position);
        return place[1] < 0 ? null : getItem(place[0], place[1]);
    }

    @Override
    public final long getItemId(int position) {
        int[] place = locate(position);
        return place[1] < 0 ? -1 : getItemId(place[0], place[1]);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int[] place = locate(position);
        if (place[1] < 0) {
            return getSectionHeaderView(place[0], convertView, parent);
        }
        return getItemView(place[0], place[1], convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    /** The section of a flat position and the row in it, -1 for the section's header. */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            // Example: with sections of 2 and 3 rows, position 3 is section 1's header ({1, -1}),
            // and position 4 is its row 0 (4 - 3 - 1).
            if (position < end) {
                return new int[]{section, position - start - 1};
            }
            start = end;
        }
        // A position past the end gives section -1 and row -1, so getItem answers null and
        // getItemId answers -1.
        return new int[]{-1, -1};
    }
}
