/*
 * Plays one sound at a time through the single MediaPlayer held in the player field, from a
 * bundled resource or from a URL. Each play path frees the previous player first, so an instance
 * has at most one live player, and stop, release and close all end with that field set to null.
 */
package com.dorvobex.merchant.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class AudioPlayer {
	private static final String TAG = "MediaPlayerDemo";
	Context context;
	private MediaPlayer player;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Each call releases the previous player before it makes the next.
	 */
	public void playResource(int resId) {
		/* 如果是资源。 */
		release();
		player = MediaPlayer.create(context, resId);
		player.start();
	}

	public void playUrl(String url) {
		try {
			// An empty URL is ignored. A failure is logged and its player released.
			if (!"".equals(url)) {
				/* 如果是音频流 */
				release();
				player = new MediaPlayer();
				player.setDataSource(url);
				player.prepare();
				player.start();
			}
		} catch (Exception e) {
			Log.e(TAG, "error: " + e.getMessage(), e);
			release();
		}
	}

	/**
	 * Follows the same flow as playUrl, but sets both listeners before prepare so they are in
	 * place for the whole playback.
	 */
	public void playUrlWithListeners(String url, MediaPlayer.OnPreparedListener prepareListener, MediaPlayer.OnCompletionListener completionListener) {
		try {
			if (!"".equals(url)) {
				/* 如果是音频流 */
				release();
				player = new MediaPlayer();
				player.setDataSource(url);
				player.setOnPreparedListener(prepareListener);
				player.setOnCompletionListener(completionListener);
				player.prepare();
				player.start();
			}
		} catch (Exception e) {
			Log.e(TAG, "error: " + e.getMessage(), e);
			release();
		}
	}

	/**
	 * Stops playback before freeing the player, which release alone does not do.
	 */
	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void close() {
		release();
	}

}
