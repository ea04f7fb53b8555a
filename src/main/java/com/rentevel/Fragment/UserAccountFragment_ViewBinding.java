/*
 * Binds a UserAccountFragment. The constructor stores the spinner and the Lottie animation view on
 * the fragment, and attaches debounced listeners to the refer-and-earn row and the shop-by-pincode
 * row. Both listeners call onViewClicked with the tapped view, so the fragment tells the rows
 * apart by the view's id. unbind clears the fields and listeners, and throws if called a second
 * time.
 */
package com.rentevel.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class UserAccountFragment_ViewBinding implements Unbinder {
  private UserAccountFragment target;

  /**
   * The two rows are not fields on the fragment. The binding keeps them only so that unbind can
   * remove their listeners.
   */
  private View llReferEarnView;

  private View llShopByPincodeView;

  public UserAccountFragment_ViewBinding(final UserAccountFragment target, View source) {
    this.target = target;

    View view;
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.llReferEarn, "method 'onViewClicked'");
    llReferEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so one handler can serve both rows.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShopByPincode, "method 'onViewClicked'");
    llShopByPincodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserAccountFragment target = this.target;
    // After the first unbind, target is null, so a repeated call throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinKit = null;
    target.animationView = null;

    // Each listener is cleared before its view reference is dropped, so the rows stop holding
    // listeners that capture the fragment.
    llReferEarnView.setOnClickListener(null);
    llReferEarnView = null;
    llShopByPincodeView.setOnClickListener(null);
    llShopByPincodeView = null;
  }
}
