/*
 * Solves a timed grid at difficulty 0 through the keys, checks the counts and the best time, then
 * starts a next grid with FIRE and leaves for the menu with the row below.
 */
package app.teldaria;

import static app.teldaria.Kakuro.*;
import static org.junit.Assert.*;
import static testutil.Emulator.*;

import org.junit.Test;

public class SolveTest {
	@Test
	public void solvingOpensEndMenuCountsAndTimesThenNextAndMenu() throws Exception {
		menu();
		press(FIRE);
		PuzzleScreen grid = play(0, true);
		// Waiting over a second gives the clock a nonzero time to record as the best.
		Thread.sleep(1100);
		solve();
		Game game = game();
		assertTrue((Boolean) get(grid, "completed"));
		assertEquals(1, game.solvedCounts[0]);
		assertEquals(1, game.totalCounts[0]);
		assertTrue(game.elapsedSeconds > 0);
		assertEquals(game.elapsedSeconds, game.bestTimes[0]);

		press(FIRE);
		painted(waitFor(PuzzleScreen.class, grid));
		assertFalse(game.isSolved());
		assertEquals(2, game.totalCounts[0]);

		solve();
		press(DOWN, FIRE);
		waitFor(MenuCanvas.class);
		assertEquals(2, game.solvedCounts[0]);
	}
}
