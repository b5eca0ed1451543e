/*
 * Opens a grid at difficulty 1 and goes through the options of the grid: zoom, hints, help, the
 * solution view, a next grid with its confirmation, and the return to the menu. Each step is
 * checked against the state of Game, and the last one checks that leaving stored the digit typed
 * just before.
 */
package app.teldaria;

import static app.teldaria.Kakuro.*;
import static org.junit.Assert.*;
import static testutil.Emulator.*;

import org.junit.Test;

public class OptionsTest {
	@Test
	public void zoomHintsHelpSolutionNextAndMenu() throws Exception {
		menu();
		press(FIRE);
		PuzzleScreen grid = play(1, false);
		Game game = game();

		// Hints start on: the box shows the digits of the cursor's run when its sum has one set.
		press(RIGHT);
		// A zero sum means the run's sum has more than one set of digits, so the comparison is
		// made only for a nonzero value.
		int sum = (Integer) get(grid, "columnSum");
		if (sum != 0)
			assertEquals(runDigits(game), sum);

		press(STAR);
		assertTrue(grid.optionsOpen);
		press(RIGHT);
		assertEquals(1, game.sizeIndex);
		// Two more rights bring the zoom from 1 back to 0.
		press(RIGHT, RIGHT);
		assertEquals(0, game.sizeIndex);
		press(DOWN, RIGHT);
		assertEquals(1, game.hintsOff);
		assertFalse(grid.showCandidates);
		assertFalse(game.showSums);
		press(LEFT);
		assertTrue(grid.showCandidates);
		assertTrue(game.showSums);

		// Getting the same array back after help shows that returning from help does not reload
		// the grid.
		int[][] entries = game.playerGrid;
		press(DOWN, FIRE);
		waitFor(LevelSelectCanvas.class);
		press(SOFT_LEFT);
		grid = painted(waitFor(PuzzleScreen.class, grid));
		assertSame(entries, game.playerGrid);

		press(STAR, DOWN, DOWN, DOWN, FIRE);
		grid = painted(waitFor(PuzzleScreen.class, grid));
		assertTrue((Boolean) get(grid, "solutionMode"));
		press(STAR);
		grid = painted(waitFor(PuzzleScreen.class, grid));
		assertFalse((Boolean) get(grid, "solutionMode"));

		// The first FIRE on next only opens a confirmation, which the row below dismisses;
		// confirming starts a new grid, so the count at index 1 reaches 2, this grid and the new
		// one.
		press(STAR, DOWN, DOWN, DOWN, DOWN, FIRE);
		assertTrue(grid.confirmOpen);
		press(DOWN, FIRE);
		assertFalse(grid.confirmOpen);
		assertFalse(grid.optionsOpen);
		press(STAR, DOWN, DOWN, DOWN, DOWN, FIRE, FIRE);
		grid = painted(waitFor(PuzzleScreen.class, grid));
		assertEquals(2, game.totalCounts[1]);

		press('5');
		press(STAR, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		waitFor(MenuCanvas.class);
		Game stored = new Game("");
		stored.loadProgress();
		assertEquals(5, stored.playerGrid[game.cursorRow][game.cursorCol]);
	}

	/** The solution digits of the cursor's vertical run, in increasing order, as one number. */
	private static int runDigits(Game game) {
		// Digits 1 to 9 in the outer loop and the run's rows in the inner one make the digits come
		// out in increasing order; e.g. a run solved 3 over 1 gives 13.
		int digits = 0;
		for (int d = 1; d <= 9; d++)
			for (int row = game.segStartRow; row <= game.segEndRow; row++)
				if (game.solution[row][game.cursorCol] == d)
					digits = digits * 10 + d;
		return digits;
	}
}
