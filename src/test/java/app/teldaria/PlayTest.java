package app.teldaria;

import static app.teldaria.Kakuro.*;
import static org.junit.Assert.*;
import static testutil.Emulator.*;

import org.junit.Test;

public class PlayTest {
	@Test
	public void newPuzzleThenMovingScrollingAndTyping() throws Exception {
		menu();
		// Back from the options that PLAY opens straight away keeps the difficulty they opened with.
		game().difficulty = 1;
		press(FIRE, RIGHT, SOFT_LEFT);
		assertEquals(1, game().difficulty);
		press(FIRE);
		PuzzleScreen grid = play(1, false);
		Game game = game();
		// One RIGHT in play moves difficulty 1 to 2. Difficulty 2 loads files under level 3,
		// "/3n".
		assertEquals(2, game.difficulty);
		assertTrue(game.puzzlePath.startsWith("/3"));
		// More rows than fit on screen, so the zigzag below must scroll.
		assertTrue(game.rows > game.visibleCols);

		// Right goes down the column to the next white cell, past blocked and clue cells.
		int expected = game.cursorRow;
		for (int row = game.rows - 1; row > game.cursorRow; row--)
			if (game.solution[row][game.cursorCol] > 0)
				expected = row;
		press(RIGHT);
		assertEquals(expected, game.cursorRow);

		// Zig-zag over the grid: the view follows the cursor and scrolls past the first screen.
		boolean scrolled = false;
		for (int step = 0; step < 40; step++) {
			press(step % 2 == 0 ? DOWN : RIGHT);
			// The column is bounded by visibleRows and the row by visibleCols, pairing the fields
			// as they are named.
			assertTrue(game.viewCol <= game.cursorCol && game.cursorCol < game.viewCol + game.visibleRows);
			assertTrue(game.viewRow <= game.cursorRow && game.cursorRow < game.viewRow + game.visibleCols);
			scrolled |= game.viewCol > 0 || game.viewRow > 0;
		}
		assertTrue(scrolled);

		int r = game.cursorRow, c = game.cursorCol;
		press('7');
		assertEquals(7, game.playerGrid[r][c]);
		// Marks keep at most four digits with the newest leading, so 1 to 4 give 4321 and the 5 is
		// dropped.
		press(POUND, '1', '2', '3', '4', '5');
		assertEquals(4321, game.marks[r][c]);
		// 0 removes only the newest mark.
		press('0');
		assertEquals(321, game.marks[r][c]);
		press(POUND, '0');
		assertEquals(0, game.playerGrid[r][c]);
		assertSame(grid, screen());
	}
}
