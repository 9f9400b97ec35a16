/*
 * On click, obtains b_2.a() and calls its a method with the HomeActivity this listener holds.
 */
package com.torsato.speedgauge;

import android.view.View;

import com.appbrain.b_2;

class TopAppsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TopAppsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        b_2.a().a(activity);
    }
}
