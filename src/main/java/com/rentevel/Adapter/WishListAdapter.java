/*
 * Lists wish-list products, each with a name, a sale price, a struck-through regular price and an
 * image loaded by Glide. onBindViewHolder fills one row from a ProductListModelClass. The row and
 * its remove icon report clicks to the same optional ItemClickListener. removeAt drops a product
 * from the backing list and updates the displayed rows.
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

import java.util.ArrayList;

public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.ViewHolderCategoryWiseData> {

    private ArrayList<ProductListModelClass> data;
   private LayoutInflater inflater = null;
    private ItemClickListener clickListener;
    private Context context;

    public WishListAdapter(Context context, ArrayList<ProductListModelClass> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wishlist, parent, false);
        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, int position) {

        ProductListModelClass model = data.get(position);
        // An empty name leaves the text view as it is.
        if (!model.getName().toString().contentEquals("")) {

            holder.txtproductname_for_grid.setText(model.getName());
        }
        // With no sale price both text views show the regular price; otherwise the sale price goes
        // into txtSprice and the regular price into txtprice, e.g. price 500 and sprice 450 show
        // "₹ 450" and a struck "₹ 500".
        if (model.getSprice().contentEquals("")) {

            holder.txtSprice.setText("₹ " + model.getPrice());
            holder.txtprice.setText("₹ " + model.getPrice());
        } else {
            holder.txtSprice.setText("₹ " + model.getSprice());
            holder.txtprice.setText("₹ " + model.getPrice());
        }
        // The strike-through flag is OR-ed onto the existing paint flags, so other flags are kept
        // and txtprice is struck through on every row.
        holder.txtprice.setPaintFlags(holder.txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The placeholder drawable is loaded as the thumbnail request and shows until the image at
        // model.getImage() arrives.
        Glide.with(context)
                .load(model.getImage())
                .thumbnail(Glide.with(context).load(R.drawable.placeholder_01))
                .into(holder.img_product_listing);

    }

    /**
     * The list shrinks first, then RecyclerView is told to remove the row and rebind the rows
     * after it, so their positions shift up by one.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtproductname_for_grid, txtprice, txtSprice;
        private ImageView img_product_listing, small_label_remove_wishlist;
        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);

            small_label_remove_wishlist = itemView.findViewById(R.id.small_label_remove_wishlist);
            img_product_listing = itemView.findViewById(R.id.img_product_listing);
            txtproductname_for_grid = itemView.findViewById(R.id.txtproductname_for_grid);
            txtSprice = itemView.findViewById(R.id.txtSprice);
            txtprice = itemView.findViewById(R.id.txtprice);

            // The remove icon and the whole row share one handler; the listener tells them apart
            // by the View it receives, such as its id.
            small_label_remove_wishlist.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }
 @Override
        public void onClick(View v) {
            // Clicks do nothing until setClickListener has been called.
            if (clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }


}
