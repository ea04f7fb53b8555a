/*
 * Runs the checkout screen. It loads the cart, shipping charge, wallet balance, cash-on-delivery
 * switch, store-pickup locations and delivery slots from the server through Volley, and keeps the
 * results in fields and in Shared. finalCalculation turns those values, plus the chosen payment
 * radio, coupon, pickup box and wallet box, into the payable amount held in final_amt. The pay
 * button runs the minimum-order, address and delivery checks, then a server stock check, then
 * ApiPlaceOrder; cash and pay-on-pickup orders finish there, while online orders continue to Paytm
 * (settings, checksum, SDK transaction, Order_Update) or to Razorpay (settings, Checkout.open,
 * onPaymentSuccess confirmation). The static CODType and orderid carry the payment type and the
 * server's order id between these asynchronous steps, and cart edits keep mShoppingCart and
 * ShoppingCartActivity.cartProductAlist aligned by position.
 */
package com.rentevel.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.rentevel.Adapter.DeliveryDatePickerAdapter;
import com.rentevel.Adapter.DeliveryTimePickerAdapter;
import com.rentevel.Adapter.PlaceOrderListAdapter;
import com.rentevel.Adapter.ShoppingCheckoutAdapter;
import com.rentevel.Adapter.StorePickupAddressListAdapter;
import com.rentevel.Fragment.ImageViewerDialogFragment;
import com.rentevel.Pojo.AppStockCheckModel;
import com.rentevel.Pojo.AvailableDateModelClass;
import com.rentevel.Pojo.AvailableTimeModelClass;
import com.rentevel.Pojo.CartOrderParseModel;
import com.rentevel.Pojo.DeliveryBlocksModelClass;
import com.rentevel.Pojo.ExtraModelClass;
import com.rentevel.Pojo.MyAddressModelClass;
import com.rentevel.Pojo.ShoppingCartModelClass;
import com.rentevel.Pojo.StorePickupAddressesModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.RequestTask;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives three kinds of events on this one instance: checked-state changes from the four payment
 * radios, quantity, remove and image taps from the cart list adapter, and Razorpay's payment
 * results.
 */
public class CheckoutActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, ItemClickListener, PaymentResultWithDataListener {

    private Toolbar toolbar;
    private TextView txtcarttotalcheckout, txttotalcheckout, txttotalCODcheckout, lbltotalCODcheckout;

    private LinearLayout linearlayouttotalCOD;
    private RadioButton radio_cash_on_delivery, radio_online_paymeny, radio_online_razorpay;
    private Button btnPlaceOrder, btnSelectAddresss;

    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    private LinearLayout lnraddressput, lnr_add_new_address;
    private TextView txtusername_pay, txtAddress, txtMobileNo, txtFinalTotalDelivery;
    private RecyclerView listview_multiple_address, listview_shopping_cart;

    private ProgressBar progressBar;
    private String ptype;

    private ShoppingCheckoutAdapter adapter;
    private PlaceOrderListAdapter addressListadapter;
    private Button btnProcessPay;
    private ArrayList<MyAddressModelClass> alist;
    /**
     * Payment type used by every checkout step: "C" for cash on delivery or pay on pickup, "P" for
     * either online gateway. reference and onCheckedChanged set it. ApiPlaceOrder reads it twice:
     * once to choose pay_method and the charge fields, and again, once the order exists, to decide
     * whether to finish or start a gateway. Because it is static, it keeps its last value across
     * new instances of the screen.
     */
    public static String CODType = "P";
    /**
     * Pincodes where store pickup is offered, split in onCreate from the comma-separated list in
     * Shared. Every pickup decision requires both the ticked box and the address pincode being in
     * this list: the card, the shipping request, the order request and finalCalculation.
     */
    public static List<String> Pincodes;
    private Shared shared;
    private int cartTotal;
    private ArrayList<ShoppingCartModelClass> mShoppingCart;
    /**
     * Paytm service that AppProductDetail picks as production or staging. payGService uses it, so
     * the settings request has to complete before a transaction can start.
     */
    PaytmPGService Service;
    String paytm_website, paytm_url, paytm_type, paytm_mod;
    private String device_ID;
    /**
     * Timeout in milliseconds for the requests that call setRetryPolicy(policy). Requests that
     * skip that call, such as the cart load and the pincode check, keep Volley's default policy.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    String paytmChecksum = null;
    /**
     * Order id from the last ApiPlaceOrder response. The Paytm callback reads it to report the
     * payment result through Order_Update.
     */
    public static String orderid;
    private Context context;
    private ItemClickListener clickListener;
    /**
     * Total item count across the cart. AppShoppingCart sums it while parsing lines, and the plus,
     * minus and remove actions adjust it. countPrepaiddiscount multiplies by it in its per-item
     * mode.
     */
    private int quentity = 0;
    /**
     * final_amt is the rounded payable that finalCalculation writes at its end, and both gateways
     * take their amount from it. before_coupan_total is the total put back on screen when the
     * coupon is cancelled.
     */
    private String final_amt = "0", before_coupan_total = "0";
    private ImageView imglogobook;
    /**
     * finalCalculation sets order_limit to true once the cart total reaches the minimum, and
     * checkPincode sets shippingChecked. The pay button needs both to be true before it checks
     * stock.
     */
    private Boolean order_limit = false, shippingChecked = false;
    @BindView(R.id.imgCancel)
    AppCompatButton imgCancel;
    @BindView(R.id.txtCoupanMessage)
    TextView txtCoupanMessage;
    @BindView(R.id.txtCoupanDiscount)
    TextView txtCoupanDiscount;
    @BindView(R.id.lay_coupan_code)
    LinearLayout layCoupanCode;
    @BindView(R.id.lnr_Coupan)
    CardView lnrCoupan;
    @BindView(R.id.chkWallet)
    CheckBox chkWallet;
    @BindView(R.id.lay_wallet)
    CardView layWallet;
    @BindView(R.id.txtGst)
    TextView txtGst;
    @BindView(R.id.lnr_GST)
    CardView lnrGST;
    @BindView(R.id.btnApplyCoupan)
    Button btnApplyCoupan;
    @BindView(R.id.lay_pickup)
    CardView layPickup;
    @BindView(R.id.chkPickup)
    CheckBox chkPickup;
    @BindView(R.id.txt_pickup_address)
    TextView txtPickupAddress;
    @BindView(R.id.checkout_storePickups)
    RecyclerView checkoutStorePickups;
    private StorePickupAddressListAdapter storePickupAddressListAdapter;
    private ArrayList<StorePickupAddressesModelClass> storePickupAddressesModelClasses;
    /**
     * Applied coupon code and its discount from apply_coupan, which are empty and "0" when no
     * coupon is applied. txt_prepaid_disc_amt is the online-payment discount set by
     * countPrepaiddiscount. All three are kept as text and parsed with BigDecimal where they are
     * used, so they must hold plain decimal numbers.
     */
    private String txt_coupan_code = "", txt_discount_amt = "0", txt_prepaid_disc_amt = "0";

    @BindView(R.id.animationView)
    LottieAnimationView animationView;

    @BindView(R.id.txtShippingError)
    TextView txtShippingError;
    @BindView(R.id.free_shipping)
    TextView freeShipping;
    private TextView txttotalShippingcheckout, lbltotalShippingcheckout;
    private LinearLayout linearlayouttotalShipping;
    /**
     * ShippingCharge holds the last shipping amount as text, and finalCalculation adds it to the
     * total. recommended_courier_company_id stays "0" until AppShippingCharge receives a courier,
     * and ApiPlaceOrder sends it only when it differs from "0".
     */
    String ShippingCharge = "0", recommended_courier_company_id = "0";
    @BindView(R.id.radio_pay_on_pickup)
    RadioButton radioPayOnPickup;

    @BindView(R.id.lblTotalWallet)
    TextView lblTotalWallet;
    @BindView(R.id.txtTotalWallet)
    TextView txtTotalWallet;
    @BindView(R.id.linearLayouttotalWallet)
    LinearLayout linearLayouttotalWallet;
    @BindView(R.id.linearlayoutprepaiddiscount)
    LinearLayout linearlayoutprepaiddiscount;
    @BindView(R.id.lay_order_limit)
    LinearLayout layOrderLimit;
    @BindView(R.id.txt_order_limit)
    TextView txtOrderLimit;
    @BindView(R.id.layoutradiobtnSelectPayType)
    LinearLayout layoutradiobtnSelectPayType;
    /**
     * Amount taken from the wallet. finalCalculation recomputes it, and ApiPlaceOrder sends it as
     * "wallet" when the wallet box is ticked and the wallet total row is visible.
     */
    BigDecimal wallet_discount = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
    /**
     * True while the pickup box can be toggled freely. checkPincode sets it to false after forcing
     * pickup for a pincode without delivery, and the click handler in onCreate then puts the tick
     * back.
     */
    boolean chk_change = true;
    @BindView(R.id.wshatsapp_order)
    ImageView wshatsappOrder;

    @BindView(R.id.txtPrepaidDiscount)
    TextView txtPrepaidDiscount;
    @BindView(R.id.txtPrepaidMessage)
    TextView txtPrepaidMessage;
    @BindView(R.id.edt_note)
    EditText edtNote;
    @BindView(R.id.input_note)
    TextInputLayout inputNote;
    private boolean isAddresstrue;
    @BindView(R.id.rv_delivery_date)
    RecyclerView rvDeliveryDate;
    @BindView(R.id.rv_delivery_time)
    RecyclerView rvDeliveryTime;
    @BindView(R.id.lay_delivery_date_time)
    CardView layDeliveryDateTime;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    private ArrayList<AvailableDateModelClass> availableDateModelClasses;
    private DeliveryDatePickerAdapter deliveryDatePickerAdapter;
    private ArrayList<AvailableTimeModelClass> availableTimeModelClasses;
    private DeliveryTimePickerAdapter deliveryTimePickerAdapter;
    private ArrayList<DeliveryBlocksModelClass> deliveryBlocksModelClasses;

