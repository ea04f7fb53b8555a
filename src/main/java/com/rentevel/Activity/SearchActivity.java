/*
 * Searches products and categories as the user types and keeps a list of recent searches in Shared
 * storage. Each text change sends a POST for the first 20 matches, filtered by the saved pincode
 * or city according to the active location mode. Each response refills mSearchList in place, and
 * the results adapter reads that same list. A term joins the recents when the search icon or the
 * keyboard's search key is pressed, or when a result is tapped, and is then moved to the front
 * without duplicates. Tapping a recent entry puts it back into the field, and the text watcher
 * then runs the search.
 */
package com.rentevel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Adapter.SearchListAdapter;
import com.rentevel.Adapter.SearchListingAdapter;
import com.rentevel.Pojo.ProductListModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Product search: recent searches (list_serch inside lnr_recent_search, cleared by clear_all) and
 * the results of the typed query (list_searched_prodcuts). Started with no extras.
 */
public class SearchActivity extends AppCompatActivity implements ItemClickListener {

    /** Shared key of the saved recent searches. */
    private static final String KEY_RECENT_SEARCH = "recent_search";

    @BindView(R.id.imgback)
    ImageView imgback;
    @BindView(R.id.txtSearchFromToolbar)
    EditText txtSearchFromToolbar;
    @BindView(R.id.imgSerachMain)
    ImageView imgSerachMain;
    @BindView(R.id.list_serch)
    RecyclerView list_serch;
    @BindView(R.id.list_searched_prodcuts)
    RecyclerView list_searched_prodcuts;
    @BindView(R.id.lnr_recent_search)
    LinearLayout lnr_recent_search;
    @BindView(R.id.clear_all)
    AppCompatButton clear_all;

    Shared shared;
    /**
     * Replaced by the saved list in onCreate before SearchListAdapter is built, so the adapter and
     * this field hold the same list.
     */
    ArrayList<String> recentSearches = new ArrayList<>();
    /**
     * Shared with searchListingAdapter; it is cleared and refilled but never replaced, so the
     * adapter always sees the current results.
     */
    ArrayList<ProductListModelClass> mSearchList = new ArrayList<>();
    SearchListAdapter searchListAdapter;
    SearchListingAdapter searchListingAdapter;
    /**
     * 0 means no location filter, 1 means city and 2 means pincode; it is set once in onCreate.
     */
    int pincode_city = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        shared = new Shared(this);

        list_serch.setLayoutManager(new LinearLayoutManager(this));
        list_searched_prodcuts.setLayoutManager(new LinearLayoutManager(this));
        imgback.setOnClickListener(v -> finish());

        // With no saved list, the initial empty list is kept and the recent-search block stays
        // hidden.
        ArrayList<String> saved = shared.getArrayList(KEY_RECENT_SEARCH);
        if (saved != null) recentSearches = saved;
        lnr_recent_search.setVisibility(recentSearches.isEmpty() ? View.GONE : View.VISIBLE);

        // City takes precedence when both flags are "1", e.g. pincode "1" and city "1" gives 1; if
        // neither flag is set, the mode stays 0.
        if (shared.getPincodeWise().equalsIgnoreCase("1") || shared.getCityWise().equalsIgnoreCase("1")) {
            if (shared.getCityWise().equalsIgnoreCase("1")) {
                pincode_city = 1;
            } else {
                pincode_city = 2;
            }
        }

