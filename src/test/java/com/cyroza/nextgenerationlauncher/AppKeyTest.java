package com.cyroza.nextgenerationlauncher;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.cyroza.nextgenerationlauncher.database.DatabaseConn;
import com.cyroza.nextgenerationlauncher.fragments.HomeFragment;

import org.junit.Test;

/** The rules under the drawer and the tiles: app keys in Util.openApp, and the app list of Util.getAllApp. */
public class AppKeyTest extends LauncherTestCase {

    /** A bare package, activity##package, and candidates joined by |: the first installed one starts. */
    @Test
    public void openAppStartsFirstInstalledCandidateElseShowsNotFound() {
        ComponentName mail = installApp("com.example.mail", "Mail");
        String explicit = mail.getClassName() + "##com.example.mail";
        startHome();

        Util.openApp(launcher, "com.example.mail");
        Intent started = nextStartedActivity();
        assertEquals(mail, started.getComponent());
        // Every start from a key carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Util.openApp(launcher, explicit);
        assertEquals(mail, nextStartedActivity().getComponent());
        // Candidates are tried left to right. The first names an uninstalled package, so the
        // second one starts.
        Util.openApp(launcher, "com.gone.Main##com.gone|" + explicit);
        assertEquals(mail, nextStartedActivity().getComponent());

        View overlay = AppConstant.launcherActivityDialogLayout;
        assertEquals(View.GONE, overlay.getVisibility());
        // When no candidate is installed, nothing starts and the overlay shows the not-found text
        // instead.
        Util.openApp(launcher, "com.gone.Main##com.gone|com.other");
        assertNull(nextStartedActivity());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(texts(overlay).contains(launcher.getString(R.string.application_not_found)));
    }

    /** The drawer leaves out apps in the hidden-apps table and sorts the rest by label, ignoring case. */
    @Test
    public void drawerLeavesOutHiddenAppsAndSortsIgnoringCase() {
        installApp("com.example.banana", "Banana");
        installApp("com.example.cherry", "cherry");
        installApp("com.example.apple", "apple");
        ComponentName secret = installApp("com.example.secret", "Secret");
        DatabaseConn databaseConn = new DatabaseConn(app());
        databaseConn.open();
        // The hidden-apps table holds keys in the same activity##package form that openApp takes.
        databaseConn.insertAppToLock(secret.getClassName() + "##com.example.secret");
        databaseConn.close();
        startHome();

        // Headers come between apps and are upper case even for lower-case labels. The launcher's
        // own entry is listed under N.
        assertEquals(asList("A", "apple", "B", "Banana", "C", "cherry", "N", "Next Generation Launcher"),
                texts(HomeFragment.appListView));
    }
}
