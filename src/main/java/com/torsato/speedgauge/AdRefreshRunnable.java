package com.torsato.speedgauge;

/**
 * Runnable that asks the ad manager's inner manager to load the next banner when run.
 */
class AdRefreshRunnable implements Runnable {
    final AdManager adManager;

    AdRefreshRunnable(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        adManager.manager.loadNextBanner();
    }
}
