/*
 * Process-wide singleton that keeps the gauge's statistics, colors, unit choice and instructions
 * flag in memory, loaded once from the "app_prefs" shared preferences. Setters only change fields,
 * and nothing is persisted until saveState writes every field back, so callers such as
 * StatsActivity call it on pause. Static helpers convert stored speeds and distances into the unit
 * codes from Constants and format them with one decimal.
 */
package com.torsato.speedgauge;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Locale;

public class SpeedPrefs {

    private static SpeedPrefs instance = null;
    private SharedPreferences prefs;
    /**
     * The conversion factors below treat distances as meters and speed as meters per second.
     */
    private float totalDistance, tripDistance, topSpeed;
    /**
     * Epoch milliseconds of the last reset or top-speed record; 0 means never, and StatsActivity
     * shows it that way.
     */
    private long tripResetTime, distanceResetTime, speedReachedTime;
    private int topColor, bottomColor, units;
    private boolean instructionsShown;

    public boolean isInstructionsShown() {
        return instructionsShown;
    }

    public void setInstructionsShown(boolean instructionsShown) {
        this.instructionsShown = instructionsShown;
    }

    /**
     * Loads the stored values from the shared preferences.
     */
    private SpeedPrefs(Context ctx) {

        prefs = ctx.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        tripResetTime = prefs.getLong("trip_reset", 0);
        distanceResetTime = prefs.getLong("distance_reset", 0);
        speedReachedTime = prefs.getLong("speed_reached", 0);
        totalDistance = prefs.getFloat("total_distance", 0);
        tripDistance = prefs.getFloat("trip_distance", 0);
        topSpeed = prefs.getFloat("top_speed", 0);
        topColor = prefs.getInt("top_color", 0xFF31D9FF);
        bottomColor = prefs.getInt("bottom_color", 0xFF3141FF);
        
        final String country = Locale.getDefault().getISO3Country().toUpperCase();
        // Default unit when none is stored: mph for the USA and GBR ISO3 country codes, km/h
        // everywhere else.
        final int defaultUnits = country.equals("USA") || country.equals("GBR") ? Constants.MPH : Constants.KMH;  
        units = prefs.getInt("current_units", defaultUnits);
        instructionsShown = prefs.getBoolean("instructions_shown", false);
    }

    public long getDistanceResetTime() {
        return distanceResetTime;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void resetDistance() {
        setTotalDistance(0f);
        // Resetting stamps the current time so the statistics screen can show how long ago it
        // happened.
        this.distanceResetTime = Calendar.getInstance().getTimeInMillis();
    }

    public long getTripResetTime() {
        return tripResetTime;
    }

    public float getTripDistance() {
        return tripDistance;
    }

    public void setTripDistance(float tripDistance) {
        this.tripDistance = tripDistance;
    }

    public void resetTrip() {
        setTripDistance(0f);
        // Same stamping as resetDistance, applied to the trip meter.
        this.tripResetTime = Calendar.getInstance().getTimeInMillis();
    }

    public long getSpeedReachedTime() {
        return speedReachedTime;
    }

    public float getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(float topSpeed) {
        this.topSpeed = topSpeed;
        // Every new top speed records the time it was reached.
        this.speedReachedTime = Calendar.getInstance().getTimeInMillis();
    }

    public void resetTopSpeed() {
        setTopSpeed(0f);
        // Runs after setTopSpeed's time stamp, so a reset leaves the reached time at 0, which is
        // read as never.
        this.speedReachedTime = 0L;
    }

    public int getTopColor() {
        return topColor;
    }

    public void setTopColor(int topColor) {
        this.topColor = topColor;
    }

    public int getBottomColor() {
        return bottomColor;
    }

    public void setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
    }

    public int getUnits() {
        return units;
    }
    
    /**
     * Steps backward through the units with wraparound: from KMH (0) it drops to -1 and is set to
     * KNOTS (2).
     */
    public int previousUnits() {
        units--;
        if(units < Constants.KMH) units = Constants.KNOTS;
        return units;
    }
    
