/*
 * Checks that a digit typed into a Kakuro grid comes back through continue, both right after
 * leaving to the menu and after the MIDlet ends and starts again in an emulator that keeps its
 * record stores.
 */
package app.teldaria;

import static app.teldaria.Kakuro.*;
import static org.junit.Assert.*;
import static testutil.Emulator.*;

import org.junit.Test;

import ralnozo.AbsoluteTeldaria;

public class ContinueTest {
	@Test
	public void continueResumesTheSavedPuzzleAlsoAfterARestartAndNewGoesToOptions() throws Exception {
		menu();
		press(FIRE);
		play(0, false);
		int row = game().cursorRow, col = game().cursorCol;
		press('6', STAR, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		MenuCanvas menu = waitFor(MenuCanvas.class);

		press(FIRE);
		assertEquals(1, menu.screenState);
		press(FIRE);
		painted(waitFor(PuzzleScreen.class));
		assertEquals(6, game().playerGrid[row][col]);

		press(STAR, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		waitFor(MenuCanvas.class, menu);
		press(SOFT_LEFT, FIRE);
		// Only a fresh instance after restart proves that the grid is read back from storage and
		// not kept in memory.
		assertTrue(eventually(() -> AbsoluteTeldaria.instance == null));

		restart();
		menu = skipTo(MenuCanvas.class);
		press(FIRE, FIRE);
		painted(waitFor(PuzzleScreen.class));
		assertEquals(6, game().playerGrid[row][col]);

		press(STAR, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		menu = waitFor(MenuCanvas.class, menu);
		press(FIRE, DOWN, FIRE);
		assertEquals(3, menu.screenState);
	}
}
