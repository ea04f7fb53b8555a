/*
 * Builds the account screen from values held in Shared. onCreateView picks the logged-in or
 * logged-out layout, shows the location row when the shop filters by city or pincode, wires the
 * account rows to their activities and starts the page-list request. The location row leads to
 * askLocation, which either loads cities through AppCities or takes a pincode and sends it to
 * CheckPincode. Each of these stores the choice in Shared only on success and then refreshes the
 * row through showLocation. Requests go through the AppController queue with one shared retry
 * policy, and logout clears the stored user and address values before restarting at the dashboard.
 */
package com.rentevel.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentevel.Activity.ChangePasswordActivity;
import com.rentevel.Activity.CustomerOrderActivity;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.DeliveryMyOrderActivity;
import com.rentevel.Activity.MyAccountAddressActivity;
import com.rentevel.Activity.MyOrderActivity;
import com.rentevel.Activity.ReferEarnActivity;
import com.rentevel.Activity.WholeSaleActivity;
import com.rentevel.Adapter.AboutPagesAdapter;
import com.rentevel.MainActivity;
import com.rentevel.Pojo.PageListTypeModel;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The Account tab. Logged out it offers a Login button; logged in it shows the user's name, mobile
 * and e-mail, the account screens (orders, addresses, password, wholesale, a vendor's customer
 * orders) and a Log out button. Refer &amp; Earn and Shop by Pincode rows are bound through
 * UserAccountFragment_ViewBinding; the info pages of app_page_list.php are listed at the bottom.
 */
public class UserAccountFragment extends Fragment {

    SpinKitView spinKit;
    /**
     * Loading indicator for the pincode and city requests; their callbacks return early when it is
     * null.
     */
    LottieAnimationView animationView;

