package com.cyroza.nextgenerationlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Common ground of the job tests: Launcher started as Android starts a home app, apps installed
 * through Robolectric's package manager, background tasks run in line, the main looper idled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public abstract class LauncherTestCase {

    /**
     * Kept so closeLauncher can take the activity down; it stays null when a test never starts
     * Launcher.
     */
    protected ActivityController<Launcher> controller;
    protected Launcher launcher;

    @Before
    public void runBackgroundTasksInLine() {
        // AsyncTask work runs on the calling thread, so its results are in place before start()
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These are static fields, which outlive the activity; they are reset so one test's
        // player, prompt count, seek position or flags do not carry into the next.
        Launcher.mMediaPlayer = null;
        Launcher.defaultLauncherPromptCount = 0;
        Launcher.seekBarPos = 0;
        AppConstant.isWallpaperChanged = false;
        AppConstant.IS_APP_HIDDEN = false;
    }

    @After
    public void closeLauncher() {
        // Null when the test never started Launcher.
        if (controller != null) {
            // Walks the lifecycle down in order, so Launcher's own pause, stop and destroy steps
            // run.
            controller.pause().stop().destroy();
        }
        // Undoes the executor override, so the next test starts from the default.
        ShadowPausedAsyncTask.reset();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        // The preferences file named after the package; tests seed and check settings through it.
        return app().getSharedPreferences("com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);
    }

    protected static Intent homeIntent() {
        // The intent Android uses to start a home app.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    /** Starts Launcher from the HOME intent as on a first run (terms screen up). */
    protected Launcher start() {
        // setup() runs create, start, post-create, resume and makes the window visible; idle()
        // then runs what those steps posted.
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        launcher = controller.get();
        idle();
        return launcher;
    }

    /** Starts Launcher with the terms already accepted: the home page shows. */
    protected Launcher startHome() {
        // commit() writes before it returns, so the flag is in place before Launcher starts.
        prefs().edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
        return start();
    }

    protected static void idle() {
        // Runs the tasks due now without moving the clock; delayed posts wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Installs a launchable app: one MAIN/LAUNCHER activity {@code pkg.MainActivity} with that label. */
    protected static ComponentName installApp(String pkg, String label) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = pkg;
        applicationInfo.name = label;
        applicationInfo.nonLocalizedLabel = label;
        applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        try {
            // A real, empty file, so the package's source paths exist; it is removed when the JVM
            // exits.
            File apk = File.createTempFile(pkg, ".apk");
            apk.deleteOnExit();
            applicationInfo.sourceDir = apk.getPath();
            applicationInfo.publicSourceDir = apk.getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = pkg;
        activityInfo.name = pkg + ".MainActivity";
        activityInfo.nonLocalizedLabel = label;
        activityInfo.exported = true;
        activityInfo.applicationInfo = applicationInfo;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
        // The activity is registered after its package and before its filter: a filter can only be
        // added to an activity that is already known.
        shadowOf(app().getPackageManager()).addOrUpdateActivity(activityInfo);
        ComponentName component = new ComponentName(pkg, activityInfo.name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /** The next activity that the app asked to start, or null. */
    protected static Intent nextStartedActivity() {
        // Each call takes one intent off the queue, so a second call sees the next start or null.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** A finger moving from one point to another over the view, in its own coordinates. */
    protected static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        // The gesture keeps a single down time and spaces events 10 ms apart, with the up event 10
        // ms after the last move.
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Five even moves: from x 0 to 100 they land at 20, 40, 60, 80 and 100.
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    /**
     * Robolectric draws no frames, and slides (pager, sliding panel) move in computeScroll, a step of
     * drawing: advances the clock frame by frame (16 ms each) and runs drawFrame after each one.
     */
    protected static void stepFrames(int frames, Runnable drawFrame) {
        // For example, 30 frames advance the clock 480 ms.
        for (int frame = 0; frame < frames; frame++) {
            idleFor(16);
            drawFrame.run();
        }
    }

    /** The first view under root (root included), in tree order, that passes the test, or null. */
    protected static View findView(View root, Predicate<View> test) {
        // Pre-order, depth first: a parent is tested before its children.
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All views of that type under root (root included), in tree order. */
    protected static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Whether the view is a TextView holding exactly that text (shown or not). */
    protected static boolean hasText(View view, String text) {
        return view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    /** The first TextView under root holding exactly that text (shown or not), or null. */
    protected static TextView findText(View root, String text) {
        return (TextView) findView(root, view -> hasText(view, text));
    }

    /** The texts of the shown TextViews under a view, in tree order (a hidden view's subtree is skipped). */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // INVISIBLE and GONE both skip the view's whole subtree, whatever its children's own
        // visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // A TextView is not a ViewGroup, so the walk stops there.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the view, or else its nearest ancestor that takes taps, and runs what the tap posts. */
    protected static void clickNearestClickable(View view) {
        // Climbs the parents until one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Taps the first TextView under root holding that text whose nearest ancestor taking taps lies
     * inside root (the TextView itself included, root excluded); fails when there is none.
     */
    protected static void click(View root, String text) {
        for (TextView label : findAll(root, TextView.class)) {
            View view = label;
            // The climb stops at root, so root's own listener is never used; a label with no
            // tapping ancestor inside root is passed over.
            while (view != root && !view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            if (view != root && text.contentEquals(label.getText())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap: " + text);
    }
}
