/*
 * Plays one audio file at a time through a MediaPlayer kept in a static field, so every instance
 * shares the player created by the latest constructor. A call with idle true resets the player,
 * sets the file and prepares it asynchronously. Preparation only notifies the registered listener
 * and does not start playback. A later call with idle false starts or resumes, and the pause and
 * release methods act on the same shared player.
 */
package com.valbeno.mobile.healthlisten;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HLMyMediaPlayerView {
	ExecutorService es = Executors.newSingleThreadExecutor();
	public static MediaPlayer player;
	private HLMyMediaPlayerViewListener listener = null;
	private Context mcontext;

	public interface HLMyMediaPlayerViewListener {
		void OnPlayerPrepared();

		void OnPlayerBufferingUpdate();

		void OnPlayerCompleted();
	}

	public HLMyMediaPlayerView(Context context) {

		mcontext = context;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Buffering progress is passed on without the percentage, and only when a listener is
		// registered.
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (listener != null)
					listener.OnPlayerBufferingUpdate();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (listener != null)
					listener.OnPlayerCompleted();
			}
		});
	}

	public void registerPlayerListener(HLMyMediaPlayerViewListener in_listener) {
		listener = in_listener;
	}

	/**
	 * With idle true this loads and prepares the file, and errors from reset, setDataSource or an
	 * invalid state are printed and not passed on; with idle false it starts the already prepared
	 * or paused player.
	 */
	public void OnPlayButtonClick(boolean idle, final String file) {
		if (player != null) {
			if (idle) {
				try {
					player.reset();
					player.setDataSource(file);
					player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							// Returning false after stopping means MediaPlayer also calls its
							// completion listener, so the registered listener gets
							// OnPlayerCompleted after an error.
							stopPlay();
							return false;
						}
					});
					player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							if (listener != null)
								listener.OnPlayerPrepared();
						}
					});
					player.prepareAsync();

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				player.start();
			}
		}
	}

	public void OnPauseButtonClick() {		
		if (player != null) {
			player.pause();
		}
	}
	
	private void stopPlay(){
		if(player != null){
			player.stop();
		}
	}

	public void OnPlayRealse() {
		if (player != null) {
			player.release();
		}
	}

}
