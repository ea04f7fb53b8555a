/*
 * Binds DeliveryMyOrderActivity's spinKit field to the required spin_kit view, searching the
 * window's decor view when only the activity is given. unbind clears that field and throws if it
 * is called again.
 */
package com.rentevel.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class DeliveryMyOrderActivity_ViewBinding implements Unbinder {
  private DeliveryMyOrderActivity target;

  public DeliveryMyOrderActivity_ViewBinding(DeliveryMyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryMyOrderActivity_ViewBinding(DeliveryMyOrderActivity target, View source) {
    this.target = target;

    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
  }

  @Override
  public void unbind() {
    DeliveryMyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinKit = null;
  }
}
