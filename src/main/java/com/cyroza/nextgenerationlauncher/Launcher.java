package com.cyroza.nextgenerationlauncher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.nextgenerationlauncher.customviews.WallPaperView;
import com.cyroza.nextgenerationlauncher.database.DatabaseConn;
import com.cyroza.nextgenerationlauncher.database.DefaultApps;
import com.cyroza.nextgenerationlauncher.dialogs.DefaultLauncherDialog;
import com.cyroza.nextgenerationlauncher.dialogs.TermAndConditionDialog;
import com.cyroza.nextgenerationlauncher.fragments.HomeFragment;
import com.cyroza.nextgenerationlauncher.fragments.MusicFragment;
import com.cyroza.nextgenerationlauncher.fragments.WeatherFragment;
import com.cyroza.nextgenerationlauncher.homepressed.HomeWatcher;
import com.cyroza.nextgenerationlauncher.homepressed.OnHomePressedListener;
import com.cyroza.nextgenerationlauncher.musicplayer.RoundImage;
import com.cyroza.nextgenerationlauncher.musicplayer.SideBar;
import com.cyroza.nextgenerationlauncher.musicplayer.SongListAdapter;
import com.cyroza.nextgenerationlauncher.musicplayer.SongsInfo;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the player's completion listener and the seek bar's change listener, so
 * onCreate registers this instance with both.
 */
