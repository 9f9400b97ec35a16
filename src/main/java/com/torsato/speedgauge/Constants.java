/*
 * Integer codes shared by the activities: the three speed units used as indexes 0 to 2, with
 * MAX_UNITS as their count for wrapping, and the dialog ids passed to showDialog.
 */
package com.torsato.speedgauge;

/**
 * Basic constants used by the Activities.
 */
public final class Constants {

    public static final int KMH = 0x00;
    public static final int MPH = 0x01;
    public static final int KNOTS = 0x02;
    public static final int MAX_UNITS = 0x03;
    
    // dialog ids
    public static final int TRIP_RESET_DIALOG = 0x01;
    public static final int DISTANCE_RESET_DIALOG = 0x02;
    public static final int SPEED_RESET_DIALOG = 0x03;
    public static final int TOP_COLOR_DIALOG = 0x01;
    public static final int BOTTOM_COLOR_DIALOG = 0x02;
    
    private Constants() {}
}
