/*
 * Loads the filter groups of the category id stored in Shared and parses each group and its values
 * into mainFilterList and subFilterMap. Values already present in the static aarFinalFilterData
 * are ticked, so reopening the screen restores the earlier choice. MainFilterAdapter calls
 * SubFilterProduct to show a group, and the right-hand adapter receives that group's list from the
 * map. Apply rebuilds aarFinalFilterData from the ticks, in group order, and returns to
 * ProductListActivity. Clear only unticks in memory, so the applied filters change only on Apply.
 */
package com.rentevel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentevel.Adapter.MainFilterAdapter;
import com.rentevel.Adapter.SubFilterAdapter;
import com.rentevel.Pojo.MainFilterModelClass;
import com.rentevel.Pojo.SubFilterModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Shared;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Product filters: filter groups on the left (MainFilterAdapter), the values of the selected group
 * on the right (SubFilterAdapter). Started with no extras by the product and category lists, which
 * send aarFinalFilterData.toString() as their "filters" parameter ("[]" when nothing is chosen).
 */
public class FilterActivity extends AppCompatActivity {

    /** The chosen filters; never null. */
    public static JSONArray aarFinalFilterData = new JSONArray();

    ImageView imgBackFilter;
    RecyclerView listMainFilter, listSubFilter;
    TextView no_record_found;
    Button btnClearFilter, btnApplyFilter;

    Shared shared;
    /** Id of the filter group whose values are shown. */
    String selectedMainFilterId = "";

    ArrayList<MainFilterModelClass> mainFilterList = new ArrayList<>();
    /** The values of each filter group, by group id; their selected flags are the current choice. */
    Map<String, ArrayList<SubFilterModelClass>> subFilterMap = new HashMap<>();
    /**
     * The same location mode as DashboardActivity: 0 none, 1 city, 2 pincode.
     */
    int pincode_city = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        shared = new Shared(this);

        imgBackFilter = findViewById(R.id.imgBackFilter);
        listMainFilter = findViewById(R.id.list_main_filter);
        listSubFilter = findViewById(R.id.list_sub_filter);
        no_record_found = findViewById(R.id.no_record_found);
        btnClearFilter = findViewById(R.id.btnClearFilter);
        btnApplyFilter = findViewById(R.id.btnApplyFilter);

        listMainFilter.setLayoutManager(new LinearLayoutManager(this));
        listSubFilter.setLayoutManager(new LinearLayoutManager(this));
        imgBackFilter.setOnClickListener(v -> finish());

