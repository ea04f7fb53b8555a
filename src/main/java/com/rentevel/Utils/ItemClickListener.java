package com.rentevel.Utils;

import android.view.View;

/**
 * Receives clicks from list rows: the clicked view and the row's adapter position.
 */
public interface ItemClickListener {
    /**
     * The view lets one listener tell apart several clickable views in the same row.
     */
    void itemClicked(View view, int position);
}
