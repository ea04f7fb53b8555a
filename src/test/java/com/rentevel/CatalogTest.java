package com.rentevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.ActivitySplashScreen;
import com.rentevel.Activity.CategoryListActivity;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.ProductListActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import rentevel.stub.Store;

/**
 * Categories, product lists and adding to the cart from a list, from the app's start against the
 * stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CatalogTest extends ShopTestBase {

    /** Splash (which stores the shop's settings) then the dashboard it routes to. */
    static DashboardActivity startApp() {
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        // The splash starts the dashboard only once the shop's settings are stored, so this waits
        // for that start.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // Taking the intent consumes it, so a later nextStarted sees only what the dashboard
        // starts.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
    }

    /**
     * Takes the next activity started anywhere in the app and checks its class. Each call consumes
     * one start, so calls must follow the order of the clicks.
     */
    static Intent nextStarted(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The names shown by a list's rows (txtproductname_for_grid), in order. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // An unbound row stops the read and scrolls to it. The list comes back short, so a
            // caller repeats the call (as waitFor does) until every row has been bound once.
            if (holder == null) {
                list.scrollToPosition(i);
                return names;
            }
            names.add(((TextView) holder.itemView.findViewById(R.id.txtproductname_for_grid)).getText().toString().trim());
        }
        return names;
    }

    /** Waits until the list shows exactly these names. */
    static void assertShows(RecyclerView list, String... expected) {
        // The wait's result is ignored so that a mismatch fails below with both lists shown.
        waitFor(() -> names(list).equals(List.of(expected)));
        assertEquals(List.of(expected), names(list));
    }

    /**
     * The names of the rows, read scrolling down the list as a user does (the next page loads at its
     * end), as far as the name, or to the end when no row shows it.
     */
    static List<String> scrollDown(RecyclerView list, String upTo) {
        List<String> names = new ArrayList<>();
        // The bound is re-read on every pass, so a page appended while scrolling extends the loop.
        // A null upTo matches no name and reads to the end. The name, when found, is the last
        // entry, so size() - 1 is its position.
        for (int i = 0; i < list.getAdapter().getItemCount() && !names.contains(upTo); i++) {
            int position = i;
            list.scrollToPosition(position);
            // At the last row it also waits for loading to end, so a page fetched at the list's
            // end is in the count before the loop tests it again.
            assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                    && (position < list.getAdapter().getItemCount() - 1 || !ProductListActivity.loading)));
            names.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtproductname_for_grid))
                    .getText().toString().trim());
        }
        return names;
    }

    /** The row showing the name. */
    static View row(RecyclerView list, String name) {
        assertTrue(waitFor(() -> names(list).contains(name)));
        // The index in names equals the adapter position because names reads from position 0
        // without gaps.
        return list.findViewHolderForAdapterPosition(names(list).indexOf(name)).itemView;
    }

    static ProductListActivity productList(Intent intent) {
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    /** The Clothing category's products, opened as the category screens do. */
    static ProductListActivity clothing() {
        // Sets the stored category as well as the extra, so the screen sees both as it does when
        // opened from a category.
        new Shared(RuntimeEnvironment.getApplication()).setCatID("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra("cat_id", "1");
        return productList(intent);
    }

    @Test
    public void categoriesOpenTheirSubCategoriesOrTheirProducts() {
        DashboardActivity dashboard = startApp();
        // Categories tab: the first category (Clothing) shows its sub-categories; one opens its products.
        dashboard.findViewById(R.id.navigation_categories).performClick();
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.listview_category_product) != null));
        RecyclerView grid = dashboard.findViewById(R.id.listview_category_product);
        row(grid, "Men").performClick();
        Intent men = nextStarted(ProductListActivity.class);
        assertEquals("4", men.getStringExtra("cat_id"));
        assertShows(productList(men).findViewById(R.id.listviewproductlist), "Men's Denim Jeans", "Men's Cotton T-Shirt");

        // A category with sub-categories opens their grid; one without opens its products.
        ExpandableListView drawer = dashboard.findViewById(R.id.drawer_category_list);
        assertTrue(waitFor(() -> drawer.getCount() == 3));
        // Group 0 (Clothing) has sub-categories, so it opens their grid. Group 1 has none, so it
        // opens its product list.
        drawer.performItemClick(null, 0, 0);
        CategoryListActivity clothing = Robolectric.buildActivity(CategoryListActivity.class,
                nextStarted(CategoryListActivity.class)).setup().get();
        RecyclerView subs = clothing.findViewById(R.id.listviewproductlist);
        assertShows(subs, "Men", "Women");
        // The list button keeps showing the same sub-category grid.
        clothing.findViewById(R.id.list_product).performClick();
        assertShows(subs, "Men", "Women");
        row(subs, "Women").performClick();
        assertShows(productList(nextStarted(ProductListActivity.class)).findViewById(R.id.listviewproductlist),
                "Women's Silk Scarf", "Women's Printed Kurti");
        drawer.performItemClick(null, 1, 1);
        assertEquals("2", nextStarted(ProductListActivity.class).getStringExtra("cat_id"));
    }

    /**
     * The screen is shorter than the class's 2000dp, so rows past the first screen bind only when
     * scrolled to, and later pages load by scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aProductListPagesOnScrollAndSwitchesToGrid() {
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra("vendor_id", "2");
        ProductListActivity vendor = productList(intent);
        RecyclerView list = vendor.findViewById(R.id.listviewproductlist);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4));
        List<String> all = List.of("Ceramic Mug Set", "USB-C Fast Charger", "Women's Printed Kurti", "Men's Denim Jeans",
                "Men's Cotton T-Shirt");
        assertEquals(all, scrollDown(list, null));
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        vendor.findViewById(R.id.grid_product).performClick();
        // The grid button changes the same list's span count from 1 to 2. The rows and their order
        // stay the same.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(all, scrollDown(list, null));
        list.scrollToPosition(0);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(2) != null));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_attribute).performClick();
        assertTrue(waitFor(() -> vendor.getSupportFragmentManager().findFragmentByTag("OpenPopup") != null));

        // In reverse order each page comes reversed, and no product twice.
        RecyclerView reversed = productList(new Intent(intent).putExtra("reverarray", true)).findViewById(R.id.listviewproductlist);
        assertTrue(waitFor(() -> reversed.getAdapter() != null && reversed.getAdapter().getItemCount() >= 4));
        assertEquals(List.of("Men's Denim Jeans", "Women's Printed Kurti", "USB-C Fast Charger", "Ceramic Mug Set",
                "Men's Cotton T-Shirt"), scrollDown(reversed, null));
    }

    @Test
    public void theDealListShowsItsProductsAndCountdown() {
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra("data_type", "deal");
        ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class, intent).setup();
        ProductListActivity deal = controller.get();
        RecyclerView list = deal.findViewById(R.id.listviewproductlist);
        assertShows(list, "USB-C Fast Charger", "Ceramic Mug Set", "Cotton Bedsheet");
        TextView countdown = deal.findViewById(R.id.txtRemainingTime);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The remaining time reads as whole days then h:m:s.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("1Day \\d+:\\d+:\\d+"));

        // After a sort one countdown ticks each second; once the screen is closed, none.
        RecyclerView.Adapter<?> before = list.getAdapter();
        SearchFilterTest.sort(deal, "Name: A-Z");
        assertTrue(waitFor(() -> list.getAdapter() != before));
        // The listener is added after the sort, so it counts only later text changes. Two changes
        // in one second would mean a second countdown is running alongside the first.
        int[] ticks = {0};
        countdown.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { ticks[0]++; }
            public void afterTextChanged(Editable s) { }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ticks[0]);
        controller.pause().stop().destroy();
        // No change over two seconds after destroy shows the countdown stopped with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ticks[0]);
    }

    @Test
    public void addToCartFromTheListWithAndWithoutAVariant() {
        startApp();
        Shared shared = new Shared(RuntimeEnvironment.getApplication());
        ProductListActivity clothing = clothing();
        RecyclerView list = clothing.findViewById(R.id.listviewproductlist);

        // The kurti's size picker, then Add: the chosen size goes to the cart.
        row(list, "Women's Printed Kurti").findViewById(R.id.txt_attribute).performClick();
        assertTrue(waitFor(() -> clothing.getSupportFragmentManager().findFragmentByTag("OpenPopup") != null));
        DialogFragment picker = (DialogFragment) clothing.getSupportFragmentManager().findFragmentByTag("OpenPopup");
        RecyclerView sizes = (RecyclerView) picker.getView();
        assertTrue(waitFor(() -> sizes.findViewHolderForAdapterPosition(1) != null));
        // Position 1 of the size picker is M, which the row then shows.
        sizes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lay_listitem).performClick();
        assertEquals("M", ((TextView) row(list, "Women's Printed Kurti").findViewById(R.id.txt_attribute)).getText().toString());
        row(list, "Women's Printed Kurti").findViewById(R.id.btnAdd).performClick();
        // (the kurti's add has finished: the list's own copy of the cart holds it)
        assertTrue(waitFor(() -> cart(shared).contains("3 Size=M x1")
                && shared.getString("cartParsePlaceOrder", "").contains("\"prod_id\":\"3\"")));

        // A plain product, then + and - down to zero.
        View jeans = row(list, "Men's Denim Jeans");
        jeans.findViewById(R.id.btnAdd).performClick();
        // (the list's own copy of the cart has been refreshed)
        assertTrue(waitFor(() -> cart(shared).equals("3 Size=M x1, 2 x1") && badge(clothing).equals("2")
                && shared.getString("cartParsePlaceOrder", "").contains("\"prod_id\":\"2\"")));
        row(list, "Men's Denim Jeans").findViewById(R.id.cart_plus_img).performClick();
        assertTrue(waitFor(() -> cart(shared).equals("3 Size=M x1, 2 x2")));
        assertEquals("2", ((TextView) row(list, "Men's Denim Jeans").findViewById(R.id.cart_product_quantity_txt)).getText().toString());
        row(list, "Men's Denim Jeans").findViewById(R.id.cart_minus_img).performClick();
        assertTrue(waitFor(() -> cart(shared).equals("3 Size=M x1, 2 x1")));
        row(list, "Men's Denim Jeans").findViewById(R.id.cart_minus_img).performClick();
        // Minus at quantity 1 removes the line, and the row goes back to Add.
        assertTrue(waitFor(() -> cart(shared).equals("3 Size=M x1") && badge(clothing).equals("1")));
        assertEquals(View.VISIBLE, row(list, "Men's Denim Jeans").findViewById(R.id.btnAdd).getVisibility());
    }

    /**
     * A sort after scrolling to the end lists each product once; a refused add (out of stock) leaves
     * the row on Add; the deal list shows the cart's quantity of a product already in the cart.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void listRulesSortAScrolledListARefusedAddAndTheCartInTheDealList() {
        startApp();
        Shared shared = new Shared(RuntimeEnvironment.getApplication());
        ProductListActivity search = productList(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("srch", "ar"));
        RecyclerView list = search.findViewById(R.id.listviewproductlist);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4));
        List<String> found = scrollDown(list, null);
        assertEquals(5, found.size());
        RecyclerView.Adapter<?> before = list.getAdapter();
        SearchFilterTest.sort(search, "Name: A-Z");
        // The scroll fires the list's scroll handling while the sorted first page is still
        // loading. The check below expects each product once, in name order.
        list.scrollBy(0, -10); // scrolling on while the sorted page loads
        assertTrue(waitFor(() -> list.getAdapter() != before && !ProductListActivity.loading));
        assertEquals(found.stream().sorted().collect(Collectors.toList()), scrollDown(list, null));

        ProductListActivity clothing = clothing();
        RecyclerView clothes = clothing.findViewById(R.id.listviewproductlist);
        assertTrue(waitFor(() -> clothes.getAdapter() != null && clothes.getAdapter().getItemCount() > 0));
        // The scarf is out of stock, so its add is refused with a message and leaves the cart
        // empty.
        int scarf = scrollDown(clothes, "Women's Silk Scarf").size() - 1;
        clothes.findViewHolderForAdapterPosition(scarf).itemView.findViewById(R.id.btnAdd).performClick();
        assertTrue(waitFor(() -> LoginTest.lastMessage().equals("Out of stock")));
        View row = clothes.findViewHolderForAdapterPosition(scarf).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnAdd).getVisibility());
        assertEquals("", cart(shared));
        // The jeans, put in the cart elsewhere meanwhile: Add finds them there, and + adds one.
        CartCheckoutTest.addToCart(shared, "2", 1);
        row(clothes, "Men's Denim Jeans").findViewById(R.id.btnAdd).performClick();
        assertTrue(waitFor(() -> shared.getString("cartParsePlaceOrder", "").contains("\"prod_id\":\"2\"")));
        row(clothes, "Men's Denim Jeans").findViewById(R.id.cart_plus_img).performClick();
        // The + raises the one existing line to 2, where a second line or x3 would show the add
        // counted twice.
        assertTrue(waitFor(() -> cart(shared).equals("2 x2")));

        CartCheckoutTest.addToCart(shared, "10", 1);
        ProductListActivity deal = productList(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("data_type", "deal"));
        RecyclerView deals = deal.findViewById(R.id.listviewproductlist);
        assertTrue(waitFor(() -> deals.getAdapter() != null && deals.getAdapter().getItemCount() == 3));
        int mug = scrollDown(deals, "Ceramic Mug Set").size() - 1;
        View mugRow = deals.findViewHolderForAdapterPosition(mug).itemView;
        assertEquals(View.GONE, mugRow.findViewById(R.id.btnAdd).getVisibility());
        // The mug's row shows the quantity 1 from the cart line put in above, with Add hidden.
        assertEquals("1", ((TextView) mugRow.findViewById(R.id.cart_product_quantity_txt)).getText().toString());
    }

    /** Scrolling a list, a row shows Out of stock only for its own out-of-stock product. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aListShowsOutOfStockOnlyOnItsOwnProducts() {
        // This runs before startApp, so every list below loads the changed stock and types.
        List<String> outOfStock = outOfStockThenOtherTypes();
        startApp();
        ProductListActivity search = productList(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("srch", "e"));
        RecyclerView list = search.findViewById(R.id.listviewproductlist);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                    && (position < list.getAdapter().getItemCount() - 1 || !ProductListActivity.loading)));
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            String name = ((TextView) row.findViewById(R.id.txtproductname_for_grid)).getText().toString();
            // Rows are reused while scrolling, so a row must not keep the out-of-stock mark of the
            // product it showed before.
            assertEquals(name, outOfStock.contains(name), row.findViewById(R.id.out_of_stock).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Products 12, 11, 10, 9 and 7 (the newest first) out of stock, every other product of another
     * type than "1"; the names of the out-of-stock ones.
     */
    static List<String> outOfStockThenOtherTypes() {
        List<String> outOfStock = new ArrayList<>();
        for (Store.Product p : server.store.products.values()) {
            if (List.of("12", "11", "10", "9", "7").contains(p.id)) {
                // Quantity "0" marks these out of stock. Every other product gets type "2", so
                // none of them is of type "1".
                p.qty = "0";
                outOfStock.add(p.name);
            } else {
                p.prodType = "2";
            }
        }
        return outOfStock;
    }

    /** The device's cart on the server, e.g. "3 Size=M x1, 2 x2". */
    static String cart(Shared shared) {
        try {
            // user_id "0" with the device's token selects this device's cart.
            JSONObject cart = new JSONObject(post("app_my_cart.php", "user_id", "0", "token", shared.getToken()));
            List<String> lines = new ArrayList<>();
            JSONArray data = cart.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject line = data.getJSONObject(i);
                StringBuilder text = new StringBuilder(line.getString("prod_id"));
                JSONArray extra = line.getJSONObject("cart_product").getJSONArray("extra");
                for (int j = 0; j < extra.length(); j++) {
                    text.append(' ').append(extra.getJSONObject(j).getString("main")).append('=')
                            .append(extra.getJSONObject(j).getString("sub"));
                }
                lines.add(text.append(" x").append(line.getString("qty")).toString());
            }
            return String.join(", ", lines);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String badge(Activity activity) {
        TextView badge = activity.findViewById(R.id.cart_badge);
        // A missing or hidden badge reads as "", the same as an empty cart.
        return badge == null || badge.getVisibility() != View.VISIBLE ? "" : badge.getText().toString();
    }
}
