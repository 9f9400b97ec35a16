/*
 * Starts a half-second, accelerating leftward slide of DigitalActivity's stats layout and hands
 * the layout to SlideInAnimationListener for the follow-up once the animation ends.
 */
package com.torsato.speedgauge;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * Click handler that slides the stats panel in, off the left edge.
 */
class SlideInClickListener implements View.OnClickListener {
    final DigitalActivity activity;

    SlideInClickListener(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final View view = activity.statsLayout;
        // Moves from its current position to one full width left, so a 300-pixel-wide panel ends
        // at -300.
        TranslateAnimation animation = new TranslateAnimation(0.0f, view.getWidth() * -1, 0.0f, 0.0f);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.RESTART);
        // With a repeat count of zero the animation plays once, so the restart mode has no effect.
        animation.setRepeatCount(0);
        animation.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.anim.accelerate_interpolator));
        animation.setAnimationListener(new SlideInAnimationListener(this, view));
        view.startAnimation(animation);
    }
}
