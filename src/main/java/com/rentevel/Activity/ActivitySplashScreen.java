/*
 * Shows a full-screen launch animation, then sends the user on to the next screen once a network
 * check passes. onCreate tints the animation and, if a connection is reported, starts a background
 * thread. That thread asks Firebase for an instance token, enqueues the app settings request
 * through app_setting, waits three seconds and then picks the next activity from the login and
 * skip flags in Shared. The token callback and the settings response both write into Shared
 * asynchronously, so the next screen can open before either has arrived. Without a connection,
 * checkInternetAlert shows a dialog whose button closes the activity.
 */
package com.rentevel.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.MainActivity;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.Shared;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplashScreen extends AppCompatActivity {
    /**
     * Timeout in milliseconds for the settings request: 100000 ms is 100 seconds per attempt.
     */
    int socketTimeout = 100000;
    /**
     * Used by the settings request; it keeps Volley's default retry count and backoff multiplier
     * and changes only the timeout.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    private Context context;
    private Shared shared;
    private Uri uriData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls stay above
        // it; together they hide the title bar and the status bar during the splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        context = ActivitySplashScreen.this;
        // The token callback and the settings response both write into this Shared instance, and
        // its flags decide which screen opens next.
        shared = new Shared(context);
        LottieAnimationView animationView = findViewById(R.id.animationView);
        // The "**" key path matches every layer of the animation, so the whole animation is
        // recoloured rather than one named layer.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        // SRC_ATOP paints the primary colour only where the layer already has
                        // pixels, so the animation keeps its shapes and transparency.
                        return new PorterDuffColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );
        // The whole startup path, navigation included, runs only when this check passes; otherwise
        // the user sees only the dialog, and the activity ends when they tap Ok.
        if (Constant.checkConn(context)) {
            // A separate thread keeps the three-second sleep off the UI thread; startActivity and
            // finish are called from this thread.
            Thread timer = new Thread() {
                public void run() {
                    try {
                        // The token request is asynchronous: it returns at once, and its listener
                        // runs later, independently of the sleep and of navigation.
                        FirebaseInstanceId.getInstance().getInstanceId()
                                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                                    @Override
                                    public void onComplete(Task<InstanceIdResult> task) {
                                        // On failure the error is logged and nothing is written to
                                        // Shared.
                                        if (!task.isSuccessful()) {
                                            Log.w("tocken warning", "getInstanceId failed", task.getException());
                                            return;
                                        }

                                        // Get new Instance ID token
                                        String mToken = task.getResult().getToken();
                                        Log.d("DEVICE_TOKEN", "onComplete: token received");
                                        // Only a successful task reaches this line; the token is
                                        // kept in Shared rather than handed back to this thread.
                                        shared.setToken(mToken);
                                    }
                                });


                        // This call only enqueues the request and returns, so the settings are
                        // saved before the next screen opens only if the server answers within the
                        // three-second wait.
                        app_setting();
                        // Fixed three-second splash delay; it does not wait for the token or for
                        // the settings response.
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // This runs in finally, so navigation still happens if the sleep is
                        // interrupted. A logged-in user goes straight to the dashboard.
                        if (shared.isLoggedIn()) {
                            Intent intent = new Intent(context, DashboardActivity.class);
                            // CLEAR_TASK together with NEW_TASK starts the target in a fresh task,
                            // which removes the splash and anything beneath it from the back
                            // stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            // For a user who is not logged in, the skip flag chooses MainActivity
                            // and otherwise the dashboard opens; both branches then finish this
                            // activity.
                            if (shared.isSkip()) {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(context, DashboardActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }

                        }
                    }
                }
            };
            timer.start();
        } else {
            checkInternetAlert();
        }

    }

    /**
     * Posts to the app settings endpoint with no parameters and copies the returned values into
     * Shared. The request goes through the application's request queue with the 100-second retry
     * policy; on a network error it only logs, and nothing is written.
     */
    private void app_setting() {
        StringRequest serviceCall = new StringRequest(Request.Method.POST, ConfigApi.app_setting,
                response -> {
                    VolleyLog.d("Card", "BannerCard: " + response);
                    try {
                        // A body that is not valid JSON throws JSONException, which is caught
                        // below, and nothing is stored.
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing success key also throws and is caught; any success value other
                        // than 1 skips every write.
                        if (jsonObject.getInt("success") == 1) {
                            // These nine keys are read without a has check, so getString throws
                            // when one is absent and every later write is skipped. For example,
                            // with CANCEL_ORDER missing, the first eight values are stored, none
                            // of the optional keys are, and the single-grid value is not set.
                            shared.setShippingOnOff(jsonObject.getString("SHIPPING_ON_OFF"));
                            shared.setShippingFree(jsonObject.getString("SHIPPING_FREE"));
                            shared.setCouponOnOff(jsonObject.getString("COUPON_ON_OFF"));
                            shared.setCodCharge(jsonObject.getString("COD_CHARGE"));
                            shared.setPayonlineBy(jsonObject.getString("PAYONLINE_BY"));
                            shared.setPayonlineAmt(jsonObject.getString("PAYONLINE_AMT"));
                            shared.setCodLimitAmt(jsonObject.getString("COD_LIMIT"));
                            shared.setPhoneNo(jsonObject.getString("CALL_US"));
                            shared.setCancelOrder(jsonObject.getString("CANCEL_ORDER"));
                            // From here on, each key is optional: a missing key is skipped, and
                            // the value already in Shared is left as it was.
                            if (jsonObject.has("RETURN_ALLOW")) {
                                shared.setReturnAllow(jsonObject.getString("RETURN_ALLOW"));
                            }
                            if (jsonObject.has("RETURN_DAYS")) {
                                shared.setReturnDays(jsonObject.getString("RETURN_DAYS"));
                            }
                            if (jsonObject.has("PAYMENT_METHOD")) {
                                shared.setPaymentMethod(jsonObject.getString("PAYMENT_METHOD"));
                            }
                            if (jsonObject.has("VENDOR_NAME")) {
                                shared.setVendorName(jsonObject.getString("VENDOR_NAME"));
                            }
                            if (jsonObject.has("MULTI_VENDOR")) {
                                shared.setMultiVendor(jsonObject.getString("MULTI_VENDOR"));
                            }
                            if (jsonObject.has("SKIP_LOGIN")) {
                                shared.setSkipLogin(jsonObject.getString("SKIP_LOGIN"));
                            }
                            if (jsonObject.has("SHOP_BY_DEPT")) {
                                shared.setShopByDept(jsonObject.getString("SHOP_BY_DEPT"));
                            }
                            if (jsonObject.has("SHOP_3BANNERS")) {
                                shared.setShopBanners(jsonObject.getString("SHOP_3BANNERS"));
                            }
                            if (jsonObject.has("WHATSAPP")) {
                                shared.setWhatsApp(jsonObject.getString("WHATSAPP"));
                            }
                            if (jsonObject.has("SHOP_BY_CATEGORY")) {
                                shared.setShopByCategory(jsonObject.getString("SHOP_BY_CATEGORY"));
                            }
                            if (jsonObject.has("HOME_LIST_APP")) {
                                shared.setHomeListingCategory(jsonObject.getString("HOME_LIST_APP"));
                            }
                            if (jsonObject.has("CART_TOTAL_LIMIT")) {
                                shared.setCartTotalLimit(jsonObject.getString("CART_TOTAL_LIMIT"));
                            }
                            if (jsonObject.has("PROD_WITH_VARI_APP")) {
                                shared.setProdWithVari(jsonObject.getString("PROD_WITH_VARI_APP"));
                            }
                            if (jsonObject.has("WLT_ON_OFF")) {
                                shared.setWalOnOff(jsonObject.getString("WLT_ON_OFF"));
                            }
                            if (jsonObject.has("WLT_ORDER_LIMIT")) {
                                shared.setWalOrderLimit(jsonObject.getString("WLT_ORDER_LIMIT"));
                            }
                            if (jsonObject.has("APP_LIST_LAYOUT")) {
                                shared.setAppListLayout(jsonObject.getString("APP_LIST_LAYOUT"));
                            }
                            if (jsonObject.has("SHIP_PINCODES")) {
                                shared.setPinCodes(jsonObject.getString("SHIP_PINCODES"));
                            }
                            if (jsonObject.has("PICKUP_ADDRESS")) {
                                shared.setPickupAddress(jsonObject.getString("PICKUP_ADDRESS"));
                            }
                            if (jsonObject.has("ORDER_ON_WHATSAPP")) {
                                shared.setOrderOnWhatsapp(jsonObject.getString("ORDER_ON_WHATSAPP"));
                            }
                            if (jsonObject.has("MANAGE_STOCK")) {
                                shared.setManageStock(jsonObject.getString("MANAGE_STOCK"));
                            }
                            if (jsonObject.has("SHIP_FREE_ORDER")) {
                                shared.setShipFreeOrder(jsonObject.getString("SHIP_FREE_ORDER"));
                            }
                            if (jsonObject.has("APP_VERSION")) {
                                shared.setAppVersion(jsonObject.getString("APP_VERSION"));
                            }
                            if (jsonObject.has("PINCODE_ON_OFF")) {
                                shared.setPincodeWise(jsonObject.getString("PINCODE_ON_OFF"));
                            }
                            if (jsonObject.has("CITYWISE_ON_OFF")) {
                                shared.setCityWise(jsonObject.getString("CITYWISE_ON_OFF"));
                            }
                            if (jsonObject.has("DELIVERY_ON_OFF")) {
                                shared.setDeliveryOnOff(jsonObject.getString("DELIVERY_ON_OFF"));
                            }
                            if (jsonObject.has("COD_MAX_LIMIT")) {
                                shared.setCodMaxLimit(jsonObject.getString("COD_MAX_LIMIT"));
                            }
                            if (jsonObject.has("DISCOUNT_SYSTEM")) {
                                shared.setDiscountSystem(jsonObject.getString("DISCOUNT_SYSTEM"));
                            }
                            if (jsonObject.has("DELIVERY_DATE_ON")) {
                                shared.setDeliveryDateOn(jsonObject.getString("DELIVERY_DATE_ON"));
                            }
                            if (jsonObject.has("CAT_3_BANNER_ON_OFF")) {
                                shared.setCat3BannerOnOff(jsonObject.getString("CAT_3_BANNER_ON_OFF"));
                            }
                            if (jsonObject.has("IMAGE_ON_OFF")) {
                                shared.setImageOnOff(jsonObject.getString("IMAGE_ON_OFF"));
                            }
                            // Set to "0" on every successful response that gets this far, whatever
                            // the server sends.
                            shared.setHomeSingleGrid("0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage()));
        // Without this line the request would use Volley's default timeout instead of 100 seconds.
        serviceCall.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(serviceCall);
    }

    /**
     * Shown when onCreate finds no connection; no request or navigation is started in that case.
     */
    void checkInternetAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySplashScreen.this);
        builder.setTitle("No internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Finishing closes the splash screen; this class offers no retry path, so the user
                // has to launch again once connected.
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
