/*
 * Binds CheckoutActivity's view fields to the views of its layout and routes three clickable views
 * to the activity's onViewClicked. The constructor finds each id under the given root, casts it to
 * the field's type and assigns it straight into the target's fields. unbind later nulls those
 * fields and detaches the listeners so the activity no longer holds its views. A binding can be
 * unbound only once, and the three listened-to views are also kept in this object's own fields
 * because the target's fields are already cleared when their listeners are removed.
 */
package com.rentevel.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;

public class CheckoutActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private CheckoutActivity target;

  /**
   * Kept apart from target.btnApplyCoupan so unbind can still reach the view after the target's
   * fields are nulled.
   */
  private View btnApplyCoupanView;

  private View chkWalletView;

  private View wshatsappOrderView;

  /**
   * Uses the window's decor view as root, so every id is searched across the whole window; the
   * content view must already be set when this runs.
   */
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field from the description
    // string, when the id is absent or the view is not of the stated class, so a layout lacking
    // any of these ids stops binding.
    target.layCoupanCode = Utils.findRequiredViewAsType(source, R.id.lay_coupan_code, "field 'layCoupanCode'", LinearLayout.class);
    target.txtCoupanMessage = Utils.findRequiredViewAsType(source, R.id.txtCoupanMessage, "field 'txtCoupanMessage'", TextView.class);
    target.txtCoupanDiscount = Utils.findRequiredViewAsType(source, R.id.txtCoupanDiscount, "field 'txtCoupanDiscount'", TextView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", AppCompatButton.class);
    target.txtPrepaidMessage = Utils.findRequiredViewAsType(source, R.id.txtPrepaidMessage, "field 'txtPrepaidMessage'", TextView.class);
    target.txtPrepaidDiscount = Utils.findRequiredViewAsType(source, R.id.txtPrepaidDiscount, "field 'txtPrepaidDiscount'", TextView.class);
    target.linearlayoutprepaiddiscount = Utils.findRequiredViewAsType(source, R.id.linearlayoutprepaiddiscount, "field 'linearlayoutprepaiddiscount'", LinearLayout.class);
    // Clickable views are found as plain View first, then cast, so the same object is both stored
    // in the target and kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.btnApplyCoupan, "field 'btnApplyCoupan' and method 'onViewClicked'");
    target.btnApplyCoupan = Utils.castView(view, R.id.btnApplyCoupan, "field 'btnApplyCoupan'", Button.class);
    btnApplyCoupanView = view;
    // The debouncing listener ignores further clicks on any debounced view until a runnable posted
    // after this click re-enables them, so a rapid double tap reaches onViewClicked once; the
    // handler tells views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lnrCoupan = Utils.findRequiredViewAsType(source, R.id.lnr_Coupan, "field 'lnrCoupan'", CardView.class);
    target.paymentWebview = Utils.findRequiredViewAsType(source, R.id.payment_webview, "field 'paymentWebview'", WebView.class);
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    target.txtShippingError = Utils.findRequiredViewAsType(source, R.id.txtShippingError, "field 'txtShippingError'", TextView.class);
    target.txtOrderLimit = Utils.findRequiredViewAsType(source, R.id.txt_order_limit, "field 'txtOrderLimit'", TextView.class);
    target.layOrderLimit = Utils.findRequiredViewAsType(source, R.id.lay_order_limit, "field 'layOrderLimit'", LinearLayout.class);
    target.layoutradiobtnSelectPayType = Utils.findRequiredViewAsType(source, R.id.layoutradiobtnSelectPayType, "field 'layoutradiobtnSelectPayType'", LinearLayout.class);
    // For a CheckBox the click listener runs after the box has toggled, so onViewClicked sees the
    // new checked state.
    view = Utils.findRequiredView(source, R.id.chkWallet, "field 'chkWallet' and method 'onViewClicked'");
    target.chkWallet = Utils.castView(view, R.id.chkWallet, "field 'chkWallet'", CheckBox.class);
    chkWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearLayouttotalWallet = Utils.findRequiredViewAsType(source, R.id.linearLayouttotalWallet, "field 'linearLayouttotalWallet'", LinearLayout.class);
    target.lblTotalWallet = Utils.findRequiredViewAsType(source, R.id.lblTotalWallet, "field 'lblTotalWallet'", TextView.class);
    target.txtTotalWallet = Utils.findRequiredViewAsType(source, R.id.txtTotalWallet, "field 'txtTotalWallet'", TextView.class);
    target.txtGst = Utils.findRequiredViewAsType(source, R.id.txtGst, "field 'txtGst'", TextView.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edtNote'", EditText.class);
    target.inputNote = Utils.findRequiredViewAsType(source, R.id.input_note, "field 'inputNote'", TextInputLayout.class);
    target.lnrGST = Utils.findRequiredViewAsType(source, R.id.lnr_GST, "field 'lnrGST'", CardView.class);
    target.layWallet = Utils.findRequiredViewAsType(source, R.id.lay_wallet, "field 'layWallet'", CardView.class);
    target.chkPickup = Utils.findRequiredViewAsType(source, R.id.chkPickup, "field 'chkPickup'", CheckBox.class);
    target.txtPickupAddress = Utils.findRequiredViewAsType(source, R.id.txt_pickup_address, "field 'txtPickupAddress'", TextView.class);
    target.layPickup = Utils.findRequiredViewAsType(source, R.id.lay_pickup, "field 'layPickup'", CardView.class);
    // Like btnApplyCoupan and chkWallet, this image is routed to onViewClicked; these three are
    // the only views given listeners here.
    view = Utils.findRequiredView(source, R.id.wshatsapp_order, "field 'wshatsappOrder' and method 'onViewClicked'");
    target.wshatsappOrder = Utils.castView(view, R.id.wshatsapp_order, "field 'wshatsappOrder'", ImageView.class);
    wshatsappOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.freeShipping = Utils.findRequiredViewAsType(source, R.id.free_shipping, "field 'freeShipping'", TextView.class);
    // The RecyclerViews are bound only as views; adapters and layout managers are left to the
    // activity.
    target.checkoutStorePickups = Utils.findRequiredViewAsType(source, R.id.checkout_storePickups, "field 'checkoutStorePickups'", RecyclerView.class);
    target.rvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.rv_delivery_date, "field 'rvDeliveryDate'", RecyclerView.class);
    target.radioPayOnPickup = Utils.findRequiredViewAsType(source, R.id.radio_pay_on_pickup, "field 'radioPayOnPickup'", RadioButton.class);
    target.rvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.rv_delivery_time, "field 'rvDeliveryTime'", RecyclerView.class);
    target.layDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.lay_delivery_date_time, "field 'layDeliveryDateTime'", CardView.class);
  }

  /**
   * Throws IllegalStateException on a second call because target is cleared before anything else.
   */
  @Override
  public void unbind() {
    CheckoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view hierarchy even
    // if the activity object itself stays alive.
    target.layCoupanCode = null;
    target.txtCoupanMessage = null;
    target.txtCoupanDiscount = null;
    target.imgCancel = null;
    target.txtPrepaidMessage = null;
    target.txtPrepaidDiscount = null;
    target.linearlayoutprepaiddiscount = null;
    target.btnApplyCoupan = null;
    target.lnrCoupan = null;
    target.paymentWebview = null;
    target.spinKit = null;
    target.animationView = null;
    target.txtShippingError = null;
    target.txtOrderLimit = null;
    target.layOrderLimit = null;
    target.layoutradiobtnSelectPayType = null;
    target.chkWallet = null;
    target.linearLayouttotalWallet = null;
    target.lblTotalWallet = null;
    target.txtTotalWallet = null;
    target.txtGst = null;
    target.edtNote = null;
    target.inputNote = null;
    target.lnrGST = null;
    target.layWallet = null;
    target.chkPickup = null;
    target.txtPickupAddress = null;
    target.layPickup = null;
    target.wshatsappOrder = null;
    target.freeShipping = null;
    target.checkoutStorePickups = null;
    target.rvDeliveryDate = null;
    target.radioPayOnPickup = null;
    target.rvDeliveryTime = null;
    target.layDeliveryDateTime = null;

    // Listeners are removed through the stored views, since target.btnApplyCoupan and the others
    // were nulled above.
    btnApplyCoupanView.setOnClickListener(null);
    btnApplyCoupanView = null;
    chkWalletView.setOnClickListener(null);
    chkWalletView = null;
    wshatsappOrderView.setOnClickListener(null);
    wshatsappOrderView = null;
  }
}
