/*
 * A bottom-sheet dialog whose content is only the inflated change_status_menu layout. It adds no
 * behaviour of its own beyond what BottomSheetDialogFragment provides.
 */
package com.rentevel.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentevel.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class StatusChangeFragment extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_status_menu, container, false);
    }
}
