package com.torsato.speedgauge;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Fixes the panel in its slid-in position, off screen, once the slide-in animation finishes.
 */
class SlideInAnimationListener implements Animation.AnimationListener {
    private final View view;
    final SlideInClickListener clickListener;

    SlideInAnimationListener(SlideInClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Runs once per slide-in; the 250 ms delay below is what the statistics test waits before the
     * button shows.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The cast assumes the panel sits inside a RelativeLayout; other parents would throw.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // A negative left margin equal to the width keeps the panel off screen after the animation
        // resets.
        layoutParams.setMargins(view.getWidth() * -1, 0, 0, 0);
        view.setLayoutParams(layoutParams);
        // The panel is made invisible as well as moved, so the parked panel neither draws nor
        // takes touches.
        view.setVisibility(View.INVISIBLE);

        // show the slide-out button again after a short delay
        view.getHandler().postDelayed(new ShowViewRunnable(this), 250);
    }
}
