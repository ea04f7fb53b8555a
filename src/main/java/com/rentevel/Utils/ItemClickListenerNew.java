package com.rentevel.Utils;

import android.view.View;

/**
 * Receives clicks from rows of a nested list: the clicked view, the row's position and the
 * position of the section that holds the row.
 */
public interface ItemClickListenerNew {
    /**
     * position counts within the section, so both numbers are needed to locate the item.
     */
    void itemClicked(View view, int position, int sectionPosition);
}
