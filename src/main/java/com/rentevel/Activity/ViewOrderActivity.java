/*
 * Shows one order's header fields and its products, and passes order-wide data to the product
 * adapters through static fields. reference reads the launch extras and shows them at once. If the
 * products came with the intent, it goes straight to the review list; otherwise OrderDetailApi
 * fetches the whole order, overwrites the fields and shows them again. AppListReview then collects
 * the user's reviews for this order into a static list, and setAdapter builds the horizontal
 * product list with the order's status id. onActivityResult hands a photo picked from the gallery
 * back to the open review dialog.
 */
package com.rentevel.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.rentevel.Adapter.ViewOrderAdapter;
import com.rentevel.Pojo.ExtraModelClass;
import com.rentevel.Pojo.ProductOrderModelClass;
import com.rentevel.Pojo.ProductReviewModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One customer order. Started from the order lists with the order fields, the order id as
 * "orderNo" and the products as Serializable "prod"; or from a push / after login with only
 * "order_id" and "isFlagBackMaintain". The statics are read by ViewOrderAdapter and
 * ViewCustomerOrderAdapter.
 */
public class ViewOrderActivity extends AppCompatActivity {

    /**
     * Id of the order on screen, compared with each review's order id. It is null when the intent
     * carries neither id extra.
     */
    public static String orderId = "";
    /** Order date as dd-MM-yyyy. */
    public static String date = "";
    /** The user's reviews for this order. */
    public static ArrayList<ProductReviewModelClass> tempProductReviewModelClassesArrayList = new ArrayList<>();
    /** The open review dialog's view, so the picked photo can be shown in it. */
    public static View viewreview;
    /** Photo picked for a review; Uri.EMPTY when none. */
    public static Uri imageUriWeb = Uri.EMPTY;
    public static String mCurrentPhotoPath;

    @BindView(R.id.lblnote)
    TextView lblnote;
    @BindView(R.id.txtNote)
    TextView txtNote;
    @BindView(R.id.linearlblnote)
    LinearLayout linearlblnote;
    @BindView(R.id.lblgst)
    TextView lblgst;
    @BindView(R.id.txtGst)
    TextView txtGst;
    @BindView(R.id.linearlblgst)
    LinearLayout linearlblgst;

    /**
     * Found by hand in onCreate, unlike the six views above, which ButterKnife binds.
     */
    ImageView imglogobook;
    TextView txtorderNo, txtOrderDate, txtStatus, txtTotalPrice, txtName, txtAddress, txtCity, txtState,
            txtPincode, txtEmail, txtMobileNo, txtCodCharge;
    LinearLayout layCod;
    RecyclerView listview_vieworder;
    LottieAnimationView animationView;

