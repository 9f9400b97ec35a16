package com.torsato.speedgauge;

import android.view.View;
import android.view.animation.Animation;

/**
 * Rests the panel in view once the slide-out animation finishes.
 */
class SlideOutAnimationListener implements Animation.AnimationListener {
    private final View view;
    final SlideOutClickListener clickListener;

    SlideOutAnimationListener(SlideOutClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, so the animation is cleared after its own end handling has finished.
        view.post(new ClearAnimationRunnable(this, view));
    }
}
