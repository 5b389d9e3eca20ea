/*
 * Plays the game through its screen as a player would, with one test per feature: signing in,
 * rooms, difficulty, options, help, card choice, ball drawing, marking, winning, losing, the phone
 * layout, going home, logging out, exiting and pausing. Saved state is seeded in preferences under
 * keys made of the player's name followed by mCoin, mScore, mLevel, mLimit, mCard or mDifficulty
 * before logIn reads them. Time only moves through idle, which runs the main looper and with it
 * the director's clock that ticks the scene's timers. In these tests a new ball comes about every
 * 3.02 s, so idle(3100) covers one draw. Nodes are found by their order in the scene tree, so
 * these tests depend on the order in which scenes add their children.
 */
package com.DordaLia.BingoAdventure;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.EditText;

import com.DordaLia.BingoAdventure.scene.GameScene;
import com.DordaLia.BingoAdventure.scene.HelpScene;
import com.DordaLia.BingoAdventure.scene.LogoScene;
import com.DordaLia.BingoAdventure.scene.MainScene;
import com.DordaLia.BingoAdventure.scene.SelectScene;
import com.DordaLia.BingoAdventure.scene.game.Board;
import com.DordaLia.BingoAdventure.scene.game.FailLayer;
import com.DordaLia.BingoAdventure.scene.game.SuccessLayer;

import java.security.Permission;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// One test for each thing the game offers its player, done as the player does it
public class PlayerTest extends BingoTestCase {
	/**
	 * Both fields are the engine's shared singletons, so they keep what the game did through them
	 * during the test.
	 */
	private final SoundEngine sound = SoundEngine.sharedEngine();
	private final CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();

	@Test
	public void start() {
		assertTrue(scene() instanceof LogoScene);
		assertNotNull(cache.getSpriteFrame("main_play_button.png"));
		assertTrue(((ViewGroup) bingo.getLayout().getChildAt(0)).getChildAt(0) instanceof EditText);
		// The first menu item stays disabled while the name field is empty.
		assertFalse(nodes(scene(), CCMenuItem.class).get(0).isEnabled());
	}

	@Test
	public void logIn() {
		// commit writes the values at once, so they are there when logIn reads them.
		prefs().edit().putInt("annmCoin", 30).putInt("annmScore", 200).putInt("annmLevel", 1)
				.putInt("annmLimit", 2).putInt("annmCard", 3).putInt("annmDifficulty", 2).commit();
		idle(200);
		// With no name typed, Next does nothing and the logo scene stays.
		tap(1475, 300);
		assertTrue(scene() instanceof LogoScene);

		logIn("ann");
		assertTrue(scene() instanceof MainScene);
		// Logging in removes the native name field from the layout.
		assertEquals(0, bingo.getLayout().getChildCount());
		assertEquals(30, bingo.getCoin());
		assertEquals(200, bingo.getScore());
		assertEquals(1, bingo.getLevel());
		assertEquals(2, bingo.getLimitLevel());
		assertEquals(3, bingo.getCard());
		assertEquals(2, bingo.getDifficulty());
		assertEquals(R.raw.music, sound.getCurrentSound());
		assertEquals(1, sound.getSoundsVolume(), 0);
	}

