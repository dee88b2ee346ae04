/*
 * Handles the JSON array returned for the daily question. It logs the array, reads the fields by
 * fixed position, and stores them in MainActivity's preferences, where QuestionFragment later
 * reads correctOption, region and bodysystem when grading. A JSONException is caught, its stack
 * trace is printed, and its message is shown in a long toast.
 */
package com.sybenor.dailyanatomy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

class QuestionResponseListener2
        implements Response.Listener<JSONArray> {

    final MainActivity activity;

    QuestionResponseListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray questionDataArray) {

        // Logs the whole response under MainActivity.TAG.
        Log.d(MainActivity.TAG, questionDataArray.toString());

        String question;        // Question field
        String optionA;         // Question option A
        String optionB;         // Question option B
        String optionC;         // Question option C
        String optionD;         // Question option D
        String optionE;         // Question option E
        String correctOption;   // Correct option, string of A, B, C, D or E
        String correctReason;   // Explanation of correct answer
        String region;          // Anatomical region of question, e.g., Head and neck
        String bodysystem;      // Body system of question, e.g., Immune, Renal
        String difficulty;      // Difficulty of question

            try {

                // Each pass reads the same positions 1 to 11 and writes the same values, and
                // position 0 is never read. An empty array skips the loop and leaves the
                // previously stored question unchanged.
                for (int i = 0; i < questionDataArray.length(); i++) {

                    // get throws JSONException when the array has fewer than 12 elements, and the
                    // catch below handles it. An element that is not a string fails the cast with
                    // ClassCastException, which is not caught here.
                    question = (String) questionDataArray.get(1);
                    optionA = (String) questionDataArray.get(2);
                    optionB = (String) questionDataArray.get(3);
                    optionC = (String) questionDataArray.get(4);
                    optionD = (String) questionDataArray.get(5);
                    optionE = (String) questionDataArray.get(6);
                    correctOption = (String) questionDataArray.get(7);
                    correctReason = (String) questionDataArray.get(8);
                    // Region and body system must exactly match the names QuestionFragment
                    // compares against, or no counter for them is raised.
                    region = (String) questionDataArray.get(9);
                    bodysystem = (String) questionDataArray.get(10);
                    difficulty = (String) questionDataArray.get(11);

                    // Store question contents in sharedPreferences
                    activity.preferences = activity.getSharedPreferences(
                            activity.preferencesName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    editor = activity.preferences.edit();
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
                    // Overwrites any option chosen for an earlier question.
                    editor.putString("chosenOption", "");
                    // One apply per pass writes all twelve keys together.
                    editor.apply();

                }

            } catch (JSONException e) {

                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(),
                        "Error: " + e.getMessage(),
                        Toast.LENGTH_LONG).show();

            }

    }

}
