/*
 * Shows the signed-in user's delivery orders. On creation it sends two POST requests keyed by the
 * stored user id: one fills the static order list and binds it to a vertical RecyclerView, and the
 * other fills the static review list. Row clicks come back through itemClicked, which either opens
 * an order detail screen with the row's fields as extras or asks for confirmation before posting a
 * cancel and marking that row cancelled in place. The spinner shows while the order or cancel
 * request is in flight. The logo and back both go to the dashboard when an order was just placed.
 */
package com.rentevel.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Adapter.DeliveryMyOrderAdapter;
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

public class DeliveryMyOrderActivity extends AppCompatActivity implements ItemClickListener {

    private Context context;
    private RecyclerView listview_myorder;
    private ProgressBar progressBar;
    private ImageView imglogobook;
    private DeliveryMyOrderAdapter myOrderAdapter;
    private Shared shared;
    private RelativeLayout no_record_found;
    /**
     * Static and replaced by an empty list in onCreate. Rows are appended in reply order, and
     * itemClicked and ChangeStatusToCancel index into it by adapter position, so it must stay in
     * the same order the adapter shows.
     */
    public static ArrayList<MyOrderModelClass> mClass;
    /**
     * Static; each AppListReview reply replaces its entries, so reopening the screen does not add
     * the same reviews again.
     */
    public static ArrayList<ProductReviewModelClass> productReviewModelClassArrayList = new ArrayList<>();

