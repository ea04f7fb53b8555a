/*
 * Robolectric tests drive the app from its splash screen, as a guest with a fresh device token,
 * into the dashboard and its home tab, all against the stub server inherited from ShopTestBase.
 * startController is the entry point every test needs first: it follows the splash's start intent
 * and waits until both home lists have bound a product card. The row, product and productPart
 * helpers reach cards inside nested RecyclerViews and return null until a view is bound, so
 * callers poll them through waitFor. serverCart and cartIs read the server's cart for this
 * device's token and compare it with an expected string, while nextStarted takes started
 * activities one at a time from the application's queue.
 */
package com.rentevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentevel.Activity.ActivitySplashScreen;
import com.rentevel.Activity.CategoryListActivity;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Activity.SearchActivity;
import com.rentevel.Activity.ShoppingCartActivity;
import com.rentevel.Fragment.CategoryFragment;
import com.rentevel.Fragment.UserAccountFragment;
import com.rentevel.Fragment.WishLitstFragment;
import com.rentevel.Utils.Shared;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The dashboard and its home tab, from the app's start as a new user (a guest with a fresh device
 * token), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DashboardHomeTest extends ShopTestBase {

    /** Launches the app as a new user and opens the dashboard the splash routes to, with its home loaded. */
    private static DashboardActivity start() {
        // Only the activity is kept; tests that need the controller call startController directly.
        return startController().get();
    }

    private static ActivityController<DashboardActivity> startController() {
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        // The splash starts the dashboard some time after setup, so this polls with peek, which
        // leaves the intent queued for the get call below.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the intent, so it is not still queued when a test later
        // calls nextStarted.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new Shared(splash).getToken().length() > 0); // this install's own guest cart
        // The dashboard is built from the splash's own intent, so it receives whatever extras the
        // splash put on it.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        DashboardActivity dashboard = controller.get();
        // The first card of section row 1 and of deal row 0 must both be bound, so every test
        // starts with two section rows and the deal row laid out.
        assertTrue(waitFor(() -> product(dashboard, R.id.home_product_list, 1, 0) != null
                && product(dashboard, R.id.rec_del_of_the_day, 0, 0) != null));
        return controller;
    }

    /** The row of a home list (deals or sections) at a position. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition is null for a position that is not laid out yet, and
        // callers treat that null as "not ready".
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The product card at a position in a home row, scrolled into view. */
    private static View product(Activity activity, int listId, int rowPosition, int position) {
        View row = row(activity, listId, rowPosition);
        if (row == null) {
            return null;
        }
        // Each home row holds its own horizontal list of product cards under this id.
        RecyclerView products = row.findViewById(R.id.cat_product);
        RecyclerView.ViewHolder holder = products.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // A scroll only takes effect on the next layout pass, so this call returns null and a
            // later poll finds the card; for position 5 in an 11-card row, the first call scrolls
            // and a later call returns the card.
            products.scrollToPosition(position);
            return null;
        }
        return holder.itemView;
    }

    private static View productPart(Activity activity, int listId, int rowPosition, int position, int partId) {
        // waitFor keeps no result, so the card is looked up again once the wait succeeds.
        assertTrue(waitFor(() -> product(activity, listId, rowPosition, position) != null));
        return product(activity, listId, rowPosition, position).findViewById(partId);
    }

    /** Taps a home product's option and returns the picker's list of options, all bound. */
    private static RecyclerView options(DashboardActivity dashboard, int listId, int rowPosition, int position) {
        // Tapping the option label opens the picker as a dialog fragment tagged "OpenPopup", whose
        // root view is the options list.
        productPart(dashboard, listId, rowPosition, position, R.id.txt_attribute).performClick();
        assertTrue(waitFor(() -> dashboard.getSupportFragmentManager().findFragmentByTag("OpenPopup") != null));
        DialogFragment picker = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("OpenPopup");
        RecyclerView options = (RecyclerView) picker.getView();
        // Waiting until the child count equals the item count ensures every option has a view, so
        // a test can click any position, such as 2.
        assertTrue(waitFor(() -> options.getChildCount() > 0 && options.getChildCount() == options.getAdapter().getItemCount()));
        return options;
    }

    private static long requests(String file) {
        // The count covers every request the stub server has logged under that name since it
        // started, for example the home loads in the grid test.
        return server.requests().stream().filter(r -> r.name.equals(file)).count();
    }

    private static Intent nextStarted() {
        // The application shadow sees activity starts from any context, and each call consumes one
        // intent, returning null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String cartBadge(Activity activity) {
        TextView badge = activity.findViewById(R.id.cart_badge);
        // A missing or hidden badge gives "", so an empty cart compares as "" and one line
        // compares as "1".
        return badge == null || badge.getVisibility() != View.VISIBLE ? "" : badge.getText().toString();
    }

    /** The stub server's cart of this device: product id (and variant) to quantity. */
    private static Map<String, String> serverCart() throws Exception {
        // The cart is fetched under this install's guest token with user id "0", the way a guest's
        // cart is stored.
        JSONObject reply = new JSONObject(post("app_my_cart.php", "token",
                new Shared(RuntimeEnvironment.getApplication()).getToken(), "user_id", "0"));
        // A TreeMap sorts keys as strings, which makes toString stable; lines for 9 and 7 print as
        // "{7=1, 9=1}".
        Map<String, String> cart = new TreeMap<>();
        JSONArray lines = reply.getJSONArray("data");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            // A line with an empty attr_key is keyed by product id alone, and a line with one gets
            // a space and its extra, as in "3 [{\"main\":\"Size\",\"sub\":\"L\"}]".
            String extra = line.getString("attr_key").isEmpty() ? "" : " " + line.getString("extra");
            cart.put(line.getString("prod_id") + extra, line.getString("qty"));
        }
        return cart;
    }

    private static boolean cartIs(String expected) {
        try {
            // The whole map must match, so a surplus line or a wrong quantity keeps it false until
            // the cart changes.
            return serverCart().toString().equals(expected);
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked so this can run inside a waitFor lambda.
            throw new RuntimeException(e);
        }
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer threads are named "Timer-" plus a number by default, which is how
            // the slider's rotation timer is found.
            if (t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        return timers;
    }

    @Test
    public void mainSliderShowsTheSlidesAndATapOpensItsCategoryOrProduct() {
        Set<Thread> earlier = timers();
        DashboardActivity dashboard = start();
        Set<Thread> rotation = timers();
        // Removing the threads that existed before start leaves only timers the dashboard started,
        // and exactly one is expected.
        rotation.removeAll(earlier);
        assertEquals(1, rotation.size());
        ViewPager pager = dashboard.findViewById(R.id.viewpagermainbanner);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2));
        assertEquals(2, pager.getAdapter().getCount());
        // instantiateItem hands back the slide's fragment, so its image can be clicked like a tap
        // on the slide.
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        first.getView().findViewById(R.id.image_slide_for_main_banner).performClick();
        Intent category = nextStarted();
        assertEquals(ProductListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("cat_id"));

        Fragment second = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        second.getView().findViewById(R.id.image_slide_for_main_banner).performClick();
        Intent product = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5", product.getStringExtra("prod_id"));

        // Another tab replaces home: its slider's timer stops with it.
        dashboard.findViewById(R.id.navigation_categories).performClick();
        // A cancelled Timer's thread ends on its own shortly after, so the test polls for the
        // thread to stop rather than checking once.
        assertTrue(waitFor(() -> !rotation.iterator().next().isAlive()));
    }

    @Test
    public void shopByCategoryAndDealBannersShowAndOpen() {
        DashboardActivity dashboard = start();
        RecyclerView categories = dashboard.findViewById(R.id.shop_by_category);
        // The stub seeds three categories, and all three must be bound before their names are
        // read.
        assertTrue(waitFor(() -> categories.getChildCount() == 3));
        String shown = visibleText(dashboard.findViewById(R.id.lay_shop_by_category));
        assertTrue(shown, shown.contains("Clothing") && shown.contains("Electronics") && shown.contains("Home & Kitchen"));
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CategoryListActivity.class.getName(), nextStarted().getComponent().getClassName());

        RecyclerView banners = dashboard.findViewById(R.id.deal_banners);
        assertTrue(waitFor(() -> banners.getChildCount() == 2));
        String offers = visibleText(banners);
        assertTrue(offers, offers.contains("Summer Sale") && offers.contains("Gadget Fest"));
        // The button on the second banner, not the banner itself, is what opens the product.
        banners.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_shop_now).performClick();
        Intent product = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5", product.getStringExtra("prod_id"));
    }

    @Test
    public void dealOfDayAndSectionsShowWithSeeAll() {
        DashboardActivity dashboard = start();
        // The deal of the day is deal row 0.
        String deal = visibleText(row(dashboard, R.id.rec_del_of_the_day, 0));
        assertTrue(deal, deal.contains("Deal of Day") && deal.contains("USB-C Fast Charger"));
        String sections = visibleText(dashboard.findViewById(R.id.home_product_list));
        assertTrue(sections, sections.contains("Trending Now") && sections.contains("Bluetooth Earbuds")
                && sections.contains("Best Sellers") && sections.contains("Steel Water Bottle"));

        // Row 1 is the second section, and its "see all" link opens the list for that section's
        // category.
        row(dashboard, R.id.home_product_list, 1).findViewById(R.id.lnr_see_all).performClick();
        assertEquals(ProductListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The category travels through Shared, not as an intent extra, so it is read back from
        // there.
        assertEquals("2", new Shared(dashboard).getCatID());
    }

    /** Add on two products, + on one and − to zero on the other: the badge and the server's cart agree. */
    @Test
    public void cartRulesFromHome() {
        DashboardActivity dashboard = start();
        // A new guest starts with an empty cart, so no badge shows.
        assertEquals("", cartBadge(dashboard));

        productPart(dashboard, R.id.rec_del_of_the_day, 0, 0, R.id.btnAdd).performClick();
        // Add on the deal's first card puts one of product 7 in the server's cart.
        assertTrue(waitFor(() -> cartIs("{7=1}") && cartBadge(dashboard).equals("1")));
        View plus = productPart(dashboard, R.id.home_product_list, 1, 0, R.id.cart_plus_img);
        productPart(dashboard, R.id.home_product_list, 1, 0, R.id.btnAdd).performClick();
        plus.performClick(); // before the cart reload lists the product: no line to change yet
        // HomeFragment.mShoppingCart must also hold exactly two lines, so the early + tap neither
        // added a line nor raised product 9 above 1.
        assertTrue(waitFor(() -> cartIs("{7=1, 9=1}") && cartBadge(dashboard).equals("2")
                && HomeFragment.mShoppingCart.size() == 2));

        // + on a card already in the cart raises that line by one, from 1 to 2.
        productPart(dashboard, R.id.rec_del_of_the_day, 0, 0, R.id.cart_plus_img).performClick();
        assertTrue(waitFor(() -> cartIs("{7=2, 9=1}")));
        // The deal card's own quantity field must follow the server's cart.
        TextView dealQty = (TextView) productPart(dashboard, R.id.rec_del_of_the_day, 0, 0, R.id.cart_product_quantity_txt);
        assertEquals("2", dealQty.getText().toString());

        // − on a quantity of 1 removes the line instead of leaving 0, and Add shows again on that
        // card.
        productPart(dashboard, R.id.home_product_list, 1, 0, R.id.cart_minus_img).performClick();
        assertTrue(waitFor(() -> cartIs("{7=2}") && cartBadge(dashboard).equals("1")));
        assertEquals(View.VISIBLE, productPart(dashboard, R.id.home_product_list, 1, 0, R.id.btnAdd).getVisibility());
    }

    @Test
    public void aVariantPickedOnHomeIsTheOneAdded() {
        // The stub store is edited before start so the home load already sees the changed variant.
        server.store.products.get("3").variants.get(0).salePrice = ""; // S is not on sale
        DashboardActivity dashboard = start();
        // The card's option label starts at the first variant, S.
        TextView option = (TextView) productPart(dashboard, R.id.home_product_list, 0, 3, R.id.txt_attribute);
        assertEquals("S", option.getText().toString());
        assertEquals("\u20B9 899.00", ((TextView) productPart(dashboard, R.id.home_product_list, 0, 3, R.id.txtSprice)).getText().toString());
        RecyclerView options = options(dashboard, R.id.home_product_list, 0, 3);
        assertEquals("\u20B9 899.00", ((TextView) options.getChildAt(0).findViewById(R.id.txtSprice)).getText().toString());
        // Option position 2 is L; picking it must update the card's label before Add is tapped.
        options.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertTrue(waitFor(() -> "L".equals(((TextView) productPart(dashboard, R.id.home_product_list, 0, 3,
                R.id.txt_attribute)).getText().toString())));
        productPart(dashboard, R.id.home_product_list, 0, 3, R.id.btnAdd).performClick();
        // The cart key carries the variant's extra, so a line for S or for the product without
        // options would fail the match.
        assertTrue(waitFor(() -> cartIs("{3 [{\"main\":\"Size\",\"sub\":\"L\"}]=1}")));
    }

    /** A product priced 0 shows ₹ 0.00 and no discount, instead of stopping the list. */
    @Test
    public void aHomeProductPricedZero() {
        // The stub store is edited before start so the home load sees the zero price.
        server.store.products.get("9").price = "0";
        DashboardActivity dashboard = start();
        assertEquals("₹ 0.00", ((TextView) productPart(dashboard, R.id.home_product_list, 1, 0, R.id.txtSprice)).getText().toString());
        String bottle = visibleText(product(dashboard, R.id.home_product_list, 1, 0));
        assertTrue(bottle, bottle.contains("Steel Water Bottle") && !bottle.contains("% off"));
    }

    /** Scrolling a section, a card shows Out of stock only for its own out-of-stock product. */
    @Test
    public void aSectionShowsOutOfStockOnlyOnItsOwnProducts() {
        // The check below expects exactly the first outOfStock.size() cards in the section to show
        // "Out of stock".
        List<String> outOfStock = CatalogTest.outOfStockThenOtherTypes();
        // The first section is set to 11 products in this order, more than fit on screen, so cards
        // scroll off and are bound again.
        server.store.rows("home_sections").get(0).put("product_ids", "12,11,10,9,7,6,5,4,3,2,1");
        DashboardActivity dashboard = start();
        // With a list of size 2, positions 0 and 1 must show "Out of stock" and positions 2 to 10
        // must not, which catches a reused card keeping another product's label.
        for (int i = 0; i < 11; i++) {
            int position = i;
            // product scrolls the row as needed, so the poll brings each card into view in turn.
            assertTrue(waitFor(() -> product(dashboard, R.id.home_product_list, 0, position) != null));
            String shown = visibleText(product(dashboard, R.id.home_product_list, 0, position));
            assertEquals(shown, position < outOfStock.size(), shown.contains("Out of stock"));
        }
    }

    /** With more deals than rows kept aside, a row bound again to another deal counts down to that deal's end. */
    @Test
    public void eachDealRowCountsDownToItsOwnEnd() {
        // Five more deals are added with ids 13 to 17 and end offsets 3 to 7, so the deal list has
        // more rows than the ones kept on screen.
        for (int end = 3; end <= 7; end++) {
            // The row is copied into a LinkedHashMap, giving a mutable map in a fixed key order.
            server.store.rows("deals").add(new LinkedHashMap<>(Map.of("id", "" + (10 + end), "name", "Deal " + end,
                    "product_ids", "7,10,11", "start_offset", "-1", "end_offset", "" + end)));
        }
        DashboardActivity dashboard = start();
        productPart(dashboard, R.id.rec_del_of_the_day, 0, 0, R.id.btnAdd).performClick(); // every deal row is bound again
        // Row 5, the sixth deal row, must be bound before the countdowns are read.
        assertTrue(waitFor(() -> cartIs("{7=1}") && row(dashboard, R.id.rec_del_of_the_day, 5) != null));
        for (int days = 1; days <= 6; days++) {
            // days 1 gives "1Day " and days 3 gives "3Days ", and each is checked against row days
            // minus 1.
            String expected = days + (days > 1 ? "Days " : "Day ");
            TextView remaining = row(dashboard, R.id.rec_del_of_the_day, days - 1).findViewById(R.id.txtRemainingTime);
            assertTrue(waitFor(() -> remaining.getText().toString().startsWith(expected)));
        }
    }

    /** Once the home tab is left, its deal countdown stops. */
    @Test
    public void leavingHomeStopsTheDealCountdown() {
        DashboardActivity dashboard = start();
        TextView remaining = row(dashboard, R.id.rec_del_of_the_day, 0).findViewById(R.id.txtRemainingTime);
        assertTrue(waitFor(() -> remaining.getText().length() > 0));
        String before = remaining.getText().toString();
        // idleFor advances the main looper's clock by two seconds and runs the callbacks due in
        // that time, which moves the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!before.equals(remaining.getText().toString())); // it counts down while shown
        dashboard.findViewById(R.id.navigation_categories).performClick();
        // idle runs the pending work of the tab switch before the text is sampled.
        shadowOf(Looper.getMainLooper()).idle();
        String left = remaining.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds on the clock must leave the text as it was when home was left.
        assertEquals(left, remaining.getText().toString());
    }

    /** A second deal that ends today shows, and an option picked and Add in it act on its own product. */
    @Test
    public void aSecondDealEndingTodayActsOnItsOwnProducts() {
        // Deal 4 starts and ends today (both offsets 0) and holds products 3 and 9, showing as
        // deal row 1 after the seeded deal.
        server.store.rows("deals").add(Map.of("id", "4", "name", "Deal of Day", "product_ids", "3,9",
                "start_offset", "0", "end_offset", "0"));
        DashboardActivity dashboard = start();
        // Row 1's first card gets option position 2, L, picked in its own picker.
        options(dashboard, R.id.rec_del_of_the_day, 1, 0).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(waitFor(() -> "L".equals(((TextView) productPart(dashboard, R.id.rec_del_of_the_day, 1, 0,
                R.id.txt_attribute)).getText().toString())));
        productPart(dashboard, R.id.rec_del_of_the_day, 1, 0, R.id.btnAdd).performClick();
        assertTrue(waitFor(() -> cartIs("{3 [{\"main\":\"Size\",\"sub\":\"L\"}]=1}")));
    }

    /** With the single-category grid on, home loads once and lists the first section's products; Add works on one without options. */
    @Test
    public void singleCategoryGridListsItsProductsAndAdds() {
        DashboardActivity dashboard = start();
        // The grid flag is set after home was built as a list, so home is left and reopened to
        // rebuild it with the grid.
        new Shared(dashboard).setHomeSingleGrid("1");
        dashboard.findViewById(R.id.navigation_categories).performClick();
        // The result is ignored; the call only lets the tab switch go through before the request
        // count is read.
        waitFor(() -> true);
        // The count is taken before home reopens, so exactly one more home load is expected once
        // the grid shows.
        long homeLoads = requests("app_home_product");
        dashboard.findViewById(R.id.navigation_home).performClick();
        // The grid view only exists once home is rebuilt, so both its presence and its four cards
        // are polled.
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.listviewproductlist) != null
                && ((RecyclerView) dashboard.findViewById(R.id.listviewproductlist)).getChildCount() == 4));
        RecyclerView grid = dashboard.findViewById(R.id.listviewproductlist);
        String shown = visibleText(dashboard.findViewById(R.id.lay_home_grid));
        assertTrue(shown, shown.contains("Trending Now") && shown.contains("Men's Denim Jeans") && shown.contains("Women's Silk Scarf"));

        View jeans = null;
        // The grid's order is not asserted, so the jeans card is found by its text.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (visibleText(grid.getChildAt(i)).contains("Men's Denim Jeans")) {
                jeans = grid.getChildAt(i);
            }
        }
        jeans.findViewById(R.id.btnAdd).performClick();
        assertTrue(waitFor(() -> cartIs("{2=1}") && cartBadge(dashboard).equals("1")));
        // Equal to one more than before, so the grid added no second home request.
        assertEquals(homeLoads + 1, requests("app_home_product"));
    }

    @Test
    public void tappingAHomeProductOpensItsDetail() {
        DashboardActivity dashboard = start();
        // A tap on a section's or the deal's header (not on a product) opens nothing.
        row(dashboard, R.id.home_product_list, 1).performClick();
        row(dashboard, R.id.rec_del_of_the_day, 0).performClick();
        assertEquals(null, nextStarted());

        // Card 1 of section row 0 is product 1.
        assertTrue(waitFor(() -> product(dashboard, R.id.home_product_list, 0, 1) != null));
        product(dashboard, R.id.home_product_list, 0, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("prod_id"));
    }

    @Test
    public void notificationsListShowsTheSeededNotifications() {
        for (int i = 1; i <= 40; i++) // older ones, to scroll through; the oldest has no title, message or date
            server.store.notifications.add(Map.of("id", "9" + i, "user_id", "0", "title", i < 40 ? "Offer " + i : "",
                    "message", i < 40 ? "Message " + i : "", "image", "", "created", i < 40 ? "2020-01-01 10:" + (60 - i) + ":00" : ""));
        DashboardActivity dashboard = start();
        ((View) dashboard.findViewById(R.id.notification_badge).getParent()).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Earbuds price drop")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = visibleText(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Notifications") && shown.contains("Welcome to Rentevel"));

        // The list is the first child of the dialog's custom frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        // Scrolling far beyond the end brings the last rows into view through recycled rows.
        list.scrollBy(0, 100000); // rows scrolled off are bound again further down
        // Position 41 is expected to be the row with no title, message or date, and it must show
        // no text, none left over from a recycled row.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(41) != null));
        assertEquals("", visibleText(list.findViewHolderForAdapterPosition(41).itemView));
    }

    @Test
    public void toolbarOpensSearchAndCart() {
        DashboardActivity dashboard = start();
        ((View) dashboard.findViewById(R.id.cart_badge).getParent()).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).expandActionView();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerListsTheCategoriesAndEachTabOpens() {
        DashboardActivity dashboard = start();
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's only ImageButton is expected to be the drawer toggle.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the drawer toggle
            }
        }
        DrawerLayout drawerLayout = dashboard.findViewById(R.id.drawer_layout);
        // The bitmap is a drawing target only, since the drawer's slide advances as the window is
        // drawn.
        Canvas frame = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        // At most 50 steps of 100 ms, five seconds of looper time, are allowed for the drawer to
        // open.
        for (int i = 0; i < 50 && !drawerLayout.isDrawerOpen(GravityCompat.START); i++) { // frames of the slide-in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dashboard.getWindow().getDecorView().draw(frame);
        }
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        ExpandableListView drawer = dashboard.findViewById(R.id.drawer_category_list);
        assertTrue(waitFor(() -> drawer.getAdapter() != null && drawer.getExpandableListAdapter().getGroupCount() == 3));
        assertEquals("Electronics", drawer.getExpandableListAdapter().getGroup(1));
        // Flat position 1 with id 1 is the Electronics group, which opens the list for category
        // "2".
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        Intent products = nextStarted();
        assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("2", products.getStringExtra("cat_id"));

        // tabs and shown are parallel arrays, and home comes last so the dashboard ends on its
        // home tab.
        int[] tabs = {R.id.navigation_categories, R.id.navigation_wishlist, R.id.navigation_account, R.id.navigation_home};
        Class<?>[] shown = {CategoryFragment.class, WishLitstFragment.class, UserAccountFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            dashboard.findViewById(tabs[i]).performClick();
            waitFor(() -> true);
            Fragment top = null;
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                // If more than one visible fragment sits in the container, the last one listed
                // wins.
                if (f.getId() == R.id.frame_container && f.isVisible()) {
                    top = f;
                }
            }
            assertNotNull(top);
            assertEquals(shown[i], top.getClass());
        }
    }
}
