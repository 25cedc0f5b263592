/*
 * Builds the launcher's music player screen entirely in code, sizing every view from the screen
 * width and height and stacking them on one transparent RelativeLayout. The stack holds song and
 * singer labels, a central play/pause control, two rotated rings carrying repeat, shuffle and
 * volume buttons, previous and next buttons, a seek bar row, a visualizer, a playlist button and a
 * hidden full-screen song list. Click handlers share state through SharedPreferences flags
 * (repeat, shuffle, saved song index) and through Launcher's static player fields (mMediaPlayer,
 * songsInfoList, selectedSongIndex, seekBarPos). Order matters: onCreate reads the argument,
 * onCreateView builds the views and restores the saved index, and onActivityCreated then starts
 * loading tracks when storage permission allows. Launcher.songProgressBar must already exist
 * before onCreateView, because it is moved into the new seek row.
 */
package com.cyroza.nextgenerationlauncher.fragments;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.Launcher;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.MusicButtonsView;
import com.cyroza.nextgenerationlauncher.customviews.TopSideView;
import com.cyroza.nextgenerationlauncher.customviews.VisualizerView;
import com.cyroza.nextgenerationlauncher.customviews.musicMiddleView;
import com.cyroza.nextgenerationlauncher.musicplayer.SideBar;

/**
 * Views built here are kept in public static fields of this class and of Launcher. Each
 * onCreateView overwrites what an earlier build stored, so other code reaches the most recently
 * built views through these fields.
 */
public class MusicFragment extends Fragment {

    /**
     * Root of the whole screen. It is replaced on every onCreateView and is static, so it stays
     * referenced after this fragment instance goes away.
     */
    public static RelativeLayout fragmentBase;
    /**
     * Taken from the container in onCreateView and also read later by createListViewLayout and
     * onActivityCreated. If the container is null it stays null, and context.getSystemService in
     * onCreateView then throws a NullPointerException.
     */
    Context context;
    /**
     * Holds the bundle handed to onCreate.
     */
    Bundle savedState;
    /**
     * Value passed through init under the "val" key, or 1 when the fragment has no arguments.
     */
    int argumentValue;
    /**
     * Set by drawEqulizerView on every build.
     */
    public static VisualizerView mVisualizerView;
    public static SeekBar volumeSeekBar;
    /**
     * Containers of the repeat and shuffle toggles, assigned in addRepeatBtn and addShuffleBtn.
     */
    public static RelativeLayout repeat, shuffle;
    public static RelativeLayout nextIVLayout, playPauseIVLayout, previousIVLayout;
    /**
     * Loaded from animation resources on every onCreateView; topDown is loaded from
     * R.anim.bottom_down.
     */
    public static Animation slideLeft, slideRight, topDown, bottomUp;
    /**
     * Obtained from AUDIO_SERVICE in onCreateView. The volume buttons null-check it before
     * adjusting the volume.
     */
    public static AudioManager audioManager;
    public static MusicButtonsView volumeDownView, volumeUpView;

    /**
     * Stores val in the arguments bundle under "val", which is the key onCreate reads back.
     * Creating the fragment without this factory leaves argumentValue at 1.
     */
    public static MusicFragment init(int val) {
        Bundle args = new Bundle();
        args.putInt("val", val);
        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Kept before super.onCreate runs, so the field always matches the bundle this lifecycle
        // call received.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        argumentValue = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = container != null ? container.getContext() : null;
        final SharedPreferences sharedPreferences =  Util.getSharedPreferences(context);
        final Typeface typeface = Util.getTypeface(context, sharedPreferences);

        final int screenWidth = Util.getScreenWidth(context);
        final int screenHeight = Util.getScreenHeight(context);
        // Base spacing unit for the whole screen. On a 1080-pixel-wide screen it is 1080 / 60 =
        // 18, so btnPadding below is 9.
        int borderWidth = screenWidth / 60;
        // Stored as six hex digits without a leading '#'. Every use prefixes "#" before
        // Color.parseColor, so a stored value that includes '#' or has the wrong length would make
        // parseColor throw.
        String themeColor = sharedPreferences.getString("THEME_COLOR", "00FF00");
        int btnPadding = borderWidth / 2;

        int nextPrevBtnRadius = screenWidth / 3;

        // This constructor takes absolute pivot pixels: X scales from 0 to 1 while Y stays 1,
        // pivoting at x = 0. The song and singer labels therefore grow out of their left edge over
        // 300 ms when next or previous is pressed.
        Animation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, 0, 1);
        scaleAnimation.setDuration(300);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Clears the song-completed flag every time the screen is built.
        sharedPreferences.edit().putBoolean(AppConstant.IS_PLAY_SONG_COMPLETED, false).apply();

        slideLeft = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        slideRight = AnimationUtils.loadAnimation(context, R.anim.slide_right);
        topDown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
        bottomUp = AnimationUtils.loadAnimation(context, R.anim.bottom_up);

        fragmentBase = new RelativeLayout(context);
        RelativeLayout.LayoutParams paramFragmentBase = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        fragmentBase.setLayoutParams(paramFragmentBase);
        fragmentBase.setBackgroundColor(Color.TRANSPARENT);

