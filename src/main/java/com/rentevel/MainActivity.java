/*
 * Login screen that checks the entered mobile number and password, posts them to the login
 * endpoint through the shared Volley queue, and on success stores the returned profile, the
 * credentials and flags in Shared before routing onward. The launching Intent may carry order_id
 * and from_page extras: a non-empty order_id sends a successful login to that order, and from_page
 * "cart" sends the skip-login action to checkout. The screen also opens customer or vendor
 * registration, distinguished only by user_type 1 or 2, and the forgot-password screen. Views come
 * from ButterKnife, so every bound field is usable only after ButterKnife.bind in onCreate.
 */
package com.rentevel;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.rentevel.Activity.ActivityRegistration;
import com.rentevel.Activity.CheckoutActivity;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.ForgetPasswordActivity;
import com.rentevel.Activity.ShoppingCartActivity;
import com.rentevel.Activity.ViewOrderActivity;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private String device_ID;
    /**
     * The timeout is in milliseconds, so 100000 is 100 s. With one retry and a backoff multiplier
     * of 1.0, Volley's DefaultRetryPolicy grows the timeout to 100000 + 100000 × 1.0 = 200000 ms
     * for the single retry.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

    /**
     * Both default to "" so that the equalsIgnoreCase checks later never run on null. Each keeps
     * "" unless the launching Intent supplies that extra.
     */
    String order_id = "";
    String from_page = "";

    /**
     * Filled by ButterKnife.bind in onCreate; reading any of these before that call gives null.
     */
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @BindView(R.id.skip_login)
    LinearLayout skipLogin;
    @BindView(R.id.lay_multi_vendor)
    LinearLayout layMultiVendor;
    @BindView(R.id.txtSignUp)
    TextView txtSignUp;
    @BindView(R.id.edt_username)
    EditText edt_username;
    @BindView(R.id.edt_password_for_login)
    EditText edt_password_for_login;
    @BindView(R.id.progressBarLogin)
    ProgressBar progressBarLogin;
    @BindView(R.id.lblForgotPassword)
    TextView lblForgotPassword;
    @BindView(R.id.imglogobook)
    ImageView imglogobook;
    @BindView(R.id.btnlogin)
    Button btnlogin;
    @BindView(R.id.txt_ven_account)
    TextView txt_ven_account;
    @BindView(R.id.txtVenSignUp)
    TextView txtVenSignUp;
    private Context mContext;
    private Shared shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_main);
        mContext = this;
        shared = new Shared(mContext);
        ButterKnife.bind(this);
        // The "**" KeyPath matches every layer, so the whole loading animation is drawn in
        // colorPrimary using SRC_ATOP.
        animationView.addValueCallback(
                new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );
        device_ID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (getIntent().getStringExtra("order_id") != null) {
            order_id = getIntent().getStringExtra("order_id");
        }
        if (getIntent().getStringExtra("from_page") != null) {
            from_page = getIntent().getStringExtra("from_page");
        }
        device_ID = shared.getToken();
        shared.getMultiVendor().equalsIgnoreCase("2");
        // The skip-login row is made visible only when Shared's skip flag is "1"; otherwise it
        // keeps whatever visibility the layout gives it.
        if (shared.getSkipLogin().equalsIgnoreCase("1")) {
            skipLogin.setVisibility(View.VISIBLE);
        }
        txt_ven_account.setText("Sell On " + getResources().getString(R.string.app_name));
        txtVenSignUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ActivityRegistration.class);
                // user_type 2 opens registration as a vendor; the customer sign-up below sends 1
                // to the same screen.
                intent.putExtra("user_type", 2);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        txtSignUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ActivityRegistration.class);
                intent.putExtra("user_type", 1);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        imglogobook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnlogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // The checks run in order and only the first failing one shows a message. Length
                // is measured on the untrimmed text, so "98765" (5 characters) is rejected, while
                // any 10 or more characters, spaces included, pass.
                if (edt_username.getText().toString().contentEquals("")) {
                    MessageBox.getmessage(mContext, "Login", "Please enter mobile no!");

                } else if (edt_username.getText().toString().length()<=9) {
                    MessageBox.getmessage(mContext, "Login", "Please enter valid mobile no!");

                } else if (edt_password_for_login.getText().toString().contentEquals("")) {
                    MessageBox.getmessage(mContext, "Login", "Please enter password!");

                } else {
                    // The values are trimmed only here, so the request carries them without
                    // surrounding spaces.
                    loginApi(edt_username.getText().toString().trim(), edt_password_for_login.getText().toString().trim());


                }
            }
        });

        lblForgotPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ForgetPasswordActivity.class);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the loading animation, then queues a POST whose callbacks run on the main thread.
     * Every path through the callbacks hides the animation again.
     */
    void loginApi(String usernameformanuallogin, String passwordformanuallogin) {
        animationView.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                ConfigApi.API_APP_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: "
                        + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "success" and "count" are read before anything else. A missing key throws
                    // JSONException and ends in the "Something went wrong" branch. Count is stored
                    // even when the login fails.
                    int success = jsonObject.getInt("success");
                    shared.setCartTotalValue(jsonObject.getString("count"));

                    if (success == 1) {
                        animationView.setVisibility(View.GONE);

                        // Every string read here and the boolean "cart" are required; a missing
                        // one aborts at that point through the JSONException handler, after the
                        // earlier fields have already been saved.
                        JSONObject object = jsonObject.getJSONObject("data");
                        shared.setUserID(object.getString("id"));
                        shared.setRole(object.getString("role"));
                        shared.setFname(object.getString("fname"));
                        shared.setLname(object.getString("lname"));
                        shared.setMobile(object.getString("mobile"));
                        shared.setKeyEmail(object.getString("email"));
                        shared.setKeyUsername(object.getString("user_name"));
                        shared.setQrPostMobile(usernameformanuallogin);
                        shared.setQrPostPassword(passwordformanuallogin);
                        shared.setlogin(true);
                        shared.setSkip(false);
                        shared.setIscart(object.getBoolean("cart"));
                        // "code" and "wallet_balance" are optional and are stored only when
                        // present, so earlier values in Shared stay untouched otherwise.
                        if (object.has("code")){
                            if (object.getString("code")!=null){
                                shared.setCode(object.getString("code"));
                            }
                        }
                        if (object.has("wallet_balance")){
                            shared.setBalance(object.getString("wallet_balance"));
                        }


                        // Routing takes the first match: a non-empty order_id goes to
                        // ViewOrderActivity, a true cart flag goes to ShoppingCartActivity, and
                        // anything else goes to DashboardActivity.
                        if(!order_id.equalsIgnoreCase("")){
                            Intent intent = new Intent(MainActivity.this, ViewOrderActivity.class);
                            intent.putExtra("isFlagBackMaintain", true);
                            intent.putExtra("order_id", order_id);
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else {
                            if (shared.iscart()) {
                                Intent intent = new Intent(MainActivity.this, ShoppingCartActivity.class);
                                intent.putExtra("isFlagBackMaintain", true);
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MainActivity.this, DashboardActivity.class);
                                // CLEAR_TASK with NEW_TASK empties the current task before the
                                // dashboard starts, so Back from the dashboard cannot return to
                                // this login screen. The other two routes use CLEAR_TOP instead.
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                        // The message is shown after the next screen has been started, and this
                        // activity is not finished.
                        MessageBox.getmessage(mContext, "Login", "Login Successfully..");



                    } else {
                        // Any success value other than 1 is treated as wrong credentials.
                        animationView.setVisibility(View.GONE);

                        MessageBox.getmessage(mContext, "Login", "Please enter valid credential..!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    animationView.setVisibility(View.GONE);
                    MessageBox.getmessage(mContext, "Login", "Something went wrong..!");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the animation is hidden and the error is only
                // logged; the user sees no message.
                animationView.setVisibility(View.GONE);

                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these as the form body of the POST. The token comes from Shared,
                // and device is always "1".
                Map<String, String> params = new HashMap<>();
                params.put("username", usernameformanuallogin);
                params.put("password", passwordformanuallogin);
                params.put("token",  shared.getToken());
                params.put("device", "1");


                return params;
            }


        };
        // Applies the 100 s / one-retry policy described at the field; without it the queue would
        // use Volley's default timeout.
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public void onBackPressed() {
        // Delegates straight to the default Back handling; the logo click above also goes through
        // this method.
        super.onBackPressed();
    }

    @OnClick(R.id.skip_login)
    public void onViewClicked() {
        // The match is case-insensitive, so "Cart" also leads to checkout; any other value, ""
        // included, leads to the dashboard.
        if (from_page.equalsIgnoreCase("cart")) {
            Intent intent = new Intent(MainActivity.this, CheckoutActivity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, DashboardActivity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
