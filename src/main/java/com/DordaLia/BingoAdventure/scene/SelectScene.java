/*
 * Shows four card choices and a home button in the same 2048x1536 design space, scaled to the
 * window. Tapping a card stores its zero-based index on the Bingo activity and replaces the scene
 * with the game scene; the home button goes back to the main menu.
 */
package com.DordaLia.BingoAdventure.scene;

import com.DordaLia.BingoAdventure.Bingo;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class SelectScene extends CCLayer {

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new SelectScene();
		scene.addChild(layer);
		return scene;

	}

	public SelectScene() {
		init();
	}

	/**
	 * Scale factors map the design size onto the window, so positions below are in design units.
	 */
	private void init() {
		CGSize s = CCDirector.sharedDirector().winSize();
		float scaleX = s.width / 2048;
		float scaleY = s.height / 1536;
		
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(0,0);
		
		CCSprite spBG = CCSprite.sprite("img/cardselect_background.jpg");
		spBG.setPosition(2048*0.5f, 1536*0.5f);
		addChild(spBG);

		CCMenuItemImage btnCard1 = CCMenuItemImage.item(
				"img/cardselect_card1.png", "img/cardselect_card1.png", this,
				"onCard");
		// Card tags 1..4 give the card index in onCard after subtracting 1.
		btnCard1.setTag(1);
		btnCard1.setPosition(710, 926);
		
		CCMenuItemImage btnCard2 = CCMenuItemImage.item(
				"img/cardselect_card2.png", "img/cardselect_card2.png", this,
				"onCard");
		btnCard2.setTag(2);
		btnCard2.setPosition(1338, 926);
		
		CCMenuItemImage btnCard3 = CCMenuItemImage.item(
				"img/cardselect_card3.png", "img/cardselect_card3.png", this,
				"onCard");
		btnCard3.setTag(3);
		btnCard3.setPosition(710, 336);
		
		CCMenuItemImage btnCard4 = CCMenuItemImage.item(
				"img/cardselect_card4.png", "img/cardselect_card4.png", this,
				"onCard");
		btnCard4.setTag(4);
		btnCard4.setPosition(1338, 336);
		
		CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png",
				"img/cardselect_home_button.png", this,
				"onHome");
		btnHome.setPosition(200, 1358);
		
		// With the menu at the origin, item positions are plain layer coordinates.
		CCMenu menu = CCMenu.menu(btnCard1, btnCard2, btnCard3, btnCard4, btnHome);
		menu.setAnchorPoint(0,0);
		menu.setPosition(0,0);
		addChild(menu);
		
		CCSprite spHome = CCSprite.sprite("img/cardselect_home_label.png");
		spHome.setPosition(342, 1358);
		addChild(spHome);
		
	}
	
	 public void onCard(Object sender)
	 {
		CCNode s = (CCNode)sender;
		Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		// Tag minus 1 gives a zero-based card; for example, card 3 is stored as 2. It is stored
		// before GameScene.scene() is called.
		bingo.setCard(s.getTag()-1);
	 
		CCDirector.sharedDirector().replaceScene(GameScene.scene());
	 }
	 
	 public void onHome(Object sender)
	 {
		 CCDirector.sharedDirector().replaceScene(MainScene.scene());
	 }

}
