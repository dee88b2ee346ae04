/*
 * Takes a question delivered by Volley as a JSON array and shows it in the question fragment: the
 * question text goes to its text view, and each of the five options goes to its button with a
 * letter prefix and normal style. When the fragment already holds a preferences object, the
 * question, options, correct option and reason, region, body system and difficulty are also saved
 * to the fragment's named preferences file, and the chosen option is blanked. A JSON error is
 * printed and shown as a long toast.
 */
package com.sybenor.dailyanatomy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

class QuestionLoadListener implements Response.Listener<JSONArray> {
    final QuestionFragment quizFragment;

    QuestionLoadListener(QuestionFragment qf) { quizFragment = qf; }

    @Override
    public void onResponse(JSONArray response) {
        Log.d(QuestionFragment.TAG, response.toString());

        try {
            // Each pass reads the fixed positions 1 to 11 rather than the loop index; index 0 is
            // never read.
            for (int i = 0; i < response.length(); i++) {

                // JSONArray.get throws JSONException for a missing position, so an array of fewer
                // than 12 elements goes straight to the catch block; each element must also be a
                // string for the cast to succeed.
                String questionText = (String) response.get(1);
                String optionA = (String) response.get(2);
                String optionB = (String) response.get(3);
                String optionC = (String) response.get(4);
                String optionD = (String) response.get(5);
                String optionE = (String) response.get(6);
                String correctOption = (String) response.get(7);
                String correctReason = (String)response.get(8);
                String region = (String)response.get(9);
                String bodysystem = (String)response.get(10);
                String difficulty = (String)response.get(11);

                quizFragment.questionText.setText(questionText);
                quizFragment.optionAButton.setText("A: " + optionA);
                // A null typeface with NORMAL style gives the default typeface without bold or
                // italic; every option button below is reset the same way.
                quizFragment.optionAButton.setTypeface(null, Typeface.NORMAL);

                quizFragment.optionBButton.setText("B: " + optionB);
                quizFragment.optionBButton.setTypeface(null, Typeface.NORMAL);

                quizFragment.optionCButton.setText("C: " + optionC);
                quizFragment.optionCButton.setTypeface(null, Typeface.NORMAL);

                quizFragment.optionDButton.setText("D: " + optionD);
                quizFragment.optionDButton.setTypeface(null, Typeface.NORMAL);

                quizFragment.optionEButton.setText("E: " + optionE);
                quizFragment.optionEButton.setTypeface(null, Typeface.NORMAL);

                // saving data to sharedpreferences
                if (quizFragment.preferences != null) {
                    // Runs only when the fragment's preferences were already set; the object is
                    // then fetched again by prefsName, which needs the fragment to be attached to
                    // an activity.
                    quizFragment.preferences = quizFragment.getActivity().getSharedPreferences(quizFragment.prefsName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = quizFragment.preferences.edit();
                    ed.putString("question", questionText);
                    ed.putString("optionA", optionA);
                    ed.putString("optionB", optionB);
                    ed.putString("optionC", optionC);
                    ed.putString("optionD", optionD);
                    ed.putString("optionE", optionE);
                    ed.putString("correctOption", correctOption);
                    ed.putString("correctReason", correctReason);
                    ed.putString("region", region);
                    ed.putString("bodysystem", bodysystem);
                    ed.putString("difficulty", difficulty);
                    // clearing chosenOption ahead of next question
                    ed.putString("chosenOption", "");
                    // apply commits the edits in memory at once and writes them to disk in the
                    // background, returning no success result.
                    ed.apply();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The exception message is prefixed with "Error: " and shown for the long duration on
            // the application context.
            Toast.makeText(AppController.getInstance().getApplicationContext(),
                    "Error: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
