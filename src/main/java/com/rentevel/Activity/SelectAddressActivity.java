/*
 * Lists the saved addresses of the user whose id is kept in Shared, fetched from the server. The
 * user can pick one for checkout, open the add or edit form, or delete one after confirming.
 * onCreate binds the annotated views and tints the loading animation, then reference() looks up
 * the other views and init() wires listeners and starts the fetch. The response rewrites the
 * profile stored in Shared, fills alist, and attaches a PlaceOrderListAdapter that reports row
 * taps back to itemClicked. Checkout reads the chosen address from static fields of
 * PlaceOrderListAdapter. A confirmed delete posts the address id and removes that row on success.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Adapter.PlaceOrderListAdapter;
import com.rentevel.Pojo.MyAddressModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressActivity extends AppCompatActivity implements ItemClickListener {

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Timeout per attempt in milliseconds, so 100000 is 100 seconds. The policy keeps Volley's
     * default retry count and backoff multiplier, and both requests in this class use it.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    /**
     * Filled by ButterKnife.bind in onCreate, unlike the views found by hand in reference().
     */
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    private ImageView img_back;
    private LinearLayout lnr_add_new_address;
    private RecyclerView listview_multiple_address;
    private ArrayList<MyAddressModelClass> alist;
    private PlaceOrderListAdapter addressListadapter;
    private Shared shared;
    private Button btnSelectAddress;
    /**
     * Bound by ButterKnife, and hidden once either request returns, whether it succeeds, fails or
     * reports a non-1 status.
     */
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // Must precede any use of animationView below, since the bound fields stay null until this
        // call.
        ButterKnife.bind(this);

        // context is set before Shared is built from it and before the color callback, which reads
        // it on every frame.
        context = this;
        shared = new Shared(context);
        // Created before the request is sent because the response callback appends to it and
        // itemClicked indexes into it by position.
        alist = new ArrayList<>();
        // KeyPath "**" matches every layer, and the callback returns a SRC_ATOP filter of
        // colorPrimary. Each layer is thus drawn in the app's primary color over its own shapes.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(
                                context.getResources().getColor(R.color.colorPrimary),
                                PorterDuff.Mode.SRC_ATOP);
                    }
                });

       // reference() must run first: init() attaches listeners to the views it assigns and would
       // hit null fields otherwise.
       reference();
       init();
    }
    void reference(){

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        img_back = (ImageView)findViewById(R.id.imglogobook);
        lnr_add_new_address = (LinearLayout)findViewById(R.id.lnr_add_new_address);
        listview_multiple_address = (RecyclerView)findViewById(R.id.listview_multiple_address);
        btnSelectAddress = (Button)findViewById(R.id.btnSelectAddress);


    }
    void init(){

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lnr_add_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectAddressActivity.this, MyAccountActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MyAccountActivity in the task,
                // closing activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        btnSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceeds only when the adapter's static isSelectaddress flag is set. The
                // adapter's static fields supply the name (first and last joined by a space),
                // address and mobile sent to CheckoutActivity.
                if (PlaceOrderListAdapter.isSelectaddress){
                    Intent intent = new Intent(SelectAddressActivity.this, CheckoutActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("isAddresstrue",true);
                    intent.putExtra("name",PlaceOrderListAdapter.fname+" "+ PlaceOrderListAdapter.lname);
                    intent.putExtra("address",PlaceOrderListAdapter.address);
                    intent.putExtra("mobile", PlaceOrderListAdapter.mobile);
                    startActivity(intent);
                }else {
                    // Without a selection, the user stays here and sees a message box instead.
                    MessageBox.getmessage(context,"Address","Please select address...!");
                }


            }
        });

        // The fetch starts after the listeners are set. Volley delivers the response on the main
        // thread, where the list is filled in.
        getUserAddress();

    }
    /**
     * Posts the stored user id to the account endpoint. On success 1 it saves the profile fields
     * into Shared and builds the list from data.address. Any other status, or a network error,
     * only hides the animation. A JSON parse failure is printed and leaves the screen as it was.
     */
    void getUserAddress(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MYACCOUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);

                        // parsing the response into json.
                        try {
                            JSONObject responseBodyJson = new JSONObject(response);

                            // The server reports the outcome in the integer success field, and
                            // only 1 is treated as success.
                            int statusCode = responseBodyJson.getInt("success");

                            if (statusCode == 1) {
                                animationView.setVisibility(View.GONE);
                                 JSONObject jsonObject = responseBodyJson.getJSONObject("data");
                                 // Each profile value in Shared is overwritten, so later screens
                                 // read what this response returned.
                                 shared.setUserID(jsonObject.getString("id"));
                                 shared.setFname(jsonObject.getString("fname"));
                                 shared.setLname(jsonObject.getString("lname"));
                                 shared.setMobile(jsonObject.getString("mobile"));
                                 shared.setGst(jsonObject.getString("gst"));
                                 shared.setKeyEmail(jsonObject.getString("email"));
                                 // When data has no address key, the add-address click is
                                 // simulated, which opens MyAccountActivity.
                                 if (!jsonObject.has("address")){
                                     lnr_add_new_address.performClick();
                                 }

                                JSONArray jsonArray = jsonObject.getJSONArray("address");
                                // Element i of the array becomes alist entry i, which is what lets
                                // itemClicked map a position back to its address. A missing key in
                                // any element throws, which skips the adapter setup below.
                                for(int i=0;i<jsonArray.length();i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    MyAddressModelClass mamc = new MyAddressModelClass();
                                    mamc.setId(object.getString("id"));
                                    mamc.setFirst_name(object.getString("first_name"));
                                    mamc.setLast_name(object.getString("last_name"));
                                    mamc.setAddress(object.getString("address"));
                                    mamc.setCity(object.getString("city"));
                                    mamc.setState(object.getString("state"));
                                    mamc.setPin_code(object.getString("pin_code"));
                                    mamc.setMobile(object.getString("mobile"));
                                    mamc.setGst(object.getString("gst"));

                                    alist.add(mamc);
                                }

                                // The adapter is built only after the loop has filled the list.
                                // The activity is registered as its click listener so row taps
                                // reach itemClicked.
                                addressListadapter = new PlaceOrderListAdapter(context, alist, SelectAddressActivity.this);
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                                listview_multiple_address.setLayoutManager(layoutManager);
                                listview_multiple_address.setAdapter(addressListadapter);
                                addressListadapter.setClickListener(SelectAddressActivity.this);
                            } else {
                                animationView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animationView.setVisibility(View.GONE);

                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Supplies the POST form body. Volley calls it when the request is sent, so the
                // user id is read from Shared at that moment.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id",shared.getUserID());
                return hashMap;
            }
        };
        // Applies the shared timeout policy, then queues the request on the app-wide queue held by
        // AppController.
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void itemClicked(View view, int position) {
        MyAddressModelClass mamc = alist.get(position);

        if (view.getId() == R.id.my_edit_address) {
            Intent intent = new Intent(this, MyAccountActivity.class);
            // The address fields go to MyAccountActivity under these keys. The gst value stored on
            // the model is not passed.
            intent.putExtra("updateAddtress", "AddressEdit");
            intent.putExtra("id",mamc.getId());
            intent.putExtra("fname",mamc.getFirst_name());
            intent.putExtra("lname",mamc.getLast_name());
            intent.putExtra("address",mamc.getAddress());
            intent.putExtra("city",mamc.getCity());
            intent.putExtra("state",mamc.getState());
            intent.putExtra("pincode",mamc.getPin_code());
            intent.putExtra("mobile",mamc.getMobile());

            startActivity(intent);

        } else if (view.getId() == R.id.my_delete_address) {
            ShowDeleteAlert(mamc.getId(),position);

        }


    }
    /**
     * setCancelable(false) stops the back key from dismissing the dialog, so only Delete or Cancel
     * closes it. Delete forwards the same id and position to deleteAddress.
     */
    void ShowDeleteAlert(final String id, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure want to delete this item!");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress(id,position);
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();

    }
    /**
     * Posts the address id to the delete endpoint. When success is 1, it toasts data.msg and
     * removes row pos from the adapter. For example, confirming row 2 sends alist.get(2)'s id and
     * then calls removeAt(2). Other statuses show a generic message box, and network errors only
     * hide the animation.
     */
    void deleteAddress(String id, int position){
        // The anonymous request classes below can only capture final locals, so the arguments are
        // copied into final variables.
        final int pos = position;
        final String adres_id = id;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_DELETE_ADDRESS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);

                        // parsing the response into json.
                        try {
                            JSONObject responseBodyJson = new JSONObject(response);
                            int statusCode = responseBodyJson.getInt("success");

                            if (statusCode == 1) {
                                animationView.setVisibility(View.GONE);
                                   JSONObject jsonObject = responseBodyJson.getJSONObject("data");
                                   String message = jsonObject.getString("msg");
                                   Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                   addressListadapter.removeAt(pos);
                            } else {
                                MessageBox.getmessage(context,"Address","Something went wrong!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animationView.setVisibility(View.GONE);
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("id", adres_id);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);

    }
}
