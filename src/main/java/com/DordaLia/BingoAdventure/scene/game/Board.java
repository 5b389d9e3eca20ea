/*
 * Shows one 5×5 bingo card as a touchable layer and enables a bingo button once the card counts as
 * complete. The constructor has GameScene prepare numbers with initNum, fills each cell from
 * getNum, and stacks a highlight, a pattern marker and the number at each cell's position. A touch
 * is matched against the highlight sprites' bounds and then against the drawn numbers in
 * mGame.buffer. Completion is judged by GameScene.check or, for a pattern type, by checkStamp.
 */
package com.DordaLia.BingoAdventure.scene.game;

import android.view.MotionEvent;

import com.DordaLia.BingoAdventure.Bingo;
import com.DordaLia.BingoAdventure.scene.GameScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class Board extends CCLayer {
	/**
	 * Zero-based number per cell, shown as value + 1; the free centre cell stays -1.
	 */
	private int[] numbers = new int[25];
	private boolean[] selects = new boolean[25];
	private CCSprite[] spSelected = new CCSprite[25];
	private CCSprite[] spStamp = new CCSprite[25];
	/**
	 * Pattern type from the caller; -1 means no pattern, so completion is left to GameScene.check.
	 */
	private int mType = -1;
	/**
	 * Cells of the target pattern, filled by init before the sprites are built, because each stamp
	 * sprite's visibility is copied from it.
	 */
	private boolean[] isStamp = new boolean[25];
	private CCMenuItemImage btnBingo = null;
	private GameScene mGame;
	
	
	public Board( GameScene theGame, int type ) {
		mType = type;
		mGame = theGame;
		
		// create and initialize a Sprite
		setAnchorPoint(0, 0);
		CCSprite spBoard = CCSprite.sprite("img/bingocard_bingopad.png");
		spBoard.setPosition(0, 0);
		this.addChild(spBoard);
		
		mGame.initNum();
		this.init( mType );
		
		CCSprite[] lblNums = new CCSprite[25];

		
		for( int i = 0; i < 25; i++) {
			numbers[i] = -1;
			// the centre cell (12) is the free space
			if( i == 12 ) continue;
			// The column comes from i / 5 and the row from i % 5, each centred on 2: i = 0 gives
			// (-316, -283), and i = 24 gives (316, 237).
			CGPoint point = CGPoint.ccp( ((i / 5) - 2) * 158, ((i % 5) - 2) * 130 - 23 );
			// Every cell in one column passes the same column index to getNum.
			numbers[ i ] = mGame.getNum(i/5);
			selects[i] = false;
			
			spSelected[i] = CCSprite.sprite("img/bingocard_select.png");
			// Hidden until the cell is marked, but its bounding box is still used for hit testing
			// in ccTouchesBegan.
			spSelected[i].setVisible(false);
			spSelected[i].setPosition(point);
			this.addChild(spSelected[i]);
			
			spStamp[i] = CCSprite.sprite("img/bingocard_pattern_mark.png");
			spStamp[i].setVisible(isStamp[i]);
			spStamp[i].setPosition(point);
			this.addChild(spStamp[i]);
			
			Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
			if( bingo.getAdvanced() ){

				// Needs the BingoBall frames already loaded in the shared sprite frame cache; the
				// frame name uses the displayed number.
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("BingoBall_" + (numbers[i]+1) + ".png");
				lblNums[i] = CCSprite.sprite(frame);
			}
			else{
				lblNums[i] = CCLabel.makeLabel("" + (numbers[i]+1), "Arial", 64);
				((CCLabel)lblNums[i]).setColor(ccColor3B.ccBLACK);
			}
			lblNums[i].setPosition(point);
			this.addChild(lblNums[i]);
			
		}
		
		btnBingo = CCMenuItemImage.item( "img/cardselect_free_button_active.png", "img/cardselect_free_button_active.png", this, "onBingo" );
		// Starts disabled; only a touch after which check() is true enables it.
		btnBingo.setIsEnabled(false);
		btnBingo.setPosition(0, -23);
		CCMenu menu= CCMenu.menu(btnBingo);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		this.addChild(menu);
		
		this.setIsTouchEnabled(true);
		
	}
	
	/**
	 * Clears every stamp, then marks the cells of pattern type 0 to 3; any other type, -1
	 * included, leaves the card unstamped. None of the patterns uses centre cell 12.
	 */
	private void init( int type ){
		
		for(int i = 0; i < 25; i++){
			isStamp[i] = false;
		}
		
		if( type == 0 ){
			isStamp[4] = true;
			isStamp[9] = true;
			isStamp[14] = true;
			isStamp[19] = true;
			isStamp[24] = true;
			isStamp[13] = true;
			isStamp[11] = true;
			isStamp[10] = true;
		}
		if( type == 1 ){
			isStamp[0] = true;
			isStamp[5] = true;
			isStamp[10] = true;
			isStamp[15] = true;
			isStamp[20] = true;
			isStamp[21] = true;
			isStamp[22] = true;
			isStamp[17] = true;
			isStamp[7] = true;
			isStamp[2] = true;
			isStamp[3] = true;
			isStamp[4] = true;
			isStamp[9] = true;
			isStamp[14] = true;
			isStamp[19] = true;
			isStamp[24] = true;
		}
		if( type == 2 ){
			isStamp[0] = true;
			isStamp[1] = true;
			isStamp[2] = true;
			isStamp[3] = true;
			isStamp[4] = true;
			isStamp[9] = true;
			isStamp[14] = true;
			isStamp[19] = true;
			isStamp[24] = true;
			isStamp[5] = true;
			isStamp[10] = true;
			isStamp[15] = true;
			isStamp[20] = true;
		}
		if( type == 3 ){
			isStamp[0] = true;
			isStamp[1] = true;
			isStamp[2] = true;
			isStamp[3] = true;
			isStamp[4] = true;
			isStamp[9] = true;
			isStamp[14] = true;
			isStamp[19] = true;
			isStamp[24] = true;
			isStamp[23] = true;
			isStamp[22] = true;
			isStamp[21] = true;
			isStamp[20] = true;
			isStamp[15] = true;
			isStamp[10] = true;
			isStamp[5] = true;
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint location = convertTouchToNodeSpace(event);
		for( int i = 0; i < 25; i++ ) {
			// Cell 12 has no sprites, so it must be skipped before getBoundingBox is called.
			if( i == 12 ) continue;
			if( CGRect.containsPoint( spSelected[i].getBoundingBox(), location ) == false ) continue;

			// a cell may only be marked if its number has already been drawn
			for( int k = 0; k < mGame.buffer.size(); k++ ) {
				if( numbers[i] == mGame.buffer.get(k) ){
					spSelected[ i ].setVisible( true );
					selects[i] = true;
					btnBingo.setIsEnabled(check());
					// A match returns at once, so later cells and the superclass are not
					// consulted.
					return false;
				}
			}
			
			// Reached only when the touched cell's number has not been drawn; the loop then goes
			// on to any other cell whose box holds the point.
			mGame.touchWrong();
		}
		
		return super.ccTouchesBegan(event);
	}
	
	
	private boolean check() {
		if( this.mType == -1 ) {
			return mGame.check(selects);
		} else {
			return checkStamp();
		}
	}
	
	/**
	 * Returns false as soon as a stamped cell is unmarked; with no stamped cells it returns true.
	 */
	private boolean checkStamp(){
		boolean complete = true;
		for( int i = 0; i < 25; i++){
			if (!this.isStamp[i] || this.selects[i]) {
				continue;
			}
			complete = false;
			break;
		}
		return complete;
	}
	
	/**
	 * Called by the menu through the selector name given in the constructor; it stops GameScene's
	 * update schedule before reporting the win.
	 */
	public void onBingo( Object sender ){
		mGame.unschedule("update");
		mGame.setWin();
	}

}
