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

/**
 * ButterKnife binding for the order row holder. Every view it looks up is required, so a layout
 * without one of these ids fails at bind time with a message naming the field.
 */
public class ViewOrderAdapter$ViewHolderCategoryWiseData_ViewBinding implements Unbinder {
  private ViewOrderAdapter.ViewHolderCategoryWiseData target;

  public ViewOrderAdapter$ViewHolderCategoryWiseData_ViewBinding(ViewOrderAdapter.ViewHolderCategoryWiseData target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is absent from the
    // layout or the view has another type.
    target.txtproductnameForGrid = Utils.findRequiredViewAsType(source, R.id.txtproductname_for_grid, "field 'txtproductnameForGrid'", TextView.class);
    target.LinearlayoutsetdetailForGrid = Utils.findRequiredViewAsType(source, R.id.Linearlayoutsetdetail_for_grid, "field 'LinearlayoutsetdetailForGrid'", LinearLayout.class);
    // This field is bound to R.id.txtSprice, not to an id matching its own name.
    target.lbltotalcheckout = Utils.findRequiredViewAsType(source, R.id.txtSprice, "field 'lbltotalcheckout'", TextView.class);
    target.imgProductListing = Utils.findRequiredViewAsType(source, R.id.img_product_listing, "field 'imgProductListing'", ImageView.class);
    // btnInqNew is bound as an ImageView, not a Button.
    target.btnInqNew = Utils.findRequiredViewAsType(source, R.id.btn_inq_new, "field 'btnInqNew'", ImageView.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btnReturn, "field 'btnReturn'", Button.class);
    target.layReturn = Utils.findRequiredViewAsType(source, R.id.layReturn, "field 'layReturn'", LinearLayout.class);
    target.txttotalcheckout = Utils.findRequiredViewAsType(source, R.id.txttotalcheckout, "field 'txttotalcheckout'", TextView.class);
    target.lblGet = Utils.findRequiredViewAsType(source, R.id.lbl_get, "field 'lblGet'", TextView.class);
    target.txtGetAmt = Utils.findRequiredViewAsType(source, R.id.txt_get_amt, "field 'txtGetAmt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is kept in a local so its fields can still be cleared after this.target is
    // nulled.
    ViewOrderAdapter.ViewHolderCategoryWiseData target = this.target;
    // A second unbind is treated as a programming error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any second call reaches the check above.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.txtproductnameForGrid = null;
    target.LinearlayoutsetdetailForGrid = null;
    target.lbltotalcheckout = null;
    target.imgProductListing = null;
    target.btnInqNew = null;
    target.btnReturn = null;
    target.layReturn = null;
    target.txttotalcheckout = null;
    target.lblGet = null;
    target.txtGetAmt = null;
  }
}
