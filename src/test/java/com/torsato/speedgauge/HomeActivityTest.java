/*
 * Launches the home menu through the manifest's launcher intent and checks its six rows, the back
 * key, row backgrounds and banner rotation. Rows are reached by index in lin_home, and tap()
 * clicks one and returns the intent that click started. The store and mail rows are clicked again
 * with activity checking on, where an unresolved intent throws, to show the screen survives it.
 * Offer and banner behaviour is observed only through log lines under the AppBrain and
 * BannerRotator tags.
 */
package com.torsato.speedgauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appbrain.AppBrainBanner;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity activity;

    @Before
    public void launchFromManifest() throws Exception {
        // Resolving through the package manager also proves the manifest declares HomeActivity as
        // the launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torsato.speedgauge");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        TestSupport.idleFor(0);
    }

    private View row(int index) {
        return ((ViewGroup) activity.findViewById(R.id.lin_home)).getChildAt(index);
    }

    private Intent tap(int index) {
        row(index).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int colorOf(View row) {
        // getCurrent returns the drawable for the row's present state, so pressed and normal
        // colours can be compared.
        return ((ColorDrawable) row.getBackground().getCurrent()).getColor();
    }

    @Test
    public void showsSixTitledRows() {
        // The order matters: each title is checked against the row at the same index.
        String[] titles = {"Speedometer", "Preferences", "Statistics", "Rate", "Top apps", "Contact"};
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.lin_home)).getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(i).findViewById(R.id.lbl_item_title)).getText().toString());
        }
    }

    @Test
    public void firstThreeRowsOpenTheirScreens() {
        assertEquals(DigitalActivity.class.getName(), tap(0).getComponent().getClassName());
        assertEquals(PrefsActivity.class.getName(), tap(1).getComponent().getClassName());
        assertEquals(StatsActivity.class.getName(), tap(2).getComponent().getClassName());
    }

    @Test
    public void rateRowOpensStorePageAndOnlyLogsWithoutStore() {
        Intent rate = tap(3);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.torsato.speedgauge", rate.getDataString());
        // NO_HISTORY keeps the store page out of the back stack.
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        // With activity checking on, starting an intent no activity resolves throws
        // ActivityNotFoundException. The second click exercises the catch, and the screen stays
        // open.
        shadowOf(activity.getApplication()).checkActivities(true);
        row(3).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void topAppsRowHandsTheActivityToTheOfferCall() {
        // The offer call is seen only through the log line naming HomeActivity as its caller.
        row(4).performClick();
        assertTrue(ShadowLog.getLogsForTag("AppBrain").stream()
                .anyMatch(log -> log.msg.contains("offer requested by HomeActivity")));
    }

    @Test
    public void contactRowWritesToTheMakerAndOnlyLogsWithoutMailApp() {
        Intent mail = tap(5);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("SpeedGauge", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        shadowOf(activity.getApplication()).checkActivities(true);
        row(5).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyShowsOfferAndFinishes() {
        // A full down-then-up back press both finishes the screen and requests an offer.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AppBrain").stream()
                .anyMatch(log -> log.msg.contains("offer requested by HomeActivity")));
    }

    @Test
    public void rowsAlternateBackgroundsAndShowPressedState() {
        int odd = activity.getResources().getColor(R.color.odd_row);
        int even = activity.getResources().getColor(R.color.even_row);
        for (int i = 0; i < 6; i++) {
            // Index 0 is the first row and takes odd_row, so even indices are odd rows counted
            // from one.
            assertEquals(i % 2 == 0 ? odd : even, colorOf(row(i)));
        }
        row(1).setPressed(true);
        assertEquals(activity.getResources().getColor(R.color.row_pressed), colorOf(row(1)));
    }

    @Test
    public void bannerRotationFallsFromInMobiToAppBrainAndStops() {
        // An InMobi load was attempted, yet the frame holds a single AppBrainBanner, so rotation
        // moved on to the next provider and stopped there.
        assertTrue(ShadowLog.getLogsForTag("BannerRotator").stream()
                .anyMatch(log -> log.msg.equals("Loading InMobi Banner")));
        ViewGroup ads = activity.findViewById(R.id.frl_ads);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AppBrainBanner);
    }

    @Test
    public void rotationSkipsUnknownProviders() throws Exception {
        ViewGroup ads = activity.findViewById(R.id.frl_ads);
        // Cleared so that child 0 is the banner this rotator adds.
        ads.removeAllViews();
        BannerRotator rotator = new BannerRotator(activity, ads, activity.getLayoutInflater());
        Field priorities = BannerRotator.class.getDeclaredField("priorities");
        priorities.setAccessible(true);
        // The private priorities array is replaced by reflection; "xx" matches no provider and is
        // skipped, and "ab" yields the AppBrain banner.
        priorities.set(rotator, new String[] {"xx", "ab"});
        rotator.loadNextBanner();
        assertTrue(ads.getChildAt(0) instanceof AppBrainBanner);
    }
}
