/*
 * Shows one product and turns the shopper's choices into a cart request. onCreate resets the
 * static selection state, binds the views and calls AppProductDetail. Its success reply fills the
 * screen and only then starts AppProductDiscount and AppProductReview. Add to cart runs three
 * stages in order: AddToCart checks stock and that every variant group is chosen, CheckAddCartApi
 * asks the server what is already in the cart, and AddTocartApi posts the row. That row's price is
 * qtyBaseDiscountPrice, as last set by price_setting, less the tier chosen through setQtySelecter.
 */
package com.rentevel.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentevel.Adapter.ExtraProductAdapter;
import com.rentevel.Adapter.MainAttributeAdapter;
import com.rentevel.Adapter.ProductDetailImageBannerAdapter;
import com.rentevel.Adapter.QtyDiscountSelecterAdapter;
import com.rentevel.Adapter.RelatedProductListAdapter;
import com.rentevel.Adapter.ReviewAdapter;
import com.rentevel.Fragment.AttributeSpinnerFragment;
import com.rentevel.Pojo.AtrributeModelClass;
import com.rentevel.Pojo.ProductExtraModelClass;
import com.rentevel.Pojo.ProductListAttributesClass;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.Pojo.ProductReviewModelClass;
import com.rentevel.Pojo.QtyDiscountClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Product detail screen, opened with the String extra "prod_id" (plus "start_date"/"end_date" in
 * deal mode, and "isFlagBackMaintain" from a push). The statics are shared with the attribute,
 * quantity-discount and extra-product adapters; onCreate resets them for each product.
 */
public class ProductDetailActivity extends AppCompatActivity implements AttributeSpinnerFragment.OnDataPass {

    /** One "mainId_filterId" slot per attribute; "" while that attribute has no value chosen. */
    public static ArrayList<String> default_selection = new ArrayList<>();
    /** Chosen value name per attribute name. */
    public static JSONObject jsonObject = new JSONObject();
    /** {success, data:{"<ids>":{qty, price, sale_price}}} of the product. */
    public static JSONObject objAtribute_price_selection = new JSONObject();
    /** {success, data:{"<ids>":[{thumb, image}]}} of the product. */
    public static JSONObject objAtribute_image_selection = new JSONObject();
    /**
     * Set here when the detail reply's qty is "0". AddToCart refuses to continue while it is true.
     */
    public static boolean out_of_stock = false;
    /**
     * Public static, so these stock views can be reached without an activity instance; they always
     * hold the views of the most recently created detail screen.
     */
    public static TextView outOfStock;
    public static TextView stock_number;
    /**
     * Product-level list price and sale price from the detail reply, as first passed to
     * price_setting; both are "" until that reply arrives.
     */
    public static String default_price = "";
    public static String default_discount = "";
    /** Selling price that the quantity tiers are subtracted from. */
    public static String qtyBaseDiscountPrice = "0";
    /** Ids of the ticked extra products. */
    public static ArrayList<String> extra_product_list = new ArrayList<>();

    // Static so that the static price_setting can reach them.
    private static TextView txtSprice, txtprice, txtdiscount;
    /** The tier rows show the selling price less each tier, so they are redrawn when it changes. */
    private static QtyDiscountSelecterAdapter qtyDiscountAdapter;

    ImageView imgBack;
    TextView txtProductName, txtDescription, txtDealDate, textCartItemCount;
    ViewPager viewpagerProductImage;
    RecyclerView listAttribute, listQtyDiscount, listExtraProduct, listReview, listRelatedProduct;
    Button btnAddToCart, btnWishlist;
    View layCart;
    LottieAnimationView animationView;

