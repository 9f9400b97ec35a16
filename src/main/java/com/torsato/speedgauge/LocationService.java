package com.torsato.speedgauge;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.PowerManager;

/**
 * A location update service.
 */
public class LocationService extends Service {

    /**
     * Tag for logging purposes.
     */
    private static final String TAG =
            LocationService.class.getSimpleName();

    /**
     * The location service binder.
     */
    private final IBinder binder = new LocationBinder(this);

    /**
     * The client-provided listener.
     */
    FixStateListener listener = null;

    /**
     * Flag indicating whether we have the location fix we need or not.
     */
    private boolean hasFix = false;

    /**
     * Flag indicating whether we're listening for location updates, or not.
     */
    private boolean isListening = false;

    /**
     * The notification manager.
     */
    private NotificationManager notificationManager;

    /**
     * The notification object.
     */
    private Notification notification;

    /**
     * Preferences storage.
     */
    SpeedPrefs settings;

    /**
     * Partial wake lock keeping the CPU running while the service is alive.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * The most recent location update.
     */
    Location lastLocation = null;

    /**
     * The last update timestamp.
     */
    long lastUpdateTime;

    /**
     * The location manager.
     */
    private LocationManager locationManager;

    /**
     * Checks whether the GPS provider is enabled.
     * 
     * @param context the context to use when checking the global system service
     *            ({@link Context#LOCATION_SERVICE})
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Clears the activity listener.
     */
    public void clearListener() {
        listener = null;
    }

    /**
     * Sets the activity listener.
     */
    public void setListener(FixStateListener listener) {
        this.listener = listener;
    }

    /**
     * Fix changes are driven from this status listener; updateFixState reports only real
     * transitions.
     */
    private GpsStatus.Listener gpsStatusListener = new GpsStatusChangeListener(this);

    /**
     * Updates the fix state.
     * 
     * @param hasFix the new fix state flag
     */
    void updateFixState(boolean hasFix) {
        // Only changes in fix state notify the listener and update the notification. Repeating the
        // same state only rewrites the field.
        if (!this.hasFix && hasFix) {
            if (listener != null) {
                listener.onFixChanged(hasFix);
            }
            showNotification(getString(R.string.app_name),
                    getString(R.string.notify_tracking));
        } else if (this.hasFix && !hasFix) {
            if (listener != null) {
                listener.onFixChanged(hasFix);
            }
            showNotification(getString(R.string.app_name),
                    getString(R.string.waiting_for_fix));
        }
        this.hasFix = hasFix;
    }

    private LocationListener locationListener = new LocationChangeListener(this);

    /**
     * Returns the current fix state.
     * 
     * @return the fix state
     */
    public boolean isFixAcquired() {
        return hasFix;
    }

    /**
     * Starts location updates from the GPS provider and registers the GPS
     * status listener.
     * 
     * @return whether updates are being received
     */
    public boolean startLocationUpdates() {
        // The call is idempotent: once listening it returns true without registering again.
        if (isListening) {
            return true;
        }
        try {
            // A 0 ms interval and 0 m distance ask for every GPS update. IllegalArgumentException
            // is thrown when the provider does not exist.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0L,
                    0.0f,
                    locationListener);
        } catch (IllegalArgumentException ex) {
            isListening = false;
            return false;
        }
        locationManager.addGpsStatusListener(gpsStatusListener);
        isListening = true;
        return isListening;
    }

    /**
     * Stops receiving location updates and unregisters the listener from the
     * system.
     */
    private void stopLocationUpdates() {
        if (isListening) {
            locationManager.removeGpsStatusListener(gpsStatusListener);
            locationManager.removeUpdates(locationListener);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service if it is killed while started.
        return START_STICKY;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The foreground notification must be created before any showNotification call, because
        // showNotification reuses the notification field.
        showForegroundNotification(getString(R.string.app_name), getString(R.string.app_name),
                getString(R.string.waiting_for_fix));
        settings = SpeedPrefs.getInstance(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        startLocationUpdates();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The partial wake lock keeps the CPU running with the screen off. It is released in
        // onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wakeLock.acquire();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        wakeLock.release();
        wakeLock = null;
        stopLocationUpdates();
        locationManager = null;
        settings.saveState();
        // 201527 is the same id used by startForeground and notify, so this removes that
        // notification.
        notificationManager.cancel(201527);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Updates the ongoing notification with the given title and message.
     */
    private void showNotification(CharSequence title, CharSequence message) {
        Intent launch = new Intent(getApplicationContext(), DigitalActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes its
        // extras on each update.
        PendingIntent contentIntent =
                PendingIntent.getActivity(getApplicationContext(),
                        0,
                        launch,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this, title, message, contentIntent);
        notificationManager.notify(201527, notification);
    }

    /**
     * Shows a foreground notification.
     */
    private void showForegroundNotification(CharSequence notificationTitle,
            CharSequence title, CharSequence message) {
        notification = new Notification(R.drawable.notification,
                notificationTitle,
                System.currentTimeMillis());
        Intent launch = new Intent(getApplicationContext(), DigitalActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentIntent =
                PendingIntent.getActivity(getApplicationContext(),
                        0,
                        launch,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this, title, message, contentIntent);
        // FLAG_NO_CLEAR keeps the notification from being dismissed with "clear all".
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(201527, notification);
    }
}
