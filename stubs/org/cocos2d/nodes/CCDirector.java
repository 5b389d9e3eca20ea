// Stand-in for the cocos2d-android engine's director: the running scene, the screen's size, the clock that ticks
// the scene's timers from the main Looper, and the taps that CCGLSurfaceView hands on. Nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector sharedDirector = new CCDirector();
	private Activity activity = null;
	private CGSize winSize = null;
	private CCScene runningScene = null;
	private CCLayer touchedLayer = null;
	private Handler handler = null;
	private Runnable clock = null;
	private long lastTick = 0;

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public Activity getActivity() {
		return activity;
	}

	public CGSize winSize() {
		return winSize;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	public void replaceScene(CCScene scene) {
		// Swaps at once and calls no onEnter or onExit; the engine does both, swapping at its next
		// frame.
		runningScene = scene;
	}

	public void attachInView(View view) {
		end();
		activity = (Activity) view.getContext();
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		winSize = CGSize.make(metrics.widthPixels, metrics.heightPixels);
		handler = new Handler(Looper.getMainLooper());
		clock = new Runnable() {
			public void run() {
				long now = SystemClock.uptimeMillis();
				float dt = (now - lastTick) / 1000.0f;
				lastTick = now;
				handler.postDelayed(this, 1000 / 60);
				if (runningScene != null)
					runningScene.tick(dt);
			}
		};
		resume();
	}

	public void pause() {
		handler.removeCallbacks(clock);
	}

	public void resume() {
		pause();
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(clock, 1000 / 60);
	}

	public void end() {
		if (handler != null)
			handler.removeCallbacks(clock);
		runningScene = null;
	}

	// a touch goes to the first enabled layer that takes it, which then gets its end
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchedLayer = runningScene == null ? null : (CCLayer) runningScene.touchTarget(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP && touchedLayer != null) {
			CCLayer layer = touchedLayer;
			touchedLayer = null;
			layer.ccTouchesEnded(event);
		}
		return true;
	}
}
