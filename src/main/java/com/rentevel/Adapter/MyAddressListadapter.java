/*
 * Lists the user's saved addresses. Each row shows the full name, a two-line address and the
 * mobile number with a fixed "+91 " prefix. The edit icon, the delete icon and the row itself all
 * route to one onClick, which passes the tapped view and the adapter position to the listener, so
 * the caller tells the actions apart by the view. removeAt deletes an entry and notifies the
 * RecyclerView.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Pojo.MyAddressModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class MyAddressListadapter extends RecyclerView.Adapter<MyAddressListadapter.ViewHolderCategoryWiseData>
{

    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<MyAddressModelClass> data;
    private Shared shared;
    private ItemClickListener clickListener;


    /**
     * The list is kept by reference, so removeAt also removes entries from the caller's list.
     */
    public MyAddressListadapter(Context applicationContext, ArrayList<MyAddressModelClass> orderSummaryModelClassArrayList) {
        this.context = applicationContext;
        shared = new Shared(this.context);
        data = orderSummaryModelClassArrayList;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_my_address, viewGroup, false);
        return new ViewHolderCategoryWiseData(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData viewHolder, int position) {
        MyAddressModelClass orderSummaryModelClass = data.get(position);

        viewHolder.txtusername.setText(orderSummaryModelClass.getFirst_name() + " "+ orderSummaryModelClass.getLast_name());
        // For address A, city C, state S and pin P this shows "A,C" on the first line and "S-P" on
        // the second.
        viewHolder.txtAddress.setText(orderSummaryModelClass.getAddress() +","+ orderSummaryModelClass.getCity() +"\n"+ orderSummaryModelClass.getState()+"-"+
                orderSummaryModelClass.getPin_code());
        // The prefix is added whatever the stored number already contains.
        viewHolder.txtMobileNo.setText("+91 "+orderSummaryModelClass.getMobile());



    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Reads the size directly, so the list passed to the constructor must not be null.
        return data.size();
    }

    /**
     * The position must be in range 0 to size-1, otherwise ArrayList.remove throws
     * IndexOutOfBoundsException. notifyItemRemoved animates the removed row. The range-change call
     * rebinds the following rows so they pick up their new positions. For example, removing index
     * 1 from 5 items leaves 4 and marks 4 rows changed starting at index 1.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }


    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img_product_listing,my_edit_address,my_delete_address;
        private TextView txtusername,txtAddress,txtMobileNo;
        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);

            img_product_listing = (ImageView) itemView.findViewById(R.id.img_product_listing);
            my_edit_address = (ImageView) itemView.findViewById(R.id.my_edit_address);
            my_delete_address = (ImageView) itemView.findViewById(R.id.my_delete_address);
            txtusername = (TextView) itemView.findViewById(R.id.txtusername);
            txtAddress = (TextView) itemView.findViewById(R.id.txtAddress);
            txtMobileNo = (TextView) itemView.findViewById(R.id.txtMobileNo);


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

}
