/*
 * Collects a name, contact details and postal address in a form, validates fields as they are
 * typed, and on submit either adds a new address or updates an existing one on the server. When
 * launched with an "updateAddtress" extra equal to "AddressEdit", the fields are prefilled from
 * intent extras and the update endpoint is called with the address id; otherwise the add endpoint
 * is called with the stored user id. A logged-in user goes straight to the address request.
 * Otherwise the mobile number is checked with the server, which either logs the user in from the
 * returned record or sends an OTP, then registers, logs in and finally saves the address. Every
 * request uses the shared Volley queue and one retry policy, and a success opens
 * SelectAddressActivity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Constant;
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
 * Acts as its own click listener, but only the submit button is registered with it; the logo and
 * the dialog buttons use separate anonymous listeners.
 */
public class MyAccountActivity extends AppCompatActivity implements View.OnClickListener{

    private Context context;
    private Shared shared;
    private Toolbar toolbar;
    private RelativeLayout activity_register_user;

    /**
     * Volley timeouts are in milliseconds, so each attempt may wait 100 seconds.
     */
    int socketTimeout = 100000;
    /**
     * Shared by every request in this screen: at most one retry, and the 1.0 backoff multiplier
     * adds the current timeout to itself, so the retry waits 200 seconds.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
    /**
     * Used as the busy indicator: it is made visible when a request starts and hidden when a
     * response or an error arrives.
     */
    @BindView(R.id.animationView)
    LottieAnimationView animationView;

    /**
     * Read only on submit, into gst, and sent with the address; no validation or watcher is
     * attached.
     */
    @BindView(R.id.edt_gst)
    EditText edtGst;
    @BindView(R.id.input_gst)
    TextInputLayout inputGst;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // Must come after setContentView so the annotated views exist when they are bound.
        ButterKnife.bind(this);
        context = this;
        shared = new Shared(context);

