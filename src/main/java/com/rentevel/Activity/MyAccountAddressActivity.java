/*
 * Shows the signed-in user's saved addresses and lets them add, edit or delete one. On creation
 * the activity binds its views, tints the Lottie loading animation and wires the header buttons.
 * It then POSTs the stored user ID to the account endpoint. Each address in the reply becomes a
 * MyAddressModelClass in alist, which feeds a RecyclerView adapter that reports row clicks back
 * through itemClicked. Edit opens MyAccountActivity with the row's fields as extras. Delete asks
 * for confirmation, POSTs the address ID and, on success, removes that row from the adapter. Both
 * requests share one retry policy and go through the AppController request queue.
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
import com.rentevel.Adapter.MyAddressListadapter;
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

/**
 * Acts as the ItemClickListener for the address adapter, so row button taps arrive in itemClicked
 * with the row position.
 */
public class MyAccountAddressActivity extends AppCompatActivity implements ItemClickListener {

    private Toolbar toolbar;
    private ProgressBar progressBar;

    private ImageView imglogobook;
    private RecyclerView listview_multiple_address;
    private MyAddressListadapter addressListadapter;
    private LinearLayout lnr_add_new_address;
    /**
     * Backing list for the adapter; itemClicked reads rows from it by the position the adapter
     * reports.
     */
    private ArrayList<MyAddressModelClass> alist;
    private Shared shared;
    private Context context;

