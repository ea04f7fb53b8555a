/*
 * Lists child categories as tiles with a name and a Glide-loaded image, and opens the next screen
 * when a tile is tapped. A child whose type is "0" opens the product list for its id, after saving
 * that id in Shared. Any other type opens the product detail screen with the same id as the
 * product id.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Fragment.CategoryFragment;
import com.rentevel.Pojo.AppCategoryChildModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolderCategoryWiseData> {
    private Context context;
    private ItemClickListener clickListener;
    private ArrayList<AppCategoryChildModelClass> data;
    private Shared shared;
    private int row_index = -1;
    private CategoryFragment category;
    private SectionListProductAdapter adapter;

    /**
     * Keeps the fragment reference and creates the Shared store that the tap handler writes the
     * category id to.
     */
    public SubCategoryAdapter(Context context, ArrayList<AppCategoryChildModelClass> data, CategoryFragment category) {

        this.context = context;
        this.data = data;
        shared = new Shared(context);
        this.category = category;
    }

    @NonNull
    @Override
    public SubCategoryAdapter.ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sub_cat, parent, false);
        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubCategoryAdapter.ViewHolderCategoryWiseData holder, final int position) {
        final AppCategoryChildModelClass model = data.get(position);

        holder.txtproductname_for_grid.setText(model.getName());
        // Glide loads asynchronously and binds the request to the ImageView, so a reused view gets
        // the newly bound row's image.
        Glide.with(context).load(model.getImage()).into(holder.img_product_listing);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type string picks the destination; a null type would throw here on tap.
                if(model.getType().equalsIgnoreCase("0")) {
                    Intent i = new Intent(context, ProductListActivity.class);
                    i.putExtra("cat_id", model.getCat_id());
                    // The category id is saved both as an intent extra and in Shared before the
                    // list screen starts.
                    shared.setCatID(model.getCat_id());
                    context.startActivity(i);
                }else{
                    Intent i = new Intent(context, ProductDetailActivity.class);
                    // A non-"0" child is treated as a product, so its cat_id is passed as
                    // "prod_id".
                    i.putExtra("prod_id", model.getCat_id());
                    context.startActivity(i);
                }
            }
        });
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data != null ? data.size() : 0;
    }


    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_product_listing;
        private TextView txtproductname_for_grid;


        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            img_product_listing = itemView.findViewById(R.id.img_product_listing);
            txtproductname_for_grid = itemView.findViewById(R.id.txtproductname_for_grid);
            // onBindViewHolder later sets its own listener on the same itemView, which replaces
            // this one. After binding, a tap navigates and does not reach clickListener.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }
}