    /**
     * Read from the launching intent's "isFlagBackMaintain" extra, and false when the extra is
     * absent. When true, back opens the dashboard with CLEAR_TOP instead of finishing this screen.
     */
    private boolean isFlagBackMaintain;
    /**
     * Filled by ButterKnife.bind in onCreate. That call must come before reference(), because
     * MyorderApi shows this spinner straight away.
     */
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_my_order);
        ButterKnife.bind(this);

        context = DeliveryMyOrderActivity.this;
        shared = new Shared(context);

        // A fresh list on each creation; without it, a recreated screen would append the same
        // orders again onto the earlier static list.
        mClass = new ArrayList<>();
        isFlagBackMaintain = getIntent().getBooleanExtra("isFlagBackMaintain", false);
        reference();
    }

    /**
     * Looks up the views, wires the logo, then queues both requests. Volley may deliver the two
     * replies in either order, and neither reply depends on the other.
     */
    void reference() {

        listview_myorder = findViewById(R.id.listview_myorder);
        progressBar = findViewById(R.id.progressBar);
        no_record_found = findViewById(R.id.no_record_found);
        imglogobook = (ImageView) findViewById(R.id.imglogobook);

        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before navigating, so the dashboard jump happens once per
                // placed order. NEW_TASK with CLEAR_TASK leaves no earlier screen behind the
                // dashboard.
                if (shared.IS_Place_order_success()) {
                    shared.setIS_Place_order_success(false);
                    Intent i = new Intent(DeliveryMyOrderActivity.this, DashboardActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    // Without a placed order this goes through onBackPressed, so the
                    // isFlagBackMaintain rule applies to the logo as well.
                    onBackPressed();
                }
            }
        });

        MyorderApi();
        AppListReview();
    }

    /**
     * Posts user_id to the review list endpoint and maps each element of "data" to
     * ProductReviewModelClass with Gson. The list is cleared before the success check, so a reply
     * whose success is not 1 leaves it empty. A JSONException is only printed, which can leave the
     * list cleared and partly filled.
     */
    private void AppListReview() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_LIST_REVIEW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    productReviewModelClassArrayList.clear();
                    if (jsonObject.getInt("success") == 1) {

                        JSONArray array = jsonObject.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {
                            ProductReviewModelClass productReviewModelClass = new Gson().fromJson(array.get(i).toString(), ProductReviewModelClass.class);
                            productReviewModelClassArrayList.add(productReviewModelClass);
                        }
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
                Map<String, String> parms = new HashMap<>();
                parms.put("user_id", shared.getUserID());
                return parms;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows the spinner, posts user_id, and for each element of "data" builds a MyOrderModelClass,
     * with its store, products and extras, then appends it to mClass. A new adapter over mClass is
     * attached after the loop. The list is built when success equals 0; any other value shows the
     * empty-state view instead. Required keys are read with getString, so one missing key throws,
     * which stops parsing and skips attaching the adapter.
     */
    void MyorderApi() {
        spinKit.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MY_ORDER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing starts, so the spinner also goes away when parsing throws.
                spinKit.setVisibility(View.GONE);
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);


                    if (jsonObject.getInt("success") == 0) {
                        JSONArray array = jsonObject.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            MyOrderModelClass mOrderDisModel = new MyOrderModelClass();
                            mOrderDisModel.setId(obj.getString("id"));
                            mOrderDisModel.setName(obj.getString("name"));
                            mOrderDisModel.setLname(obj.getString("lname"));
                            mOrderDisModel.setEmail(obj.getString("email"));
                            mOrderDisModel.setMobile(obj.getString("mobile"));
                            mOrderDisModel.setAdd(obj.getString("add"));
                            mOrderDisModel.setCity(obj.getString("city"));
                            mOrderDisModel.setState(obj.getString("state"));
                            mOrderDisModel.setPincode(obj.getString("pincode"));
                            mOrderDisModel.setGst(obj.getString("bill_gst"));
                            // Optional key, checked first because getString would throw on a
                            // missing key and end the whole parse.
                            if (obj.has("note"))
                                mOrderDisModel.setNote(obj.getString("note"));
                            mOrderDisModel.setDate(obj.getString("date"));
                            mOrderDisModel.setTotal_price(obj.getString("total_price"));
                            mOrderDisModel.setStatus_id(obj.getString("status_id"));
                            mOrderDisModel.setStatus_name(obj.getString("status_name"));
                            mOrderDisModel.setStore_pickup(obj.getString("store_pickup"));
                            mOrderDisModel.setStore_location_id(obj.getString("store_location_id"));
                            // Store details are read only for a non-zero store_location_id whose
                            // store_location is not JSON null. org.json's getString returns the
                            // text "null" for a JSON null, which the string comparison catches.
                            // For example, store_location_id "0" skips the block and leaves the
                            // order without a store location.
                            if (!obj.getString("store_location_id").equalsIgnoreCase("0") && obj.getString("store_location") != null && !obj.getString("store_location").equalsIgnoreCase("null")) {
                                JSONObject storeObj = obj.getJSONObject("store_location");
                                StoreLocationModelClass storeLocationModelClass = new StoreLocationModelClass();
                                storeLocationModelClass.setId(storeObj.getString("id"));
                                storeLocationModelClass.setName(storeObj.getString("name"));
                                storeLocationModelClass.setAddress(storeObj.getString("address"));
                                storeLocationModelClass.setArea(storeObj.getString("area"));
                                storeLocationModelClass.setPincode(storeObj.getString("pincode"));
                                storeLocationModelClass.setCity(storeObj.getString("city"));
                                storeLocationModelClass.setState(storeObj.getString("state"));
                                storeLocationModelClass.setEmail(storeObj.getString("email"));
                                storeLocationModelClass.setMobile(storeObj.getString("mobile"));
                                storeLocationModelClass.setLandline(storeObj.getString("landline"));
                                storeLocationModelClass.setTiming(storeObj.getString("timing"));
                                mOrderDisModel.setStoreLocation(storeLocationModelClass);
                            }

                            // A missing pay_method defaults to "cod" before the pickup relabel
                            // below. The relabel can still replace that value.
                            if (!obj.has("pay_method")) {
                                mOrderDisModel.setPay_method("cod");
                            } else {
                                mOrderDisModel.setPay_method(obj.getString("pay_method"));
                            }

                            // Store-pickup orders get a display label. For example, store_pickup
                            // "1" with pay_method "cod" or with no pay_method gives "Pay On
                            // Pickup", and pay_method "online" gives "online Store Pickup". With
                            // store_pickup "0", the value set above stays as it is.
                            if (obj.has("store_pickup") && obj.getString("store_pickup").equalsIgnoreCase("1")) {
                                if (!obj.has("pay_method")) {
                                    mOrderDisModel.setPay_method("Pay On Pickup");
                                } else if (obj.getString("pay_method").equalsIgnoreCase("cod"))
                                    mOrderDisModel.setPay_method("Pay On Pickup");
                                else
                                    mOrderDisModel.setPay_method(obj.getString("pay_method") + " Store Pickup");
                            }

                            // ship_chrg is stored as the COD charge. It becomes "0" when absent,
                            // so the detail screen always receives a number string.
                            if (!obj.has("ship_chrg")) {
                                mOrderDisModel.setCod_charge("0");
                            } else {
                                mOrderDisModel.setCod_charge(obj.getString("ship_chrg"));
                            }

                            // Same defaulting as the charge: a missing wallet_price becomes "0".
                            if (!obj.has("wallet_price")) {
                                mOrderDisModel.setWallet_price("0");
                            } else {
                                mOrderDisModel.setWallet_price(obj.getString("wallet_price"));
                            }

                            // The delivery fields are required; a missing one throws and ends
                            // parsing of every later order as well.
                            mOrderDisModel.setDelivery_id(obj.getString("delivery_id"));
                            mOrderDisModel.setDelivery_status_id(obj.getString("delivery_status_id"));
                            mOrderDisModel.setDelivery_paid(obj.getString("delivery_paid"));
                            mOrderDisModel.setDelivery_status_date_time(obj.getString("delivery_status_date_time"));
                            mOrderDisModel.setDel_name(obj.getString("del_name"));
                            mOrderDisModel.setDel_mobile(obj.getString("del_mobile"));
                            mOrderDisModel.setDelivery_date(obj.getString("delivery_date"));
                            mOrderDisModel.setDelivery_time(obj.getString("delivery_time"));

                            // "products" is required. An empty array gives the order an empty
                            // product list, not null.
                            ArrayList<ProductOrderModelClass> productOrderModelClassArrayList = new ArrayList<>();
                            JSONArray prod_jsonArray = obj.getJSONArray("products");
                            if (prod_jsonArray.length() > 0) {
                                for (int j = 0; j < prod_jsonArray.length(); j++) {
                                    JSONObject prod_obj = prod_jsonArray.getJSONObject(j);
                                    ProductOrderModelClass productOrderModelClass = new ProductOrderModelClass();
                                    productOrderModelClass.setProd_id(prod_obj.getString("prod_id"));
                                    productOrderModelClass.setName(prod_obj.getString("name"));
                                    productOrderModelClass.setQuantity(prod_obj.getString("quantity"));
                                    productOrderModelClass.setPrice(prod_obj.getString("price"));
                                    productOrderModelClass.setTotal_price(prod_obj.getString("total_price"));
                                    productOrderModelClass.setImage(prod_obj.getString("image"));
                                    productOrderModelClass.setCart_image(prod_obj.getString("cart_image"));
                                    productOrderModelClass.setReview(prod_obj.getString("review"));

                                    // Each product must carry an "extra" array. Each entry becomes
                                    // one main/sub pair in order, and an empty array gives an
                                    // empty list.
                                    JSONArray extra_jsonArray = prod_obj.getJSONArray("extra");
                                    ArrayList<ExtraModelClass> mlistExtraModel = new ArrayList<>();
                                    if (extra_jsonArray.length() > 0) {
                                        for (int k = 0; k < extra_jsonArray.length(); k++) {
                                            JSONObject extra_obj = extra_jsonArray.getJSONObject(k);
                                            ExtraModelClass extraModelClass = new ExtraModelClass();
                                            extraModelClass.setMain(extra_obj.getString("main"));
                                            extraModelClass.setSub(extra_obj.getString("sub"));
                                            mlistExtraModel.add(extraModelClass);
                                        }
                                    }
                                    productOrderModelClass.setMlistExtraModel(mlistExtraModel);

                                    // The return fields are optional and only set when present.
                                    if (prod_obj.has("allow_return"))
                                        productOrderModelClass.setAllow_return(prod_obj.getString("allow_return"));

                                    if (prod_obj.has("return_type"))
                                        productOrderModelClass.setReturn_type(prod_obj.getString("return_type"));

                                    if (prod_obj.has("return_amt"))
                                        productOrderModelClass.setReturn_amt(prod_obj.getString("return_amt"));

                                    // Defaults to "" and is replaced only by a non-empty value, so
                                    // a missing key and an empty string both give "".
                                    productOrderModelClass.setReturn_status("");
                                    if (prod_obj.has("return_status") && !prod_obj.getString("return_status").isEmpty()) {
                                        productOrderModelClass.setReturn_status(prod_obj.getString("return_status"));
                                    }
                                    productOrderModelClassArrayList.add(productOrderModelClass);
                                }
                            }
                            mOrderDisModel.setmOrderProductlist(productOrderModelClassArrayList);
                            mClass.add(mOrderDisModel);
                        }

                        // The adapter is rebuilt on each reply over the shared mClass. The click
                        // listener is set on it so that row taps reach itemClicked.
                        myOrderAdapter = new DeliveryMyOrderAdapter(context, mClass);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        listview_myorder.setLayoutManager(linearLayoutManager);
                        listview_myorder.setAdapter(myOrderAdapter);
                        myOrderAdapter.notifyDataSetChanged();
                        myOrderAdapter.setClickListener(DeliveryMyOrderActivity.this);
                    } else {
                        // Reached when success is not 0. The spinner is already hidden, so this
                        // just reveals the no-record view.
                        spinKit.setVisibility(View.GONE);
                        no_record_found.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                // On a network failure only the spinner is hidden. The list stays empty and the
                // no-record view is not shown.
                spinKit.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<>();
                parms.put("user_id", shared.getUserID());
                return parms;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * position indexes mClass, the same list the adapter was built over. Only the two handled view
     * ids do anything; clicks from other views are ignored.
     */
    @Override
    public void itemClicked(View view, int position) {
        MyOrderModelClass myOrderModelClass = mClass.get(position);

        if (view.getId() == R.id.lblViewOrderDetail) {
            Intent intent = new Intent(this, ViewOrderActivity.class);
            Bundle bundle = new Bundle();

            // All extras are strings taken from the row. The date is reformatted with
            // Constant.getdd_MM_yyyy. Delivery fields and the store location are not passed to the
            // detail screen.
            intent.putExtra("total_price", myOrderModelClass.getTotal_price());
            intent.putExtra("status_id", myOrderModelClass.getStatus_id());
            intent.putExtra("status_name", myOrderModelClass.getStatus_name());
            intent.putExtra("orderNo", myOrderModelClass.getId());
            intent.putExtra("date", Constant.getdd_MM_yyyy(myOrderModelClass.getDate()));
            intent.putExtra("name", myOrderModelClass.getName());
            intent.putExtra("address", myOrderModelClass.getAdd());
            intent.putExtra("city", myOrderModelClass.getCity());
            intent.putExtra("state", myOrderModelClass.getState());
            intent.putExtra("pincode", myOrderModelClass.getPincode());
            intent.putExtra("gst", myOrderModelClass.getGst());
            intent.putExtra("note", myOrderModelClass.getNote());
            intent.putExtra("email", myOrderModelClass.getEmail());
            intent.putExtra("mobile", myOrderModelClass.getMobile());
            intent.putExtra("pay_method", myOrderModelClass.getPay_method());
            intent.putExtra("cod_charge", myOrderModelClass.getCod_charge());

            // The product list travels as a Serializable in a Bundle. ProductOrderModelClass and
            // its extras therefore have to be serializable, or startActivity fails when it writes
            // the extras.
            bundle.putSerializable("prod", myOrderModelClass.getmOrderProductlist());
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (view.getId() == R.id.lblCancledOrderShowCanceled) {
            ShowDeleteAlert(myOrderModelClass.getId(), position);
        }

    }

    /**
     * Checked in order: a just-placed order wins and wipes the task down to a new dashboard. Next,
     * isFlagBackMaintain opens the dashboard with CLEAR_TOP, which clears the screens stacked
     * above an existing dashboard instance. Otherwise the screen finishes normally.
     */
    @Override
    public void onBackPressed() {
        if (shared.IS_Place_order_success()) {
            shared.setIS_Place_order_success(false);
            Intent i = new Intent(DeliveryMyOrderActivity.this, DashboardActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else if (isFlagBackMaintain) {
            Intent i = new Intent(DeliveryMyOrderActivity.this, DashboardActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        } else
            super.onBackPressed();
    }

    /**
     * Not cancelable, so only the two buttons close it. The order id and list position are
     * captured here and used when "Cancel Order" is pressed.
     */
    void ShowDeleteAlert(String oid, int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure want to cancel order!");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Cancel Order",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChangeStatusToCancel(oid, position);
                    }
                });
        alertDialogBuilder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.show();
    }

    /**
     * Posts uid and oid to the cancel endpoint. On success 1 it shows data.msg and marks the row
     * at position with status_id "3" and the name "Cancelled" locally, without refetching.
     * Otherwise it shows order.msg. A network error only hides the spinner.
     */
    private void ChangeStatusToCancel(String oid, int position) {
        spinKit.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CANCEL_ORDER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                spinKit.setVisibility(View.GONE);
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("success") == 1) {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        MessageBox.getmessage(DeliveryMyOrderActivity.this, "My Orders", "" + obj.getString("msg"));

                        // Uses the position captured when the dialog opened. That position is
                        // still correct because mClass is only rebuilt in onCreate.
                        MyOrderModelClass myOrderModelClass = mClass.get(position);
                        myOrderModelClass.setStatus_id("3");
                        myOrderModelClass.setStatus_name("Cancelled");
                        mClass.set(position, myOrderModelClass);
                        // Redraws every row so the cancelled status shows at once.
                        myOrderAdapter.notifyDataSetChanged();

                    } else {
                        // On failure the message is read from "order", not "data". If that key is
                        // missing, the JSONException is only printed and no message appears.
                        JSONObject obj = jsonObject.getJSONObject("order");
                        spinKit.setVisibility(View.GONE);
                        MessageBox.getmessage(DeliveryMyOrderActivity.this, "My Orders", "" + obj.getString("msg"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                spinKit.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<>();
                parms.put("uid", shared.getUserID());
                parms.put("oid", oid);
                return parms;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);

    }
}
