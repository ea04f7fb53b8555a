/*
 * Shows one customer order passed in through the launching Intent (number, date, total, shipping
 * contact details and a horizontal list of its products) and lets the vendor change its status.
 * reference() copies the Intent extras into fields and fills the header, so onCreate calls it
 * before building the adapter that needs status_id. Tapping the order-level status label, or a
 * product's status label through itemClicked, opens a bottom sheet of five statuses, and the
 * chosen one is POSTed by changeStatus or changeStatusProdcut. On a success reply the handlers
 * recolor labels, update the product list and write the change back into CustomerOrderActivity's
 * static order list and adapter at the index from the "position" extra.
 */
package com.rentevel.Activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Adapter.ViewCustomerOrderAdapter;
import com.rentevel.Pojo.CustomerOrderNewModelClass;
import com.rentevel.Pojo.ProductOrderNewModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the product adapter's click listener, so taps inside a product row come back to
 * itemClicked with the row index.
 */
public class ViewCustomerOrderActivity extends AppCompatActivity implements ItemClickListener{

    private Toolbar toolbar;
    private ImageView imglogobook;
    private TextView lblOrderStatus,txtOrdDetalColor, txtShippingAddresColor;
    private RecyclerView listview_vieworder;
    private Context context;
    private Shared shared;
    /**
     * Products of this order, read from the "prod" extra and handed to the adapter; the status
     * handlers change its entries in place and then call notifyDataSetChanged.
     */
    private ArrayList<ProductOrderNewModelClass> mlist;
    private ViewCustomerOrderAdapter adapter;
    /**
     * Index of this order inside CustomerOrderActivity.mClass; both status handlers use it to
     * update that screen's row, so it must be a valid index there.
     */
    private int position = 0;

