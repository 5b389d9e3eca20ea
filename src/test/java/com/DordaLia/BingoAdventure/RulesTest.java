/*
 * Checks the game's rules: each room's win pattern, by calling GameScene.check directly on arrays
 * of stamps; room 4's post card, played through the screen; and the price of Play. Cell i lies in
 * column i / 5 and row i % 5, with cell 12 as the free centre.
 */
package com.DordaLia.BingoAdventure;

import static org.junit.Assert.*;

import com.DordaLia.BingoAdventure.scene.GameScene;
import com.DordaLia.BingoAdventure.scene.MainScene;
import com.DordaLia.BingoAdventure.scene.SelectScene;
import com.DordaLia.BingoAdventure.scene.game.Board;

import java.util.Arrays;

import org.cocos2d.menus.CCMenuItem;
import org.junit.Test;

// The rules that the game rests on: each room's pattern, a post card's stamps, the price of Play
public class RulesTest extends BingoTestCase {
	/**
	 * With i = 5 * column + row, ROW is row 1 across the columns, FREE_ROW is the middle row
	 * without cell 12, and the diagonals and FULL also leave out cell 12.
	 */
	private static final int[] ROW = { 1, 6, 11, 16, 21 }, FREE_ROW = { 2, 7, 17, 22 }, COLUMN = { 5, 6, 7, 8, 9 },
			DIAGONAL = { 0, 6, 18, 24 }, OTHER_DIAGONAL = { 4, 8, 16, 20 }, CORNERS = { 0, 4, 20, 24 },
			FULL = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 };

	/**
	 * Drops the last cell: ROW gives { 1, 6, 11, 16 }, one short of a line.
	 */
	private static int[] nearMiss(int[] cells) {
		return Arrays.copyOf(cells, cells.length - 1);
	}

	private void assertBingo(int room, boolean bingo, int[]... patterns) {
		// The room is set before the GameScene is built, and every pattern is checked on that one
		// scene.
		this.bingo.setLevel(room);
		GameScene game = new GameScene();
		for (int[] pattern : patterns) {
			boolean[] stamps = new boolean[25];
			for (int cell : pattern)
				stamps[cell] = true;
			assertEquals(room + " " + Arrays.toString(pattern), bingo, game.check(stamps));
		}
	}

	@Test
	public void eachRoomsPattern() {
		assertBingo(0, true, ROW, FREE_ROW, COLUMN);
		assertBingo(0, false, nearMiss(ROW), nearMiss(COLUMN), DIAGONAL, CORNERS);
		assertBingo(1, true, CORNERS);
		assertBingo(1, false, nearMiss(CORNERS), ROW);
		assertBingo(2, true, DIAGONAL, OTHER_DIAGONAL);
		assertBingo(2, false, nearMiss(DIAGONAL), nearMiss(OTHER_DIAGONAL), CORNERS, COLUMN);
		assertBingo(3, true, FULL);
		assertBingo(3, false, nearMiss(FULL), ROW);
	}

	@Test
	public void postCardTakesItsStampedPattern() {
		// In room 4 the stamped cells (part 1) after all draws make the card's pattern: at least 8
		// cells, and the button turns on only with the last one.
		prefs().edit().putInt("quimLevel", 4).putInt("quimLimit", 4).putInt("quimCoin", 20).commit();
		logIn("qui");
		play(1);
		drawAll();
		Board board = nodes(scene(), Board.class).get(0);
		CCMenuItem button = nodes(board, CCMenuItem.class).get(0);
		int stamped = 0;
		for (int i = 0; i < 25; ++i)
			if (i != 12 && cell(board, i, 1).getVisible()) {
				assertFalse(button.isEnabled());
				tapCell(i);
				++stamped;
			}
		assertTrue(stamped >= 8);
		assertTrue(button.isEnabled());
	}

	@Test
	public void playCostsTenCoinsAndNeedsAnUnlockedRoom() {
		// With 21 coins and rooms unlocked up to 1, Play is off in locked room 2, even after Help
		// rebuilds the main scene.
		prefs().edit().putInt("rexmCoin", 21).putInt("rexmLimit", 1).commit();
		logIn("rex");
		tap(1450, 511);
		tap(1450, 511);
		tap(1950, 1003);
		tap(200, 1358);
		assertFalse(nodes(scene(), CCMenuItem.class).get(0).isEnabled());
		tap(1024, 484);
		assertTrue(scene() instanceof MainScene);

		tap(624, 511);
		tap(1024, 484);
		assertTrue(scene() instanceof SelectScene);
		// Each game in room 1 costs 10 coins: 21 goes to 11, then to 1, and with 1 coin Play turns
		// off.
		assertEquals(11, bingo.getCoin());
		tap(200, 1358);
		assertTrue(nodes(scene(), CCMenuItem.class).get(0).isEnabled());
		tap(1024, 484);
		assertEquals(1, bingo.getCoin());
		tap(200, 1358);
		assertFalse(nodes(scene(), CCMenuItem.class).get(0).isEnabled());

		tap(624, 511);
		tap(1024, 484);
		assertTrue(scene() instanceof SelectScene);
		// Room 0 lets a player with 1 coin play and takes no coins.
		assertEquals(1, bingo.getCoin());
	}
}
