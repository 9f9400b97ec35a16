package com.torsato.speedgauge;

/**
 * Runnable that asks the ad manager's inner manager to load the next banner when run.
 */
class AdRefreshRunnable implements Runnable {
    final InMobiAdListener adManager;

    AdRefreshRunnable(InMobiAdListener adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        adManager.manager.loadNextBanner();
    }
}
