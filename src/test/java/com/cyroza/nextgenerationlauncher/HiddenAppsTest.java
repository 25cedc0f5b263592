/*
 * Runs the hide-app and Hidden apps password flows as a user would, from the drawer's long-press
 * menu to the PIN pads and the security question screens. startFrom is the link between screens:
 * it clicks a view, takes the intent the app asked to start, checks that it names the expected
 * activity class and builds that activity from it. enterPin taps digits on whichever pad is
 * showing, and configurePassword writes the saved PIN, question and answer straight into the prefs
 * so that a test can skip the set-up pages. The set-up pager and its pages are reached through the
 * static ConfigureActivity.mPager, and its page changes are stepped with settlePager.
 */
package com.cyroza.nextgenerationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.bindappactivity.BindAppActivity;
import com.cyroza.nextgenerationlauncher.fragments.HomeFragment;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.ConfigureActivity;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.HiddenAppsActivity;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.LockScreenActivity;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.ResetPassword;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.ResetPasswordLockScreen;
import com.cyroza.nextgenerationlauncher.hiddenapps.fragment.SecurityQuestionPage;

import androidx.fragment.app.FragmentPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 30-33: hide and unhide apps, set, reset and remove the Hidden apps password. */
public class HiddenAppsTest extends LauncherTestCase {

    @Before
    public void freshProcess() {
        // a static of the question page that outlives its screen within one process
        SecurityQuestionPage.buttonText = "";
    }

    // Job 30
    @Test
    public void hideAppThenOpenAndUnhideItInHiddenApps() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        startHome();
        // Checked first, so the later false proves that hiding removed the app.
        assertTrue(drawerShows("Alpha"));

        // The label's parent holds the icon container as its first child, and the view that takes
        // the long press is that container's first child.
        View alphaIcon = ((ViewGroup) findText(HomeFragment.appListView, "Alpha").getParent()).getChildAt(0);
        ((ViewGroup) alphaIcon).getChildAt(0).performLongClick();
        clickNearestClickable(findText(AppConstant.launcherActivityDialogLayout, string(R.string.hideapps)));
        assertEquals(string(R.string.appHided), ShadowToast.getTextOfLatestToast());
        assertFalse(drawerShows("Alpha"));
        assertTrue(drawerShows("Beta"));

        // With no password set, Hidden apps opens without starting the lock screen.
        HiddenAppsActivity hidden = openHiddenApps();
        assertNull(nextStartedActivity());
        TextView name = findText(HiddenAppsActivity.lockedAppListView, "Alpha");
        clickNearestClickable(name);
        // A tap on a hidden app's row still starts that app.
        assertEquals(alpha, nextStartedActivity().getComponent());

