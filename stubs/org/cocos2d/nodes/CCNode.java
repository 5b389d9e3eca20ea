// Stand-in for the cocos2d-android engine: a node of the scene tree, its placement, its timers and its part in
// the taps. Nothing is drawn.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected CGPoint position = CGPoint.zero();
	protected CGPoint anchorPoint = CGPoint.ccp(0.5f, 0.5f);
	protected CGSize contentSize = CGSize.make(0, 0);
	protected float scaleX = 1, scaleY = 1;
	protected boolean visible = true;
	private int tag = -1;
	private int zOrder = 0;
	private CCNode parent = null;
	// in drawing order: by z, and among equal z as added
	private List<CCNode> children = new ArrayList<CCNode>();
	// selector -> { interval, seconds since its last call }
	private Map<String, float[]> timers = new LinkedHashMap<String, float[]>();

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			--i;
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		children.add(i, child);
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	/**
	 * cleanup is ignored, so timers stay scheduled, where the engine's cleanup unschedules them.
	 */
	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.children.remove(this);
		parent = null;
	}

	public void setPosition(CGPoint pos) {
		setPosition(pos.x, pos.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setAnchorPoint(CGPoint pos) {
		setAnchorPoint(pos.x, pos.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	// in the parent's space: the anchor point stands at the position
	public CGRect getBoundingBox() {
		float w = getContentSize().width * scaleX, h = getContentSize().height * scaleY;
		return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
	}

	// screen pixels (y down) to the scene's space (y up), then through every parent into this node's
	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		CGSize win = CCDirector.sharedDirector().winSize();
		return convertToNodeSpace(CGPoint.ccp(event.getX(), win.height - event.getY()));
	}

	private CGPoint convertToNodeSpace(CGPoint point) {
		if (parent != null)
			point = parent.convertToNodeSpace(point);
		CGSize size = getContentSize();
		return CGPoint.ccp(anchorPoint.x * size.width + (point.x - position.x) / scaleX,
				anchorPoint.y * size.height + (point.y - position.y) / scaleY);
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	// one tick of the director's clock: this node's due selectors, then its children's
	public void tick(float dt) {
		for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
			float[] t = timer.getValue();
			if (timers.get(timer.getKey()) != t)
				continue;
			t[1] += dt;
			if (t[1] >= t[0]) {
				float elapsed = t[1];
				t[1] = 0;
				call(this, timer.getKey(), float.class, elapsed);
			}
		}
		for (CCNode child : new ArrayList<CCNode>(children))
			child.tick(dt);
	}

	// the node that takes a touch: the front children first (higher z, then the last added), then this node
	public CCNode touchTarget(MotionEvent event) {
		List<CCNode> nodes = new ArrayList<CCNode>(children);
		for (int i = nodes.size() - 1; i >= 0; --i) {
			CCNode node = nodes.get(i).touchTarget(event);
			if (node != null)
				return node;
		}
		return takesTouch(event) ? this : null;
	}

	protected boolean takesTouch(MotionEvent event) {
		return false;
	}

	// calls the public method selector(type) of target
	protected static void call(Object target, String selector, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
