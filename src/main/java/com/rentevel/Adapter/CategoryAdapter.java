/*
 * Lists top-level categories as rows with a check box each, and drives the product filter in
 * CategoryFragment. Selecting a row calls the fragment's ApiFilterCategory with its category id
 * and saves the id through Shared as the main category filter. It also stores the id as the tag of
 * the fragment's static lnrSeeAll view. Which row looks selected is held in two fields, row_index
 * and cnt, which every bind reads. For that reason every click ends with notifyDataSetChanged to
 * redraw all rows. The first row is selected automatically on its first bind.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Fragment.CategoryFragment;
import com.rentevel.Pojo.AppCategoryModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolderCategoryWiseData> {
    private ItemClickListener clickListener;
    private Context context;
    private Shared shared;
    private ArrayList<AppCategoryModelClass> data;
    private SectionListProductAdapter adapter;
    /**
     * Index of the row chosen by the last click that checked a box, or -1 when there is none.
     * Binding highlights the row at this index, except position 0, which ignores it.
     */
    private int row_index = -1;
    /**
     * Counts binds of position 0 since the last reset. Only the bind that raises it to 1 selects
     * the first row and fires the filter. Later rebinds of that row, such as after scrolling back
     * to it, draw it unselected.
     */
    private int cnt = 0;
    private CategoryFragment category;

    public CategoryAdapter(Context context, ArrayList<AppCategoryModelClass> data, CategoryFragment category) {
        this.category = category;
        this.context = context;
        this.data = data;
        this.shared = new Shared(this.context);
    }

    @NonNull
    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_home_product, viewGroup, false);
        ViewHolderCategoryWiseData holder = new ViewHolderCategoryWiseData(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData holder, final int position) {
        final AppCategoryModelClass acmc = data.get(position);
        holder.txtproductname_for_grid.setText(acmc.getName());


        // Position 0 takes this branch even when row_index is 0, so its look depends only on cnt.
        // For example, the first bind makes cnt 1 and the row is checked and filtered; the next
        // bind makes cnt 2 and the row is cleared.
        if (position == 0) {
            cnt = cnt + 1;
            if (cnt == 1) {

                holder.single_list_item_check_button.setChecked(true);
                category.ApiFilterCategory(acmc.getCat_id());
                shared.setMainCategoryFilterId(acmc.getCat_id());
                // A grey background with primary-colored text marks the selected row. A white
                // background with light black text marks every other row.
                holder.Linearlayoutsetdetail_for_grid.setBackgroundColor(context.getResources().getColor(R.color.catgray));
                holder.txtproductname_for_grid.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                CategoryFragment.lnrSeeAll.setTag(acmc.getCat_id());
            } else {
                holder.single_list_item_check_button.setChecked(false);
                holder.Linearlayoutsetdetail_for_grid.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.txtproductname_for_grid.setTextColor(context.getResources().getColor(R.color.light_black));
            }
        } else if (position == row_index) {
            holder.single_list_item_check_button.setChecked(true);
            holder.Linearlayoutsetdetail_for_grid.setBackgroundColor(context.getResources().getColor(R.color.catgray));
            holder.txtproductname_for_grid.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            CategoryFragment.lnrSeeAll.setTag(acmc.getCat_id());

        } else {
            holder.single_list_item_check_button.setChecked(false);
            holder.Linearlayoutsetdetail_for_grid.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.txtproductname_for_grid.setTextColor(context.getResources().getColor(R.color.light_black));

        }


        // The listener captures this bind's position and holder, so each bind replaces it with a
        // new one.
        holder.single_list_item_check_button.setOnClickListener(onStateChangedListener(holder.single_list_item_check_button, position, holder));

    }

    /**
     * By the time onClick runs, the check box has already toggled itself, so isChecked() reports
     * the new state.
     */
    private View.OnClickListener onStateChangedListener(final CheckBox checkBox, final int position, final ViewHolderCategoryWiseData holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String masterCatid = data.get(position).getCat_id();
                // The box was just checked. It is unchecked again here and row_index is set, then
                // the rebind from notifyDataSetChanged draws it checked through the row_index
                // branch. For position 0, cnt goes back to 0. The rebind then takes the first-bind
                // path, which checks the row and calls ApiFilterCategory and
                // setMainCategoryFilterId a second time.
                if (checkBox.isChecked()) {
                    if (position == 0) {
                        cnt = 0;
                    }
                    checkBox.setChecked(false);
                    row_index = position;
                    category.ApiFilterCategory(masterCatid);
                    shared.setMainCategoryFilterId(masterCatid);
                    holder.Linearlayoutsetdetail_for_grid.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.txtproductname_for_grid.setTextColor(context.getResources().getColor(R.color.light_black));


                } else {

                    // The box was just unchecked. It is re-checked and highlighted, row_index is
                    // cleared, and the tag is set without calling the filter. For rows other than
                    // the first, the rebind that follows finds no matching row_index and draws
                    // this row unselected.
                    checkBox.setChecked(true);
                    holder.Linearlayoutsetdetail_for_grid.setBackgroundColor(context.getResources().getColor(R.color.catgray));
                    holder.txtproductname_for_grid.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    row_index = -1;
                    CategoryFragment.lnrSeeAll.setTag(masterCatid);
                }
                // Redraws every row so that only the row matching the new state keeps the
                // highlight.
                notifyDataSetChanged();
            }
        };
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return data != null ? data.size() : 0;
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtproductname_for_grid;
        private LinearLayout Linearlayoutsetdetail_for_grid;
        private CheckBox single_list_item_check_button;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            txtproductname_for_grid = (TextView) itemView.findViewById(R.id.txtproductname_for_grid);
            Linearlayoutsetdetail_for_grid = (LinearLayout) itemView.findViewById(R.id.Linearlayoutsetdetail_for_grid);
            single_list_item_check_button = (CheckBox) itemView.findViewById(R.id.single_list_item_check_button);
            // A tap on the whole row goes to the external ItemClickListener with the adapter
            // position. This is separate from the check box listener set at bind time.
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
