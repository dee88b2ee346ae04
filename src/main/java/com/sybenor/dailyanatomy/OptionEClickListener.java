/*
 * Records "E" as the chosen option and then calls the fragment to grade it, stamp the attempt date
 * and flag a backup.
 */
package com.sybenor.dailyanatomy;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class OptionEClickListener
        implements View.OnClickListener {

    final QuestionFragment fragment;

    OptionEClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.preferences = fragment.getActivity().getSharedPreferences(fragment.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = fragment.preferences.edit();
        editor.putString("chosenOption", "E");
        editor.apply();
        fragment.processAnswer();
        // Comes after processAnswer so that grading sees the date of the previous attempt, not of
        // this one.
        fragment.saveAttemptDate();
        fragment.backupPreferences();

    }


}
