/*
 * Lets a user set a new password, either as a logged-in change that needs the old password or,
 * when the launching intent carries isForget=true, as a reset that sends an OTP from that intent
 * instead. reference() reads the intent extras, binds the views and wires the buttons. Save runs
 * the field validators in order and, if all pass, ChangePassword posts the form with Volley
 * through the shared AppController queue. On a success reply the returned id is stored in Shared
 * and the user is sent to MainActivity (reset) or DashboardActivity (change). The same validators
 * also run live from MyTextWatcher as the user types.
 */
package com.rentevel.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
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
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextInputLayout input_old_password, input_new_password,input_retype_password;
    private EditText edt_old_password, edt_new_password,edt_retype_password;
    private TextView txtEmailID, txtMobileNo,txtCancel,txtSave;
    private ImageView imglogobook;
    private RelativeLayout layout_change_password;
    private Context context;
    private Shared shared;
    private String mobile;
   /**
    * True for the reset flow; decides whether the old-password field is shown and validated and
    * whether the request carries otp or old_password.
    */
   private boolean isForget;
    int socketTimeout = 100000;
    /**
     * Volley waits 100000 ms on the first attempt and allows one retry; with backoff multiplier
     * 1.0 the retry timeout grows by 100000 × 1.0 to 200000 ms.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, (float)1.0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        context = this;
        shared=new Shared(context);
        reference();
    }
    /**
     * Must run after setContentView and after shared is created, since it looks up views and reads
     * the logged-in state from Shared.
     */
    void reference(){
        mobile=getIntent().getStringExtra("mobile");
        isForget=getIntent().getBooleanExtra("isForget",false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtEmailID = (TextView) findViewById(R.id.txtEmailID);
        txtMobileNo = (TextView) findViewById(R.id.txtMobileNo);
        txtCancel=(TextView)findViewById(R.id.txtCancel);
        txtSave = (TextView) findViewById(R.id.txtSave);
        imglogobook = (ImageView) findViewById(R.id.imglogobook);
        layout_change_password = (RelativeLayout) findViewById(R.id.layout_change_password);
         // The logo acts as a back button, while Cancel below finishes the activity directly.
         imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each validator marks its own field and the chain stops at the first failure, so
                // only one field takes focus at a time; the old password is skipped entirely in
                // reset mode.
                if (!isForget && !validateOLDPassword()) {
                    return;
                }
                if (!validateNewPassword()) {
                    return;
                }
                if (!validateConfpassword()) {
                    return;
                }
                // The trimmed retype text is posted; validateConfpassword has already required it
                // to equal the new-password text exactly, so with "abc" in both fields "abc" is
                // sent.
                String password=edt_retype_password.getText().toString().trim();
                ChangePassword(password);
            }
        });
        input_old_password = (TextInputLayout) findViewById(R.id.input_old_password);
        // GONE also removes the field's space from the layout in reset mode.
        input_old_password.setVisibility(isForget ? View.GONE : View.VISIBLE);
        input_new_password = (TextInputLayout) findViewById(R.id.input_new_password);
        input_retype_password = (TextInputLayout) findViewById(R.id.input_retype_password);

        edt_old_password=(EditText) findViewById(R.id.edt_old_password);
        // Each watcher is given the TextInputLayout, not the EditText, because MyTextWatcher picks
        // its validator by that layout's id.
        edt_old_password.addTextChangedListener(new MyTextWatcher(input_old_password));
        edt_new_password=(EditText) findViewById(R.id.edt_new_password);
        edt_new_password.addTextChangedListener(new MyTextWatcher(input_new_password));
        edt_retype_password=(EditText) findViewById(R.id.edt_retype_password);
        edt_retype_password.addTextChangedListener(new MyTextWatcher(input_retype_password));
        // A logged-in user's number comes from Shared; otherwise the caller's "mobile" extra is
        // shown, which is null if it was not passed.
        if(shared.isLoggedIn()){

            txtMobileNo.setText(shared.getMobile());
        }
        else {
            txtMobileNo.setText(mobile);
        }


    }

    /**
     * Builds a POST whose form fields come from getParams, applies the shared retry policy and
     * enqueues it; the reply is handled later on the listeners below.
     */
    void ChangePassword(final String password){
        StringRequest req=new StringRequest(Request.Method.POST, ConfigApi.API_APP_CHANGE_PASSWORD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {

                    // "data" is read before success is checked, so any reply lacking a data object
                    // throws JSONException here and is only printed, with no message to the user.
                    JSONObject jobj=new JSONObject(response);
                    int success = jobj.getInt("success");
                    JSONObject data=jobj.getJSONObject("data");
                    if(success==1){

                        // The id from the reply replaces the stored user id, which getParams also
                        // reads for the next request.
                        shared.setUserID(data.getString("id"));
                        if(isForget){
                            Intent i=new Intent(ChangePasswordActivity.this,MainActivity.class);
                            // CLEAR_TOP removes activities above an existing MainActivity in the
                            // task, returning the reset flow to it.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }else {
                            Intent i = new Intent(ChangePasswordActivity.this, DashboardActivity.class);
                            // CLEAR_TASK with NEW_TASK empties the current task so
                            // DashboardActivity becomes its root and Back cannot return here.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                        MessageBox.getmessage(context, "Change Password", "Password change successfully..!");
                    }else{
                        MessageBox.getmessage(context, "Change Password", "Something went wrong..!");
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts, after the one retry, are only logged; the user sees
                // no message.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

            }
        }){
            // Volley calls this when it builds the request body, so the old-password text is read
            // at send time rather than when Save was tapped.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", password);
                params.put("user_id", shared.getUserID());
                // Reset requests carry the otp extra from the launching intent; changes send the
                // typed old password instead.
                if (isForget) {
                    params.put("otp", getIntent().getStringExtra("otp"));
                } else {
                    params.put("old_password", edt_old_password.getText().toString().trim());
                }

                return params;
            }
        };

        req.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(req);
    }
 /**
  * Returns false and focuses the field when it is blank after trimming, so a value of only spaces
  * counts as empty; otherwise it clears the layout's error.
  */
 boolean validateOLDPassword() {
        if (edt_old_password.getText().toString().trim().isEmpty()) {
            input_old_password.setError("Please enter old password!");
            requestFocus(edt_old_password);
            return false;
        } else {
            input_old_password.setErrorEnabled(false);
        }

        return true;
    }
  /**
   * Same blank check as the old password; no length or content rule is applied to the new
   * password.
   */
  boolean validateNewPassword() {
        if (edt_new_password.getText().toString().trim().isEmpty()) {
            input_new_password.setError("Please enter New Password!");
            requestFocus(edt_new_password);
            return false;
        } else {
            input_new_password.setErrorEnabled(false);
        }

        return true;
    }
     /**
      * First requires a non-blank retype, then an exact match with the new-password text; "abc "
      * against "abc" fails because the comparison does not trim.
      */
     boolean validateConfpassword() {
        if (edt_retype_password.getText().toString().trim().isEmpty()) {
            input_retype_password.setError("Please enter confirm Password!");
            requestFocus(edt_retype_password);
            return false;
        } else if (!edt_retype_password.getText().toString().contentEquals(edt_new_password.getText().toString())) {
            // Unlike the other errors here, the mismatch error is set on the EditText rather than
            // on its TextInputLayout.
            edt_retype_password.setError("Please enter valid Password!");
            requestFocus(edt_retype_password);
            return false;
        } else {
            input_retype_password.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Forces the keyboard visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Re-runs one field's validator after every edit, so errors appear and clear as the user
     * types.
     */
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
            // The switch keys on the id of the TextInputLayout passed in; any other id falls
            // through with no check.
            switch (view.getId()) {
                case R.id.input_old_password:
                    validateOLDPassword();
                    break;
                case R.id.input_new_password:
                    validateNewPassword();
                    break;
                   case R.id.input_retype_password:
                    validateConfpassword();
                    break;
            }
        }
    }
}
