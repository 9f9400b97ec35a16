/*
 * Starts the app once the way a launcher does and reports what it shows. The activity class is
 * taken by name from the package's launch intent, and the main looper is idled so posted work
 * runs. Every visible text is then printed depth-first, and the window's decor view is drawn into
 * a PNG.
 */
package com.torsato.speedgauge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher does (README: mvn -q test -Dtest=HomeScreenStart): launches the
 * manifest's launcher activity, prints the texts its screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded from the intent's component name, so whichever activity the manifest
        // marks as launcher is started; asSubclass throws if it is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Idling runs work the activity posted during setup before anything is read or drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launched " + launch.getComponent().getClassName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the laid-out decor size; native graphics mode makes draw() produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, and TextView subclasses
        // such as buttons are printed too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
