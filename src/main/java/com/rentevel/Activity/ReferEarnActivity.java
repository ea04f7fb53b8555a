/*
 * Displays the stored referral code and wallet balance, refreshes the balance and history with a
 * POST to the wallet endpoint, and lets the user share a link built from the referral code.
 * onCreate binds the views, tints the animation, puts the Shared store in the static field and
 * then calls getWalletData. That request's listener writes the new balance back to the store and
 * fills the RecyclerView. The static shared field is set in onCreate and read by both the request
 * parameters and shareReferCode, so neither may run before onCreate.
 */
package com.rentevel.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.rentevel.Adapter.WalletHistoryAdapter;
import com.rentevel.Pojo.WalletHistoryModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferEarnActivity extends AppCompatActivity {

    Context mContext;
    WalletHistoryAdapter adapter;
    /**
     * Timeout in milliseconds for each attempt of the wallet request.
     */
    int socketTimeout = 100000;
    /**
     * One retry with backoff multiplier 1: the first attempt waits 100000 ms, the retry's timeout
     * grows by 100% to 200000 ms, so the error listener can fire up to about 300 seconds after the
     * call.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
            1f);

    @BindView(R.id.imglogobook)
    ImageView imglogobook;
    @BindView(R.id.toolbarproductlist)
    Toolbar toolbarproductlist;
    @BindView(R.id.toolbarr)
    CardView toolbarr;
    @BindView(R.id.refer_code)
    TextView referCode;
    @BindView(R.id.share_code)
    ImageView shareCode;
    @BindView(R.id.img_wallet)
    ImageView imgWallet;
    @BindView(R.id.txtWalletAmount)
    TextView txtWalletAmount;
    @BindView(R.id.lay_wallet)
    RelativeLayout layWallet;
    @BindView(R.id.lnr_Address)
    CardView lnrAddress;
    @BindView(R.id.listview_shopping_cart)
    RecyclerView listviewShoppingCart;
    @BindView(R.id.cartviewCheckoutOrderSummary)
    CardView cartviewCheckoutOrderSummary;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    /**
     * Static so the static shareReferCode can read it; replaced on every onCreate and null until
     * the first one runs.
     */
    private static Shared shared;

    /**
     * Backing list for the history adapter; a response with entries replaces it instead of
     * appending to it.
     */
    ArrayList<WalletHistoryModelClass> walletHistoryModelClassArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        mContext = ReferEarnActivity.this;
        // Must come after setContentView, since binding looks views up in the inflated layout;
        // every @BindView field is null before this line.
        ButterKnife.bind(this);

        // Tint every layer of the animation with the primary colour
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        // The "**" key path matches all layers, and SRC_ATOP keeps each layer's
                        // alpha while replacing its colour.
                        return new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );

        shared = new Shared(mContext);
        referCode.setText(shared.getCode().toString());
        // The stored balance must be decimal text, or BigDecimal throws NumberFormatException;
        // toString keeps the scale, so "150.50" is shown as "₹ 150.50".
        BigDecimal bigDecimal = new BigDecimal(shared.getBalance());
        String strWalletBalance = bigDecimal.toString();
        txtWalletAmount.setText("₹ " + strWalletBalance);


        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar logo acts as a back button.
                onBackPressed();
            }
        });

        // Runs after the cached values are shown, so the stored balance stays on screen until a
        // response replaces it.
        getWalletData();

    }

    /**
     * Posts user_id to the wallet endpoint; Volley delivers the response on the main thread, so
     * the listener updates views directly.
     */
    private void getWalletData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_WALLET, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    int success = jobj.getInt("success");
                    // The balance is stored and shown before success is checked, so a response
                    // with success other than 1 still updates it; a missing key throws
                    // JSONException and skips everything below.
                    shared.setBalance(jobj.getString("wallet_balance"));
                    txtWalletAmount.setText("₹ " + new BigDecimal(shared.getBalance()).toString());
                    if (success == 1) {
                        // An empty data array leaves the previous list and adapter in place.
                        if (jobj.getJSONArray("data").length() > 0) {
                            walletHistoryModelClassArrayList.clear();
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<WalletHistoryModelClass>>() {
                            }.getType();
                            walletHistoryModelClassArrayList = (ArrayList<WalletHistoryModelClass>) gson.fromJson(jobj.getString("data"), listType);
                            // Reverses the server's order, so the last entry in the response is
                            // shown at the top.
                            Collections.reverse(walletHistoryModelClassArrayList);
                            // Each response gets a new adapter and layout manager instead of an
                            // update to the existing adapter.
                            adapter = new WalletHistoryAdapter(mContext, walletHistoryModelClassArrayList, ReferEarnActivity.this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                            listviewShoppingCart.setLayoutManager(linearLayoutManager);
                            listviewShoppingCart.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the screen keeps what it already showed.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, including a timeout after the retry, are only logged and leave
                // the screen unchanged.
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
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Only the share icon is wired to this handler, through the binding class, which debounces
     * clicks.
     */
    @OnClick(R.id.share_code)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_code:
                shareReferCode(this);
                break;
        }

    }

    /**
     * Sends an ACTION_SEND plain-text intent with the referral code appended to a link as a query
     * parameter; needs the shared field set by onCreate.
     */
    public static void shareReferCode(final Context context) {
        context.getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://referral-app.example/?code=" + shared.getCode());
        sharingIntent.setType("text/plain");
        context.startActivity(sharingIntent);
    }
}
