/*
 * Shows products fetched from the server for a category, a search term, a vendor or, when the
 * "data_type" extra is set, a deal, and lets the user add them to the cart from the list. onCreate
 * first fetches the cart, and only that request's response or error calls reference(), which wires
 * the views and loads the first page, so rows can show cart quantities. mProductList holds every
 * product fetched; in normal mode mTempProductList holds the rows shown, and scrolling near the
 * end runs the listener set in LoadAdapter, which fetches the page at offset ofstr. Add, plus and
 * minus clicks go through itemClicked to the cart requests, and AppUpdateCart then refreshes
 * mShoppingCart.
 */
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
import com.rentevel.Adapter.ShopbannerAdapter;
import com.rentevel.Fragment.AttributeSpinnerFragment;
import com.rentevel.Interface.OnLoadMoreListener;
import com.rentevel.Pojo.ExtraModelClass;
import com.rentevel.Pojo.ProductListAttributesClass;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.Pojo.ShopBannerClass;
import com.rentevel.Pojo.ShoppingCartModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.EndlessScrollListener;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row clicks through itemClicked as the adapter's ItemClickListener, and variant choices
 * through onDataPass as AttributeSpinnerFragment's OnDataPass. Every server call here is a Volley
 * StringRequest posted to AppController's queue, and each response handler updates the shared
 * lists, offsets and Shared values in place.
 */
public class ProductListActivity extends AppCompatActivity implements ItemClickListener, AttributeSpinnerFragment.OnDataPass {
    /**
     * loading is static, so every ProductListActivity instance shares it, including one opened
     * from search on top of another. Each screen keeps its own product list.
     */
    private ArrayList<ProductListModelClass> mProductList = new ArrayList<>();
    /**
     * Set true by the scroll listener right after it asks for a page, and by the sort handler
     * before a reload. onCreate sets it false. While it is true, the scroll listener asks for
     * nothing.
     */
    public static boolean loading=false;
    private Context mContext;
    /**
     * Rebuilt on every first-page load and on every layout toggle. In deal mode it wraps
     * mProductList, otherwise mTempProductList. The scroll listener and showAddAgain use whichever
     * instance is current, so a new instance must get its click and load-more listeners again.
     */
    private ProductListAdapter adapter;
    private ProgressBar progressBar,LoadMorePgr;
    @BindView(R.id.toolbarproductlist)
    Toolbar toolbarproductlist;
    @BindView(R.id.listviewproductlist)
    RecyclerView listviewproductlist;
    @BindView(R.id.no_record_found)
    RelativeLayout no_record_found;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @BindView(R.id.imglogobook)
    ImageView imglogobook;
    @BindView(R.id.list_product)
    ImageView list_product;
    @BindView(R.id.grid_product)
    ImageView grid_product;
    @BindView(R.id.btnOrderBy)
    LinearLayout btnOrderBy;
    @BindView(R.id.btnFilter)
    LinearLayout btnFilter;
    protected Handler handler;
    /**
     * The badge views and counts are set in onCreateOptionsMenu from Shared, and that method runs
     * again after each invalidateOptionsMenu call.
     */
    TextView textCartItemCount;
    TextView textNotificationItemCount;
    int mCartItemCount = 0;
    int mNotificationItemCount = 0;
    private Shared shared;
    /**
     * Local copy of the cart lines from the my-cart endpoint, replaced by AppShoppingCart and
     * AppUpdateCart. List parsing matches products against its prod_id values to mark rows already
     * in the cart. The plus and minus handlers edit its entries in place before the server
     * answers.
     */
    private ArrayList<ShoppingCartModelClass> mShoppingCart;
    private String cat_id="";
    /**
     * From the "reverarray" extra. When true, the first page is reversed as a whole and each later
     * page is reversed only within itself.
     */
    private boolean reverarray=false;
    /**
     * Timeout in milliseconds, so 100000 is 100 seconds. The policy is set on the product-list,
     * deal-list, search and load-more requests. The cart requests keep the queue's default policy.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    /**
     * Suggestions for the search box. A dropdown position is used directly as an index here, so
     * the adapter built on this list must keep its order.
     */
    private ArrayList<ProductListModelClass> mSearchProductList = new ArrayList<>();
    /**
     * The rows handed to the adapter in normal mode: loadData fills it from the first page, and
     * each load-more response appends to it from mProductList.
     */
    private ArrayList<ProductListModelClass> mTempProductList = new ArrayList<>();
    private ArrayList<ShopBannerClass> shopBannerClasses = new ArrayList<>();
    /**
     * order_name and order_by are sent as ord_name and ord_by and are set by the sort menu; empty
     * strings leave the order to the server. srch comes from the "srch" extra or a submitted
     * query.
     */
    private String order_name="", inquiry_button="",order_by="",srch="";
    private int cartcount=0,notificationcount=0;
    /**
     * ofstr is the offset sent with the next page request and ofend the page size. After each page
     * response ofstr grows by ofend, so with a page size of 4 the offsets run 0, 4, 8 and so on.
     * total_prods keeps the count from the latest first-page response.
     */
    private int ofstr=0, ofend=4, total_prods=0;
    /**
     * staticLimit is set by loadData to the size of the first page and is then the most rows each
     * load-more response appends.
     */
    private int staticOffset=0,staticLimit=4;

    /**
     * Deal period from the deal response, in yyyy-MM-dd form. It is passed on to the detail screen
     * when a deal product is opened.
     */
    String startDate="",endDate="";

    private final int VIEW_ITEM=1;
    private final int VIEW_PROG=0;
    /**
     * The next page is asked for once the last visible position plus this threshold reaches the
     * item count. For example, with 10 items and position 6 visible, 10 <= 6 + 4 triggers a load.
     */
    private int visibleThreshold = 4;
    private int lastVisibleItem=0,totalItemCount=0;
    private EndlessScrollListener scrollListener;
    /**
     * The scroll listener reads counts from this field, so it has to be the manager attached to
     * the list. Each place that replaces it also calls setLayoutManager, either then or when the
     * next first-page response arrives.
     */
    private GridLayoutManager layoutManager;
    /**
     * Chooses whether the loading animation is shown when a list request starts. The sort handler
     * resets it to 0.
     */
    private int start;

    /**
     * Countdown state for deal mode: milliseconds is the deal end as epoch milliseconds, startTime
     * the moment the timer was built, and diff their difference, which is the timer's length.
     */
    String strRemaining="";
    long milliseconds=0;
    long startTime=0;
    long diff = 0;
    CountDownTimer mCountDownTimer;
    @BindView(R.id.txtRemainingTime)
    TextView txtRemainingTime;

    //Banner
    @BindView(R.id.deal_banners)
    RecyclerView dealBanners;
    @BindView(R.id.lay_deal_banners)
    LinearLayout layDealBanners;
    @BindView(R.id.lbl_del_banners)
    TextView lblDelBanners;
    private ShopbannerAdapter shopbannerAdapter;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;

    /**
     * The order matters: the views are bound first, then the banner and sort button are set up,
     * then pincode_city is set. The cart is fetched last, and reference() runs only after that
     * request finishes, so no product list is requested before the cart state is known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        mContext=this;
        shared = new Shared(mContext);

        ButterKnife.bind(this);

        // The "**" key path matches every layer of the animation, so the whole loading animation
        // is drawn in colorPrimary.
        animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        });

        //Sub cate Banners
        if(shared.getCat3BannerOnOff().equalsIgnoreCase("1")) {
            // Banners appear only when the setting is "1" and the SUB_CATE_BANNERS extra holds at
            // least one banner. With the setting on but no extras at all, the banner row is left
            // as the layout has it.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing key gives null here, and the next check hides the row just as it does
                // for an empty list.
                shopBannerClasses = (ArrayList<ShopBannerClass>) bundle.getSerializable("SUB_CATE_BANNERS");
                if (shopBannerClasses != null && shopBannerClasses.size() > 0) {
                    shopbannerAdapter = new ShopbannerAdapter(mContext, shopBannerClasses);
                    // The banners scroll horizontally in one strip.
                    dealBanners.setHasFixedSize(true);
                    dealBanners.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    dealBanners.setAdapter(shopbannerAdapter);
                } else {
                    layDealBanners.setVisibility(View.GONE);
                }
            }
        }else {
            layDealBanners.setVisibility(View.GONE);
        }
        // loading is static, so another instance of this screen may have left it true. Clearing it
        // here lets this screen's scroll listener ask for pages.
        loading=false;
        setSupportActionBar(toolbarproductlist);

        // A click registers the button and opens the context menu directly; onCreateContextMenu
        // builds the sort options and onContextItemSelected applies the one chosen.
        btnOrderBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerForContextMenu(btnOrderBy);
                openContextMenu(btnOrderBy);
            }
        });

        // Picks which location value goes with list requests. When the city setting is "1",
        // pincode_city is 1 (city), even if the pincode setting is also on. When only the pincode
        // setting is "1", it is 2 (pincode). When neither is "1", it stays 0 and no location
        // parameter is sent.
        if(shared.getPincodeWise().equalsIgnoreCase("1") || shared.getCityWise().equalsIgnoreCase("1")){
            if(shared.getCityWise().equalsIgnoreCase("1")) {
                pincode_city=1;
            }else {
                pincode_city=2;
            }
        }

        // Registering here as well means a long press on the sort button also opens the menu.
        registerForContextMenu(btnOrderBy);
        handler = new Handler();
        mShoppingCart = new ArrayList<>();
        // Starts the chain: the cart response or error calls reference(), which sends the first
        // product request.
        AppShoppingCart();
    }

    /**
     * Reads the intent extras into fields, wires the back icon, filter button, layout toggles and
     * scroll listener, and starts the first page load. It runs from both callbacks of
     * AppShoppingCart, so it runs once for each cart fetch started in onCreate.
     */
    void reference() {
        // A non-empty "data_type" extra means deal mode throughout this class: the countdown is
        // shown, the deal endpoint is used, filtering and paging are off, and rows come from
        // mProductList.
        if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
            txtRemainingTime.setVisibility(View.VISIBLE);
        }else {
            txtRemainingTime.setVisibility(View.GONE);
        }

