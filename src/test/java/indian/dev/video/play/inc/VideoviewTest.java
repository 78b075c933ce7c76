/*
 * Drives the player activity on Robolectric through its package-visible fields and its views. The
 * tests cover opening, the write-settings dialog and its slides, play and pause, seeking, drags,
 * the side bars, orientation and zoom, the screen-size panel and lock, completion, and keys. Every
 * test starts the player with open(). Touches go through dispatchTouchEvent at y 120, and the zone
 * a drag acts on depends only on x: near the left edge, near the right edge, or the middle.
 */
package indian.dev.video.play.inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoviewTest {

    /** Starts the player from an intent shaped as VideoAdListener.onAdOpened() builds it. */
    static Videoview open() {
        // All three extras are strings, pos2 included, matching what the list sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Videoview.class);
        intent.putExtra("videofilename", "/sdcard/Movies/a.mp4");
        intent.putExtra("durations", "02:05");
        intent.putExtra("pos2", "0");
        // setup runs create, start, resume and makes the activity visible, so the views get the
        // laid-out sizes that the drags use.
        return Robolectric.buildActivity(Videoview.class, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static void touch(Activity activity, int action, float x, float y) {
        // Each event is a single-pointer event with the same down and event time and meta state 0.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A drag from (x, 120), clear of every control, by dy; the zone comes from x. */
    static void drag(Videoview player, float x, float dy) {
        touch(player, MotionEvent.ACTION_DOWN, x, 120);
        touch(player, MotionEvent.ACTION_MOVE, x, 120 + dy);
        touch(player, MotionEvent.ACTION_UP, x, 120 + dy);
    }

    /**
     * Reads STREAM_MUSIC, the stream that the player's volume drag and volume bar are expected to
     * change.
     */
    static int musicVolume() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    public void opensThePathPausedWithDurationAndBanner() {
        Videoview player = open();
        assertEquals("/sdcard/Movies/a.mp4", shadowOf(player.videoView).getVideoPath());
        // The player must not start playing by itself.
        assertFalse(player.videoView.isPlaying());
        assertEquals("02:05", player.durationView.getText().toString());
        // "Ad" can only be there if the banner's loadAd ran during startup.
        assertEquals("Ad", player.bannerAd.getText().toString());

        // Seven seconds of looper time let delayed startup work run before the audio mode and
        // focus request are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(AudioManager.STREAM_MUSIC,
                shadowOf(audio).getLastAudioFocusRequest().streamType);
    }

    static void waitForSlide(ViewPager pager, int slide) throws InterruptedException {
        // Polls in real time for up to 8 s, idling the main looper every 100 ms so that work
        // posted by the slide timer runs; it fails if the slide is not reached by then.
        long end = System.currentTimeMillis() + 8000;
        while (pager.getCurrentItem() != slide && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(slide, pager.getCurrentItem());
    }

    @Test
    public void writeSettingsDialogSlidesAndAsksAgainUntilNo() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Denying the write-settings app-op makes the player treat the permission as not granted
        // and show its dialog.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        // currentPage is static, so it carries over between players and tests; starting at 2 with
        // three images lets the test see slide 2 and then the wrap to 0.
        Videoview.currentPage = 2;
        Videoview player = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(3, player.slidePager.getAdapter().getCount());
        waitForSlide(player.slidePager, 2);
        waitForSlide(player.slidePager, 0);

        // Yes must ask Settings for write access with request code 5678 and close the dialog.
        dialog.findViewById(R.id.btn_yes).performClick();
        IntentForResult asked = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        assertEquals(5678, asked.requestCode);
        assertFalse(dialog.isShowing());

        // A canceled result, with the op still denied, must open a new dialog rather than show the
        // old one again.
        shadowOf(player).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // No must show the refusal toast, close the dialog and also stop the slides, so
        // currentPage must stay the same across 3.5 s of real time.
        again.findViewById(R.id.btn_no).performClick();
        assertEquals("Permission is not granted", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        int slide = Videoview.currentPage;
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(slide, Videoview.currentPage);

        // The request can also be made directly, without going through the dialog.
        player.requestWriteSettings();
        assertEquals(5678, shadowOf(player).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void pauseAndPlayControls() {
        Videoview player = open();
        // play_button and play_btn are different ids; both are expected to start playback.
        click(player, R.id.play_button);
        assertTrue(player.videoView.isPlaying());

        click(player, R.id.pause_btn);
        assertFalse(player.videoView.isPlaying());
        // Pausing must show the banner, swap the play and pause buttons and show lock.
        assertEquals(View.VISIBLE, player.bannerAd.getVisibility());
        assertEquals(View.VISIBLE, visibility(player, R.id.play_btn));
        assertEquals(View.INVISIBLE, visibility(player, R.id.pause_btn));
        assertEquals(View.VISIBLE, visibility(player, R.id.lock));

        click(player, R.id.play_btn);
        assertTrue(player.videoView.isPlaying());
        assertEquals(View.INVISIBLE, visibility(player, R.id.play_btn));
        assertEquals(View.VISIBLE, visibility(player, R.id.pause_btn));

        click(player, R.id.pause_btn);
        // A touch while paused resumes playback.
        touch(player, MotionEvent.ACTION_DOWN, 160, 120);
        assertTrue(player.videoView.isPlaying());

        click(player, R.id.pause_btn);
        // After a pause, music_controls must leave play hidden and show both pause and landscape.
        click(player, R.id.music_controls);
        assertEquals(View.INVISIBLE, visibility(player, R.id.play_btn));
        assertEquals(View.VISIBLE, visibility(player, R.id.pause_btn));
        assertEquals(View.VISIBLE, visibility(player, R.id.landscape));
    }

    @Test
    public void seeksByTenSecondsAndOnRelease() throws IOException {
        Videoview player = open();
        // Each forward click adds 10000 ms from 0: first 10000, then 20000.
        click(player, R.id.forward_btn);
        click(player, R.id.forward_btn);
        assertEquals(20000, player.videoView.getCurrentPosition());
        click(player, R.id.rewind_btn);
        assertEquals(10000, player.videoView.getCurrentPosition());
        player.seekByKey(4);
        assertEquals(20000, player.videoView.getCurrentPosition());
        // Key 3 twice from 20000 goes to 10000 and then to 0.
        player.seekByKey(3);
        player.seekByKey(3);
        assertEquals(0, player.videoView.getCurrentPosition());

        click(player, R.id.pause_btn);
        SeekBar bar = player.videoSeekBar;
        long now = SystemClock.uptimeMillis();
        // While the thumb is held down the video must not move; the seek happens on release.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        assertEquals(0, player.videoView.getCurrentPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        assertTrue(bar.getProgress() > 0);
        // Before any prepared callback, the bar's progress is used directly as the position in ms.
        assertEquals(bar.getProgress(), player.videoView.getCurrentPosition());

        // Gives the prepared callback a player that reports 125000 ms, so the bar is scaled to the
        // video's length.
        MediaPlayer media = new MediaPlayer();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Movies/a.mp4"),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        media.setDataSource("/sdcard/Movies/a.mp4");
        media.prepare();
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(media);
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        // A release at the middle must land near half of 125000, which is 62500, within 12500.
        assertEquals(62500, player.videoView.getCurrentPosition(), 12500);
    }

    @Test
    public void dragsSetClampedBrightnessAndVolumeOrZoom() {
        Videoview player = open();
        float width = player.videoView.getWidth();
        float height = player.videoView.getHeight();
        click(player, R.id.pause_btn);

        // Thirty heights down at the left edge take brightness to its floor, 10/255; thirty
        // heights up take it to its cap, 1.
        drag(player, 5, 30 * height);
        assertEquals(10 / 255f, player.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(View.VISIBLE, visibility(player, R.id.brightbar));
        drag(player, 5, -30 * height);
        assertEquals(1f, player.getWindow().getAttributes().screenBrightness, 1e-6);

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // At the right edge the direction is the reverse of brightness: 30 heights down give the
        // maximum volume, and 30 up give 0.
        drag(player, width - 5, 30 * height);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), musicVolume());
        assertEquals(View.VISIBLE, visibility(player, R.id.volumebar));
        // Showing one bar hides the other.
        assertEquals(View.INVISIBLE, visibility(player, R.id.brightbar));
        drag(player, width - 5, -30 * height);
        assertEquals(0, musicVolume());

        // A 50 px drag in the middle must scale the video to 1.55.
        drag(player, width / 2, 50);
        assertEquals(1.55f, player.videoView.getScaleX(), 1e-6);

        // With lock on, edge drags must not show the bars.
        click(player, R.id.lock);
        drag(player, 5, 50);
        assertEquals(View.INVISIBLE, visibility(player, R.id.brightbar));
    }

    @Test
    public void sideBarsSetVolumeAndBrightness() {
        // Left bar progress is the music volume itself; right bar progress over 255 is the
        // brightness, so 102/255 = 0.4.
        Videoview player = open();
        ((SeekBar) player.findViewById(R.id.left_press)).setProgress(3);
        assertEquals(3, musicVolume());
        ((SeekBar) player.findViewById(R.id.right_press)).setProgress(102);
        assertEquals(0.4f, player.getWindow().getAttributes().screenBrightness, 1e-6);
    }

    @Test
    public void orientationButtonsAndZoomReset() {
        Videoview player = open();
        drag(player, player.videoView.getWidth() / 2f, 50);
        // portrate must request landscape and reset the zoom to 1; landscape must request
        // portrait.
        click(player, R.id.portrate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(1f, player.videoView.getScaleX(), 0);
        click(player, R.id.landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        drag(player, player.videoView.getWidth() / 2f, 50);
        // hundred_screensize must reset the vertical scale to 1 after a zoom.
        click(player, R.id.hundred_screensize);
        assertEquals(1f, player.videoView.getScaleY(), 0);
    }

    @Test
    public void screenSizePanelAndLock() {
        Videoview player = open();
        // Opening the size panel hides lock; closing it shows the paused controls and lock again.
        click(player, R.id.size_screen);
        assertEquals(View.VISIBLE, visibility(player, R.id.screen_sizes));
        assertEquals(View.INVISIBLE, visibility(player, R.id.lock));
        click(player, R.id.size_screenback);
        assertEquals(View.INVISIBLE, visibility(player, R.id.screen_sizes));
        assertEquals(View.VISIBLE, visibility(player, R.id.play_btn));
        assertEquals(View.INVISIBLE, visibility(player, R.id.pause_btn));
        assertEquals(View.VISIBLE, visibility(player, R.id.lock));

        // lock swaps to locked; tapping locked unlocks, and the volume bar must stay hidden.
        click(player, R.id.lock);
        assertEquals(View.VISIBLE, visibility(player, R.id.locked));
        assertEquals(View.INVISIBLE, visibility(player, R.id.lock));
        click(player, R.id.locked);
        assertEquals(View.INVISIBLE, visibility(player, R.id.locked));
        assertEquals(View.INVISIBLE, visibility(player, R.id.volumebar));
    }

    @Test
    public void endOfVideoRewindsAndPausesBehindBanner() {
        Videoview player = open();
        click(player, R.id.play_button);
        click(player, R.id.forward_btn);
        // The completion callback is called directly with a null player, so the handler must not
        // depend on its argument.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(0, player.videoView.getCurrentPosition());
        assertFalse(player.videoView.isPlaying());
        // The banner must be brought to the front, as the last child of its parent.
        ViewGroup root = (ViewGroup) player.bannerAd.getParent();
        assertEquals(player.bannerAd, root.getChildAt(root.getChildCount() - 1));
        assertEquals(View.VISIBLE, player.bannerAd.getVisibility());
    }

    @Test
    public void backStopsAndReturnsToListAndVolumeKeysAreConsumed() {
        Videoview player = open();
        // Volume keys must be consumed and return true; other keys, such as A, must not.
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(player.onKeyDown(KeyEvent.KEYCODE_A,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

        click(player, R.id.play_button);
        // Back must stop playback, finish, and start the list with CLEAR_TOP, so an existing list
        // activity is reused.
        player.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling lets any posted finish or start run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        assertFalse(player.videoView.isPlaying());
        Intent list = shadowOf(player).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
