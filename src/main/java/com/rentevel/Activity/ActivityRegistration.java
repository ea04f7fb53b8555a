/*
 * Runs a sign-up screen in stages: the server first checks the mobile number, then sends an OTP,
 * then receives the registration, and finally logs the new account in. The launching intent's
 * user_type extra picks the form. A value of 2 reveals extra store, address, pincode and GST
 * fields and posts to the vendor register endpoint, while any other value keeps the short form.
 * Every server call is a Volley form POST queued on AppController, and each reply is parsed as
 * JSON whose "success" integer picks the branch. The Shared object supplies the token sent with
 * requests and receives the profile written after login.
 */
package com.rentevel.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.MainActivity;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen that serves as the click listener for both submit buttons and holds the mobile number
 * and password between the OTP step and the registration step. Views are injected by ButterKnife,
 * so none of the bound fields may be used before bind runs in onCreate.
 */
public class ActivityRegistration extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.input_name)
    TextInputLayout input_name;
    @BindView(R.id.input_code)
    TextInputLayout inputCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.lay_edt_code)
    LinearLayout layEdtCode;
    @BindView(R.id.chkSelectRef)
    CheckBox chkSelectRef;
    @BindView(R.id.lay_ref)
    LinearLayout layRef;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.input_store_url)
    TextInputLayout input_store_url;
    @BindView(R.id.edt_store_url)
    EditText edt_store_url;
    @BindView(R.id.input_email)
    TextInputLayout input_email;
    @BindView(R.id.edt_emailforuser)
    EditText edt_emailforuser;
    @BindView(R.id.input_store_name)
    TextInputLayout input_store_name;
    @BindView(R.id.edt_store_name)
    EditText edt_store_name;
    @BindView(R.id.mainLnrValue)
    LinearLayout mainLnrValue;
    @BindView(R.id.input_address)
    TextInputLayout input_address;
    @BindView(R.id.txtAddress)
    EditText txtAddress;
    @BindView(R.id.input_pincode)
    TextInputLayout input_pincode;
    @BindView(R.id.edt_Pincode)
    EditText edt_Pincode;
    @BindView(R.id.input_city)
    TextInputLayout input_city;
    @BindView(R.id.edt_city)
    EditText edt_city;
    @BindView(R.id.input_state)
    TextInputLayout input_state;
    @BindView(R.id.edt_State)
    EditText edt_State;
    @BindView(R.id.lay_address)
    LinearLayout lay_address;
    @BindView(R.id.lay_address_pin)
    LinearLayout lay_address_pin;
    @BindView(R.id.lay_edt_name)
    LinearLayout lay_edt_name;
    @BindView(R.id.lay_store_name)
    LinearLayout lay_store_name;
    @BindView(R.id.input_gst_pan)
    TextInputLayout input_gst_pan;
    @BindView(R.id.edt_gst_pan)
    EditText edt_gst_pan;
    @BindView(R.id.lay_gst)
    LinearLayout lay_gst;
    @BindView(R.id.store_url)
    TextView store_url;
    /**
     * Set to this activity in onCreate; used for resources, message boxes and the Shared helper.
     */
    private Context mContext;
    @BindView(R.id.edt_mobileno_for_user)
    EditText edt_mobileno_for_user;
    @BindView(R.id.btnSubmit_Otp)
    Button btnSubmit_Otp;
 @BindView(R.id.edt_verify_otp)
    EditText edt_verify_otp;
 @BindView(R.id.edt_password)
    EditText edt_password;
 @BindView(R.id.edt_confirm_password)
    EditText edt_confirm_password;
    @BindView(R.id.btnSubmit_New_User)
    Button btnSubmit_New_User;
    @BindView(R.id.imglogobook)
    ImageView imglogobook;
    /**
     * mobile is filled only when the OTP button passes validateMobileNO, and registration and
     * login reuse it, so the OTP step must run before the submit button. password is copied from
     * the confirm field just before registering.
     */
    private String mobile,password;
    private String otp = "";
    private String email = "";

    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    private Shared shared;
    private String device_ID;
    /**
     * Timeout in milliseconds (100 seconds) for every request this screen sends.
     */
    int socketTimeout = 100000;
    /**
     * Shared by every request except the mobile check, which builds an equal policy inline: a
     * 100000 ms timeout, one retry and a backoff multiplier of 1.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);

    /**
     * 1 unless the intent carries user_type; 2 switches on the long form, extra validation, extra
     * request parameters and the vendor register URL.
     */
    private int user_type=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        mContext = this;
        // Must follow setContentView so the views exist, and must come before the Lottie setup and
        // every other use of a bound field.
        ButterKnife.bind(this);
        shared = new Shared(mContext);

        // The "**" key path matches every layer of the animation, so each layer is tinted with
        // colorPrimary using SRC_ATOP, which keeps the artwork's alpha and replaces its colours.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );

        // The referral row is shown only when the stored flag equals "1", ignoring case; otherwise
        // it is GONE, and the checkbox inside it cannot be ticked.
        if (shared.getWalOnOff().equalsIgnoreCase("1")) {
            layRef.setVisibility(View.VISIBLE);
        } else {
            layRef.setVisibility(View.GONE);
        }

        btnSubmit_New_User.setOnClickListener(this);
        btnSubmit_Otp.setOnClickListener(this);

        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        device_ID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        device_ID = shared.getToken();

        // Falls back to 1 when the extra is missing, giving the short form.
        user_type = getIntent().getIntExtra("user_type",1);

        // Only the long form reveals these groups. The store URL preview starts as the bare base
        // URL and validateStoreURL later appends the typed slug.
        if (user_type == 2){
            lay_address.setVisibility(View.VISIBLE);
            lay_address_pin.setVisibility(View.VISIBLE);
            lay_edt_name.setVisibility(View.VISIBLE);
            lay_store_name.setVisibility(View.VISIBLE);
            lay_gst.setVisibility(View.VISIBLE);
            store_url.setVisibility(View.VISIBLE);
            store_url.setText(ConfigApi.STORE_URL);
        }

        // These watchers re-run the matching validator on every edit, so each keystroke in these
        // two fields can send a network request.
        edt_store_url.addTextChangedListener(new MyTextWatcher(edt_store_url));
        edt_Pincode.addTextChangedListener(new MyTextWatcher(edt_Pincode));

        init();
    }

    /**
     * Ticking the referral checkbox reveals the code field and unticking hides it. getRegistration
     * reads the same checkbox to decide whether the code is sent.
     */
    @OnClick({R.id.chkSelectRef})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chkSelectRef:
                if (chkSelectRef.isChecked()) {
                    layEdtCode.setVisibility(View.VISIBLE);
                } else {
                    layEdtCode.setVisibility(View.GONE);
                }
                break;
        }
    }



    /**
     * Step one. The spinner shows, the number is posted, and on status 1 the OTP request follows.
     * On status 0 the server's data.msg is shown; any other status only hides the spinner.
     */
    void ApiCheckMobileNo(final String strMobile) {

        animationView.setVisibility(View.VISIBLE);

        StringRequest prdRec = new StringRequest(Request.Method.POST, ConfigApi.API_MOBILE_CHECK, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + (response));
                try {
                    animationView.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(response);
                    // "data" is read before the status is checked, so a reply without it throws
                    // JSONException. The catch then only logs, and neither a message nor the OTP
                    // request follows.
                    int status = jsonObject.getInt("success");
                    String msg = "";
                    JSONObject mainObj = jsonObject.getJSONObject("data");

                    if (status == 1) {
                        MessageBox.getmessage(mContext,"Registration","OTP Send..!");

                        // Passes the mobile field rather than strMobile; onClick sets that field
                        // to the same trimmed value just before calling here.
                        SendOtp(mobile);

                    } else if (status == 0) {
                        msg = mainObj.getString("msg");
                        MessageBox.getmessage(mContext,"Registration",msg + "");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animationView.setVisibility(View.GONE);
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("mobile", strMobile);

                return params;
            }
        };

        prdRec.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(prdRec);
    }
    
    /**
     * Step two. On status 1 it reveals the main input group and stores the returned data.sender
     * through setSenderID. No spinner is touched here, and failures are only logged.
     */
    void SendOtp(String mobil) {

        StringRequest prdRec = new StringRequest(Request.Method.POST, ConfigApi.API_APP_SEND_OTP, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + (response));
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");

                    if (status == 1) {

                        // Until this succeeds mainLnrValue stays as the layout left it, so the
                        // fields inside it only appear after a successful OTP reply.
                        mainLnrValue.setVisibility(View.VISIBLE);

                        JSONObject mainObj = jsonObject.getJSONObject("data");
                        shared.setSenderID(mainObj.getString("sender"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("mobile", mobil);

                return params;
            }
        };

        prdRec.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(prdRec);
    }

    /**
     * Routes the three button ids. The OTP button validates and stores the mobile, then starts the
     * check. The submit button runs validators in a fixed order and stops at the first one that
     * fails, then registers.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit_Otp) {
            if (!validateMobileNO()) {
                return;
            }
            // The trimmed value is kept in the field because getRegistration and loginApi need it
            // later.
            mobile = edt_mobileno_for_user.getText().toString().trim();
            ApiCheckMobileNo(mobile);

        } else if (view.getId() == R.id.btnSubmit_New_User) {

            // Long form order is OTP present, name, email, store name, store URL, address,
            // pincode, city, state, GST/PAN, password, confirm. Each validator focuses or messages
            // its own field, so the user sees only the first problem.
            if (user_type == 2){

                // Only checks that some OTP was typed; the value itself is sent to the server
                // inside the registration request.
                if (edt_verify_otp.getText().toString().trim().isEmpty()){
                    MessageBox.getmessage(mContext,"Registration","OTP is invalid!");
                    return;
                }

                if (!validateName()) {
                    return;
                }

                if (!validEmail()) {
                    return;
                }

                if (!validateStoreName()){
                    return;
                }

                if (!validateStoreURL()){
                    return;
                }

                if (!validateAddress()){
                    return;
                }

                if (!validatePincode()){
                    return;
                }

                if (!validatecity()){
                    return;
                }

                if (!validateState()){
                    return;
                }

                if (!validateGstPancard()){
                    return;
                }

                if (!validatepassword()) {
                    return;
                }

                if (!validateConfpassword()) {
                    return;
                }

                // Email may be empty on both forms: validEmail accepts an empty field, and the
                // short form never validates it at all.
                email = edt_emailforuser.getText().toString().trim();
                // The confirm field is sent, which validateConfpassword has already matched
                // against the password field.
                password = edt_confirm_password.getText().toString().trim();

                getRegistration(email,mobile,password);

            } else {

                // Short form keeps only the OTP and password checks; none of the store or address
                // fields are read.
                if (edt_verify_otp.getText().toString().trim().isEmpty()){
                    MessageBox.getmessage(mContext,"Registration","OTP is invalid!");
                    return;
                }

                if (!validatepassword()) {
                    return;
                }

                if (!validateConfpassword()) {
                    return;
                }

                email = edt_emailforuser.getText().toString().trim();
                password = edt_confirm_password.getText().toString().trim();

                getRegistration(email,mobile,password);

            }

        } else if (view.getId() == R.id.txtsetLogin) {

            // Returns to MainActivity. CLEAR_TOP removes activities above an existing MainActivity
            // instance in the task.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }

    /**
     * Fails on a blank or whitespace-only name and shows the error on the wrapping
     * TextInputLayout; on success it disables the error, which also clears any earlier message.
     */
    boolean validateName() {

        if (edt_name.getText().toString().trim().isEmpty()) {
            input_name.setError("Please enter name!");
            requestFocus(edt_name);
            return false;
        } else {
            input_name.setErrorEnabled(false);
        }

        return true;
    }

    boolean validEmail() {

        if (!edt_emailforuser.getText().toString().trim().isEmpty()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(edt_emailforuser.getText().toString().trim()).matches()) {
                input_email.setError("Please enter valid email!");
                requestFocus(edt_emailforuser);
                return false;
            } else {
                input_email.setErrorEnabled(false);
            }
        } else {
            input_email.setErrorEnabled(false);
        }

        return true;
    }

    boolean validateStoreName() {

        if (edt_store_name.getText().toString().trim().isEmpty()) {
            input_store_name.setError("Please enter store name!");
            requestFocus(edt_store_name);
            return false;
        } else {
            input_store_name.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Fails only when the field is blank. When it is not blank, the preview updates and a server
     * availability check is queued. The method returns true without waiting for that answer, which
     * arrives later and can only show a message.
     */
    boolean validateStoreURL() {

        if (edt_store_url.getText().toString().trim().isEmpty()) {
            input_store_url.setError("Please enter store url!");
            requestFocus(edt_store_url);
            return false;
        } else {

            // The slug is trimmed and each run of spaces becomes one hyphen, so " my  shop "
            // becomes "my-shop" appended to ConfigApi.STORE_URL.
            store_url.setText(ConfigApi.STORE_URL+ edt_store_url.getText().toString().trim().replaceAll(" +","-"));

            input_store_url.setErrorEnabled(false);

            // Asks the server whether the store url is still available
            StringRequest prdRec = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CHECK_STORE_URL, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyLog.d("Card", "BannerCard: " + (response));
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("success");

                        // Any status other than 1 means the URL was refused, so a message is shown
                        // and focus returns to the field. A status of 1 does nothing.
                        if (status != 1) {
                            MessageBox.getmessage(ActivityRegistration.this,"Store_url","Cahnge Store Url!");
                            requestFocus(edt_store_url);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    // Built from the field again at send time with the same trim and hyphen rule,
                    // so it matches the value later sent by getRegistration.
                    params.put("store_url", ConfigApi.STORE_URL+ edt_store_url.getText().toString().trim().replaceAll(" +","-"));

                    return params;
                }
            };

            prdRec.setRetryPolicy(policy);

            AppController.getInstance().addToRequestQueue(prdRec);

        }

        return true;
    }

    boolean validateAddress() {

        if (txtAddress.getText().toString().trim().isEmpty()) {
            input_address.setError("Please enter address!");
            requestFocus(txtAddress);
            return false;
        } else {
            input_address.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Fails only when the field is blank. Otherwise it queues a lookup that fills city and state,
     * and it returns true at once, before the lookup answers.
     */
    boolean validatePincode() {

        if (edt_Pincode.getText().toString().trim().isEmpty()) {
            input_pincode.setError("Please enter pincode!");
            requestFocus(edt_Pincode);
            return false;
        } else {

            // Looks up city and state for the entered pincode
            StringRequest prdRec = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PIN_CODE, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyLog.d("Card", "BannerCard: " + (response));
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("success");

                        // "data" is read as text and parsed as a JSON array, and only the first
                        // entry's city and state are used. An empty array makes get(0) throw, the
                        // catch logs it, and the fields keep their old text.
                        if (status == 1) {
                            String value = jsonObject.getString("data");
                            JSONArray jsonP = new JSONArray(value);
                            JSONObject jsonObject1 = new JSONObject(jsonP.get(0).toString());
                            edt_city.setText(jsonObject1.getString("city").trim());
                            edt_State.setText(jsonObject1.getString("state").trim());
                        }
                        else {
                            // A non-success status clears both fields, so validatecity and
                            // validateState will then fail until the user types them in.
                            edt_city.setText("");
                            edt_State.setText("");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    params.put("pin_code", edt_Pincode.getText().toString().trim());

                    return params;
                }
            };

            prdRec.setRetryPolicy(policy);

            AppController.getInstance().addToRequestQueue(prdRec);

            // Runs right after queueing, before any reply, so the pincode error clears as soon as
            // the field is non-blank.
            input_pincode.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * City and state may be filled by the pincode lookup or typed by hand; these checks only need
     * non-blank text.
     */
    boolean validatecity() {

        if (edt_city.getText().toString().trim().isEmpty()) {
            input_city.setError("Please enter city!");
            requestFocus(edt_city);
            return false;
        } else {
            input_city.setErrorEnabled(false);
        }

        return true;
    }

    boolean validateState() {

        if (edt_State.getText().toString().trim().isEmpty()) {
            input_state.setError("Please enter state!");
            requestFocus(edt_State);
            return false;
        } else {
            input_state.setErrorEnabled(false);
        }

        return true;
    }

    boolean validateGstPancard() {

        if (edt_gst_pan.getText().toString().trim().isEmpty()) {
            input_gst_pan.setError("Please enter GST / Pancard!");
            requestFocus(edt_gst_pan);
            return false;
        } else {
            input_gst_pan.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Focus may be refused, for example by a view that cannot take focus. The keyboard is forced
     * visible only when focus was actually granted.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Holds the view it watches and, after each change, dispatches on that view's id to the
     * matching validator. Only two ids are handled, and any other view makes the watcher do
     * nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.edt_store_url:
                    validateStoreURL();
                    break;

                case R.id.edt_Pincode:
                    validatePincode();
                    break;

            }
        }
    }

    /**
     * Shows a message instead of a field error. The emptiness test trims but the length test does
     * not, so the text needs at least 10 characters including any spaces.
     */
    boolean validateMobileNO() {

        if (edt_mobileno_for_user.getText().toString().trim().isEmpty()){
            MessageBox.getmessage(mContext, "Registration", "Please enter Mobile No!");
            return false;
        }

        // Example: "98765" has length 5 and is rejected, while a ten-digit number has length 10
        // and passes.
        if (edt_mobileno_for_user.getText().toString().length() <=9){
            MessageBox.getmessage(mContext, "Registration", "Please enter valid Mobile No!");
            return false;
        }

        return true;
    }

    boolean validatepassword() {

        if (edt_password.getText().toString().trim().isEmpty()){
            MessageBox.getmessage(mContext, "Registration", "Please enter Password!");
            return false;
        }

        return true;
    }

    /**
     * Emptiness is tested on trimmed text, but the match compares the raw strings, so "abc "
     * against "abc" is rejected.
     */
    boolean validateConfpassword() {

        if (edt_confirm_password.getText().toString().trim().isEmpty()){
            MessageBox.getmessage(mContext, "Registration", "Please enter confirm Password!");
            return false;
        }
        else if (!edt_confirm_password.getText().toString().contentEquals(edt_password.getText().toString())){
            MessageBox.getmessage(mContext, "Registration", "Please enter valid confirm Password!");
            return false;
        }

        return true;
    }

    /**
     * Step three. The URL comes from user_type, then the form is posted. On status 1 it shows a
     * success message and logs in with the same mobile and password; any other status shows a
     * credential message.
     */
    void getRegistration(final String email, final String mobile, final String password) {

        animationView.setVisibility(View.VISIBLE);

        String registerUrl;

        if (user_type == 2) {
            registerUrl = ConfigApi.API_APP_VENDOR_REGISTER;
        } else {
            registerUrl = ConfigApi.API_APP_REGISTER;
        }

        StringRequest prdRec = new StringRequest(Request.Method.POST,registerUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("responce_123", response + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");

                    if (status == 1) {

                        animationView.setVisibility(View.GONE);

                        // The result is unused, but a reply with status 1 and no "data" object
                        // throws here. Login is then skipped, and the spinner stays hidden because
                        // it was already turned off.
                        jsonObject.getJSONObject("data");

                        MessageBox.getmessage(mContext,"Registration","Registration Successfully..!");

                        // Chains straight into login, so a successful registration ends on another
                        // screen as soon as the login reply succeeds.
                        loginApi(mobile,password);

                    } else {
                        animationView.setVisibility(View.GONE);

                        MessageBox.getmessage(mContext,"Registration","Please enter valid credential..!");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animationView.setVisibility(View.GONE);
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The token comes from Shared at send time. Device is always "1", and the OTP is
                // read from the field when the request is built.
                params.put("token", shared.getToken());
                params.put("device", "1");
                params.put("email", email);
                params.put("mobile", mobile);
                params.put("password", password);
                params.put("otp", edt_verify_otp.getText().toString().trim());

                // Extra fields go only on the long form; the store URL uses the same slug rule as
                // the preview and availability check.
                if (user_type == 2) {
                    params.put("fname", edt_name.getText().toString().trim());
                    params.put("store_name", edt_store_name.getText().toString().trim());
                    params.put("store_url", ConfigApi.STORE_URL+ edt_store_url.getText().toString().trim().replaceAll(" +","-"));
                    params.put("address", txtAddress.getText().toString().trim());
                    params.put("pin_code", edt_Pincode.getText().toString().trim());
                    params.put("city", edt_city.getText().toString().trim());
                    params.put("state", edt_State.getText().toString().trim());
                    params.put("gst_no", edt_gst_pan.getText().toString().trim());
                }

                // The key is always present; an unticked box sends an empty string.
                if (chkSelectRef.isChecked()) {
                    params.put("ref_code", edtCode.getText().toString().trim());
                } else {
                    params.put("ref_code", "");
                }

                return params;
            }
        };

        prdRec.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(prdRec);

    }
    /**
     * Step four. It posts the credentials and, on status 1, copies the profile from "data" into
     * Shared, marks the user logged in and opens either the cart or the dashboard.
     */
    void loginApi(final String usernameformanuallogin, final String passwordformanuallogin) {

        StringRequest prdRec = new StringRequest(Request.Method.POST, ConfigApi.API_APP_LOGIN, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + (response));
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");

                    // "count" is required even on failure: if it is missing, JSONException skips
                    // both branches and no message appears.
                    shared.setCartTotalValue(jsonObject.getString("count"));

                    if (status == 1) {
                        JSONObject mainObj = jsonObject.getJSONObject("data");

                        shared.setUserID(mainObj.getString("id"));
                        shared.setRole(mainObj.getString("role"));
                        shared.setFname(mainObj.getString("fname"));
                        shared.setLname(mainObj.getString("lname"));
                        shared.setMobile(mainObj.getString("mobile"));
                        shared.setKeyEmail(mainObj.getString("email"));
                        shared.setKeyUsername(mainObj.getString("user_name"));

                        // The address is stored only when present and non-empty, so an earlier
                        // stored value survives otherwise.
                        if (mainObj.has("address") && !mainObj.getString("address").isEmpty()){
                            shared.setProfileAddr(mainObj.getString("address"));
                        }

                        // The username and password used for this login are kept through
                        // setQrPostMobile and setQrPostPassword.
                        shared.setQrPostMobile(usernameformanuallogin);
                        shared.setQrPostPassword(passwordformanuallogin);

                        shared.setlogin(true);
                        shared.setSkip(false);

                        // getBoolean requires "cart", so a reply without it throws and stops
                        // before any screen change.
                        shared.setIscart(mainObj.getBoolean("cart"));
                        if (mainObj.has("code")) {
                            if (mainObj.getString("code") != null) {
                                shared.setCode(mainObj.getString("code"));
                            }
                        }
                        if (mainObj.has("wallet_balance")) {
                            shared.setBalance(mainObj.getString("wallet_balance"));
                        }

                        // With a cart pending the cart screen opens with CLEAR_TOP and the
                        // isFlagBackMaintain extra. Otherwise the dashboard opens with CLEAR_TASK,
                        // which empties the task first.
                        if (shared.iscart()) {
                            Intent intent = new Intent(ActivityRegistration.this, ShoppingCartActivity.class);
                            intent.putExtra("isFlagBackMaintain", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ActivityRegistration.this, DashboardActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                        // Shown after startActivity, with this activity's context, while the next
                        // screen is starting.
                        MessageBox.getmessage(mContext,"Login","Login Successfully..");

                    } else {

                        MessageBox.getmessage(mContext,"Login","Please enter valid credential..!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", usernameformanuallogin);
                params.put("password", passwordformanuallogin);
                params.put("token", shared.getToken());
                params.put("device", "1");

                return params;
            }
        };

        prdRec.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(prdRec);
    }

    void init() {

    }
}
