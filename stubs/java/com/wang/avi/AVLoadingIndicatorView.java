// Replacement for the loading-indicator library's view (not served here): a plain spinner, the
// platform's indeterminate ProgressBar, with hide().
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
