/*
 * Starts DigitalActivity's satellite animation, checking isRunning first so a running animation is
 * left untouched.
 */
package com.torsato.speedgauge;

class StartSatelliteAnimationTask implements Runnable {
    final DigitalActivity activity;

    StartSatelliteAnimationTask(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.satelliteAnimation.isRunning()) {
            activity.satelliteAnimation.start();
        }
    }
}