        // The explicit indexes 0 to 7 fix the drawing order among the first children. The song
        // decoration sits at y = 5 * borderWidth / 2, which is 45 px on a 1080-wide screen, with a
        // height of screenHeight / 12.
        fragmentBase.addView(addTopSongDesignView(context, screenWidth / 25, screenHeight / 12, 5 * borderWidth / 2, themeColor), 0);
        // The singer decoration uses the same size but sits lower, at screenHeight / 7 (274 px on
        // a 1920-high screen). The singer label is centered on it.
        fragmentBase.addView(addTopSingerDesignView(context, screenWidth / 25, screenHeight / 12, screenHeight / 7, themeColor), 1);

        // addSongTV takes (width, height) while addSingerTV takes (height, width). The arguments
        // are passed in the matching order for each.
        fragmentBase.addView(addSongTV(context, screenWidth, screenHeight, typeface, borderWidth), 2);
        fragmentBase.addView(addSingerTV(context, screenHeight, screenWidth, typeface, borderWidth), 3);

        // Half the screen wide and a quarter of it high, centered. It hosts the play/pause button
        // added inside addMiddleView.
        fragmentBase.addView(addMiddleView(context, screenWidth / 2, screenHeight / 4, borderWidth, themeColor), 4);

        // Height of the invisible frames that carry the ring buttons. For a 1920-high screen it is
        // 960 + 240 = 1200, so midPos is 600.
        int rlHeight = (screenHeight / 2) + (screenHeight / 8);
        int midPos = rlHeight / 2;

        // Frame rotated by -30 degrees around its center. The buttons it holds are rotated by +30
        // in their own methods, so their icons stay upright while their positions swing around the
        // circle.
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlLP = new RelativeLayout.LayoutParams(screenWidth, rlHeight);
        rl.setLayoutParams(rlLP);
        rl.setRotation(-30f);
        rlLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.setBackgroundColor(Color.TRANSPARENT);
        fragmentBase.addView(rl);

        // Radius of the circle the ring buttons sit on, for example 1080 * 3 / 8 = 405 px.
        int itemPos = screenWidth * 3 / 8;

        // Each button point is (center x + r * cos a, midPos + r * sin a) in the frame's own
        // coordinates. An angle of pi/2 gives the point below the center and 3*pi/2 the point
        // above, before the frame's rotation is applied.
        int x = (int) (screenWidth / 2 + (itemPos) * Math.cos(Math.PI / 2));
        int y = (int) (midPos + (itemPos) * Math.sin(Math.PI / 2));
        rl.addView(addRepeatBtn(context, screenWidth, x, y, sharedPreferences, btnPadding, borderWidth, themeColor), 0);
        x = (int) (screenWidth / 2 + (itemPos) * Math.cos(Math.PI * 1.5));
        y = (int) (midPos + (itemPos) * Math.sin(Math.PI * 1.5));
        rl.addView(addVolumeIncreaseBtn(context, screenWidth, x, y, btnPadding, borderWidth, themeColor), 1);

        // Second frame, rotated by -60 degrees. Shuffle and volume-down counter-rotate by +60
        // inside it.
        RelativeLayout rl1 = new RelativeLayout(context);
        RelativeLayout.LayoutParams paramRl1 = new RelativeLayout.LayoutParams(screenWidth, rlHeight);
        rl1.setLayoutParams(paramRl1);
        rl1.setRotation(-60);
        paramRl1.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl1.setBackgroundColor(Color.TRANSPARENT);
        fragmentBase.addView(rl1);

        // An angle of pi gives the left point. For a 1080 x 1920 screen, x = 540 - 405 = 135 and y
        // = 600. An angle of 2*pi gives the right point, at x = 945.
        x = (int) (screenWidth / 2 + (itemPos) * Math.cos(Math.PI));
        y = (int) (midPos + (itemPos) * Math.sin(Math.PI));
        rl1.addView(addShuffleBtn(context, screenWidth, x, y, sharedPreferences, btnPadding, borderWidth, themeColor), 0);
        x = (int) (screenWidth / 2 + (itemPos) * Math.cos(Math.PI * 2));
        y = (int) (midPos + (itemPos) * Math.sin(Math.PI * 2));
        rl1.addView(addVolumeDecreaseBtn(context, screenWidth, x, y, btnPadding, themeColor), 1);

        // Previous and next are placed on the unrotated root at the same radius, centered on
        // screenHeight / 2. For 1080 x 1920 the points are x = 135 and x = 945, with y about 960.
        x = (int) (screenWidth / 2 + (itemPos) * Math.cos(Math.PI));
        y = (int) (screenHeight / 2 + (itemPos) * Math.sin(Math.PI));
        fragmentBase.addView(addPreviousBtn(context, screenWidth, x, y, sharedPreferences, btnPadding, borderWidth, themeColor, scaleAnimation), 5);

        x = (int) (screenWidth / 2 + (itemPos) * Math.cos(Math.PI * 2));
        y = (int) (screenHeight / 2 + (itemPos) * Math.sin(Math.PI * 2));
        fragmentBase.addView(addNextBtn(context, screenWidth, x, y, sharedPreferences, btnPadding, nextPrevBtnRadius, themeColor, scaleAnimation), 6);

