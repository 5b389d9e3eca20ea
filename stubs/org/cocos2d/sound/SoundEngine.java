// Stand-in for the cocos2d-android engine's sound engine. There is no audio device: it keeps which music plays
// and at what volume, and the effects played.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SoundEngine {
	private static SoundEngine sharedEngine = new SoundEngine();
	private int currentSound = 0;
	private float soundsVolume = 1.0f;
	private List<Integer> playedEffects = new ArrayList<Integer>();

	public static SoundEngine sharedEngine() {
		return sharedEngine;
	}

	public void preloadSound(Context context, int resId) {
	}

	public void preloadEffect(Context context, int resId) {
	}

	/**
	 * Nothing plays here and loop is ignored, unlike the engine, which plays the music and loops
	 * it when asked.
	 */
	public void playSound(Context context, int resId, boolean loop) {
		currentSound = resId;
	}

	public void playEffect(Context context, int resId) {
		playedEffects.add(resId);
	}

	public void setSoundVolume(float volume) {
		soundsVolume = volume;
	}

	public float getSoundsVolume() {
		return soundsVolume;
	}

	public int getCurrentSound() {
		return currentSound;
	}

	public List<Integer> getPlayedEffects() {
		return playedEffects;
	}

	// nothing was muted: mute() is never called
	public void unmute() {
	}

	public void realesAllEffects() {
		playedEffects.clear();
	}

	public void realesAllSounds() {
		currentSound = 0;
	}
}
