/*
 * Connects SearchActivity's view fields to the views with matching ids under a root view, and
 * clears them again on unbind. Each lookup throws an exception naming the field when the id is
 * absent or the view has another type. A layout change therefore fails at binding time rather than
 * surfacing later as a null field.
 */
package com.rentevel.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentevel.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With only the activity given, lookups start from its window's decor view, so setContentView
    // must already have run or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.imgback = Utils.findRequiredViewAsType(source, R.id.imgback, "field 'imgback'", ImageView.class);
    target.txtSearchFromToolbar = Utils.findRequiredViewAsType(source, R.id.txtSearchFromToolbar, "field 'txtSearchFromToolbar'", EditText.class);
    target.imgSerachMain = Utils.findRequiredViewAsType(source, R.id.imgSerachMain, "field 'imgSerachMain'", ImageView.class);
    target.list_serch = Utils.findRequiredViewAsType(source, R.id.list_serch, "field 'list_serch'", RecyclerView.class);
    target.list_searched_prodcuts = Utils.findRequiredViewAsType(source, R.id.list_searched_prodcuts, "field 'list_searched_prodcuts'", RecyclerView.class);
    target.lnr_recent_search = Utils.findRequiredViewAsType(source, R.id.lnr_recent_search, "field 'lnr_recent_search'", LinearLayout.class);
    target.clear_all = Utils.findRequiredViewAsType(source, R.id.clear_all, "field 'clear_all'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Works once only. Clearing target first means a second call throws, and this object no longer
    // holds the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgback = null;
    target.txtSearchFromToolbar = null;
    target.imgSerachMain = null;
    target.list_serch = null;
    target.list_searched_prodcuts = null;
    target.lnr_recent_search = null;
    target.clear_all = null;
  }
}
