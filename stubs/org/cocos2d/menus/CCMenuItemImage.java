// Stand-in for the cocos2d-android engine: a menu item made from image files of the app's assets.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	private CCMenuItemImage(String normal, Object target, String selector) {
		super(CCSprite.sprite(normal), null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		// a missing image is an error, the selected one's too
		CCSprite.sprite(selected);
		// Unlike the engine, drops the pressed image.
		return new CCMenuItemImage(normal, target, selector);
	}
}