        // The lock image in the same row unhides the app; the no-hidden-apps text showing means
        // the list is now empty.
        clickNearestClickable(((ViewGroup) name.getParent()).findViewById(R.id.lock_unlock_img));
        assertEquals("Alpha " + string(R.string.appVisible), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, HiddenAppsActivity.noHiddenAppTV.getVisibility());
        hidden.finish();
        // Pause and resume make the drawer build its list again.
        controller.pause().resume();
        idle();
        assertTrue(drawerShows("Alpha"));
    }

    // A hidden app that was uninstalled keeps its row, named by its package, and the lock unhides it.
    @Test
    public void uninstalledHiddenAppKeepsARowThatUnhidesIt() {
        ComponentName gone = installApp("com.example.gone", "Gone");
        startHome();
        View icon = ((ViewGroup) findText(HomeFragment.appListView, "Gone").getParent()).getChildAt(0);
        ((ViewGroup) icon).getChildAt(0).performLongClick();
        clickNearestClickable(findText(AppConstant.launcherActivityDialogLayout, string(R.string.hideapps)));
        // The activity is removed before the package, so nothing of the app stays resolvable.
        shadowOf(app().getPackageManager()).removeActivity(gone);
        shadowOf(app().getPackageManager()).removePackage("com.example.gone");

        openHiddenApps();
        // With no label to resolve, the row shows the package name.
        TextView name = findText(HiddenAppsActivity.lockedAppListView, "com.example.gone");
        assertNotNull(name);
        clickNearestClickable(((ViewGroup) name.getParent()).findViewById(R.id.lock_unlock_img));
        assertEquals(View.VISIBLE, HiddenAppsActivity.noHiddenAppTV.getVisibility());
    }

    // Job 31
    @Test
    public void setPasswordThenHiddenAppsAsksForIt() {
        startHome();
        HiddenAppsActivity hidden = openHiddenApps();
        // The lock icon's dialog offers Set password, and its click must start ConfigureActivity.
        ConfigureActivity configure = startFrom(hidden, passwordDialogAction(hidden, R.string.setPass), ConfigureActivity.class);

        // The PIN is entered twice: after the first entry page 0 asks for it again, and a matching
        // second entry saves it and moves the pager to page 1.
        enterPin(configure, "1234");
        assertNotNull(findText(page(0), string(R.string.enterAgain)));
        enterPin(configure, "1234");
        assertEquals(string(R.string.passSet), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ConfigureActivity.mPager.getCurrentItem());

        RadioButton question = configure.findViewById(R.id.radio2);
        question.performClick();
        // Next starts a page-change scroll that only ends as computeScroll is stepped.
        clickNearestClickable(findText(page(1), string(R.string.next)));
        settlePager();
        assertEquals(2, ConfigureActivity.mPager.getCurrentItem());
        View answerPage = page(2);
        // The answer page repeats the chosen question.
        assertEquals(question.getText().toString(), ((TextView) answerPage.findViewById(R.id.selectQueShowTv)).getText().toString());
        ((EditText) answerPage.findViewById(R.id.editTextAnswer)).setText("blue");
        clickNearestClickable(answerPage.findViewById(R.id.doneBtn));
        assertEquals(string(R.string.savedSuccessfully), ShadowToast.getTextOfLatestToast());
        assertTrue(configure.isFinishing());
        hidden.finish();

        // With a password set, opening Hidden apps starts the lock screen at once, so nothing more
        // is clicked.
        LockScreenActivity lock = startFrom(openHiddenApps(), null, LockScreenActivity.class);
        // Digits swapped: 1243 is refused with a toast and the lock screen stays.
        enterPin(lock, "1243");
        assertEquals(string(R.string.wrongPass), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        enterPin(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    // Job 32
    @Test
    public void forgotPasswordSetsANewOneThatOpensHiddenApps() {
        // Saved PIN 1234, question que2, answer blue.
        configurePassword();
        startHome();
        LockScreenActivity lock = startFrom(openHiddenApps(), null, LockScreenActivity.class);
        ResetPassword reset = startFrom(lock, findText(lock.getWindow().getDecorView(), string(R.string.forgotPass)), ResetPassword.class);
        assertEquals(string(R.string.que2), ((TextView) reset.findViewById(R.id.textView4)).getText().toString());

        ((EditText) reset.findViewById(R.id.editText)).setText("Blue");
        ResetPasswordLockScreen newPin = startFrom(reset, reset.findViewById(R.id.doneBtn), ResetPasswordLockScreen.class);
        enterPin(newPin, "5678");
        enterPin(newPin, "5678");
        assertEquals(string(R.string.passChanged), ShadowToast.getTextOfLatestToast());
        // Both reset screens close once the new PIN is confirmed.
        assertTrue(newPin.isFinishing());
        assertTrue(reset.isFinishing());

        // The old PIN 1234 is now refused, and the new 5678 opens Hidden apps.
        enterPin(lock, "1234");
        assertFalse(lock.isFinishing());
        enterPin(lock, "5678");
        assertTrue(lock.isFinishing());
    }

    // Job 33
    @Test
    public void removePasswordOpensHiddenAppsWithoutPin() {
        configurePassword();
        startHome();
        HiddenAppsActivity hidden = openHiddenApps();
        LockScreenActivity lock = startFrom(hidden, null, LockScreenActivity.class);
        enterPin(lock, "1234");
        assertTrue(lock.isFinishing());

        // Once the password is set, the same lock-icon dialog offers Remove password instead.
        clickNearestClickable(passwordDialogAction(hidden, R.string.removePass));
        assertEquals(string(R.string.passRemoved), ShadowToast.getTextOfLatestToast());
        hidden.finish();

        openHiddenApps();
        // Without a password, Hidden apps again opens with no lock screen.
        assertNull(nextStartedActivity());
    }

    // Set-up pages: no swipe moves them; differing PINs, no question chosen and an empty answer are refused.
    @Test
    public void setupPagesMoveOnlyThroughTheirButtons() {
        // Built on its own rather than from Hidden apps, to test the set-up pages alone.
        ConfigureActivity configure = Robolectric.buildActivity(ConfigureActivity.class).setup().get();
        idle();
        // A right-to-left swipe leaves the pager on page 0.
        swipe(ConfigureActivity.mPager, 650, 600, 50, 600);
        assertEquals(0, ConfigureActivity.mPager.getCurrentItem());

        enterPin(configure, "1234");
        // 4321 does not match the first 1234: a toast, no page change, and no PIN is saved.
        enterPin(configure, "4321");
        assertEquals(string(R.string.passDoesNotMatch), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ConfigureActivity.mPager.getCurrentItem());
        assertFalse(prefs().contains("SAVED_PASSWORD"));
        // The first 1234 still stands after the mismatch, so this third entry matches it and the
        // pager moves on.
        enterPin(configure, "1234");
        assertEquals(1, ConfigureActivity.mPager.getCurrentItem());
        // Next with no question chosen is refused with a toast.
        clickNearestClickable(findText(page(1), string(R.string.next)));
        assertEquals(string(R.string.pleaseSelectQue), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ConfigureActivity.mPager.getCurrentItem());

        ((RadioButton) configure.findViewById(R.id.radio1)).performClick();
        clickNearestClickable(findText(page(1), string(R.string.next)));
        settlePager();
        // Done with an empty answer is refused, and the configuration is not marked done.
        clickNearestClickable(page(2).findViewById(R.id.doneBtn));
        assertEquals(string(R.string.plsProvideAnswer), ShadowToast.getTextOfLatestToast());
        assertFalse(configure.isFinishing());
        assertFalse(prefs().getBoolean("IS_CONFIGURATION_DONE", false));
    }

    // A wrong security answer says so and offers the hint: the answer's first letter.
    @Test
    public void wrongAnswerOffersHint() {
        configurePassword();
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
        ((EditText) reset.findViewById(R.id.editText)).setText("red");
        // "red" against the saved "blue": a toast, no new screen and the hint line appears.
        clickNearestClickable(reset.findViewById(R.id.doneBtn));
        assertEquals(string(R.string.answerDoesnotMAtch), ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
        TextView hint = reset.findViewById(R.id.hintTv);
        assertEquals(View.VISIBLE, hint.getVisibility());
        clickNearestClickable(hint);
        // Tapping the hint adds the answer's first letter: "b" from "blue".
        assertEquals(string(R.string.answerHint) + " b", hint.getText().toString());
    }

    // The tile picker leaves hidden apps out as the drawer does.
    @Test
    public void hiddenAppIsAbsentFromTilePicker() {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        startHome();
        View alphaIcon = ((ViewGroup) findText(HomeFragment.appListView, "Alpha").getParent()).getChildAt(0);
        ((ViewGroup) alphaIcon).getChildAt(0).performLongClick();
        clickNearestClickable(findText(AppConstant.launcherActivityDialogLayout, string(R.string.hideapps)));

        // A tile is the view tagged with its tile number that also has a click listener.
        View tile = findView(launcher.getWindow().getDecorView(),
                view -> view.getTag(R.string.TILE_NUM) != null && view.hasOnClickListeners());
        tile.performLongClick();
        // The tile's long press opens the overlay, and its change-app line must start the picker.
        BindAppActivity picker = startFrom(launcher, findText(AppConstant.launcherActivityDialogLayout, string(R.string.changeApp)), BindAppActivity.class);
        View list = picker.findViewById(android.R.id.list);
        assertNotNull(findText(list, "Beta"));
        assertNull(findText(list, "Alpha"));
    }

    /* ---------------------------------------------------------------------------------------- */

    /** Runs the pager's page-change scroll: the host draws no frames, whose draw step (computeScroll) moves it. */
    private static void settlePager() {
        stepFrames(50, () -> ConfigureActivity.mPager.computeScroll());
    }

    /** The view of the set-up page at that index. */
    private static View page(int index) {
        // The page's fragment is taken from the adapter and its view returned.
        return ((FragmentPagerAdapter) ConfigureActivity.mPager.getAdapter()).getItem(index).getView();
    }

    private static String string(int id) {
        return app().getString(id);
    }

    private static void configurePassword() {
        // Marking the configuration done lets Hidden apps ask for this PIN without the set-up
        // pages.
        prefs().edit().putString("SAVED_PASSWORD", "1234").putString("SAVED_SECURITY_QUE", string(R.string.que2))
                .putString("SAVED_SECURITY_ANS", "blue").putBoolean("IS_CONFIGURATION_DONE", true).commit();
    }

    /** Settings (the gear on the home page's design face) → Hidden apps. */
    private HiddenAppsActivity openHiddenApps() {
        Drawable gear = launcher.getDrawable(R.drawable.settings);
        // The gear is found by its drawable's shared constant state, since the loaded drawable and
        // the image view's drawable are different objects.
        View gearView = findView(launcher.getWindow().getDecorView(), v -> v instanceof ImageView
                && ((ImageView) v).getDrawable() != null
                && ((ImageView) v).getDrawable().getConstantState() == gear.getConstantState());
        clickNearestClickable(gearView);
        // The gear opens the overlay, whose Hidden apps line must start HiddenAppsActivity.
        return startFrom(launcher, findText(AppConstant.launcherActivityDialogLayout, string(R.string.hiddenApps)), HiddenAppsActivity.class);
    }

    /** The lock icon of Hidden apps: its dialog's one line (Set password / Remove password). */
    private static View passwordDialogAction(HiddenAppsActivity hidden, int text) {
        clickNearestClickable(hidden.findViewById(R.id.setPassIv));
        // The line is looked up inside the dialog that the lock icon opened.
        return findText(HiddenAppsActivity.hiddenAppDialogBack, string(text));
    }

    /** Clicks the view (when given), then builds the activity that the app asked to start. */
    private static <T extends Activity> T startFrom(Activity from, View clicked, Class<T> cls) {
        if (clicked != null) {
            clickNearestClickable(clicked);
        }
        Intent intent = nextStartedActivity();
        assertNotNull(intent);
        // Only the class name is compared, so any component whose class matches passes.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, so it sees the extras the app sent.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the digit tiles of the PIN pad shown in the activity. */
    private static void enterPin(Activity activity, String pin) {
        // In ConfigureActivity the pad sits on set-up page 0; other activities show it in their
        // window.
        View root = activity instanceof ConfigureActivity ? page(0) : activity.getWindow().getDecorView();
        for (char digit : pin.toCharArray()) {
            clickNearestClickable(findText(root, String.valueOf(digit)));
        }
    }

    private boolean drawerShows(String label) {
        TextView text = findText(HomeFragment.appListView, label);
        // Walks from the label up to the list; any ancestor that is not visible hides the app.
        for (View v = text; v != null && v != HomeFragment.appListView; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        // A label that is not found leaves the loop at once and gives false.
        return text != null;
    }
}