    private TextView lblCancledOrderShowCanceled;
    private TextView txtorderNo,txtOrderDate,txtStatus,txtTotalPrice,txtName,txtAddress,txtCity,txtState,txtPincode,txtEmail,txtMobileNo;
    /**
     * Order fields copied from Intent extras by reference(); vem_order_status_id is the
     * order-level status code and is overwritten when a whole-order change succeeds.
     */
    private String vem_order_status_name,vem_order_status_id,total_price,status_id,status_name,orderNo,orderProductId,date,name,address,city,state,pincode,gst,note,email,mobile,
            cod_charge;
    @BindView(R.id.txtNote)
    TextView txtNote;
    @BindView(R.id.txtGst)
    TextView txtGst;
    @BindView(R.id.lblgst)
    TextView lblgst;
    @BindView(R.id.lblnote)
    TextView lblnote;
    @BindView(R.id.linearlblgst)
    LinearLayout linearlblgst;
    @BindView(R.id.linearlblnote)
    LinearLayout linearlblnote;
    private LinearLayout layCod;
    private TextView txtCodCharge;
    /**
     * Socket timeout in milliseconds, given to the retry policy below.
     */
    int socketTimeout = 100000;
    /**
     * Volley retry policy shared by both status requests: 100000 ms for the first try and one
     * retry; with multiplier 1.0 the timeout grows by its own size, so the retry waits 200000 ms.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_order);
        // Fills the @BindView fields (note, GST and their labels and rows) from the layout just
        // set, so it must run after setContentView.
        ButterKnife.bind(this);
        context = ViewCustomerOrderActivity.this;
        shared = new Shared(context);

        mlist = new ArrayList<>();

        imglogobook = (ImageView) findViewById(R.id.imglogobook);
        listview_vieworder = (RecyclerView) findViewById(R.id.listview_vieworder);
        lblOrderStatus = findViewById(R.id.lblOrderStatus);
        txtOrdDetalColor = findViewById(R.id.txtOrdDetalColor);
        txtShippingAddresColor = findViewById(R.id.txtShippingAddresColor);
        layCod = findViewById(R.id.layCod);
        txtCodCharge = findViewById(R.id.txtCodCharge);


        // The logo image works as a back button.
        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // All order data arrives as extras; the code below assumes the bundle is present.
        Bundle b = getIntent().getExtras();
        b.getSerializable("prod");
        // Runs before the adapter is built because it sets status_id, which the adapter
        // constructor receives.
        reference();

        // Replaces the empty list made above with the product list the caller put in the bundle
        // under "prod"; the cast is unchecked.
        mlist = (ArrayList<ProductOrderNewModelClass>) b.getSerializable("prod");
        Log.d("product list", "" + mlist.toString());
        adapter = new ViewCustomerOrderAdapter(context, mlist, status_id);
        // Products scroll sideways in a single row.
        LinearLayoutManager LastLayout = new LinearLayoutManager(
                context, RecyclerView.HORIZONTAL, false);
        listview_vieworder.setLayoutManager(LastLayout);
        listview_vieworder.setAdapter(adapter);
        // Clicks inside product rows reach itemClicked, where only the status label is handled.
        adapter.setClickListener(this);

    }

    /**
     * Reads every extra into its field, binds the header and address views and sets up the
     * order-level status label and its bottom sheet.
     */
    void reference() {

        // Defaults to 0 when absent, which would point at the first row of
        // CustomerOrderActivity.mClass.
        position = getIntent().getIntExtra("position", 0);
        total_price = getIntent().getStringExtra("total_price");
        status_id = getIntent().getStringExtra("status_id");
        status_name = getIntent().getStringExtra("status_name");
        vem_order_status_id = getIntent().getStringExtra("vem_order_status_id");
        vem_order_status_name = getIntent().getStringExtra("vem_order_status_name");
        orderNo = getIntent().getStringExtra("orderNo");
        orderProductId = getIntent().getStringExtra("orderProductId");
        date = getIntent().getStringExtra("date");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        city = getIntent().getStringExtra("city");
        state = getIntent().getStringExtra("state");
        pincode = getIntent().getStringExtra("pincode");
        gst = getIntent().getStringExtra("gst");
        note = getIntent().getStringExtra("note");
        email = getIntent().getStringExtra("email");
        mobile = getIntent().getStringExtra("mobile");
        cod_charge = "0";

        getIntent().getStringExtra("pay_method").equalsIgnoreCase("cod");

        txtorderNo = (TextView) findViewById(R.id.txtorderNo);
        txtOrderDate = (TextView) findViewById(R.id.txtOrderDate);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtTotalPrice = (TextView) findViewById(R.id.txtTotalPrice);
        txtName = (TextView) findViewById(R.id.txtName);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtCity = (TextView) findViewById(R.id.txtCity);
        txtState = (TextView) findViewById(R.id.txtState);
        txtPincode = (TextView) findViewById(R.id.txtPincode);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtMobileNo = (TextView) findViewById(R.id.txtMobileNo);

        txtorderNo.setText("#" + orderNo);
        txtOrderDate.setText(date);

        // For a multi-vendor order (extra equal to 1) the order-level status label is hidden,
        // leaving status changes to each product row; a missing extra counts as 0, so the label
        // shows.
        if (getIntent().getIntExtra("is_multi_vendor", 0) == 1)
            lblOrderStatus.setVisibility(View.GONE);
        else lblOrderStatus.setVisibility(View.VISIBLE);

        lblOrderStatus.setText(vem_order_status_name);
        // Picks the label look from the status code: 0 orange, 1 blue, 2 yellow, 3 green, 4 red,
        // any other value orange; text and icons are black on yellow and white on the others. The
        // extra must be present, since equalsIgnoreCase is called on it.
        if (vem_order_status_id.equalsIgnoreCase("0")) {
            lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_orange));
            lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(lblOrderStatus, R.color.white);
        } else if (vem_order_status_id.equalsIgnoreCase("1")) {
            lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_blue));
            lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(lblOrderStatus, R.color.white);

        } else if (vem_order_status_id.equalsIgnoreCase("2")) {
            lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_yellow));
            lblOrderStatus.setTextColor(context.getResources().getColor(R.color.black));
            setTextViewDrawableColor(lblOrderStatus, R.color.black);

        } else if (vem_order_status_id.equalsIgnoreCase("3")) {
            lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_green));
            lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(lblOrderStatus, R.color.white);
        } else if (vem_order_status_id.equalsIgnoreCase("4")) {
            lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_red));
            lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(lblOrderStatus, R.color.white);
        } else {
            lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_orange));
            lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(lblOrderStatus, R.color.white);
        }

        // Tapping the order label offers the five statuses for the whole order.
        lblOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent because the bottom sheet supplies the container when
                // setContentView is called.
                final View view = getLayoutInflater().inflate(R.layout.change_status_menu, null);
                ImageView cancel = view.findViewById(R.id.cancel);
                LinearLayout status_pending = view.findViewById(R.id.status_pending);
                LinearLayout status_processing = view.findViewById(R.id.status_processing);
                LinearLayout status_shipped = view.findViewById(R.id.status_shipped);
                LinearLayout status_delivered = view.findViewById(R.id.status_delivered);
                LinearLayout status_cancelled = view.findViewById(R.id.status_cancelled);


                BottomSheetDialog dialog = new BottomSheetDialog(ViewCustomerOrderActivity.this);
                dialog.setContentView(view);
                dialog.show();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                status_pending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each option sends its code (0 Pending, 1 Processing, 2 Shipped, 3
                        // Delivered, 4 Cancelled) and label; the sheet closes right after the
                        // request is queued, before the server replies.
                        changeStatus(dialog, 0, "Pending");
                        dialog.dismiss();
                    }
                });
                status_processing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeStatus(dialog, 1, "Processing");
                        dialog.dismiss();
                    }
                });

                status_shipped.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeStatus(dialog, 2, "Shipped");
                        dialog.dismiss();
                    }
                });

                status_delivered.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeStatus(dialog, 3, "Delivered");
                        dialog.dismiss();
                    }
                });

                status_cancelled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeStatus(dialog, 4, "Cancelled");
                        dialog.dismiss();
                    }
                });
            }
        });


        txtStatus.setText(status_name);
        // Shows the total as received with a rupee prefix, for example "1200" becomes "₹ 1200".
        txtTotalPrice.setText("₹ " + total_price);
        txtName.setText(name);
        txtAddress.setText(address);
        txtCity.setText(city);
        txtState.setText(state);
        txtPincode.setText(pincode);
        txtGst.setText(gst);
        txtNote.setText(note);
        txtEmail.setText(email);
        txtMobileNo.setText(mobile);
    }

    /**
     * Tints each non-null compound drawable of the label (left, top, right, bottom) with SRC_IN,
     * so an icon keeps its shape and takes the given color; color is a color resource id resolved
     * through ContextCompat.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(ViewCustomerOrderActivity.this, color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * POSTs a new status for the whole order; on a success reply it recolors the order label,
     * copies the status to every product and updates the matching row on the order list screen.
     */
    private void changeStatus(final BottomSheetDialog dialog, final int status, final String str_status) {
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_VENDOR_ORDER_UPDATE_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The listener and the error handler both dismiss the sheet, so it is
                        // closed whichever way the request ends.
                        dialog.dismiss();
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only success == 1 changes the UI; any other value leaves everything
                            // as it was, and a body that is not JSON or lacks "success" ends in
                            // the catch below.
                            if (object.getInt("success") == 1) {
                                vem_order_status_id = String.valueOf(status);
                                lblOrderStatus.setText(String.valueOf(str_status));
                                // Same code-to-color mapping as in reference(), applied to the new
                                // code.
                                if (vem_order_status_id.equalsIgnoreCase("0")) {
                                    lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_orange));
                                    lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
                                    setTextViewDrawableColor(lblOrderStatus, R.color.white);
                                } else if (vem_order_status_id.equalsIgnoreCase("1")) {
                                    lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_blue));
                                    lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
                                    setTextViewDrawableColor(lblOrderStatus, R.color.white);

                                } else if (vem_order_status_id.equalsIgnoreCase("2")) {
                                    lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_yellow));
                                    lblOrderStatus.setTextColor(context.getResources().getColor(R.color.black));
                                    setTextViewDrawableColor(lblOrderStatus, R.color.black);

                                } else if (vem_order_status_id.equalsIgnoreCase("3")) {
                                    lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_green));
                                    lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
                                    setTextViewDrawableColor(lblOrderStatus, R.color.white);
                                } else if (vem_order_status_id.equalsIgnoreCase("4")) {
                                    lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_red));
                                    lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
                                    setTextViewDrawableColor(lblOrderStatus, R.color.white);
                                } else {
                                    lblOrderStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_orange));
                                    lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
                                    setTextViewDrawableColor(lblOrderStatus, R.color.white);
                                }

                                // A whole-order change overrides per-product statuses: choosing
                                // Shipped gives every product id "2" and label "Shipped".
                                for (int i = 0; i < mlist.size(); i++) {
                                    mlist.get(i).setVendorStatusId(String.valueOf(vem_order_status_id));
                                    mlist.get(i).setVendorStatus(String.valueOf(str_status));
                                }

                                adapter.notifyDataSetChanged();
                                // The listener is set again after the refresh so product rows keep
                                // routing clicks here.
                                adapter.setClickListener(ViewCustomerOrderActivity.this);

                                // Writes the new status into the list screen's static model at
                                // position and refreshes its static adapter, so that screen shows
                                // the change without reloading.
                                CustomerOrderNewModelClass conmc = CustomerOrderActivity.mClass.get(position);
                                conmc.setVemOrderStatusId(String.valueOf(vem_order_status_id));
                                conmc.setVemOrderStatusName(str_status);
                                CustomerOrderActivity.mClass.set(position, conmc);
                                CustomerOrderActivity.myOrderAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Failures are only logged; the label keeps its previous status.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", shared.getUserID());
                map.put("order_id", orderNo);
                map.put("status", String.valueOf(status));
                map.put("track_company", "");
                map.put("track_link", "");
                map.put("track_id", "");
                return map;
            }
        };
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Called by the product adapter; only a tap on a row's status label opens the status sheet,
     * other views are ignored.
     */
    @Override
    public void itemClicked(View view, int pos) {
        // The row model is read before any choice is made, and its order product id is captured
        // for the request below.
        ProductOrderNewModelClass model = mlist.get(pos);
        if (view.getId() == R.id.lblOrderStatus) {
            final View view1 = getLayoutInflater().inflate(R.layout.change_status_menu, null);
            ImageView cancel = view1.findViewById(R.id.cancel);
            LinearLayout status_pending = view1.findViewById(R.id.status_pending);
            LinearLayout status_processing = view1.findViewById(R.id.status_processing);
            LinearLayout status_shipped = view1.findViewById(R.id.status_shipped);
            LinearLayout status_delivered = view1.findViewById(R.id.status_delivered);
            LinearLayout status_cancelled = view1.findViewById(R.id.status_cancelled);

            BottomSheetDialog dialog = new BottomSheetDialog(ViewCustomerOrderActivity.this);
            dialog.setContentView(view1);
            dialog.show();

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            status_pending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same five codes as the order-level sheet, sent for this product only, with
                    // the row index so the reply can update the right entry.
                    changeStatusProdcut(dialog, 0, "Pending", model.getOrderProdId(), pos);
                    dialog.dismiss();
                }
            });
            status_processing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusProdcut(dialog, 1, "Processing", model.getOrderProdId(), pos);
                    dialog.dismiss();
                }
            });

            status_shipped.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusProdcut(dialog, 2, "Shipped", model.getOrderProdId(), pos);
                    dialog.dismiss();
                }
            });

            status_delivered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusProdcut(dialog, 3, "Delivered", model.getOrderProdId(), pos);
                    dialog.dismiss();
                }
            });

            status_cancelled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusProdcut(dialog, 4, "Cancelled", model.getOrderProdId(), pos);
                    dialog.dismiss();
                }
            });

        }

    }

    /**
     * POSTs a status for one product of the order; on success it updates that entry and marks the
     * order as multi-vendor on the list screen.
     */
    private void changeStatusProdcut(final BottomSheetDialog dialog, final int status, final String str_status, final String orderProdId, final int pos) {
        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_VENDOR_ORDER_UPDATE_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // As in changeStatus, only success == 1 changes anything, and parse
                            // errors are caught and printed.
                            if (object.getInt("success") == 1) {

                                // Only the product at pos changes; the other products and the
                                // order-level code stay as they were.
                                mlist.get(pos).setVendorStatusId(String.valueOf(status));
                                mlist.get(pos).setVendorStatus(str_status);
                                adapter.notifyDataSetChanged();
                                adapter.setClickListener(ViewCustomerOrderActivity.this);

                                CustomerOrderNewModelClass conmc = CustomerOrderActivity.mClass.get(position);
                                // Once one product has its own status the order is flagged
                                // multi-vendor, matching the rule in reference() that hides the
                                // order label when is_multi_vendor is 1.
                                conmc.setIsMultiVendor(1);
                                CustomerOrderActivity.mClass.set(position, conmc);
                                CustomerOrderActivity.myOrderAdapter.notifyDataSetChanged();
                                // Hides the order-level label at once so it matches that flag
                                // without reopening the screen.
                                lblOrderStatus.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Same form as changeStatus plus order_prod_id, which identifies the single
                // product being updated.
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", shared.getUserID());
                map.put("order_id", orderNo);
                map.put("order_prod_id", orderProdId);
                map.put("status", String.valueOf(status));
                map.put("track_company", "");
                map.put("track_link", "");
                map.put("track_id", "");
                return map;
            }
        };
        // Uses the same single-retry, long-timeout policy as the whole-order request.
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

}