    /**
     * Steps forward with wraparound modulo MAX_UNITS: from KNOTS (2) it goes to 3 % 3 = 0, which
     * is KMH.
     */
    public int nextUnits() {
        units++;
        units %= Constants.MAX_UNITS;
        return units;
    }

    public void setUnits(int units) {
        this.units = units;
    }
    
    /**
     * Converts meters per second to the given unit; for example, 10 becomes 36.0 km/h, about 22.37
     * mph or about 19.44 knots. An unknown unit code returns the input unchanged.
     */
    public static float convertSpeed(float source, int units) {
        
        float retVal = source;
        switch(units) {
            case Constants.KMH: retVal = source * 3.6f; break; // kmh
            case Constants.MPH: retVal = source * 2.236936f; break; // mph
            case Constants.KNOTS: retVal = source * 1.943844f; break; // knots
        }
        return retVal;
    }
    
    public float toSpeedUnits(float source) {
        return convertSpeed(source, units);
    }
    
    /**
     * Converts meters to kilometers, statute miles or nautical miles; for example, 5000 gives 5.0
     * km, about 3.11 mi or about 2.70 nmi. An unknown code returns the input unchanged.
     */
    public static float convertDistance(float source, int units) {
        
        float retVal = source;
        switch(units) {
            case Constants.KMH: retVal = source / 1000f; break; // km
            case Constants.MPH: retVal = source / 1609.344f; break; // miles
            case Constants.KNOTS: retVal = source / 1852.0f; break; // nautic miles
        }
        return retVal;
    }
    
    /**
     * Formats with one decimal and a unit suffix, so 10 at KMH gives "36.0 km/h". An unknown code
     * keeps the raw value with the suffix "???". String.format uses the default locale, so the
     * decimal separator may be a comma.
     */
    public static String formatSpeed(float source, int units) {
        
        String text = "???";
        String fmt = "%.1f %s";
        switch(units) {
            case Constants.KMH: text = "km/h";  break;
            case Constants.MPH: text = "mph";  break;
            case Constants.KNOTS: text = "kts";  break;
        }
        return String.format(fmt, convertSpeed(source, units), text);
    }

    public String currentSpeedText(float source) {
        
        return formatSpeed(source, units);
    }
    
    public static String formatDistance(float source, int units) {        
        
        String text = "???";
        String fmt = "%.1f %s";
        switch(units) {
            case Constants.KMH: text = "km";  break;
            case Constants.MPH: text = "mi";  break;
            case Constants.KNOTS: text = "nmi";  break;
        }
        return String.format(fmt, convertDistance(source, units), text);
    }
    
    public String currentDistanceText(float source) {
        
        return formatDistance(source, units);
    }
    
    public void saveState() {
        SharedPreferences.Editor e = prefs.edit();
        e.putLong("trip_reset", tripResetTime);
        e.putLong("distance_reset", distanceResetTime);
        e.putLong("speed_reached", speedReachedTime);
        e.putFloat("total_distance", totalDistance);
        e.putFloat("trip_distance", tripDistance);
        e.putFloat("top_speed", topSpeed);
        e.putInt("top_color", topColor);
        e.putInt("bottom_color", bottomColor);
        e.putInt("current_units", units);
        e.putBoolean("instructions_shown", instructionsShown);
        // commit writes synchronously and returns only after the preferences are stored.
        e.commit();
    }
    
    /**
     * Used as a Singleton.  Clients should use {@link SpeedPrefs#getInstance}
     * to obtain the current SpeedPrefs.
     */
    private static synchronized void ensureInstance(Context ctx) {

        // Synchronized so that concurrent first callers build only one instance. The context is
        // used only on that first call.
        if (null == instance) {

            instance = new SpeedPrefs(ctx);
        }
    }

    /**
     * Returns the SpeedPrefs instance.  Use this method rather than 
     * constructing the class directly.
     */
    public static SpeedPrefs getInstance(Context ctx) {

        // Fast path without locking; only a missing instance goes through the synchronized
        // ensureInstance.
        if (null == instance) {

            ensureInstance(ctx);
        }
        return instance;
    }
}
