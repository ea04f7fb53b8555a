// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which can't be had here.
// A plain image view without zoom; the app only inflates it and loads images into it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
