/*
 * Drives the list of main filter categories in FilterActivity. Exactly one row is drawn as
 * selected, with a white background and primary-coloured text; the rest use a primary background
 * and white text. When a row becomes selected, the activity is told to load that filter's
 * sub-options through SubFilterProduct. Which row is highlighted depends on two fields: cnt, which
 * governs row 0 on its first bind, and row_index, which holds the row the user tapped. Checkbox
 * clicks update these fields and then rebind everything through notifyDataSetChanged.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.FilterActivity;
import com.rentevel.Pojo.MainFilterModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class MainFilterAdapter extends RecyclerView.Adapter<MainFilterAdapter.ViewHolderCategoryWiseData> {

    private Context context;
    private FilterActivity activityFilter;
    private ItemClickListener clickListener;
    private ArrayList<MainFilterModelClass> data;
    private Shared shared;
    private SectionListProductAdapter adapter;
    /**
     * The position the user last selected; -1 means none. Row 0 never reads this value, because
     * bind checks position 0 first.
     */
    private int row_index = -1;
    /**
     * Counts binds of position 0 since the last reset. Only when it equals 1 is row 0 drawn
     * selected and its sub-filters requested. For example, the first bind gives cnt 1, so row 0 is
     * selected; scrolling row 0 off and back rebinds it with cnt 2, so it is drawn unselected.
     */
    private int cnt = 0;

    public MainFilterAdapter(Context context, ArrayList<MainFilterModelClass> filterMenu, FilterActivity filterActivity) {

        this.context = context;
        activityFilter = filterActivity;
        data = filterMenu;

        shared = new Shared(this.context);
    }

    @NonNull
    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_main_list_item, viewGroup, false);

        return new ViewHolderCategoryWiseData(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData viewHolder, int position) {

        final MainFilterModelClass mainFilter = data.get(position);
        viewHolder.lblFtitle.setText(mainFilter.getMainFilterName());


        // Position 0 is tested before row_index, so whether row 0 is highlighted depends only on
        // cnt.
        if (position == 0) {
            cnt++;
            if (cnt == 1) {
                activityFilter.SubFilterProduct(data.get(position).getMainFilterID(), data.get(position).isSelected());
                viewHolder.single_list_item_check_button.setChecked(true);
                viewHolder.rlFilterLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.lblFtitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolder.single_list_item_check_button.setChecked(false);
                viewHolder.rlFilterLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.lblFtitle.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else if (position == row_index) {
            viewHolder.single_list_item_check_button.setChecked(true);
            viewHolder.rlFilterLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.lblFtitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.single_list_item_check_button.setChecked(false);
            viewHolder.rlFilterLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.lblFtitle.setTextColor(context.getResources().getColor(R.color.white));
        }
        // A new listener is created on each bind. It captures this bind's position and holder
        // rather than reading getAdapterPosition at click time.
        viewHolder.single_list_item_check_button.setOnClickListener(onStateChangedListener(viewHolder.single_list_item_check_button, position, viewHolder));
    }

    /**
     * CompoundButton toggles its checked state before calling the click listener, so isChecked
     * here already reflects the new state. Tapping an unchecked row takes the first branch: it
     * records row_index, unchecks the box again and asks the activity for that filter's
     * sub-options. Tapping a checked row takes the second branch, which clears row_index and
     * re-checks the box. In both branches the colours set here are overwritten once
     * notifyDataSetChanged rebinds the visible rows.
     */
    private View.OnClickListener onStateChangedListener(final CheckBox checkBox, final int position, final ViewHolderCategoryWiseData holder) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainFilterModelClass amc = data.get(position);
                String mainFilterId = amc.getMainFilterID();


                if (checkBox.isChecked()) {
                    if (position == 0)
                        cnt = 0;
                    checkBox.setChecked(false);
                    row_index = position;
                    activityFilter.SubFilterProduct(mainFilterId, amc.isSelected());
                    holder.rlFilterLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.lblFtitle.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    amc.setSelected(false);
                    checkBox.setChecked(true);
                    holder.rlFilterLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.lblFtitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    row_index = -1;
                }
                notifyDataSetChanged();
            }
        };
    }


    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return (null != data ? data.size() : 0);
    }


    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView lblFtitle;
        private ImageView imgTicked;
        private LinearLayout rlFilterLayout;
        private CheckBox single_list_item_check_button;

        public ViewHolderCategoryWiseData(View view) {
            super(view);
            lblFtitle = view.findViewById(R.id.lblFtitle);
            imgTicked = view.findViewById(R.id.imgTicked);
            rlFilterLayout = view.findViewById(R.id.rlFilterLayout);
            single_list_item_check_button = view.findViewById(R.id.single_list_item_check_button);

            // The checkbox has its own click listener, so taps on it go to onStateChangedListener.
            // Taps elsewhere on the row reach this holder's onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }
}
