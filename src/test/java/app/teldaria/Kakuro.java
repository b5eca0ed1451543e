package app.teldaria;

import static testutil.Emulator.*;

import ralnozo.AbsoluteTeldaria;

/**
 * Steps shared by the Kakuro tests, all through the game's own screens and keys.
 */
final class Kakuro {
	private Kakuro() {
	}

	static Game game() {
		return AbsoluteTeldaria.instance.game;
	}

	static MenuCanvas menu() throws Exception {
		return startAt("ralnozo.AbsoluteTeldaria", MenuCanvas.class);
	}

	/**
	 * From the game options: difficulty to the right `difficulty` times, chrono switched on if
	 * asked, then PLAY; waits until the grid has been painted once.
	 */
	static PuzzleScreen play(int difficulty, boolean chrono) throws Exception {
		for (int i = 0; i < difficulty; i++)
			press(RIGHT);
		// DOWN moves from the difficulty row to the chrono row.
		press(DOWN);
		if (chrono)
			press(RIGHT);
		press(FIRE, FIRE);
		return painted(waitFor(PuzzleScreen.class));
	}

	static PuzzleScreen painted(PuzzleScreen grid) throws Exception {
		// Polls at most 500 times 20 ms, about 10 s. visibleRows stays 0 until the grid is
		// painted. The method returns even on timeout, so any failure shows in the caller's
		// asserts.
		for (int i = 0; i < 500 && (screen() != grid || game().visibleRows == 0); i++)
			Thread.sleep(20);
		return grid;
	}

	/**
	 * Puts the cursor on each white cell and types its solution digit.
	 */
	static void solve() throws Exception {
		Game game = game();
		for (int row = 0; row < game.rows; row++)
			for (int col = 0; col < game.cols; col++)
				if (game.solution[row][col] > 0) {
					game.cursorRow = row;
					game.cursorCol = col;
					// '0' plus the digit is that digit's key; for example, 7 gives '7'.
					press('0' + game.solution[row][col]);
				}
	}
}