	@Test
	public void rooms() {
		// With 20 coins and rooms unlocked up to 2, Play (item 0) is enabled only in rooms 0 to 2,
		// and Next (item 1) walks the rooms up to 4, where it turns off.
		prefs().edit().putInt("bobmCoin", 20).putInt("bobmLimit", 2).commit();
		logIn("bob");
		List<CCMenuItem> items = nodes(scene(), CCMenuItem.class); // Play, next, previous, ...
		// In room 0, Previous (item 2) is disabled.
		assertFalse(items.get(2).isEnabled());
		for (int room = 1; room <= 4; ++room) {
			assertTrue(items.get(1).isEnabled());
			tap(1450, 511);
			assertEquals(room, bingo.getLevel());
			assertEquals(room <= 2, items.get(0).isEnabled());
		}
		assertFalse(items.get(1).isEnabled());
		CCSpriteFrame post = cache.getSpriteFrame("main_room_post_image.png");
		boolean shown = false;
		for (CCSprite sprite : nodes(scene(), CCSprite.class))
			shown |= sprite.displayedFrame() == post;
		assertTrue(shown);
		// Room 4 lies beyond the unlocked limit of 2, so tapping Play leaves the main scene in
		// place.
		tap(1024, 484);
		assertTrue(scene() instanceof MainScene);
		for (int room = 3; room >= 0; --room) {
			tap(624, 511);
			assertEquals(room, bingo.getLevel());
		}
		assertFalse(items.get(2).isEnabled());
	}

	@Test
	public void difficulty() {
		logIn("cat");
		// These are the y positions of the four difficulty buttons, from the top down; after the
		// loop the difficulty is 3.
		int[] y = { 1136, 956, 776, 596 };
		for (int difficulty = 0; difficulty < 4; ++difficulty) {
			tap(210, y[difficulty]);
			assertEquals(difficulty, bingo.getDifficulty());
		}
		play(1);
		// Twenty milliseconds cover at least one tick of the 1000/60 ms clock, which is enough for
		// the first ball to be drawn.
		idle(20);
		// At difficulty 3 the first draw leaves 35 balls, where drawing() at the new player's
		// setting shows 74.
		assertEquals("35 bingo balls left", nodes(scene(), CCLabel.class).get(0).getString());
	}

	@Test
	public void options() {
		logIn("dan");
		// The top-right toggle mutes sound, and the mute survives an activity pause and resume.
		tap(1950, 1118);
		assertEquals(0, sound.getSoundsVolume(), 0);
		controller.pause().resume();
		assertEquals(0, sound.getSoundsVolume(), 0);
		tap(1950, 1118);
		assertEquals(1, sound.getSoundsVolume(), 0);

		tap(1950, 1224);
		// These taps turn sound effects off: starting a game afterwards adds nothing to the played
		// effects.
		tap(330, 376);
		int played = sound.getPlayedEffects().size();
		play(1);
		idle(20);
		assertEquals(played, sound.getPlayedEffects().size());

		GameScene game = (GameScene) scene();
		Set<CCSpriteFrame> balls = new HashSet<CCSpriteFrame>();
		for (int n = 1; n <= 75; ++n)
			balls.add(cache.getSpriteFrame("BingoBall_" + n + ".png"));
		Board board = nodes(game, Board.class).get(0);
		for (int i = 0; i < 25; ++i)
			if (i != 12)
				assertTrue(balls.contains(((CCSprite) cell(board, i, 2)).displayedFrame()));
		// buffer holds 0-based ball numbers, so a ball of 0 shows frame BingoBall_1.png.
		CCSpriteFrame drawn = cache.getSpriteFrame("BingoBall_" + (game.buffer.get(0) + 1) + ".png");
		boolean shown = false;
		for (CCNode node : game.getChildren())
			shown |= node instanceof CCSprite && ((CCSprite) node).displayedFrame() == drawn;
		assertTrue(shown);
	}

	@Test
	public void help() {
		logIn("eve");
		tap(1950, 1003);
		assertTrue(scene() instanceof HelpScene);
		List<CCMenuItem> items = nodes(scene(), CCMenuItem.class); // Next, Back, Home
		assertFalse(items.get(1).getVisible());
		for (int page = 2; page <= 6; ++page) {
			assertTrue(items.get(0).getVisible());
			tap(1748, 100);
		}
		assertFalse(items.get(0).getVisible());
		assertTrue(items.get(1).getVisible());
		for (int page = 5; page >= 1; --page)
			tap(300, 100);
		assertFalse(items.get(1).getVisible());
		assertTrue(items.get(0).getVisible());
		tap(200, 1358);
		assertTrue(scene() instanceof MainScene);
	}