        // Clear unticks every value; Apply sends the ticked ones and reloads the product list.
        btnClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the in-memory ticks change. aarFinalFilterData keeps the earlier choice
                // until Apply, so leaving with back keeps the old filters.
                for (ArrayList<SubFilterModelClass> values : subFilterMap.values()) {
                    for (SubFilterModelClass value : values) {
                        value.setSelected(false);
                    }
                }
                // Null until a group has been shown.
                if (listSubFilter.getAdapter() != null) {
                    listSubFilter.getAdapter().notifyDataSetChanged();
                }
            }
        });
        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built fresh, so unticked values drop out of the result.
                JSONArray filters = new JSONArray();
                try {
                    for (MainFilterModelClass main : mainFilterList) {
                        JSONArray ids = new JSONArray();
                        // Each group in mainFilterList has a map entry, because both are added in
                        // the same loop.
                        for (SubFilterModelClass value : subFilterMap.get(main.getMainFilterID())) {
                            if (value.isSelected()) {
                                ids.put(value.getFilterID());
                            }
                        }
                        // Groups with nothing ticked are left out. Group "5" with "12" and "14"
                        // ticked adds {"main_id":"5","filter_id":["12","14"]}, and with nothing
                        // ticked anywhere the result is "[]".
                        if (ids.length() > 0) {
                            JSONObject group = new JSONObject();
                            group.put("main_id", main.getMainFilterID());
                            group.put("filter_id", ids);
                            filters.put(group);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Replaced only after the whole array is built.
                aarFinalFilterData = filters;
                Intent intent = new Intent(FilterActivity.this, ProductListActivity.class);
                // CLEAR_TOP removes the screens above an existing ProductListActivity and restarts
                // it, so the list is built with the new filters instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finished so back from the product list does not return here.
                finish();
            }
        });

        // City wins when both flags are "1".
        if (shared.getPincodeWise().equalsIgnoreCase("1") || shared.getCityWise().equalsIgnoreCase("1")) {
            if (shared.getCityWise().equalsIgnoreCase("1")) {
                pincode_city = 1;
            } else {
                pincode_city = 2;
            }
        }
        AppFilters();
    }

    /**
     * Loads the filter groups of the current category and ticks the values already chosen.
     */
    void AppFilters() {
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PROD_FILTERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both collections are cleared before parsing, so a success other than 1
                    // leaves them empty and shows the empty message.
                    mainFilterList.clear();
                    subFilterMap.clear();
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject group = jsonArray.getJSONObject(i);
                            MainFilterModelClass main = gson.fromJson(group.toString(), MainFilterModelClass.class);
                            // Each group's "values" array is parsed separately from the group
                            // object itself.
                            ArrayList<SubFilterModelClass> values = gson.fromJson(group.getJSONArray("values").toString(),
                                    new TypeToken<ArrayList<SubFilterModelClass>>() {
                                    }.getType());
                            for (SubFilterModelClass value : values) {
                                // Each value is stamped with its group's id.
                                value.setMainFilterID(main.getMainFilterID());
                                // Restores ticks from the applied filters, so the screen reopens
                                // with the earlier choice.
                                value.setSelected(isChosen(main.getMainFilterID(), value.getFilterID()));
                            }
                            mainFilterList.add(main);
                            subFilterMap.put(main.getMainFilterID(), values);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure keeps the groups completed so far, and they are still shown
                    // below.
                    e.printStackTrace();
                }
                // Shown when no group was parsed.
                no_record_found.setVisibility(mainFilterList.isEmpty() ? View.VISIBLE : View.GONE);
                listMainFilter.setAdapter(new MainFilterAdapter(FilterActivity.this, mainFilterList, FilterActivity.this));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("FilterActivity", "filters: " + error.getMessage());
                // After a network error only the message is shown, and the group list gets no
                // adapter.
                no_record_found.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The category id is read from Shared, which DashboardActivity sets when it opens
                // a product category.
                params.put("cat_id", shared.getCatID());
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

    /** True if the value is in the applied filters. */
    private boolean isChosen(String mainFilterId, String filterId) throws JSONException {
        // Checks every group whose main_id matches, with exact string comparison. With
        // [{"main_id":"5","filter_id":["12"]}], ("5","12") is true, while ("5","14") and
        // ("6","12") are false.
        for (int i = 0; i < aarFinalFilterData.length(); i++) {
            JSONObject group = aarFinalFilterData.getJSONObject(i);
            if (group.getString("main_id").equals(mainFilterId)) {
                JSONArray ids = group.getJSONArray("filter_id");
                for (int j = 0; j < ids.length(); j++) {
                    if (ids.getString(j).equals(filterId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called by MainFilterAdapter when a filter group is bound first or tapped: shows that group's
     * values.
     */
    public void SubFilterProduct(String mainFilterId, boolean isSelected) {
        // Records which group is on screen.
        selectedMainFilterId = mainFilterId;
        ArrayList<SubFilterModelClass> values = subFilterMap.get(mainFilterId);
        // An unknown id gets an empty list, so the adapter never receives null.
        listSubFilter.setAdapter(new SubFilterAdapter(this, values == null ? new ArrayList<SubFilterModelClass>() : values,
                this, mainFilterId));
    }
}
