/*
 * Lists cart lines with a name, total price, quantity, chosen extras, product image and an
 * optional logo, and leaves every action to an outside ItemClickListener. The holder sends taps on
 * the remove, minus, plus and logo views, and on the row itself, to one callback that receives the
 * tapped view. The listener therefore tells actions apart by the view and finds the cart line by
 * position. removeAt lets the caller drop a line and refresh the rows below it.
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

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ViewHolderCategoryWiseData> {

    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<ShoppingCartModelClass> data;
    private ItemClickListener clickListener;
    private ArrayList<ExtraModelClass> extrlist;
    private Activity act;

    public ShoppingCartAdapter(Context context, ArrayList<ShoppingCartModelClass> data, Activity act) {

        this.context =context;

        this.data=data;
        this.act = act;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public ShoppingCartAdapter.ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_shopping_cart, parent, false);
        return new ViewHolderCategoryWiseData(view);

    }
    @Override
    public void onBindViewHolder(@NonNull ShoppingCartAdapter.ViewHolderCategoryWiseData holder, int position) {
        //Getting model class object from data ArrayList at index position.
        ShoppingCartModelClass categoryWiseData = data.get(position);
        // An empty name sets blank text, so a recycled row never shows the previous item's name.
        if (!categoryWiseData.getName().toString().contentEquals("")){
            holder.txtshowaddtocartproname.setText(categoryWiseData.getName());
        } else {
            holder.txtshowaddtocartproname.setText("");
        }
        // The total is shown after a rupee sign and a space. For example, a total of "450" shows
        // as "₹ 450".
        holder.txtSellingPrice.setText("₹ " +categoryWiseData.getTotal_price());
        ArrayList<ExtraModelClass> listExtra= categoryWiseData.getListExtra();
        // List the extras as "main :- sub", separated by commas
        holder.txtExtra.setText("");
        if (holder.txtExtra.getText().toString().trim().isEmpty()){
            for (int i =0;i < listExtra.size(); i++ ){
                // The first extra is added with no separator, and each later one starts with ", ".
                // For example, (Size, L) and (Color, Red) give "Size :- L, Color :- Red". An empty
                // extras list leaves the text blank.
                if( holder.txtExtra.getText().toString().equalsIgnoreCase("")){
                    holder.txtExtra.append(categoryWiseData.getListExtra().get(i).getMain()+" :- "+categoryWiseData.getListExtra().get(i).getSub());

                }else {
                    holder.txtExtra.append(", "+categoryWiseData.getListExtra().get(i).getMain()+" :- "+categoryWiseData.getListExtra().get(i).getSub());
                }
            }
        }

        holder.txtSetQty.setText(categoryWiseData.getQty());
        Glide.with(context).load(categoryWiseData.getImage()).into(holder.imgshowaddtocart);
        // An empty cart-image value hides the logo. Otherwise the logo is loaded and made visible.
        // Visibility is set in both branches, so a recycled row does not keep the previous line's
        // state.
        if (categoryWiseData.getCart_image().equalsIgnoreCase("")){
            holder.img_web_logo.setVisibility(View.GONE);
        }else {
            Glide.with(context).load(categoryWiseData.getCart_image()).into(holder.img_web_logo);
            holder.img_web_logo.setVisibility(View.VISIBLE);
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The list is read directly with no null check, so the adapter must always be given a
        // non-null list.
        return data.size();
    }

    /**
     * Removes the line at position and announces the removal so RecyclerView animates it. It then
     * marks the rows from that point on as changed, so they rebind and their holders report
     * shifted positions to the click listener. The position must be a valid index, because
     * ArrayList.remove throws IndexOutOfBoundsException otherwise.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imgremovecartitem;
        private ImageView cart_plus_img;
        private ImageView cart_minus_img;
        private ImageView imgshowaddtocart;
        private ImageView img_web_logo;
        private TextView txtSellingPrice;
        private TextView txtExtra;
        private TextView txtSetQty;
        private TextView txtshowaddtocartproname;
        private TextView txtlistprice;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);

            txtExtra =  itemView.findViewById(R.id.txtExtra);
            imgshowaddtocart =  itemView.findViewById(R.id.imgshowaddtocart);
            img_web_logo =  itemView.findViewById(R.id.img_web_logo);
            imgremovecartitem =  itemView.findViewById(R.id.imgremovecartitem);
            txtshowaddtocartproname =  itemView.findViewById(R.id.txtshowaddtocartproname);
            cart_minus_img =  itemView.findViewById(R.id.cart_minus_img);
            txtSetQty =  itemView.findViewById(R.id.txtSetQty);
            cart_plus_img =  itemView.findViewById(R.id.cart_plus_img);
            txtSellingPrice =  itemView.findViewById(R.id.txtSellingPrice);
            txtlistprice =  itemView.findViewById(R.id.txtlistprice);

            // The holder itself is the listener for all five targets. One onClick therefore
            // handles remove, quantity down, quantity up, logo and row taps, and tells them apart
            // only by the view it receives.
            imgremovecartitem.setOnClickListener(this);
            cart_minus_img.setOnClickListener(this);
            cart_plus_img.setOnClickListener(this);
            img_web_logo.setOnClickListener(this);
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
