/*
 * Binds six views of the ViewOrderActivity layout into that activity's fields and clears them
 * again. A constructor finds each view by id under a root view and assigns it to the matching
 * field. unbind nulls those fields and drops the target.
 */
package com.rentevel.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentevel.R;

public class ViewOrderActivity_ViewBinding implements Unbinder {
  private ViewOrderActivity target;

  public ViewOrderActivity_ViewBinding(ViewOrderActivity target) {
    // The one-argument form searches the whole window from its decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ViewOrderActivity_ViewBinding(ViewOrderActivity target, View source) {
    this.target = target;

    // If an id is missing under the root, or its view has another type, the lookup throws with the
    // field name in the message.
    target.lblnote = Utils.findRequiredViewAsType(source, R.id.lblnote, "field 'lblnote'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", TextView.class);
    target.linearlblnote = Utils.findRequiredViewAsType(source, R.id.linearlblnote, "field 'linearlblnote'", LinearLayout.class);
    target.lblgst = Utils.findRequiredViewAsType(source, R.id.lblgst, "field 'lblgst'", TextView.class);
    target.txtGst = Utils.findRequiredViewAsType(source, R.id.txtGst, "field 'txtGst'", TextView.class);
    target.linearlblgst = Utils.findRequiredViewAsType(source, R.id.linearlblgst, "field 'linearlblgst'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ViewOrderActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblnote = null;
    target.txtNote = null;
    target.linearlblnote = null;
    target.lblgst = null;
    target.txtGst = null;
    target.linearlblgst = null;
  }
}