    /**
     * Socket timeout in milliseconds: 100000 ms is 100 seconds per attempt, used by both the load
     * and delete requests.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;

    @BindView(R.id.animationView)
    LottieAnimationView animationView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_address);
        // Must run before animationView is touched below, because the field is only assigned by
        // this binding.
        ButterKnife.bind(this);

        context = MyAccountAddressActivity.this;

        // KeyPath "**" matches every layer of the animation, so the whole animation is drawn in
        // colorPrimary with SRC_ATOP, replacing its own colours while keeping its shape.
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

        // Both must exist before init, which starts the request that reads the user ID from shared
        // and fills alist.
        shared = new Shared(context);
        alist = new ArrayList<>();

        // reference must come first because init attaches listeners to the views it looks up.
        reference();
        init();
    }

    void reference() {

        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);

        imglogobook = findViewById(R.id.imglogobook);
        lnr_add_new_address = findViewById(R.id.lnr_add_new_address);
        listview_multiple_address = findViewById(R.id.listview_multiple_address);
    }

    void init() {
        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lnr_add_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MyAccountAddressActivity.this, MyAccountActivity.class);
                // NEW_TASK with CLEAR_TOP brings back an existing MyAccountActivity instance in
                // the stack, closing the activities above it, rather than adding a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        // Starts loading as soon as the screen is set up; the list stays empty until the response
        // arrives.
        getUserAddress();
    }

    void getUserAddress() {
        // The animation is shown for the whole request; the success, failure, parse-error and
        // network-error paths each hide it again.
        animationView.setVisibility(View.VISIBLE);
        StringRequest reqUserDetails = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MYACCOUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only a success value of 1 is treated as a valid reply; any other
                            // value just hides the loader and leaves the list empty.
                            if (json.getInt("success") == 1) {
                                animationView.setVisibility(View.GONE);
                                JSONObject jData = json.getJSONObject("data");

                                // The profile fields from the reply overwrite the values cached in
                                // Shared, keeping them in step with the server on every visit.
                                shared.setUserID(jData.getString("id"));
                                shared.setFname(jData.getString("fname"));
                                shared.setLname(jData.getString("lname"));
                                shared.setMobile(jData.getString("mobile"));
                                shared.setKeyEmail(jData.getString("email"));

                                // A reply without an address key sends the user straight to the
                                // add-address screen through the same handler as the add button.
                                if (!jData.has("address")) {
                                    lnr_add_new_address.performClick();
                                }

                                JSONArray details = jData.getJSONArray("address");
                                // Each address object becomes one model; a missing key in any
                                // entry throws JSONException and the catch below shows an error
                                // box.
                                for (int i = 0; i < details.length(); i++) {
                                    JSONObject d = details.getJSONObject(i);
                                    MyAddressModelClass mamc = new MyAddressModelClass();
                                    mamc.setId(d.getString("id"));
                                    mamc.setFirst_name(d.getString("first_name"));
                                    mamc.setLast_name(d.getString("last_name"));
                                    mamc.setAddress(d.getString("address"));
                                    mamc.setCity(d.getString("city"));
                                    mamc.setState(d.getString("state"));
                                    mamc.setPin_code(d.getString("pin_code"));
                                    mamc.setMobile(d.getString("mobile"));

                                    alist.add(mamc);
                                }

                                // The adapter is created only after the loop, so it gets the
                                // complete list in one step.
                                addressListadapter = new MyAddressListadapter(context, alist);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                listview_multiple_address.setLayoutManager(layoutManager);
                                listview_multiple_address.setAdapter(addressListadapter);
                                // Registering this activity lets edit and delete taps on a row
                                // reach itemClicked.
                                addressListadapter.setClickListener(MyAccountAddressActivity.this);
                            } else {
                                animationView.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            animationView.setVisibility(View.GONE);
                            e.printStackTrace();
                            MessageBox.getmessage(context,"Address","Something went wrong!");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                    }
                }) {

            /**
             * Form parameters of the POST request
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The user is identified only by the ID saved in Shared; the endpoint returns that
                // user's profile and addresses.
                params.put("user_id", shared.getUserID());
                return params;
            }
        };
        // Applies the 100-second timeout with Volley's default retry count and backoff multiplier.
        reqUserDetails.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(reqUserDetails);

    }

    @Override
    public void itemClicked(View view, int editposition) {
        // The adapter position indexes straight into alist. For example, a tap on the third row
        // passes 2 and reads alist.get(2).
        MyAddressModelClass myAddressModelClass = alist.get(editposition);

        // The tapped view's ID picks the action: my_edit_address opens the editor,
        // my_delete_address asks for confirmation, and any other view does nothing.
        if (view.getId() == R.id.my_edit_address) {
            Intent i = new Intent(MyAccountAddressActivity.this, MyAccountActivity.class);
            // The extra keys and values are sent exactly as spelled here, so the screen that reads
            // them has to use the same strings.
            i.putExtra("updateAddtress", "AddressEdit");
            i.putExtra("id", myAddressModelClass.getId());
            i.putExtra("fname", myAddressModelClass.getFirst_name());
            i.putExtra("lname", myAddressModelClass.getLast_name());
            i.putExtra("address", myAddressModelClass.getAddress());
            i.putExtra("city", myAddressModelClass.getCity());
            i.putExtra("state", myAddressModelClass.getState());
            i.putExtra("pincode", myAddressModelClass.getPin_code());
            i.putExtra("mobile", myAddressModelClass.getMobile());
            startActivity(i);
        } else if (view.getId() == R.id.my_delete_address) {
            ShowDeleteAlert(myAddressModelClass.getId(),editposition);
        }

    }

    /**
     * A confirmation dialog that cannot be dismissed by back or an outside tap, so only Delete or
     * Cancel closes it. The address ID and row position are captured for the delete call.
     */
    void ShowDeleteAlert(final String id,int pos) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure want to delete this item!");
        builder.setCancelable(false);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAddress(id,pos);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Deletes one address on the server by its ID. Only a success value of 1 shows the server's
     * message and removes the row at pos from the adapter.
     */
    void deleteAddress(final String id,int pos) {
        StringRequest reqUserDetails = new StringRequest(Request.Method.POST, ConfigApi.API_APP_DELETE_ADDRESS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("success") == 1) {
                                animationView.setVisibility(View.GONE);
                                JSONObject jData = json.getJSONObject("data");

                                String msg = jData.getString("msg");
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                // pos is the row position captured when the dialog opened, so the
                                // list must not have shifted between the tap and the reply.
                                addressListadapter.removeAt(pos);

                            } else {
                                // A reply that is not a success leaves the row in place and shows
                                // a generic error box.
                                MessageBox.getmessage(context,"Address","Something went wrong!");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                    }
                }) {

            /**
             * Form parameters of the POST request
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Only the address ID is sent; the user ID is not part of this request.
                params.put("id", id);
                return params;
            }
        };
        reqUserDetails.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(reqUserDetails);

    }

}
