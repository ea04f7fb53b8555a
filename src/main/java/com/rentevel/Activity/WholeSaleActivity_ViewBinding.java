/*
 * Binds the spinner and Lottie animation views of the WholeSaleActivity layout into its fields,
 * and nulls them on unbind. ButterKnife.bind in the activity's onCreate fills these fields before
 * they are used.
 */
package com.rentevel.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class WholeSaleActivity_ViewBinding implements Unbinder {
  private WholeSaleActivity target;

  public WholeSaleActivity_ViewBinding(WholeSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WholeSaleActivity_ViewBinding(WholeSaleActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing under the root or the view is of another
    // type.
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    WholeSaleActivity target = this.target;
    // Calling unbind twice throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinKit = null;
    target.animationView = null;
  }
}
