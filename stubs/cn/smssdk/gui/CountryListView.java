/*
 * Stand-in for the MobTech SMS SDK's country-list GUI (see cn.smssdk.SMSSDK): the countries the
 * SDK serves, grouped by their zone's first digit, filtered by the search text.
 */
package cn.smssdk.gui;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import cn.smssdk.SMSSDK;

public class CountryListView extends GroupListView {
    private final List<List<String[]>> shown = new ArrayList<List<String[]>>();

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onSearch("");
    }

    public void onSearch(String text) {
        TreeMap<Character, ArrayList<String[]>> groups = new TreeMap<Character, ArrayList<String[]>>(SMSSDK.getGroupedCountryList());
        shown.clear();
        List<String> titles = new ArrayList<String>();
        List<List<String>> labels = new ArrayList<List<String>>();
        for (Character key : groups.keySet()) {
            List<String[]> group = new ArrayList<String[]>();
            List<String> names = new ArrayList<String>();
            for (String[] c : groups.get(key)) {
                if (SearchEngine.matches(c, text)) {
                    group.add(c);
                    names.add(c[0] + "  +" + c[1]);
                }
            }
            if (!group.isEmpty()) {
                shown.add(group);
                titles.add("+" + key);
                labels.add(names);
            }
        }
        setGroups(titles, labels);
    }

    /** @return {name, zone, id} */
    public String[] getCountry(int group, int position) {
        return shown.get(group).get(position);
    }
}
