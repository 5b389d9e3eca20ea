// Stand-in for the cocos2d-android engine's sprite frame cache: it reads a sprite sheet's property list from the
// app's assets (each frame's name and {{x,y},{w,h}}), on the texture of the same name.
package org.cocos2d.nodes;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.xmlpull.v1.XmlPullParser;

public class CCSpriteFrameCache {
	private static CCSpriteFrameCache sharedSpriteFrameCache = new CCSpriteFrameCache();
	private Map<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return sharedSpriteFrameCache;
	}

	public void addSpriteFrames(String plist) {
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(plist.replace(".plist", ".png"));
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			// the keys of the open dicts: a frame's dict is under its name
			Deque<String> dicts = new ArrayDeque<String>();
			String key = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String tag = parser.getName();
				if (event == XmlPullParser.END_TAG && tag.equals("dict")) {
					dicts.pop();
				} else if (event != XmlPullParser.START_TAG) {
					continue;
				} else if (tag.equals("dict")) {
					dicts.push(key);
				} else if (tag.equals("key")) {
					key = parser.nextText();
				} else if (tag.equals("string") && key.equals("frame")) {
					String[] r = parser.nextText().replaceAll("[{} ]", "").split(",");
					frames.put(dicts.peek(), new CCSpriteFrame(texture, CGRect.make(Float.parseFloat(r[0]),
							Float.parseFloat(r[1]), Float.parseFloat(r[2]), Float.parseFloat(r[3]))));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("can't read " + plist, e);
		}
	}

	public CCSpriteFrame getSpriteFrame(String name) {
		return frames.get(name);
	}

	public void removeSpriteFrames() {
		frames.clear();
	}
}
