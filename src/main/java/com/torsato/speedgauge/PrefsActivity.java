/*
 * Lets the user choose the speed units and the two colors of the digit gradient, kept in the
 * shared SpeedPrefs instance. onCreate loads the settings and then builds the views, which take
 * their starting state from the saved values and draw a preview. The two color panels have click
 * listeners built with this activity, and onCreateDialog builds a color picker for each of two
 * dialog ids, with OK handled by a listener given that picker. Units are written back and saved on
 * every pause, and updatePreview repaints the sample digits with whatever pair of colors it is
 * given.
 */
package com.torsato.speedgauge;

import afzkl.development.mcolorpicker.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The preferences activity.
 */
public class PrefsActivity extends Activity {

    /**
     * Preferences persistent storage.
     */
    SpeedPrefs settings;

    /**
     * The spinner for selecting speed units.
     */
    private Spinner unitsSpinner;

    /**
     * The top color panel.
     */
    private FrameLayout topColorFrame;

    /**
     * The bottom color panel.
     */
    private FrameLayout bottomColorFrame;

    /**
     * The first color swatch image.
     */
    ImageView topColorImage;

    /**
     * The second color swatch image.
     */
    ImageView bottomColorImage;

    /**
     * The preview background label.
     */
    private TextView previewBackgroundLabel;

    /**
     * The preview text label.
     */
    private TextView previewLabel;

    /**
     * The top/first color panel click handler.
     */
    private View.OnClickListener topColorListener = new PrefsTopColorClickListener(this);

    /**
     * The bottom/second color panel click handler.
     */
    private View.OnClickListener bottomColorListener = new PrefsBottomColorClickListener(this);

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);
        // This must come before initViews, which reads the units and both colors from the
        // settings.
        settings = SpeedPrefs.getInstance(getApplicationContext());
        initViews();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The spinner position is stored as the units index, the same value initViews passes to
        // setSelection, so the spinner's item order has to line up with the unit values. Saving on
        // every pause keeps the choice however the screen is left.
        settings.setUnits(unitsSpinner.getSelectedItemPosition());
        settings.saveState();
    }

    /**
     * Creates the color picker dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        b pickerDialog;
        // Activity caches the dialog from its first onCreateDialog call for each id, so a picker
        // is seeded with the saved color only when it is first built and is reused on later shows.
        switch (id) {
        case Constants.TOP_COLOR_DIALOG:
            // Each picker starts from the color currently saved.
            pickerDialog = new b(PrefsActivity.this, settings.getTopColor());
            pickerDialog.setTitle(getString(R.string.top_color));
            pickerDialog.a(false);
            // A null listener means Cancel only closes the dialog and leaves the settings
            // unchanged.
            pickerDialog.setButton2(getString(R.string.cancel), (DialogInterface.OnClickListener) null);
            pickerDialog.setButton(getString(R.string.ok), new PrefsTopColorListener(this, pickerDialog));
            dialog = pickerDialog;
            break;
        case Constants.BOTTOM_COLOR_DIALOG:
            pickerDialog = new b(PrefsActivity.this, settings.getBottomColor());
            pickerDialog.setTitle(getString(R.string.bottom_color));
            pickerDialog.a(false);
            pickerDialog.setButton2(getString(R.string.cancel), (DialogInterface.OnClickListener) null);
            pickerDialog.setButton(getString(R.string.ok), new PrefsBottomColorListener(this, pickerDialog));
            dialog = pickerDialog;
            break;
        default:
            // Any other id falls through to the Activity default.
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Initializes the views.
     */
    private void initViews() {
        unitsSpinner = (Spinner) findViewById(R.id.spr_units);
        // The spinner opens on the saved unit, so an unchanged spinner writes the same value back
        // in onPause.
        unitsSpinner.setSelection(settings.getUnits());
        topColorFrame = (FrameLayout) findViewById(R.id.frl_top_color);
        bottomColorFrame = (FrameLayout) findViewById(R.id.frl_bottom_color);
        topColorFrame.setOnClickListener(topColorListener);
        bottomColorFrame.setOnClickListener(bottomColorListener);
        topColorImage = (ImageView) findViewById(R.id.img_top_color);
        bottomColorImage = (ImageView) findViewById(R.id.img_bottom_color);
        // The swatches show the colors currently saved, the same ones the pickers start from.
        topColorImage.setBackgroundColor(settings.getTopColor());
        bottomColorImage.setBackgroundColor(settings.getBottomColor());
        previewBackgroundLabel = (TextView) findViewById(R.id.lbl_preview_bg);
        previewLabel = (TextView) findViewById(R.id.lbl_preview);
        Typeface typefaceDigital = Typeface.createFromAsset(getAssets(),
                "speedgauge.ttf");
        previewBackgroundLabel.setTypeface(typefaceDigital, Typeface.NORMAL);
        previewLabel.setTypeface(typefaceDigital, Typeface.NORMAL);
        // The preview first shows the saved pair of colors.
        updatePreview(settings.getTopColor(), settings.getBottomColor());
    }

    /**
     * Refreshes the preview TextView with new gradient parameters.
     */
    final void updatePreview(int firstColor, int secondColor) {
        // set the gradient for the preview
        LinearGradient numGradient =
                new LinearGradient(0.0f,
                        0.0f,
                        0.0f,
                        previewLabel.getTextSize(),
                        new int[] {
                                firstColor, secondColor
                        },
                        new float[] {
                                0.0f, 1.0f
                        },
                        Shader.TileMode.CLAMP);
        // The gradient runs vertically from y=0 to the text size in pixels. With a 48 px text
        // size, the top color is at y=0 and the bottom color at y=48, and CLAMP keeps the bottom
        // color below that.
        previewLabel.getPaint().setShader(null);
        previewLabel.getPaint().setShader(numGradient);
        // Swapping the Paint's shader does not trigger a redraw, so the label is invalidated to
        // show the new gradient.
        previewLabel.invalidate();
    }
}
