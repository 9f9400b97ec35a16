/*
 * Shows trip distance, total distance and top speed from the SpeedPrefs singleton in the current
 * unit, each with how long ago it was last reset or reached. Reset buttons open confirmation
 * dialogs by id through showDialog, and onCreateDialog builds those dialogs. Their confirm
 * listeners reset the value in SpeedPrefs and call refreshLabels. Labels are refreshed on every
 * resume, and the in-memory values are saved on every pause.
 */
package com.torsato.speedgauge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

public class StatsActivity extends Activity {

    /**
     * Package-visible so the reset confirm listeners can change the statistics directly.
     */
    SpeedPrefs stats;
    private ImageButton resetTripButton;
    private ImageButton resetDistanceButton;
    private ImageButton resetTopSpeedButton;
    private TextView tripMeterLabel;
    private TextView totalDistanceLabel;
    private TextView topSpeedLabel;
    private TextView tripResetLabel;
    private TextView distanceResetLabel;
    private TextView topSpeedSetLabel;
    private ImageButton shareButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics);
        stats = SpeedPrefs.getInstance(getApplicationContext());
        bindViews();
    }
    
    /**
     * Package-visible so the confirm listeners can call it right after a reset.
     */
    final void refreshLabels() {
        
        tripMeterLabel.setText(stats.currentDistanceText(stats.getTripDistance()));
        totalDistanceLabel.setText(stats.currentDistanceText(stats.getTotalDistance()));
        topSpeedLabel.setText(stats.currentSpeedText(stats.getTopSpeed()));
        
        // A stored time of 0 shows the "never" text. Any other time is shown relative to now, with
        // minimum resolution 0 so the span uses the finest unit that fits.
        final long now = Calendar.getInstance().getTimeInMillis();
        
        String tripReset = stats.getTripResetTime() != 0 ? 
            (DateUtils.getRelativeTimeSpanString(stats.getTripResetTime(), now, 0).toString()) : getString(R.string.never);
        tripResetLabel.setText(getString(R.string.fmt_last_reset, tripReset));
       
        String distanceReset = stats.getDistanceResetTime() != 0 ? 
            DateUtils.getRelativeTimeSpanString(stats.getDistanceResetTime(), now, 0).toString() : getString(R.string.never);
        distanceResetLabel.setText(getString(R.string.fmt_last_reset, distanceReset));
        
        String speedReached = stats.getSpeedReachedTime() != 0 ? 
            DateUtils.getRelativeTimeSpanString(stats.getSpeedReachedTime(), now, 0).toString() : getString(R.string.never);
        topSpeedSetLabel.setText(getString(R.string.fmt_reached, speedReached));
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
        refreshLabels();
    }
    
    @Override
    protected void onPause() {
        
        super.onPause();
        // Saving on pause persists changes made while the screen was open, including resets
        // confirmed in the dialogs.
        stats.saveState();
    }
    
    private void bindViews() {
        
        tripMeterLabel = (TextView) findViewById(R.id.lbl_trip_meter);
        totalDistanceLabel = (TextView) findViewById(R.id.lbl_total_distance);
        topSpeedLabel = (TextView) findViewById(R.id.lbl_top_speed);
        
        tripResetLabel = (TextView) findViewById(R.id.lbl_trip_last_reset);
        distanceResetLabel = (TextView) findViewById(R.id.lbl_distance_last_reset);
        topSpeedSetLabel = (TextView) findViewById(R.id.lbl_top_speed_set);
        
        resetTripButton = (ImageButton) findViewById(R.id.btn_reset_trip);
        resetDistanceButton = (ImageButton) findViewById(R.id.btn_reset_distance);
        resetTopSpeedButton = (ImageButton) findViewById(R.id.btn_reset_top_speed);
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        
        // Each listener keeps this activity to open the matching dialog or to start ShareActivity.
        shareButton.setOnClickListener(new StatsShareClickListener(this));
        resetTripButton.setOnClickListener(new StatsResetTripClickListener(this));
        resetDistanceButton.setOnClickListener(new StatsResetDistanceClickListener(this));
        resetTopSpeedButton.setOnClickListener(new StatsResetSpeedClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(final int id) {

        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The framework calls this the first time showDialog is used with an id, then keeps and
        // reuses that dialog. Each confirm dialog wires Yes to its reset listener and No to no
        // action; other ids go to the default implementation.
        switch (id) {

            case Constants.TRIP_RESET_DIALOG:
                dialog = builder.setTitle(getString(R.string.reset_trip_meter))
                        .setMessage(getString(R.string.confirm_reset))
                        .setCancelable(true).setPositiveButton(R.string.yes,
                                new StatsResetTripConfirmListener(this))
                        .setNegativeButton(R.string.no, null).create();
                break;

            case Constants.DISTANCE_RESET_DIALOG:
                dialog = builder.setTitle(getString(R.string.reset_total_distance))
                        .setMessage(getString(R.string.confirm_reset)).setPositiveButton(
                                R.string.yes, new StatsResetDistanceConfirmListener(this))
                        .setNegativeButton(R.string.no, null).create();
                break;

            case Constants.SPEED_RESET_DIALOG:
                dialog = builder.setTitle(getString(R.string.reset_top_speed))
                        .setMessage(getString(R.string.confirm_reset)).setPositiveButton(
                                R.string.yes, new StatsResetSpeedConfirmListener(this))
                        .setNegativeButton(R.string.no, null).create();
                break;

            default:
                dialog = super.onCreateDialog(id);
        }

        return dialog;
    }
}
