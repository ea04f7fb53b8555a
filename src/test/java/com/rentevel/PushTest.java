/*
 * Tests the push and link paths. It covers the splash storing a device token, and
 * MyFirebaseMessagingService turning data messages into notifications whose tap opens a screen
 * chosen by the message type and login state. It also covers a product URL passed through
 * DeepLinkingActivity, the splash and the dashboard to a detail screen. The tap helper delivers
 * one message, checks the posted notification's title, text and picture, fires its content intent
 * and returns the activity intent that was started. Shared holds the token, login flag and
 * notification count that the assertions read between calls.
 */
package com.rentevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.rentevel.Activity.ActivitySplashScreen;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Activity.ViewOrderActivity;
import com.rentevel.Utils.Shared;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ShopTestBase {

    @Test
    public void theSplashStoresTheTokenAndANewTokenReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shared shared = new Shared(app);
        Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        // The splash gets and stores the token asynchronously, so the test waits until it is
        // non-empty.
        assertTrue(waitFor(() -> !shared.getToken().isEmpty()));

        String fresh = UUID.randomUUID().toString();
        // onNewToken is called directly on a created service instance with a new random token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(fresh);
        // Clearing the token here means the wait below passes only on a store made after this
        // line.
        shared.setToken("");
        // Stored again only when app_add_device.php answers success 1 for it.
        assertTrue(waitFor(() -> fresh.equals(shared.getToken())));
    }

    @Test
    public void aPushShowsANotificationCountsAndOpensItsScreen() throws Exception {
        Shared shared = new Shared(RuntimeEnvironment.getApplication());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // Type "1" with id 71 while logged out opens MainActivity and carries the order id.
        Intent order = tap(service, "1", "71", "Order shipped", "");
        assertEquals(MainActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("71", order.getStringExtra("order_id"));
        // Each delivered push raises the stored count; after this first one it is 1.
        assertEquals(1, shared.getNotifocationTotalValue());

        // Once logged in, the same order push opens ViewOrderActivity instead.
        shared.setlogin(true);
        order = tap(service, "1", "72", "Order shipped", "");
        assertEquals(ViewOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("72", order.getStringExtra("order_id"));
        for (String image : new String[] {"", "img/offer.png"}) {
            // Type "2" without an image and type "4" with one both open the detail screen for
            // product 5.
            Intent product = tap(service, image.isEmpty() ? "2" : "4", "5", "", image);
            assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
            assertEquals("5", product.getStringExtra("prod_id"));
        }
        assertEquals(MainActivity.class.getName(), tap(service, "3", "", "", "").getComponent().getClassName());
        assertEquals(DashboardActivity.class.getName(), tap(service, "9", "", "", "").getComponent().getClassName());
        // Six pushes so far: two order pushes, two product pushes, then types "3" and "9".
        assertEquals(6, shared.getNotifocationTotalValue());
        // A push without a type opens the default screen.
        assertEquals(DashboardActivity.class.getName(), tap(service, "", "", "", "").getComponent().getClassName());

        // A second product push before the first is tapped: the notification opens the newer product.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("type", "2").addData("id", "6")
                .addData("msg", "Message 2").build());
        // tap reads notification id 0, so its intent must carry the newer product 8, not the 6
        // from the message just before.
        assertEquals("8", tap(service, "2", "8", "", "").getStringExtra("prod_id"));
    }

    @Test
    public void aProductLinkOpensThatProductOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // A VIEW intent for a product URL with prod_id 5 in its query.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/product?prod_id=5"));
        // Checks through the package manager that the app resolves this URL to
        // DeepLinkingActivity.
        assertEquals(DeepLinkingActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Activity link = Robolectric.buildActivity(DeepLinkingActivity.class, view).setup().get();
        Intent splash = shadowOf(link).getNextStartedActivity();
        assertEquals(ActivitySplashScreen.class.getName(), splash.getComponent().getClassName());

        Activity splashScreen = Robolectric.buildActivity(ActivitySplashScreen.class, splash).setup().get();
        // The splash starts its next screen after asynchronous work, so peek, which does not
        // remove the intent, is polled until one exists.
        assertTrue(waitFor(() -> shadowOf(splashScreen).peekNextStartedActivity() != null));
        Intent dashboardIntent = shadowOf(splashScreen).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboardIntent.getComponent().getClassName());
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class, dashboardIntent).setup();
        // Setting up the dashboard from the splash's intent starts the detail screen for product 5
        // by itself.
        Intent product = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5", product.getStringExtra("prod_id"));
        // A pause and resume must not open the product again, so the link is followed once.
        dashboard.pause().resume();
        assertEquals(null, shadowOf(dashboard.get()).getNextStartedActivity());
    }

    /**
     * Delivers a push (off the main thread when it has an image, as Picasso needs), checks the
     * notification and taps it; returns the screen intent it starts.
     */
    private static Intent tap(MyFirebaseMessagingService service, String type, String id, String title, String image) throws Exception {
        // The text is "Message " plus the type, which the text assertion below expects back.
        RemoteMessage.Builder message = new RemoteMessage.Builder("app").addData("type", type).addData("id", id)
                .addData("msg", "Message " + type);
        // The title is added only when given; without one the notification title must be the app
        // name.
        if (!title.isEmpty()) {
            message.addData("title", title);
        }
        if (image.isEmpty()) {
            service.onMessageReceived(message.build());
        } else {
            // The image URL is the site prefix from the rentevel.site system property plus the
            // relative path.
            message.addData("image", System.getProperty("rentevel.site") + image);
            Thread thread = new Thread(() -> service.onMessageReceived(message.build()));
            thread.start();
            // Waits up to 10 seconds for the delivery thread to finish before the notification is
            // read.
            thread.join(10000);
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0; these checks rely on each push replacing it.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals(title.isEmpty() ? service.getString(R.string.app_name) : title,
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Message " + type, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // A big picture is present exactly when the message carried an image.
        assertEquals(!image.isEmpty(), shown.extras.get(Notification.EXTRA_PICTURE) != null);
        // Firing the PendingIntent records the started activity on the application's shadow, where
        // the next line reads it.
        shown.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
