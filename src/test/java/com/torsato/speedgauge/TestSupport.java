package com.torsato.speedgauge;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Shader;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Helpers the tests share. */
final class TestSupport {

    private TestSupport() {
    }

    /** Drops the SpeedPrefs singleton, which outlives each test's application, and loads anew. */
    static SpeedPrefs freshPrefs() throws Exception {
        // Reaches the private static field by name, so renaming it in SpeedPrefs breaks every test
        // that calls this.
        Field instance = SpeedPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SpeedPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs what the main thread has due after the given time. */
    static void idleFor(long millis) {
        // With zero, only tasks already due run; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The top and bottom colours of a label's gradient. */
    static int[] gradientColors(TextView label) throws Exception {
        Shader shader = label.getPaint().getShader();
        // Reads the shader's private colour field by name; index 0 is the top colour and 1 the
        // bottom.
        Field colors = shader.getClass().getDeclaredField("mColorLongs");
        colors.setAccessible(true);
        long[] longs = (long[]) colors.get(shader);
        return new int[] {Color.toArgb(longs[0]), Color.toArgb(longs[1])};
    }

    /** Where a label's gradient reaches its bottom colour, in pixels below the text's top. */
    static float gradientEnd(TextView label) throws Exception {
        Shader shader = label.getPaint().getShader();
        // A private field read by name, like the colours above.
        Field end = shader.getClass().getDeclaredField("mY1");
        end.setAccessible(true);
        return end.getFloat(shader);
    }
}
