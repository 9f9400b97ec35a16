/*
 * Applies the color chosen in the picker dialog as the top color. It paints the swatch, stores the
 * value in SpeedPrefs, then redraws the preview with both stored colors so the preview matches
 * what will be saved.
 */
package com.torsato.speedgauge;

import android.content.DialogInterface;

import afzkl.development.mcolorpicker.b;

/**
 * Color picker listener for the top color.
 */
class PrefsTopColorListener implements DialogInterface.OnClickListener {
    
    final PrefsActivity activity;
    private final b colorPicker;
    
    PrefsTopColorListener(PrefsActivity activity, b cp) {
        this.activity = activity;
        this.colorPicker = cp;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int buttonId) {        

        activity.topColorImage.setBackgroundColor(colorPicker.a());
        activity.settings.setTopColor(colorPicker.a());
        activity.updatePreview(
                activity.settings.getTopColor(), activity.settings.getBottomColor());
    }
}
