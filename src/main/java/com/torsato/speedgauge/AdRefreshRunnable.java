package com.torsato.speedgauge;

/**
 * Runnable that asks the InMobi listener's banner rotator to load the next banner when run.
 */
class AdRefreshRunnable implements Runnable {
    final InMobiAdListener adListener;

    AdRefreshRunnable(InMobiAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.rotator.loadNextBanner();
    }
}
