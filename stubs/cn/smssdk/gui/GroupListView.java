/*
 * Stand-in for the MobTech SMS SDK's country-list GUI (see cn.smssdk.SMSSDK): a list of groups,
 * each shown as a title row followed by its items.
 */
package cn.smssdk.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GroupListView extends ListView implements AdapterView.OnItemClickListener {

    public interface OnItemClickListener {
        void onItemClick(GroupListView parent, View view, int group, int position);
    }

    /** flat rows: {group, position}, position -1 for a group's title */
    private final List<int[]> rows = new ArrayList<int[]>();
    private final List<String> titles = new ArrayList<String>();
    private final List<List<String>> items = new ArrayList<List<String>>();
    private OnItemClickListener onItemClickListener;

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    protected void setGroups(List<String> groupTitles, List<List<String>> groupItems) {
        titles.clear();
        titles.addAll(groupTitles);
        items.clear();
        items.addAll(groupItems);
        rows.clear();
        for (int g = 0; g < titles.size(); g++) {
            rows.add(new int[] {g, -1});
            for (int p = 0; p < items.get(g).size(); p++) {
                rows.add(new int[] {g, p});
            }
        }
        setAdapter(new GroupAdapter());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] row = rows.get(position);
        if (row[1] >= 0 && onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, row[0], row[1]);
        }
    }

    private class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            int[] row = rows.get(position);
            boolean title = row[1] < 0;
            view.setText(title ? titles.get(row[0]) : items.get(row[0]).get(row[1]));
            view.setPadding(32, title ? 8 : 24, 32, title ? 8 : 24);
            view.setBackgroundColor(title ? 0xFFEEEEEE : 0xFFFFFFFF);
            return view;
        }
    }
}
