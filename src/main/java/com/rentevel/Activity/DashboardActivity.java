/*
 * Builds the main screen in onCreate: the drawer and bottom tabs are wired, the location mode is
 * derived from Shared, the Home tab is shown and the category request is fired. That request fills
 * the static AppCategoryList and then rebuilds the drawer adapter, and drawer taps index back into
 * that same list by position. onResume rebuilds the options menu so the cart and notification
 * badges re-read Shared, then consumes any stored deep link once. Notifications are fetched only
 * when their icon is tapped, and they are shown in a dialog. Back closes the drawer first, then
 * returns to Home, and only then leaves.
 */
package com.rentevel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentevel.Adapter.NotificationAdapter;
import com.rentevel.Adapter.ParentLevelAdapter;
import com.rentevel.Fragment.AttributeSpinnerFragment;
import com.rentevel.Fragment.CategoryFragment;
import com.rentevel.Fragment.UserAccountFragment;
import com.rentevel.Fragment.WishLitstFragment;
import com.rentevel.HomeFragment;
import com.rentevel.Pojo.Notification;
import com.rentevel.Pojo.ShopByCategoryClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.BottomNavigationViewBehavior;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Shared;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen after splash and login: a toolbar (search, cart and notification badges), a
 * navigation drawer listing the shop's categories, and four bottom tabs (Home, Categories,
 * Wishlist, Account). It also relays variant picks from the home lists to HomeFragment and opens a
 * product stored by DeepLinkingActivity.
 */
public class DashboardActivity extends AppCompatActivity implements AttributeSpinnerFragment.OnDataPass {

    /**
     * The shared loading animation. The tab fragments show and hide it around their requests, so it
     * is set in onCreate before any fragment is added.
     */
    public static LottieAnimationView animationView;
    /**
     * Top-level categories from app_categories.php (the same data HomeFragment's shop-by-category
     * strip reads). Never null; filled when the drawer's request returns.
     */
    public static ArrayList<ShopByCategoryClass> AppCategoryList = new ArrayList<>();

    /**
     * Log tag for the request failures below.
     */
    private static final String TAG = "DashboardActivity";

