/*
 * Binds a list of products to grid rows, each showing a name, a sale price, a struck-through list
 * price, an optional percent discount, an image, an out-of-stock badge and, when variations are
 * enabled, the selected variant. onCreateViewHolder inflates the same row for every position, and
 * onBindViewHolder fills it from the list given to the constructor. Prices and the discount are
 * first set from the product itself, then overwritten with the selected variant's values when the
 * product has more than one variant. Taps on the add button, the plus and minus icons or the row
 * go to one ItemClickListener with the adapter position. Tapping the variant label opens
 * AttributeSpinnerFragment as a dialog.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Fragment.AttributeSpinnerFragment;
import com.rentevel.Interface.OnLoadMoreListener;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RelatedProductListAdapter extends RecyclerView.Adapter<RelatedProductListAdapter.ViewHolderCategoryWiseData> {



    private ArrayList<ProductListModelClass> data;
    private static LayoutInflater inflater;
    /**
     * Stored by setOnLoadMoreListener and public, so other classes can read it directly.
     */
    public OnLoadMoreListener onLoadMoreListener;
    /**
     * getItemViewType returns these codes: 1 for a real item and 0 for a null entry.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Set through setClickListener and read by the holder each time a click happens, so it may be
     * set after rows already exist.
     */
    private ItemClickListener clickListener;
    private Context context;
    /**
     * Read on every bind to get the shop-wide product-with-variation flag.
     */
    private Shared shared;

    // constructor
    public RelatedProductListAdapter(Context c, ArrayList<ProductListModelClass> d) {

        this.context = c;
        this.data = d;
        this.shared = new Shared(this.context);

    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // viewType is not checked, so both view type codes inflate this same product row.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_product_listing, parent, false);
        return new ViewHolderCategoryWiseData(v);
    }


    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, final int position) {

        // position must be within data; the list is read in place on every bind.
        final ProductListModelClass item = data.get(position);

        if (!item.getName().toString().contentEquals("")) {

            holder.txtproductname_for_grid.setText(item.getName());

        } else {
            holder.txtproductname_for_grid.setText("");
        }
        // This branch runs only when the sale price string is empty, so the price is shown instead.
        if (item.getSprice().contentEquals("")) {
            // new BigDecimal throws NumberFormatException if the price text is not a number. With
            // a price of "150", setScale(2) gives 150.00, shown as "₹ 150.00" in both price
            // fields.
            holder.txtSprice.setText("\u20b9 " + new BigDecimal(item.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            holder.txtprice.setText("\u20b9 " + new BigDecimal(item.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            holder.txtdiscount.setVisibility(View.GONE);
        } else {
            holder.txtSprice.setText("\u20b9 " + new BigDecimal(item.getSprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            holder.txtprice.setText("\u20b9 " + new BigDecimal(item.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            // The badge is made visible here and hidden again below when the computed discount is
            // zero.
            holder.txtdiscount.setVisibility(View.VISIBLE);

            if (!item.getPrice().toString().equalsIgnoreCase("")) {

                BigDecimal diff = new BigDecimal(item.getPrice()).subtract(new BigDecimal(item.getSprice()));
                // The ratio is rounded to two decimals before scaling, so the result moves in
                // whole percent. For example, price 200 and sale 150 give 50/200 = 0.25, and 0.25
                // × 100 = 25.00, shown as "25% off". A list price of "0" gives no discount.
                BigDecimal discount = new BigDecimal(item.getPrice()).signum() == 0 ? BigDecimal.ZERO : diff.divide(new BigDecimal(item.getPrice()), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));

                if ((discount.compareTo(new BigDecimal("0.00")) == 0)) {
                    holder.txtdiscount.setVisibility(View.GONE);
                } else {

                    // The whole-percent value is rounded once more to scale 0, so 25.00 is shown
                    // as "25".
                    holder.txtdiscount.setText(discount.setScale(0, BigDecimal.ROUND_HALF_UP) + "% off");
                }

            }

        }

        // Applied after both branches, so the list price is struck through even when it equals the
        // sale price; OR-ing keeps the text's other paint flags.
        holder.txtprice.setPaintFlags(holder.txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // An empty image address is loaded through Glide with the placeholder as a thumbnail; any
        // other address goes through Picasso with the same placeholder.
        if ((item.getImage()).equalsIgnoreCase("")) {
            Glide.with(context)
                    .load(item.getImage())
                    .thumbnail(Glide.with(context).load(R.drawable.placeholder_01))
                    .into(holder.img_product_listing);


        } else {
            Picasso.with(context)
                    .load(item.getImage())
                    .placeholder(R.drawable.placeholder_01)
                    .into(holder.img_product_listing);

        }



        // Only the exact text "0" shows the badge; any other quantity text hides it, which also
        // resets a recycled row.
        if (item.getQty().equalsIgnoreCase("0")) {
            holder.out_of_stock.setVisibility(View.VISIBLE);
        } else {
            holder.out_of_stock.setVisibility(View.GONE);


        }
        // Variant views are shown only when both the shared setting and the product's own flag are
        // "1"; otherwise the whole attribute block is hidden.
        if (shared.getProdWithVari().equalsIgnoreCase("1") && item.getAttrOnOff().equalsIgnoreCase("1")) {
            holder.lay_attribute.setVisibility(View.VISIBLE);

            try {
                // The attribute list's toString text is parsed only to count its entries. If that
                // text is not a JSON array, the JSONException is printed and the attribute views
                // keep their state from an earlier bind.
                JSONArray jArray = new JSONArray(item.getProductListAttributesClasses().toString());

                // Two or more variants get a tappable picker label, and the selected variant's
                // prices replace the product's. One variant gets a plain label. An empty array
                // also takes the else branch, where getJSONObject(0) throws and is caught below.
                if (jArray.length() > 1) {
                    // getLocalSeclected is used as an index into the variant list, so it must stay
                    // within that list's size.
                    holder.txt_attribute.setText(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getName());
                    // An empty sale price of the variant means no sale: its price is shown instead.
                    if (item.getProductListAttributesClasses().get(item.getLocalSeclected()).getSprice().contentEquals("")) {
                        holder.txtSprice.setText("\u20b9 " + new BigDecimal(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        holder.txtprice.setText("\u20b9 " + new BigDecimal(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));

                        holder.txtdiscount.setVisibility(View.GONE);
                    } else {
                        holder.txtSprice.setText("\u20b9 " + new BigDecimal(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getSprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        holder.txtprice.setText("\u20b9 " + new BigDecimal(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        holder.txtdiscount.setVisibility(View.VISIBLE);

                        if (!item.getProductListAttributesClasses().get(item.getLocalSeclected()).getPrice().toString().equalsIgnoreCase("")) {

                            BigDecimal diff = new BigDecimal(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getPrice()).subtract(new BigDecimal(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getSprice()));
                            // Same rule as for the product, applied to the selected variant. For
                            // example, price 99 and sale 66 give a difference of 33, and 33/99
                            // rounds to 0.33; 0.33 × 100 = 33.00, shown as "33% off".
                            BigDecimal discount = new BigDecimal(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getPrice()).signum() == 0 ? BigDecimal.ZERO : diff.divide(new BigDecimal(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getPrice()), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));

                            if ((discount.compareTo(new BigDecimal("0.00")) == 0)) {
                                holder.txtdiscount.setVisibility(View.GONE);
                            } else {

                                holder.txtdiscount.setText(discount.setScale(0, BigDecimal.ROUND_HALF_UP) + "% off");
                            }

                        }

                    }

                    holder.txtprice.setPaintFlags(holder.txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                    holder.txt_attribute.setText(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getName());
                    holder.txt_attribute.setText(item.getProductListAttributesClasses().get(item.getLocalSeclected()).getName());
                    // Only one of the two labels is visible at a time: the tappable one here and
                    // the plain one in the single-variant branch.
                    holder.txt_attribute_single.setVisibility(View.GONE);
                    holder.txt_attribute.setVisibility(View.VISIBLE);
                    holder.txt_attribute.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The context must be an AppCompatActivity, or the cast throws on
                            // click. An earlier picker (tag "OpenPopup") is removed first.
                            FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                            Fragment prev = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("OpenPopup");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            // Adding the transaction to the back stack lets Back close the dialog.
                            ft.addToBackStack(null);

                            // Create and show the dialog.
                            AttributeSpinnerFragment newFragment = new AttributeSpinnerFragment();

                            Bundle bundle = new Bundle();
                            // The full variant list is passed as Gson JSON and the row position as
                            // a string, under exactly these keys.
                            bundle.putString("attribute_data", new Gson().toJson(item.getProductListAttributesClasses()).toString());
                            bundle.putString("prodcut_position", String.valueOf(position));


                            newFragment.setArguments(bundle);
                            // The same tag is used for the lookup above, so opening the picker
                            // again replaces an open one instead of stacking a second.
                            newFragment.show(ft, "OpenPopup");
                        }
                    });
                } else {

                    holder.txt_attribute.setVisibility(View.GONE);
                    holder.txt_attribute_single.setVisibility(View.VISIBLE);

                    // Reads the "name" key of the only entry.
                    holder.txt_attribute_single.setText(jArray.getJSONObject(0).getString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        } else {
            holder.lay_attribute.setVisibility(View.GONE);
        }

        // When variations are on, the variation row, the add button and the quantity menu are all
        // hidden, whatever the quantity flag is. The row then shows the stored old quantity.
        if (shared.getProdWithVari().equalsIgnoreCase("1")) {
            holder.prod_variation.setVisibility(View.GONE);
            if (item.getQtyOnOff().equalsIgnoreCase("1")) {
                holder.btnAdd.setVisibility(View.GONE);
                holder.qty_menu.setVisibility(View.GONE);
            } else {
                holder.qty_menu.setVisibility(View.GONE);
                holder.btnAdd.setVisibility(View.GONE);
            }

            holder.cart_product_quantity_txt.setText(item.getQtyOldValue());
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a null entry; onBindViewHolder reads the entry's fields, so the list is
        // expected to hold no nulls when rows are bound.
        return data.get(position) != null ? VIEW_ITEM : VIEW_PROG;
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

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    public void setLoaded() {
        // Clears the static loading flag in ProductListActivity so that another page can be
        // requested.
        ProductListActivity.loading = false;
    }

    /**
     * An inner class, so onClick reads the adapter's current clickListener when the tap happens.
     */
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_product_listing;
        private TextView txtproductname_for_grid, txtSprice, txtprice,txtdiscount,out_of_stock,txt_attribute,txt_attribute_single,cart_product_quantity_txt;

        private ImageView cart_minus_img;

        private ImageView cart_plus_img;

        private RelativeLayout qty_menu;
        private AppCompatButton btnAdd;
        private RelativeLayout lay_attribute;
        private LinearLayout prod_variation;

        // looks up the row's views
        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            img_product_listing = (ImageView) itemView.findViewById(R.id.img_product_listing);
            txtproductname_for_grid = (TextView) itemView.findViewById(R.id.txtproductname_for_grid);
            txtSprice = (TextView) itemView.findViewById(R.id.txtSprice);
            txtprice = (TextView) itemView.findViewById(R.id.txtprice);
            txtdiscount = (TextView) itemView.findViewById(R.id.txtdiscount);
            out_of_stock = (TextView) itemView.findViewById(R.id.out_of_stock);
            lay_attribute = (RelativeLayout) itemView.findViewById(R.id.lay_attribute);
            prod_variation = (LinearLayout) itemView.findViewById(R.id.prod_variation);
            txt_attribute = (TextView) itemView.findViewById(R.id.txt_attribute);
            txt_attribute_single = (TextView) itemView.findViewById(R.id.txt_attribute_single);
            qty_menu = (RelativeLayout) itemView.findViewById((R.id.qty_menu));
            cart_product_quantity_txt = (TextView) itemView.findViewById(R.id.cart_product_quantity_txt);

            cart_minus_img = itemView.findViewById(R.id.cart_minus_img);
            cart_plus_img = itemView.findViewById(R.id.cart_plus_img);
            btnAdd = itemView.findViewById(R.id.btnAdd);

            // attach click listeners so the clicked item can be reported to the listener
            btnAdd.setOnClickListener(this);
            cart_minus_img.setOnClickListener(this);
            cart_plus_img.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        // when view is clicked this will be called
        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is tapped while
            // its item is being removed, and the listener receives that value.
            if (clickListener != null) clickListener.itemClicked(v, getAdapterPosition());
        }
    }


}
