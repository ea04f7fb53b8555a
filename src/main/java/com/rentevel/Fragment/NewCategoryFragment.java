/*
 * Shows a grid of categories fetched by a POST to the app-category endpoint. The request is
 * filtered by the saved pincode or the saved city, depending on which mode the shared preferences
 * switch on. onCreateView resolves the views and sets the filter mode in pincode_city before it
 * calls AppCategory; getParams reads that field when Volley builds the request. The fragment also
 * handles the wishlist item-click callback, which sends a removal request with flag "3" for the
 * clicked product.
 */
package com.rentevel.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Adapter.ShopByCategorySubAdapter;
import com.rentevel.Adapter.WishListAdapter;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.Pojo.ShopByCategorySubClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCategoryFragment extends Fragment implements ItemClickListener {
    RecyclerView shop_by_category;
    private Context mContext;
    private ArrayList<ProductListModelClass> mWishList;
    private WishListAdapter adapter;
    private Shared shared;
    TextView no_record_found;
    /**
     * The timeout is in milliseconds, so 100000 is 100 seconds. The resulting policy is attached
     * only to the removal request; the category request keeps Volley's default policy.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    private ShopByCategorySubAdapter shopByCategoryAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Replaced as a whole by the Gson result on each successful response, so the adapter shows
     * only what that response held.
     */
    private ArrayList<ShopByCategorySubClass> shopByCategoryClassArrayList = new ArrayList<>();
    /**
     * The filter mode that getParams reads: 0 sends no location, 1 sends the city name and 2 sends
     * the pincode.
     */
    int pincode_city=0;
    public NewCategoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_new, container, false);
        mContext=getActivity();
        shared=new Shared(mContext);
        mWishList    = new ArrayList<ProductListModelClass>();
        ButterKnife.bind(rootView);
        // The column count set up here lasts only until categories arrive, because the response
        // handler installs a fixed two-column grid.
        int columns = Constant.calculateNoOfColumns(mContext);
        shop_by_category=(RecyclerView)rootView.findViewById(R.id.listWish);
        no_record_found=(TextView)rootView.findViewById(R.id.no_record_found);
        layoutManager = new GridLayoutManager(mContext, columns);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // City takes precedence when both flags are on. For example, pincode "1" and city "1" give
        // pincode_city 1, so only citi_name is sent. Pincode "1" with any other city value gives
        // 2.
        if(shared.getPincodeWise().equalsIgnoreCase("1") || shared.getCityWise().equalsIgnoreCase("1"))
        {
            if(shared.getCityWise().equalsIgnoreCase("1"))
            {
                pincode_city=1;
            }
            else
            {
                pincode_city=2;

            }
        }

        // Called only after pincode_city is set, because getParams reads it when the queued
        // request is built.
        AppCategory();
        return rootView;
    }
    private void AppCategory() {

        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CATEGORY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only success == 1 updates the grid; any other status leaves the current
                    // contents on screen. A missing "success" key throws and ends in the catch
                    // below.
                    int status = jsonObject.getInt("success");
                    if (status == 1){
                        shopByCategoryClassArrayList.clear();
                        Gson gson = new Gson();
                        // "data" is taken as raw JSON text and handed to Gson. The TypeToken keeps
                        // the generic element type, which erasure would otherwise lose, so each
                        // entry becomes a ShopByCategorySubClass.
                        String res = jsonObject.getString("data");
                        Type type=new TypeToken<ArrayList<ShopByCategorySubClass>>(){}.getType();
                        shopByCategoryClassArrayList= gson.fromJson(res, type);
                        try{
                            // An empty data array leaves the existing adapter in place instead of
                            // installing an empty one.
                            if(shopByCategoryClassArrayList.size()>0)
                            {
                                shopByCategoryAdapter=new ShopByCategorySubAdapter(mContext,shopByCategoryClassArrayList);
                                layoutManager = new GridLayoutManager(mContext, 2);
                                shop_by_category.setLayoutManager(layoutManager);
                                shop_by_category.setAdapter(shopByCategoryAdapter);

                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }




                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged, and the grid stays as it was.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("URL ", params.toString());
                // If the stored pincode or city is empty, its key is left out, so the server
                // receives an empty parameter map.
                if(pincode_city==2) {
                    if (!shared.getGloblePincode().equalsIgnoreCase("")) {
                        params.put("pincode", shared.getGloblePincode());
                    }

                }
                else if(pincode_city==1) {
                    if (!shared.getGlobleCity().equalsIgnoreCase("")) {
                        params.put("citi_name", shared.getGlobleCity());
                    }

                }

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);

    }

    void AppWishList() {
    }

    @Override
    public void itemClicked(View view, int position) {
        // position indexes mWishList. Only a tap on the remove label sends a request; taps on any
        // other view of the item are ignored.
        ProductListModelClass plmc=mWishList.get(position);
        if(view.getId()==R.id.small_label_remove_wishlist)
        {
            RemoveWishList(plmc.getId(),position);
        }

    }

    void RemoveWishList(final String prod_id,final int pos) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Loading wait...");

        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_WISHLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Both status 1 and status 0 read msg from the "data" object. If "data" is not
                    // an object, the JSONException skips both messages.
                    int status = jObj.getInt("success");
                    JSONObject jsonObject=jObj.getJSONObject("data");
                    if (status == 1) {
                        MessageBox.getmessage(mContext, "Wishlist", "" + jsonObject.getString("msg"));
                        adapter.removeAt(pos);
                        if (adapter.getItemCount()==0){
                            no_record_found.setVisibility(View.VISIBLE);
                        }
                    } else if (status == 0) {
                        // A status-0 message is shown only to logged-in users; guests see nothing.
                        if(shared.isLoggedIn()) {
                            MessageBox.getmessage(mContext, "Wishlist", "" + jsonObject.getString("msg"));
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
                Map<String, String> params = new HashMap<String, String>();
                // Flag "3" is the value sent for a removal. WishLitstFragment sends flag "1" to
                // the same endpoint to fetch the list.
                params.put("flag", "3");
                if(shared.isLoggedIn())
                {
                    // A guest request carries only flag and prod_id.
                    params.put("user_id", shared.getUserID());
                }
                params.put("prod_id",prod_id);

                return params;
            }
        };
        // Uses the 100-second timeout with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
