/*
 * Binds CategoryFragment's two @BindView fields to views in the inflated layout and clears them
 * again on unbind.
 */
package com.rentevel.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so
    // binding fails at once rather than at first use.
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // Nulling target makes a second unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinKit = null;
    target.animationView = null;
  }
}
