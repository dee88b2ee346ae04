/*
 * Handles a failed question request from AnswerActivity by logging the error message and showing
 * it as a short toast through the activity's application context.
 */
package com.sybenor.dailyanatomy;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class AnswerErrorListener implements Response.ErrorListener {

    /**
     * Kept only to reach an application context for the toast.
     */
    final AnswerActivity activity;

    AnswerErrorListener(AnswerActivity activity) {
        this.activity = activity;
    }

    // Logs the request error and shows it to the user
    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(AnswerActivity.TAG, "Error: " + error.getMessage());
        Toast.makeText(activity.getApplicationContext(),
                error.getMessage(), Toast.LENGTH_SHORT).show();

    }

}//AnswerErrorListener
