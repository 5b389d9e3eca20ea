/*
 * Builds the main menu of a bingo game as one layer, laid out in a 2048x1536 design space and
 * scaled to fit the window. The constructor takes the Bingo activity from the director, then init
 * reads that activity's level, limit level, coins, difficulty and sound flags to place menu items,
 * room artwork and score and coin labels from the shared sprite frame cache. Next and Prev step
 * the activity's level, swap the room image and title frames, and re-decide whether Play is
 * enabled. Other handlers flip sound, effect and advanced flags on the activity, save and leave,
 * or replace this scene with the card selection, help or logo scene.
 */
package com.DordaLia.BingoAdventure.scene;

import com.DordaLia.BingoAdventure.Bingo;
import com.DordaLia.BingoAdventure.R;
import com.DordaLia.BingoAdventure.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class MainScene extends CCLayer {
	private CCMenuItemSprite btnPlay;
	private CCMenuItemSprite btnNext;
	private CCMenuItemSprite btnPrev;

	/**
	 * Both arrays hold five frames indexed by the room level 0..4 and are filled in init in the
	 * same order, so a level picks a matching image and title.
	 */
	private CCSpriteFrame[] frameRoom = new CCSpriteFrame[5];
	private CCSpriteFrame[] frameRoomTitle = new CCSpriteFrame[5];
	private Bingo bingo = null;
	private CCSprite spRoom = null;
	private CCSprite spRoomTitle = null;
	private CCSprite spSelectLevel = null;
	/**
	 * Indexed by difficulty 0..3 in the order Beginner, Easy, Medium, Hard; rows step down 180
	 * units each, so Beginner sits at the top.
	 */
	private CGPoint[] posDifficulty = { CGPoint.ccp(50, 1136),
			CGPoint.ccp(50, 956), CGPoint.ccp(50, 776), CGPoint.ccp(50, 596) };
	/**
	 * Same rows as posDifficulty but 110 units further right, so each label sits beside its
	 * marker.
	 */
	private CGPoint[] posDifficultyLabel = { CGPoint.ccp(160, 1136),
			CGPoint.ccp(160, 956), CGPoint.ccp(160, 776), CGPoint.ccp(160, 596) };

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new MainScene();
		scene.addChild(layer);
		return scene;
	}

	/**
	 * Scale factors map the design size onto the window; for example, a 1024x768 window gives 0.5
	 * on both axes.
	 */
	public MainScene() {
		CGSize s = CCDirector.sharedDirector().winSize();
		float scaleX = s.width / 2048;
		float scaleY = s.height / 1536;
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(0, 1);

		// The director's activity must be a Bingo, or this cast throws ClassCastException.
		bingo = (Bingo) CCDirector.sharedDirector().getActivity();

		init();

		// The saved flags are applied to SoundManager before the background track is requested, so
		// the stored music and effect settings are in force first.
		SoundManager.sharedSoundManager().setBackgroundMusicOn(
				bingo.getSound());
		SoundManager.sharedSoundManager().setEffectOn(bingo.getEffect());
		SoundManager.sharedSoundManager().playBGM(R.raw.music, true);
	}

	private void init() {
		CGSize s = CCDirector.sharedDirector().winSize();
		float scaleX = s.width / 2048;
		float scaleY = s.height / 1536;
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(CGPoint.zero());

		CCSpriteFrameCache spframeCache = CCSpriteFrameCache
				.sharedSpriteFrameCache();

		CCSprite spBG = CCSprite.sprite("img/main_background.jpg");
		spBG.setPosition(CGPoint.ccp(2048 * 0.5f, 1536 * 0.5f));
		addChild(spBG);
		CCSprite spRoomBG = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_room_background.png"));
		spRoomBG.setPosition(CGPoint.ccp(2048 * 0.5f, 1536 * 0.5f));
		addChild(spRoomBG);

		// The third sprite is the disabled image, so Play shows as locked whenever it is disabled
		// below or in onNext and onPrev.
		btnPlay = CCMenuItemSprite.item(CCSprite.sprite(spframeCache
				.getSpriteFrame("main_play_button.png")), CCSprite
				.sprite(spframeCache.getSpriteFrame("main_play_button.png")),
				CCSprite.sprite(spframeCache
						.getSpriteFrame("main_locked_button.png")), this,
				"onPlay");
		btnPlay.setPosition(CGPoint.ccp(2048 * 0.5f, 484));

		// Play is disabled past the unlocked limit, or in any room above 0 with 10 coins or fewer,
		// since onPlay charges 10 there; for example, level 2 with 10 coins is locked, while level
		// 0 stays free.
		if ((bingo.getLevel() > bingo.getLimitLevel())
				|| ((bingo.getLevel() > 0) && (bingo.getCoin() <= 10)))
			btnPlay.setIsEnabled(false);

		btnNext = CCMenuItemSprite
				.item(CCSprite.sprite(spframeCache
						.getSpriteFrame("main_nextroom_button_normal.png")),
						CCSprite.sprite(spframeCache
								.getSpriteFrame("main_nextroom_button_hover.png")),
						this, "onNext");
		btnNext.setPosition(CGPoint.ccp(1450, 511));

		// Level 4 is the last room, so Next starts disabled and dimmed to opacity 150 of 255;
		// level 0 does the same to Prev.
		int level = bingo.getLevel();
		if (level == 4) {
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}
		btnPrev = CCMenuItemSprite
				.item(CCSprite.sprite(spframeCache
						.getSpriteFrame("main_prevroom_button_normal.png")),
						CCSprite.sprite(spframeCache
								.getSpriteFrame("main_prevroom_button_hover.png")),
						this, "onPrev");
		btnPrev.setPosition(CGPoint.ccp(624, 511));
		if (level == 0) {
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}

		CCMenuItemSprite btnBeginner = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache
						.getSpriteFrame("main_beginner_label.png")), CCSprite
				.sprite(spframeCache
						.getSpriteFrame("main_beginner_label.png")), this,
				"onDifficulty");
		// Tags 1001..1004 are turned back into difficulty 0..3 by onDifficulty, which subtracts
		// 1001.
		btnBeginner.setTag(1001);
		btnBeginner.setAnchorPoint(0, 0.5f);
		btnBeginner.setPosition(posDifficultyLabel[0]);

		CCMenuItemSprite btnEasy = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache.getSpriteFrame("main_easy_label.png")),
				CCSprite.sprite(spframeCache
						.getSpriteFrame("main_easy_label.png")), this,
				"onDifficulty");
		btnEasy.setTag(1002);
		btnEasy.setAnchorPoint(0, 0.5f);
		btnEasy.setPosition(posDifficultyLabel[1]);

		CCMenuItemSprite btnMedium = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache
						.getSpriteFrame("main_medium_label.png")), CCSprite
				.sprite(spframeCache
						.getSpriteFrame("main_medium_label.png")), this,
				"onDifficulty");
		btnMedium.setTag(1003);
		btnMedium.setAnchorPoint(0, 0.5f);
		btnMedium.setPosition(posDifficultyLabel[2]);

		CCMenuItemSprite btnHard = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache.getSpriteFrame("main_hard_label.png")),
				CCSprite
						.sprite(spframeCache
								.getSpriteFrame("main_hard_label.png")), this,
				"onDifficulty");
		btnHard.setTag(1004);
		btnHard.setAnchorPoint(0, 0.5f);
		btnHard.setPosition(posDifficultyLabel[3]);

		CCMenuItemSprite btnLogOut = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache.getSpriteFrame("main_logout_button.png")),
				CCSprite
						.sprite(spframeCache
								.getSpriteFrame("main_logout_button.png")), this,
				"onLogOut");
		btnLogOut.setPosition(128, 116);

		CCMenuItemSprite btnExit = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache.getSpriteFrame("main_exit_button.png")),
				CCSprite
						.sprite(spframeCache
								.getSpriteFrame("main_exit_button.png")), this,
				"onExit");
		btnExit.setPosition(1958, 116);

		CCMenuItemSprite btnProfile = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache.getSpriteFrame("main_profile_button.png")),
				CCSprite.sprite(spframeCache
						.getSpriteFrame("main_profile_button.png")), this,
				"onProfile");
		btnProfile.setPosition(576, 1451);

		CCMenuItemImage btnCoin = CCMenuItemImage.item(
				"img/main_coinplus_button.png",
				"img/main_coinplus_button.png", this, "onCoin");
		btnCoin.setPosition(1951, 1451);

		CCMenuItemSprite btnHelp = CCMenuItemSprite
				.item(CCSprite.sprite(spframeCache
						.getSpriteFrame("main_help_button.png")),
						CCSprite.sprite(spframeCache
								.getSpriteFrame("main_help_button_hover.png")),
						this, "onHelp");
		btnHelp.setPosition(1950, 1003);

		// The two check images become the states of the Advanced toggle further down.
		CCMenuItemSprite ccAdvancedCheck = CCMenuItemImage.item(
				"img/main_advanced_check.png", "img/main_advanced_check.png");
		CCMenuItemSprite ccAdvancedUnCheck = CCMenuItemImage.item(
				"img/main_advanced_uncheck.png",
				"img/main_advanced_uncheck.png");

		CCMenuItemToggle btnAdvanced;
		// The first item passed to the toggle is the one shown at start, so the order is chosen to
		// match the saved flag; each tap then calls onAdvance to flip it.
		if (bingo.getAdvanced())
			btnAdvanced = CCMenuItemToggle.item(this, "onAdvance",
					ccAdvancedCheck, ccAdvancedUnCheck);
		else
			btnAdvanced = CCMenuItemToggle.item(this, "onAdvance",
					ccAdvancedUnCheck, ccAdvancedCheck);
		btnAdvanced.setPosition(330, 376);

		// Each item uses the other's images swapped, and the toggle order below again follows the
		// saved effect flag.
		CCMenuItemSprite cceffectCheck = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache
						.getSpriteFrame("main_option_music_normal.png")),
				CCSprite.sprite(spframeCache
						.getSpriteFrame("main_option_music_disable.png")));
		CCMenuItemSprite cceffectUncheck = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache
						.getSpriteFrame("main_option_music_disable.png")),
				CCSprite.sprite(spframeCache
						.getSpriteFrame("main_option_music_normal.png")));

		CCMenuItemToggle btnEffect;
		if (bingo.getEffect())
			btnEffect = CCMenuItemToggle.item(this, "onEffect", cceffectCheck,
					cceffectUncheck);
		else
			btnEffect = CCMenuItemToggle.item(this, "onEffect", cceffectUncheck,
					cceffectCheck);
		btnEffect.setPosition(1950, 1224);

		CCMenuItemSprite ccmusicCheck = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache
						.getSpriteFrame("main_option_sound_normal.png")),
				CCSprite.sprite(spframeCache
						.getSpriteFrame("main_option_sound_disable.png")));
		CCMenuItemSprite ccmusicUncheck = CCMenuItemSprite.item(CCSprite
				.sprite(spframeCache
						.getSpriteFrame("main_option_sound_disable.png")),
				CCSprite.sprite(spframeCache
						.getSpriteFrame("main_option_sound_normal.png")));

		CCMenuItemToggle btnMusic;

		// Same pattern for the music toggle: the state matching the saved sound flag is shown
		// first.
		if (bingo.getSound())
			btnMusic = CCMenuItemToggle.item(this, "onSound", ccmusicCheck,
					ccmusicUncheck);
		else
			btnMusic = CCMenuItemToggle.item(this, "onSound", ccmusicUncheck,
					ccmusicCheck);
		btnMusic.setPosition(1950, 1118);

		// Every tappable item shares one menu at z-order 1, drawn above the sprites added at the
		// default z-order.
		CCMenu menu = CCMenu.menu(btnPlay, btnNext, btnPrev, btnBeginner,
				btnEasy, btnMedium, btnHard, btnLogOut, btnExit, btnProfile,
				btnCoin, btnHelp, btnEffect, btnMusic, btnAdvanced);

		menu.setAnchorPoint(CGPoint.zero());
		// With the menu at the origin, item positions are plain layer coordinates in the design
		// space.
		menu.setPosition(CGPoint.zero());
		addChild(menu, 1);

		CCSprite spLogOut = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_logout_label.png"));
		spLogOut.setPosition(310, 116);
		addChild(spLogOut);

		CCSprite spExit = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_exit_lavel.png"));
		spExit.setPosition(1830, 116);
		addChild(spExit);

		frameRoom[0] = spframeCache
				.getSpriteFrame("main_room_standard_image.png");
		frameRoom[1] = spframeCache
				.getSpriteFrame("main_room_fourcorner_image.png");
		frameRoom[2] = spframeCache
				.getSpriteFrame("main_room_daigonal_image.png");
		frameRoom[3] = spframeCache
				.getSpriteFrame("main_room_blackout_image.png");
		frameRoom[4] = spframeCache.getSpriteFrame("main_room_post_image.png");

		frameRoomTitle[0] = spframeCache
				.getSpriteFrame("main_room_standard_label.png");
		frameRoomTitle[1] = spframeCache
				.getSpriteFrame("main_room_fourcorner_label.png");
		frameRoomTitle[2] = spframeCache
				.getSpriteFrame("main_room_diagnal_label.png");
		frameRoomTitle[3] = spframeCache
				.getSpriteFrame("main_room_blackout_label.png");
		frameRoomTitle[4] = spframeCache
				.getSpriteFrame("main_room_post_label.png");

		// The level must be 0..4 here, or the frame lookup throws ArrayIndexOutOfBoundsException.
		spRoom = CCSprite.sprite(frameRoom[level]);
		spRoom.setPosition(CGPoint.ccp(2048 * 0.5f, 1536 * 0.5f));
		addChild(spRoom);

		spRoomTitle = CCSprite.sprite(frameRoomTitle[level]);
		spRoomTitle.setPosition(CGPoint.ccp(2048 * 0.5f, 322 + 892.0f));
		addChild(spRoomTitle);

		CCSprite spProfile = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_profile_background.png"));
		spProfile.setPosition(327, 1451);
		addChild(spProfile);
		CCSprite spProfileStar = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_profile_start.png"));
		spProfileStar.setPosition(80, 1451);
		addChild(spProfileStar);
		CCSprite spCoin = CCSprite.sprite("img/main_coin_background.png");
		spCoin.setPosition(1721, 1451);
		addChild(spCoin);
		CCSprite spCoinStar = CCSprite.sprite("img/main_coin_label.png");
		spCoinStar.setPosition(1468, 1451);
		addChild(spCoinStar);

		CCSprite spBeginner = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_level_button_normal.png"));
		spBeginner.setPosition(posDifficulty[0]);
		spBeginner.setAnchorPoint(0, 0.5f);
		addChild(spBeginner);
		CCSprite spEasy = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_level_button_normal.png"));
		spEasy.setPosition(posDifficulty[1]);
		spEasy.setAnchorPoint(0, 0.5f);
		addChild(spEasy);
		CCSprite spMedium = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_level_button_normal.png"));
		spMedium.setPosition(posDifficulty[2]);
		spMedium.setAnchorPoint(0, 0.5f);
		addChild(spMedium);
		CCSprite spHard = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_level_button_normal.png"));
		spHard.setPosition(posDifficulty[3]);
		spHard.setAnchorPoint(0, 0.5f);
		addChild(spHard);

		spSelectLevel = CCSprite.sprite(spframeCache
				.getSpriteFrame("main_level_button_selected.png"));
		spSelectLevel.setAnchorPoint(0f, 0.5f);
		// The difficulty must be 0..3 to index posDifficulty; the selection marker is drawn over
		// that row's normal marker.
		spSelectLevel.setPosition(posDifficulty[bingo.getDifficulty()]);
		addChild(spSelectLevel);

		// Score and coin text is built once here; no handler in this layer updates it.
		CCLabel lblScore = CCLabel.makeLabel("" + bingo.getScore(), "", 64);
		lblScore.setColor(ccColor3B.ccYELLOW);
		lblScore.setPosition(327, 1451);
		addChild(lblScore);

		CCLabel lblCoin = CCLabel.makeLabel("" + bingo.getCoin(), "", 64);
		lblCoin.setColor(ccColor3B.ccYELLOW);
		lblCoin.setPosition(1715, 1451);
		addChild(lblCoin);

	}

	/**
	 * Rooms above 0 cost 10 coins each play, and level 0 is free. The enable rule lets Play be
	 * tapped in a paid room only with at least 11 coins, so a balance of 25 becomes 15.
	 */
	public void onPlay(Object sender) {

		int coin = bingo.getCoin();
		if (bingo.getLevel() > 0)
			bingo.setCoin(coin - 10);

		CCDirector.sharedDirector().replaceScene(SelectScene.scene());
	}

	/**
	 * Progress is saved before load is called, so this session's data is written first.
	 */
	public void onLogOut(Object sender) {
		bingo.save();
		bingo.load("");
		CCDirector.sharedDirector().replaceScene(LogoScene.scene());
	}

	/**
	 * Saving runs on the calling thread; finish and System.exit run on the Android UI thread
	 * through runOnUiThread, and System.exit ends the process.
	 */
	public void onExit(Object sender) {
		bingo.save();
		bingo.runOnUiThread(new Runnable() {
			public void run() {
				bingo.finish();
				System.exit(1);
			}
		});
	}

	public void onDifficulty(Object sender) {
		CCNode s = (CCNode) sender;
		// Tag minus 1001 gives the difficulty; for example, Medium's tag 1003 gives 2, which moves
		// the marker to (50, 776) and stores 2.
		spSelectLevel.setPosition(posDifficulty[s.getTag() - 1001]);
		bingo.setDifficulty(s.getTag() - 1001);

	}

	/**
	 * The level wraps from 4 to 0. The level is written to the activity before the frames change,
	 * so the Play check below reads the new value.
	 */
	public void onNext(Object sender) {

		int level = bingo.getLevel();
		level = level + 1;
		if (level > 4)
			level = 0;

		bingo.setLevel(level);

		spRoom.setDisplayFrame(frameRoom[level]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[level]);
		// Same Play rule as in init: locked past the limit, or in a paid room with 10 coins or
		// fewer; for example, moving to level 3 with limit 2 locks Play.
		if (level <= bingo.getLimitLevel()) {
			btnPlay.setIsEnabled(true);
			if ((bingo.getLevel() > 0) && (bingo.getCoin() <= 10))
				btnPlay.setIsEnabled(false);

		} else
			btnPlay.setIsEnabled(false);
		// Reaching the last room dims and disables Next.
		if (level == 4) {
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}
		// After a forward step, Prev is re-enabled at full opacity.
		btnPrev.setIsEnabled(true);
		btnPrev.setOpacity(255);
	}

	public void onPrev(Object sender) {

		// The mirror of onNext: the level wraps from 0 to 4, and the same Play rule is applied to
		// the new room.
		int level = bingo.getLevel();
		level = level - 1;
		if (level < 0)
			level = 4;

		bingo.setLevel(level);
		spRoom.setDisplayFrame(frameRoom[level]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[level]);

		if (level <= bingo.getLimitLevel()) {
			btnPlay.setIsEnabled(true);
			if ((bingo.getLevel() > 0) && (bingo.getCoin() <= 10))
				btnPlay.setIsEnabled(false);

		} else
			btnPlay.setIsEnabled(false);

		// Stepping back leaves a later room to go to, so Next is re-enabled at full opacity.
		btnNext.setIsEnabled(true);
		btnNext.setOpacity(255);

		if (level == 0) {
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}
	}

	public void onHelp(Object sender) {

		CCDirector.sharedDirector().replaceScene(HelpScene.scene());
	}

	public void onCoin(Object sender) {

	}

	public void onProfile(Object sender) {

	}

	/**
	 * The toggle item swaps its own image; this handler flips the stored flag and passes the new
	 * value to SoundManager.
	 */
	public void onSound(Object sender) {
		bingo.setSound(!bingo.getSound());
		
		SoundManager.sharedSoundManager().setBackgroundMusicOn(
				bingo.getSound());

	}

	/**
	 * Only the stored flag changes here; nothing else in this layer reads it.
	 */
	public void onAdvance(Object sender) {
		bingo.setAdvanced(!bingo.getAdvanced());

	}

	/**
	 * Flips the stored effect flag, then passes the new value to SoundManager.
	 */
	public void onEffect(Object sender) {

		bingo.setEffect(!bingo.getEffect());
		SoundManager.sharedSoundManager().setEffectOn(
				bingo.getEffect());
	}

}
