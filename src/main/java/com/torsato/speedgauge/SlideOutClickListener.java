package com.torsato.speedgauge;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * Click handler that slides the stats panel back into view and hides the slide-out button.
 */
class SlideOutClickListener implements View.OnClickListener {
    final DigitalActivity activity;

    SlideOutClickListener(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final View view = activity.statsLayout;
        // Translates right by the panel's width, cancelling the negative margin left by the
        // slide-in.
        TranslateAnimation animation = new TranslateAnimation(0.0f, activity.statsLayout.getWidth(), 0.0f, 0.0f);
        // Made visible before the animation starts, since the slide-in left it invisible.
        view.setVisibility(View.VISIBLE);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(0);
        // Fill-after holds the final position until the listener clears the animation and resets
        // margins.
        animation.setFillAfter(true);
        animation.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.anim.accelerate_decelerate_interpolator));
        animation.setAnimationListener(new SlideOutAnimationListener(this, view));
        view.startAnimation(animation);

        activity.slideOutButton.setVisibility(View.INVISIBLE);
    }
}
