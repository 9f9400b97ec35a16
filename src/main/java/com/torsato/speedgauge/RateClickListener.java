/*
 * Click handler that passes the app's own package name to HomeActivity's openMarketPage.
 */
package com.torsato.speedgauge;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final HomeActivity activity;

    RateClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMarketPage(activity.getPackageName());
    }
}
