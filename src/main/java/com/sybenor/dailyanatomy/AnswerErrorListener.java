package com.sybenor.dailyanatomy;

import android.widget.Toast;

import com.a.a.r;
import com.a.a.w;
import com.a.a.x;

/**
 * Shows a failure of AnswerActivity's fetch as a short toast and a log line, leaving stored
 * question data unchanged.
 */
class AnswerErrorListener implements r.a {

    final AnswerActivity activity;

    AnswerErrorListener(AnswerActivity activity) {
        this.activity = activity;
    }

    // Logs the request error and shows it to the user
    @Override
    public void a(w error) {
        x.b(AnswerActivity.TAG, "Error: " + error.getMessage());
        Toast.makeText(activity.getApplicationContext(),
                error.getMessage(), Toast.LENGTH_SHORT).show();

    }

}//AnswerErrorListener
