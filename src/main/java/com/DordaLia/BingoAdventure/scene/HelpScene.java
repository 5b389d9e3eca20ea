/*
 * Shows a paged help screen, one full-screen image per page from help_1 to help_6, drawn on a
 * 2048x1536 design canvas scaled to the window. Next and back buttons step through the pages, and
 * a home button returns to MainScene. The field indexHelp holds the current page. onNext and
 * onPrev change it, show or hide the buttons at either end, and replace the background sprite
 * tagged 1000.
 */
package com.DordaLia.BingoAdventure.scene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class HelpScene extends CCLayer{
	
	private int indexHelp =0;
	
	CCMenuItemImage btnNext=null;
	CCMenuItemImage btnPrev=null;
	
	CCSprite spBg = null;
	public HelpScene(){
		init();
	}
	
	public static CCScene scene(){
		CCScene scene = CCScene.node();
		HelpScene pLay = new HelpScene();
		scene.addChild(pLay);
		return scene;
	}
	
	private void init(){
		
		 CGSize size = CCDirector.sharedDirector().winSize();
		 // The layer scales the fixed 2048x1536 layout to the window; a 1024x768 window gives 0.5
		 // on each axis.
		 float pScaleX = size.width / 2048;
		 float pScaleY = size.height / 1536;
		 
		 setScaleX(pScaleX);
		 setScaleY(pScaleY);
		 setAnchorPoint(CGPoint.zero());
		 
		 // The file number is the index plus one, so index 0 loads help_1.png.
		 spBg = CCSprite.sprite("img/help_"+(indexHelp+1)+".png");
		 spBg.setPosition(1024, 768);
		 // Tag 1000 lets onPrev find this sprite again. Z order 0 keeps it behind the menu, which
		 // is added at 1.
		 addChild(spBg,0,1000);
		 
		 btnNext = CCMenuItemImage.item("img/help_next_button.png", "img/help_next_button.png",this,"onNext");
		 btnPrev = CCMenuItemImage.item("img/help_back_button.png", "img/help_back_button.png",this,"onPrev");
		 
		 btnNext.setPosition(1748,100);
		 btnPrev.setPosition(300,100);
		 
		 // The first page has no previous page, so back starts hidden and disabled.
		 btnPrev.setVisible(false);
		 btnPrev.setIsEnabled(false);
		 
		 CCMenuItemImage btnHome =
					CCMenuItemImage.item(
									"img/cardselect_home_button.png",
									"img/cardselect_home_button.png",
									this,"onHome");
		 btnHome.setPosition(200,1358);
		 
		 CCMenu btnMenu =CCMenu.menu(btnNext,btnPrev,btnHome);
		 
		 btnMenu.setAnchorPoint(0,0);
		 btnMenu.setPosition(0,0);
		 addChild(btnMenu,1);
		 
		 CCSprite spHome = CCSprite.sprite("img/cardselect_home_label.png");
		 spHome.setPosition(342,1358);
		 
		 addChild(spHome);
	}
	
	public void onNext(Object sender){
		indexHelp++;
		// Index 5 (help_6.png) is the last page, so next hides itself there.
		if(indexHelp ==5){
			btnNext.setVisible(false);
			btnNext.setIsEnabled(false);
		}
		btnPrev.setVisible(true);
		btnPrev.setIsEnabled(true);
		
		spBg.removeFromParentAndCleanup(true);
		spBg = CCSprite.sprite("img/help_"+(indexHelp+1)+".png");
		spBg.setPosition(1024, 768);
		 addChild(spBg,0,1000);
	}
	
	public void onPrev(Object sender){
		indexHelp--;
		if(indexHelp==0){
			btnPrev.setVisible(false);
			btnPrev.setIsEnabled(false);
		}
		btnNext.setVisible(true);
		btnNext.setIsEnabled(true);
		
		// Removes the sprite by tag rather than through spBg; both point at the same sprite.
		getChildByTag(1000).removeFromParentAndCleanup(true);
		
		spBg = CCSprite.sprite("img/help_"+(indexHelp+1)+".png");
		 spBg.setPosition(1024, 768);
		 addChild(spBg,0,1000);
	}
	
	public void onHome(Object sender){
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
}
