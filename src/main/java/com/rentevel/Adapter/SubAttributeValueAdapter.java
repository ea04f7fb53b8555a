/*
 * Shows one product attribute's values as radio-button rows, either as text labels or as image
 * swatches, and turns a tap into a new variant selection on the product detail screen. Each
 * adapter owns one slot, at index position1, of the static ProductDetailActivity.default_selection
 * list. A tap writes "main_id_filter_id" into that slot, then joins all slots with commas to look
 * up stock and price in objAtribute_price_selection and the gallery images in
 * objAtribute_image_selection. The adapter then updates the activity's static views and calls
 * AppImages. Binding styles each row from row_index, and every tap ends with notifyDataSetChanged
 * so all rows restyle.
 */
package com.rentevel.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Pojo.AttributeValueModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubAttributeValueAdapter extends RecyclerView.Adapter<SubAttributeValueAdapter.ViewHolderCategoryWiseData> {
    private Context context;
    private ItemClickListener clickListener;
    private ArrayList<AttributeValueModelClass> data;
    private Shared shared;
    private String nameT;
    private String type;
    public static String mainAtr = "";
    /**
     * Set to the tapped value's name on every selection; being static, it holds the last value
     * picked in any instance of this adapter.
     */
    public static String subAtr = "";
    /**
     * Position of the currently selected row, or -1 when no row is selected; onBindViewHolder
     * styles rows by comparing against it.
     */
    private int row_index = -1;
    private LayoutInflater inflater;
    private RadioButton[] checked;
    int cntpos = 0;
    int cntposize = 0;
    JSONArray aar = new JSONArray();
    /**
     * Index of the parent attribute, used both in MainAttributeAdapter.data and as this adapter's
     * slot in ProductDetailActivity.default_selection.
     */
    private int position1 = 0;
    private ProductDetailActivity actPro;
    ArrayList<String> arrayList;
    JSONObject obj;



    /**
     * Reused buffer: it is cleared and refilled before each AppImages call, so the activity
     * receives this same list instance each time.
     */
    ArrayList<String> Imagelist = new ArrayList<String>();

    public SubAttributeValueAdapter(Context context, ArrayList<AttributeValueModelClass> data, String name, String type, int pos, ProductDetailActivity act) {

        this.context = context;
        this.data = data;
        this.nameT = name;
        this.type = type;
        this.actPro = act;
        arrayList = new ArrayList<>();
        obj = new JSONObject();

        checked = new RadioButton[data.size()];
        // Replaces the static list in MainAttributeAdapter every time one of these adapters is
        // constructed.
        MainAttributeAdapter.aarmainm = new ArrayList<>();
        shared = new Shared(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        position1 = pos;
    }

    @NonNull
    @Override
    public SubAttributeValueAdapter.ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // Type "1" selects the text-label layout; any other value selects the image-swatch layout,
        // whose button text is blanked in onBindViewHolder.
        if (type.equalsIgnoreCase("1")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.llist_item_attribute_value, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.llist_item_attribute_iamge_value, parent, false);
        }

        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubAttributeValueAdapter.ViewHolderCategoryWiseData holder, final int position) {
        // With recycling off, a holder never moves to another position, so an async Picasso load
        // and the row styling stay with the row that started them.
        holder.setIsRecyclable(false);

        final AttributeValueModelClass model = data.get(position);

        if (type.equalsIgnoreCase("1")) {
            holder.checkedRadioButtonValue.setText(model.getName());
        } else {
            holder.checkedRadioButtonValue.setText("");
        }

        // Each bind marks the model checked; a tap on a selected row then sets it back to false.
        model.setChecked(true);
        // The cntpos counter makes the slot setup run only on the first bind of row 0 after
        // construction or after row 0 is tapped. That tap resets cntpos to 0.
        if (position == 0) {
            cntpos = cntpos + 1;
            if (cntpos == 1) {
                // ArrayList.add at an index requires the index to be at most the size, so slots
                // for earlier attributes must already exist. For example, position1 = 2 needs a
                // size of exactly 2 here.
                if (ProductDetailActivity.default_selection.size() <= position1) {
                    ProductDetailActivity.default_selection.add(position1, "");
                } else {
                    if (ProductDetailActivity.default_selection.isEmpty()) {
                        ProductDetailActivity.default_selection.set(position1, "");
                    }
                }
            }
        }



        // Selected row: checked state, filled background for text rows, or the variant thumbnail
        // plus a dark frame for image rows.
        if (position == row_index) {
            holder.checkedRadioButtonValue.setChecked(true);
            if (type.equalsIgnoreCase("1")) {
                holder.checkedRadioButtonValue.setBackground(context.getResources().getDrawable(R.drawable.bg_attribute_rect_full));
            } else {

                try {
                    // A missing "success" or "data" key throws a JSONException, which is caught
                    // below and leaves the row without a thumbnail.
                    if (ProductDetailActivity.objAtribute_image_selection.getInt("success") == 1) {
                        JSONObject jsonObject = ProductDetailActivity.objAtribute_image_selection.getJSONObject("data");
                        Iterator<String> key = jsonObject.keys();
                        // stop at the first key that contains this value
                        Boolean isChecked = false;
                        // Each key is a comma-separated list of "main_id_filter_id" tokens. A
                        // model with main_id 3 and filter_id 7 matches key "3_7,5_2" because "3_7"
                        // is one of its split items.
                        while (key.hasNext() && !isChecked) {
                            String main_filter_id = key.next();
                            List<String> items = Arrays.asList(main_filter_id.split(","));

                            if (items.contains(model.getMain_id() + "_" + model.getFilter_id())) {
                                isChecked = true;
                                if (jsonObject.getJSONArray(main_filter_id) != null) {
                                    // Only the first entry's "thumb" URL of the matching key is
                                    // used.
                                    String item_url = jsonObject.getJSONArray(main_filter_id).getJSONObject(0).getString("thumb");
                                    Target mTarget = new Target() {
                                        @SuppressLint("NewApi")
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            holder.checkedRadioButtonValue.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.checkedRadioButtonValue.getLayoutParams();
                                            // Values set directly in LayoutParams are in pixels,
                                            // not dp; the cast assumes the button's parent is a
                                            // LinearLayout.
                                            params.height = 160;
                                            params.width = 120;
                                            holder.checkedRadioButtonValue.setLayoutParams(params);


                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("onBitmapF", "onBitmapFailed: ");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("onPrepareL", "onPrepareLoad: ");
                                        }
                                    };
                                    Picasso.with(context)
                                            .load(item_url)
                                            .into(mTarget);
                                    // Picasso keeps only a weak reference to a Target, so storing
                                    // it in the tag keeps it alive until the bitmap arrives.
                                    holder.checkedRadioButtonValue.setTag(mTarget);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Applied to both row types; for image rows the text is empty.
            holder.checkedRadioButtonValue.setTextColor(context.getResources().getColor(R.color.white));
            if (!type.equalsIgnoreCase("1")) {
                holder.txtAttrValueBackground.setBackgroundColor(context.getResources().getColor(R.color.light_black));
            }
        } else {

            // Unselected rows get a white frame and, for text rows, the outline background. Image
            // rows fetch the same thumbnail as above, so a swatch shows its picture whether or not
            // it is selected.
            holder.checkedRadioButtonValue.setChecked(false);
            holder.txtAttrValueBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
            if (type.equalsIgnoreCase("1")) {
                holder.checkedRadioButtonValue.setBackground(context.getResources().getDrawable(R.drawable.bg_attribute_rect));
            } else {
                try {
                    if (ProductDetailActivity.objAtribute_image_selection.getInt("success") == 1) {
                        JSONObject jsonObject = ProductDetailActivity.objAtribute_image_selection.getJSONObject("data");
                        Iterator<String> key = jsonObject.keys();
                        Boolean isChecked = false;
                        while (key.hasNext() && !isChecked) {
                            String main_filter_id = key.next();
                            List<String> items = Arrays.asList(main_filter_id.split(","));
                            if (items.contains(model.getMain_id() + "_" + model.getFilter_id())) {
                                isChecked = true;
                                if (jsonObject.getJSONArray(main_filter_id) != null) {
                                    String item_url = jsonObject.getJSONArray(main_filter_id).getJSONObject(0).getString("thumb");
                                    Target mTarget = new Target() {
                                        @SuppressLint("NewApi")
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            holder.checkedRadioButtonValue.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.checkedRadioButtonValue.getLayoutParams();
                                            params.height = 160;
                                            params.width = 120;
                                            holder.checkedRadioButtonValue.setLayoutParams(params);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("onBitmapF", "onBitmapFailed: ");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("onPrepareL", "onPrepareLoad: ");
                                        }
                                    };
                                    Picasso.with(context)
                                            .load(item_url)
                                            .into(mTarget);
                                    holder.checkedRadioButtonValue.setTag(mTarget);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // The listener is rebuilt on every bind so it captures the current position and holder.
        holder.checkedRadioButtonValue.setOnClickListener(onStateChangedListener(holder.checkedRadioButtonValue, position, holder));


    }

    /**
     * Applies a tap on the value at position. It updates the selection slot, the stock label, the
     * price and the gallery, then redraws all rows. Its state is shared with the activity through
     * static fields.
     */
    private View.OnClickListener onStateChangedListener(final RadioButton checkBox, final int position, final ViewHolderCategoryWiseData holder) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AttributeValueModelClass model = data.get(position);

                // The button's checked state at tap time decides the branch: checked means select
                // this value; otherwise the row is cleared and row_index goes back to -1.
                if (checkBox.isChecked()) {

                    subAtr = model.getName();
                    if (position == 0) {
                        cntpos = 0;
                    }

                    try {
                        // Records the chosen value name under the parent attribute's name in the
                        // activity's shared JSON object. A later pick for the same attribute
                        // overwrites the earlier one.
                        ProductDetailActivity.jsonObject.put(MainAttributeAdapter.data.get(position1).getName(), model.getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Only logs when a sub-list entry's name equals the attribute name; it changes
                    // no state.
                    for (int j = 0; j < MainAttributeAdapter.data.get(position1).getMlist1().size(); j++) {
                        if (MainAttributeAdapter.data.get(position1).getName().contentEquals(MainAttributeAdapter.data.get(position1).getMlist1().get(j).getName())) {
                            Log.e("mamammamam condition", MainAttributeAdapter.data.get(position1).getName() + " = = " + MainAttributeAdapter.data.get(position1).getMlist1().get(j).getName());
                        }
                    }

                    // The button and model are unchecked here, but the row still renders as
                    // selected because it is styled from row_index after notifyDataSetChanged.
                    checkBox.setChecked(false);
                    model.setChecked(false);

                    row_index = position;
                    holder.checkedRadioButtonValue.setBackground(context.getResources().getDrawable(R.drawable.bg_attribute_rect_full));
                    holder.checkedRadioButtonValue.setTextColor(context.getResources().getColor(R.color.white));



                    Log.d("selected value jdoe", MainAttributeAdapter.data.get(position1).getMlist().get(position).getFilter_id() + "_" + MainAttributeAdapter.data.get(position1).getMlist().get(position).getMain_id());

                    // The slot token comes from MainAttributeAdapter.data's value list at the same
                    // position, not from this adapter's data list; both lists must have the same
                    // order.
                    ProductDetailActivity.default_selection.set(position1, MainAttributeAdapter.data.get(position1).getMlist().get(position).getMain_id() + "_" + MainAttributeAdapter.data.get(position1).getMlist().get(position).getFilter_id());


                    try {
                        // Price lookup is keyed by all slots joined in order, so the key's order
                        // follows the attribute order.
                        if (ProductDetailActivity.objAtribute_price_selection.getInt("success") == 1) {
                            JSONObject jsonObject = ProductDetailActivity.objAtribute_price_selection.getJSONObject("data");
                            String main_filter_id = "";
                            boolean isNullValue = false;
                            // For example, slots ["3_7", "", "5_2"] give key "3_7,,5_2" with
                            // isNullValue true, because one attribute is still unpicked.
                            for (int _id = 0; _id < ProductDetailActivity.default_selection.size(); _id++) {
                                if (main_filter_id.equalsIgnoreCase("")) {
                                    main_filter_id = ProductDetailActivity.default_selection.get(_id);
                                } else {
                                    main_filter_id = main_filter_id + "," + ProductDetailActivity.default_selection.get(_id);
                                }

                                if (ProductDetailActivity.default_selection.get(_id).equalsIgnoreCase("")) {
                                    isNullValue = true;
                                }

                            }

                            // When no variant matches, the product counts as in stock while any
                            // attribute is unpicked. Once every attribute is picked, the
                            // combination is reported out of stock. Both cases fall back to the
                            // default price and discount.
                            if (!jsonObject.has(main_filter_id)) {
                                if (isNullValue) {
                                    ProductDetailActivity.out_of_stock = false;
                                    ProductDetailActivity.outOfStock.setVisibility(View.GONE);
                                    ProductDetailActivity.stock_number.setTextColor(context.getResources().getColor(R.color.green));
                                } else {
                                    MessageBox.getmessage(context, "Product", "Sorry, Product out of stock, so choose different options.");
                                    ProductDetailActivity.out_of_stock = true;
                                    ProductDetailActivity.outOfStock.setVisibility(View.VISIBLE);
                                    ProductDetailActivity.stock_number.setText("Out Of Stock");
                                    ProductDetailActivity.stock_number.setTextColor(context.getResources().getColor(R.color.colorDanger));

                                }

                                ProductDetailActivity.price_setting(ProductDetailActivity.default_price, ProductDetailActivity.default_discount);

                            } else {
                                JSONObject object = jsonObject.getJSONObject(main_filter_id);
                                // Quantity is compared as the string "0". When it is zero, the
                                // price is left as it was, and any other value shows the quantity
                                // and that variant's price and sale price.
                                if (object.getString("qty").equalsIgnoreCase("0")) {
                                    MessageBox.getmessage(context, "Product", "Sorry, Product out of stock, so choose different options.");
                                    ProductDetailActivity.out_of_stock = true;
                                    ProductDetailActivity.outOfStock.setVisibility(View.VISIBLE);
                                    ProductDetailActivity.stock_number.setText("Out Of Stock");
                                    ProductDetailActivity.stock_number.setTextColor(context.getResources().getColor(R.color.colorDanger));
                                } else {
                                    ProductDetailActivity.out_of_stock = false;
                                    ProductDetailActivity.outOfStock.setVisibility(View.GONE);
                                    ProductDetailActivity.stock_number.setText(object.getString("qty") + " In Stock");
                                    ProductDetailActivity.stock_number.setTextColor(context.getResources().getColor(R.color.green));

                                    ProductDetailActivity.price_setting(object.getString("price"), object.getString("sale_price"));
                                }
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (ProductDetailActivity.objAtribute_image_selection.getInt("success") == 1) {
                            // One "0" per slot, used below to build keys where a single attribute
                            // is filled in and all others are "0".
                            List<String> containing = new ArrayList<String>();
                            JSONObject jsonObject = ProductDetailActivity.objAtribute_image_selection.getJSONObject("data");
                            String main_filter_id = "";
                            String main_filter_allId = "";
                            // Empty slots become "0" in main_filter_allId. For example, ["3_7",
                            // "", "5_2"] gives "3_7,0,5_2", and an exact image key is tried first.
                            for (int _id = 0; _id < ProductDetailActivity.default_selection.size(); _id++) {
                                containing.add("0");
                                if (main_filter_id.equalsIgnoreCase("")) {
                                    main_filter_id = ProductDetailActivity.default_selection.get(_id);
                                } else {
                                    main_filter_id = main_filter_id + "," + ProductDetailActivity.default_selection.get(_id);
                                }


                                if (ProductDetailActivity.default_selection.get(_id) == "") {

                                    if (main_filter_allId.equalsIgnoreCase("")) {
                                        main_filter_allId = "0";
                                    } else {
                                        main_filter_allId = main_filter_allId + "," + "0";
                                    }

                                } else {
                                    if (main_filter_allId.equalsIgnoreCase("")) {
                                        main_filter_allId = ProductDetailActivity.default_selection.get(_id);
                                    } else {
                                        main_filter_allId = main_filter_allId + "," + ProductDetailActivity.default_selection.get(_id);
                                    }
                                }
                            }

                            if (!jsonObject.has(main_filter_allId)) {
                                // try keys where only one attribute is selected and the rest are "0"
                                Boolean getobject_break = false;
                                int countText = 0;
                                // Tries one filled slot at a time, in slot order. For ["3_7", "",
                                // "5_2"] it tries "3_7,0,0", then "0,0,0", then "0,0,5_2", and the
                                // first key present wins.
                                for (int j = 0; j < ProductDetailActivity.default_selection.size() && !getobject_break; j++) {

                                    if (ProductDetailActivity.default_selection.get(countText).equalsIgnoreCase("")) {
                                        containing.set(countText, "0");
                                    } else {
                                        containing.set(countText, ProductDetailActivity.default_selection.get(countText));
                                    }
                                    String wholeString = TextUtils.join(",", containing);
                                    // The slot is set back to "0" before the next pass so that
                                    // each candidate has at most one non-zero token.
                                    containing.set(countText, "0");
                                    if (jsonObject.has(wholeString)) {
                                        getobject_break = true;
                                        Imagelist.clear();
                                        JSONArray jsonArray = jsonObject.getJSONArray(wholeString);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObjectR = jsonArray.getJSONObject(i);
                                            Imagelist.add(jsonObjectR.getString("image"));
                                        }
                                        actPro.AppImages(Imagelist);
                                    }
                                    countText = countText + 1;
                                }

                                // Last fallback: for each picked slot, any key that contains the
                                // token as a substring loads images. AppImages runs on each match,
                                // so the last match in iteration order is what remains shown.
                                if (getobject_break == false) {
                                    for (int k = 0; k < ProductDetailActivity.default_selection.size(); k++) {
                                        if (!ProductDetailActivity.default_selection.get(k).equalsIgnoreCase("")) {
                                            Iterator<String> key = jsonObject.keys();
                                            while (key.hasNext()) {
                                                String item = key.next();
                                                if (item.contains(ProductDetailActivity.default_selection.get(k))) {
                                                    Boolean getobject_breake = true;
                                                    Imagelist.clear();
                                                    JSONArray jsonArray = jsonObject.getJSONArray(item);
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObjectR = jsonArray.getJSONObject(i);
                                                        Imagelist.add(jsonObjectR.getString("image"));
                                                    }
                                                    actPro.AppImages(Imagelist);
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                // An exact match on the full combination uses its "image" list
                                // directly.
                                Imagelist.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray(main_filter_allId);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectR = jsonArray.getJSONObject(i);
                                    Imagelist.add(jsonObjectR.getString("image"));
                                }
                                actPro.AppImages(Imagelist);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Button not checked: the row goes back to the unselected look, and with
                    // row_index at -1 no row of this attribute is highlighted.
                    checkBox.setChecked(true);
                    model.setChecked(true);

                    holder.checkedRadioButtonValue.setBackground(context.getResources().getDrawable(R.drawable.bg_attribute_rect));
                    holder.checkedRadioButtonValue.setTextColor(context.getResources().getColor(R.color.light_black));
                    if (!type.equalsIgnoreCase("1")) {
                        holder.txtAttrValueBackground.setBackgroundColor(context.getResources().getColor(R.color.light_black));
                    }
                    row_index = -1;
                }
                // Redraws every row so that the new row_index, and the cntpos reset when row 0 was
                // tapped, take effect in onBindViewHolder.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Stores the listener that the holder's onClick forwards to; it stays null until set.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    /**
     * Holds the radio button used as the value label or swatch, and the frame whose color marks
     * selection on image rows.
     */
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RadioButton checkedRadioButtonValue;
        private LinearLayout txtAttrValueBackground;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);

            checkedRadioButtonValue = itemView.findViewById(R.id.txtAttrVAlue);
            txtAttrValueBackground = itemView.findViewById(R.id.txtAttrValueBackground);


        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Passes the holder's current adapter position; nothing is forwarded while no
                // listener is set.
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }
}
