/*
 * Fills the five view fields of a WalletHistoryAdapter holder from its row layout and clears them
 * again. ButterKnife.bind, called in the holder's constructor, finds this class by its name. The
 * constructor looks up each view by id and fails if a view is absent or of the wrong type. unbind
 * may be called only once.
 */
package com.rentevel.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentevel.R;

public class WalletHistoryAdapter$ViewHolderCategoryWiseData_ViewBinding implements Unbinder {
  private WalletHistoryAdapter.ViewHolderCategoryWiseData target;

  public WalletHistoryAdapter$ViewHolderCategoryWiseData_ViewBinding(WalletHistoryAdapter.ViewHolderCategoryWiseData target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error message when the lookup fails.
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txtComment'", TextView.class);
    target.txtDateTime = Utils.findRequiredViewAsType(source, R.id.txt_date_time, "field 'txtDateTime'", TextView.class);
    target.txtWalletAmount = Utils.findRequiredViewAsType(source, R.id.txtWalletAmount, "field 'txtWalletAmount'", TextView.class);
    target.layWallet = Utils.findRequiredViewAsType(source, R.id.lay_wallet, "field 'layWallet'", RelativeLayout.class);
    target.txtRemainngWallet = Utils.findRequiredViewAsType(source, R.id.txtRemainngWallet, "field 'txtRemainngWallet'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletHistoryAdapter.ViewHolderCategoryWiseData target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtComment = null;
    target.txtDateTime = null;
    target.txtWalletAmount = null;
    target.layWallet = null;
    target.txtRemainngWallet = null;
  }
}
