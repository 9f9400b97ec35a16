/*
 * Click handler that starts DigitalActivity from the HomeActivity it holds with an explicit
 * intent; the home screen stays on the back stack.
 */
package com.torsato.speedgauge;

import android.content.Intent;
import android.view.View;

class SpeedometerClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SpeedometerClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DigitalActivity.class);
        activity.startActivity(intent);
    }
}
