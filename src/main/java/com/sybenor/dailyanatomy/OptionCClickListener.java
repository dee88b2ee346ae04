/*
 * Saves "C" as chosenOption for the fragment, then grades it, records the attempt time and asks
 * for a backup.
 */
package com.sybenor.dailyanatomy;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class OptionCClickListener
        implements View.OnClickListener {

    final QuestionFragment fragment;

    OptionCClickListener(QuestionFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.preferences = fragment.getActivity().getSharedPreferences(fragment.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = fragment.preferences.edit();
        editor.putString("chosenOption", "C");
        editor.apply();
        fragment.processAnswer();
        // The date is written only after grading, so processAnswer still compares against the last
        // attempt and not against this click.
        fragment.saveAttemptDate();
        fragment.backupPreferences();

    }
}
