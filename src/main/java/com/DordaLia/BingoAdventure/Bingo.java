/*
 * Hosts the game as a cocos2d activity and holds the player's progress: difficulty, level, card
 * count, unlocked limit, coins and score. It also keeps the sound and advanced-mode flags, which
 * scenes read by casting the director's activity to this class. onCreate opens the preference
 * store, builds the sound singleton from the current flags, loads the main sprite sheet and starts
 * the logo scene. load reads progress and save writes it, under keys prefixed with the player
 * name. onDestroy saves before the activity goes away.
 */
package com.DordaLia.BingoAdventure;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.DordaLia.BingoAdventure.scene.LogoScene;
import com.DordaLia.nodes.CocosActivity;
import com.applovin.sdk.AppLovinSdk;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Bingo extends CocosActivity {
	private int mDifficulty = 0; // 난이도
	private int mLevel = 0; // 빙고종류(레벨)
	private int mCard = 0; // 카드건수
	/**
	 * Highest level index unlocked; GameScene.setWin raises it by one when the level just won
	 * equals it.
	 */
	private int mLimit = 0; // 첫 게임은 HORIZONTAL 부터
	private int mCoin = 0; // 가진 coin
	private int mScore = 0; // 총점
	/**
	 * mMusic, mEffect and advanced are not among the saved keys, so they start at these defaults
	 * on every launch.
	 */
	private boolean mMusic = true; // music 켜기
	private boolean mEffect = true; // effect 켜기
	private boolean advanced = false;
	private String mName = "";
	private SharedPreferences prefs = null;

	/**
	 * Precondition: onCreate has run, since prefs is null before it. An empty id skips reading and
	 * keeps the current values. Otherwise each missing key yields 0, e.g. id "p1" reads "p1mCoin".
	 */
	public void load(String id) {
		mName = id;
		if(!mName.equals("")) {
			mDifficulty = prefs.getInt(mName + "mDifficulty", 0);
			mLevel = prefs.getInt(mName + "mLevel", 0);
			mCard = prefs.getInt(mName + "mCard", 0);
			mCoin = prefs.getInt(mName + "mCoin", 0);
			mScore = prefs.getInt(mName + "mScore", 0);
			mLimit = prefs.getInt(mName + "mLimit", 0);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Must come before any load or save call, because both dereference prefs.
		prefs = getSharedPreferences("bingo", Context.MODE_PRIVATE);

		// The singleton must exist before the two setters below, which reach it through
		// sharedSoundManager.
		SoundManager.createSoundMgr(this);
		SoundManager.sharedSoundManager().setEffectOn(this.getEffect());
		SoundManager.sharedSoundManager().setBackgroundMusicOn(this.getSound());
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		// Clears the shared frame cache before loading the main sheet, so at startup it holds only
		// that sheet's frames.
		cache.removeSpriteFrames();
		cache.addSpriteFrames("img/main.plist");
		CCDirector.sharedDirector().runWithScene(LogoScene.scene());

		AppLovinSdk.initializeSdk(this);
	}

	@Override
	protected void onPause() {
		SoundManager.sharedSoundManager().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		SoundManager.sharedSoundManager().resume();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public int getDifficulty() {
		return mDifficulty;
	}

	public void setDifficulty(int _difficulty) {
		mDifficulty = _difficulty;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int _level) {
		mLevel = _level;
	}

	public int getCard() {
		return mCard;
	}

	public void setCard(int _card) {
		mCard = _card;
	}

	public int getLimitLevel() {
		return mLimit;
	}

	public void setLimitLevel(int _limit) {
		mLimit = _limit;
	}

	/**
	 * Writes all six progress values under the same name-prefixed keys that load reads, and does
	 * nothing while no name is set. commit writes synchronously.
	 */
	public void save() {
		if(!mName.equals("")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(mName + "mDifficulty", mDifficulty);
			editor.putInt(mName + "mLevel", mLevel);
			editor.putInt(mName + "mCard", mCard);
			editor.putInt(mName + "mCoin", mCoin);
			editor.putInt(mName + "mScore", mScore);
			editor.putInt(mName + "mLimit", mLimit);
			editor.commit();
		}
	}

	@Override
	protected void onStart(){
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Sound resources are freed first; save does not use the sound manager, so the order is
		// safe to keep.
		SoundManager.releaseSoundMgr();
		save();
		super.onDestroy();
	}

	public boolean getSound(){
		return mMusic;
	}

	public boolean getEffect(){
		return mEffect;
	}

	public void setSound(boolean sound){
		mMusic = sound;
	}

	public void setEffect(boolean effect){
		mEffect = effect;
	}

	public void setCoin(int coin) {
		mCoin = coin;
	}

	public int getCoin() {
		return mCoin;
	}

	public void setScore(int score) {
		mScore = score;
	}

	public int getScore() {
		return mScore;
	}

	public void setAdvanced(boolean adva) {
		advanced = adva;
	}

	public boolean getAdvanced() {
		return advanced;
	}
}
