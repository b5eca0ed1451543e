package app.teldaria;

import static app.teldaria.Kakuro.*;
import static org.junit.Assert.*;
import static testutil.Emulator.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SumBoxTest {
	@Test
	public void continuedGridWithNineCellRunsListsAllNineDigits() throws Exception {
		menu();
		// A kept ten by ten grid: every clue on the top row and the left column heads nine cells summing to 45.
		Game game = game();
		game.rows = game.cols = 10;
		game.solution = new int[10][10];
		game.playerGrid = new int[10][10];
		game.marks = new int[10][10];
		for (int row = 0; row < 10; row++)
			for (int col = 0; col < 10; col++)
				if (row == 0 || col == 0) {
					game.solution[row][col] = -1;
					game.playerGrid[row][col] = row + col == 0 ? -1 : 454500;
				} else
					game.solution[row][col] = (row + col) % 9 + 1;
		game.hasSave = true;
		press(FIRE, FIRE);
		PuzzleScreen grid = painted(waitFor(PuzzleScreen.class));
		press(RIGHT);
		// All nine digits appear, in order, as one number.
		assertEquals(123456789, get(grid, "columnSum"));
		assertEquals(123456789, get(grid, "rowSum"));
		// Paints offscreen once, so the test fails if drawing this box throws.
		grid.paint(Image.createImage(grid.getWidth(), grid.getHeight()).getGraphics());
	}
}
