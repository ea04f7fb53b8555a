/*
 * Walks the app from its launcher screen by building each activity the previous one started, for
 * at most five screens. Each screen is drawn to a PNG named by its position and class under
 * target/screens, and its visible text is printed. The native graphics mode and the fixed screen
 * qualifier are what make the drawing real and give each picture the same size.
 */
package com.rentevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rentevel.Activity.ActivitySplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: runs the launcher under Robolectric against the stub server, follows the
 * screens it routes to, saves each as target/screens/N-Name.png and prints its visible text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends ShopTestBase {

    @Test
    public void start() throws Exception {
        // save() opens a file in this folder, and a FileOutputStream cannot create a missing
        // folder.
        new File("target/screens").mkdirs();
        Activity activity = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        // The loop stops after five screens, or earlier once a screen starts nothing.
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            Activity shown = activity;
            // The wait's result is not asserted: a screen that starts nothing is still saved, and
            // then getNextStartedActivity returns null and ends the loop.
            waitFor(() -> shadowOf(shown).peekNextStartedActivity() != null);
            save(shown, screen);
            Intent next = shadowOf(shown).getNextStartedActivity();
            // Loads the class named in the intent and builds it with that intent, so the next
            // screen receives the extras the previous one set.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the qualifiers fix at 360×640 dp,
        // up to 720×1280 px at xhdpi's 2× density.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String name = screen + "-" + activity.getClass().getSimpleName();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + "\n" + visibleText(root));
    }
}
