/*
 * Shows the player's stored totals: when the view is created it inflates the score layout, reads
 * the total score, days played and run streak from the "questionData" preferences file, and writes
 * them into three text views. A key that was never saved is read as 0.
 */
package com.sybenor.dailyanatomy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScoreFragment extends Fragment {

    public static int requestCode = 1002;

    public TextView scoreView;
    public TextView streakView;
    public TextView daysView;

    // prefs is an object of the type SharedPreferences, which we will access
    // to read back the stored score data
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View scoreLayout = inflater.inflate(R.layout.score_fragment, container, false);

        scoreView = (TextView) scoreLayout.findViewById(R.id.scoreView);
        streakView = (TextView) scoreLayout.findViewById(R.id.runStreak);
        daysView = (TextView) scoreLayout.findViewById(R.id.totalDays);

        // Needs the fragment to be attached to an activity; the values are read once per view
        // creation, so later changes appear only after the view is rebuilt.
        prefs = getActivity().getSharedPreferences(
                "questionData", Context.MODE_PRIVATE);
        int totalScore = prefs.getInt("totalScore", 0);
        int totalDays = prefs.getInt("totalDays", 0);
        int runStreak = prefs.getInt("runStreak", 0);


        // setting textviews
        scoreView.setText(String.valueOf(totalScore));
        daysView.setText(String.valueOf(totalDays) + " days played");
        // A streak above 1, such as 3, reads "3 in a row"; 0, 1 or any lower value shows "Keep
        // trying" instead.
        if (runStreak > 1) {
            streakView.setText(String.valueOf(runStreak) + " in a row");
        } else if (runStreak <= 1) {
            streakView.setText("Keep trying");
        }

        return scoreLayout;
    }
}
