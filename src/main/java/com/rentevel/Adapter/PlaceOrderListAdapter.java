/*
 * Lists saved addresses on the place-order screen, each with a checkbox, and allows at most one to
 * be checked. Ticking a box copies that address into public static fields and into Shared, records
 * the row as selected and rebinds every row so any other box clears. Unticking clears the
 * selection. Edit, delete and whole-row taps go to the ItemClickListener with the row position,
 * and removeAt keeps the selected index in line when a row is removed.
 */
package com.rentevel.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Pojo.MyAddressModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class PlaceOrderListAdapter extends RecyclerView.Adapter<PlaceOrderListAdapter.ViewHolderCategoryWiseData> {
    private ArrayList<MyAddressModelClass> data;
    private ItemClickListener clickListener;
    private Context context;
    private Activity activity;
    private Button btnProcessPay;
    private LayoutInflater inflater = null;
    /**
     * Position of the checked row, or -1 when none is checked.
     */
    private int row_index = -1;
    private Shared shared;
    /**
     * Static, so there is a single copy per class that outlives this adapter and is overwritten by
     * the next checkbox tap in any instance.
     */
    public static String fname;
    public static String lname;
    public static String address;
    public static String ccity;
    public static String state;
    public static String pincode;
    public static String gst;
    public static String mobile;
    public static String Add_Id = "";

    /**
     * True only while a row is checked; changed together with row_index.
     */
    public static boolean isSelectaddress = false;

    public PlaceOrderListAdapter(Context context, ArrayList<MyAddressModelClass> data, Activity act) {
        this.context = context;
        shared = new Shared(this.context);
        this.data = data;
        this.activity = act;
        btnProcessPay = (Button) activity.findViewById(R.id.btnProcessPay);
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtusername, txtAddress, txtMobileNo,txtGst;
        private ImageView img_product_listing, my_edit_address, my_delete_address;
        private CheckBox single_list_item_check_button;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            img_product_listing = itemView.findViewById(R.id.img_product_listing);
            my_edit_address = itemView.findViewById(R.id.my_edit_address);
            my_delete_address = itemView.findViewById(R.id.my_delete_address);
            single_list_item_check_button = itemView.findViewById(R.id.single_list_item_check_button);
            txtusername = itemView.findViewById(R.id.txtusername);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtMobileNo = itemView.findViewById(R.id.txtMobileNo);
            txtGst = itemView.findViewById(R.id.txtGST);
            my_edit_address.setOnClickListener(this);
            my_delete_address.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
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
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_place_orderaddress, parent, false);
        return new PlaceOrderListAdapter.ViewHolderCategoryWiseData(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData holder, @SuppressLint("RecyclerView") int position) {
        final MyAddressModelClass mamc = data.get(position);
        holder.txtusername.setText(mamc.getFirst_name() + " " + mamc.getLast_name());
        // Shown as "address,city", then "state-pin" on a new line; for example "12 Main
        // St,Pune\nMH-411001".
        holder.txtAddress.setText(mamc.getAddress() +  "," + mamc.getCity() + "\n" + mamc.getState() + "-" + mamc.getPin_code() );
        holder.txtMobileNo.setText("+91 " + mamc.getMobile());
        holder.txtGst.setText(mamc.getGst());
        // The checked state is set on every bind, so recycled rows follow row_index rather than
        // their last state.
        if (position == row_index) {
            holder.single_list_item_check_button.setChecked(true);
        } else {
            holder.single_list_item_check_button.setChecked(false);
        }
        // A new listener is set on every bind and captures this bind's position.
        holder.single_list_item_check_button.setOnClickListener(onStateChangedListener(holder.single_list_item_check_button, position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private View.OnClickListener onStateChangedListener(final CheckBox checkBox, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static fields are filled before the checked state is read, so they hold this
                // row's address even when the tap unticks it.
                final MyAddressModelClass mamc = data.get(position);
                Add_Id = mamc.getId();
                fname = mamc.getFirst_name();
                lname = mamc.getLast_name();
                address = mamc.getAddress();
                ccity = mamc.getCity();
                state = mamc.getState();
                pincode =  mamc.getPin_code();
                mobile = mamc.getMobile();
                gst = mamc.getGst();
                // isChecked already reflects this tap, because a CheckBox toggles before its click
                // listener runs.
                if (checkBox.isChecked()) {
                    row_index = position;
                    shared.setUserAddressId(Add_Id);
                    shared.setAddr_name(fname + " " +  lname);
                    // Stored with a comma and space before the state; for example "12 Main
                    // St,Pune, MH-411001".
                    shared.setAddr(address + "," + ccity + ", " + state + "-" + pincode);
                    shared.setAddrPincode(pincode);
                    shared.setAddr_mobile_no(mobile);
                    shared.setGst(gst);
                    isSelectaddress = true;
                } else {
                    isSelectaddress = false;
                    row_index = -1;
                }
                // Rebinding all rows is what unchecks the previously selected box.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Removing a row above the checked one moves row_index up with it; removing the checked row
     * clears the selection and the saved address id.
     */
    public void removeAt(int position) {
        data.remove(position);
        if (position == row_index) {
            row_index = -1;
            isSelectaddress = false;
            shared.setUserAddressId("");
        } else if (position < row_index) {
            row_index--;
        }
        notifyItemRemoved(position);
        // Rebinding from position onward gives shifted rows new captured positions in their
        // checkbox listeners.
        notifyItemRangeChanged(position, data.size());
    }
}
