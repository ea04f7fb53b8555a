/*
 * Lists the vendor's orders from one POST request and keeps two parallel copies: the raw JSON
 * array in orders and Gson models in the static mClass, filled in the same loop so index i means
 * the same order in both. Tapping a row packs fields from both copies, plus the parsed product
 * list, into an Intent for ViewCustomerOrderActivity. Tapping the status badge opens
 * StatusChangeFragment. Each of its buttons posts a new status for the whole order, and only a
 * successful reply rewrites that model and refreshes the shared adapter. mClass is reset in
 * onCreate before the request, because the response only appends.
 */
package com.rentevel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.google.gson.reflect.TypeToken;
import com.rentevel.Adapter.CustomerOrderAdapter;
import com.rentevel.Fragment.StatusChangeFragment;
import com.rentevel.Pojo.CustomerOrderNewModelClass;
import com.rentevel.Pojo.ProductOrderNewModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The vendor's customer orders. ViewCustomerOrderActivity writes status changes back into mClass
 * at its "position" extra and refreshes myOrderAdapter.
 */
public class CustomerOrderActivity extends AppCompatActivity implements ItemClickListener {

    /**
     * Static so another screen can edit rows by position. Index i always matches orders index i,
     * because both come from the same loop over the response.
     */
    public static ArrayList<CustomerOrderNewModelClass> mClass = new ArrayList<>();
    /**
     * Null until the first successful load. Badge taps can only reach changeStatus once it is set,
     * because the click listener is attached to this adapter.
     */
    public static CustomerOrderAdapter myOrderAdapter;

    ImageView imglogobook;
    RecyclerView listview_customer_order;
    TextView no_record_found;
    LottieAnimationView animationView;

