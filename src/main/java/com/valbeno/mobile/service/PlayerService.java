package com.valbeno.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.healthlisten.HLDetialActivity;
import com.valbeno.mobile.healthlisten.HLMyMediaPlayerView;
import com.valbeno.mobile.util.TimeFomat;

/**
 * Plays the audio talks in the background. The int extra "MSG" says what to do: 1 loads and plays
 * HLDetialActivity.file_url from the start, 2 pauses a playing talk or resumes a paused one. When
 * a talk is ready it re-enables the play views that the main screen and the talk screen keep; while
 * it plays, the talk screen's time and seek bar follow the player's position.
 */
public class PlayerService extends Service implements HLMyMediaPlayerView.HLMyMediaPlayerViewListener {
	public static MediaPlayer mMediaPlayer;
	private HLMyMediaPlayerView mPlayerView;
	private final Handler ticker = new Handler(Looper.getMainLooper());
	/** Once a second: the talk screen's seek bar (its maximum is the duration in ms) and time. */
	private final Runnable follow = new Runnable() {
		public void run() {
			// Only the seek bar is checked; the time text is taken to exist whenever it does,
			// since the talk screen sets both.
			if (mMediaPlayer != null && mMediaPlayer.isPlaying() && HLDetialActivity.seekbar != null) {
				HLDetialActivity.seekbar.setProgress(mMediaPlayer.getCurrentPosition());
				HLDetialActivity.tvTimeCur.setText(new TimeFomat().milliSecondsToTimer(mMediaPlayer.getCurrentPosition()));
			}
			// This always reposts, even when nothing plays, so it runs once a second until
			// onDestroy removes it.
			ticker.postDelayed(this, 1000);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mPlayerView = new HLMyMediaPlayerView(this);
		mPlayerView.registerPlayerListener(this);
		// The service takes the player that HLMyMediaPlayerView.player holds at this point and
		// keeps it in the static field other classes read.
		mMediaPlayer = HLMyMediaPlayerView.player;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent reads as 0, and any value other than 1 or 2 does nothing.
		int msg = intent == null ? 0 : intent.getIntExtra("MSG", 0);
		if (msg == 1) {
			mPlayerView.OnPlayButtonClick(true, HLDetialActivity.file_url);
		} else if (msg == 2) {
			if (mMediaPlayer.isPlaying()) {
				mPlayerView.OnPauseButtonClick();
			} else {
				mPlayerView.OnPlayButtonClick(false, HLDetialActivity.file_url);
			}
		}
		// If the system kills the service it is not restarted, so playback does not resume on its
		// own.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		ticker.removeCallbacks(follow);
		mPlayerView.OnPlayRealse();
		// Cleared after release so the static field never points at a released player.
		mMediaPlayer = null;
		super.onDestroy();
	}

	public void OnPlayerPrepared() {
		mMediaPlayer.start();
		// Removing before posting keeps one ticker, even when a second talk is prepared while one
		// runs.
		ticker.removeCallbacks(follow);
		ticker.post(follow);
		// A non-null progress bar is taken as the sign that the main screen exists.
		if (MainActivity.pbPreparingPlayer != null) {
			MainActivity.pbPreparingPlayer.setVisibility(View.GONE);
			MainActivity.main_listen_play_button.setEnabled(true);
			MainActivity.main_listen_play_button.setVisibility(View.GONE);
			MainActivity.main_listen_pause_button.setVisibility(View.VISIBLE);
		}
		if (HLDetialActivity.pbPreparingPlayer != null) {
			HLDetialActivity.pbPreparingPlayer.setVisibility(View.GONE);
			HLDetialActivity.imgPlay.setEnabled(true);
			HLDetialActivity.imgPlay.setVisibility(View.GONE);
			HLDetialActivity.imgPause.setEnabled(true);
			HLDetialActivity.imgPause.setVisibility(View.VISIBLE);
			HLDetialActivity.btnPrev.setEnabled(true);
			HLDetialActivity.btnNext.setEnabled(true);
			// The maximum is the duration in ms, so follow can pass the position straight to
			// setProgress.
			HLDetialActivity.seekbar.setMax(mMediaPlayer.getDuration());
			HLDetialActivity.tvTimeTotal.setText(new TimeFomat().milliSecondsToTimer(mMediaPlayer.getDuration()));
		}
	}

	public void OnPlayerBufferingUpdate() {
	}

	/** At the end of a talk the play views show play again. */
	public void OnPlayerCompleted() {
		if (MainActivity.main_listen_play_button != null) {
			MainActivity.main_listen_pause_button.setVisibility(View.GONE);
			MainActivity.main_listen_play_button.setVisibility(View.VISIBLE);
		}
		if (HLDetialActivity.imgPlay != null) {
			HLDetialActivity.imgPause.setVisibility(View.GONE);
			HLDetialActivity.imgPlay.setVisibility(View.VISIBLE);
		}
	}
}
