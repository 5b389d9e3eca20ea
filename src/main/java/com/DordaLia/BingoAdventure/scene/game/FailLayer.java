/*
 * Game-over layer with one image button; tapping it replaces the running scene with the one from
 * SelectScene.scene().
 */
package com.DordaLia.BingoAdventure.scene.game;

import com.DordaLia.BingoAdventure.scene.SelectScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;

public class FailLayer extends CCLayer{
	
	public FailLayer() {
		this.setAnchorPoint(0, 0);
		CCMenuItemImage btnOver = CCMenuItemImage.item("img/bingocard_game_over.png", "img/bingocard_game_over.png", this, "onOver");
		// The menu sits at the layer's origin, so this is the button centre in layer coordinates.
		btnOver.setPosition(1024, 768);
		CCMenu menu = CCMenu.menu(btnOver);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		this.addChild(menu);
	}

	public void onOver(Object sender){
		CCDirector.sharedDirector().replaceScene(SelectScene.scene());
	}
}