        // The progress bar is a single view owned by Launcher and reused on every rebuild. A View
        // may have only one parent, so when it is still inside an earlier seek row, that row is
        // emptied first. Without this, adding it to the new row would throw IllegalStateException.
        // The cast relies on getSeekBar always using a LinearLayout as the bar's parent.
        if (Launcher.songProgressBar.getParent() != null) {
            ((LinearLayout) Launcher.songProgressBar.getParent()).removeAllViews();
            fragmentBase.addView(getSeekBar(screenHeight, context, screenWidth, typeface, borderWidth, themeColor), 7);
        } else
            fragmentBase.addView(getSeekBar(screenHeight, context, screenWidth, typeface, borderWidth, themeColor), 7);

        // The visualizer is full width and screenHeight / 7 tall, starting three quarters of the
        // way down, for example at y = 1440 on a 1920-high screen.
        fragmentBase.addView(drawEqulizerView(context, screenWidth, screenHeight / 7, screenHeight / 2 + screenHeight / 4, themeColor));
        // The playlist button's top-left corner sits at four fifths of the width, for example x =
        // 864 and y = 48 on a 1080 x 1920 screen.
        fragmentBase.addView(addPlayListBtn(context, screenWidth, screenWidth - screenWidth / 5, screenHeight / 40, Launcher.borderWidth * 2, themeColor));

