/*
 * Connects ReferEarnActivity's view fields and its share-icon click handler to the views of a
 * layout, and undoes those links. The one-argument constructor uses the activity window's decor
 * view as the root to search. The two-argument one looks up each view by id, casts it to the
 * field's type and stores it on the activity. unbind clears every field and the click listener and
 * may run only once per binding.
 */
package com.rentevel.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class ReferEarnActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the binding as cleared.
   */
  private ReferEarnActivity target;

  /**
   * Holds the share view so unbind can remove its click listener after the activity's field is
   * cleared.
   */
  private View view7f0a0313;

  @UiThread
  public ReferEarnActivity_ViewBinding(ReferEarnActivity target) {
    // The decor view is the window's root and holds the layout from setContentView, so this must
    // be called after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferEarnActivity_ViewBinding(final ReferEarnActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is missing from source or the view has
    // another type; the string argument names the field in that message.
    target.imglogobook = Utils.findRequiredViewAsType(source, R.id.imglogobook, "field 'imglogobook'", ImageView.class);
    target.toolbarproductlist = Utils.findRequiredViewAsType(source, R.id.toolbarproductlist, "field 'toolbarproductlist'", Toolbar.class);
    target.toolbarr = Utils.findRequiredViewAsType(source, R.id.toolbarr, "field 'toolbarr'", CardView.class);
    target.referCode = Utils.findRequiredViewAsType(source, R.id.refer_code, "field 'referCode'", TextView.class);
    // Looked up once as a plain View so the same instance gets both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.share_code, "field 'shareCode' and method 'onViewClicked'");
    target.shareCode = Utils.castView(view, R.id.share_code, "field 'shareCode'", ImageView.class);
    view7f0a0313 = view;
    // The debouncing listener ignores a click that arrives before the re-enable posted after the
    // previous click has run, so a double tap opens one share chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgWallet = Utils.findRequiredViewAsType(source, R.id.img_wallet, "field 'imgWallet'", ImageView.class);
    target.txtWalletAmount = Utils.findRequiredViewAsType(source, R.id.txtWalletAmount, "field 'txtWalletAmount'", TextView.class);
    target.layWallet = Utils.findRequiredViewAsType(source, R.id.lay_wallet, "field 'layWallet'", RelativeLayout.class);
    target.lnrAddress = Utils.findRequiredViewAsType(source, R.id.lnr_Address, "field 'lnrAddress'", CardView.class);
    target.listviewShoppingCart = Utils.findRequiredViewAsType(source, R.id.listview_shopping_cart, "field 'listviewShoppingCart'", RecyclerView.class);
    target.cartviewCheckoutOrderSummary = Utils.findRequiredViewAsType(source, R.id.cartviewCheckoutOrderSummary, "field 'cartviewCheckoutOrderSummary'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferEarnActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the check above.
    this.target = null;

    // Drops the activity's references to every bound view.
    target.imglogobook = null;
    target.toolbarproductlist = null;
    target.toolbarr = null;
    target.referCode = null;
    target.shareCode = null;
    target.imgWallet = null;
    target.txtWalletAmount = null;
    target.layWallet = null;
    target.lnrAddress = null;
    target.listviewShoppingCart = null;
    target.cartviewCheckoutOrderSummary = null;
    target.progressBar = null;
    target.spinKit = null;
    target.animationView = null;

    // Removes the listener, which holds the activity, from the share view.
    view7f0a0313.setOnClickListener(null);
    view7f0a0313 = null;
  }
}
