/*
 * Shows a list of MyOrderModelClass orders as delivery order rows, with order id, price, date,
 * customer name, payment method, address, delivery person and status colours. onCreateViewHolder
 * inflates a row and looks up its views once, and onBindViewHolder fills them from
 * data.get(position) on every bind. Every view that the code shows, hides or recolours is set on
 * each bind, so a recycled row never keeps the last order's state. Clicks on the row, the detail
 * label and the cancel label all go to the one ItemClickListener given through setClickListener. A
 * Shared object built from the context supplies the cancel setting and a fallback pickup address.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Pojo.MyOrderModelClass;
import com.rentevel.R;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class DeliveryMyOrderAdapter extends RecyclerView.Adapter<DeliveryMyOrderAdapter.ViewHolderCategoryWiseData> {
    /**
     * Same list reference the caller passed in, so removeAt also shrinks the caller's list.
     */
    private ArrayList<MyOrderModelClass> data;
    private Context context;
    private ItemClickListener clickListener;

    /**
     * Built once per adapter and read on every bind for the cancel setting and the fallback pickup
     * address.
     */
    private Shared shared;

    public DeliveryMyOrderAdapter(Context context, ArrayList<MyOrderModelClass> data) {
        this.context = context;
        this.data = data;
        shared = new Shared(context);
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_delivery_my_order, parent, false);
        ViewHolderCategoryWiseData viewHolder = new ViewHolderCategoryWiseData(view); // pass the view to View Holder
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, int position) {
        // Positions run from 0 to data.size() - 1, because getItemCount returns the list size.
        MyOrderModelClass momc = data.get(position);
        holder.OrderID.setText("Order ID : #" + momc.getId());
        holder.txtTotalPrice.setText("₹ " + momc.getTotal_price());

        //Method : Order Date Convert:
        holder.lblOrderDate.setText("Date:- " + Constant.getdd_MM_yyyy(momc.getDate()));
        holder.OrderItemName.setText(momc.getName() + " " + momc.getLname());
        // The cancel label appears only when the shared cancel setting is "1" and the status id is
        // "0" or "1". For example, status "2" hides it even when cancelling is on. The status id
        // must not be null, because it is the receiver of equalsIgnoreCase.
        if (shared.getCancelOrder().equalsIgnoreCase("1") && (momc.getStatus_id().equalsIgnoreCase("0") || momc.getStatus_id().equalsIgnoreCase("1"))){
            holder.lblCancledOrderShowCanceled.setVisibility(View.VISIBLE);
        }else {
            holder.lblCancledOrderShowCanceled.setVisibility(View.GONE);
        }

        //Method : Order Status:-
        if (momc.getStatus_id().equalsIgnoreCase("0")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_orange));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            // Tints the label's icons to the same colour as its text, so they stay readable on
            // each background.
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
        // The label's text comes from the status name, whatever id picked the colours.
        holder.lblOrderStatus.setText(momc.getStatus_name());

        // An empty delivery name or mobile number shows "-" in place of the value.
        if (!momc.getDel_name().equalsIgnoreCase("")) {
            holder.DeliveryBoyName.setText("Name : " + momc.getDel_name());
        } else {
            holder.DeliveryBoyName.setText("Name : -");
        }
        if (!momc.getDel_mobile().equalsIgnoreCase("")) {
            holder.DeliveryBoyMobile.setText("Mobile : " + momc.getDel_mobile());
        } else {
            holder.DeliveryBoyMobile.setText("Mobile : -");
        }

        //Method : Delivery Status:-
        holder.lay_status.setVisibility(View.VISIBLE);
        // The normal step strip is shown and the cancel layout hidden before the checks, so a
        // recycled row that showed a cancelled order is reset. Only delivery status "4" swaps
        // them.
        holder.lay_status_cancel.setVisibility(View.GONE);

        //Order Received:
        holder.btn_received.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
        // Assign on Pickup
        holder.btn_pickup.setBackgroundColor(context.getResources().getColor(R.color.lightlightBlue));
        //Out Of Delivery:
        holder.btn_out_of_delivery.setBackgroundColor(context.getResources().getColor(R.color.lightblue1));
        //Order Complete:
        holder.btn_complete.setBackgroundColor(context.getResources().getColor(R.color.lightgreen));
        // All four step labels are first painted in their light shade, and then at most one is
        // painted in full colour: "1" or "5" received, "6" pickup, "2" out for delivery, "3"
        // complete. Any other id leaves all four light.
        if (momc.getDelivery_status_id().equalsIgnoreCase("5") || momc.getDelivery_status_id().equalsIgnoreCase("1")) {
            //Order Received:
            holder.btn_received.setBackgroundColor(context.getResources().getColor(R.color.orange));
        } else if (momc.getDelivery_status_id().equalsIgnoreCase("6")) {
            // Assign on Pickup
            holder.btn_pickup.setBackgroundColor(context.getResources().getColor(R.color.lightBlue));
        } else if (momc.getDelivery_status_id().equalsIgnoreCase("2")) {
            //Out Of Delivery:
            holder.btn_out_of_delivery.setBackgroundColor(context.getResources().getColor(R.color.blue));
        } else if (momc.getDelivery_status_id().equalsIgnoreCase("3")) {
            //Order Complete:
            holder.btn_complete.setBackgroundColor(context.getResources().getColor(R.color.green));
        } else if (momc.getDelivery_status_id().equalsIgnoreCase("4")) {
            holder.lay_status.setVisibility(View.GONE);
            holder.lay_status_cancel.setVisibility(View.VISIBLE);


        }
        // The payment method text is also what decides below whether a pickup address is shown.
        holder.lblViewOrderMethod.setText(momc.getPay_method());

        //Method : Address and pincode set:-
        holder.OrderAddress.setText(momc.getAdd() + "," + momc.getCity() + "," + momc.getPincode());
        // The pincode appears twice, once at the end of the joined address and once in its own
        // view.
        holder.Orderpincode.setText(momc.getPincode());


        // The pickup address shows when the method equals "Pay On Pickup" ignoring case, or
        // contains "Store Pickup" as a case-sensitive substring.
        if (momc.getPay_method().equalsIgnoreCase("Pay On Pickup") || momc.getPay_method().contains("Store Pickup")) {
            // When the order carries a store location, its address, area, pincode, city and state
            // are joined. Otherwise the single address saved in Shared is used.
            if (momc.getStoreLocation() != null) {
                holder.txt_pickup_address.setText("Pickup Address : " + momc.getStoreLocation().getAddress() + ", " + momc.getStoreLocation().getArea() + ", " + momc.getStoreLocation().getPincode() + ", " + momc.getStoreLocation().getCity() + ", " + momc.getStoreLocation().getState());

            } else {
                holder.txt_pickup_address.setText("Pickup Address : " + shared.getPickupAddress());
            }
            holder.txt_pickup_address.setVisibility(View.VISIBLE);
        } else {
            holder.txt_pickup_address.setVisibility(View.GONE);
        }

        // Delivery info shows only when a delivery date is present. The time is not checked, so an
        // empty time leaves the text ending in "AT ".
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

    //*********************  SETTER ***********************//

    public void setClickListener(ItemClickListener clickListener) {
        // May stay null; onClick checks for that before calling.
        this.clickListener = clickListener;
    }

    //*********************   VIEW_HOLDER_CLASS ***********************//
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtTotalPrice, OrderID, lblOrderDate, OrderItemName, lblOrderStatus, lblViewOrderMethod, OrderAddress, Orderpincode;
        private ImageView imgOrderProductItem;
        private TextView btn_received, btn_pickup, btn_out_of_delivery, btn_complete, DeliveryBoyName, DeliveryBoyMobile;
        private LinearLayout lay_status;
        private RelativeLayout lay_status_cancel;
        private TextView lblViewOrderDetail, lblCancledOrderShowCanceled;
        private TextView txt_pickup_address,txt_delivery_info;

        /**
         * Views are looked up once per holder and reused on every later bind of that holder.
         */
        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);

            lblCancledOrderShowCanceled = itemView.findViewById(R.id.lblCancledOrderShowCanceled);

            txtTotalPrice = itemView.findViewById(R.id.txtTotalPrice);
            OrderID = itemView.findViewById(R.id.OrderID);
            lblOrderDate = itemView.findViewById(R.id.lblOrderDate);
            imgOrderProductItem = itemView.findViewById(R.id.imgOrderProductItem);
            OrderItemName = itemView.findViewById(R.id.OrderItemName);
            lblOrderStatus = itemView.findViewById(R.id.lblOrderStatus);
            lblViewOrderMethod = itemView.findViewById(R.id.lblViewOrderMethod);
            OrderAddress = itemView.findViewById(R.id.OrderAddress);
            Orderpincode = itemView.findViewById(R.id.Orderpincode);

            btn_received = itemView.findViewById(R.id.btn_received);
            btn_pickup = itemView.findViewById(R.id.btn_pickup);
            btn_out_of_delivery = itemView.findViewById(R.id.btn_out_of_delivery);
            btn_complete = itemView.findViewById(R.id.btn_complete);
            DeliveryBoyName = itemView.findViewById(R.id.DeliveryBoyName);
            DeliveryBoyMobile = itemView.findViewById(R.id.DeliveryBoyMobile);
            lay_status = itemView.findViewById(R.id.lay_status);
            lay_status_cancel = itemView.findViewById(R.id.lay_status_cancel);
            txt_pickup_address = itemView.findViewById(R.id.txt_pickup_address);
            txt_delivery_info = itemView.findViewById(R.id.txt_delivery_info);

            lblViewOrderDetail = itemView.findViewById(R.id.lblViewOrderDetail);
            // Three views share this holder as their listener. itemClicked receives the clicked
            // view, so the listener can tell them apart.
            lblViewOrderDetail.setOnClickListener(this);
            itemView.setOnClickListener(this);
            lblCancledOrderShowCanceled.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed,
            // and that value is passed on as is.
            if (clickListener != null)
                clickListener.itemClicked(v, getAdapterPosition());
        }
    }

    /**
     * The position must lie within the list, or ArrayList throws IndexOutOfBoundsException. After
     * the removal is animated, the rows from that position onward are asked to rebind.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }


    // Method to tint the compound drawables of a TextView
    private void setTextViewDrawableColor(TextView textView, int color) {
        // getCompoundDrawables gives the left, top, right and bottom slots, and empty slots are
        // null and skipped. The colour argument is a resource id resolved through ContextCompat.
        // SRC_IN keeps each icon's shape and replaces its colour.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

}
