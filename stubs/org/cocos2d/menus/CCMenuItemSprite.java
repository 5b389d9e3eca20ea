// Stand-in for the cocos2d-android engine: a menu item as big as the image it shows (the disabled one, where it
// has one, while disabled). Nothing is drawn.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCMenuItemSprite extends CCMenuItem {
	private CCNode normalImage;
	private CCNode disabledImage;
	private int opacity = 255;

	protected CCMenuItemSprite(CCNode normal, CCNode disabled, Object target, String selector) {
		super(target, selector);
		normalImage = normal;
		disabledImage = disabled;
	}

	public static CCMenuItemSprite item(CCNode normal, CCNode selected) {
		return item(normal, selected, null, null, null);
	}

	public static CCMenuItemSprite item(CCNode normal, CCNode selected, Object target, String selector) {
		return item(normal, selected, null, target, selector);
	}

	public static CCMenuItemSprite item(CCNode normal, CCNode selected, CCNode disabled, Object target,
			String selector) {
		return new CCMenuItemSprite(normal, disabled, target, selector);
	}

	/**
	 * Only stored here; the engine passes it on to its images.
	 */
	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	@Override
	public CGSize getContentSize() {
		return (!isEnabled() && disabledImage != null ? disabledImage : normalImage).getContentSize();
	}
}
