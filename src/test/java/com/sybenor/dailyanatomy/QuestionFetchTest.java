/*
 * Checks how a fetch of today's question lands. A good line from the server is stored field by
 * field in the questionData preferences and shown on the question screen, and the answer screen
 * fetches and stores it too. A short line or an unreachable server shows an error toast and stores
 * nothing.
 */
package com.sybenor.dailyanatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionFetchTest {

    private static final int[] OPTION_BUTTONS = {R.id.optionAButton, R.id.optionBButton,
            R.id.optionCButton, R.id.optionDButton, R.id.optionEButton};

    @After
    public void stop() {
        AppHarness.stop();
    }

    private static void assertStored(SharedPreferences data) {
        assertEquals("Which muscle is the main muscle of quiet inspiration?", data.getString("question", null));
        assertEquals("Scalenus anterior", data.getString("optionA", null));
        assertEquals("Internal intercostal", data.getString("optionB", null));
        assertEquals("Diaphragm", data.getString("optionC", null));
        assertEquals("Rectus abdominis", data.getString("optionD", null));
        assertEquals("Sternocleidomastoid", data.getString("optionE", null));
        assertEquals("C", data.getString("correctOption", null));
        assertEquals("The diaphragm enlarges the thorax vertically.", data.getString("correctReason", null));
        assertEquals("Thorax", data.getString("region", null));
        assertEquals("Respiratory", data.getString("bodysystem", null));
        assertEquals("Easy", data.getString("difficulty", null));
        // A fetch clears the stored choice to an empty string, which startStoresTodaysQuestion
        // checks by storing B first.
        assertEquals("", data.getString("chosenOption", null));
    }

    @Test
    public void startStoresTodaysQuestion() throws Exception {
        AppHarness.serve(AppHarness.QUESTION);
        AppHarness.questionData().edit().putString("chosenOption", "B").commit();

        AppHarness.launch();

        assertStored(AppHarness.questionData());
    }

    @Test
    public void questionScreenShowsQuestionAndOptions() throws Exception {
        AppHarness.serve(AppHarness.QUESTION);

        MainActivity activity = AppHarness.launch();

        assertEquals("Which muscle is the main muscle of quiet inspiration?",
                ((TextView) activity.findViewById(R.id.questionTxt)).getText().toString());
        String[] options = {"A: Scalenus anterior", "B: Internal intercostal", "C: Diaphragm",
                "D: Rectus abdominis", "E: Sternocleidomastoid"};
        for (int i = 0; i < options.length; i++) {
            assertEquals(options[i], ((TextView) activity.findViewById(OPTION_BUTTONS[i])).getText().toString());
        }
    }

    @Test
    public void answerScreenRefetchStoresQuestion() throws Exception {
        AppHarness.serve(AppHarness.QUESTION);

        // Started directly with no intent rather than from the main screen, to show that this
        // screen's own fetch stores the question.
        Robolectric.buildActivity(AnswerActivity.class).setup();
        AppHarness.awaitRequests();

        assertStored(AppHarness.questionData());
    }

    @Test
    public void failedFetchesShowToasts() throws Exception {
        // A line of two fields, far fewer than the twelve a question needs.
        AppHarness.serve("[\"1\",\"Too short\"]");
        MainActivity activity = AppHarness.launch();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        // On failure the question text stays empty, and the option buttons show only their
        // letters, A to E.
        assertEquals("", ((TextView) activity.findViewById(R.id.questionTxt)).getText().toString());
        for (int i = 0; i < OPTION_BUTTONS.length; i++) {
            assertEquals(String.valueOf((char) ('A' + i)),
                    ((TextView) activity.findViewById(OPTION_BUTTONS[i])).getText().toString());
        }
        assertEquals(null, AppHarness.questionData().getString("question", null));

        // Clears the earlier error toast, so the next check sees only the toast from the refused
        // connection.
        ShadowToast.reset();
        AppHarness.serveNothing();
        // Called directly to refetch, now with the proxy pointed at a port where nothing listens.
        activity.fetchQuestion();
        AppHarness.awaitRequests();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
    }
}
