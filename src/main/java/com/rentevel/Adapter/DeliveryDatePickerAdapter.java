/*
 * Shows available delivery dates as a list of date chips on the checkout screen. Each chip's look
 * follows its model's selected flag. A tap does not change that flag here; it reports the tapped
 * position to CheckoutActivity's setDelverySelectedDate. addData swaps in a new list and redraws
 * every chip.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.CheckoutActivity;
import com.rentevel.Pojo.AvailableDateModelClass;
import com.rentevel.R;

import java.util.List;

public class DeliveryDatePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AvailableDateModelClass> availableDateModelClasses;
    /**
     * Must be a CheckoutActivity, because a tap casts it to that class. Any other context throws
     * ClassCastException on the first tap.
     */
    private Context mContext;

    public DeliveryDatePickerAdapter(List<AvailableDateModelClass> availableDateModelClasses, Context mContext) {
        this.availableDateModelClasses = availableDateModelClasses;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_delivery_date, viewGroup, false);
        ViewHolderData holder = new ViewHolderData(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, which returns 0 for every position, so all rows share the
        // one layout inflated in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolderData viewHolderData = (ViewHolderData) viewHolder;
        viewHolderData.bindData(availableDateModelClasses.get(i), i);
    }

    @Override
    public int getItemCount() {
        return availableDateModelClasses.size();
    }

    /**
     * Replaces the list reference instead of appending to it, then refreshes every row.
     */
    public void addData(List<AvailableDateModelClass> availableDateModelClasses) {
        this.availableDateModelClasses = availableDateModelClasses;
        this.notifyDataSetChanged();
    }

    protected class ViewHolderData extends RecyclerView.ViewHolder {
        private TextView txtRowItemDate;
        private LinearLayout rowItemDate;

        public ViewHolderData(@NonNull View itemView) {
            super(itemView);
            rowItemDate = itemView.findViewById(R.id.row_item_date);
            txtRowItemDate = itemView.findViewById(R.id.txt_row_item_date);
        }

        public void bindData(final AvailableDateModelClass admc, final int position) {
            // Concatenating with "" turns whatever getDate returns into text. Selected chips get
            // white text on the selected drawable, and others get black text on the unselected
            // one. Both colors and backgrounds are set on every bind, so a recycled row never
            // keeps its old look.
            txtRowItemDate.setText("" + admc.getDate());
            txtRowItemDate.setTextColor(admc.isSelected() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.black));
            rowItemDate.setBackgroundResource(admc.isSelected() ? R.drawable.drawable_date_selected : R.drawable.drawable_date_un_selected);

            // The listener captures this bind's position, so a new one replaces it each time the
            // row is bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CheckoutActivity) mContext).setDelverySelectedDate(position);
                }
            });

        }


    }
}
