/*
 * Solves a new grid by typing each missing digit, checks the solved flag, stats and time, then
 * takes the next grid, solves it and returns to the menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static testutil.Emulator.*;
import static unnamed.Sudoku.*;

import org.junit.Test;

public class SolveTest {
	@Test
	public void solvingOpensEndMenuAndRecordsThenNextAndMenu() throws Exception {
		menu();
		SudokuCanvas grid = newGrid();
		// Sleeps past one second so elapsedTime reaches at least 1000.
		Thread.sleep(1100);
		solve(grid);
		SudokuGame game = pref();
		assertTrue((Boolean) get(grid, "solved"));
		assertFalse(game.playing);
		assertEquals(1, game.stats[0][1]);
		assertTrue(game.elapsedTime >= 1000);
		assertEquals(game.elapsedTime, game.stats[0][0]);

		press(FIRE);
		assertFalse((Boolean) get(grid, "solved"));
		assertTrue(game.playing);
		assertEquals(2, game.stats[0][2]);

		solve(grid);
		press(DOWN, FIRE);
		waitFor(MenuCanvas.class);
		assertEquals(2, game.stats[0][1]);
	}
}
