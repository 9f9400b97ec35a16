/*
 * Drives the speedometer screen under Robolectric from creation to teardown. GPS status events
 * reach it through the listeners held by LegacyGpsStatusShadow, and simulated locations arrive
 * through the shadow location manager. Each test starts from fresh preferences in km/h with the
 * GPS provider enabled, then calls open(). open() starts the screen and hands it the
 * LocationService it launched, since Robolectric does not create started services itself.
 * Assertions read the readout labels, the stored statistics, the service's notification and wake
 * lock, and the activity's binding and overlay state.
 */
package com.torsato.speedgauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Registering LegacyGpsStatusShadow makes the location manager accept the screen's GpsStatus
 * listener, so gpsEvent can reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyGpsStatusShadow.class)
public class DigitalActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SpeedPrefs prefs;
    private ShadowLocationManager gps;
    private ActivityController<DigitalActivity> controller;
    private DigitalActivity activity;
    private ServiceController<LocationService> serviceController;
    private LocationService service;

    @Before
    public void setUp() throws Exception {
        // With km/h chosen, a speed of 10 m/s is expected to read 36 (10 × 3.6).
        prefs = TestSupport.freshPrefs();
        prefs.setUnits(Constants.KMH);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The provider starts enabled so no disabled-GPS dialog appears; the test that needs that
        // dialog turns the provider off before open().
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Opens the screen; the service it starts is created and handed to its bind, as Android does. */
    private void open() {
        // create() alone runs onCreate, which starts the service; getNextStartedService then
        // returns that intent.
        controller = Robolectric.buildActivity(DigitalActivity.class).create();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // The service is built from the very intent the activity sent, so it sees the same extras
        // and component.
        serviceController = Robolectric.buildService(LocationService.class, started).create();
        service = serviceController.get();
        // This binding is registered before the activity is started and resumed, so a bind made in
        // those steps receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(started.getComponent(), service.onBind(started));
        activity = controller.start().postCreate(null).resume().visible().get();
        TestSupport.idleFor(0);
    }

    private void gpsEvent(int event) {
        // The shadow hands back a copy of its listener set, so a listener that removes itself
        // during the call does not disturb this loop.
        for (GpsStatus.Listener listener : gps.getGpsStatusListeners()) {
            listener.onGpsStatusChanged(event);
        }
        TestSupport.idleFor(0);
    }

    private void locate(double latitude, Float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        // Longitude is fixed, so the distance between two calls depends only on latitude: 0.001°
        // apart is about 111 m.
        location.setLongitude(7.0);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // A null speed leaves the Location with no speed at all, which the screen is expected to
        // ignore.
        if (speed != null) {
            location.setSpeed(speed);
        }
        gps.simulateLocation(location);
        TestSupport.idleFor(0);
    }

    /**
     * Down, a midpoint move and up within 100 ms form a fling; equal start and end points make a
     * tap instead.
     */
    private void swipe(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's foreground notification uses this same id, so this returns the text it
        // last set.
        return shadowOf(manager).getNotification(201527).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private boolean overlayShown() {
        return activity.findViewById(R.id.frl_fix).getVisibility() == View.VISIBLE;
    }

    @Test
    public void openingStartsTheServiceOnceAndShowsTheSatelliteOverlay() {
        open();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(201527, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("SpeedGauge", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Waiting for GPS fix…", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The service registers exactly one GPS location listener, and the wake lock is already
        // held before any fix.
        assertEquals(1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        assertTrue(activity.isBound);
        assertTrue(overlayShown());
        assertTrue(activity.satelliteAnimation.isRunning());
    }

    @Test
    public void gpsOffAsksOnEveryResumeYesOpensSettingsNoCloses() {
        // Turned off before open() so the very first resume asks.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("GPS is disabled", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(0);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Returning from settings re-asks: the same dialog is showing again after pause and
        // resume.
        controller.pause().resume();
        assertTrue(dialog.isShowing());
        // Declining closes the dialog and finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idleFor(0);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstFixHidesOverlayAndShowsInstructionsOnceEver() {
        open();
        gpsEvent(GpsStatus.GPS_EVENT_FIRST_FIX);
        assertFalse(overlayShown());
        assertFalse(activity.satelliteAnimation.isRunning());
        assertEquals("Tracking your speed", notificationText());
        AlertDialog instructions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Instructions", shadowOf(instructions).getTitle().toString());
        // The flag is stored under "instructions_shown", so the instructions appear once across
        // launches, not once per fix.
        assertTrue(app.getSharedPreferences("app_prefs", 0).getBoolean("instructions_shown", false));
        instructions.dismiss();
        gpsEvent(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        // A later first-fix event must not bring back the dismissed instructions.
        gpsEvent(GpsStatus.GPS_EVENT_FIRST_FIX);
        assertFalse(instructions.isShowing());
    }

    @Test
    public void locationsWithSpeedDriveReadoutAndStatisticsOthersChangeNothing() {
        open();
        gpsEvent(GpsStatus.GPS_EVENT_FIRST_FIX);
        // 10 m/s × 3.6 = 36, shown with a leading space; trip stays 0 because the first point has
        // nothing to measure from.
        locate(45.0, 10f);
        assertEquals(" 36", text(R.id.lbl_digital));
        assertEquals(0f, prefs.getTripDistance(), 0f);
        // Moving 0.001° north adds about 111 m; total equals trip because the preferences started
        // empty.
        locate(45.001, 5f);
        float metres = prefs.getTripDistance();
        assertEquals(111f, metres, 1f);
        assertEquals(metres, prefs.getTotalDistance(), 0f);
        // Top speed keeps the earlier 10 m/s since 5 is lower, and the readout shows 5 × 3.6 = 18.
        assertEquals(10f, prefs.getTopSpeed(), 0f);
        assertEquals(" 18", text(R.id.lbl_digital));
        // A point 1° away but without speed changes neither distance nor readout.
        locate(46.0, null);
        assertEquals(metres, prefs.getTripDistance(), 0f);
        assertEquals(" 18", text(R.id.lbl_digital));
        // Units change in the preferences alone, yet the next reading uses them: 10 m/s ≈ 22.37
        // mph shows " 22", so units are read on each location.
        prefs.setUnits(Constants.MPH);
        locate(45.001, 10f);
        assertEquals(" 22", text(R.id.lbl_digital));
    }

    @Test
    public void fixIsKeptWithinThreeSecondsOfALocationAndLostAfter() {
        open();
        gpsEvent(GpsStatus.GPS_EVENT_FIRST_FIX);
        locate(45.0, 10f);
        // 2.5 s after the last location a status event still keeps the fix.
        TestSupport.idleFor(2500);
        gpsEvent(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        assertTrue(service.isFixAcquired());
        // Another 0.6 s makes 3.1 s, past the three-second limit, so the next status event drops
        // the fix and restores overlay, animation and waiting text.
        TestSupport.idleFor(600);
        gpsEvent(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        assertFalse(service.isFixAcquired());
        assertTrue(overlayShown());
        assertTrue(activity.satelliteAnimation.isRunning());
        assertEquals("Waiting for GPS fix…", notificationText());
    }

    @Test
    public void horizontalFlingsWrapUnitsBothWaysAndHighlightTheChosenOne() {
        open();
        // Before the first fix a fling leaves units unchanged.
        swipe(50, 100, 250, 100);
        assertEquals(Constants.KMH, prefs.getUnits());
        gpsEvent(GpsStatus.GPS_EVENT_FIRST_FIX);
        locate(45.0, 10f);
        // A left-to-right fling moves km/h to mph.
        swipe(50, 100, 250, 100);
        assertEquals(Constants.MPH, prefs.getUnits());
        assertEquals(" 22", text(R.id.lbl_digital));
        // The chosen unit's label takes the top colour while the others get 0xFF181818.
        assertEquals(prefs.getTopColor(), ((TextView) activity.findViewById(R.id.lbl_mph)).getCurrentTextColor());
        assertEquals(0xFF181818, ((TextView) activity.findViewById(R.id.lbl_kmh)).getCurrentTextColor());
        // Two more flings pass through knots back to km/h, so the three units cycle.
        swipe(50, 100, 250, 100);
        swipe(50, 100, 250, 100);
        assertEquals(Constants.KMH, prefs.getUnits());
        // A right-to-left fling from km/h wraps backwards to knots; 10 m/s ≈ 19.44 kts shows "
        // 19".
        swipe(250, 100, 50, 100);
        assertEquals(Constants.KNOTS, prefs.getUnits());
        assertEquals(" 19", text(R.id.lbl_digital));
    }

    @Test
    public void verticalFlingMirrorsReadoutsAndMovesTheUnitsRow() {
        open();
        gpsEvent(GpsStatus.GPS_EVENT_FIRST_FIX);
        View units = activity.findViewById(R.id.lin_units);
        // A downward fling mirrors the readouts and moves the units row above the meter; the
        // upward fling reverses both.
        swipe(160, 100, 160, 300);
        assertTrue(((MirroredTextView) activity.findViewById(R.id.lbl_digital)).getIsMirrored());
        assertSame(activity.findViewById(R.id.frl_above_meter), units.getParent());
        swipe(160, 300, 160, 100);
        assertFalse(((MirroredTextView) activity.findViewById(R.id.lbl_background)).getIsMirrored());
        assertSame(activity.findViewById(R.id.frl_below_meter), units.getParent());
    }

    @Test
    public void statisticsPanelSlidesOutFollowsLocationsAndSlidesInOnTap() {
        open();
        gpsEvent(GpsStatus.GPS_EVENT_FIRST_FIX);
        View panel = activity.findViewById(R.id.rel_stats);
        View slideOut = activity.findViewById(R.id.btn_slide_out);
        // The click shows the panel at once and hides the slide-out button.
        slideOut.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, slideOut.getVisibility());
        TestSupport.idleFor(1000);
        // After the animation the panel sits at left margin 0.
        assertEquals(0, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).leftMargin);
        locate(45.0, 10f);
        // The panel follows locations while shown: 10 m/s appears as 36.0 km/h.
        assertEquals("36.0 km/h", text(R.id.lbl_top_speed));
        // A tap with no movement slides the panel back in.
        swipe(300, 400, 300, 400);
        TestSupport.idleFor(600);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // SlideInAnimationListener has parked the panel one width off screen and hidden it.
        assertEquals(-panel.getWidth(), ((RelativeLayout.LayoutParams) panel.getLayoutParams()).leftMargin);
        assertEquals(View.INVISIBLE, slideOut.getVisibility());
        // The button returns only after the 250 ms delay posted by that listener.
        TestSupport.idleFor(250);
        assertEquals(View.VISIBLE, slideOut.getVisibility());
    }

    @Test
    public void leavingUnbindsAndFinishingStopsTheServiceWhichSavesAndCleansUp() {
        open();
        gpsEvent(GpsStatus.GPS_EVENT_FIRST_FIX);
        locate(45.0, 10f);
        // Pausing unbinds and clears the service's listener, while the service keeps running.
        controller.pause();
        assertFalse(activity.isBound);
        assertNull(service.listener);
        // Finishing before stop and destroy makes teardown stop the service rather than only
        // unbind.
        activity.finish();
        controller.stop().destroy();
        assertEquals(LocationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Robolectric records the stop but does not destroy the service, so it is destroyed here.
        // Its onDestroy must release the wake lock, remove the notification and save the 10 m/s
        // top speed.
        serviceController.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(201527));
        assertEquals(10f, app.getSharedPreferences("app_prefs", 0).getFloat("top_speed", 0), 0f);
    }
}
