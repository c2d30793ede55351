/*
 * Keeps one process-wide SoundPool of short clips, keyed by ints the caller picks, plus the system
 * audio and vibrator services, all in static fields. getInstance must run first because it fills
 * those fields, and the load, play, unload and vibrate methods then use them directly. Only one
 * stream id is tracked, so each playSound stops the clip the last call started. release frees the
 * pool and clears the instance, so the next getInstance builds everything again.
 */
package com.dorvobex.merchant.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

public class SoundManager {

	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundMap;
	private static AudioManager audioManager;
	private static Context context;
	private static final float fullVolume = 1;
	private static Vibrator vibrator;
	
	private static SoundManager instance = null;

	
	private static int streamId = 0;
	private static int maxStreams = 4;
	
	private static boolean silentMode;
	
	SoundManager() {
	}

	/**
	 * 
	 * @param ctx
	 *            applicationContext
	 * @return SoundManager instance
	 */
	public synchronized static SoundManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new SoundManager();
			init(ctx);
			refreshRingerMode();
		}
		return instance;
	}

	private static void init(Context ctx) {
		context = ctx;
		// Up to maxStreams (4) clips can sound at once on the music stream.
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<Integer, Integer>();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public static void refreshRingerMode(){
		int ringerMode = audioManager.getRingerMode(); 
		// Vibrate and silent ringer modes both count as silent, so only the normal mode lets
		// playClick sound.
		silentMode = ringerMode != AudioManager.RINGER_MODE_NORMAL;
	}

	/**
	 * @param soundKey
	 * @param resourceId
	 */
	public static void loadSoundRes(int soundKey, int resourceId) {
		// The map stores the id that SoundPool returns, and playSound passes it back; loading a
		// key twice keeps only the newer id.
		soundMap.put(soundKey, soundPool.load(context, resourceId, 1));
	}
	
	/**
	 * 载入路径只能手机本地路径.
	 * @param soundKey
	 * @param path
	 */
	public static void loadSoundPath(int soundKey, String path) {
		soundMap.put(soundKey, soundPool.load(path, 1));
	}

	public static void playSound(int soundKey, float volume, float speed) {
		int soundID = soundMap.get(soundKey);
		if (soundID != 0) {
			stopSound();
			if (soundPool != null && audioManager != null) {
				// The float cast before the division keeps the ratio from truncating to 0. For
				// example, stream volume 6 of a maximum of 15 gives 0.4, so a volume argument of
				// 0.5 plays at 0.2 on both channels.
				float streamVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
						/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Priority 1 and loop 0 play the clip once; stopSound later stops the returned
				// stream id.
				streamId = soundPool.play(soundID, streamVolume * volume, streamVolume * volume, 1, 0, speed);
			}
		}
	}

	/**
	 * 停止当前播放
	 */
	public static void stopSound() {
		if (streamId != 0) {
			if (soundPool != null && audioManager != null) {
				soundPool.stop(streamId);
			}
			streamId = 0;
		}
	}

	public static void unloadSound(int soundKey) {
		soundPool.unload(soundMap.get(soundKey));
	}

	public static void release() {
		soundPool.release();
		soundPool = null;
		soundMap.clear();
		audioManager.unloadSoundEffects();
		instance = null;
	}

	/**
	 * The ringer mode is read again before each click. Before getInstance there is no audio
	 * manager, and no click plays.
	 */
	public static void playClick() {
		if(audioManager != null) refreshRingerMode();
		if (!silentMode && audioManager != null) {
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, fullVolume);
		}
	}
	
	public static void vibrate(long milliseconds){
		vibrator.vibrate(milliseconds);
	}
}
