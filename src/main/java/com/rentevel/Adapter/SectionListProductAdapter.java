/*
 * Binds a horizontal section of products, identified by homePosition, into RecyclerView rows. Each
 * row shows name, image, prices with a rounded discount, stock state, a variant picker, quantity
 * controls and a vendor link, each switched on by flags from Shared and from the product. Choosing
 * a variant opens AttributeSpinnerFragment with the variant list as JSON plus the product and
 * section positions. Taps on the Add button, the minus and plus icons and the whole row go to one
 * ItemClickListenerNew, which receives the view, the adapter position and homePosition, so it must
 * be set through setClickListener before taps do anything.
 */
package com.rentevel.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Fragment.AttributeSpinnerFragment;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListenerNew;
import com.rentevel.Utils.Shared;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;


public class SectionListProductAdapter extends RecyclerView.Adapter<SectionListProductAdapter.ViewHolderCategoryWiseData> {

    private Context context;
    private ArrayList<ProductListModelClass> data;
    private LayoutInflater inflater = null;
    private ItemClickListenerNew clickListener;
    /**
     * Index of this section in the home screen; it is sent with every click and to the variant
     * picker so the caller knows which section's list to update.
     */
    private int homePosition;
    private ArrayList<String> aarInq;
    private Shared shared;

