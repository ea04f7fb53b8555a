/*
 * Shows each cart line of a checkout screen as a RecyclerView row, with the product name, the
 * total price with a rupee sign, the quantity, a comma-joined list of chosen extras, the product
 * image and an optional second logo image loaded with Glide. The adapter reads the caller's list
 * directly, so removeAt changes that same list before it tells the RecyclerView which rows moved.
 * Taps on the remove, minus, plus or logo views, or on the whole row, all go to one
 * ItemClickListener with the row's adapter position, and the caller tells them apart by the
 * clicked view. setClickListener must be called before taps have any effect.
 */
package com.rentevel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Pojo.ExtraModelClass;
import com.rentevel.Pojo.ShoppingCartModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;

import java.util.ArrayList;

public class ShoppingCheckoutAdapter extends RecyclerView.Adapter<ShoppingCheckoutAdapter.ViewHolderCategoryWiseData> {
    private ArrayList<ShoppingCartModelClass> data ;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    private ArrayList<ExtraModelClass> extrlist;
    private Context context ;
    private Activity act ;

    /**
     * Keeps the given list itself rather than a copy, so changes the caller makes to it show up
     * after a notify call.
     */
    public ShoppingCheckoutAdapter(Context context, ArrayList<ShoppingCartModelClass> data,Activity act){
        this.context = context;
        this.data = data;
        this.act = act ;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the layout's own params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_checkout_cart, parent, false);
        ViewHolderCategoryWiseData viewHolderCategoryWiseData = new ViewHolderCategoryWiseData(view);
        return viewHolderCategoryWiseData;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData holder, int position) {
        // A blank name clears the text, so a recycled holder never keeps the previous row's name.
        ShoppingCartModelClass scmc = data.get(position);
        if (!scmc.getName().toString().contentEquals("")){
            holder.txtshowaddtocartproname.setText (scmc.getName());
        } else {
            holder.txtshowaddtocartproname.setText ("");
        }
        // The price is the rupee sign followed by the stored total, so a total of 250 shows as "₹
        // 250".
        holder.txtSellingPrice.setText ("₹ "+scmc.getTotal_price());
        holder.txtExtra.setText("");
        ArrayList<ExtraModelClass> listExtra = scmc.getListExtra();
        // Join the extras as "main :- sub" entries separated by commas
        if (holder.txtExtra.getText().toString().trim().isEmpty()){
            // Every extra after the first gets a ", " prefix, so the extras (Size, L) and (Color,
            // Red) read "Size :- L, Color :- Red".
            for (int extraIndex = 0 ; extraIndex < listExtra.size() ; extraIndex++){
                if (holder.txtExtra.getText().toString().equalsIgnoreCase("")){
                    holder.txtExtra.append(data.get(position).getListExtra().get(extraIndex).getMain() +" :- "+data.get(position).getListExtra().get(extraIndex).getSub());
                }else {
                    holder.txtExtra.append(", "+data.get(position).getListExtra().get(extraIndex).getMain() +" :- "+data.get(position).getListExtra().get(extraIndex).getSub());
                }
            }
        }
        holder.txtSetQty.setText (scmc.getQty());
        // Glide replaces any earlier request on the same ImageView, so a recycled row does not
        // show the previous product's image.
        Glide.with (context).load (scmc.getImage ()).into (holder.imgshowaddtocart);
        // An empty cart image hides the logo instead of loading it, and the other branch must set
        // it VISIBLE again because holders are reused.
        if (scmc.getCart_image ().equalsIgnoreCase ("")){
            holder.img_web_logo.setVisibility (View.GONE);
        }else {
            Glide.with (context).load (scmc.getCart_image ()).into (holder.img_web_logo);
            holder.img_web_logo.setVisibility (View.VISIBLE);
        }
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return data.size ();
    }
    /**
     * ArrayList.remove throws IndexOutOfBoundsException for a position outside the list, and it
     * shifts the later rows up by one.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Rows from the removed position onward are rebound, so removing row 1 of 4 leaves three
        // rows, and the rows now at 1 and 2 redraw with their new data.
        notifyItemRangeChanged(position, data.size());
    }
    /**
     * Looks up every child view once per inflated row and routes all of its clickable views
     * through this same onClick.
     */
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtExtra;
        private ImageView imgshowaddtocart;
        private ImageView img_web_logo;
        private ImageView imgremovecartitem;
        private TextView txtshowaddtocartproname;
        private ImageView cart_minus_img;
        private TextView txtSetQty;
        private ImageView cart_plus_img;
        private TextView txtSellingPrice;
        private TextView txtlistprice;
        public ViewHolderCategoryWiseData(@NonNull View itemView) {
            super (itemView);
            txtExtra = (TextView)itemView. findViewById (R.id.txtExtra);
            imgshowaddtocart = (ImageView)itemView. findViewById (R.id.imgshowaddtocart);
            img_web_logo = (ImageView)itemView. findViewById (R.id.img_web_logo);
            imgremovecartitem = (ImageView)itemView. findViewById (R.id.imgremovecartitem);
            txtshowaddtocartproname = (TextView)itemView. findViewById (R.id.txtshowaddtocartproname);
            cart_minus_img = (ImageView)itemView. findViewById (R.id.cart_minus_img);
            txtSetQty = (TextView)itemView. findViewById (R.id.txtSetQty);
            cart_plus_img = (ImageView)itemView. findViewById (R.id.cart_plus_img);
            txtSellingPrice = (TextView)itemView. findViewById (R.id.txtSellingPrice);
            txtlistprice = (TextView)itemView. findViewById (R.id.txtlistprice);
            imgremovecartitem.setOnClickListener (this);
            cart_minus_img.setOnClickListener (this);
            cart_plus_img.setOnClickListener (this);
            img_web_logo.setOnClickListener (this);
            itemView.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a layout update is pending, and
            // that value is passed on unchanged.
            if (clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }

}
