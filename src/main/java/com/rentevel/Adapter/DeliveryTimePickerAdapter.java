/*
 * Shows AvailableTimeModelClass times as selectable chips in row_delivery_date rows. Each row's
 * text colour and background follow the item's selected flag, and a tap passes the row position to
 * CheckoutActivity.setDelverySelectedTime, which decides the selection. addData replaces the whole
 * list and redraws every row.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.CheckoutActivity;
import com.rentevel.Pojo.AvailableTimeModelClass;
import com.rentevel.R;

import java.util.List;

public class DeliveryTimePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AvailableTimeModelClass> availableDateModelClasses;
    private Context mContext;

    /**
     * mContext must be a CheckoutActivity, because the row click casts it to one; any other
     * context throws ClassCastException on the first tap.
     */
    public DeliveryTimePickerAdapter(List<AvailableTimeModelClass> availableDateModelClasses, Context mContext) {
        this.availableDateModelClasses = availableDateModelClasses;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_date, parent, false);
        ViewHolderData viewHolder = new ViewHolderData(view); // pass the view to View Holder
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the same layout and holder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderData) holder).bindData(availableDateModelClasses.get(position), position);
    }

    @Override
    public int getItemCount() {
        return availableDateModelClasses.size();
    }

    public void addData(List<AvailableTimeModelClass> availableDateModelClasses) {
        // Swaps in the new list reference and redraws every row, since nothing tracks which items
        // changed.
        this.availableDateModelClasses = availableDateModelClasses;
        notifyDataSetChanged();
    }


    protected class ViewHolderData extends RecyclerView.ViewHolder {

        private TextView txtRowItemDate;

        private LinearLayout rowItemDate;

        public ViewHolderData(View itemView) {
            super(itemView);

            rowItemDate = itemView.findViewById(R.id.row_item_date);
            txtRowItemDate = itemView.findViewById(R.id.txt_row_item_date);

        }

        public void bindData(AvailableTimeModelClass atmc, int pos) {
            // Concatenating with "" turns the time into a string, so a null time shows as "null".
            txtRowItemDate.setText("" + atmc.getTime());
            // A selected item gets white text on the selected drawable, and any other item gets
            // black text on the unselected drawable.
            txtRowItemDate.setTextColor(atmc.isSelected() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.black));
            rowItemDate.setBackgroundResource(atmc.isSelected() ? R.drawable.drawable_date_selected : R.drawable.drawable_date_un_selected);


            // A new listener is set on each bind and captures the position from that bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CheckoutActivity) mContext).setDelverySelectedTime(pos);
                }
            });
        }
    }
}