        // The song list overlay is added last, so when made visible it covers every other child.
        // It starts GONE.
        fragmentBase.addView(createListViewLayout(screenHeight, screenWidth, typeface, sharedPreferences, borderWidth, themeColor));
        return fragmentBase;
    }

    /**
     * Creates a new visualizer, publishes it through mVisualizerView and places it at the given y
     * with the given size.
     */
    public VisualizerView drawEqulizerView(Context context, int width, int height, int y, String themeColor) {

        mVisualizerView = new VisualizerView(context, themeColor);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);

        mVisualizerView.setLayoutParams(rlParams);
        mVisualizerView.setBackgroundColor(Color.TRANSPARENT);
        mVisualizerView.setY(y);
        return mVisualizerView;
    }

    /**
     * Builds the bottom row: an outer box that is width - 5 * spacing wide and height / 18 tall,
     * pinned to the bottom center. An inner horizontal row holds the start time,
     * Launcher.songProgressBar and the duration. All three views and the row are published on
     * Launcher for other code to update.
     */
    public static RelativeLayout getSeekBar(int height, Context context, int width, Typeface typeface, int spaceBTViews, String themeColor) {
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width - spaceBTViews * 5, height / 18);
        rl.setLayoutParams(relativeLayoutParams);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This row becomes the bar's parent, and onCreateView empties it on the next rebuild
        // before reusing the bar.
        Launcher.seekBarLayout = new LinearLayout(context);
        LinearLayout.LayoutParams seekBarRowParams = new LinearLayout.LayoutParams(width - spaceBTViews * 8, ViewGroup.LayoutParams.WRAP_CONTENT);
        Launcher.seekBarLayout.setLayoutParams(seekBarRowParams);
        // Centers the row inside the box by hand. With spacing 18 and width 1080, the box is 990
        // wide and the row 936, so x = 495 - 468 = 27, which always equals 3 * spacing / 2.
        Launcher.seekBarLayout.setX((relativeLayoutParams.width / 2) - (seekBarRowParams.width / 2));
        Launcher.seekBarLayout.setY(spaceBTViews * 3 / 2);
        Launcher.seekBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        Launcher.seekBarLayout.setBackgroundColor(Color.TRANSPARENT);
        Launcher.seekBarLayout.setGravity(Gravity.CENTER);
        rl.addView(Launcher.seekBarLayout);

        Launcher.startTimeTv = new TextView(context);
        LinearLayout.LayoutParams tvLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Launcher.startTimeTv.setLayoutParams(tvLP);
        Launcher.startTimeTv.setGravity(Gravity.TOP);
        // Both time labels start at "00:00" until playback code rewrites them.
        Launcher.startTimeTv.setText("00:00");
        Util.setFontSize(Launcher.startTimeTv, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);
        Launcher.startTimeTv.setTextColor(Color.WHITE);
        Launcher.seekBarLayout.addView(Launcher.startTimeTv, 0);

        // The shared progress bar goes between the two time labels at index 1. The labels must be
        // added first for index 1 and index 2 to hold.
        Launcher.seekBarLayout.addView(Launcher.songProgressBar, 1);

        Launcher.songDurTv = new TextView(context);
        tvLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Launcher.songDurTv.setLayoutParams(tvLP);
        Launcher.songDurTv.setGravity(Gravity.BOTTOM);
        Launcher.songDurTv.setText("00:00");
        Util.setFontSize(Launcher.songDurTv, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);
        Launcher.songDurTv.setTextColor(Color.WHITE);
        Launcher.seekBarLayout.addView(Launcher.songDurTv, 2);

        return rl;
    }

    /**
     * The caller passes borderWidth / 2 as padding and borderWidth as btnPadding. The button is
     * width / 7 square, for example 154 px, and subtracting width / 14 (77) from x and y centers
     * it on the computed circle point.
     */
    private RelativeLayout addRepeatBtn(Context context, int width, int x, int y, @NonNull SharedPreferences sharedPreferences, int padding, int btnPadding, final String themeColor) {
        repeat = new MusicButtonsView(context, themeColor);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width / 7, width / 7);
        repeat.setLayoutParams(relativeLayoutParams);
        // Cancels the -30 degree rotation of the parent frame, so the icon stays upright.
        repeat.setRotation(30f);
        repeat.setBackgroundColor(Color.TRANSPARENT);
        repeat.setX(x-width/14);
        repeat.setY(y-width/14);
        final ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(relativeLayoutParams.width, relativeLayoutParams.width);
        imageView.setLayoutParams(imgLP);
        imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageResource(R.drawable.repeate_image);
        // An icon inset of 9 * padding / 2 gives, with padding 9, 81 / 2 = 40 px after integer
        // division.
        imageView.setPadding(9 * padding / 2, 9 * padding / 2, 9 * padding / 2, 9 * padding / 2);
        repeat.addView(imageView);

        // The initial tint mirrors the saved REPEATE_ON flag: theme color when on, white when off
        // (the default).
        if (sharedPreferences.getBoolean(AppConstant.REPEATE_ON, false))
            imageView.setColorFilter(Color.parseColor("#" + themeColor));
        else
            imageView.setColorFilter(Color.parseColor("#FFFFFF"));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag from preferences on every tap instead of caching it, so the
                // toggle follows whatever value is stored at that moment. The tint and the stored
                // value are flipped together.
                if (!sharedPreferences.getBoolean(AppConstant.REPEATE_ON, false)) {
                    imageView.setColorFilter(Color.parseColor("#" + themeColor));
                    sharedPreferences.edit().putBoolean(AppConstant.REPEATE_ON, true).apply();
                } else {
                    imageView.setColorFilter(Color.parseColor("#FFFFFF"));
                    sharedPreferences.edit().putBoolean(AppConstant.REPEATE_ON, false).apply();
                }
            }
        });

        return repeat;
    }

    /**
     * Same layout and toggle logic as the repeat button, but tied to SHUFFLE_ON. The next and
     * previous handlers read this flag to decide between random and sequential order.
     */
    private RelativeLayout addShuffleBtn(Context context, int width, int x, int y, @NonNull SharedPreferences sharedPreferences, int padding, int btnPadding, final String themeColor) {
        shuffle = new MusicButtonsView(context, themeColor);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width / 7, width / 7);
        shuffle.setLayoutParams(relativeLayoutParams);
        shuffle.setX(x-width/14);
        shuffle.setY(y-width/14);
        // Cancels the -60 degree rotation of the second frame.
        shuffle.setRotation(60f);
        shuffle.setBackgroundColor(Color.TRANSPARENT);
        final ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(relativeLayoutParams.width, relativeLayoutParams.width);
        imageView.setLayoutParams(imgLP);
        imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageResource(R.drawable.shuffel_image);
        imageView.setPadding(9 * padding / 2, 9 * padding / 2, 9 * padding / 2, 9 * padding / 2);
        shuffle.addView(imageView);

        if (sharedPreferences.getBoolean(AppConstant.SHUFFLE_ON, false))
            imageView.setColorFilter(Color.parseColor("#" + themeColor));
        else
            imageView.setColorFilter(Color.parseColor("#FFFFFF"));

        // This listener is attached to the container, whereas the repeat toggle listens on its
        // image.
        shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sharedPreferences.getBoolean(AppConstant.SHUFFLE_ON, false)) {
                    imageView.setColorFilter(Color.parseColor("#" + themeColor));
                    sharedPreferences.edit().putBoolean(AppConstant.SHUFFLE_ON, true).apply();
                } else {
                    imageView.setColorFilter(Color.parseColor("#FFFFFF"));
                    sharedPreferences.edit().putBoolean(AppConstant.SHUFFLE_ON, false).apply();
                }
            }
        });

        return shuffle;
    }

    /**
     * The volume-up button sits in the -30 degree frame and counter-rotates by 30 degrees like
     * repeat. Its padding argument is borderWidth / 2.
     */
    private RelativeLayout addVolumeIncreaseBtn(Context context, int width, int x, int y, int padding, int btnPadding, String themeColor) {
        volumeUpView = new MusicButtonsView(context, themeColor);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width / 7, width / 7);
        volumeUpView.setLayoutParams(relativeLayoutParams);
        volumeUpView.setX(x-width/14);
        volumeUpView.setY(y-width/14);
        volumeUpView.setRotation(30f);
        volumeUpView.setBackgroundColor(Color.TRANSPARENT);
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(relativeLayoutParams.width, relativeLayoutParams.width);
        imageView.setLayoutParams(imgLP);
        imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setPadding(9 * padding / 2, 9 * padding / 2, 9 * padding / 2, 9 * padding / 2);
        imageView.setImageResource(R.drawable.plus_white);
        volumeUpView.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only change the volume while the shared MediaPlayer is playing; otherwise
                // they do nothing. Each accepted tap raises the volume by one step and plays the
                // system feedback sound.
                if (Launcher.mMediaPlayer.isPlaying()) {
                    if (audioManager != null) {
                        audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    }

                }
            }
        });

        return volumeUpView;
    }

    /**
     * Mirror of the volume-up button, placed in the -60 degree frame and lowering the volume one
     * step per tap while music plays.
     */
    private RelativeLayout addVolumeDecreaseBtn(Context context, int width, int x, int y, int padding, String themeColor) {
        volumeDownView = new MusicButtonsView(context, themeColor);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width / 7, width / 7);
        volumeDownView.setLayoutParams(relativeLayoutParams);
        volumeDownView.setX(x-width/14);
        volumeDownView.setY(y-width/14);
        volumeDownView.setRotation(60f);
        volumeDownView.setBackgroundColor(Color.TRANSPARENT);
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(relativeLayoutParams.width, relativeLayoutParams.width);
        imageView.setLayoutParams(imgLP);
        imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageResource(R.drawable.minus_white);
        imageView.setPadding(9 * padding / 2, 9 * padding / 2, 9 * padding / 2, 9 * padding / 2);
        volumeDownView.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Launcher.mMediaPlayer.isPlaying()) {
                    if (audioManager != null) {
                        audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                    }
                }
            }
        });

        return volumeDownView;
    }

    /**
     * Decoration beside the song label. The view itself does the drawing in the theme color; this
     * method only sizes and places it.
     */
    private TopSideView addTopSongDesignView(Context context, int width, int height, int y, String themeColor) {
        TopSideView topView = new TopSideView(context, themeColor);
        topView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        topView.setY(y);
        topView.setBackgroundColor(Color.TRANSPARENT);
        return topView;
    }

    /**
     * Identical to addTopSongDesignView; only the y passed in differs.
     */
    private TopSideView addTopSingerDesignView(Context context, int width, int height, int y, String themeColor) {
        TopSideView topView = new TopSideView(context, themeColor);
        topView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        topView.setY(y);
        topView.setBackgroundColor(Color.TRANSPARENT);
        return topView;
    }

    /**
     * Receives screenWidth / 2 as width and borderWidth as padding, and passes both on to
     * addPlayPauseBtn.
     */
    private musicMiddleView addMiddleView(Context context, int width, int height, int padding, String themeColor) {
        musicMiddleView middleView = new musicMiddleView(context, themeColor);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        middleView.setLayoutParams(relativeLayoutParams);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        middleView.setBackgroundColor(Color.TRANSPARENT);
        middleView.addView(addPlayPauseBtn(context, width, height, padding, themeColor));
        return middleView;
    }


    /**
     * Publishes the label as Launcher.songNameTv so playback code can set the title. It is two
     * thirds of the screen wide and height / 20 tall.
     */
    private TextView addSongTV(Context context, int width, int height, Typeface typeface, int padding) {
        Launcher.songNameTv = new TextView(context);
        TextView songTextView = Launcher.songNameTv;
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width - width / 3, height / 20);
        songTextView.setLayoutParams(relativeLayoutParams);
        songTextView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        songTextView.setX(width / 16);
        // Vertically centers the label on the song decoration: its top plus half its height
        // (height / 24) minus half the label height (height / 40). For 1920 high and 1080 wide, y
        // = 45 + 80 - 48 = 77, so the label center is 125, the same as the decoration's center.
        songTextView.setY(5 * padding / 2 + height / 24 - height / 40);
        songTextView.setText(": " + context.getResources().getString(R.string.unknown));
        // A marquee only scrolls on a single-line view that is selected or focused.
        // setSelected(true) starts the scroll without taking focus.
        songTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        songTextView.setMarqueeRepeatLimit(5000);
        songTextView.setSingleLine(true);
        songTextView.setSelected(true);
        songTextView.setGravity(Gravity.CENTER_VERTICAL);
        songTextView.setMaxLines(1);
        songTextView.setTextColor(Color.WHITE);
        Util.setFontSize(songTextView, width / 22, typeface, Typeface.NORMAL);
        return songTextView;
    }

    /**
     * Publishes the label as Launcher.singerNameTv. With a width of 1080 it is 540 + 154 = 694 px
     * wide.
     */
    private TextView addSingerTV(Context context, int height, int width, Typeface typeface, int padding) {
        Launcher.singerNameTv = new TextView(context);
        TextView singerTextView = Launcher.singerNameTv;
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width / 2 + width / 7, height / 20);
        singerTextView.setLayoutParams(relativeLayoutParams);
        singerTextView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        singerTextView.setX(width / 16);
        // Uses the same centering rule as the song label. For a 1920-high screen, y = 274 + 80 -
        // 48 = 306, putting the label center at 354, level with the singer decoration's center.
        singerTextView.setY(height / 7 + height / 24 - height / 40);
        singerTextView.setText(": " + context.getResources().getString(R.string.unknown));
        singerTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        singerTextView.setMarqueeRepeatLimit(5000);
        singerTextView.setSingleLine(true);
        singerTextView.setSelected(true);
        singerTextView.setGravity(Gravity.CENTER_VERTICAL);
        singerTextView.setMaxLines(1);
        singerTextView.setTextColor(Color.WHITE);
        Util.setFontSize(singerTextView, width / 22, typeface, Typeface.NORMAL);
        return singerTextView;
    }

    /**
     * The width received here is already half the screen, so the button is screenWidth / 8 square,
     * for example 135 px. The icon view is published as Launcher.playPauseIV so that other code
     * can switch it between play and pause.
     */
    private RelativeLayout addPlayPauseBtn(Context context, int width, int height, int padding, String themeColor) {

        playPauseIVLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width / 4, width / 4);
        playPauseIVLayout.setLayoutParams(relativeLayoutParams);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playPauseIVLayout.setBackgroundColor(Color.TRANSPARENT);

        Launcher.playPauseIV = new ImageView(context);
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(relativeLayoutParams.width, relativeLayoutParams.width);
        Launcher.playPauseIV.setLayoutParams(imgLP);
        imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.playPauseIV.setPadding(padding, padding, padding, padding);
        Launcher.playPauseIV.setImageResource(R.drawable.play);
        playPauseIVLayout.addView(Launcher.playPauseIV);

        playPauseIVLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 6.0 and later, both storage and microphone permissions must be
                // granted before playback starts. Otherwise only the permission request is sent
                // through the launcher activity, and this tap does not play anything.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                        playFunction();
                    } else {
                        ActivityCompat.requestPermissions(Launcher.launcherActivityCtx,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, Launcher.PERMISSION_CODE);
                    }
                } else {
                    playFunction();
                }


            }

            // Toggles playback. While playing, it pauses through Util, shows the play icon and
            // stops the album image animation. While stopped, it plays the selected index when the
            // list is non-empty and the index is not negative; otherwise it shows a toast.
            private void playFunction() {
                if (Launcher.mMediaPlayer.isPlaying()) {
                    Util.pauseSongs(context);
                    Launcher.playPauseIV.setImageResource(R.drawable.play);
                    Launcher.albumImage.clearAnimation();
                } else {
                    if (Launcher.songsInfoList.size() > 0 && Launcher.selectedSongIndex >= 0) {
                        Util.playSongs(Launcher.selectedSongIndex, Launcher.songsInfoList);
                        Launcher.playPauseIV.setImageResource(R.drawable.pause_white);
                    }else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_song_to_play), Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

        return playPauseIVLayout;
    }

    /**
     * Same square size and centering as the ring buttons, but the button is not rotated, because
     * it sits directly on the root. The icon inset is 10 * padding / 2, for example 45 px with
     * padding 9.
     */
    private RelativeLayout addNextBtn(final Context context, int width, int x, int y, final SharedPreferences sharedPreferences, int padding, final int nextPrevBtnRadius, String themeColor, final Animation scaleAnimation) {
        nextIVLayout = new MusicButtonsView(context, themeColor);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width / 7, width / 7);
        nextIVLayout.setLayoutParams(relativeLayoutParams);
        nextIVLayout.setX(x-width/14);
        nextIVLayout.setY(y-width/14);
        nextIVLayout.setBackgroundColor(Color.TRANSPARENT);

        Launcher.nextIV = new ImageView(context);
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(relativeLayoutParams.width, relativeLayoutParams.width);
        Launcher.nextIV.setLayoutParams(imgLP);
        imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.nextIV.setPadding(10 * padding / 2, 10 * padding / 2, 10 * padding / 2, 10 * padding / 2);
        Launcher.nextIV.setImageResource(R.drawable.next);
        nextIVLayout.addView(Launcher.nextIV);

        nextIVLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same permission gate as play/pause: without both permissions, a tap
                // only triggers the permission request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                        nextFunction();
                    } else {
                        ActivityCompat.requestPermissions(Launcher.launcherActivityCtx,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, Launcher.PERMISSION_CODE);
                    }
                } else {
                    nextFunction();
                }


            }

            // Shuffle takes priority over order when the list is non-empty. The random path resets
            // the seek position and plays, but does not animate the labels.
            private void nextFunction() {
                if (sharedPreferences.getBoolean(AppConstant.SHUFFLE_ON, false) && Launcher.songsInfoList.size() > 0) {
                    int songIndx = Util.getRandomNumber(Launcher.songsInfoList.size());
                    // getRandomNumber returns 0 to size() - 1, so the bound checks below always
                    // pass.
                    if (songIndx <= Launcher.songsInfoList.size() && songIndx >= 0) {
                        Launcher.selectedSongIndex = songIndx;
                        Launcher.seekBarPos = 0;
                        if (Launcher.songsInfoList.size() > 0) {
                            if (Launcher.selectedSongIndex >= 0 && Launcher.selectedSongIndex < Launcher.songsInfoList.size()) {
                                Util.playSongs(Launcher.selectedSongIndex, Launcher.songsInfoList);
                                Launcher.playPauseIV.setImageResource(R.drawable.pause_white);
                            }
                        }
                    }
                } else {
                    // Without shuffle, "next" wraps: past the last song it restarts at index 0.
                    // Either way Util.playSongs saves the new index as SONG_INDEX.
                    if (Launcher.selectedSongIndex + 1 < Launcher.songsInfoList.size()) {
                        // Steps forward and restarts from the beginning of the song. With five
                        // songs, index 3 moves to 4, while index 4 goes to the wrap-around branch
                        // below.
                        Launcher.selectedSongIndex++;
                        Launcher.seekBarPos = 0;
                        // Reached with a negative index only when the index was below -1 before
                        // the step, for example -2 becoming -1. That case shows the toast instead
                        // of playing.
                        if (Launcher.songsInfoList.size() > 0 && Launcher.selectedSongIndex >= 0) {
                            Util.playSongs(Launcher.selectedSongIndex, Launcher.songsInfoList);
                            Launcher.songNameTv.startAnimation(scaleAnimation);
                            Launcher.singerNameTv.startAnimation(scaleAnimation);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.no_song_to_play_next), Toast.LENGTH_SHORT).show();
                        }
                        Launcher.playPauseIV.setImageResource(R.drawable.pause_white);
                    } else {
                        // An empty list has nowhere to wrap to, so the user only gets the
                        // no-next-song toast.
                        if (Launcher.songsInfoList.size() > 0) {
                            Launcher.selectedSongIndex = 0;
                            Launcher.seekBarPos = 0;
                            sharedPreferences.edit().putInt(AppConstant.SONG_INDEX, Launcher.selectedSongIndex).apply();
                            Util.playSongs(Launcher.selectedSongIndex, Launcher.songsInfoList);
                            Launcher.songNameTv.startAnimation(scaleAnimation);
                            Launcher.singerNameTv.startAnimation(scaleAnimation);
                            Launcher.playPauseIV.setImageResource(R.drawable.pause_white);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.no_song_to_play_next), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        return nextIVLayout;
    }


    /**
     * Built like the next button, on the root and unrotated, and using the same permission gate on
     * tap.
     */
    private RelativeLayout addPreviousBtn(final Context context, int width, int x, int y, final SharedPreferences sharedPreferences, int padding, final int nextPrevBtnRadius, String themeColor, final Animation scaleAnimation) {
        previousIVLayout = new MusicButtonsView(context, themeColor);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width / 7, width / 7);
        previousIVLayout.setLayoutParams(relativeLayoutParams);
        previousIVLayout.setX(x-width/14);
        previousIVLayout.setY(y-width/14);
        previousIVLayout.setBackgroundColor(Color.TRANSPARENT);

        Launcher.previousIV = new ImageView(context);
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(relativeLayoutParams.width, relativeLayoutParams.width);
        Launcher.previousIV.setLayoutParams(imgLP);
        imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.previousIV.setPadding(10 * padding / 2, 10 * padding / 2, 10 * padding / 2, 10 * padding / 2);
        Launcher.previousIV.setImageResource(R.drawable.previous);
        previousIVLayout.addView(Launcher.previousIV);

        previousIVLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                        previousFunction();
                    } else {
                        ActivityCompat.requestPermissions(Launcher.launcherActivityCtx,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, Launcher.PERMISSION_CODE);
                    }
                } else {
                    previousFunction();
                }


            }

            // In shuffle mode it picks a random song just like next, but also saves SONG_INDEX
            // explicitly. Without shuffle it steps back one song and does not wrap: at index 0 it
            // only shows the no-previous-song toast. For example, index 2 moves to 1, while index
            // 0 stays where it is.
            private void previousFunction() {
                if (sharedPreferences.getBoolean(AppConstant.SHUFFLE_ON, false)
                        && Launcher.songsInfoList.size() > 0) {
                    int songIndx = Util.getRandomNumber(Launcher.songsInfoList.size());
                    // getRandomNumber returns 0 to size() - 1, so the bound checks below always
                    // pass.
                    if (songIndx <= Launcher.songsInfoList.size() && songIndx >= 0) {

                        Launcher.selectedSongIndex = songIndx;
                        Launcher.seekBarPos = 0;
                        if (Launcher.songsInfoList.size() > 0) {
                            if (Launcher.selectedSongIndex >= 0 && Launcher.selectedSongIndex < Launcher.songsInfoList.size()) {
                                Util.playSongs(Launcher.selectedSongIndex, Launcher.songsInfoList);
                                sharedPreferences.edit().putInt(AppConstant.SONG_INDEX,
                                        Launcher.selectedSongIndex).apply();
                                Launcher.playPauseIV.setImageResource(R.drawable.pause_white);
                            }
                        }
                    }
                } else if (Launcher.selectedSongIndex - 1 >= 0) {
                    // An index of 1 or more combined with an empty list means there is nothing to
                    // step back to, so the user gets the no-song toast.
                    if (Launcher.songsInfoList.size() > 0) {
                        Launcher.selectedSongIndex = Launcher.selectedSongIndex - 1;
                        Launcher.seekBarPos = 0;
                        sharedPreferences.edit().putInt(AppConstant.SONG_INDEX,
                                Launcher.selectedSongIndex).apply();
                        Util.playSongs(Launcher.selectedSongIndex, Launcher.songsInfoList);
                        Launcher.songNameTv.startAnimation(scaleAnimation);
                        Launcher.singerNameTv.startAnimation(scaleAnimation);
                        Launcher.playPauseIV.setImageResource(R.drawable.pause_white);
                    } else {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.no_song_to_play),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_previous_song_to_play), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return previousIVLayout;
    }

    /**
     * Builds the full-screen white overlay that the playlist button reveals. It holds a
     * theme-colored header, a list row beside the alphabet SideBar, a centered "no song" message
     * and a centered letter bubble. It reads the context field set earlier in onCreateView, not a
     * parameter.
     */
    private RelativeLayout createListViewLayout(int height, int width, Typeface typeface, @NonNull final SharedPreferences sharedPreferences, int padding, String color) {
        Launcher.allListBackLay = new RelativeLayout(context);
        final RelativeLayout rlAllList = Launcher.allListBackLay;
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlAllList.setLayoutParams(relParams);
        rlAllList.setVisibility(View.GONE);
        rlAllList.setBackgroundColor(Color.WHITE);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        rlAllList.addView(linearLayout);
        TextView allSongsTv = new TextView(context);
        allSongsTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 7));
        allSongsTv.setBackgroundColor(Color.parseColor("#" + color));
        allSongsTv.setText(context.getResources().getString(R.string.all_Songs));
        allSongsTv.setTextColor(Color.WHITE);
        allSongsTv.setGravity(Gravity.CENTER);
        linearLayout.addView(allSongsTv, 0);
        Util.setFontSize(allSongsTv, AppConstant.FONT_SIZE20, typeface, Typeface.BOLD);

        LinearLayout allListLayout = new LinearLayout(context);
        // A height of 0 with weight 1 makes this row fill all the space left below the header,
        // whose height is width / 7.
        allListLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        allListLayout.setOrientation(LinearLayout.HORIZONTAL);
        allListLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(allListLayout);

        Launcher.songListView = new ListView(context);
        // A width of 0 with weight 1 gives the list everything the SideBar's fixed width / 10
        // leaves over.
        LinearLayout.LayoutParams allLisLP = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        Launcher.songListView.setLayoutParams(allLisLP);
        Launcher.songListView.setVerticalScrollBarEnabled(false);

        allListLayout.addView(Launcher.songListView, 0);

        Launcher.sideBar = new SideBar(context);
        LinearLayout.LayoutParams sideBarLP = new LinearLayout.LayoutParams(width / 10, LinearLayout.LayoutParams.MATCH_PARENT);
        Launcher.sideBar.setLayoutParams(sideBarLP);
        allListLayout.addView(Launcher.sideBar, 1);

        // Starts hidden. Published on Launcher so the loading code can show it when no tracks are
        // found.
        Launcher.noSongTv = new TextView(context);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.noSongTv.setLayoutParams(tvParams);
        Launcher.noSongTv.setVisibility(View.GONE);
        Launcher.noSongTv.setText(context.getResources().getString(R.string.no_song_in_the_list));
        Util.setFontSize(Launcher.noSongTv, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        Launcher.noSongTv.setTextColor(Color.BLACK);
        rlAllList.addView(Launcher.noSongTv);

        // Centered bubble, width / 6 square, that starts hidden with the text "A". Published on
        // Launcher so the SideBar handling can show the letter being touched.
        Launcher.alphabetTextView = new TextView(context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width / 6, width / 6);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.alphabetTextView.setLayoutParams(rlParams);
        Launcher.alphabetTextView.setVisibility(View.GONE);
        Launcher.alphabetTextView.setText("A");
        Launcher.alphabetTextView.setGravity(Gravity.CENTER);
        Util.setFontSize(Launcher.alphabetTextView, AppConstant.FONT_SIZE16, typeface, Typeface.BOLD);
        Launcher.alphabetTextView.setTextColor(Color.WHITE);
        rlAllList.addView(Launcher.alphabetTextView);

        // Black oval with a theme-colored ring Launcher.borderWidth / 6 thick, used as the letter
        // bubble's background.
        GradientDrawable circularBackground = new GradientDrawable();
        circularBackground.setShape(GradientDrawable.OVAL);
        circularBackground.setColor(Color.parseColor("#000000"));
        circularBackground.setStroke(Launcher.borderWidth / 6, Color.parseColor("#" + color));

        circularBackground.setCornerRadius(Launcher.borderWidth / 6);
        Launcher.alphabetTextView.setBackgroundDrawable(circularBackground);

        // Restores the last song index and seek position from preferences, defaulting to 0 on a
        // first run. Because this runs while the view is being built, the shared state is in place
        // before onActivityCreated loads the tracks.
        Launcher.selectedSongIndex = sharedPreferences.getInt(AppConstant.SONG_INDEX, 0);
        Launcher.seekBarPos = sharedPreferences.getInt(AppConstant.SEEK_TIMER, 0);
        return rlAllList;
    }

    /**
     * Unlike the ring buttons, x and y are used directly as the top-left corner, not as a center
     * point. The icon padding received is twice Launcher.borderWidth.
     */
    private RelativeLayout addPlayListBtn(Context context, int width, int x, int y, int padding, String themeColor) {
        RelativeLayout playListBtn = new MusicButtonsView(context, themeColor);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width / 7, width / 7);
        playListBtn.setLayoutParams(relativeLayoutParams);

        playListBtn.setX(x);
        playListBtn.setY(y);
        playListBtn.setBackgroundColor(Color.TRANSPARENT);

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(relativeLayoutParams.width, relativeLayoutParams.width);
        imageView.setLayoutParams(imgLP);
        imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageResource(R.drawable.playlist);
        imageView.setPadding(padding, padding, padding, padding);
        playListBtn.addView(imageView);

        playListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the song list overlay only when both permissions are held. Otherwise the
                // tap just requests them, and the overlay stays hidden until a later tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                        Launcher.allListBackLay.setVisibility(View.VISIBLE);
                    } else {
                        ActivityCompat.requestPermissions(Launcher.launcherActivityCtx,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, Launcher.PERMISSION_CODE);

                    }
                } else {
                    Launcher.allListBackLay.setVisibility(View.VISIBLE);
                }
            }
        });
        return playListBtn;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Matches Android 6.0 and later. Only storage permission is checked here, unlike the
        // buttons, which also need RECORD_AUDIO. Without it no tracks are loaded at this point.
        // The progress bar is reset to 0 only when loading starts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new Util.LoadAllTracks().execute();
                Launcher.songProgressBar.setProgress(0);
            }
        } else {
            // On older versions permissions are granted at install, so the tracks are always
            // loaded.
            new Util.LoadAllTracks().execute();
            Launcher.songProgressBar.setProgress(0);
        }
    }
}
