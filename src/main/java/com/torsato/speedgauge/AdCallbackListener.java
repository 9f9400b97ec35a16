/*
 * When callback a receives false, posts work to the activity's UI thread that makes the banner
 * rotator load its next banner; a() does nothing.
 */
package com.torsato.speedgauge;

import com.appbrain.c_2;

class AdCallbackListener implements c_2 {
    final BannerRotator rotator;

    AdCallbackListener(BannerRotator rotator) {
        this.rotator = rotator;
    }

    @Override
    public void a(boolean didShowAd) {
        if (!didShowAd) {
            rotator.activity.runOnUiThread(new AdCallbackRunnable(this));
        }
    }

    @Override
    public void a() {
    }
}
