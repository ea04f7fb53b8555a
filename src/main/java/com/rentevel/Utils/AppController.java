package com.rentevel.Utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application object. It holds the one Volley queue every screen sends its requests through;
 * the queue is made on first use.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity runs, so getInstance works from screens and requests.
        mInstance = this;
    }

    /**
     * Null until the application has been created, so it must not be called from a static
     * initializer that runs earlier.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        // Made on first use, so the app starts without Volley's network threads.
        if (mRequestQueue == null) {
            // The application context keeps the queue from holding on to any one screen.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
