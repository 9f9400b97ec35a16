/*
 * Click handler that starts StatsActivity from the HomeActivity it holds via an explicit intent,
 * without finishing the home screen.
 */
package com.torsato.speedgauge;

import android.content.Intent;
import android.view.View;

class StatsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    StatsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StatsActivity.class);
        activity.startActivity(intent);
    }
}
