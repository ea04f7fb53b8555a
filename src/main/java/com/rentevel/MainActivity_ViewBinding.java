/*
 * Connects MainActivity's annotated view fields to views looked up by id inside a source view, and
 * sends clicks on the skip_login row to onViewClicked. unbind reverses this by nulling every field
 * and detaching the click listener. A binding can be undone only once.
 */
package com.rentevel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View skipLoginClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity given, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has a
    // different type, so the layout must contain every id bound here.
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.skip_login, "field 'skipLogin' and method 'onViewClicked'");
    target.skipLogin = Utils.castView(view, R.id.skip_login, "field 'skipLogin'", LinearLayout.class);
    // The clicked view is kept so that unbind can remove its listener later.
    skipLoginClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main loop has run again, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layMultiVendor = Utils.findRequiredViewAsType(source, R.id.lay_multi_vendor, "field 'layMultiVendor'", LinearLayout.class);
    target.txtSignUp = Utils.findRequiredViewAsType(source, R.id.txtSignUp, "field 'txtSignUp'", TextView.class);
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", EditText.class);
    target.edt_password_for_login = Utils.findRequiredViewAsType(source, R.id.edt_password_for_login, "field 'edt_password_for_login'", EditText.class);
    target.progressBarLogin = Utils.findRequiredViewAsType(source, R.id.progressBarLogin, "field 'progressBarLogin'", ProgressBar.class);
    target.lblForgotPassword = Utils.findRequiredViewAsType(source, R.id.lblForgotPassword, "field 'lblForgotPassword'", TextView.class);
    target.imglogobook = Utils.findRequiredViewAsType(source, R.id.imglogobook, "field 'imglogobook'", ImageView.class);
    target.btnlogin = Utils.findRequiredViewAsType(source, R.id.btnlogin, "field 'btnlogin'", Button.class);
    target.txt_ven_account = Utils.findRequiredViewAsType(source, R.id.txt_ven_account, "field 'txt_ven_account'", TextView.class);
    target.txtVenSignUp = Utils.findRequiredViewAsType(source, R.id.txtVenSignUp, "field 'txtVenSignUp'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinKit = null;
    target.animationView = null;
    target.skipLogin = null;
    target.layMultiVendor = null;
    target.txtSignUp = null;
    target.edt_username = null;
    target.edt_password_for_login = null;
    target.progressBarLogin = null;
    target.lblForgotPassword = null;
    target.imglogobook = null;
    target.btnlogin = null;
    target.txt_ven_account = null;
    target.txtVenSignUp = null;

    // Removing the listener drops the view's reference to the anonymous listener, which in turn
    // holds the activity.
    skipLoginClickView.setOnClickListener(null);
    skipLoginClickView = null;
  }
}