    /**
     * Released in onDestroyView.
     */
    private Unbinder unbinder;
    private Context mContext;
    private Shared shared;
    /**
     * Kept as a field so showLocation can refresh it from dialog and network callbacks after
     * onCreateView has returned.
     */
    private TextView txtShopByValue;
    /**
     * Filled later by the page-list response, which skips it when it is null.
     */
    private RecyclerView recyclerPages;
    /**
     * Milliseconds, so the first attempt may wait 100 seconds.
     */
    int socketTimeout = 100000;
    /**
     * Volley's DefaultRetryPolicy allows one retry and grows the timeout by timeout × 1.0, so the
     * retry waits 100000 + 100000 = 200000 ms.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

    public UserAccountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The hosting activity, used for intents, dialogs, the Shared store and the page adapter.
        mContext = getActivity();
        shared = new Shared(mContext);

        LinearLayout layLoggedOut = view.findViewById(R.id.lay_logged_out);
        LinearLayout layLoggedIn = view.findViewById(R.id.lay_logged_in);
        Button btnLogin = view.findViewById(R.id.btnLogin);
        Button btnLogout = view.findViewById(R.id.btnLogout);
        View llReferEarn = view.findViewById(R.id.llReferEarn);
        View llShopByPincode = view.findViewById(R.id.llShopByPincode);
        TextView txtShopByTitle = view.findViewById(R.id.txtShopByTitle);
        txtShopByValue = view.findViewById(R.id.txtShopByValue);

        LinearLayout layAccountLinks = view.findViewById(R.id.lay_account_links);
        View txtCustomerOrders = view.findViewById(R.id.txtCustomerOrders);
        recyclerPages = view.findViewById(R.id.recyclerPages);

        // Each view is set explicitly in both branches, so the layout XML's defaults never decide
        // what shows.
        if (shared.isLoggedIn()) {
            layLoggedIn.setVisibility(View.VISIBLE);
            layAccountLinks.setVisibility(View.VISIBLE);
            // Only a vendor account has customers' orders.
            txtCustomerOrders.setVisibility(shared.getRole().equalsIgnoreCase("2") ? View.VISIBLE : View.GONE);
            layLoggedOut.setVisibility(View.GONE);
            btnLogout.setVisibility(View.VISIBLE);
            llReferEarn.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txtUserName)).setText((shared.getFname() + " " + shared.getLname()).trim());
            ((TextView) view.findViewById(R.id.txtUserMobile)).setText(shared.getMobile());
            ((TextView) view.findViewById(R.id.txtUserEmail)).setText(shared.getKeyEmail());
        } else {
            layLoggedIn.setVisibility(View.GONE);
            layAccountLinks.setVisibility(View.GONE);
            layLoggedOut.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.GONE);
            llReferEarn.setVisibility(View.GONE);
        }

        // The location filter only matters when the shop works by city or by pincode.
        if (isCityWise() || shared.getPincodeWise().equalsIgnoreCase("1")) {
            llShopByPincode.setVisibility(View.VISIBLE);
            // City wins: when both flags are "1", the title reads city and showLocation shows the
            // stored city.
            txtShopByTitle.setText(isCityWise() ? "Shop by City" : "Shop by Pincode");
            showLocation();
        } else {
            llShopByPincode.setVisibility(View.GONE);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MainActivity.class));
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        view.findViewById(R.id.txtMyOrders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delivery-tracking order list replaces the plain one when the shop delivers itself.
                if (shared.getDeliveryOnOff().equalsIgnoreCase("1")) {
                    startActivity(new Intent(mContext, DeliveryMyOrderActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyOrderActivity.class));
                }
            }
        });
        view.findViewById(R.id.txtMyAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyAccountAddressActivity.class));
            }
        });
        view.findViewById(R.id.txtChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
            }
        });
        view.findViewById(R.id.txtWholeSale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WholeSaleActivity.class));
            }
        });
        // The row is hidden unless the role is "2", so this listener is only reachable for that
        // role.
        txtCustomerOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CustomerOrderActivity.class));
            }
        });

        // Runs whether or not the user is logged in, so the info pages appear in both layouts.
        AppPageList();
        return view;
    }

    /**
     * Lists the info pages (about, terms, ...); a row opens AllPageActivity.
     */
    void AppPageList() {
        // POST with no body parameters; the whole page list comes back in "data".
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_PAGE_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "success" throws JSONException, which is caught and printed, and
                    // the list stays empty.
                    if (jsonObject.getInt("success") == 1 && recyclerPages != null) {
                        // Gson maps each object of the "data" array onto a PageListTypeModel.
                        ArrayList<PageListTypeModel> pages = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
                                new TypeToken<ArrayList<PageListTypeModel>>() {
                                }.getType());
                        recyclerPages.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                        recyclerPages.setAdapter(new AboutPagesAdapter(mContext, pages));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the page list simply stays empty.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        });
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.llReferEarn) {
            startActivity(new Intent(mContext, ReferEarnActivity.class));
        } else if (id == R.id.llShopByPincode) {
            askLocation();
        }
    }

    private boolean isCityWise() {
        // Only the string "1" (case ignored) counts as city-wise; "0", "" or any other value means
        // pincode or no filter.
        return shared.getCityWise().equalsIgnoreCase("1");
    }

    private void showLocation() {
        String value = isCityWise() ? shared.getGlobleCity() : shared.getGloblePincode();
        // An empty stored value shows "Not set"; for example, a stored pincode "400001" is shown
        // as is.
        txtShopByValue.setText(value.contentEquals("") ? "Not set" : value);
    }

    /**
     * Asks for the city or pincode the home and category lists are filtered by: a city is picked
     * from the server's list, a pincode is checked with the server before it is stored.
     */
    private void askLocation() {
        // The city choice needs the server's list, so the dialog is opened later from the
        // AppCities response.
        if (isCityWise()) {
            AppCities();
            return;
        }
        final EditText input = new EditText(mContext);
        // Opens a numeric keypad, but the length and format are left to the server check.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefills with the chosen shopping pincode, falling back to the profile pincode when none
        // has been chosen yet.
        input.setText(shared.getGloblePincode().contentEquals("") ? shared.getPincode() : shared.getGloblePincode());
        // Save sends the trimmed text even when it is empty; Cancel changes nothing.
        new AlertDialog.Builder(mContext)
                .setTitle("Shop by Pincode")
                .setView(input)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", (dialog, which) -> CheckPincode(input.getText().toString().trim()))
                .show();
    }

    void CheckPincode(final String pincode) {
        // Shown before the request is queued and hidden again in both callbacks.
        animationView.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CHECK_PINCODE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                // A response arriving after the view has gone is dropped without storing anything.
                if (animationView == null) {
                    return;
                }
                animationView.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Read before the success check, so a response without a "data" object throws:
                    // nothing is stored and no message appears.
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (jsonObject.getInt("success") == 1) {
                        // Stored only on success, while the server's "msg" is shown in either
                        // case.
                        shared.setgetGloblePincode(pincode);
                        showLocation();
                    }
                    MessageBox.getmessage(mContext, "Shop by Pincode", data.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures hide the loader and log, with no message to the user.
                if (animationView != null) {
                    animationView.setVisibility(View.GONE);
                }
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("pincode", pincode);
                return params;
            }
        };
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    void AppCities() {
        // Shown until the city list arrives or the request fails.
        animationView.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CITIES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Card", "BannerCard: " + response);
                if (animationView == null) {
                    return;
                }
                animationView.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any value other than 1 ends here with a fixed message and no dialog.
                    if (jsonObject.getInt("success") != 1) {
                        MessageBox.getmessage(mContext, "Shop by City", "No cities available!");
                        return;
                    }
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Position i of cities matches the i-th object of "data"; a missing "name"
                    // throws and drops the whole list.
                    final String[] cities = new String[data.length()];
                    for (int i = 0; i < data.length(); i++) {
                        cities[i] = data.getJSONObject(i).getString("name");
                    }
                    new AlertDialog.Builder(mContext)
                            .setTitle("Shop by City")
                            .setItems(cities, (dialog, which) -> {
                                shared.setgetGlobleCity(cities[which]);
                                showLocation();
                            })
                            .setNegativeButton("Cancel", null)
                            .show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (animationView != null) {
                    animationView.setVisibility(View.GONE);
                }
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        });
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    private void logout() {
        // The login flag is cleared first, and the profile fields follow.
        shared.setlogin(false);
        shared.setUserID("");
        shared.setFname("");
        shared.setLname("");
        shared.setMobile("");
        shared.setKeyEmail("");
        shared.setKeyUsername("");
        shared.setRole("");
        shared.setCode("");
        shared.setBalance("");
        // The cart total is reset to "0" rather than "".
        shared.setCartTotalValue("0");
        // The address checkout reuses belongs to this user too.
        shared.setUserAddressId("");
        shared.setAddr_name("");
        shared.setAddr("");
        shared.setAddrPincode("");
        shared.setAddr_mobile_no("");
        shared.setGst("");
        shared.setProfileAddr("");
        // Clearing the profile pincode leaves the pincode prefill empty after logout, while the
        // chosen shopping city and pincode are not touched, so the location filter survives
        // logout.
        shared.setPincode("");
        Toast.makeText(mContext, "Logged out", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(mContext, DashboardActivity.class);
        // CLEAR_TASK with NEW_TASK leaves the dashboard as the only activity, so Back cannot
        // return to the account screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is nulled after use, so a later onDestroyView does not unbind a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
