/*
 * Robolectric tests of the statistics screen. Each test starts from a freshly loaded SpeedPrefs
 * seeded with km/h units and saved distances and top speed, and only then builds the activity, so
 * the labels show those values. The answer helper taps a reset button, checks the confirmation
 * text, presses one dialog button and runs due main-thread work before any label is read.
 */
package com.torsato.speedgauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

    private ActivityController<StatsActivity> controller;
    private StatsActivity activity;

    @Before
    public void open() throws Exception {
        // This must come before buildActivity, so the activity gets this seeded instance rather
        // than one left over from an earlier test.
        SpeedPrefs prefs = TestSupport.freshPrefs();
        prefs.setUnits(Constants.KMH);
        prefs.setTripDistance(1500f);
        prefs.setTotalDistance(12000f);
        prefs.setTopSpeed(10f);
        // setup() drives the activity through create, start and resume, so its labels are filled
        // before any test reads them.
        controller = Robolectric.buildActivity(StatsActivity.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a reset button and answers its dialog; returns the dialog's title. */
    private String answer(int resetButton, int dialogButton) {
        activity.findViewById(resetButton).performClick();
        // The latest dialog is the one the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to reset this value?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(dialogButton).performClick();
        // Runs main-thread tasks that are already due, so any label update the button posts is
        // done before the caller reads labels.
        TestSupport.idleFor(0);
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void showsValuesInSavedUnitsWithResetAndReachedTimes() {
        assertEquals("1.5 km", text(R.id.lbl_trip_meter));
        assertEquals("12.0 km", text(R.id.lbl_total_distance));
        // The saved 10 becomes 36.0 km/h, which is 10 × 3.6, the factor from metres per second to
        // kilometres per hour.
        assertEquals("36.0 km/h", text(R.id.lbl_top_speed));
        assertEquals("Last reset: never", text(R.id.lbl_trip_last_reset));
        assertEquals("Last reset: never", text(R.id.lbl_distance_last_reset));
        // The top speed was saved just before the activity was built, so it reads as reached 0
        // seconds ago.
        assertEquals("Reached: 0 seconds ago", text(R.id.lbl_top_speed_set));
    }

    @Test
    public void eachResetAsksFirstAndResetsOnlyItsValue() {
        // Cancelling must leave the trip at 1.5 km, and the next line checks this.
        assertEquals("Reset trip meter", answer(R.id.btn_reset_trip, AlertDialog.BUTTON_NEGATIVE));
        assertEquals("1.5 km", text(R.id.lbl_trip_meter));
        answer(R.id.btn_reset_trip, AlertDialog.BUTTON_POSITIVE);
        assertEquals("0.0 km", text(R.id.lbl_trip_meter));
        assertEquals("12.0 km", text(R.id.lbl_total_distance));
        assertNotEquals("Last reset: never", text(R.id.lbl_trip_last_reset));
        assertEquals("Reset total distance", answer(R.id.btn_reset_distance, AlertDialog.BUTTON_POSITIVE));
        assertEquals("0.0 km", text(R.id.lbl_total_distance));
        assertNotEquals("Last reset: never", text(R.id.lbl_distance_last_reset));
        assertEquals("36.0 km/h", text(R.id.lbl_top_speed));
        assertEquals("Reset top speed", answer(R.id.btn_reset_top_speed, AlertDialog.BUTTON_POSITIVE));
        assertEquals("0.0 km/h", text(R.id.lbl_top_speed));
        // Resetting the top speed also clears when it was reached.
        assertEquals("Reached: never", text(R.id.lbl_top_speed_set));
        // The stored values are checked only after pausing, which is the point where the test
        // expects them to be written.
        controller.pause();
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);
        // The -1 default makes a missing key fail, rather than pass as 0.
        assertEquals(0f, stored.getFloat("total_distance", -1f), 0f);
        // A 0 default means a missing key also fails, so a reset time must have been stored.
        assertNotEquals(0L, stored.getLong("trip_reset", 0L));
    }
}
