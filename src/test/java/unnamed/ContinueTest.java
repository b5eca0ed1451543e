/*
 * Fills one cell of a new Sudoku grid, quits the MIDlet and restarts it in the same emulator, then
 * checks that continue brings back the digit and its score.
 */
package unnamed;

import static org.junit.Assert.*;
import static testutil.Emulator.*;
import static unnamed.Sudoku.*;

import org.junit.Test;

import sdk.AbsoluteSudoku;

public class ContinueTest {
	@Test
	public void continueResumesTheSavedGridAfterARestart() throws Exception {
		menu();
		SudokuCanvas grid = newGrid();
		int open = 1;
		while (pref().cellStates[open] == 3)
			open++;
		select(grid, open);
		press('0' + pref().solution[open], STAR, UP, FIRE);
		waitFor(MenuCanvas.class);
		press(UP, FIRE, DOWN, FIRE);
		assertTrue(eventually(() -> AbsoluteSudoku.instance == null));
		Thread clock = (Thread) get(grid, "timerThread");
		// The clock thread of the old grid must also stop once the MIDlet has ended.
		assertTrue(eventually(() -> !clock.isAlive()));

		restart();
		skipTo(MenuCanvas.class);
		press(FIRE, FIRE);
		waitFor(SudokuCanvas.class);
		assertEquals(pref().solution[open], pref().cells[open]);
		assertEquals(1, pref().score);
	}
}
