/*
 * Drives the address screens under Robolectric against the stub server, then checks both what the
 * screens show and what the server's store holds. The helpers fill the address form, wait for its
 * pincode lookup and follow the activity each screen starts. The tests chain screens by building
 * each next activity from the intent the previous one started, so any extras the app put on that
 * intent reach it. Every test first calls start() for a fresh guest token, then signs up its own
 * random mobile number, so users and addresses from other tests never match its lookups.
 */
package com.rentevel;

import static com.rentevel.AccountTest.click;
import static com.rentevel.CartCheckoutTest.clickInRow;
import static com.rentevel.CartCheckoutTest.dialogText;
import static com.rentevel.CartCheckoutTest.list;
import static com.rentevel.CartCheckoutTest.login;
import static com.rentevel.CartCheckoutTest.newCustomer;
import static com.rentevel.CartCheckoutTest.newMobile;
import static com.rentevel.CartCheckoutTest.rows;
import static com.rentevel.CartCheckoutTest.start;
import static com.rentevel.LoginTest.lastMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import com.rentevel.Activity.CheckoutActivity;
import com.rentevel.Activity.MyAccountActivity;
import com.rentevel.Activity.MyAccountAddressActivity;
import com.rentevel.Activity.SelectAddressActivity;
import com.rentevel.Utils.Shared;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rentevel.stub.Store;

