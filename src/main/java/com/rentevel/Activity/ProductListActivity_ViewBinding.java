/*
 * Connects fourteen annotated view fields of ProductListActivity to views in its layout and later
 * releases them. The one-argument constructor takes the activity's decor view as the root and
 * passes it to the two-argument constructor. That constructor looks up each id under the root and
 * casts the view to the field's type. unbind then nulls those same fields and drops the held
 * activity, so each binding can be cleared only once.
 */
package com.rentevel.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.rentevel.R;

/**
 * Binds the annotated view fields of ProductListActivity to the views of its layout, and clears
 * them again on unbind.
 */
public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private ProductListActivity target;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // Binds against the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view whose subtree holds every id below, not only the decor view.
   */
  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    // The target is stored before the lookups, so unbind can always reach it once construction
    // completes.
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is absent from the
    // layout or the view has another type.
    target.toolbarproductlist = Utils.findRequiredViewAsType(source, R.id.toolbarproductlist, "field 'toolbarproductlist'", Toolbar.class);
    target.listviewproductlist = Utils.findRequiredViewAsType(source, R.id.listviewproductlist, "field 'listviewproductlist'", RecyclerView.class);
    target.no_record_found = Utils.findRequiredViewAsType(source, R.id.no_record_found, "field 'no_record_found'", RelativeLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    target.imglogobook = Utils.findRequiredViewAsType(source, R.id.imglogobook, "field 'imglogobook'", ImageView.class);
    target.list_product = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'list_product'", ImageView.class);
    target.grid_product = Utils.findRequiredViewAsType(source, R.id.grid_product, "field 'grid_product'", ImageView.class);
    target.btnOrderBy = Utils.findRequiredViewAsType(source, R.id.btnOrderBy, "field 'btnOrderBy'", LinearLayout.class);
    target.btnFilter = Utils.findRequiredViewAsType(source, R.id.btnFilter, "field 'btnFilter'", LinearLayout.class);
    target.txtRemainingTime = Utils.findRequiredViewAsType(source, R.id.txtRemainingTime, "field 'txtRemainingTime'", TextView.class);
    // The field names here differ from their layout ids (deal_banners, lay_deal_banners,
    // lbl_del_banners), and error messages use the field names.
    target.dealBanners = Utils.findRequiredViewAsType(source, R.id.deal_banners, "field 'dealBanners'", RecyclerView.class);
    target.layDealBanners = Utils.findRequiredViewAsType(source, R.id.lay_deal_banners, "field 'layDealBanners'", LinearLayout.class);
    target.lblDelBanners = Utils.findRequiredViewAsType(source, R.id.lbl_del_banners, "field 'lblDelBanners'", TextView.class);
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListActivity target = this.target;
    // A second call finds the held target already null and fails here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Resets each field the constructor assigned; a view added to the constructor needs a matching
    // line here.
    target.toolbarproductlist = null;
    target.listviewproductlist = null;
    target.no_record_found = null;
    target.animationView = null;
    target.imglogobook = null;
    target.list_product = null;
    target.grid_product = null;
    target.btnOrderBy = null;
    target.btnFilter = null;
    target.txtRemainingTime = null;
    target.dealBanners = null;
    target.layDealBanners = null;
    target.lblDelBanners = null;
    target.spinKit = null;
  }
}
