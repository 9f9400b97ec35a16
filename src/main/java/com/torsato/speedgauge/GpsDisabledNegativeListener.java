/*
 * Dialog button handler that dismisses the dialog, then finishes the DigitalActivity it was built
 * with, closing that screen.
 */
package com.torsato.speedgauge;

import android.content.DialogInterface;

class GpsDisabledNegativeListener implements DialogInterface.OnClickListener {
    final DigitalActivity activity;

    GpsDisabledNegativeListener(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
