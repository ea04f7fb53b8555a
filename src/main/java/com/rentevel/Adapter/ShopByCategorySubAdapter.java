/*
 * Shows the sub-categories of one category as image-and-name cards and navigates deeper when one
 * is tapped. Unlike the top-level list, a sub-category with no children opens the product list
 * instead of showing a toast. Each product-list launch carries the category id as an extra, saves
 * it through Shared and adds the banner list. A category-list launch carries the children and the
 * banners. When children exist, only the first child's type decides which path runs.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Activity.CategoryListActivity;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Pojo.ShopByCategorySubClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class ShopByCategorySubAdapter extends RecyclerView.Adapter<ShopByCategorySubAdapter.ViewHolderCategoryWiseData> {

    /**
     * Views are inflated from the parent's context instead.
     */
    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<String> aarInq;
    private Shared shared;
    private ArrayList<ShopByCategorySubClass> data;
    private ItemClickListener clickListener;

    public ShopByCategorySubAdapter(Context context, ArrayList<ShopByCategorySubClass> data) {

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

        // This list always uses the category-list card and never reads the grid preference, so
        // that setting does not change how it looks.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_list, parent, false);
        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopByCategorySubAdapter.ViewHolderCategoryWiseData holder, int position) {
        //Getting model class object from data ArrayList at index position.
        ShopByCategorySubClass categoryWiseData = data.get(position);

        // An empty name clears whatever text a recycled holder showed before; non-empty names get
        // a leading space.
        if (!categoryWiseData.getName().toString().contentEquals("")) {
            holder.txtproductname_for_grid.setText(" " + categoryWiseData.getName());
        } else {
            holder.txtproductname_for_grid.setText("");
        }
        // While the sub-category image loads, the placeholder drawable fills the card as a
        // thumbnail. It also replaces any image left over from the holder's previous binding.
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
        // A null list is reported as zero items, so the RecyclerView shows an empty list.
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

            img_product_listing =  itemView.findViewById(R.id.img_product_listing);
            txtproductname_for_grid =  itemView.findViewById(R.id.txtproductname_for_grid);
            txtSprice = itemView.findViewById(R.id.txtSprice);
            txtprice =  itemView.findViewById(R.id.txtprice);
            btn_shop_now =  itemView.findViewById(R.id.btn_shop_now);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopByCategorySubClass menuModel = data.get(getAdapterPosition());
                    // A sub-category with no children is treated as a leaf and gets the same
                    // intent as the type "1" branch: the product list with cat_id, its banners,
                    // and the id saved through Shared.
                    if (menuModel.getSub().size() == 0) {
                            Intent in = new Intent(context, ProductListActivity.class);
                            in.putExtra("cat_id", menuModel.getId());
                            Bundle b = new Bundle();
                            b.putSerializable("SUB_CATE_BANNERS", menuModel.getBanners());
                            in.putExtras(b);
                            shared.setCatID(menuModel.getId());
                            context.startActivity(in);
                        } else  if (menuModel.getSub().get(0).getType().equalsIgnoreCase("1")) {
                            Intent in = new Intent(context, ProductListActivity.class);
                            in.putExtra("cat_id", menuModel.getId());
                            Bundle b = new Bundle();
                            b.putSerializable("SUB_CATE_BANNERS", menuModel.getBanners());
                            in.putExtras(b);
                            shared.setCatID(menuModel.getId());
                            context.startActivity(in);
                        } else if (menuModel.getSub().get(0).getType().equalsIgnoreCase("0")) {
                            Intent in = new Intent(context, CategoryListActivity.class);
                            Bundle b = new Bundle();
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
