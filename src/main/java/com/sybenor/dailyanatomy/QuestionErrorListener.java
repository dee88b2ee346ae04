package com.sybenor.dailyanatomy;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class QuestionErrorListener
        implements Response.ErrorListener {

    final MainActivity activity;

    QuestionErrorListener(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Passes the message with MainActivity.TAG to VolleyLog.d and shows the same message in a short
        // toast.
        VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
        Toast.makeText(activity.getApplicationContext(),
                error.getMessage(), Toast.LENGTH_SHORT).show();

    }
}
