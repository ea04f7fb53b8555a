/*
 * Renders customer orders as cards showing id, total, date, customer name, status, payment method,
 * address, and optional pickup and delivery details. Binding reads each CustomerOrderNewModelClass
 * and picks the status badge's background, text color and icon tint from the status id. Taps on
 * the card, the status label and the view-detail label all go to the one ItemClickListener set
 * through setClickListener, each with the adapter position. The listener tells them apart by the
 * view it receives. removeAt lets the owner drop an order in place.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Pojo.CustomerOrderNewModelClass;
import com.rentevel.R;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class CustomerOrderAdapter extends RecyclerView.Adapter<CustomerOrderAdapter.ViewHolderCategoryWiseData> {
    private ItemClickListener clickListener;
    private Context context;
    private Shared shared;
    /**
     * The same list object the caller passed in; removeAt changes it directly.
     */
    private ArrayList<CustomerOrderNewModelClass> data;

    public CustomerOrderAdapter(Context context, ArrayList<CustomerOrderNewModelClass> data) {
        this.context = context;
        this.data = data;
        this.shared = new Shared(this.context);
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_customer_order, viewGroup, false);
        ViewHolderCategoryWiseData holder = new ViewHolderCategoryWiseData(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, int position) {
        final CustomerOrderNewModelClass conmc = data.get(position);
        // The id shows as "#" followed by the order id. The total shows as a currency symbol, a
        // space, then the order total.
        holder.OrderID.setText("#" + conmc.getOrderId());
        holder.txtTotalPrice.setText("\u20b9 " + conmc.getOrderTotal());
        // Multi-vendor orders (flag 1) hide the status badge, and any other value shows it. The
        // badge is still styled below in both cases.
        if (conmc.getIsMultiVendor() == 1) {
            holder.lblOrderStatus.setVisibility(View.GONE);
        } else {
            holder.lblOrderStatus.setVisibility(View.VISIBLE);
        }
        holder.lblOrderDate.setText("Date:- " + Constant.getdd_MM_yyyy(conmc.getDate()));
        holder.OrderItemName.setText(conmc.getFname() + " " + conmc.getLname());
        holder.lblOrderStatus.setText(conmc.getVemOrderStatusName());

        // Status ids "0" to "4" are compared as strings, ignoring case, and each gets its own
        // badge drawable. "2" is the only one with black text and icon. Any other id falls back to
        // the same look as "0".
        if (conmc.getVemOrderStatusId().equalsIgnoreCase("0")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_orange));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            // Tints the badge's compound drawables with the same color as its text.
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else if (conmc.getVemOrderStatusId().equalsIgnoreCase("1")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else if (conmc.getVemOrderStatusId().equalsIgnoreCase("2")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.black));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.black);
        } else if (conmc.getVemOrderStatusId().equalsIgnoreCase("3")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_green));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else if (conmc.getVemOrderStatusId().equalsIgnoreCase("4")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_red));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_orange));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        }

        holder.lblViewOrderMethod.setText(conmc.getPayMethod());
        // Joins street, city and pincode with commas and no spaces. For example, "Road 5", "X" and
        // "123" give "Road 5,X,123". The pincode also has its own view.
        holder.OrderAddress.setText(conmc.getAdd() + "," + conmc.getCity() + "," + conmc.getPincode());
        holder.Orderpincode.setText(conmc.getPincode());
        // A pay method equal to "Pay On Pickup" (ignoring case) or containing "Store Pickup"
        // (case-sensitive) marks a pickup order. Those orders show the pickup address stored in
        // Shared, and other orders hide that line. Both branches set visibility, so a recycled
        // holder never keeps the previous order's state.
        if (conmc.getPayMethod().equalsIgnoreCase("Pay On Pickup") || conmc.getPayMethod().contains("Store Pickup")) {
            holder.txt_pickup_address.setText("Pickup Address : " + shared.getPickupAddress());
            holder.txt_pickup_address.setVisibility(View.VISIBLE);
        } else {
            holder.txt_pickup_address.setVisibility(View.GONE);
        }
        // An empty delivery date hides the info line. Otherwise the line reads as the date, " AT
        // ", then the time.
        if (!conmc.getDeliveryDate().equalsIgnoreCase("")) {
            holder.txt_delivery_info.setText("Delivery Info : " + conmc.getDeliveryDate() + " AT " + conmc.getDeliveryTime());
            holder.txt_delivery_info.setVisibility(View.VISIBLE);
        } else {
            holder.txt_delivery_info.setVisibility(View.GONE);
        }

    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Removes the order from the shared list, then reports the removal so the row animates out. It
     * also reports a range change from that position, so the rows below rebind with the positions
     * that getAdapterPosition will later pass to the click listener.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView OrderID;
        private ImageView imgOrderProductItem;
        private TextView lblOrderDate;
        private TextView OrderItemName;
        private TextView lblOrderStatus;
        private TextView lblViewOrderMethod;
        private TextView OrderAddress;
        private TextView Orderpincode;
        private TextView txtTotalPrice;
        private TextView lblViewOrderDetail;
        private TextView txt_pickup_address;
        private TextView txt_delivery_info;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            txtTotalPrice = (TextView) itemView.findViewById(R.id.txtTotalPrice);
            OrderID = (TextView) itemView.findViewById(R.id.OrderID);
            imgOrderProductItem = (ImageView) itemView.findViewById(R.id.imgOrderProductItem);
            lblOrderDate = (TextView) itemView.findViewById(R.id.lblOrderDate);
            OrderItemName = (TextView) itemView.findViewById(R.id.OrderItemName);
            lblOrderStatus = (TextView) itemView.findViewById(R.id.lblOrderStatus);
            lblViewOrderMethod = (TextView) itemView.findViewById(R.id.lblViewOrderMethod);
            OrderAddress = (TextView) itemView.findViewById(R.id.OrderAddress);
            Orderpincode = (TextView) itemView.findViewById(R.id.Orderpincode);
            lblViewOrderDetail = (TextView) itemView.findViewById(R.id.lblViewOrderDetail);
            txt_pickup_address = itemView.findViewById(R.id.txt_pickup_address);
            txt_delivery_info = itemView.findViewById(R.id.txt_delivery_info);
            lblViewOrderDetail.setOnClickListener(this);
            itemView.setOnClickListener(this);
            lblOrderStatus.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }

    /**
     * Tints every non-null compound drawable (the left, top, right and bottom slots) with the
     * given color resource, resolved through ContextCompat. SRC_IN keeps each icon's shape and
     * replaces its colors with that one color.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