        animationView = (LottieAnimationView) findViewById(R.id.animationView);
        // The "**" key path matches every layer, so the callback below recolours the whole
        // animation.
        KeyPath keyPath = new KeyPath("**");
        animationView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {

            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                // Lottie calls this while rendering; SRC_ATOP keeps each shape's alpha and
                // replaces its colour with colorPrimary.
                return new PorterDuffColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        });



        // Runs after binding because reference() reads the intent and prefills views that must
        // already be found.
        reference();


    }

    @BindView(R.id.spin_kit)
    SpinKitView spinKit;

    private ProgressBar
            progressBar;

    /**
     * Each layout shows the error for its matching EditText; MyTextWatcher receives the layout,
     * not the field, and dispatches on the layout's id.
     */
    private TextInputLayout input_fname, input_lname, input_email, input_mobile, input_password, input_conf_password, input_city, input_state, input_pincode;

    private TextInputLayout input_username;

    private EditText edt_firstname, edt_lastname, edt_emailforuser, edt_verify_otp, edt_mobileno_for_user, edt_password, edt_confirm_password, edt_city, edt_State, edt_Pincode;

    private EditText edt_username;

    private EditText txtAddress;
    private ImageView imglogobook;
    private Button btnSubmit_New_User;
    /**
     * Form values are cached in fields because the address request's getParams reads them only
     * when Volley builds the body, after onClick or the login chain has returned.
     */
    private String fname = "", lname = "", address = "", email = "", mobile = "", state = "", city = "", pincode = "", device_ID, user_name, password,gst= "";

    /**
     * Finds the views, attaches a watcher to each validated field, and sets edit or add mode from
     * the intent. The watchers are attached before the prefill below, so the setText calls in edit
     * mode already run the validators.
     */
    void reference() {

        toolbar = findViewById(R.id.toolbar);

        progressBar = findViewById(R.id.progressBar);

        imglogobook = findViewById(R.id.imglogobook);
        txtchangeAddressType = findViewById(R.id.txtchangeAddressType);
        // The logo image works as a back button.
        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        input_fname = findViewById(R.id.input_fname);
        input_lname = findViewById(R.id.input_lname);
        input_email = findViewById(R.id.input_email);
        input_mobile = findViewById(R.id.input_mobile);
        input_password = findViewById(R.id.input_password);
        input_conf_password = findViewById(R.id.input_conf_password);
        input_city = findViewById(R.id.input_city);
        input_state = findViewById(R.id.input_state);
        input_pincode = findViewById(R.id.input_pincode);
        input_username = findViewById(R.id.input_username);

        edt_firstname = findViewById(R.id.edt_firstname);
        // Every watcher is keyed by its TextInputLayout; a field with no matching case in
        // afterTextChanged gets no live validation.
        edt_firstname.addTextChangedListener(new MyTextWatcher(input_fname));

        edt_username = findViewById(R.id.edt_username);
        edt_username.addTextChangedListener(new MyTextWatcher(input_username));

        edt_lastname = findViewById(R.id.edt_lastname);
        edt_lastname.addTextChangedListener(new MyTextWatcher(input_lname));

        edt_emailforuser = findViewById(R.id.edt_emailforuser);
        edt_emailforuser.addTextChangedListener(new MyTextWatcher(input_email));

        edt_mobileno_for_user = findViewById(R.id.edt_mobileno_for_user);
        edt_mobileno_for_user.addTextChangedListener(new MyTextWatcher(input_mobile));

        edt_verify_otp = findViewById(R.id.edt_verify_otp);

        // The address box has no watcher; an empty address is only caught in onClick, with a
        // message box.
        txtAddress = findViewById(R.id.txtAddress);


        edt_city = findViewById(R.id.edt_city);
        edt_city.addTextChangedListener(new MyTextWatcher(input_city));

        edt_State = findViewById(R.id.edt_State);
        edt_State.addTextChangedListener(new MyTextWatcher(input_state));

        edt_Pincode = findViewById(R.id.edt_Pincode);
        edt_Pincode.addTextChangedListener(new MyTextWatcher(input_pincode));

        txtaccount = findViewById(R.id.txtaccount);

        edt_password = findViewById(R.id.edt_password);
        edt_password.addTextChangedListener(new MyTextWatcher(input_password));

        edt_confirm_password = findViewById(R.id.edt_confirm_password);
        edt_confirm_password.addTextChangedListener(new MyTextWatcher(input_conf_password));


        btnSubmit_New_User = findViewById(R.id.btnSubmit_New_User);


        btnSubmit_New_User.setOnClickListener(this);


        device_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        device_ID = shared.getToken();
        // Only the exact value "AddressEdit" turns on edit mode; it has no regex metacharacters,
        // so matches here is a plain equality test.
        AddressEdit = getIntent().getStringExtra("updateAddtress");

        if (AddressEdit != null) {
            if (AddressEdit.matches("AddressEdit")) {
                // Kept for the update request, where it is sent as the "id" parameter.
                ID = getIntent().getStringExtra("id");
                fname = getIntent().getStringExtra("fname");
                lname = getIntent().getStringExtra("lname");
                address = getIntent().getStringExtra("address");
                city = getIntent().getStringExtra("city");
                state = getIntent().getStringExtra("state");
                pincode = getIntent().getStringExtra("pincode");
                mobile = getIntent().getStringExtra("mobile");
                // These setText calls fire the watchers, so each prefilled field is validated. The
                // pincode prefill also queues a city and state lookup whose reply may overwrite
                // the prefilled city and state.
                edt_firstname.setText(fname);
                edt_lastname.setText(lname);
                // The email comes from stored preferences, not from the intent extras.
                edt_emailforuser.setText(shared.getKeyEmail());
                edt_mobileno_for_user.setText(mobile);
                txtAddress.setText(address);
                edt_city.setText(city);
                edt_State.setText(state);
                edt_Pincode.setText(pincode);
                // The button text and the title reflect edit mode; the request choice itself is
                // made later from AddressEdit.
                btnSubmit_New_User.setText("Update");
                txtchangeAddressType.setText("Update Address");

            } else {
                // Any other value of the extra is treated as add mode, and AddressEdit is reset so
                // later checks see null.
                AddressEdit = null;
                btnSubmit_New_User.setText("Submit");
                txtchangeAddressType.setText("Add New Address");
            }
        } else {
            btnSubmit_New_User.setText("Submit");
            txtchangeAddressType.setText("Add New Address");
        }

    }

    /**
     * Same pattern for all validators: on failure set the layout error, move focus to the field
     * and return false; on success clear the error. They are called both from the watcher and from
     * onClick.
     */
    boolean validateFName() {
        if (edt_firstname.getText().toString().trim().isEmpty()) {
            input_fname.setError("Please enter first name!");

            requestFocus(edt_firstname);
            return false;
        } else {
            input_fname.setErrorEnabled(false);
        }
        return true;
    }

    boolean validateLName() {
        if (edt_lastname.getText().toString().trim().isEmpty()) {
            input_lname.setError("Please enter last name!");
            requestFocus(edt_lastname);

            return false;
        } else {
            input_lname.setErrorEnabled(false);
        }
        return true;
    }

    boolean validateUsetname() {
        if (edt_username.getText().toString().trim().isEmpty()) {
            input_username.setError("Please enter last name!");
            requestFocus(edt_username);

            return false;
        } else {
            input_username.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Fails on empty text or when Constant.isValidEmail rejects the trimmed text.
     */
    private boolean validateEmail() {
        String emailText = edt_emailforuser.getText().toString().trim();


        // check for valid email
        if (emailText.isEmpty() || !Constant.isValidEmail(emailText)) {
            input_email.setError("Please enter valid email!");
            requestFocus(edt_emailforuser);

            return false;
        } else {
            input_email.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The emptiness test trims, but the length test does not, so trailing spaces count.
     * "987654321" (9 chars) fails, while "9876543210" (10 chars) passes.
     */
    boolean validateMobileNO() {
        if (edt_mobileno_for_user.getText().toString().trim().isEmpty()) {
            input_mobile.setError("Please enter Mobile No!");

            requestFocus(edt_mobileno_for_user);
            return false;
        } else if (edt_mobileno_for_user.getText().toString().length() <= 9) {
            input_mobile.setError("Please enter valid Mobile No!");
            requestFocus(edt_mobileno_for_user);

            return false;
        } else {
            input_mobile.setErrorEnabled(false);

        }
        return true;
    }

    boolean validatepassword() {
        if (edt_password.getText().toString().trim().isEmpty()) {
            input_password.setError("Please enter Password!");
            requestFocus(edt_password);

            return false;
        } else {
            input_password.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Compares the raw texts exactly, so "abc" and "abc " differ. Focus is requested on the layout
     * rather than on the EditText.
     */
    boolean validateConfpassword() {
        if (edt_confirm_password.getText().toString().trim().isEmpty()) {
            input_conf_password.setError("Please enter confirm Password!");
            requestFocus(input_conf_password);

            return false;
        } else {
            if (!edt_confirm_password.getText().toString().contentEquals(edt_password.getText().toString())) {
                input_conf_password.setError("Please enter valid Password!");
                requestFocus(input_conf_password);

                return false;
            } else {
                input_conf_password.setErrorEnabled(false);
            }
        }
        return true;
    }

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

    /**
     * Empty or shorter than 6 characters fails. Otherwise a city and state lookup is queued and
     * true is returned at once, without waiting for the reply. Because the watcher calls this on
     * every edit, each keystroke at 6 or more characters sends another lookup.
     */
    boolean validatePincode() {
        if (edt_Pincode.getText().toString().trim().isEmpty()) {
            input_pincode.setError("Please enter pincode!");
            requestFocus(edt_Pincode);

            return false;
        } else if (edt_Pincode.getText().toString().length() < 6) {
            input_pincode.setError("Please enter valid 6 digit pincode!");
            requestFocus(edt_Pincode);

            return false;
        } else {
            // Look up city and state for the entered pincode
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PIN_CODE, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    VolleyLog.d("Card", "BannerCard: " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("success");
                        // A success flag of 1 means "data" holds a JSON array encoded as a string,
                        // and its first element supplies city and state. An empty array makes
                        // get(0) throw, so the catch leaves both fields unchanged.
                        if (status == 1) {

                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            JSONObject dd = new JSONObject(jsonArray.get(0).toString());
                            String city = dd.getString("city").trim();
                            String state = dd.getString("state").trim();

                            // These setText calls fire the city and state watchers, so those
                            // fields are validated again.
                            edt_city.setText(city);
                            edt_State.setText(state);


                        } else {
                            // Any other status clears both fields, which in turn shows their
                            // "Please enter" errors through the watchers.
                            edt_city.setText("");
                            edt_State.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Network failures are only logged; city and state keep whatever they held.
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
            stringRequest.setRetryPolicy(policy);
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
        // Reached only on the lookup path, because both failing branches return earlier.
        input_pincode.setErrorEnabled(false);
        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    private TextView txtaccount;
    private TextView txtchangeAddressType;
    /**
     * Non-null means edit mode. The address request reads it to choose the endpoint, the id
     * parameter and the success message.
     */
    private String AddressEdit = null;

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.btnSubmit_New_User:

                // Checks run in the order first name, last name, mobile, address, pincode, city,
                // state, and the first failure stops the submit. Email, password and GST are not
                // checked here.
                if (!validateFName()) {
                    return;
                }
                if (!validateLName()) {
                    return;
                }

                if (!validateMobileNO()) {
                    return;
                }

                // Tests for exactly empty text, so an address of only spaces passes. The else
                // branch holds the rest of the submit, so no return is needed.
                if (txtAddress.getText().toString().contentEquals("")) {
                    MessageBox.getmessage(context, "My Account", "Please enter Address!");

                } else {

                    // Besides validating, this queues another city and state lookup. Its reply
                    // arrives after the values below have been copied, so it changes the form but
                    // not what this submit sends.
                    if (!validatePincode()) {
                        return;
                    }

                    if (!validatecity()) {
                        return;
                    }
                    if (!validateState()) {
                        return;
                    }

                    // Copies the trimmed form values into the fields read by the request parameter
                    // builders; the address keeps its original spacing.
                    fname = edt_firstname.getText().toString().trim();
                    lname = edt_lastname.getText().toString().trim();
                    email = edt_emailforuser.getText().toString().trim();
                    gst = edtGst.getText().toString().trim();
                    mobile = edt_mobileno_for_user.getText().toString().trim();
                    address = txtAddress.getText().toString();
                    city = edt_city.getText().toString().trim();
                    state = edt_State.getText().toString().trim();
                    pincode = edt_Pincode.getText().toString().trim();
                    // Stored before any network call; loginApi stores the same value again after a
                    // login.
                    shared.setPincode(pincode);
                    // A logged-in user skips the mobile check and registration and saves the
                    // address directly.
                    if (shared.isLoggedIn()) {
                        getUserUpdateAddress();

                    } else {
                        checkRegistration();

                    }


                }


                break;

        }
    }


    /**
     * Routes text changes to the validator for the layout passed in. Only afterTextChanged does
     * any work, so validation sees the final text of each edit.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Matches on layout ids, not field ids. input_email has no case, so typing an email
            // triggers nothing here.
            switch (view.getId()) {
                case R.id.input_fname:


                    validateFName();
                    break;
                case R.id.input_username:


                    validateUsetname();
                    break;
                case R.id.input_lname:


                    validateLName();
                    break;
                case R.id.input_mobile:


                    validateMobileNO();
                    break;
                case R.id.input_password:


                    validatepassword();
                    break;
                case R.id.input_conf_password:


                    validateConfpassword();
                    break;
                case R.id.input_city:


                    validatecity();
                    break;
                case R.id.input_state:


                    validateState();
                    break;
                case R.id.input_pincode:

                    validatePincode();
                    break;


            }

        }
    }


    //Check Registration
    private void checkRegistration() {
        // Asks the server whether the mobile number belongs to an account, passing the stored
        // token with it.
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_MOBILE_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");
                    // Read before the status check, so a response without "count" throws and falls
                    // into the catch, and neither branch runs.
                    shared.setCartTotalValue(jsonObject.getString("count"));
                    if (status == 1) {
                        animationView.setVisibility(View.GONE);

                        // A status of 1 means the number is known: the returned record is stored
                        // as the logged-in user before the address is saved.
                        JSONObject resultObject = jsonObject.getJSONObject("data");
                        shared.setUserID(resultObject.getString("id"));
                        shared.setRole(resultObject.getString("role"));
                        shared.setFname(resultObject.getString("fname"));
                        shared.setLname(resultObject.getString("lname"));
                        shared.setMobile(resultObject.getString("mobile"));
                        shared.setKeyEmail(resultObject.getString("email"));
                        shared.setGst(resultObject.getString("gst"));
                        shared.setKeyUsername(resultObject.getString("user_name"));

                        shared.setQrPostMobile(resultObject.getString("mobile"));
                        shared.setQrPostPassword(resultObject.getString("password"));
                        shared.setlogin(true);
                        shared.setSkip(false);
                        // getBoolean throws if "cart" is missing or is not a boolean, which would
                        // stop the chain before the address request.
                        shared.setIscart(resultObject.getBoolean("cart"));
                        // Must follow setUserID, because the add request's getParams reads
                        // shared.getUserID() when it builds the body.
                        getUserUpdateAddress();


                    } else {
                        animationView.setVisibility(View.GONE);

                        // An unknown number starts the OTP path using the mobile value copied in
                        // onClick.
                        SendOtp(mobile);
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
                Map<String, String> params = new HashMap<>();
                // Uses the mobile field that onClick set before calling this method.
                params.put("mobile", mobile);
                params.put("token", shared.getToken());
                return params;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    //Send Otp
    void SendOtp(String mobileno) {
        // Requests an OTP for the given number. Only a success flag of 1 opens the entry dialog;
        // any other status does nothing visible.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_SEND_OTP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");
                    if (status == 1) {

                        // Read only to require that "data" is a JSON object; if it is not, the
                        // catch is hit and no dialog opens.
                        JSONObject resultObject = jsonObject.getJSONObject("data");

                        // Passes the cached email and a fixed password string. The same password
                        // later goes to registration and then to login, so both calls must keep
                        // using it.
                        VerifyOtp(mobileno, email, "<DEFAULT_PASSWORD>");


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
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobileno);
                return params;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    //VerifyOTP
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * Builds and shows a dialog holding an OTP field, a submit button and a cancel icon; the
     * dialog is stored in the dialog field.
     */
    private void VerifyOtp(final String mobileno, String email, String password) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View alertLayout = layoutInflater.inflate(R.layout.layout_verify_otp, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(alertLayout);
        final TextInputLayout input_message = alertLayout.findViewById(R.id.input_message);
        final EditText edt_verify_otp = alertLayout.findViewById(R.id.edt_verify_otp);
        Button btnSubmitRate = alertLayout.findViewById(R.id.btnSubmitRate);
        ImageView cancel = alertLayout.findViewById(R.id.cancel);
        builder = new AlertDialog.Builder(context);
        builder.setView(alertLayout);

        btnSubmitRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty OTP shows an error in the dialog. Otherwise each tap sends a
                // registration request, and the dialog stays open.
                if (edt_verify_otp.getText().toString().trim().isEmpty()) {
                    input_message.setError("Please enter OTP!");
                    requestFocus(edt_verify_otp);
                } else {
                    input_message.setErrorEnabled(false);
                    getRegistration(email, mobileno, password, edt_verify_otp.getText().toString().trim());
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel icon reads the dialog field, so it acts on the dialog most recently
                // created by this method.
                if (dialog.isShowing()) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            }
        });
        // Assigned before show so the cancel listener has a non-null dialog when it is tapped.
        dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();
    }

    //Registration
    void getRegistration(String email, String mobileno, String password, String otp) {
        // Registers the account with the OTP and then logs in with the mobile number as the
        // username.
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_REGISTER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("responce_123", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");
                    if (status == 1) {
                        animationView.setVisibility(View.GONE);
                        // Fails through the catch if "data" is not a JSON object, and then no
                        // login follows.
                        jsonObject.getJSONObject("data");
                        MessageBox.getmessage(MyAccountActivity.this, "Registration", "Registration Successfully..!");
                        // Login runs right after the success message is shown; the message and the
                        // login request proceed together.
                        loginApi(mobileno, password);


                    } else {

                        animationView.setVisibility(View.GONE);
                        // A rejected OTP or other failure shows a message while the OTP dialog
                        // stays open for another try.
                        MessageBox.getmessage(MyAccountActivity.this, "Registration", "Please enter valid credential..!");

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

                Map<String, String> params = new HashMap<>();
                params.put("token", shared.getToken());
                params.put("device", "1");
                params.put("email", email);
                params.put("mobile", mobileno);
                params.put("password", password);
                params.put("otp", otp);
                return params;
            }
        };


        stringRequest.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    //Login Api
    void loginApi(String userNameStr, String passwordStr) {
        // Logs in, stores the returned profile and the given credentials, then saves the address.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");
                    // As in checkRegistration, a missing "count" throws before the status is
                    // examined.
                    shared.setCartTotalValue(jsonObject.getString("count"));


                    if (status == 1) {

                        JSONObject resultObject = jsonObject.getJSONObject("data");

                        shared.setUserID(resultObject.getString("id"));
                        shared.setRole(resultObject.getString("role"));
                        shared.setFname(resultObject.getString("fname"));
                        shared.setLname(resultObject.getString("lname"));
                        shared.setMobile(resultObject.getString("mobile"));
                        shared.setKeyEmail(resultObject.getString("email"));
                        shared.setKeyUsername(resultObject.getString("user_name"));
                        // The profile address is stored only when the key exists and is non-empty,
                        // so an earlier stored value is kept otherwise.
                        if (resultObject.has("address") && !resultObject.getString("address").isEmpty()) {

                            shared.setProfileAddr(resultObject.getString("address"));
                        }
                        shared.setQrPostMobile(userNameStr);
                        shared.setQrPostPassword(passwordStr);
                        shared.setlogin(true);
                        shared.setSkip(false);
                        shared.setIscart(resultObject.getBoolean("cart"));
                        // Stores the pincode cached by onClick.
                        shared.setPincode(pincode);
                        // "code" and "wallet_balance" are optional in the response and are stored
                        // only when present.
                        if (resultObject.has("code") && resultObject.getString("code")!=null) {

                            shared.setCode(resultObject.getString("code"));
                        }
                        if (resultObject.has("wallet_balance")) {

                            shared.setBalance(resultObject.getString("wallet_balance"));
                        }
                        // Called after setUserID so the add request sends the newly logged-in
                        // user's id.
                        getUserUpdateAddress();

                    } else {


                        MessageBox.getmessage(MyAccountActivity.this, "Login", "Please enter valid credential..!");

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
                Map<String, String> params = new HashMap<>();
                params.put("username", userNameStr);
                params.put("password", passwordStr);
                params.put("token", shared.getToken());
                params.put("device", "1");
                return params;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    //AddAddress
    void getUserUpdateAddress() {
        // Sends the cached form values to the add or update endpoint, chosen by AddressEdit.
        animationView.setVisibility(View.VISIBLE);

        String url= ConfigApi.API_APP_ADD_ADDRESS;
        if(AddressEdit != null){
            url =ConfigApi.API_APP_UPDATE_ADDRESS;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");
                    if (status == 1) {
                        animationView.setVisibility(View.GONE);

                        JSONObject resultObject = jsonObject.getJSONObject("data");
                        // In edit mode the server's "msg" is shown, so a data object without "msg"
                        // throws and the navigation below is skipped.
                        if (AddressEdit != null) {
                            String msg = resultObject.getString("msg");
                            MessageBox.getmessage(context, "My Account", msg);
                        } else {
                            MessageBox.getmessage(context, "My Account", "Add Address Successfully!");

                        }
                        // NEW_TASK with CLEAR_TOP brings up SelectAddressActivity and, if it is
                        // already in the task, finishes the activities above it.
                        Intent intent = new Intent(MyAccountActivity.this, SelectAddressActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    } else {
                        // A non-success status only hides the indicator, with no message and no
                        // navigation.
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
                Map<String, String> params = new HashMap<>();
                // Edit mode identifies the record by the address id from the intent; add mode
                // sends the stored user id instead.
                if (AddressEdit != null) {
                    params.put("id", ID);
                } else {
                    params.put("user_id", shared.getUserID());

                }
                params.put("fname", fname);
                params.put("lname", lname);
                params.put("email", email);
                params.put("gst", gst);
                params.put("mobile", mobile);
                params.put("address", address);
                params.put("city", city);
                params.put("state", state);
                params.put("pin_code", pincode);
                params.put("is_shipping", "2");

                return params;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Set only in edit mode, from the "id" extra; add mode never reads it.
     */
    private String ID;
}
