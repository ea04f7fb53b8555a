/*
 * Drives the wishlist end to end for signed-in user 1: adds a product from its detail screen, adds
 * two more entries through the stub server, then opens the dashboard's Wishlist tab and removes
 * all three rows, checking the list, the empty-state view and the server's own list.
 */
package com.rentevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Utils.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Wishlist: add from the product detail screen, then list and remove in the Wishlist tab. */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest extends ShopTestBase {

    @Test
    public void addFromDetailThenListAndRemoveInTheTab() {
        Shared shared = new Shared(RuntimeEnvironment.getApplication());
        shared.setUserID("1");
        shared.setlogin(true);

        ProductDetailActivity detail = ProductDetailTest.open("1");
        detail.findViewById(R.id.btnWishlist).performClick();
        assertTrue(waitFor(() -> ProductDetailTest.latestDialogText().contains("Product added to your wishlist")));

        // Two more entries go straight to the stub server, so the tab must show three rows in all.
        post("app_wishlist.php", "flag", "2", "user_id", "1", "prod_id", "5");
        post("app_wishlist.php", "flag", "2", "user_id", "1", "prod_id", "9");

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_wishlist);
        // The list view exists only once the tab's screen is shown, so finding it is part of the
        // wait.
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.listWish) != null
                && ((RecyclerView) dashboard.findViewById(R.id.listWish)).getChildCount() == 3));
        RecyclerView grid = dashboard.findViewById(R.id.listWish);
        assertTrue(visibleText(grid.getChildAt(0)).contains("Men's Cotton T-Shirt"));

        // Two removals tapped before either reply: each takes away its own row.
        grid.getChildAt(0).findViewById(R.id.small_label_remove_wishlist).performClick();
        grid.getChildAt(1).findViewById(R.id.small_label_remove_wishlist).performClick();
        // Both counts are checked so the rows on screen, not just the adapter data, have caught
        // up; the row left must be the one that was third.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1));
        View row = grid.getChildAt(0);
        assertTrue(visibleText(row).contains("Steel Water Bottle"));

        row.findViewById(R.id.small_label_remove_wishlist).performClick();
        // The last removal is waited on through both its dialog and the now empty adapter.
        assertTrue(waitFor(() -> ProductDetailTest.latestDialogText().contains("Product removed from your wishlist")
                && grid.getAdapter().getItemCount() == 0));
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.no_record_found).getVisibility());
        // Flag 1 reads the wishlist back from the server, so this checks that the removal reached
        // the server and not only the screen.
        assertFalse(post("app_wishlist.php", "flag", "1", "user_id", "1").contains("Cotton"));
    }
}
