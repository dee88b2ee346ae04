/*
 * Receives the question array fetched by AnswerActivity and stores its fields in the
 * "questionData" preferences under the keys that AnswerActivity reads on create. If any field
 * cannot be read, it prints the error and shows it in a long toast.
 */
package com.sybenor.dailyanatomy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

class QuestionResponseListener implements Response.Listener<JSONArray> {

    final AnswerActivity activity;

    QuestionResponseListener(AnswerActivity activity) {
        this.activity = activity;
    }

    // Stores the received question in the shared preferences
    @Override
    public void onResponse(JSONArray response) {
        Log.d(AnswerActivity.TAG, response.toString());
        String question;
        String optionA;
        String optionB;
        String optionC;
        String optionD;
        String optionE;
        String correctOption;
        String correctReason;
        String region;
        String bodysystem;
        String difficulty;

        try {

            // Each pass reads the same fixed positions 1 to 11 and writes the same values, so the
            // array's length only sets how often they are written. Position 0 is never read, an
            // empty array stores nothing, and an array shorter than twelve elements makes get
            // throw before anything is stored.
            for (int i = 0; i < response.length(); i++) {

                question = (String) response.get(1);
                optionA = (String) response.get(2);
                optionB = (String) response.get(3);
                optionC = (String) response.get(4);
                optionD = (String) response.get(5);
                optionE = (String) response.get(6);
                correctOption = (String) response.get(7);
                correctReason = (String) response.get(8);
                region = (String) response.get(9);
                bodysystem = (String) response.get(10);
                difficulty = (String) response.get(11);

                // Writes only after AnswerActivity.onCreate has assigned its preferences, then
                // reopens the same "questionData" file for editing.
                if (activity.preferences != null) {

                    activity.preferences = activity.getSharedPreferences("questionData", Context
                            .MODE_PRIVATE);

                    SharedPreferences.Editor editor = activity.preferences.edit();

                    editor.putString("question", question);
                    editor.putString("optionA", optionA);
                    editor.putString("optionB", optionB);
                    editor.putString("optionC", optionC);
                    editor.putString("optionD", optionD);
                    editor.putString("optionE", optionE);
                    editor.putString("correctOption", correctOption);
                    editor.putString("correctReason", correctReason);
                    editor.putString("region", region);
                    editor.putString("bodysystem", bodysystem);
                    editor.putString("difficulty", difficulty);
                    // Clears the chosen answer so the new question starts unanswered. The
                    // "correct" flag is left as it was.
                    editor.putString("chosenOption", "");
                    // apply returns at once and writes to disk in the background, while later
                    // reads in the process already see the new values.
                    editor.apply();
                }
            } //for

        } catch (JSONException e) {

            // JSON errors are reported but not rethrown, so the previously stored question stays
            // in place.
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(),
                    "Error: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();

        }

    }
}
