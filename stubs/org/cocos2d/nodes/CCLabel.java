// Stand-in for the cocos2d-android engine: a text label; it keeps its text and colour. Nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCSprite {
	private String string;
	private ccColor3B color = null;

	private CCLabel(String string) {
		this.string = string;
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		// Unlike the engine, ignores font and size.
		return new CCLabel(string);
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
