/*
 * Drives the login screen (MainActivity) under Robolectric and checks which activity it starts and
 * what it writes into Shared. logIn fills both fields and clicks Login, started waits for a queued
 * activity launch and takes it, and lastMessage reads the newest alert dialog. Each test sets
 * Shared state, such as the token or the skip flag, before building the activity that is meant to
 * see it.
 */
package com.rentevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.ShoppingCartActivity;
import com.rentevel.Activity.ViewOrderActivity;
import com.rentevel.Utils.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ShopTestBase {

    /**
     * Built on the test application, so values set here reach activities built in the same test,
     * and the assertions read back what a login stored.
     */
    private final Shared shared = new Shared(RuntimeEnvironment.getApplication());

    /** Types the mobile and password on the login screen and presses Login. */
    static void logIn(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.edt_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password_for_login)).setText(password);
        // performClick runs the click handler at once, so local validation messages can be
        // asserted straight after, while anything that needs a server reply has to be waited for.
        login.findViewById(R.id.btnlogin).performClick();
    }

    /** The message of the latest MessageBox dialog, or "" when none was shown. */
    static String lastMessage() {
        // Returns null when no alert dialog was shown; mapping that to "" lets the equality checks
        // fail on a readable value instead of throwing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Waits until a launch is queued, then pops it, so the next call sees a later launch and not
     * this one again.
     */
    static Intent started(Activity activity) {
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void goodCredentialsStoreTheUserAndOpenTheDashboard() {
        // The token identifies a guest; the cart test shows a guest cart stored under it, so a
        // random one keeps this login clear of carts left by other tests.
        shared.setToken(UUID.randomUUID().toString());
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(login, "9876543210", "secret1");
        assertEquals(DashboardActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(shared.isLoggedIn());
        assertEquals("1", shared.getUserID());
        assertEquals("Asha", shared.getFname());
        assertEquals("asha@example.com", shared.getKeyEmail());
        assertEquals("ASHA150", shared.getCode());
        assertEquals("150.00", shared.getBalance());
    }

    /**
     * The guest cart is posted with user_id "0" under the token; logging in moves it to the user,
     * which app_my_cart confirms by asking with the user's id and an empty token.
     */
    @Test
    public void aGuestCartGoesToTheUserAndLoginOpensTheCartOrTheOrder() {
        String token = UUID.randomUUID().toString();
        shared.setToken(token);
        String[] user = AccountTest.newUser("pass123");
        post("app_add_cart.php", "user_id", "0", "token", token,
                "cart_product", "[{\"prod_id\":\"9\",\"qty\":\"2\",\"price\":\"399\",\"extra\":{}}]");
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(login, user[0], "pass123");
        assertEquals(ShoppingCartActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(post("app_my_cart.php", "user_id", user[1], "token", "").contains("\"prod_id\":\"9\""));
        // One cart line of product 9 with qty 2 gives "1", so this value counts lines, not units.
        assertEquals("1", shared.getCartTotalValue());

        // Even though the user still has a cart, an order_id extra on the login intent wins: login
        // opens that order and passes the same id on.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("order_id", "5");
        login = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        logIn(login, user[0], "pass123");
        Intent order = started(login);
        assertEquals(ViewOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5", order.getStringExtra("order_id"));
    }

    @Test
    public void emptyShortAndWrongInputsAreRefused() {
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each of the first three inputs is refused before any request: an empty mobile, a 5-digit
        // mobile, then an empty password.
        View loading = login.findViewById(R.id.animationView);
        logIn(login, "", "secret1");
        assertEquals("Please enter mobile no!", lastMessage());
        logIn(login, "98765", "secret1");
        assertEquals("Please enter valid mobile no!", lastMessage());
        logIn(login, "9876543210", "");
        assertEquals("Please enter password!", lastMessage());
        assertEquals(View.GONE, loading.getVisibility()); // no request was made

        // Only a well-formed pair reaches the server, so the refusal is waited for; after it no
        // activity is queued and the user stays logged out.
        logIn(login, "9876543210", "wrong-password");
        assertTrue(waitFor(() -> "Please enter valid credential..!".equals(lastMessage())));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertTrue(!shared.isLoggedIn());
    }

    @Test
    public void skipGoesOnAsAGuestWhenTheShopAllowsIt() {
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Skip is hidden by default; after setSkipLogin("1") a newly built screen shows it, and
        // the skip opens the dashboard without logging in.
        assertEquals(View.GONE, login.findViewById(R.id.skip_login).getVisibility());
        shared.setSkipLogin("1");
        login = Robolectric.buildActivity(MainActivity.class).setup().get();
        View skip = login.findViewById(R.id.skip_login);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(DashboardActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(!shared.isLoggedIn());
    }
}
