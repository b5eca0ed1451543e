/*
 * Checks the Kakuro data and run logic of Game without any screen: each puzzle path loads with
 * clues that match its solution, wrong and missing entries fail the run checks, and the hint
 * lookup gives the one digit set of a sum or 0 when there are several.
 */
package app.teldaria;

import static org.junit.Assert.*;

import org.junit.Test;

public class PuzzleDataTest {
	@Test
	public void everyPuzzleLoadsWithCluesMatchingItsSolution() {
		// Puzzles per level; a path is a slash, the level and then the number, so level 2, puzzle
		// 14 is /214.
		int[] counts = { 25, 20, 23 };
		for (int level = 1; level <= 3; level++)
			for (int n = 1; n <= counts[level - 1]; n++) {
				String path = "/" + level + n;
				Game game = new Game("");
				game.loadPuzzle(path);
				assertEquals(path, 1, game.cursorCol);
				// The cursor starts on column 1's first white cell, which the first view shows.
				assertTrue(path, game.solution[game.cursorRow][1] > 0 && game.cursorRow < 4);
				for (int row = 0; row < game.rows; row++)
					for (int col = 0; col < game.cols; col++) {
						int cell = game.playerGrid[row][col];
						// The first row and column hold no white cells, only -1 or a clue above 9.
						if (row == 0 || col == 0)
							assertTrue(path, cell == -1 || cell > 9);
						if (cell > 9) {
							// A clue packs two sums: cell / 10000 is the run to the right and the
							// hundreds pair the run below; e.g. 454500 gives 45 across and 45
							// down.
							assertEquals(path, cell / 10000, runSum(game, row, col, 0, 1));
							assertEquals(path, cell % 10000 / 100, runSum(game, row, col, 1, 0));
						}
						// Filling in each white cell's solution lets the checks below run on a
						// finished grid.
						if (game.solution[row][col] > 0)
							game.playerGrid[row][col] = game.solution[row][col];
					}
				for (int row = 0; row < game.rows; row++)
					for (int col = 0; col < game.cols; col++)
						if (game.solution[row][col] > 0) {
							assertTrue(path, game.isUniqueHorizontal(row, col) && game.isUniqueVertical(row, col));
							assertTrue(path, game.checkHorizontalSum(row, col) && game.checkVerticalSum(row, col));
						}
				assertTrue(path, game.isSolved());
			}
	}

	@Test
	public void wrongRepeatedAndMissingEntriesAgainstTheRunChecks() {
		Game game = new Game("");
		game.loadPuzzle("/11");
		int row = game.cursorRow, col = game.cursorCol;
		for (int r = 0; r < game.rows; r++)
			for (int c = 0; c < game.cols; c++)
				if (game.solution[r][c] > 0)
					game.playerGrid[r][c] = game.solution[r][c];
		// Copying the digit of the cell below repeats it in one vertical run, which must fail both
		// the uniqueness and the sum check.
		int below = game.playerGrid[row + 1][col];
		game.playerGrid[row][col] = below;
		assertFalse(game.isUniqueVertical(row, col));
		assertFalse(game.checkVerticalSum(row, col));
		assertFalse(game.isSolved());
		// A run with an empty cell still passes its sum checks both ways, so only isSolved shows
		// the grid unfinished.
		game.playerGrid[row][col] = 0;
		assertTrue(game.checkVerticalSum(row + 1, col));
		assertTrue(game.checkHorizontalSum(row, col + 1));
		assertFalse(game.isSolved());
	}

	private static int runSum(Game game, int row, int col, int down, int across) {
		int sum = 0;
		// Walks from the cell after the clue and stops at the grid's edge or at the first cell
		// that is not white.
		for (row += down, col += across; row < game.rows && col < game.cols && game.solution[row][col] > 0; row += down, col += across)
			sum += game.solution[row][col];
		return sum;
	}

	@Test
	public void hintLookupsGiveTheUniqueCombinationOrZero() {
		// Each case is run length, sum and the expected digits in increasing order as one number;
		// e.g. two cells summing to 3 can only be 1 and 2, giving 12, while 10 in two cells has
		// several sets and gives 0.
		int[][] cases = { { 1, 5, 5 }, { 2, 3, 12 }, { 2, 17, 89 }, { 2, 10, 0 }, { 3, 23, 689 }, { 4, 20, 0 },
		        { 8, 40, 12346789 }, { 9, 45, 123456789 } };
		Game game = new Game("");
		game.segStartRow = 1;
		game.segStartCol = 1;
		for (int i = 0; i < cases.length; i++) {
			int[] c = cases[i];
			game.vertLength = c[0];
			game.horizLength = c[0];
			game.playerGrid = new int[][] { { c[1] * 100 + c[1] * 10000 } };
			assertEquals(c[2], game.lookupVerticalCombi(0));
			assertEquals(c[2], game.lookupHorizontalCombi(0));
		}
	}
}
