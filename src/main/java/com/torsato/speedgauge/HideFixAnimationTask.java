package com.torsato.speedgauge;

/**
 * Starts the satellite animation if it is not already running.
 */
class HideFixAnimationTask implements Runnable {
    final DigitalActivity activity;

    HideFixAnimationTask(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.satelliteAnimation.isRunning()) {
            activity.satelliteAnimation.start();
        }
    }
}
