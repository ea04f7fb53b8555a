/*
 * Connects CategoryListActivity's view fields to views in its layout and later disconnects them.
 * The constructor looks up each of the fourteen views by id, checks it against the field's type
 * and assigns it to the activity; unbind then sets the same fields back to null. The two lists
 * must stay in step: a field added to only one of them is either never bound or never cleared.
 */
package com.rentevel.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class CategoryListActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a second unbind is detected.
     */
    private CategoryListActivity target;

    /**
     * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
     * activity's window; construct it only after setContentView.
     */
    public CategoryListActivity_ViewBinding(CategoryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has a different type; the
        // quoted field name goes into that error message.
        target.txtRemainingTime = Utils.findRequiredViewAsType(source, R.id.txtRemainingTime, "field 'txtRemainingTime'", TextView.class);
        target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
        target.lblDelBanners = Utils.findRequiredViewAsType(source, R.id.lbl_del_banners, "field 'lblDelBanners'", TextView.class);
        target.dealBanners = Utils.findRequiredViewAsType(source, R.id.deal_banners, "field 'dealBanners'", RecyclerView.class);
        target.layDealBanners = Utils.findRequiredViewAsType(source, R.id.lay_deal_banners, "field 'layDealBanners'", LinearLayout.class);
        target.imglogobook = Utils.findRequiredViewAsType(source, R.id.imglogobook, "field 'imglogobook'", ImageView.class);
        target.btnOrderBy = Utils.findRequiredViewAsType(source, R.id.btnOrderBy, "field 'btnOrderBy'", LinearLayout.class);
        target.btnFilter = Utils.findRequiredViewAsType(source, R.id.btnFilter, "field 'btnFilter'", LinearLayout.class);
        target.no_record_found = Utils.findRequiredViewAsType(source, R.id.no_record_found, "field 'no_record_found'", RelativeLayout.class);
        target.toolbarproductlist = Utils.findRequiredViewAsType(source, R.id.toolbarproductlist, "field 'toolbarproductlist'", Toolbar.class);
        target.list_product = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'list_product'", ImageView.class);
        target.grid_product = Utils.findRequiredViewAsType(source, R.id.grid_product, "field 'grid_product'", ImageView.class);
        target.listviewproductlist = Utils.findRequiredViewAsType(source, R.id.listviewproductlist, "field 'listviewproductlist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategoryListActivity target = this.target;
        // Because target is cleared before the fields, a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be released even while the activity object
        // stays alive.
        target.txtRemainingTime = null;
        target.spinKit = null;
        target.animationView = null;
        target.lblDelBanners = null;
        target.dealBanners = null;
        target.layDealBanners = null;
        target.imglogobook = null;
        target.btnOrderBy = null;
        target.btnFilter = null;
        target.no_record_found = null;
        target.toolbarproductlist = null;
        target.list_product = null;
        target.grid_product = null;
        target.listviewproductlist = null;
    }
}