        // A recent search is typed in again, which searches for it.
        searchListAdapter = new SearchListAdapter(this, recentSearches);
        searchListAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void itemClicked(View view, int position) {
                // setText triggers the text watcher, so the chosen term is searched right away but
                // not moved to the front of the recents.
                txtSearchFromToolbar.setText(recentSearches.get(position));
                txtSearchFromToolbar.setSelection(txtSearchFromToolbar.getText().length());
            }
        });
        list_serch.setAdapter(searchListAdapter);

        searchListingAdapter = new SearchListingAdapter(this, mSearchList);
        searchListingAdapter.setClickListener(this);
        list_searched_prodcuts.setAdapter(searchListingAdapter);

        clear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing in place keeps the adapter's list, and saving the empty list keeps the
                // recents cleared for later launches.
                recentSearches.clear();
                shared.saveArrayList(recentSearches, KEY_RECENT_SEARCH);
                searchListAdapter.notifyDataSetChanged();
                lnr_recent_search.setVisibility(View.GONE);
            }
        });

        txtSearchFromToolbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText from a recent entry, and passes the
                // untrimmed text; each change sends its own request.
                AppSearchList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The search icon and the keyboard's search key search now and keep the term.
        imgSerachMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchNow();
            }
        });
        txtSearchFromToolbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchNow();
                    return true;
                }
                return false;
            }
        });
    }

    private void searchNow() {
        // The term is trimmed so that "shoe " and "shoe" are stored as one recent entry.
        String term = txtSearchFromToolbar.getText().toString().trim();
        AppSearchList(term);
        addRecentSearch(term);
    }

    /** Puts the term first in the recent searches (once) and saves them. */
    private void addRecentSearch(String term) {
        // Blank terms are searched but never stored.
        if (term.isEmpty()) {
            return;
        }
        // Removing by equals and then inserting at index 0 keeps each term once; e.g. [b, a, c]
        // plus a gives [a, b, c], while terms that differ in case stay separate.
        recentSearches.remove(term);
        recentSearches.add(0, term);
        shared.saveArrayList(recentSearches, KEY_RECENT_SEARCH);
        searchListAdapter.notifyDataSetChanged();
        lnr_recent_search.setVisibility(View.VISIBLE);
    }

    /**
     * Lists the categories and products whose name contains the text; an empty text clears the
     * results.
     */
    void AppSearchList(final String srch) {
        // Text that is blank after trimming clears the results without sending a request.
        if (srch.trim().isEmpty()) {
            mSearchList.clear();
            searchListingAdapter.notifyDataSetChanged();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_SEARCH_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Old results are cleared before parsing, so a reply whose success is not 1, or
                // one that fails to parse, leaves the list empty or partly filled.
                mSearchList.clear();
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    if (jsonobject.getInt("success") == 1) {
                        JSONArray jsonArray = jsonobject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ProductListModelClass pr = new ProductListModelClass();
                            pr.setType(jsonObject.getString("is_cat"));
                            pr.setName(jsonObject.getString("name"));
                            pr.setId(jsonObject.getString("id"));
                            pr.setPrice(jsonObject.getString("price"));
                            pr.setSprice(jsonObject.getString("sprice"));
                            // Uses featured_image when it is present and non-empty, and otherwise
                            // falls back to image.
                            if (jsonObject.has("featured_image") && !jsonObject.getString("featured_image").isEmpty()) {
                                pr.setImage(jsonObject.getString("featured_image"));
                            } else {
                                pr.setImage(jsonObject.getString("image"));
                            }
                            pr.setQty(jsonObject.getString("qty"));
                            pr.setVendorId(jsonObject.getString("vendor_id"));
                            pr.setVendorName(jsonObject.getString("vendor_name"));
                            mSearchList.add(pr);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                searchListingAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "SearchError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Always the first page (offsets 0 to 20), with no ordering and an empty filter
                // list.
                params.put("ofstr", "0");
                params.put("ofend", "20");
                params.put("srch", srch);
                params.put("ord_name", "");
                params.put("ord_by", "");
                params.put("filters", "[]");
                // The location is added only for the active mode and only when its saved value is
                // non-empty; with mode 0, neither is sent.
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
        AppController.getInstance().addToRequestQueue(request);
    }

    /** A category result opens its product list, a product its detail. */
    @Override
    public void itemClicked(View view, int position) {
        // The position indexes mSearchList, and the typed text is saved as the recent search
        // rather than the item's name.
        ProductListModelClass item = mSearchList.get(position);
        addRecentSearch(txtSearchFromToolbar.getText().toString().trim());
        // An is_cat value of "1" marks a category, whose id is also saved to Shared as the current
        // category.
        if (item.getType().equalsIgnoreCase("1")) {
            Intent intent = new Intent(SearchActivity.this, ProductListActivity.class);
            intent.putExtra("cat_id", item.getId());
            shared.setCatID(item.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(SearchActivity.this, ProductDetailActivity.class);
            intent.putExtra("prod_id", item.getId());
            startActivity(intent);
        }
    }
}
