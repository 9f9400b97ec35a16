/*
 * Opens the share screen the way the statistics screen does, by clicking its share button and
 * launching the intent that click starts. The stored data is one mile of trip, two miles total and
 * a 10 m/s top speed, in km/h. post() sets the three check boxes and the units spinner, taps Post
 * and returns the dialog that appears. Tests read its title and message and press its buttons.
 */
package com.torsato.speedgauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ShareActivity activity;

    @Before
    public void openFromStatistics() throws Exception {
        SpeedPrefs prefs = TestSupport.freshPrefs();
        prefs.setUnits(Constants.KMH);
        // 1609.344 m is one mile and 3218.688 m is two, so conversions come out round.
        prefs.setTripDistance(1609.344f);
        prefs.setTotalDistance(3218.688f);
        prefs.setTopSpeed(10f);
        // The active session is static, so it is cleared here to keep one test's session from
        // reaching another.
        Session.setActiveSession(null);
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        stats.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(stats).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        activity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
    }

    /** Checks the given boxes, picks the units, taps Post and returns the feed dialog shown. */
    private AlertDialog post(boolean trip, boolean total, boolean top, int units) {
        activity.tripMeterCheck.setChecked(trip);
        activity.totalDistanceCheck.setChecked(total);
        activity.topSpeedCheck.setChecked(top);
        ((Spinner) activity.findViewById(R.id.spr_units)).setSelection(units);
        activity.postButton.performClick();
        TestSupport.idleFor(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startsAtSavedUnitsWithPostEnabledOnlyWhileABoxIsChecked() {
        assertEquals(Constants.KMH, ((Spinner) activity.findViewById(R.id.spr_units)).getSelectedItemPosition());
        // The trip box starts checked, with Post enabled.
        assertTrue(activity.tripMeterCheck.isChecked() && activity.postButton.isEnabled());
        activity.tripMeterCheck.setChecked(false);
        activity.totalDistanceCheck.setChecked(false);
        // Post stays enabled after trip and total are cleared, so the top speed box also started
        // checked.
        assertTrue(activity.postButton.isEnabled());
        activity.topSpeedCheck.setChecked(false);
        // With no box checked, Post is disabled.
        assertFalse(activity.postButton.isEnabled());
        activity.totalDistanceCheck.setChecked(true);
        assertTrue(activity.postButton.isEnabled());
    }

    @Test
    public void postShowsTheChosenStatisticsAndShareClosesWithAToast() {
        AlertDialog dialog = post(true, false, true, Constants.MPH);
        assertEquals("SpeedGauge", shadowOf(dialog).getTitle().toString());
        // 1609.344 m gives 1.0 mi and 10 m/s ≈ 22.37 gives 22.4 mph; the unchecked total is left
        // out.
        assertEquals("Statistics\n\nTrip meter 1.0 mi, Top speed 22.4 mph", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(0);
        // Sharing shows a toast and closes the screen.
        assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void descriptionJoinsEachChoiceOfBoxesInOtherUnitsAndCancelKeepsTheScreen() {
        // In knots, 1609.344 / 1852 ≈ 0.87 gives 0.9 nmi, 3218.688 / 1852 ≈ 1.74 gives 1.7 nmi,
        // and 10 m/s ≈ 19.44 gives 19.4 kts.
        String[] parts = {"Trip meter 0.9 nmi", "Total distance 1.7 nmi", "Top speed 19.4 kts"};
        // Values 1 to 7 cover every non-empty choice; 0 is skipped because Post is disabled with
        // no box.
        for (int boxes = 1; boxes < 8; boxes++) {
            List<String> chosen = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                // Bit 0 is trip, bit 1 total and bit 2 top, the same order as post()'s arguments,
                // so parts join in that fixed order.
                if ((boxes & (1 << i)) != 0) {
                    chosen.add(parts[i]);
                }
            }
            AlertDialog dialog = post((boxes & 1) != 0, (boxes & 2) != 0, (boxes & 4) != 0, Constants.KNOTS);
            assertEquals("Statistics\n\n" + String.join(", ", chosen), shadowOf(dialog).getMessage().toString());
            // Cancel closes the dialog but keeps the screen, so the loop reuses it for the next
            // choice.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            TestSupport.idleFor(0);
            assertFalse(activity.isFinishing());
        }
    }
}
