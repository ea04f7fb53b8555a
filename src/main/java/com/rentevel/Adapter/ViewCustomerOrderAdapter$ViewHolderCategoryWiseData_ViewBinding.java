/*
 * Connects the view holder's annotated fields to the views inside one inflated list row, then
 * releases them again. The constructor looks up each required id under the given row view and
 * stores the typed view on the holder. unbind clears the same fields and the held reference.
 * Construction must come first, and unbind may run only once per instance.
 */
package com.rentevel.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentevel.R;

public class ViewCustomerOrderAdapter$ViewHolderCategoryWiseData_ViewBinding implements Unbinder {
  private ViewCustomerOrderAdapter.ViewHolderCategoryWiseData target;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing from the row or the view has another
   * type, so the layout must hold all eleven ids. lbltotalcheckout is looked up by R.id.txtSprice,
   * not by an id that matches its name.
   */
  public ViewCustomerOrderAdapter$ViewHolderCategoryWiseData_ViewBinding(
      ViewCustomerOrderAdapter.ViewHolderCategoryWiseData target, View source) {
    this.target = target;

    target.imgProductListing = Utils.findRequiredViewAsType(source, R.id.img_product_listing, "field 'imgProductListing'", ImageView.class);
    target.txtproductnameForGrid = Utils.findRequiredViewAsType(source, R.id.txtproductname_for_grid, "field 'txtproductnameForGrid'", TextView.class);
    target.lbltotalcheckout = Utils.findRequiredViewAsType(source, R.id.txtSprice, "field 'lbltotalcheckout'", TextView.class);
    target.txttotalcheckout = Utils.findRequiredViewAsType(source, R.id.txttotalcheckout, "field 'txttotalcheckout'", TextView.class);
    target.lblGet = Utils.findRequiredViewAsType(source, R.id.lbl_get, "field 'lblGet'", TextView.class);
    target.txtGetAmt = Utils.findRequiredViewAsType(source, R.id.txt_get_amt, "field 'txtGetAmt'", TextView.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btnReturn, "field 'btnReturn'", Button.class);
    target.layReturn = Utils.findRequiredViewAsType(source, R.id.layReturn, "field 'layReturn'", LinearLayout.class);
    target.lblOrderStatus = Utils.findRequiredViewAsType(source, R.id.lblOrderStatus, "field 'lblOrderStatus'", TextView.class);
    target.LinearlayoutsetdetailForGrid = Utils.findRequiredViewAsType(source, R.id.Linearlayoutsetdetail_for_grid, "field 'LinearlayoutsetdetailForGrid'", LinearLayout.class);
    target.btnInqNew = Utils.findRequiredViewAsType(source, R.id.btn_inq_new, "field 'btnInqNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCustomerOrderAdapter.ViewHolderCategoryWiseData target = this.target;
    // this.target is cleared before the fields, so a second unbind call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProductListing = null;
    target.txtproductnameForGrid = null;
    target.lbltotalcheckout = null;
    target.txttotalcheckout = null;
    target.lblGet = null;
    target.txtGetAmt = null;
    target.btnReturn = null;
    target.layReturn = null;
    target.lblOrderStatus = null;
    target.LinearlayoutsetdetailForGrid = null;
    target.btnInqNew = null;
  }
}
