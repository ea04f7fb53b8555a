/*
 * Binds product rows for a RecyclerView, inflating a list or a grid row according to the stored
 * view-type setting. Each row shows the product's name, a sale price and a struck-through regular
 * price, a whole-percent discount badge, the image, and stock, attribute, quantity and vendor
 * views. onBindViewHolder reads the ProductListModelClass at the row's position together with
 * several Shared flags, so the same item can look different under different settings. When
 * variations are on and the product has several attributes, the selected attribute's prices
 * replace the product's own. A tap on the attribute label opens an AttributeSpinnerFragment, a tap
 * on the vendor label reopens ProductListActivity for that vendor, and taps on the row, the add
 * button or the quantity arrows all go to one ItemClickListener.
 */
package com.rentevel.Adapter;

import android.app.Activity;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Fragment.AttributeSpinnerFragment;
import com.rentevel.Interface.OnLoadMoreListener;
import com.rentevel.Pojo.ProductListAttributesClass;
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

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolderCategoryWiseData> {
    private static LayoutInflater inflater = null;
    public OnLoadMoreListener onLoadMoreListener;
    /**
     * Returned by getItemViewType: VIEW_ITEM for a non-null entry and VIEW_PROG for a null one.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private Context context;
    private ItemClickListener clickListener;
    private ArrayList<ProductListModelClass> data;
    /**
     * Settings store read on every create and bind, for the layout, variation and vendor flags.
     */
    private Shared shared;

    /**
     * The list is held by reference, not copied, so a caller that changes it must notify the
     * adapter itself.
     */
    public ProductListAdapter(Context context, ArrayList<ProductListModelClass> data) {
        this.context = context;
        this.data = data;
        shared = new Shared(this.context);
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // The viewType argument is not consulted. A stored "0" inflates the list row and "1" the
        // grid row; any other value returns null.
        if (shared.getViewType().equals("0")) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_product_listing, viewGroup, false);
            return new ViewHolderCategoryWiseData(view);
        } else if (shared.getViewType().equals("1")) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_product_listing_grid, viewGroup, false);
            return new ViewHolderCategoryWiseData(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData viewHolder, final int position) {


        // A null entry would fail here, since getName is called on it straight away.
        ProductListModelClass plmc = data.get(position);
        // getName must not be null, because toString is called on it before the check.
        if (!plmc.getName().toString().contentEquals("")) {
            viewHolder.txtproductname_for_grid.setText(plmc.getName());
        } else {
            viewHolder.txtproductname_for_grid.setText("");
        }

        // An empty sale price means there is no sale. Both views then show the regular price at
        // two places, rounded half-up, so "99.5" becomes "₹ 99.50", and the badge is hidden.
        if (plmc.getSprice().contentEquals("")) {
            viewHolder.txtSprice.setText("₹ " + new BigDecimal(plmc.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            viewHolder.txtprice.setText("₹ " + new BigDecimal(plmc.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));

            viewHolder.txtdiscount.setVisibility(View.GONE);
        } else {
            // A sale price is shown beside the regular price. Either string, if not numeric, makes
            // the BigDecimal constructor throw NumberFormatException.
            viewHolder.txtSprice.setText("₹ " + new BigDecimal(plmc.getSprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            viewHolder.txtprice.setText("₹ " + new BigDecimal(plmc.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            viewHolder.txtdiscount.setVisibility(View.VISIBLE);
            if (!plmc.getPrice().toString().equalsIgnoreCase("")) {
                // The ratio is rounded to two places before scaling, so the badge moves in whole
                // percent steps, e.g. price 250, sprice 199 gives 51/250 = 0.204 -> 0.20 -> 20%
                // off; a price of 0 gives no discount.
                BigDecimal discount = new BigDecimal(plmc.getPrice()).signum() == 0 ? BigDecimal.ZERO : new BigDecimal(plmc.getPrice()).subtract(new BigDecimal(plmc.getSprice())).divide(new BigDecimal(plmc.getPrice()), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
                // compareTo ignores scale, so both BigDecimal.ZERO (from a zero price) and a
                // computed 0.00 hide the badge.
                if (discount.compareTo(new BigDecimal("0.00")) == 0) {
                    viewHolder.txtdiscount.setVisibility(View.GONE);
                } else {
                    // A ratio of 0.20 times 100 is 20.00; setScale(0) prints it as "20% off".
                    viewHolder.txtdiscount.setText(discount.setScale(0, BigDecimal.ROUND_HALF_UP) + "% off");
                }
            }


        }
        // The regular price is struck through on every bind, even when it equals the shown price.
        // OR-ing the flag keeps the paint's other flags.
        viewHolder.txtprice.setPaintFlags(viewHolder.txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // An empty image path goes to Glide with the placeholder as its thumbnail. Any other path
        // goes to Picasso, which shows the placeholder while loading.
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
        // Stock is only judged for type "1"; other types hide out_of_stock.
        if (plmc.getType().equalsIgnoreCase("1")) {
            // Quantity is compared as text, so only the exact string "0" counts as out of stock;
            // "00" or "0.0" do not.
            if (plmc.getQty().equalsIgnoreCase("0")) {
                viewHolder.out_of_stock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.out_of_stock.setVisibility(View.GONE);
            }
        } else {
            viewHolder.out_of_stock.setVisibility(View.GONE);
        }

        // Attribute views appear only when both the global variation flag and the product's own
        // attribute flag are "1".
        if (shared.getProdWithVari().equalsIgnoreCase("1") && plmc.getAttrOnOff().equalsIgnoreCase("1")) {
            viewHolder.lay_attribute.setVisibility(View.VISIBLE);
            try {
                // The attribute list's string form is parsed as a JSON array. It is used to count
                // entries and, in the single-entry case, to read the first entry's "name".
                JSONArray array = new JSONArray(plmc.getProductListAttributesClasses().toString());
                if (array.length() > 1) {
                    // getLocalSeclected is used as an index into the attribute list and must lie
                    // within its bounds. It picks the entry whose name and prices are shown.
                    viewHolder.txt_attribute.setText(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getName());
                    // The same pricing rules as the product price above, applied to the chosen
                    // attribute. They overwrite the price texts just set from the product.
                    if (plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getSprice().contentEquals("")) {
                        viewHolder.txtSprice.setText("₹ " + new BigDecimal(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        viewHolder.txtprice.setText("₹ " + new BigDecimal(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));

                        viewHolder.txtdiscount.setVisibility(View.GONE);
                    } else {
                        viewHolder.txtSprice.setText("₹ " + new BigDecimal(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getSprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        viewHolder.txtprice.setText("₹ " + new BigDecimal(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        viewHolder.txtdiscount.setVisibility(View.VISIBLE);
                        if (!plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getPrice().toString().equalsIgnoreCase("")) {
                            // Uses the same rounding as the product badge: the ratio is rounded to
                            // two places before being multiplied by 100, and a zero price gives
                            // zero, which hides the badge.
                            BigDecimal discount = new BigDecimal(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getPrice()).signum() == 0 ? BigDecimal.ZERO : new BigDecimal(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getPrice()).subtract(new BigDecimal(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getSprice())).divide(new BigDecimal(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getPrice()), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
                            if (discount.compareTo(new BigDecimal("0.00")) == 0) {
                                viewHolder.txtdiscount.setVisibility(View.GONE);
                            } else {
                                viewHolder.txtdiscount.setText(discount.setScale(0, BigDecimal.ROUND_HALF_UP) + "% off");
                            }
                        }

                    }

                    viewHolder.txtprice.setPaintFlags(viewHolder.txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                    viewHolder.txt_attribute.setText(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getName());

                    viewHolder.txt_attribute.setText(plmc.getProductListAttributesClasses().get(plmc.getLocalSeclected()).getName());
                    viewHolder.txt_attribute_single.setVisibility(View.GONE);
                    viewHolder.txt_attribute.setVisibility(View.VISIBLE);
                    // A new listener is set on every bind. It replaces any listener from a
                    // recycled row and captures this row's item and position.
                    viewHolder.txt_attribute.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // context must be an AppCompatActivity, or the cast throws
                            // ClassCastException.
                            FragmentTransaction ft = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
                            // An earlier picker (tag "OpenPopup") is removed first so two pickers
                            // are not stacked.
                            Fragment prev = ((AppCompatActivity)context).getSupportFragmentManager().findFragmentByTag("OpenPopup");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            // The transaction, including the removal of the earlier picker, is put
                            // on the back stack, so Back reverses it.
                            ft.addToBackStack(null);
                            AttributeSpinnerFragment fragment = new AttributeSpinnerFragment();
                            Bundle args = new Bundle();
                            // The whole attribute list is sent as Gson JSON, and the adapter
                            // position as a decimal string.
                            args.putString("attribute_data", new Gson().toJson(plmc.getProductListAttributesClasses()).toString());
                            args.putString("prodcut_position", String.valueOf(position));
                            fragment.setArguments(args);
                            // show commits the transaction under the tag "OpenPopup", so the next
                            // tap can find this picker and remove it.
                            fragment.show(ft, "OpenPopup");

                        }
                    });

                } else if (plmc.getAttrOnOff().equalsIgnoreCase("1")) {
                    viewHolder.txt_attribute.setVisibility(View.GONE);
                    viewHolder.txt_attribute_single.setVisibility(View.VISIBLE);
                    viewHolder.txt_attribute_single.setText(array.getJSONObject(0).getString("name"));
                }
            } catch (JSONException e) {
                // On a parse failure the trace is printed, and the attribute views keep whatever
                // state they already had.
                e.printStackTrace();
            }
        } else {
            viewHolder.lay_attribute.setVisibility(View.GONE);
        }

        if (shared.getProdWithVari().equalsIgnoreCase("1")) {
            viewHolder.prod_variation.setVisibility(View.VISIBLE);
            // A product flagged for quantity controls shows the plus/minus menu instead of the add
            // button.
            if (plmc.getQtyOnOff().equalsIgnoreCase("1")) {
                viewHolder.btnAdd.setVisibility(View.GONE);
                viewHolder.qty_menu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.qty_menu.setVisibility(View.GONE);
                viewHolder.btnAdd.setVisibility(View.VISIBLE);
            }
            // The count shown comes from getQtyOldValue, not from getQty.
            viewHolder.cart_product_quantity_txt.setText(plmc.getQtyOldValue());

        }

        // Vendor details are shown only when the vendor setting is "1" and the product has a
        // non-empty vendor name.
        if (shared.getVendorName().equalsIgnoreCase("1")) {
            if (plmc.getVendorName() != null && !plmc.getVendorName().isEmpty()) {
                viewHolder.lay_vendor_name.setVisibility(View.VISIBLE);
                viewHolder.txt_vendor_name.setText(plmc.getVendorName());

                // The id is copied to a local so the listener can capture it.
                String vender_id = plmc.getVendorId();
                viewHolder.lay_vendor_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts a new ProductListActivity for this vendor and finishes the
                        // current one, so Back does not return to this list. context must be an
                        // Activity.
                        Intent goToMore = new Intent(context, ProductListActivity.class);
                        goToMore.putExtra("vendor_id", vender_id);
                        context.startActivity(goToMore);
                        ((Activity) context).finish();

                    }
                });
            } else {
                viewHolder.lay_vendor_name.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder picks its layout from the stored setting, not from this value.
        return data.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The count includes null entries.
        return data.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        // Stored in a public field. Nothing in this adapter calls it.
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    public void setLoaded() {
        // Clears a static flag on ProductListActivity, shared by every instance of that activity.
        ProductListActivity.loading = false;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img_product_listing;
        private TextView txtproductname_for_grid;
        private TextView txtSprice;
        private TextView txtprice;
        private TextView txtdiscount;
        private TextView out_of_stock;
        private RelativeLayout lay_attribute;
        private LinearLayout prod_variation;
        private RelativeLayout qty_menu;
        private ImageView cart_minus_img;
        private ImageView cart_plus_img;
        private TextView cart_product_quantity_txt;
        private TextView txt_attribute;
        private TextView txt_attribute_single;
        private RelativeLayout lay_vendor_name;
        private TextView lbl_vendor_name;
        private TextView txt_vendor_name;
        private AppCompatButton btnAdd;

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
            qty_menu = (RelativeLayout) itemView.findViewById(R.id.qty_menu);
            cart_product_quantity_txt = (TextView) itemView.findViewById(R.id.cart_product_quantity_txt);
            cart_minus_img = (ImageView) itemView.findViewById(R.id.cart_minus_img);
            cart_plus_img = (ImageView) itemView.findViewById(R.id.cart_plus_img);
            btnAdd = (AppCompatButton) itemView.findViewById(R.id.btnAdd);
            lay_vendor_name = (RelativeLayout) itemView.findViewById(R.id.lay_vendor_name);
            lbl_vendor_name = (TextView) itemView.findViewById(R.id.lbl_vendor_name);
            txt_vendor_name = (TextView) itemView.findViewById(R.id.txt_vendor_name);

            // The add button, both quantity arrows and the whole row all report to one onClick,
            // which passes the tapped view so the listener can tell them apart.
            btnAdd.setOnClickListener(this);
            cart_minus_img.setOnClickListener(this);
            cart_plus_img.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed
                // before the layout pass, and that value is passed on as is.
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }
}
