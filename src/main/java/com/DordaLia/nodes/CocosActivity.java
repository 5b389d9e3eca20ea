/*
 * Sets up a full-screen activity whose content is the engine's GL surface view, with a FrameLayout
 * laid over it for native Android views, and ties the shared director's clock to the activity's
 * lifecycle: attached in onCreate, stopped in onPause, restarted in onResume and ended in
 * onDestroy.
 */
package com.DordaLia.nodes;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

// The activity that joins Android to the engine: the game's view, full screen, with a layout over it for native views
public class CocosActivity extends Activity {
	/**
	 * Null until onCreate runs; getLayout hands it out so native views, such as the name field the
	 * tests read as child 0 of its first child, sit over the game.
	 */
	private FrameLayout mLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content view is set, so this
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		// addContentView stacks this layout above the surface view, so its views are drawn over
		// the game and get touches first.
		mLayout = new FrameLayout(this);
		addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// attachInView ends any earlier run and clears the running scene, then takes the window
		// size from the display metrics and starts the clock ticking about every 1000/60 ms.
		CCDirector.sharedDirector().attachInView(view);
	}

	public FrameLayout getLayout() {
		return mLayout;
	}

	@Override
	protected void onPause() {
		CCDirector.sharedDirector().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resume resets the last tick to now, so the time spent paused is not added to the first
		// tick's dt.
		CCDirector.sharedDirector().resume();
	}

	@Override
	protected void onDestroy() {
		CCDirector.sharedDirector().end();
		super.onDestroy();
	}
}
