/*
 * Shows promotional banners, each with an image, a title, two text lines and an optional shop
 * button. A tap opens a product list or a product detail page depending on the banner's type. The
 * row and the button use the same routing, so either one leads to the same screen. Type "1" treats
 * the redirection id as a category id and also saves it through Shared. Type "2" treats it as a
 * product id. Any other type does nothing on tap.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Pojo.ShopBannerClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class ShopbannerAdapter extends RecyclerView.Adapter<ShopbannerAdapter.ViewHolderCategoryWiseData> {

    /**
     * Rebinding views uses the parent's context instead.
     */
    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<String> aarInq;
    private Shared shared;
    private ArrayList<ShopBannerClass> data;
    private ItemClickListener clickListener;

    public ShopbannerAdapter(Context context, ArrayList<ShopBannerClass> data) {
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

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_shop_banner, parent, false);

        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData holder, int position) {
        //Getting model class object from data ArrayList at index position.
        ShopBannerClass categoryWiseData = data.get(position);

        // An empty name clears whatever text a recycled holder showed before.
        if (!categoryWiseData.getName().toString().contentEquals("")) {
            holder.txtproductname_for_grid.setText(" " + categoryWiseData.getName());
        } else {
            holder.txtproductname_for_grid.setText("");
        }

        // Both extra text lines are always shown with a leading space and are not checked first,
        // so an empty value shows as a single space.
        holder.txtprice.setText(" " + categoryWiseData.getText1());
        holder.txtSprice.setText(" " + categoryWiseData.getText2());
        // The button appears only when it has label text and the type is not "0". For example,
        // label "Shop" with type "1" is visible, while the same label with type "0" is hidden. The
        // label is set in both branches, so a recycled holder never keeps an old caption.
        if (!categoryWiseData.getBtnText().isEmpty() && !categoryWiseData.getType().equalsIgnoreCase("0")) {
            holder.btn_shop_now.setVisibility(View.VISIBLE);
            holder.btn_shop_now.setText(categoryWiseData.getBtnText());
        } else {
            holder.btn_shop_now.setVisibility(View.GONE);
            holder.btn_shop_now.setText(categoryWiseData.getBtnText());
        }

        // The placeholder drawable is requested as a thumbnail, so something is visible while the
        // banner image loads. It also overwrites the image from the holder's previous banner.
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
        // If the banner list is null, the count is zero, so the strip stays empty.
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

            // Tapping anywhere on the banner runs the same routing as the shop button below. The
            // banner is looked up again when the tap happens, so the current binding is used.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position while the list is being updated: the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ShopBannerClass menuModel = data.get(getAdapterPosition());
                    // Type "1" opens the product list. The redirection id is sent as cat_id and
                    // saved through Shared as the current category.
                    if (menuModel.getType().equalsIgnoreCase("1")) {
                        Intent in = new Intent(context, ProductListActivity.class);
                        in.putExtra("cat_id", menuModel.getRedirectionId());
                        shared.setCatID(menuModel.getRedirectionId());
                        context.startActivity(in);
                    } else if (menuModel.getType().equalsIgnoreCase("2")) {
                        Intent in = new Intent(context, ProductDetailActivity.class);
                        in.putExtra("prod_id", menuModel.getRedirectionId());
                        context.startActivity(in);
                    }
                }
            });

            // The button has its own listener, so Android delivers its taps to it alone and not to
            // the row listener as well. It repeats the same type check and intents, so either tap
            // target opens the same screen.
            btn_shop_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position while the list is being updated: the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ShopBannerClass menuModel = data.get(getAdapterPosition());
                    if (menuModel.getType().equalsIgnoreCase("1")) {
                        Intent in = new Intent(context, ProductListActivity.class);
                        in.putExtra("cat_id", menuModel.getRedirectionId());
                        shared.setCatID(menuModel.getRedirectionId());
                        context.startActivity(in);
                    } else if (menuModel.getType().equalsIgnoreCase("2")) {
                        Intent in = new Intent(context, ProductDetailActivity.class);
                        in.putExtra("prod_id", menuModel.getRedirectionId());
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
