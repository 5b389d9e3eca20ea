package com.DordaLia.BingoAdventure;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.DordaLia.BingoAdventure.scene.game.Board;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// Starts Bingo as its host does, on a pad, and acts as its user: taps on the screen, types the name
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public abstract class BingoTestCase {
	protected ActivityController<Bingo> controller;
	protected Bingo bingo;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(Bingo.class).setup();
		bingo = controller.get();
	}

	@After
	public void close() {
		// pauseAndResume destroys the activity itself, and it must not be taken through destroy
		// twice.
		if (!bingo.isDestroyed())
			controller.pause().stop().destroy();
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// a tap at 2048x1536 design coordinates (y up)
	protected void tap(float x, float y) {
		DisplayMetrics screen = bingo.getResources().getDisplayMetrics();
		// Scales to the screen and flips y: on a 1024x768-pixel screen, (1475, 300) lands at
		// (737.5, 618).
		float px = x * screen.widthPixels / 2048, py = screen.heightPixels - y * screen.heightPixels / 1536;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			bingo.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, px, py, 0));
	}

	// types the name into the field as the on-screen keyboard does, and taps Next once the scene has seen it
	protected void logIn(String name) {
		// The field sits first in the layout's first child.
		EditText field = (EditText) ((ViewGroup) bingo.getLayout().getChildAt(0)).getChildAt(0);
		field.onCreateInputConnection(new EditorInfo()).commitText(name, 1);
		idle(200);
		tap(1475, 300);
	}

	protected void play(int cards) {
		tap(1024, 484);
		// Play, then a card count's button: 1 at (710, 926), 2 at (1338, 926), 3 at (710, 336), 4
		// at (1338, 336).
		tap(cards % 2 == 1 ? 710 : 1338, cards < 3 ? 926 : 336);
	}

	// a 75-ball game from its start until every ball is drawn, short of its end
	protected static void drawAll() {
		// The first ball is out at the start; 74 more at 3020 ms each make 223,480 ms.
		idle(74 * 3020);
	}

	// a cell of the only card, on a pad
	protected void tapCell(int i) {
		// The centre, cell 12, lands at (1024, 691); y rises with i % 5.
		tap(1024 + (i / 5 - 2) * 158, 714 + (i % 5 - 2) * 130 - 23);
	}

	// a cell's mark (part 0) or stamp (part 1), in the order Board adds them
	protected static CCNode cell(Board board, int i, int part) {
		// Child 0 comes first, then three per cell and none for the centre; cell 13, part 1 is
		// child 38.
		return board.getChildren().get(1 + 3 * (i < 12 ? i : i - 1) + part);
	}

	// a card's numbers (0 to 74) by cell, -1 in the free centre
	protected static int[] numbers(Board board) {
		int[] numbers = new int[25];
		List<CCLabel> labels = nodes(board, CCLabel.class);
		for (int i = 0; i < 25; ++i)
			numbers[i] = i == 12 ? -1 : Integer.parseInt(labels.get(i < 12 ? i : i - 1).getString()) - 1;
		return numbers;
	}

	protected SharedPreferences prefs() {
		return bingo.getSharedPreferences("bingo", 0);
	}

	protected static CCNode scene() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	// the nodes of a type under root, in the tree's order
	protected static <T> List<T> nodes(CCNode root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		for (CCNode child : root.getChildren())
			found.addAll(nodes(child, type));
		return found;
	}
}
