/*
 * Runs search, filter, toolbar-suggestion and product-list tests from the app's start, using
 * CatalogTest helpers to open screens and read rows. The config qualifier gives a tall screen, so
 * lists lay out more rows at once for the child and position lookups. Filter choices go from
 * FilterActivity to ProductListActivity through the static FilterActivity.aarFinalFilterData,
 * which the @After method empties after each test. Sort orders are picked from the Sort By dialog,
 * and paging counts as done once the static ProductListActivity.loading flag drops.
 */
package com.rentevel;

import static com.rentevel.CatalogTest.assertShows;
import static com.rentevel.CatalogTest.clothing;
import static com.rentevel.CatalogTest.names;
import static com.rentevel.CatalogTest.nextStarted;
import static com.rentevel.CatalogTest.productList;
import static com.rentevel.CatalogTest.row;
import static com.rentevel.CatalogTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.CategoryListActivity;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.FilterActivity;
import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Activity.SearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * Filter, search and toolbar suggestions, then the sort, filter and paging rules of the product
 * list, from the app's start against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SearchFilterTest extends ShopTestBase {

    @After
    public void noFilterLeft() {
        // The filter array is static and outlives the test, so it is reset here to keep a filter
        // from reaching the next test's lists.
        FilterActivity.aarFinalFilterData = new JSONArray();
    }

    static FilterActivity openFilter(ProductListActivity list) {
        // The filter button starts FilterActivity; nextStarted returns that intent and
        // buildActivity runs it.
        list.findViewById(R.id.btnFilter).performClick();
        return Robolectric.buildActivity(FilterActivity.class, nextStarted(FilterActivity.class)).setup().get();
    }

    /** The filter value's checkbox shown for the selected group. */
    static View value(FilterActivity filter, String name) {
        RecyclerView values = filter.findViewById(R.id.list_sub_filter);
        // The values for the selected group load after a server answer, so the lookup is repeated
        // once the wait sees the box.
        assertTrue(waitFor(() -> valueBox(values, name) != null));
        return valueBox(values, name);
    }

    static View valueBox(RecyclerView values, String name) {
        // Only children currently laid out are searched; null means no shown box has that exact
        // text.
        for (int i = 0; i < values.getChildCount(); i++) {
            TextView box = values.getChildAt(i).findViewById(R.id.chkSelectValue);
            if (box.getText().toString().equals(name)) {
                return box;
            }
        }
        return null;
    }

    @Test
    public void aFilterNarrowsTheListAndClearingWidensIt() {
        startApp();
        RecyclerView list = clothing().findViewById(R.id.listviewproductlist);
        assertShows(list, "Women's Silk Scarf", "Women's Printed Kurti", "Men's Denim Jeans", "Men's Cotton T-Shirt");
        FilterActivity filter = openFilter((ProductListActivity) list.getContext());
        RecyclerView groups = filter.findViewById(R.id.list_main_filter);
        // The groups are Size and Colour, and the first group's check button is on, so its values
        // are the ones shown.
        assertTrue(waitFor(() -> visibleText(groups).equals("Size\nColour\n")));
        assertTrue(((CheckBox) groups.getChildAt(0).findViewById(R.id.single_list_item_check_button)).isChecked());
        value(filter, "M").performClick();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // Applying stores the choice as JSON: one entry with the group's main_id and the chosen
        // value ids in filter_id.
        assertEquals("[{\"main_id\":\"1\",\"filter_id\":[\"2\"]}]", FilterActivity.aarFinalFilterData.toString());
        // Applying starts a new product list with the filter in place.
        list = productList(nextStarted(ProductListActivity.class)).findViewById(R.id.listviewproductlist);
        assertShows(list, "Women's Printed Kurti", "Men's Cotton T-Shirt");

        FilterActivity again = openFilter((ProductListActivity) list.getContext());
        // Reopening the filter shows M still ticked, read back from the static array.
        assertTrue(((CheckBox) value(again, "M")).isChecked());
        // Clear then apply brings back all four clothing products.
        again.findViewById(R.id.btnClearFilter).performClick();
        again.findViewById(R.id.btnApplyFilter).performClick();
        assertShows(productList(nextStarted(ProductListActivity.class)).findViewById(R.id.listviewproductlist),
                "Women's Silk Scarf", "Women's Printed Kurti", "Men's Denim Jeans", "Men's Cotton T-Shirt");
    }

    @Test
    public void searchKeepsRecentTermsAndOpensResults() {
        startApp();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText text = search.findViewById(R.id.txtSearchFromToolbar);
        RecyclerView results = search.findViewById(R.id.list_searched_prodcuts);
        text.setText("mug");
        // The search icon runs the search for the typed text.
        search.findViewById(R.id.imgSerachMain).performClick();
        assertShows(results, "Ceramic Mug Set");
        row(results, "Ceramic Mug Set").performClick();
        assertEquals("10", nextStarted(ProductDetailActivity.class).getStringExtra("prod_id"));
        text.setText("zzz");
        search.findViewById(R.id.imgSerachMain).performClick();
        // A term with no match leaves the results empty.
        assertShows(results);
        // With no tap on the icon, typing "cloth" brings up the Clothing category in the results.
        text.setText("cloth");
        assertShows(results, "Clothing");
        row(results, "Clothing").performClick();
        // A category row opens the product list for that category, here cat_id 1.
        assertEquals("1", nextStarted(ProductListActivity.class).getStringExtra("cat_id"));

        // Back later: the recent terms, newest first; one searches again; Clear All empties them.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView recent = search.findViewById(R.id.list_serch);
        // Three recent terms were kept, "cloth" included, though its search icon was never tapped.
        assertTrue(waitFor(() -> recent.getChildCount() == 3));
        assertEquals("cloth\nzzz\nmug\n", visibleText(recent));
        // Child 2 is "mug", the oldest term; tapping it runs that search again.
        recent.getChildAt(2).findViewById(R.id.txtsearch).performClick();
        assertShows(search.findViewById(R.id.list_searched_prodcuts), "Ceramic Mug Set");
        search.findViewById(R.id.clear_all).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.lnr_recent_search).getVisibility());
        // A newly built search screen also hides the section, so Clear All removed the stored
        // terms.
        assertEquals(View.GONE, Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.lnr_recent_search).getVisibility());
    }

    @Test
    public void toolbarSuggestionsOpenADetailOrTheListForTheTerm() {
        DashboardActivity dashboard = startApp();
        ProductListActivity clothing = clothing();
        SearchView.SearchAutoComplete box = searchBox(clothing);
        box.setText("watch");
        // Suggestions arrive asynchronously, so the wait needs both the popup and exactly one
        // suggestion.
        assertTrue(waitFor(() -> box.isPopupShowing() && box.getAdapter().getCount() == 1));
        assertTrue(visibleText(box.getAdapter().getView(0, null, (ViewGroup) box.getParent())).startsWith("Smart Watch\n"));
        // Tapping the suggestion opens the detail screen for product 6.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals("6", nextStarted(ProductDetailActivity.class).getStringExtra("prod_id"));

        box.setText("bottle");
        // The keyboard's search action opens a product list with the term in the "srch" extra.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent term = nextStarted(ProductListActivity.class);
        assertEquals("bottle", term.getStringExtra("srch"));
        assertShows(productList(term).findViewById(R.id.listviewproductlist), "Steel Water Bottle");
        // Back on the first list, a tap opens its own product.
        row(clothing.findViewById(R.id.listviewproductlist), "Women's Silk Scarf").performClick();
        assertEquals("4", nextStarted(ProductDetailActivity.class).getStringExtra("prod_id"));

        // The same in a sub-category list.
        ExpandableListView drawer = dashboard.findViewById(R.id.drawer_category_list);
        // The drawer has three top-level categories; clicking group 0 opens CategoryListActivity.
        assertTrue(waitFor(() -> drawer.getCount() == 3));
        drawer.performItemClick(null, 0, 0);
        SearchView.SearchAutoComplete inCategories = searchBox(Robolectric.buildActivity(CategoryListActivity.class,
                nextStarted(CategoryListActivity.class)).setup().get());
        inCategories.setText("jeans");
        assertTrue(waitFor(() -> inCategories.isPopupShowing() && inCategories.getAdapter().getCount() == 1));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals("2", nextStarted(ProductDetailActivity.class).getStringExtra("prod_id"));
    }

    /** The toolbar's search box, opened. */
    static SearchView.SearchAutoComplete searchBox(Activity list) {
        Toolbar toolbar = list.findViewById(R.id.toolbarproductlist);
        // The toolbar menu may not be inflated yet, so the test waits for the search item.
        assertTrue(waitFor(() -> toolbar.getMenu().findItem(R.id.search) != null));
        toolbar.getMenu().findItem(R.id.search).expandActionView();
        // search_src_text is the id of the SearchView's text field in AppCompat.
        return toolbar.getMenu().findItem(R.id.search).getActionView().findViewById(androidx.appcompat.R.id.search_src_text);
    }

    @Test
    public void sortFilterAndPagingRules() throws JSONException {
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        // Lists one vendor's products, the same set sorted and filtered below.
        intent.putExtra("vendor_id", "2");
        ProductListActivity vendor = productList(intent);
        RecyclerView list = vendor.findViewById(R.id.listviewproductlist);
        // Four a page, newest first; a scroll brings the next page in the same order.
        assertPaged(list, "Ceramic Mug Set", "USB-C Fast Charger", "Women's Printed Kurti", "Men's Denim Jeans",
                "Men's Cotton T-Shirt");
        // Each sort is checked over both pages, and assertPaged also waits until paging has
        // stopped.
        sort(vendor, "Name: A-Z");
        assertPaged(list, "Ceramic Mug Set", "Men's Cotton T-Shirt", "Men's Denim Jeans", "USB-C Fast Charger",
                "Women's Printed Kurti");
        sort(vendor, "Name: Z-A");
        assertPaged(list, "Women's Printed Kurti", "USB-C Fast Charger", "Men's Denim Jeans", "Men's Cotton T-Shirt",
                "Ceramic Mug Set");
        // By the price paid: the sale price when there is one.
        sort(vendor, "Price -- Low To High");
        assertPaged(list, "Men's Cotton T-Shirt", "Ceramic Mug Set", "USB-C Fast Charger", "Women's Printed Kurti",
                "Men's Denim Jeans");
        sort(vendor, "Price -- High To Low");
        assertPaged(list, "Men's Denim Jeans", "Women's Printed Kurti", "USB-C Fast Charger", "Ceramic Mug Set",
                "Men's Cotton T-Shirt");
        sort(vendor, "New Arrival");
        assertPaged(list, "Ceramic Mug Set", "USB-C Fast Charger", "Women's Printed Kurti", "Men's Denim Jeans",
                "Men's Cotton T-Shirt");

        // Filters: any chosen value of a group, and every group (the kurti has sizes but no colours).
        assertEquals("Women's Printed Kurti, Men's Cotton T-Shirt", filtered("[{\"main_id\":\"1\",\"filter_id\":[\"1\",\"3\"]}]"));
        // Every group must match: value 3 of group 1 and value 5 of group 2 leave only the
        // T-shirt, as the kurti has no colour.
        assertEquals("Men's Cotton T-Shirt", filtered("[{\"main_id\":\"1\",\"filter_id\":[\"3\"]},{\"main_id\":\"2\",\"filter_id\":[\"5\"]}]"));
    }

    /** The list shows these, and has stopped asking for more (so the next sort starts afresh). */
    static void assertPaged(RecyclerView list, String... expected) {
        assertShows(list, expected);
        // The next sort must not start while a page is still loading, so the wait is on the static
        // loading flag.
        assertTrue(waitFor(() -> !ProductListActivity.loading));
    }

    /** Picks a sort order from the Sort By menu. */
    static void sort(ProductListActivity list, String order) {
        list.findViewById(R.id.btnOrderBy).performClick();
        // Casts the latest dialog to AlertDialog; a ClassCastException here means another kind of
        // dialog was shown last.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getAdapter().getItem(i).toString().equals(order)) {
                // Clicks the option whose label equals `order`; the child view comes from the
                // laid-out list and is null for options that are not on screen.
                options.performItemClick(options.getChildAt(i), i, i);
            }
        }
    }

    /** The vendor's products listed with these filters. */
    static String filtered(String filters) throws JSONException {
        // Set before the list opens, so the list applies these filters from its first request.
        FilterActivity.aarFinalFilterData = new JSONArray(filters);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra("vendor_id", "2");
        ProductListActivity vendor = productList(intent);
        RecyclerView list = vendor.findViewById(R.id.listviewproductlist);
        // Either rows or the no-record view ends the wait; with no match the joined result is an
        // empty string.
        waitFor(() -> !names(list).isEmpty() || vendor.findViewById(R.id.no_record_found).getVisibility() == View.VISIBLE);
        return String.join(", ", names(list));
    }
}
