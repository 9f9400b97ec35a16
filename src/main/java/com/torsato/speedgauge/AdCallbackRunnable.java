/*
 * Run on the UI thread by AdCallbackListener; tells the shared banner rotator to load its next
 * banner.
 */
package com.torsato.speedgauge;

class AdCallbackRunnable implements Runnable {
    final AdCallbackListener listener;

    AdCallbackRunnable(AdCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.rotator.loadNextBanner();
    }
}
