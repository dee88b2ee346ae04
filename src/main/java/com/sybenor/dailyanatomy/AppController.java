/*
 * Application subclass that keeps a static reference to itself and one lazily created Volley
 * request queue, through which the activities send their question requests.
 */
package com.sybenor.dailyanatomy;

import android.app.Application;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();

    /**
     * Set in onCreate, so getInstance returns null before the application object has been created.
     */
    private static AppController instance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Created lazily on first use
        if (requestQueue == null) {
            // Built from the application context, so the queue is not tied to any single activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    } // getRequestQueue

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, which lets all of them be matched together, for example
        // by Volley's cancelAll.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }//addToRequestQueue

} //AppController
