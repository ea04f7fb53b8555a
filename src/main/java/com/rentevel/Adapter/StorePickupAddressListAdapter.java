/*
 * Lists store pickup locations as selectable rows, each with the store name, a comma-joined
 * address and a checked or unchecked icon taken from the location's selected flag. A tap on a row
 * calls setSelectedAddress on the CheckoutActivity with that row's position, so the adapter's
 * context must be a CheckoutActivity or the cast throws ClassCastException. addData swaps in a new
 * list and redraws every row.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.CheckoutActivity;
import com.rentevel.Pojo.StorePickupAddressesModelClass;
import com.rentevel.R;

import java.util.List;

public class StorePickupAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StorePickupAddressesModelClass> storePickupAddressesModelClasses;
    private Context mContext;

    /**
     * Stores the caller's list reference and context without copying them, and the context is
     * later cast to CheckoutActivity on each tap.
     */
    public StorePickupAddressListAdapter(List<StorePickupAddressesModelClass> storePickupAddressesModelClasses, Context
                                    mContext) {
        this.storePickupAddressesModelClasses = storePickupAddressesModelClasses;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_address_list, viewGroup, false);
        ViewHolderData viewHolderData = new ViewHolderData(v);
        return viewHolderData;
    }
    @Override
    public int getItemViewType(int position) {
        // Returns the default view type, so every row uses the single ViewHolderData layout, and
        // the cast in onBindViewHolder always holds.
        return super.getItemViewType (position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewHolderData) viewHolder).bindData(storePickupAddressesModelClasses.get(position), position);
    }

    @Override
    public int getItemCount() {
        return storePickupAddressesModelClasses.size();
    }

    /**
     * Replaces the list reference instead of appending to it, and notifyDataSetChanged rebinds all
     * rows because no per-item changes are given.
     */
    public void addData(List<StorePickupAddressesModelClass> storePickupAddressesModelClasses) {
        this.storePickupAddressesModelClasses = storePickupAddressesModelClasses;
        notifyDataSetChanged();
    }


    protected class ViewHolderData extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvAddress;
        private ImageView ivCheck;


        public ViewHolderData(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.row_addresslistnew_tvAddress);
            tvName =  itemView.findViewById(R.id.row_addresslistnew_tvName);
            ivCheck = itemView.findViewById(R.id.row_addresslistnew_tvCheck);

        }

        public void bindData(final StorePickupAddressesModelClass spamc, final int position) {
            // Concatenating with "" turns the name into a String, so a null name shows the text
            // "null" instead of being passed as null.
            tvName.setText(""+spamc.getStoreLocation().getName());
            // The address parts are joined in a fixed order (address, area, pincode, city, state),
            // separated by ", ".
            tvAddress.setText(""+spamc.getStoreLocation().getAddress()+", "+spamc.getStoreLocation().getArea()
                    +", "+spamc.getStoreLocation().getPincode()+", "+spamc.getStoreLocation().getCity()
                    +", "+spamc.getStoreLocation().getState());

            // Both branches set the icon, so a recycled row never keeps the previous row's check
            // state.
            if (spamc.getStoreLocation().isSelected()){
                ivCheck.setBackgroundResource(R.drawable.ic_checker);
            }
            else {
                ivCheck.setBackgroundResource(R.drawable.ic_unchecker);
            }
            // A new listener is attached on every bind, and it passes the position from that bind
            // to the activity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CheckoutActivity)mContext).setSelectedAddress(position);
                }
            });
        }

    }

}