    Shared shared;
    boolean isFlagBackMaintain;
    /**
     * Each one is non-null after reference, because every extra passes through orEmpty. The
     * isEmpty checks in showOrder rely on that.
     */
    String status_id, status_name, total_price, name, address, city, state, pincode, gst, note, email,
            mobile, pay_method, cod_charge;
    /**
     * The order's products, taken from the intent or from the detail reply, and handed to
     * ViewOrderAdapter.
     */
    ArrayList<ProductOrderModelClass> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_order_detail);
        ButterKnife.bind(this);
        shared = new Shared(this);

        // Statics outlive any one instance, so the review list, dialog view and photo are reset
        // here. Otherwise reviews or a picked photo from the previously viewed order would carry
        // over into this one.
        tempProductReviewModelClassesArrayList = new ArrayList<>();
        viewreview = null;
        imageUriWeb = Uri.EMPTY;

        imglogobook = findViewById(R.id.imglogobook);
        txtorderNo = findViewById(R.id.txtorderNo);
        txtOrderDate = findViewById(R.id.txtOrderDate);
        txtStatus = findViewById(R.id.txtStatus);
        txtTotalPrice = findViewById(R.id.txtTotalPrice);
        txtName = findViewById(R.id.txtName);
        txtAddress = findViewById(R.id.txtAddress);
        txtCity = findViewById(R.id.txtCity);
        txtState = findViewById(R.id.txtState);
        txtPincode = findViewById(R.id.txtPincode);
        txtEmail = findViewById(R.id.txtEmail);
        txtMobileNo = findViewById(R.id.txtMobileNo);
        layCod = findViewById(R.id.layCod);
        txtCodCharge = findViewById(R.id.txtCodCharge);
        listview_vieworder = findViewById(R.id.listview_vieworder);
        animationView = findViewById(R.id.animationView);

        // Products are laid out side by side in a horizontal row.
        listview_vieworder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imglogobook.setOnClickListener(v -> onBackPressed());

        // Runs after every view is found, because it fills them.
        reference();
    }

    /** Reads the extras into the fields and statics, and shows them. */
    @SuppressWarnings("unchecked")
    void reference() {
        Intent in = getIntent();
        isFlagBackMaintain = in.getBooleanExtra("isFlagBackMaintain", false);
        // "orderNo" wins when both extras are present; a start from a push carries only
        // "order_id".
        orderId = in.getStringExtra("orderNo") != null ? in.getStringExtra("orderNo") : in.getStringExtra("order_id");
        date = orEmpty(in.getStringExtra("date"));
        total_price = orEmpty(in.getStringExtra("total_price"));
        status_id = orEmpty(in.getStringExtra("status_id"));
        status_name = orEmpty(in.getStringExtra("status_name"));
        name = orEmpty(in.getStringExtra("name"));
        address = orEmpty(in.getStringExtra("address"));
        city = orEmpty(in.getStringExtra("city"));
        state = orEmpty(in.getStringExtra("state"));
        pincode = orEmpty(in.getStringExtra("pincode"));
        gst = orEmpty(in.getStringExtra("gst"));
        note = orEmpty(in.getStringExtra("note"));
        email = orEmpty(in.getStringExtra("email"));
        mobile = orEmpty(in.getStringExtra("mobile"));
        pay_method = orEmpty(in.getStringExtra("pay_method"));
        cod_charge = orEmpty(in.getStringExtra("cod_charge"));
        // Shown straight away with whatever the extras held. From a push most fields are still
        // empty until OrderDetailApi shows them again.
        showOrder();
        if (in.getSerializableExtra("prod") != null) {
            // Unchecked cast of the Serializable extra; the sender must put an ArrayList of
            // ProductOrderModelClass.
            mlist = (ArrayList<ProductOrderModelClass>) in.getSerializableExtra("prod");
            AppListReview();
        } else {
            // Opened from a push or the login screen with the order id only.
            OrderDetailApi();
        }
    }

    /** Shows the order fields read so far. */
    void showOrder() {
        // orderId can be null, hence the orEmpty; with no id the screen shows just "#".
        txtorderNo.setText("#" + orEmpty(orderId));
        txtOrderDate.setText(date);
        txtStatus.setText(status_name);
        // An empty total shows blank text instead of a bare "₹ ".
        txtTotalPrice.setText(total_price.isEmpty() ? "" : "₹ " + total_price);
        txtName.setText(name);
        txtAddress.setText(address);
        txtCity.setText(city);
        txtState.setText(state);
        txtPincode.setText(pincode);
        txtEmail.setText(email);
        txtMobileNo.setText(mobile);

        txtGst.setText(gst);
        // The GST and note rows are hidden when their text is empty, so an order without a GST
        // number shows no GST row.
        linearlblgst.setVisibility(gst.isEmpty() ? View.GONE : View.VISIBLE);
        txtNote.setText(note);
        linearlblnote.setVisibility(note.isEmpty() ? View.GONE : View.VISIBLE);

        // The COD row needs a cash-on-delivery method, in any letter case, and a non-empty charge.
        // "COD" with "40" shows "₹ 40"; "online" with "40" hides the row.
        boolean cod = pay_method.equalsIgnoreCase("cod") && !cod_charge.isEmpty();
        txtCodCharge.setText(cod ? "₹ " + cod_charge : "");
        layCod.setVisibility(cod ? View.VISIBLE : View.GONE);
    }

    /** Loads the order by its id (app_order_detail.php), then the user's reviews. */
    void OrderDetailApi() {
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_ORDER_DETAIL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("success") == 1) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                date = Constant.getdd_MM_yyyy(object.getString("date"));
                                total_price = object.getString("total_price");
                                status_id = object.getString("status_id");
                                status_name = object.getString("status_name");
                                name = object.getString("name");
                                address = object.getString("add");
                                city = object.getString("city");
                                state = object.getString("state");
                                pincode = object.getString("pincode");
                                gst = object.getString("bill_gst");
                                // note, pay_method and ship_chrg may be missing. The defaults are
                                // no note, "cod" and "0", so such an order shows a COD row of "₹
                                // 0".
                                note = object.has("note") ? object.getString("note") : "";
                                email = object.getString("email");
                                mobile = object.getString("mobile");
                                pay_method = object.has("pay_method") ? object.getString("pay_method") : "cod";
                                cod_charge = object.has("ship_chrg") ? object.getString("ship_chrg") : "0";
                                // A fresh list replaces any earlier one, so the products are not
                                // added twice.
                                mlist = new ArrayList<>();
                                JSONArray productArray = object.getJSONArray("products");
                                for (int k = 0; k < productArray.length(); k++) {
                                    JSONObject objectProduct = productArray.getJSONObject(k);
                                    ProductOrderModelClass mProduct = new ProductOrderModelClass();
                                    mProduct.setProd_id(objectProduct.getString("prod_id"));
                                    mProduct.setName(objectProduct.getString("name"));
                                    mProduct.setQuantity(objectProduct.getString("quantity"));
                                    mProduct.setPrice(objectProduct.getString("price"));
                                    mProduct.setTotal_price(objectProduct.getString("total_price"));
                                    mProduct.setImage(objectProduct.getString("image"));
                                    mProduct.setCart_image(objectProduct.getString("cart_image"));
                                    mProduct.setReview(objectProduct.getString("review"));
                                    JSONArray extraJsonArray = objectProduct.getJSONArray("extra");
                                    ArrayList<ExtraModelClass> extraClass = new ArrayList<>();
                                    for (int l = 0; l < extraJsonArray.length(); l++) {
                                        ExtraModelClass eClass = new ExtraModelClass();
                                        eClass.setMain(extraJsonArray.getJSONObject(l).getString("main"));
                                        eClass.setSub(extraJsonArray.getJSONObject(l).getString("sub"));
                                        extraClass.add(eClass);
                                    }
                                    mProduct.setMlistExtraModel(extraClass);
                                    mProduct.setAllow_return(objectProduct.getString("allow_return"));
                                    mProduct.setReturn_type(objectProduct.getString("return_type"));
                                    mProduct.setReturn_amt(objectProduct.getString("return_amt"));
                                    mProduct.setReturn_status(objectProduct.getString("return_status"));
                                    mlist.add(mProduct);
                                }
                                // Shows the fields again, now from the server, then loads the
                                // reviews. The products appear only after that second request
                                // ends.
                                showOrder();
                                AppListReview();
                            } else {
                                // A reply whose success is not 1 shows the server's message, and
                                // neither the reviews nor the products load.
                                MessageBox.getmessage(ViewOrderActivity.this, "My Orders", jsonObject.getJSONObject("data").getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                        animationView.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The stored user id is sent as is, without the guest "0" fallback used by the
                // cart requests.
                params.put("user_id", shared.getUserID());
                params.put("order_id", orderId);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads the user's reviews (app_list_review.php), keeps this order's ones for the adapter's
     * review / edit buttons, then shows the products.
     */
    private void AppListReview() {
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_LIST_REVIEW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("success") == 1) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    ProductReviewModelClass model = new Gson().fromJson(dataArray.get(i).toString(), ProductReviewModelClass.class);
                                    // Reviews for all of the user's orders arrive; only those
                                    // whose order id equals orderId are kept, and a missing review
                                    // order id counts as empty.
                                    if (orEmpty(model.getOId()).equals(orderId)) {
                                        // Appends to the list that onCreate emptied.
                                        tempProductReviewModelClassesArrayList.add(model);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after a parse error and for any success value, and the error
                        // listener calls it too, so the products show even when no reviews load.
                        setAdapter();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                        animationView.setVisibility(View.GONE);
                        setAdapter();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", shared.getUserID());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    void setAdapter() {
        // A new adapter each time, built from the current mlist and status_id.
        listview_vieworder.setAdapter(new ViewOrderAdapter(this, mlist, status_id));
    }

    private static String orEmpty(String s) {
        // Turns null extras and ids into "" so the equals and isEmpty calls never hit null.
        return s == null ? "" : s;
    }

    /** 100: gallery photo for the review dialog opened by ViewOrderAdapter. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns a Uri counts; a cancelled pick leaves any earlier
        // photo in imageUriWeb.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUriWeb = data.getData();
            // The review dialog may already be closed, and each view is checked because viewreview
            // may not contain both. The label shows the Uri's last path segment.
            if (viewreview != null) {
                ImageView img = viewreview.findViewById(R.id.img_web_logo);
                TextView txt = viewreview.findViewById(R.id.txt_web_logo);
                if (img != null) img.setImageURI(imageUriWeb);
                if (txt != null) txt.setText(imageUriWeb.getLastPathSegment());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the cart: the dashboard replaces the whole task, so Back from it does not return
        // to this order.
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
