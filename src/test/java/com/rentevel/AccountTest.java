/*
 * Robolectric tests that drive the account screens against the stub shop server held by the base
 * class. They cover customer and vendor sign-up, password reset and change, the Account tab's
 * links and info pages, shop by pincode, a logout between two checkouts, refer and earn, and the
 * wholesale form. Helpers create users straight on the server with post and the code from smsCode,
 * while the screens are driven by filling views, clicking, and building each next activity from
 * the intent the previous one started. Each test checks what the screen shows and also what the
 * server then holds or answers.
 */
package com.rentevel;

import static com.rentevel.LoginTest.lastMessage;
import static com.rentevel.LoginTest.logIn;
import static com.rentevel.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.rentevel.Activity.ActivityRegistration;
import com.rentevel.Activity.AllPageActivity;
import com.rentevel.Activity.ChangePasswordActivity;
import com.rentevel.Activity.CheckoutActivity;
import com.rentevel.Activity.CustomerOrderActivity;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.DeliveryMyOrderActivity;
import com.rentevel.Activity.ForgetPasswordActivity;
import com.rentevel.Activity.MyAccountAddressActivity;
import com.rentevel.Activity.MyOrderActivity;
import com.rentevel.Activity.PlaceOrderSuccessfullyActivity;
import com.rentevel.Activity.ReferEarnActivity;
import com.rentevel.Activity.WholeSaleActivity;
import com.rentevel.Utils.Shared;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import rentevel.stub.ShopServer;
import rentevel.stub.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ShopTestBase {

    /**
     * Built on the same test application the activities use, so it sees the login state and role
     * they store.
     */
    private final Shared shared = new Shared(RuntimeEnvironment.getApplication());

    static String newMobile() {
        // The random part lies between 100000000 and 999999998, so the result is always ten digits
        // starting with 7. For example nextInt giving 0 yields "7100000000".
        return "7" + (100000000 + new Random().nextInt(899999999));
    }

    /** Registers a customer on the server; returns {mobile, id}. */
    static String[] newUser(String password) {
        String mobile = newMobile();
        try {
            // The id is read from data.id of the register reply. Any failure, a bad reply or a
            // missing key, becomes a RuntimeException so tests need not declare it.
            String id = new JSONObject(post("app_register.php", "mobile", mobile, "password", password, "email", "",
                    "token", "", "device", "1", "ref_code", "", "otp", smsCode(mobile))).getJSONObject("data").getString("id");
            return new String[]{mobile, id};
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean loggedIn(String mobile, String password) {
        // Matches the reply text literally, so it depends on the server writing "success":1 with
        // no spaces.
        return post("app_login.php", "username", mobile, "password", password, "token", "").contains("\"success\":1");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the login screen's sign-up link and fills the mobile and the code the server sent. */
    private Activity signUp(int link, String mobile) throws Exception {
        // The link decides which sign-up the registration screen opens, customer or vendor,
        // through the intent the login screen starts.
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(link).performClick();
        Activity reg = Robolectric.buildActivity(ActivityRegistration.class, started(login)).setup().get();
        type(reg, R.id.edt_mobileno_for_user, mobile);
        reg.findViewById(R.id.btnSubmit_Otp).performClick();
        // The OTP field and password fields appear only after the server accepts the mobile, so
        // the code is filled in after this wait.
        assertTrue(waitFor(() -> reg.findViewById(R.id.mainLnrValue).getVisibility() == View.VISIBLE));
        type(reg, R.id.edt_verify_otp, server.store.otps.get(mobile)); // the code the SMS brings
        type(reg, R.id.edt_password, "pw12345");
        type(reg, R.id.edt_confirm_password, "pw12345");
        return reg;
    }

    @Test
    public void aCustomerRegistersAndIsLoggedIn() throws Exception {
        String mobile = newMobile();
        Activity reg = signUp(R.id.txtSignUp, mobile);
        String sms = server.store.otps.get(mobile);
        // Picks a code sure to differ from the real one: "1111" if the SMS happened to be "0000",
        // otherwise "0000".
        type(reg, R.id.edt_verify_otp, "0000".equals(sms) ? "1111" : "0000");
        reg.findViewById(R.id.btnSubmit_New_User).performClick();
        assertTrue(waitFor(() -> "Please enter valid credential..!".equals(lastMessage())));
        // A rejected code must not create the account on the server.
        assertEquals(null, server.store.userByMobile(mobile));
        type(reg, R.id.edt_verify_otp, sms);
        reg.findViewById(R.id.btnSubmit_New_User).performClick();
        assertEquals(DashboardActivity.class.getName(), started(reg).getComponent().getClassName());
        assertTrue(shared.isLoggedIn());
        assertEquals(mobile, shared.getMobile());
        // Role "1" is what a customer sign-up stores. The vendor test expects "2".
        assertEquals("1", shared.getRole());
        assertTrue(loggedIn(mobile, "pw12345"));

        // A second sign-up with the same mobile must be refused before the OTP form opens, so
        // mainLnrValue stays GONE.
        Activity again = Robolectric.buildActivity(ActivityRegistration.class).setup().get();
        type(again, R.id.edt_mobileno_for_user, mobile);
        again.findViewById(R.id.btnSubmit_Otp).performClick();
        assertTrue(waitFor(() -> "This mobile number is already registered!".equals(lastMessage())));
        assertEquals(View.GONE, again.findViewById(R.id.mainLnrValue).getVisibility());
    }

    @Test
    public void aVendorRegistersWithAFreeStoreUrlAndTheirPincodesCity() throws Exception {
        // The mobile inside the URL makes it unique for each run, so it is free on the server.
        String mobile = newMobile(), url = "shop " + mobile;
        Activity reg = signUp(R.id.txtVenSignUp, mobile);
        type(reg, R.id.edt_name, "Meena");
        type(reg, R.id.edt_store_name, "Meena Stores");
        type(reg, R.id.edt_store_url, "Ravi Traders");
        // Typing an existing store URL triggers the check, which shows the message as the screen
        // spells it and moves focus back to the URL field.
        assertTrue(waitFor(() -> "Cahnge Store Url!".equals(lastMessage())));
        assertTrue(reg.findViewById(R.id.edt_store_url).isFocused());
        type(reg, R.id.txtAddress, "5 Hill Road");
        reg.findViewById(R.id.btnSubmit_New_User).performClick();
        TextInputLayout pincode = reg.findViewById(R.id.input_pincode);
        assertEquals("Please enter pincode!", String.valueOf(pincode.getError()));
        type(reg, R.id.edt_store_url, url);
        // Changing the URL does not clear the pincode error. It stays until a pincode is entered.
        assertEquals("Please enter pincode!", String.valueOf(pincode.getError()));

        type(reg, R.id.edt_Pincode, "400001");
        // Entering the pincode makes the screen look up the city and fill it in.
        assertTrue(waitFor(() -> "Mumbai".equals(((TextView) reg.findViewById(R.id.edt_city)).getText().toString())));
        type(reg, R.id.edt_gst_pan, "27ABCDE1234F1Z5");
        reg.findViewById(R.id.btnSubmit_New_User).performClick();
        assertEquals(DashboardActivity.class.getName(), started(reg).getComponent().getClassName());
        assertEquals("2", shared.getRole());
        assertEquals("Meena", shared.getFname());
        // Success 0 for the same URL shows the registration reserved it.
        assertTrue(post("app_check_store_url.php", "store_url", url).contains("\"success\":0"));
        // Takes the last vendor registration request the server received, so earlier runs in the
        // same server do not interfere.
        ShopServer.Req sent = server.requests().stream().filter(r -> r.name.equals("app_vendor_register")).reduce((x, y) -> y).get();
        // The URL sent is the one the screen displays in store_url, which may be a transformed
        // form of what was typed.
        assertEquals(((TextView) reg.findViewById(R.id.store_url)).getText().toString(), sent.p("store_url"));
    }

    /** Asks for a new password from the login screen and enters the code (null: the one the SMS brought); returns the new password screen. */
    private Activity forgotten(String mobile, String wrongCode) {
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(R.id.lblForgotPassword).performClick();
        Activity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class, started(login)).setup().get();
        type(forgot, R.id.edt_mobile, mobile);
        forgot.findViewById(R.id.btnSubmit).performClick();
        // The code is asked for in an AlertDialog, so the test waits until that dialog is showing
        // before filling it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edt_verify_otp)).setText(wrongCode != null ? wrongCode : server.store.otps.get(mobile));
        code.findViewById(R.id.btnSubmitRate).performClick();
        Intent next = started(forgot);
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isForget", false));
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        type(change, R.id.edt_new_password, "new-pass");
        type(change, R.id.edt_retype_password, "new-pass");
        return change;
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheCodeIsChecked() {
        String[] user = newUser("old-pass");
        Activity wrong = forgotten(user[0], "0000"); // codes sent are 1000-9999
        wrong.findViewById(R.id.txtSave).performClick();
        // A wrong code shows the generic message, leaves the screen in place and keeps the old
        // password working.
        assertTrue(waitFor(() -> "Something went wrong..!".equals(lastMessage())));
        assertEquals(null, shadowOf(wrong).getNextStartedActivity());
        assertTrue(loggedIn(user[0], "old-pass"));

        Activity change = forgotten(user[0], null);
        // After the right code the app has stored the user's id, which the save uses.
        assertEquals(user[1], shared.getUserID());
        assertEquals(user[0], ((TextView) change.findViewById(R.id.txtMobileNo)).getText().toString());
        change.findViewById(R.id.txtSave).performClick();
        // A reset returns to the login screen, unlike a change while logged in, which returns to
        // the dashboard.
        assertEquals(MainActivity.class.getName(), started(change).getComponent().getClassName());
        logIn(Robolectric.buildActivity(MainActivity.class).setup().get(), user[0], "new-pass");
        assertTrue(waitFor(shared::isLoggedIn));
        // The old password must stop working once the new one is saved.
        assertFalse(loggedIn(user[0], "old-pass"));
    }

    @Test
    public void aLoggedInUserChangesThePassword() {
        String[] user = newUser("first-pass");
        shared.setToken(UUID.randomUUID().toString());
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(login, user[0], "first-pass");
        assertEquals(DashboardActivity.class.getName(), started(login).getComponent().getClassName());
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.edt_new_password, "second-pass");
        type(change, R.id.edt_retype_password, "second-pass");
        change.findViewById(R.id.txtSave).performClick();
        // An empty old password is caught on the screen, before any request is sent.
        assertEquals("Please enter old password!", String.valueOf(((TextInputLayout) change.findViewById(R.id.input_old_password)).getError()));
        type(change, R.id.edt_old_password, "wrong-pass");
        change.findViewById(R.id.txtSave).performClick();
        assertTrue(waitFor(() -> "Something went wrong..!".equals(lastMessage())));
        // A wrong old password leaves the server's password unchanged.
        assertTrue(loggedIn(user[0], "first-pass"));
        type(change, R.id.edt_old_password, "first-pass");
        change.findViewById(R.id.txtSave).performClick();
        assertEquals(DashboardActivity.class.getName(), started(change).getComponent().getClassName());
        assertFalse(loggedIn(user[0], "first-pass"));
        assertTrue(loggedIn(user[0], "second-pass"));
    }

    /** Opens the Account tab of the dashboard and returns the dashboard. */
    private static Activity accountTab(Activity dashboard) {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_account);
        // The result of the wait is not asserted; callers check the views they need themselves.
        waitFor(() -> dashboard.findViewById(R.id.llReferEarn) != null);
        return dashboard;
    }

    private static String opens(Activity dashboard, int row) {
        // Returns the class name of the activity a click on the row starts.
        return nextOf(dashboard, row).getComponent().getClassName();
    }

    /** Clicks a view and runs what the click queued, so a bound click turns clicks on again. */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen the Account tab's Login button opens; returns the dashboard login opens. */
    private static Activity logInFrom(Activity dashboard, String mobile, String password) {
        // The Login button works only when the tab is logged out. The dashboard is rebuilt from
        // the login screen's intent so it shows the logged-in state.
        click(dashboard.findViewById(R.id.btnLogin));
        Activity login = Robolectric.buildActivity(MainActivity.class, started(dashboard)).setup().get();
        logIn(login, mobile, password);
        return Robolectric.buildActivity(DashboardActivity.class, started(login)).setup().get();
    }

    /** Scrolls the Account tab to the info page row at the position, as a user does, and taps it. */
    private static String openPage(Activity dashboard, int position) {
        RecyclerView pages = dashboard.findViewById(R.id.recyclerPages);
        assertTrue("page row " + position, waitFor(() -> pages.findViewHolderForAdapterPosition(position) != null));
        View row = pages.findViewHolderForAdapterPosition(position).itemView;
        // Scrolls the row into view the way a user would, instead of tapping a row that is off
        // screen.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        waitFor(() -> true);
        // Fails if the row is still not visible, so a layout that hides a page row is caught.
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        click(row);
        // The info page is opened from the intent the row's click started, and its title comes
        // from the server once loaded.
        Activity page = Robolectric.buildActivity(AllPageActivity.class, started(dashboard)).setup().get();
        TextView title = page.findViewById(R.id.txtTitle);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        return title.getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theAccountTabShowsTheUserOpensTheAccountScreensAndEachInfoPage() {
        Activity dashboard = accountTab(CatalogTest.startApp());
        // Logged out, the account links are hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.lay_account_links).getVisibility());
        String[] customer = newUser("pw12345");
        dashboard = accountTab(logInFrom(dashboard, customer[0], "pw12345"));
        assertTrue(visibleText(dashboard.findViewById(R.id.lay_logged_in)).contains(customer[0]));
        assertEquals("About Us", openPage(dashboard, 0));
        assertEquals("Terms & Conditions", openPage(dashboard, 1));
        assertEquals("Privacy Policy", openPage(dashboard, 2));
        assertEquals(MyOrderActivity.class.getName(), opens(dashboard, R.id.txtMyOrders));
        // With delivery switched on, My Orders opens the delivery order list instead of the plain
        // one.
        shared.setDeliveryOnOff("1");
        assertEquals(DeliveryMyOrderActivity.class.getName(), opens(dashboard, R.id.txtMyOrders));
        assertEquals(MyAccountAddressActivity.class.getName(), opens(dashboard, R.id.txtMyAddress));
        assertEquals(ChangePasswordActivity.class.getName(), opens(dashboard, R.id.txtChangePassword));
        assertEquals(ReferEarnActivity.class.getName(), opens(dashboard, R.id.llReferEarn));
        assertEquals(WholeSaleActivity.class.getName(), opens(dashboard, R.id.txtWholeSale));
        // A customer account has no Customer Orders row; only the vendor login below gets one.
        assertEquals(View.GONE, dashboard.findViewById(R.id.txtCustomerOrders).getVisibility());

        // The intent that Logout starts is used to build a fresh, logged-out dashboard.
        dashboard = accountTab(Robolectric.buildActivity(DashboardActivity.class, nextOf(dashboard, R.id.btnLogout)).setup().get());
        assertFalse(shared.isLoggedIn());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.lay_logged_out).getVisibility());
        // A vendor account the stub server already knows, used to check that the vendor-only row
        // opens Customer Orders.
        dashboard = accountTab(logInFrom(dashboard, "9123456780", "vendor1"));
        assertEquals(CustomerOrderActivity.class.getName(), opens(dashboard, R.id.txtCustomerOrders));
    }

    private static Intent nextOf(Activity dashboard, int row) {
        // Clicks the view on the dashboard and returns the intent that click started.
        click(dashboard.findViewById(row));
        return started(dashboard);
    }

    /** The product names of the Home section at the row, scrolled through as a user does. */
    private static List<String> section(Activity dashboard, int rowPosition) {
        RecyclerView rows = dashboard.findViewById(R.id.home_product_list);
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(rowPosition) != null));
        RecyclerView cards = rows.findViewHolderForAdapterPosition(rowPosition).itemView.findViewById(R.id.cat_product);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            int position = i;
            // Each card is scrolled into view before it is read, because the list binds only the
            // cards it lays out. Names come back in adapter order.
            cards.scrollToPosition(position);
            assertTrue(waitFor(() -> cards.findViewHolderForAdapterPosition(position) != null));
            names.add(((TextView) cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtproductname_for_grid))
                    .getText().toString());
        }
        return names;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shopByPincodeStoresAServedPincodeAndHomeListsWhatIsDeliveredThere() {
        // Turned on before the app starts, so the Account tab offers shop by pincode.
        server.store.settings.put("PINCODE_ON_OFF", "1");
        Activity dashboard = CatalogTest.startApp();
        // Before any pincode is chosen, Home lists the catalogue's general products.
        assertTrue(waitFor(() -> section(dashboard, 0).contains("Men's Cotton T-Shirt")));
        accountTab(dashboard);
        // 411001 is not served and 400003 is, so both the refusal and the success message are
        // checked in that order.
        for (String pin : new String[]{"411001", "400003"}) {
            click(dashboard.findViewById(R.id.llShopByPincode));
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            findEditText(ask.getWindow().getDecorView()).setText(pin);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(waitFor(() -> lastMessage().contains(pin.equals("411001") ? "do not deliver" : "Delivery available")));
        }
        // The unserved pincode was not kept; only the served one is shown.
        assertEquals("400003", ((TextView) dashboard.findViewById(R.id.txtShopByValue)).getText().toString());

        click(dashboard.findViewById(R.id.navigation_home));
        // Home now lists only the two products the stub server delivers to 400003.
        assertTrue(waitFor(() -> section(dashboard, 0).equals(List.of("Bluetooth Earbuds", "Non-stick Frying Pan"))));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void afterALogoutTheNextCustomerChecksOutWithHerOwnAddress() throws Exception {
        Shared shared = CartCheckoutTest.start();
        CartCheckoutTest.login(shared, CartCheckoutTest.newCustomer(), "pass1");
        CartCheckoutTest.addToCart(shared, "9", 1);
        assertEquals("Ravi Shah", CartCheckoutTest.text(CartCheckoutTest.checkout(1), R.id.txtusername_pay));
        // Logs the first customer out through the Account tab of a fresh dashboard.
        nextOf(accountTab(Robolectric.buildActivity(DashboardActivity.class).setup().get()), R.id.btnLogout);

        String meera = OrdersTest.newCustomer(shared);
        CartCheckoutTest.addToCart(shared, "9", 1);
        CheckoutActivity c = CartCheckoutTest.checkout(1);
        // The checkout must show the new customer's name, not the one from the previous login.
        assertEquals("Meera Iyer", CartCheckoutTest.text(c, R.id.txtusername_pay));
        c.findViewById(R.id.radio_cash_on_delivery).performClick();
        c.findViewById(R.id.btnProcessPay).performClick();
        assertEquals(PlaceOrderSuccessfullyActivity.class.getName(), started(c).getComponent().getClassName());
        Store.Order placed = server.store.orders.values().stream().reduce((x, y) -> y).get();
        assertEquals(meera, placed.userId);
        // The placed order belongs to the second customer and uses her address, not the first
        // customer's.
        assertEquals("9 Hill Road", placed.address.address);
    }

    /**
     * Searches depth first in child order and returns the first EditText, or null if the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for every row
    public void referAndEarnShowsTheCodeBalanceAndWalletHistory() {
        logIn(Robolectric.buildActivity(MainActivity.class).setup().get(), "9876543210", "secret1");
        assertTrue(waitFor(shared::isLoggedIn));
        Activity refer = Robolectric.buildActivity(ReferEarnActivity.class).setup().get();
        RecyclerView history = refer.findViewById(R.id.listview_shopping_cart);
        assertTrue(waitFor(() -> history.getChildCount() == 3));
        String shown = visibleText(refer.getWindow().getDecorView());
        assertTrue(shown, shown.contains("ASHA150") && shown.contains("₹ 150.00"));
        // The newer debit is listed above the older welcome bonus.
        assertTrue(shown, shown.indexOf("Paid towards an order") < shown.indexOf("Welcome bonus"));
        // Debits show a minus sign and credits a plus sign before the amount.
        assertTrue(shown, shown.contains("- ₹50.00") && shown.contains("+ ₹100.00"));
        click(refer.findViewById(R.id.share_code));
        Intent share = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share code sends an ACTION_SEND intent whose text ends with the user's referral code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("code=ASHA150"));
    }

    @Test
    public void aWholesaleRequestNeedsItsFieldsAndIsStored() {
        Activity form = Robolectric.buildActivity(WholeSaleActivity.class).setup().get();
        form.findViewById(R.id.btnSubmit_New_User).performClick();
        // Submitting an empty form stops at the first required field, the name.
        assertEquals("Please enter Name!", String.valueOf(((TextInputLayout) form.findViewById(R.id.input_fname)).getError()));
        String contact = newMobile();
        type(form, R.id.edt_firstname, "Kiran");
        type(form, R.id.edt_lastname, "Kiran Mart");
        type(form, R.id.edt_emailforuser, "Kitchenware");
        type(form, R.id.edt_job_type, "27KIRAN1234F1Z5");
        type(form, R.id.txtAddress, "8 Station Road");
        type(form, R.id.edt_Pincode, "400002");
        type(form, R.id.edt_mobileno_for_user, contact);
        type(form, R.id.edt_whatsappno_for_user, contact);
        form.findViewById(R.id.btnSubmit_New_User).performClick();
        assertTrue(waitFor(() -> "Whole Sale Customer Request Submitted Successfully!".equals(lastMessage())));
        // On success the form is cleared, starting with the name field.
        assertEquals("", ((TextView) form.findViewById(R.id.edt_firstname)).getText().toString());
        // Sending the same name, shop and contact again is refused as already under review, which
        // shows the first request was stored.
        assertTrue(post("app_add_whole_sale.php", "name", "Kiran", "shop_name", "Kiran Mart", "contact", contact)
                .contains("already under review"));
    }
}
