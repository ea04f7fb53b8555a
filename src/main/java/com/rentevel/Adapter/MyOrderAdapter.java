/*
 * Shows a list of orders in a RecyclerView and reports taps on a row, its detail label or its
 * cancel label to one ItemClickListener, along with the row position. Each bind fills in the order
 * id, price, date, name, payment method and address. It also colours the status label by status id
 * and shows or hides the cancel label, pickup address and delivery info for that order. The cancel
 * flag and a fallback pickup address are read from Shared on every bind. removeAt deletes an order
 * from the backing list and tells the RecyclerView which rows shifted.
 */
package com.rentevel.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Pojo.MyOrderModelClass;
import com.rentevel.R;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolderCategoryWiseData> {
    /**
     * Kept by reference, not copied, so removeAt also shrinks the caller's list.
     */
    private ArrayList<MyOrderModelClass> data;
    private Shared shared;
    /**
     * May be null; taps are dropped until setClickListener is called.
     */
    private ItemClickListener clickListener;
    private Context context;

    public MyOrderAdapter(Context context, ArrayList<MyOrderModelClass> data) {
        this.context = context;
        this.data = data;
        shared = new Shared(this.context);
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView OrderID, lblOrderDate, OrderItemName, OrderAddress, Orderpincode, lblOrderStatus, lblViewOrderMethod, lblViewOrderDetail, lblCancledOrderShowCanceled;
        private TextView txt_pickup_address, txt_delivery_info;
        private TextView txtTotalPrice;
        private ImageView imgOrderProductItem;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            lblCancledOrderShowCanceled = itemView.findViewById(R.id.lblCancledOrderShowCanceled);
            txtTotalPrice = itemView.findViewById(R.id.txtTotalPrice);
            OrderID = itemView.findViewById(R.id.OrderID);
            imgOrderProductItem = itemView.findViewById(R.id.imgOrderProductItem);
            lblOrderDate = itemView.findViewById(R.id.lblOrderDate);
            OrderItemName = itemView.findViewById(R.id.OrderItemName);
            lblOrderStatus = itemView.findViewById(R.id.lblOrderStatus);
            lblViewOrderMethod = itemView.findViewById(R.id.lblViewOrderMethod);
            OrderAddress = itemView.findViewById(R.id.OrderAddress);
            Orderpincode = itemView.findViewById(R.id.Orderpincode);
            lblViewOrderDetail = itemView.findViewById(R.id.lblViewOrderDetail);
            txt_pickup_address = itemView.findViewById(R.id.txt_pickup_address);
            txt_delivery_info = itemView.findViewById(R.id.txt_delivery_info);
            // The detail label, the cancel label and the whole row share one handler; the listener
            // gets the tapped View, so it can tell a cancel tap from a row tap by the view's id.
            lblViewOrderDetail.setOnClickListener(this);
            itemView.setOnClickListener(this);
            lblCancledOrderShowCanceled.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition accounts for pending removals, so after removeAt the index
                // matches the current list; while a row is being removed it can be
                // RecyclerView.NO_POSITION (-1), which is passed on unchanged.
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_order, parent, false);
        return new MyOrderAdapter.ViewHolderCategoryWiseData(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData holder, @SuppressLint("RecyclerView") int position) {
        final MyOrderModelClass momc = data.get(position);

        holder.OrderID.setText("#" + momc.getId());
        holder.txtTotalPrice.setText("₹ " + momc.getTotal_price());
        holder.lblOrderDate.setText("Date:- " + Constant.getdd_MM_yyyy(momc.getDate()));
        holder.OrderItemName.setText(momc.getName() + " " + momc.getLname());

        // The cancel label shows only when the shared cancel flag is "1" and the status id is "0"
        // or "1"; for example, flag "1" with status "2" hides it. Every branch sets visibility
        // explicitly because a recycled row keeps whatever the previous order left.
        if (shared.getCancelOrder().equalsIgnoreCase("1")) {
            if (momc.getStatus_id().equalsIgnoreCase("0") || momc.getStatus_id().equalsIgnoreCase("1")) {
                holder.lblCancledOrderShowCanceled.setVisibility(View.VISIBLE);
            } else {
                holder.lblCancledOrderShowCanceled.setVisibility(View.GONE);
            }
        } else {
            holder.lblCancledOrderShowCanceled.setVisibility(View.GONE);
        }

        // Status id picks the label background: "0" orange, "1" blue, "2" yellow, "3" red, "5"
        // green, and anything else (such as "4") orange again. Only yellow uses black text and
        // black icon tint. Each branch sets background, text colour and icon tint together, so a
        // recycled row never keeps a mismatched colour.
        if (momc.getStatus_id().equalsIgnoreCase("0")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_orange));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else if (momc.getStatus_id().equalsIgnoreCase("1")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else if (momc.getStatus_id().equalsIgnoreCase("2")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.black));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.black);
        } else if (momc.getStatus_id().equalsIgnoreCase("3")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_red));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else if (momc.getStatus_id().equalsIgnoreCase("5")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_green));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_orange));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        }
        holder.lblOrderStatus.setText(momc.getStatus_name());
        holder.lblViewOrderMethod.setText(momc.getPay_method());
        // Parts are joined with bare commas; for example, add "12 Main St", city "Pune" and
        // pincode "411001" give "12 Main St,Pune,411001".
        holder.OrderAddress.setText(momc.getAdd() + "," + momc.getCity() + "," + momc.getPincode());
        holder.Orderpincode.setText(momc.getPincode());
        // A pickup order is detected from the payment text: either exactly "Pay On Pickup" in any
        // case, or any text containing "Store Pickup" in exactly that case.
        if (momc.getPay_method().equalsIgnoreCase("Pay On Pickup") || momc.getPay_method().contains("Store Pickup")) {
            // A store location on the order wins; without one, the pickup address saved in Shared
            // is shown.
            if (momc.getStoreLocation() != null) {
                holder.txt_pickup_address.setText("Pickup Address : " + momc.getStoreLocation().getAddress() + ", "
                        + momc.getStoreLocation().getArea() + ", " + momc.getStoreLocation().getPincode() + ", "
                        + momc.getStoreLocation().getCity() + ", " + momc.getStoreLocation().getState());
            } else {
                holder.txt_pickup_address.setText("Pickup Address : " + shared.getPickupAddress());
            }

            holder.txt_pickup_address.setVisibility(View.VISIBLE);
        } else {
            holder.txt_pickup_address.setVisibility(View.GONE);
        }
        // A non-empty delivery date turns the line on; date D and time T give "Delivery Info : D
        // AT T".
        if (!momc.getDelivery_date().equalsIgnoreCase("")) {
            holder.txt_delivery_info.setText("Delivery Info : " + momc.getDelivery_date() + " AT " + momc.getDelivery_time());
            holder.txt_delivery_info.setVisibility(View.VISIBLE);
        } else {
            holder.txt_delivery_info.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Removes the order from the backing list, animates the removal, then rebinds rows from
     * position onward so their content and positions follow the shift.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    /**
     * Tints every non-null compound drawable (left, top, right, bottom) with SRC_IN, which keeps
     * each icon's shape but replaces its colour, so the icons match the text colour chosen in
     * onBindViewHolder. color is a colour resource id, resolved here, not a colour value.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