public class Launcher extends AppCompatActivity implements MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Each candidate list holds entries split by '|', each written as an activity class name, then
     * '##', then a package name. The static block keys packageIconMap with these whole entries,
     * and Util.openApp receives a whole list at once, as onRequestPermissionsResult does with
     * CALENDER.
     */
    public static final String BROWSER = "com.android.browser.BrowserActivity##com.android.browser|" +
            "com.android.browser.BrowserLauncher##com.cyngn.browser|" +
            "com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|" +
            "com.google.android.apps.chrome.Main##com.android.browser|" +
            "com.vivo.browser.BrowserActivity##com.vivo.browser";
    public static final String MESSAGING = "com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|" +
            "com.android.mms.ui.MmsTabActivity##com.android.mms|" +
            "com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|" +
            "com.android.mms.ui.ConversationList##com.android.mms|" +
            "com.android.mms.ui.ConversationList##com.android.dialer|" +
            "com.android.mms.ui.BootActivity##com.android.mms|" +
            "com.android.contacts.activities.MessageActivity##com.lewa.PIM|" +
            "com.android.mms.ui.ConversationComposer##com.android.mms";
    public static final String PHONE = "com.android.dialer.DialtactsActivity##com.samsung.android.phone|" +
            "com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|" +
            "com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|" +
            "com.android.dialer.DialtactsActivity##com.android.dialer|" +
            "com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|" +
            "com.android.dialer.TwelveKeyDialer##com.android.dialer|" +
            "com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|" +
            "com.android.dialer.DialtactsActivity##com.android.contacts";
    public static final String CONTACT = "com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|" +
            "com.android.contacts.activities.PeopleActivity##com.android.contacts|" +
            "com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|" +
            "com.android.contacts.activities.PeopleActivity##com.android.dialer|" +
            "com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|" +
            "com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM";
    public static final String CALCULATOR = "com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|" +
            "com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|" +
            "com.android.calculator2.Calculator##com.android.calculator2|" +
            "com.oneplus.calculator.Calculator##com.oneplus.calculator|" +
            "com.android.bbkcalculator.Calculator##com.android.bbkcalculator|" +
            "com.android.calculator2.Calculator##com.google.android.calculator";
    public static final String CAMERA = "com.sec.android.app.camera.Camera##com.sec.android.app.camera|" +
            "com.android.camera.CameraLauncher##org.cyanogenmod.snap|" +
            "com.android.camera.CameraLauncher##com.android.camera2|" +
            "com.android.camera.Camera##com.android.camera|" +
            "com.android.camera.CameraLauncher##com.cyngn.cameranext|" +
            "com.oneplus.camera.OPCameraActivity##com.oneplus.camera|" +
            "com.huawei.camera##com.huawei.camera|" +
            "com.android.camera.CameraActivity##com.android.camera|" +
            "com.motorola.camera.Camera##com.motorola.camera|" +
            "com.oppo.camera.Camera##com.oppo.camera|" +
            "com.android.camera.CameraLauncher##com.lewa.gallery3d|" +
            "com.android.camera.CameraLauncher##com.android.gallery3d";
    public static final String CALENDER = "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|" +
            "com.android.calendar.homepage.AllInOneActivity##com.android.calendar|" +
            "com.android.calendar.AllInOneActivity##com.boxer.calendar|" +
            "com.android.calendar.AllInOneActivity##com.google.android.calendar|" +
            "com.android.calendar.AllInOneActivity##com.android.calendar|" +
            "com.bbk.calendar.Launcher##com.bbk.calendar";
    public static final String CLOCK = "com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|" +
            "com.android.deskclock.DeskClockTabActivity##com.android.deskclock|" +
            "com.android.deskclock.DeskClock##com.android.deskclock|" +
            "com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|" +
            "com.android.deskclock.AlarmsMainActivity##com.android.deskclock|" +
            "com.android.BBKClock.Timer##com.android.BBKClock|" +
            "com.android.deskclock.DeskClockMainActivity##com.android.deskclock|" +
            "com.android.deskclock.DeskClock##com.google.android.deskclock";
    public static final String MUSIC = "com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|" +
            "com.miui.player.ui.MusicBrowserActivity##com.miui.player|" +
            "com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|" +
            "net.oneplus.music.activity.Launcher##net.oneplus.music|" +
            "com.android.mediacenter.PageActivity##com.android.mediacenter|" +
            "com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|" +
            "com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|" +
            "com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio";
    public static final String GALLERY = "com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|" +
            "com.miui.gallery.activity.HomePageActivity##com.miui.gallery|" +
            "com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|" +
            "com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|" +
            "com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|" +
            "com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|" +
            "com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|" +
            "com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|" +
            "com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2";
    public static final String SETTINGS = "com.android.settings.Settings##com.android.settings|" +
            "com.android.settings.MainSettings##com.android.settings|" +
            "com.android.settings.SettingsActivity##com.android.settings|" +
            "com.android.settings.LewaSettings##com.android.settings|" +
            "com.android.settings.GridSettings##com.android.settings";
    public static final String MAIL = "com.samsung.android.email.ui.activity.MessageListXL##com.samsung.android.email.provider|" +
            "com.android.email.activity.Welcome##com.android.email|" +
            "com.boxer.email.activity.Welcome##com.boxer.email|" +
            "com.google.android.gm.ConversationListActivityGmail##com.google.android.gm|" +
            "com.vivo.email.activity.Welcome##com.vivo.email";
    public static final String FILE_MANAGER = "com.sec.android.app.myfiles.common.Launcher##com.sec.android.app.myfiles|" +
            "com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer|" +
            "com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager|" +
            "com.android.documentsui.LauncherActivity##com.android.documentsui|" +
            "com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager|" +
            "com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk|" +
            "com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager|" +
            "com.android.filemanager.FileManagerActivity##com.android.filemanager|" +
            "com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager|" +
            "com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager|" +
            "com.sec.android.app.myfiles.Launcher##com.sec.android.app.myfiles";
    public static final String DOWNLOADS = "com.android.providers.downloads.ui.DownloadList##com.android.providers.downloads.ui|" +
            "com.android.providers.downloads.ui.DownloadPagerActivity##com.lewa.providers.downloads.ui";
    /**
     * Holds the AppListener created in onCreate. It is static, so each recreated activity replaces
     * it, and onDestroy unregisters whatever it holds when AppConstant.isPackageReceiverRegistered
     * is set.
     */
    public static BroadcastReceiver broadcastReceiver;
    //Variables
    public static Map<String, String> packageIconMap = new HashMap<String, String>();
    /**
     * Both context fields point at a Launcher instance, and onCreate reassigns them on every
     * creation, including each recreate(), so static helpers reach the instance created most
     * recently.
     */
    public static Activity launcherActivityCtx;
    public static Context launcherCtx;
    /**
     * Filled by getAppListFromDB from DatabaseConn during onCreate, and replaced as a whole list
     * each time rather than merged.
     */
    public static List<DefaultApps> appsList;
    /**
     * The app's private preferences file, opened in onCreate; the flags read here, such as the
     * terms, package and language flags, are shared with other classes through this field.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Font picked by Util.getTypeface from the preferences, handed to the terms and
     * default-launcher dialogs built here.
     */
    public static Typeface typeface;
    /**
     * All-apps list layer; a back press or selecting the home page hides it when it is visible.
     */
    public static RelativeLayout allListBackLay;
    /**
     * Pixel sizes from Util, measured again in each onCreate. borderWidth is screenWidth / 60 with
     * integer division, so a 1080-pixel-wide screen gives 18.
     */
    public static int screenWidth, screenHeight;
    public static int borderWidth;
    public static SeekBar songProgressBar;
    public static TextView songNameTv;
    public static TextView singerNameTv;
    /**
     * Created only while null, so one player outlives activity recreation and keeps its audio
     * session, which each Visualizer built here attaches to.
     */
    public static MediaPlayer mMediaPlayer;
    public static ImageView albumImage;
    public static RoundImage roundedImage;
    /**
     * Reset to an empty list in each onCreate; playback code indexes it with selectedSongIndex and
     * checks its size before it plays.
     */
    public static ArrayList<SongsInfo> songsInfoList;
    /**
     * Only one Visualizer is kept, and each place that builds a new one releases the previous one
     * first, since each holds an effect on the player's session.
     */
    public static Visualizer visualizer;
    public static TextView alphabetTextView;
    public static ImageView previousIV;
    public static ImageView playPauseIV;
    public static ImageView nextIV;
    /**
     * Pager with three pages; page 1 is the home page that back presses, home presses and onCreate
     * return it to.
     */
    public static CustomViewPager mPager;
    public static InterstitialAd interstitial;
    /**
     * Hex color string without '#', read from THEME_COLOR with default 00FF00, and passed to the
     * wallpaper, the default-launcher dialog and the rate dialog.
     */
    public static String themeColor;
    public static WallPaperView mainBackGroundWall;
    public static int navigationBarHeight;
    public static int statusBarHeight;
    public static LinearLayout seekBarLayout;
    public static TextView noSongTv;
    public static TextView startTimeTv;
    public static TextView songDurTv;
    public static ListView songListView;
    public static SideBar sideBar;
    static SongListAdapter songListAdapter;
    /**
     * Request code used for the permission requests; onRequestPermissionsResult only handles
     * results that carry this code.
     */
    public static int PERMISSION_CODE = 23;
    /**
     * Index into songsInfoList of the current track, loaded from AppConstant.SONG_INDEX in
     * onCreate and written back whenever onCompletion moves it.
     */
    public static int selectedSongIndex = 0;
    /**
     * Playback position to resume from. onCreate and the not-completed branch of onCompletion load
     * it from AppConstant.SEEK_TIMER, and every track change in onCompletion resets it to 0.
     */
    public static long seekBarPos = 0;
    public static int defaultLauncherPromptCount = 0;
    /**
     * Created during class initialization, so it binds to the looper of the thread that
     * initializes Launcher; the seek bar callbacks remove Util.seekBarUpdater from it to stop
     * progress updates.
     */
    public static Handler songHandler = new Handler();

    static {
        // Each category first maps every whole candidate entry, activity and package joined by
        // '##', then the bare package names, so a lookup by either form finds the icon key.
        for (String packageName : PHONE.split("\\|")) {
            packageIconMap.put(packageName, "phone");
        }
        packageIconMap.put("com.samsung.android.phone", "phone");
        packageIconMap.put("com.android.contacts", "phone");
        packageIconMap.put("com.android.dialer", "phone");
        packageIconMap.put("com.lewa.PIM", "phone");
        packageIconMap.put("com.samsung.android.contacts", "phone");
        for (String packageName : CONTACT.split("\\|")) {
            packageIconMap.put(packageName, "contacts");
        }
        for (String packageName : MESSAGING.split("\\|")) {
            packageIconMap.put(packageName, "messaging");
        }
        packageIconMap.put("com.samsung.android.messaging", "messaging");
        packageIconMap.put("com.android.mms", "messaging");
        packageIconMap.put("com.android.messaging", "messaging");
        for (String packageName : CALCULATOR.split("\\|")) {
            packageIconMap.put(packageName, "calculator");
        }
        packageIconMap.put("com.sec.android.app.popupcalculator", "calculator");
        packageIconMap.put("com.miui.calculator", "calculator");
        packageIconMap.put("com.android.calculator2", "calculator");
        packageIconMap.put("com.oneplus.calculator", "calculator");
        packageIconMap.put("com.android.bbkcalculator", "calculator");
        packageIconMap.put("com.google.android.calculator", "calculator");
        for (String packageName : CAMERA.split("\\|")) {
            packageIconMap.put(packageName, "camera");
        }
        packageIconMap.put("com.sec.android.app.camera", "camera");
        packageIconMap.put("com.android.camera", "camera");
        packageIconMap.put("com.cyngn.cameranext", "camera");
        packageIconMap.put("com.oneplus.camera", "camera");
        packageIconMap.put("com.huawei.camera", "camera");
        // HashMap.put replaces an earlier value, so order counts: com.android.gallery3d gets
        // camera here and gallery in the gallery puts further down, and that later value is the
        // one kept.
        packageIconMap.put("com.android.gallery3d", "camera");
        packageIconMap.put("com.lewa.gallery3d", "camera");
        packageIconMap.put("com.motorola.camera", "camera");
        for (String packageName : CALENDER.split("\\|")) {
            packageIconMap.put(packageName, "calendar");
        }
        packageIconMap.put("com.samsung.android.calendar", "calendar");
        packageIconMap.put("com.android.calendar", "calendar");
        packageIconMap.put("com.boxer.calendar", "calendar");
        packageIconMap.put("com.google.android.calendar", "calendar");
        packageIconMap.put("com.bbk.calendar", "calendar");
        for (String packageName : CLOCK.split("\\|")) {
            packageIconMap.put(packageName, "clock");
        }
        packageIconMap.put("com.sec.android.app.clockpackage", "clock");
        packageIconMap.put("com.android.deskclock", "clock");
        packageIconMap.put("com.oneplus.deskclock", "clock");
        packageIconMap.put("com.android.BBKClock", "clock");
        packageIconMap.put("com.google.android.deskclock", "clock");
        for (String packageName : MUSIC.split("\\|")) {
            packageIconMap.put(packageName, "music");
        }
        packageIconMap.put("com.google.android.music", "music");
        packageIconMap.put("com.miui.player", "music");
        packageIconMap.put("net.oneplus.music", "music");
        packageIconMap.put("com.android.mediacenter", "music");
        packageIconMap.put("com.android.bbkmusic", "music");
        packageIconMap.put("com.lewa.player", "music");
        packageIconMap.put("com.sec.android.mimage.sstudio", "music");
        for (String packageName : GALLERY.split("\\|")) {
            packageIconMap.put(packageName, "gallery");
        }
        packageIconMap.put("com.sec.android.gallery3d", "gallery");
        packageIconMap.put("com.miui.gallery", "gallery");
        packageIconMap.put("com.cyngn.gallerynext", "gallery");
        packageIconMap.put("com.oneplus.gallery", "gallery");
        packageIconMap.put("com.android.gallery3d", "gallery");
        packageIconMap.put("com.vivo.gallery", "gallery");
        packageIconMap.put("com.lewa.gallery3d", "gallery");
        packageIconMap.put("com.motorola.MotGallery2", "gallery");
        for (String packageName : SETTINGS.split("\\|")) {
            packageIconMap.put(packageName, "settings");
        }
        packageIconMap.put("com.android.settings", "settings");
        for (String packageName : MAIL.split("\\|")) {
            packageIconMap.put(packageName, "mail");
        }
        packageIconMap.put("com.samsung.android.email.provider", "mail");
        packageIconMap.put("com.android.email", "mail");
        packageIconMap.put("com.boxer.email", "mail");
        packageIconMap.put("com.google.android.gm", "mail");
        packageIconMap.put("com.vivo.email", "mail");
        for (String packageName : BROWSER.split("\\|")) {
            packageIconMap.put(packageName, "browser");
        }
        packageIconMap.put("com.android.browser", "browser");
        packageIconMap.put("com.cyngn.browser", "browser");
        packageIconMap.put("com.vivo.browser", "browser");
        for (String packageName : FILE_MANAGER.split("\\|")) {
            packageIconMap.put(packageName, "file_manager");
        }
        packageIconMap.put("com.sec.android.app.myfiles", "file_manager");
        packageIconMap.put("com.android.fileexplorer", "file_manager");
        packageIconMap.put("com.cyanogenmod.filemanager", "file_manager");
        packageIconMap.put("com.android.documentsui", "file_manager");
        packageIconMap.put("com.oneplus.filemanager", "file_manager");
        packageIconMap.put("com.huawei.hidisk", "file_manager");
        packageIconMap.put("com.mediatek.filemanager", "file_manager");
        packageIconMap.put("com.android.filemanager", "file_manager");
        packageIconMap.put("com.lewa.filemanager", "file_manager");
        packageIconMap.put("com.nimblesoft.filemanager", "file_manager");
        for (String packageName : DOWNLOADS.split("\\|")) {
            packageIconMap.put(packageName, "downloads");
        }
        packageIconMap.put("com.android.providers.downloads.ui", "downloads");
        packageIconMap.put("com.lewa.providers.downloads.ui", "downloads");
        packageIconMap.put("com_uc_browser_en", "uc_browser");
        packageIconMap.put("com_ucmobile_intl", "uc_browser");
        // permitAll() yields a thread policy that flags nothing, and setThreadPolicy applies it to
        // the thread running this class initializer, so StrictMode lets that thread's disk and
        // network calls through.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    Window window;
    /**
     * Replaced in every onStart and stopped in onStop, so each visible period has its own watcher.
     */
    HomeWatcher homeWatcher;
    MyAdapter pagerAdapter;

    /**
     * apply() updates the in-memory preferences at once, so the flag written first is already true
     * when read, and MobileAds is initialized with the app id from resources before
     * Util.initInterstitial prepares the interstitial, on each onCreate.
     */
    @SuppressLint("MissingPermission")
    private void configureAds() {
        sharedPreferences.edit().putBoolean("SHOW_ADDS", true).apply();
        //Initiate admob and request for interstitial
        if (sharedPreferences.getBoolean("SHOW_ADDS", false)) {
            MobileAds.initialize(Launcher.this, getString(R.string.ads_app_id));
            // Initialize Ads.
            Util.initInterstitial(launcherCtx);
        }
    }

    /**
     * Opens DatabaseConn, reads all stored app entries into appsList and closes the connection; it
     * relies on launcherCtx, so onCreate calls it only after setting that field.
     */
    private void getAppListFromDB() {
        DatabaseConn databaseConn = new DatabaseConn(launcherCtx);
        databaseConn.open();
        appsList = databaseConn.getAllAppInfo();
        databaseConn.close();
    }

    /**
     * Binds the shared overlay whose first child hosts launcher dialogs. A tap on the overlay
     * hides it, and it starts hidden. This must run before initializeTermAndConditionDialog, which
     * fills that child.
     */
    private void initializeDialogLayout() {
        AppConstant.launcherActivityDialogLayout = findViewById(R.id.launcherActivityDialogLayout);
        AppConstant.launcherActivityDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
            }
        });
        AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
    }

    /**
     * Same pattern for the settings overlay; onBackPressed hides it only while the launcher
     * overlay is visible too.
     */
    private void initializeSettingsDialogLayout() {
        AppConstant.settingsDialogLayout = findViewById(R.id.settingsDialogLayout);
        AppConstant.settingsDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.settingsDialogLayout.setVisibility(View.GONE);
            }
        });
        AppConstant.settingsDialogLayout.setVisibility(View.GONE);
    }

    /**
     * The flag defaults to true, so a fresh install shows the terms dialog, and this branch writes
     * true again. The else branch, with its default-launcher prompt, runs only once the flag reads
     * false.
     */
    private void initializeTermAndConditionDialog() {
        if (sharedPreferences.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true)) {
            // Child 0 of the overlay is the dialog container; it is emptied first so that only one
            // dialog view sits in it at a time.
            RelativeLayout rootDialogLayout = (RelativeLayout) AppConstant.launcherActivityDialogLayout.getChildAt(0);
            rootDialogLayout.removeAllViews();
            rootDialogLayout.addView(TermAndConditionDialog.getTermAndConditionDialog(launcherCtx, sharedPreferences, screenWidth, typeface));
            AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);
            sharedPreferences.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true).apply();
        } else {
            // The count is static, so it survives recreate(). The default-launcher prompt appears on
            // the 7th pass through here (count > 6) while this app is not the default launcher,
            // and then the count starts again from 0.
            defaultLauncherPromptCount++;
            if (defaultLauncherPromptCount > 6 && !Util.isDefaultLauncher(launcherCtx)) {
                RelativeLayout rootDialogLayout = (RelativeLayout) AppConstant.launcherActivityDialogLayout.getChildAt(0);
                rootDialogLayout.removeAllViews();
                rootDialogLayout.addView(DefaultLauncherDialog.getDefaultLauncherDialog(launcherCtx, sharedPreferences, screenWidth, themeColor, typeface));
                AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);
                defaultLauncherPromptCount = 0;
            }
        }
    }

    /**
     * Builds a waveform-only Visualizer on the shared player's session. Below Android M audio
     * recording is granted at install, so no runtime check is made. From M on it is built only if
     * RECORD_AUDIO is already granted; otherwise onRequestPermissionsResult builds it after a
     * later grant.
     */
    private void initializeVisualizer() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A recreated activity finds the visualizer of the one before: it is released first.
            if (visualizer != null) {
                visualizer.release();
            }
            visualizer = new Visualizer(mMediaPlayer.getAudioSessionId());
            // The effect starts disabled, and Visualizer only accepts a new capture size while
            // disabled; index 1 of getCaptureSizeRange() is the largest allowed size.
            visualizer.setEnabled(false);
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Waveform bytes go straight to MusicFragment's visualizer view. The rate argument is
            // in milliHertz, half the maximum capture rate. The two booleans ask for waveform data
            // and no FFT data, so onFftDataCapture stays empty.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer,
                                                  byte[] bytes, int samplingRate) {
                    MusicFragment.mVisualizerView.updateVisualizer(bytes);
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer,
                                             byte[] bytes, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
        } else if (ContextCompat.checkSelfPermission(launcherCtx,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (visualizer != null) {
                visualizer.release();
            }
            visualizer = new Visualizer(mMediaPlayer.getAudioSessionId());
            visualizer.setEnabled(false);
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer,
                                                  byte[] bytes, int samplingRate) {
                    MusicFragment.mVisualizerView.updateVisualizer(bytes);
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer,
                                             byte[] bytes, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
        }
    }

    /**
     * recreate() is posted to this thread's looper with a 1 ms delay instead of being called in
     * place, so it runs after the current callback, such as onResume, has returned.
     */
    private void recreateActivity() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Launcher.this.recreate();
            }
        }, 1);
    }

    /**
     * Never calls super, so back never closes the launcher. Nothing happens while the terms flag
     * reads true. Otherwise one press closes the first open layer in this order: the all-apps
     * list, then the dialog overlay together with the settings overlay, and last it collapses an
     * expanded sliding panel and returns the pager to home page 1.
     */
    @Override
    public void onBackPressed() {

        if (!sharedPreferences.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true)) {
            if (allListBackLay != null && allListBackLay.getVisibility() == View.VISIBLE) {
                allListBackLay.setVisibility(View.GONE);
            } else {
                // The settings overlay is only closed here along with the launcher overlay; if the
                // settings overlay alone is visible, the press falls through to the panel and
                // pager branch.
                if (AppConstant.launcherActivityDialogLayout != null && AppConstant.launcherActivityDialogLayout.getVisibility() == View.VISIBLE) {
                    if (AppConstant.settingsDialogLayout != null && AppConstant.settingsDialogLayout.getVisibility() == View.VISIBLE) {
                        AppConstant.settingsDialogLayout.setVisibility(View.GONE);
                    }
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                } else {
                    if (HomeFragment.slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        HomeFragment.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    if (mPager != null) {
                        mPager.setCurrentItem(1);
                    }
                }
            }
        }
    }

    /**
     * Supplies the pager's pages: 0 is MusicFragment, 1 HomeFragment, 2 WeatherFragment. Any other
     * position also yields a home page, though getCount limits positions to 0..2.
     */
    public static class MyAdapter extends FragmentStatePagerAdapter {


        private MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MusicFragment.init(position);
                case 1:
                    return HomeFragment.init(position);
                case 2:
                    return WeatherFragment.init(position);
                default:
                    return HomeFragment.init(position);
            }
        }

        /**
         * POSITION_NONE tells the pager that no existing page keeps its place, so
         * notifyDataSetChanged rebuilds every page from getItem.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Runs when the shared player ends a track. With AppConstant.IS_PLAY_SONG_COMPLETED set,
     * repeat is checked first, then shuffle, then sequential order, and each path resets
     * seekBarPos and stores the index under AppConstant.SONG_INDEX. With that flag clear, a player
     * that is not playing is re-prepared at the saved index and position.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (sharedPreferences.getBoolean(AppConstant.IS_PLAY_SONG_COMPLETED, false)) {
            if (sharedPreferences.getBoolean(AppConstant.REPEATE_ON, false)) {
                // Repeat replays the same index; the bounds check covers a list that shrank since
                // the index was stored, so index 3 with 3 songs plays nothing.
                if (selectedSongIndex < songsInfoList.size()) {
                    seekBarPos = 0;
                    sharedPreferences.edit().putInt(AppConstant.SONG_INDEX, selectedSongIndex).apply();
                    Util.playSongs(selectedSongIndex, songsInfoList);
                }
            } else if (sharedPreferences.getBoolean(AppConstant.SHUFFLE_ON, false)) {
                // Only an index from 0 to size-1 is played and stored; with 5 songs, index 4 plays
                // the fifth track and the pause icon is set. Which indexes come out depends on
                // Util.getRandomNumber.
                int randomIntegerNumber = Util.getRandomNumber(songsInfoList.size());
                if (randomIntegerNumber <= songsInfoList.size() &&
                        randomIntegerNumber >= 0) {
                    selectedSongIndex = randomIntegerNumber;
                    seekBarPos = 0;
                    if (songsInfoList.size() > 0) {
                        if (selectedSongIndex >= 0 && selectedSongIndex < songsInfoList.size()) {
                            Util.playSongs(selectedSongIndex, songsInfoList);
                            sharedPreferences.edit().putInt(AppConstant.SONG_INDEX, selectedSongIndex).apply();
                            playPauseIV.setImageResource(R.drawable.pause_white);
                        }
                    }
                }
            } else {
                // Sequential play: with 5 songs, finishing index 3 plays index 4. Finishing index
                // 4 makes the index 5, which fails the size check, so it wraps to 0 and hands
                // index 0 to Util.preparePlaybackAt instead of Util.playSongs.
                // IS_SONGLIST_COMPLETE is then recorded and the bar reset to 0.
                selectedSongIndex++;
                if (selectedSongIndex < songsInfoList.size()) {
                    seekBarPos = 0;
                    sharedPreferences.edit().putInt(AppConstant.SONG_INDEX, selectedSongIndex).apply();
                    Util.playSongs(selectedSongIndex, songsInfoList);
                } else {
                    selectedSongIndex = 0;
                    seekBarPos = 0;
                    songProgressBar.setProgress(0);
                    // The size guard keeps index 0 from being handed on when the list is empty;
                    // the index and completion flag are still stored.
                    if (songsInfoList.size() > 0) {
                        Util.preparePlaybackAt(selectedSongIndex, songsInfoList);
                    }
                    sharedPreferences.edit().putInt(AppConstant.SONG_INDEX, selectedSongIndex).apply();
                    sharedPreferences.edit().putBoolean("IS_SONGLIST_COMPLETE", true).apply();
                }
            }
        } else {
            // Not-completed path: only a player that is not playing is touched. The position saved
            // under AppConstant.SEEK_TIMER becomes seekBarPos before the track at the stored index
            // is re-prepared.
            if (!mMediaPlayer.isPlaying()) {
                seekBarPos = sharedPreferences.getInt(AppConstant.SEEK_TIMER, 0);
                if (selectedSongIndex < songsInfoList.size()) {
                    sharedPreferences.edit().putInt(AppConstant.SONG_INDEX, selectedSongIndex).apply();
                    Util.preparePlaybackAt(selectedSongIndex, songsInfoList);
                }
            }
        }
    }

    /**
     * Order matters here: contexts, preferences and screen sizes are set before the helpers that
     * read them, the player exists before the seek bar and visualizer use it, and the overlays are
     * bound before the terms dialog fills one of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set the view of the screen.
        setContentView(R.layout.activity_launcher);

        // On Lollipop and later the layout extends under the status and navigation bars,
        // translucency is cleared and the window draws the bar backgrounds itself, which
        // setStatusBarColor and setNavigationBarColor need before they take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Set the status bar and navigation bar color as Black.
            window = getWindow();
            window.getAttributes().systemUiVisibility |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // clear FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION flags:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // add FLAG_DRAWS_SYSTEM_BARS_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
        }

        //Initialize default Launcher Context
        launcherCtx = this;
        launcherActivityCtx = this;

        //Shared Preference object
        sharedPreferences = launcherCtx.getSharedPreferences("com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);

        //Screen Width of the device.
        screenWidth = Util.getScreenWidth(launcherCtx);
        //Screen Height of the device.
        screenHeight = Util.getScreenHeight(launcherCtx);

        borderWidth = screenWidth / 60;

        // Only the y component of the navigation bar size is kept, as its height.
        navigationBarHeight = Util.getNavigationBarSize(launcherCtx).y;
        statusBarHeight = Util.getStatusBarHeight(launcherCtx);

        //Instantiate Language
        Util.applyLanguage(sharedPreferences, launcherActivityCtx);
        //configure calling ads.
        configureAds();
        //Get all apps from database
        getAppListFromDB();

        Log.d("Navigation size:", "" + Util.getNavigationBarSize(launcherCtx));
        //If first time or after an update then initialize all shared preferences.
        if (sharedPreferences.getBoolean("IS_FIRST_TIME_INITIALIZATION", true) || Util.getAppVersionCode(this) > sharedPreferences.getInt("APP_STORE_VERSION_CODE", 1)) {
            // Reached on the first run, or when the installed version code exceeds the stored one,
            // which defaults to 1. Stored 5 with 6 installed resets these values once and stores
            // 6, so the next start skips them. An update therefore also resets the theme color and
            // turns shuffle and repeat off.
            sharedPreferences.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();
            sharedPreferences.edit().putInt("ADS_COUNT_VALUE_KEY", -4).apply();
            sharedPreferences.edit().putBoolean("IS_RATING_DONE", false).apply();
            sharedPreferences.edit().putInt("APP_RATER_RUNNING_INDEX", 1).apply();
            sharedPreferences.edit().putInt("APP_RATER_TARGET_INDEX", 9).apply();
            sharedPreferences.edit().putInt("APP_STORE_VERSION_CODE", Util.getAppVersionCode(this)).apply();
            sharedPreferences.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
            sharedPreferences.edit().putBoolean("IS_FONT_DIGITAL", true).apply();
            sharedPreferences.edit().putBoolean(AppConstant.SHUFFLE_ON, false).apply();
            sharedPreferences.edit().putBoolean(AppConstant.REPEATE_ON, false).apply();
            sharedPreferences.edit().putString("THEME_COLOR", "00FF00").apply();
        }

        // Set theme color.
        themeColor = sharedPreferences.getString("THEME_COLOR", "00FF00");

        // Set the typeface according to the sharedPreferences.
        typeface = Util.getTypeface(launcherCtx, sharedPreferences);

        //Set StatusBar Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }

        //Initialize songlist
        songsInfoList = new ArrayList<SongsInfo>();

        //Intialize selected song index
        selectedSongIndex = sharedPreferences.getInt(AppConstant.SONG_INDEX, 0);

        seekBarPos = sharedPreferences.getInt(AppConstant.SEEK_TIMER, 0);

        //Initialize Mediaplayer
        if (mMediaPlayer == null) {
            // The player is created only when the static field is null, so after recreate() the
            // existing player, and the completion listener it was given at creation, stay in
            // place.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
        }

        View seekBarView;
        LayoutInflater seekbarLayoutInflater = (LayoutInflater) launcherCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (seekbarLayoutInflater != null) {
            // The seek bar layout is inflated with no parent, so it stays detached here and only
            // the SeekBar inside it is kept in songProgressBar for other views to place; the
            // weight-1 LinearLayout params take effect once it sits in a LinearLayout.
            seekBarView = seekbarLayoutInflater.inflate(R.layout.seekbar_layout, null);
        } else {
            seekBarView = null;
        }

        songProgressBar = seekBarView != null ? seekBarView.findViewById(R.id.songProgressBar) : null;
        LinearLayout.LayoutParams seekBarLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        songProgressBar.setLayoutParams(seekBarLayoutParams);
        songProgressBar.setOnSeekBarChangeListener(Launcher.this);
        // A max of 100 makes the progress a percentage; onStopTrackingTouch turns it back into a
        // player position with Util.getSeekPositionFromPercent.
        songProgressBar.setProgress(0);
        songProgressBar.setMax(100);
        // viewpager content.
        RelativeLayout pagerLayout = findViewById(R.id.viewPagerLayout);
        RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        pagerLayout.setLayoutParams(pagerLayoutParams);
        mPager = findViewById(R.id.pager);

        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        mPager.setLayoutParams(viewPagerParams);

        // The adapter gets the support fragment manager, and the pager starts on page 1, the home
        // page, not on page 0.
        pagerAdapter = new MyAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(1);
        // Each page selection replays that page's entry animations, which are read from the
        // fragments' static fields.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    MusicFragment.previousIVLayout.startAnimation(MusicFragment.slideLeft);
                    MusicFragment.shuffle.startAnimation(MusicFragment.slideLeft);
                    MusicFragment.nextIVLayout.startAnimation(MusicFragment.slideRight);
                    MusicFragment.volumeDownView.startAnimation(MusicFragment.slideRight);
                    // The page-0 branch borrows WeatherFragment's bottomUp and topDown animations
                    // for two of its views.
                    MusicFragment.volumeUpView.startAnimation(WeatherFragment.bottomUp);
                    MusicFragment.repeat.startAnimation(WeatherFragment.topDown);
                }

                if (i == 1) {
                    // Home page: the battery text counts up from 0 to the current battery level,
                    // and an open all-apps list is closed with the visualizer view shown again.
                    Util.animateTextView(launcherCtx, 0, (int) Util.getBatteryLevel(launcherCtx), HomeFragment.batteryPercentageTv);
                    if (allListBackLay != null && allListBackLay.getVisibility() == View.VISIBLE) {
                        allListBackLay.setVisibility(View.GONE);
                        MusicFragment.mVisualizerView.setVisibility(View.VISIBLE);
                    }
                }
                if (i == 2) {
                    WeatherFragment.middleView.startAnimation(WeatherFragment.clockWise);
                    WeatherFragment.middleViewTwo.startAnimation(WeatherFragment.antiClockWise);
                    WeatherFragment.middleScaleView.startAnimation(WeatherFragment.zoom);
                    WeatherFragment.topView.startAnimation(WeatherFragment.topDown);
                    WeatherFragment.bottomView.startAnimation(WeatherFragment.bottomUp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // main backGround of the activity.
        mainBackGroundWall = findViewById(R.id.mainBackGround);
        // Wallpaper index defaults to 4 when none was chosen; it is drawn with the theme color
        // read above.
        int selWallPaper = sharedPreferences.getInt(AppConstant.SELECTED_WALLPAPER, 4);
        mainBackGroundWall.setWallPaper(selWallPaper, themeColor);

        // The receiver listens for packages being added or fully removed, from here until
        // onDestroy, so installs made while the launcher is in the background are seen too. Their
        // broadcasts carry a package: URI, which the filter only matches with that scheme; a
        // connectivity broadcast carries none, and AppListener ignores it.
        broadcastReceiver = new AppListener();

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        filter.addDataScheme("package");

        if (broadcastReceiver != null) {
            launcherCtx.registerReceiver(broadcastReceiver, filter);
            // Unregistering a receiver that is not registered throws, so every unregister checks
            // this flag first and then clears it.
            AppConstant.isPackageReceiverRegistered = true;
        }

        // The overlays are bound before the terms dialog fills child 0 of the launcher overlay,
        // and the visualizer is built only after the player exists.
        initializeDialogLayout();
        initializeSettingsDialogLayout();
        initializeVisualizer();
        initializeTermAndConditionDialog();
        //Set the screen size
        Util.setScreenSize(launcherActivityCtx);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppConstant.isPackageReceiverRegistered) {
            launcherCtx.unregisterReceiver(broadcastReceiver);
            AppConstant.isPackageReceiverRegistered = false;
        }
    }

    /**
     * Passing 0 for both animations turns off the transition as the launcher is paused, as onStart
     * does when it starts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Results come as parallel arrays, so grantResults[i] belongs to permissions[i]. Each
     * permission is handled on its own, and permissions without a case are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];

                switch (permission) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // Storage granted: Util.LoadAllTracks is started with execute() and
                            // the bar reset to 0. Denied: the song list and side bar are hidden
                            // and the no-songs text shown, but only when all three views exist.
                            new Util.LoadAllTracks().execute();
                            songProgressBar.setProgress(0);
                        } else {
                            songProgressBar.setProgress(0);
                            if (noSongTv != null && sideBar != null && songListView != null) {
                                songListView.setVisibility(View.GONE);
                                noSongTv.setVisibility(View.VISIBLE);
                                sideBar.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        // Record audio granted: the visualizer is rebuilt the same way as in
                        // initializeVisualizer, releasing any earlier one first.
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            songProgressBar.setProgress(0);
                            if (visualizer != null) {
                                visualizer.release();
                            }
                            visualizer = new Visualizer(mMediaPlayer.getAudioSessionId());
                            visualizer.setEnabled(false);
                            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                                @Override
                                public void onWaveFormDataCapture(Visualizer visualizer,
                                                                  byte[] bytes, int samplingRate) {
                                    MusicFragment.mVisualizerView.updateVisualizer(bytes);
                                }

                                @Override
                                public void onFftDataCapture(Visualizer visualizer,
                                                             byte[] bytes, int samplingRate) {
                                }
                            }, Visualizer.getMaxCaptureRate() / 2, true, false);

                        }
                        break;
                    case Manifest.permission.READ_CALENDAR:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // Calendar granted: the whole CALENDER candidate list goes to
                            // Util.openApp.
                            Util.openApp(launcherCtx, CALENDER);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Language is applied again on each resume, and ads and the rate dialog wait until the terms
     * flag reads false. Each one-shot flag below is cleared before acting, so it fires once: a
     * wallpaper or language change recreates the activity, and an added or removed package
     * refreshes the home list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Instantiate language.
        Util.applyLanguage(sharedPreferences, launcherActivityCtx);

        if (!sharedPreferences.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true)) {
            //Show the ads when sharedPreference indicates.
            Util.showAdsIfNeeded(launcherCtx);

            //Show the rate dialog if needed.
            Util.showRateDialogIfNeeded(launcherCtx, themeColor);
        }

        if (AppConstant.isWallpaperChanged) {
            // Cleared before recreate is posted, so the onResume of the new instance does not
            // recreate again.
            AppConstant.isWallpaperChanged = false;
            //Recreate Activity Context.
            recreateActivity();
        }

        if (sharedPreferences.getBoolean("IS_PACKAGE_ADDED_REMOVED", false)) {
            // Cleared first, then HomeFragment.changeListType rebuilds the home list with
            // launcherCtx.
            sharedPreferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
            HomeFragment.changeListType(launcherCtx);
        }

        if (sharedPreferences.getBoolean("IS_LANGUAGE_CHANGED", false)) {
            sharedPreferences.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
            recreateActivity();
        }
    }

    /**
     * A fresh HomeWatcher on each start: a home press while another page is showing brings the
     * pager back to page 1, a long press does nothing, and onStop stops the watcher.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The activity is about to become visible.
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                if (mPager != null && mPager.getCurrentItem() != 1) {
                    mPager.setCurrentItem(1);
                }
            }

            @Override
            public void onHomeLongPressed() {
                // Not used.
            }
        });

        homeWatcher.startWatch();

        overridePendingTransition(0, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Remove message Handler from updating progress bar
        songHandler.removeCallbacks(Util.seekBarUpdater);
    }

    @Override
    protected void onStop() {
        super.onStop();
        homeWatcher.stopWatch();
    }

    /**
     * On release the bar's percentage becomes a position in the current track. From Android M on,
     * storage and record-audio permission must both be granted; with either missing, both are
     * requested and the updater stays stopped. With both and at least one song, the player seeks,
     * the elapsed text is set, AppConstant.IS_SEEK_BAR_TOUCHED is stored and
     * Util.runSeekBarUpdater restarts the updates.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(launcherCtx,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(launcherCtx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                if (songsInfoList.size() > 0) {
                    songHandler.removeCallbacks(Util.seekBarUpdater);
                    // Progress runs from 0 to 100 because of setMax(100) in onCreate, and it
                    // reaches Util.getSeekPositionFromPercent together with the track length in
                    // milliseconds from getDuration.
                    int totalDuration = mMediaPlayer.getDuration();
                    int currentPosition = Util.getSeekPositionFromPercent(seekBar.getProgress(), totalDuration);
                    //Seek to the next position
                    mMediaPlayer.seekTo(currentPosition);
                    //set the positon in textView
                    startTimeTv.setText(Util.milliSecondsToTimer(currentPosition));
                    // Update timer progress again
                    sharedPreferences.edit().putBoolean(AppConstant.IS_SEEK_BAR_TOUCHED, true).apply();
                    if (songsInfoList.size() > 0) {
                        Util.runSeekBarUpdater(mMediaPlayer);
                    }
                }
            } else {
                ActivityCompat.requestPermissions(launcherActivityCtx, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, PERMISSION_CODE);
                if (songsInfoList.size() > 0) {
                    songHandler.removeCallbacks(Util.seekBarUpdater);
                }
            }
        } else {
            // Below M the runtime checks and the song-count guard around the seek are skipped, and
            // the elapsed-time text is not set here; the updater restarts only when songs exist.
            songHandler.removeCallbacks(Util.seekBarUpdater);
            int totalDuration = mMediaPlayer.getDuration();
            int currentPosition = Util.getSeekPositionFromPercent(seekBar.getProgress(), totalDuration);
            //Seek to the next position
            mMediaPlayer.seekTo(currentPosition);

            // Update timer progress again
            sharedPreferences.edit().putBoolean(AppConstant.IS_SEEK_BAR_TOUCHED, true).apply();
            if (songsInfoList.size() > 0) {
                Util.runSeekBarUpdater(mMediaPlayer);
            }
        }
    }

    /**
     * Left empty: moves during a drag are not applied, and the seek happens once, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
