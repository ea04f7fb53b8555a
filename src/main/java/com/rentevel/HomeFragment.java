/*
 * Builds the home screen and keeps it running: a rotating banner pager, optional category and
 * shop-banner strips, deal sections limited to a date window, ordinary product sections and an
 * optional paged grid for one category. Each part is filled from a Volley string request whose
 * JSON reply is parsed into model lists held in fields. Loading is chained. onCreateView calls
 * HomeProductGrid, which with no category yet fetches the cart into the static mShoppingCart. Only
 * that reply calls HomeProduct, so the products built afterwards can be matched against the cart
 * to show their quantity steppers. When the single-grid setting is on, HomeProduct passes the
 * first section's id back to HomeProductGrid, which wires See all and Load more and pages products
 * through ofstr and ofend. Taps from the section, deal and grid adapters arrive in the two
 * itemClicked overloads and onDataPassB, which edit the same lists in place and send add, update
 * or delete cart requests.
 */
package com.rentevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Adapter.BannerAdapter;
import com.rentevel.Adapter.HomeDealOfTheDayAdapter;
import com.rentevel.Adapter.HomeProductAdapter;
import com.rentevel.Adapter.ProductListAdapter;
import com.rentevel.Adapter.ShopByCategoryAdapter;
import com.rentevel.Adapter.ShopbannerAdapter;
import com.rentevel.Pojo.ExtraModelClass;
import com.rentevel.Pojo.MainBannerClass;
import com.rentevel.Pojo.ProductListAttributesClass;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.Pojo.SectionDealModelClass;
import com.rentevel.Pojo.SectionModelClass;
import com.rentevel.Pojo.ShopBannerClass;
import com.rentevel.Pojo.ShopByCategoryClass;
import com.rentevel.Pojo.ShoppingCartModelClass;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.ItemClickListenerNew;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements ItemClickListener, ItemClickListenerNew {

    /**
     * Pager for the top banners. The listener built in onCreateView copies each newly selected
     * page index into currentPage.
     */
    ViewPager viewpagermainbanner;
    private TabLayout tabDots;
    private RecyclerView home_product_list;
    /**
     * Ordinary (undated) home sections built by HomeProduct. It is public and static, and
     * itemClicked indexes it by sectionPosition and onDataPassB by modelPos, so those indices must
     * follow the order in which HomeProduct added the sections.
     */
    public static ArrayList<SectionModelClass> arrayList;
    public static HomeProductAdapter homeProductAdapter;
    /**
     * Banners appended by BannerCardapi in reply order. The rotation Runnable compares currentPage
     * with its size to know when to wrap back to the first page.
     */
    private ArrayList<MainBannerClass> alistBanner;
    private BannerAdapter adapter;
    /**
     * Index of the banner page the timer asks for next. The Runnable posted by the timer and
     * onPageSelected both write it, and both run on the main thread.
     */
    int currentPage = 0;
    /** Rotates the banners while this fragment's view exists; cancelled in onDestroyView. */
    private Timer timer;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private RecyclerView shop_by_category, deal_banners;
    /**
     * Category tiles for the shop-by-category strip. AppCategory replaces the whole list object
     * with the Gson result instead of filling it in place.
     */
    public static ArrayList<ShopByCategoryClass> shopByCategoryClassArrayList;
    private ShopByCategoryAdapter shopByCategoryAdapter;
    private LinearLayout lay_shop_by_category, lay_deal_banners;
    private ArrayList<ShopBannerClass> shopBannerClasses;
    /**
     * Static context, set to the host activity in onCreateView. Callbacks that arrive later use it
     * to build adapters, layout managers and intents.
     */
    public static Context mContext;
    /**
     * Settings and session store built from mContext in onCreateView. Most requests read the
     * token, user id and location from it, and several replies write cart totals and counts back
     * into it.
     */
    public static Shared shared;
    private ShopbannerAdapter shopbannerAdapter;

    private RecyclerView rec_del_of_the_day;
    private HomeDealOfTheDayAdapter dealOfTheDayAdapter;
    /**
     * Deal sections whose date window includes today. A deal that the adapter callbacks report
     * with sectionPosition s sits at index -1 - s in this list.
     */
    private ArrayList<SectionDealModelClass> arrayDealList;

    LinearLayout lay_home_grid;
    AppCompatButton btnLoadMore;
    LinearLayout lnr_see_all;
    TextView txttitle;

    /**
     * "0" stands for no grid category yet. While the id is "0", HomeProductGrid takes its
     * cart-loading branch. HomeProduct sets a real id and name from the first section only when
     * the single-grid setting is "1".
     */
    private String homeSingleCategoryId = "0", homeSingleCategoryName = "";

    //Productlist
    private GridLayoutManager layoutManager;
    RecyclerView listviewproductlist;
    public static ProductListAdapter productListAdapter;
    /**
     * Products in the single-category grid. AppProductList clears and refills it for the first
     * page, LoadAdapter appends later pages, and grid taps and option picks index into it by
     * adapter position.
     */
    public static ArrayList<ProductListModelClass> mProductList = new ArrayList<>();
    //cart
    public static ArrayList<ShoppingCartModelClass> mShoppingCart;
    private int start;
    /**
     * Offset of the next grid page, sent as ofstr. It grows by ofend after each loaded page and is
     * compared with total_prods to hide Load more. Example with total_prods 25: after the first
     * page it is 10, after Load more 20, then 30, and because 30 exceeds 25 the button is hidden.
     */
    private int ofstr = 0;
    /**
     * Page size sent as ofend with every grid request. Nothing in this class changes it, so each
     * page asks for 10 products.
     */
    private int ofend = 10;
    /**
     * Total product count of the grid category, as reported by AppProductList's reply. LoadAdapter
     * reads it to hide Load more but never updates it.
     */
    private int total_prods = 0;
    /**
     * Host activity, captured in onAttach when it is a DashboardActivity. The section and deal
     * handlers start product detail through it, and cart replies call it to refresh the options
     * menu.
     */
    public static DashboardActivity activity;
    int socketTimeout = 100000;
    /**
     * Retry policy for most requests here. The first timeout is 100000 ms, there is one retry, and
     * the backoff multiplier is 1.0. In DefaultRetryPolicy the retry's timeout grows by the
     * current timeout times the multiplier, so it waits 200000 ms.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
    private ArrayList<ProductListModelClass> mTempProductList = new ArrayList<>();
    /**
     * Location filter mode read by getParams. 0 sends no location, 1 sends citi_name from the
     * stored city and 2 sends pincode. An empty stored value sends nothing even in modes 1 and 2.
     */
    int pincode_city = 0;

    /**
     * Inflates the home layout, starts the first-load requests and starts the banner rotation
     * timer. The view is returned before any reply arrives, and each reply fills its own part of
     * the screen when it comes back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // The static context and settings store are set again on every view creation. The request
        // callbacks below build adapters from mContext and read settings from shared.
        mContext = getActivity();
        shared = new Shared(mContext);
        // These lists are recreated with each view. The banner list must exist before
        // BannerCardapi's reply appends to it.
        alistBanner = new ArrayList<>();
        shopBannerClasses = new ArrayList<>();
        shopByCategoryClassArrayList = new ArrayList<>();

        setHasOptionsMenu(true);

        tabDots = (TabLayout) view.findViewById(R.id.tabDots);
        viewpagermainbanner = (ViewPager) view.findViewById(R.id.viewpagermainbanner);
        home_product_list = (RecyclerView) view.findViewById(R.id.home_product_list);

        listviewproductlist = (RecyclerView) view.findViewById(R.id.listviewproductlist);
        rec_del_of_the_day = (RecyclerView) view.findViewById(R.id.rec_del_of_the_day);
        deal_banners = (RecyclerView) view.findViewById(R.id.deal_banners);
        shop_by_category = (RecyclerView) view.findViewById(R.id.shop_by_category);
        lay_shop_by_category = (LinearLayout) view.findViewById(R.id.lay_shop_by_category);
        lay_deal_banners = (LinearLayout) view.findViewById(R.id.lay_deal_banners);

        lay_home_grid = (LinearLayout) view.findViewById(R.id.lay_home_grid);
        lnr_see_all = (LinearLayout) view.findViewById(R.id.lnr_see_all);
        txttitle = (TextView) view.findViewById(R.id.txttitle);
        btnLoadMore = (AppCompatButton) view.findViewById(R.id.btnLoadMore);

        // Banners are always requested. The category strip and the shop banners are requested only
        // when their settings are "1"; otherwise their containers are hidden and no request is
        // sent.
        BannerCardapi();

        if (shared.getShopByDept().equalsIgnoreCase("1")) {
            Log.d("full categories", " " + DashboardActivity.AppCategoryList.size());
            AppCategory();
        } else {
            lay_shop_by_category.setVisibility(View.GONE);
        }
        if (shared.getShopBanners().equalsIgnoreCase("1")) {
            ShopBanners();
        } else {
            lay_deal_banners.setVisibility(View.GONE);
        }
        // With homeSingleCategoryId still "0", this starts the cart load, and the cart reply in
        // turn loads the home sections.
        HomeProductGrid();
        // The dots track the pager's pages. The true argument asks the TabLayout to refresh its
        // tabs when the pager's adapter contents change, which matters because the banner adapter
        // is attached later, in a reply callback.
        tabDots.setupWithViewPager(viewpagermainbanner, true);

        // The Handler is created on the thread running onCreateView, the main thread. Update is
        // posted through it, so the pager is only touched on the main thread even though the Timer
        // fires on its own background thread.
        final Handler handler = new Handler();
        viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Records the page that became selected, so the timer's next request starts from the
            // page now on screen instead of an older index.
            @Override
            public void onPageSelected(int pos) {
                currentPage = pos;
            }
        };
        // Before asking for a page, Update wraps currentPage to 0 when it equals the banner count,
        // so once banners exist the requested page is always a valid index. With 3 banners, a
        // currentPage of 3 becomes page 0. With no banners yet, 0 equals the size and page 0 is
        // asked for.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == alistBanner.size()) currentPage = 0;
                viewpagermainbanner.setCurrentItem(currentPage++, true);
            }
        };

        // The first tick comes after 500 ms and later ticks every 3000 ms. Each tick only posts
        // Update to the main-thread Handler.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 3000);

        // City-wise wins when both settings are "1"; with neither, pincode_city stays 0. This runs
        // after the requests above have been queued, and their getParams read pincode_city when
        // Volley builds each request body.
        if (shared.getPincodeWise().equalsIgnoreCase("1") || shared.getCityWise().equalsIgnoreCase("1")) {
            if (shared.getCityWise().equalsIgnoreCase("1")) {
                pincode_city = 1;
            } else {
                pincode_city = 2;
            }
        }
        return view;

    }

    /**
     * Fetches the sliding banners with a GET and appends one MainBannerClass per entry of data,
     * then attaches the pager adapter. A missing key in any entry throws JSONException, which ends
     * the loop and skips the adapter setup, so that reply attaches no pager adapter.
     */
    private void BannerCardapi() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, ConfigApi.API_SLIDING_BANNER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray;
                            jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String name = jsonObject1.getString("name");
                                String id = jsonObject1.getString("id");
                                String image = jsonObject1.getString("image");

                                MainBannerClass bean = new MainBannerClass();
                                bean.setName(name);
                                bean.setId(id);
                                bean.setImage(image);
                                bean.setType(jsonObject1.getString("type"));
                                bean.setRedirection_id(jsonObject1.getString("redirection_id"));

                                alistBanner.add(bean);

                            }

                            try {
                                // getFragmentManager returns the manager this fragment is attached
                                // to. The adapter receives the same alistBanner object that the
                                // timer Runnable measures.
                                adapter = new BannerAdapter(getFragmentManager(), alistBanner);
                                viewpagermainbanner.setAdapter(adapter);
                                viewpagermainbanner.addOnPageChangeListener(viewPagerPageChangeListener);
                                // With clipping off, 60 px side padding and a 20 px page margin,
                                // the neighbouring banners show at the pager's edges. setPadding
                                // and setPageMargin take raw pixels, so the visible slice changes
                                // with screen density.
                                viewpagermainbanner.setClipToPadding(false);
                                viewpagermainbanner.setPadding(60, 30, 60, 10);
                                viewpagermainbanner.setPageMargin(20);
                            } catch (Exception ex) {
                                ex.printStackTrace();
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
            // Volley only puts getParams into the body of POST-style requests, so this empty map
            // is not sent with the GET.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                Log.d("URL ", params.toString());
                return params;
            }

        };


        // No setRetryPolicy call here, so this request keeps Volley's default retry policy instead
        // of the 100-second policy field.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Posts for the category tiles, filtered by city or pincode through pincode_city, and fills
     * the shop-by-category strip. A success other than 1 leaves the strip as it was, and an empty
     * list hides its container.
     */
    private void AppCategory() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CATEGORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                shopByCategoryClassArrayList.clear();
                                Gson gson = new Gson();
                                String line = jsonObject.getString("data");
                                Type listType = new TypeToken<ArrayList<ShopByCategoryClass>>() {
                                }.getType();
                                // Gson builds a new list from the data string, replacing the list
                                // object that was just cleared. The adapter below is given this
                                // new object.
                                shopByCategoryClassArrayList = (ArrayList<ShopByCategoryClass>) gson.fromJson(line, listType);

                                try {
                                    if (shopByCategoryClassArrayList.size() > 0) {
                                        shopByCategoryAdapter = new ShopByCategoryAdapter(mContext, shopByCategoryClassArrayList);
                                        shop_by_category.setHasFixedSize(true);
                                        // The shop-by-category setting selects the layout: "grid"
                                        // (in any letter case) gives a 3-column grid, and any
                                        // other value gives a single horizontal row.
                                        if (shared.getShopByCategory().equalsIgnoreCase("grid")) { //grid
                                            shop_by_category.setLayoutManager(new GridLayoutManager(mContext, 3));
                                        } else {  //list
                                            shop_by_category.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
                                        }
                                        shop_by_category.setAdapter(shopByCategoryAdapter);

                                    } else {
                                        lay_shop_by_category.setVisibility(View.GONE);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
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
                Map<String, String> params = new HashMap<>();

                // Mode 0 sends no parameters at all. Modes 2 and 1 add pincode or citi_name, and
                // only when the stored value is non-empty.
                if (pincode_city == 2) {
                    if (!shared.getGloblePincode().equalsIgnoreCase("")) {
                        params.put("pincode", shared.getGloblePincode());
                    }
                } else if (pincode_city == 1) {
                    if (!shared.getGlobleCity().equalsIgnoreCase("")) {
                        params.put("citi_name", shared.getGlobleCity());
                    }
                }
                Log.d("URL ", params.toString());
                return params;
            }

        };

        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Fetches the shop banners with a GET and shows them in a horizontal row. An empty result
     * hides the section's container, and a success other than 1 changes nothing on screen.
     */
    private void ShopBanners() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, ConfigApi.API_APP_BANNERS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                shopBannerClasses.clear();
                                Gson gson = new Gson();
                                String line = jsonObject.getString("data");
                                Type listType = new TypeToken<ArrayList<ShopBannerClass>>() {
                                }.getType();
                                // Replaced by the parsed list in the same way as the categories.
                                // The adapter is built only when this new list has at least one
                                // banner.
                                shopBannerClasses = (ArrayList<ShopBannerClass>) gson.fromJson(line, listType);

                                try {
                                    if (shopBannerClasses.size() > 0) {
                                        shopbannerAdapter = new ShopbannerAdapter(mContext, shopBannerClasses);
                                        deal_banners.setHasFixedSize(true);
                                        deal_banners.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
                                        deal_banners.setAdapter(shopbannerAdapter);

                                    } else {
                                        lay_deal_banners.setVisibility(View.GONE);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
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
                HashMap<String, String> params = new HashMap<>();
                Log.d("URL ", params.toString());
                return params;
            }

        };

        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Posts for the home sections, filtered by location, and rebuilds both the ordinary section
     * list and the deal list from the reply. Each section's products are parsed into
     * ProductListModelClass objects, with their variation options and cart quantities attached,
     * before the adapters are created. Only AppShoppingCart's reply calls this, so mShoppingCart
     * already holds the current cart when products are matched against it.
     */
    void HomeProduct() {
        // The loading animation is shown here and hidden again in both the reply listener and the
        // error listener.
        DashboardActivity.animationView.setVisibility(View.VISIBLE);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_HOME_PRODUCT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The animation is hidden before parsing, so a reply that fails to parse
                        // still removes it.
                        DashboardActivity.animationView.setVisibility(View.GONE);
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray;

                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                // Each reply gets new list objects, so adapters built from an
                                // earlier reply keep their own lists while this one is being
                                // built.
                                arrayList = new ArrayList<>();
                                arrayDealList = new ArrayList<>();
                                arrayList.clear();
                                arrayDealList.clear();
                                jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // A section with both date keys takes the deal path, and any
                                    // other section becomes an ordinary one. A dated section whose
                                    // end_date is null or empty, or whose window does not include
                                    // today, is dropped and joins neither list.
                                    if (object.has("start_date") &&
                                            object.has("end_date")) {

                                        // a dated section is only shown as a deal while today lies within its dates
                                        if (!object.isNull("end_date") && !object.getString("end_date").equalsIgnoreCase("")) {

                                            // The yyyy-MM-dd format throws ParseException for a
                                            // date string that does not match. That exception
                                            // reaches the outer catch and ends this reply's
                                            // handling, so later sections and all adapter setup
                                            // are skipped.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                                            Date date1 = dateFormat.parse(object.getString("end_date"));
                                            Date date2 = dateFormat.parse(object.getString("start_date"));
                                            // Today is taken at its own midnight too, so a deal
                                            // still shows on its end date.
                                            Date date3 = dateFormat.parse(dateFormat.format(new Date()));

                                            // The window includes the start and end days.
                                            if (!date3.after(date1) && !date3.before(date2)) {
                                                // Deal sections get a fixed header title instead of
                                                // the section's own name.
                                                SectionDealModelClass sectionDealModelClass = new SectionDealModelClass();
                                                sectionDealModelClass.setId(object.getString("id"));
                                                sectionDealModelClass.setHeaderTitle("Deal of Day");
                                                sectionDealModelClass.setStartDate(object.getString("start_date"));
                                                sectionDealModelClass.setEndDate(object.getString("end_date"));

                                                JSONObject products = object.getJSONObject("products");

                                                // The products success flag arrives as a string and
                                                // is parsed to an int. Only 1 leads to product
                                                // parsing; any other value leaves the deal out.
                                                int temp1 = Integer.parseInt(products.getString("success"));
                                                sectionDealModelClass.setProductSuccess(temp1);
                                                if (temp1 == 1) {
                                                    JSONArray arrayListTempJsonArray = products.getJSONArray("data");

                                                    ArrayList<ProductListModelClass> productListModelClasses = new ArrayList<>();

                                                    for (int j = 0; j < arrayListTempJsonArray.length(); j++) {
                                                        JSONObject jsonObject1 = arrayListTempJsonArray.getJSONObject(j);
                                                        ProductListModelClass modelClass = new ProductListModelClass();
                                                        modelClass.setType(jsonObject1.getString("prod_type"));
                                                        modelClass.setName(jsonObject1.getString("name"));
                                                        modelClass.setId(jsonObject1.getString("id"));
                                                        modelClass.setPrice(jsonObject1.getString("price"));
                                                        modelClass.setSprice(jsonObject1.getString("sprice"));
                                                        modelClass.setQty(jsonObject1.getString("qty"));
                                                        // The small featured image is preferred. If the key
                                                        // is absent or its value is empty, the plain image
                                                        // is used.
                                                        if (jsonObject1.has("featured_image_small") && !jsonObject1.getString("featured_image_small").isEmpty()) {
                                                            modelClass.setImage(jsonObject1.getString("featured_image_small"));
                                                        } else {
                                                            modelClass.setImage(jsonObject1.getString("image"));
                                                        }
                                                        // Defaults before variation and cart matching: no
                                                        // option picker, no quantity stepper, and a stepper
                                                        // value of 1.
                                                        modelClass.setAttrOnOff("0");
                                                        modelClass.setQtyOnOff("0");
                                                        modelClass.setQtyOldValue("1");

                                                        // Variation data is read only when the
                                                        // products-with-variations setting is "1". Otherwise
                                                        // the product keeps AttrOnOff "0" and is added at
                                                        // its base price and sale price.
                                                        if (shared.getProdWithVari().equalsIgnoreCase("1")) {
                                                            try {
                                                                JSONObject attribute = jsonObject1.getJSONObject("attribute");
                                                                int success1 = attribute.getInt("success");
                                                                if (success1 == 1) {
                                                                    JSONArray attrJsonArray = attribute.getJSONArray("data");
                                                                    // Only a product with exactly one attribute group
                                                                    // gets an option picker. With zero or several
                                                                    // groups, AttrOnOff stays "0", though the raw
                                                                    // attribute price, images and vendor fields below
                                                                    // are still stored.
                                                                    if (attrJsonArray.length() == 1) {
                                                                        JSONObject obj1 = attrJsonArray.getJSONObject(0);

                                                                        // values.data holds the options as a JSON string,
                                                                        // which Gson turns into one
                                                                        // ProductListAttributesClass per option.
                                                                        modelClass.setAttributes(obj1.getJSONObject("values").getString("data"));
                                                                        ArrayList<ProductListAttributesClass> classArrayList = new Gson().fromJson(modelClass.getAttributes().toString(),
                                                                                new TypeToken<ArrayList<ProductListAttributesClass>>() {
                                                                                }.getType());

                                                                        // Each option's price, sale price and stock come
                                                                        // from attribute_price.data under the key
                                                                        // mainId_filterId; an option with main id 4 and
                                                                        // filter id 9 is looked up under "4_9". A missing
                                                                        // key throws, and because AttrOnOff becomes "1" only
                                                                        // after this loop, the product is listed without a
                                                                        // picker.
                                                                        for (int l = 0; l < classArrayList.size(); l++) {
                                                                            classArrayList.get(l).setPrice(jsonObject1.getJSONObject("attribute_price").
                                                                                    getJSONObject("data").getJSONObject(classArrayList.get(l).getMainId() + "_" + classArrayList.get(l).getFilterId()).getString("price"));
                                                                            classArrayList.get(l).setSprice(jsonObject1.getJSONObject("attribute_price").
                                                                                    getJSONObject("data").getJSONObject(classArrayList.get(l).getMainId() + "_" + classArrayList.get(l).getFilterId()).getString("sale_price"));
                                                                            classArrayList.get(l).setQty(jsonObject1.getJSONObject("attribute_price").
                                                                                    getJSONObject("data").getJSONObject(classArrayList.get(l).getMainId() + "_" + classArrayList.get(l).getFilterId()).getString("qty"));
                                                                        }
                                                                        modelClass.setProductListAttributesClasses(classArrayList);
                                                                        modelClass.setAttrOnOff("1");
                                                                    }
                                                                }

                                                                // In HomeProduct, a failure anywhere above in this
                                                                // try block, or a missing attribute_image or vendor
                                                                // key, leaves the remaining fields of these four
                                                                // unset while the product is still listed.
                                                                modelClass.setAttributesPrice(jsonObject1.getString("attribute_price"));
                                                                modelClass.setAttributesImages(jsonObject1.getString("attribute_image"));
                                                                modelClass.setVendorId(jsonObject1.getString("vendor_id"));
                                                                modelClass.setVendorName(jsonObject1.getString("vendor_name"));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        // The cart is matched whatever the variation flag, and
                                                        // even when the variation data above failed to parse.
                                                        for (int k = 0; k < mShoppingCart.size(); k++) {
                                                            if (mShoppingCart.get(k).getProd_id().equalsIgnoreCase(modelClass.getId())) {
                                                                modelClass.setQtyOnOff("1");
                                                                modelClass.setQtyOldValue(mShoppingCart.get(k).getQty());
                                                                break;
                                                            }
                                                        }

                                                        productListModelClasses.add(modelClass);
                                                    }

                                                    sectionDealModelClass.setClasses(productListModelClasses);
                                                    // A deal is listed only when its products success
                                                    // was 1 and its product array is non-empty.
                                                    if (arrayListTempJsonArray.length() > 0) {
                                                        arrayDealList.add(sectionDealModelClass);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Ordinary sections are always added, even when their
                                        // products success is not 1; in that case their product
                                        // list is never set.
                                        SectionModelClass modelClass = new SectionModelClass();
                                        modelClass.setId(object.getString("id"));
                                        modelClass.setHeaderTitle(object.getString("name"));

                                        JSONObject products = object.getJSONObject("products");

                                        int temp1 = Integer.parseInt(products.getString("success"));
                                        modelClass.setProductSuccess(temp1);
                                        if (temp1 == 1) {
                                            JSONArray arrayListTempJsonArray = products.getJSONArray("data");

                                            ArrayList<ProductListModelClass> productListModelClasses = new ArrayList<>();

                                            for (int j = 0; j < arrayListTempJsonArray.length(); j++) {
                                                JSONObject jsonObject1 = arrayListTempJsonArray.getJSONObject(j);
                                                ProductListModelClass modelClass1 = new ProductListModelClass();
                                                modelClass1.setType(jsonObject1.getString("prod_type"));
                                                modelClass1.setName(jsonObject1.getString("name"));
                                                modelClass1.setId(jsonObject1.getString("id"));
                                                modelClass1.setPrice(jsonObject1.getString("price"));
                                                modelClass1.setSprice(jsonObject1.getString("sprice"));
                                                modelClass1.setQty(jsonObject1.getString("qty"));
                                                if (jsonObject1.has("featured_image_small") && !jsonObject1.getString("featured_image_small").isEmpty()) {
                                                    modelClass1.setImage(jsonObject1.getString("featured_image_small"));
                                                } else {
                                                    modelClass1.setImage(jsonObject1.getString("image"));
                                                }
                                                modelClass1.setAttrOnOff("0");
                                                modelClass1.setQtyOnOff("0");
                                                modelClass1.setQtyOldValue("1");

                                                if (shared.getProdWithVari().equalsIgnoreCase("1")) {
                                                    try {
                                                        JSONObject attribute = jsonObject1.getJSONObject("attribute");
                                                        int success1 = attribute.getInt("success");
                                                        if (success1 == 1) {
                                                            JSONArray attrJsonArray = attribute.getJSONArray("data");
                                                            if (attrJsonArray.length() == 1) {
                                                                JSONObject obj1 = attrJsonArray.getJSONObject(0);

                                                                modelClass1.setAttributes(obj1.getJSONObject("values").getString("data"));
                                                                ArrayList<ProductListAttributesClass> classArrayList = new Gson().fromJson(modelClass1.getAttributes().toString(),
                                                                        new TypeToken<ArrayList<ProductListAttributesClass>>() {
                                                                        }.getType());

                                                                for (int k = 0; k < classArrayList.size(); k++) {
                                                                    classArrayList.get(k).setPrice(jsonObject1.getJSONObject("attribute_price").
                                                                            getJSONObject("data").getJSONObject(classArrayList.get(k).getMainId() + "_" + classArrayList.get(k).getFilterId()).getString("price"));
                                                                    classArrayList.get(k).setSprice(jsonObject1.getJSONObject("attribute_price").
                                                                            getJSONObject("data").getJSONObject(classArrayList.get(k).getMainId() + "_" + classArrayList.get(k).getFilterId()).getString("sale_price"));
                                                                    classArrayList.get(k).setQty(jsonObject1.getJSONObject("attribute_price").
                                                                            getJSONObject("data").getJSONObject(classArrayList.get(k).getMainId() + "_" + classArrayList.get(k).getFilterId()).getString("qty"));
                                                                }
                                                                modelClass1.setProductListAttributesClasses(classArrayList);
                                                                modelClass1.setAttrOnOff("1");
                                                            }
                                                        }
                                                        modelClass1.setAttributesPrice(jsonObject1.getString("attribute_price"));
                                                        modelClass1.setAttributesImages(jsonObject1.getString("attribute_image"));
                                                        modelClass1.setVendorId(jsonObject1.getString("vendor_id"));
                                                        modelClass1.setVendorName(jsonObject1.getString("vendor_name"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // This mirrors the deal-path matching.
                                                for (int k = 0; k < mShoppingCart.size(); k++) {
                                                    if (mShoppingCart.get(k).getProd_id().equalsIgnoreCase(modelClass1.getId())) {
                                                        modelClass1.setQtyOnOff("1");
                                                        modelClass1.setQtyOldValue(mShoppingCart.get(k).getQty());
                                                        break;
                                                    }
                                                }

                                                productListModelClasses.add(modelClass1);

                                            }

                                            modelClass.setClasses(productListModelClasses);
                                        }

                                        arrayList.add(modelClass);
                                    }
                                }
                                // With the single-grid setting on, the first ordinary section
                                // supplies the grid category and the sections are not attached to
                                // home_product_list. With it off, the grid is hidden and every
                                // ordinary section is listed.
                                if (shared.getHomeSingleGrid().equalsIgnoreCase("1")) {
                                    if (!arrayList.isEmpty()) {
                                        homeSingleCategoryId = arrayList.get(0).getId();
                                        homeSingleCategoryName = arrayList.get(0).getHeaderTitle();
                                        // With the category id now set, HomeProductGrid wires See
                                        // all and Load more and loads the grid's products.
                                        HomeProductGrid();
                                    }
                                } else {

                                    lay_home_grid.setVisibility(View.GONE);

                                    // The fragment is passed to the adapter's constructor and is
                                    // also set as its click listener once the data is attached, so
                                    // section taps reach the three-argument itemClicked.
                                    homeProductAdapter = new HomeProductAdapter(mContext, arrayList, HomeFragment.this);
                                    home_product_list.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

                                    home_product_list.setLayoutManager(layoutManager);
                                    home_product_list.setAdapter(homeProductAdapter);
                                    home_product_list.setNestedScrollingEnabled(false);
                                    homeProductAdapter.notifyDataSetChanged();
                                    homeProductAdapter.setClickListener(HomeFragment.this);
                                }

                                // Deals are shown in either mode, but only when at least one is
                                // active today. With none, rec_del_of_the_day gets no new adapter.
                                if (!arrayDealList.isEmpty()) {
                                    dealOfTheDayAdapter = new HomeDealOfTheDayAdapter(mContext, arrayDealList);
                                    rec_del_of_the_day.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                                    rec_del_of_the_day.setLayoutManager(layoutManager);
                                    rec_del_of_the_day.setAdapter(dealOfTheDayAdapter);
                                    rec_del_of_the_day.setNestedScrollingEnabled(false);
                                    dealOfTheDayAdapter.notifyDataSetChanged();
                                    dealOfTheDayAdapter.setClickListener(HomeFragment.this);
                                }

                            }
                        } catch (JSONException | ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DashboardActivity.animationView.setVisibility(View.GONE);
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            // The log line runs before the location keys are put, so it prints an empty map.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.d("URL ", params.toString());
                if (pincode_city == 2) {
                    if (!shared.getGloblePincode().equalsIgnoreCase("")) {
                        params.put("pincode", shared.getGloblePincode());
                    }
                } else if (pincode_city == 1) {
                    if (!shared.getGlobleCity().equalsIgnoreCase("")) {
                        params.put("citi_name", shared.getGlobleCity());
                    }
                }
                return params;
            }
        };

        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * This sets up the single-category grid and loads its first page when a category id is known.
     * Otherwise it hides the grid, resets the cart list and reloads the cart, which in turn
     * reloads the home products.
     */
    private void HomeProductGrid() {

        if (!homeSingleCategoryId.equalsIgnoreCase("0")) {

            // Two-column vertical grid. AppProductList attaches this manager to
            // listviewproductlist on the first page, so it has to be created before that call.
            layoutManager = new GridLayoutManager(mContext, 2);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            txttitle.setText(homeSingleCategoryName);
            lnr_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // See all stores the grid category as both the category id and the main
                    // category filter, then starts the product list screen with NEW_TASK and
                    // CLEAR_TOP set.
                    Intent intent = new Intent(mContext, ProductListActivity.class);
                    shared.setCatID(homeSingleCategoryId);
                    shared.setMainCategoryFilterId(homeSingleCategoryId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });
            // Load more fetches the page that starts at the current ofstr and appends it to the
            // grid.
            btnLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadAdapter();
                }
            });
            // The cart was loaded just before the home products, so the grid's first page is
            // matched against it.
            lay_home_grid.setVisibility(View.VISIBLE);
            AppProductList(0);

        } else {
            lay_home_grid.setVisibility(View.GONE);
            // A new empty cart list is created before the cart request, so the product building in
            // HomeProduct always has a list to search, even when the cart reply holds no items.
            mShoppingCart = new ArrayList<>();
            AppShoppingCart();
        }
    }

    /**
     * Posts for the user's cart with the token and the user id, or "0" when logged out. It stores
     * the totals and count in shared, refills mShoppingCart and then calls HomeProduct.
     */
    void AppShoppingCart() {

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MY_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray;
                            int count;
                            int success = jsonObject.getInt("success");
                            // count, total and ship_charge are read before success is checked. A
                            // reply missing any of them throws, which skips the totals and the
                            // cart list.
                            count = jsonObject.getInt("count");
                            // Totals are rounded to two places, half up: a total of "12.345" is
                            // stored as "12.35".
                            BigDecimal user_bal = new BigDecimal(jsonObject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal shipprice = new BigDecimal(jsonObject.getString("ship_charge")).setScale(2, BigDecimal.ROUND_HALF_UP);

                            shared.setTotalShippingPrice("" + shipprice);
                            shared.setTotalPrice("" + user_bal);


                            if (success == 1) {
                                shared.setCartTotalValue(String.valueOf(count));

                                jsonArray = jsonObject.getJSONArray("data");

                                // The raw cart array is also kept as a JSON string under
                                // cartParsePlaceOrder.
                                shared.putString("cartParsePlaceOrder", jsonArray.toString());

                                // An empty data array leaves mShoppingCart as it was; only a
                                // non-empty one replaces its contents.
                                if (jsonArray.length() > 0) {
                                    mShoppingCart.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        ShoppingCartModelClass modelClass = new ShoppingCartModelClass();
                                        modelClass.setId(obj.getString("id"));
                                        modelClass.setName(obj.getString("name"));
                                        modelClass.setProd_id(obj.getString("prod_id"));
                                        modelClass.setQty(obj.getString("qty"));
                                        modelClass.setPrice(obj.getString("price"));
                                        modelClass.setTotal_price(obj.getString("total_price"));

                                        // Each line's chosen options come from cart_product.extra
                                        // as main and sub pairs. The raw extra string is stored
                                        // next to them.
                                        JSONObject cart_product = obj.getJSONObject("cart_product");
                                        JSONArray extra = cart_product.getJSONArray("extra");

                                        ArrayList<ExtraModelClass> classArrayList = new ArrayList<>();

                                        for (int j = 0; j < extra.length(); j++) {
                                            JSONObject obj2 = extra.getJSONObject(j);
                                            ExtraModelClass modelClass1 = new ExtraModelClass();
                                            modelClass1.setMain(obj2.getString("main"));
                                            modelClass1.setSub(obj2.getString("sub"));

                                            classArrayList.add(modelClass1);
                                        }
                                        modelClass.setListExtra(classArrayList);
                                        modelClass.setExtra(obj.getString("extra"));

                                        modelClass.setImage(obj.getString("image"));

                                        mShoppingCart.add(modelClass);
                                    }
                                }
                            } else {
                                shared.setCartTotalValue(String.valueOf(count));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // HomeProduct is called after the try, so the home sections load after any
                        // cart reply, whether or not it parsed. The error listener below does not
                        // call it, so after a network error the sections are not requested.
                        HomeProduct();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                return params;
            }

        };

        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Loads the first page of the single-category grid. The reply's data holds category objects,
     * each with a products block, and all their products go into mProductList, which is cleared
     * first. An endinx of 0 attaches a new adapter and the grid layout manager; a larger endinx
     * only notifies the new adapter and attaches nothing.
     */
    void AppProductList(final int endinx) {

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PRODUCT_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray;

                            int success = jsonObject.getInt("success");
                            if (success == 1) {

                                jsonArray = jsonObject.getJSONArray("data");

                                mProductList.clear();
                                mTempProductList.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    String cat_name = object.getString("name");

                                    JSONObject products = object.getJSONObject("products");

                                    int success1 = products.getInt("success");
                                    // total_prods is overwritten for each category object, so when
                                    // there are several it ends with the last one's total.
                                    total_prods = products.getInt("total_prods");

                                    if (success1 == 1) {
                                        JSONArray data = products.getJSONArray("data");
                                        if (data.length() > 0) {
                                            for (int j = 0; j < data.length(); j++) {
                                                JSONObject jsonObject1 = data.getJSONObject(j);

                                                ProductListModelClass modelClass = new ProductListModelClass();
                                                modelClass.setType(jsonObject1.getString("prod_type"));
                                                modelClass.setName(jsonObject1.getString("name"));
                                                modelClass.setId(jsonObject1.getString("id"));
                                                modelClass.setPrice(jsonObject1.getString("price"));
                                                modelClass.setSprice(jsonObject1.getString("sprice"));
                                                // The grid prefers the full-size featured image,
                                                // where the sections use the small one.
                                                if (jsonObject1.has("featured_image") && !jsonObject1.getString("featured_image").isEmpty()) {
                                                    modelClass.setImage(jsonObject1.getString("featured_image"));
                                                } else {
                                                    modelClass.setImage(jsonObject1.getString("image"));
                                                }
                                                modelClass.setQty(jsonObject1.getString("qty"));


                                                modelClass.setAttrOnOff("0");
                                                modelClass.setQtyOnOff("0");
                                                modelClass.setQtyOldValue("1");

                                                if (shared.getProdWithVari().equalsIgnoreCase("1")) {
                                                    try {
                                                        JSONObject attribute1 = jsonObject1.getJSONObject("attribute");
                                                        int success2 = attribute1.getInt("success");
                                                        if (success2 == 1) {
                                                            JSONArray attrJsonArray = attribute1.getJSONArray("data");
                                                            if (attrJsonArray.length() == 1) {
                                                                JSONObject obj1 = attrJsonArray.getJSONObject(0);

                                                                modelClass.setAttributes(obj1.getJSONObject("values").getString("data"));
                                                                ArrayList<ProductListAttributesClass> classArrayList = new Gson().fromJson(modelClass.getAttributes().toString(),
                                                                        new TypeToken<ArrayList<ProductListAttributesClass>>() {
                                                                        }.getType());

                                                                for (int k = 0; k < classArrayList.size(); k++) {
                                                                    classArrayList.get(k).setPrice(jsonObject1.getJSONObject("attribute_price").
                                                                            getJSONObject("data").getJSONObject(classArrayList.get(k).getMainId() + "_" + classArrayList.get(k).getFilterId()).getString("price"));
                                                                    classArrayList.get(k).setSprice(jsonObject1.getJSONObject("attribute_price").
                                                                            getJSONObject("data").getJSONObject(classArrayList.get(k).getMainId() + "_" + classArrayList.get(k).getFilterId()).getString("sale_price"));
                                                                    classArrayList.get(k).setQty(jsonObject1.getJSONObject("attribute_price").
                                                                            getJSONObject("data").getJSONObject(classArrayList.get(k).getMainId() + "_" + classArrayList.get(k).getFilterId()).getString("qty"));
                                                                }
                                                                modelClass.setProductListAttributesClasses(classArrayList);
                                                                modelClass.setAttrOnOff("1");
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        // a product whose variations cannot be read is listed without them
                                                    }
                                                }
                                                // Cart matching and, unlike in HomeProduct, the
                                                // vendor fields here run outside the attribute try
                                                // block. They apply even when the variations failed
                                                // to parse.
                                                for (int k = 0; k < mShoppingCart.size(); k++) {
                                                    if (mShoppingCart.get(k).getProd_id().equalsIgnoreCase(modelClass.getId())) {
                                                        modelClass.setQtyOnOff("1");
                                                        modelClass.setQtyOldValue(mShoppingCart.get(k).getQty());
                                                        break;
                                                    }
                                                }
                                                modelClass.setAttributesPrice(jsonObject1.getString("attribute_price"));
                                                modelClass.setAttributesImages(jsonObject1.getString("attribute_image"));
                                                modelClass.setVendorId(jsonObject1.getString("vendor_id"));
                                                modelClass.setVendorName(jsonObject1.getString("vendor_name"));

                                                mProductList.add(modelClass);
                                            }

                                        }

                                    }


                                }

                                // ofstr advances only when the page had products. The offset then
                                // feeds both the next Load more request and the hide check.
                                if (mProductList.size() > 0) {
                                    ofstr = ofstr + ofend;
                                    if (ofstr > total_prods) {
                                        btnLoadMore.setVisibility(View.GONE);
                                    }
                                }

                                productListAdapter = new ProductListAdapter(mContext, mProductList);

                                if (endinx > 0) {
                                    productListAdapter.notifyDataSetChanged();
                                } else {
                                    // The stored view type copies the list-layout setting: "1"
                                    // stays "1", and any other value becomes "0".
                                    if (shared.getAppListLayout().equalsIgnoreCase("1")) {
                                        shared.setViewType("1");
                                    } else {
                                        shared.setViewType("0");
                                    }

                                    // layoutManager is the grid manager created by
                                    // HomeProductGrid.
                                    listviewproductlist.setLayoutManager(layoutManager);
                                    listviewproductlist.setAdapter(productListAdapter);
                                    productListAdapter.notifyDataSetChanged();
                                    productListAdapter.setClickListener(HomeFragment.this);
                                }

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
                Map<String, String> params = new HashMap<>();
                // cat_id is the grid category and ofstr and ofend give the page window. Search,
                // ordering and filters are sent empty, and the location keys follow the
                // pincode_city rule.
                params.put("cat_id", homeSingleCategoryId);
                params.put("ofstr", String.valueOf(ofstr));
                params.put("ofend", String.valueOf(ofend));
                params.put("srch", "");
                params.put("ord_name", "");
                params.put("ord_by", "");
                params.put("filters", "[]");
                if (pincode_city == 2) {
                    if (!shared.getGloblePincode().equalsIgnoreCase("")) {
                        params.put("pincode", shared.getGloblePincode());
                    }
                } else if (pincode_city == 1) {
                    if (!shared.getGlobleCity().equalsIgnoreCase("")) {
                        params.put("citi_name", shared.getGlobleCity());
                    }
                }

                return params;
            }

        };

        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Fetches the next page of the grid category at the current ofstr and appends its products to
     * mProductList, then notifies the adapter attached on the first page. Unlike AppProductList,
     * it neither clears the list nor reads total_prods.
     */
    private void LoadAdapter() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PRODUCT_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray;

                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                jsonArray = jsonObject.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    String cat_name = object.getString("name");

                                    JSONObject products = object.getJSONObject("products");

                                    int success1 = products.getInt("success");

                                    if (success1 == 1) {
                                        JSONArray data = products.getJSONArray("data");
                                        if (data.length() > 0) {
                                            for (int j = 0; j < data.length(); j++) {
                                                JSONObject jsonObject1 = data.getJSONObject(j);

                                                ProductListModelClass modelClass = new ProductListModelClass();
                                                modelClass.setType(jsonObject1.getString("prod_type"));
                                                modelClass.setName(jsonObject1.getString("name"));
                                                modelClass.setId(jsonObject1.getString("id"));
                                                modelClass.setPrice(jsonObject1.getString("price"));
                                                modelClass.setSprice(jsonObject1.getString("sprice"));
                                                if (jsonObject1.has("featured_image") && !jsonObject1.getString("featured_image").isEmpty()) {
                                                    modelClass.setImage(jsonObject1.getString("featured_image"));
                                                } else {
                                                    modelClass.setImage(jsonObject1.getString("image"));
                                                }
                                                modelClass.setQty(jsonObject1.getString("qty"));


                                                modelClass.setAttrOnOff("0");
                                                modelClass.setQtyOnOff("0");
                                                modelClass.setQtyOldValue("1");

                                                if (shared.getProdWithVari().equalsIgnoreCase("1")) {
                                                    try {
                                                        JSONObject attribute1 = jsonObject1.getJSONObject("attribute");
                                                        int success2 = attribute1.getInt("success");
                                                        if (success2 == 1) {
                                                            JSONArray attrJsonArray = attribute1.getJSONArray("data");
                                                            if (attrJsonArray.length() == 1) {
                                                                JSONObject obj1 = attrJsonArray.getJSONObject(0);

                                                                modelClass.setAttributes(obj1.getJSONObject("values").getString("data"));
                                                                ArrayList<ProductListAttributesClass> classArrayList = new Gson().fromJson(modelClass.getAttributes().toString(),
                                                                        new TypeToken<ArrayList<ProductListAttributesClass>>() {
                                                                        }.getType());

                                                                for (int k = 0; k < classArrayList.size(); k++) {
                                                                    classArrayList.get(k).setPrice(jsonObject1.getJSONObject("attribute_price").
                                                                            getJSONObject("data").getJSONObject(classArrayList.get(k).getMainId() + "_" + classArrayList.get(k).getFilterId()).getString("price"));
                                                                    classArrayList.get(k).setSprice(jsonObject1.getJSONObject("attribute_price").
                                                                            getJSONObject("data").getJSONObject(classArrayList.get(k).getMainId() + "_" + classArrayList.get(k).getFilterId()).getString("sale_price"));
                                                                    classArrayList.get(k).setQty(jsonObject1.getJSONObject("attribute_price").
                                                                            getJSONObject("data").getJSONObject(classArrayList.get(k).getMainId() + "_" + classArrayList.get(k).getFilterId()).getString("qty"));
                                                                }
                                                                modelClass.setProductListAttributesClasses(classArrayList);
                                                                modelClass.setAttrOnOff("1");
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        // a product whose variations cannot be read is listed without them
                                                    }
                                                }
                                                for (int k = 0; k < mShoppingCart.size(); k++) {
                                                    if (mShoppingCart.get(k).getProd_id().equalsIgnoreCase(modelClass.getId())) {
                                                        modelClass.setQtyOnOff("1");
                                                        modelClass.setQtyOldValue(mShoppingCart.get(k).getQty());
                                                        break;
                                                    }
                                                }
                                                modelClass.setAttributesPrice(jsonObject1.getString("attribute_price"));
                                                modelClass.setAttributesImages(jsonObject1.getString("attribute_image"));
                                                modelClass.setVendorId(jsonObject1.getString("vendor_id"));
                                                modelClass.setVendorName(jsonObject1.getString("vendor_name"));

                                                // Products are appended, so the adapter positions of
                                                // earlier pages stay valid for taps and option
                                                // picks.
                                                mProductList.add(modelClass);
                                            }

                                        }
                                    }
                                }

                                // Only the adapter from the first-page load is notified; no new
                                // adapter is created for later pages.
                                productListAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The offset advances after the try, so it moves on by ofend even when the
                        // reply failed to parse or had success 0; the error listener leaves it
                        // unchanged. Example: ofstr 10 with total_prods 15 becomes 20, and because
                        // 20 exceeds 15 Load more is hidden.
                        ofstr = ofstr + ofend;
                        if (ofstr > total_prods) {
                            btnLoadMore.setVisibility(View.GONE);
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
                Map<String, String> params = new HashMap<>();
                params.put("cat_id", homeSingleCategoryId);
                params.put("ofstr", String.valueOf(ofstr));
                params.put("ofend", String.valueOf(ofend));
                params.put("srch", "");
                params.put("ord_name", "");
                params.put("ord_by", "");
                params.put("filters", "[]");
                if (pincode_city == 2) {
                    if (!shared.getGloblePincode().equalsIgnoreCase("")) {
                        params.put("pincode", shared.getGloblePincode());
                    }
                } else if (pincode_city == 1) {
                    if (!shared.getGlobleCity().equalsIgnoreCase("")) {
                        params.put("citi_name", shared.getGlobleCity());
                    }
                }
                return params;
            }

        };

        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * This handles clicks from the deal and section lists. A negative sectionPosition means deal
     * number -1 - sectionPosition, and any other value indexes the ordinary sections.
     */
    @Override
    public void itemClicked(View view, int position, int sectionPosition) {
        if (sectionPosition < 0) {

            if (view.getId() == R.id.btnAdd) {
                // Example: a sectionPosition of -1 selects deal 0, and -3 selects deal 2.
                SectionDealModelClass modelClass = arrayDealList.get(-1 - sectionPosition);
                ArrayList<ProductListModelClass> classArrayList = modelClass.getClasses();
                ProductListModelClass modelClass1 = classArrayList.get(position);
                // For a product with an option picker, the prices and names of the option at
                // getLocalSeclected are sent. Unlike the ordinary-section branch, the deal branch
                // makes no stock check.
                if (modelClass1.getAttrOnOff().equalsIgnoreCase("1")) {
                    String price = modelClass1.getProductListAttributesClasses().get(modelClass1.getLocalSeclected()).getPrice();
                    String sprice = modelClass1.getProductListAttributesClasses().get(modelClass1.getLocalSeclected()).getSprice();
                    String MainName = modelClass1.getProductListAttributesClasses().get(modelClass1.getLocalSeclected()).getMainName();
                    String FilterName = modelClass1.getProductListAttributesClasses().get(modelClass1.getLocalSeclected()).getName();
                    CheckAddCartApi(modelClass1.getId(), price, sprice, MainName, FilterName);
                } else {
                    String price = modelClass1.getPrice();
                    String sprice = modelClass1.getSprice();
                    CheckAddCartApi(modelClass1.getId(), price, sprice, "", "");
                }
                // The stepper is switched on at once, before the server confirms the add. The
                // matching cart line only appears once AppUpdateCart's reply refills
                // mShoppingCart.
                modelClass1.setQtyOnOff("1");
                classArrayList.set(position, modelClass1);
                modelClass.setClasses(classArrayList);
                dealOfTheDayAdapter.notifyDataSetChanged();
                dealOfTheDayAdapter.setClickListener(this);
            } else if (view.getId() == R.id.cart_plus_img) {
                ShoppingCartModelClass modelClass1 = new ShoppingCartModelClass();
                int ii = 0;

                SectionDealModelClass modelClass = arrayDealList.get(-1 - sectionPosition);
                ArrayList<ProductListModelClass> classArrayList = modelClass.getClasses();
                ProductListModelClass modelClass2 = classArrayList.get(position);

                // This finds the cart line for the product.
                for (int i = 0; i < mShoppingCart.size(); i++) {
                    if (mShoppingCart.get(i).getProd_id().equalsIgnoreCase(classArrayList.get(position).getId())) {
                        modelClass1 = mShoppingCart.get(i);
                        ii = i;
                        break;
                    }
                }
                String id = modelClass1.getId();
                // A product just added has no cart line until the cart reload lists it, so the
                // tap changes nothing.
                if (id == null) {
                    return;
                }
                // The quantity is held as a string, so it is parsed, incremented and stored back.
                // The line total is then price times quantity at two places, half up: a price of
                // "12.50" at quantity 3 gives "37.50".
                modelClass1.setQty(String.valueOf(Integer.parseInt(modelClass1.getQty()) + 1));
                String qty = modelClass1.getQty();
                modelClass1.setTotal_price(new BigDecimal(modelClass1.getPrice()).multiply(new BigDecimal(modelClass1.getQty())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                // modelClass1 is the object taken from mShoppingCart, so this set stores the same
                // reference at the same index.
                mShoppingCart.set(ii, modelClass1);
                ShoppingCartModelClass finalModelClass = modelClass1;
                int finalI = ii;

                // The local cart line and the row are changed without waiting for UpdateCart's
                // reply.
                UpdateCart(id, finalI, finalModelClass);

                // The row's stepper value is set to the cart line's new quantity so the adapter
                // shows it.
                modelClass2.setQtyOldValue(modelClass1.getQty());
                classArrayList.set(position, modelClass2);

                modelClass.setClasses(classArrayList);
                dealOfTheDayAdapter.notifyDataSetChanged();
                dealOfTheDayAdapter.setClickListener(this);
            } else if (view.getId() == R.id.cart_minus_img) {
                ShoppingCartModelClass modelClass1 = new ShoppingCartModelClass();
                int ii = 0;

                SectionDealModelClass modelClass = arrayDealList.get(-1 - sectionPosition);
                ArrayList<ProductListModelClass> classArrayList = modelClass.getClasses();
                ProductListModelClass modelClass2 = classArrayList.get(position);

                for (int i = 0; i < mShoppingCart.size(); i++) {
                    if (mShoppingCart.get(i).getProd_id().equalsIgnoreCase(classArrayList.get(position).getId())) {
                        modelClass1 = mShoppingCart.get(i);
                        ii = i;
                        break;
                    }
                }
                String id = modelClass1.getId();
                if (id == null) {
                    return;
                }
                // At quantity 1 a minus tap deletes the cart line and hides the stepper. Above 1
                // it lowers the quantity by one, recomputes the line total as a plus tap does, and
                // sends an update.
                int temp = Integer.parseInt(modelClass1.getQty()) - 1;
                if (temp == 0) {
                    // removeCartItem drops index ii from mShoppingCart only when the server
                    // reports success; the stepper is hidden here at once.
                    removeCartItem(id, ii, modelClass1);
                    modelClass2.setQtyOnOff("0");
                    classArrayList.set(position, modelClass2);

                    modelClass.setClasses(classArrayList);
                    dealOfTheDayAdapter.notifyDataSetChanged();
                    dealOfTheDayAdapter.setClickListener(this);
                } else {
                    modelClass1.setQty(String.valueOf(temp));
                    String qty = modelClass1.getQty();
                    modelClass1.setTotal_price(new BigDecimal(modelClass1.getPrice()).multiply(new BigDecimal(modelClass1.getQty())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    ShoppingCartModelClass finalModelClass = modelClass1;
                    int finalI = ii;
                    UpdateCart(id, finalI, finalModelClass);
                    modelClass2.setQtyOldValue(modelClass1.getQty());
                    classArrayList.set(position, modelClass2);

                    modelClass.setClasses(classArrayList);
                    dealOfTheDayAdapter.notifyDataSetChanged();
                    dealOfTheDayAdapter.setClickListener(this);
                }
            } else {
                // A tap on any other view in a deal row opens the product detail screen through
                // the host activity.
                SectionDealModelClass modelClass = arrayDealList.get(-1 - sectionPosition);
                ArrayList<ProductListModelClass> classArrayList = modelClass.getClasses();
                ProductListModelClass modelClass2 = classArrayList.get(position);

                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("prod_id", modelClass2.getId());
                activity.startActivity(intent);
            }
        }else {

            // A non-negative sectionPosition indexes arrayList, the ordinary sections.
            if (view.getId() == R.id.btnAdd) {

                SectionModelClass modelClass = arrayList.get(sectionPosition);
                ArrayList<ProductListModelClass> classArrayList = modelClass.getClasses();
                ProductListModelClass modelClass1 = classArrayList.get(position);
                if (modelClass1.getAttrOnOff().equalsIgnoreCase("1")) {
                    String price = modelClass1.getProductListAttributesClasses().get(modelClass1.getLocalSeclected()).getPrice();
                    String sprice = modelClass1.getProductListAttributesClasses().get(modelClass1.getLocalSeclected()).getSprice();
                    String MainName = modelClass1.getProductListAttributesClasses().get(modelClass1.getLocalSeclected()).getMainName();
                    String FilterName = modelClass1.getProductListAttributesClasses().get(modelClass1.getLocalSeclected()).getName();
                    String qty = modelClass1.getProductListAttributesClasses().get(modelClass1.getLocalSeclected()).getQty();
                    modelClass1.setQty(qty);
                    // The stock check uses the selected option. Its qty replaces the product's own
                    // qty first; an option with qty "0" shows a message and keeps the stepper off
                    // instead of adding.
                    if (!qty.equalsIgnoreCase("0")) {
                        CheckAddCartApi(modelClass1.getId(), price, sprice, MainName, FilterName);
                        modelClass1.setQtyOnOff("1");
                    } else {
                        modelClass1.setQtyOnOff("0");
                        MessageBox.getmessage(mContext, "Product List", "Sorry, Product out of stock, so choose different options");
                    }
                } else {
                    // A product without a picker is added at its base prices, with no stock check.
                    modelClass1.setQtyOnOff("1");
                    String price = modelClass1.getPrice();
                    String sprice = modelClass1.getSprice();
                    CheckAddCartApi(modelClass1.getId(), price, sprice, "", "");
                }
                classArrayList.set(position, modelClass1);
                modelClass.setClasses(classArrayList);
                homeProductAdapter.notifyDataSetChanged();
                homeProductAdapter.setClickListener(this);
            } else if (view.getId() == R.id.cart_plus_img) {
                // Plus tap in an ordinary section. It follows the deal branch, but indexes
                // arrayList by sectionPosition and refreshes homeProductAdapter.
                ShoppingCartModelClass modelClass1 = new ShoppingCartModelClass();
                int ii = 0;

                SectionModelClass modelClass = arrayList.get(sectionPosition);
                ArrayList<ProductListModelClass> classArrayList = modelClass.getClasses();
                ProductListModelClass modelClass2 = classArrayList.get(position);

                for (int i = 0; i < mShoppingCart.size(); i++) {
                    if (mShoppingCart.get(i).getProd_id().equalsIgnoreCase(classArrayList.get(position).getId())) {
                        modelClass1 = mShoppingCart.get(i);
                        ii = i;
                        break;
                    }
                }
                String id = modelClass1.getId();
                if (id == null) {
                    return;
                }
                modelClass1.setQty(String.valueOf(Integer.parseInt(modelClass1.getQty()) + 1));
                String qty = modelClass1.getQty();
                modelClass1.setTotal_price(new BigDecimal(modelClass1.getPrice()).multiply(new BigDecimal(modelClass1.getQty())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                mShoppingCart.set(ii, modelClass1);
                ShoppingCartModelClass finalModelClass = modelClass1;
                int finalI = ii;

                UpdateCart(id, finalI, finalModelClass);

                modelClass2.setQtyOldValue(modelClass1.getQty());
                classArrayList.set(position, modelClass2);

                modelClass.setClasses(classArrayList);
                homeProductAdapter.notifyDataSetChanged();
                homeProductAdapter.setClickListener(this);
            } else if (view.getId() == R.id.cart_minus_img) {
                // Minus tap in an ordinary section. It follows the deal branch's rule: at quantity
                // 1 the line is deleted, otherwise the quantity drops by one.
                ShoppingCartModelClass modelClass1 = new ShoppingCartModelClass();
                int ii = 0;

                SectionModelClass modelClass = arrayList.get(sectionPosition);
                ArrayList<ProductListModelClass> classArrayList = modelClass.getClasses();
                ProductListModelClass modelClass2 = classArrayList.get(position);

                for (int i = 0; i < mShoppingCart.size(); i++) {
                    if (mShoppingCart.get(i).getProd_id().equalsIgnoreCase(classArrayList.get(position).getId())) {
                        modelClass1 = mShoppingCart.get(i);
                        ii = i;
                        break;
                    }
                }
                String id = modelClass1.getId();
                if (id == null) {
                    return;
                }
                int temp = Integer.parseInt(modelClass1.getQty()) - 1;
                if (temp == 0) {
                    removeCartItem(id, ii, modelClass1);
                    modelClass2.setQtyOnOff("0");
                    classArrayList.set(position, modelClass2);

                    modelClass.setClasses(classArrayList);
                    homeProductAdapter.notifyDataSetChanged();
                    homeProductAdapter.setClickListener(this);
                } else {
                    modelClass1.setQty(String.valueOf(temp));
                    String qty = modelClass1.getQty();
                    modelClass1.setTotal_price(new BigDecimal(modelClass1.getPrice()).multiply(new BigDecimal(modelClass1.getQty())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    ShoppingCartModelClass finalModelClass = modelClass1;
                    int finalI = ii;
                    UpdateCart(id, finalI, finalModelClass);
                    modelClass2.setQtyOldValue(modelClass1.getQty());
                    classArrayList.set(position, modelClass2);

                    modelClass.setClasses(classArrayList);
                    homeProductAdapter.notifyDataSetChanged();
                    homeProductAdapter.setClickListener(this);
                }
            } else {
                // A tap elsewhere in a section row opens product detail through activity, as in
                // the deal branch.
                SectionModelClass modelClass = arrayList.get(sectionPosition);
                ArrayList<ProductListModelClass> classArrayList = modelClass.getClasses();
                ProductListModelClass modelClass2 = classArrayList.get(position);

                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("prod_id", modelClass2.getId());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Handles taps in the single-category grid, where position indexes mProductList directly. Add,
     * plus and minus follow the section logic, except that the add path makes no stock check and a
     * minus tap never deletes the last unit.
     */
    @Override
    public void itemClicked(View view, int position) {
        // The product is read before the view id is checked, so every grid tap needs a valid index
        // into mProductList.
        ProductListModelClass modelClass = mProductList.get(position);
        if (view.getId() == R.id.btnAdd) {
            // As in the sections, a product with a picker adds the selected option, and one
            // without adds its base prices with no extra.
            if (modelClass.getAttrOnOff().equalsIgnoreCase("1")) {
                String price = modelClass.getProductListAttributesClasses().get(modelClass.getLocalSeclected()).getPrice();
                String sprice = modelClass.getProductListAttributesClasses().get(modelClass.getLocalSeclected()).getSprice();
                String MainName = modelClass.getProductListAttributesClasses().get(modelClass.getLocalSeclected()).getMainName();
                String FilterName = modelClass.getProductListAttributesClasses().get(modelClass.getLocalSeclected()).getName();
                CheckAddCartApi(modelClass.getId(), price, sprice, MainName, FilterName);
            } else {
                CheckAddCartApi(modelClass.getId(), modelClass.getPrice(), modelClass.getSprice(), "", "");
            }
            // The stepper turns on and the grid redraws without waiting for the server.
            modelClass.setQtyOnOff("1");
            mProductList.set(position, modelClass);
            productListAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.cart_plus_img) {
            ShoppingCartModelClass modelClass1 = new ShoppingCartModelClass();
            int ii = 0;
            for (int i = 0; i < mShoppingCart.size(); i++) {
                if (mShoppingCart.get(i).getProd_id().equalsIgnoreCase(mProductList.get(position).getId())) {
                    modelClass1 = mShoppingCart.get(i);
                    ii = i;
                    break;
                }
            }
            String id = modelClass1.getId();
            // A product just added has no cart line until the cart reload lists it, so the
            // tap changes nothing.
            if (id == null) {
                return;
            }
            // The quantity and line total are updated as in the section branches: a price of
            // "5.00" going from quantity 2 to 3 gives "15.00".
            modelClass1.setQty(String.valueOf(Integer.parseInt(modelClass1.getQty()) + 1));
            String qty = modelClass1.getQty();
            modelClass1.setTotal_price(new BigDecimal(modelClass1.getPrice()).multiply(new BigDecimal(modelClass1.getQty())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

            mShoppingCart.set(ii, modelClass1);

            UpdateCart(id, ii, modelClass1);

            modelClass.setQtyOldValue(modelClass1.getQty());
            mProductList.set(position, modelClass);
            productListAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.cart_minus_img) {
            ShoppingCartModelClass modelClass1 = new ShoppingCartModelClass();
            int ii = 0;
            for (int i = 0; i < mShoppingCart.size(); i++) {
                if (mShoppingCart.get(i).getProd_id().equalsIgnoreCase(mProductList.get(position).getId())) {
                    modelClass1 = mShoppingCart.get(i);
                    ii = i;
                    break;
                }
            }
            String id = modelClass1.getId();
            if (id == null) {
                return;
            }
            int temp = Integer.parseInt(modelClass1.getQty()) - 1;
            // the last unit is not removed from this list
            if (temp != 0) {
                modelClass1.setQty(String.valueOf(temp));
                String qty = modelClass1.getQty();
                modelClass1.setTotal_price(new BigDecimal(modelClass1.getPrice()).multiply(new BigDecimal(modelClass1.getQty())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                UpdateCart(id, ii, modelClass1);
                modelClass.setQtyOldValue(modelClass1.getQty());
                mProductList.set(position, modelClass);

                productListAdapter.notifyDataSetChanged();
            }
        } else {
            Intent intent = new Intent(mContext, ProductDetailActivity.class);
            intent.putExtra("prod_id", modelClass.getId());
            // Detail is started with the fragment's own startActivity rather than through
            // activity.
            startActivity(intent);
        }
    }

    /**
     * Deletes one cart line on the server by its cart id. On success 1 it stores the new count and
     * total, removes index i from mShoppingCart and refreshes the options menu. Any other success
     * value, or a failed request, leaves the local cart unchanged.
     */
    void removeCartItem(final String id, final int i, ShoppingCartModelClass modelClass) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_DELETE_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                int coutn = jsonObject.getInt("count");

                                // At a count of 0 the cart-added flag is cleared. The count is
                                // stored again just below in both cases.
                                if (coutn == 0) {
                                    shared.setCartAddLogin(false);
                                    shared.setCartTotalValue("0");
                                }

                                // The new cart total is rounded to two places, half up, like the
                                // other totals.
                                BigDecimal user_bal = new BigDecimal(jsonObject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                                shared.setTotalPrice("" + user_bal);
                                shared.setCartTotalValue(String.valueOf(coutn));
                                // Removal is by index i, which was taken when the minus tap was
                                // handled.
                                mShoppingCart.remove(i);
                                activity.invalidateOptionsMenu();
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
                Map<String, String> params = new HashMap<>();
                params.put("cart_id", id);
                params.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                return params;
            }

        };
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Sends the whole changed cart line to the server, as a one-element JSON array under
     * cart_product, together with the cart id. The reply must contain a data object or the rest is
     * skipped; on success 0 the line at position is set to temp and the count is stored. No retry
     * policy is set, so Volley's default applies.
     */
    private void UpdateCart(final String id, final int position, final ShoppingCartModelClass temp) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_UPDATE_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            int success = jsonObject.getInt("success");

                            JSONObject data = jsonObject.getJSONObject("data");
                            if (success == 0) {
                                // temp is the object the tap handler took from mShoppingCart, so
                                // this set stores that same line again at position.
                                mShoppingCart.set(position, temp);
                                shared.setCartTotalValue(jsonObject.getString("count"));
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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                params.put("token", shared.getToken());
                // Gson serializes temp when Volley builds the body, and the result is wrapped in
                // brackets to form a one-item array.
                String cart_product = "[" + new Gson().toJson(temp).toString() + "]";
                // The replacements turn a JSON string held inside a field back into a nested
                // object. Every backslash in the whole string is dropped, then quote-brace-quote
                // becomes brace-quote and quote-closing-brace-quote becomes quote-closing-brace.
                // An extra holding {"Color":"Red"} serializes as a quoted, escaped string;
                // dropping backslashes gives "{"Color":"Red"}", and the two replacements remove
                // the outer quotes to leave the object {"Color":"Red"}.
                params.put("cart_product", cart_product.replace("\\", "").replaceAll
                        ("(\"\\{\")", "\\{\"").
                        replaceAll("(\"\\}\")", "\"\\}"));
                params.put("cart_id", id);
                Log.d("par", "" + params.get("cart_product"));
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Posts the product id with the token and user id to the cart-check endpoint. A success of 0
     * goes on to AddTocartApi with the same arguments; any other value adds nothing.
     */
    void CheckAddCartApi(final String prod_id, final String prod_price, final String prod_sprice, final String main_name, final String att_name) {

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CART_CHECK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            // For success 1 only available_products is read. Any stepper the tap
                            // already switched on stays on, since nothing here changes it.
                            if (success == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("available_products");
                            } else if (success == 0) {
                                AddTocartApi(prod_id, prod_price, prod_sprice, main_name, att_name);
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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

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
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Adds one unit of the product to the server cart. From the reply it stores the count, marks
     * the cart as added, refreshes the menu and reloads the cart through AppUpdateCart.
     */
    void AddTocartApi(final String prod_id, final String prod_price, final String prod_sprice, final String main_name, final String att_name) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_ADD_CART, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int success = jsonObject.getInt("success");
                    JSONObject data = jsonObject.getJSONObject("data");
                    String msg = data.getString("msg");
                    shared.setCartAddLogin(true);
                    shared.setCartTotalValue(jsonObject.getString("count"));
                    // These steps run whatever the reply's success value is, as long as data.msg
                    // and count are present; a missing key skips them all. invalidateOptionsMenu
                    // makes the host activity rebuild its options menu after the count changes.
                    activity.invalidateOptionsMenu();
                    AppUpdateCart();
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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                params.put("token", shared.getToken());


                ShoppingCartModelClass modelClass = new ShoppingCartModelClass();
                modelClass.setProd_id(prod_id);
                modelClass.setQty("1");
                // The line price is the sale price, except that a sale price of exactly "1" uses
                // the regular price instead.
                modelClass.setPrice(prod_sprice);
                if (prod_sprice.equalsIgnoreCase("1")) {
                    modelClass.setPrice(prod_price);
                }
                try {
                    // With an option group name, extra becomes a one-key JSON object from group to
                    // option, such as {"Size":"L"}; without one, extra stays unset.
                    if (!main_name.isEmpty()) {
                        JSONObject attrPrice = new JSONObject();
                        attrPrice.put(main_name, att_name);
                        modelClass.setExtra(attrPrice.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String cart_product = "[" + new Gson().toJson(modelClass).toString() + "]";

                // The serialized line is stored before the backslash and quote rewriting below,
                // which is the same rewriting UpdateCart applies.
                shared.setCartProduct(cart_product);

                params.put("cart_product", cart_product.replace("\\", "").replaceAll
                        ("(\"\\{\")", "\\{\"").
                        replaceAll("(\"\\}\")", "\"\\}"));

                Log.d("par", "" + params.get("cart_product"));
                return params;
            }

        };
        // No retry policy is set here, so Volley's default applies.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Reloads the cart after an add and parses it exactly as AppShoppingCart does, but does not go
     * on to HomeProduct, so the section lists are not rebuilt. Plus and minus taps on a newly
     * added product find its cart line only after this reply has refilled mShoppingCart.
     */
    void AppUpdateCart() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MY_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray;
                            int count;
                            int success = jsonObject.getInt("success");
                            count = jsonObject.getInt("count");
                            BigDecimal user_bal = new BigDecimal(jsonObject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal shipprice = new BigDecimal(jsonObject.getString("ship_charge")).setScale(2, BigDecimal.ROUND_HALF_UP);
                            shared.setTotalShippingPrice("" + shipprice);
                            shared.setTotalPrice("" + user_bal);

                            if (success == 1) {
                                shared.setCartTotalValue(String.valueOf(count));

                                jsonArray = jsonObject.getJSONArray("data");

                                shared.putString("cartParsePlaceOrder", jsonArray.toString());

                                if (jsonArray.length() > 0) {
                                    mShoppingCart.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        ShoppingCartModelClass modelClass = new ShoppingCartModelClass();
                                        modelClass.setId(obj.getString("id"));
                                        modelClass.setName(obj.getString("name"));
                                        modelClass.setProd_id(obj.getString("prod_id"));
                                        modelClass.setQty(obj.getString("qty"));
                                        modelClass.setPrice(obj.getString("price"));
                                        modelClass.setTotal_price(obj.getString("total_price"));

                                        JSONObject cart_product = obj.getJSONObject("cart_product");
                                        JSONArray extra = cart_product.getJSONArray("extra");

                                        ArrayList<ExtraModelClass> classArrayList = new ArrayList<>();

                                        for (int j = 0; j < extra.length(); j++) {
                                            JSONObject obj2 = extra.getJSONObject(j);
                                            ExtraModelClass modelClass1 = new ExtraModelClass();
                                            modelClass1.setMain(obj2.getString("main"));
                                            modelClass1.setSub(obj2.getString("sub"));

                                            classArrayList.add(modelClass1);
                                        }
                                        modelClass.setListExtra(classArrayList);
                                        modelClass.setExtra(obj.getString("extra"));

                                        modelClass.setImage(obj.getString("image"));

                                        mShoppingCart.add(modelClass);
                                    }
                                }
                            } else {
                                shared.setCartTotalValue(String.valueOf(count));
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
                Map<String, String> params = new HashMap<>();

                params.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                return params;
            }

        };

        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Stores the host as the static activity only when it is a DashboardActivity; any other host
     * leaves the previous value in place.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DashboardActivity) {
            activity = (DashboardActivity) context;
        }
    }

    /** Leaving the home screen stops the banner timer and recycles the deal rows, which stops their countdowns. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops any further ticks. onCreateView creates a new Timer for each view, so
        // each one is cancelled along with its view.
        timer.cancel();
        rec_del_of_the_day.setAdapter(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This records the option picked in a variation picker. An empty modelPos means a grid product
     * at index pos. A negative modelPos is -1 minus a deal's index, and any other modelPos is the
     * section index; pos is the product within it. attribute_position becomes the selected option
     * index.
     */
    public void onDataPassB(String attribute_name, String attribute_price, String attribute_sprice, int attribute_position, String pos, String modelPos) {
        if (modelPos.equalsIgnoreCase("")) {
            // Grid case: pos indexes mProductList directly.
            int productPos = Integer.parseInt(pos);
            ProductListModelClass modelClass = mProductList.get(productPos);
            modelClass.setLocalSeclected(attribute_position);
            productListAdapter.notifyDataSetChanged();
        } else if (modelPos.startsWith("-")) {
            // Example: a modelPos of "-1" parses to -1 and selects deal 0, and "-2" selects deal
            // 1; pos then picks the product inside that deal.
            ProductListModelClass modelClass = arrayDealList.get(-1 - Integer.parseInt(modelPos)).getClasses().get(Integer.parseInt(pos));
            modelClass.setLocalSeclected(attribute_position);
            dealOfTheDayAdapter.notifyDataSetChanged();
        } else {
            Log.d("LOG", attribute_name + " "+attribute_price +" " +attribute_sprice +" "+attribute_position + "_" +pos +"_"+modelPos+attribute_name);
            SectionModelClass modelClass = arrayList.get(Integer.parseInt(modelPos));
            ArrayList<ProductListModelClass> classArrayList = modelClass.getClasses();
            ProductListModelClass modelClass1 = classArrayList.get(Integer.parseInt(pos));
            modelClass1.setLocalSeclected(attribute_position);

            classArrayList.set(Integer.parseInt(pos), modelClass1);
            modelClass.setClasses(classArrayList);
            // The click listener is set again after the refresh, as the other section handlers do.
            homeProductAdapter.notifyDataSetChanged();
            homeProductAdapter.setClickListener(HomeFragment.this);
        }
    }
}
