/*
 * Checks what one tap on an option does to the stored question data: the score, the streaks, the
 * per-region and per-system counts, the same-day lock and the backup request. It also checks that
 * the answer screen the tap opens shows the question and the reason. Each test launches the app
 * against a server holding AppHarness.QUESTION, whose correct letter is C, region Thorax and
 * system Respiratory, so the counters touched are thorax* and respiratory*. Past days are faked by
 * writing lastAttemptDate and the streak straight into the preferences before tapping.
 */
package com.sybenor.dailyanatomy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnsweringTest {

    private MainActivity activity;
    private SharedPreferences data;

    @Before
    public void launch() throws Exception {
        AppHarness.serve(AppHarness.QUESTION);
        activity = AppHarness.launch();
        data = AppHarness.questionData();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    private void answer(int button) {
        // performClick runs the button's listener at once, so the preferences are already written
        // when it returns.
        activity.findViewById(button).performClick();
    }

    /** Opens the answer screen that the last answer started, as Android would. */
    private AnswerActivity answerScreen() throws Exception {
        // Takes the intent the tap started and removes it from the shadow's list, so each call
        // sees the next start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        AnswerActivity answerActivity = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        // The answer screen fetches the question again when it starts, so its requests are awaited
        // before its views are read.
        AppHarness.awaitRequests();
        return answerActivity;
    }

    private static String text(AnswerActivity answerActivity, int id) {
        return ((TextView) answerActivity.findViewById(id)).getText().toString();
    }

    private void lastAttempt(int daysAgo, int runStreak) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // commit writes synchronously, so the app reads these values on the very next tap;
        // longestRunStreak is fixed at 5 so a test can see whether a new streak overtakes it.
        data.edit().putLong("lastAttemptDate", calendar.getTimeInMillis())
                .putInt("runStreak", runStreak).putInt("longestRunStreak", 5).commit();
    }

    @Test
    public void rightAnswerScoresAndShowsAnswerScreen() throws Exception {
        answer(R.id.optionCButton);

        // A right answer gives 10 points; the streak and the day count start at 1 because the
        // fresh preferences hold no earlier attempt.
        assertEquals(10, data.getInt("totalScore", 0));
        assertEquals(1, data.getInt("runStreak", 0));
        assertEquals(1, data.getInt("longestRunStreak", 0));
        assertEquals(1, data.getInt("thoraxAttempts", 0));
        assertEquals(1, data.getInt("thoraxCorrect", 0));
        assertEquals(1, data.getInt("respiratoryAttempts", 0));
        assertEquals(1, data.getInt("respiratoryCorrect", 0));
        assertEquals(1, data.getInt("totalDays", 0));
        assertTrue(data.getBoolean("correct", false));

        AnswerActivity answerActivity = answerScreen();
        assertEquals("Question: Which muscle is the main muscle of quiet inspiration?",
                text(answerActivity, R.id.questionTxt));
        assertEquals("Correct. The diaphragm enlarges the thorax vertically.",
                text(answerActivity, R.id.correctReasonTxt));
        assertEquals("C: Diaphragm", text(answerActivity, R.id.correctOptionButton));
        AppHarness.navigationButton((Toolbar) answerActivity.findViewById(R.id.answer_toolbar)).performClick();
        assertTrue(answerActivity.isFinishing());
    }

    @Test
    public void wrongAnswerCountsAttemptAndEndsStreak() throws Exception {
        // An attempt yesterday with a streak of 3 would give 4 if this answer were right; a wrong
        // one must drop it to 0.
        lastAttempt(1, 3);

        answer(R.id.optionBButton);

        assertEquals("Wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, data.getInt("totalScore", 0));
        assertEquals(0, data.getInt("runStreak", -1));
        assertEquals(1, data.getInt("thoraxAttempts", 0));
        assertEquals(0, data.getInt("thoraxCorrect", 0));
        assertEquals(1, data.getInt("respiratoryAttempts", 0));
        assertEquals(0, data.getInt("respiratoryCorrect", 0));
        assertFalse(data.getBoolean("correct", true));
        assertEquals("Wrong. The diaphragm enlarges the thorax vertically.",
                text(answerScreen(), R.id.correctReasonTxt));
    }

    @Test
    public void secondAnswerSameDayChangesNothing() throws Exception {
        answer(R.id.optionCButton);
        Map<String, ?> afterFirst = data.getAll();
        // Discards the first answer's start, so the final answerScreen call checks that the second
        // tap started the screen again.
        shadowOf(activity).getNextStartedActivity();

        answer(R.id.optionCButton);

        assertEquals("You have already attempted today's question.", ShadowToast.getTextOfLatestToast());
        Map<String, ?> afterSecond = data.getAll();
        // The second tap may rewrite lastAttemptDate, so that key is left out; every other key
        // must match.
        afterFirst.remove("lastAttemptDate");
        afterSecond.remove("lastAttemptDate");
        assertEquals(afterFirst, afterSecond);
        answerScreen();
    }

    @Test
    public void streakGoesOnAfterYesterdayAndRestartsAfterAMissedDay() {
        lastAttempt(1, 3);
        answer(R.id.optionCButton);
        assertEquals(4, data.getInt("runStreak", 0));

        // Moving the last attempt two days back also takes it out of today, so the same-day lock
        // does not stop this answer; the gap restarts the streak at 1, and the longest stays 5.
        lastAttempt(2, 3);
        answer(R.id.optionCButton);
        assertEquals(1, data.getInt("runStreak", 0));
        assertEquals(5, data.getInt("longestRunStreak", 0));
    }

    @Test
    public void answerAsksForBackupOfQuestionData() throws Exception {
        answer(R.id.optionAButton);

        assertTrue(shadowOf(new BackupManager(activity)).isDataChanged());
        String agentName = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo("com.sybenor.dailyanatomy", 0).backupAgentName;
        assertEquals(UserDataBackupAgent.class.getName(), agentName);
        UserDataBackupAgent agent = Robolectric.buildBackupAgent(UserDataBackupAgent.class).create().get();
        // Reads private framework fields by name: the agent's helper registered under userdata
        // must back up the questionData preference file.
        Map<String, ?> helpers = ReflectionHelpers.getField(
                ReflectionHelpers.getField(agent, "mDispatcher"), "mHelpers");
        assertArrayEquals(new String[] {"questionData"},
                ReflectionHelpers.getField(helpers.get("userdata"), "mPrefGroups"));
    }
}
