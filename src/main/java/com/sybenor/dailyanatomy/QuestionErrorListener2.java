/*
 * Handles a failed Volley request for the question fragment by logging the error message under the
 * fragment's tag and showing that message briefly as a toast.
 */
package com.sybenor.dailyanatomy;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class QuestionErrorListener2 implements Response.ErrorListener {
    final QuestionFragment quizFragment;

    QuestionErrorListener2(QuestionFragment qfrag) {quizFragment = qfrag; }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(QuestionFragment.TAG, "Error: " + error.getMessage());
        // The toast uses the application context from AppController rather than the fragment's
        // own, so it does not need an attached activity.
        Toast.makeText(AppController.getInstance().getApplicationContext(),
                error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
