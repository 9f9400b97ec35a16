/*
 * Click handler that starts PrefsActivity from the HomeActivity it holds, using an explicit
 * intent, without finishing the home screen.
 */
package com.torsato.speedgauge;

import android.content.Intent;
import android.view.View;

class PreferencesClickListener implements View.OnClickListener {
    final HomeActivity activity;

    PreferencesClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrefsActivity.class);
        activity.startActivity(intent);
    }
}
