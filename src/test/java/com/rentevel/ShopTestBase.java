package com.rentevel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;

import rentevel.stub.ShopServer;

/**
 * Starts the stub shop server once per JVM, before any app class reads ConfigApi, and points the
 * app at it through the rentevel.site setting. Each test starts with the seeded shop.
 */
public abstract class ShopTestBase {

    /** The stub server these tests started (null if rentevel.site was set from outside), to read its state. */
    protected static ShopServer server;

    static {
        // Set from outside means an already running server; otherwise start the stub on a free
        // port (0).
        if (System.getProperty("rentevel.site") == null) {
            server = ShopServer.start(0);
            // The trailing slash matters: post and the push images append paths straight onto this
            // value.
            System.setProperty("rentevel.site", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    @Before
    public void seedShop() {
        // An outside server is left as it is, not reseeded.
        if (server != null) {
            server.reset();
        }
    }

    /**
     * ButterKnife's bound clicks stay off until a posted runnable turns them on again; one posted
     * at the end of an earlier test is dropped with that test's looper, so each test starts them on.
     */
    @Before
    public void enableBoundClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so this one write re-enables every bound click.
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs main-thread work, then sleeps so network threads can deliver replies.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        // One last check after the deadline.
        return condition.getAsBoolean();
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty TextViews add no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Has the stub server send a one-time code to the mobile and returns it, as the SMS brings it. */
    public static String smsCode(String mobile) {
        post("app_send_otp.php", "mobile", mobile);
        // Read straight from the stub's store, so this works only when these tests started the
        // server.
        return server.store.otps.get(mobile);
    }

    /** Posts name/value pairs to a stub server file, as the app does, and returns the reply text. */
    public static String post(String file, String... nameValues) {
        try {
            StringBuilder body = new StringBuilder();
            // A trailing name without a value is dropped.
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("rentevel.site") + "mobilev2/" + file).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(reply);
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including an error status from getInputStream, becomes unchecked.
            throw new RuntimeException(e);
        }
    }
}