    private DrawerLayout drawerLayout;
    private BottomNavigationView bottomNavigationView;
    private ExpandableListView drawerCategoryList;
    private Toolbar toolbar;
    private Shared shared;
    private TextView textCartItemCount;
    private TextView textNotificationItemCount;
    /**
     * Tracks which tab is showing, so onBackPressed can tell whether Home is already current.
     */
    private int selectedTab = R.id.navigation_home;
    /**
     * 0 sends no location, 1 the city, 2 the pincode, as HomeFragment does.
     */
    private int pincode_city = 0;
    /**
     * Shared by both requests: a 100000 ms timeout and one retry. Volley grows the timeout by
     * timeout times the 1.0 multiplier, so the retry waits up to 200000 ms.
     */
    private final RetryPolicy policy = new DefaultRetryPolicy(100000, 1, 1.0f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        shared = new Shared(this);

        animationView = findViewById(R.id.animationView);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Ties the toolbar's navigation icon to the drawer. The two strings are the open and close
        // accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // Sets the icon to match the drawer's current open or closed state.
        toggle.syncState();

        drawerCategoryList = findViewById(R.id.drawer_category_list);
        // A category row opens that category; the demo second and third levels of
        // ParentLevelAdapter are not shown.
        drawerCategoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The drawer closes before the next screen starts.
                drawerLayout.closeDrawer(GravityCompat.START);
                openCategory(groupPosition);
                // Returning true consumes the click, so the group never expands.
                return true;
            }
        });

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // BottomNavigationViewBehavior has no (Context, AttributeSet) constructor, so it is set here
        // rather than through app:layout_behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
        params.setBehavior(new BottomNavigationViewBehavior());
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true makes the tapped item show as selected.
                showTab(item.getItemId());
                return true;
            }
        });

        // City wins when both flags are "1". City "1" gives 1; pincode "1" with city not "1" gives
        // 2; neither leaves 0, so no location is sent.
        if (shared.getPincodeWise().equalsIgnoreCase("1") || shared.getCityWise().equalsIgnoreCase("1")) {
            pincode_city = shared.getCityWise().equalsIgnoreCase("1") ? 1 : 2;
        }

        // The drawer stays empty until the category response arrives.
        showTab(R.id.navigation_home);
        AppCategory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onCreateOptionsMenu to run again, so the badges reflect counts changed on other
        // screens, such as the cart.
        invalidateOptionsMenu();
        openDeepLink();
    }

    /**
     * Opens the product a shared link pointed at (stored by DeepLinkingActivity) once, then
     * forgets it.
     */
    private void openDeepLink() {
        // The redirect is compared ignoring case, and any other value is left untouched.
        if (shared.getRedirect().equalsIgnoreCase("product_details")) {
            String prodId = shared.getId();
            // Cleared before opening, so returning here from the product page does not open it a
            // second time.
            shared.setRedirect("");
            // An empty id only clears the redirect.
            if (!prodId.contentEquals("")) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("prod_id", prodId);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows the fragment of a bottom tab, created afresh each time, so each tab reflects the latest
     * changes (the wishlist, the account, the pincode or city home lists by).
     */
    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_categories) {
            fragment = new CategoryFragment();
        } else if (itemId == R.id.navigation_wishlist) {
            fragment = new WishLitstFragment();
        } else if (itemId == R.id.navigation_account) {
            fragment = new UserAccountFragment();
        } else {
            fragment = new HomeFragment();
        }
        // replace drops the previous tab, and nothing goes on the back stack. Back navigation is
        // handled in onBackPressed instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        // Recorded after the commit is queued, so onBackPressed sees the newly chosen tab.
        selectedTab = itemId;
    }

    /**
     * Variant picks from the home lists (AttributeSpinnerFragment) go to HomeFragment.
     * home_position is "" for the single-category grid, -1 minus the deal's index for a deal and the
     * section index otherwise.
     */
    @Override
    public void onDataPass(String attribute_name, String attribute_price, String attribute_sprice, int attribute_position,
                           String attribute_product_position, String home_position) {
        // The fragment currently in the container. If another tab is showing, the pick is dropped.
        Fragment home = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (home instanceof HomeFragment) {
            ((HomeFragment) home).onDataPassB(attribute_name, attribute_price, attribute_sprice, attribute_position,
                    attribute_product_position, home_position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        final MenuItem cartItem = menu.findItem(R.id.action_cart);
        // The badge views are kept in fields so setupBadge can fill them each time the menu is
        // built.
        textCartItemCount = cartItem.getActionView().findViewById(R.id.cart_badge);
        // A custom action view does not pass its clicks to the menu item.
        cartItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onOptionsItemSelected so an action-view tap is handled exactly
                // like a menu tap.
                onOptionsItemSelected(cartItem);
            }
        });

        final MenuItem notificationItem = menu.findItem(R.id.action_notifications);
        textNotificationItemCount = notificationItem.getActionView().findViewById(R.id.notification_badge);
        notificationItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(notificationItem);
            }
        });

        // Searching happens on its own screen: expanding the search item opens SearchActivity
        // instead.
        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                openSearch();
                // Returning false stops the search view from expanding, so the toolbar is
                // unchanged while SearchActivity opens.
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing is allowed, though expansion never completes.
                return true;
            }
        });

        setupBadge();
        return true;
    }

    private void setupBadge() {
        int cartCount = 0;
        try {
            // The cart count is stored as text. " 3 " trims to 3, and text that is not a number,
            // such as "abc", falls to 0 and hides the badge.
            cartCount = Integer.parseInt(shared.getCartTotalValue().trim());
        } catch (NumberFormatException e) {
            cartCount = 0;
        }
        setBadge(textCartItemCount, cartCount);
        // The notification count is already stored as an int.
        setBadge(textNotificationItemCount, shared.getNotifocationTotalValue());
    }

    private void setBadge(TextView badge, int count) {
        // Skips a badge view the action layout did not contain.
        if (badge == null) {
            return;
        }
        // Zero or less hides the badge. A count of 5 shows "5".
        if (count <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            // If a ShoppingCartActivity is already in the stack, the screens above it are removed
            // instead of a second copy being added on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_notifications) {
            // Does not navigate: it clears the count and shows the dialog.
            AppNotifications();
            return true;
        } else if (id == R.id.misearchproduct) {
            openSearch();
            return true;
        }
        // Items not handled here, such as the app's other menu entries, get the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Order matters: the drawer, then a non-Home tab, then leaving the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (selectedTab != R.id.navigation_home) {
            // Selecting Home fires the tab listener, which calls showTab and sets selectedTab, so
            // the next back press leaves.
            bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Mode 2 with pincode "560001" adds pincode=560001. Mode 1 adds the city under citi_name. Mode
     * 0, or an empty stored value, adds nothing.
     */
    private void putLocation(Map<String, String> params) {
        if (pincode_city == 2 && !shared.getGloblePincode().contentEquals("")) {
            params.put("pincode", shared.getGloblePincode());
        } else if (pincode_city == 1 && !shared.getGlobleCity().contentEquals("")) {
            params.put("citi_name", shared.getGlobleCity());
        }
    }

    /**
     * Loads the top-level categories into AppCategoryList and the drawer.
     */
    private void AppCategory() {
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CATEGORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Stays null when success is not 1 or data is absent, which makes the
                            // clear below empty the drawer.
                            ArrayList<ShopByCategoryClass> list = null;
                            if (object.getInt("success") == 1 && object.has("data")) {
                                list = new Gson().fromJson(object.getJSONArray("data").toString(),
                                        new TypeToken<ArrayList<ShopByCategoryClass>>() {
                                        }.getType());
                            }
                            // Cleared, then refilled, so reloading never duplicates. A parse error
                            // thrown before this line leaves the earlier list in place.
                            AppCategoryList.clear();
                            if (list != null) {
                                AppCategoryList.addAll(list);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "categories: " + e.getMessage());
                        }
                        // The drawer is rebuilt even after a parse error, from whatever
                        // AppCategoryList then holds.
                        showDrawerCategories();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "categories: " + error);
                // On a network error the drawer is still built, which is empty on a first load.
                showDrawerCategories();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                putLocation(params);
                return params;
            }
        };
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    private void showDrawerCategories() {
        // A late response for a closing activity does not touch its views.
        if (isFinishing()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (ShopByCategoryClass category : AppCategoryList) {
            // A null name becomes an empty row rather than being skipped, so row positions stay
            // equal to AppCategoryList positions, which openCategory relies on.
            names.add(category.getName() == null ? "" : category.getName());
        }
        drawerCategoryList.setAdapter(new ParentLevelAdapter(this, names));
    }

    /**
     * Opens a drawer category the way the home shop-by-category tiles do: a product list when its
     * first sub-entry is a product category (type "1"), a sub-category list when it is "0".
     */
    private void openCategory(int position) {
        // Guards a tap on a row that no longer exists if the list changed after the drawer was
        // built.
        if (position < 0 || position >= AppCategoryList.size()) {
            return;
        }
        ShopByCategoryClass category = AppCategoryList.get(position);
        if (category.getSub() == null || category.getSub().size() == 0) {
            Toast.makeText(this, "No Products available...!", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the first sub-entry's type decides. Types other than "1" and "0" do nothing.
        String type = category.getSub().get(0).getType();
        if ("1".equalsIgnoreCase(type)) {
            Intent intent = new Intent(this, ProductListActivity.class);
            intent.putExtra("cat_id", category.getId());
            // The category id is also saved in Shared, where FilterActivity reads it as the
            // category whose filters to load.
            shared.setCatID(category.getId());
            startActivity(intent);
        } else if ("0".equalsIgnoreCase(type)) {
            Intent intent = new Intent(this, CategoryListActivity.class);
            Bundle bundle = new Bundle();
            // The sub-categories and banners travel as Serializable bundle entries.
            bundle.putSerializable("SUB_CATE_ARRAYLIST", category.getSub());
            bundle.putSerializable("SUB_CATE_BANNERS", category.getBanners());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Loads the notification history and shows it in a dialog. Opening it marks everything read.
     */
    private void AppNotifications() {
        // Cleared before the request, so the badge hides even if loading fails.
        shared.setNotifocationTotalValue(0);
        // Rebuilds the menu so the badge disappears at once.
        invalidateOptionsMenu();
        animationView.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_LIST_NOTIFICATIONS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        animationView.setVisibility(View.GONE);
                        // Starts empty, so a failed parse or a success other than 1 shows "No
                        // notifications yet.".
                        ArrayList<Notification> list = new ArrayList<>();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("success") == 1 && object.has("data")) {
                                ArrayList<Notification> parsed = new Gson().fromJson(object.getJSONArray("data").toString(),
                                        new TypeToken<ArrayList<Notification>>() {
                                        }.getType());
                                if (parsed != null) {
                                    list.addAll(parsed);
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "notifications: " + e.getMessage());
                        }
                        showNotifications(list);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error no dialog is shown.
                animationView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // "0" stands in for the user id when logged out.
                params.put("user_id", shared.isLoggedIn() ? shared.getUserID() : "0");
                params.put("token", shared.getToken());
                return params;
            }
        };
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    private void showNotifications(ArrayList<Notification> list) {
        // Keeps a late response from opening a dialog on an activity that is closing.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Notifications")
                .setPositiveButton("Close", null);
        if (list.isEmpty()) {
            builder.setMessage("No notifications yet.");
        } else {
            // The list is built in code and becomes the dialog's content view.
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new NotificationAdapter(this, list, this));
            builder.setView(recyclerView);
        }
        builder.show();
    }
}
