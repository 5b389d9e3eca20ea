// Stand-in for the cocos2d-android engine: a sprite, as big as its image or frame. Nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CCSpriteFrame displayedFrame = null;

	protected CCSprite() {
	}

	public CCSprite(String path) {
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(path);
		setDisplayFrame(new CCSpriteFrame(texture, CGRect.make(0, 0, texture.width, texture.height)));
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite sprite = new CCSprite();
		sprite.setDisplayFrame(frame);
		return sprite;
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		displayedFrame = frame;
		contentSize = frame.rect.size;
	}

	public CCSpriteFrame displayedFrame() {
		return displayedFrame;
	}
}
