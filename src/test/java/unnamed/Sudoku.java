package unnamed;

import static testutil.Emulator.*;

import sdk.AbsoluteSudoku;

/**
 * Steps shared by the Sudoku tests, all through the game's own screens and keys.
 */
final class Sudoku {
	private Sudoku() {
	}

	/**
	 * Read anew each time, since a restart brings a new instance with its own pref.
	 */
	static SudokuGame pref() {
		return AbsoluteSudoku.instance.pref;
	}

	static MenuCanvas menu() throws Exception {
		return startAt("sdk.AbsoluteSudoku", MenuCanvas.class);
	}

	/**
	 * From a main menu with no grid in play: PLAY, then PLAY on the options.
	 */
	static SudokuCanvas newGrid() throws Exception {
		// Needs no grid in play; otherwise PLAY opens the continue menu (state 1).
		press(FIRE, DOWN, DOWN, FIRE);
		return waitFor(SudokuCanvas.class);
	}

	/**
	 * Sets the cursor field directly, so no arrow key is pressed.
	 */
	static void select(SudokuCanvas grid, int cell) throws Exception {
		set(grid, "selectedCell", cell);
	}

	/**
	 * Types the solution digit into every cell that is not given.
	 */
	static void solve(SudokuCanvas grid) throws Exception {
		// Cells run from 1 to 81; state 3 marks a given.
		for (int cell = 1; cell < 82; cell++)
			if (pref().cellStates[cell] != 3) {
				select(grid, cell);
				// '0' plus the digit is that digit's key code.
				press('0' + pref().solution[cell]);
			}
	}

	static int givens(SudokuGame game) {
		int count = 0;
		for (int cell = 1; cell < 82; cell++)
			if (game.cellStates[cell] == 3)
				count++;
		return count;
	}
}
