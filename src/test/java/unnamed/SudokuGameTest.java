/*
 * Tests SudokuGame directly, without the emulator: new grids at each level, and best-time
 * recording in recordSolved.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SudokuGameTest {
	@Test
	public void newGridsAreValidSudokusWithAgreeingGivensFewerAtHarderLevels() {
		// 82 is above the 81 cells, so the first level always passes the fewer-givens check.
		int previous = 82;
		for (int difficulty = 0; difficulty < SudokuGame.levelCount; difficulty++) {
			SudokuGame game = new SudokuGame();
			game.difficulty = difficulty;
			game.newGame();
			for (int k = 0; k < 9; k++) {
				int row = 0, column = 0, block = 0;
				for (int j = 0; j < 9; j++) {
					row |= 1 << game.solution[1 + k * 9 + j];
					column |= 1 << game.solution[1 + j * 9 + k];
					// Block k spans rows k/3*3 onward and columns k%3*3 onward; for k=4, j=5 this
					// gives row 4, column 5, cell 1+41=42.
					block |= 1 << game.solution[1 + (k / 3 * 3 + j / 3) * 9 + k % 3 * 3 + j % 3];
				}
				// 0x3FE is bits 1 to 9, so nine ORs reach it only if each digit appears exactly
				// once.
				assertEquals(0x3FE, row);
				assertEquals(0x3FE, column);
				assertEquals(0x3FE, block);
			}
			int givens = 0;
			for (int cell = 1; cell < 82; cell++)
				if (game.cells[cell] != 0) {
					assertEquals(game.solution[cell], game.cells[cell]);
					assertEquals(3, game.cellStates[cell]);
					givens++;
				}
			assertTrue(givens < previous);
			previous = givens;
			assertEquals(1, game.stats[difficulty][2]);
		}
	}

	@Test
	public void bestTimeOnlyWhenTheClockRanAndBeatTheLastOne() {
		SudokuGame game = new SudokuGame();
		game.elapsedTime = 90000;
		game.recordSolved();
		game.elapsedTime = 95000;
		game.recordSolved();
		assertEquals(90000, game.stats[0][0]);
		// With settingTimer off the solve is counted but its time is not kept as best.
		game.settingTimer = false;
		game.elapsedTime = 1000;
		game.recordSolved();
		assertEquals(90000, game.stats[0][0]);
		assertEquals(3, game.stats[0][1]);
		assertEquals("01:30", SudokuGame.formatTime(game.stats[0][0]));
	}
}
