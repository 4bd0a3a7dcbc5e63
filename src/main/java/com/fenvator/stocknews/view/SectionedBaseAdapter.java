/*
 * Flattens sections into list positions: each section takes one header position followed by
 * computeChildCount positions. Every position-based adapter call goes through locate to find its
 * section and child. Headers and children are separate view types, so a recycled header view is
 * only handed back to a header.
 */
package com.fenvator.stocknews.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter over sections: each section shows as its header row followed by its child rows.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;

    public abstract int computeSectionCount();

    public abstract int computeChildCount(int section);

    public abstract Object getChild(int section, int position);

    public abstract long getChildItemId(int section, int position);

    public abstract View getChildView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * @return {section, child index}, child index -1 for the section's header row
     */
    private int[] locate(int position) {
        // Walks the sections in a line, so each lookup grows with the section count. With 2 and 3
        // children, position 4 passes header 0 (3 left), skips 2 children (1 left), passes header
        // 1 (0 left) and gives {1, 0}.
        for (int section = 0; section < computeSectionCount(); section++) {
            if (position == 0) {
                return new int[] { section, -1 };
            }
            position--;
            int count = computeChildCount(section);
            if (position < count) {
                return new int[] { section, position };
            }
            position -= count;
        }
        // Positions past the last child throw.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < computeSectionCount(); section++) {
            // Same example: (1 + 2) + (1 + 3) = 7 positions.
            count += 1 + computeChildCount(section);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // Header rows have no item and an id of -1.
        return at[1] < 0 ? null : getChild(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? -1 : getChildItemId(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
                : getChildView(at[0], at[1], convertView, parent);
    }
}
