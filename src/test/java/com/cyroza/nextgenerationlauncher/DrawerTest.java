package com.cyroza.nextgenerationlauncher;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.fragments.HomeFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Jobs 14-18: the app drawer on the home page's sliding panel. */
public class DrawerTest extends LauncherTestCase {

    /**
     * The launcher's own label: it appears in every drawer listing here under its own N header.
     */
    private static final String SELF = "Next Generation Launcher";

    /** Job 14: the menu icon, the dock strip and a swipe up open the drawer; grid or list, kept. */
    @Test
    public void openAndBrowse() {
        installApp("com.example.beta", "beta");
        for (String label : asList("Alpha", "apricot", "avocado", "axe", "azure")) {
            installApp("com.example." + label.toLowerCase(), label);
        }
        startHome();
        ListView list = HomeFragment.appListView;

        ((View) findImage(launcher.getWindow().getDecorView(), R.drawable.menu_white).getParent()).performClick();
        settle();
        assertEquals(PanelState.EXPANDED, HomeFragment.slidingUpPanelLayout.getPanelState());
        // A grid row holds up to four icons, so the five A apps take two rows. Each header is a
        // row of its own.
        assertEquals(asList(asList("A"), asList("Alpha", "apricot", "avocado", "axe"), asList("azure"),
                asList("B"), asList("beta"), asList("N"), asList(SELF)), rows(list));
        // While the drawer is open a sideways swipe keeps the page.
        swipe(Launcher.mPager, 600, 300, 60, 300);
        // Page 1 is the home page.
        assertEquals(1, Launcher.mPager.getCurrentItem());
        launcher.onBackPressed();
        settle();
        assertEquals(PanelState.COLLAPSED, HomeFragment.slidingUpPanelLayout.getPanelState());

        launcher.findViewById(R.id.dockSeat).performClick();
        settle();
        assertEquals(PanelState.EXPANDED, HomeFragment.slidingUpPanelLayout.getPanelState());
        launcher.onBackPressed();
        settle();

        // An upward drag on the home base expands the panel.
        swipe(launcher.findViewById(R.id.fragmentHomeBase), 420, 1100, 420, 400);
        settle();
        assertEquals(PanelState.EXPANDED, HomeFragment.slidingUpPanelLayout.getPanelState());

        HomeFragment.listIconIV.performClick();
        idle();
        // In list mode each app and each header is a row. The B header shows "b" here, where the
        // grid shows "B".
        List<List<String>> listed = asList(asList("A"), asList("Alpha"), asList("apricot"), asList("avocado"),
                asList("axe"), asList("azure"), asList("b"), asList("beta"), asList("N"), asList(SELF));
        assertEquals(listed, rows(list));

        // Destroying and restarting the activity keeps the chosen list mode.
        controller.pause().stop().destroy();
        startHome();
        assertEquals(listed, rows(HomeFragment.appListView));
        HomeFragment.gridIconIV.performClick();
        idle();
        assertEquals(asList("A"), rows(HomeFragment.appListView).get(0));
    }

    /** Job 15: typing jumps (grid) or filters (list), the X clears, the side letters scroll. */
    @Test
    public void searchAndIndex() {
        for (String label : asList("Apple", "Banana", "Cherry", "Date", "Elder", "Fig", "Grape", "Hazel", "Iris", "Jade")) {
            installApp("com.example." + label.toLowerCase(), label);
        }
        startHome();
        openDrawer();
        ListView list = HomeFragment.appListView;

        HomeFragment.searchEt.setText("g");
        idle();
        // In grid mode typing jumps to the section: the first laid-out row is the G header.
        assertEquals(asList("G"), rows(list).get(0));
        assertEquals(View.VISIBLE, HomeFragment.closeIv.getVisibility());
        HomeFragment.closeIv.performClick();
        idle();
        assertEquals("", HomeFragment.searchEt.getText().toString());
        assertEquals(View.GONE, HomeFragment.closeIv.getVisibility());
        assertEquals(asList("A"), rows(list).get(0));

        // The side index holds one letter per section; a touch on the fourth shows D and goes there.
        View side = HomeFragment.sideIndex;
        assertEquals(asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "N"), texts(side));
        // Eleven letters share the height, so 3.5/11 is the middle of the fourth letter, D.
        float y = side.getHeight() * 3.5f / 11;
        touch(side, MotionEvent.ACTION_DOWN, y);
        assertEquals(View.VISIBLE, HomeFragment.alphabetSlidingIndex.getVisibility());
        assertEquals(asList("D"), texts(HomeFragment.alphabetSlidingIndex));
        // The bubble hides on ACTION_UP, and the list stands at D once idle.
        touch(side, MotionEvent.ACTION_UP, y);
        idle();
        assertEquals(asList("D"), rows(list).get(0));
        assertEquals(View.GONE, HomeFragment.alphabetSlidingIndex.getVisibility());

