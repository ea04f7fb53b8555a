/*
 * Tests the order screens against a server whose state they read directly through server.store and
 * server.requests(). Helpers set up data through the same endpoints the app calls: newCustomer
 * registers, adds an address with a GST number and logs in, and order fills the cart and places a
 * cash-on-delivery order. Tests then build activities with Robolectric, reach list rows with row,
 * and follow a click by taking the intent it started and building the target activity from it.
 * Results that need a server reply are polled with waitFor. Loaded orders are read from the static
 * mClass lists of the list activities.
 */
package com.rentevel;

import static com.rentevel.CartCheckoutTest.addToCart;
import static com.rentevel.CartCheckoutTest.dialogText;
import static com.rentevel.CartCheckoutTest.login;
import static com.rentevel.CartCheckoutTest.newMobile;
import static com.rentevel.CartCheckoutTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.CustomerOrderActivity;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.DeliveryMyOrderActivity;
import com.rentevel.Activity.MyOrderActivity;
import com.rentevel.Activity.ReturnActivity;
import com.rentevel.Activity.ViewCustomerOrderActivity;
import com.rentevel.Activity.ViewOrderActivity;
import com.rentevel.Utils.Shared;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import rentevel.stub.ShopServer;
import rentevel.stub.Store;

/** My orders, cancelling, order detail, reviews, returns and the vendor's customer orders, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTestBase {

    // ---- helpers ----

    /** Signs up and logs in a customer whose address has a GST number; returns its user id. */
    static String newCustomer(Shared shared) throws Exception {
        // newMobile gives each call its own account; the OTP that the register call requires comes
        // from smsCode for that mobile.
        String mobile = newMobile();
        String id = new JSONObject(post("app_register.php", "mobile", mobile, "password", "pass1", "email", mobile + "@example.com", "otp", smsCode(mobile)))
                .getJSONObject("data").getString("id");
        // The GST number and the street are what the order-detail test later looks for on screen.
        post("app_add_address.php", "user_id", id, "fname", "Meera", "lname", "Iyer", "mobile", mobile, "address", "9 Hill Road",
                "city", "Mumbai", "state", "Maharashtra", "pin_code", "400001", "gst", "27AAAAA0000A1Z5");
        // Logging in stores the user id and token in shared, which order and the activities read
        // afterwards.
        login(shared, mobile, "pass1");
        return id;
    }

    /** Places a cash-on-delivery order of one of each product, as checkout does; returns its id. */
    static String order(Shared shared, String... products) throws Exception {
        // One unit of each product, in the order given, which is also the order of the detail
        // screen's item rows in the tests below.
        for (String p : products) addToCart(shared, p, 1);
        // The account's first address is used; newCustomer adds exactly one, so it is that one.
        String address = new JSONObject(post("app_myacc.php", "user_id", shared.getUserID())).getJSONObject("data")
                .getJSONArray("address").getJSONObject(0).getString("id");
        // The note and the cod method set here are what the detail test expects to see.
        return new JSONObject(post("app_order.php", "user_id", shared.getUserID(), "token", shared.getToken(), "add_id", address,
                "pay_method", "cod", "note", "Ring twice")).getJSONObject("order").getString("orderid");
    }

    /** The row at the position, scrolled into view once the list has it. */
    static View row(Activity a, int listId, int position) {
        // Waits until the adapter holds more items than the position, so a request for an item
        // that is not loaded yet fails through waitFor rather than silently.
        RecyclerView rv = a.findViewById(listId);
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position));
        rv.scrollToPosition(position);
        // RecyclerView only creates view holders during layout, so each poll measures and lays the
        // list out at a fixed 1080x1920 until the scrolled-to position has a holder.
        assertTrue(waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        }));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens My orders and the order's detail from its row, as the user does. */
    static ViewOrderActivity openOrder(String orderId) {
        // mClass is filled when the list loads, so the test waits for the order to appear there.
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertTrue(waitFor(() -> MyOrderActivity.mClass.stream().anyMatch(o -> o.getId().equals(orderId))));
        // The index in mClass is used as the adapter position, which relies on the adapter showing
        // mClass in the same order.
        int pos = MyOrderActivity.mClass.indexOf(MyOrderActivity.mClass.stream().filter(o -> o.getId().equals(orderId)).findFirst().get());
        row(list, R.id.listview_myorder, pos).findViewById(R.id.lblViewOrderDetail).performClick();
        return detail(shadowOf(list).getNextStartedActivity());
    }

    static ViewOrderActivity detail(Intent intent) {
        // Fails at once if the click opened some other screen.
        assertEquals(ViewOrderActivity.class.getName(), intent.getComponent().getClassName());
        ViewOrderActivity a = Robolectric.buildActivity(ViewOrderActivity.class, intent).setup().get();
        // The item list gets its adapter once the order is loaded, so a returned activity already
        // shows its data.
        assertTrue(waitFor(() -> ((RecyclerView) a.findViewById(R.id.listview_vieworder)).getAdapter() != null));
        return a;
    }

    /** Picks a PNG from the gallery as the result of the activity's last request. */
    static void pickPhoto(Activity a) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 RGB image encoded as PNG with ImageIO gives real bytes for the app to decode and
        // upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // nanoTime makes each uri unique, so a second pick within one test does not reuse the
        // bytes registered by the first.
        Uri photo = Uri.parse("content://com.rentevel.test.gallery/photo/" + System.nanoTime());
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        // The newest for-result request must be the gallery pick; the check on ACTION_PICK catches
        // a click that opened something else.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(pick, shadowOf(a).getNextStartedActivity()); // off the started list too
        // Delivers RESULT_OK with the photo uri as the data, the way a gallery returns its choice.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    static Store.Review review(String orderId, String prodId) {
        // Throws NoSuchElementException when the server has no review for that order and product.
        return server.store.reviews.stream().filter(v -> v.orderId.equals(orderId) && v.prodId.equals(prodId)).findFirst().get();
    }

    static void sheet(int statusId) {
        // The newest dialog is the status sheet opened by the click just before; the chosen option
        // is clicked inside it.
        ShadowDialog.getLatestDialog().findViewById(statusId).performClick();
    }

    // ---- one test per job ----

    @Test
    public void myOrdersListsTheUsersOrdersNewestFirstAndTheDeliveryVariant() throws Exception {
        // A fresh customer, so the list holds exactly its two orders, with the later one on top.
        Shared shared = start();
        newCustomer(shared);
        String first = order(shared, "9"), second = order(shared, "7");
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View top = row(list, R.id.listview_myorder, 0);
        assertEquals("#" + second, text(top, R.id.OrderID));
        assertEquals("Pending", text(top, R.id.lblOrderStatus));
        assertEquals("#" + first, text(row(list, R.id.listview_myorder, 1), R.id.OrderID));
        assertEquals(2, MyOrderActivity.mClass.size());

        // The delivery variant prefixes its labels and shows "Name : -", as asserted, while no
        // name is set.
        DeliveryMyOrderActivity delivery = Robolectric.buildActivity(DeliveryMyOrderActivity.class).setup().get();
        View d = row(delivery, R.id.listview_myorder, 0);
        assertEquals("Order ID : #" + second, text(d, R.id.OrderID));
        assertEquals("Name : -", text(d, R.id.DeliveryBoyName));
    }

    @Test
    public void cancellingAnOrderTurnsItsRowAndTheServerCancelledOrShowsTheRefusal() throws Exception {
        Shared shared = start();
        newCustomer(shared);
        String shipped = order(shared, "7"), pending = order(shared, "9");
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Loading both rows first means the list still shows the first order as it was before the
        // next line ships it on the server.
        row(list, R.id.listview_myorder, 1);
        post("app_vendor_order_update.php", "user_id", "2", "order_id", shipped, "status", "2"); // shipped meanwhile

        // Row 0 is the newer pending order and row 1 the shipped one; each pass opens the cancel
        // prompt, confirms it and waits for the reply dialog, so after the loop the latest dialog
        // is the refusal.
        for (int pos = 0; pos < 2; pos++) {
            row(list, R.id.listview_myorder, pos).findViewById(R.id.lblCancledOrderShowCanceled).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(waitFor(() -> dialogText().contains("Order #")));
        }
        assertTrue(dialogText(), dialogText().contains("Order #" + shipped + " is Shipped and can't be cancelled"));
        // Only the accepted cancel changes a row; the refused one still shows the Pending it was
        // loaded with, while the server keeps its shipped status.
        assertEquals("Cancelled", text(row(list, R.id.listview_myorder, 0), R.id.lblOrderStatus));
        assertEquals("Pending", text(row(list, R.id.listview_myorder, 1), R.id.lblOrderStatus));
        assertEquals("3", server.store.orders.get(pending).statusId);
        assertEquals("5", server.store.orders.get(shipped).statusId);
    }

    @Test
    public void orderDetailShowsItemsTotalsAddressGstNoteAndCodChargeAlsoByOrderIdAlone() throws Exception {
        Shared shared = start();
        newCustomer(shared);
        String id = order(shared, "7", "10");
        ViewOrderActivity fromList = openOrder(id);
        // Opening by order id alone, with isFlagBackMaintain, must show the same details as
        // opening from the list row.
        Intent byId = new Intent().putExtra("order_id", id).putExtra("isFlagBackMaintain", true);
        ViewOrderActivity alone = detail(byId.setClassName(fromList, ViewOrderActivity.class.getName()));
        for (ViewOrderActivity a : new ViewOrderActivity[]{fromList, alone}) {
            // Both screens must show the order number, totals, street, GST number, note, COD
            // charge and today's date in dd-MM-yyyy, the order having been placed during this
            // test.
            String shown = visibleText(a.getWindow().getDecorView());
            assertTrue(shown, shown.contains("#" + id) && shown.contains("₹ 1118.00") && shown.contains("9 Hill Road")
                    && shown.contains("27AAAAA0000A1Z5") && shown.contains("Ring twice") && shown.contains("₹ 20.00"));
            assertTrue(shown, shown.contains(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
            assertTrue(visibleText(row(a, R.id.listview_vieworder, 1)).contains("Ceramic Mug Set"));
            assertEquals(View.GONE, row(a, R.id.listview_vieworder, 0).findViewById(R.id.btnlastReview).getVisibility());
        }
        // With delivery switched on, the detail opened from the delivery list must still show the
        // GST block.
        shared.setDeliveryOnOff("1");
        DeliveryMyOrderActivity delivery = Robolectric.buildActivity(DeliveryMyOrderActivity.class).setup().get();
        row(delivery, R.id.listview_myorder, 0).findViewById(R.id.lblViewOrderDetail).performClick();
        ViewOrderActivity fromDelivery = detail(shadowOf(delivery).getNextStartedActivity());
        assertTrue(visibleText(fromDelivery.findViewById(R.id.linearlblgst)).contains("27AAAAA0000A1Z5"));
        alone.onBackPressed(); // opened by order id alone (push, login): back goes to the dashboard
        assertEquals(DashboardActivity.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * MediaStore's getBitmap as a device runs it: the picture read from the uri, and
     * FileNotFoundException for a uri no provider serves (Robolectric's own draws a blank one for any uri).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceGetBitmap {
        /**
         * Installed only by tests that name this class in Config, so other tests keep
         * Robolectric's own getBitmap.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Only a uri without a scheme is refused; the content uris registered by pickPhoto
            // have one and are read below.
            if (uri.getScheme() == null) {
                throw new FileNotFoundException("No content provider: " + uri);
            }
            // The stream is closed after decoding; BitmapFactory returns null for bytes it cannot
            // decode.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Rates the order screen's item, with a photo picked from the gallery or none, and waits for the thanks. */
    static void rate(ViewOrderActivity a, int item, int stars, String text, boolean photo) throws Exception {
        // The item's review button opens a rating dialog, which is then the newest dialog.
        row(a, R.id.listview_vieworder, item).findViewById(R.id.btnReview).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.MyRating)).setRating(stars);
        ((EditText) rate.findViewById(R.id.edt_message)).setText(text);
        if (photo) {
            // Tapping the image opens a chooser; its first entry leads to the gallery request that
            // pickPhoto answers and checks to be ACTION_PICK.
            rate.findViewById(R.id.img_web_logo).performClick();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            pickPhoto(a);
        }
        rate.findViewById(R.id.btnSubmitRate).performClick();
        assertTrue(waitFor(() -> dialogText().contains("Thank you for your review")));
    }

    static ShopServer.Part lastReviewPhoto() {
        // reduce keeps the last app_add_review request and throws if none was sent; the map gives
        // null when that request carried no review_image part.
        return server.requests().stream().filter(r -> r.name.equals("app_add_review")).reduce((x, y) -> y).get().files.get("review_image");
    }

    @Test
    @Config(shadows = DeviceGetBitmap.class)
    public void deliveredItemsAreReviewedWithAndWithoutAPhotoThenEditedAndTheProductShowsIt() throws Exception {
        Shared shared = start();
        newCustomer(shared);
        String id = order(shared, "7", "10");
        // The review buttons are used after this status update, which the trailing note marks as
        // delivered.
        post("app_vendor_order_update.php", "user_id", "2", "order_id", id, "status", "3"); // delivered
        ViewOrderActivity a = openOrder(id);
        rate(a, 0, 4, "Charges fast.", true);
        Store.Review v = review(id, "7");
        assertEquals("4", v.rate);
        // Reads the stored image back through its served URL and compares it byte for byte with
        // the upload, proving the photo arrived whole.
        try (InputStream in = new URL(server.store.img(v.image)).openStream()) {
            assertArrayEquals(lastReviewPhoto().bytes(), in.readAllBytes());
        }
        rate(a, 1, 5, "Sturdy mugs.", false);
        // A review without a photo sends no image part and is stored with an empty image name.
        assertEquals(null, lastReviewPhoto());
        assertEquals("", review(id, "10").image);

        ViewOrderActivity again = openOrder(id);
        View item = row(again, R.id.listview_vieworder, 0);
        assertEquals(View.GONE, item.findViewById(R.id.btnlastReview).getVisibility());
        item.findViewById(R.id.btnEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog opens filled with the text saved by the first review.
        assertEquals("Charges fast.", ((EditText) edit.findViewById(R.id.edt_message)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_message)).setText("Charges fast, runs cool.");
        edit.findViewById(R.id.btnSubmitRate).performClick();
        assertTrue(waitFor(() -> dialogText().contains("Your review is updated")));
        // The product's review list returns the edited text, so the edit changed the stored
        // review.
        assertTrue(post("app_list_review.php", "prod_id", "7").contains("Charges fast, runs cool."));
    }

    @Test
    public void aDeliveredItemIsReturnedAndTheReturnsStateShows() throws Exception {
        Shared shared = start();
        login(shared, "9876543210", "secret1");
        View item = row(openOrder("1"), R.id.listview_vieworder, 1); // USB-C Fast Charger x2: 1198.00, flat 50 charge
        // The refund shown is the 1198.00 line less the flat 50 charge: 1198.00 - 50 = ₹ 1148.00.
        assertEquals("₹ 50", text(item, R.id.txttotalcheckout));
        assertEquals("₹ 1148.00", text(item, R.id.txt_get_amt));
        item.findViewById(R.id.btnReturn).performClick();
        Intent start = shadowOf((Activity) item.getContext()).getNextStartedActivity();
        ReturnActivity r = Robolectric.buildActivity(ReturnActivity.class, start).setup().get();
        int sent = server.requests().size();
        r.findViewById(R.id.btnSubmitReturn).performClick();
        // An empty comment sets an error on the field and sends nothing, since the request count
        // is unchanged.
        assertEquals("Please enter comment!", ((EditText) r.findViewById(R.id.edt_message)).getError().toString());
        assertEquals(sent, server.requests().size());

        ((EditText) r.findViewById(R.id.edt_subject)).setText("Not charging");
        ((EditText) r.findViewById(R.id.edt_message)).setText("It stopped charging on day two.");
        ((EditText) r.findViewById(R.id.edt_bank)).setText("SBIN0000001 / 12345");
        r.findViewById(R.id.img_web_logo).performClick();
        pickPhoto(r);
        r.findViewById(R.id.btnSubmitReturn).performClick();
        ComponentName reopen = new ComponentName(r, ViewOrderActivity.class);
        // Waits for a launch aimed at ViewOrderActivity specifically, so that a launch of any
        // other screen does not satisfy the wait.
        assertTrue(waitFor(() -> shadowOf(r).peekNextStartedActivity() != null && reopen.equals(shadowOf(r).peekNextStartedActivity().getComponent())));
        ViewOrderActivity reopened = detail(shadowOf(r).getNextStartedActivity());
        View returned = row(reopened, R.id.listview_vieworder, 1);
        // After the return the item shows the inquiry button, whose dialog repeats the subject and
        // bank details that were sent.
        assertEquals(View.VISIBLE, returned.findViewById(R.id.btn_inq_new).getVisibility());
        returned.findViewById(R.id.btn_inq_new).performClick();
        assertTrue(waitFor(() -> dialogText().contains("Return Requested")));
        assertTrue(dialogText(), dialogText().contains("Not charging") && dialogText().contains("SBIN0000001 / 12345"));
        // The server's return record stores the picked photo under a return_ image path.
        assertTrue(new JSONObject(post("app_return.php", "oid", "1", "uid", "1", "prod_id", "7")).getJSONArray("data")
                .getJSONObject(0).getString("image_1").contains("/img/return_"));
    }

    @Test
    public void theVendorSeesACustomerOrderAndMovesItAndOneItemAndTheCustomerSeesIt() throws Exception {
        Shared shared = start();
        String customer = newCustomer(shared);
        String id = order(shared, "7", "10");
        // The same session is switched to the vendor with user id 2 and role 2, so the vendor
        // screens load that vendor's orders.
        shared.setUserID("2");
        shared.setRole("2");
        CustomerOrderActivity list = Robolectric.buildActivity(CustomerOrderActivity.class).setup().get();
        assertTrue(waitFor(() -> CustomerOrderActivity.mClass.size() > 0));
        assertEquals(id, CustomerOrderActivity.mClass.get(0).getOrderId());
        // The status label opens the status sheet, whose options sheet then picks.
        row(list, R.id.listview_customer_order, 0).findViewById(R.id.lblOrderStatus).performClick(); // StatusChangeFragment
        sheet(R.id.status_processing);
        assertTrue(waitFor(() -> "Processing".equals(text(row(list, R.id.listview_customer_order, 0), R.id.lblOrderStatus))));
        assertEquals("1", server.store.orders.get(id).statusId);

        row(list, R.id.listview_customer_order, 0).findViewById(R.id.lblViewOrderDetail).performClick();
        ViewCustomerOrderActivity one = Robolectric.buildActivity(ViewCustomerOrderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The customer's name on the vendor's detail screen comes from the address newCustomer
        // added.
        assertTrue(visibleText(one.getWindow().getDecorView()).contains("Meera Iyer"));
        assertEquals("Processing", ((TextView) one.findViewById(R.id.txtStatus)).getText().toString());
        one.findViewById(R.id.lblOrderStatus).performClick();
        sheet(R.id.status_shipped);
        // The status is changed on the detail screen but must reach the list's mClass and its row,
        // so the wait polls the static list.
        assertTrue(waitFor(() -> "Shipped".equals(CustomerOrderActivity.mClass.get(0).getVemOrderStatusName())));
        assertEquals("5", server.store.orders.get(id).statusId);
        assertEquals("Shipped", text(row(list, R.id.listview_customer_order, 0), R.id.lblOrderStatus));

        row(one, R.id.listview_vieworder, 1).findViewById(R.id.lblOrderStatus).performClick();
        sheet(R.id.status_delivered);
        assertTrue(waitFor(() -> "Delivered".equals(text(row(one, R.id.listview_vieworder, 1), R.id.lblOrderStatus))));
        assertEquals("Delivered", server.store.orders.get(id).lines.get(1).statusName);
        assertEquals("Shipped", server.store.orders.get(id).lines.get(0).statusName);
        // After the line change the order reports isMultiVendor 1, and its list row hides the
        // order-level status control.
        assertEquals(1, CustomerOrderActivity.mClass.get(0).getIsMultiVendor());
        assertEquals(View.GONE, row(list, R.id.listview_customer_order, 0).findViewById(R.id.lblOrderStatus).getVisibility());

        shared.setUserID(customer);
        shared.setRole("1");
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Back as the customer, the list shows the order-level Shipped, not the Delivered of a
        // single line.
        assertEquals("Shipped", text(row(mine, R.id.listview_myorder, 0), R.id.lblOrderStatus));
    }
}
