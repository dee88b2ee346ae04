/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and a content frame that holds one
 * fragment at a time, with QuestionFragment as the default. On create and on every resume it
 * queues a question request, puts a new QuestionFragment in the frame and schedules a reminder
 * notification one day ahead. Drawer selections swap the fragment through selectDrawerItem.
 * scheduleNotification hands a notification built by buildNotification to the alarm service, which
 * later delivers it to NotificationPublisher.
 */
package com.sybenor.dailyanatomy;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.android.volley.toolbox.JsonArrayRequest;

public class MainActivity extends AppCompatActivity {

    /**
     * Also used by AnswerActivity for its own logging.
     */
    static String TAG = MainActivity.class.getSimpleName();

    SharedPreferences preferences;
    // Declare Variables
    private Toolbar toolbar;
    // Declare Variables
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * The same endpoint that AnswerActivity queries.
     */
    private String questionUrl = "http://questions.example/dailyanatomyq.php";
    public String preferencesName = "questionData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fetchQuestion();

        Fragment fragment = null;

        // Initialize a Fragment that will be swapped in the FrameLayout
        try {
            Class fragmentClass = QuestionFragment.class;
            // Creates the fragment reflectively through its no-argument constructor, in the same
            // way as selectDrawerItem.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the initial fragment replacement in the FrameLayout
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();


        /** ACTION DRAWER AND TOOLBAR SETUP **/

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nvView);

        // Must run after toolbar and drawerLayout are assigned, because createDrawerToggle reads
        // both fields.
        drawerToggle = createDrawerToggle();
        setupDrawerContent(navigationView);
        drawerLayout.addDrawerListener(drawerToggle);

        Notification notification = buildNotification("A new question is available.");
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
        int notificationTime = 86400000;
        scheduleNotification(notification, notificationTime);

    } //onCreate

    /**
     * Runs right after onCreate and again whenever the activity returns to the foreground. Each
     * run queues another request, puts a new QuestionFragment in the frame and re-arms the alarm
     * one full day from now.
     */
    public void onResume() {

        super.onResume();
        Log.d(TAG, "Resuming MainActivity");

        fetchQuestion();

        Fragment fragment = null;

        // Initialize a Fragment that will be swapped in the FrameLayout
        try {
            Class fragmentClass = QuestionFragment.class;
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the initial fragment replacement in the FrameLayout
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();

        Notification notification = buildNotification("A new question is available.");
        int notificationTime = 86400000;
        scheduleNotification(notification, notificationTime);

    } // onResume

    private ActionBarDrawerToggle createDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the hamburger tap to open or close the drawer, and any other item falls
        // through to the superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore so the toggle icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update itself for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    private void setupDrawerContent(NavigationView navigationView) {
        // Drawer item taps go to a listener built with this activity.
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
    } // setupDrawerContent

    public void selectDrawerItem(MenuItem menuItem) {

        // Create a new fragment and specify the fragment to show based on nav item clicked
        Fragment fragment = null;
        Class fragmentClass;
        // Maps the five drawer ids to fragment classes, and any other id falls back to
        // QuestionFragment.
        switch(menuItem.getItemId()) {
            case R.id.nav_first_fragment:
                fragmentClass = QuestionFragment.class;
                break;
            case R.id.nav_second_fragment:
                fragmentClass = ScoreFragment.class;
                break;
            case R.id.nav_third_fragment:
                fragmentClass = ChartsFragment2.class;
                break;
            case R.id.nav_fourth_fragment:
                fragmentClass = ChartsFragment.class;
                break;
            case R.id.nav_fifth_fragment:
                fragmentClass = AboutFragment.class;
                break;
            default:
                fragmentClass = QuestionFragment.class;
        }

        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Insert the fragment by replacing any existing fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();

        // Highlight the selected item has been done by NavigationView
        menuItem.setChecked(true);
        // Set action bar title
        setTitle(menuItem.getTitle());
        // Close the navigation drawer
        drawerLayout.closeDrawers();

    } // selectDrawerItem

    public void fetchQuestion() {

        // The response goes to QuestionResponseListener2 and failures go to QuestionErrorListener,
        // both built with this activity.
        JsonArrayRequest jsonReq = new JsonArrayRequest(questionUrl,
                new QuestionResponseListener2(this), new QuestionErrorListener(this));

        AppController.getInstance().addToRequestQueue(jsonReq);

    } //fetchQuestion

    /**
     * Wraps the notification with id 1 in a broadcast intent for NotificationPublisher. Request
     * code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras, and
     * setting an alarm with an equal PendingIntent replaces the earlier one. So each call moves
     * the single reminder to delay milliseconds from now instead of adding another.
     */
    private void scheduleNotification(Notification notification, int delay) {

        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID_KEY, 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_KEY, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent , PendingIntent.FLAG_UPDATE_CURRENT);
        // Elapsed realtime counts time since boot, including sleep. Called at 5,000 ms with a
        // delay of 86,400,000, the alarm fires at 86,405,000 ms.
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        // The WAKEUP type wakes the device if it is asleep when the time arrives.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);

    } // scheduleNotification

    private Notification buildNotification(String message){

        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle("Daily Anatomy Question");
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.brain_icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Accent color is applied only on Lollipop and later.
            builder.setColor(getResources().getColor(R.color.colorPrimary));
        }
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        // The pattern means no initial delay, then one second of vibration.
        builder.setVibrate(new long[] { 0, 1000 });
        // The notification is dismissed when the user taps it.
        builder.setAutoCancel(true);

        // Tapping the notification opens MainActivity.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder.build();

    } //buildNotification



} // MainActivity
