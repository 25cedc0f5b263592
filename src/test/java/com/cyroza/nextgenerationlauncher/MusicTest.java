/*
 * Tests the launcher's music page with Robolectric. Before the launcher starts, a content provider
 * registered under the "media" authority serves fixed song rows, each song's content URI is given
 * a SONG_MS length in ShadowMediaPlayer, and storage and audio permissions are granted. Each test
 * then taps MusicFragment's views, advances the main looper's clock and reads Launcher's static
 * views and the shared preferences. Two shadows supply device behaviour: the visualizer capture
 * range, and volume keys acting on the music stream. The static Launcher.visualizer is cleared
 * after each test so it cannot reach the next one.
 */
package com.cyroza.nextgenerationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cyroza.nextgenerationlauncher.fragments.MusicFragment;
import com.cyroza.nextgenerationlauncher.musicplayer.SongsInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

// Jobs 19-21: the music page with the storage and audio permissions granted, songs served as
// media-store rows.
@Config(shadows = {MusicTest.DeviceVisualizer.class, MusicTest.DeviceAudio.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicTest extends LauncherTestCase {

    // Every song lasts 180000 ms, which is three minutes. The same value is used as the provider's
    // duration column and as the player's media length, so "03:00", 50% progress after 90 s, and
    // the end-of-song timings all follow from it.
    static final int SONG_MS = 180000;

    /** The device's capture limits, which the host does not give. */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Index 0 is the smallest capture size and index 1 the largest, the order
            // Visualizer.getCaptureSizeRange uses.
            return new int[]{128, 1024};
        }
    }

    /** On a device a volume key while music plays moves the music stream; the host does nothing. */
    @Implements(AudioManager.class)
    public static class DeviceAudio extends ShadowAudioManager {
        @Implementation
        protected void adjustVolume(int direction, int flags) {
            // Routing through adjustStreamVolume on STREAM_MUSIC makes a raise from volume 5 land
            // on 6, which playControls reads back from AudioManager.
            adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, flags);
        }
    }

    /** The media store: rows of (title, artist), ids from 1. */
    public static class Songs extends ContentProvider {
        /**
         * Shared between startWithSongs and the provider instance Robolectric builds. It is
         * static, so it outlives a test, and startWithSongs replaces it before building the
         * provider.
         */
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The projection, selection and sort are ignored, so every query returns all rows in
            // array order; any other order the song list shows is applied after the query.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "album_id", "title", "artist", "duration", "album", "_data"});
            for (int i = 0; i < rows.length; i++) {
                // Row i gets _id i + 1, the same id startWithSongs appends to the content URI it
                // registers with the player. Album id 7, the album name and the SONG_MS duration
                // are the same for every row.
                cursor.addRow(new Object[]{i + 1, 7, rows[i][0], rows[i][1], SONG_MS, "Album", "/music/" + i + ".mp3"});
            }
            return cursor;
        }

        /**
         * The tests only read the media store, so type lookups, inserts, deletes and updates
         * return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void dropVisualizer() {
        // Launcher.visualizer is static and outlives the destroyed activity; without this, the
        // next test would start with a Visualizer from this one.
        Launcher.visualizer = null;
    }

    // The steps must run in this order. Rows, media info, the provider and the permissions all
    // have to exist before startHome, because the launcher reads the songs while starting: for
    // example, title() gives ": Alpha" right after start. With ("Alpha", "Bravo"), the rows are
    // {Alpha, Artist Alpha} and {Bravo, Artist Bravo} under ids 1 and 2.
    private Launcher startWithSongs(String... titles) {
        Songs.rows = new String[titles.length][];
        for (int i = 0; i < titles.length; i++) {
            Songs.rows[i] = new String[]{titles[i], "Artist " + titles[i]};
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, i + 1);
            // MediaInfo takes a duration and a preparation delay, so each song lasts SONG_MS and
            // prepares with no delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), uri), new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        }
        Robolectric.buildContentProvider(Songs.class).create("media");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        startHome();
        // The pager is jumped to page 0 without animation, so no scroll is left pending when the
        // tests reach MusicFragment's views.
        Launcher.mPager.setCurrentItem(0, false);
        idle();
        return launcher;
    }

    private static String title() {
        // The song-name view shows a ": " prefix before the name, which is why the asserts compare
        // against ": Alpha" and similar strings.
        return Launcher.songNameTv.getText().toString();
    }

    // This overload taps one known view and then drains the looper, so the work the tap posts has
    // run before the next assert.
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The first ImageView inside a button layout. */
    private static ImageView image(View button) {
        // This cast requires a ViewGroup whose child 0 is the ImageView, and fails otherwise.
        return (ImageView) ((ViewGroup) button).getChildAt(0);
    }

    @Test
    public void songList() {
        startWithSongs("beta", "Zulu", "Alpha", "9 Lives", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India",
                "Juliet", "Kilo", "Lima", "Mike", "November", "Oscar", "Papa");
        ViewGroup page = MusicFragment.fragmentBase;
        // The page's second-to-last child opens the full song list. The 100 ms idle lets its timed
        // posts finish before the list is read.
        click(page.getChildAt(page.getChildCount() - 2));
        idleFor(100);
        assertEquals(View.VISIBLE, Launcher.allListBackLay.getVisibility());
        assertEquals(17, Launcher.songListView.getCount());
        // The sort ignores case and puts titles starting with a digit first: "9 Lives" at 0,
        // "Alpha" at 1, "beta" at 2, although the provider served "beta" first.
        assertEquals("9 Lives", ((SongsInfo) Launcher.songListView.getItemAtPosition(0)).getSongName());
        assertEquals("beta", ((SongsInfo) Launcher.songListView.getItemAtPosition(2)).getSongName());
        assertEquals(": 9 Lives", title());

        // The letter Z at the bottom of the side bar: the bubble shows it, the list jumps to Zulu.
        View bar = Launcher.sideBar;
        // Two pixels above the bar's bottom edge falls on its last letter, Z.
        float y = bar.getHeight() - 2;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        assertEquals("Z", Launcher.alphabetTextView.getText().toString());
        assertEquals(View.VISIBLE, Launcher.alphabetTextView.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        idleFor(100);
        assertEquals(View.GONE, Launcher.alphabetTextView.getVisibility());
        // 16 is the last index of the 17 songs, and a first visible position above 0 shows the
        // list scrolled to reach Zulu.
        assertEquals(16, Launcher.songListView.getLastVisiblePosition());
        assertTrue(Launcher.songListView.getFirstVisiblePosition() > 0);

        // In the sorted list, index 3 is Delta: 9 Lives, Alpha, beta, Delta. The click passes a
        // null view with the position as the id.
        int pos = 3;
        Launcher.songListView.performItemClick(null, pos, pos);
        idle();
        assertTrue(Launcher.mMediaPlayer.isPlaying());
        assertEquals(": Delta", title());
        assertEquals(": Artist Delta", Launcher.singerNameTv.getText().toString());
        assertEquals(View.GONE, Launcher.allListBackLay.getVisibility());
    }

    @Test
    public void songListWithoutSongs() {
        // With no titles, the provider returns an empty cursor, so the page shows the no-songs
        // text and hides both the list and the side bar.
        startWithSongs();
        click(MusicFragment.fragmentBase.getChildAt(MusicFragment.fragmentBase.getChildCount() - 2));
        assertEquals(View.VISIBLE, Launcher.noSongTv.getVisibility());
        assertEquals(launcher.getString(R.string.no_song_in_the_list), Launcher.noSongTv.getText().toString());
        assertEquals(View.GONE, Launcher.songListView.getVisibility());
        assertEquals(View.GONE, Launcher.sideBar.getVisibility());
    }

    private static boolean playing() {
        return Launcher.mMediaPlayer.isPlaying();
    }

    private static int icon(ImageView view) {
        // This gives the resource id the ImageView's drawable was created from, so the icon can be
        // compared with R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playControls() {
        startWithSongs("Alpha", "Bravo", "Charlie");
        assertEquals(": Alpha", title());
        click(MusicFragment.playPauseIVLayout);
        assertTrue(playing());
        assertEquals(R.drawable.pause_white, icon(Launcher.playPauseIV));
        assertEquals(": Artist Alpha", Launcher.singerNameTv.getText().toString());
        // 180000 ms is three minutes, so the duration reads "03:00".
        assertEquals("03:00", Launcher.songDurTv.getText().toString());
        // 90100 ms of clock gives "01:30". Progress is 90100 × 100 / 180000 = 50.05, shown as 50.
        idleFor(90100);
        assertEquals("01:30", Launcher.startTimeTv.getText().toString());
        assertEquals(50, Launcher.songProgressBar.getProgress());

        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        click(image(MusicFragment.volumeUpView));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(image(MusicFragment.volumeDownView));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(MusicFragment.playPauseIVLayout);
        assertFalse(playing());
        assertEquals(R.drawable.play, icon(Launcher.playPauseIV));
        // On pause, the position is saved under SEEK_TIMER; the 200 ms tolerance covers updates
        // that land between clock steps.
        assertEquals(90100, prefs().getInt(AppConstant.SEEK_TIMER, 0), 200);

        click(MusicFragment.nextIVLayout);
        assertTrue(playing());
        assertEquals(": Bravo", title());
        click(MusicFragment.previousIVLayout);
        assertEquals(": Alpha", title());

        // Both toggles show this green filter when on and a white one when off. Shuffle is tapped
        // through its layout, repeat through its inner image.
        PorterDuffColorFilter tint = new PorterDuffColorFilter(Color.parseColor("#00FF00"), PorterDuff.Mode.SRC_ATOP);
        click(MusicFragment.shuffle);
        click(image(MusicFragment.repeat));
        assertTrue(prefs().getBoolean(AppConstant.SHUFFLE_ON, false));
        assertTrue(prefs().getBoolean(AppConstant.REPEATE_ON, false));
        assertEquals(tint, image(MusicFragment.shuffle).getColorFilter());
        assertEquals(tint, image(MusicFragment.repeat).getColorFilter());
        click(MusicFragment.shuffle);
        assertFalse(prefs().getBoolean(AppConstant.SHUFFLE_ON, true));
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), image(MusicFragment.shuffle).getColorFilter());
    }

    @Test
    public void previousOnFirstSongToasts() {
        startWithSongs("Alpha", "Bravo");
        click(MusicFragment.previousIVLayout);
        assertEquals(launcher.getString(R.string.no_previous_song_to_play), ShadowToast.getTextOfLatestToast());
        assertFalse(playing());
    }

    @Test
    public void seekingMovesPlayback() {
        startWithSongs("Alpha");
        click(MusicFragment.playPauseIVLayout);
        SeekBar bar = Launcher.songProgressBar;
        // The swipe drags from 10% to 50% of the bar's width along its middle. The accepted range
        // of 40 to 60 is wider than an exact 50.
        swipe(bar, bar.getWidth() * 0.1f, bar.getHeight() / 2f, bar.getWidth() / 2f, bar.getHeight() / 2f);
        int percent = bar.getProgress();
        assertTrue(percent > 40 && percent < 60);
        // The player is sought to percent × SONG_MS / 100, in int arithmetic; at 50 that is 90000
        // ms, and 100 × 180000 still fits in an int.
        assertEquals(percent * SONG_MS / 100, Launcher.mMediaPlayer.getCurrentPosition());
        assertEquals(Util.milliSecondsToTimer(percent * SONG_MS / 100), Launcher.startTimeTv.getText().toString());
        assertTrue(playing());
    }

    @Test
    public void endOfSong() {
        startWithSongs("Alpha", "Bravo");
        click(MusicFragment.playPauseIVLayout);
        assertTrue(Launcher.visualizer.getEnabled());
        ShadowVisualizer visualizer = Shadow.extract(Launcher.visualizer);
        // The source fills alternating bytes with 0 and 255, and triggerDataCapture hands that
        // waveform to the launcher's capture listener.
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] bytes) {
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (i % 2 == 0 ? 0 : 255);
                }
                return Visualizer.SUCCESS;
            }
        });
        visualizer.triggerDataCapture();
        View wave = MusicFragment.mVisualizerView;
        Bitmap bitmap = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(bitmap));
        // The view is rendered into a bitmap, and the painted pixels are counted down its middle
        // column; more than half the height must be covered.
        int rows = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, y)) != 0) {
                rows++;
            }
        }
        assertTrue(rows > bitmap.getHeight() / 2);

        // Half a second past the song's length, completion has run and moved on to the next song,
        // which plays.
        idleFor(SONG_MS + 500);
        assertEquals(": Bravo", title());
        assertTrue(playing());
    }

    @Test
    public void endOfSongBranches() {
        startWithSongs("Alpha", "Bravo");
        // "Next" makes Bravo, the last of two songs, the current one. The flags below are written
        // straight to preferences and read when the song ends.
        click(MusicFragment.nextIVLayout);
        // Repeat: the same song again.
        prefs().edit().putBoolean(AppConstant.REPEATE_ON, true).commit();
        idleFor(SONG_MS + 500);
        assertEquals(": Bravo", title());
        assertTrue(playing());
        // A position under one second means the song restarted from its beginning instead of
        // moving on.
        assertTrue(Launcher.mMediaPlayer.getCurrentPosition() < 1000);
        // Shuffle on the last song: a song of the list plays on, where the list would end.
        prefs().edit().putBoolean(AppConstant.REPEATE_ON, false).putBoolean(AppConstant.SHUFFLE_ON, true).commit();
        idleFor(SONG_MS + 500);
        assertTrue(playing());
        // Shuffle picks its index at random, so the title is checked against whichever index the
        // launcher selected.
        assertEquals(": " + Launcher.songsInfoList.get(Launcher.selectedSongIndex).getSongName(), title());
        // End of the list: back to the first song, prepared, not started.
        prefs().edit().putBoolean(AppConstant.SHUFFLE_ON, false).commit();
        // Position 1 is Bravo, the last song, so its end reaches the end of the list.
        Launcher.songListView.performItemClick(null, 1, 1);
        idleFor(SONG_MS + 500);
        assertEquals(": Alpha", title());
        assertFalse(playing());
        assertEquals(R.drawable.play, icon(Launcher.playPauseIV));
        assertEquals(0, Launcher.songProgressBar.getProgress());
        assertEquals(0, prefs().getInt(AppConstant.SONG_INDEX, -1));
    }
}
