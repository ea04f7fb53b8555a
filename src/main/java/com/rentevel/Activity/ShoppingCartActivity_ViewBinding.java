/*
 * Binds ShoppingCartActivity's view fields by id and routes taps on the order image to the
 * activity's onViewClicked. unbind nulls every bound field and detaches that click listener. Each
 * lookup throws, naming the field, if the id is missing or the view has a different type. That
 * image is the only view given a listener here, so it is the only one whose reference is kept
 * after binding.
 */
package com.rentevel.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  private View wshatsappOrderView;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // With only the activity, lookups start from its window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    View view;
    // The untyped lookup is used because the same view is kept for the listener. castView then
    // checks that it is an ImageView before assigning the field.
    view = Utils.findRequiredView(source, R.id.wshatsapp_order, "field 'wshatsappOrder' and method 'onViewClicked'");
    target.wshatsappOrder = Utils.castView(view, R.id.wshatsapp_order, "field 'wshatsappOrder'", ImageView.class);
    // Kept so that unbind can remove the listener after the activity's field has been nulled.
    wshatsappOrderView = view;
    // The debouncing listener ignores rapid repeat taps and passes each accepted one to
    // onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listShoopingCart = Utils.findRequiredViewAsType(source, R.id.listShoopingCart, "field 'listShoopingCart'", RecyclerView.class);
    target.lnr_empty_cart = Utils.findRequiredViewAsType(source, R.id.lnr_empty_cart, "field 'lnr_empty_cart'", LinearLayout.class);
    target.btnCheckOut = Utils.findRequiredViewAsType(source, R.id.btnCheckOut, "field 'btnCheckOut'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imglogobook = Utils.findRequiredViewAsType(source, R.id.imglogobook, "field 'imglogobook'", ImageView.class);
    target.linearlayoutbtnCheckout = Utils.findRequiredViewAsType(source, R.id.linearlayoutbtnCheckout, "field 'linearlayoutbtnCheckout'", LinearLayout.class);
    target.imgBackshopCart = Utils.findRequiredViewAsType(source, R.id.imgBackshopCart, "field 'imgBackshopCart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinKit = null;
    target.animationView = null;
    target.wshatsappOrder = null;
    target.listShoopingCart = null;
    target.lnr_empty_cart = null;
    target.btnCheckOut = null;
    target.progressBar = null;
    target.imglogobook = null;
    target.linearlayoutbtnCheckout = null;
    target.imgBackshopCart = null;

    // Removing the listener drops the reference it captured to target, and the view itself is then
    // released.
    wshatsappOrderView.setOnClickListener(null);
    wshatsappOrderView = null;
  }
}
