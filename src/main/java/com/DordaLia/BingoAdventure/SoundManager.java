/*
 * Wraps the cocos2d sound engine as a process-wide singleton. createSoundMgr builds it and
 * preloads one music track and three effects, and sharedSoundManager hands it out. releaseSoundMgr
 * frees the engine's sounds and clears the instance, so sharedSoundManager returns null before
 * creation and after release. The effect flag gates playEffect.
 */
package com.DordaLia.BingoAdventure;

import android.app.Activity;

import org.cocos2d.sound.SoundEngine;

public class SoundManager {
	private static SoundManager _sharedSoundManager = null;
	private SoundEngine soundEngine = SoundEngine.sharedEngine();
	private boolean mbBackgroundOn;
	private boolean mbEffectOn;

	private Activity _activity = null;

	private SoundManager(Activity activity) {
		_activity = activity;

		soundEngine.unmute();

		soundEngine.preloadSound(_activity, R.raw.music);
		soundEngine.preloadEffect(activity, R.raw.sound);
		soundEngine.preloadEffect(activity, R.raw.success);
		soundEngine.preloadEffect(activity, R.raw.gameover);
	}

	static public void createSoundMgr(Activity activity) {
		_sharedSoundManager = new SoundManager(activity);
	}

	static public void releaseSoundMgr() {
		_sharedSoundManager.releaseAll();
		_sharedSoundManager = null;
	}

	static public SoundManager sharedSoundManager() {
		return _sharedSoundManager;
	}

	public void playBGM(int resID, boolean loop) {
		SoundEngine
				.sharedEngine()
				.playSound(_activity, resID, loop);
	}

	public void playEffect(int resID) {
		if(this.mbEffectOn) {
			SoundEngine.sharedEngine().playEffect(_activity, resID);
		}
	}

	/**
	 * The flag only sets music volume to 0 or 1; playBGM still starts tracks while it is off.
	 */
	public void setBackgroundMusicOn(boolean bOn){
		mbBackgroundOn = bOn;
		if(!mbBackgroundOn) {
			SoundEngine.sharedEngine().setSoundVolume(0.0f);
		} else {
			SoundEngine.sharedEngine().setSoundVolume(1.0f);
		}
	}

	public void setEffectOn(boolean bOn){
		mbEffectOn = bOn;
	}

	private void releaseAll() {
		soundEngine.realesAllEffects();
		soundEngine.realesAllSounds();
	}

	/**
	 * Mutes music without changing mbBackgroundOn, so resume can restore the volume that flag asks
	 * for.
	 */
	public void pause() {
		soundEngine.setSoundVolume(0);
	}

	public void resume() {
		setBackgroundMusicOn(mbBackgroundOn);
	}
}
