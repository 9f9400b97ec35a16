package com.torsato.speedgauge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A simple TextView with the added ability to be rendered
 * both mirrored and normally.
 */
public class MirroredTextView extends TextView {

    /**
     * True if this text view is currently rendered as mirrored.
     */
    private boolean mirrored = false;

    /**
     * This code-only constructor reads no attributes, so the view starts unmirrored.
     */
    public MirroredTextView(Context context) {
        super(context);
    }

    public MirroredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MirroredTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Reads and stores the mirrored attribute.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributeArray =
                context.obtainStyledAttributes(attrs,
                        R.styleable.MirroredTextView);
        // The value defaults to false, and the array is recycled right away.
        mirrored = attributeArray.getBoolean(R.styleable.MirroredTextView_mirrored, false);
        attributeArray.recycle();
    }

    /**
     * Gets the current mirror state.
     * 
     * @return <code>true</code> if the text view is currently rendered as
     * mirrored
     */
    public boolean getIsMirrored() {
        return mirrored;
    }

    /**
     * Sets whether this text should be rendered as mirrored or not.
     * 
     * @param mirrored <code>true</code> for rendering as mirrored
     */
    public void setIsMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        // invalidate forces a redraw so the new state shows at once.
        invalidate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mirrored) {
            // Moving the origin to the bottom and scaling y by -1 flips the text vertically inside
            // the view's own bounds. It is not mirrored left to right.
            canvas.translate(0.0f, getHeight());
            canvas.scale(1.0f, -1.0f);
        }
        super.onDraw(canvas);
    }

}