    Shared shared;
    String prod_id, start_date, end_date;
    boolean isFlagBackMaintain;
    ArrayList<String> imageList = new ArrayList<>();
    /**
     * Index into mQtyDiscountList of the chosen tier, or -1 for none. AddTocartApi uses it to pick
     * the quantity and the deduction.
     */
    int qtySelectedPosition = -1;
    /**
     * One entry per variant group of this product. AddToCart requires each group's name to be a
     * key of jsonObject.
     */
    ArrayList<AtrributeModelClass> mAttributeList = new ArrayList<>();
    /**
     * Replaced wholesale by the tier reply. Its indexes are the ones that qtySelectedPosition and
     * setQtySelecter refer to.
     */
    ArrayList<QtyDiscountClass> mQtyDiscountList = new ArrayList<>();
    /**
     * Rows of the related strip. The click listener and onDataPass both index into it by position.
     */
    ArrayList<ProductListModelClass> mRelatedList = new ArrayList<>();
    RelatedProductListAdapter relatedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        shared = new Shared(this);

        // Static fields outlive an activity instance. Resetting them means every new detail
        // screen, including one opened from the related strip, starts with no chosen variant, no
        // ticked extras and no tier adapter, so price_setting cannot redraw a previous screen's
        // tiers.
        default_selection = new ArrayList<>();
        jsonObject = new JSONObject();
        objAtribute_price_selection = new JSONObject();
        objAtribute_image_selection = new JSONObject();
        extra_product_list = new ArrayList<>();
        out_of_stock = false;
        default_price = "";
        default_discount = "";
        qtyBaseDiscountPrice = "0";
        qtyDiscountAdapter = null;

        // Sent as "prod_id" by every request this screen makes.
        prod_id = getIntent().getStringExtra("prod_id");
        start_date = getIntent().getStringExtra("start_date");
        end_date = getIntent().getStringExtra("end_date");
        // Only read by onBackPressed.
        isFlagBackMaintain = getIntent().getBooleanExtra("isFlagBackMaintain", false);

        imgBack = findViewById(R.id.imgBack);
        viewpagerProductImage = findViewById(R.id.viewpager_product_image);
        txtProductName = findViewById(R.id.txtproductname_for_grid);
        txtDealDate = findViewById(R.id.txtDealDate);
        txtSprice = findViewById(R.id.txtSprice);
        txtprice = findViewById(R.id.txtprice);
        txtdiscount = findViewById(R.id.txtdiscount);
        stock_number = findViewById(R.id.stock_number);
        outOfStock = findViewById(R.id.outOfStock);
        txtDescription = findViewById(R.id.txtDescription);
        listAttribute = findViewById(R.id.list_attribute);
        listQtyDiscount = findViewById(R.id.list_qty_discount);
        listExtraProduct = findViewById(R.id.list_extra_product);
        listReview = findViewById(R.id.list_review);
        listRelatedProduct = findViewById(R.id.list_related_product);
        btnAddToCart = findViewById(R.id.btnAddToCart);
        btnWishlist = findViewById(R.id.btnWishlist);
        layCart = findViewById(R.id.lay_cart);
        textCartItemCount = findViewById(R.id.cart_badge);
        animationView = findViewById(R.id.animationView);

        listAttribute.setLayoutManager(new LinearLayoutManager(this));
        listQtyDiscount.setLayoutManager(new LinearLayoutManager(this));
        listExtraProduct.setLayoutManager(new LinearLayoutManager(this));
        listReview.setLayoutManager(new LinearLayoutManager(this));
        listRelatedProduct.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        outOfStock.setVisibility(View.GONE);
        // The list price is struck through, so it reads as the pre-discount price beside the
        // selling price.
        txtprice.setPaintFlags(txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        imgBack.setOnClickListener(v -> onBackPressed());

        // A deal product (opened from a deal list) shows the deal's dates.
        if (start_date != null && end_date != null) {
            txtDealDate.setText("Deal from " + Constant.getdd_MM_yyyy(start_date) + " to " + Constant.getdd_MM_yyyy(end_date));
            txtDealDate.setVisibility(View.VISIBLE);
        }

        btnAddToCart.setOnClickListener(v -> AddToCart());
        btnWishlist.setOnClickListener(v -> AddWishList());
        layCart.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            // CLEAR_TOP brings back an existing cart screen in the task, closing whatever is above
            // it, instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        // Everything else on the screen, including tiers and reviews, hangs off this one request.
        AppProductDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a cart count changed elsewhere shows in the
        // badge.
        setupBadge();
    }

