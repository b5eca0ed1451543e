/*
 * Works through the keys on a Sudoku grid: cursor wrapping, givens that refuse changes, right and
 * conflicting digits with the score, clearing, notes and the clock.
 */
package unnamed;

import static org.junit.Assert.*;
import static testutil.Emulator.*;
import static unnamed.Sudoku.*;

import org.junit.Test;

public class GridTest {
	@Test
	public void cursorWrapsDigitsConflictsNotesCounterAndClock() throws Exception {
		menu();
		SudokuCanvas grid = newGrid();
		// From cell 1, left wraps to the end of the row (9), up to the last row (81), right to
		// that row's start (73) and down back to 1.
		press(LEFT);
		assertEquals(9, get(grid, "selectedCell"));
		press(UP);
		assertEquals(81, get(grid, "selectedCell"));
		press(RIGHT);
		assertEquals(73, get(grid, "selectedCell"));
		press(DOWN);
		assertEquals(1, get(grid, "selectedCell"));

		SudokuGame game = pref();
		// A given cell and, after it on its row, a cell to fill.
		int given = 0, open = 0;
		for (int cell = 1; open == 0; cell++)
			if (game.cellStates[cell] == 3)
				given = cell;
			else if (given != 0 && (given - 1) / 9 == (cell - 1) / 9)
				open = cell;
		select(grid, given);
		// The given keeps its digit even when a different one is typed on it.
		press('0' + game.solution[given] % 9 + 1);
		assertEquals(game.solution[given], game.cells[given]);

		select(grid, open);
		press('0' + game.solution[open]);
		assertEquals(1, game.cellStates[open]);
		assertEquals(1, game.score);
		// The given's digit conflicts with it on the same row: state 2, and the score stays at 1.
		press('0' + game.solution[given]);
		assertEquals(2, game.cellStates[open]);
		assertEquals(1, game.score);
		assertEquals(81 - givens(game), get(grid, "emptyCellCount"));

		press('0');
		assertEquals(0, game.cells[open]);
		assertEquals(0, game.score);
		press(POUND, '1', '2', '3', '4', '5');
		assertArrayEquals(new int[] { 4, 1, 2, 3, 5 }, game.candidates[open]);
		press('0');
		assertEquals(3, game.candidates[open][0]);
		press(POUND, '7');
		assertEquals(7, game.cells[open]);

		long time = game.elapsedTime;
		Thread.sleep(1100);
		assertTrue(game.elapsedTime >= time + 1000);
	}
}
