/*
 * Loads the app's category tree from the server. It shows the top-level categories in one list and
 * the children of a chosen category in a two-column grid. onCreateView binds the views, works out
 * whether the request is filtered by city or pincode, and calls AppCategory, which posts the
 * request through the shared Volley queue. On success AppCategory caches the raw category array
 * under "catFilter" in Shared, builds mlist with each category's direct children, and calls
 * ApiFilterCategory for each category. ApiFilterCategory reparses that cache to rebuild subList
 * with second- and third-level entries and installs a new grid adapter. The DashboardActivity
 * loading animation is shown before the request and hidden in both callbacks.
 */
package com.rentevel.Fragment;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Adapter.CategoryAdapter;
import com.rentevel.Adapter.SubCategoryAdapter;
import com.rentevel.Pojo.AppCategoryChildModelClass;
import com.rentevel.Pojo.AppCategoryModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements ItemClickListener {
    private Context context;
    private RecyclerView listview_category, listview_category_product;
    private ProgressBar progressBar;
    private CategoryAdapter categoryAdapter;
    private ArrayList<AppCategoryModelClass> mlist;
    private SubCategoryAdapter adapter;
    /**
     * Static, so these are shared by every instance of the class. The See All click reads
     * redirection_type at tap time, and a value of "0" makes the tap do nothing.
     */
    public static LinearLayout lnrSeeAll;
    public static String redirection_type = "0", redirection_id = "0";
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    private Shared shared;

    @BindView(R.id.spin_kit)
    SpinKitView spinKit;

    /**
     * Backs the grid: ApiFilterCategory clears and refills this field on every call, and each new
     * SubCategoryAdapter is given this same list.
     */
    ArrayList<AppCategoryChildModelClass> subList = null;
    /**
     * Filter mode for the request: 0 sends no location, 1 sends the stored city and 2 the stored
     * pincode. onCreateView sets it from the Shared flags.
     */
    int pincode_city = 0;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the Lottie callback and the Volley listeners use it later.
        context = getActivity();
        shared = new Shared(context);
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Bind views first so animationView is available below
        unbinder = ButterKnife.bind(this, view);
        // The "**" key path matches every layer of the animation, and SRC_ATOP paints colorPrimary
        // over the drawn pixels, tinting the whole animation without changing its shape.
        animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        });
        listview_category = (RecyclerView) view.findViewById(R.id.listview_category);
        listview_category_product = (RecyclerView) view.findViewById(R.id.listview_category_product);
        lnrSeeAll = (LinearLayout) view.findViewById(R.id.lnr_see_all);
        listview_category.setNestedScrollingEnabled(false);
        listview_category_product.setNestedScrollingEnabled(false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Both lists start empty on each view creation, so a recreated view does not append to
        // categories from an earlier load.
        mlist = new ArrayList<>();
        subList = new ArrayList<AppCategoryChildModelClass>();


        lnrSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (redirection_type.equalsIgnoreCase("1")) {
                    Toast.makeText(context, "Redirectin to Category", Toast.LENGTH_SHORT).show();
                } else if (redirection_type.equalsIgnoreCase("2")) {
                    Toast.makeText(context, "Redirectin to Product", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The city flag wins when both flags are "1". City gives 1, pincode alone gives 2, and
        // with neither flag set the field keeps its current value.
        if (shared.getPincodeWise().equalsIgnoreCase("1") || shared.getCityWise().equalsIgnoreCase("1")) {
            if (shared.getCityWise().equalsIgnoreCase("1")) {
                pincode_city = 1;
            } else {
                pincode_city = 2;
            }
        }
        AppCategory();
        return view;
    }

    void AppCategory() {
        DashboardActivity.animationView.setVisibility(View.VISIBLE);
        // Sent as POST, so the location filter from getParams goes in the form body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CATEGORY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden first, so the animation stops whether or not the JSON parses.
                DashboardActivity.animationView.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Any other success value leaves both lists empty and the screen unchanged.
                    if (jsonObject.getInt("success") == 1) {

                        //Categories
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        // Cached before the loop because ApiFilterCategory, called for each
                        // category below, reads its data from this key rather than from the
                        // response.
                        shared.putString("catFilter", jsonArray1.toString());
                        for (int i = 0; i < jsonArray1.length(); i++) {

                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            AppCategoryModelClass modelClass = new AppCategoryModelClass();
                            modelClass.setName(jsonObject1.getString("name"));
                            modelClass.setCat_id(jsonObject1.getString("id"));
                            modelClass.setInquiry_button(jsonObject1.getString("inquiry_button"));
                            modelClass.setImage(jsonObject1.getString("image"));

                            JSONArray jsonArray = jsonObject1.getJSONArray("sub");
                            // This runs before the current category is added to mlist, so during
                            // the loop ApiFilterCategory's scan of mlist covers only the
                            // categories parsed earlier. Each call that finds entries in mlist
                            // installs a fresh grid adapter, replacing the previous one.
                            ApiFilterCategory(jsonObject1.getString("id"));
                            // SubChild
                            ArrayList<AppCategoryChildModelClass> subList = new ArrayList<AppCategoryChildModelClass>();
                            for (int j = 0; j < jsonArray.length(); j++) {

                                JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                                AppCategoryChildModelClass subChildModel = new AppCategoryChildModelClass();

                                subChildModel.setName(jsonObject2.getString("name"));
                                subChildModel.setCat_id(jsonObject2.getString("id"));
                                // Children take the inquiry_button flag of their parent category,
                                // not a value of their own.
                                subChildModel.setInquiry_button(jsonObject1.getString("inquiry_button"));
                                subChildModel.setImage(jsonObject2.getString("image"));
                                // Unlike ApiFilterCategory, which checks has("type") first, this
                                // getString throws when a child lacks type. The catch then
                                // abandons the rest of the response and the category adapter is
                                // never built.
                                subChildModel.setType(jsonObject2.getString("type"));
                                subList.add(subChildModel);
                            }

                            modelClass.setModelClasses(subList);
                            mlist.add(modelClass);
                        }
                        // The adapter is built only after the loop, so nothing is shown until
                        // every category has parsed.
                        categoryAdapter = new CategoryAdapter(context, mlist, CategoryFragment.this);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        listview_category.setLayoutManager(layoutManager);
                        listview_category.setAdapter(categoryAdapter);
                        listview_category.setNestedScrollingEnabled(false);
                        categoryAdapter.notifyDataSetChanged();
                        categoryAdapter.setClickListener(CategoryFragment.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                DashboardActivity.animationView.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // An empty stored pincode or city adds no parameter, and the request goes out
                // unfiltered.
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

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    public void ApiFilterCategory(String category_id) {
        try {
            // The "[{}]" default is an array holding one empty object. Its getString("id") throws
            // and lands in the catch, so a missing cache leaves subList cleared and the grid
            // untouched.
            JSONArray jsonArraySub1 = new JSONArray(shared.getString("catFilter", "[{}]"));
            subList.clear();
            for (int i = 0; i < jsonArraySub1.length(); i++) {
                AppCategoryModelClass modelClass1 = new AppCategoryModelClass();
                JSONObject jsonObjectSub1 = jsonArraySub1.getJSONObject(i);
                String level1_catId = jsonObjectSub1.getString("id");
                modelClass1.setCat_id(level1_catId);
                modelClass1.setName(jsonObjectSub1.getString("name"));
                // For each cached top-level entry, every element of mlist is visited. Only the
                // entry whose id equals category_id contributes children, and they are added only
                // on passes where filterCat also has that id. So a match adds its second-level
                // children, each followed by its third-level children, once per mlist element
                // carrying that id.
                for (AppCategoryModelClass filterCat : mlist) {
                    if (level1_catId.contentEquals(category_id)) {
                        JSONArray jsonArraySub2 = jsonObjectSub1.getJSONArray("sub");
                        for (int j = 0; j < jsonArraySub2.length(); j++) {
                            AppCategoryChildModelClass modelClass2 = new AppCategoryChildModelClass();
                            JSONObject jsonObjectSub2 = jsonArraySub2.getJSONObject(j);
                            modelClass2.setName(jsonObjectSub2.getString("name"));
                            modelClass2.setCat_id(jsonObjectSub2.getString("id"));
                            modelClass2.setImage(jsonObjectSub2.getString("image"));
                            if (jsonObjectSub2.has("type")) {
                                modelClass2.setType(jsonObjectSub2.getString("type"));
                            }
                            if (filterCat.getCat_id().contentEquals(category_id)) {
                                subList.add(modelClass2);
                            }
                            // Every second-level entry must carry a sub array, even an empty one.
                            // Without it getJSONArray throws and the catch ends the rebuild with
                            // subList partly filled.
                            JSONArray jsonArraySub3 = jsonObjectSub2.getJSONArray("sub");
                            for (int k = 0; k < jsonArraySub3.length(); k++) {
                                AppCategoryChildModelClass modelClass3 = new AppCategoryChildModelClass();
                                JSONObject jsonObjectSub3 = jsonArraySub3.getJSONObject(k);
                                modelClass3.setName(jsonObjectSub3.getString("name"));
                                modelClass3.setCat_id(jsonObjectSub3.getString("id"));
                                modelClass3.setImage(jsonObjectSub3.getString("image"));
                                if (jsonObjectSub3.has("type")) {
                                    modelClass3.setType(jsonObjectSub3.getString("type"));
                                }
                                if (filterCat.getCat_id().contentEquals(category_id)) {
                                    subList.add(modelClass3);
                                }
                            }
                        }
                        // A fresh adapter and grid manager are installed for every mlist element
                        // visited, and the click listener is attached only on this matching path.
                        adapter = new SubCategoryAdapter(context, subList, this);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                        listview_category_product.scrollToPosition(0);

                        listview_category_product.setLayoutManager(gridLayoutManager);
                        listview_category_product.setAdapter(adapter);
                        listview_category_product.setNestedScrollingEnabled(false);
                        adapter.notifyDataSetChanged();
                        adapter.setClickListener(this);

                    } else {
                        // Non-matching entries also reinstall the grid with the current contents
                        // of subList, so the grid can be replaced several times in one call.
                        adapter = new SubCategoryAdapter(context, subList, this);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                        listview_category_product.scrollToPosition(0);

                        listview_category_product.setLayoutManager(gridLayoutManager);
                        listview_category_product.setAdapter(adapter);
                        listview_category_product.setNestedScrollingEnabled(false);
                        adapter.notifyDataSetChanged();

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings; CategoryFragment_ViewBinding.unbind throws if it runs
        // twice for the same binding.
        unbinder.unbind();
    }

    @Override
    public void itemClicked(View view, int position) {

    }
}