    public SectionListProductAdapter(Context context, ArrayList<ProductListModelClass> arrData, int homePosition) {
        this.context = context;
        this.aarInq = new ArrayList<String>();
        this.shared = new Shared(this.context);
        this.data = arrData;
        this.homePosition = homePosition;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public SectionListProductAdapter.ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout is picked when a holder is created; holders already made keep their layout if
        // the "grid" setting changes later.
        if (shared.getHomeListingCategory().equalsIgnoreCase("grid"))
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_listing, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_product_listing, parent, false);
        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionListProductAdapter.ViewHolderCategoryWiseData holder, int position) {
        final ProductListModelClass model = data.get(position);
        // An empty name still sets "" so a recycled holder does not keep the previous product's
        // name.
        if (!model.getName().toString().contentEquals("")) {
            holder.txtproductname_for_grid.setText(model.getName());
        } else {
            holder.txtproductname_for_grid.setText("");
        }
        // An empty sprice means there is no sale: the regular price stands in for it.
        String sprice = model.getSprice().contentEquals("") ? model.getPrice() : model.getSprice();
        // The regular price is always struck through; with no sale both labels show the same
        // amount.
        holder.txtprice.setText("\u20B9 " + new BigDecimal(model.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
        holder.txtSprice.setText("\u20B9 " + new BigDecimal(sprice).setScale(2, BigDecimal.ROUND_HALF_UP));
        holder.txtprice.setPaintFlags(holder.txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (model.getPrice().toString().equalsIgnoreCase("")) {
        } else {
            BigDecimal priceValue = new BigDecimal(model.getPrice());
            BigDecimal spriceValue = new BigDecimal(sprice);
            BigDecimal difference = priceValue.subtract(spriceValue);
            // The ratio is rounded to two places, then times 100 and shown with no decimals; price
            // 300, sprice 200 gives 0.33, shown as 33% off; a price of 0 gives no discount.
            BigDecimal ratio = priceValue.signum() == 0 ? BigDecimal.ZERO : difference.divide(priceValue, 2, RoundingMode.HALF_UP);
            BigDecimal result = ratio.multiply(new BigDecimal("100"));
            // Equal prices give 0 and hide the label; price 8 and sprice 7 give 1/8 = 0.125,
            // rounded to 0.13, shown as 13% off.
            if (result.compareTo(new BigDecimal("0.00")) == 0) {
                holder.txtdiscount.setVisibility(View.GONE);
            } else {
                holder.txtdiscount.setVisibility(View.VISIBLE);
                holder.txtdiscount.setText(result.setScale(0, BigDecimal.ROUND_HALF_UP) + "% off");
            }
        }

        // The placeholder drawable is loaded as a thumbnail, so it shows until the product image
        // arrives.
        Glide.with(context)
                .load(model.getImage())
                .thumbnail(Glide.with(context).load(R.drawable.placeholder_01))
                .into(holder.img_product_listing);

        // Only type "1" products can show the out-of-stock label; other types hide it.
        if (model.getType().equalsIgnoreCase("1")) {
            // Stock is compared as text, so only the exact string "0" counts as out of stock.
            if (model.getQty().equalsIgnoreCase("0")) {
                holder.out_of_stock.setVisibility(View.VISIBLE);
            } else {
                holder.out_of_stock.setVisibility(View.GONE);
            }
        } else {
            holder.out_of_stock.setVisibility(View.GONE);
        }

        // The picker needs both the global variants setting and this product's own attribute flag
        // to be "1"; otherwise the whole attribute block is hidden.
        if (shared.getProdWithVari().equalsIgnoreCase("1") && model.getAttrOnOff().equalsIgnoreCase("1")) {
            holder.lay_attribute.setVisibility(View.VISIBLE);
            try {
                // The attribute list's string form is parsed as a JSON array to count the
                // variants; a JSONException is caught below and only printed, leaving the views as
                // already set.
                JSONArray progasdAttr = new JSONArray(model.getProductListAttributesClasses().toString());

                // With more than one variant the selected one drives the prices and the picker;
                // with exactly one its name is shown as plain text, and an empty array makes
                // getJSONObject(0) throw into the catch.
                if (progasdAttr.length() > 1) {
                    // getLocalSeclected is the index of the chosen variant; its prices replace the
                    // product prices set above, using the same discount rounding.
                    holder.txt_attribute.setText(model.getProductListAttributesClasses().get(model.getLocalSeclected()).getName());

                    // An empty variant sprice means no sale: both labels show the variant's price.
                    if (model.getProductListAttributesClasses().get(model.getLocalSeclected()).getSprice().contentEquals("")) {
                        holder.txtSprice.setText("\u20B9 " + new BigDecimal(model.getProductListAttributesClasses().get(model.getLocalSeclected()).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        holder.txtprice.setText("\u20B9 " + new BigDecimal(model.getProductListAttributesClasses().get(model.getLocalSeclected()).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        holder.txtdiscount.setVisibility(View.GONE);
                    } else {
                        holder.txtSprice.setText("\u20B9 " + new BigDecimal(model.getProductListAttributesClasses().get(model.getLocalSeclected()).getSprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        holder.txtprice.setText("\u20B9 " + new BigDecimal(model.getProductListAttributesClasses().get(model.getLocalSeclected()).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        holder.txtdiscount.setVisibility(View.VISIBLE);
                        if (!model.getProductListAttributesClasses().get(model.getLocalSeclected()).getPrice().toString().equalsIgnoreCase("")) {
                            BigDecimal priceValue = new BigDecimal(model.getProductListAttributesClasses().get(model.getLocalSeclected()).getPrice());
                            BigDecimal spriceValue = new BigDecimal(model.getProductListAttributesClasses().get(model.getLocalSeclected()).getSprice());
                            BigDecimal difference = priceValue.subtract(spriceValue);
                            BigDecimal ratio = priceValue.signum() == 0 ? BigDecimal.ZERO : difference.divide(priceValue, 2, RoundingMode.HALF_UP);
                            BigDecimal result = ratio.multiply(new BigDecimal("100"));
                            if (result.compareTo(new BigDecimal("0.00")) == 0) {
                                holder.txtdiscount.setVisibility(View.GONE);
                            } else {
                                holder.txtdiscount.setText(result.setScale(0, BigDecimal.ROUND_HALF_UP) + "% off");
                            }
                        }
                    }
                    holder.txtprice.setPaintFlags(holder.txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.txt_attribute.setText(model.getProductListAttributesClasses().get(model.getLocalSeclected()).getName());
                    holder.txt_attribute.setText(model.getProductListAttributesClasses().get(model.getLocalSeclected()).getName());
                    holder.txt_attribute_single.setVisibility(View.GONE);
                    holder.txt_attribute.setVisibility(View.VISIBLE);

                    // The listener is set on each bind and captures this bind's model and
                    // position.
                    holder.txt_attribute.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        public void onClick(View v) {

                            // The context must be an AppCompatActivity, or the cast throws
                            // ClassCastException when the picker is tapped.
                            FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                            // Removes an earlier picker (tag "OpenPopup") in the same transaction.
                            Fragment prev = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("OpenPopup");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            // Adding the transaction to the back stack lets Back close the dialog.
                            ft.addToBackStack(null);
                            AttributeSpinnerFragment dialogFragment = new AttributeSpinnerFragment();

                            Bundle bundle = new Bundle();
                            // The fragment reads these three string arguments by key, including
                            // the key spelled "prodcut_position", so keys here and there must
                            // match.
                            bundle.putString("attribute_data", new Gson().toJson(model.getProductListAttributesClasses()).toString());
                            bundle.putString("prodcut_position", String.valueOf(position));
                            bundle.putString("home_position",String.valueOf(homePosition));
                            dialogFragment.setArguments(bundle);

                            // show commits the transaction under the tag "OpenPopup", the same tag
                            // the lookup above removes next time.
                            dialogFragment.show(ft, "OpenPopup");
                        }
                    });

                } else {
                    holder.txt_attribute.setVisibility(View.GONE);
                    holder.txt_attribute_single.setVisibility(View.VISIBLE);
                    holder.txt_attribute_single.setText(progasdAttr.getJSONObject(0).getString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.lay_attribute.setVisibility(View.GONE);
        }
        // Quantity controls depend only on the variants setting; with it off prod_variation keeps
        // whatever visibility it had.
        if (shared.getProdWithVari().equalsIgnoreCase("1")) {
            holder.prod_variation.setVisibility(View.VISIBLE);
            // A product with quantity on shows the plus and minus stepper instead of the Add
            // button.
            if (model.getQtyOnOff().equalsIgnoreCase("1")) {
                holder.btnAdd.setVisibility(View.GONE);
                holder.qty_menu.setVisibility(View.VISIBLE);
            } else {
                holder.qty_menu.setVisibility(View.GONE);
                holder.btnAdd.setVisibility(View.VISIBLE);
            }
            // The stepper shows the product's stored quantity text.
            holder.cart_product_quantity_txt.setText(model.getQtyOldValue());
        }

        // Vendor Name
        if (shared.getVendorName().equalsIgnoreCase("1")) {
            // A null or empty vendor name hides the row; otherwise tapping it opens
            // ProductListActivity with the "vendor_id" extra.
            if (model.getVendorName() != null && !model.getVendorName().isEmpty()) {
                holder.lay_vendor_name.setVisibility(View.VISIBLE);
                holder.txt_vendor_name.setText(model.getVendorName());

                String vender_id = model.getVendorId();
                holder.lay_vendor_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent subCatIntent = new Intent(context, ProductListActivity.class);
                        subCatIntent.putExtra("vendor_id", vender_id);
                        context.startActivity(subCatIntent);
                    }
                });
            } else {
                holder.lay_vendor_name.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This overload keeps the homePosition given to the constructor.
     */
    public void setClickListener(ItemClickListenerNew itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * This overload also replaces homePosition, so clicks then report the given value as the
     * section.
     */
    public void setClickListener(ItemClickListenerNew itemClickListener, int homePosition) {
        this.clickListener = itemClickListener;
        this.homePosition = homePosition;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data != null ? data.size() : 0;
    }

    /**
     * Holds the row's views and sends the four clickable views to one callback, which tells them
     * apart by the view passed in.
     */
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_product_listing, cart_minus_img, cart_plus_img;
        private TextView txtproductname_for_grid, txtSprice, txtprice, txtdiscount, out_of_stock, txt_attribute, txt_attribute_single, cart_product_quantity_txt,
                txt_vendor_name, lbl_vendor_name;
        private AppCompatButton btnAdd;
        private RelativeLayout lay_attribute, qty_menu, lay_vendor_name;
        private LinearLayout prod_variation;

        public ViewHolderCategoryWiseData(View v) {
            super(v);
            img_product_listing = v.findViewById(R.id.img_product_listing);
            txtproductname_for_grid = v.findViewById(R.id.txtproductname_for_grid);
            txtSprice = v.findViewById(R.id.txtSprice);
            txtprice = v.findViewById(R.id.txtprice);
            txtdiscount = v.findViewById(R.id.txtdiscount);
            out_of_stock = v.findViewById(R.id.out_of_stock);
            lay_attribute = v.findViewById(R.id.lay_attribute);
            prod_variation = v.findViewById(R.id.prod_variation);
            txt_attribute = v.findViewById(R.id.txt_attribute);
            txt_attribute_single = v.findViewById(R.id.txt_attribute_single);
            qty_menu = v.findViewById(R.id.qty_menu);
            lay_vendor_name = v.findViewById(R.id.lay_vendor_name);
            cart_product_quantity_txt = v.findViewById(R.id.cart_product_quantity_txt);
            cart_minus_img = v.findViewById(R.id.cart_minus_img);
            cart_plus_img = v.findViewById(R.id.cart_plus_img);
            btnAdd = v.findViewById(R.id.btnAdd);
            lbl_vendor_name = v.findViewById(R.id.lbl_vendor_name);
            txt_vendor_name = v.findViewById(R.id.txt_vendor_name);

            // Listeners are attached once per holder, not per bind, and read clickListener and
            // homePosition at tap time, so setting them later still takes effect.
            btnAdd.setOnClickListener(this);
            cart_minus_img.setOnClickListener(this);
            cart_plus_img.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
                // removed or before a pending layout, so the listener may receive -1.
                clickListener.itemClicked(v, getAdapterPosition(), homePosition);
            }
        }
    }


}
