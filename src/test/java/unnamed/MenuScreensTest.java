/*
 * Drives the started game's menu with emulated key presses and reads private fields reflectively
 * to check the screen state, value index and page index each key sequence leaves, ending with the
 * instance cleared.
 */
package unnamed;

import static org.junit.Assert.*;
import static testutil.Emulator.*;
import static unnamed.Sudoku.*;

import org.junit.Test;

import sdk.AbsoluteSudoku;

public class MenuScreensTest {
	@Test
	public void statisticsHelpAboutAndExit() throws Exception {
		MenuCanvas menu = menu();
		press(DOWN, FIRE);
		assertEquals(4, get(menu, "screenState"));
		press(RIGHT, LEFT, LEFT);
		assertEquals(2, get(menu, "gameValueIndex"));
		press(FIRE, DOWN, FIRE);
		assertEquals(5, get(menu, "screenState"));
		press(FIRE);
		// A second FIRE here must leave the state at 5.
		assertEquals(5, get(menu, "screenState"));
		press(DOWN, DOWN, DOWN, DOWN);
		assertEquals(3, get(menu, "pageIndex"));
		press(FIRE, DOWN, FIRE);
		assertEquals(6, get(menu, "screenState"));
		press(FIRE, DOWN, FIRE);
		assertEquals(3, get(menu, "screenState"));
		press(FIRE);
		assertEquals(0, get(menu, "screenState"));
		press(SOFT_LEFT, DOWN, FIRE);
		// Polled rather than asserted at once, since the instance is awaited as becoming null.
		assertTrue(eventually(() -> AbsoluteSudoku.instance == null));
	}
}
