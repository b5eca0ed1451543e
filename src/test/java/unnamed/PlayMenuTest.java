/*
 * Sets options from the main menu and starts a grid, checks the chosen settings and that the start
 * was counted, then returns to the menu and walks its entries back to state 0.
 */
package unnamed;

import static org.junit.Assert.*;
import static testutil.Emulator.*;
import static unnamed.Sudoku.*;

import org.junit.Test;

public class PlayMenuTest {
	@Test
	public void optionsStartANewGridThenPlayOffersContinueNewBack() throws Exception {
		MenuCanvas menu = menu();
		press(FIRE);
		assertEquals(2, get(menu, "screenState"));
		press(RIGHT, RIGHT, RIGHT, LEFT, DOWN, RIGHT, DOWN, FIRE);
		waitFor(SudokuCanvas.class);
		assertEquals(2, pref().difficulty);
		assertFalse(pref().settingTimer);
		assertTrue(pref().playing);
		assertEquals(1, pref().stats[2][2]);
		// Difficulty 2 is expected to leave fewer than 30 givens.
		assertTrue(givens(pref()) < 30);

		press(STAR, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		waitFor(MenuCanvas.class);
		press(FIRE);
		assertEquals(1, get(menu, "screenState"));
		press(DOWN, FIRE);
		assertEquals(2, get(menu, "screenState"));
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(0, get(menu, "screenState"));
	}
}
