/*
 * Shows top-level shopping categories as an image with a name and opens the next screen when a row
 * is tapped. Each new holder reads a stored layout preference through Shared, so the same data can
 * appear as a grid card or as a home-page tile. On a tap, a category with no sub-entries only
 * shows a toast. Otherwise the type of its first sub-entry chooses between a product list and a
 * further category list.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Activity.CategoryListActivity;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Pojo.ShopByCategoryClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class ShopByCategoryAdapter extends RecyclerView.Adapter<ShopByCategoryAdapter.ViewHolderCategoryWiseData> {

    /**
     * Views are inflated from the parent's context instead.
     */
    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<String> aarInq;
    private Shared shared;
    private ArrayList<ShopByCategoryClass> data;
    private ItemClickListener clickListener;

    public ShopByCategoryAdapter(Context context, ArrayList<ShopByCategoryClass> data) {
        this.context = context;
        this.aarInq = new ArrayList<>();
        shared = new Shared(this.context);

        this.data = data;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        // The check ignores case, so "grid" or "GRID" both pick the category-list card, and any
        // other stored value falls back to the home tile. The preference is read only when a
        // holder is created, so holders that already exist keep the layout they were built with.
        if (shared.getShopByCategory().equalsIgnoreCase("grid")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_list, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_shop_by_category, parent, false);
        }
        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData holder, int position) {
        //Getting model class object from data ArrayList at index position.
        ShopByCategoryClass categoryWiseData = data.get(position);

        // An empty name clears whatever text a recycled holder showed before; non-empty names get
        // a leading space.
        if (!categoryWiseData.getName().toString().contentEquals("")) {
            holder.txtproductname_for_grid.setText(" " + categoryWiseData.getName());
        } else {
            holder.txtproductname_for_grid.setText("");
        }
        // The bundled placeholder is loaded as a thumbnail request, so it shows in the ImageView
        // until the category image arrives. The image then replaces whatever picture a recycled
        // holder was showing.
        Glide.with(context)
                .load(categoryWiseData.getImage())
                .thumbnail(Glide.with(context).load(R.drawable.placeholder_01))
                .into(holder.img_product_listing);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView simply shows nothing.
        return data != null ? data.size() : 0;
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img_product_listing;
        private TextView txtproductname_for_grid;
        private TextView txtprice;
        private TextView txtSprice;
        private AppCompatButton btn_shop_now;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);

            img_product_listing = itemView.findViewById(R.id.img_product_listing);
            txtproductname_for_grid = itemView.findViewById(R.id.txtproductname_for_grid);
            txtSprice = itemView.findViewById(R.id.txtSprice);
            txtprice = itemView.findViewById(R.id.txtprice);
            btn_shop_now = itemView.findViewById(R.id.btn_shop_now);

            // Navigation happens inside the adapter. The position is read when the tap happens, so
            // it matches the item this holder currently shows, not the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopByCategoryClass menuModel = data.get(getAdapterPosition());
                    // An empty sub-entry list means there is nothing to browse: a long toast is
                    // shown and no screen opens.
                    if (menuModel.getSub().size() == 0) {
                        Toast.makeText(context, "No Products available...!", Toast.LENGTH_LONG).show();
                    }else if (menuModel.getSub().get(0).getType().equalsIgnoreCase("1")) {
                        Intent in = new Intent(context, ProductListActivity.class);
                        in.putExtra("cat_id", menuModel.getId());
                        shared.setCatID(menuModel.getId());
                        context.startActivity(in);
                    } else if (menuModel.getSub().get(0).getType().equalsIgnoreCase("0")) {
                        Intent in = new Intent(context, CategoryListActivity.class);
                        Bundle b = new Bundle();
                        // The whole sub-entry list and the banner list travel as serializable
                        // extras. On this path no cat_id is sent, and the id stored in Shared
                        // stays as it was.
                        b.putSerializable("SUB_CATE_ARRAYLIST", menuModel.getSub());
                        b.putSerializable("SUB_CATE_BANNERS", menuModel.getBanners());
                        in.putExtras(b);
                        context.startActivity(in);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }
}
