// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView), which can't be had here.
// A plain image view without pinch-zoom; the app only inflates it and loads images into it.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
