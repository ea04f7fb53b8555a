/*
 * Fills each view field of ActivityRegistration from a root view by id, and clears those fields
 * again on unbind. The constructor looks up every required view and checks its class. It also
 * attaches a debounced click listener on the reference checkbox that calls the activity's
 * onViewClicked. unbind nulls each field and detaches that listener. Binding must happen after the
 * activity's layout is in place, and unbind may run only once, because a second call throws.
 */
package com.rentevel.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;

public class ActivityRegistration_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ActivityRegistration target;

  /**
   * Holds the checkbox view so unbind can still remove its click listener after the activity's own
   * field for it has been cleared.
   */
  private View view7f0a00e2;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole window
   * content.
   */
  public ActivityRegistration_ViewBinding(ActivityRegistration target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view is of another class, and the quoted field
   * text goes into the error. A layout that lacks any of these views therefore fails here, at bind
   * time, rather than at first use.
   */
  public ActivityRegistration_ViewBinding(final ActivityRegistration target, View source) {
    this.target = target;

    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    // The checkbox is fetched as a plain View first because it serves as both a field and a click
    // source. The description names both uses, so an error for a missing view reports each of
    // them.
    View view = Utils.findRequiredView(source, R.id.chkSelectRef, "field 'chkSelectRef' and method 'onViewClicked'");
    // castView then checks that the shared view really is a CheckBox before it is stored in the
    // field.
    target.chkSelectRef = Utils.castView(view, R.id.chkSelectRef, "field 'chkSelectRef'", CheckBox.class);
    view7f0a00e2 = view;
    // The debouncing listener ignores quick repeat taps, so onViewClicked does not run twice for
    // one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view along so onViewClicked can tell which view fired.
        target.onViewClicked(clickedView);
      }
    });
    // The remaining views are bound as fields only, with no listeners. Each declared class must
    // match the layout: for example, store_url is bound as a TextView while txtAddress is bound as
    // an EditText.
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", TextInputLayout.class);
    target.layEdtCode = Utils.findRequiredViewAsType(source, R.id.lay_edt_code, "field 'layEdtCode'", LinearLayout.class);
    target.layRef = Utils.findRequiredViewAsType(source, R.id.lay_ref, "field 'layRef'", LinearLayout.class);
    target.imglogobook = Utils.findRequiredViewAsType(source, R.id.imglogobook, "field 'imglogobook'", ImageView.class);
    target.edt_verify_otp = Utils.findRequiredViewAsType(source, R.id.edt_verify_otp, "field 'edt_verify_otp'", EditText.class);
    target.edt_emailforuser = Utils.findRequiredViewAsType(source, R.id.edt_emailforuser, "field 'edt_emailforuser'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_confirm_password = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edt_confirm_password'", EditText.class);
    target.edt_mobileno_for_user = Utils.findRequiredViewAsType(source, R.id.edt_mobileno_for_user, "field 'edt_mobileno_for_user'", EditText.class);
    target.input_name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'input_name'", TextInputLayout.class);
    target.input_email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", TextInputLayout.class);
    target.input_store_name = Utils.findRequiredViewAsType(source, R.id.input_store_name, "field 'input_store_name'", TextInputLayout.class);
    target.input_store_url = Utils.findRequiredViewAsType(source, R.id.input_store_url, "field 'input_store_url'", TextInputLayout.class);
    target.input_address = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'input_address'", TextInputLayout.class);
    target.input_pincode = Utils.findRequiredViewAsType(source, R.id.input_pincode, "field 'input_pincode'", TextInputLayout.class);
    target.input_city = Utils.findRequiredViewAsType(source, R.id.input_city, "field 'input_city'", TextInputLayout.class);
    target.input_state = Utils.findRequiredViewAsType(source, R.id.input_state, "field 'input_state'", TextInputLayout.class);
    target.input_gst_pan = Utils.findRequiredViewAsType(source, R.id.input_gst_pan, "field 'input_gst_pan'", TextInputLayout.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_store_name = Utils.findRequiredViewAsType(source, R.id.edt_store_name, "field 'edt_store_name'", EditText.class);
    target.edt_store_url = Utils.findRequiredViewAsType(source, R.id.edt_store_url, "field 'edt_store_url'", EditText.class);
    target.store_url = Utils.findRequiredViewAsType(source, R.id.store_url, "field 'store_url'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", EditText.class);
    target.edt_Pincode = Utils.findRequiredViewAsType(source, R.id.edt_Pincode, "field 'edt_Pincode'", EditText.class);
    target.edt_city = Utils.findRequiredViewAsType(source, R.id.edt_city, "field 'edt_city'", EditText.class);
    target.edt_State = Utils.findRequiredViewAsType(source, R.id.edt_State, "field 'edt_State'", EditText.class);
    target.edt_gst_pan = Utils.findRequiredViewAsType(source, R.id.edt_gst_pan, "field 'edt_gst_pan'", EditText.class);
    target.lay_edt_name = Utils.findRequiredViewAsType(source, R.id.lay_edt_name, "field 'lay_edt_name'", LinearLayout.class);
    target.lay_store_name = Utils.findRequiredViewAsType(source, R.id.lay_store_name, "field 'lay_store_name'", LinearLayout.class);
    target.lay_address = Utils.findRequiredViewAsType(source, R.id.lay_address, "field 'lay_address'", LinearLayout.class);
    target.lay_address_pin = Utils.findRequiredViewAsType(source, R.id.lay_address_pin, "field 'lay_address_pin'", LinearLayout.class);
    target.lay_gst = Utils.findRequiredViewAsType(source, R.id.lay_gst, "field 'lay_gst'", LinearLayout.class);
    target.mainLnrValue = Utils.findRequiredViewAsType(source, R.id.mainLnrValue, "field 'mainLnrValue'", LinearLayout.class);
    target.btnSubmit_Otp = Utils.findRequiredViewAsType(source, R.id.btnSubmit_Otp, "field 'btnSubmit_Otp'", Button.class);
    target.btnSubmit_New_User = Utils.findRequiredViewAsType(source, R.id.btnSubmit_New_User, "field 'btnSubmit_New_User'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the lines below can still reach the
    // activity to null its views.
    ActivityRegistration target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any later unbind fails at the check above instead of touching
    // the activity again.
    this.target = null;

    // Nulling every view field drops the activity's references to the view tree, so the fields are
    // null from here on.
    target.spinKit = null;
    target.animationView = null;
    target.chkSelectRef = null;
    target.edtCode = null;
    target.inputCode = null;
    target.layEdtCode = null;
    target.layRef = null;
    target.imglogobook = null;
    target.edt_verify_otp = null;
    target.edt_emailforuser = null;
    target.edt_password = null;
    target.edt_confirm_password = null;
    target.edt_mobileno_for_user = null;
    target.input_name = null;
    target.input_email = null;
    target.input_store_name = null;
    target.input_store_url = null;
    target.input_address = null;
    target.input_pincode = null;
    target.input_city = null;
    target.input_state = null;
    target.input_gst_pan = null;
    target.edt_name = null;
    target.edt_store_name = null;
    target.edt_store_url = null;
    target.store_url = null;
    target.txtAddress = null;
    target.edt_Pincode = null;
    target.edt_city = null;
    target.edt_State = null;
    target.edt_gst_pan = null;
    target.lay_edt_name = null;
    target.lay_store_name = null;
    target.lay_address = null;
    target.lay_address_pin = null;
    target.lay_gst = null;
    target.mainLnrValue = null;
    target.btnSubmit_Otp = null;
    target.btnSubmit_New_User = null;
    target.progressBar = null;

    // The listener is removed through the held view rather than target.chkSelectRef, because that
    // field is already null at this point.
    view7f0a00e2.setOnClickListener(null);
    view7f0a00e2 = null;
  }
}
