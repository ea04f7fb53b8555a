/*
 * Drives the product detail screen under Robolectric, opened with the same extras a product list
 * passes, and reads its views once the server's answers have arrived. Before each test a new
 * random guest token goes into Shared, and cart contents are read back from app_my_cart.php with
 * that token. The helpers open the activity and wait for both the review and quantity-discount
 * adapters, tap a variant value by group and position, and read image URLs from the banner pager's
 * page fragments. The tests check deal details, how variants change price, stock and photos, a
 * tier and an extra added to the cart, reviews, related products, and refusal of an empty variant.
 */
package com.rentevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Adapter.ProductDetailImageBannerAdapter;
import com.rentevel.Fragment.ImageViewerDialogFragment;
import com.rentevel.Utils.Shared;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The product detail screen, opened the way a product list opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends ShopTestBase {

    /**
     * Guest token for the current test; cart reads in the tests pass it so they see the lines
     * added under it.
     */
    private String token;

    @Before
    public void freshGuest() {
        // A new random value for each test, so a cart read cannot pick up lines added under
        // another test's token.
        token = UUID.randomUUID().toString();
        // Stored before any activity is built; the cart test expects lines added through the
        // screen to be readable with this same token.
        new Shared(RuntimeEnvironment.getApplication()).setToken(token);
    }

    /** Opens a product as ProductListActivity does and waits until its tiers and reviews are in. */
    static ProductDetailActivity open(Intent extras) {
        // putExtras copies the caller's extras onto an explicit intent for the detail activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtras(extras);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Both adapters are set only once their server answers are in, so this wait means tiers
        // and reviews are loaded; a timeout fails the open instead of letting later lookups get
        // null lists.
        assertTrue(waitFor(() -> list(a, R.id.list_review).getAdapter() != null
                && list(a, R.id.list_qty_discount).getAdapter() != null));
        return a;
    }

    /**
     * Short form for the common case of a product id with no deal dates.
     */
    static ProductDetailActivity open(String prodId) {
        return open(new Intent().putExtra("prod_id", prodId));
    }

    static RecyclerView list(ProductDetailActivity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(ProductDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps value `value` of variant group `group` (0 Size: S M L; 1 Colour: Red Blue). */
    static void choose(ProductDetailActivity a, int group, int value) {
        // The row at position `group` of the attribute list holds a nested list of that group's
        // values; findViewByPosition returns null for rows that are not laid out, so every group
        // and value must be on screen.
        RecyclerView values = list(a, R.id.list_attribute).getLayoutManager().findViewByPosition(group)
                .findViewById(R.id.listview_attrobuite_value);
        values.getLayoutManager().findViewByPosition(value).findViewById(R.id.txtAttrVAlue).performClick();
        // Runs the work the click posted to the main looper, such as re-binding and price updates,
        // before any assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String image(ProductDetailActivity a, int page) {
        ViewPager pager = a.findViewById(R.id.viewpager_product_image);
        // Reads the page's URL from the argument bundle of the fragment the adapter returns for
        // that page, so no image has to load.
        return ((ProductDetailImageBannerAdapter) pager.getAdapter()).getItem(page).getArguments().getString("imageproductdetail");
    }

    static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog has been shown, so callers can use contains() with no null
        // check; ShadowDialog.reset() brings back that empty state.
        return dialog == null ? "" : visibleText(dialog.getWindow().getDecorView());
    }

    @Test
    public void opensADealProductWithItsDetails() {
        ProductDetailActivity a = open(new Intent().putExtra("prod_id", "1")
                .putExtra("start_date", "2030-01-05").putExtra("end_date", "2030-01-08"));
        assertEquals("Men's Cotton T-Shirt", text(a, R.id.txtproductname_for_grid));
        assertEquals("₹ 399.00", text(a, R.id.txtSprice));
        assertEquals("₹ 499.00", text(a, R.id.txtprice));
        // Worked example: (499 - 399) / 499 is about 20.04 percent, which the screen shows as "20%
        // off".
        assertEquals("20% off", text(a, R.id.txtdiscount));
        assertEquals("20 In Stock", text(a, R.id.stock_number));
        assertEquals("Soft cotton crew-neck tee.", text(a, R.id.txtDescription));
        assertEquals("Deal from 05-01-2030 to 08-01-2030", text(a, R.id.txtDealDate));
        ViewPager pager = a.findViewById(R.id.viewpager_product_image);
        // The product has two images; page 1 is checked by the end of its URL because the site
        // prefix comes from the server.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(image(a, 1).endsWith("/img/p1_back.png"));
    }

    @Test
    public void choosingAVariantChangesPriceStockAndPhotos() {
        ProductDetailActivity a = open("1");
        // Group 0 position 2 is Size L and group 1 position 1 is Colour Blue, so L/Blue sells at
        // 449.00 with 2 in stock, matching entry 2*2+1 = 5 of the table in
        // variantPriceAndStockRules.
        choose(a, 0, 2);
        choose(a, 1, 1);
        assertEquals("₹ 449.00", text(a, R.id.txtSprice));
        assertEquals("2 In Stock", text(a, R.id.stock_number));
        assertTrue(image(a, 0).endsWith("/img/p1_blue.png"));
        // Switching only the colour back to Red replaces page 0 again, so the first photo follows
        // the chosen variant.
        choose(a, 1, 0);
        assertTrue(image(a, 0).endsWith("/img/p1_red.png"));
    }

    @Test
    public void aTierAndAnExtraGoToTheCartWithTheVariant() throws Exception {
        ProductDetailActivity a = open("1");
        // Size S and Colour Red, the variant that the cart line's attribute key below records.
        choose(a, 0, 0);
        choose(a, 1, 0);
        View tier = list(a, R.id.list_qty_discount).getLayoutManager().findViewByPosition(0);
        // The row shows the range 2 to 4, the ₹20 discount and the resulting unit price: 399.00 -
        // 20 = 379.00.
        assertEquals("2 - 4 ₹20 ₹379.00", ((TextView) tier.findViewById(R.id.txt_row_item_date)).getText().toString());
        // Selecting the tier sets the quantity sent to the cart; the first cart line below has qty
        // 2 and price 379.00.
        tier.performClick();
        // Ticks the first extra product, which becomes the second cart line, "Gift Wrap".
        list(a, R.id.list_extra_product).getLayoutManager().findViewByPosition(0).findViewById(R.id.chk_extra_item).performClick();
        a.findViewById(R.id.btnAddToCart).performClick();
        // Adding to the cart is asynchronous, so the test waits for the success dialog before
        // reading the badge or the server.
        assertTrue(waitFor(() -> latestDialogText().contains("Product added to cart")));
        // The badge counts cart lines: the product plus the extra gives 2.
        assertEquals("2", text(a, R.id.cart_badge));

        // Reads the cart straight from the server with this test's token, apart from the screen.
        JSONArray lines = new JSONObject(post("app_my_cart.php", "token", token, "user_id", "0")).getJSONArray("data");
        assertEquals(2, lines.length());
        assertEquals("1", lines.getJSONObject(0).getString("prod_id"));
        // The first line keeps the attribute key of the chosen variant, as the server stores it.
        assertEquals("1_1,2_4", lines.getJSONObject(0).getString("attr_key"));
        assertEquals("2", lines.getJSONObject(0).getString("qty"));
        assertEquals("379.00", lines.getJSONObject(0).getString("price"));
        assertEquals("Gift Wrap", lines.getJSONObject(1).getString("name"));
    }

    /** A tier of another type than "2" shows its own range, also in a row that showed another tier. */
    @Test
    public void aTierOfAnotherTypeShowsItsRange() {
        // The test edits the live list of rows the server answers from, so these additions reach
        // the screen when it loads tiers for product 1.
        List<Map<String, String>> tiers = server.store.rows("qty_discounts");
        // Inserted at index 0, so the first row is a type "1" tier with range 1 to 1 and amount 5.
        tiers.add(0, new LinkedHashMap<>(Map.of("prod_id", "1", "types", "1", "min_qty", "1", "max_qty", "1", "amts", "5")));
        // Three more type "2" tiers, 11-11, 12-12 and 13-13, go after the existing ones.
        for (int min = 11; min <= 13; min++) {
            tiers.add(new LinkedHashMap<>(Map.of("prod_id", "1", "types", "2", "min_qty", "" + min, "max_qty", "" + min, "amts", "50")));
        }
        ProductDetailActivity a = open("1");
        RecyclerView list = list(a, R.id.list_qty_discount);
        // After the tap, row 0 is bound again after a type "2" tier has been bound elsewhere in
        // the list.
        list.getLayoutManager().findViewByPosition(1).performClick(); // selects a tier: every row is bound again
        // Waits until row 0 is laid out again after the re-bind.
        assertTrue(waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null));
        assertEquals("1 - 1", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_row_item_date)).getText().toString());
    }

    @Test
    public void showsReviewsAndEnlargesAReviewPhoto() {
        ProductDetailActivity a = open("1");
        RecyclerView reviews = list(a, R.id.list_review);
        // visibleText collects the text shown inside the review list.
        String shown = visibleText(reviews);
        assertTrue(shown, shown.contains("Asha Verma") && shown.contains("Good fabric and fits well."));
        assertTrue(shown, shown.contains("Ravi Kumar") && shown.contains("Colour a little lighter than in the photo."));
        View photo = reviews.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgshowaddtocart);
        // The first review's photo view is GONE, while the second review's photo can be tapped
        // below.
        assertEquals(View.GONE, photo.getVisibility());
        reviews.getLayoutManager().findViewByPosition(1).findViewById(R.id.imgshowaddtocart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer is looked up by its fragment tag once the main looper has run the transaction
        // the tap posted.
        ImageViewerDialogFragment viewer = (ImageViewerDialogFragment) a.getSupportFragmentManager().findFragmentByTag("imageViewer");
        assertNotNull(viewer);
        assertTrue(viewer.getDialog().isShowing());
        // The tapped review's photo URL reaches the viewer as its "banner_image" argument.
        assertTrue(viewer.getArguments().getString("banner_image").endsWith("/img/review_1.png"));
    }

    @Test
    public void aRelatedProductOpens() {
        ProductDetailActivity a = open("1");
        RecyclerView related = list(a, R.id.list_related_product);
        String shown = visibleText(related);
        assertTrue(shown, shown.contains("Men's Denim Jeans") && shown.contains("Women's Printed Kurti"));
        // Position 1 of the related strip is the kurti.
        related.getLayoutManager().findViewByPosition(1).performClick();
        // getNextStartedActivity removes the intent from the queue; building an activity from it
        // shows that the related product loads in a new detail screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        ProductDetailActivity kurti = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
        assertTrue(waitFor(() -> text(kurti, R.id.txtproductname_for_grid).equals("Women's Printed Kurti")));
    }

    /**
     * Related products: a variant without a sale price shows its price, a product priced 0 shows no
     * discount, and each row shows its own product's discount while the strip is scrolled.
     */
    @Test
    public void relatedProductRowsShowTheirOwnPrices() {
        // Product 3's first variant loses its sale price, product 2 is priced 0, and the related
        // list becomes eleven ids starting 2, 3.
        server.store.products.get("3").variants.get(0).salePrice = "";
        server.store.products.get("2").price = "0";
        server.store.products.get("2").sprice = "0";
        server.store.rows("related_products").get(0).put("related_ids", "2,3,4,6,9,12,5,7,8,10,11");
        // setProdWithVari is set before the screen opens, so the related rows are built with that
        // setting in place.
        new Shared(RuntimeEnvironment.getApplication()).setProdWithVari("1"); // the shop's PROD_WITH_VARI_APP, as the splash stores it
        ProductDetailActivity a = open("1");
        RecyclerView related = list(a, R.id.list_related_product);
        // Each of the eleven rows is scrolled into view in turn, so rows are reused across
        // products and each must show its own values.
        for (int i = 0; i < 11; i++) {
            int position = i;
            related.scrollToPosition(position);
            assertTrue(waitFor(() -> related.findViewHolderForAdapterPosition(position) != null));
            String shown = visibleText(related.findViewHolderForAdapterPosition(position).itemView);
            // Positions 0 to 5 hold products 2, 3, 4, 6, 9 and 12 and show no "% off"; positions 6
            // to 10 hold products 5, 7, 8, 10 and 11 and must show one.
            assertEquals(shown, position >= 6, shown.contains("% off"));
            // Position 0 is product 2, priced 0, which shows ₹ 0.00.
            if (position == 0) assertTrue(shown, shown.contains("₹ 0.00"));
            // Position 1 is product 3; with no sale price on its variant, both price lines show
            // 899.00.
            if (position == 1) assertTrue(shown, shown.contains("₹ 899.00\n₹ 899.00"));
        }
    }

    /** Price and stock of every Size x Colour combination; the empty one is out of stock and refused. */
    @Test
    public void variantPriceAndStockRules() throws Exception {
        ProductDetailActivity a = open("1");
        // Indexed by size*2 + colour: S/Red, S/Blue, M/Red, M/Blue, L/Red, L/Blue; a null price
        // marks the empty M/Blue, whose price is not checked.
        String[][] expected = {
                {"₹ 399.00", "5 In Stock"}, {"₹ 399.00", "4 In Stock"},
                {"₹ 399.00", "6 In Stock"}, {null, "Out Of Stock"},
                {"₹ 449.00", "3 In Stock"}, {"₹ 449.00", "2 In Stock"}};
        for (int size = 0; size < 3; size++) {
            choose(a, 0, size);
            for (int colour = 0; colour < 2; colour++) {
                // Cleared before every colour tap so that latestDialogText reports only a dialog
                // raised by this choice.
                ShadowDialog.reset();
                choose(a, 1, colour);
                String[] want = expected[size * 2 + colour];
                String combination = size + "/" + colour;
                if (want[0] != null) assertEquals(combination, want[0], text(a, R.id.txtSprice));
                assertEquals(combination, want[1], text(a, R.id.stock_number));
                assertEquals(combination, want[0] == null, a.findViewById(R.id.outOfStock).getVisibility() == View.VISIBLE);
                // Choosing the empty combination raises the out-of-stock dialog by itself; every
                // other combination raises none.
                assertEquals(combination, want[0] == null, latestDialogText().contains("Sorry, Product out of stock"));
                if (want[0] == null) {
                    // Reset again, so the dialog checked next comes from the add-to-cart tap and
                    // not from the choice above.
                    ShadowDialog.reset();
                    a.findViewById(R.id.btnAddToCart).performClick();
                    assertTrue(latestDialogText().contains("Sorry, Product out of stock"));
                    // The refused add leaves the guest's cart count at 0.
                    assertEquals(0, new JSONObject(post("app_my_cart.php", "token", token, "user_id", "0")).getInt("count"));
                }
            }
        }
    }
}
