/*
 * Shows the daily multiple-choice question and grades the user's answer, keeping all progress in
 * the "questionData" preferences. onCreateView queues a network request for the question and wires
 * the five option buttons to listeners. Each listener stores the chosen letter and then calls
 * processAnswer, saveAttemptDate and backupPreferences in that order. processAnswer compares the
 * letter with the stored correctOption, at most once per local calendar day, and updates the
 * score, run streak and per-region and per-body-system counters that ChartsFragment2 charts. Every
 * write uses apply(), whose in-memory update is immediate, so later reads in the same click see
 * earlier writes.
 */
package com.sybenor.dailyanatomy;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Calendar;
import java.util.Date;

public class QuestionFragment extends Fragment {

    /**
     * Every method that uses this field, and each option listener, reassigns it first, so none
     * relies on an earlier assignment.
     */
    SharedPreferences preferences;

    public TextView questionText;
    /**
     * Each option button gets its own listener, which records that button's letter.
     */
    Button optionAButton;
    Button optionBButton;
    Button optionCButton;
    Button optionDButton;
    Button optionEButton;

    /**
     * A boxed Boolean that stays null until an answer is graded. incrementScore sets it to true
     * and a wrong answer sets it to false; each time, it is copied into the "correct" key.
     */
    public Boolean answerCorrect;

    //URL to get JSON Array
    private String questionUrl = "http://questions.example/dailyanatomyq.php";

    // Log tag
    static String TAG = MainActivity.class.getSimpleName();