        HomeFragment.listIconIV.performClick();
        idle();
        HomeFragment.searchEt.setText("rA");
        idle();
        // The filter ignores case and matches anywhere in the label: "rA" hits Grape and
        // Generation. Headers are dropped and the side index is hidden.
        assertEquals(asList(asList("Grape"), asList(SELF)), rows(list));
        assertEquals(View.GONE, side.getVisibility());
        HomeFragment.closeIv.performClick();
        idle();
        // Row 0 is the A header again, so Apple is row 1.
        assertEquals(asList("Apple"), rows(list).get(1));
        assertEquals(View.VISIBLE, side.getVisibility());
        // The rows have their headers back, so the side index's B goes to B's header, over Banana.
        touch(side, MotionEvent.ACTION_DOWN, side.getHeight() * 1.5f / 11);
        touch(side, MotionEvent.ACTION_UP, side.getHeight() * 1.5f / 11);
        idle();
        // Positions are header A 0, Apple 1, header B 2, Banana 3. The list starts at B's header,
        // so its second child is Banana.
        assertEquals(2, list.getFirstVisiblePosition());
        assertEquals(asList("Banana"), rows(list).get(1));
    }

    /** Job 16: a tap on an app in the grid or in the list starts it. */
    @Test
    public void tapOpensApp() {
        ComponentName fig = installApp("com.example.fig", "Fig");
        ComponentName date = installApp("com.example.date", "Date");
        startHome();
        openDrawer();

        appIcon("Fig").performClick();
        Intent started = nextStartedActivity();
        assertEquals(fig, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        HomeFragment.listIconIV.performClick();
        idle();
        ListView list = HomeFragment.appListView;
        // Child 0 is the D header, so child 1 is Date.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(date, nextStartedActivity().getComponent());
    }

    /** Job 17: a long press opens the app menu: Uninstall, Hide app, App info. */
    @Test
    public void appMenu() {
        installApp("com.example.fig", "Fig");
        startHome();
        openDrawer();

        appIcon("Fig").performLongClick();
        View overlay = AppConstant.launcherActivityDialogLayout;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The menu lists the app's label first, then its three actions.
        assertEquals(asList("Fig", "Uninstall", "Hide app", "App info"), texts(overlay));
        ((View) findText(overlay, "Uninstall").getParent()).performClick();
        Intent uninstall = nextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.fig"), uninstall.getData());
        assertEquals(View.GONE, overlay.getVisibility());

        HomeFragment.listIconIV.performClick();
        idle();
        ListView list = HomeFragment.appListView;
        // A section header is no app: a long press on it opens no menu.
        longPress(list, list.getChildAt(0));
        assertEquals(View.GONE, overlay.getVisibility());
        // In list mode child 1 is Fig, under its header.
        longPress(list, list.getChildAt(1));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ((View) findText(overlay, "App info").getParent()).performClick();
        Intent info = nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.example.fig"), info.getData());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** Job 18: after a package is added or removed the drawer lists the apps anew on resume. */
    @Test
    public void installsAndRemovals() {
        ComponentName fig = installApp("com.example.fig", "Fig");
        startHome();
        openDrawer();

        // Installed while the launcher is in the background: Android 8+ sends package-added only to
        // receivers registered at run time.
        controller.pause().stop();
        installApp("com.example.kiwi", "Kiwi");
        // sendBroadcast reaches only receivers registered at run time.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.kiwi")));
        idle();
        controller.restart().resume();
        idle();
        assertTrue(texts(HomeFragment.appListView).contains("Kiwi"));

        // Robolectric's removePackage leaves the package's activities behind: remove them first.
        shadowOf(app().getPackageManager()).removeActivity(fig);
        shadowOf(app().getPackageManager()).removePackage("com.example.fig");
        broadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.fig")));
        // The drawer reloads its list on resume.
        controller.pause().resume();
        idle();
        assertFalse(texts(HomeFragment.appListView).contains("Fig"));
        assertTrue(texts(HomeFragment.appListView).contains("Kiwi"));
    }

    /**
     * Robolectric registers the manifest's receivers without their data filter, so a broadcast with
     * a package: URI reaches none of them: deliver it, as Android does, to each receiver the
     * manifest resolves for it.
     */
    private static void broadcast(Intent intent) {
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(intent, 0);
        // An empty result would mean the manifest has no receiver for this intent. The test fails
        // here rather than passing without delivery.
        assertFalse(receivers.isEmpty());
        for (ResolveInfo receiver : receivers) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app(), intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    private void openDrawer() {
        launcher.findViewById(R.id.dockSeat).performClick();
        settle();
    }

    /**
     * Robolectric runs no draw pass, and the panel slides in its computeScroll (called while drawn):
     * draw the window frame by frame as a screen would.
     */
    private void settle() {
        // One canvas is reused for all forty frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        stepFrames(40, () -> launcher.getWindow().getDecorView().draw(canvas));
    }

    private static void longPress(ListView list, View row) {
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for twice the long-press timeout lets the long press fire before ACTION_UP.
        idleFor(ViewConfiguration.getLongPressTimeout() * 2);
        // UP keeps DOWN's downTime so the list sees both as one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }

    /** The shown texts of each row the list has laid out. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The icon of the app with that label in the grid. */
    private static View appIcon(String label) {
        TextView labelView = findText(HomeFragment.appListView, label);
        // The label's parent holds the icon group at child 0, and the icon is that group's first
        // child.
        return ((ViewGroup) ((ViewGroup) labelView.getParent()).getChildAt(0)).getChildAt(0);
    }

    /** The image view showing that drawable resource. */
    private static ImageView findImage(View root, int drawable) {
        // A match is made on the resource the drawable was created from, not on drawable identity.
        return (ImageView) findView(root, view -> view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable);
    }
}
