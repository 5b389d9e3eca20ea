// Stand-in for the cocos2d-android engine: a texture, of which only the image's size is kept.
package org.cocos2d.opengl;

public class CCTexture2D {
	public final float width, height;

	public CCTexture2D(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
