/*
 * Binds a lighter version of the product rows in ProductListAdapter, filling only the name,
 * prices, a discount badge and the image. It picks the list or grid layout from the Shared
 * view-type setting. Prices are shown as their raw strings, and the badge is worked out in double
 * arithmetic and rounded to a whole percent. Row taps go to the ItemClickListener registered
 * through setClickListener, along with the adapter position.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductListLoaderAdapter extends RecyclerView.Adapter<ProductListLoaderAdapter.ViewHolderCategoryWiseData> {
    private static LayoutInflater inflater=null;
    private Context context;
    private ItemClickListener clickListener;
    private ArrayList<ProductListModelClass> data;
    private Shared shared;

    /**
     * The list is held by reference, and Shared is built from the same context.
     */
    public ProductListLoaderAdapter(Context context, ArrayList<ProductListModelClass> data) {
        this.context = context;
        this.data = data;
        shared = new Shared(this.context);
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view=null;
        // The viewType argument is ignored. "0" gives the list row and "1" the grid row; any other
        // stored value returns null.
        if(shared.getViewType().equals("0")){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_product_listing, viewGroup, false);
            return new ViewHolderCategoryWiseData(view);
        }else if(shared.getViewType().equals("1")){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_product_listing_grid, viewGroup, false);

            return new ViewHolderCategoryWiseData(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData viewHolder, final int position) {


        ProductListModelClass plmc = data.get(position);
        if (!plmc.getName().toString().contentEquals("")) {
            viewHolder.txtproductname_for_grid.setText(plmc.getName());
        } else {
            viewHolder.txtproductname_for_grid.setText("");
        }

        if (plmc.getSprice().contentEquals("")) {
            // Prices are printed as given, with no scaling, so "99.5" shows as "₹ 99.5".
            viewHolder.txtSprice.setText("₹ " + plmc.getPrice());
            viewHolder.txtprice.setText("₹ " + plmc.getPrice());



            viewHolder.txtdiscount.setVisibility(View.GONE);
        } else {
            viewHolder.txtSprice.setText("₹ " + plmc.getSprice());
            viewHolder.txtprice.setText("₹ " + plmc.getPrice());


            viewHolder.txtdiscount.setVisibility(View.VISIBLE);
            // For example, price 250 and sale price 199 give 100 × 51 / 250 = 20.4, which
            // Math.round turns into "20%". parseDouble throws NumberFormatException on text that
            // is not a number.
            double off = (100 * ((Double.parseDouble(plmc.getPrice()) - Double.parseDouble(plmc.getSprice())) / Double.parseDouble(plmc.getPrice())));
            viewHolder.txtdiscount.setText(Math.round(off) + "%");
        }
        // The regular price is struck through on every bind; OR-ing keeps the paint's other flags.
        viewHolder.txtprice.setPaintFlags(viewHolder.txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // An empty path goes to Glide with the placeholder as its thumbnail, and any other path
        // goes to Picasso with the placeholder shown while loading.
        if (plmc.getImage().equalsIgnoreCase("")) {
            Glide.with(context).load(plmc.getImage())
                    .thumbnail(Glide.with(context).load(R.drawable.placeholder_01))
                    .into(viewHolder.img_product_listing);
        } else {

            Picasso.with(context)
                    .load(plmc.getImage())
                    .placeholder(R.drawable.placeholder_01)
                    .into(viewHolder.img_product_listing);
        }
    }

    @Override
    public int getItemCount() {
        return  data.size();
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    // stores and recycles views as they are scrolled off screen
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener   {
        private ImageView img_product_listing;
        private TextView txtproductname_for_grid;
        private TextView txtSprice;
        private TextView txtprice;
        private TextView txtdiscount;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);

            img_product_listing = (ImageView)itemView.findViewById(R.id.img_product_listing);
            txtproductname_for_grid = (TextView)itemView.findViewById(R.id.txtproductname_for_grid);
            txtSprice = (TextView)itemView.findViewById(R.id.txtSprice);
            txtprice = (TextView)itemView.findViewById(R.id.txtprice);
            txtdiscount = (TextView)itemView.findViewById(R.id.txtdiscount);
            // Only the row itself is clickable here, so the listener always receives itemView.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // The position is -1 (NO_POSITION) if the item was removed before the layout pass.
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }
}
