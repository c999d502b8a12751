package com.galsaria.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One looping music track from a raw resource, prepared but not started.
 */
public class MusicPlayer {
	private MediaPlayer player;

	public MusicPlayer(Context context, int resId) {
		// create() prepares the track, and answers null when it cannot
		player = MediaPlayer.create(context, resId);
		if (player != null) {
			player.setLooping(true);
		}
	}

	public void play() {
		if (player != null) {
			player.start();
		}
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
		}
	}

	/** Back to the start of the track. */
	public void rewind() {
		if (player != null) {
			player.seekTo(0);
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
