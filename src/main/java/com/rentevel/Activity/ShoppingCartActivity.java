/*
 * Shows the user's cart from the server and lets the user change quantities, delete rows, open a
 * row's cart image, send the cart by WhatsApp and go on to checkout. Every visit reloads the cart
 * in onResume through AppShoppingCart, which rebuilds mShoppingCart and the static
 * cartProductAlist together and stores the totals and row count in Shared. Quantity changes go to
 * the server first and appear only after that reload. Deletions drop the row locally once the
 * server confirms and take the new totals from its reply. Each request sends the token and the
 * user id, or "0" for a guest.
 */
package com.rentevel.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.rentevel.Adapter.ShoppingCartAdapter;
import com.rentevel.Fragment.ImageViewerDialogFragment;
import com.rentevel.MainActivity;
import com.rentevel.Pojo.ExtraModelClass;
import com.rentevel.Pojo.ShoppingCartModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The cart. Reads the boolean extra "isFlagBackMaintain" (back then goes to the dashboard).
 * cartProductAlist holds one JSON string per cart row, parallel to mShoppingCart; CheckoutActivity
 * reads and edits it by row position.
 */
public class ShoppingCartActivity extends AppCompatActivity implements ItemClickListener {

    /**
     * Static, so it outlives this activity and keeps the last loaded cart until the next load or
     * deletion. Each entry is the Gson JSON of the ShoppingCartModelClass at the same index.
     */
    public static ArrayList<String> cartProductAlist = new ArrayList<>();

    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @BindView(R.id.wshatsapp_order)
    ImageView wshatsappOrder;
    @BindView(R.id.listShoopingCart)
    RecyclerView listShoopingCart;
    @BindView(R.id.lnr_empty_cart)
    LinearLayout lnr_empty_cart;
    @BindView(R.id.btnCheckOut)
    Button btnCheckOut;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imglogobook)
    ImageView imglogobook;
    @BindView(R.id.linearlayoutbtnCheckout)
    LinearLayout linearlayoutbtnCheckout;
    @BindView(R.id.imgBackshopCart)
    LinearLayout imgBackshopCart;

    Shared shared;
    Context context;
    boolean isFlagBackMaintain;
    /**
     * Rows in server order. The adapter is built on this same list, so the positions passed to
     * itemClicked index into it.
     */
    ArrayList<ShoppingCartModelClass> mShoppingCart = new ArrayList<>();
    ShoppingCartAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        context = this;
        shared = new Shared(this);
        isFlagBackMaintain = getIntent().getBooleanExtra("isFlagBackMaintain", false);

        listShoopingCart.setLayoutManager(new LinearLayoutManager(this));
        imgBackshopCart.setOnClickListener(v -> onBackPressed());
        // The WhatsApp button stays hidden unless the stored setting equals "1".
        if (shared.getOrderOnWhatsapp().equalsIgnoreCase("1")) {
            wshatsappOrder.setVisibility(View.VISIBLE);
        }
        btnCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a logged-in user reaches checkout; a guest is sent to MainActivity with
                // from_page "cart" instead.
                if (shared.isLoggedIn()) {
                    Intent intent = new Intent(ShoppingCartActivity.this, CheckoutActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ShoppingCartActivity.this, MainActivity.class);
                    intent.putExtra("from_page", "cart");
                    startActivity(intent);
                }
            }
        });
        // mShoppingCart is always empty at this point, so the empty-cart block shows until the
        // first load in onResume fills the list.
        showEmptyState(mShoppingCart.isEmpty());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again on each return, for example back from CheckoutActivity, so
        // the rows and the Shared totals follow changes made elsewhere.
        AppShoppingCart();
    }

    /** Shows the empty-cart block and hides the list and checkout bar, or the reverse. */
    void showEmptyState(boolean empty) {
        lnr_empty_cart.setVisibility(empty ? View.VISIBLE : View.GONE);
        listShoopingCart.setVisibility(empty ? View.GONE : View.VISIBLE);
        linearlayoutbtnCheckout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Loads the cart, keeps cartProductAlist in step with its rows and stores the totals for checkout. */
    void AppShoppingCart() {
        // The animation covers the request, and both listeners hide it again.
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MY_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        animationView.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            // Both lists are cleared before success is checked. A reply whose
                            // success is not 1 therefore leaves an empty cart, a count of "0" and
                            // the empty state, while the stored totals keep their earlier values.
                            mShoppingCart.clear();
                            cartProductAlist.clear();
                            if (success == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                Gson gson = new Gson();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    ShoppingCartModelClass scmc = new ShoppingCartModelClass();
                                    scmc.setId(jsonObject1.getString("id"));
                                    scmc.setName(jsonObject1.getString("name"));
                                    scmc.setProduct_link(jsonObject1.getString("product_link"));
                                    scmc.setProd_id(jsonObject1.getString("prod_id"));
                                    scmc.setQty(jsonObject1.getString("qty"));
                                    scmc.setPrice(jsonObject1.getString("price"));
                                    scmc.setTotal_price(jsonObject1.getString("total_price"));

                                    // GST and the option list come from the nested cart_product
                                    // object. The top-level extra string is kept as sent, beside
                                    // the parsed list.
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("cart_product");
                                    scmc.setGst_per(jsonObject2.getString("gst_per"));
                                    scmc.setGst_charge(jsonObject2.getString("gst_charge"));
                                    JSONArray jsonArray1 = jsonObject2.getJSONArray("extra");
                                    ArrayList<ExtraModelClass> listExtra = new ArrayList<ExtraModelClass>();
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jsonObject3 = jsonArray1.getJSONObject(j);
                                        ExtraModelClass aemc = new ExtraModelClass();
                                        aemc.setMain(jsonObject3.getString("main"));
                                        aemc.setSub(jsonObject3.getString("sub"));
                                        listExtra.add(aemc);
                                    }
                                    scmc.setListExtra(listExtra);
                                    scmc.setExtra(jsonObject1.getString("extra"));
                                    scmc.setImage(jsonObject1.getString("image"));
                                    scmc.setCart_image(jsonObject1.getString("cart_image"));
                                    scmc.setCart_image_name(jsonObject1.getString("cart_image_name"));
                                    mShoppingCart.add(scmc);
                                    // Serialised right after the row is added, so index i of
                                    // cartProductAlist always matches index i of mShoppingCart.
                                    cartProductAlist.add(gson.toJson(scmc));
                                }
                                // Two decimals with half-up rounding: a total of "1249.5" becomes
                                // 1249.50 and "99.995" becomes 100.00. Shared stores the string
                                // form of that BigDecimal.
                                BigDecimal total = new BigDecimal(jsonObject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                                BigDecimal shipPrice = new BigDecimal(jsonObject.getString("ship_charge")).setScale(2, BigDecimal.ROUND_HALF_UP);
                                shared.setTotalPrice(total + "");
                                shared.setTotalShippingPrice(shipPrice + "");
                            }
                            // The cart count is the number of parsed rows, or "0" after an empty
                            // or unsuccessful reply.
                            shared.setCartTotalValue(String.valueOf(mShoppingCart.size()));
                            // A new adapter is made on each load, and this activity is registered
                            // for row clicks, so itemClicked receives the tapped view and its
                            // position.
                            adapter = new ShoppingCartAdapter(context, mShoppingCart, ShoppingCartActivity.this);
                            listShoopingCart.setAdapter(adapter);
                            adapter.setClickListener(ShoppingCartActivity.this);
                            showEmptyState(mShoppingCart.isEmpty());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animationView.setVisibility(View.GONE);
                // A network failure leaves the previous rows and the Shared values untouched.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<String, String>();
                // getParams runs when Volley builds the request body, so the token and login state
                // are read at send time, not when the request is made.
                parms.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    parms.put("user_id", shared.getUserID());
                } else {
                    parms.put("user_id", "0");
                }
                return parms;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void itemClicked(View view, int position) {
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored before
        // mShoppingCart is indexed.
        if (position < 0) {
            return;
        }
        ShoppingCartModelClass scmc = mShoppingCart.get(position);
        if (view.getId() == R.id.imgremovecartitem) {
            ShowDeleteAlertCart(scmc.getId(), position);
        } else if (view.getId() == R.id.cart_minus_img) {
            // The quantity is parsed from the row's string. At 1 the minus button shows a message
            // instead of sending 0, so this screen never sends a quantity below 1. For example,
            // "3" sends 2 and "1" shows the message.
            if ((Integer.parseInt(scmc.getQty()) - 1) == 0) {
                MessageBox.getmessage(this, "Shopping Cart", "Select valid quantity!");
            } else {
                UpdateCart(scmc, Integer.parseInt(scmc.getQty()) - 1);
            }
        } else if (view.getId() == R.id.cart_plus_img) {
            // No upper bound is checked here; any limit comes from the server's reply, which
            // UpdateCart shows.
            UpdateCart(scmc, Integer.parseInt(scmc.getQty()) + 1);
        } else if (view.getId() == R.id.img_web_logo) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Added to the back stack so Back dismisses the image viewer before it leaves the
            // cart.
            fragmentTransaction.addToBackStack(null);
            DialogFragment newFragment = new ImageViewerDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("banner_image", scmc.getCart_image());
            newFragment.setArguments(bundle);
            newFragment.show(fragmentTransaction, "imageViewer");
        }
    }

    /** Sends the row with its new quantity; the cart is reloaded when the server takes it. */
    void UpdateCart(final ShoppingCartModelClass scmc, final int qty) {
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_UPDATE_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        animationView.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the whole cart is reloaded, which refreshes the
                            // quantities, totals and count. On failure the server's message is
                            // shown and the row keeps its old quantity.
                            if (jsonObject.getInt("success") == 1) {
                                AppShoppingCart();
                            } else {
                                MessageBox.getmessage(context, "Shopping Cart", jsonObject.getJSONObject("data").getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
                Map<String, String> parms = new HashMap<String, String>();
                if (shared.isLoggedIn()) {
                    parms.put("user_id", shared.getUserID());
                } else {
                    parms.put("user_id", "0");
                }
                parms.put("token", shared.getToken());
                // The Gson round trip makes an independent copy, so setting the new quantity does
                // not change the row shown in the list before the server accepts it.
                ShoppingCartModelClass row = new Gson().fromJson(new Gson().toJson(scmc), ShoppingCartModelClass.class);
                row.setQty(String.valueOf(qty));
                // Sent as a JSON array with one element, the copied row carrying the new qty,
                // alongside the row's cart id.
                parms.put("cart_product", "[" + new Gson().toJson(row) + "]");
                parms.put("cart_id", scmc.getId());
                return parms;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks for confirmation first. Only the Delete button calls removeCartItem, and the dialog
     * cannot be closed by tapping outside it or by Back.
     */
    void ShowDeleteAlertCart(final String cart_id, final int position) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure want to delete this cart item!");
        builder.setCancelable(false);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                removeCartItem(cart_id, position);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Unlike the load and update requests, this one shows no loading animation.
     */
    void removeCartItem(final String cart_id, final int pos) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_DELETE_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("success") == 1) {
                                int count = jsonObject.getInt("count");
                                // The reply carries the new total, shipping charge and count.
                                // Shared is updated from it, with the same two-decimal rounding as
                                // AppShoppingCart, instead of reloading the cart.
                                shared.setTotalPrice(new BigDecimal(jsonObject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                                shared.setTotalShippingPrice(new BigDecimal(jsonObject.getString("ship_charge")).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                                shared.setCartTotalValue(String.valueOf(count));
                                Toast.makeText(context, jsonObject.getJSONObject("data").getString("msg"), Toast.LENGTH_LONG).show();
                                // The adapter row and the cartProductAlist entry at the same
                                // position are removed together so the two stay aligned. pos is
                                // the position captured when the dialog was opened.
                                adapter.removeAt(pos);
                                cartProductAlist.remove(pos);
                                // Checked again after the removal, so deleting the last row brings
                                // back the empty-cart block and hides checkout.
                                showEmptyState(mShoppingCart.isEmpty());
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
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("cart_id", cart_id);
                parms.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    parms.put("user_id", shared.getUserID());
                } else {
                    parms.put("user_id", "0");
                }
                return parms;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /** Sends the cart to the shop's WhatsApp number. */
    @OnClick(R.id.wshatsapp_order)
    public void onViewClicked(View view) {
        // Proceeds only for the WhatsApp button.
        if (view.getId() != R.id.wshatsapp_order) return;
        StringBuilder msg = new StringBuilder();
        for (ShoppingCartModelClass item : mShoppingCart) {
            // One block per row, with <br> breaks between lines. For example, two rows give two
            // blocks of URL, name, quantity and price, separated by a blank line.
            msg.append("*URL* : ").append(item.getProduct_link()).append("<br>")
                    .append("*Name* : ").append(item.getName()).append("<br>")
                    .append("*Quantity* :").append(item.getQty()).append("<br>")
                    .append("*Price* : ₹ ").append(item.getPrice()).append("<br><br>");
        }
        // Html.fromHtml turns each <br> into a line break, and the string concatenation makes the
        // result plain text with the asterisks kept.
        String text = "" + Html.fromHtml(msg.toString());
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // Phone and text are both URL-encoded, so spaces, line breaks and "&" in names do not
        // break the query string.
        sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + Uri.encode(shared.getPhoneNo())
                + "&text=" + Uri.encode(text)));
        startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TASK together with NEW_TASK removes every activity in the task and makes the
        // dashboard its only one, so Back from there does not return here.
        if (isFlagBackMaintain) {
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