    /**
     * Loads the product: name, prices, stock, description, images, the variant groups with their
     * price and image maps, the extras and the related products; then its tiers and reviews.
     */
    void AppProductDetail() {
        animationView.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PRODUCT_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                animationView.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Any value other than 1 shows the server's message and leaves the screen
                    // unfilled.
                    if (jObj.getInt("success") != 1) {
                        MessageBox.getmessage(ProductDetailActivity.this, "Product", jObj.getJSONObject("data").getString("msg"));
                        return;
                    }
                    JSONObject data = jObj.getJSONObject("data");
                    Gson gson = new Gson();
                    txtProductName.setText(data.getString("name"));
                    txtDescription.setText(data.getString("description"));

                    default_price = data.getString("price");
                    default_discount = data.getString("sprice");
                    // The first price_setting call happens while qtyDiscountAdapter is still null,
                    // because the tiers are requested only at the end of this reply.
                    price_setting(default_price, default_discount);

                    // An exact text comparison: only the string "0" marks the product as out of
                    // stock.
                    if (data.getString("qty").equalsIgnoreCase("0")) {
                        out_of_stock = true;
                        outOfStock.setVisibility(View.VISIBLE);
                        stock_number.setText("Out Of Stock");
                        stock_number.setTextColor(getResources().getColor(R.color.colorDanger));
                    } else {
                        stock_number.setText(data.getString("qty") + " In Stock");
                    }

                    ArrayList<String> images = new ArrayList<>();
                    JSONArray imageArray = data.getJSONArray("images");
                    for (int i = 0; i < imageArray.length(); i++) {
                        images.add(imageArray.getString(i));
                    }
                    AppImages(images);

                    // Variant groups: each group's values become the buttons of its row.
                    objAtribute_price_selection = data.getJSONObject("attribute_price");
                    objAtribute_image_selection = data.getJSONObject("attribute_image");
                    JSONObject attribute = data.getJSONObject("attribute");
                    if (attribute.getInt("success") == 1) {
                        JSONArray groups = attribute.getJSONArray("data");
                        for (int i = 0; i < groups.length(); i++) {
                            JSONObject group = groups.getJSONObject(i);
                            // Each group is rebuilt as JSON with the model's field names and then
                            // mapped by Gson, so the group's value array becomes the model's list;
                            // "mlist1" always starts empty.
                            JSONObject model = new JSONObject();
                            model.put("name", group.getString("name"));
                            model.put("type", group.getString("type"));
                            model.put("mlist", group.getJSONObject("values").getJSONArray("data"));
                            model.put("mlist1", new JSONArray());
                            mAttributeList.add(gson.fromJson(model.toString(), AtrributeModelClass.class));
                        }
                        // The activity is passed both as context and as the callback for the
                        // attribute rows.
                        listAttribute.setAdapter(new MainAttributeAdapter(ProductDetailActivity.this, mAttributeList, ProductDetailActivity.this));
                    }

                    ArrayList<ProductExtraModelClass> extras = gson.fromJson(data.getJSONArray("extra").toString(),
                            new TypeToken<ArrayList<ProductExtraModelClass>>() {
                            }.getType());
                    listExtraProduct.setAdapter(new ExtraProductAdapter(ProductDetailActivity.this, extras, ProductDetailActivity.this));

                    JSONArray related = data.getJSONArray("related");
                    for (int i = 0; i < related.length(); i++) {
                        mRelatedList.add(relatedProduct(related.getJSONObject(i)));
                    }
                    relatedAdapter = new RelatedProductListAdapter(ProductDetailActivity.this, mRelatedList);
                    listRelatedProduct.setAdapter(relatedAdapter);
                    // A related product opens another detail screen on top of this one with only
                    // "prod_id". It therefore shows no deal dates, and back returns here.
                    relatedAdapter.setClickListener(new ItemClickListener() {
                        @Override
                        public void itemClicked(View view, int position) {
                            Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
                            intent.putExtra("prod_id", mRelatedList.get(position).getId());
                            startActivity(intent);
                        }
                    });

                    // Tiers and reviews are fetched as two separate requests after a successful
                    // detail reply. Their replies may arrive in either order.
                    AppProductDiscount();
                    AppProductReview();
                } catch (JSONException e) {
                    // Parsing stops at the first missing or mistyped key. For example, without
                    // "related" the strip stays empty and tiers and reviews are never requested.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load is only logged; the screen stays empty apart from the views set in
                // onCreate.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                animationView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("prod_id", prod_id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /** A related product as the list rows read it; a single variant group becomes its variant picker. */
    ProductListModelClass relatedProduct(JSONObject jObj) throws JSONException {
        // Rows start with the picker and quantity controls off and a remembered quantity of "1".
        ProductListModelClass pr = new ProductListModelClass();
        pr.setType(jObj.getString("prod_type"));
        pr.setName(jObj.getString("name"));
        pr.setId(jObj.getString("id"));
        pr.setPrice(jObj.getString("price"));
        pr.setSprice(jObj.getString("sprice"));
        pr.setImage(jObj.getString("image"));
        pr.setQty(jObj.getString("qty"));
        pr.setAttrOnOff("0");
        pr.setQtyOnOff("0");
        pr.setQtyOldValue("1");
        JSONObject jsonAttr = jObj.getJSONObject("attribute");
        // A picker is built only for exactly one variant group. With zero groups, or two or more,
        // the row keeps attrOnOff "0".
        if (jsonAttr.getInt("success") == 1 && jsonAttr.getJSONArray("data").length() == 1) {
            ArrayList<ProductListAttributesClass> arrAttr = new Gson().fromJson(
                    jsonAttr.getJSONArray("data").getJSONObject(0).getJSONObject("values").getString("data"),
                    new TypeToken<ArrayList<ProductListAttributesClass>>() {
                    }.getType());
            JSONObject jsonPrice = jObj.getJSONObject("attribute_price").getJSONObject("data");
            for (ProductListAttributesClass temp : arrAttr) {
                // Price entries are keyed "mainId_filterId", so mainId 3 with filterId 7 reads
                // "3_7". A value without an entry throws, ending AppProductDetail's reply handling
                // in its catch.
                JSONObject variant = jsonPrice.getJSONObject(temp.getMainId() + "_" + temp.getFilterId());
                temp.setPrice(variant.getString("price"));
                temp.setSprice(variant.getString("sale_price"));
                temp.setQty(variant.getString("qty"));
            }
            pr.setProductListAttributesClasses(arrAttr);
            pr.setAttrOnOff("1");
            // The first value of the picker is preselected.
            pr.setLocalSeclected(0);
        }
        return pr;
    }

    /** Quantity tiers of the product (app_product_discount.php). */
    void AppProductDiscount() {
        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PRODUCT_DISCOUNT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // On any other reply the list stays as it was and qtyDiscountAdapter stays
                    // null, so no tier can be picked.
                    if (jObj.getInt("success") == 1) {
                        mQtyDiscountList = new Gson().fromJson(jObj.getJSONArray("data").toString(),
                                new TypeToken<ArrayList<QtyDiscountClass>>() {
                                }.getType());
                        qtyDiscountAdapter = new QtyDiscountSelecterAdapter(mQtyDiscountList, ProductDetailActivity.this);
                        listQtyDiscount.setAdapter(qtyDiscountAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("prod_id", prod_id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /** The product's reviews (app_list_review.php). */
    void AppProductReview() {
        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_LIST_REVIEW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Reviews are shown only on success 1; otherwise the list stays empty.
                    if (jObj.getInt("success") == 1) {
                        ArrayList<ProductReviewModelClass> reviews = new Gson().fromJson(jObj.getJSONArray("data").toString(),
                                new TypeToken<ArrayList<ProductReviewModelClass>>() {
                                }.getType());
                        listReview.setAdapter(new ReviewAdapter(ProductDetailActivity.this, reviews, ProductDetailActivity.this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("prod_id", prod_id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /** An out-of-stock variant, or one with a group still unchosen, is not sent to the cart. */
    void AddToCart() {
        // Stock is checked before the variant groups, so an out-of-stock product never reaches the
        // group message.
        if (out_of_stock) {
            MessageBox.getmessage(this, "Product", "Sorry, Product out of stock, so choose different options.");
            return;
        }
        // Example: with groups "Size" and "Colour" and only Size chosen, the user sees "Please
        // select Colour" and no request is sent.
        for (AtrributeModelClass attribute : mAttributeList) {
            if (!jsonObject.has(attribute.getName())) {
                MessageBox.getmessage(this, "Product", "Please select " + attribute.getName());
                return;
            }
        }
        CheckAddCartApi();
    }

    /** Adds the product unless the chosen variant is already in the cart. */
    void CheckAddCartApi() {
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CART_CHECK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    int status = jsonobject.getInt("success");
                    if (status == 1) {
                        JSONArray jsonArray = jsonobject.getJSONArray("available_products");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray extra = jsonArray.getJSONObject(i).getJSONArray("extra");
                            // A cart entry matches when it has as many options as there are chosen
                            // groups and each option's "main" maps in jsonObject to its "sub",
                            // ignoring case. So {Size: M} matches [{main: Size, sub: m}], and an
                            // entry with no options matches when nothing is chosen.
                            boolean same = extra.length() == jsonObject.length();
                            for (int j = 0; j < extra.length(); j++) {
                                JSONObject option = extra.getJSONObject(j);
                                same = same && jsonObject.optString(option.getString("main")).equalsIgnoreCase(option.getString("sub"));
                            }
                            if (same) {
                                MessageBox.getmessage(ProductDetailActivity.this, "Cart", "Product already in cart");
                                return;
                            }
                        }
                    }
                    // Reached when success is not 1 or no entry matched; in both cases the add
                    // request follows.
                    AddTocartApi();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // Guests send user_id "0"; the token is sent either way.
                params.put("token", shared.getToken());
                params.put("prod_id", prod_id);
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }

    /**
     * Sends the product with the chosen variant as extra ({group: value}) and the chosen tier's
     * quantity and price, followed by one row per ticked extra product.
     */
    void AddTocartApi() {
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_ADD_CART, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    shared.setCartAddLogin(true);
                    shared.setCartTotalValue(jsonobject.getString("count"));
                    setupBadge();
                    MessageBox.getmessage(ProductDetailActivity.this, "Cart", jsonobject.getJSONObject("data").getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                params.put("token", shared.getToken());
                JSONArray cartProduct = new JSONArray();
                try {
                    JSONObject row = new JSONObject();
                    row.put("prod_id", prod_id);
                    // Example: with a selling price of "450.00" and a tier with min qty 5 and
                    // amount 25, the row gets qty "5" and price "425.00". With no tier it gets qty
                    // "1" and price "450.00".
                    BigDecimal price = new BigDecimal(qtyBaseDiscountPrice);
                    if (qtySelectedPosition >= 0) {
                        QtyDiscountClass tier = mQtyDiscountList.get(qtySelectedPosition);
                        row.put("qty", tier.getMinQty());
                        price = price.subtract(new BigDecimal(tier.getAmts()));
                    } else {
                        row.put("qty", "1");
                    }
                    row.put("price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    // "extra" is left out entirely when no variant group has a chosen value.
                    if (jsonObject.length() > 0) {
                        row.put("extra", jsonObject);
                    }
                    cartProduct.put(row);
                    // Each ticked extra product becomes its own row with qty "1" and no price.
                    for (String extraId : extra_product_list) {
                        cartProduct.put(new JSONObject().put("prod_id", extraId).put("qty", "1"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The exact payload is stored in Shared when Volley builds the request body,
                // before any reply is known.
                shared.setCartProduct(cartProduct.toString());
                params.put("cart_product", cartProduct.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }

    /** Adds the product to the user's wishlist (app_wishlist.php, flag 2). */
    void AddWishList() {
        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_WISHLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The server's message is shown whatever the outcome. When not logged in, no
                    // user_id is sent at all.
                    MessageBox.getmessage(ProductDetailActivity.this, "Wishlist", jObj.getJSONObject("data").getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("flag", "2");
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                }
                params.put("prod_id", prod_id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void setupBadge() {
        // An empty stored count means 0 and hides the badge. Larger counts are capped in the text,
        // so 150 shows "99".
        int count = shared.getCartTotalValue().contentEquals("") ? 0 : Integer.parseInt(shared.getCartTotalValue());
        if (count == 0) {
            textCartItemCount.setVisibility(View.GONE);
        } else {
            textCartItemCount.setText(String.valueOf(Math.min(count, 99)));
            textCartItemCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows price and sale price; an empty sale price means no sale. Sets qtyBaseDiscountPrice to
     * the selling price.
     */
    public static void price_setting(String price, String salePrice) {
        // Returns early while no detail screen has bound its views yet.
        if (txtSprice == null) return;
        String selling = (salePrice == null || salePrice.isEmpty()) ? price : salePrice;
        try {
            BigDecimal p = new BigDecimal(price);
            BigDecimal s = new BigDecimal(selling);
            txtSprice.setText("₹ " + s.setScale(2, RoundingMode.HALF_UP));
            txtprice.setText("₹ " + p.setScale(2, RoundingMode.HALF_UP));
            // Example: price 500 and selling price 450 give (50 × 100) / 500 = 10, shown as "10%
            // off". The result is rounded to a whole percent, so 999 and 899 give 10. A zero price
            // gives 0 instead of dividing by zero.
            BigDecimal off = p.signum() == 0 ? BigDecimal.ZERO
                    : p.subtract(s).multiply(new BigDecimal("100")).divide(p, 0, RoundingMode.HALF_UP);
            txtdiscount.setText(off + "% off");
            // When the selling price is not below the list price, the badge and the struck price
            // are hidden.
            txtdiscount.setVisibility(off.signum() > 0 ? View.VISIBLE : View.GONE);
            txtprice.setVisibility(off.signum() > 0 ? View.VISIBLE : View.GONE);
            // The selling price keeps the scale of its text, so "450.00" stays "450.00". This is
            // the base that AddTocartApi subtracts tiers from.
            qtyBaseDiscountPrice = s.toPlainString();
            // The tier rows are redrawn so they follow the new selling price.
            if (qtyDiscountAdapter != null) qtyDiscountAdapter.notifyDataSetChanged();
        } catch (NumberFormatException | NullPointerException e) {
            txtSprice.setText(selling == null ? "" : "₹ " + selling);
            txtprice.setVisibility(View.GONE);
            txtdiscount.setVisibility(View.GONE);
        }
    }

    /** Image URLs of the product or of the chosen variant (from SubAttributeValueAdapter) for the image pager. */
    public void AppImages(ArrayList<String> images) {
        // The list is copied, so later changes to the caller's list do not reach the pager.
        imageList = new ArrayList<>(images);
        viewpagerProductImage.setAdapter(new ProductDetailImageBannerAdapter(getSupportFragmentManager(), imageList));
    }

    /** Called by QtyDiscountSelecterAdapter when a quantity tier is tapped: selects it, or clears it if it was selected. */
    public void setQtySelecter(int position) {
        // Toggle: tapping the chosen tier clears every tier and sets -1. Tapping another tier
        // leaves only that one chosen; for example, with tier 1 chosen, tapping tier 2 sets
        // position 2.
        boolean wasSelected = mQtyDiscountList.get(position).isSelected();
        for (int i = 0; i < mQtyDiscountList.size(); i++) {
            mQtyDiscountList.get(i).setSelected(false);
        }
        mQtyDiscountList.get(position).setSelected(!wasSelected);
        qtySelectedPosition = wasSelected ? -1 : position;
        qtyDiscountAdapter.notifyDataSetChanged();
    }

    /** A variant picked in AttributeSpinnerFragment (opened from the related-products strip). */
    @Override
    public void onDataPass(String attribute_name, String attribute_price, String attribute_sprice,
                           int attribute_position, String attribute_product_position, String home_position) {
        // The fifth argument is the related row's index as text; only it and the picked position
        // are used here.
        mRelatedList.get(Integer.parseInt(attribute_product_position)).setLocalSeclected(attribute_position);
        relatedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // When the flag is set, back opens the dashboard as a fresh task instead of simply closing
        // this screen.
        if (isFlagBackMaintain) {
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
