/*
 * Drives the launcher activity under Robolectric through its frame: the first-start terms dialog,
 * paging between the three pages of Launcher.mPager with each page's entry animations, the order
 * in which Back closes layers, the Home key broadcast, and the prompt to become the default home
 * app. Tests read the shared static views (AppConstant.launcherActivityDialogLayout,
 * Launcher.mPager, HomeFragment.slidingUpPanelLayout) directly. Pager and drawer slides are
 * stepped with frames(), because no frames are drawn. restart() destroys the running controller
 * before the next start, so each call counts as one more start of the app.
 */
package com.cyroza.nextgenerationlauncher;

import static com.cyroza.nextgenerationlauncher.SettingsTest.makeOtherAppDefaultHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;

import com.cyroza.nextgenerationlauncher.fragments.HomeFragment;
import com.cyroza.nextgenerationlauncher.fragments.MusicFragment;
import com.cyroza.nextgenerationlauncher.fragments.WeatherFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;

import java.util.List;

/** Jobs 1-4: start as home app, pages and Back, the Home key, the default-launcher prompt. */
public class FrameTest extends LauncherTestCase {

    // Job 1
    @Test
    public void firstStartShowsTermsThenHomePage() {
        // The launcher starts without the terms accepted, so the overlay must show the terms
        // dialog.
        start();
        View overlay = AppConstant.launcherActivityDialogLayout;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(findText(overlay, launcher.getString(R.string.terms_and_conditions)));

        // Back must neither hide the terms nor finish the activity.
        launcher.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(launcher.isFinishing());

        View continueButton = findText(overlay, launcher.getString(R.string.continu));
        // With the checkbox still clear, Continue leaves the dialog up; only after the first
        // checkbox is ticked does the same button close it.
        continueButton.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        findAll(overlay, CheckBox.class).get(0).performClick();
        continueButton.performClick();
        idle();

        assertEquals(View.GONE, overlay.getVisibility());
        // The default passed is true, so reading false proves the launcher wrote the flag.
        assertFalse(prefs().getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true));
        assertEquals(3, Launcher.mPager.getAdapter().getCount());
        // Three pages, with home in the middle at index 1.
        assertEquals(1, Launcher.mPager.getCurrentItem());
        assertTrue(HomeFragment.slidingUpPanelLayout.isShown());
    }

    // Job 2
    @Test
    public void swipesMoveBetweenPagesWithTheirAnimationsAndBackReturnsHome() {
        startHome();
        int width = Launcher.mPager.getWidth();
        int middle = Launcher.mPager.getHeight() / 2;

        // Checked first, so the later assertion proves the swipe started the animation.
        assertFalse(animationsOf(WeatherFragment.middleView).contains(WeatherFragment.clockWise));
        // A swipe from right to left moves from home (1) to the weather page (2).
        swipe(Launcher.mPager, width * 0.8f, middle, width * 0.1f, middle);
        assertEquals(2, Launcher.mPager.getCurrentItem());
        assertTrue(animationsOf(WeatherFragment.middleView).contains(WeatherFragment.clockWise));
        assertTrue(animationsOf(WeatherFragment.bottomView).contains(WeatherFragment.bottomUp));

        launcher.onBackPressed();
        // Back scrolls the pager to page 1; the scroll only moves as frames are stepped.
        frames();
        assertEquals(1, Launcher.mPager.getCurrentItem());

        swipe(Launcher.mPager, width * 0.1f, middle, width * 0.8f, middle);
        assertEquals(0, Launcher.mPager.getCurrentItem());
        assertTrue(animationsOf(MusicFragment.previousIVLayout).contains(MusicFragment.slideLeft));
        assertTrue(animationsOf(MusicFragment.nextIVLayout).contains(MusicFragment.slideRight));

        launcher.onBackPressed();
        idle();
        assertEquals(1, Launcher.mPager.getCurrentItem());
    }

    // Job 3
    @Test
    public void homeKeyReturnsToHomePage() {
        startHome();
        Launcher.mPager.setCurrentItem(2);
        idle();

        // The Home key arrives as ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey"; the launcher
        // must answer by going back to page 1.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();

        assertEquals(1, Launcher.mPager.getCurrentItem());
    }

    // Job 4
    @Test
    public void everySeventhStartAsksToBecomeDefaultLauncher() {
        makeOtherAppDefaultHome();
        assertFalse(Util.isDefaultLauncher(app()));
        // With another app as default home, this is start 1 of the count.
        restart();
        // Already rated, so the rate prompt stays away from the later starts.
        prefs().edit().putBoolean("IS_RATING_DONE", true).commit();
        // Starts 2 to 6 show no prompt.
        for (int i = 2; i <= 6; i++) {
            restart();
            assertEquals("start " + i, View.GONE, AppConstant.launcherActivityDialogLayout.getVisibility());
        }
        // The seventh start shows the prompt.
        restart();
        View overlay = AppConstant.launcherActivityDialogLayout;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(findText(overlay, launcher.getString(R.string.make_default_msg)));

        // Yes starts the home chooser (ACTION_MAIN, CATEGORY_HOME) and closes the overlay.
        click(overlay, launcher.getString(R.string.yes));
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, overlay.getVisibility());

        // Seven more starts, 8 to 14, bring the prompt back on the fourteenth.
        for (int i = 1; i <= 7; i++) {
            restart();
        }
        assertEquals(View.VISIBLE, AppConstant.launcherActivityDialogLayout.getVisibility());
        // No closes the prompt and starts nothing.
        click(AppConstant.launcherActivityDialogLayout, launcher.getString(R.string.no));
        assertEquals(View.GONE, AppConstant.launcherActivityDialogLayout.getVisibility());
        assertNull(nextStartedActivity());
    }

    @Test
    public void defaultLauncherPromptNotShownWhileThisAppIsDefault() {
        // This app is the default home here, so seven starts must show no prompt.
        assertTrue(Util.isDefaultLauncher(app()));
        for (int i = 1; i <= 7; i++) {
            restart();
        }
        assertEquals(View.GONE, AppConstant.launcherActivityDialogLayout.getVisibility());
    }

    @Test
    public void backClosesSongListThenDialogThenDrawerThenGoesHome() {
        startHome();
        Launcher.mPager.setCurrentItem(0);
        idle();
        HomeFragment.slidingUpPanelLayout.setPanelState(PanelState.EXPANDED);
        frames();
        // All three layers are opened at once: drawer expanded, dialog overlay and song list
        // shown.
        AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);
        Launcher.allListBackLay.setVisibility(View.VISIBLE);

        // The first Back hides only the song list.
        launcher.onBackPressed();
        assertEquals(View.GONE, Launcher.allListBackLay.getVisibility());
        assertEquals(View.VISIBLE, AppConstant.launcherActivityDialogLayout.getVisibility());

        // The second Back hides only the dialog: the drawer stays open and the music page stays
        // current.
        launcher.onBackPressed();
        assertEquals(View.GONE, AppConstant.launcherActivityDialogLayout.getVisibility());
        assertEquals(PanelState.EXPANDED, HomeFragment.slidingUpPanelLayout.getPanelState());
        assertEquals(0, Launcher.mPager.getCurrentItem());

        // The third Back collapses the drawer and returns the pager to home.
        launcher.onBackPressed();
        frames();
        assertEquals(PanelState.COLLAPSED, HomeFragment.slidingUpPanelLayout.getPanelState());
        assertEquals(1, Launcher.mPager.getCurrentItem());
    }

    /** The views' animations as started (Robolectric runs them to their end at once). */
    private static List<Animation> animationsOf(View view) {
        return shadowOf(view).getAnimations();
    }

    /** Frames for the pager's and the drawer's slides: Robolectric draws none, so they are stepped here. */
    private static void frames() {
        stepFrames(40, () -> {
            Launcher.mPager.computeScroll();
            HomeFragment.slidingUpPanelLayout.computeScroll();
        });
    }

    /** Closes the running launcher, if any, and starts it again with the terms accepted. */
    private void restart() {
        // Null on the first call, when no launcher has been started yet.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        startHome();
    }
}
