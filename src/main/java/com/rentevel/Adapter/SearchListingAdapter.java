/*
 * Shows products found by a search as rows that display only the product name. onBindViewHolder
 * reads the name from the list given to the constructor. A tap anywhere on the row goes to the
 * ItemClickListener with its adapter position, and the caller then picks the product from the same
 * list.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class SearchListingAdapter extends RecyclerView.Adapter<SearchListingAdapter.ViewHolderCategoryWiseData> {

    private ArrayList<ProductListModelClass> data;
    private static LayoutInflater inflater;
    private ItemClickListener clickListener;
    private Context context;
    private Shared shared;

    // constructor
    public SearchListingAdapter(Context c, ArrayList<ProductListModelClass> d) {

        this.context = c;
        this.data = d;
        this.shared = new Shared(this.context);

    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_product, parent, false);
        return new ViewHolderCategoryWiseData(v);
    }


    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, int position) {
        final ProductListModelClass item = data.get(position);

            // An empty name leaves the text as it was, so a recycled row keeps the name from its
            // earlier bind; getName must not be null, or this call throws.
            if (!item.getName().toString().contentEquals("")) {
                holder.txtproductname_for_grid.setText(item.getName());
            }

    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_product_listing;
        /**
         * Only the name view is filled in onBindViewHolder; the price, discount and image views
         * are looked up here but left as the layout set them.
         */
        private TextView txtproductname_for_grid, txtSprice, txtprice,txtdiscount;



        // looks up the row's views
        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            img_product_listing = (ImageView) itemView.findViewById(R.id.img_product_listing);
            txtproductname_for_grid = (TextView) itemView.findViewById(R.id.txtproductname_for_grid);
            txtSprice = (TextView) itemView.findViewById(R.id.txtSprice);
            txtprice = (TextView) itemView.findViewById(R.id.txtprice);
            txtdiscount = (TextView) itemView.findViewById(R.id.txtdiscount);

            itemView.setOnClickListener(this);
        }

        // when view is clicked this will be called
        @Override
        public void onClick(View v) {
            // The position comes from getAdapterPosition, which is NO_POSITION (-1) while an item
            // is being removed.
            if (clickListener != null) clickListener.itemClicked(v, getAdapterPosition());
        }
    }


}
