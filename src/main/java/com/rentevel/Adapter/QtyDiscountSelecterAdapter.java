/*
 * Lists quantity-discount tiers, one row per QtyDiscountClass, each with a checked or unchecked
 * icon taken from the item's selected flag. A tap on a row hands its position to
 * ProductDetailActivity.setQtySelecter, so the selection changes in the activity, not here.
 * addData swaps in a new list and redraws every row.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Pojo.QtyDiscountClass;
import com.rentevel.R;

import java.math.BigDecimal;
import java.util.List;

public class QtyDiscountSelecterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<QtyDiscountClass> qtyDiscountClasses;
    private Context mContext;


    /**
     * The list is kept by reference, and mContext must be a ProductDetailActivity for row taps to
     * work.
     */
    public QtyDiscountSelecterAdapter(List<QtyDiscountClass> qtyDiscountClasses, Context mContext) {
        this.qtyDiscountClasses = qtyDiscountClasses;
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_qty_selecter, viewGroup, false);
        return new ViewHolderData(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type, so a single layout serves all tiers.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewHolderData) viewHolder).bindData(qtyDiscountClasses.get(position), position);
    }

    @Override
    public int getItemCount() {
        return qtyDiscountClasses.size();
    }

    public void addData(List<QtyDiscountClass> qtyDiscountClasses) {


        // Replaces the list rather than appending to it, then redraws all rows.
        this.qtyDiscountClasses = qtyDiscountClasses;
        notifyDataSetChanged();

    }

    protected class ViewHolderData extends RecyclerView.ViewHolder {
        private TextView txt_row_item_date;
        private LinearLayout row_item_date;
        private ImageView fragment_check_box;

        public ViewHolderData(View itemView) {
            super(itemView);

            txt_row_item_date = itemView.findViewById(R.id.txt_row_item_date);
            row_item_date = itemView.findViewById(R.id.row_item_date);
            fragment_check_box = itemView.findViewById(R.id.fragment_check_box);
        }

        public void bindData(QtyDiscountClass qdc, int position) {
            // Type "2" tiers show their range and prices; other types show their range alone.
            if(qdc.getTypes().equalsIgnoreCase("2")) {

                // Type "2" rows show the range, the tier amount and the static base price minus
                // that amount at two places. For example, a base of 500 and an amount of 50 give
                // "1 - 5 ₹50 ₹450.00".
                txt_row_item_date.setText(qdc.getMinQty()+" - "+qdc.getMaxQty()+" ₹"+qdc.getAmts()+" ₹"+new BigDecimal(ProductDetailActivity.qtyBaseDiscountPrice).subtract(new BigDecimal(qdc.getAmts())).setScale(2, BigDecimal.ROUND_HALF_UP));
            } else {
                txt_row_item_date.setText(qdc.getMinQty()+" - "+qdc.getMaxQty());
            }
            // The icon is set on every bind, so recycled rows always show their own item's state.
            fragment_check_box.setImageResource(qdc.isSelected() ? R.drawable.ic_check :R.drawable.ic_unchecker);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ProductDetailActivity) mContext).setQtySelecter(position);
                }

            });
        }
    }

}
