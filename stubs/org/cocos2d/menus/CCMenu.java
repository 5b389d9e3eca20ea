// Stand-in for the cocos2d-android engine: a menu takes a touch on one of its visible, enabled items and
// activates the item when the touch ends on it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem = null;

	private CCMenu(CCMenuItem... items) {
		for (CCMenuItem item : items)
			addChild(item);
		setIsTouchEnabled(true);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem = visible ? itemForTouch(event) : null;
		return selectedItem != null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		selectedItem = null;
		if (item == null || itemForTouch(event) != item)
			return false;
		item.activate();
		return true;
	}

	private CCMenuItem itemForTouch(MotionEvent event) {
		CGPoint location = convertTouchToNodeSpace(event);
		for (CCNode child : getChildren()) {
			CCMenuItem item = (CCMenuItem) child;
			if (item.getVisible() && item.isEnabled() && CGRect.containsPoint(item.getBoundingBox(), location))
				return item;
		}
		return null;
	}
}
