/*
 * Tests the cart, checkout and payment screens by driving their activities with Robolectric
 * against the stub server, checking both what they show and the stub store's users, carts, orders
 * and stock. The first part holds static helpers that the address tests also import: app start,
 * sign-up, login, posting cart lines directly to the server, reading list rows and dialog text,
 * and opening checkout from the cart. A typical test runs start() for a fresh guest token, then
 * newCustomer() and login(), fills the cart over HTTP, and calls checkout(lines), which returns
 * only after every async load on the checkout screen has landed. Some tests change the stub's
 * settings or tables, then rerun the splash screen so that Shared picks up the change.
 */
package com.rentevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.ActivitySplashScreen;
import com.rentevel.Activity.CheckoutActivity;
import com.rentevel.Activity.MyOrderActivity;
import com.rentevel.Activity.PlaceOrderSuccessfullyActivity;
import com.rentevel.Activity.SelectAddressActivity;
import com.rentevel.Activity.ShoppingCartActivity;
import com.rentevel.Utils.Shared;
import com.paytm.pgsdk.PaytmPGService;
import com.razorpay.PaymentData;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import rentevel.stub.Store;

/** Cart, checkout and payment, from the cart screen on, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest extends ShopTestBase {

    // ---- helpers: the app's start, users, carts ----

    /** Starts the app (its settings are loaded) as a new device: a fresh guest token. */
    static Shared start() throws Exception {
        // Shared built on the application context reads the same stored settings the app's
        // activities write.
        Shared shared = new Shared(RuntimeEnvironment.getApplication());
        // The splash screen fetches settings and a token, then starts the next screen; consuming
        // that intent keeps it from being mistaken for a start made later.
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        shadowOf(splash).getNextStartedActivity();
        // Waits until the free-shipping threshold and a token are stored, which shows the splash
        // fetch has finished.
        assertTrue(waitFor(() -> !shared.getShipFreeOrder().isEmpty() && !shared.getToken().isEmpty()));
        // Carts are posted and read with this token, so a random one gives each test its own empty
        // guest cart.
        shared.setToken(UUID.randomUUID().toString());
        return shared;
    }

    /** Clicks a view and runs what the click queued (ButterKnife's bound clicks re-enable themselves that way). */
    static void click(Activity a, int id) {
        // Only the click matters here; the wait on a condition that is already true lets what the
        // click queued run before the caller continues.
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static String newMobile() {
        // Adds 0 to 899999998 to 100000000, so the suffix always has nine digits and the result is
        // a ten-digit number starting with 7, such as 7100000005.
        return "7" + (100000000 + new Random().nextInt(899999999));
    }

    /** Signs up a customer with an address in Mumbai 400001; returns the mobile number (password "pass1"). */
    static String newCustomer() throws Exception {
        String mobile = newMobile();
        // Registers through the stub with its SMS code and reads the new user's id from the
        // reply's data.id; the email is built from the mobile, so it is unique too.
        String id = new JSONObject(post("app_register.php", "mobile", mobile, "password", "pass1", "email", mobile + "@example.com", "otp", smsCode(mobile)))
                .getJSONObject("data").getString("id");
        // This is the one address that checkout shows first for a new customer, and the first row
        // in address lists.
        post("app_add_address.php", "user_id", id, "fname", "Ravi", "lname", "Shah", "mobile", mobile, "address", "3 Hill Road",
                "city", "Mumbai", "state", "Maharashtra", "pin_code", "400001");
        return mobile;
    }

    /** Logs in on the login screen. */
    static void login(Shared shared, String mobile, String password) {
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password_for_login)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        // Login is async: the wait needs both the stored login flag and the next screen started,
        // and the following line consumes that start.
        assertTrue(waitFor(() -> shared.isLoggedIn() && shadowOf(login).peekNextStartedActivity() != null));
        shadowOf(login).getNextStartedActivity();
    }

    static String userId(Shared shared) {
        // Guests send user id "0" together with the token on every cart call.
        return shared.isLoggedIn() ? shared.getUserID() : "0";
    }

    static void addToCart(Shared shared, String prodId, int qty) {
        // Posts a one-line JSON cart with the id and quantity as strings; addToCart(shared, "9",
        // 1) sends [{"prod_id":"9","qty":"1"}].
        post("app_add_cart.php", "user_id", userId(shared), "token", shared.getToken(),
                "cart_product", "[{\"prod_id\":\"" + prodId + "\",\"qty\":\"" + qty + "\"}]");
    }

    static JSONObject serverCart(Shared shared) throws Exception {
        return new JSONObject(post("app_my_cart.php", "user_id", userId(shared), "token", shared.getToken()));
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static int rows(Activity a, int id) {
        RecyclerView rv = list(a, id);
        // Returns -1 before an adapter is set, so a wait for 0 rows cannot pass before the list
        // has loaded.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static void clickInRow(Activity a, int listId, int row, int viewId) {
        // Rows are bound only after layout, so the holder is awaited before its child view is
        // clicked.
        assertTrue(waitFor(() -> list(a, listId).findViewHolderForAdapterPosition(row) != null));
        list(a, listId).findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog or the latest one is dismissed, so a check for text
        // fails instead of matching a closed dialog.
        return d == null || !d.isShowing() ? "" : visibleText(d.getWindow().getDecorView());
    }

    static ShoppingCartActivity openCart(int lines) {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Waits for the cart fetch to fill the list with exactly the expected number of lines.
        assertTrue(waitFor(() -> rows(cart, R.id.listShoopingCart) == lines));
        return cart;
    }

    /** Opens the cart, taps Checkout and opens the checkout screen it starts, once its cart, address and slots are in. */
    static CheckoutActivity checkout(int lines) {
        return checkoutController(lines).get();
    }

    static ActivityController<CheckoutActivity> checkoutController(int lines) {
        ShoppingCartActivity cart = openCart(lines);
        // Checkout starts the checkout screen only for a logged-in user; a guest is sent to login
        // instead, as the first test shows.
        cart.findViewById(R.id.btnCheckOut).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        // The controller is returned so a test can later deliver a new intent to this same
        // activity.
        ActivityController<CheckoutActivity> controller = Robolectric.buildActivity(CheckoutActivity.class, next).setup();
        CheckoutActivity c = controller.get();
        // Totals are final only when the cart lines, delivery slots and pickup stores are listed,
        // the address is shown, the shipping error is hidden and the loading animation is gone.
        assertTrue(waitFor(() -> rows(c, R.id.listview_shopping_cart) == lines && rows(c, R.id.rv_delivery_time) > 0
                && rows(c, R.id.checkout_storePickups) > 0 && !text(c, R.id.txtusername_pay).isEmpty()
                && c.findViewById(R.id.txtShippingError).getVisibility() == View.GONE && c.findViewById(R.id.animationView).getVisibility() == View.GONE));
        return controller;
    }

    static BigDecimal amount(String text) {
        // Drops the rupee sign and the minus, so "- ₹ 99.80" becomes 99.80. BigDecimal.equals
        // compares scale too, so expected values are written with two decimals.
        return new BigDecimal(text.replace("₹", "").replace("-", "").trim());
    }

    static void applyCoupon(CheckoutActivity c, String code) {
        // The coupon button opens a dialog; the code is typed into it and submitted, and the
        // result arrives asynchronously.
        click(c, R.id.btnApplyCoupan);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_coupancode)).setText(code);
        d.findViewById(R.id.btnSubmitRate).performClick();
    }

    static Store.Order lastOrder(String mobile) {
        // Returns null when the user has no order; otherwise it keeps the last match in the
        // store's iteration order.
        Store.Order last = null;
        for (Store.Order o : server.store.orders.values())
            if (server.store.users.get(o.userId).mobile.equals(mobile)) last = o;
        return last;
    }

    // ---- one test per job ----

    @Test
    public void cartListsChangesAndRemovesLinesAndSendsAGuestToLogin() throws Exception {
        Shared shared = start();
        addToCart(shared, "9", 1);
        addToCart(shared, "7", 1);
        ShoppingCartActivity cart = openCart(2);
        // The cart lists product 9 at 399 and product 7 at 599, with 9 in row 0.
        assertTrue(visibleText(cart.getWindow().getDecorView()).contains("Steel Water Bottle"));
        assertEquals(2, ShoppingCartActivity.cartProductAlist.size());

        // Raising row 0 to 2 updates the row, the server cart and the stored total: 2 × 399 + 599
        // = 1397.00.
        clickInRow(cart, R.id.listShoopingCart, 0, R.id.cart_plus_img);
        assertTrue(waitFor(() -> "2".equals(((TextView) list(cart, R.id.listShoopingCart).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.txtSetQty)).getText().toString())));
        assertEquals("2", serverCart(shared).getJSONArray("data").getJSONObject(0).getString("qty"));
        assertEquals("1397.00", shared.getTotalprice());

        // A guest's checkout opens login and tags it as coming from the cart.
        cart.findViewById(R.id.btnCheckOut).performClick();
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("cart", login.getStringExtra("from_page"));

        // Each pass removes row 0 and confirms, then waits for one row fewer, from 1 down to 0.
        for (int left = 1; left >= 0; left--) {
            clickInRow(cart, R.id.listShoopingCart, 0, R.id.imgremovecartitem);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            int l = left;
            assertTrue(waitFor(() -> rows(cart, R.id.listShoopingCart) == l));
        }
        // Once the last line goes, the server cart is empty, and the screen swaps the checkout bar
        // for the empty-cart view.
        assertEquals(0, serverCart(shared).getInt("count"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.lnr_empty_cart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.linearlayoutbtnCheckout).getVisibility());
    }

    @Test
    public void checkoutShowsAddressShippingPickupSlotsCouponsAndWallet() throws Exception {
        Shared shared = start();
        String mobile = newCustomer();
        login(shared, mobile, "pass1");
        addToCart(shared, "9", 1);
        addToCart(shared, "7", 1);
        CheckoutActivity c = checkout(2);
        // The address shown is the one newCustomer saved.
        assertEquals("Ravi Shah", text(c, R.id.txtusername_pay));
        // The subtotal is 399 + 599 = 998, which is below the threshold, so the 40 shipping charge
        // applies.
        assertEquals("₹ 40.00", text(c, R.id.txttotalShippingcheckout));
        assertEquals(View.VISIBLE, c.findViewById(R.id.free_shipping).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.radio_cash_on_delivery).getVisibility());
        // A new customer's wallet is empty, so the wallet line reads 0.00.
        assertTrue(text(c, R.id.chkWallet).startsWith("Wallet Remaining ₹ 0.00"));

        // Choosing pickup removes shipping and swaps cash on delivery for pay on pickup, then
        // lists the pickup stores and the dates.
        c.findViewById(R.id.chkPickup).performClick();
        assertTrue(waitFor(() -> text(c, R.id.txttotalShippingcheckout).equals("₹ 0.00")));
        assertEquals(View.VISIBLE, c.findViewById(R.id.radio_pay_on_pickup).getVisibility());
        assertEquals(2, rows(c, R.id.checkout_storePickups));
        assertEquals(3, rows(c, R.id.rv_delivery_date));

        BigDecimal before = amount(text(c, R.id.txtFinalTotalDelivery));
        // An unknown code shows an error dialog and leaves the total as it was.
        applyCoupon(c, "BOGUS");
        assertTrue(waitFor(() -> dialogText().contains("Invalid coupon code!")));
        applyCoupon(c, "SAVE10");
        assertTrue(waitFor(() -> text(c, R.id.txtCoupanMessage).equals("Coupon SAVE10 Applied!")));
        // 99.80 is a tenth of the 998.00 subtotal, and the final total falls by exactly that much.
        assertEquals("- ₹ 99.80", text(c, R.id.txtCoupanDiscount));
        assertEquals(before.subtract(new BigDecimal("99.80")), amount(text(c, R.id.txtFinalTotalDelivery)));

        // The order-by-chat button opens a URL whose text parameter lists the cart items.
        click(c, R.id.wshatsapp_order);
        Intent whatsapp = shadowOf(c).getNextStartedActivity();
        assertTrue(whatsapp.getData().getQueryParameter("text").contains("*Name* : USB-C Fast Charger"));

        // No free-shipping threshold, and cash on delivery blocked for this buyer: no COD, also after the totals change.
        server.store.settings.put("SHIP_FREE_ORDER", "");
        // Blanks the free-shipping threshold and blocks cash on delivery for this user. The splash
        // screen below refetches settings, and the wait sees the blank value reach Shared.
        server.store.rows("cod_blocked").add(Map.of("user_id", shared.getUserID(), "reason", "Too many returns"));
        Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        assertTrue(waitFor(() -> shared.getShipFreeOrder().isEmpty()));
        CheckoutActivity blocked = checkout(2);
        assertTrue(waitFor(() -> blocked.findViewById(R.id.radio_cash_on_delivery).getVisibility() == View.GONE));
        // Toggling the wallet recomputes the totals, and cash on delivery must stay hidden after
        // that too.
        click(blocked, R.id.chkWallet);
        assertEquals(View.GONE, blocked.findViewById(R.id.radio_cash_on_delivery).getVisibility());
        assertEquals(View.GONE, blocked.findViewById(R.id.free_shipping).getVisibility());
    }

    @Test
    public void aCashOnDeliveryOrderIsPlacedWithItsTotalAndEmptiesTheCart() throws Exception {
        Shared shared = start();
        String mobile = newCustomer();
        login(shared, mobile, "pass1");
        addToCart(shared, "7", 1);
        addToCart(shared, "10", 2);
        // Product 10's stock is read before the order, so the two units ordered can be checked as
        // taken off it.
        int mugs = Store.stock(server.store.products.get("10"), null);
        CheckoutActivity c = checkout(2);
        c.findViewById(R.id.radio_cash_on_delivery).performClick();
        // Picks the second delivery slot; the order must store that slot's time.
        clickInRow(c, R.id.rv_delivery_time, 1, R.id.row_item_date);
        applyCoupon(c, "FLAT50");
        assertTrue(waitFor(() -> c.findViewById(R.id.lay_coupan_code).getVisibility() == View.VISIBLE));
        ((EditText) c.findViewById(R.id.edt_note)).setText("Ring the bell");
        // The shown total is kept so the stored order can be compared with exactly what the screen
        // displayed.
        BigDecimal shown = amount(text(c, R.id.txtFinalTotalDelivery));
        assertEquals(new BigDecimal("1567.00"), shown); // 599 + 2 x 499, free shipping, + 20 COD - 50

        c.findViewById(R.id.btnProcessPay).performClick();
        assertTrue(waitFor(() -> shadowOf(c).peekNextStartedActivity() != null));
        Intent done = shadowOf(c).getNextStartedActivity();
        assertEquals(PlaceOrderSuccessfullyActivity.class.getName(), done.getComponent().getClassName());
        Store.Order o = lastOrder(mobile);
        // The stored order keeps the total, the COD charge, the coupon, the note, the slot and
        // both lines; the cart is emptied, and the two mugs come off stock.
        assertEquals(shown, o.total);
        assertEquals(new BigDecimal("20"), o.codCharge);
        assertEquals("FLAT50", o.couponCode);
        assertEquals("Ring the bell", o.note);
        assertEquals(server.store.rows("delivery_slots").get(1).get("time"), o.deliveryTime);
        assertEquals(2, o.lines.size());
        assertEquals(0, serverCart(shared).getInt("count"));
        assertEquals(mugs - 2, Store.stock(server.store.products.get("10"), null));

        Activity success = Robolectric.buildActivity(PlaceOrderSuccessfullyActivity.class, done).setup().get();
        // The success screen shows the new order's id and links to the orders list.
        assertTrue(visibleText(success.getWindow().getDecorView()).contains("Order No. #" + o.id));
        success.findViewById(R.id.btnViewOrders).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLineRemovedOnTheCheckoutScreenLeavesTheRest() throws Exception {
        Shared shared = start();
        login(shared, newCustomer(), "pass1");
        addToCart(shared, "9", 1);
        addToCart(shared, "7", 1);
        CheckoutActivity c = checkout(2);
        // Removing a line on the checkout screen also deletes it on the server and updates the
        // stored total: 599.00 is what remains once the 399 line goes.
        clickInRow(c, R.id.listview_shopping_cart, 0, R.id.imgremovecartitem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(c, R.id.listview_shopping_cart) == 1));
        assertEquals(1, serverCart(shared).getInt("count"));
        assertEquals(new BigDecimal("599.00"), new BigDecimal(shared.getTotalprice()));
    }

    /** Select address opens over the checkout and brings the choice back to it (CLEAR_TOP | SINGLE_TOP: onNewIntent). */
    @Test
    public void anAddressChosenFromTheOpenCheckoutIsShownAndTheOrderGoesThere() throws Exception {
        Shared shared = start();
        String mobile = newCustomer();
        login(shared, mobile, "pass1");
        // A second address, at pincode 400003, so the selection list has two rows and choosing row
        // 1 picks this one.
        post("app_add_address.php", "user_id", shared.getUserID(), "fname", "Meera", "lname", "Iyer", "mobile", mobile,
                "address", "9 Sea Road", "city", "Mumbai", "state", "Maharashtra", "pin_code", "400003");
        addToCart(shared, "9", 1);
        // The controller is kept so the selection result can be delivered to this same checkout
        // instance.
        ActivityController<CheckoutActivity> open = checkoutController(1);
        CheckoutActivity c = open.get();
        assertEquals("Ravi Shah", text(c, R.id.txtusername_pay));
        click(c, R.id.btnSelectAddresss);
        // Address selection is built from the intent the checkout started.
        Activity select = Robolectric.buildActivity(SelectAddressActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> rows(select, R.id.listview_multiple_address) == 2));
        clickInRow(select, R.id.listview_multiple_address, 1, R.id.single_list_item_check_button);
        select.findViewById(R.id.btnSelectAddress).performClick();
        // Delivers selection's result to the open checkout as a new intent, not as a fresh
        // activity.
        open.newIntent(shadowOf(select).getNextStartedActivity());
        // Waits for the new address's name and pincode, and for the reload the new address
        // triggers to finish.
        assertTrue(waitFor(() -> text(c, R.id.txtusername_pay).equals("Meera Iyer") && text(c, R.id.txtAddress).contains("400003")
                && c.findViewById(R.id.animationView).getVisibility() == View.GONE));

        c.findViewById(R.id.radio_cash_on_delivery).performClick();
        c.findViewById(R.id.btnProcessPay).performClick();
        assertTrue(waitFor(() -> shadowOf(c).peekNextStartedActivity() != null));
        assertEquals(PlaceOrderSuccessfullyActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        // The placed order carries the chosen address, not the first one.
        assertEquals("9 Sea Road", lastOrder(mobile).address.address);
    }

    @Test
    public void moreOfAnItemThanIsLeftIsRefused() throws Exception {
        Shared shared = start();
        String mobile = newCustomer();
        login(shared, mobile, "pass1");
        int left = Store.stock(server.store.products.get("9"), null);
        // Adds all of product 9's remaining stock to this cart.
        addToCart(shared, "9", left);
        CheckoutActivity c = checkout(1);

        // A second customer buys one unit through direct posts, using the address id from the
        // account reply, which leaves one unit fewer than this cart holds.
        String other = newCustomer(), otherId = server.store.userByMobile(other).id, token = UUID.randomUUID().toString();
        post("app_add_cart.php", "user_id", otherId, "token", token, "cart_product", "[{\"prod_id\":\"9\",\"qty\":\"1\"}]");
        String addId = new JSONObject(post("app_myacc.php", "user_id", otherId)).getJSONObject("data").getJSONArray("address")
                .getJSONObject(0).getString("id");
        post("app_order.php", "user_id", otherId, "token", token, "add_id", addId, "pay_method", "cod");

        c.findViewById(R.id.btnProcessPay).performClick();
        // Placing the order is refused with the stock now left, left − 1, and no order is stored
        // for this user.
        assertTrue(waitFor(() -> dialogText().contains("Products Steel Water Bottle only " + (left - 1) + " left in stock.")));
        assertEquals(null, lastOrder(mobile));
        assertEquals(1, serverCart(shared).getInt("count"));
    }

    @Test
    public void paytmEndsUnpaidInTheCartAndPaytmOrRazorpayPaysWhenItReportsSuccess() throws Exception {
        Shared shared = start();
        String mobile = newCustomer();
        login(shared, mobile, "pass1");
        addToCart(shared, "7", 1);
        CheckoutActivity c = checkout(1);
        // Online payment is preselected, and its first attempt below ends unpaid.
        assertTrue(((android.widget.RadioButton) c.findViewById(R.id.radio_online_paymeny)).isChecked());
        // Without a success armed on the payment SDK, the order is stored as failed, and the app
        // goes back to the cart with the line still there.
        c.findViewById(R.id.btnProcessPay).performClick();
        assertTrue(waitFor(() -> shadowOf(c).peekNextStartedActivity() != null));
        Intent back = shadowOf(c).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), back.getComponent().getClassName());
        Store.Order paytm = lastOrder(mobile);
        assertEquals("failed", paytm.payStatus);
        assertEquals(1, serverCart(shared).getInt("count"));

        // The cart is rebuilt from the intent the failed payment started, the way the app returns.
        Robolectric.buildActivity(ShoppingCartActivity.class, back).setup();
        CheckoutActivity byPaytm = checkout(1);
        // Arms the next SDK transaction to succeed with this id, so this order is marked paid and
        // the cart is emptied.
        PaytmPGService.succeedNextTransactionForTest("TXN_TEST_1");
        byPaytm.findViewById(R.id.btnProcessPay).performClick();
        assertTrue(waitFor(() -> shadowOf(byPaytm).peekNextStartedActivity() != null));
        assertEquals(PlaceOrderSuccessfullyActivity.class.getName(), shadowOf(byPaytm).getNextStartedActivity().getComponent().getClassName());
        assertEquals("paid", lastOrder(mobile).payStatus);
        assertEquals(0, serverCart(shared).getInt("count"));

        addToCart(shared, "7", 1);
        CheckoutActivity again = checkout(1);
        // Pickup plus the second gateway: placing the order stores it as pending and starts the
        // gateway's own checkout activity.
        again.findViewById(R.id.chkPickup).performClick();
        again.findViewById(R.id.radio_online_razorpay).performClick();
        again.findViewById(R.id.btnProcessPay).performClick();
        assertTrue(waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The order reply the app gets carries no gateway secret.
        assertTrue(ShadowLog.getLogsForTag("Cardrespobveee").stream().noneMatch(reply -> reply.msg.contains("secret")));
        // Razorpay fails; placing the order again sends the cart's lines again.
        again.onPaymentError(0, "Payment cancelled", null);
        // After the gateway reports an error, placing the order again starts the gateway again.
        // The last order request must still carry the cart line, with prod_id sent as a number.
        again.findViewById(R.id.btnProcessPay).performClick();
        assertTrue(waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests().stream().filter(r -> r.name.equals("app_order")).reduce((x, y) -> y).get()
                .p("cart_product").contains("\"prod_id\":7"));
        Store.Order razor = lastOrder(mobile);
        // Until the gateway reports success, the order stays pending and the cart keeps its line.
        assertEquals("pending", razor.payStatus);
        assertEquals(1, serverCart(shared).getInt("count"));

        PaymentData paid = new PaymentData();
        // Sets PaymentData's gateway order id and payment id directly through its declared fields;
        // the order id must match the stored order's so the success is applied to it.
        for (String[] f : new String[][]{{"orderId", razor.razorOrderId}, {"paymentId", "pay_test_1"}}) {
            Field field = PaymentData.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(paid, f[1]);
        }
        // A reported success marks the same order object paid, keeps its pickup flag and empties
        // the cart.
        again.onPaymentSuccess("pay_test_1", paid);
        assertTrue(waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(PlaceOrderSuccessfullyActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("paid", razor.payStatus);
        assertTrue(razor.storePickup);
        assertEquals(0, serverCart(shared).getInt("count"));
    }

    @Test
    public void whatsappOrderFromTheCartCarriesTheItems() throws Exception {
        Shared shared = start();
        addToCart(shared, "9", 2);
        addToCart(shared, "7", 1);
        ShoppingCartActivity cart = openCart(2);
        // The cart screen's chat button sends every line with its quantity, here 2 of product 9.
        click(cart, R.id.wshatsapp_order);
        Intent sent = shadowOf(cart).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The URL must open a chat with the number configured in settings.
        assertTrue(sent.getData().toString().startsWith("http://api.whatsapp.com/send?phone=919000000000"));
        String text = sent.getData().getQueryParameter("text");
        assertTrue(text, text.contains("*Name* : Steel Water Bottle") && text.contains("*Quantity* :2")
                && text.contains("*Name* : USB-C Fast Charger"));
    }

    /** Totals: shipping below SHIP_FREE_ORDER, the COD charge, a coupon and the wallet; free shipping above it. */
    @Test
    public void totalsAddShippingAndCodAndTakeOffCouponAndWallet() throws Exception {
        Shared shared = start();
        // Logs in the seeded account, then deletes its leftover cart lines. The delete posts use
        // user id "1", the seeded account's id, so the cart holds only what this test adds.
        login(shared, "9876543210", "secret1");
        JSONObject old = serverCart(shared);
        for (int i = 0; old.getInt("count") > 0 && i < old.getJSONArray("data").length(); i++)
            post("app_delete_cart.php", "user_id", "1", "token", shared.getToken(), "cart_id", old.getJSONArray("data").getJSONObject(i).getString("id"));
        // The wallet balance is read first, because how much of the total the wallet covers
        // depends on it.
        BigDecimal balance = new BigDecimal(new JSONObject(post("app_wallet.php", "user_id", "1")).getString("wallet_balance"));
        addToCart(shared, "9", 2);
        // Two of product 9 make a single line: 2 × 399 = 798, below the free-shipping threshold.
        CheckoutActivity c = checkout(1);

        c.findViewById(R.id.radio_cash_on_delivery).performClick();
        assertEquals("₹ 40.00", text(c, R.id.txttotalShippingcheckout));
        assertEquals(new BigDecimal("858.00"), amount(text(c, R.id.txtFinalTotalDelivery))); // 798 + 40 + 20
        applyCoupon(c, "FLAT50");
        // The 50 coupon takes 858 down to 808.
        assertTrue(waitFor(() -> amount(text(c, R.id.txtFinalTotalDelivery)).equals(new BigDecimal("808.00"))));
        click(c, R.id.chkWallet);
        // The wallet covers the smaller of its balance and the total: a balance of 300 gives 300
        // off and 508 to pay, while a balance of 1000 gives 808 off and 0 to pay.
        BigDecimal wallet = balance.min(new BigDecimal("808.00"));
        // setScale(2) makes the expected text match the screen's two-decimal format, such as
        // 300.00.
        assertEquals("- ₹ " + wallet.setScale(2), text(c, R.id.txtTotalWallet));
        assertEquals(new BigDecimal("808.00").subtract(wallet), amount(text(c, R.id.txtFinalTotalDelivery)));

        clickInRow(c, R.id.listview_shopping_cart, 0, R.id.cart_plus_img); // 3 x 399 = 1197: free shipping
        // At 1197 shipping drops to 0, and the total becomes 1197 + 20 COD − 50 = 1167, less the
        // wallet's share.
        assertTrue(waitFor(() -> text(c, R.id.txttotalShippingcheckout).equals("₹ 0.00")
                && amount(text(c, R.id.txtFinalTotalDelivery)).equals(new BigDecimal("1167.00").subtract(balance.min(new BigDecimal("1167.00"))))));
        // The free-shipping view hides once shipping is already free.
        assertEquals(View.GONE, c.findViewById(R.id.free_shipping).getVisibility());
    }
}