/** Adding, editing, deleting and choosing addresses, as a user and as a guest, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ShopTestBase {

    /** Fills the address form, waits for its pincode to look up city and state, and submits it. */
    static void fill(Activity form, String mobile, String address, String pincode) {
        ((EditText) form.findViewById(R.id.edt_firstname)).setText("Meera");
        ((EditText) form.findViewById(R.id.edt_lastname)).setText("Iyer");
        ((EditText) form.findViewById(R.id.edt_mobileno_for_user)).setText(mobile);
        ((EditText) form.findViewById(R.id.txtAddress)).setText(address);
        ((EditText) form.findViewById(R.id.edt_Pincode)).setText(pincode);
        // The pincode lookup fills city and state asynchronously, and submitting before it
        // finishes would send an empty city; every pincode these tests use resolves to Mumbai, so
        // the wait ends when that text appears.
        assertTrue(waitFor(() -> ((TextView) form.findViewById(R.id.edt_city)).getText().toString().equals("Mumbai")));
        // Submitting is the last step; whether it saves, opens an OTP dialog or starts another
        // screen depends on the login state, which each caller checks.
        form.findViewById(R.id.btnSubmit_New_User).performClick();
    }

    /** fill, then the screen the form opens once the address is saved. */
    static Intent submitAddress(Activity form, String mobile, String address, String pincode) {
        fill(form, mobile, address, pincode);
        // Only the started screen is returned; the success dialog the save may show stays open, so
        // callers can read it with dialogText().
        return next(form);
    }

    static Intent next(Activity a) {
        // peekNextStartedActivity does not consume, so it can be polled until the async save or
        // load starts a screen; getNextStartedActivity then removes it, so the next call sees only
        // a later start.
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).getNextStartedActivity();
    }

    static Store.Address onlyAddress(String mobile) {
        // Stays null when the user has no address, which the delete test relies on.
        Store.Address found = null;
        // Scans every stored address and keeps the last one owned by the user with that mobile, so
        // callers use it only where the user has at most one.
        for (Store.Address a : server.store.addresses.values())
            if (a.userId.equals(server.store.userByMobile(mobile).id)) found = a;
        return found;
    }

    @Test
    public void aUserAddsEditsChoosesAndDeletesAnAddress() throws Exception {
        Shared shared = start();
        String mobile = newMobile();
        // Registers straight through the stub with the code it sent by SMS, skipping the sign-up
        // screens, so the user starts with no address.
        post("app_register.php", "mobile", mobile, "password", "pass1", "email", "", "otp", smsCode(mobile));
        login(shared, mobile, "pass1");

        // With no saved address, this screen starts the add form at once instead of showing an
        // empty list.
        MyAccountAddressActivity mine = Robolectric.buildActivity(MyAccountAddressActivity.class).setup().get();
        Intent add = next(mine); // no address yet: the add form opens
        assertEquals(MyAccountActivity.class.getName(), add.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(MyAccountActivity.class, add).setup().get();
        // Saving from the add form opens address selection.
        Intent list = submitAddress(form, mobile, "21 Lake View", "400002");
        assertEquals(SelectAddressActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(dialogText().contains("Add Address Successfully!"));
        // Checks that the stored city came from the pincode lookup, since the form never types
        // one.
        assertEquals("Mumbai", onlyAddress(mobile).city);

        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, list).setup().get();
        assertTrue(waitFor(() -> rows(select, R.id.listview_multiple_address) == 1));
        // Tapping delete asks for confirmation; the negative button must leave both the list and
        // the stored address as they were.
        clickInRow(select, R.id.listview_multiple_address, 0, R.id.my_delete_address);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(select.isFinishing()); // Cancel keeps the list open
        // Edit opens the same form screen, pre-filled from the chosen row.
        clickInRow(select, R.id.listview_multiple_address, 0, R.id.my_edit_address);
        Activity edit = Robolectric.buildActivity(MyAccountActivity.class, next(select)).setup().get();
        assertEquals("21 Lake View", ((TextView) edit.findViewById(R.id.txtAddress)).getText().toString());
        // Submitting the edited form updates the one stored address in place instead of adding a
        // second one.
        Intent again = submitAddress(edit, mobile, "9 Hill Road", "400002");
        assertTrue(dialogText().contains("Address updated successfully"));
        assertEquals("9 Hill Road", onlyAddress(mobile).address);

        SelectAddressActivity choose = Robolectric.buildActivity(SelectAddressActivity.class, again).setup().get();
        assertTrue(waitFor(() -> rows(choose, R.id.listview_multiple_address) == 1));
        // A row must be checked before the select button does anything (see the next test).
        clickInRow(choose, R.id.listview_multiple_address, 0, R.id.single_list_item_check_button);
        choose.findViewById(R.id.btnSelectAddress).performClick();
        assertEquals(CheckoutActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        // Choosing saves the address id and pincode into Shared, which checkout reads.
        assertEquals(onlyAddress(mobile).id, shared.getUserAddressId());
        assertEquals("400002", shared.getAddrPincode());

        // The account address screen now has one address, so it shows the list instead of starting
        // the add form.
        MyAccountAddressActivity delete = Robolectric.buildActivity(MyAccountAddressActivity.class).setup().get();
        assertTrue(waitFor(() -> rows(delete, R.id.listview_multiple_address) == 1));
        clickInRow(delete, R.id.listview_multiple_address, 0, R.id.my_delete_address);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(delete.isFinishing());
        // A second delete, this time confirmed, removes the address from the adapter, the store
        // and the account reply.
        clickInRow(delete, R.id.listview_multiple_address, 0, R.id.my_delete_address);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(delete, R.id.listview_multiple_address) == 0));
        assertEquals(null, onlyAddress(mobile));
        assertEquals(false, new JSONObject(post("app_myacc.php", "user_id", shared.getUserID())).getJSONObject("data").has("address"));
    }

    /** Whether the row at the position shows its address as checked. */
    static boolean checked(Activity a, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // checked() then reports false, so a false result means something only after a wait has
        // seen the holder.
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = list(a, R.id.listview_multiple_address).findViewHolderForAdapterPosition(row);
        return h != null && ((CheckBox) h.itemView.findViewById(R.id.single_list_item_check_button)).isChecked();
    }

    static void deleteRow(Activity a, int row, int rowsLeft) {
        // Taps delete on the row, confirms with the positive button, then waits until the adapter
        // count drops to rowsLeft.
        clickInRow(a, R.id.listview_multiple_address, row, R.id.my_delete_address);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(a, R.id.listview_multiple_address) == rowsLeft));
    }

    @Test
    public void deletingARowKeepsTheCheckOnTheChosenAddressOrClearsIt() throws Exception {
        Shared shared = start();
        String mobile = newCustomer();
        // These two addresses come on top of the one newCustomer saves, which gives the three rows
        // awaited below: 3 Hill Road, 5 Bay Road and 7 Fort Lane.
        for (String street : new String[] {"5 Bay Road", "7 Fort Lane"})
            post("app_add_address.php", "user_id", server.store.userByMobile(mobile).id, "fname", "Ravi", "lname", "Shah", "mobile", mobile,
                    "address", street, "city", "Mumbai", "state", "Maharashtra", "pin_code", "400001");
        login(shared, mobile, "pass1");
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        assertTrue(waitFor(() -> rows(select, R.id.listview_multiple_address) == 3));
        // Checks row 1, 5 Bay Road. Deleting row 0 shifts it to position 0, and the check must
        // follow the address rather than stay on the position.
        clickInRow(select, R.id.listview_multiple_address, 1, R.id.single_list_item_check_button);
        deleteRow(select, 0, 2); // a row above the chosen one: the check stays on 5 Bay Road
        // The holder for row 1 is awaited so that the next assertFalse checks a laid-out row and
        // not a null holder.
        assertTrue(waitFor(() -> checked(select, 0) && list(select, R.id.listview_multiple_address).findViewHolderForAdapterPosition(1) != null));
        assertFalse(checked(select, 1));
        deleteRow(select, 0, 1); // the chosen one: nothing is chosen any more
        assertTrue(waitFor(() -> list(select, R.id.listview_multiple_address).findViewHolderForAdapterPosition(0) != null));
        assertFalse(checked(select, 0));
        // With nothing checked, the select button only prompts, and the stored address id stays
        // empty.
        select.findViewById(R.id.btnSelectAddress).performClick();
        assertTrue(dialogText().contains("Please select address"));
        assertEquals("", shared.getUserAddressId());
    }

    @Test
    public void aGuestAddingAnAddressIsSignedUpWithAnOtpOrSignedInByMobile() throws Exception {
        Shared shared = start();
        String mobile = newMobile();
        // Built with no intent and no login, so saving the form goes through the guest OTP path.
        Activity form = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        fill(form, mobile, "4 Sea Face", "400001");
        // For a mobile with no account, submitting opens a dialog with an OTP field instead of
        // saving; the wait ends once that dialog is the latest one.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edt_verify_otp) != null));
        Dialog otp = ShadowDialog.getLatestDialog();
        // The stub store records the code it sent, so the test can type the right one.
        String sms = server.store.otps.get(mobile); // the code the SMS brings
        // An empty entry is refused on the dialog itself with a field error, before any request is
        // sent.
        otp.findViewById(R.id.btnSubmitRate).performClick();
        assertEquals("Please enter OTP!", String.valueOf(((TextInputLayout) otp.findViewById(R.id.input_message)).getError()));
        ((EditText) otp.findViewById(R.id.edt_verify_otp)).setText("0000".equals(sms) ? "1111" : "0000");
        // Picks whichever of two codes differs from the real one, so this entry is always wrong;
        // the server refuses it and no user is created.
        otp.findViewById(R.id.btnSubmitRate).performClick();
        assertTrue(waitFor(() -> "Please enter valid credential..!".equals(lastMessage())));
        assertEquals(null, server.store.userByMobile(mobile));
        ((EditText) otp.findViewById(R.id.edt_verify_otp)).setText(sms);
        // The right code creates and logs in the user, saves the address under them, and opens
        // address selection.
        otp.findViewById(R.id.btnSubmitRate).performClick();
        assertEquals(SelectAddressActivity.class.getName(), next(form).getComponent().getClassName());
        assertTrue(shared.isLoggedIn());
        assertEquals(shared.getUserID(), server.store.userByMobile(mobile).id);
        assertEquals("4 Sea Face", onlyAddress(mobile).address);

        // Clears the login flag and user id the way the account screen's logout does, so the next
        // form runs as a guest again.
        shared.setlogin(false); // logged out as the account screen does
        shared.setUserID("");
        Activity second = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // This mobile now has an account, so no OTP dialog appears: submitting signs in by mobile
        // number, saves the address and goes straight to selection.
        assertEquals(SelectAddressActivity.class.getName(), submitAddress(second, mobile, "8 Park Street", "400001").getComponent().getClassName());
        assertTrue(shared.isLoggedIn()); // signed in again by the mobile number alone
        // Counts the addresses stored under the signed-in user: one from each guest submission,
        // two in all.
        int count = 0;
        for (Store.Address a : server.store.addresses.values()) if (a.userId.equals(shared.getUserID())) count++;
        assertEquals(2, count);
    }
}
