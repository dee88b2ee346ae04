package com.sybenor.dailyanatomy;

import android.app.Application;

import com.a.a.a.m;
import com.a.a.o;
import com.a.a.q;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();

    private static AppController instance;

    private q requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity starts, so activities and listeners can call getInstance.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public q getRequestQueue() {
        // Created lazily on first use
        if (requestQueue == null) {
            // Built with the application context so the long-lived queue keeps no reference to an
            // activity.
            requestQueue = m.a(getApplicationContext());
        }

        return requestQueue;
    } // getRequestQueue

    public <T> void addToRequestQueue(o<T> req) {
        req.a((Object) TAG);
        getRequestQueue().a(req);
    }//addToRequestQueue

} //AppController
