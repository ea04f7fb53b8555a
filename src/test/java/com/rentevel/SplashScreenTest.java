/*
 * Launches the splash screen against the seeded stub shop and checks where it routes: the
 * dashboard on a fresh start, MainActivity once skip is set, the dashboard again once logged in,
 * and an offline alert with no route when no network is active.
 */
package com.rentevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.rentevel.Activity.ActivitySplashScreen;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Utils.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends ShopTestBase {

    /**
     * Waits, running the main looper, until the splash starts another activity, then takes that
     * intent so the next launch's intent is read on its own.
     */
    private static String launchAndRoute() {
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void launchStoresTheServerSettingsAndRoutes() {
        Shared shared = new Shared(RuntimeEnvironment.getApplication());
        assertEquals(DashboardActivity.class.getName(), launchAndRoute());
        // The setting may be stored after the route is taken, so it is polled rather than read
        // once.
        assertTrue(waitFor(() -> "1".equals(shared.getShopByDept())));

        // Flags set through this Shared are read by the next launch.
        shared.setSkip(true);
        assertEquals(MainActivity.class.getName(), launchAndRoute());

        shared.setlogin(true);
        assertEquals(DashboardActivity.class.getName(), launchAndRoute());
    }

    @Test
    public void withoutAConnectionTheSplashSaysSo() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows a dialog and must start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(dialog.getWindow().getDecorView()).contains("No internet Connection"));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }
}