    /**
     * Supplies the user id that both requests send.
     */
    Shared shared;
    /** The orders as received, in mClass's order: the fields and products the model does not keep. */
    JSONArray orders = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order);
        shared = new Shared(this);

        imglogobook = findViewById(R.id.imglogobook);
        listview_customer_order = findViewById(R.id.listview_customer_order);
        no_record_found = findViewById(R.id.no_record_found);
        animationView = findViewById(R.id.animationView);

        // Reset because the list is static and the response loop appends to it. Without this,
        // reopening the screen would list every order twice.
        mClass = new ArrayList<>();
        listview_customer_order.setLayoutManager(new LinearLayoutManager(this));
        no_record_found.setVisibility(View.GONE);
        imglogobook.setOnClickListener(v -> onBackPressed());

        CustomerOrderApi();
    }

    /** Loads the vendor's orders (app_vendor_orders_new.php). */
    void CustomerOrderApi() {
        // Stays visible until either the success or the error listener hides it.
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CUSTOMER_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any value other than 1 shows the empty message. A success of 1 with
                            // an empty data array shows an empty list and no message.
                            if (jsonObject.getInt("success") == 1) {
                                // Replaced whole, so later lookups by position read the same
                                // response mClass was built from.
                                orders = jsonObject.getJSONArray("data");
                                for (int i = 0; i < orders.length(); i++) {
                                    mClass.add(new Gson().fromJson(orders.getJSONObject(i).toString(), CustomerOrderNewModelClass.class));
                                }
                                // The adapter is created only here, so a failed or malformed load
                                // leaves the RecyclerView without one.
                                myOrderAdapter = new CustomerOrderAdapter(CustomerOrderActivity.this, mClass);
                                listview_customer_order.setAdapter(myOrderAdapter);
                                myOrderAdapter.setClickListener(CustomerOrderActivity.this);
                            } else {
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
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                        // On a network error the list stays empty and the no-record text stays
                        // hidden.
                        animationView.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The user id is the only parameter, read when Volley builds the body.
                params.put("user_id", shared.getUserID());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /** The status badge opens the status sheet; the row and "view detail" open the order. */
    @Override
    public void itemClicked(View view, int position) {
        // The model is read before the branch, so an out-of-range position throws here for both
        // kinds of tap.
        CustomerOrderNewModelClass model = mClass.get(position);
        // The badge is checked first so a status tap never opens the detail screen.
        if (view.getId() == R.id.lblOrderStatus) {
            ShowStatusChange(position);
            return;
        }
        try {
            // The same position indexes the raw array, which holds the fields the model lacks.
            JSONObject object = orders.getJSONObject(position);
            Intent i = new Intent(this, ViewCustomerOrderActivity.class);
            i.putExtra("position", position);
            i.putExtra("is_multi_vendor", model.getIsMultiVendor());
            // The status id and name each go under two keys (vem_order_status_* and status_*), so
            // the receiver can read either pair.
            i.putExtra("vem_order_status_id", model.getVemOrderStatusId());
            i.putExtra("vem_order_status_name", model.getVemOrderStatusName());
            i.putExtra("pay_method", model.getPayMethod());
            i.putExtra("total_price", model.getOrderTotal());
            i.putExtra("status_id", model.getVemOrderStatusId());
            i.putExtra("status_name", model.getVemOrderStatusName());
            i.putExtra("orderNo", model.getOrderId());
            i.putExtra("orderProductId", "");
            // The order date is reformatted through Constant.getdd_MM_yyyy before it is sent.
            i.putExtra("date", Constant.getdd_MM_yyyy(model.getDate()));
            // First and last name joined with one space, e.g. "Asha" and "Rao" give "Asha Rao".
            i.putExtra("name", model.getFname() + " " + model.getLname());
            i.putExtra("address", model.getAdd());
            i.putExtra("city", model.getCity());
            // getString throws JSONException if the key is absent. Then none of the later extras
            // are set and the screen is not started.
            i.putExtra("state", object.getString("state"));
            i.putExtra("pincode", model.getPincode());
            i.putExtra("gst", object.getString("bill_gst"));
            i.putExtra("note", object.getString("note"));
            i.putExtra("email", object.getString("email"));
            i.putExtra("mobile", object.getString("mobile"));
            // Parsed into an ArrayList of ProductOrderNewModelClass so it can travel as a
            // Serializable bundle entry.
            ArrayList<ProductOrderNewModelClass> prod = new Gson().fromJson(object.getJSONArray("products").toString(),
                    new TypeToken<ArrayList<ProductOrderNewModelClass>>() {
                    }.getType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("prod", prod);
            i.putExtras(bundle);
            startActivity(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Shows StatusChangeFragment and posts the picked status for the whole order. */
    void ShowStatusChange(final int position) {
        final StatusChangeFragment sheet = new StatusChangeFragment();
        sheet.show(getSupportFragmentManager(), "status");
        // show() only schedules the transaction. Running it now makes sheet.getView() return the
        // inflated view on the next line instead of null.
        getSupportFragmentManager().executePendingTransactions();
        View view = sheet.getView();
        view.findViewById(R.id.cancel).setOnClickListener(v -> sheet.dismiss());
        // ids and names pair by index, and the index itself is the status code sent: Pending 0,
        // Processing 1, Shipped 2, Delivered 3, Cancelled 4. Tapping Shipped sends "2" and stores
        // the name "Shipped".
        int[] ids = {R.id.status_pending, R.id.status_processing, R.id.status_shipped, R.id.status_delivered, R.id.status_cancelled};
        String[] names = {"Pending", "Processing", "Shipped", "Delivered", "Cancelled"};
        for (int s = 0; s < ids.length; s++) {
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            final int status = s;
            view.findViewById(ids[s]).setOnClickListener(v -> {
                // The sheet closes before the request, so the row changes only when the server
                // replies.
                sheet.dismiss();
                changeStatus(position, status, names[status]);
            });
        }
    }

    /**
     * Posts the new status for the order at position and mirrors it locally only when the server
     * confirms.
     */
    private void changeStatus(final int position, final int status, final String str_status) {
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_VENDOR_ORDER_UPDATE_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            if (new JSONObject(response).getInt("success") == 1) {
                                // The model changes only after success 1. The id is stored as the
                                // index's string, e.g. "3" for Delivered.
                                mClass.get(position).setVemOrderStatusId(String.valueOf(status));
                                mClass.get(position).setVemOrderStatusName(str_status);
                                // A full refresh, so the badge of the changed row shows the new
                                // name.
                                myOrderAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the row keeps its old status.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", shared.getUserID());
                // Read when Volley builds the body, so mClass must still hold this position at
                // that moment.
                map.put("order_id", mClass.get(position).getOrderId());
                map.put("status", String.valueOf(status));
                // The three tracking fields are always sent empty from this screen.
                map.put("track_company", "");
                map.put("track_link", "");
                map.put("track_id", "");
                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
