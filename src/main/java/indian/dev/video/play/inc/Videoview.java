/*
 * Plays one video file in a VideoView with its own overlay of play, pause, seek, lock, zoom,
 * volume and brightness controls. onCreate reads the path and duration text from the intent
 * extras, looks up the overlay views and attaches listeners; view visibility is the shared state
 * that those listeners and the gesture callbacks toggle. Touches that the views leave unconsumed
 * reach a GestureDetector, where onDown snapshots volume and brightness and onScroll turns a
 * vertical drag into a brightness, volume or zoom change, depending on where it began. On Android
 * 6.0 and later a slide dialog asks for system write-settings access, which returns through
 * request code 5678.
 */
package indian.dev.video.play.inc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Videoview extends Activity implements OnSeekBarChangeListener,
		KeySeekListener {

	String startPosition;
	TextView durationView;
	VideoView videoView;
	AudioManager audioManager;
	String durationText;
	long startTime;
	long elapsedMs;
	ImageButton playButton;
	int cursorPosition;
	TextView timeText;
	MediaController mediaController;
	MediaPlayer mediaPlayer;
	VideoControllerView videoController;
	SeekBar volumeBar;
	SeekBar brightnessBar;
	/**
	 * System brightness, read once in onCreate on the 0..255 scale; it seeds both brightness bars
	 * and is the starting level of every left-edge brightness drag.
	 */
	int screenBrightness;
	ImageView brightnessIcon;
	private String videoFileName;
	String videoTitle;
	String videoPath;
	String videoName;
	TextView durationLabel;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences preferences;
	ContentResolver contentResolver;
	ImageView playButtonImage;
	ImageView pauseButton;
	RelativeLayout barLayout;
	ImageView forwardButton;
	ImageView rewindButton;
	ImageButton portraitButton;
	ImageButton landscapeButton;
	Window window;
	SeekBar videoSeekBar;
	SeekBar leftPressBar;
	SeekBar rightPressBar;
	ImageView lockButton;
	ImageView lockedButton;
	LinearLayout lockLayout;
	TextView volumeText;
	TextView brightnessText;
	LinearLayout musicControls;
	public static int totalCount = 0;
	Handler uiHandler;
	ViewPager slidePager; // Our Slide Pager
	ImageButton backButton;
	ImageButton fullscreenButton;
	int[] slideImages = {R.drawable.screen_1, R.drawable.screen_2,
			R.drawable.screen_3}; // Images cycled in the permission dialog
	private int controlsHideDelay = 2000;
	private int hideDelay = 2000;
	int seekTarget;
	Handler controlsHandler = new Handler();
	boolean isSeeking = false;
	/**
	 * Static, so the slide index carries over between dialogs and activity instances; the slide
	 * runnable wraps it at slideImages.length.
	 */
	static int currentPage = 0;
	int slideIndex = 0;
	int volumeStep = 1;
	int lastVolume;
	int lastBrightness;
	int lastPosition;
	static int videoCount = 0;
	static int pageCount = 0;
	int maxSlides = 30;
	boolean isFullScreen = false;
	boolean controlsShown = false;
	/**
	 * Snapshots taken in onDown; onScroll measures each drag from these, not from the last value
	 * it applied.
	 */
	double startVolume = 0.0;
	double startBrightness = 0.0;
	/**
	 * Set in onDown to the absolute x of the touch, on API 17 and later.
	 */
	public double scaleFactor = 0.0;
	TextView screenSizeText;
	ImageView screenSizeButton;
	ImageView screenSizeBackButton;
	ImageView hundredScreenSizeButton;
	AdView bannerAd;
	Handler adHandler = new Handler();
	int tapCount = 0;
	boolean autoPlay = true;

	/* Loads the banner ad */
	private void loadBannerAd() {
		// bringToFront raises the banner to the top of its parent's z-order; pause and completion
		// repeat this before making it visible.
		bannerAd = (AdView) findViewById(R.id.google_ad_banner);
		final AdRequest adRequest = new AdRequest.Builder()
				.build();
		bannerAd.loadAd(adRequest);
		bannerAd.bringToFront();
	}

	/**
	 * The pager advances through slideImages every 3 s. Yes opens the system write-settings screen
	 * with request code 5678, No shows a toast, and both dismiss. onActivityResult reopens this
	 * dialog while access is still missing, so the user sees it again after each return from
	 * settings without granting.
	 */
	private void showPermissionDialog() {

		final Dialog dialog = new Dialog(Videoview.this);
		dialog.setContentView(R.layout.custom_dialog);
		ScreenPagerAdapter pagerAdapter = new ScreenPagerAdapter(
				Videoview.this, Videoview.this);
		slidePager = (ViewPager) dialog.findViewById(R.id.pager);
		slidePager.setAdapter(pagerAdapter);
		// Static, set to the slide count, which is 3 here.
		pageCount = slideImages.length;
		/* After every 3 seconds image is changed */
		final Handler handler = new Handler();
		final Runnable update = new Runnable() {
			public void run() {
				// With 3 slides the pager shows 0, 1, 2; when currentPage reaches 3 it resets,
				// shows 0 and becomes 1.
				if (currentPage == slideImages.length) {
					currentPage = 0;
				}
				slidePager.setCurrentItem(currentPage++, true);

			}
		};

		final Timer swipeTimer = new Timer();
		swipeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread. Posting to a Handler created on the UI
				// thread keeps ViewPager changes on that thread. The first change comes after 3 s,
				// then every 3 s, until the dialog is gone or the activity destroyed.
				if (!dialog.isShowing() || isDestroyed()) {
					swipeTimer.cancel();
					return;
				}
				handler.post(update);
			}
		}, 3000, 3000);
		final Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
		yesButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				// 5678 is the code onActivityResult matches; the dialog is dismissed once settings
				// is launched.
				startActivityForResult(intent, 5678);
				dialog.dismiss();
			}

		});

		Button noButton = (Button) dialog.findViewById(R.id.btn_no);
		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Toast.makeText(Videoview.this, "Permission is not granted",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/* Loads the Interstitial Ads */
	public void loadFullScreenAd() {
		// Each call replaces fullScreenAd with a new interstitial built from the google_full_id
		// string resource and starts loading it.
		fullScreenAd = new PublisherInterstitialAd(
				Videoview.this);
		fullScreenAd.setAdUnitId(getString(R.string.google_full_id));
		fullScreenAd.loadAd(new PublisherAdRequest.Builder()
				.build());
		fullScreenAd.setAdListener(new AdListener() {
			public void onAdFailedToLoad(int errorCode) {
			}

			public void onAdClosed() {
			}

			public void onAdLeftApplication() {
			}

			public void onAdOpened() {
			}

			// A successful load finishes this activity; the other callbacks do nothing.
			public void onAdLoaded() {
				Videoview.this.finish();
			}
		});
	}

	PublisherInterstitialAd fullScreenAd;

	@Override
	public void seekByKey(int keyCode) {
		// Code 3 hides the controller and seeks back 10 s, code 4 seeks forward 10 s, and any
		// other code is ignored; at 25,000 ms, code 3 seeks to 15,000.
		switch (keyCode) {
		case 3:
			mediaController.hide();
			seekTarget = videoView.getCurrentPosition();
			seekTarget = videoView.getCurrentPosition() - 10000;
			videoView.seekTo(seekTarget);
			break;
		case 4:
			mediaController.hide();
			seekTarget = videoView.getCurrentPosition();
			seekTarget = videoView.getCurrentPosition() + 10000;
			videoView.seekTo(seekTarget);
			break;

		}
	}

	/**
	 * Opens the settings screen only on API 23+ when access is not yet granted; the result goes
	 * through onActivityResult like the dialog's Yes button.
	 */
	public void requestWriteSettings() {
		// for Android 6.0+
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.System.canWrite(this)) {
			startActivityForResult(
					new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS), 5678);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Returning from settings without access shows the dialog again; with access granted
		// nothing more happens.
		if (requestCode == 5678) {
			if (!Settings.System.canWrite(Videoview.this)) {
				showPermissionDialog();
			}
		}
	}

	/**
	 * Finishes this screen and stops playback if it is running. It then brings MainActivity back
	 * with CLEAR_TOP and loads an interstitial whose onAdLoaded() callback finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
		}
		// CLEAR_TOP reuses a MainActivity already in the task and removes any activities above it.
		Intent i = new Intent(Videoview.this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		loadFullScreenAd();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);

		// Asks for write-settings access on API 23+; any exception from building the dialog is
		// dropped so that onCreate carries on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			try {
				showPermissionDialog();
			} catch (Exception e) {
				e.toString();
			}
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_view);
		} else {
			setContentView(R.layout.activity_view);
		}

		loadBannerAd();
		brightnessIcon = (ImageView) findViewById(R.id.ivg);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = preferences.edit();

		// The launching intent must carry extras, since b is used without a null check; "pos"
		// falls back to 0 when absent, as Bundle.getInt does.
		Bundle b = getIntent().getExtras();
		videoFileName = b.getString("videofilename");
		startPosition = b.getString("pos2");
		durationText = b.getString("durations");
		cursorPosition = b.getInt("pos");
		timeText = (TextView) findViewById(R.id.time_text);
		durationView = (TextView) findViewById(R.id.durationss);
		durationView.setText(durationText);
		videoView = (VideoView) findViewById(R.id.videoView);
		mediaController = new MediaController(this);
		playButton = (ImageButton) findViewById(R.id.play_button);
		leftPressBar = (SeekBar) findViewById(R.id.left_press);
		rightPressBar = (SeekBar) findViewById(R.id.right_press);
		portraitButton = (ImageButton) findViewById(R.id.portrate);
		landscapeButton = (ImageButton) findViewById(R.id.landscape);
		volumeText = (TextView) findViewById(R.id.textvolume);
		brightnessText = (TextView) findViewById(R.id.textbrightness);
		pauseButton = (ImageView) findViewById(R.id.pause_btn);
		playButtonImage = (ImageView) findViewById(R.id.play_btn);
		// Initial overlay: pause icon shown, play icon hidden; bars, level texts, lock, seek bar
		// and zoom controls hidden; portrait button shown.
		playButtonImage.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		barLayout = (RelativeLayout) findViewById(R.id.rel_bar);
		barLayout.setVisibility(View.INVISIBLE);
		forwardButton = (ImageView) findViewById(R.id.forward_btn);
		rewindButton = (ImageView) findViewById(R.id.rewind_btn);
		videoSeekBar = (SeekBar) findViewById(R.id.seekbar_vplay);
		lockButton = (ImageView) findViewById(R.id.lock);
		lockedButton = (ImageView) findViewById(R.id.locked);
		lockLayout = (LinearLayout) findViewById(R.id.laylock);
		musicControls = (LinearLayout) findViewById(R.id.music_controls);
		// Starts preparing the file; in this class playback starts only through start() from the
		// play icon, the play button or a touch on the video.
		videoView.setVideoPath(videoFileName);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		brightnessBar = (SeekBar) findViewById(R.id.brightbar);
		volumeBar = (SeekBar) findViewById(R.id.volumebar);
		contentResolver = getContentResolver();
		brightnessBar.setVisibility(View.INVISIBLE);
		volumeBar.setVisibility(View.INVISIBLE);
		volumeText.setVisibility(View.INVISIBLE);
		brightnessText.setVisibility(View.INVISIBLE);
		landscapeButton.setVisibility(View.INVISIBLE);
		portraitButton.setVisibility(View.VISIBLE);
		lockButton.setVisibility(View.INVISIBLE);
		videoSeekBar.setVisibility(View.INVISIBLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		screenSizeButton = (ImageView) findViewById(R.id.size_screen);
		screenSizeBackButton = (ImageView) findViewById(R.id.size_screenback);
		screenSizeText = (TextView) findViewById(R.id.screen_sizes);
		screenSizeButton.setVisibility(View.VISIBLE);
		screenSizeText.setVisibility(View.INVISIBLE);
		screenSizeBackButton.setVisibility(View.INVISIBLE);
		hundredScreenSizeButton = (ImageView) findViewById(R.id.hundred_screensize);
		hundredScreenSizeButton.setVisibility(View.INVISIBLE);
		getWindowManager().getDefaultDisplay();

		// After 7 s, requests music-stream audio focus with no change listener, sets normal audio
		// mode and gives the video focus.
		musicControls.postDelayed(new Runnable() {
			@Override
			public void run() {
				audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);

				audioManager.setMode(AudioManager.MODE_NORMAL);

				videoView.requestFocus();
			}
		}, 7000);
		// Hides the lock controls and both level bars; because onDown and onScroll hide those bars
		// whenever the lock button is invisible, drags then change levels without showing them
		// until the lock reappears.
		lockedButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lockedButton.setVisibility(View.INVISIBLE);
				lockButton.setVisibility(View.INVISIBLE);
				volumeBar.setVisibility(View.INVISIBLE);
				brightnessBar.setVisibility(View.INVISIBLE);
				volumeText.setVisibility(View.INVISIBLE);
				brightnessText.setVisibility(View.INVISIBLE);

			}

		});

		// Undoes the 1.55 zoom that a middle-zone drag applies.
		hundredScreenSizeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				videoView.setScaleX(1);
				videoView.setScaleY(1);
				hundredScreenSizeButton.setVisibility(View.INVISIBLE);
			}

		});

		// Closes the size panel and shows the paused-style controls (play icon, lock, seek bar)
		// without pausing the video.
		screenSizeBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				screenSizeText.setVisibility(View.INVISIBLE);
				screenSizeButton.setVisibility(View.VISIBLE);
				playButtonImage.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.INVISIBLE);
				screenSizeBackButton.setVisibility(View.INVISIBLE);
				lockButton.setVisibility(View.VISIBLE);
				videoSeekBar.setVisibility(View.VISIBLE);

			}

		});

		// Swaps the playback controls for the size panel and its back button.
		screenSizeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lockButton.setVisibility(View.INVISIBLE);
				videoSeekBar.setVisibility(View.INVISIBLE);
				playButtonImage.setVisibility(View.INVISIBLE);
				pauseButton.setVisibility(View.INVISIBLE);
				screenSizeButton.setVisibility(View.INVISIBLE);
				screenSizeText.setVisibility(View.VISIBLE);
				screenSizeBackButton.setVisibility(View.VISIBLE);
			}

		});

		lockButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lockButton.setVisibility(View.INVISIBLE);
				lockedButton.setVisibility(View.VISIBLE);

			}

		});

		// Pauses, then shows the play icon, seek bar, lock and size button while hiding the level
		// bars and the size panel.
		pauseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pause(v);
				playButtonImage.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.INVISIBLE);
				videoSeekBar.setVisibility(View.VISIBLE);
				volumeBar.setVisibility(View.INVISIBLE);
				brightnessBar.setVisibility(View.INVISIBLE);
				volumeText.setVisibility(View.INVISIBLE);
				brightnessText.setVisibility(View.INVISIBLE);
				screenSizeButton.setVisibility(View.VISIBLE);
				screenSizeBackButton.setVisibility(View.INVISIBLE);
				screenSizeText.setVisibility(View.INVISIBLE);
				lockButton.setVisibility(View.VISIBLE);
			}

		});

		playButtonImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				videoView.start();
				playButtonImage.setVisibility(View.INVISIBLE);
				pauseButton.setVisibility(View.VISIBLE);
				volumeBar.setVisibility(View.INVISIBLE);
				brightnessBar.setVisibility(View.INVISIBLE);
				volumeText.setVisibility(View.INVISIBLE);
				brightnessText.setVisibility(View.INVISIBLE);
				landscapeButton.setVisibility(View.INVISIBLE);
				portraitButton.setVisibility(View.VISIBLE);
			}

		});
		// Jumps 10 s ahead of the current position, e.g. from 42,000 ms to 52,000; rewind below
		// does the same with -10,000.
		forwardButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				seekTarget = videoView.getCurrentPosition();
				seekTarget = videoView.getCurrentPosition() + 10000;
				videoView.seekTo(seekTarget);

			}

		});

		rewindButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				seekTarget = videoView.getCurrentPosition();
				seekTarget = videoView.getCurrentPosition() - 10000;
				videoView.seekTo(seekTarget);

			}

		});

		// Progress is only stored while dragging and applied once on release, so the player seeks
		// once per drag. Max is the duration in ms from onPrepared, so the thumb at mid-bar of a
		// 120,000 ms clip seeks to 60,000.
		videoSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			int progress = 0;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				videoView.seekTo(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue,
					boolean fromUser) {
				progress = progressValue;

			}
		});

		// At the end, rewinds to 0 and pauses rather than finishing, then raises and shows the
		// banner.
		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				videoView.seekTo(0);
				videoView.pause();
				bannerAd.bringToFront();
				bannerAd.setVisibility(View.VISIBLE);
			}

		});
		uiHandler = new Handler();
		videoView.setKeepScreenOn(true);

		// This bar spans the music stream's 0..max; each progress change sets the volume directly,
		// with no flags.
		leftPressBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		leftPressBar.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		leftPressBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);

			}
		});

		// Forces landscape and resets any zoom; the landscape button below forces portrait.
		portraitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				videoView.setScaleX(1);
				videoView.setScaleY(1);

			}
		});

		landscapeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			}

		});

		window = this.getWindow();
		// Both brightness bars use 0..255 to match the system brightness setting read below.
		brightnessBar.setMax(255);
		rightPressBar.setMax(255);

		volumeBar.setKeyProgressIncrement(10);
		brightnessBar.setKeyProgressIncrement(1);

		// If the setting is missing, screenBrightness stays 0 and both bars start at 0.
		try {
			screenBrightness = Settings.System.getInt(contentResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (SettingNotFoundException e) {
			Log.e("Error", "Cannot access system brightness");
			e.printStackTrace();
		}
		rightPressBar.setProgress(screenBrightness);
		brightnessBar.setProgress(screenBrightness);
		rightPressBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						WindowManager.LayoutParams layoutpars = window
								.getAttributes();
						// Bar progress 0..255 becomes a 0..1 window brightness, e.g. 102 gives 0.4.
						layoutpars.screenBrightness = progress / 255f;
						window.setAttributes(layoutpars);

					}
				});

		// Switches to the pause icon and shows the landscape button instead of the portrait one.
		musicControls.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonImage.setVisibility(View.INVISIBLE);
				pauseButton.setVisibility(View.VISIBLE);
				landscapeButton.setVisibility(View.VISIBLE);
				portraitButton.setVisibility(View.INVISIBLE);
			}
		});

		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				videoView.start();
			}
		});

		// Any touch on the video starts playback; returning false lets the video view's own touch
		// handling still run.
		videoView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				videoView.start();
				return false;
			}
		});

		videoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Keeps the screen on while the player is running; the seek bar spans the video.
				mp.setScreenOnWhilePlaying(true);
				videoSeekBar.setMax(mp.getDuration());

			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumed arrive here and all go to the gesture detector.
		return gestureDetector.onTouchEvent(event);
	}

	GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Shows the lock layout and seek bar, hides the level bars when the lock is hidden,
			// and snapshots volume and brightness for the drag that may follow.
			lockLayout.setVisibility(View.VISIBLE);
			if (lockButton.getVisibility() == View.INVISIBLE) {
				volumeText.setVisibility(View.INVISIBLE);
				volumeBar.setVisibility(View.INVISIBLE);
				brightnessText.setVisibility(View.INVISIBLE);
				brightnessBar.setVisibility(View.INVISIBLE);
				brightnessIcon.setVisibility(View.INVISIBLE);
			}

			videoSeekBar.setVisibility(View.VISIBLE);
			startVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			// screenBrightness is set only in onCreate, so every brightness drag starts from the
			// launch-time system value rather than from the last drag's result.
			startBrightness = screenBrightness;

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				scaleFactor = Math.abs(e.getX());
			}

			return super.onDown(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			screenSizeButton.setVisibility(View.INVISIBLE);
			// Total vertical travel since the down event; distanceY, the per-step delta, is not
			// used.
			float diffY = e2.getY() - e1.getY();

			// Drags starting in the left 20% of the width set brightness. From 128, a drag up half
			// the height (diffY = -0.5 × height) gives 128 + 5 = 133.
			if (e1.getX() <= 0.20 * videoView.getWidth()) {
				brightnessText.setVisibility(View.VISIBLE);
				brightnessBar.setVisibility(View.VISIBLE);
				brightnessIcon.setVisibility(View.VISIBLE);
				int differenceValue = 10; // Increase for more brightness control
				volumeBar.setVisibility(View.INVISIBLE);
				volumeText.setVisibility(View.INVISIBLE);
				float desiredBrightness = (float) (startBrightness - (diffY / videoView
						.getHeight()) * differenceValue);
				videoSeekBar.setVisibility(View.INVISIBLE);
				// Clamped to 10..255, so a long drag can never dim the window fully.
				if (desiredBrightness < 10) {
					desiredBrightness = 10;
				} else if (desiredBrightness > 255) {
					desiredBrightness = 255;
				}

				// On API 14+ only this window is changed (133 becomes 133/255 ≈ 0.52); older
				// versions write the system setting.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					WindowManager.LayoutParams layoutParams = window
							.getAttributes();
					layoutParams.screenBrightness = desiredBrightness / 255;
					window.setAttributes(layoutParams);
				} else
					Settings.System.putFloat(contentResolver,
							Settings.System.SCREEN_BRIGHTNESS, desiredBrightness);
			} else if (e1.getX() >= 0.80 * videoView.getWidth()) {
				// Drags starting in the right 20% set music volume; dragging down raises it,
				// because diffY grows downward.
				brightnessText.setVisibility(View.INVISIBLE);
				brightnessBar.setVisibility(View.INVISIBLE);
				brightnessIcon.setVisibility(View.INVISIBLE);
				volumeText.setVisibility(View.VISIBLE);
				volumeBar.setVisibility(View.VISIBLE);
				int differenceValue = 25; // Increase for more volume control
				videoSeekBar.setVisibility(View.INVISIBLE);
				// From volume 5, a drag down a quarter of the height gives 5 + 6.25, truncated to
				// 11, then clamped to 0..max.
				int desiredVolume = (int) (startVolume + ((diffY / videoView
						.getHeight()) * differenceValue));
				if (desiredVolume < 0) {
					desiredVolume = 0;
				}
				if (desiredVolume > audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
					desiredVolume = audioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				}

				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						desiredVolume, 0);
				// cursorPosition ends up holding the volume actually applied.
				cursorPosition = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
			} else {
				// Drags in the middle zone zoom the video to 1.55 in both axes.
				videoView.setScaleX(1.55f);
				videoView.setScaleY(1.55f);
				videoSeekBar.setVisibility(View.INVISIBLE);
			}

			// While the lock button is hidden, the level bars are hidden again after any change.
			if (lockButton.getVisibility() == View.INVISIBLE) {
				volumeText.setVisibility(View.INVISIBLE);
				volumeBar.setVisibility(View.INVISIBLE);
				brightnessText.setVisibility(View.INVISIBLE);
				brightnessBar.setVisibility(View.INVISIBLE);
				brightnessIcon.setVisibility(View.INVISIBLE);
			}

			return false;
		}
	};

	/**
	 * Declared after simpleOnGestureListener, so that field is already set when this initializer
	 * runs; placing it earlier would pass null.
	 */
	GestureDetector gestureDetector = new GestureDetector(simpleOnGestureListener);

	/**
	 * Pauses and brings the banner to the front.
	 */
	public void pause(View view) {
		videoView.pause();
		bannerAd.bringToFront();
		bannerAd.setVisibility(View.VISIBLE);
	}

	/**
	 * hideTask and showControlsTask keep controlsShown in step with the controller; show(0) keeps
	 * it on screen until hide() is called.
	 */
	Runnable hideTask = new Runnable() {
		public void run() {
			mediaController.hide();
			controlsShown = false;
		}
	};

	private Runnable showControlsTask = new Runnable() {
		public void run() {
			mediaController.show(0);
			controlsShown = true;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through onBackPressed; volume keys are reported as handled without any action
		// here; other keys return false for default handling.
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBackPressed();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Required by OnSeekBarChangeListener; the bars given listeners in onCreate use their own
	 * anonymous ones.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	long duration;
}
