/*
 * Feeds a search suggestion dropdown with products. getView fills one row per product with its
 * name, image, prices and vendor link, and nameFilter narrows the shown list by name. Filtering
 * reads tempItems, the full copy taken in the constructor, while getView reads items, the list
 * handed to the ArrayAdapter superclass; publishResults empties that list with clear() and refills
 * it with add(). Prices and a discount percentage appear only for products of type "0", and the
 * vendor row depends on a flag read from Shared.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.R;
import com.rentevel.Utils.Shared;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;


public class SearchListingNewAdapter extends ArrayAdapter<ProductListModelClass> {
    Context context;
    int resource, textViewResourceId;
    /**
     * items is the list given to the superclass, so the clear() and add() calls in publishResults
     * change what getView shows at each position.
     */
    List<ProductListModelClass> items, tempItems, suggestions;
    private Shared shared;

    public SearchListingNewAdapter(Context context, int resource, int textViewResourceId, List<ProductListModelClass> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        shared = new Shared(context);
        // Full copy used as the source for filtering.
        tempItems = new ArrayList<ProductListModelClass>(items);
        // performFiltering gives each pass a new list, so results from one query never carry into
        // the next, nor change a list that publishResults is still reading.
        suggestions = new ArrayList<ProductListModelClass>();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        if (listItemView == null) {
            // A recycled row is reused as is, so every view set below must be set on each call or
            // it keeps the previous product's state; attachToRoot false lets the ListView attach
            // the row itself.
            listItemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_search_new_product, parent, false);
        }
        // The position indexes items, which after a filter pass holds only the matches, not the
        // full list.
        ProductListModelClass productListModelClass = items.get(position);
        if (productListModelClass != null) {
            TextView lblName = (TextView) listItemView.findViewById(R.id.txtproductname_for_grid);
            ImageView icon = (ImageView) listItemView.findViewById(R.id.imgshowaddtocart);
            TextView txtSprice = (TextView) listItemView.findViewById(R.id.txtSprice);
            TextView txtprice = (TextView) listItemView.findViewById(R.id.txtprice);
            TextView txtdiscount = (TextView) listItemView.findViewById(R.id.txtdiscount);
            TextView out_of_stock = (TextView) listItemView.findViewById(R.id.out_of_stock);
            RelativeLayout lay_vendor_name = (RelativeLayout) listItemView.findViewById(R.id.lay_vendor_name);
            TextView lbl_vendor_name = (TextView) listItemView.findViewById(R.id.lbl_vendor_name);
            TextView txt_vendor_name = (TextView) listItemView.findViewById(R.id.txt_vendor_name);
            // Only the name and image views are null-checked; the price, discount and vendor views
            // are used directly.
            if (lblName != null)
                lblName.setText(productListModelClass.getName());
            if (icon != null) {
                // Glide loads the image asynchronously into the icon, tied to the lifecycle of the
                // context.
                Glide.with(context)
                        .load(productListModelClass.getImage())
                        .into(icon);
            }

            // Only products whose type is the string "0" show prices; any other type hides all
            // three price labels.
            if (productListModelClass.getType().equalsIgnoreCase("0")) {
                BigDecimal priceValue, spriceValue, difference, divide, hundred, result = null;
                if (productListModelClass.getPrice().toString().equalsIgnoreCase("") || productListModelClass.getSprice().contentEquals("")) {

                } else {
                    // new BigDecimal throws NumberFormatException on text that is not a plain
                    // number, so price and sprice must be numeric here.
                    priceValue = new BigDecimal(productListModelClass.getPrice());
                    spriceValue = new BigDecimal(productListModelClass.getSprice());
                    difference = priceValue.subtract(spriceValue);
                    hundred = new BigDecimal("100");
                    // The ratio is rounded to two places before multiplying by 100, so the
                    // percentage moves in whole steps; price 200, sprice 150 gives 50/200 = 0.25,
                    // shown as 25.00%; a price of 0 gives no discount.
                    divide = priceValue.signum() == 0 ? BigDecimal.ZERO : difference.divide(priceValue, 2, RoundingMode.HALF_UP);
                    result = divide.multiply(hundred);
                }

                // With an empty sprice both labels show the regular price.
                if (productListModelClass.getSprice().contentEquals("")) {
                    txtSprice.setText("\u20B9 " + new BigDecimal(productListModelClass.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                    txtprice.setText("\u20B9 " + new BigDecimal(productListModelClass.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                    txtprice.setVisibility(View.VISIBLE);
                    txtSprice.setVisibility(View.VISIBLE);
                    txtdiscount.setVisibility(View.GONE);
                } else {
                    txtprice.setVisibility(View.VISIBLE);
                    txtSprice.setVisibility(View.VISIBLE);
                    txtSprice.setText("\u20B9 " + new BigDecimal(productListModelClass.getSprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                    txtprice.setText("\u20B9 " + new BigDecimal(productListModelClass.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                    txtdiscount.setVisibility(View.VISIBLE);
                    // If the price were empty the discount label would stay visible with whatever
                    // text it had before.
                    if (productListModelClass.getPrice().toString().equalsIgnoreCase("")) {
                    } else {
                        priceValue = new BigDecimal(productListModelClass.getPrice());
                        spriceValue = new BigDecimal(productListModelClass.getSprice());
                        difference = priceValue.subtract(spriceValue);
                        divide = priceValue.signum() == 0 ? BigDecimal.ZERO : difference.divide(priceValue, 2, RoundingMode.HALF_UP);
                        result = divide.multiply(new BigDecimal("100"));
                        // compareTo ignores scale, so 0.00 equals zero; price 1000 and sprice 996
                        // give 4/1000 = 0.004, which rounds to 0.00 and hides the label.
                        if (result.compareTo(new BigDecimal("0.00")) == 0) {
                            txtdiscount.setVisibility(View.GONE);
                        } else {
                            // divide has scale 2 and 100 has scale 0, so the product already has
                            // scale 2; 0.13 becomes 13.00%.
                            txtdiscount.setText(result.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                        }
                    }
                }
                // The strike-through flag is ORed into the existing flags, so rebinding a recycled
                // row leaves it set rather than toggling it.
                txtprice.setPaintFlags(txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                txtprice.setVisibility(View.GONE);
                txtSprice.setVisibility(View.GONE);
                txtdiscount.setVisibility(View.GONE);
            }

            // The vendor row is handled only when the shared setting is "1"; otherwise its
            // visibility is left as the layout or an earlier bind set it.
            if (shared.getVendorName().equalsIgnoreCase("1")) {
                if (productListModelClass.getVendorName() != null && !productListModelClass.getVendorName().isEmpty()) {
                    lay_vendor_name.setVisibility(View.VISIBLE);
                    txt_vendor_name.setText(productListModelClass.getVendorName());

                    // The vendor id is copied into a local so the click listener holds this row's
                    // id, not one from a later rebind.
                    String vender_id = productListModelClass.getVendorId();
                    lay_vendor_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens ProductListActivity with the vendor id as the "vendor_id"
                            // extra.
                            Intent subCatIntent = new Intent(context, ProductListActivity.class);
                            subCatIntent.putExtra("vendor_id", vender_id);
                            context.startActivity(subCatIntent);
                        }
                    });
                } else {
                    lay_vendor_name.setVisibility(View.GONE);
                }
            }


        }
        return listItemView;
    }

    @Override
    public Filter getFilter() {
        // Returning nameFilter makes any caller of getFilter, such as an AutoCompleteTextView, use
        // the name match below instead of ArrayAdapter's own filter.
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The name is the text placed into the input when a suggestion is picked.
            String str = ((ProductListModelClass) (resultValue)).getName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Runs on the Filter's worker thread and fills a new list, which publishResults
                // later reads.
                suggestions = new ArrayList<ProductListModelClass>();
                for (ProductListModelClass productListModelClass : tempItems) {
                    // Case-insensitive substring match on the name against the full list: "sh"
                    // matches both "Shirt" and "Washer".
                    if (productListModelClass.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(productListModelClass);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives empty results with count 0, which publishResults
                // ignores, so the shown list stays as it was.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<ProductListModelClass> filterList = (ArrayList<ProductListModelClass>) results.values;
            // With no matches the list is not cleared, so the previous suggestions stay on screen.
            if (results != null && results.count > 0) {
                // clear() empties items before the matches are added back one by one in the
                // filter's order.
                clear();
                for (ProductListModelClass productListModelClass : filterList) {
                    add(productListModelClass);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