	@Test
	public void cardSelect() {
		logIn("fay");
		tap(1024, 484);
		assertTrue(scene() instanceof SelectScene);
		tap(200, 1358);
		assertTrue(scene() instanceof MainScene);
		play(3);
		assertEquals(3, nodes(scene(), Board.class).size());
	}

	@Test
	public void drawing() {
		logIn("gus");
		play(1);
		idle(20);
		GameScene game = (GameScene) scene();
		List<CCLabel> labels = nodes(game, CCLabel.class); // left, the card's numbers, the ball, coins
		int ball = game.buffer.get(0);
		// A ball's letter is ball / 15 into "BINGO": ball 17 gives 'I' and the text "I 18".
		assertEquals("BINGO".charAt(ball / 15) + " " + (ball + 1), labels.get(labels.size() - 2).getString());
		assertEquals("74 bingo balls left", labels.get(0).getString());

		int played = sound.getPlayedEffects().size();
		// 3100 ms passes one 3.02 s interval, so exactly one more ball and one draw sound are
		// expected.
		idle(3100);
		assertEquals(2, game.buffer.size());
		assertEquals(played + 1, sound.getPlayedEffects().size());
		assertEquals(R.raw.sound, (int) sound.getPlayedEffects().get(played));
		// Another 73 intervals draw the other 73 balls, all different.
		idle(73 * 3020);
		assertEquals(75, new HashSet<Integer>(game.buffer).size());

		Set<Integer> card = new HashSet<Integer>();
		int[] numbers = numbers(nodes(game, Board.class).get(0));
		for (int i = 0; i < 25; ++i)
			if (i != 12) {
				// Column i / 5 holds only 0-based numbers 15 * (i / 5) to 15 * (i / 5) + 14: cell
				// 7 (column 1) holds one of 15 to 29.
				assertEquals(i / 5, numbers[i] / 15);
				card.add(numbers[i]);
			}
		assertEquals(24, card.size());
	}

	@Test
	public void marking() {
		logIn("hal");
		play(1);
		idle(20);
		GameScene game = (GameScene) scene();
		Board board = nodes(game, Board.class).get(0);
		int[] numbers = numbers(board);
		int drawn = -1, waiting = -1;
		// Draws go on until some cell's number has come out; waiting keeps a cell whose number has
		// not come out in the last scan.
		while (drawn < 0) {
			for (int i = 0; i < 25; ++i)
				if (i != 12 && game.buffer.contains(numbers[i]))
					drawn = i;
				else if (i != 12)
					waiting = i;
			if (drawn < 0)
				idle(3020);
		}
		// The scene's last child is the sign shown after a wrong tap; it hides again within 5.1 s.
		CCNode bad = game.getChildren().get(game.getChildren().size() - 1);
		tapCell(waiting);
		assertTrue(bad.getVisible());
		tapCell(drawn);
		// Tapping a drawn cell hides its part 0, and a second tap shows it again.
		assertFalse(cell(board, drawn, 0).getVisible());
		idle(5100);
		assertFalse(bad.getVisible());
		tapCell(drawn);
		assertTrue(cell(board, drawn, 0).getVisible());
	}

	@Test
	public void bingo() {
		logIn("ivy");
		play(1);
		drawAll();
		GameScene game = (GameScene) scene();
		CCMenuItem button = nodes(nodes(game, Board.class).get(0), CCMenuItem.class).get(0);
		// Cells 0 to 4 form the first column; the Bingo button turns on only with the fifth tap.
		for (int i = 0; i < 5; ++i) {
			assertFalse(button.isEnabled());
			tapCell(i);
		}
		assertTrue(button.isEnabled());
		tap(1024, 691);
		idle(3100);
		assertEquals(1, nodes(game, SuccessLayer.class).size());
		assertEquals(1, nodes(game, CCParticleSystem.class).size()); // past the first burst's end (1.6 s) and the next
		assertTrue(nodes(game, FailLayer.class).isEmpty());
		// The win adds coins and score and unlocks room 1.
		assertEquals(50, bingo.getCoin());
		assertEquals(100, bingo.getScore());
		assertEquals(1, bingo.getLimitLevel());
		tap(1024, 768);
		assertTrue(scene() instanceof SelectScene);
	}

