/*
 * Counterpart to StartSatelliteAnimationTask: stops DigitalActivity's satellite animation, calling
 * stop only while it reports running.
 */
package com.torsato.speedgauge;

class StopSatelliteAnimationTask implements Runnable {
    final DigitalActivity activity;

    StopSatelliteAnimationTask(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.satelliteAnimation.isRunning()) {
            activity.satelliteAnimation.stop();
        }
    }
}
