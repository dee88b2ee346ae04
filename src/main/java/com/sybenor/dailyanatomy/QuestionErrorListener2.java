package com.sybenor.dailyanatomy;

import android.widget.Toast;

import com.a.a.r;
import com.a.a.w;
import com.a.a.x;

class QuestionErrorListener2 implements r.a {
    final QuestionFragment quizFragment;

    QuestionErrorListener2(QuestionFragment qfrag) {quizFragment = qfrag; }

    @Override
    public void a(w error) {
        x.b(QuestionFragment.TAG, "Error: " + error.getMessage());
        // Shows the same message as the log line, as a short toast.
        Toast.makeText(quizFragment.h().getApplicationContext(),
                error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
