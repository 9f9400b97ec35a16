package com.torsato.speedgauge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen digital speed readout. It binds to LocationService while resumed and receives fix
 * and location callbacks; flings mirror the readouts or change the units, and a tap closes the
 * statistics panel.
 */
public class DigitalActivity extends Activity implements GestureDetector.OnGestureListener,
        FixStateListener {

    // the gesture detector
    private GestureDetector gestureDetector;

    // preferences storage
    private SpeedPrefs settings;

    // whether the readouts are currently mirrored
    private boolean readoutsMirrored = false;

    // the speed to be shown
    private float currentSpeed = 0.0f;

    // used for resolution-independent layouts
    private DisplayMetrics displayMetrics;

    // slide-in button of the statistics panel
    private ImageButton slideInButton;

    // slide-out button of the statistics panel
    ImageButton slideOutButton;

    // statistics panel
    RelativeLayout statsLayout;

    // top speed label
    private TextView topSpeedLabel;

    // trip meter label
    private TextView tripMeterLabel;

    // total distance label
    private TextView totalDistanceLabel;

    // overlay shown while there is no fix
    private FrameLayout fixFrame;

    // satellite animation image
    private ImageView satelliteImage;

    // satellite animation stuff
    AnimationDrawable satelliteAnimation;

    // background label
    private MirroredTextView backgroundLabel;

    // the gradient label
    private MirroredTextView digitalLabel;

    // the kmh label
    private MirroredTextView kmhLabel;

    // the mph label
    private MirroredTextView mphLabel;

    // the kts label (for knots)
    private MirroredTextView ktsLabel;

    // click listener of the slide-in button
    private View.OnClickListener slideInListener = new SlideInClickListener(this);

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        settings = SpeedPrefs.getInstance(getApplicationContext());
        initViews();
        gestureDetector = new GestureDetector(this);
        // The service is started only on a fresh launch, so recreating the activity after a
        // configuration change does not start it again.
        if (savedInstanceState == null) {
            startService(new Intent(DigitalActivity.this, LocationService.class));
        }
    }

    /**
     * The service is stopped only when the activity is really finishing, not when it is destroyed
     * for recreation, so tracking survives a rotation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            stopService(new Intent(DigitalActivity.this, LocationService.class));
        }
    }

    /**
     * Converts a dp value to pixels.
     * 
     * @param dpValue the dp value to convert
     * @return the value in pixels
     */
    private float dpToPx(float dpValue) {
        return dpValue * displayMetrics.density;
    }

    /**
     * Initializes all layout views.
     */
    private void initViews() {
        // Custom fonts are loaded from the assets folder; createFromAsset throws at runtime if the
        // file is missing.
        Typeface typefaceDigital = Typeface.createFromAsset(getAssets(),
                "speedgauge.ttf");
        slideInButton = (ImageButton) findViewById(R.id.btn_slide_in);
        slideInButton.setOnClickListener(slideInListener);
        slideOutButton = (ImageButton) findViewById(R.id.btn_slide_out);
        slideOutButton.setOnClickListener(slideOutListener);
        statsLayout = (RelativeLayout) findViewById(R.id.rel_stats);
        topSpeedLabel = (TextView) findViewById(R.id.lbl_top_speed);
        tripMeterLabel = (TextView) findViewById(R.id.lbl_trip_meter);
        totalDistanceLabel = (TextView) findViewById(R.id.lbl_total_distance);
        fixFrame = (FrameLayout) findViewById(R.id.frl_fix);
        satelliteImage = (ImageView) findViewById(R.id.img_sat_anim);
        // The cast holds only while the image's background in the layout is an animation-list
        // drawable.
        satelliteAnimation = (AnimationDrawable) satelliteImage.getBackground();
        backgroundLabel = (MirroredTextView) findViewById(R.id.lbl_background);
        digitalLabel = (MirroredTextView) findViewById(R.id.lbl_digital);
        backgroundLabel.setTypeface(typefaceDigital, Typeface.NORMAL);
        digitalLabel.setTypeface(typefaceDigital, Typeface.NORMAL);
        // The gradient runs vertically from the top color at y=0 to the bottom color at the text
        // size in pixels, the height of the digits. CLAMP keeps the bottom color below that point.
        LinearGradient numGradient = new LinearGradient(0.0f, 0.0f, 0.0f,
                digitalLabel.getTextSize(), new int[] {
                        settings.getTopColor(), settings.getBottomColor()
                }, new float[] {
                        0.0f, 1.0f
                }, Shader.TileMode.CLAMP);
        digitalLabel.getPaint().setShader(numGradient);
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "quiver.ttf");
        kmhLabel = (MirroredTextView) findViewById(R.id.lbl_kmh);
        mphLabel = (MirroredTextView) findViewById(R.id.lbl_mph);
        ktsLabel = (MirroredTextView) findViewById(R.id.lbl_kts);
        kmhLabel.setTypeface(typeface, Typeface.NORMAL);
        mphLabel.setTypeface(typeface, Typeface.NORMAL);
        ktsLabel.setTypeface(typeface, Typeface.NORMAL);
        // This must come after all unit labels are assigned, because highlightUnit colors them and
        // then refreshes the readouts.
        highlightUnit(settings.getUnits());
    }

    /**
     * Mirrors the readouts and moves the units row above or below the meter.
     */
    private void applyMirror(boolean mirror) {
        backgroundLabel.setIsMirrored(mirror);
        digitalLabel.setIsMirrored(mirror);
        kmhLabel.setIsMirrored(mirror);
        mphLabel.setIsMirrored(mirror);
        ktsLabel.setIsMirrored(mirror);
        final LinearLayout linUnits = (LinearLayout) findViewById(R.id.lin_units);
        final FrameLayout frlAboveMeter = (FrameLayout) findViewById(R.id.frl_above_meter);
        final FrameLayout frlBelowMeter = (FrameLayout) findViewById(R.id.frl_below_meter);
        // The units row is moved between the two frames. Each frame is emptied before linUnits is
        // added to the other one, because a view that still has a parent cannot be added again.
        if (mirror) {
            frlBelowMeter.removeAllViews();
            frlAboveMeter.addView(linUnits);
            return;
        }
        frlAboveMeter.removeAllViews();
        frlBelowMeter.addView(linUnits);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        // The brightness override and the service binding are released here, before the activity
        // leaves the foreground.
        setWindowBrightness(false);
        unbindLocationService();
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        setWindowBrightness(true);
        bindLocationService();
        // A forced refresh fills the statistics labels even while the panel is hidden, so they are
        // current when it slides out.
        refreshReadouts(true);
        super.onResume();
        // The check runs on every resume, so the prompt comes back each time the user returns with
        // GPS still off.
        if (!LocationService.isGpsEnabled(getApplicationContext())) {
            showDialog(0);
        }
    }

    /**
     * Sets the button brightness of the window: 0 when activated, the default
     * (-1) otherwise. The field is set through reflection.
     * 
     * @param activated the brightness flag
     */
    private void setWindowBrightness(boolean activated) {
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The code sets 0 while active and -1 while paused, as the method comment describes.
        float currentBrightness = activated ? 0 : -1;
        try {
            // The field is found by reflection, and any failure is only logged. The attributes are
            // still applied afterwards, so the window keeps working when the field is absent.
            layoutParams.getClass().getField("buttonBrightness")
                    .set(layoutParams, currentBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
        window.setAttributes(layoutParams);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int index) {
        switch (index) {
            case 0:
                return new AlertDialog.Builder(DigitalActivity.this)
                        .setTitle(R.string.gps_location_disabled)
                        .setMessage(R.string.view_location_settings)
                        .setPositiveButton(R.string.yes,
                                new GpsDisabledPositiveListener(this))
                        .setNegativeButton(R.string.no,
                                new GpsDisabledNegativeListener(this))
                        .create();
            case 1:
                return new AlertDialog.Builder(DigitalActivity.this)
                        .setTitle(R.string.instructions)
                        .setMessage(R.string.digital_instructions)
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok, null).create();
            default:
                return super.onCreateDialog(index);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torsato.speedgauge.FixStateListener#onFixChanged(boolean)
     */
    @Override
    public void onFixChanged(boolean fix) {
        fixFrame.setVisibility(fix ? View.INVISIBLE
                : View.VISIBLE);
        // The instructions dialog appears once, on the first fix ever. The flag is saved before
        // the dialog is shown, so it will not appear again.
        if (fix && !settings.isInstructionsShown()) {
            settings.setInstructionsShown(true);
            settings.saveState();
            showDialog(1);
        }
        if (fix) {
            // The animation change is posted to the image's message queue instead of being run
            // directly inside this callback.
            satelliteImage.post(new StopSatelliteAnimationTask(this));
        } else {
            satelliteImage.post(new StartSatelliteAnimationTask(this));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torsato.speedgauge.FixStateListener#onLocationChanged(android
     * .location.Location)
     */
    @Override
    public void onLocationChanged(Location currentLocation) {
        // getSpeed returns 0 when the location carries no speed, and the readout then shows 0.
        currentSpeed = currentLocation.getSpeed();
        refreshReadouts(false);
    }

    /**
     * Refreshes the speed and trip meter readouts.
     */
    private void refreshReadouts(boolean force) {
        // The "%3d" format pads the number to three characters, for example 7 becomes "  7". The
        // width grows past three only when the value is 1000 or more.
        digitalLabel.setText(String.format("%3d",
                Math.round(settings.toSpeedUnits(currentSpeed))));
        // Distance and top-speed labels are updated only while the panel is visible or a refresh
        // is forced, so location updates with the panel hidden skip that work.
        if (statsLayout.getVisibility() == View.VISIBLE || force) {
            totalDistanceLabel.setText(settings.currentDistanceText(settings
                    .getTotalDistance()));
            tripMeterLabel.setText(settings.currentDistanceText(settings
                    .getTripDistance()));
            topSpeedLabel.setText(settings.currentSpeedText(settings
                    .getTopSpeed()));
        }
    }

    /**
     * Transforms the units TextViews.
     * 
     * @param index the index of the selected unit
     */
    private void highlightUnit(int index) {
        // The chosen unit takes the top gradient color and the others are dimmed. Any other index
        // leaves the colors as they are but still refreshes.
        switch (index) {
            case Constants.KMH:
                kmhLabel.setTextColor(settings.getTopColor());
                mphLabel.setTextColor(0xFF181818);
                ktsLabel.setTextColor(0xFF181818);
                break;
            case Constants.MPH:
                kmhLabel.setTextColor(0xFF181818);
                mphLabel.setTextColor(settings.getTopColor());
                ktsLabel.setTextColor(0xFF181818);
                break;
            case Constants.KNOTS:
                kmhLabel.setTextColor(0xFF181818);
                mphLabel.setTextColor(0xFF181818);
                ktsLabel.setTextColor(settings.getTopColor());
                break;
        }
        refreshReadouts(true);
    }

    /**
     * Click listener of the slide-out button.
     */
    private View.OnClickListener slideOutListener = new SlideOutClickListener(this);

    /**
     * Location update manager.
     */
    LocationService locationService;

    /**
     * Flag to indicate service binding status.
     */
    boolean isBound = false;

    /**
     * Service connection callback.
     */
    private ServiceConnection serviceConnection = new LocationServiceConnection(
            this);

    /**
     * Binds to location service.
     */
    void bindLocationService() {
        // The isBound guard prevents a second bind. The flag itself is set outside this method.
        if (!isBound) {
            bindService(new Intent(DigitalActivity.this, LocationService.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds from location service.
     */
    void unbindLocationService() {
        if (isBound) {
            // The listener is cleared before unbinding, so the service stops calling into a paused
            // activity.
            locationService.clearListener();
            unbindService(serviceConnection);
            isBound = false;
            locationService = null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent
     * )
     */
    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent
     * , android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onFling(MotionEvent from, MotionEvent to, float velocityX,
            float velocityY) {
        // Gestures are ignored while the no-fix overlay is showing.
        if (fixFrame.getVisibility() == View.VISIBLE) {
            return false;
        }
        // A mostly vertical fling toggles the mirror: at most 100 dp sideways, at least 50 dp of
        // travel and at least 200 dp/s. At density 2.0 these are 200 px, 100 px and 400 px/s.
        if (Math.abs(from.getX() - to.getX()) <= dpToPx(100.0f)
                && Math.abs(from.getY() - to.getY()) >= dpToPx(50.0f)
                && Math.abs(velocityY) >= dpToPx(200.0f)) {
            readoutsMirrored = !readoutsMirrored;
            applyMirror(readoutsMirrored);
            return true;
        }
        // A mostly horizontal fling with the same thresholds changes the units. Left to right
        // selects the next unit and right to left the previous one.
        if (Math.abs(from.getY() - to.getY()) <= dpToPx(100.0f)
                && Math.abs(from.getX() - to.getX()) >= dpToPx(50.0f)
                && Math.abs(velocityX) >= dpToPx(200.0f)) {
            if (from.getX() < to.getX()) {
                highlightUnit(settings.nextUnits());
                return true;
            }
            highlightUnit(settings.previousUnits());
            return true;
        }
        // Flings that match neither pattern are still reported as consumed.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent
     * )
     */
    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent
     * , android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
            float arg3) {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent
     * )
     */
    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent
     * )
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // A tap closes a visible statistics panel by reusing the slide-in button's click handler.
        if (statsLayout.getVisibility() == View.VISIBLE) {
            slideInListener.onClick(slideInButton);
            return true;
        }
        return false;
    }
}
