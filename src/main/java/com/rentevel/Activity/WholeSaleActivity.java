/*
 * Collects a wholesale customer's details on a form, checks them and posts them to the wholesale
 * endpoint. reference() finds the views. When the launching intent marks an address edit, it also
 * pre-fills them from intent extras and stored preferences. A tap on submit runs a fixed chain of
 * validators that stops at the first failure, copies the field text into string fields, and sends
 * a form POST built from those fields. The Lottie animation is the only progress cue: it shows
 * while the request runs, and every reply or error path hides it.
 */
package com.rentevel.Activity;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

public class WholeSaleActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView imglogobook;
    private RelativeLayout activity_register_user;
    private TextInputLayout input_fname, input_lname, input_username, input_password, input_conf_password, input_email,
            input_job_type, input_whatsapp, input_address, input_city, input_state, input_pincode, input_mobile;
    private EditText edt_firstname, edt_lastname, edt_username, edt_password, edt_confirm_password, edt_emailforuser,
            edt_job_type, edt_whatsappno_for_user, edt_Pincode, edt_city, edt_State, edt_mobileno_for_user,
            edt_verify_otp;
    private Button btnSubmit_New_User;
    private TextView txtaccount,txtchangeAddressType;
    private String ID, user_name, password;
    private Shared shared;
    private Context context;
    private EditText txtAddress;
    /**
     * Intent extra that selects edit mode; it stays null when the activity is opened without it.
     */
    private String AddressEdit=null;
    /**
     * These hold the form values between onClick, which fills them, and getParams, which sends
     * them. In edit mode some start from intent extras, and an absent extra leaves the field null.
     */
    private String fname = "",lname = "",address = "",email = "",job_type = "",mobile = "",whatsapp = "",city = "",
            pincode = "",state = "";
    private ProgressBar progressBar;
    /**
     * Filled by ButterKnife.bind in onCreate. The fields are package-visible because
     * WholeSaleActivity_ViewBinding assigns them directly.
     */
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_sale);
        // Must run before the animation callback below, because animationView is null until bound.
        ButterKnife.bind(this);
        context=this;
        shared=new Shared(context);


        // KeyPath "**" matches every layer, so the whole animation is tinted colorPrimary.
        // SRC_ATOP keeps each layer's alpha and replaces its colour.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        // Each call builds a new filter from the current resources.
                        return new PorterDuffColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                });

        // View lookup and the edit-mode pre-fill need the content view and bindings already in
        // place.
        reference();
    }

    void reference(){
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        imglogobook = findViewById(R.id.imglogobook);

        txtchangeAddressType = findViewById(R.id.txtchangeAddressType);
        // The logo acts as a back button.
        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        input_fname = findViewById(R.id.input_fname);
        input_lname = findViewById(R.id.input_lname);
        input_email = findViewById(R.id.input_email);
        input_job_type = findViewById(R.id.input_job_type);
        input_mobile = findViewById(R.id.input_mobile);
        input_whatsapp = findViewById(R.id.input_whatsapp);
        input_password = findViewById(R.id.input_password);
        input_conf_password = findViewById(R.id.input_conf_password);
        input_address = findViewById(R.id.input_address);
        input_city = findViewById(R.id.input_city);
        input_state = findViewById(R.id.input_state);
        input_pincode = findViewById(R.id.input_pincode);
        input_username = findViewById(R.id.input_username);
        edt_firstname = findViewById(R.id.edt_firstname);
        edt_firstname.addTextChangedListener(new MyTextWatcher(input_fname));
        edt_username = findViewById(R.id.edt_username);
        edt_username.addTextChangedListener(new MyTextWatcher(input_username));
        edt_lastname = findViewById(R.id.edt_lastname);
        edt_lastname.addTextChangedListener(new MyTextWatcher(input_lname));
        edt_emailforuser = findViewById(R.id.edt_emailforuser);
        edt_emailforuser.addTextChangedListener(new MyTextWatcher(input_email));

        edt_job_type = findViewById(R.id.edt_job_type);
        edt_job_type.addTextChangedListener(new MyTextWatcher(input_job_type));
        edt_mobileno_for_user = findViewById(R.id.edt_mobileno_for_user);
        edt_mobileno_for_user.addTextChangedListener(new MyTextWatcher(input_mobile));
        edt_whatsappno_for_user = findViewById(R.id.edt_whatsappno_for_user);
        edt_whatsappno_for_user.addTextChangedListener(new MyTextWatcher(input_whatsapp));
        edt_verify_otp = findViewById(R.id.edt_verify_otp);

        // The address has no wrapping TextInputLayout, so onClick reports an empty address through
        // a dialog instead of an inline error.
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
        btnSubmit_New_User=findViewById(R.id.btnSubmit_New_User);
        btnSubmit_New_User.setOnClickListener(this);

        // Read under the key "updateAddtress"; without that extra the value is null and the plain
        // form is shown.
        AddressEdit=getIntent().getStringExtra("updateAddtress");

        if(AddressEdit!=null){
            // matches treats its argument as a regex, but "AddressEdit" has no special characters,
            // so this is a whole-string equality test.
            if(AddressEdit.matches("AddressEdit")){
                ID=getIntent().getStringExtra("id");
                fname=getIntent().getStringExtra("fname");
                lname=getIntent().getStringExtra("lname");
                address=getIntent().getStringExtra("address");
                city=getIntent().getStringExtra("city");
                state=getIntent().getStringExtra("state");
                pincode=getIntent().getStringExtra("pincode");
                mobile=getIntent().getStringExtra("mobile");

                // Pre-fills from the extras read above, with the email taken from stored
                // preferences. The job-type and WhatsApp fields stay blank.
                edt_firstname.setText(fname);
                edt_lastname.setText(lname);
                edt_emailforuser.setText(shared.getKeyEmail());
                edt_mobileno_for_user.setText(mobile);
                txtAddress.setText(address);
                edt_city.setText(city);
                edt_State.setText(state);
                edt_Pincode.setText(pincode);
                // Every branch sets the same button text and title, so edit mode differs only in
                // the pre-filled values.
                btnSubmit_New_User.setText("Submit");
                txtchangeAddressType.setText("Whole Sale Customer");
            }else{
                btnSubmit_New_User.setText("Submit");
                txtchangeAddressType.setText("Whole Sale Customer");
            }
        }else{
            btnSubmit_New_User.setText("Submit");
            txtchangeAddressType.setText("Whole Sale Customer");
        }
    }

    /**
     * Each validator follows one pattern. On failure it sets an inline error on the wrapping
     * layout, moves focus to the field and returns false. On success it turns the error display
     * off so a stale message disappears. "Empty" means empty after trimming, so input of only
     * spaces fails.
     */
    boolean validateFName() {
        if (edt_firstname.getText().toString().trim().isEmpty()) {
            input_fname.setError("Please enter Name!");
            requestFocus(edt_firstname);
            return false;
        } else {
            input_fname.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The last-name field carries the shop name, and onClick sends its text as shop_name.
     */
    boolean validateLName() {
        if (edt_lastname.getText().toString().trim().isEmpty()) {
            input_lname.setError("Please enter Shop Name!");
            requestFocus(edt_lastname);
            return false;
        } else {
            input_lname.setErrorEnabled(false);
        }
        return true;
    }

    boolean validateUsetname() {
        if (edt_username.getText().toString().trim().isEmpty()) {
            input_username.setError("Please enter Father's Name!");
            requestFocus(edt_username);
            return false;
        } else {
            input_username.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateEmail() {
        String email = edt_emailforuser.getText().toString().trim();

        // Empty text and text that Constant.isValidEmail rejects fail with the same message.
        if (email.isEmpty() || !Constant.isValidEmail(email)) {
            input_email.setError("Please enter valid email!");
            requestFocus(edt_emailforuser);
            return false;
        } else {
            input_email.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The job-type field holds the GST number, which is sent as gst.
     */
    boolean validateJobType() {

        if (edt_job_type.getText().toString().trim().isEmpty()) {
            input_job_type.setError("Please enter GST. No!");
            requestFocus(edt_job_type);
            return false;
        } else {
            input_job_type.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Checks the email field under a product prompt. onClick uses this check rather than
     * validateEmail, so any non-blank text passes and is sent as shop_product.
     */
    boolean validateEducation() {

        if (edt_emailforuser.getText().toString().trim().isEmpty()) {
            input_email.setError("Please enter Shop in Product!");
            requestFocus(edt_emailforuser);
            return false;
        } else {
            input_email.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Blank text fails first. Otherwise the untrimmed length must exceed 9, so 9 characters are
     * rejected and 10 pass, and spaces count toward the length.
     */
    boolean validateMobileNO() {
        if (edt_mobileno_for_user.getText().toString().trim().isEmpty()) {
            input_mobile.setError("Please enter Contact No!");
            requestFocus(edt_mobileno_for_user);
            return false;
        } else if (edt_mobileno_for_user.getText().toString().length() <= 9) {
            input_mobile.setError("Please enter valid Contact No!");
            requestFocus(edt_mobileno_for_user);
            return false;
        } else {
            input_mobile.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Applies the same blank and length rules as validateMobileNO to the WhatsApp field.
     */
    boolean validateWhatsappNO() {
        if (edt_whatsappno_for_user.getText().toString().trim().isEmpty()) {
            input_whatsapp.setError("Please enter Whatsapp No!");
            requestFocus(edt_whatsappno_for_user);
            return false;
        } else if (edt_whatsappno_for_user.getText().toString().length() <= 9) {
            input_whatsapp.setError("Please enter valid Whatsapp No!");
            requestFocus(edt_whatsappno_for_user);
            return false;
        } else {
            input_whatsapp.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The untrimmed length must exceed 5, so "12345" fails and "123456" passes. No digit check is
     * made.
     */
    boolean validatePincode() {

        if (edt_Pincode.getText().toString().trim().isEmpty()) {
            input_pincode.setError("Please enter Pincode!");
            requestFocus(edt_Pincode);
            return false;
        } else if (edt_Pincode.getText().toString().length() <= 5) {
            input_pincode.setError("Please enter valid Pincode!");
            requestFocus(edt_Pincode);
            return false;
        } else {
            input_pincode.setErrorEnabled(false);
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
     * The confirmation must equal the password exactly and untrimmed, so a trailing space in only
     * one of them makes them differ.
     */
    boolean validateConfpassword() {

        if (edt_confirm_password.getText().toString().trim().isEmpty()) {
            input_conf_password.setError("Please enter confirm Password!");
            requestFocus(input_conf_password);
            return false;
        } else if (!edt_confirm_password.getText().toString().contentEquals(edt_password.getText().toString())) {
            input_conf_password.setError("Please enter valid Password!");
            requestFocus(input_conf_password);
            return false;
        } else {
            input_conf_password.setErrorEnabled(false);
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
     * The window is asked to keep the soft keyboard visible only when the view actually takes
     * focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The activity is set as click listener only on the submit button; the id check ignores
        // any other view.
        if (v.getId() == R.id.btnSubmit_New_User) {

            // Order of checks: name, shop name, product, GST, address, pincode, contact, WhatsApp.
            // The first failure returns, so each tap raises at most one new error.
            if (!validateFName()) {
                return;
            }
            if (!validateLName()) {
                return;
            }
            if (!validateEducation()) {
                return;
            }
            if (!validateJobType()) {
                return;
            }
            // Unlike the trimmed checks, this rejects only a truly empty address; spaces alone
            // pass.
            if (txtAddress.getText().toString().contentEquals("")) {
                MessageBox.getmessage(context, "My Account", "Please enter Address!");
                return;
            }

            if (!validatePincode()) {
                return;
            }

            if (!validateMobileNO()) {
                return;
            }
            if (!validateWhatsappNO()) {
                return;
            }
            // Copied only after every check passes. getParams reads these fields, so they must be
            // set before the request is queued.
            fname=edt_firstname.getText().toString().trim();
            lname=edt_lastname.getText().toString().trim();
            email=edt_emailforuser.getText().toString().trim();
            job_type=edt_job_type.getText().toString().trim();
            mobile=edt_mobileno_for_user.getText().toString().trim();
            whatsapp=edt_whatsappno_for_user.getText().toString().trim();
            // Address and pincode are copied untrimmed. City and state are not copied here and
            // keep any edit-mode values.
            address= txtAddress.getText().toString();
            pincode=edt_Pincode.getText().toString();

            getUserUpdateAddress();
        }
    }

    /**
     * Timeout in milliseconds, 100 seconds per attempt.
     */
    int socketTimeout = 100000;
    /**
     * On each retry Volley adds the current timeout times the multiplier to the timeout. With 1.0
     * the single default retry waits 200000 ms.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f);

    /**
     * Shows the animation for the duration of the request; every response and error path hides it
     * again.
     */
    void getUserUpdateAddress() {
        animationView.setVisibility(View.VISIBLE);
        // Form-encoded POST. Volley delivers both listeners on the main thread, so they can change
        // views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_ADD_WHOLE_SALE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);

                        try {
                            // A body that is not JSON, or lacks "success", lands in the catch
                            // block.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // getInt also accepts a numeric string such as "1"; a missing or
                            // non-numeric value throws JSONException.
                            int value = jsonObject.getInt("success");

                            // Any value other than 1, including 0, counts as a refusal.
                            if(value==1){
                                animationView.setVisibility(View.GONE);
                                // A success reply without "data" still counts as submitted.
                                jsonObject.optJSONObject("data");
                                MessageBox.getmessage(context, "Wholesale Job", "Whole Sale Customer Request Submitted Successfully!");
                                // Clears the eight submitted fields; city and state keep their
                                // text.
                                edt_firstname.setText("");
                                edt_lastname.setText("");
                                edt_emailforuser.setText("");
                                edt_job_type.setText("");
                                txtAddress.setText("");
                                edt_Pincode.setText("");
                                edt_mobileno_for_user.setText("");
                                edt_whatsappno_for_user.setText("");
                            }else{
                                animationView.setVisibility(View.GONE);
                                MessageBox.getmessage(context, "Wholesale Job", "Failed to Submit Please contact "+getResources().getString(R.string.app_name)+"!");
                            }
                        } catch (JSONException e) {
                            // Hides the animation here too, since the exception skips the branches
                            // that would have hidden it.
                            animationView.setVisibility(View.GONE);
                            e.printStackTrace();
                            MessageBox.getmessage(context, "Wholesale Job", "Something went wrong!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only hide the animation and log; no dialog is shown.
                animationView.setVisibility(View.GONE);
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {

            // Volley calls this while building the request body, so it sends whatever the string
            // fields hold at that moment. Keys differ from the field names: lname goes as
            // shop_name, email as shop_product and job_type as gst.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("name", fname);
                params.put("shop_name", lname);
                params.put("shop_product", email);
                params.put("gst", job_type);
                params.put("address", address);
                params.put("pincode", pincode);
                params.put("contact", mobile);
                params.put("watsapp", whatsapp);

                return params;
            }
        };

        stringRequest.setRetryPolicy(policy);
        // Hands the request to the app-wide queue; the reply arrives through the listeners above
        // after this method returns.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {

        }
    }
}
