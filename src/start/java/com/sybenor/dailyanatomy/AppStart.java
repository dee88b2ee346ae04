/*
 * Launches the app as its launcher would, against a running question server, waits for its first
 * fetch, then prints the toolbar title, the question text, the five option button labels and the
 * text of the latest toast.
 */
package com.sybenor.dailyanatomy;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import questionserver.QuestionServer;

/**
 * Starts the app in Robolectric, its host here, from the launcher intent, against the question
 * server from stubs/ serving stubs/server/questions.txt, and prints what the screen shows. Not a
 * test: the README's start command runs it, `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @After
    public void stop() {
        // Stops the app's request queue and the question server, so the run ends with nothing left
        // listening.
        AppHarness.stop();
    }

    @Test
    public void start() throws Exception {
        AppHarness.serve(QuestionServer.QUESTIONS);
        MainActivity activity = AppHarness.launch();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Title:    " + toolbar.getTitle());
        System.out.println("Question: " + ((TextView) activity.findViewById(R.id.questionTxt)).getText());
        int[] buttons = {R.id.optionAButton, R.id.optionBButton, R.id.optionCButton,
                R.id.optionDButton, R.id.optionEButton};
        for (int id : buttons) {
            System.out.println("  " + ((Button) activity.findViewById(id)).getText());
        }
        // This is null when no toast was shown; a failed fetch would leave its error toast here.
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("Toast:    " + (toast == null ? "(none)" : toast));
    }
}
