/*
 * An expandable list whose measurement ignores the parent's specs and lets the list be at most 960
 * px wide and 600 px tall.
 */
package com.rentevel.Utils;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

public class CustomExpListView extends ExpandableListView {
    public CustomExpListView(Context context) {
        super(context);
    }

    /**
     * AT_MOST lets the list shrink below the caps to fit its rows, but an exact size from the
     * parent is not honoured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps the list at 960 x 600 px regardless of the incoming specs.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
    }
}
