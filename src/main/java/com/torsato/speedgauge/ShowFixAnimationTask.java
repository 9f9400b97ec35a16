package com.torsato.speedgauge;

/**
 * Stops the satellite animation if it is running, so calling it twice is harmless.
 */
class ShowFixAnimationTask implements Runnable {
    final DigitalActivity activity;

    ShowFixAnimationTask(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.satelliteAnimation.isRunning()) {
            activity.satelliteAnimation.stop();
        }
    }
}
