/*
 * Shows the signed-in user's order history. On creation it tints the loading animation, then posts
 * the user id to the my-order endpoint and, separately, to the review-list endpoint. The order
 * JSON is turned into MyOrderModelClass objects kept in the static mClass list, which backs
 * MyOrderAdapter. The adapter reports taps back through itemClicked, which either opens
 * ViewOrderActivity with the order's fields as extras or asks for confirmation before posting a
 * cancel request. A successful cancel edits the matching mClass entry in place, and both back
 * navigation and the logo check the shared place-order flag to decide whether to restart at the
 * dashboard.
 */
package com.rentevel.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Adapter.MyOrderAdapter;
import com.rentevel.Pojo.ExtraModelClass;
import com.rentevel.Pojo.MyOrderModelClass;
import com.rentevel.Pojo.ProductOrderModelClass;
import com.rentevel.Pojo.ProductReviewModelClass;
import com.rentevel.Pojo.StoreLocationModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's ItemClickListener only after an order list has been built, so clicks
 * can only arrive once mClass holds the rows shown.
 */
public class MyOrderActivity extends AppCompatActivity implements ItemClickListener {

    private Context context;
    private MyOrderAdapter myOrderAdapter;
    private RecyclerView listview_myorder;
    /**
     * Static and reset to an empty list in every onCreate; MyorderApi appends to it, and
     * itemClicked and ChangeStatusToCancel index it by adapter position.
     */
    public static ArrayList<MyOrderModelClass> mClass;
    private ProgressBar progressBar;
    private RelativeLayout no_record_found;
    private ImageView imglogobook;
    private Shared shared;

    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    /**
     * Read from the launching intent and false when the extra is absent; when true and no order
     * was just placed, back opens the dashboard instead of finishing normally.
     */
    private boolean isFlagBackMaintain;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    /**
     * Static; each AppListReview reply replaces the entries already loaded, so reopening the screen
     * does not add the same reviews again.
     */
    public static ArrayList<ProductReviewModelClass> productReviewModelClassArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        context = this;
        // The "**" key path matches every layer of the Lottie animation, and the callback returns
        // a primary-colour SRC_ATOP filter for them, so the loader is drawn in the app colour
        // whatever colours the asset itself uses.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );
        // Shared has to exist before reference() runs, because both requests read the user id from
        // it when Volley builds their bodies.
        shared = new Shared(context);
        // A fresh list on each creation matters because the order response handler only appends;
        // reusing an old list would show every order twice.
        mClass = new ArrayList<>();
        isFlagBackMaintain = getIntent().getBooleanExtra("isFlagBackMaintain", false);
        // Must come after ButterKnife.bind, because MyorderApi immediately makes animationView
        // visible.
        reference();
    }

    /**
     * Looks up the remaining views, wires the logo as a back button and fires both network
     * requests.
     */
    void reference() {
        listview_myorder = findViewById(R.id.listview_myorder);
        progressBar = findViewById(R.id.progressBar);
        no_record_found = findViewById(R.id.no_record_found);
        imglogobook = findViewById(R.id.imglogobook);
        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the first branch of onBackPressed: after a placed order the flag is
                // cleared and the dashboard starts with NEW_TASK and CLEAR_TASK, discarding the
                // existing back stack; otherwise the usual back logic runs.
                if (shared.IS_Place_order_success()) {
                    shared.setIS_Place_order_success(false);
                    Intent i = new Intent(MyOrderActivity.this, DashboardActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    onBackPressed();
                }
            }
        });
        // The two requests are queued independently, and nothing here depends on which reply
        // arrives first.
        MyorderApi();
        AppListReview();
    }

    /**
     * Posts user_id and, when success is 1, deserialises each element of data with Gson into the
     * static review list; any other success value leaves that list empty.
     */
    private void AppListReview() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_LIST_REVIEW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            productReviewModelClassArrayList.clear();
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    ProductReviewModelClass model = new Gson().fromJson(dataArray.get(i).toString(), ProductReviewModelClass.class);
                                    productReviewModelClassArrayList.add(model);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are only logged, and the review list keeps whatever it
                        // held before.
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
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

    /**
     * Shows the loader, posts user_id, and on success 0 builds one MyOrderModelClass per element
     * of data, appending each to mClass before installing a new adapter.
     */
    void MyorderApi() {
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MY_ORDER,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Hidden first, so the loader disappears even if parsing later throws.
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            // For this endpoint 0 marks a reply carrying orders, while the cancel
                            // and review endpoints check for 1; any other value shows the
                            // no-record view.
                            if (success == 0) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject object = dataArray.getJSONObject(i);
                                    MyOrderModelClass myOrderModelClass = new MyOrderModelClass();
                                    // getString throws JSONException for a missing key, which
                                    // abandons the whole parse: orders already appended stay in
                                    // mClass, but no adapter is installed.
                                    myOrderModelClass.setId(object.getString("id"));
                                    myOrderModelClass.setName(object.getString("name"));
                                    myOrderModelClass.setLname(object.getString("lname"));
                                    myOrderModelClass.setEmail(object.getString("email"));
                                    myOrderModelClass.setMobile(object.getString("mobile"));
                                    myOrderModelClass.setAdd(object.getString("add"));
                                    myOrderModelClass.setCity(object.getString("city"));
                                    myOrderModelClass.setState(object.getString("state"));
                                    myOrderModelClass.setPincode(object.getString("pincode"));
                                    myOrderModelClass.setGst(object.getString("bill_gst"));
                                    // note is optional and is left unset on the model when absent.
                                    if (object.has("note")) {
                                        myOrderModelClass.setNote(object.getString("note"));
                                    }
                                    myOrderModelClass.setDate(object.getString("date"));
                                    myOrderModelClass.setTotal_price(object.getString("total_price"));
                                    myOrderModelClass.setStatus_id(object.getString("status_id"));

                                    myOrderModelClass.setStatus_name(object.getString("status_name"));
                                    myOrderModelClass.setStore_pickup(object.getString("store_pickup"));
                                    myOrderModelClass.setStore_location_id(object.getString("store_location_id"));


                                    // A store_location_id of "0" means no store is read at all;
                                    // otherwise the nested object is parsed only when
                                    // store_location does not read as the text "null".
                                    if (!object.getString("store_location_id").equalsIgnoreCase("0")) {
                                        if (object.getString("store_location") != null && !object.getString("store_location").equalsIgnoreCase("null")) {
                                            //parse json
                                            JSONObject json = object.getJSONObject("store_location");
                                            StoreLocationModelClass storeLocation = new StoreLocationModelClass();
                                            storeLocation.setId(json.getString("id"));
                                            storeLocation.setName(json.getString("name"));
                                            storeLocation.setAddress(json.getString("address"));
                                            storeLocation.setArea(json.getString("area"));
                                            storeLocation.setPincode(json.getString("pincode"));
                                            storeLocation.setCity(json.getString("city"));
                                            storeLocation.setState(json.getString("state"));
                                            storeLocation.setEmail(json.getString("email"));
                                            storeLocation.setMobile(json.getString("mobile"));
                                            storeLocation.setLandline(json.getString("landline"));
                                            storeLocation.setTiming(json.getString("timing"));
                                            myOrderModelClass.setStoreLocation(storeLocation);
                                        }
                                    }

                                    // Payment label: a missing pay_method becomes "cod", and a
                                    // pickup order (store_pickup "1") relabels it, so a missing
                                    // pay_method or "cod" gives "Pay On Pickup", and "online"
                                    // gives "online Store Pickup".
                                    if (!object.has("pay_method")) {
                                        myOrderModelClass.setPay_method("cod");
                                    } else {
                                        myOrderModelClass.setPay_method(object.getString("pay_method"));
                                    }
                                    if (object.has("store_pickup")) {
                                        if (object.getString("store_pickup").equalsIgnoreCase("1")) {
                                            if (!object.has("pay_method")) {
                                                myOrderModelClass.setPay_method("Pay On Pickup");
                                            } else {
                                                if (object.getString("pay_method").equalsIgnoreCase("cod")) {
                                                    myOrderModelClass.setPay_method("Pay On Pickup");
                                                } else {
                                                    myOrderModelClass.setPay_method((object.getString("pay_method") + " Store Pickup"));
                                                }
                                            }
                                        }
                                    }

                                    myOrderModelClass.setDelivery_date(object.getString("delivery_date"));
                                    myOrderModelClass.setDelivery_time(object.getString("delivery_time"));
                                    // The shipping charge is stored as the COD charge, and it and
                                    // wallet_price default to "0" when their keys are missing, so
                                    // later arithmetic or display always has a number string.
                                    if (!object.has("ship_chrg")) {
                                        myOrderModelClass.setCod_charge("0");
                                    } else {
                                        myOrderModelClass.setCod_charge(object.getString("ship_chrg"));
                                    }

                                    if (!object.has("wallet_price")) {
                                        myOrderModelClass.setWallet_price("0");
                                    } else {
                                        myOrderModelClass.setWallet_price(object.getString("wallet_price"));
                                    }

                                    // products is required on every order, and extra is required
                                    // on every product; a missing key aborts the parse as
                                    // described above.
                                    ArrayList<ProductOrderModelClass> mlistProduct = new ArrayList<>();
                                    JSONArray productArray = object.getJSONArray("products");
                                    if (productArray.length() > 0) {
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
                                            if (extraJsonArray.length() > 0) {
                                                for (int l = 0; l < extraJsonArray.length(); l++) {
                                                    JSONObject extraObject = extraJsonArray.getJSONObject(l);
                                                    ExtraModelClass eClass = new ExtraModelClass();
                                                    eClass.setMain(extraObject.getString("main"));
                                                    eClass.setSub(extraObject.getString("sub"));
                                                    extraClass.add(eClass);
                                                }
                                            }
                                            mProduct.setMlistExtraModel(extraClass);
                                            // The three return fields are optional and stay unset
                                            // on the product when their keys are absent.
                                            if (objectProduct.has("allow_return")) {
                                                mProduct.setAllow_return(objectProduct.getString("allow_return"));
                                            }
                                            if (objectProduct.has("return_type")) {
                                                mProduct.setReturn_type(objectProduct.getString("return_type"));
                                            }
                                            if (objectProduct.has("return_amt")) {
                                                mProduct.setReturn_amt(objectProduct.getString("return_amt"));
                                            }
                                            // Defaults to an empty string and is overwritten only
                                            // by a non-empty value, so return_status is set for
                                            // every product.
                                            mProduct.setReturn_status("");
                                            if (objectProduct.has("return_status")) {
                                                if (!objectProduct.getString("return_status").isEmpty()) {
                                                    mProduct.setReturn_status(objectProduct.getString("return_status"));
                                                }
                                            }

                                            mlistProduct.add(mProduct);
                                        }
                                    }

                                    myOrderModelClass.setmOrderProductlist(mlistProduct);
                                    mClass.add(myOrderModelClass);
                                }
                                // A new adapter is created on each successful reply; the click
                                // listener is attached after setAdapter, and the notify redraws
                                // with the list just filled.
                                myOrderAdapter = new MyOrderAdapter(context, mClass);
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                                listview_myorder.setLayoutManager(layoutManager);
                                listview_myorder.setAdapter(myOrderAdapter);
                                myOrderAdapter.notifyDataSetChanged();
                                myOrderAdapter.setClickListener(MyOrderActivity.this);
                            } else {
                                // Hidden again here so the empty state shows only the no-record
                                // layout.
                                animationView.setVisibility(View.GONE);
                                no_record_found.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the loader is hidden, so neither the list nor
                        // the no-record view is shown.
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                        animationView.setVisibility(View.GONE);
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

    @Override
    public void itemClicked(View view, int position) {
        // position comes from the adapter and indexes mClass directly, which holds because the
        // adapter is built over this same list.
        MyOrderModelClass model = mClass.get(position);
        // The two clickable views in a row are told apart by their ids; taps on any other view do
        // nothing.
        if (view.getId() == R.id.lblViewOrderDetail) {
            Intent i = new Intent(MyOrderActivity.this, ViewOrderActivity.class);
            Bundle bundle = new Bundle();
            i.putExtra("total_price", model.getTotal_price());
            i.putExtra("status_id", model.getStatus_id());
            i.putExtra("status_name", model.getStatus_name());
            i.putExtra("orderNo", model.getId());
            // Only the date is reformatted, through Constant.getdd_MM_yyyy, before it is passed;
            // the other fields go through as received.
            i.putExtra("date", Constant.getdd_MM_yyyy(model.getDate()));
            i.putExtra("name", model.getName());
            i.putExtra("address", model.getAdd());
            i.putExtra("city", model.getCity());
            i.putExtra("state", model.getState());
            i.putExtra("pincode", model.getPincode());
            i.putExtra("gst", model.getGst());
            i.putExtra("note", model.getNote());
            i.putExtra("email", model.getEmail());
            i.putExtra("mobile", model.getMobile());
            i.putExtra("pay_method", model.getPay_method());
            i.putExtra("cod_charge", model.getCod_charge());
            // The product list travels as a Serializable in a bundle merged by putExtras, so at
            // runtime every object it holds must be Serializable too.
            bundle.putSerializable("prod", model.getmOrderProductlist());
            i.putExtras(bundle);
            context.startActivity(i);
        } else if (view.getId() == R.id.lblCancledOrderShowCanceled) {
            // Cancelling goes through a confirmation dialog before any request is sent.
            ShowDeleteAlert(model.getId(), position);
        }
    }

    /**
     * Three outcomes: after a placed order the flag is cleared and the dashboard replaces the
     * task; with isFlagBackMaintain the dashboard is brought up with CLEAR_TOP, finishing screens
     * above an existing instance; otherwise the screen finishes normally.
     */
    @Override
    public void onBackPressed() {
        if (shared.IS_Place_order_success()) {
            shared.setIS_Place_order_success(false);
            Intent i = new Intent(this, DashboardActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {
            if (isFlagBackMaintain) {
                Intent i = new Intent(this, DashboardActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back, so the user must choose
     * "Cancel Order", which sends the request, or "No", which closes it.
     */
    void ShowDeleteAlert(final String id, final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure want to cancel order!");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Cancel Order", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChangeStatusToCancel(id, position);
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Shows the loader and posts uid and oid; on success it updates the local row instead of
     * fetching the list again.
     */
    private void ChangeStatusToCancel(final String id, final int position) {
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CANCEL_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            // On success 1 the message comes from data.msg, and the order at
                            // position is marked status "3", "Cancelled", then the adapter is
                            // refreshed.
                            if (success == 1) {
                                jsonObject = jsonObject.getJSONObject("data");
                                MessageBox.getmessage(MyOrderActivity.this, "My Orders", "" + jsonObject.getString("msg"));

                                MyOrderModelClass order = mClass.get(position);
                                order.setStatus_id("3");
                                order.setStatus_name("Cancelled");
                                // Stores the same object back; the changes made through order
                                // above are what the adapter redraws.
                                mClass.set(position, order);
                                myOrderAdapter.notifyDataSetChanged();
                            } else {
                                // On failure the message is read from order.msg instead; if that
                                // object is absent, the JSONException is only logged and no
                                // message appears.
                                jsonObject = jsonObject.getJSONObject("order");
                                animationView.setVisibility(View.GONE);
                                MessageBox.getmessage(MyOrderActivity.this, "My Orders", "" + jsonObject.getString("msg"));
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
                // This endpoint takes the keys uid and oid, unlike the user_id key the other two
                // requests send.
                params.put("uid", shared.getUserID());
                params.put("oid", id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
