/*
 * Lets a user who has forgotten the password ask for a one-time code for a registered mobile
 * number and then type that code in. The submit button checks the number and calls ForgotPassword,
 * which posts it to the forgot-password endpoint. A success reply passes the returned account id
 * to VerifyOtp, which opens a dialog for the code. Submitting a non-empty code stores the id in
 * Shared, hands over to ChangePasswordActivity and finishes this screen. The Lottie view acts as a
 * busy indicator and is shown only while the request is pending.
 */
package com.rentevel.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.material.textfield.TextInputLayout;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgot password: the user gives the registered mobile number; the flow ends in
 * ChangePasswordActivity (extras "mobile", "isForget"=true, "otp"). Started by MainActivity with no
 * extras.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    ImageView imglogobook;
    EditText edt_mobile;
    Button btnSubmit;
    TextView txtBackToLogin;
    LottieAnimationView animationView;

    Shared shared;
    private Context mContext;
    /**
     * Holds the code dialog so that its own button listeners can dismiss it. The listeners are
     * created before the dialog, but the dialog is assigned before show(), so it is set by the
     * time either listener can fire.
     */
    private AlertDialog dialog;
    /**
     * With DefaultRetryPolicy(timeout, 1, 1.0f) a request gets one retry, and Volley grows the
     * timeout by timeout times the multiplier. The first attempt waits up to 100000 ms and the
     * retry up to 200000 ms.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        mContext = this;
        shared = new Shared(this);

        imglogobook = findViewById(R.id.imglogobook);
        edt_mobile = findViewById(R.id.edt_mobile);
        btnSubmit = findViewById(R.id.btnSubmit);
        txtBackToLogin = findViewById(R.id.txtBackToLogin);
        animationView = findViewById(R.id.animationView);

        // The key path "**" matches every layer, so the whole animation is tinted with
        // colorPrimary through SRC_ATOP. A new filter is built each time Lottie asks for the
        // value.
        animationView.addValueCallback(
                new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );

        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo image doubles as a back button.
                onBackPressed();
            }
        });
        txtBackToLogin.setOnClickListener(v -> finish());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = edt_mobile.getText().toString().trim();
                if (mobile.contentEquals("")) {
                    MessageBox.getmessage(mContext, "Forgot Password", "Please enter mobile no!");
                } else if (mobile.length() <= 9) {
                    MessageBox.getmessage(mContext, "Forgot Password", "Please enter valid mobile no!");
                } else {
                    ForgotPassword(mobile);
                }
            }
        });
    }

    /**
     * Asks the server to send a one-time code to the mobile; the reply carries the account's id.
     */
    void ForgotPassword(final String mobile) {
        animationView.setVisibility(View.VISIBLE);
        StringRequest req = new StringRequest(Request.Method.POST, ConfigApi.API_APP_FORGOT_PASSWORD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                animationView.setVisibility(View.GONE);
                try {
                    JSONObject jobj = new JSONObject(response);
                    // Both "success" and "data" are read before the branch, so a reply without
                    // "data" throws; the exception is only printed and the user sees nothing more
                    // once the animation is hidden.
                    int success = jobj.getInt("success");
                    JSONObject data = jobj.getJSONObject("data");
                    if (success == 1) {
                        // The id from the reply is kept for the code step rather than used now.
                        VerifyOtp(data.getString("id"), mobile);
                    } else {
                        MessageBox.getmessage(mContext, "Forgot Password", data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animationView.setVisibility(View.GONE);
                // A network failure is only logged; no message reaches the user and they can press
                // Submit again.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                return params;
            }
        };
        req.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Asks for the code sent to the mobile and stores the user id for ChangePasswordActivity,
     * which sends both with the new password; the server checks the code.
     */
    private void VerifyOtp(final String userId, final String mobile) {
        View alertLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_verify_otp, null);
        final TextInputLayout input_message = alertLayout.findViewById(R.id.input_message);
        final EditText edt_verify_otp = alertLayout.findViewById(R.id.edt_verify_otp);
        Button btnSubmitRate = alertLayout.findViewById(R.id.btnSubmitRate);
        ImageView cancel = alertLayout.findViewById(R.id.cancel);

        btnSubmitRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edt_verify_otp.getText().toString().trim();
                // An empty code leaves the dialog open with the error shown under the field.
                if (otp.isEmpty()) {
                    input_message.setError("Please enter OTP!");
                } else {
                    // Clears any earlier "Please enter OTP!" error before the dialog closes.
                    input_message.setErrorEnabled(false);
                    dialog.dismiss();
                    // The id is saved before ChangePasswordActivity starts, so it can be read from
                    // Shared there.
                    shared.setUserID(userId);
                    Intent intent = new Intent(ForgetPasswordActivity.this, ChangePasswordActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("isForget", true);
                    intent.putExtra("otp", otp);
                    startActivity(intent);
                    // Finishing here means back from the change-password screen does not return to
                    // this form.
                    finish();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; pressing Submit on the form again requests a new
                // code and opens a fresh dialog.
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(mContext).setView(alertLayout).create();
        dialog.show();
    }
}
