/*
 * Makes DigitalActivity's slide-out button visible, reaching the activity through the slide-in
 * animation listener and that listener's click listener.
 */
package com.torsato.speedgauge;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final SlideInAnimationListener animationListener;

    ShowViewRunnable(SlideInAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        animationListener.clickListener.activity.slideOutButton.setVisibility(View.VISIBLE);
    }
}
