/*
 * Runs one bingo round. It reads level, difficulty, card count and advanced mode from the
 * activity, then lays out the background, number display, coin and home controls and one to four
 * Board nodes. Everything sits on a 2048x1536 design grid scaled to the window. A timer draws
 * random values 0–74 from the undrawn pool mCards, shows each and appends it to buffer; when the
 * difficulty's ball count runs out, it shows FailLayer. check tests a 25-cell stamp array against
 * the level's pattern, setWin pays coins and score and unlocks the next level, and touchWrong
 * locks every board for five seconds.
 */
package com.DordaLia.BingoAdventure.scene;

import android.util.Log;

import com.DordaLia.BingoAdventure.Bingo;
import com.DordaLia.BingoAdventure.R;
import com.DordaLia.BingoAdventure.SoundManager;
import com.DordaLia.BingoAdventure.scene.game.Board;
import com.DordaLia.BingoAdventure.scene.game.FailLayer;
import com.DordaLia.BingoAdventure.scene.game.SuccessLayer;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.Random;
import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameScene extends CCLayer {
	// 뽑힌 번호들
	public Vector<Integer> buffer = new Vector<Integer>();
	/**
	 * Balls available this round: 75 minus 13 per difficulty step, e.g. difficulty 2 gives 49.
	 */
	private int totalBingoBalls = 0;
	private CCLayer layerBoard = CCLayer.node();
	private int mLevel = 0;
	private int mCard = 1;
	private boolean isPad = false;
	private CCLabel lblNum = null;
	private CCSprite spNum = null;
	private CCLabel lblLeft = null;
	private CCLabel lblCoin = null;
	/**
	 * Pool of values not yet drawn, 0 to 74. value / 15 is the value's B-I-N-G-O column, e.g. 37
	 * is in column 2 (N).
	 */
	public Vector<Integer> mCards = new Vector<Integer>();
	/**
	 * Balls drawn so far; update compares it with totalBingoBalls to end the round.
	 */
	private int nCount = 0;
	/**
	 * Bit positions in the mask that check builds, one per win pattern.
	 */
	private final int HORIZONTAL = 0;
	private final int VERTICAL = 1;
	private final int DIAGONAL = 2;
	private final int CORNER = 3;
	private final int FULL = 4;
	private final int SPECIAL = 5;
	private CCSprite spBad = null;
	/**
	 * Set while the boards are locked after a wrong touch, and cleared by unFreeze.
	 */
	private boolean isFreeze = false;

	private Board[] board;

	public GameScene() {
		super();

		Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		mLevel = bingo.getLevel();
		int difficulty = bingo.getDifficulty();
		totalBingoBalls = 75 - (difficulty * 13);
		// getCard is zero-based, so a stored 0 means one board. mCard also picks the row of the
		// layout tables and scales, which cover one to four boards.
		mCard = bingo.getCard() + 1;
		board = new Board[mCard];
		if(bingo.getAdvanced()) {
			// In advanced mode the ball frames are loaded before init, because setNumber looks
			// them up by name in the shared cache.
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("img/bingo_ball.plist");
		}
		init();
	}

	public static CCScene scene() {
		CCScene s = CCScene.node();
		GameScene layer = new GameScene();
		s.addChild(layer);
		return s;
	}

	private void init() {
		Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();

		// 1. 화면 비율, 스케일
		CGSize size = CCDirector.sharedDirector().winSize();
		// Aspect ratios within 0.1 of 4:3 count as a tablet: 2048x1536 gives 1.333 and qualifies,
		// while 1920x1080 gives 1.78 and uses the phone layout.
		float r = size.width / size.height;
		if(Math.abs((4.0f / 3.0f) - r) < 0.1f) {
			isPad = true;
		}

		// All positions in this layer are in 2048x1536 design units. Scaling X and Y separately
		// stretches that grid to fill the window, e.g. a 1024x768 window scales both axes by 0.5.
		float scaleX = size.width / 2048.0f;
		float scaleY = size.height / 1536.0f;
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(CGPoint.zero());

		String[] strBGs = new String[5];
		strBGs[0] = "bingcard_background_standard.jpg";
		strBGs[1] = "bingcard_background_fourcorner.jpg";
		strBGs[2] = "bingocard_background_diagonal.jpg";
		strBGs[3] = "bingcard_background_blackout.jpg";
		strBGs[4] = "bingcard_background_post.jpg";

		// 3. Background
		CCSprite spBG = CCSprite.sprite("img/" + strBGs[mLevel]);
		spBG.setPosition(1024.0f, 768.0f);
		addChild(spBG);

		// 3.2. BingoBall Number Board
		CCSprite spNumBoard = CCSprite.sprite("img/cardselect_bingoball_background.png");
		spNumBoard.setPosition(1024.0f, 1336.0f);
		addChild(spNumBoard);

		// 3.3. Left Background
		CCSprite spLeft = CCSprite.sprite("img/bingo_left_background.png");
		spLeft.setPosition(1024.0f, 1216.0f);
		addChild(spLeft);

		// 3.4. Left Label
		lblLeft = CCLabel.makeLabel(" ", " ", 32.0f);
		lblLeft.setPosition(1024.0f, 1216.0f);
		addChild(lblLeft);

		// 3.5. Coin Board
		CCSprite spCoin = CCSprite.sprite("img/main_coin_background.png");
		spCoin.setPosition(1721.0f, 1451.0f);
		addChild(spCoin);

		// 3.6. Coin Star Mark
		CCSprite spCoinStar = CCSprite.sprite("img/main_coin_label.png");
		spCoinStar.setPosition(1468.0f, 1451.0f);
		addChild(spCoinStar);

		// 3.6.5. Home Mark
		CCSprite spHome = CCSprite.sprite("img/cardselect_home_label.png");
		spHome.setPosition(342.0f, 1358.0f);
		addChild(spHome);

		// 4. Board
		CGPoint[][] posBoard = {
				{CGPoint.ccp(1024.0f, 714.0f)},
				{CGPoint.ccp(564.0f, 714.0f), CGPoint.ccp(1484.0f, 714.0f)},
				{CGPoint.ccp(564.0f, 944.0f), CGPoint.ccp(1484.0f, 944.0f), CGPoint.ccp(1024.0f, 344.0f)},
				{CGPoint.ccp(564.0f, 944.0f), CGPoint.ccp(1484.0f, 944.0f), CGPoint.ccp(564.0f, 344.0f), CGPoint.ccp(1484.0f, 344.0f)},
		};

		// On phones, boards stay full size. The third and fourth sit at y -822, below the screen,
		// until onDown shifts layerBoard up by 1536 and brings them to y 714.
		CGPoint[][] posBoardPhone = {
				{CGPoint.ccp(1024.0f, 714.0f)},
				{CGPoint.ccp(564.0f, 714.0f), CGPoint.ccp(1484.0f, 714.0f)},
				{CGPoint.ccp(564.0f, 714.0f), CGPoint.ccp(1484.0f, 714.0f), CGPoint.ccp(1024.0f, -822.0f)},
				{CGPoint.ccp(564.0f, 714.0f), CGPoint.ccp(1484.0f, 714.0f), CGPoint.ccp(564.0f, -822.0f), CGPoint.ccp(1484.0f, -822.0f)},
		};

		// Tablet scale per card count; three or four boards shrink to 0.6 to fit the 2x2 grid in
		// posBoard.
		float[] scales = { 1.0f, 1.0f, 0.6f, 0.6f };
		for(int i = 0; i < mCard; ++i) {
			// Level 4 gives each board a random value 0 to 3 as its second constructor argument;
			// other levels pass -1.
			if(mLevel == 4) {
				Random rand = new Random();
				board[i] = new Board(this, rand.nextInt(4));
			} else {
				board[i] = new Board(this, -1);
			}
			if(isPad) {
				board[i].setScale(scales[mCard - 1]);
				board[i].setPosition(posBoard[mCard - 1][i]);
			} else {
				board[i].setPosition(posBoardPhone[mCard - 1][i]);
			}
			layerBoard.addChild(board[i]);
		}

		// 6. Down, Up Menu
		if(!isPad) {
			CCMenuItemImage itemDown = CCMenuItemImage.item("img/bingo_arrow_page_down.png", "img/bingo_arrow_page_down.png", this, "onDown");
			itemDown.setPosition(1024.0f, 100.0f);
			CCMenuItemImage itemUp = CCMenuItemImage.item("img/bingo_arrow_page_up.png", "img/bingo_arrow_page_up.png", this, "onUp");
			itemUp.setPosition(1024.0f, -1436.0f);

			CCMenu menu = CCMenu.menu(itemDown, itemUp);
			menu.setAnchorPoint(0, 0);
			menu.setPosition(0, 0);
			layerBoard.addChild(menu);
		}

		addChild(layerBoard);
		layerBoard.setAnchorPoint(0, 0);
		layerBoard.setPosition(0, 0);

		// 5. Number Text
		if(bingo.getAdvanced()) {
			spNum = new CCSprite("img/stars.png");
			spNum.setPosition(1024.0f, 1336.0f);
			addChild(spNum);
		} else {
			lblNum = CCLabel.makeLabel(" ", "Arial", 64.0f);
			lblNum.setColor(ccColor3B.ccBLACK);
			lblNum.setPosition(1024.0f, 1336.0f);
			addChild(lblNum);
		}

		// 7. Home, Coin Menu
		CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome");
		btnHome.setPosition(200.0f, 1358.0f);
		CCMenuItemImage btnCoin = CCMenuItemImage.item("img/main_coinplus_button.png", "img/main_coinplus_button.png", this, "onCoin");
		btnCoin.setPosition(1951.0f, 1451.0f);
		CCMenu menu = CCMenu.menu(btnHome, btnCoin);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		addChild(menu);

		// 8. Coin Text
		lblCoin = CCLabel.makeLabel(bingo.getCoin() + "", "", 64.0f);
		lblCoin.setColor(ccColor3B.ccYELLOW);
		lblCoin.setPosition(1715.0f, 1451.0f);
		addChild(lblCoin);

		// 9. Bad Bingo
		spBad = CCSprite.sprite("img/bingocard_bad_bingo.png");
		spBad.setPosition(1024.0f, 768.0f);
		spBad.setVisible(false);
		addChild(spBad);

		startGame();
	}

	private void startGame() {
		initNum();
		// With no interval, update first runs on the next frame tick; from then on it reschedules
		// itself every 3 seconds.
		schedule("update");

		AppLovinSdk.initializeSdk(CCDirector.sharedDirector().getActivity());
	}

	/**
	 * nBall is a 0-based value. nBall / 15 picks the column letter and the shown number is nBall +
	 * 1, e.g. 37 shows "N 38", or frame BingoBall_38.png in advanced mode. The count uses nCount,
	 * which update has already incremented, so after the first of 75 balls it shows 74.
	 */
	private void setNumber(int nBall) {
		String strLabel = "";
		switch(nBall / 15) {
			case 0 : strLabel = "B"; break;
			case 1 : strLabel = "I"; break;
			case 2 : strLabel = "N"; break;
			case 3 : strLabel = "G"; break;
			case 4 : strLabel = "O"; break;
		}
		strLabel += " ";
		strLabel += nBall + 1;

		Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		if(bingo.getAdvanced()) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("BingoBall_" + (nBall + 1) + ".png");
			spNum.setDisplayFrame(frame);
		} else {
			lblNum.setString(strLabel);
		}
		int left = totalBingoBalls - nCount;
		// left is 0 after the last ball, which also takes the singular wording.
		if(left > 1) {
			lblLeft.setString(left + " bingo balls left");
		} else {
			lblLeft.setString(left + " bingo ball left");
		}
	}

	/**
	 * Drawing tick. The current schedule is dropped first, so the per-frame schedule from
	 * startGame is replaced by a fixed 3-second one. With 75 balls, calls 1 to 75 each draw one
	 * value. Call 76 finds 75 - 76 < 0, plays the game-over sound, shows the interstitial ad and
	 * FailLayer, and schedules nothing more, which ends the drawing.
	 */
	public void update(float dt) {
		SoundManager.sharedSoundManager().playEffect(R.raw.sound);
		unschedule("update");
		++nCount;
		if(totalBingoBalls - nCount < 0) {
			SoundManager.sharedSoundManager().playEffect(R.raw.gameover);
			unschedule("update");
			AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
			Log.d("Nala", "Game Over");
			FailLayer faillayer = new FailLayer();
			faillayer.setPosition(0, 0);
			addChild(faillayer);
		} else {
			int num = getNum();
			setNumber(num);
			buffer.add(num);
			schedule("update", 3.0f);
		}
	}

	public void initNum() {
		buffer.clear();
		mCards.clear();
		for(int i = 0; i < 75; ++i) {
			mCards.add(i);
		}
	}

	/**
	 * Takes a random index into the undrawn pool and removes that entry, so no value repeats until
	 * initNum refills the pool. The pool must not be empty, because Random.nextInt rejects a bound
	 * of 0.
	 */
	private int getNum() {
		Random rnd = new Random();
		int order = rnd.nextInt(mCards.size());
		int rtnValue = mCards.get(order);
		mCards.remove(order);
		return rtnValue;
	}

	/**
	 * Draws a random undrawn value from one column only (value / 15 == column), retrying until one
	 * matches. It removes that value from the same pool update draws from, e.g. column 1 only
	 * returns 15 to 29.
	 */
	public int getNum(int column) {
		Random rnd = new Random();
		while(true) {
			int order = rnd.nextInt(mCards.size());
			int rtnValue = mCards.get(order);
			if(rtnValue / 15 == column) {
				mCards.remove(order);
				return rtnValue;
			}
		}
	}

	public void onHome(Object sender) {
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}

	public boolean checkStamp(boolean[] stamps) {
		return false;
	}

	/**
	 * Builds a bitmask of the patterns for the current level, then ORs together the result of each
	 * test whose bit is set. Level 0 sets bits 0 and 1, so a full line of either kind wins; levels
	 * 1 to 3 test corners, diagonals and the full card. stamps needs indices 0 to 24, and index 12
	 * is the free centre that the line, diagonal and full tests skip.
	 */
	public boolean check(boolean[] stamps) {
		int check = 0;
		switch(mLevel) {
			case 0 : {check |= (1 << HORIZONTAL) | (1 << VERTICAL);} break;
			case 1 : {check |= (1 << CORNER);} break;
			case 2 : {check |= (1 << DIAGONAL);} break;
			case 3 : {check |= (1 << FULL);} break;
			case 4 : {check |= (1 << SPECIAL);} break;
		}

		boolean rtn = false;
		if(((check >> HORIZONTAL) & 1) == 1) { // 0 Bit checked
			rtn |= checkHorizontal(stamps);
		}
		if(((check >> VERTICAL) & 1) == 1) { // 1 Bit checked
			rtn |= checkVertical(stamps);
		}
		if(((check >> DIAGONAL) & 1) == 1) { // 2 Bit checked
			rtn |= checkDiagonal(stamps);
		}
		if(((check >> CORNER) & 1) == 1) { // 3 Bit checked
			rtn |= checkCorner(stamps);
		}
		if(((check >> FULL) & 1) == 1) { // 4 Bit checked
			rtn |= checkFull(stamps);
		}
		return rtn;
	}

	/**
	 * Checks the five index sets {i, i+5, i+10, i+15, i+20} for i 0 to 4. A set wins when every
	 * index other than 12 is stamped, e.g. i 2 needs 2, 7, 17 and 22.
	 */
	private boolean checkHorizontal(boolean[] stamps) {
		for(int i = 0; i < 5; ++i) {
			boolean complete = true;
			for(int j = 0; j < 5; ++j) {
				int pos = i + j * 5;
				if (pos == 12) {
					continue;
				}
				if(!stamps[pos]) {
					complete = complete & stamps[pos];
				}
			}
			if(complete) return true;
		}
		return false;
	}

	/**
	 * Checks the five runs of consecutive indices 5i to 5i+4, e.g. i 2 needs 10, 11, 13 and 14,
	 * since 12 is skipped.
	 */
	private boolean checkVertical(boolean[] stamps) {
		for(int i = 0; i < 5; ++i) {
			boolean complete = true;
			for(int j = 0; j < 5; ++j) {
				int pos = i * 5 + j;
				if (pos == 12) {
					continue;
				}
				if(!stamps[pos]) {
					complete = complete & stamps[pos];
				}
			}
			if(complete) return true;
		}
		return false;
	}

	/**
	 * Tests two diagonals: step 6 from 0 (0, 6, 18, 24) and step 4 from 4 (4, 8, 16, 20), each
	 * with centre 12 skipped. Either one complete is enough.
	 */
	private boolean checkDiagonal(boolean[] stamps) {
		boolean complete = true;
		for(int i = 0; i < 25; i += 6) {
			if(i != 12) {
				if(!stamps[i]) {
					complete = complete & stamps[i];
				}
			}
		}
		if(complete) return true;

		complete = true;
		for(int i = 4; i <= 20; i += 4) {
			if (i == 12) {
				continue;
			}
			if(!stamps[i]) {
				complete = complete & stamps[i];
			}
		}
		if(complete) return true;
		return false;
	}

	/**
	 * Only the four corner indices count; the centre plays no part.
	 */
	private boolean checkCorner(boolean[] stamps) {
		return stamps[0] & stamps[4] & stamps[20] & stamps[24];
	}

	/**
	 * Every index except the free centre 12 must be stamped.
	 */
	private boolean checkFull(boolean[] stamps) {
		boolean complete = true;
		for(int i = 0; i < 25; ++i) {
			if(i != 12) {
				complete = complete & stamps[i];
			}
		}
		return complete;
	}

	/**
	 * Rewards a win: plays the success sound, then shows an interstitial ad and SuccessLayer. The
	 * unlock limit moves only when the won level equals it, so replaying an earlier level does not
	 * skip ahead; e.g. limit 2 and a win on level 2 makes it 3. Each win adds 50 coins and 100
	 * score, which Bingo.save later persists; only the coin label is refreshed here.
	 */
	public void setWin() {
		SoundManager.sharedSoundManager().playEffect(R.raw.success);
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		SuccessLayer successlayer = new SuccessLayer();
		successlayer.setPosition(0, 0);
		addChild(successlayer);
		Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		if(bingo.getLimitLevel() == mLevel) {
			bingo.setLimitLevel(mLevel + 1);
		}
		int coin = bingo.getCoin();
		coin += 50;
		bingo.setCoin(coin);
		int score = bingo.getScore();
		score += 100;
		bingo.setScore(score);
		lblCoin.setString(coin + "");
	}

	public void onCoin(Object sender) {
	}

	/**
	 * Shifts the board layer up by the design height 1536 so the lower row of phone boards comes
	 * into view; onUp moves it back.
	 */
	public void onDown(Object sender) {
		layerBoard.setPosition(0, 1536.0f);
	}

	public void onUp(Object sender) {
		layerBoard.setPosition(0, 0);
	}

	public void touchWrong() {
		freeze();
	}

	/**
	 * Shows the bad-bingo sprite, turns off touch on every board, then schedules unFreeze after 5
	 * seconds.
	 */
	private void freeze() {
		isFreeze = true;
		spBad.setVisible(true);
		for(int i = 0 ; i < board.length; ++i) {
			board[i].setIsTouchEnabled(false);
		}
		schedule("unFreeze", 5.0f);
	}

	public void unFreeze(float dt) {
		isFreeze = false;
		spBad.setVisible(false);
		for(int i = 0 ; i < board.length; ++i) {
			board[i].setIsTouchEnabled(true);
		}
		// Unscheduling here makes the 5-second timer fire once per freeze.
		unschedule("unFreeze");
	}
}