        // A null extra is turned into "" so the later isEmpty and contentEquals calls do not
        // throw.
        cat_id = getIntent().getStringExtra("cat_id");
        reverarray = getIntent().getBooleanExtra("reverarray", false);
        srch = getIntent().getStringExtra("srch");
        if(srch==null) {
            srch="";
        }
        if(cat_id==null)
            cat_id="";

        // A non-empty vendor_id makes list requests send vendor_id instead of cat_id.
        vendor_id = getIntent().getStringExtra("vendor_id");
        if(vendor_id==null)
            vendor_id="";

        // The logo image works as a back button.
        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LoadMorePgr = findViewById(R.id.LoadMorePgr);
        progressBar = findViewById(R.id.progressBar);


        // The manager built here is replaced below by a one- or two-column manager, chosen from
        // the view type. That replacement is what the first page response attaches.
        int numberOfColumns = Constant.calculateNoOfColumns(getApplicationContext());
        layoutManager = new GridLayoutManager(mContext, numberOfColumns);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // Deal mode hides the filter button and loads the whole deal list in one request. Normal
        // mode loads the first page from offset ofstr.
        if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
            AppDealProductList(0);
            btnFilter.setVisibility(View.GONE);
        }else {
            AppProductList(0);
        }

        //Filter List
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter screen's choices reach this screen through
                // FilterActivity.aarFinalFilterData, which every list request sends as "filters".
                Intent intent = new Intent(ProductListActivity.this, FilterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The app-wide layout setting overwrites the stored view type each time this runs, so a
        // toggle made earlier does not carry over to a new screen. "1" means one column and "0"
        // means two.
        if (shared.getAppListLayout().equalsIgnoreCase("1")){
            shared.setViewType("1");
        } else {
            shared.setViewType("0");
        }

        // The tag on grid_product records the current mode: "list" while two columns are shown,
        // "grid" while one column is shown. The grid button acts only when the tag is "grid".
        if (shared.getViewType().equals("0")) {
            list_product.setColorFilter(ContextCompat.getColor(this, R.color.light_white), PorterDuff.Mode.MULTIPLY);
            grid_product.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            grid_product.setTag("list");
            layoutManager = new GridLayoutManager(mContext, 2);
        } else {
            list_product.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            grid_product.setColorFilter(ContextCompat.getColor(this, R.color.light_white), PorterDuff.Mode.MULTIPLY);
            grid_product.setTag("grid");
            layoutManager = new GridLayoutManager(mContext, 1);
        }
        // Switches to one column and stores view type "1". A new adapter is built over the same
        // data and the listeners are set on it again, because the old adapter's listeners do not
        // carry over. The click acts only when list_product's tag is "list".
        list_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list_product.getTag().toString().contentEquals("list")) {
                    shared.setViewType("1");
                    list_product.setColorFilter(ContextCompat.getColor(ProductListActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    grid_product.setColorFilter(ContextCompat.getColor(ProductListActivity.this, R.color.light_white), PorterDuff.Mode.MULTIPLY);
                    grid_product.setTag("grid");
                    layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                    listviewproductlist.setLayoutManager(layoutManager);

                    // The deal list lives in mProductList and the paged list in mTempProductList,
                    // so the adapter must wrap the one that matches the mode.
                    if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
                        adapter = new ProductListAdapter(mContext, mProductList);
                    }else {
                        adapter = new ProductListAdapter(mContext, mTempProductList);
                    }

                    listviewproductlist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setClickListener(ProductListActivity.this);
                    // The new adapter starts without a load-more listener, and the scroll listener
                    // skips the call when none is set. This call gives it one.
                    LoadAdapter();
                }
            }
        });
        // Switches back to two columns and stores view type "0", rebuilding the adapter and its
        // listeners as the list toggle does.
        grid_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (grid_product.getTag().toString().contentEquals("grid")) {
                    shared.setViewType("0");
                    list_product.setColorFilter(ContextCompat.getColor(ProductListActivity.this, R.color.light_white), PorterDuff.Mode.MULTIPLY);
                    grid_product.setColorFilter(ContextCompat.getColor(ProductListActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    grid_product.setTag("list");

                    layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    listviewproductlist.setLayoutManager(layoutManager);

                    if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
                        adapter = new ProductListAdapter(mContext, mProductList);
                    }else {
                        adapter = new ProductListAdapter(mContext, mTempProductList);
                    }

                    listviewproductlist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setClickListener(ProductListActivity.this);
                    LoadAdapter();
                }
            }
        });
        // Drives paging: after each scroll it compares the last visible position with the item
        // count and, when near the end and not already loading, runs the adapter's load-more
        // listener.
        listviewproductlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Counts come from the field layoutManager, which matches the attached manager
                // because every replacement also calls setLayoutManager.
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if(!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) ) {
                    if (adapter.onLoadMoreListener != null) {
                        // listener is set up in LoadAdapter()
                        adapter.onLoadMoreListener.onLoadMore();
                    }
                    // Setting the flag after the call lets a burst of scroll events near the end
                    // send one request, not one per event.
                    loading = true;
                }
            }
        });

    }

    /**
     * Fetches the cart for the current user, or user_id "0" when logged out. It stores the totals,
     * count and raw lines in Shared, rebuilds mShoppingCart, and then calls reference() whether
     * the request succeeds, fails or returns unparsable JSON.
     */
    void AppShoppingCart() {
        animationView.setVisibility(View.VISIBLE);
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MY_CART, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                animationView.setVisibility(View.GONE);
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    int status = jsonobject.getInt("success");
                    int cartCount = jsonobject.getInt("count");
                    // Totals are rounded to two places, half up, so "12.345" becomes 12.35 and "7"
                    // becomes 7.00.
                    BigDecimal totalPrice = new BigDecimal(jsonobject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal shippingPrice = new BigDecimal(jsonobject.getString("ship_charge")).setScale(2, BigDecimal.ROUND_HALF_UP);

                    // These are stored before the status check, so the totals update even when
                    // status is not 1.
                    shared.setTotalShippingPrice(shippingPrice + "");
                    shared.setTotalPrice(totalPrice + "");

                    if (status == 1) {
                        shared.setCartTotalValue(String.valueOf(cartCount));
                        JSONArray jsonArray = jsonobject.getJSONArray("data");
                        // The raw cart array is kept in Shared under "cartParsePlaceOrder", as the
                        // server sent it.
                        shared.putString("cartParsePlaceOrder", jsonArray.toString());

                        // mShoppingCart is cleared only when the new array has lines. An empty
                        // array leaves the previous lines in place.
                        if(jsonArray.length()>0){
                            mShoppingCart.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ShoppingCartModelClass tempModelClass = new ShoppingCartModelClass();
                                tempModelClass.setId(jsonObject.getString("id"));
                                tempModelClass.setName(jsonObject.getString("name"));
                                tempModelClass.setProd_id(jsonObject.getString("prod_id"));
                                tempModelClass.setQty(jsonObject.getString("qty"));
                                tempModelClass.setPrice(jsonObject.getString("price"));
                                tempModelClass.setTotal_price(jsonObject.getString("total_price"));
                                // Each line's cart_product.extra array becomes a list of main/sub
                                // pairs. The line's own "extra" string is stored next to it
                                // unchanged.
                                JSONArray extraArray = jsonObject.getJSONObject("cart_product").getJSONArray("extra");
                                ArrayList<ExtraModelClass> extlist = new ArrayList<>();
                                for (int j=0;j<extraArray.length();j++){
                                    JSONObject objectext = extraArray.getJSONObject(j);
                                    ExtraModelClass modelClass = new ExtraModelClass();
                                    modelClass.setMain(objectext.getString("main"));
                                    modelClass.setSub(objectext.getString("sub"));
                                    extlist.add(modelClass);
                                }
                                tempModelClass.setListExtra(extlist);
                                tempModelClass.setExtra(jsonObject.getString("extra"));
                                tempModelClass.setImage(jsonObject.getString("image"));
                                mShoppingCart.add(tempModelClass);
                            }
                        }
                    }else {
                        shared.setCartTotalValue(String.valueOf(cartCount));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so a parse failure still goes on to load the product
                // list.
                reference();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animationView.setVisibility(View.GONE);
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                // On a failed cart request the list still loads, but with an empty mShoppingCart,
                // so no row is marked as in the cart.
                reference();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // Every cart call sends the stored token together with the user id, or "0" for a
                // guest.
                params.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again. The badges then reread the counts
     * from Shared and show changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    /** The product shows Add again, as it has no cart line. */
    private void showAddAgain(String prod_id) {
        for (ProductListModelClass product : mProductList) {
            if (product.getId().equalsIgnoreCase(prod_id)) {
                product.setQtyOnOff("0");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops the deal countdown so no further ticks write to this screen's text view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * The cart item opens the cart screen and reports the event as handled. The search item opens
     * SearchActivity and then still passes the event to super. The action-view click listeners in
     * onCreateOptionsMenu send their clicks here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int idd = item.getItemId();
        if (idd == R.id.action_cart) {
            Intent intent1 = new Intent(this, ShoppingCartActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            return true;
        } else if (idd == R.id.misearchproduct) {
            Intent intent5 = new Intent(this, SearchActivity.class);
            intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent5);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the menu on every invalidateOptionsMenu call. The whole setup sits in one try block,
     * so an exception skips the remaining steps but still returns true and shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.main_menu, menu);
            final MenuItem actionView = menu.findItem(R.id.action_cart);
            // An item with a custom action view does not reach onOptionsItemSelected on its own,
            // so the view's click is forwarded there.
            textCartItemCount = (TextView) actionView.getActionView().findViewById(R.id.cart_badge);
            actionView.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(actionView);
                }
            });
            // An empty stored count keeps the previous mCartItemCount. A non-numeric value throws,
            // and the outer catch skips the rest of the setup.
            if (!shared.getCartTotalValue().contentEquals("")) {
                cartcount = Integer.parseInt(shared.getCartTotalValue());
                mCartItemCount = cartcount;
            }
            final MenuItem notification_badge = menu.findItem(R.id.action_notifications);

            // The notification badge follows the same pattern as the cart badge, with its count
            // read as an int from Shared.
            textNotificationItemCount = (TextView) notification_badge.getActionView().findViewById(R.id.notification_badge);
            notification_badge.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(notification_badge);
                }
            });
            notificationcount = shared.getNotifocationTotalValue();
            mNotificationItemCount = notificationcount;

            // Runs only after both badge views have been looked up above, because setupBadge uses
            // the notification view without a null check.
            this.setupBadge();
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            MenuItem searchItem = menu.findItem(R.id.search);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint("Search for Products..");
            // The SearchView uses the searchable configuration of this activity's own component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // The text field inside the appcompat SearchView is found by its library id. Its item
            // click and text listeners drive the suggestion dropdown.
            searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchAutoComplete.setTextColor(Color.BLACK);
            searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int itemIndex, long id) {
                    // itemIndex is used directly as an index into mSearchProductList, which the
                    // search adapter was built on.
                    ProductListModelClass productListModelClass = mSearchProductList.get(itemIndex);
                    // Type "1" comes from the search response's is_cat field and opens a category
                    // as a new list screen. Any other type opens the product detail screen.
                    if (productListModelClass.getType().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(ProductListActivity.this, ProductListActivity.class);
                        intent.putExtra("cat_id", productListModelClass.getId());
                        // The category id is also saved in Shared, because product-list requests
                        // send shared.getCatID() as cat_id, not the extra.
                        shared.setCatID(productListModelClass.getId());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
                        intent.putExtra("prod_id", productListModelClass.getId());
                        startActivity(intent);
                    }
                }
            });
            searchAutoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Each text change sends one search request. Each response clears and refills
                    // mSearchProductList, so the last response to arrive decides the dropdown.
                    searchValue = s;
                    AppSearchList(0, searchValue.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // A submitted query reloads this screen from offset 0 with the new search
                    // term, and requests then leave out cat_id.
                    srch=s;
                    ofstr=0;
                    AppProductList(0);
                    // Returning false leaves the SearchView's own submit handling in place after
                    // this reload.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            });

            searchAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's search action opens a new list screen with the typed text as
                    // its "srch" extra and consumes the action. Other actions pass through.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        Intent intent = new Intent(mContext, ProductListActivity.class);
                        intent.putExtra("srch", v.getText().toString());
                        mContext.startActivity(intent);
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public void onDataPass(String name, String price, String attribute_sprice, int attribute_position, String position, String home_position) {
        Log.d("LOG", "hello " + name);
        // position arrives as a string index into mProductList, and attribute_position is the
        // chosen variant index.
        mProductList.get(Integer.parseInt(position)).setLocalSeclected(attribute_position);
        adapter.notifyDataSetChanged();
    }
    /**
     * Asks the server whether the product is already in the cart. Status 1 refreshes the local
     * cart, so the plus and minus buttons can find the server's line. Status 0 goes on to add the
     * product. Other statuses change nothing. A failed request restores the Add button.
     */
    void CheckAddCartApi(final String prod_id, final String prod_price, final String prod_sprice, final String main_name, final String att_name) {
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CART_CHECK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    int status = jsonobject.getInt("success");

                    if (status == 1) {

                        // getJSONArray throws when available_products is missing, and the catch
                        // then skips the cart refresh as well.
                        JSONArray jsonArray = jsonobject.getJSONArray("available_products");
                        Boolean avavai = false;
                        // Already in the cart: its lines are fetched, so + and - find them.
                        AppUpdateCart();
                    }else if (status == 0){
                        // The price and variant values from itemClicked are passed on unchanged to
                        // the add call.
                        AddTocartApi(prod_id, prod_price, prod_sprice,main_name,att_name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                // Not checked.
                showAddAgain(prod_id);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                params.put("token", shared.getToken());
                params.put("prod_id", prod_id);
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }
    /**
     * Adds one unit of the product as a single cart line. A refusal restores the Add button and
     * shows the server's message. Every parsed response then stores the new count, redraws the
     * badge and refetches the cart.
     */
    void AddTocartApi(final String prod_id, final String prod_price, final String prod_sprice, final String main_name, final String att_name) {
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_ADD_CART, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    int status = jsonobject.getInt("success");

                    // The data object and its msg are read before the status is checked, so a
                    // response without them throws and skips every update below.
                    JSONObject jsonObject = jsonobject.getJSONObject("data");
                    String msg = jsonObject.getString("msg");
                    if (status != 1) {
                        // Refused (out of stock).
                        showAddAgain(prod_id);
                        MessageBox.getmessage(mContext, "Product List", msg);
                    }

                    // These updates run after a refusal as well as after a success.
                    shared.setCartAddLogin(true);
                    shared.setCartTotalValue(jsonobject.getString("count"));
                    invalidateOptionsMenu();
                    // Refetching gives mShoppingCart the new line with its server id, which the
                    // plus and minus handlers look up.
                    AppUpdateCart();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                // Not added.
                showAddAgain(prod_id);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // getParams is built when the request is sent, so it reads the login state and
                // token at that moment.
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                params.put("token", shared.getToken());

                // The line is built from the click's values with a quantity of one.
                ShoppingCartModelClass cartModelClass = new ShoppingCartModelClass();
                cartModelClass.setProd_id(prod_id);
                cartModelClass.setQty("1");
                cartModelClass.setPrice(prod_sprice);

                // The sale price is used unless it is the string "1", in which case the regular
                // price is used. For example, price "500" with sprice "450" sends 450, and with
                // sprice "1" sends 500.
                if(prod_sprice.equalsIgnoreCase("1")){
                    cartModelClass.setPrice(prod_price);
                }

                try {
                    // Only variant products set extra, to a one-key object such as {"Size":"M"}
                    // for main_name "Size" and att_name "M". Plain products pass "" and leave
                    // extra unset.
                    if(!main_name.isEmpty()){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(main_name, att_name);
                        cartModelClass.setExtra(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Gson writes the line as an object inside brackets. The extra field, being a
                // string, is written with escaped quotes, such as "extra":"{\"Size\":\"M\"}".
                String json_array = "["+new Gson().toJson(cartModelClass).toString()+"]";
                // The line is stored in Shared as a string before the replacements below.
                shared.setCartProduct(json_array);
                // Removing every backslash and then unquoting "{" and "}" turns
                // "extra":"{\"Size\":\"M\"}" into "extra":{"Size":"M"}, so extra is sent as a
                // nested object. The backslash removal applies to the whole array string.
                params.put("cart_product", json_array.replace("\\", "").replaceAll("(\"\\{\")", "\\{\"").replaceAll("(\"\\}\")", "\"\\}"));
                Log.d("par",""+params.get("cart_product"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }

    /**
     * Hides a badge whose count is 0, and otherwise shows the count capped at 99, so a count of
     * 150 reads "99". The visibility checks avoid setting a value the view already has.
     */
    private void setupBadge() {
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
     * searchValue holds the latest text typed in the search box.
     */
    CharSequence searchValue = "";
    Boolean onResume = false;
    /**
     * 0 sends no location, 1 sends citi_name and 2 sends pincode. onCreate sets it from the
     * settings.
     */
    int pincode_city = 0;
    /**
     * Filled from the "vendor_id" extra in reference(), with null turned into "".
     */
    String vendor_id = "";

    /**
     * Loads the whole deal list for the user's location in one request, with no offsets, and
     * starts the countdown to the deal end. An endinx of 0, which every call here passes, attaches
     * the new adapter; a positive value only notifies it.
     */
    void AppDealProductList(final int endinx) {
        // Each pair leaves the last visibility set: the animation is shown when start is 0, hidden
        // when it is positive, and unchanged when it is negative.
        if (start == 0) {
            animationView.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
        } else if (start > 0) {
            animationView.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
        }
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_DEAL_PRODUCT_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The animation is hidden on every response, before the status is read.
                animationView.setVisibility(View.GONE);
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    int status = jsonobject.getInt("success");
                    if (status == 1) {
                        animationView.setVisibility(View.GONE);
                        JSONObject jsonObject = jsonobject.getJSONObject("data");
                        // Both dates are read as yyyy-MM-dd strings. If either key is missing, the
                        // catch below skips the rest of the response.
                        startDate = jsonObject.getString("start_date");
                        endDate = jsonObject.getString("end_date");
                        // A new load replaces the countdown of the one before.
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }

                        // With either date empty there is no countdown to show.
                        if(endDate.isEmpty() || endDate.equalsIgnoreCase("") || startDate.isEmpty() || startDate.equalsIgnoreCase("")){
                            txtRemainingTime.setVisibility(View.GONE);
                        }else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date endTime = sdf.parse(endDate);
                            Date beginTime = sdf.parse(startDate);
                            Date currentime = new Date();
                            // Both dates parse to midnight at the start of their day, so the timer
                            // shows from the start day through the day before the end date and is
                            // hidden on the end day itself.
                            if(currentime.after(endTime) || currentime.before(beginTime)){
                                txtRemainingTime.setVisibility(View.GONE);
                            }else {
                                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
                                formatter.setLenient(false);
                                String endTimee = jsonObject.getString("end_date");

                                // The end date is reordered into the strict day-first pattern with
                                // time 00:00:00 and parsed in the device time zone. If parsing
                                // fails, milliseconds keeps its earlier value.
                                String[] sptime = endTimee.split("-");
                                String newenddateformate = sptime[2] + "." + sptime[1] + "." + sptime[0] + ", " + "00:00:00";
                                Date oldDate = null;

                                try {
                                    oldDate = formatter.parse(newenddateformate);
                                    milliseconds = oldDate.getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));

                                /* date calculate */
                                Date mDate = calendar.getTime();

                                /* date format specify */
                                DateFormat mDateFormat = new SimpleDateFormat("HH:mm a");
                                mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                                /* current date value in mTime */
                                String mTime = mDateFormat.format(mDate);

                                startTime = System.currentTimeMillis();
                                // diff is the time left in milliseconds and becomes the timer's
                                // length, with one tick per second.
                                diff = milliseconds - startTime;
                                // Ticks once per second until the deal ends, the next deal
                                // load or the screen is destroyed.
                                mCountDownTimer = new CountDownTimer(diff, 1000) {
                                    // Splits the time left into days, hours, minutes and seconds.
                                    // For example, 93784000 ms is 93784 s, which gives 1 day, 2
                                    // hours, 3 minutes and 4 seconds, shown as "1Day 2:3:4".
                                    public void onTick(long millisUntilFinished) {
                                        strRemaining = "";
                                        Long serverUptimeSeconds = millisUntilFinished / 1000;
                                        String daysLeft = String.format("%d", serverUptimeSeconds / 86400);
                                        // "Days" is used only above one, so both 0 and 1 read
                                        // "Day". The numbers are not zero-padded.
                                        if(Integer.parseInt(daysLeft)>1){
                                            strRemaining = strRemaining + daysLeft + "Days ";
                                        }else {
                                            strRemaining = strRemaining + daysLeft + "Day ";
                                        }
                                        String hours = String.format("%d", (serverUptimeSeconds % 86400) / 3600);
                                        String minutes = String.format("%d", ((serverUptimeSeconds % 86400) % 3600) / 60);
                                        String seconds = String.format("%d", ((serverUptimeSeconds % 86400) % 3600) % 60);
                                        strRemaining = strRemaining + hours + ":" + minutes + ":" + seconds;
                                        txtRemainingTime.setText(strRemaining);
                                    }

                                    // When the timer finishes, the text shown on the last tick
                                    // stays as it is.
                                    public void onFinish() { }
                                }.start();
                            }
                        }

                        // Both lists are cleared because a deal load replaces the whole list, not
                        // one page of it.
                        mProductList.clear();
                        mTempProductList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("products");
                        if(jsonArray.length()>0){
                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                ProductListModelClass pr = new ProductListModelClass();
                                pr.setType(jObj.getString("prod_type"));
                                pr.setName(jObj.getString("name"));
                                pr.setId(jObj.getString("id"));
                                pr.setPrice(jObj.getString("price"));
                                pr.setSprice(jObj.getString("sprice"));

                                // A non-empty featured_image is preferred to image.
                                if (jObj.has("featured_image") && !jObj.getString("featured_image").isEmpty()){
                                    pr.setImage(jObj.getString("featured_image"));
                                }else {
                                    pr.setImage(jObj.getString("image"));
                                }
                                pr.setQty(jObj.getString("qty"));
                                // Defaults before any variant or cart data: no variants, not in
                                // the cart, and a displayed quantity of 1.
                                pr.setAttrOnOff("0");
                                pr.setQtyOnOff("0");
                                pr.setQtyOldValue("1");

                                // Variants are parsed only when the setting is "1" and the product
                                // has exactly one attribute group; any other count leaves it a
                                // plain product.
                                if(shared.getProdWithVari().equalsIgnoreCase("1")) {
                                    try {
                                        JSONObject jsonAttr = jObj.getJSONObject("attribute");
                                        int statusAtt = jsonAttr.getInt("success");
                                        if (statusAtt == 1) {
                                            JSONArray jsonAttrArr = jsonAttr.getJSONArray("data");
                                            if(jsonAttrArr.length()==1) {
                                                JSONObject jsonValObj = jsonAttrArr.getJSONObject(0);
                                                JSONObject jsonVal = jsonValObj.getJSONObject("values");
                                                String jsonValData = jsonVal.getString("data");
                                                pr.setAttributes(jsonValData);

                                                Gson gson = new Gson();
                                                // The group's data string is parsed by Gson into the
                                                // variant list, one entry per option.
                                                ArrayList<ProductListAttributesClass> arrAttr = gson.fromJson(pr.getAttributes().toString(), new TypeToken<ArrayList<ProductListAttributesClass>>() {
                                                }.getType());
                                                for (int k = 0; k < arrAttr.size(); k++) {
                                                    ProductListAttributesClass temp = arrAttr.get(k);
                                                    JSONObject jsonPrice = jObj.getJSONObject("attribute_price").getJSONObject("data");
                                                    // Each option's price, sale price and stock come
                                                    // from attribute_price.data under the key
                                                    // mainId_filterId. For example, main id 3 and filter
                                                    // id 7 read entry "3_7". A missing entry throws
                                                    // before setAttrOnOff("1"), so the product stays
                                                    // plain.
                                                    temp.setPrice(jsonPrice.getJSONObject(arrAttr.get(k).getMainId() + "_" + arrAttr.get(k).getFilterId()).getString("price"));
                                                    temp.setSprice(jObj.getJSONObject("attribute_price").getJSONObject("data").getJSONObject(arrAttr.get(k).getMainId() + "_" + arrAttr.get(k).getFilterId()).getString("sale_price"));
                                                    temp.setQty(jObj.getJSONObject("attribute_price").getJSONObject("data").getJSONObject(arrAttr.get(k).getMainId() + "_" + arrAttr.get(k).getFilterId()).getString("qty"));
                                                }
                                                pr.setProductListAttributesClasses(arrAttr);
                                                pr.setAttrOnOff("1");

                                                // The first option starts as the selected one.
                                                // onDataPass later changes it by index.
                                                pr.setLocalSeclected(0);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // incomplete attribute data: keep the plain product
                                    }
                                }

                                // The first cart line with the same prod_id, compared ignoring
                                // case, marks the row as in the cart and copies that line's
                                // quantity to the row.
                                if (mShoppingCart.size()>0){
                                    for (int m = 0; m < mShoppingCart.size(); m++) {
                                        if (mShoppingCart.get(m).getProd_id().equalsIgnoreCase(pr.getId())) {
                                            pr.setQtyOnOff("1");
                                            pr.setQtyOldValue(mShoppingCart.get(m).getQty());
                                            break;
                                        }
                                    }
                                }

                                // Both raw strings are required. A product without either key
                                // throws, and the outer catch drops the rest of the response
                                // before any adapter is set.
                                pr.setAttributesPrice(jObj.getString("attribute_price"));
                                pr.setAttributesImages(jObj.getString("attribute_image"));
                                mProductList.add(pr);
                            }
                        }else {
                            // The no-record view is shown when the deal has no products.
                            no_record_found.setVisibility(View.VISIBLE);
                            animationView.setVisibility(View.GONE);
                        }
                        if(mProductList.size() == 0) {
                            no_record_found.setVisibility(View.VISIBLE);
                        }
                        // With reverarray set, the whole deal list is shown in reverse order.
                        if (reverarray) {
                            Collections.reverse(mProductList);
                        }
                        // A new adapter is built over mProductList on every deal load.
                        adapter = new ProductListAdapter(mContext, mProductList);
                        if(endinx>0){
                            adapter.notifyDataSetChanged();
                        }else {
                            listviewproductlist.setLayoutManager(layoutManager);
                            listviewproductlist.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setClickListener(ProductListActivity.this);
                        }
                        // In deal mode the listener set here sends no request, so the deal list
                        // never pages.
                        LoadAdapter();
                    } else if (status == 0) {
                        // Status 0 shows the empty state. Any other status leaves the screen as it
                        // was.
                        no_record_found.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                animationView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // The location value is added only when one is stored, so an empty pincode or city
                // sends no location filter.
                if(pincode_city==2){
                    if(!shared.getGloblePincode().equalsIgnoreCase("")) {
                        params.put("pincode", shared.getGloblePincode());
                    }
                }else if(pincode_city==1){
                    if(!shared.getGlobleCity().equalsIgnoreCase("")) {
                        params.put("citi_name", shared.getGlobleCity());
                    }
                }
                return params;
            }
        };
        // Uses the 100-second timeout policy.
        mstrrqst.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }

    /**
     * Loads the first page of the normal list. The response's data array holds category groups,
     * each with its own products object, and all groups are flattened into mProductList. loadData
     * then copies the page into mTempProductList, and the new adapter wraps that list.
     */
    void AppProductList(final int endinx) {
        // The animation is shown when start is 0 and hidden when it is positive, as in the deal
        // list.
        if (start == 0) {
            animationView.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
        } else if (start > 0) {
            animationView.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
        }

        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PRODUCT_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                animationView.setVisibility(View.GONE);
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");
                    if (status == 1) {
                        animationView.setVisibility(View.GONE);
                        // Both lists are cleared first, so a sort, search submit or repeat load
                        // starts from an empty list.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        mProductList.clear();
                        mTempProductList.clear();
                        // Each group must have a name and a products object, or the catch below
                        // drops the rest of the response.
                        for (int k=0;k<jsonArray.length();k++){
                            JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(k);
                            String category_name = jsonArrayJSONObject.getString("name");

                            JSONObject itemProduct = jsonArrayJSONObject.getJSONObject("products");
                            int statusProduct = itemProduct.getInt("success");
                            if (statusProduct == 1){
                                // Each group with success 1 overwrites total_prods, so the last
                                // such group sets it.
                                total_prods = itemProduct.getInt("total_prods");
                                JSONArray itemProductArray = itemProduct.getJSONArray("data");
                                if(itemProductArray.length()>0){
                                    for (int i=0;i<itemProductArray.length();i++) {
                                        JSONObject jObj = itemProductArray.getJSONObject(i);
                                        ProductListModelClass pr = new ProductListModelClass();
                                        pr.setType(jObj.getString("prod_type"));
                                        pr.setName(jObj.getString("name"));
                                        pr.setId(jObj.getString("id"));
                                        pr.setPrice(jObj.getString("price"));
                                        pr.setSprice(jObj.getString("sprice"));
                                        if (jObj.has("featured_image") && !jObj.getString("featured_image").isEmpty()) {
                                            pr.setImage(jObj.getString("featured_image"));
                                        } else {
                                            pr.setImage(jObj.getString("image"));
                                        }
                                        pr.setQty(jObj.getString("qty"));
                                        pr.setAttrOnOff("0");
                                        pr.setQtyOnOff("0");
                                        pr.setQtyOldValue("1");

                                        // Variants follow the same rules as in the deal list: the
                                        // setting must be "1", there must be exactly one attribute
                                        // group, and every option needs a price entry.
                                        if(shared.getProdWithVari().equalsIgnoreCase("1")) {
                                            try {
                                                JSONObject jsonAttr = jObj.getJSONObject("attribute");
                                                int statusAtt = jsonAttr.getInt("success");
                                                if (statusAtt == 1) {

                                                    JSONArray jsonAttrArr = jsonAttr.getJSONArray("data");
                                                    if(jsonAttrArr.length()==1) {
                                                        JSONObject jsonValObj = jsonAttrArr.getJSONObject(0);
                                                        JSONObject jsonVal = jsonValObj.getJSONObject("values");
                                                        String jsonValData = jsonVal.getString("data");
                                                        pr.setAttributes(jsonValData);

                                                        Gson gson = new Gson();
                                                        ArrayList<ProductListAttributesClass> arrAttr = gson.fromJson(pr.getAttributes().toString(), new TypeToken<ArrayList<ProductListAttributesClass>>() {
                                                        }.getType());
                                                        for (int j = 0; j < arrAttr.size(); j++) {
                                                            ProductListAttributesClass temp = arrAttr.get(j);
                                                            JSONObject jsonPrice = jObj.getJSONObject("attribute_price").getJSONObject("data");
                                                            temp.setPrice(jsonPrice.getJSONObject(arrAttr.get(j).getMainId() + "_" + arrAttr.get(j).getFilterId()).getString("price"));
                                                            temp.setSprice(jObj.getJSONObject("attribute_price").getJSONObject("data").getJSONObject(arrAttr.get(j).getMainId() + "_" + arrAttr.get(j).getFilterId()).getString("sale_price"));
                                                            temp.setQty(jObj.getJSONObject("attribute_price").getJSONObject("data").getJSONObject(arrAttr.get(j).getMainId() + "_" + arrAttr.get(j).getFilterId()).getString("qty"));
                                                        }
                                                        pr.setProductListAttributesClasses(arrAttr);
                                                        pr.setAttrOnOff("1");

                                                    }

                                                }
                                            } catch (JSONException e) {
                                                // incomplete attribute data: keep the plain product
                                            }
                                        }

                                        // The cart check is the same as in the deal list. With an
                                        // empty cart the loop does not run and the row keeps the
                                        // Add button.
                                        for (int j = 0; j < mShoppingCart.size(); j++) {
                                            if (mShoppingCart.get(j).getProd_id().equalsIgnoreCase(pr.getId())) {
                                                pr.setQtyOnOff("1");
                                                pr.setQtyOldValue(mShoppingCart.get(j).getQty());
                                                break;
                                            }
                                        }

                                        pr.setAttributesPrice(jObj.getString("attribute_price"));
                                        pr.setAttributesImages(jObj.getString("attribute_image"));
                                        // vendor_id and vendor_name are required here, unlike in
                                        // the deal list. A product without them throws, and the
                                        // catch drops the rest of the page.
                                        pr.setVendorId(jObj.getString("vendor_id"));
                                        pr.setVendorName(jObj.getString("vendor_name"));
                                        mProductList.add(pr);
                                    }
                                }else {
                                    // An empty group shows the no-record view, whatever the other
                                    // groups hold.
                                    no_record_found.setVisibility(View.VISIBLE);
                                    animationView.setVisibility(View.GONE);
                                }
                            }
                        }

                        if(mProductList.size() == 0) {
                            no_record_found.setVisibility(View.VISIBLE);
                        }
                        // The whole first page is reversed. Later pages are reversed only within
                        // themselves, in the load-more handler.
                        if (reverarray) {
                            Collections.reverse(mProductList);
                        }

                        // The next page's offset is moved forward here. The request already went
                        // out with the old value, so a first load sends ofstr 0 and leaves it at
                        // 4.
                        if(mProductList.size()>0) {
                            ofstr = ofstr + ofend;
                            loadData();
                        }

                        // In normal mode the adapter wraps mTempProductList, which loadData has
                        // just filled.
                        adapter = new ProductListAdapter(mContext, mTempProductList);

                        // Every call here passes 0, so the adapter is attached together with the
                        // current layoutManager and the click listener.
                        if(endinx>0){
                            adapter.notifyDataSetChanged();
                        }else {
                            listviewproductlist.setLayoutManager(layoutManager);
                            listviewproductlist.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setClickListener(ProductListActivity.this);
                        }
                        // The new adapter gets its load-more listener here, before any scrolling
                        // reaches it.
                        LoadAdapter();
                        adapter.setLoaded();
                    } else if (status == 0) {
                        // Status 0 shows the empty state. Any other status leaves the screen as it
                        // was.
                        no_record_found.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                animationView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // cat_id is sent only when there is no search term and no vendor. For example, a
                // search for "shoe" leaves cat_id out, and only srch limits the result.
                if (srch.contentEquals("") && vendor_id.isEmpty()) {
                    params.put("cat_id", shared.getCatID());
                }
                // The page is described by its offset and its size, which is 4 for every page.
                params.put("ofstr", String.valueOf(ofstr));
                params.put("ofend", String.valueOf(ofend));
                params.put("srch", srch);
                params.put("ord_name", order_name);
                params.put("ord_by", order_by);
                if (FilterActivity.aarFinalFilterData.toString().contentEquals("[]")) {
                    FilterActivity.aarFinalFilterData.toString().replace("[]", "");
                }
                // Filters come from FilterActivity.aarFinalFilterData, a static field set by the
                // filter screen, sent as its string form.
                params.put("filters", FilterActivity.aarFinalFilterData.toString());
                // The location value follows pincode_city: 2 sends the stored pincode, 1 sends the
                // stored city, and each is sent only when stored.
                if(pincode_city==2){
                    if(!shared.getGloblePincode().equalsIgnoreCase("")) {
                        params.put("pincode", shared.getGloblePincode());
                    }
                }else if(pincode_city==1){
                    if(!shared.getGlobleCity().equalsIgnoreCase("")) {
                        params.put("citi_name", shared.getGlobleCity());
                    }
                }
                // A vendor screen narrows the list to that vendor.
                if (!vendor_id.isEmpty()){
                    params.put("vendor_id", vendor_id);
                }

                return params;
            }
        };
        mstrrqst.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }

    /**
     * Picks the action from the clicked view's id: Add, plus, minus, or any other view to open the
     * detail screen. position indexes mProductList.
     */
    @Override
    public void itemClicked(View view, final int position) {
        ProductListModelClass data = mProductList.get(position);

        if (view.getId() == R.id.btnAdd) {
            // For a variant product, the selected option's prices, names and stock are used
            // instead of the product's own.
            if (data.getAttrOnOff().equalsIgnoreCase("1")){
                String prod_price = data.getProductListAttributesClasses().get(data.getLocalSeclected()).getPrice();
                String prod_sprice = data.getProductListAttributesClasses().get(data.getLocalSeclected()).getSprice();
                String main_name = data.getProductListAttributesClasses().get(data.getLocalSeclected()).getMainName();
                String att_name = data.getProductListAttributesClasses().get(data.getLocalSeclected()).getName();
                String qty = data.getProductListAttributesClasses().get(data.getLocalSeclected()).getQty();
                // The row's stock is replaced with the selected option's stock.
                data.setQty(qty);
                // An option with stock "0" keeps the Add button and shows a message. Otherwise the
                // cart check starts.
                if(!qty.equalsIgnoreCase("0")){
                    CheckAddCartApi(data.getId(), prod_price,prod_sprice, main_name,att_name);
                    // The quantity control is shown before the server answers. showAddAgain takes
                    // it back if the check or add fails.
                    data.setQtyOnOff("1");
                }else {
                    data.setQtyOnOff("0");
                    MessageBox.getmessage(mContext, "Product List", "Sorry, Product out of stock, so choose different options");
                }
            }else {
                // A plain product shows the quantity control at once and sends its own price and
                // sale price with no variant.
                data.setQtyOnOff("1");
                String prod_price = data.getPrice();
                String prod_sprice = data.getSprice();
                CheckAddCartApi(data.getId(), prod_price,prod_sprice, "","");
            }
            mProductList.set(position, data);
            // The data object is already in the list, so set only confirms it. Redrawing shows the
            // new button state.
            adapter.notifyDataSetChanged();
        }else if (view.getId()==R.id.cart_plus_img){
            int pos = 0;
            ShoppingCartModelClass tempModelClass = new ShoppingCartModelClass();
            // The match uses prod_id, compared ignoring case. pos keeps the line's index for
            // UpdateCart.
            for(int i=0;i<mShoppingCart.size();i++){
                if(mShoppingCart.get(i).getProd_id().equalsIgnoreCase(mProductList.get(position).getId())) {
                    tempModelClass = mShoppingCart.get(i);
                    pos=i;
                    break;
                }
            }
            String cartID = tempModelClass.getId();
            // Adds one to the quantity and recomputes the line total. For example, price 49.50 and
            // qty 3 give 148.50.
            tempModelClass.setQty(String.valueOf(Integer.parseInt(tempModelClass.getQty())+1));
            String append_qty = tempModelClass.getQty();
            BigDecimal totalPrice = new BigDecimal(tempModelClass.getPrice()).multiply(new BigDecimal(tempModelClass.getQty())).setScale(2, BigDecimal.ROUND_HALF_UP);
            tempModelClass.setTotal_price(totalPrice.toString());
            // tempModelClass is the object already in mShoppingCart, so the local cart holds the
            // new quantity before the server answers.
            mShoppingCart.set(pos,tempModelClass);
            // The server's id for the line, read before the change, tells the update which line to
            // change.
            UpdateCart(cartID,pos, tempModelClass);
            data.setQtyOldValue(tempModelClass.getQty());
            mProductList.set(position,data);
            adapter.notifyDataSetChanged();
        }else if (view.getId()==R.id.cart_minus_img){
            int pos = 0;
            ShoppingCartModelClass tempModelClass = new ShoppingCartModelClass();
            for(int i=0;i<mShoppingCart.size();i++){
                if(mShoppingCart.get(i).getProd_id().equalsIgnoreCase(mProductList.get(position).getId())) {
                    tempModelClass = mShoppingCart.get(i);
                    pos=i;
                    break;
                }
            }
            String cartID = tempModelClass.getId();
            // caluMinus only decides which branch runs. For example, quantity 1 gives 0 and
            // removes the line, while 3 gives 2 and updates it.
            int caluMinus = Integer.parseInt(tempModelClass.getQty()) - 1;
            if (caluMinus == 0){
                // The row returns to Add at once, without waiting for the delete response.
                removeCartItem(cartID,pos, tempModelClass);
                data.setQtyOnOff("0");
                mProductList.set(position,data);
                adapter.notifyDataSetChanged();
            }else {
                // With quantity 3 at price 49.50, this leaves quantity 2 and a total of 99.00. The
                // line object in mShoppingCart changes in place.
                tempModelClass.setQty(String.valueOf(Integer.parseInt(tempModelClass.getQty()) - 1));
                String append_qty = tempModelClass.getQty();
                BigDecimal totalPrice = new BigDecimal(tempModelClass.getPrice()).multiply(new BigDecimal(tempModelClass.getQty())).setScale(2, BigDecimal.ROUND_HALF_UP);
                tempModelClass.setTotal_price(totalPrice.toString());
                UpdateCart(cartID,pos, tempModelClass);
                data.setQtyOldValue(tempModelClass.getQty());
                mProductList.set(position,data);
                adapter.notifyDataSetChanged();
            }
        }
        else {
            // Any other view opens the product detail screen. Deal mode also passes the deal
            // dates.
            Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
            if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
                intent.putExtra("start_date", startDate);
                intent.putExtra("end_date", endDate);
            }
            intent.putExtra("prod_id", data.getId());
            startActivity(intent);
        }
    }

    /**
     * Deletes one cart line by its server id. On status 1 it stores the new count and total, drops
     * the local line at pos and redraws the badge. A failure is only logged, and the row keeps the
     * Add button itemClicked already showed.
     */
    void removeCartItem(final String cartID, final int pos, final ShoppingCartModelClass tempModelClass) {
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_DELETE_CART, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    int status = jsonobject.getInt("success");

                    if (status == 1) {
                        int cartCount = jsonobject.getInt("count");
                        // An empty cart also clears the cart-added flag in Shared.
                        if(cartCount==0){
                            shared.setCartAddLogin(false);
                            shared.setCartTotalValue("0");
                        }
                        BigDecimal totalPrice = new BigDecimal(jsonobject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shared.setTotalPrice(totalPrice + "");
                        shared.setCartTotalValue(String.valueOf(cartCount));
                        // The line is removed by the index found at click time.
                        mShoppingCart.remove(pos);
                        // Rebuilding the menu makes the cart badge show the new count.
                        invalidateOptionsMenu();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // cart_id names the line to delete. The token and user id are sent as in the other
                // cart calls.
                params.put("cart_id", cartID);
                params.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }

    /**
     * Sends the changed quantity and total of one cart line. On status 0 it puts the line back at
     * pos and stores the count from the response. Other statuses and failures leave the local
     * change as it is.
     */
    private void UpdateCart(final String cartID, final int pos, final ShoppingCartModelClass tempModelClass) {
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_UPDATE_CART, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    int status = jsonobject.getInt("success");

                    // The data object is read before the status, so a response without it throws
                    // and skips the status handling.
                    JSONObject jsonObject = jsonobject.getJSONObject("data");

                    if (status == 0) {
                        mShoppingCart.set(pos,tempModelClass);
                        shared.setCartTotalValue(jsonobject.getString("count"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                params.put("token", shared.getToken());
                // The line is serialized and unescaped in the same way as in AddTocartApi, so a
                // variant's extra is sent as a nested object.
                params.put("cart_product", ("["+new Gson().toJson(tempModelClass).toString()+"]").replace("\\", "").replaceAll("(\"\\{\")", "\\{\"").replaceAll("(\"\\}\")", "\"\\}"));
                // cart_id tells the server which existing line to change, so the server is not
                // asked to add a new one.
                params.put("cart_id", cartID);
                Log.d("par",""+params.get("cart_product"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }

    /**
     * Refetches the cart the way AppShoppingCart does, but does not call reference(). It runs
     * after a cart check or add so that mShoppingCart holds the server's lines for the plus and
     * minus handlers. The product list is not redrawn.
     */
    void AppUpdateCart() {
        animationView.setVisibility(View.VISIBLE);
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MY_CART, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                animationView.setVisibility(View.GONE);
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    int status = jsonobject.getInt("success");
                    int cartCount = jsonobject.getInt("count");
                    BigDecimal totalPrice = new BigDecimal(jsonobject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal shippingPrice = new BigDecimal(jsonobject.getString("ship_charge")).setScale(2, BigDecimal.ROUND_HALF_UP);

                    shared.setTotalShippingPrice(shippingPrice + "");
                    shared.setTotalPrice(totalPrice + "");

                    if (status == 1) {
                        shared.setCartTotalValue(String.valueOf(cartCount));
                        JSONArray jsonArray = jsonobject.getJSONArray("data");
                        shared.putString("cartParsePlaceOrder", jsonArray.toString());

                        if(jsonArray.length()>0){
                            // An empty array leaves the previous lines in place. The list is
                            // replaced only when the server returns lines.
                            mShoppingCart.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ShoppingCartModelClass tempModelClass = new ShoppingCartModelClass();
                                tempModelClass.setId(jsonObject.getString("id"));
                                tempModelClass.setName(jsonObject.getString("name"));
                                tempModelClass.setProd_id(jsonObject.getString("prod_id"));
                                tempModelClass.setQty(jsonObject.getString("qty"));
                                tempModelClass.setPrice(jsonObject.getString("price"));
                                tempModelClass.setTotal_price(jsonObject.getString("total_price"));
                                JSONArray extraArray = jsonObject.getJSONObject("cart_product").getJSONArray("extra");
                                ArrayList<ExtraModelClass> extlist = new ArrayList<>();
                                for (int j=0;j<extraArray.length();j++){
                                    JSONObject objectext = extraArray.getJSONObject(j);
                                    ExtraModelClass modelClass = new ExtraModelClass();
                                    modelClass.setMain(objectext.getString("main"));
                                    modelClass.setSub(objectext.getString("sub"));
                                    extlist.add(modelClass);
                                }
                                tempModelClass.setListExtra(extlist);
                                tempModelClass.setExtra(jsonObject.getString("extra"));
                                tempModelClass.setImage(jsonObject.getString("image"));
                                mShoppingCart.add(tempModelClass);
                            }
                        }
                    }else {
                        shared.setCartTotalValue(String.valueOf(cartCount));
                    }
                } catch (JSONException e) { e.printStackTrace(); }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animationView.setVisibility(View.GONE);
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                params.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }

    /**
     * Builds the sort menu each time it opens. All five entries share the view's id, so
     * onContextItemSelected can tell them apart only by title.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Sort By");
        menu.add(0, v.getId(), 0, "New Arrival");
        menu.add(0, v.getId(), 0, "Name: A-Z");
        menu.add(0, v.getId(), 0, "Name: Z-A");
        menu.add(0, v.getId(), 0, "Price -- Low To High");
        menu.add(0, v.getId(), 0, "Price -- High To Low");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The title is compared by reference with the same literal added in onCreateContextMenu. A
        // title must be changed in both places, or the option stops matching.
        // Until the sorted first page is in, scrolling asks for no other page.
        loading = true;
        // Each branch sets the order fields, clears the fetched list, scrolls to the top, resets
        // ofstr and start to 0, and reloads the first page from the endpoint that matches the
        // mode. The response then clears mTempProductList.
        if (item.getTitle() == "New Arrival") {
            // Empty order fields leave the order to the server.
            order_name = "";
            order_by = "";
            mProductList.clear();
            listviewproductlist.scrollToPosition(0);
            ofstr = start = 0;
            if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
                AppDealProductList(0);
            }else {
                AppProductList(0);
            }
        } else if (item.getTitle() == "Name: A-Z") {
            // Name ascending.
            order_name = "name";
            order_by = "asc";
            mProductList.clear();
            listviewproductlist.scrollToPosition(0);
            ofstr = start = 0;
            if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
                AppDealProductList(0);
            }else {
                AppProductList(0);
            }
        } else if (item.getTitle() == "Name: Z-A") {
            // Name descending.
            order_name = "name";
            order_by = "desc";
            mProductList.clear();
            listviewproductlist.scrollToPosition(0);
            ofstr = start = 0;
            if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
                AppDealProductList(0);
            }else {
                AppProductList(0);
            }
        } else if (item.getTitle() == "Price -- Low To High") {
            // Price ascending.
            order_name = "price";
            order_by = "asc";
            mProductList.clear();
            listviewproductlist.scrollToPosition(0);
            ofstr = start = 0;
            if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
                AppDealProductList(0);
            }else {
                AppProductList(0);
            }
        } else if (item.getTitle() == "Price -- High To Low") {
            // Price descending.
            order_name = "price";
            order_by = "desc";
            mProductList.clear();
            listviewproductlist.scrollToPosition(0);
            ofstr = start = 0;
            if(getIntent().getStringExtra("data_type")!=null && !getIntent().getStringExtra("data_type").isEmpty()){
                AppDealProductList(0);
            }else {
                AppProductList(0);
            }
        }
        // Returning true marks the item as handled, even when no title matched.
        return true;
    }


    /**
     * Copies mProductList from staticOffset up to its size into mTempProductList, and keeps that
     * size as the per-page step. For example, a first page of 4 products copies 4 rows and sets
     * staticLimit to 4.
     */
    private void loadData() {
        staticLimit = mProductList.size();
        for (int i=staticOffset;i<staticLimit;i++){
            mTempProductList.add(mProductList.get(i));
        }
    }

    /**
     * Gives the current adapter a load-more listener. In normal mode each call requests the page
     * at ofstr with the same parameters as the first page, appends the parsed products to
     * mProductList, moves ofstr forward, and inserts up to staticLimit new rows into
     * mTempProductList. In deal mode it sends nothing.
     */
    private void LoadAdapter() {
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d("PLDEV", "onLoadMore: dsfadsfdsf");
                // Deal mode has no data_type check failure here, so the listener does nothing
                // there.
                if(getIntent().getStringExtra("data_type")==null || getIntent().getStringExtra("data_type").isEmpty()){
                    StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PRODUCT_LIST, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            animationView.setVisibility(View.GONE);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("success");
                                if (status == 1) {
                                    animationView.setVisibility(View.GONE);
                                    // pageStart marks where this page begins in mProductList. For
                                    // example, with 8 products fetched and 4 new ones, the page is
                                    // positions 8 to 11.
                                    int pageStart = mProductList.size();
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // The groups are parsed with the same rules as the first page,
                                    // including the variant, cart and vendor checks.
                                    for (int k=0;k<jsonArray.length();k++){
                                        JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(k);
                                        String category_name = jsonArrayJSONObject.getString("name");

                                        JSONObject itemProduct = jsonArrayJSONObject.getJSONObject("products");
                                        int statusProduct = itemProduct.getInt("success");
                                        if (statusProduct == 1){
                                            JSONArray itemProductArray = itemProduct.getJSONArray("data");
                                            if(itemProductArray.length()>0){
                                                for (int i=0;i<itemProductArray.length();i++) {
                                                    JSONObject jObj = itemProductArray.getJSONObject(i);
                                                    ProductListModelClass pr = new ProductListModelClass();
                                                    pr.setType(jObj.getString("prod_type"));
                                                    pr.setName(jObj.getString("name"));
                                                    pr.setId(jObj.getString("id"));
                                                    pr.setPrice(jObj.getString("price"));
                                                    pr.setSprice(jObj.getString("sprice"));
                                                    if (jObj.has("featured_image") && !jObj.getString("featured_image").isEmpty()) {
                                                        pr.setImage(jObj.getString("featured_image"));
                                                    } else {
                                                        pr.setImage(jObj.getString("image"));
                                                    }
                                                    pr.setQty(jObj.getString("qty"));
                                                    pr.setAttrOnOff("0");
                                                    pr.setQtyOnOff("0");
                                                    pr.setQtyOldValue("1");

                                                    if(shared.getProdWithVari().equalsIgnoreCase("1")) {
                                                        try {
                                                            JSONObject jsonAttr = jObj.getJSONObject("attribute");
                                                            int statusAtt = jsonAttr.getInt("success");
                                                            if (statusAtt == 1) {

                                                                JSONArray jsonAttrArr = jsonAttr.getJSONArray("data");
                                                                if(jsonAttrArr.length()==1) {
                                                                    JSONObject jsonValObj = jsonAttrArr.getJSONObject(0);
                                                                    JSONObject jsonVal = jsonValObj.getJSONObject("values");
                                                                    String jsonValData = jsonVal.getString("data");
                                                                    pr.setAttributes(jsonValData);

                                                                    Gson gson = new Gson();
                                                                    ArrayList<ProductListAttributesClass> arrAttr = gson.fromJson(pr.getAttributes().toString(), new TypeToken<ArrayList<ProductListAttributesClass>>() {
                                                                    }.getType());
                                                                    for (int j = 0; j < arrAttr.size(); j++) {
                                                                        ProductListAttributesClass temp = arrAttr.get(j);
                                                                        JSONObject jsonPrice = jObj.getJSONObject("attribute_price").getJSONObject("data");
                                                                        temp.setPrice(jsonPrice.getJSONObject(arrAttr.get(j).getMainId() + "_" + arrAttr.get(j).getFilterId()).getString("price"));
                                                                        temp.setSprice(jObj.getJSONObject("attribute_price").getJSONObject("data").getJSONObject(arrAttr.get(j).getMainId() + "_" + arrAttr.get(j).getFilterId()).getString("sale_price"));
                                                                        temp.setQty(jObj.getJSONObject("attribute_price").getJSONObject("data").getJSONObject(arrAttr.get(j).getMainId() + "_" + arrAttr.get(j).getFilterId()).getString("qty"));
                                                                    }
                                                                    pr.setProductListAttributesClasses(arrAttr);
                                                                    pr.setAttrOnOff("1");

                                                                }

                                                            }
                                                        } catch (JSONException e) {
                                                            // incomplete attribute data: keep the plain product
                                                        }
                                                    }

                                                    // Rows are marked from the current mShoppingCart, so
                                                    // cart changes made since the first page show on new
                                                    // rows.
                                                    for (int j = 0; j < mShoppingCart.size(); j++) {
                                                        if (mShoppingCart.get(j).getProd_id().equalsIgnoreCase(pr.getId())) {
                                                            pr.setQtyOnOff("1");
                                                            pr.setQtyOldValue(mShoppingCart.get(j).getQty());
                                                            break;
                                                        }
                                                    }

                                                    pr.setAttributesPrice(jObj.getString("attribute_price"));
                                                    pr.setAttributesImages(jObj.getString("attribute_image"));
                                                    pr.setVendorId(jObj.getString("vendor_id"));
                                                    pr.setVendorName(jObj.getString("vendor_name"));
                                                    mProductList.add(pr);
                                                }
                                            }else {
                                                animationView.setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                    int x = mProductList.size();
                                    // Only the page just received is reversed, so the rows
                                    // already shown keep their places.
                                    if (reverarray) {
                                        Collections.reverse(mProductList.subList(pageStart, x));
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // next page is shown even when the response failed
                            ofstr = ofstr + ofend;
                            // The rows shown so far set where copying starts. For example, with 8
                            // rows shown and staticLimit 4, rows 8 to 11 are added, but only up to
                            // mProductList's size. If the page brought 2 products, only 2 rows are
                            // added, and if it brought none, none are.
                            int size = mTempProductList.size();
                            int limit =  size+staticLimit;
                            if (limit > mProductList.size()) {
                                limit = mProductList.size();
                            }
                            // Each added row is announced on its own, so the rows already shown
                            // are not redrawn.
                            for (int i = size; i < limit; i++) {
                                mTempProductList.add(mProductList.get(i));
                                adapter.notifyItemInserted(mTempProductList.size() - 1);
                            }
                            adapter.setLoaded();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                            // ofstr is not moved forward on this path.
                            animationView.setVisibility(View.GONE);
                            // The next scroll may ask for this page again.
                            adapter.setLoaded();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            final Map<String, String> params = new HashMap<>();
                            // The parameters match AppProductList, so a page continues the same
                            // category, search, order, filters, location and vendor.
                            if (srch.contentEquals("") && vendor_id.isEmpty()) {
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
                            params.put("filters", FilterActivity.aarFinalFilterData.toString());
                            if(pincode_city==2){
                                if(!shared.getGloblePincode().equalsIgnoreCase("")) {
                                    params.put("pincode", shared.getGloblePincode());
                                }
                            }else if(pincode_city==1){
                                if(!shared.getGlobleCity().equalsIgnoreCase("")) {
                                    params.put("citi_name", shared.getGlobleCity());
                                }
                            }
                            if (!vendor_id.isEmpty()){
                                params.put("vendor_id", vendor_id);
                            }

                            return params;
                        }
                    };
                    mstrrqst.setRetryPolicy(policy);
                    AppController.getInstance().addToRequestQueue(mstrrqst);

                }
            }
        });
    }


    //Search List
    SearchView.SearchAutoComplete searchAutoComplete = null;

    /**
     * Builds search suggestions from the product-list endpoint, always asking for offset 0 and
     * page size 5. It keeps only products whose names contain srch, ignoring case, and shows or
     * hides the dropdown to match.
     */
    void AppSearchProductList(final int ofstr, final String srch) {
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PRODUCT_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    // Old suggestions are cleared before parsing, so each response replaces the
                    // dropdown's contents.
                    mSearchProductList.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("success");
                    if (status == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int k=0;k<jsonArray.length();k++){
                            JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(k);
                            String category_name = jsonArrayJSONObject.getString("name");

                            JSONObject itemProduct = jsonArrayJSONObject.getJSONObject("products");
                            int statusProduct = itemProduct.getInt("success");
                            if (statusProduct == 1){
                                JSONArray itemProductArray = itemProduct.getJSONArray("data");
                                if(itemProductArray.length()>0){
                                    for (int i = 0; i < itemProductArray.length(); i++) {
                                        JSONObject jObj = itemProductArray.getJSONObject(i);
                                        // Case-insensitive substring match on the name. For
                                        // example, "tab" matches "Table Lamp" and "Portable Fan".
                                        if (jObj.getString("name").toLowerCase().contains(srch.toLowerCase())) {
                                            ProductListModelClass pr = new ProductListModelClass();
                                            pr.setType(jObj.getString("prod_type"));
                                            pr.setName(jObj.getString("name"));
                                            pr.setId(jObj.getString("id"));
                                            pr.setPrice(jObj.getString("price"));
                                            pr.setSprice(jObj.getString("sprice"));
                                            if (jObj.has("featured_image") && !jObj.getString("featured_image").isEmpty()) {
                                                pr.setImage(jObj.getString("featured_image"));
                                            } else {
                                                pr.setImage(jObj.getString("image"));
                                            }
                                            pr.setQty(jObj.getString("qty"));
                                            mSearchProductList.add(pr);
                                        }
                                    }
                                }
                            }
                        }

                        // A blank or all-space query shows no suggestions, whatever the server
                        // returned.
                        if (srch.toString().trim().isEmpty()){
                            mSearchProductList.clear();
                        }

                        // A new adapter over mSearchProductList is set on every response, with
                        // positions matching that list for onItemClick.
                        SearchListingNewAdapter searchListAdapter = new SearchListingNewAdapter(mContext,R.layout.activity_product_detail,R.id.txtproductname_for_grid, mSearchProductList);
                        searchAutoComplete.setAdapter(searchListAdapter);
                        // The dropdown is shown only when there is at least one match.
                        if (mSearchProductList.size()>0){
                            searchAutoComplete.showDropDown();
                        }else {
                            searchAutoComplete.dismissDropDown();
                        }

                    }
                } catch (JSONException e) { e.printStackTrace(); }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // Suggestions always cover the first five results and do not page.
                params.put("ofstr", String.valueOf(0));
                params.put("ofend", String.valueOf(5));
                params.put("srch", srch);
                params.put("ord_name", order_name);
                params.put("ord_by", order_by);

                if (FilterActivity.aarFinalFilterData.toString().contentEquals("[]")) {
                    FilterActivity.aarFinalFilterData.toString().replace("[]", "");
                }
                params.put("filters", FilterActivity.aarFinalFilterData.toString());
                if(pincode_city==2){
                    if(!shared.getGloblePincode().equalsIgnoreCase("")) {
                        params.put("pincode", shared.getGloblePincode());
                    }
                }else if(pincode_city==1){
                    if(!shared.getGlobleCity().equalsIgnoreCase("")) {
                        params.put("citi_name", shared.getGlobleCity());
                    }
                }
                return params;
            }
        };
        mstrrqst.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }


    /**
     * Fetches suggestions from the search endpoint on each change of the search text. It keeps
     * entries whose names contain srch, ignoring case. Each entry's is_cat becomes its type, which
     * onItemClick uses to open either a category or a product.
     */
    void AppSearchList(final int ofstr, final String srch) {
        StringRequest mstrrqst = new StringRequest(Request.Method.POST, ConfigApi.API_APP_SEARCH_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    // Clearing comes first, so a non-1 status or a parse error leaves no
                    // suggestions.
                    mSearchProductList.clear();
                    JSONObject jsonobject = new JSONObject(response);
                    int status = jsonobject.getInt("success");
                    if (status == 1) {
                        JSONArray jsonArray = jsonobject.getJSONArray("data");
                        if(jsonArray.length()>0){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // For example, typing "lam" keeps "Table Lamp" and "Lamp Shade"
                                // and drops "Chair".
                                if (jsonObject.getString("name").toLowerCase().contains(srch.toLowerCase())) {
                                    ProductListModelClass pr = new ProductListModelClass();
                                    // is_cat is stored as the type, so "1" opens a category list
                                    // and any other value opens the product detail screen.
                                    pr.setType(jsonObject.getString("is_cat"));
                                    pr.setName(jsonObject.getString("name"));
                                    pr.setId(jsonObject.getString("id"));
                                    pr.setPrice(jsonObject.getString("price"));
                                    pr.setSprice(jsonObject.getString("sprice"));
                                    if (jsonObject.has("featured_image") && !jsonObject.getString("featured_image").isEmpty()) {
                                        pr.setImage(jsonObject.getString("featured_image"));
                                    } else {
                                        pr.setImage(jsonObject.getString("image"));
                                    }
                                    pr.setQty(jsonObject.getString("qty"));

                                    pr.setVendorId(jsonObject.getString("vendor_id"));
                                    pr.setVendorName(jsonObject.getString("vendor_name"));
                                    mSearchProductList.add(pr);
                                }
                            }
                        }

                        // A blank or all-space query shows no suggestions, so clearing the box
                        // closes the dropdown.
                        if (srch.toString().trim().isEmpty()){
                            mSearchProductList.clear();
                        }

                        SearchListingNewAdapter searchListAdapter = new SearchListingNewAdapter(mContext,R.layout.activity_product_detail,R.id.txtproductname_for_grid, mSearchProductList);
                        searchAutoComplete.setAdapter(searchListAdapter);

                    }

                    // The dropdown is checked outside the status test, so a non-1 status closes
                    // it.
                    if (mSearchProductList.size()>0){
                        searchAutoComplete.showDropDown();
                    }else {
                        searchAutoComplete.dismissDropDown();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // Suggestions always cover the first five results, with the current order and
                // filters.
                params.put("ofstr", String.valueOf(0));
                params.put("ofend", String.valueOf(5));
                params.put("srch", srch);
                params.put("ord_name", order_name);
                params.put("ord_by", order_by);

                if (FilterActivity.aarFinalFilterData.toString().contentEquals("[]")) {
                    FilterActivity.aarFinalFilterData.toString().replace("[]", "");
                }
                params.put("filters", FilterActivity.aarFinalFilterData.toString());
                if(pincode_city==2){
                    if(!shared.getGloblePincode().equalsIgnoreCase("")) {
                        params.put("pincode", shared.getGloblePincode());
                    }
                }else if(pincode_city==1){
                    if(!shared.getGlobleCity().equalsIgnoreCase("")) {
                        params.put("citi_name", shared.getGlobleCity());
                    }
                }
                // A vendor screen limits suggestions to that vendor, as the list requests do.
                if (!vendor_id.isEmpty()){
                    params.put("vendor_id", vendor_id);
                }
                return params;
            }
        };
        mstrrqst.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(mstrrqst);
    }


}
