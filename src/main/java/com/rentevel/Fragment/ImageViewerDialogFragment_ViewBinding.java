/*
 * Binds an ImageViewerDialogFragment to its views. The constructor looks up the message text, the
 * zoomable banner image, the cancel icon and the root layout inside source, stores them on the
 * fragment's fields, and sends cancel taps to onViewClicked. unbind undoes all of this. The
 * binding holds the fragment and the cancel view until unbind runs, and unbind may run only once.
 */
package com.rentevel.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentevel.R;
import com.ortiz.touchview.TouchImageView;

public class ImageViewerDialogFragment_ViewBinding implements Unbinder {
  private ImageViewerDialogFragment target;

  /**
   * Kept only so that unbind can detach the click listener this binding set on the cancel icon.
   */
  private View imgCancelView;

  public ImageViewerDialogFragment_ViewBinding(final ImageViewerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'bannerImage'", TouchImageView.class);
    // The view is looked up once and used for both the field cast and the listener, so the field
    // and the click handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'onViewClicked'");
    target.imgCancel = Utils.castView(view, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    imgCancelView = view;
    // Debounced so that back-to-back taps do not each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImageViewerDialogFragment target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.bannerImage = null;
    target.imgCancel = null;
    target.mainLayout = null;

    // The listener is cleared before the reference is dropped, so the view no longer keeps the
    // anonymous listener, and through it the fragment.
    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
  }
}
