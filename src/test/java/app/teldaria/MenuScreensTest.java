/*
 * Walks the statistics, skin, help and about screens reached from the main menu, then exits and
 * checks that the chosen skin was stored.
 */
package app.teldaria;

import static app.teldaria.Kakuro.*;
import static org.junit.Assert.*;
import static testutil.Emulator.*;

import org.junit.Test;

import ralnozo.AbsoluteTeldaria;

public class MenuScreensTest {
	@Test
	public void statisticsSkinHelpAboutAndExit() throws Exception {
		MenuCanvas menu = menu();
		press(DOWN, FIRE);
		assertEquals(5, menu.screenState);
		press(RIGHT, RIGHT, RIGHT, LEFT);
		assertEquals(2, menu.statsLevel);
		assertEquals("60' 0''", get(menu, "valueText"));
		press(SOFT_LEFT);

		press(DOWN, DOWN, FIRE);
		assertEquals(4, menu.screenState);
		press(LEFT);
		assertEquals(2, game().skin);
		press(RIGHT, RIGHT);
		assertEquals(1, game().skin);
		// Soft left leaves the skin screen, and the three FIREs go on to a grid, so that the new
		// skin is seen drawn on it.
		press(SOFT_LEFT, FIRE, FIRE, FIRE);
		PuzzleScreen grid = painted(waitFor(PuzzleScreen.class));
		assertEquals(12054187, grid.borderColor);
		press(STAR, UP, FIRE);
		menu = waitFor(MenuCanvas.class, menu);

		press(DOWN, DOWN, DOWN, FIRE);
		LevelSelectCanvas help = waitFor(LevelSelectCanvas.class);
		press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
		assertEquals(6, help.page);
		press(LEFT);
		assertEquals(5, help.page);
		press(SOFT_LEFT);
		menu = waitFor(MenuCanvas.class, menu);

		press(UP, UP, FIRE);
		BoardCanvas about = waitFor(BoardCanvas.class);
		press(SOFT_RIGHT);
		menu = waitFor(MenuCanvas.class, menu);
		// Leaving the about screen must also end its thread, not only replace the screen.
		assertTrue(eventually(() -> !about.thread.isAlive()));

		press(UP, FIRE);
		assertEquals(2, menu.screenState);
		press(DOWN, FIRE);
		assertEquals(0, menu.screenState);
		press(UP, FIRE, FIRE);
		assertTrue(eventually(() -> AbsoluteTeldaria.instance == null));
		// A fresh Game reading the stored progress proves that skin 1 was saved before the MIDlet
		// ended.
		Game stored = new Game("");
		stored.loadProgress();
		assertEquals(1, stored.skin);
	}
}
