/*
 * Stand-in for SpinKit's SpinKitView (com.github.ybq:Android-SpinKit, not served here): the
 * suggested-jobs deck only shows and hides it, so a plain indeterminate progress bar does.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
