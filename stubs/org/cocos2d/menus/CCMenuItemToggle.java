// Stand-in for the cocos2d-android engine: a menu item that shows the next of its items at each activation.
package org.cocos2d.menus;

import org.cocos2d.types.CGSize;

public class CCMenuItemToggle extends CCMenuItem {
	private CCMenuItem[] subItems;
	private int selectedIndex = 0;

	private CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
		super(target, selector);
		subItems = items;
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	@Override
	public void activate() {
		selectedIndex = (selectedIndex + 1) % subItems.length;
		super.activate();
	}

	@Override
	public CGSize getContentSize() {
		return subItems[selectedIndex].getContentSize();
	}
}