    @BindView(R.id.payment_webview)
    WebView paymentWebview;
    /**
     * Id of the store marked in the pickup list by setSelectedAddress. It is sent only together
     * with store_pickup "1".
     */
    String selected_store_id = "0";
    /**
     * Slot chosen in the date and time lists. It is sent with the order only when the
     * delivery-date setting in Shared is "1".
     */
    private String delivery_date = "", delivery_time = "";
    /**
     * Cash-on-delivery switch from checkCodBlock. A value of 0 lets the cash radio show and any
     * other value hides it; finalCalculation checks it again before making the radio visible.
     */
    private int code_on_off = 0;

    /**
     * Binds the views, parses the pickup pincodes, then starts the cart and shipping requests.
     * Their responses arrive later on the main thread and call finalCalculation, which by then can
     * use the views that reference() found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);
        this.context = this;
        alist = new ArrayList<>();
        mShoppingCart = new ArrayList<>();
        shared = new Shared(context);
        // Recolours every layer of the loading animation. The "**" key path matches all layers,
        // and each layer gets a SRC_ATOP filter in colorPrimary.
        animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {

                return new PorterDuffColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        });
        device_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        device_ID = shared.getToken();
        // Arrays.asList returns a fixed-size list backed by the split array. Afterwards it is only
        // read through contains.
        Pincodes = Arrays.asList(shared.getPinCodes().split(","));


        // reference() has to run before the first responses land, because it finds the TextViews
        // and radios that AppShoppingCart and AppShippingCharge write to through finalCalculation.
        reference();
        AppShoppingCart();
        AppShippingCharge();
        // Preloads Razorpay's checkout resources so that Checkout.open in AppRazorpayDetail has
        // less to load.
        Checkout.preload(getApplicationContext());

        // The pickup card shows only for a listed pincode. For any other pincode the box is
        // cleared so that no pickup flag is sent; checkPincode repeats this check whenever the
        // address is shown again.
        if (Pincodes.contains(shared.getAddrPincode()) == true) {
            layPickup.setVisibility(View.VISIBLE);
        } else {
            layPickup.setVisibility(View.GONE);
            chkPickup.setChecked(false);
        }
        // Handles taps on the pickup box. While chk_change is true, a tick swaps the cash radio
        // for pay-on-pickup and relabels the charge row, and an untick swaps them back. While it
        // is false, the tap is undone by re-ticking the box, because checkPincode forced pickup
        // for this pincode. In both cases the shipping charge is requested again, since its
        // store_pickup parameter depends on this box.
        chkPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk_change) {
                    if (chkPickup.isChecked()) {
                        radioPayOnPickup.setVisibility(View.VISIBLE);
                        radio_cash_on_delivery.setVisibility(View.GONE);
                        lbltotalCODcheckout.setText("Pay On Pickup");

                    } else {
                        radioPayOnPickup.setVisibility(View.GONE);
                        radio_cash_on_delivery.setText("Cash On Delivery");
                        lbltotalCODcheckout.setText("Cash On Delivery");
                        txtPickupAddress.setVisibility(View.GONE);
                    }
                } else {

                    chkPickup.setChecked(true);
                    radioPayOnPickup.setVisibility(View.VISIBLE);
                    radio_cash_on_delivery.setVisibility(View.GONE);
                    lbltotalCODcheckout.setText("Pay On Pickup");
                }

                AppShippingCharge();
            }
        });
        // The WhatsApp order button stays hidden unless the setting is "1".
        if (shared.getOrderOnWhatsapp().equalsIgnoreCase("1")) {
            wshatsappOrder.setVisibility(View.VISIBLE);
        }
    }

    /** SelectAddressActivity brings the chosen address back to this open screen (CLEAR_TOP | SINGLE_TOP). */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the latest intent. showAddress then reloads the
        // address from Shared and checks its pincode again.
        setIntent(intent);
        showAddress();
    }

    /**
     * Finds the views and seeds the displayed totals from values stored in Shared. It then sets
     * payment defaults and listeners, wires the pay button, and starts the address, pickup-store,
     * delivery-slot and cash-on-delivery requests.
     */
    void reference() {

        this.isAddresstrue = getIntent().getBooleanExtra("isAddresstrue", false);
        imglogobook = (ImageView) findViewById(R.id.imglogobook);
        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        txttotalcheckout = (TextView) findViewById(R.id.txttotalcheckout);
        txtcarttotalcheckout = (TextView) findViewById(R.id.txtcarttotalcheckout);
        txttotalCODcheckout = (TextView) findViewById(R.id.txttotalCODcheckout);
        lbltotalCODcheckout = (TextView) findViewById(R.id.lbltotalCODcheckout);
        linearlayouttotalCOD = (LinearLayout) findViewById(R.id.linearlayouttotalCOD);

        txttotalShippingcheckout = (TextView) findViewById(R.id.txttotalShippingcheckout);
        lbltotalShippingcheckout = (TextView) findViewById(R.id.lbltotalShippingcheckout);
        linearlayouttotalShipping = (LinearLayout) findViewById(R.id.linearlayouttotalShipping);

        // Sets the initial visibility of the wallet card; finalCalculation decides it again using
        // the wallet order limit.
        if (shared.getWalOnOff().equalsIgnoreCase("1")) {
            layWallet.setVisibility(View.VISIBLE);
        } else {
            layWallet.setVisibility(View.GONE);
        }
        getWalletData();

        // Cancelling a coupon clears its code and amount before finalCalculation runs.
        // finalCalculation then skips the coupon subtraction and rewrites the totals shown.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_coupan_code = "";
                txt_discount_amt = "0";
                txtFinalTotalDelivery.setText("₹ " + new BigDecimal(before_coupan_total).setScale(2, BigDecimal.ROUND_HALF_UP));
                finalCalculation();
                layCoupanCode.setVisibility(View.GONE);
            }
        });
        // A coupon setting of "Off", in any letter case, removes the apply button.
        if (shared.getCouponOnOff().equalsIgnoreCase("Off")) {
            btnApplyCoupan.setVisibility(View.GONE);
        }

        lbltotalCODcheckout.setText("Cash on Delivery Charge");
        txttotalCODcheckout.setText("₹ " + new BigDecimal(shared.getCodCharge()).setScale(2, BigDecimal.ROUND_HALF_UP));
        txttotalcheckout.setText("₹ " + new BigDecimal(shared.getTotalprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
        radio_cash_on_delivery = (RadioButton) findViewById(R.id.radio_cash_on_delivery);
        radio_online_paymeny = (RadioButton) findViewById(R.id.radio_online_paymeny);
        radio_online_razorpay = (RadioButton) findViewById(R.id.radio_online_razorpay);

        // Payment methods arrive as a comma list. "razor" shows and ticks the Razorpay radio;
        // "paytm" shows Paytm and takes the tick from Razorpay, so with "razor,paytm" Paytm starts
        // selected. The radio listeners are attached further down, so these setChecked calls do
        // not reach onCheckedChanged. With an empty list, both online radios are hidden.
        if (shared.getPaymentMethod() != null && !shared.getPaymentMethod().equalsIgnoreCase("")) {
            String paymentMethod = shared.getPaymentMethod();
            String[] list = paymentMethod.split(",");

            if (Arrays.asList(list).contains("razor")) {
                radio_online_razorpay.setVisibility(View.VISIBLE);
                radio_online_razorpay.setChecked(true);
                CODType = "P";
            }

            if (Arrays.asList(list).contains("paytm")) {
                radio_online_paymeny.setVisibility(View.VISIBLE);
                radio_online_razorpay.setChecked(false);
                radio_online_paymeny.setChecked(true);
                CODType = "P";
            }
        } else {
            radio_online_paymeny.setVisibility(View.GONE);
            radio_online_razorpay.setVisibility(View.GONE);
        }


        BigDecimal cartPrice = new BigDecimal(shared.getCodCharge());
        cartPrice = cartPrice.add(new BigDecimal(shared.getTotalprice()));
        txttotalCODcheckout.setText("₹ " + new BigDecimal(shared.getCodCharge()).setScale(2, BigDecimal.ROUND_HALF_UP));

        // Starting figures shown before any response arrives: shipping from Shared, and the cart
        // total line as cart price plus shipping. For example, 500 plus 40 shows ₹ 540.00.
        txttotalShippingcheckout.setText("₹ " + new BigDecimal(shared.getTotalShippingPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
        ShippingCharge = shared.getTotalShippingPrice();
        BigDecimal cartShipPrice = new BigDecimal(shared.getTotalShippingPrice());
        cartShipPrice = cartShipPrice.add(new BigDecimal(shared.getTotalprice()));
        txtcarttotalcheckout.setText("₹ " + cartShipPrice.setScale(2, BigDecimal.ROUND_HALF_UP));

        btnPlaceOrder = (Button) findViewById(R.id.btnPlaceOrder);
        // The listeners are attached after the defaults above are set, so only later changes run
        // onCheckedChanged.
        radioPayOnPickup.setOnCheckedChangeListener(this);
        radio_cash_on_delivery.setOnCheckedChangeListener(this);
        radio_online_paymeny.setOnCheckedChangeListener(this);
        radio_online_razorpay.setOnCheckedChangeListener(this);
        btnSelectAddresss = (Button) findViewById(R.id.btnSelectAddresss);
        // Opens address selection with CLEAR_TOP and NEW_TASK added. The chosen address is later
        // read from Shared by showAddress.
        btnSelectAddresss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CheckoutActivity.this, SelectAddressActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        txtusername_pay = (TextView) findViewById(R.id.txtusername_pay);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtMobileNo = (TextView) findViewById(R.id.txtMobileNo);

        lnraddressput = (LinearLayout) findViewById(R.id.lnraddressput);

        txtFinalTotalDelivery = (TextView) findViewById(R.id.txtFinalTotalDelivery);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnProcessPay = (Button) findViewById(R.id.btnProcessPay);
        lnr_add_new_address = (LinearLayout) findViewById(R.id.lnr_add_new_address);
        listview_shopping_cart = (RecyclerView) findViewById(R.id.listview_shopping_cart);

        txtFinalTotalDelivery.setText("₹ " + new BigDecimal(shared.getTotalprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
        txtFinalTotalDelivery.setText("₹ " + cartShipPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        // The pre-coupon total starts as cart plus shipping; AppShippingCharge and AppUpdateCart
        // replace it later.
        before_coupan_total = String.valueOf(cartShipPrice);
        lnr_add_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adding a new address opens the account screen with the same flags.
                Intent intent = new Intent(CheckoutActivity.this, MyAccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The free-shipping hint is hidden when no threshold is set ("" or "0"). Otherwise it
        // names the threshold, and finalCalculation shows or hides it against the cart total.
        if (shared.getShipFreeOrder().equalsIgnoreCase("") || shared.getShipFreeOrder().equalsIgnoreCase("0")) {
            freeShipping.setVisibility(View.GONE);
        } else {
            freeShipping.setText("Free shipping on more than ₹ " + shared.getShipFreeOrder());
        }
        // Checks for the pay button, in this order: minimum order total (order_limit), a stored
        // address id, then shippingChecked. Only after all three pass is stock checked on the
        // server, and ApiPlaceOrder runs only if no cart line asks for more than is in stock.
        btnProcessPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (order_limit) {
                    if (shared.getUserAddressId().contentEquals("")) {
                        Toast.makeText(context, "Please select address...", Toast.LENGTH_SHORT).show();
                    } else if (shippingChecked == false) {
                        MessageBox.getmessage(context, "Pincode", "Delivery not available in your area!");
                    } else {
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_STOCK_CHECK,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            int success = jsonObject.getInt("success");
                                            ArrayList<AppStockCheckModel> tArrayList = new ArrayList<>();
                                            // A reply with success other than 1 shows nothing and
                                            // places no order.
                                            if (success == 1) {
                                                JSONArray jaArray = jsonObject.getJSONArray("data");
                                                Gson gson = new Gson();

                                                String json = jsonObject.getString("data");
                                                Type type = new TypeToken<ArrayList<AppStockCheckModel>>() {
                                                }.getType();
                                                tArrayList = gson.fromJson(json, type);
                                                String p_oos = "";
                                                String p_out_qty = "";
                                                // Each stock entry is matched to the first cart line
                                                // that has the same product id (case-insensitive)
                                                // and wants more than the stock quantity. Entries
                                                // with available 0 and quantity 0 go to the
                                                // out-of-stock list; any other short entry goes to
                                                // the limited list as "name only qty". For example,
                                                // cart lines A×2 and B×5 against stock A 0/0 and B 3
                                                // give "A" and "B only 3".
                                                for (int i = 0; i < tArrayList.size(); i++) {
                                                    if (tArrayList.get(i).getAvailable() == 0) {
                                                        for (int j = 0; j < mShoppingCart.size(); j++) {
                                                            if (mShoppingCart.get(j).getProd_id().equalsIgnoreCase(tArrayList.get(i).getProdId())
                                                                    && Integer.parseInt(tArrayList.get(i).getQty()) < Integer.parseInt(mShoppingCart.get(j).getQty())) {

                                                                if (Integer.parseInt(tArrayList.get(i).getQty()) == 0) {
                                                                    if (p_oos.isEmpty()) {
                                                                        p_oos = tArrayList.get(i).getName();
                                                                    } else {
                                                                        p_oos = p_oos + ", " + tArrayList.get(i).getName();
                                                                    }
                                                                } else {
                                                                    if (p_out_qty.isEmpty()) {
                                                                        p_out_qty = tArrayList.get(i).getName() + " only " + tArrayList.get(i).getQty();
                                                                    } else {
                                                                        p_out_qty = p_out_qty + ", " + tArrayList.get(i).getName() + " only " + tArrayList.get(i).getQty();
                                                                    }
                                                                }
                                                                // break stops at the first short cart line, so each
                                                                // stock entry names its product at most once.
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        for (int j = 0; j < mShoppingCart.size(); j++) {
                                                            if (mShoppingCart.get(j).getProd_id().equalsIgnoreCase(tArrayList.get(i).getProdId())
                                                                    && Integer.parseInt(tArrayList.get(i).getQty()) < Integer.parseInt(mShoppingCart.get(j).getQty())) {

                                                                if (p_out_qty.isEmpty()) {
                                                                    p_out_qty = tArrayList.get(i).getName() + " only " + tArrayList.get(i).getQty();
                                                                } else {
                                                                    p_out_qty = p_out_qty + ", " + tArrayList.get(i).getName() + " only " + tArrayList.get(i).getQty();
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                // When both lists have entries, one message covers
                                                // both. When neither has entries, the order goes
                                                // ahead.
                                                if (!p_oos.isEmpty() && !p_out_qty.isEmpty()) {
                                                    MessageBox.getmessage(CheckoutActivity.this, "Shopping Cart", "Products " + p_oos + " are out of stock and " + p_out_qty + " Only available in stock.");
                                                } else if (!p_oos.isEmpty()) {
                                                    MessageBox.getmessage(CheckoutActivity.this, "Shopping Cart", "Products " + p_oos + " are out of stock.");
                                                } else if (!p_out_qty.isEmpty()) {
                                                    MessageBox.getmessage(CheckoutActivity.this, "Shopping Cart", "Products " + p_out_qty + " left in stock.");
                                                } else {

                                                    // Both payment types go through ApiPlaceOrder, which
                                                    // branches on CODType itself.
                                                    if (CODType.contentEquals("C")) {
                                                        ApiPlaceOrder();
                                                    } else if (CODType.contentEquals("P")) {
                                                        ApiPlaceOrder();
                                                    }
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
                                Map<String, String> parms = new HashMap<String, String>();
                                // Guests send user_id "0" along with the token.
                                parms.put("token", device_ID);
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

                } else {
                    // Below the minimum, the same text as the banner from finalCalculation is
                    // shown and nothing is sent.
                    MessageBox.getmessage(CheckoutActivity.this, "Login", "Sorry Order total must be more than ₹ " + new BigDecimal(shared.getCartTotalLimit()).setScale(2, BigDecimal.ROUND_HALF_UP));
                }

            }
        });

        // The address comes first so that checkPincode and the shipping request use its pincode.
        // The pickup-store lookup also reads the pincode stored in Shared.
        showAddress();

        // Pickup stores, dates and times each scroll horizontally.
        checkoutStorePickups.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        getStoreLocationAddresses();
        rvDeliveryDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Delivery slots are fetched only when the setting is "1". Otherwise their card is hidden
        // and ApiPlaceOrder sends no slot.
        if (shared.getDeliveryDateOn().equalsIgnoreCase("1")) {
            getDeliveryBlocks();
        } else {
            layDeliveryDateTime.setVisibility(View.GONE);

        }
        rvDeliveryTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        checkCodBlock();
    }

    /** The stored address, with its delivery checked; the user's first address when none is stored. */
    void showAddress() {
        // An empty name or pincode in Shared triggers getUserAddress, which stores the first saved
        // address and then shows it. Otherwise the stored address is shown and its pincode
        // checked.
        if (shared.getAddr_name().contentEquals("") || shared.getAddrPincode().contentEquals("")) {
            getUserAddress();
        } else {
            lnraddressput.setVisibility(View.VISIBLE);
            txtusername_pay.setText(shared.getAddr_name());
            txtAddress.setText(shared.getAddr());
            checkPincode();
            txtMobileNo.setText(shared.getAddr_mobile_no());
            txtGst.setText(shared.getGst());
        }
    }

    private void checkCodBlock() {
        // The switch is reset to 0 before the request, so cash on delivery stays allowed until the
        // response arrives, or if the request fails.
        code_on_off = 0;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_CHECK_COD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            code_on_off = jsonObject1.getInt("code_on_off");
                            // Only the radio's visibility changes here. finalCalculation also
                            // reads code_on_off, so a later recalculation does not bring the
                            // hidden radio back.
                            if (code_on_off == 0) {

                                radio_cash_on_delivery.setVisibility(View.VISIBLE);

                            } else {
                                radio_cash_on_delivery.setVisibility(View.GONE);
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
                parms.put("user_id", shared.getUserID());
                return parms;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Lists the pickup stores for the stored address pincode. On success, the adapter is built
     * over the parsed list and the first store is selected, which sets selected_store_id.
     */
    private void getStoreLocationAddresses() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_STORE_LOCATIONS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "" + response);

                        storePickupAddressesModelClasses = new ArrayList<>();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                Gson gson = new Gson();
                                String json = jsonObject.getString("data");
                                Type type = new TypeToken<ArrayList<StorePickupAddressesModelClass>>() {
                                }.getType();
                                storePickupAddressesModelClasses = gson.fromJson(json, type);

                                storePickupAddressListAdapter = new StorePickupAddressListAdapter(storePickupAddressesModelClasses, CheckoutActivity.this);
                                checkoutStorePickups.setAdapter(storePickupAddressListAdapter);

                                setSelectedAddress(0);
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
                parms.put("pin_code", shared.getAddrPincode());
                return parms;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Fetches delivery slots without parameters. data.available_dates is a list of dates, and each
     * date carries its own times. The date list shows all dates, the time list starts with the
     * first date's times, and setDelverySelectedDate(0) marks the first date and its first time.
     */
    private void getDeliveryBlocks() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_DELIVERY_BLOCKS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "" + response);

                        deliveryBlocksModelClasses = new ArrayList<>();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                String json = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(json);
                                String aviali_data = jsonObject1.getString("available_dates");
                                Gson gson = new Gson();

                                Type type = new TypeToken<ArrayList<AvailableDateModelClass>>() {
                                }.getType();
                                availableDateModelClasses = gson.fromJson(aviali_data, type);

                                deliveryDatePickerAdapter = new DeliveryDatePickerAdapter(availableDateModelClasses, CheckoutActivity.this);
                                rvDeliveryDate.setAdapter(deliveryDatePickerAdapter);

                                availableTimeModelClasses = new ArrayList<>(availableDateModelClasses.get(0).getAvailableTimes());
                                deliveryTimePickerAdapter = new DeliveryTimePickerAdapter(availableTimeModelClasses, CheckoutActivity.this);
                                rvDeliveryTime.setAdapter(deliveryTimePickerAdapter);

                                setDelverySelectedDate(0);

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

                return parms;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Marks the store at index as the only selected one and records its id, then hands the whole
     * list back to the adapter to redraw. An index outside the list clears every mark and keeps
     * the previous selected_store_id.
     */
    public void setSelectedAddress(int index) {
        for (int i = 0; i < storePickupAddressesModelClasses.size(); i++) {

            if (i == index) {
                storePickupAddressesModelClasses.get(i).getStoreLocation().setSelected(true);
                selected_store_id = storePickupAddressesModelClasses.get(i).getStoreLocation().getId();
            } else {
                storePickupAddressesModelClasses.get(i).getStoreLocation().setSelected(false);
            }

        }
        storePickupAddressListAdapter.addData(storePickupAddressesModelClasses);


    }

    /**
     * Marks one date and records it in delivery_date. It then replaces the time list with that
     * date's times and selects the first of them, so every date change resets the time to the
     * first listed slot.
     */
    public void setDelverySelectedDate(int index) {
        for (int i = 0; i < availableDateModelClasses.size(); i++) {

            if (i == index) {
                availableDateModelClasses.get(i).setSelected(true);
                delivery_date = availableDateModelClasses.get(i).getDate();
            } else {
                availableDateModelClasses.get(i).setSelected(false);
            }

        }
        deliveryDatePickerAdapter.addData(availableDateModelClasses);
        availableTimeModelClasses = new ArrayList<>(availableDateModelClasses.get(index).getAvailableTimes());
        deliveryTimePickerAdapter.addData(availableTimeModelClasses);
        setDelverySelectedTime(0);


    }

    /**
     * Marks one time slot and stores its value in delivery_time, then refreshes the adapter with
     * the list.
     */
    public void setDelverySelectedTime(int index) {
        for (int i = 0; i < availableTimeModelClasses.size(); i++) {

            if (i == index) {
                availableTimeModelClasses.get(i).setSelected(true);
                delivery_time = availableTimeModelClasses.get(i).getTime();
            } else {
                availableTimeModelClasses.get(i).setSelected(false);
            }

        }

        deliveryTimePickerAdapter.addData(availableTimeModelClasses);
    }

    /**
     * Stores the wallet balance in Shared and shows it on the wallet box. finalCalculation later
     * reads that stored balance to size wallet_discount.
     */
    private void getWalletData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_WALLET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            shared.setBalance(jsonObject.getString("wallet_balance"));
                            chkWallet.setText("Wallet Remaining ₹ " + new BigDecimal(shared.getBalance()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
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
                parms.put("user_id", shared.getUserID());
                return parms;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Checks pickup eligibility again for the stored pincode, then asks the server whether it
     * delivers there and sets shippingChecked. The setChecked(true) calls in the response do not
     * fire the pickup box's click listener, so the radio and label changes are repeated here by
     * hand.
     */
    private void checkPincode() {
        if (Pincodes.contains(shared.getAddrPincode()) == true) {
            layPickup.setVisibility(View.VISIBLE);
        } else {
            layPickup.setVisibility(View.GONE);
            chkPickup.setChecked(false);
        }
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_PIN_CODE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        animationView.setVisibility(View.GONE);
                        Log.e("Cardxccxc", "" + response);

                        // Each response first unlocks the pickup box; the no-delivery paths below
                        // lock it again when they force pickup.
                        chk_change = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                                JSONObject jsonObject1 = new JSONObject(jsonArray.get(0).toString());
                                String staus = jsonObject1.getString("status");
                                // Status "0" in the first data entry means no delivery to this
                                // pincode. A listed pickup pincode still allows the order, but
                                // only as pickup: the box is ticked, pay on pickup is shown,
                                // shipping is requested again and the box is locked. Any other
                                // status means delivery works.
                                if (staus.equals("0")) {

                                    if (Pincodes.contains(shared.getAddrPincode())) {
                                        shippingChecked = true;

                                        chkPickup.setChecked(true);
                                        radioPayOnPickup.setVisibility(View.VISIBLE);
                                        radio_cash_on_delivery.setVisibility(View.GONE);
                                        lbltotalCODcheckout.setText("Pay On Pickup");
                                        AppShippingCharge();
                                        chk_change = false;

                                    } else {
                                        MessageBox.getmessage(context, "Pincode", "Delivery not available in your area!");
                                        shippingChecked = false;

                                    }
                                } else {
                                    shippingChecked = true;

                                }
                            } else {
                                // A response with success other than 1 is handled like status "0".
                                if (Pincodes.contains(shared.getAddrPincode())) {
                                    shippingChecked = true;

                                    chkPickup.setChecked(true);
                                    radioPayOnPickup.setVisibility(View.VISIBLE);
                                    radio_cash_on_delivery.setVisibility(View.GONE);
                                    lbltotalCODcheckout.setText("Pay On Pickup");
                                    AppShippingCharge();
                                    chk_change = false;
                                } else {
                                    shippingChecked = false;
                                    MessageBox.getmessage(context, "Pincode", "Delivery not available in your area!");
                                }

                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failed request, shippingChecked keeps its earlier value.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                animationView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("pin_code", shared.getAddrPincode());
                return parms;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Loads the Paytm settings for the order: merchant id, website, industry type and mode. A mode
     * of exactly "Live" (whole string, case-sensitive) picks the production service and callback
     * base; anything else picks the staging ones. The checksum is then requested with the current
     * final_amt.
     */
    void AppProductDetail(final String orderid) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading wait...");
        animationView.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.app_paytm_setting, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                animationView.setVisibility(View.GONE);
                Log.e("Cardxccxc", "" + response);
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    if (success == 1) {

                        String paytm_midd = jObj.getString("mid");
                        paytm_website = jObj.getString("website");
                        paytm_type = jObj.getString("type");
                        paytm_mod = jObj.getString("mod");
                        if (paytm_mod.matches("Live")) {
                            paytm_url = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
                            Service = PaytmPGService.getProductionService();
                        } else {
                            paytm_url = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=";
                            Service = PaytmPGService.getStagingService();
                        }

                        getMidFromServer(paytm_midd, orderid, shared.getUserID(), final_amt, paytm_url);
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
                Map<String, String> params = new HashMap<String, String>();
                if (shared.isLoggedIn()) {
                    params.put("user_id", shared.getUserID());
                } else {
                    params.put("user_id", "0");
                }
                Log.e("responece", "" + params);
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Builds the field string that the checksum covers and runs it through RequestTask against the
     * checksum endpoint. The callback URL is the chosen base followed by the order id. A null or
     * blank result stops the payment with nothing shown.
     */
    void getMidFromServer(String mid, String orderId, String custId, String amount, String callback) {

        RequestTask mAuthTask = null;
        String fakemsg = "MID=" + mid + "&ORDER_ID=" + orderId + "&CUST_ID=" + custId + "&CHANNEL_ID=WAP&TXN_AMOUNT=" + amount + "&WEBSITE=" + paytm_website + "&CALLBACK_URL=" + callback + orderId + "&INDUSTRY_TYPE_ID=" + paytm_type;
        mAuthTask = new RequestTask(ConfigApi.API_GET_CHECKSUM) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null && !result.trim().isEmpty()) {

                    try {
                        JSONObject jobj = new JSONObject(result);
                        String chcksum = jobj.getString("CHECKSUMHASH");
                        // payGService has to send the same values the checksum covered, so its map
                        // repeats these fields. Its %.2f formatting agrees with final_amt, which
                        // finalCalculation already keeps at two decimals; for example, "499.50"
                        // stays "499.50".
                        payGService(chcksum, mid, orderId, custId, amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        mAuthTask.execute(fakemsg);
    }

    /**
     * Builds the PaytmOrder from the same fields plus CHECKSUMHASH, initializes the service chosen
     * in AppProductDetail and starts the transaction. Every outcome comes back through callBack.
     */
    private void payGService(String chcksum, String mid, String orderId, String custId, String amount) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", mid);
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("CUST_ID", custId);
        paramMap.put("CHANNEL_ID", "WAP");
        double c_amount = Double.parseDouble(amount);
        BigDecimal last_total_amt = new BigDecimal(c_amount);
        paramMap.put("TXN_AMOUNT", String.format("%.2f", last_total_amt));
        paramMap.put("WEBSITE", paytm_website);

        paramMap.put("CALLBACK_URL", paytm_url + orderId);
        paramMap.put("CHECKSUMHASH", chcksum);
        paramMap.put("INDUSTRY_TYPE_ID", paytm_type);
        Log.e("final_paytm", "" + paramMap);

        PaytmOrder Order = new PaytmOrder((HashMap<String, String>) paramMap);
        Service.initialize(Order, null);
        Service.startPaymentTransaction(this, true, true, callBack);
    }

    /**
     * Reports each Paytm outcome to the server through Order_Update, using the static orderid.
     * Problems on the SDK side (no network, authentication failure, UI or page error, back press)
     * are sent as TXN_FAILURE with an empty transaction id.
     */
    private PaytmPaymentTransactionCallback callBack = new PaytmPaymentTransactionCallback() {
        @Override
        public void onTransactionResponse(Bundle bundle) {

            Log.e("responce", "" + bundle);
            String str_STATUS = bundle.getString("STATUS");
            String str_RESPMSG = bundle.getString("RESPMSG");
            String str_TXNID = bundle.getString("TXNID");
            String str_CHECKSUMHASH = bundle.getString("CHECKSUMHASH");
            String str_TXNAMOUNT = bundle.getString("TXNAMOUNT");
            String str_MID = bundle.getString("MID");
            String str_RESPCODE = bundle.getString("RESPCODE");
            String str_BANKTXNID = bundle.getString("BANKTXNID");
            String str_CURRENCY = bundle.getString("CURRENCY");
            // Only TXN_FAILURE and TXN_SUCCESS are forwarded; any other STATUS value leaves the
            // screen as it is.
            if (str_STATUS.equalsIgnoreCase("TXN_FAILURE")) {

                Log.e("param_responce", "" + orderid + " ** " + str_TXNID + "  ** " + str_STATUS);
                Order_Update(orderid, str_TXNID, str_STATUS);
            } else if (str_STATUS.equalsIgnoreCase("TXN_SUCCESS")) {

                Order_Update(orderid, str_TXNID, str_STATUS);
                Log.e("param_responce", "" + orderid + " ** " + str_TXNID + "  ** " + str_STATUS);

            }
        }

        @Override
        public void networkNotAvailable() {
            Order_Update(orderid, "", "TXN_FAILURE");

        }

        @Override
        public void clientAuthenticationFailed(String s) {
            Order_Update(orderid, "", "TXN_FAILURE");

        }

        @Override
        public void someUIErrorOccurred(String s) {
            Order_Update(orderid, "", "TXN_FAILURE");

        }

        @Override
        public void onErrorLoadingWebPage(int i, String s, String s1) {
            Order_Update(orderid, "", "TXN_FAILURE");
        }

        @Override
        public void onBackPressedCancelTransaction() {
            Order_Update(orderid, "", "TXN_FAILURE");
        }

        @Override
        public void onTransactionCancel(String s, Bundle bundle) {
            // A user cancel forwards whatever STATUS and TXNID the bundle carries.
            String str_STATUS = bundle.getString("STATUS");
            String str_TXNID = bundle.getString("TXNID");
            Order_Update(orderid, str_TXNID, str_STATUS);
        }
    };

    /**
     * Reloads the account and stores the profile in Shared. The first saved address becomes the
     * delivery address in Shared before it is shown and its pincode checked. With no saved
     * addresses, no address is stored or shown.
     */
    void getUserAddress() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MYACCOUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "" + response);


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                animationView.setVisibility(View.GONE);
                                AppShippingCharge();
                                JSONObject data_obj = jsonObject.getJSONObject("data");
                                shared.setUserID(data_obj.getString("id"));
                                shared.setFname(data_obj.getString("fname"));
                                shared.setLname(data_obj.getString("lname"));
                                shared.setMobile(data_obj.getString("mobile"));

                                shared.setKeyEmail(data_obj.getString("email"));


                                JSONArray jsonArray = data_obj.getJSONArray("address");
                                for (int j = 0; j < jsonArray.length(); j++) {

                                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                    MyAddressModelClass mamc = new MyAddressModelClass();
                                    mamc.setId(jsonObject1.getString("id"));
                                    mamc.setFirst_name(jsonObject1.getString("first_name"));
                                    mamc.setLast_name(jsonObject1.getString("last_name"));
                                    mamc.setAddress(jsonObject1.getString("address"));
                                    mamc.setCity(jsonObject1.getString("city"));
                                    mamc.setState(jsonObject1.getString("state"));
                                    mamc.setPin_code(jsonObject1.getString("pin_code"));
                                    mamc.setMobile(jsonObject1.getString("mobile"));
                                    if (j == 0) {

                                        lnraddressput.setVisibility(View.VISIBLE);
                                        shared.setUserAddressId(mamc.getId());
                                        shared.setAddr_name(mamc.getFirst_name() + " " + mamc.getLast_name());
                                        // The address is stored in the form "address,city,
                                        // state-pincode", and the pincode is also kept separately
                                        // for the pickup and delivery checks.
                                        shared.setAddr(mamc.getAddress() + "," + mamc.getCity() + ", " + mamc.getState() + "-" + mamc.getPin_code());
                                        shared.setAddrPincode(mamc.getPin_code());
                                        shared.setAddr_mobile_no(mamc.getMobile());

                                        txtusername_pay.setText(shared.getAddr_name());
                                        txtAddress.setText(shared.getAddr());
                                        checkPincode();
                                        txtMobileNo.setText(shared.getAddr_mobile_no());


                                    }
                                    AppShippingCharge();
                                }
                            } else {
                                // A reply with success other than 1 asks the user to pick an
                                // address and stops the loading animation.
                                MessageBox.getmessage(context, "Checkout", "Please Select Address...");
                                animationView.setVisibility(View.GONE);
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
                parms.put("user_id", shared.getUserID());
                return parms;
            }
        };
        stringRequest.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Posts the gateway result for the order. When the server accepts it, TXN_FAILURE returns to
     * the cart and any other status opens the success screen. Both routes clear the task, so back
     * does not return to checkout.
     */
    void Order_Update(String str_ORDERID, String str_TXNID, String str_STATUS) {

        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.app_final_update, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Cardnvbxjfvbjk", "" + response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    if (success == 1) {

                        if (str_STATUS.equalsIgnoreCase("TXN_FAILURE")) {
                            animationView.setVisibility(View.GONE);
                            Intent intent = new Intent(CheckoutActivity.this, ShoppingCartActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            animationView.setVisibility(View.GONE);
                            MessageBox.getmessage(context, "Checkout", "Place order Successfully");
                            Intent intent = new Intent(CheckoutActivity.this, PlaceOrderSuccessfullyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    } else {
                        // If the update is not accepted, the user stays on checkout and sees Try
                        // Again.
                        MessageBox.getmessage(context, "Checkout", "Try Again");
                        animationView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("errororor", "" + e.getMessage());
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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ORDERID", str_ORDERID);
                params.put("TXNID", str_TXNID);
                params.put("STATUS", str_STATUS);
                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);

    }


    /**
     * Loads the cart into mShoppingCart and adds each line's quantity to quentity. An empty data
     * array leaves the old list and totals untouched. After parsing, the prepaid discount and the
     * total are recomputed, and the list adapter is rebuilt with this activity as its click
     * listener.
     */
    void AppShoppingCart() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MY_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            int count = jsonObject.getInt("count");
                            BigDecimal totalPrice = new BigDecimal(jsonObject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                            if (success == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    mShoppingCart.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        ShoppingCartModelClass scmc = new ShoppingCartModelClass();
                                        scmc.setId(jsonObject1.getString("id"));
                                        scmc.setName(jsonObject1.getString("name"));
                                        scmc.setProduct_link(jsonObject1.getString("product_link"));
                                        scmc.setProd_id(jsonObject1.getString("prod_id"));
                                        scmc.setQty(jsonObject1.getString("qty"));
                                        quentity = quentity + Integer.parseInt(jsonObject1.getString("qty"));
                                        scmc.setPrice(jsonObject1.getString("price"));
                                        scmc.setTotal_price(jsonObject1.getString("total_price"));

                                        // GST and the chosen extras sit in a nested cart_product
                                        // object, and each extra is a main/sub pair.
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
                                        scmc.setTotal_price(jsonObject1.getString("total_price"));
                                        scmc.setImage(jsonObject1.getString("image"));
                                        scmc.setCart_image(jsonObject1.getString("cart_image"));
                                        scmc.setCart_image_name(jsonObject1.getString("cart_image_name"));
                                        mShoppingCart.add(scmc);
                                    }
                                    countPrepaiddiscount();
                                    finalCalculation();
                                    adapter = new ShoppingCheckoutAdapter(context, mShoppingCart, CheckoutActivity.this);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                                    listview_shopping_cart.setLayoutManager(mLayoutManager);
                                    listview_shopping_cart.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    adapter.setClickListener(CheckoutActivity.this);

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
                Map<String, String> parms = new HashMap<String, String>();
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

    /**
     * Asks the server for shipping to the stored address, flagging store pickup and the chosen
     * store when pickup applies. On success it stores ship_charge in ShippingCharge and the
     * returned total in before_coupan_total, then calls finalCalculation. finalCalculation
     * rewrites both total lines from the Shared cart total plus ShippingCharge.
     */
    void AppShippingCharge() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_SHIPPING_CHECKOUT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            int count = jsonObject.getInt("count");
                            BigDecimal totalPrice = new BigDecimal(jsonObject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                            // The error line starts visible on every response and is hidden only
                            // when shipping is usable: either ship_method is not "2", or method
                            // "2" comes with ship_info status "200", which also records the
                            // recommended courier.
                            txtShippingError.setText("Change Address.");
                            txtShippingError.setVisibility(View.VISIBLE);
                            if (success == 1) {
                                txttotalCODcheckout.setText("₹ " + new BigDecimal(shared.getCodCharge()).setScale(2, BigDecimal.ROUND_HALF_UP));
                                txttotalShippingcheckout.setText("₹ " + new BigDecimal(jsonObject.getString("ship_charge")).setScale(2, BigDecimal.ROUND_HALF_UP));
                                if (jsonObject.getString("ship_method").equalsIgnoreCase("2")) {
                                    String para = jsonObject.getJSONObject("ship_info").getString("status");
                                    if (para.equalsIgnoreCase("200")) {
                                        recommended_courier_company_id = jsonObject.getJSONObject("ship_info").getJSONObject("data").getString("recommended_courier_company_id");
                                        txtShippingError.setVisibility(View.GONE);
                                        txttotalShippingcheckout.setVisibility(View.VISIBLE);
                                    } else {
                                        txttotalShippingcheckout.setVisibility(View.GONE);
                                        txtShippingError.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    txtShippingError.setVisibility(View.GONE);
                                    txttotalShippingcheckout.setVisibility(View.VISIBLE);
                                }


                                ShippingCharge = jsonObject.getString("ship_charge");

                                BigDecimal cartPrice = totalPrice;

                                txtcarttotalcheckout.setText("₹ " + cartPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
                                txtFinalTotalDelivery.setText("₹ " + cartPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
                                before_coupan_total = String.valueOf(cartPrice);
                                finalCalculation();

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
                parms.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    parms.put("user_id", shared.getUserID());
                } else {
                    parms.put("user_id", "0");
                }
                parms.put("add_id", shared.getUserAddressId());
                if (chkPickup.isChecked() == true && Pincodes.contains(shared.getAddrPincode()) == true) {
                    parms.put("store_pickup", "1");
                    parms.put("store_location_id", selected_store_id);
                } else {
                    parms.put("store_pickup", "0");
                }

                return parms;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads the Razorpay settings, then opens checkout with the razor_key from the order response
     * as key id, the settings' mid as the options key, and the gateway order id. The amount is
     * final_amt × 100; for example, 499.50 becomes 49950.00. The result arrives in
     * onPaymentSuccess or onPaymentError.
     */
    public void AppRazorpayDetail(final String order_id, final String key_razo_id, final String razo_secret, final String order_id_paytm) {
        animationView.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.app_razorpay_setting, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                animationView.setVisibility(View.GONE);
                Log.e("Cardxccxc", "" + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    if (success == 1) {
                        final Activity activity = CheckoutActivity.this;
                        final Checkout co = new Checkout();
                        co.setKeyID(key_razo_id);
                        co.setImage(R.drawable.logo);
                        try {
                            JSONObject options = new JSONObject();
                            options.put("name", getResources().getString(R.string.app_name));
                            options.put("key", jObj.getString("mid"));
                            options.put("order_id", order_id);

                            options.put("currency", "INR");
                            options.put("amount", new BigDecimal(final_amt).multiply(new BigDecimal("100")));//pass amount in currency subunits
                            co.open(activity, options);
                        } catch (Exception e) {
                            Log.e("Razopay error", "Error in starting Razorpay Checkout", e);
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
                animationView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Confirms a Razorpay payment by sending its order and payment ids. A success reply opens the
     * success screen; any other reply, an unparseable reply or a request error returns to the
     * cart, each clearing the task. Saved Razorpay user data is cleared once a reply has been
     * handled.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        String startPayid = paymentData.getPaymentId();
        String signature1 = paymentData.getSignature();
        String orderidd = paymentData.getOrderId();
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.app_razorpay_pay,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        animationView.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                MessageBox.getmessage(context, "Checkout", "Place order Successfully");
                                Intent intent = new Intent(CheckoutActivity.this, PlaceOrderSuccessfullyActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                animationView.setVisibility(View.GONE);
                                Intent intent = new Intent(CheckoutActivity.this, ShoppingCartActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            animationView.setVisibility(View.GONE);
                            Intent intent = new Intent(CheckoutActivity.this, ShoppingCartActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        Checkout.clearUserData(context);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                animationView.setVisibility(View.GONE);
                MessageBox.getmessage(context, "Checkout", "Failed to place order");
                Intent intent = new Intent(CheckoutActivity.this, ShoppingCartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("razorpay_order_id", orderidd);
                map.put("razorpay_payment_id", startPayid);
                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {

    }

    /**
     * Keeps the four payment radios mutually exclusive by hand: the newly checked radio unchecks
     * the other three, and those uncheck events arrive with isChecked false and are ignored. Cash
     * and pickup set CODType "C" and hide the prepaid-discount row; both gateways set "P" and show
     * it. finalCalculation then adds the COD charge or subtracts the prepaid discount.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            if (buttonView.getId() == R.id.radio_pay_on_pickup) {
                CODType = "C";
                radio_cash_on_delivery.setChecked(false);
                radio_online_paymeny.setChecked(false);
                radio_online_razorpay.setChecked(false);

                linearlayoutprepaiddiscount.setVisibility(View.GONE);
                finalCalculation();
            } else if (buttonView.getId() == R.id.radio_cash_on_delivery) {
                CODType = "C";

                radioPayOnPickup.setChecked(false);
                radio_online_paymeny.setChecked(false);
                radio_online_razorpay.setChecked(false);
                linearlayoutprepaiddiscount.setVisibility(View.GONE);
                finalCalculation();
            } else if (buttonView.getId() == R.id.radio_online_paymeny) {
                CODType = "P";
                radioPayOnPickup.setChecked(false);
                radio_cash_on_delivery.setChecked(false);
                radio_online_razorpay.setChecked(false);
                linearlayoutprepaiddiscount.setVisibility(View.VISIBLE);
                finalCalculation();
            } else if (buttonView.getId() == R.id.radio_online_razorpay) {
                radioPayOnPickup.setChecked(false);
                radio_cash_on_delivery.setChecked(false);
                CODType = "P";
                radio_online_paymeny.setChecked(false);
                linearlayoutprepaiddiscount.setVisibility(View.VISIBLE);
                finalCalculation();
            }
        }
    }

    //Place Order
    void ApiPlaceOrder() {
        // Creates the order. The response's order object is read before success is checked, so its
        // orderid and msg have to be present either way. On success the cart count is set to zero.
        // CODType "C" goes straight to the success screen, while "P" starts Paytm or Razorpay
        // depending on which radio is ticked, passing the new orderid.
        animationView.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST, ConfigApi.API_APP_ORDER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Cardrespobveee", response);
                animationView.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    JSONObject jsonObject = jObj.getJSONObject("order");
                    orderid = jsonObject.getString("orderid");
                    String res_msg = jsonObject.getString("msg");
                    if (success == 1) {
                        shared.setCartTotalValue("0");
                        if (CODType.contentEquals("C")) {
                            PlaceOrderListAdapter.Add_Id = "";
                            shared.setIS_Place_order_success(true);
                            MessageBox.getmessage(context, "Checkout", "Place order Successfully");
                            Intent intent = new Intent(CheckoutActivity.this, PlaceOrderSuccessfullyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (CODType.contentEquals("P")) {
                            if (radio_online_paymeny.isChecked()) {
                                PlaceOrderListAdapter.Add_Id = "";
                                shared.setIS_Place_order_success(true);
                                AppProductDetail(orderid);
                            } else if (radio_online_razorpay.isChecked()) {
                                PlaceOrderListAdapter.Add_Id = "";
                                shared.setIS_Place_order_success(true);
                                // razor_order_id and razor_key come with the order, which ties the
                                // Razorpay checkout to it.
                                String razo_id_order = jsonObject.getString("razor_order_id");
                                String razor_id = jsonObject.getString("razor_key");
                                AppRazorpayDetail(razo_id_order, razor_id, "", orderid);

                            }

                        }
                    } else {
                        Toast.makeText(context, "" + res_msg, Toast.LENGTH_SHORT).show();
                        animationView.setVisibility(View.GONE);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", shared.getUserID());
                params.put("add_id", shared.getUserAddressId());
                params.put("token", shared.getToken());
                params.put("note", edtNote.getText().toString());

                // Cash orders carry the COD charge, or "0" for store pickup. Online orders carry
                // the prepaid discount instead.
                if (CODType.contentEquals("C")) {
                    params.put("pay_method", "cod");
                    if (chkPickup.isChecked() == true && Pincodes.contains(shared.getAddrPincode()) == true) {
                        params.put("cod_charge", "0");
                    } else {
                        params.put("cod_charge", shared.getCodCharge());
                    }

                } else if (CODType.contentEquals("P")) {
                    if (radio_online_paymeny.isChecked()) {
                        params.put("pay_method", "paytm");

                    }
                    if (radio_online_razorpay.isChecked()) {
                        params.put("pay_method", "razor");
                    }
                    params.put("pay_dicount", txt_prepaid_disc_amt);

                }
                Gson gson = new Gson();
                if (ShoppingCartActivity.cartProductAlist != null) {
                    // Built apart, so the cart's own entries stay as they are for another attempt.
                    ArrayList<String> orderLines = new ArrayList<>();
                    try {
                        // Each cart entry is held as a JSON string and is rebuilt here as a
                        // CartOrderParseModel with the fields the order endpoint takes.
                        for (int i = 0; i < ShoppingCartActivity.cartProductAlist.size(); i++) {
                            CartOrderParseModel cartOrderParseModel = new CartOrderParseModel();
                            JSONObject jsonObject = new JSONObject(ShoppingCartActivity.cartProductAlist.get(i));
                            cartOrderParseModel.setProd_id(jsonObject.getInt("prod_id"));
                            cartOrderParseModel.setPrice(jsonObject.getString("price"));
                            cartOrderParseModel.setQty(jsonObject.getInt("qty"));
                            cartOrderParseModel.setGst_per(jsonObject.getString("gst_per"));
                            cartOrderParseModel.setGst_charge(jsonObject.getString("gst_charge"));
                            cartOrderParseModel.setCart_image(jsonObject.getString("cart_image"));
                            cartOrderParseModel.setCart_image_name(jsonObject.getString("cart_image_name"));
                            // A non-empty extra array of main/sub pairs is folded into one object.
                            // For example, [{"main":"Size","sub":"L"}] becomes {"Size":"L"}.
                            if (!jsonObject.getString("extra").equalsIgnoreCase("[]")) {
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("extra"));
                                JsonObject jsonObject1 = new JsonObject();
                                try {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject2 = new JSONObject(jsonArray.get(j).toString());
                                        jsonObject1.addProperty(jsonObject2.getString("main"), jsonObject2.getString("sub"));
                                    }

                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                cartOrderParseModel.setExtra(jsonObject1);
                            }
                            String json = gson.toJson(cartOrderParseModel);
                            orderLines.add(json);

                        }
                        // The Gson round trip returns the same strings. toString then joins them
                        // as "[a, b]", which reads as a JSON array of the line objects.
                        String json = gson.toJson(orderLines);
                        ArrayList<String> yourlist = gson.fromJson(json, getTypeToken());
                        params.put("cart_product", yourlist.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!txt_coupan_code.equalsIgnoreCase("")) {
                    params.put("code", txt_coupan_code);
                    params.put("discoun_amt", txt_discount_amt);
                }
                // The wallet amount is sent only when the box is ticked and finalCalculation left
                // the wallet total row visible.
                if (chkWallet.isChecked() == true && linearLayouttotalWallet.getVisibility() == View.VISIBLE) {
                    params.put("wallet", wallet_discount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
                if (!recommended_courier_company_id.equalsIgnoreCase("0")) {
                    params.put("shipping_comany", recommended_courier_company_id.toString());
                }
                if (chkPickup.isChecked() == true && Pincodes.contains(shared.getAddrPincode()) == true) {
                    params.put("store_pickup", "1");
                    params.put("store_location_id", selected_store_id);
                } else {
                    params.put("store_pickup", "0");
                }
                if (shared.getDeliveryDateOn().equalsIgnoreCase("1")) {
                    params.put("delivery_date", delivery_date);
                    params.put("delivery_time", delivery_time);

                }
                Log.e("parasasa", "" + params);
                return params;

            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);

    }


    void ApiPaymentOrder(final String ordid, final String txnid, final String status) {
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_ORDER_UPDATE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        animationView.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            String res_msg = jsonObject.getString("msg");
                            if (success == 1) {
                                PlaceOrderListAdapter.Add_Id = "";
                                shared.setIS_Place_order_success(true);
                                shared.setCartTotalValue("0");

                                Toast.makeText(context,   "" + res_msg, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(CheckoutActivity.this, PlaceOrderSuccessfullyActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Toast.makeText(context, "" + res_msg, Toast.LENGTH_SHORT).show();
                                animationView.setVisibility(View.GONE);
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
                parms.put("orderid", ordid);
                parms.put("pay_txid", txnid);
                parms.put("pay_status", status);
                parms.put("pay_method", "paytm");
                return parms;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * An anonymous subclass, so that Gson receives the full ArrayList<String> type at run time.
     */
    private Type getTypeToken() {
        return new TypeToken<ArrayList<String>>() {
            private static final long serialVersionUID = 1L;
        }.getType();
    }

    /**
     * Sends one changed cart line as Gson JSON inside brackets, then unescapes it so nested JSON
     * strings become objects. For example, "extra":"{\"S\":\"L\"}" loses its backslashes and the
     * quotes around its braces and ends up as "extra":{"S":"L"}. On success, both local lists are
     * updated at the same position and AppUpdateCart refreshes the totals.
     */
    private void UpdateCart(final String ordid, final int position, final ShoppingCartModelClass tempModelClass) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_UPDATE_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            if (success == 1) {
                                JSONArray jsonArray = jsonObject1.getJSONArray("cart_data");
                                if (jsonArray.length() > 0) {
                                    // The reply's cart_data is read at the same position, so its
                                    // order has to match mShoppingCart's.
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(position);
                                    tempModelClass.setId(jsonObject2.getString("id"));
                                    tempModelClass.setPrice(jsonObject2.getString("price"));
                                    tempModelClass.setQty(jsonObject2.getString("qty"));
                                    tempModelClass.setTotal_price(jsonObject2.getString("total_price"));

                                }

                                mShoppingCart.set(position, tempModelClass);
                                Gson gson = new Gson();
                                String json = gson.toJson(tempModelClass);
                                ShoppingCartActivity.cartProductAlist.set(position, json);
                                adapter.notifyDataSetChanged();
                                AppUpdateCart();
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<String, String>();
                if (shared.isLoggedIn()) {
                    parms.put("user_id", shared.getUserID());
                } else {
                    parms.put("user_id", "0");
                }
                parms.put("token", shared.getToken());
                Gson gson = new Gson();
                String json = gson.toJson(tempModelClass);
                parms.put("cart_product", ("[" + json.toString() + "]").replace("\\", "").replaceAll("(\"\\{\")", "\\{\"").replaceAll("(\"\\}\")", "\"\\}"));
                parms.put("cart_id", ordid);
                Log.d("par", "" + parms.toString());
                return parms;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Both locals refer to the same list element, so quantity changes are made in place before the
     * server is told. Minus at quantity 1 only shows a message and sends the line unchanged.
     * Otherwise minus or plus moves quentity by one, recomputes the prepaid discount and sets the
     * line total to price × quantity; for example, 120.50 × 3 = 361.50.
     */
    @Override
    public void itemClicked(View view, int position) {
        ShoppingCartModelClass presenftModelClass = mShoppingCart.get(position);
        ShoppingCartModelClass tempModelClass2 = mShoppingCart.get(position);
        if (view.getId() == R.id.imgremovecartitem) {
            ShowDeleteAlertCart(presenftModelClass.getId(), position, presenftModelClass);
        } else if (view.getId() == R.id.cart_minus_img) {
            String ordid = presenftModelClass.getId();
            if ((Integer.parseInt(presenftModelClass.getQty()) - 1) == 0) {
                MessageBox.getmessage(this, "Login", "Select valid quantity!");
            } else {
                tempModelClass2.setQty(String.valueOf(Integer.parseInt(tempModelClass2.getQty()) - 1));
                quentity -= 1;
                countPrepaiddiscount();
                BigDecimal price = new BigDecimal(tempModelClass2.getPrice());
                BigDecimal quentity = new BigDecimal(tempModelClass2.getQty());
                BigDecimal total_price = price.multiply(quentity);
                tempModelClass2.setTotal_price(total_price.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            }
            UpdateCart(ordid, position, tempModelClass2);
        } else if (view.getId() == R.id.cart_plus_img) {
            String ordid = presenftModelClass.getId();

            tempModelClass2.setQty(String.valueOf(Integer.parseInt(tempModelClass2.getQty()) + 1));
            quentity += 1;
            countPrepaiddiscount();
            BigDecimal price = new BigDecimal(tempModelClass2.getPrice());
            BigDecimal quentity = new BigDecimal(tempModelClass2.getQty());
            BigDecimal total_price = price.multiply(quentity);
            tempModelClass2.setTotal_price(total_price.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            mShoppingCart.set(position, tempModelClass2);
            UpdateCart(ordid, position, tempModelClass2);
        }else if (view.getId() == R.id.img_web_logo) {
            // The image tap opens the cart image in a dialog fragment that is added to the back
            // stack.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack(null);
            DialogFragment newFragment = new ImageViewerDialogFragment();

            Bundle bundle = new Bundle();
            bundle.putString("banner_image", presenftModelClass.getCart_image());

            newFragment.setArguments(bundle);
            newFragment.show(fragmentTransaction, "imageViewer");
        }



    }


    /**
     * Reloads the cart totals for the stored address and writes the cart total and shipping into
     * Shared, where finalCalculation reads them. If a coupon is applied, it is sent again through
     * apply_coupan, so the discount is recomputed for the new total before finalCalculation runs;
     * without a coupon, finalCalculation runs directly.
     */
    void AppUpdateCart() {
        animationView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_MY_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("Card", "BannerCard: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            int count = jsonObject.getInt("count");
                            BigDecimal total = new BigDecimal(jsonObject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal shipPrice = new BigDecimal(jsonObject.getString("ship_charge")).setScale(2, BigDecimal.ROUND_HALF_UP);
                            shared.setTotalShippingPrice(shipPrice + "");
                            shared.setTotalPrice(total + "");
                            ShippingCharge = shared.getTotalShippingPrice();
                            txttotalcheckout.setText("₹ " + new BigDecimal(shared.getTotalprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                            BigDecimal cartShipPrice = new BigDecimal(shared.getTotalShippingPrice());
                            cartShipPrice = cartShipPrice.add(new BigDecimal(shared.getTotalprice()));
                            txtcarttotalcheckout.setText("₹ " + cartShipPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
                            txttotalShippingcheckout.setText("₹ " + new BigDecimal(shared.getTotalShippingPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                            txtFinalTotalDelivery.setText("₹ " + new BigDecimal(shared.getTotalprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                            before_coupan_total = String.valueOf(shared.getTotalprice());
                            if (!txt_coupan_code.equalsIgnoreCase("")) {
                                apply_coupan(txt_coupan_code);
                            } else {
                                finalCalculation();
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
                parms.put("token", shared.getToken());
                if (shared.isLoggedIn()) {
                    parms.put("user_id", shared.getUserID());
                } else {
                    parms.put("user_id", "0");
                }
                parms.put("add_id", shared.getUserAddressId());
                return parms;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    void ShowDeleteAlert(final String pos_id, final int position) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage("Are you sure want to delete this item!");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        deleteAddress(pos_id, position);

                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        builder.show();


    }

    /**
     * Asks for confirmation before removing a cart line; only Delete calls removeCartItem.
     */
    void ShowDeleteAlertCart(final String pos_id, final int position, final ShoppingCartModelClass tempModelClass2) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure want to delete this cart item!");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        removeCartItem(pos_id, position, tempModelClass2);

                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.show();


    }

    /**
     * Removes one cart line on the server. On success, quentity drops by the line's quantity, the
     * totals reload through AppUpdateCart, and Shared receives the new count and total; a count of
     * 0 also resets quentity and the cart flag. The line is then removed at the same position from
     * the adapter and from ShoppingCartActivity.cartProductAlist, so UpdateCart and ApiPlaceOrder
     * keep working with matching indexes.
     */
    void removeCartItem(final String ordid, final int pos, final ShoppingCartModelClass tempModelClass2) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_DELETE_CART,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            if (success == 1) {

                                quentity = quentity - Integer.parseInt(tempModelClass2.getQty());
                                countPrepaiddiscount();
                                AppUpdateCart();
                                int count = jsonObject.getInt("count");
                                if (count == 0) {
                                    shared.setCartAddLogin(false);
                                    quentity = 0;
                                }
                                BigDecimal total = new BigDecimal(jsonObject.getString("total")).setScale(2, BigDecimal.ROUND_HALF_UP);

                                shared.setTotalPrice(total + "");

                                shared.setCartTotalValue(String.valueOf(count));

                                JSONObject data_obj = jsonObject.getJSONObject("data");
                                String msg_txt = data_obj.getString("msg");
                                Toast.makeText(CheckoutActivity.this, msg_txt, Toast.LENGTH_LONG).show();

                                adapter.removeAt(pos);
                                ShoppingCartActivity.cartProductAlist.remove(pos);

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
                parms.put("cart_id", ordid);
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

    void deleteAddress(final String pos_id, final int position) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_DELETE_ADDRESS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("success");
                            if (success == 1) {
                                animationView.setVisibility(View.GONE);

                                String json = new JSONObject(response).getString("data");
                                JSONObject jsonObject2 = new JSONObject(json);

                                String str = jsonObject2.getString("msg");
                                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                                addressListadapter.removeAt(position);
                                btnProcessPay.setVisibility(View.GONE);

                            } else {
                                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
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
                parms.put("id", pos_id);
                return parms;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    private void showMsg(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * Focuses the field and, if it took focus, keeps the soft keyboard showing.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Checks a coupon on the server. A reply whose "error" equals 1 is the applied case: the code
     * and discoun_amt are stored, the coupon row is shown, finalCalculation subtracts the
     * discount, and the coupon dialog closes if it is open. Any other value shows the server's
     * msg.
     */
    private void apply_coupan(final String coupon) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigApi.API_APP_COUPAN_CODE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("error");
                            if (success == 1) {
                                txtFinalTotalDelivery.setText("₹ " + new BigDecimal(jsonObject.getString("order_total")).setScale(2, BigDecimal.ROUND_HALF_UP));

                                txt_coupan_code = jsonObject.getString("code");
                                txt_discount_amt = jsonObject.getString("discoun_amt");
                                txtCoupanMessage.setText("Coupon " + txt_coupan_code + " Applied!");
                                txtCoupanDiscount.setText("- ₹ " + new BigDecimal(jsonObject.getString("discoun_amt")).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                                layCoupanCode.setVisibility(View.VISIBLE);
                                finalCalculation();

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                            } else {
                                MessageBox.getmessage(context, "Coupon Code", jsonObject.getString("msg"));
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
                parms.put("user_id", shared.getUserID());
                parms.put("code", coupon);
                return parms;
            }
        };
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows the coupon dialog and keeps it in the field so that apply_coupan can close it after a
     * success. A blank entry shows an error and refocuses the field instead of calling the server.
     */
    private void ApplayCoupan() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.layout_apply_coupan, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(customView);
        final TextInputLayout input_coupancode = (TextInputLayout) customView.findViewById(R.id.input_coupancode);
        final EditText edt_coupancode = customView.findViewById(R.id.edt_coupancode);
        Button btnSubmitRate = customView.findViewById(R.id.btnSubmitRate);
        ImageView cancel = customView.findViewById(R.id.cancel);
        builder = new AlertDialog.Builder(context);
        builder.setView(customView);


        btnSubmitRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_coupancode.getText().toString().trim().isEmpty()) {
                    input_coupancode.setError("Please enter valid coupon!");
                    requestFocus(edt_coupancode);
                } else {
                    input_coupancode.setErrorEnabled(false);
                    apply_coupan(edt_coupancode.getText().toString().trim());

                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.dismiss();
                }
            }
        });
        dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
    }

    @OnClick({R.id.chkWallet, R.id.btnApplyCoupan, R.id.wshatsapp_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Ticking the wallet runs finalCalculation first to apply or drop the wallet;
            // unticking also resets the box text to the full stored balance.
            case R.id.chkWallet:
                finalCalculation();
                if (chkWallet.isChecked()) {
                    linearLayouttotalWallet.setVisibility(View.VISIBLE);

                } else {
                    chkWallet.setText("Wallet Remaining ₹ " + new BigDecimal(shared.getBalance()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    linearLayouttotalWallet.setVisibility(View.GONE);
                }

                break;
            case R.id.btnApplyCoupan:
                ApplayCoupan();
                break;
            case R.id.wshatsapp_order:
                // Builds a WhatsApp message that lists each cart line's link, name, quantity and
                // price. Html.fromHtml turns the <br> tags into line breaks, and the asterisks
                // stay as text. The phone number and text are URL-encoded into a send link that is
                // opened with ACTION_VIEW.
                String msg = "";

                for (int i=0;i<mShoppingCart.size();i++) {
                    msg = msg + "*URL* : " + mShoppingCart.get(i).getProduct_link() + "<br>";
                    msg = msg + "*Name* : " + mShoppingCart.get(i).getName() + "<br>";
                    msg = msg + "*Quantity* :" + mShoppingCart.get(i).getQty() + "<br>";
                    msg = msg + "*Price* : ₹ " + mShoppingCart.get(i).getPrice() + "<br><br>";
                }
                String phoneNo = shared.getPhoneNo();
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                String text = "" + Html.fromHtml("" + msg);
                String toNumber = phoneNo;
                sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + Uri.encode(toNumber) + "&text=" + Uri.encode(text)));
                startActivity(sendIntent);
                break;
        }
    }

    /**
     * Sets the prepaid discount from Shared. Mode "1" is an amount per item, so 3 items at 10 give
     * "30", and that amount has to parse as an integer. Mode "2" is one flat amount, and any other
     * mode keeps the previous value. A zero discount is shown without a minus sign; any other
     * value is shown as a green deduction.
     */
    public void countPrepaiddiscount() {
        if (shared.getPayonlineBy().equalsIgnoreCase("1")) {
            txt_prepaid_disc_amt = String.valueOf(quentity * Integer.parseInt(shared.getPayonlineAmt()));
        } else if (shared.getPayonlineBy().equalsIgnoreCase("2")) {
            txt_prepaid_disc_amt = shared.getPayonlineAmt();
        }
        if (new BigDecimal(txt_prepaid_disc_amt).setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(new BigDecimal("0.00")) == 0) {
            txtPrepaidDiscount.setText("₹ " + new BigDecimal(txt_prepaid_disc_amt).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } else {
            txtPrepaidDiscount.setText("- ₹ " + new BigDecimal(txt_prepaid_disc_amt).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            txtPrepaidDiscount.setTextColor(context.getResources().getColor(R.color.green));
        }

    }

    /**
     * Recomputes the payable amount from the cart total in Shared. The minimum-order and
     * cash-on-delivery checks compare the bare cart total. Then, in order: the COD charge is added
     * when cash or pickup is chosen within the COD range, the prepaid discount is subtracted for
     * either gateway, the coupon is subtracted, shipping is added and the wallet is applied. For
     * example, a cart of 1000 with a COD charge of 50 and shipping of 40 gives 1090, and a wallet
     * of 200 leaves 890, stored as final_amt "890.00".
     */
    public void finalCalculation() {
        BigDecimal last_total = new BigDecimal(shared.getTotalprice());
        BigDecimal codLimit = new BigDecimal(shared.getCodLimitAmt());
        BigDecimal codMaxLimit = new BigDecimal(shared.getCodMaxLimit());
        BigDecimal codCharge = new BigDecimal(shared.getCodCharge());
        // The hint shows while the cart total is below the free-shipping threshold; the pickup
        // check below hides it again.
        if (!shared.getShipFreeOrder().isEmpty() && last_total.compareTo(new BigDecimal(shared.getShipFreeOrder()).setScale(2, BigDecimal.ROUND_HALF_UP)) == -1) {
            freeShipping.setVisibility(View.VISIBLE);
        } else {
            freeShipping.setVisibility(View.GONE);

        }
        // Store pickup carries no COD charge, either in the total or in the charge row.
        if (chkPickup.isChecked() == true && Pincodes.contains(shared.getAddrPincode()) == true) {
            freeShipping.setVisibility(View.GONE);
            codCharge = new BigDecimal("0");
            txttotalCODcheckout.setText("₹ " + new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP));
        } else {
            txttotalCODcheckout.setText("₹ " + new BigDecimal(shared.getCodCharge()).setScale(2, BigDecimal.ROUND_HALF_UP));

        }

        // Below the minimum, the payment choices are hidden and order_limit blocks the pay button.
        if (last_total.compareTo(new BigDecimal(shared.getCartTotalLimit())) == -1) {
            layOrderLimit.setVisibility(View.VISIBLE);
            order_limit = false;
            txtOrderLimit.setText("Sorry Order total must be more than ₹ " + new BigDecimal(shared.getCartTotalLimit()).setScale(2, BigDecimal.ROUND_HALF_UP));
            layoutradiobtnSelectPayType.setVisibility(View.GONE);

        } else {
            order_limit = true;
            layOrderLimit.setVisibility(View.GONE);
            layoutradiobtnSelectPayType.setVisibility(View.VISIBLE);
        }
        // COD is offered only from codLimit to codMaxLimit inclusive; with limits of 500 and 5000,
        // a cart of 499 or 5001 hides it. Inside the range, the radio reappears only for
        // non-pickup orders with code_on_off 0.
        int compareValue = last_total.compareTo(codLimit);
        int comparemaxValue = last_total.compareTo(codMaxLimit);
        if (compareValue == -1 || comparemaxValue == 1) {
            radio_cash_on_delivery.setVisibility(View.GONE);
            linearlayouttotalCOD.setVisibility(View.GONE);
        } else {
            if (!chkPickup.isChecked() && code_on_off == 0) {
                radio_cash_on_delivery.setVisibility(View.VISIBLE);
            }
            if (radio_cash_on_delivery.isChecked() || radioPayOnPickup.isChecked()) {
                linearlayouttotalCOD.setVisibility(View.VISIBLE);
                last_total = last_total.add(new BigDecimal(String.valueOf(codCharge)));
            } else {
                linearlayouttotalCOD.setVisibility(View.GONE);
            }
        }

        if (radio_online_paymeny.isChecked()) {
            last_total = last_total.subtract(new BigDecimal(txt_prepaid_disc_amt));
        }
        if (radio_online_razorpay.isChecked()) {
            last_total = last_total.subtract(new BigDecimal(txt_prepaid_disc_amt));
        }
        //Coupan

        if (!txt_coupan_code.equalsIgnoreCase("")) {
            last_total = last_total.subtract(new BigDecimal(txt_discount_amt));
        }
        last_total = last_total.add(new BigDecimal(ShippingCharge));

        // Wallet check: when a limit is set, the wallet card hides if the total after charges and
        // discounts is below it.
        if (shared.getWalOnOff().equalsIgnoreCase("1")) {
            if (shared.getWalOrderLimit().equalsIgnoreCase("")) {
                layWallet.setVisibility(View.VISIBLE);
            } else {
                if (last_total.compareTo(new BigDecimal(shared.getWalOrderLimit()).setScale(2, BigDecimal.ROUND_HALF_UP)) == -1) {
                    layWallet.setVisibility(View.GONE);
                } else {
                    layWallet.setVisibility(View.VISIBLE);
                }
            }

        } else {
            layWallet.setVisibility(View.GONE);
        }
        if (chkWallet.isChecked() == true && layWallet.getVisibility() == View.VISIBLE) {
            linearLayouttotalWallet.setVisibility(View.VISIBLE);


            // wallet_discount is first set to the rounded balance inside the comparison. If the
            // balance exceeds the total, it pays the whole total: wallet_discount becomes the
            // total and the payable drops to 0, so a balance of 500 against a total of 300 uses
            // 300. Otherwise the whole balance is subtracted.
            if (last_total.compareTo(wallet_discount = new BigDecimal(shared.getBalance()).setScale(2, BigDecimal.ROUND_HALF_UP)) == -1) {
                wallet_discount = last_total;
                last_total = last_total.subtract(last_total);
                txtTotalWallet.setText("- ₹ " + wallet_discount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                chkWallet.setText("Wallet Remaining ₹ " + new BigDecimal(shared.getBalance()).subtract(wallet_discount).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            } else {
                last_total = last_total.subtract(wallet_discount);
                if (wallet_discount.compareTo(new BigDecimal("0.00")) == 0) {
                    txtTotalWallet.setText("₹ " + wallet_discount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                } else {
                    txtTotalWallet.setText("- ₹ " + wallet_discount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    txtTotalWallet.setTextColor(context.getResources().getColor(R.color.green));
                    chkWallet.setText("Wallet Remaining ₹ " + new BigDecimal(shared.getBalance()).subtract(wallet_discount).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
            }
        } else {
            linearLayouttotalWallet.setVisibility(View.GONE);
        }
        // final_amt keeps two decimals, and both gateways take their amount from this string.
        BigDecimal round_up = last_total.setScale(2, BigDecimal.ROUND_HALF_UP);
        txtcarttotalcheckout.setText("₹ " + new BigDecimal(round_up.toString()).setScale(2, BigDecimal.ROUND_HALF_UP));
        txtFinalTotalDelivery.setText("₹ " + new BigDecimal(round_up.toString()).setScale(2, BigDecimal.ROUND_HALF_UP));
        final_amt = round_up.toString();
    }


}
