package com.rentevel.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentevel.R;

/**
 * Binds the six note and GST views of ViewCustomerOrderActivity, and clears them again on
 * unbind.
 */
public class ViewCustomerOrderActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to detect a repeated call.
   */
  private ViewCustomerOrderActivity target;

  @UiThread
  public ViewCustomerOrderActivity_ViewBinding(ViewCustomerOrderActivity target) {
    // Binds against the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The ids are looked up under source, so it must contain all six views.
   */
  @UiThread
  public ViewCustomerOrderActivity_ViewBinding(ViewCustomerOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is absent from the
    // layout or the view has another type.
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", TextView.class);
    target.txtGst = Utils.findRequiredViewAsType(source, R.id.txtGst, "field 'txtGst'", TextView.class);
    target.lblgst = Utils.findRequiredViewAsType(source, R.id.lblgst, "field 'lblgst'", TextView.class);
    target.lblnote = Utils.findRequiredViewAsType(source, R.id.lblnote, "field 'lblnote'", TextView.class);
    target.linearlblgst = Utils.findRequiredViewAsType(source, R.id.linearlblgst, "field 'linearlblgst'", LinearLayout.class);
    target.linearlblnote = Utils.findRequiredViewAsType(source, R.id.linearlblnote, "field 'linearlblnote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCustomerOrderActivity target = this.target;
    // A second unbind is treated as a programming error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are dropped, so a second call fails at the check above.
    this.target = null;

    // Releases the view references so the activity no longer holds them after unbind.
    target.txtNote = null;
    target.txtGst = null;
    target.lblgst = null;
    target.lblnote = null;
    target.linearlblgst = null;
    target.linearlblnote = null;
  }
}
