package com.torsato.speedgauge;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Clears the finished slide-out animation and restores zero margins so the panel rests in place.
 */
class ClearAnimationRunnable implements Runnable {
    private final View view;
    final SlideOutAnimationListener animationListener;

    ClearAnimationRunnable(SlideOutAnimationListener animationListener, View view) {
        this.animationListener = animationListener;
        this.view = view;
    }

    @Override
    public void run() {
        // Clearing first drops the fill-after offset; resetting margins then keeps the panel in
        // place.
        view.clearAnimation();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        view.setLayoutParams(layoutParams);
    }
}