	@Test
	public void gameOver() {
		logIn("joe");
		play(1);
		drawAll();
		// With every ball out and no bingo called, one more interval ends the game as lost, and an
		// interstitial ad is requested.
		idle(3100);
		assertEquals(1, nodes(scene(), FailLayer.class).size());
		assertFalse(ShadowLog.getLogsForTag("AppLovinInterstitialAd").isEmpty());
		tap(1024, 768);
		assertTrue(scene() instanceof SelectScene);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void phoneLayout() {
		logIn("kim");
		play(4);
		CCNode cards = nodes(scene(), CCLayer.class).get(1);
		assertEquals(4, nodes(cards, Board.class).size());
		tap(1024, 100);
		assertEquals(1536, cards.getPosition().y, 0);
		tap(1024, 100);
		assertEquals(0, cards.getPosition().y, 0);
	}

	@Test
	public void home() {
		logIn("lou");
		play(1);
		idle(20);
		GameScene game = (GameScene) scene();
		tap(200, 1358);
		assertTrue(scene() instanceof MainScene);
		// After going home the game draws no more balls: 6.1 s would otherwise cover two draws.
		idle(6100);
		assertEquals(1, game.buffer.size());
	}

	@Test
	public void logOut() {
		// Next, Play (which takes 10 of the 30 coins), Home and the top-left logout button must
		// save 20 coins and room 1, and logging in again restores them; a new name starts from
		// zero.
		prefs().edit().putInt("maxmCoin", 30).putInt("maxmScore", 200).putInt("maxmLimit", 2).commit();
		logIn("max");
		tap(1450, 511);
		tap(1024, 484);
		tap(200, 1358);
		tap(128, 116);
		assertTrue(scene() instanceof LogoScene);
		assertEquals(20, prefs().getInt("maxmCoin", 0));

		logIn("max");
		assertEquals(20, bingo.getCoin());
		assertEquals(200, bingo.getScore());
		assertEquals(1, bingo.getLevel());
		assertEquals(2, bingo.getLimitLevel());
		tap(128, 116);
		logIn("ned");
		assertEquals(0, bingo.getCoin() + bingo.getScore() + bingo.getLevel() + bingo.getLimitLevel());
	}

	@Test
	public void exit() {
		logIn("oli");
		tap(1450, 511);
		final int[] exited = { 0 };
		// The manager catches System.exit, keeps its status and throws so the test JVM keeps
		// running; checkPermission allows everything else, including removing the manager in
		// finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = status;
				throw new SecurityException();
			}
		});
		try {
			tap(1958, 116);
		} catch (RuntimeException e) {
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(1, exited[0]);
		assertTrue(bingo.isFinishing());
		// The room chosen before exiting is saved.
		assertEquals(1, prefs().getInt("olimLevel", 0));
	}

	@Test
	public void pauseAndResume() {
		logIn("pat");
		// This tap sets difficulty 3, which is saved when the activity is destroyed.
		tap(210, 596);
		play(1);
		idle(20);
		GameScene game = (GameScene) scene();
		// Pausing mutes sound and stops the clock, so 6.1 s draw nothing; after resume, one
		// interval draws the second ball.
		controller.pause();
		assertEquals(0, sound.getSoundsVolume(), 0);
		idle(6100);
		assertEquals(1, game.buffer.size());
		controller.resume();
		assertEquals(1, sound.getSoundsVolume(), 0);
		idle(3100);
		assertEquals(2, game.buffer.size());

		controller.pause().stop().destroy();
		assertEquals(3, prefs().getInt("patmDifficulty", 0));
	}
}