    /**
     * Names the preferences file shared with the option listeners. ChartsFragment2 opens
     * "questionData" directly, so that name must stay the same.
     */
    public String prefsName = "questionData";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.question_fragment, container, false);

        //Invoke method to request question JSON Array
        requestQuestion();

        questionText = (TextView) view.findViewById(R.id.questionTxt);

        optionAButton = (Button) view.findViewById(R.id.optionAButton);
        optionBButton = (Button) view.findViewById(R.id.optionBButton);
        optionCButton = (Button) view.findViewById(R.id.optionCButton);
        optionDButton = (Button) view.findViewById(R.id.optionDButton);
        optionEButton = (Button) view.findViewById(R.id.optionEButton);

        // The five listener classes differ only in the letter they write to chosenOption.
        optionAButton.setOnClickListener(new OptionAClickListener(this));
        optionBButton.setOnClickListener(new OptionBClickListener(this));
        optionCButton.setOnClickListener(new OptionCClickListener(this));
        optionDButton.setOnClickListener(new OptionDClickListener(this));
        optionEButton.setOnClickListener(new OptionEClickListener(this));

        return view;

    }

    /**
     * Builds a Volley request for a JSON array from questionUrl and queues it. Replies go to
     * QuestionLoadListener and failures to QuestionErrorListener2, and both hold this fragment.
     * Queueing does not block, so this method returns at once and the result arrives later through
     * those listeners.
     */
    public void requestQuestion() {

        JsonArrayRequest req = new JsonArrayRequest(questionUrl,

                new QuestionLoadListener(this),

                new QuestionErrorListener2(this));

        // Add request to the request queue
        AppController.getInstance().addToRequestQueue(req);

    }

    /**
     * Called only for a correct first answer of the day. It adds 10 to totalScore and 1 to
     * runStreak, and raises longestRunStreak when the new streak passes it. For example,
     * totalScore 40, runStreak 2 and longestRunStreak 2 become 50, 3 and 3.
     */
    private void incrementScore() {
        answerCorrect = true;

        preferences = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        int totalScore = preferences.getInt("totalScore", 0);
        int runStreak = preferences.getInt("runStreak", 0);
        // Read before any write below, so the comparison uses the best streak stored before this
        // answer.
        int longestRunStreak = preferences.getInt("longestRunStreak", 0);

        SharedPreferences.Editor editor;
        totalScore = totalScore + 10;  // Add 10 to total score if option chosen is correct
        runStreak += 1;  // Add 1 to the run streak if the option chosen is correct
        editor = preferences.edit();
        editor.putInt("totalScore", totalScore);
        editor.putInt("runStreak", runStreak);

        editor.putBoolean("correct", answerCorrect);  // answer is correct so save value of true
        editor.apply();

        // If run streak is higher than longest run streak, replace with new longest run streak
        if (longestRunStreak < runStreak) {
            // A second editor is used only when the streak passes the stored best; a streak equal
            // to the best leaves that key unchanged.
            SharedPreferences.Editor editor2;
            editor2 = preferences.edit();
            editor2.putInt("longestRunStreak", runStreak);
            editor2.apply();
        }

        // Shows the total computed above, not a value read back from preferences.
        Toast.makeText(getActivity(), "Score updated to " + totalScore, Toast.LENGTH_LONG).show();

    }

    /**
     * Sets only runStreak to 0; longestRunStreak and totalScore keep their values.
     */
    private void resetRunStreak() {

        preferences = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = preferences.edit();
        editor.putInt("runStreak", 0); // Reset run streak
        editor.apply();

    }

    /**
     * BackupManager.dataChanged only tells the system that backup data has changed. The system
     * runs the backup itself later through the app's backup agent, so nothing is copied during
     * this call.
     */
    public void backupPreferences() {

        BackupManager mBackupManager = new BackupManager(getContext());
        // Informs the given BackupManager that its app's backup data has changed
        mBackupManager.dataChanged();
        Log.d(TAG,"sharedPreferences backed up.");

    }

    /**
     * Stores the current time as epoch milliseconds under lastAttemptDate. The option listeners
     * call this after processAnswer, so the next processAnswer compares against this answer's
     * time.
     */
    final void saveAttemptDate() {

        // Get the date of the attempt
        Date attemptDate = new Date();
        long attemptDateMillis = attemptDate.getTime();
        // Store the date of the attempt
        preferences = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = preferences.edit();
        editor.putLong("lastAttemptDate", attemptDateMillis);
        editor.apply();
        Log.d("DateCheckDebug", "Storing date as: " + attemptDate);

    }

    /**
     * Applies the streak gap rule, then grades the stored chosenOption against correctOption, at
     * most once per calendar day.
     */
    final void processAnswer() {

        // To check answers:
        preferences = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing key gives 0, which is the epoch. Its year differs from today's, so a first
        // answer counts as not yet attempted.
        long lastAttemptMillis = preferences.getLong("lastAttemptDate", 0);  // Get (stored) last attempt date in milliseconds from sharedPreferences
        Date lastAttemptDate = new Date(lastAttemptMillis);  // Create a Date object from last attempt date in milliseconds
        Date todaysDate = new Date();  // Get today's date

        // Both calendars use the default time zone, so "same day" means the device's local
        // calendar day. For example, answers at 23:50 and at 00:10 fall on different days, and
        // both are graded.
        Calendar attemptCalendar = Calendar.getInstance();
        Calendar todaysCalendar = Calendar.getInstance();
        attemptCalendar.setTime(lastAttemptDate);
        todaysCalendar.setTime(todaysDate);

        boolean attemptedQuiz;  // Have we already attempted the question for today?

        // YEAR is compared as well because DAY_OF_YEAR numbers repeat every year.
        if (attemptCalendar.get(Calendar.YEAR) == todaysCalendar.get(Calendar.YEAR)
                && attemptCalendar.get(Calendar.DAY_OF_YEAR) == todaysCalendar.get(Calendar.DAY_OF_YEAR)) {
            attemptedQuiz = true;
            // last attempt was the same day so user has already attempted today's quiz
        } else {
            attemptedQuiz = false;
            // last attempt in the past, so this attempt is the first i.e. the user has not yet attempted the question today
        }

        // attemptedQuiz must be settled before todaysCalendar is moved back two days below,
        // because that shift changes what todaysCalendar holds.
        Log.d("DateCheckDebug", "Attempted today: " + attemptedQuiz);

        // chosenOption was just written by the option listener; correctOption is the value
        // QuestionResponseListener2 stored with the question.
        String chosenOption = preferences.getString("chosenOption", ""); // Get the chosen option as string
        String correctOption = preferences.getString("correctOption", ""); // Get the correct option as string

        // Reset run streak if last attempt is more than 2 days ago
        Log.d("ResetRunDateCheckDebug", "Date now:" + todaysCalendar);
        // todaysCalendar now holds the date two days ago
        todaysCalendar.add(Calendar.DAY_OF_YEAR, -2);
        Log.d("ResetRunDateCheckDebug", "Date yesterday:" + todaysCalendar);
        Log.d("ResetRunDateCheckDebug", "Last attempt:" + attemptCalendar);
        // The threshold is now two days before the current moment. For example, now Wednesday
        // 10:00 gives Monday 10:00: an attempt Monday 09:00 is before it and one Monday 15:00
        // shares its day, so both reset; a Tuesday attempt keeps the streak. A stored 0 skips the
        // reset for a first answer. This runs before grading, so a right answer after a missed day
        // starts a new streak at 1.
        if (lastAttemptMillis == 0) {
            Log.d("ResetRunDateCheckDebug", "New user? Last attempt:" + attemptCalendar);
        } else if (attemptCalendar.before(todaysCalendar)) {
            resetRunStreak();
            Log.d("ResetRunDateCheckDebug", "Run streak reset (last attempt longer than 2 days ago).");
        } else if (attemptCalendar.get(Calendar.YEAR) == todaysCalendar.get(Calendar.YEAR)
                && attemptCalendar.get(Calendar.DAY_OF_YEAR) == todaysCalendar.get(Calendar.DAY_OF_YEAR)) {
            resetRunStreak();
            Log.d("ResetRunDateCheckDebug", "Run streak reset (last attempt 2 days ago).");
        }

        // An answer on a day already graded changes no score or counter and only reopens
        // AnswerActivity. The listener has still overwritten chosenOption and will still move
        // lastAttemptDate to now.
        if (attemptedQuiz) {
            // Have already attempted the question so load answer activity again
            Intent intent = new Intent(getActivity(), AnswerActivity.class);
            startActivity(intent);
            Toast.makeText(getActivity(), "You have already attempted today's question.", Toast.LENGTH_LONG).show();
            Log.d("DateCheckDebug", "Today's date: " + todaysDate);
            Log.d("DateCheckDebug", "Last attempt date: " + lastAttemptDate);
        } else if (!attemptedQuiz && chosenOption.equals(correctOption)) {
            // Haven't attempted question, so record answer
            // Also, update total score & run streak
            incrementScore();
            // recordAttempt and recordCorrect both read region and bodysystem from the stored
            // question, so a right answer raises the Attempts and Correct counters for the same
            // region and body system.
            recordAttempt();
            recordCorrect();
            // Started after the writes above, whose in-memory updates are already visible to any
            // reader of these preferences.
            Intent intent = new Intent(getActivity(), AnswerActivity.class);
            startActivity(intent);
        } else {
            // Answer was incorrect
            answerCorrect = false;
            // A wrong answer counts as an attempt but not as correct, and it ends the run streak;
            // longestRunStreak keeps its value.
            recordAttempt();
            resetRunStreak();
            preferences = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor;
            editor = preferences.edit();
            // Stored so that the "correct" key describes the latest graded answer, as
            // incrementScore does for a right one.
            editor.putBoolean("correct", answerCorrect); // answer is incorrect so save value of false
            editor.apply();
            Toast.makeText(getActivity(), "Wrong.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getActivity(), AnswerActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Adds 1 to the Attempts counter for the stored question's region and for its body system,
     * then rewrites totalDays. Names are matched exactly and case-sensitively against six regions
     * and nine systems. A name that matches none of them changes no counter of that kind.
     */
    private void recordAttempt() {

        preferences = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        String region = preferences.getString("region", "");
        String bodysystem = preferences.getString("bodysystem", "");

        int totalDays = preferences.getInt("totalDays", 0);

        // These values are read before the increment below and reused for totalDays at the end.
        int headandneckAttempts = preferences.getInt("headandneckAttempts", 0);
        int thoraxAttempts = preferences.getInt("thoraxAttempts", 0);
        int abdomenAttempts = preferences.getInt("abdomenAttempts", 0);
        int pelvisAttempts = preferences.getInt("pelvisAttempts", 0);
        int upperlimbAttempts = preferences.getInt("upperlimbAttempts", 0);
        int lowerlimbAttempts = preferences.getInt("lowerlimbAttempts", 0);

        // Find question region & increase count
        if (region.equals("Head and neck")) {
            // Each branch commits its own editor, and at most one region branch runs.
            editor = preferences.edit();
            editor.putInt("headandneckAttempts", headandneckAttempts + 1);
            editor.apply();
        } else if (region.equals("Thorax")) {
            editor = preferences.edit();
            editor.putInt("thoraxAttempts", thoraxAttempts + 1);
            editor.apply();
        } else if (region.equals("Abdomen")) {
            editor = preferences.edit();
            editor.putInt("abdomenAttempts", abdomenAttempts + 1);
            editor.apply();
        } else if (region.equals("Pelvis")) {
            editor = preferences.edit();
            editor.putInt("pelvisAttempts", pelvisAttempts + 1);
            editor.apply();
        } else if (region.equals("Upper limb")) {
            editor = preferences.edit();
            editor.putInt("upperlimbAttempts", upperlimbAttempts + 1);
            editor.apply();
        } else if (region.equals("Lower limb")) {
            editor = preferences.edit();
            editor.putInt("lowerlimbAttempts", lowerlimbAttempts + 1);
            editor.apply();
        }

        // Body-system keys differ from region keys, so reading them after the region write gives
        // the same values as reading them before it.
        int nervousAttempts = preferences.getInt("nervousAttempts", 0);
        int cardiovascularAttempts = preferences.getInt("cardiovascularAttempts", 0);
        int musculoskeletalAttempts = preferences.getInt("musculoskeletalAttempts", 0);
        int respiratoryAttempts = preferences.getInt("respiratoryAttempts", 0);
        int reproductiveAttempts = preferences.getInt("reproductiveAttempts", 0);
        int renalAttempts = preferences.getInt("renalAttempts", 0);
        int gastrointestinalAttempts = preferences.getInt("gastrointestinalAttempts", 0);
        int immuneAttempts = preferences.getInt("immuneAttempts", 0);
        int endocrineAttempts = preferences.getInt("endocrineAttempts", 0);

        // Find body system and increase count
        if (bodysystem.equals("Nervous")) {
            nervousAttempts = nervousAttempts + 1;
            editor = preferences.edit();
            editor.putInt("nervousAttempts", nervousAttempts);
            editor.apply();
        } else if (bodysystem.equals("Cardiovascular")) {
            editor = preferences.edit();
            cardiovascularAttempts = cardiovascularAttempts + 1;
            editor.putInt("cardiovascularAttempts", cardiovascularAttempts);
            editor.apply();
        } else if (bodysystem.equals("Musculoskeletal")) {
            editor = preferences.edit();
            musculoskeletalAttempts = musculoskeletalAttempts + 1;
            editor.putInt("musculoskeletalAttempts", musculoskeletalAttempts);
            editor.apply();
        } else if (bodysystem.equals("Respiratory")) {
            editor = preferences.edit();
            respiratoryAttempts = respiratoryAttempts + 1;
            editor.putInt("respiratoryAttempts", respiratoryAttempts);
            editor.apply();
        } else if (bodysystem.equals("Reproductive")) {
            editor = preferences.edit();
            reproductiveAttempts = reproductiveAttempts + 1;
            editor.putInt("reproductiveAttempts", reproductiveAttempts);
            editor.apply();
        } else if (bodysystem.equals("Renal")) {
            editor = preferences.edit();
            renalAttempts = renalAttempts + 1;
            editor.putInt("renalAttempts", renalAttempts);
            editor.apply();
        } else if (bodysystem.equals("Gastrointestinal")) {
            editor = preferences.edit();
            gastrointestinalAttempts = gastrointestinalAttempts + 1;
            editor.putInt("gastrointestinalAttempts", gastrointestinalAttempts);
            editor.apply();
        } else if (bodysystem.equals("Immune")) {
            editor = preferences.edit();
            immuneAttempts = immuneAttempts + 1;
            editor.putInt("immuneAttempts", immuneAttempts);
            editor.apply();
        } else if (bodysystem.equals("Endocrine")) {
            editor = preferences.edit();
            endocrineAttempts = endocrineAttempts + 1;
            editor.putInt("endocrineAttempts", endocrineAttempts);
            editor.apply();
        }

        // Sums the region counts read before this method's increment, then adds 1. For example,
        // stored counts 3, 2, 0, 0, 1 and 0 give 7, which equals the new sum when the question's
        // region matched one of the six.
        int totalAttempts = headandneckAttempts + thoraxAttempts + abdomenAttempts + pelvisAttempts
                + upperlimbAttempts + lowerlimbAttempts;
        editor = preferences.edit();
        editor.putInt("totalDays", totalAttempts + 1);
        editor.apply();

    }

    /**
     * Mirrors recordAttempt for the Correct counters of the same region and body system, but
     * leaves totalDays alone. processAnswer calls it only after a correct first answer of the day.
     */
    private void recordCorrect() {

        preferences = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        String region = preferences.getString("region", "");
        String bodysystem = preferences.getString("bodysystem", "");
        int headandneckCorrect = preferences.getInt("headandneckCorrect", 0);
        int thoraxCorrect = preferences.getInt("thoraxCorrect", 0);
        int abdomenCorrect = preferences.getInt("abdomenCorrect", 0);
        int pelvisCorrect = preferences.getInt("pelvisCorrect", 0);
        int upperlimbCorrect = preferences.getInt("upperlimbCorrect", 0);
        int lowerlimbCorrect = preferences.getInt("lowerlimbCorrect", 0);

        // Find question region & increase count
        if (region.equals("Head and neck")) {
            editor = preferences.edit();
            headandneckCorrect = headandneckCorrect + 1;
            editor.putInt("headandneckCorrect", headandneckCorrect);
            editor.apply();
        } else if (region.equals("Thorax")) {
            editor = preferences.edit();
            thoraxCorrect = thoraxCorrect + 1;
            editor.putInt("thoraxCorrect", thoraxCorrect);
            editor.apply();
        } else if (region.equals("Abdomen")) {
            editor = preferences.edit();
            abdomenCorrect = abdomenCorrect + 1;
            editor.putInt("abdomenCorrect", abdomenCorrect);
            editor.apply();
        } else if (region.equals("Pelvis")) {
            editor = preferences.edit();
            pelvisCorrect = pelvisCorrect + 1;
            editor.putInt("pelvisCorrect", pelvisCorrect);
            editor.apply();
        } else if (region.equals("Upper limb")) {
            editor = preferences.edit();
            upperlimbCorrect = upperlimbCorrect + 1;
            editor.putInt("upperlimbCorrect", upperlimbCorrect);
            editor.apply();
        } else if (region.equals("Lower limb")) {
            editor = preferences.edit();
            lowerlimbCorrect = lowerlimbCorrect + 1;
            editor.putInt("lowerlimbCorrect", lowerlimbCorrect);
            editor.apply();

        }

        // Uses the same nine body-system names as recordAttempt; a name outside them changes no
        // system counter.
        int nervousCorrect = preferences.getInt("nervousCorrect", 0);
        int cardiovascularCorrect = preferences.getInt("cardiovascularCorrect", 0);
        int musculoskeletalCorrect = preferences.getInt("musculoskeletalCorrect", 0);
        int respiratoryCorrect = preferences.getInt("respiratoryCorrect", 0);
        int reproductiveCorrect = preferences.getInt("reproductiveCorrect", 0);
        int renalCorrect = preferences.getInt("renalCorrect", 0);
        int gastrointestinalCorrect = preferences.getInt("gastrointestinalCorrect", 0);
        int immuneCorrect = preferences.getInt("immuneCorrect", 0);
        int endocrineCorrect = preferences.getInt("endocrineCorrect", 0);

        // Find body system and increase count
        if (bodysystem.equals("Nervous")) {
            nervousCorrect = nervousCorrect + 1;
            editor = preferences.edit();
            editor.putInt("nervousCorrect", nervousCorrect);
            editor.apply();
        } else if (bodysystem.equals("Cardiovascular")) {
            editor = preferences.edit();
            cardiovascularCorrect = cardiovascularCorrect + 1;
            editor.putInt("cardiovascularCorrect", cardiovascularCorrect);
            editor.apply();
        } else if (bodysystem.equals("Musculoskeletal")) {
            editor = preferences.edit();
            musculoskeletalCorrect = musculoskeletalCorrect + 1;
            editor.putInt("musculoskeletalCorrect", musculoskeletalCorrect);
            editor.apply();
        } else if (bodysystem.equals("Respiratory")) {
            editor = preferences.edit();
            respiratoryCorrect = respiratoryCorrect + 1;
            editor.putInt("respiratoryCorrect", respiratoryCorrect);
            editor.apply();
        } else if (bodysystem.equals("Reproductive")) {
            editor = preferences.edit();
            reproductiveCorrect = reproductiveCorrect + 1;
            editor.putInt("reproductiveCorrect", reproductiveCorrect);
            editor.apply();
        } else if (bodysystem.equals("Renal")) {
            editor = preferences.edit();
            renalCorrect = renalCorrect + 1;
            editor.putInt("renalCorrect", renalCorrect);
            editor.apply();
        } else if (bodysystem.equals("Gastrointestinal")) {
            editor = preferences.edit();
            gastrointestinalCorrect = gastrointestinalCorrect + 1;
            editor.putInt("gastrointestinalCorrect", gastrointestinalCorrect);
            editor.apply();
        } else if (bodysystem.equals("Immune")) {
            editor = preferences.edit();
            immuneCorrect = immuneCorrect + 1;
            editor.putInt("immuneCorrect", immuneCorrect);
            editor.apply();
        } else if (bodysystem.equals("Endocrine")) {
            editor = preferences.edit();
            endocrineCorrect = endocrineCorrect + 1;
            editor.putInt("endocrineCorrect", endocrineCorrect);
            editor.apply();
        }

    }

}
