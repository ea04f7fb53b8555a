package com.rentevel.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Adapter.ProductListAdapter;
import com.rentevel.Adapter.SearchListingNewAdapter;
import com.rentevel.Adapter.ShopByCategorySubAdapter;
import com.rentevel.Adapter.ShopbannerAdapter;
import com.rentevel.Interface.OnLoadMoreListener;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.Pojo.ShopBannerClass;
import com.rentevel.Pojo.ShopByCategorySubClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.EndlessScrollListener;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemClickListener so the product adapters built here can report taps back through
 * itemClicked, which opens the product detail screen.
 */
public class CategoryListActivity extends AppCompatActivity implements ItemClickListener {
    @BindView(R.id.list_product)
    ImageView list_product;
    @BindView(R.id.grid_product)
    ImageView grid_product;
    /**
     * Static, so it is shared by every instance of this activity; onCreate resets it to false each
     * time such a screen is created.
     */
    public static boolean loading = false;
    @BindView(R.id.listviewproductlist)
    RecyclerView listviewproductlist;
    private Context mContext;
    /**
     * Counts shown on the toolbar badges; onCreateOptionsMenu reloads them from Shared before
     * setupBadge draws them.
     */
    int mCartItemCount = 0, mNotificationItemCount = 0;
    TextView textCartItemCount, textNotificationItemCount;
    private Shared shared;
    private ProductListAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Category id from the intent, defaulted to empty by reference(); note that the paging request
     * sends shared.getCatID() rather than this field.
     */
    private String cat_id = "";
    /**
     * When true, each page received by the load-more request is reversed before any of it is
     * shown.
     */
    private boolean reverarray = false;
    private ProgressBar LoadMorePgr, progressBar;
    /**
     * Volley retry policy used by both requests here: a 100000 ms socket timeout with Volley's
     * default retry count and backoff multiplier.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    /**
     * Suggestions for the search box, rebuilt on each search response; a tapped suggestion's
     * position indexes this list.
     */
    private ArrayList<ProductListModelClass> mSearchProductList = new ArrayList<>();
    /**
     * Every product received so far by load-more requests, in arrival order with each page
     * possibly reversed; the deal-mode adapter shows this list directly.
     */
    private ArrayList<ProductListModelClass> mProductList = new ArrayList<>();
    /**
     * The part of mProductList shown outside deal mode; each load-more response copies at most
     * staticLimit further entries into it.
     */
    private ArrayList<ProductListModelClass> mTempProductList = new ArrayList<>();
    /**
     * Sort name and direction, sent as ord_name and ord_by by both requests; they start empty.
     */
    private String order_name = "";
    private String inquiry_button = "";
    private String order_by = "";
    /**
     * Search text; while it is empty the paging request adds the category id, and a submitted
     * query from the search view is stored here.
     */
    private String srch = "";
    private int cartcount = 0, notificationcount = 0;

    /**
     * Paging window sent as ofstr and ofend: after each load-more response ofstr grows by ofend,
     * so successive requests send ofstr 0, 4, 8 and so on while ofend stays 4.
     */
    private int ofstr = 0, ofend = 4, total_prods = 0;

    /**
     * staticLimit is the page size used when copying from mProductList into mTempProductList;
     * loadData overwrites it with the full list size.
     */
    private int staticOffset = 0, staticLimit = 4;
    private int start;
    private EndlessScrollListener scrollListener;
    /**
     * Date range handed to the product detail screen when a product is opened in deal mode.
     */
    String startDate = "", endDate = "";


    @BindView(R.id.toolbarproductlist)
    Toolbar toolbarproductlist;
    @BindView(R.id.btnOrderBy)
    LinearLayout btnOrderBy;
    @BindView(R.id.btnFilter)
    LinearLayout btnFilter;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int visibleThreshold = 4;
    private int lastVisibleItem, totalItemCount;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    protected Handler handler;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @BindView(R.id.no_record_found)
    RelativeLayout no_record_found;
    @BindView(R.id.txtRemainingTime)
    TextView txtRemainingTime;
    CountDownTimer mCountDownTimer;
    String strRemaining = "";
    long milliseconds=0;
    long startTime=0;
    long diff=0;
    @BindView(R.id.deal_banners)
    RecyclerView dealBanners;
    @BindView(R.id.lbl_del_banners)
    TextView lblDelBanners;
    @BindView(R.id.lay_deal_banners)
    LinearLayout layDealBanners;
    @BindView(R.id.imglogobook)
    ImageView imglogobook;

