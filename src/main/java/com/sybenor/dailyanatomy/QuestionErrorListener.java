package com.sybenor.dailyanatomy;

import android.widget.Toast;

import com.a.a.r;
import com.a.a.w;
import com.a.a.x;

class QuestionErrorListener
        implements r.a {

    final MainActivity activity;

    QuestionErrorListener(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void a(w error) {

        // Passes the message with MainActivity.TAG to x.b and shows the same message in a short
        // toast.
        x.b(MainActivity.TAG, "Error: " + error.getMessage());
        Toast.makeText(activity.getApplicationContext(),
                error.getMessage(), Toast.LENGTH_SHORT).show();

    }
}
