/*
 * Handles Firebase Cloud Messaging callbacks. For each incoming message it reads the data keys
 * msg, title, type, id and image and shows one notification. sendNotification uses the type and
 * the stored login state from Shared to pick the screen a tap opens, and it raises a stored
 * notification count. When a new token arrives, it is saved in Shared and posted to the
 * device-registration endpoint through the app's Volley queue. Messages that carry data also
 * schedule MyJobService.
 */
package com.rentevel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Activity.ViewOrderActivity;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Shared;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private Shared shared;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // The background job is scheduled only when the data map has at least one entry.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

        // This block runs for every message, including a notification-only one whose data map is
        // empty. In that case msg is null and the title falls back to the app name.
        if (remoteMessage.getData() != null){
            String app_name = getString(R.string.app_name);
            String message_str = remoteMessage.getData().get("msg");
            String title_str;
            // A missing or empty title falls back to the app name. For example, {"title":""} gives
            // a notification titled with app_name.
            if (remoteMessage.getData().get("title") != null && !remoteMessage.getData().get("title").toString().equalsIgnoreCase("")) {
                title_str = remoteMessage.getData().get("title");
            }else{
                title_str = app_name;
            }

            // The type selects which screen the notification opens; see sendNotification for the
            // mapping. A missing or non-numeric type opens the default screen.
            int type;
            try {
                // Integer.valueOf of a missing key throws NumberFormatException, just like
                // non-numeric text does. So "2" gives 2, while a null or "abc" gives 0.
                type = Integer.valueOf(remoteMessage.getData().get("type"));
            } catch (NumberFormatException e) {
                type = 0;
            }
            // May be null. It is passed on as the order_id or prod_id extra exactly as received.
            String id = remoteMessage.getData().get("id");

            // An empty string, never null, stands for "no picture", because sendNotification tests
            // it with equalsIgnoreCase.
            String image = "";
            if(remoteMessage.getData().get("image") != null && !remoteMessage.getData().get("image").toString().equalsIgnoreCase("")){
                image = remoteMessage.getData().get("image");
            }

            sendNotification(title_str, message_str, type, id, image);
        }
    }

    @Override
    public void onNewToken(String token) {
        Shared shared = new Shared(getApplicationContext());
        Log.d(TAG, "Refreshed token: " + token);
        // The token is stored right after the request is queued, whatever the server replies.
        // sendRegistrationToServer stores it again only on success.
        sendRegistrationToServer(token);
        shared.setToken(token);
    }

    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        Shared shared = new Shared(MyFirebaseMessagingService.this);
        // The timeout is 100000 ms, and Volley allows one retry. With a backoff of 1, the retry's
        // timeout grows by 100000 × 1, to 200000 ms.
        int MY_SOCKET_TIMEOUT_MS_Submit = 100000;
        int DEFAULT_MAX_RETRIES_Submit = 1;
        float DEFAULT_BACKOFF_MULT_Submit = 1f;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS_Submit,
                DEFAULT_MAX_RETRIES_Submit, DEFAULT_BACKOFF_MULT_Submit);

        StringRequest bannerCardReq = new StringRequest(
                Request.Method.POST, ConfigApi.API_ADD_DEVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String JSONresponse) {
                        VolleyLog.d("Card", "BannerCard: " + JSONresponse);
                        int success = 0;
                        try {

                            // Parsing the fetched Json String to JSON Object
                            JSONObject response = new JSONObject(JSONresponse);

                            // getInt throws JSONException if the reply is not JSON or lacks
                            // "success". That is caught below, and nothing is stored in that case.
                            success = response.getInt("success");

                            // Only a value of exactly 1 stores the token. Any other value, such as
                            // 0, is ignored.
                            if (success == 1) {
                                shared.setToken(token);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged. The token was already saved by onNewToken, so
                // it stays stored anyway.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The values are sent as form fields: the token plus device set to "1".
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device", "1");
                return params;
            }
        };
        bannerCardReq.setRetryPolicy(retryPolicy);
        // The request goes on the shared app-wide queue and runs asynchronously, so this method
        // returns before any reply.
        AppController.getInstance().addToRequestQueue(bannerCardReq);
    }

    private void sendNotification(String title_str, String message_str, int notif_type, String id, String image) {

        Shared shared = new Shared(this);
        // Adds one to the stored count for every notification built here, whatever its type.
        shared.setNotifocationTotalValue(shared.getNotifocationTotalValue()+1);

        Intent intent;
        // Screen by type: 1 opens the order view when logged in, or MainActivity otherwise, with
        // order_id in both cases. Types 2 and 4 open product detail with prod_id, and 3 opens
        // MainActivity. Any other type, including 0, opens the dashboard when logged in, or
        // MainActivity otherwise.
        if (notif_type == 1) {
            if (shared.isLoggedIn()) {
                intent = new Intent(this, ViewOrderActivity.class);
                intent.putExtra("order_id", id);
            } else {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("order_id", id);
            }
        } else if(notif_type == 2){
            intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("prod_id", id);
        } else if(notif_type == 3){
            intent = new Intent(this, MainActivity.class);
        } else if(notif_type == 4){
            intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("prod_id", id);
        } else {
            if (shared.isLoggedIn()) {
                intent = new Intent(this, DashboardActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        }

        intent.putExtra("isFlagBackMaintain", true);
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are finished instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and notification id 0 are fixed, so a newer notification replaces the
        // previous one, and its one-shot intent takes the newer extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification_image)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))

                        .setContentTitle(title_str)
                        .setContentText(message_str)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message_str))
                        .setContentIntent(pendingIntent);

        // Picasso's get() blocks until the image is loaded. If it throws IOException, the big-text
        // style set above stays in place. On success, the big-picture style replaces it.
        if(!image.equalsIgnoreCase("")){
            try {
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle().bigPicture(Picasso.with(this).load(image).get()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0. Creating a channel with an existing
        // id again leaves that channel's user-visible settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
