/*
 * Working replacement for the mColorPicker library's colour picker dialog, which can't be had
 * here: sliders for red, green and blue, and for alpha while it is shown, start at the initial
 * colour, with a swatch of the colour picked so far.
 */
package afzkl.development.mcolorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class b extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

    private final View swatch;
    private final LinearLayout alphaRow;
    private final SeekBar alpha, red, green, blue;

    public b(Context context, int initialColor) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        swatch = new View(context);
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 3 * padding);
        alphaRow = addSlider(layout, "Alpha", Color.alpha(initialColor));
        alpha = (SeekBar) alphaRow.getChildAt(1);
        red = (SeekBar) addSlider(layout, "Red", Color.red(initialColor)).getChildAt(1);
        green = (SeekBar) addSlider(layout, "Green", Color.green(initialColor)).getChildAt(1);
        blue = (SeekBar) addSlider(layout, "Blue", Color.blue(initialColor)).getChildAt(1);
        swatch.setBackgroundColor(a());
        setView(layout);
    }

    private LinearLayout addSlider(LinearLayout layout, String name, int value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(getContext());
        label.setText(name);
        row.addView(label);
        SeekBar slider = new SeekBar(getContext());
        slider.setMax(255);
        slider.setProgress(value);
        slider.setOnSeekBarChangeListener(this);
        row.addView(slider);
        layout.addView(row);
        return row;
    }

    /** Shows or hides the alpha slider. */
    public void a(boolean showAlpha) {
        alphaRow.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
    }

    /** The colour picked. */
    public int a() {
        return Color.argb(alpha.getProgress(), red.getProgress(), green.getProgress(), blue.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(a());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
