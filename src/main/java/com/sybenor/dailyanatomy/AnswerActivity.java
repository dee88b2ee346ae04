/*
 * Shows the result of the current question from values stored in the "questionData" preferences:
 * the question, whether the user's answer was correct with the reason, and the correct option with
 * its text. onCreate reads and displays these values once. Each resume then queues a network
 * request whose QuestionResponseListener writes the next question back into the same preferences,
 * and a failure is reported by AnswerErrorListener. The toolbar's up arrow closes the activity.
 */
package com.sybenor.dailyanatomy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.volley.toolbox.JsonArrayRequest;

public class AnswerActivity extends AppCompatActivity {
    /**
     * Uses MainActivity's simple name, so log lines from this activity and from
     * AnswerErrorListener appear under the same tag as MainActivity's.
     */
    static String TAG = MainActivity.class.getSimpleName();
    public TextView questionText;
    public TextView correctReasonText;
    public TextView correctOptionButton;
    public TextView scoreView;
    /**
     * Assigned in onCreate; QuestionResponseListener writes the fetched question only while this
     * field is non-null.
     */
    SharedPreferences preferences;
    /**
     * The same endpoint that MainActivity queries.
     */
    private String questionUrl = "http://questions.example/dailyanatomyq.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.answer_toolbar);
        setSupportActionBar(toolbar);
        // The support action bar exists only once the toolbar has been set above, and the check
        // keeps the up arrow setup from failing if it is absent.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Read the stored question data

        preferences = getSharedPreferences("questionData", MODE_PRIVATE);

        // Each key falls back to an empty string, or to false for "correct", when nothing has been
        // stored yet.
        String question = preferences.getString("question", "");
        String correctOption = preferences.getString("correctOption", "");
        String correctReason = preferences.getString("correctReason", "");
        String optionA = preferences.getString("optionA", "");
        String optionB = preferences.getString("optionB", "");
        String optionC = preferences.getString("optionC", "");
        String optionD = preferences.getString("optionD", "");
        String optionE = preferences.getString("optionE", "");
        Boolean correct = preferences.getBoolean("correct", false);

        questionText = (TextView) findViewById(R.id.questionTxt);
        correctOptionButton = (TextView) findViewById(R.id.correctOptionButton);
        correctReasonText = (TextView) findViewById(R.id.correctReasonTxt);
        scoreView = (TextView) findViewById(R.id.scoreView);

        //Display correct option and its text

        questionText.setText("Question: " + question);

        // The stored flag only changes the "Correct." or "Wrong." prefix; the same reason text
        // follows in both cases.
        if (correct.equals(true)) {
            correctReasonText.setText("Correct. " + correctReason);
        } else {
            correctReasonText.setText("Wrong. " + correctReason);
        }

        // Only the letters A to E are mapped. Any other value, including the empty default, leaves
        // the correct-option view with its layout text.
        if (correctOption.equals("A")){
            correctOptionButton.setText("A: " + optionA);
        }else if (correctOption.equals("B")){
            correctOptionButton.setText("B: " + optionB);
        }else if (correctOption.equals("C")) {
            correctOptionButton.setText("C: " + optionC);
        }else if (correctOption.equals("D")){
            correctOptionButton.setText("D: " + optionD);
        }else if (correctOption.equals("E")){
            correctOptionButton.setText("E: " + optionE);
        }

    }// onCreate

    /**
     * This runs after onCreate has already filled the views. A question fetched here reaches the
     * preferences but is not shown until onCreate runs again.
     */
    public void onResume() {

        super.onResume();
        Log.d(TAG, "Resuming AnswerActivity");

        fetchQuestion();

    } // onResume

    /**
     * Queues an asynchronous request for a JSON array on the shared application queue. The result
     * goes to QuestionResponseListener and failures go to AnswerErrorListener, both of which hold
     * this activity.
     */
    public void fetchQuestion() {

        JsonArrayRequest jsonReq = new JsonArrayRequest(questionUrl,
                new QuestionResponseListener(this), new AnswerErrorListener(this));

        AppController.getInstance().addToRequestQueue(jsonReq);

    }//fetchQuestion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity. The superclass is still called and its result
        // returned, for this item as well as for all others.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}//AnswerActivity
