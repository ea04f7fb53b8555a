// Stand-in for SpinKit's SpinKitView (com.github.ybq:Android-SpinKit), which can't be had here.
// A plain indeterminate ProgressBar; the app only inflates it and toggles its visibility.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
