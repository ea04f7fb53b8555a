/*
 * Adapts a list of header labels and a map of child lists keyed by label to an expandable list. A
 * group position indexes the header list, and the label found there is the key for that group's
 * children, so every child-side method makes the same two-step lookup. Each header label needs an
 * entry in the map, because getChildrenCount and getChild call methods on whatever the map returns
 * for it.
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

import java.util.List;
import java.util.Map;

/**
 * Second level of the drawer's three-level list. ParentLevelAdapter builds one of these per
 * top-level group: the groups are that group's second-level labels, and each label's children are
 * looked up by label in the shared third-level map.
 */
public class SecondLevelAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    /**
     * Group labels in display order: index i is group i, and the same string is the key into
     * mListDataChild.
     */
    private final List<String> mListDataHeader;
    /**
     * Children per group label; keys must match the header strings exactly.
     */
    private final Map<String, List<String>> mListDataChild;

    public SecondLevelAdapter(final Context context, final List<String> listDataHeader, final Map<String, List<String>> listDataChild) {
        mContext = context;
        mListDataHeader = listDataHeader;
        mListDataChild = listDataChild;
    }

    @Override public Object getChild(final int groupPosition, final int childPosition) {
        // With headers ["A", "B"], groupPosition 1 and childPosition 0 read
        // mListDataChild.get("B").get(0).
        return mListDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override public long getChildId(final int groupPosition, final int childPosition) {
        // The id is the child's position within its group, so children of different groups share
        // ids.
        return childPosition;
    }

    @Override public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
                                       final ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);
        // Inflates only when the list has no recycled row to hand back; the parent supplies layout
        // params, and false leaves attaching to the list.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
        }
        final TextView txtListChild = convertView.findViewById(R.id.lblListItem);
        txtListChild.setText(childText);
        return convertView;
    }

    @Override public int getChildrenCount(final int groupPosition) {
        return mListDataChild.get(mListDataHeader.get(groupPosition)).size();
    }

    @Override public Object getGroup(final int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_group, parent, false);
        }
        final TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        // Rows are recycled, so the style is set again on every bind rather than only at
        // inflation.
        lblListHeader.setTypeface(null, Typeface.NORMAL);
        lblListHeader.setTextColor(Color.WHITE);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override public boolean hasStableIds() {
        // Ids are positions, which only stay tied to the same item while the lists keep their
        // order.
        return true;
    }

    @Override public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }
}
