/*
 * Builds a three-level expandable list from a list of header titles. The constructor fills two
 * maps from string-array resources: one maps each header to its second-level items, chosen by
 * title, and the other maps each second-level item to the same third-level array. Every header has
 * exactly one child view, a nested CustomExpListView driven by SecondLevelAdapter with that
 * header's items and the shared third-level map. Headers are drawn as bold cyan text, and their
 * views are reused.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rentevel.R;
import com.rentevel.Utils.CustomExpListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentLevelAdapter extends BaseExpandableListAdapter {
    private final List<String> mListDataHeader;
    private final Map<String, List<String>> mListData_SecondLevel_Map;

    private final Map<String, List<String>> mListData_ThirdLevel_Map;
    private final Context mContext;

    @SuppressWarnings("unchecked") public ParentLevelAdapter(final Context context, final List<String> listDataHeader) {
        mContext = context;
        // Headers are copied, so later changes to the caller's list do not change the groups.
        mListDataHeader = new ArrayList<>();

        mListDataHeader.addAll(listDataHeader);

        // Set up the second level mapping of data
        String[] temp;
        mListData_SecondLevel_Map = new HashMap<>();
        final int groupCount = listDataHeader.size();
        for (int i = 0; i < groupCount; i++) {
            // "Level 1.1" and "Level 1.2" get their own child arrays, and every other title gets
            // the shared fallback array. A repeated title maps to a single key.
            switch (listDataHeader.get(i)) {
                case "Level 1.1":
                    temp = mContext.getResources().getStringArray(com.rentevel.R.array.items_array_expandable_level_one_one_child);
                    break;
                case "Level 1.2":
                    temp = mContext.getResources().getStringArray(com.rentevel.R.array.items_array_expandable_level_one_two_child);
                    break;
                default:
                    temp = mContext.getResources().getStringArray(com.rentevel.R.array.items_array_expandable_other_child);
                    break;
            }
            mListData_SecondLevel_Map.put(listDataHeader.get(i), Arrays.asList(temp));
        }

        // Set up the third level mapping of data
        mListData_ThirdLevel_Map = new HashMap<>();
        Object nextVal;
        for (final Map.Entry<String, List<String>> entry : mListData_SecondLevel_Map.entrySet()) {
            nextVal = entry.getValue();
            if (nextVal instanceof List) {
                final List<String> thirdLevelList = new ArrayList<>();
                // Copied as a list: since Java 9 (and newer Android libcore) Arrays.asList(..).toArray()
                // is an Object[], so a String[] cast of it throws ClassCastException.
                thirdLevelList.addAll((List<String>) nextVal);
                for (int i = 0; i < thirdLevelList.size(); i++) {
                    // Every second-level item maps to the same level-three array, so items with
                    // equal text under different headers share one map entry.
                    mListData_ThirdLevel_Map.put(thirdLevelList.get(i),
                            Arrays.asList(context.getResources().getStringArray(
                                    com.rentevel.R.array.items_array_expandable_level_three)));
                }
            }
        }
    }

    @Override public Object getChild(final int groupPosition, final int childPosititon) {
        // Returns the boxed child index, not a data item.
        return childPosititon;
    }

    @Override public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @SuppressWarnings("unchecked") @Override public View getChildView(final int groupPosititon, final int childPosititon, final boolean isLastChild, View convertView,
                                                                      final ViewGroup parent) {
        // convertView is not reused; each call builds a fresh nested list with its own
        // SecondLevelAdapter for this header.
        final String headerTitle = (String) getGroup(groupPosititon);
        final CustomExpListView customExpListView = new CustomExpListView(mContext);
        customExpListView.setAdapter(new SecondLevelAdapter(this.mContext, mListData_SecondLevel_Map.get(headerTitle), mListData_ThirdLevel_Map));
        // Null removes the nested list's default expand indicator.
        customExpListView.setGroupIndicator(null);
        return customExpListView;
    }

    @Override public int getChildrenCount(final int groupPosition) {
        // One child per group, because the group's whole second level is drawn as a single nested
        // list view.
        return 1;
    }

    @Override public Object getGroup(final int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override public int getGroupCount() {
        return this.mListDataHeader.size();
    }

    @Override public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);
        // The header row is inflated only when there is no view to reuse; the label is restyled on
        // every call.
        if (convertView == null) {
            final LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.drawer_list_group, parent, false);
        }

        final TextView mLblListHeader = convertView.findViewById(R.id.lblListHeader);
        mLblListHeader.setTypeface(null, Typeface.BOLD);
        mLblListHeader.setTextColor(Color.CYAN);
        mLblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override public boolean hasStableIds() {
        // Ids are positions, and they stay stable because the private final header copy is changed
        // only in the constructor.
        return true;
    }

    @Override public boolean isChildSelectable(final int arg0, final int arg1) {
        return true;
    }
}
