/*
 * Finds the spin_kit and animationView views by ID and assigns them to the matching activity
 * fields, failing if either view is missing or has the wrong type. unbind later clears both
 * fields.
 */
package com.rentevel.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class MyAccountAddressActivity_ViewBinding implements Unbinder {
  private MyAccountAddressActivity target;

  public MyAccountAddressActivity_ViewBinding(MyAccountAddressActivity target) {
    // With no explicit root view, the window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountAddressActivity_ViewBinding(MyAccountAddressActivity target, View source) {
    this.target = target;

    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    MyAccountAddressActivity target = this.target;
    // A second unbind is rejected, because the target reference is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinKit = null;
    target.animationView = null;
  }
}
