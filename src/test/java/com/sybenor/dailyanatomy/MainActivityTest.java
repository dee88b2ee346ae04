/*
 * Checks that the launcher starts the app's AppController and MainActivity with the question
 * screen, and that the toolbar's navigation button opens the drawer. It also checks that each
 * drawer item swaps the content frame, the title and the checked item, and then closes the drawer.
 */
package com.sybenor.dailyanatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void serve() throws Exception {
        AppHarness.serve(AppHarness.QUESTION);
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    /** The drawer slides as frames draw; Robolectric draws none, so one frame is stepped here. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the clock a second first puts the slide's scroller past its end, so the single
        // computeScroll moves the drawer to its final place; the last idle runs what that step
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsFromLauncherWithQuestionScreen() throws Exception {
        MainActivity activity = AppHarness.launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContent)
                instanceof QuestionFragment);
        AppHarness.navigationButton((Toolbar) activity.findViewById(R.id.toolbar)).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerItemsShowTheirScreens() throws Exception {
        MainActivity activity = AppHarness.launch();
        NavigationView navigation = activity.findViewById(R.id.nvView);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The question item comes last so that every pick changes the screen, since the question
        // screen is already shown at launch.
        int[] items = {R.id.nav_second_fragment, R.id.nav_third_fragment,
                R.id.nav_fourth_fragment, R.id.nav_fifth_fragment, R.id.nav_first_fragment};
        Class<?>[] screens = {ScoreFragment.class, ChartsFragment2.class, ChartsFragment.class,
                AboutFragment.class, QuestionFragment.class};
        String[] titles = {"Score", "Regions", "Body systems", "About", "Question"};

        for (int i = 0; i < items.length; i++) {
            // Opens without animation, so the drawer is fully open before the item is picked.
            drawer.openDrawer(GravityCompat.START, false);
            navigation.getMenu().performIdentifierAction(items[i], 0);
            settle(drawer);

            assertEquals(screens[i], activity.getSupportFragmentManager()
                    .findFragmentById(R.id.flContent).getClass());
            assertEquals(titles[i], activity.getTitle().toString());
            assertTrue(navigation.getMenu().findItem(items[i]).isChecked());
            // Picking an item must also close the drawer.
            assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        }
    }
}
