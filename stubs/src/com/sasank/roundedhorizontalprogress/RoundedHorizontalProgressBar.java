// Stand-in for the rounded horizontal progress bar library, which no registry here serves: a
// plain horizontal progress bar.
package com.sasank.roundedhorizontalprogress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * Moves the progress from one value to another over the given milliseconds.
     */
    public void animateProgress(int durationMs, int from, int to) {
        ObjectAnimator.ofInt(this, "progress", from, to).setDuration(durationMs).start();
    }
}