    SearchView.SearchAutoComplete searchAutoComplete = null;
    CharSequence searchValue = "";

    private ShopByCategorySubAdapter shopByCategorySubAdapter;
    private ArrayList<ShopByCategorySubClass> shopByCategorySubClasses = new ArrayList<>();
    private ArrayList<ShopBannerClass> shopBannerClasses = new ArrayList<>();
    private ShopbannerAdapter shopbannerAdapter;

    Boolean onResume = false;
    /**
     * 0 sends no location, 1 adds the saved city and 2 adds the saved pincode to each request; set
     * once in onCreate.
     */
    int pincode_city = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        mContext = CategoryListActivity.this;

        shared = new Shared(mContext);
        ButterKnife.bind(this);

        // Recolours every layer of the loading animation (the "**" key path matches all of them)
        // with colorPrimary, evaluated for each frame.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );

        Bundle extras = getIntent().getExtras();
        // The caller must supply extras; without any, this line throws. A missing list leaves the
        // field null, so the size check in AppProductList throws and is caught there.
        shopByCategorySubClasses = (ArrayList<ShopByCategorySubClass>) extras.getSerializable("SUB_CATE_ARRAYLIST");

        // Banners appear only when the shared switch reads "1" and the intent carries a non-empty
        // banner list; in every other case the whole banner section is hidden.
        if (shared.getCat3BannerOnOff().equalsIgnoreCase("1")) {
            shopBannerClasses = (ArrayList<ShopBannerClass>) extras.getSerializable("SUB_CATE_BANNERS");
            if (shopBannerClasses != null && shopBannerClasses.size() > 0) {
                shopbannerAdapter = new ShopbannerAdapter(mContext, shopBannerClasses);
                dealBanners.setHasFixedSize(true);
                dealBanners.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                dealBanners.setAdapter(shopbannerAdapter);
            }else {
                layDealBanners.setVisibility(View.GONE);
            }
        }else {
            layDealBanners.setVisibility(View.GONE);
        }
        loading = false;

        setSupportActionBar(toolbarproductlist);

        btnOrderBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sort menu built in onCreateContextMenu on an ordinary tap rather than
                // only on a long press.
                registerForContextMenu(btnOrderBy);
                openContextMenu(btnOrderBy);
            }
        });

        // City-wise takes precedence: with both switches on, pincode_city becomes 1; with neither,
        // it stays 0 and no location parameter is sent.
        if (shared.getPincodeWise().equalsIgnoreCase("1") || shared.getCityWise().equalsIgnoreCase("1")) {
            if (shared.getCityWise().equalsIgnoreCase("1")) {
                pincode_city = 1;/*****City wise Products*******/
            } else {
                pincode_city = 2;/*****pincode wise Products*******/
            }
        }

        // Registering here lets a long press on the sort button show the same menu before any tap
        // has happened.
        registerForContextMenu(btnOrderBy);

        handler = new Handler();
        // reference() must run after ButterKnife.bind because it reads and wires the bound views.
        reference();
    }

    void reference() {
        // A non-empty "data_type" extra marks deal mode; the same test recurs in the click
        // handlers, itemClicked and LoadAdapter.
        if (getIntent().getStringExtra("data_type") != null && !getIntent().getStringExtra("data_type").isEmpty()) {
            txtRemainingTime.setVisibility(View.VISIBLE);
        }else {
            txtRemainingTime.setVisibility(View.GONE);
        }
        cat_id = getIntent().getStringExtra("cat_id");
        reverarray = getIntent().getBooleanExtra("reverarray", false);
        srch = getIntent().getStringExtra("srch");
        // Null extras become empty strings so the later contentEquals checks and request
        // parameters do not receive null here.
        if (srch == null) {
            srch = "";
        }
        if (cat_id == null) {
            cat_id = "";
        }
        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LoadMorePgr = (ProgressBar) findViewById(R.id.LoadMorePgr);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // This layout manager is not attached here; AppProductList and the list and grid buttons
        // each attach their own.
        int spanCount = Constant.calculateNoOfColumns(getApplicationContext());
        layoutManager = new GridLayoutManager(mContext, spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // In deal mode no sub-category grid is built and the filter button is hidden; otherwise
        // the sub-categories are shown at once.
        if (getIntent().getStringExtra("data_type") != null && !getIntent().getStringExtra("data_type").isEmpty()) {
            btnFilter.setVisibility(View.GONE);
        } else {
            AppProductList(0);
        }

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryListActivity.this, FilterActivity.class);
                // Clear-top brings an existing FilterActivity forward instead of stacking another;
                // its choices reach the requests through FilterActivity.aarFinalFilterData.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Copies the app's default layout choice into the shared view type, "1" for list and "0"
        // for grid, the same values the list and grid buttons store.
        if (shared.getAppListLayout().equalsIgnoreCase("1")) {
            shared.setViewType("1");
        } else {
            shared.setViewType("0");
        }
        list_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the list icon's tag reads "list". This handler never changes
                // that tag, but it sets the grid icon's tag back to "grid" so the grid button
                // responds again.
                if (list_product.getTag().toString().contentEquals("list")) {
                    shared.setViewType("1");
                    list_product.setColorFilter(ContextCompat.getColor(CategoryListActivity.this,
                            R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    grid_product.setColorFilter(ContextCompat.getColor(CategoryListActivity.this,
                            R.color.light_white), android.graphics.PorterDuff.Mode.MULTIPLY);
                    grid_product.setTag("grid");
                    // A single column gives the list layout.
                    layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                    listviewproductlist.setLayoutManager(layoutManager);
                    // In deal mode the adapter shows the full product list. Otherwise the
                    // sub-category grid stays, in the chosen number of columns.
                    if (getIntent().getStringExtra("data_type") != null && !getIntent().getStringExtra("data_type").isEmpty()) {
                        adapter = new ProductListAdapter(getApplicationContext(), mProductList);
                    } else {
                        adapter = new ProductListAdapter(getApplicationContext(), mTempProductList);
                    }
                    // Even when the sub-category adapter is the one displayed, the new product
                    // adapter still receives the click listener and, through LoadAdapter, the
                    // load-more callback.
                    listviewproductlist.setAdapter(shopByCategorySubAdapter != null ? shopByCategorySubAdapter : adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setClickListener(CategoryListActivity.this);
                    LoadAdapter();
                }
            }
        });
        grid_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the grid icon's tag reads "grid", then flips it to "list", so a
                // second tap does nothing until the list button resets it.
                if (grid_product.getTag().toString().contentEquals("grid")) {
                    shared.setViewType("0");
                    list_product.setColorFilter(ContextCompat.getColor(CategoryListActivity.this,
                            R.color.light_white), PorterDuff.Mode.MULTIPLY);
                    grid_product.setColorFilter(ContextCompat.getColor(CategoryListActivity.this,
                            R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    grid_product.setTag("list");
                    // Two columns give the grid layout.
                    layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    listviewproductlist.setLayoutManager(layoutManager);
                    if (getIntent().getStringExtra("data_type") != null && !getIntent().getStringExtra("data_type").isEmpty()) {
                        adapter = new ProductListAdapter(getApplicationContext(), mProductList);
                    } else {
                        adapter = new ProductListAdapter(getApplicationContext(), mTempProductList);
                    }
                    listviewproductlist.setAdapter(shopByCategorySubAdapter != null ? shopByCategorySubAdapter : adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setClickListener(CategoryListActivity.this);
                    LoadAdapter();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes onCreateOptionsMenu run again so the cart and notification badges pick up counts
        // changed on other screens.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The cart item returns true to mark it handled. The search item starts SearchActivity and
        // still falls through to the superclass, as does the notification item, which matches
        // neither branch.
        if (id == R.id.action_cart) {
            Intent i = new Intent(CategoryListActivity.this, ShoppingCartActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            return true;
        } else if (id == R.id.misearchproduct) {
            Intent i = new Intent(CategoryListActivity.this, SearchActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.main_menu, menu);
            final MenuItem actionView = menu.findItem(R.id.action_cart);
            // The cart item uses a custom action view, so taps on it are forwarded by hand to
            // onOptionsItemSelected.
            textCartItemCount = (TextView) actionView.getActionView().findViewById(R.id.cart_badge);
            actionView.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsItemSelected(actionView);
                }
            });
            // The stored cart total is a string. An empty one keeps the previous count; a
            // non-numeric one throws, the catch below swallows it, and the rest of the menu setup
            // is skipped.
            if (!shared.getCartTotalValue().contentEquals("")) {
                cartcount = Integer.parseInt(shared.getCartTotalValue());
                mCartItemCount = cartcount;
            }
            final MenuItem notification_badge = menu.findItem(R.id.action_notifications);
            textNotificationItemCount = (TextView) notification_badge.getActionView()
                    .findViewById(R.id.notification_badge);
            notification_badge.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsItemSelected(notification_badge);
                }
            });
            notificationcount = shared.getNotifocationTotalValue();
            mNotificationItemCount = notificationcount;
            // Badges are drawn only after both TextViews are found and both counts are loaded.
            setupBadge();
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            searchView.setQueryHint("Search for Products..");
            // Ties the search view to this activity's searchable configuration from the system
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(
                    R.id.search_src_text);
            searchAutoComplete.setTextColor(Color.BLACK);
            // Tapping a suggestion opens that product; position i indexes mSearchProductList, the
            // list the current suggestion adapter was built from.
            searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                    Intent intent = new Intent(CategoryListActivity.this, ProductDetailActivity.class);
                    intent.putExtra("prod_id", mSearchProductList.get(i).getId());
                    startActivity(intent);
                }
            });
            searchAutoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke queues a new suggestion request. Responses are handled as
                    // they arrive, so whichever is handled last decides the suggestions shown.
                    searchValue = s;
                    AppSearchProductList(0, searchValue.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Stores the query for later paging requests and rebuilds the sub-category
                    // grid through AppProductList; returning false lets the search view's default
                    // submit handling run as well.
                    srch = query;
                    AppProductList(0);
                    return false;
                }
                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
            searchAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // The keyboard's search action opens the product list screen with the typed
                    // text as its "srch" extra and reports the event as handled; other actions
                    // fall through.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        Intent intent = new Intent(mContext, ProductListActivity.class);
                        intent.putExtra("srch", v.getText().toString());
                        mContext.startActivity(intent);
                        handled = true;
                    }
                    return handled;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even after an exception, so the menu is still displayed.
        return true;
    }

    /**
     * Each badge is hidden at zero and otherwise shows the count capped at 99, so 150 items
     * display as 99; visibility is changed only when it differs from the target.
     */
    private void setupBadge() {
        // The cart badge is skipped while onCreateOptionsMenu has not yet found it.
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
        if (mNotificationItemCount == 0) {
            if (textNotificationItemCount.getVisibility() != View.GONE) {
                textNotificationItemCount.setVisibility(View.GONE);
            }
        } else {
            textNotificationItemCount.setText(String.valueOf(Math.min(mNotificationItemCount, 99)));
            if (textNotificationItemCount.getVisibility() != View.VISIBLE) {
                textNotificationItemCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The argument is not read. Each call builds a fresh two-column layout and sub-category
     * adapter; an empty list leaves the recycler unchanged, and a null one throws and is caught
     * below.
     */
    void AppProductList(int i) {
        try {
            if (shopByCategorySubClasses.size() > 0) {

                shopByCategorySubAdapter = new ShopByCategorySubAdapter(mContext, shopByCategorySubClasses);
                layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                listviewproductlist.setLayoutManager(layoutManager);
                listviewproductlist.setAdapter(shopByCategorySubAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        // The position is looked up in the list the adapter shows: the full list in deal mode, the
        // paged list otherwise. In deal mode the date range is passed on with the product id.
        ProductListModelClass plmc = (getIntent().getStringExtra("data_type") != null && !getIntent().getStringExtra("data_type").isEmpty()
                ? mProductList : mTempProductList).get(position);
        Intent intent = new Intent(CategoryListActivity.this, ProductDetailActivity.class);
        if (getIntent().getStringExtra("data_type") != null && !getIntent().getStringExtra("data_type").isEmpty()) {
            intent.putExtra("start_date", startDate);
            intent.putExtra("end_date", endDate);

        }
        intent.putExtra("prod_id", plmc.getId());
        startActivity(intent);
    }


    /**
     * All five sort entries use group 0, order 0 and the anchor view's id as item id, so they
     * appear in insertion order and differ only by title.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Sort By");
        menu.add(0, v.getId(), 0, "New Arrival");
        menu.add(0, v.getId(), 0, "Name: A-Z");
        menu.add(0, v.getId(), 0, "Name: Z-A");
        menu.add(0, v.getId(), 0, "Price -- Low To High");
        menu.add(0, v.getId(), 0, "Price -- High To Low");
    }

    /**
     * Every context menu selection is consumed by returning true, with no further action taken
     * here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Copies mProductList from staticOffset to its end into mTempProductList and sets staticLimit
     * to the full size. For example, with offset 0 and ten products, all ten are copied, and later
     * load-more responses copy up to ten at a time.
     */
    private void loadData() {
        staticLimit = mProductList.size();
        for (int j = staticOffset; j < staticLimit; j++) {
            mTempProductList.add(mProductList.get(j));
        }
    }

    /**
     * Registers the load-more callback on the current product adapter. The callback lives on the
     * adapter, so this must run again after each new adapter is created.
     */
    private void LoadAdapter() {
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                Log.d("SAM", "onLoadMore: dsfadsfdsf");
                // Deal mode never pages; outside it, each callback posts one request for the next
                // window.
                if (getIntent().getStringExtra("data_type") == null || getIntent().getStringExtra("data_type").isEmpty()) {
                    StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PRODUCT_LIST, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            animationView.setVisibility(View.GONE);
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // Only a response with success 1 adds products. Even without it,
                                // the code after the try still copies any loaded products that are
                                // not shown yet.
                                if (jsonObject.getInt("success") == 1) {
                                    animationView.setVisibility(View.GONE);
                                    // Records where this page starts so the reverse below touches
                                    // only the new rows.
                                    int pageStart = mProductList.size();
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int p = 0; p < jsonArray.length(); p++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(p);
                                        String categoryName = jsonObject1.getString("name");
                                        JSONObject product = jsonObject1.getJSONObject("products");
                                        // A category whose nested products object does not report
                                        // success 1 contributes nothing.
                                        if (product.getInt("success") == 1) {
                                            JSONArray jsonArray1 = product.getJSONArray("data");
                                            if (jsonArray1.length() > 0) {
                                                for (int t = 0; t < jsonArray1.length(); t++) {
                                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(t);

                                                    ProductListModelClass plmc = new ProductListModelClass();
                                                    plmc.setName(jsonObject2.getString("name"));
                                                    plmc.setId(jsonObject2.getString("id"));
                                                    plmc.setPrice(jsonObject2.getString("price"));
                                                    plmc.setSprice(jsonObject2.getString("sprice"));
                                                    // A present, non-empty featured_image wins;
                                                    // otherwise the image field is read and must exist,
                                                    // or parsing stops with a JSONException.
                                                    if (jsonObject2.has("featured_image") && !jsonObject2.getString("featured_image").isEmpty()) {
                                                        plmc.setImage(jsonObject2.getString("featured_image"));
                                                    } else {
                                                        plmc.setImage(jsonObject2.getString("image"));
                                                    }
                                                    mProductList.add(plmc);
                                                }
                                            } else {
                                                animationView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // When reverse order is requested, only the page just received
                                    // is reversed, so the rows already shown keep their places.
                                    if (reverarray) {
                                        Collections.reverse(mProductList.subList(pageStart, mProductList.size()));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs even when the response failed to parse or reported no success,
                            // so the window still advances by ofend.
                            ofstr = ofstr + ofend;
                            // Copies the next page from mProductList and announces each row to the
                            // adapter. For example, with 4 rows shown, staticLimit 4 and 10
                            // products loaded, rows 4 to 7 are added; the end is capped at the
                            // list size.
                            int index = mTempProductList.size();
                            int end = index + staticLimit;
                            if (end > mProductList.size()) {
                                end = mProductList.size();
                            }
                            for (int k = index; k < end; k++) {
                                mTempProductList.add(mProductList.get(k));
                                adapter.notifyItemInserted(mTempProductList.size() - 1);
                            }
                            // setLoaded lets the adapter request another page.
                            adapter.setLoaded();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            VolleyLog.d("dff", "FeesDetailsError : " + volleyError.getMessage());
                            animationView.setVisibility(View.GONE);
                            // On failure the window is not advanced, so the next load-more asks
                            // for the same offsets again.
                            adapter.setLoaded();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            // The category id from Shared is sent only when there is no search
                            // text; with search text the request carries srch but no cat_id.
                            if (srch.contentEquals("")) {
                                params.put("cat_id", shared.getCatID());
                            }

                            params.put("ofstr", String.valueOf(ofstr));
                            params.put("ofend", String.valueOf(ofend));

                            params.put("srch", srch);
                            params.put("ord_name", order_name);
                            params.put("ord_by", order_by);
                            if (FilterActivity.aarFinalFilterData.toString().contentEquals("[]")) {
                                FilterActivity.aarFinalFilterData.toString().replace("[]", "");
                            }
                            // The filters are sent as the string form of FilterActivity's static
                            // filter data, so choices made on that screen apply to every page.
                            params.put("filters", FilterActivity.aarFinalFilterData.toString());

                            // Adds at most one location parameter, and only when the saved value
                            // is non-empty.
                            if (pincode_city == 2) {// pincode wise product list
                                if (!shared.getGloblePincode().equalsIgnoreCase(""))
                                    params.put("pincode", shared.getGloblePincode());
                            } else if (pincode_city == 1) {/*city wise*/
                                if (!shared.getGlobleCity().equalsIgnoreCase(""))
                                    params.put("citi_name", shared.getGlobleCity());
                            }

                            return params;
                        }
                    };
                    request.setRetryPolicy(policy);
                    AppController.getInstance().addToRequestQueue(request);
                }
            }
        });
    }

    // Loads search suggestions whose names contain the typed text
    void AppSearchProductList(int i, final String newText) {
        int start = this.start;
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PRODUCT_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    // Suggestions are rebuilt from scratch on each response rather than merged
                    // with earlier ones.
                    mSearchProductList.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int p = 0; p < jsonArray.length(); p++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(p);
                            String categoryName = jsonObject1.getString("name");
                            JSONObject product = jsonObject1.getJSONObject("products");
                            if (product.getInt("success") == 1) {
                                JSONArray jsonArray1 = product.getJSONArray("data");
                                if (jsonArray1.length() > 0) {
                                    for (int t = 0; t < jsonArray1.length(); t++) {
                                        JSONObject jsonObject2 = jsonArray1.getJSONObject(t);
                                        String product_name = jsonObject2.getString("name");
                                        // The server already receives the text as srch. This adds
                                        // a case-insensitive substring check on top, so typing
                                        // "tent" keeps a product named "Camping Tent".
                                        if (product_name.toLowerCase().contains(newText.toLowerCase())) {
                                            ProductListModelClass plmc = new ProductListModelClass();
                                            plmc.setName(jsonObject2.getString("name"));
                                            plmc.setId(jsonObject2.getString("id"));
                                            plmc.setPrice(jsonObject2.getString("price"));
                                            plmc.setSprice(jsonObject2.getString("sprice"));
                                            if (jsonObject2.has("featured_image") && !jsonObject2.getString("featured_image").isEmpty()) {
                                                plmc.setImage(jsonObject2.getString("featured_image"));
                                            } else {
                                                plmc.setImage(jsonObject2.getString("image"));
                                            }
                                            mSearchProductList.add(plmc);
                                        }
                                    }
                                }
                            }
                        }
                        // Clear the list when the search text is empty
                        if (newText.toString().trim().isEmpty()) {
                            mSearchProductList.clear();
                        }
                        // A fresh adapter is attached on every successful response; the dropdown
                        // then opens only when there is at least one match and is closed
                        // otherwise.
                        SearchListingNewAdapter searchListingNewAdapter = new SearchListingNewAdapter(mContext, R.layout.activity_product_detail, R.id.txtproductname_for_grid, mSearchProductList);
                        searchAutoComplete.setAdapter(searchListingNewAdapter);
                        if (mSearchProductList.size() > 0) {
                            searchAutoComplete.showDropDown();
                        } else {
                            searchAutoComplete.dismissDropDown();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("dff", "FeesDetailsError : " + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Suggestions always ask for the window starting at 0 with ofend 5, independent of
                // the paging offsets in ofstr and ofend.
                int str = 0, end1 = 5;
                params.put("ofstr", String.valueOf(str));
                params.put("ofend", String.valueOf(end1));
                // Unlike the paging request, cat_id is never added here, and srch carries the
                // typed text rather than the stored srch field.
                params.put("srch", newText);
                params.put("ord_name", order_name);
                params.put("ord_by", order_by);
                if (FilterActivity.aarFinalFilterData.toString().contentEquals("[]")) {
                    FilterActivity.aarFinalFilterData.toString().replace("[]", "");
                }
                params.put("filters", FilterActivity.aarFinalFilterData.toString());
                if (pincode_city == 2) {// pincode wise product list
                    if (!shared.getGloblePincode().equalsIgnoreCase(""))
                        params.put("pincode", shared.getGloblePincode());
                } else if (pincode_city == 1) {/*city wise*/
                    if (!shared.getGlobleCity().equalsIgnoreCase(""))
                        params.put("citi_name", shared.getGlobleCity());
                }
                return params;
            }
        };


        // Uses the same long-timeout retry policy as the paging request before the request is
        // queued on AppController's shared Volley queue.
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }
}
