/*
 * Checks the preferences screen's units spinner, colour frames and gradient preview, starting from
 * fresh preferences set to knots. pick() taps a colour frame, walks the window of the dialog that
 * opens to find its sliders, sets the second one and presses a button. Colours are then read back
 * from the swatches, the preview gradient, SpeedPrefs, the raw app_prefs file and a newly created
 * speedometer screen.
 */
package com.torsato.speedgauge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import afzkl.development.mcolorpicker.b;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

    private SpeedPrefs prefs;
    private ActivityController<PrefsActivity> controller;
    private PrefsActivity activity;

    @Before
    public void open() throws Exception {
        prefs = TestSupport.freshPrefs();
        prefs.setUnits(Constants.KNOTS);
        controller = Robolectric.buildActivity(PrefsActivity.class).setup();
        activity = controller.get();
    }

    private int swatch(int id) {
        // Each swatch's background is a plain ColorDrawable holding the chosen colour.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static void sliders(View view, List<SeekBar> found) {
        // The walk is depth-first in child order, so found lists sliders in layout order and index
        // 1 is the second slider.
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sliders(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps a colour frame, sets the red slider of the picker (alpha hidden), presses a button. */
    private b pick(int frame, int red, int button) {
        activity.findViewById(frame).performClick();
        b picker = (b) ShadowDialog.getLatestDialog();
        List<SeekBar> found = new ArrayList<>();
        sliders(picker.getWindow().getDecorView(), found);
        assertFalse(found.get(0).isShown());
        found.get(1).setProgress(red);
        picker.getButton(button).performClick();
        TestSupport.idleFor(0);
        return picker;
    }

    private SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);
    }

    @Test
    public void openingShowsSavedUnitsColoursAndGradientPreview() throws Exception {
        // The spinner position equals the units constant.
        assertEquals(Constants.KNOTS, ((Spinner) activity.findViewById(R.id.spr_units)).getSelectedItemPosition());
        // These are the defaults that fresh preferences give.
        assertEquals(0xFF31D9FF, swatch(R.id.img_top_color));
        assertEquals(0xFF3141FF, swatch(R.id.img_bottom_color));
        assertArrayEquals(new int[] {0xFF31D9FF, 0xFF3141FF},
                TestSupport.gradientColors(activity.findViewById(R.id.lbl_preview)));
    }

    @Test
    public void chosenUnitsAreSavedOnLeavingAndShownByStatistics() {
        ((Spinner) activity.findViewById(R.id.spr_units)).setSelection(Constants.MPH);
        // Units are written on pause, under "current_units"; statistics then show 0.0 mph because
        // no top speed is stored yet.
        controller.pause();
        assertEquals(Constants.MPH, stored().getInt("current_units", -1));
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        assertEquals("0.0 mph", ((TextView) stats.findViewById(R.id.lbl_top_speed)).getText().toString());
    }

    @Test
    public void pickedTopColourReachesSwatchPreviewStoreAndSpeedometer() throws Exception {
        b picker = pick(R.id.frl_top_color, 0x80, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Top colour", shadowOf(picker).getTitle().toString());
        // Setting the second slider to 0x80 replaces the second byte of 0xFF31D9FF, giving
        // 0xFF80D9FF.
        assertEquals(0xFF80D9FF, swatch(R.id.img_top_color));
        assertArrayEquals(new int[] {0xFF80D9FF, 0xFF3141FF},
                TestSupport.gradientColors(activity.findViewById(R.id.lbl_preview)));
        controller.pause();
        // The raw store gets the new colour under "top_color" once the screen pauses.
        assertEquals(0xFF80D9FF, stored().getInt("top_color", 0));
        // km/h is chosen so the km/h label is the highlighted one and shows the top colour.
        prefs.setUnits(Constants.KMH);
        // create() alone is enough: the speedometer applies the colours while being created.
        DigitalActivity digital = Robolectric.buildActivity(DigitalActivity.class).create().get();
        assertArrayEquals(new int[] {0xFF80D9FF, 0xFF3141FF},
                TestSupport.gradientColors(digital.findViewById(R.id.lbl_digital)));
        assertEquals(0xFF80D9FF, ((TextView) digital.findViewById(R.id.lbl_kmh)).getCurrentTextColor());
    }

    @Test
    public void bottomColourIsKeptOnCancelAndSetOnOk() throws Exception {
        b picker = pick(R.id.frl_bottom_color, 0x80, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Bottom colour", shadowOf(picker).getTitle().toString());
        // Cancel leaves both the swatch and the stored bottom colour unchanged.
        assertEquals(0xFF3141FF, swatch(R.id.img_bottom_color));
        assertEquals(0xFF3141FF, prefs.getBottomColor());
        // OK updates SpeedPrefs at once, with no pause: 0xFF3141FF with its second byte set to
        // 0x80 becomes 0xFF8041FF.
        pick(R.id.frl_bottom_color, 0x80, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0xFF8041FF, swatch(R.id.img_bottom_color));
        assertArrayEquals(new int[] {0xFF31D9FF, 0xFF8041FF},
                TestSupport.gradientColors(activity.findViewById(R.id.lbl_preview)));
        assertEquals(0xFF8041FF, prefs.getBottomColor());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void gradientsSpanTheWholeDigitsOnDenseScreens() throws Exception {
        TextView preview = activity.findViewById(R.id.lbl_preview);
        // At xhdpi the gradient must end at the text size, in the same pixel units getTextSize
        // reports, to within 0.01.
        assertEquals(preview.getTextSize(), TestSupport.gradientEnd(preview), 0.01f);
        DigitalActivity digital = Robolectric.buildActivity(DigitalActivity.class).create().get();
        TextView readout = digital.findViewById(R.id.lbl_digital);
        assertEquals(readout.getTextSize(), TestSupport.gradientEnd(readout), 0.01f);
    }
}
