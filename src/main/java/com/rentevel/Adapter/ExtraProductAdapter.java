/*
 * Lists ProductExtraModelClass extras as checkboxes in list_item_extra_product rows, each labelled
 * with the extra's name. Tapping a box updates the static list
 * ProductDetailActivity.extra_product_list by the extra's id, according to the box's new checked
 * state; that list is the state shared with the product screen. Clicks on the row itself go to an
 * optional ItemClickListener.
 */
package com.rentevel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Pojo.ProductExtraModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;

import java.util.ArrayList;

public class ExtraProductAdapter extends RecyclerView.Adapter<ExtraProductAdapter.ViewHolderCategoryWiseData> {
    private ArrayList<ProductExtraModelClass> data;
    private Context context;
    private Activity act;

    private ItemClickListener clickListener;
    private LayoutInflater inflater = null;

    public ExtraProductAdapter(Context context, ArrayList<ProductExtraModelClass> data, Activity act) {
        this.context = context;
        this.data = data;
        this.act = act;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_extra_product, parent, false);
        ViewHolderCategoryWiseData viewHolder = new ViewHolderCategoryWiseData(view); // pass the view to View Holder
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, int position) {
        ProductExtraModelClass model = data.get(position);
        holder.chk_extra_item.setText(model.getName());

        // A new handler is set on every bind. It reads isChecked after the tap has already toggled
        // the box, so checked here means the box was just ticked.
        holder.chk_extra_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.chk_extra_item.isChecked()) {
                    // The contains check keeps the same id from being added twice when a box is
                    // ticked, unticked and ticked again.
                    if (!ProductDetailActivity.extra_product_list.contains(model.getId())) {
                        ProductDetailActivity.extra_product_list.add(model.getId().toString());
                    }
                } else {
                    if (ProductDetailActivity.extra_product_list.contains(model.getId())) {
                        // Removes by the index found with indexOf, so only the first matching
                        // entry is taken out.
                        ProductDetailActivity.extra_product_list.remove(ProductDetailActivity.extra_product_list.indexOf(model.getId()));
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //*********************  SETTER ***********************//

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //*********************   VIEW_HOLDER_CLASS ***********************//
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatCheckBox chk_extra_item;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            chk_extra_item = itemView.findViewById(R.id.chk_extra_item);
            // Only the row view gets this listener. The checkbox has its own click handler, so
            // taps on the box reach that handler and not the ItemClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.itemClicked(v, getAdapterPosition());
        }
    }

    /**
     * The position must lie within the list. The item is removed from the caller's list, and the
     * rows from that position onward are asked to rebind.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }
}
