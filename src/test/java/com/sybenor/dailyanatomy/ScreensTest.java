/*
 * Opens the score, regions, body systems and about screens through the drawer menu, with
 * preferences written beforehand, and reads what they show. The two charts are checked by drawing
 * them onto a Canvas that records only each text and its x position. It also checks the daily
 * reminder alarm that launch schedules and the notification the alarm posts when fired. Each test
 * launches the app against a server holding AppHarness.QUESTION.
 */
package com.sybenor.dailyanatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        AppHarness.serve(AppHarness.QUESTION);
        activity = AppHarness.launch();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    private void open(int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.nvView)).getMenu().performIdentifierAction(drawerItem, 0);
        // Runs queued main-thread work, such as the fragment change, so the new screen's views
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scoreScreenShowsScoreStreakAndDays() {
        AppHarness.questionData().edit().putInt("totalScore", 40).putInt("runStreak", 2)
                .putInt("totalDays", 7).commit();
        open(R.id.nav_second_fragment);
        assertEquals("40", text(R.id.scoreView));
        assertEquals("2 in a row", text(R.id.runStreak));
        assertEquals("7 days played", text(R.id.totalDays));

        // Opening the item again after the edit makes the score screen read the new streak of 1,
        // which shows as Keep trying.
        AppHarness.questionData().edit().putInt("runStreak", 1).commit();
        open(R.id.nav_second_fragment);
        assertEquals("Keep trying", text(R.id.runStreak));
    }

    /** Draws the chart and gives, for each label drawn, the values drawn nearest above it, left to right. */
    private Map<String, List<String>> chartValues(List<String> labels) {
        BarChart chart = activity.findViewById(R.id.Chart);
        List<String> texts = new ArrayList<>();
        List<Float> xs = new ArrayList<>();
        // Only drawText calls are recorded, in drawing order; bars and any other drawing leave no
        // trace.
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                xs.add(x);
            }
        });
        Map<String, Float> labelX = new LinkedHashMap<>();
        Map<String, List<String>> values = new LinkedHashMap<>();
        for (int i = 0; i < texts.size(); i++) {
            // Every drawn text found among the labels marks a bar group's centre; the other texts
            // are values.
            if (labels.contains(texts.get(i))) {
                labelX.put(texts.get(i), xs.get(i));
                values.put(texts.get(i), new ArrayList<>());
            }
        }
        // Each value goes to the label with the nearest x. BarChart draws label i at (i + 0.5) ×
        // group width, and with two series it draws series s's value at i × group + (s + 1) ×
        // group / 3. So at 600 px and six labels, Thorax sits at 150 and its values at 133.3 and
        // 166.7, each 16.7 away against 83.3 or more from the neighbouring labels. Series 0 is
        // drawn first, so its value comes first in each list.
        for (int i = 0; i < texts.size(); i++) {
            if (!labels.contains(texts.get(i))) {
                String nearest = null;
                for (String label : labelX.keySet()) {
                    // A strict < keeps the earlier label on a tie.
                    if (nearest == null || Math.abs(labelX.get(label) - xs.get(i)) < Math.abs(labelX.get(nearest) - xs.get(i))) {
                        nearest = label;
                    }
                }
                values.get(nearest).add(texts.get(i));
            }
        }
        return values;
    }

    private void assertChart(int drawerItem, String[] labels, String[] keys) {
        Map<String, List<String>> expected = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            // Label i gets 2i + 3 attempts and i correct; for example, Thorax (i = 1) gets 5 and
            // 1, so no two labels share a pair. The attempts series must be drawn first, and its
            // values must be drawn as whole numbers, to match String.valueOf.
            AppHarness.questionData().edit().putInt(keys[i] + "Attempts", 2 * i + 3)
                    .putInt(keys[i] + "Correct", i).commit();
            expected.put(labels[i], List.of(String.valueOf(2 * i + 3), String.valueOf(i)));
        }
        open(drawerItem);
        assertEquals(expected, chartValues(List.of(labels)));
    }

    @Test
    public void regionsChartShowsAttemptedAndCorrectPerRegion() {
        assertChart(R.id.nav_third_fragment,
                new String[] {"Head and neck", "Thorax", "Abdomen", "Pelvis", "Upper limb", "Lower limb"},
                new String[] {"headandneck", "thorax", "abdomen", "pelvis", "upperlimb", "lowerlimb"});
    }

    @Test
    public void bodySystemsChartShowsAttemptedAndCorrectPerSystem() {
        assertChart(R.id.nav_fourth_fragment,
                new String[] {"Nervous", "Cardio.", "Musculo.", "Respiratory", "Repro.", "Renal", "GI",
                        "Immune", "Endocrine"},
                new String[] {"nervous", "cardiovascular", "musculoskeletal", "respiratory", "reproductive",
                        "renal", "gastrointestinal", "immune", "endocrine"});
    }

    @Test
    public void aboutScreenShowsItsText() {
        open(R.id.nav_fifth_fragment);
        assertTrue(text(R.id.textView).startsWith("'Practice makes perfect.'"));
    }

    @Test
    public void dailyReminderPostsNotificationThatOpensTheApp() {
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        long ahead = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        // 86,400,000 ms is 24 hours; the alarm must fall within a day from now and no more than
        // 400 seconds short of it.
        assertTrue(ahead > 86_000_000L && ahead <= 86_400_000L);
        assertEquals(NotificationPublisher.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm sends its broadcast to NotificationPublisher; idling runs the receiver,
        // which must post notification id 1.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class))
                .getNotification(1);
        assertEquals("Daily Anatomy Question", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new question is available.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
