/*
 * Shows the user's wishlist as a two-column grid and lets items be removed. AppWishList posts flag
 * "1", plus the user id when logged in, parses the "data" array into ProductListModelClass rows in
 * mWishList, and installs a WishListAdapter with this fragment as its click listener. A tap on a
 * row's remove label calls RemoveWishList, which posts flag "3" with the product id. On success it
 * removes the matching row and shows the empty-state text once the last row is gone. Both requests
 * use the same 100-second timeout policy.
 */
package com.rentevel.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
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
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Adapter.WishListAdapter;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishLitstFragment extends Fragment implements ItemClickListener {
    RecyclerView listWish;
    private Context mContext;
    /**
     * itemClicked reads this list by adapter position, so its order has to match the rows on
     * screen.
     */
    private ArrayList<ProductListModelClass> mWishList;
    private WishListAdapter adapter;
    private Shared shared;
    TextView no_record_found;
    /**
     * In milliseconds: 100000 is 100 seconds, used with Volley's default retry count and backoff.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    public WishLitstFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wish_litst, container, false);
        mContext = getActivity();
        shared = new Shared(mContext);
        // A new list is created each time the view is built, so returning to the fragment does not
        // append a second copy of the rows.
        mWishList = new ArrayList<ProductListModelClass>();
        ButterKnife.bind(rootView);
        listWish = (RecyclerView) rootView.findViewById(R.id.listWish);
        no_record_found = (TextView) rootView.findViewById(R.id.no_record_found);
        AppWishList();
        return rootView;
    }

    void AppWishList() {
        // DashboardActivity shares a static loading animation. The success, status-0, parse-error
        // and network-error paths each hide it again.
        DashboardActivity.animationView.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_WISHLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    int status = jObj.getInt("success");
                    if (status == 1) {
                        DashboardActivity.animationView.setVisibility(View.GONE);
                        no_record_found.setVisibility(View.GONE);
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        // An empty array with status 1 still installs an empty adapter, and the
                        // no-record text stays hidden.
                        if (jsonArray.length() > 0) {

                            // Each entry must carry all five keys. A missing key throws
                            // JSONException, which hides the animation and shows "Something went
                            // wrong!" before any adapter is installed.
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject json_data = jsonArray.getJSONObject(index);
                                ProductListModelClass plmc=new ProductListModelClass();
                                plmc.setName(json_data.getString("name"));
                                plmc.setId(json_data.getString("id"));
                                plmc.setPrice(json_data.getString("price"));
                                plmc.setSprice(json_data.getString("sprice"));
                                plmc.setImage(json_data.getString("image"));
                                mWishList.add(plmc);
                            }
                        }
                        adapter=new WishListAdapter(mContext,mWishList);
                        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                        listWish.setLayoutManager(layoutManager);
                        listWish.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The listener is set after the adapter, and taps reach this fragment
                        // through itemClicked.
                        adapter.setClickListener(WishLitstFragment.this);
                    } else if (status == 0) {
                        DashboardActivity.animationView.setVisibility(View.GONE);
                        no_record_found.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DashboardActivity.animationView.setVisibility(View.GONE);
                    MessageBox.getmessage(mContext, "Wishlist", "Something went wrong!");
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
                Map<String, String> params = new HashMap<String, String>();
                // Flag "1" requests the list. Without a login, only the flag is sent.
                params.put("flag", "1");
                if(shared.isLoggedIn())
                {
                    params.put("user_id", shared.getUserID());
                }

                return params;
            }
        };
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);

    }

    @Override
    public void itemClicked(View view, int position) {
        ProductListModelClass plmc=mWishList.get(position);
        // Only the remove label starts a request; taps on other views of the item are ignored.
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
                    int status = jObj.getInt("success");
                    // "data" is read before the status is checked, so a response without a "data"
                    // object goes straight to the catch and shows neither message.
                    JSONObject jsonObject=jObj.getJSONObject("data");
                    if (status == 1) {
                        MessageBox.getmessage(mContext, "Wishlist", "" + jsonObject.getString("msg"));
                        // The row is found again by its product, since a removal that landed
                        // first may have moved it from pos.
                        for (int i = 0; i < mWishList.size(); i++) {
                            // Ids are compared with equals, and the loop stops at the first match,
                            // so if two rows share a product id only one is removed.
                            if (mWishList.get(i).getId().equals(prod_id)) {
                                adapter.removeAt(i);
                                break;
                            }
                        }
                        // The empty-state text is shown only when the adapter reports zero rows
                        // after the removal.
                        if (adapter.getItemCount()==0){
                            no_record_found.setVisibility(View.VISIBLE);
                        }
                    } else if (status == 0) {
                        // A status-0 message is shown only to logged-in users.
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
                // Flag "3" is the value sent for a removal on the same endpoint that AppWishList
                // fetches from with flag "1".
                params.put("flag", "3");
                if(shared.isLoggedIn())
                {
                    params.put("user_id", shared.getUserID());
                }
                params.put("prod_id",prod_id);

                return params;
            }
        };
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);
    }

}
