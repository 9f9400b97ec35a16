/*
 * Builds a short statistics text from the checked items and posts it as a Facebook feed story. The
 * Post button's ShareClickListener opens a Facebook session with this activity as its status
 * callback. The login result comes back through onActivityResult to the session, and call() reacts
 * to the OPENED state by building and showing the feed dialog. ShareCompleteListener then handles
 * the outcome, while ShareCheckChangeListener keeps Post enabled only while a box is checked.
 */
package com.torsato.speedgauge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Spinner;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

public class ShareActivity extends Activity implements Session.StatusCallback {

    private static final String TAG = ShareActivity.class.getSimpleName();

    private SpeedPrefs prefs;
    /**
     * Package-visible so the check and click listeners can read these boxes and enable the button.
     */
    CheckBox tripMeterCheck, totalDistanceCheck, topSpeedCheck;
    Button postButton;
    private Spinner unitsSpinner;

    private OnCheckedChangeListener checkListener = new ShareCheckChangeListener(this);
    private OnClickListener clickListener = new ShareClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.share);
        // Shared singleton that holds the distances and top speed being shared.
        prefs = SpeedPrefs.getInstance(getApplicationContext());
        initViews();
    }

    private void initViews() {

        tripMeterCheck = (CheckBox) findViewById(R.id.chk_trip_meter);
        totalDistanceCheck = (CheckBox) findViewById(R.id.chk_total_distance);
        topSpeedCheck = (CheckBox) findViewById(R.id.chk_top_speed);
        postButton = (Button) findViewById(R.id.btn_post);
        unitsSpinner = (Spinner) findViewById(R.id.spr_units);

        postButton.setOnClickListener(clickListener);

        // Spinner positions must follow the unit codes in Constants (0 km/h, 1 mph, 2 knots),
        // because the selected position is passed straight in as the units argument when
        // formatting. The choice made here is not written back to the preferences.
        unitsSpinner.setSelection(prefs.getUnits());        

        tripMeterCheck.setOnCheckedChangeListener(checkListener);
        totalDistanceCheck.setOnCheckedChangeListener(checkListener);
        topSpeedCheck.setOnCheckedChangeListener(checkListener);
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Any other state, such as a failed or closed session, posts nothing.
        if (state == SessionState.OPENED) {            
            postToFacebook();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the login activity's result to the active session so it can finish opening and
        // report OPENED to call().
        Session.getActiveSession().onActivityResult(ShareActivity.this, requestCode, resultCode, data);
    }

    private void postToFacebook() {
        
        Bundle params = new Bundle();
        params.putString("name", getString(R.string.app_name));
        params.putString("caption", getString(R.string.statistics));       
        params.putString("link", "https://play.google.com/store/apps/details?id=" + getPackageName());
        params.putString("description", buildMessage());
        params.putString("picture", "http://www.appmaker.example/imgs/fb_icon_75.gif");
        
        // The feed dialog is tied to the session that has just opened, since it is only built from
        // the OPENED callback.
        final WebDialog.FeedDialogBuilder builder = new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params);
        builder.setOnCompleteListener(new ShareCompleteListener(this));        
        final WebDialog dialog = builder.build();
        dialog.show();
    }

    private String buildMessage() {
        
        // Items appear in the fixed order trip meter, total distance, top speed, joined by ", ",
        // each as a label, a space and the formatted value; with none checked the result is null.
        // For example, with trip and top speed checked, stored values 5000 and 10 in km/h give
        // "<trip label> 5.0 km, <top speed label> 36.0 km/h".
        int displayUnits = unitsSpinner.getSelectedItemPosition();
        StringBuilder sb = new StringBuilder();
        
        if(tripMeterCheck.isChecked() && totalDistanceCheck.isChecked() && topSpeedCheck.isChecked()) {
            sb.append(getString(R.string.trip_meter)).append(" ").append(prefs.formatDistance(prefs.getTripDistance(), displayUnits));
            sb.append(", ");
            sb.append(getString(R.string.total_distance)).append(" ").append(prefs.formatDistance(prefs.getTotalDistance(), displayUnits));
            sb.append(", ");
            sb.append(getString(R.string.top_speed)).append(" ").append(prefs.formatSpeed(prefs.getTopSpeed(), displayUnits));
        } else if (tripMeterCheck.isChecked() && totalDistanceCheck.isChecked()) {            
            sb.append(getString(R.string.trip_meter)).append(" ").append(prefs.formatDistance(prefs.getTripDistance(), displayUnits));
            sb.append(", ");
            sb.append(getString(R.string.total_distance)).append(" ").append(prefs.formatDistance(prefs.getTotalDistance(), displayUnits));
        } else if (tripMeterCheck.isChecked() && topSpeedCheck.isChecked()) {            
            sb.append(getString(R.string.trip_meter)).append(" ").append(prefs.formatDistance(prefs.getTripDistance(), displayUnits));
            sb.append(", ");
            sb.append(getString(R.string.top_speed)).append(" ").append(prefs.formatSpeed(prefs.getTopSpeed(), displayUnits));            
        } else if (totalDistanceCheck.isChecked() && topSpeedCheck.isChecked()) {
            sb.append(getString(R.string.total_distance)).append(" ").append(prefs.formatDistance(prefs.getTotalDistance(), displayUnits));
            sb.append(", ");
            sb.append(getString(R.string.top_speed)).append(" ").append(prefs.formatSpeed(prefs.getTopSpeed(), displayUnits));
        } else if (tripMeterCheck.isChecked()) {            
            sb.append(getString(R.string.trip_meter)).append(" ").append(prefs.formatDistance(prefs.getTripDistance(), displayUnits));
        } else if (totalDistanceCheck.isChecked()) {            
            sb.append(getString(R.string.total_distance)).append(" ").append(prefs.formatDistance(prefs.getTotalDistance(), displayUnits));
        } else if (topSpeedCheck.isChecked()) {
            sb.append(getString(R.string.top_speed)).append(" ").append(prefs.formatSpeed(prefs.getTopSpeed(), displayUnits));
        } else {
            return null;
        }
        return sb.toString();
    }
}
