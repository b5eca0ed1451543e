/*
 * Goes through the in-game Sudoku menu: continue, the settings, input mode, the solution view, a
 * next grid with its confirmation and the return to the menu. Another screen taking over, or the
 * platform pausing the MIDlet, must leave the grid under its open menu, back in input mode 0, with
 * the clock held.
 */
package unnamed;

import static org.junit.Assert.*;
import static testutil.Emulator.*;
import static unnamed.Sudoku.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import org.microemu.MIDletBridge;

public class InGameMenuTest {
	@Test
	public void continueTogglesSolutionNextMenuAndPlatformPause() throws Exception {
		menu();
		SudokuCanvas grid = newGrid();
		press(STAR);
		assertTrue((Boolean) get(grid, "menuOpen"));
		press(FIRE);
		assertFalse((Boolean) get(grid, "menuOpen"));

		// Soft left opens the settings, and these keys leave highlight and hints both switched
		// off.
		press(SOFT_LEFT, DOWN, RIGHT, DOWN, LEFT);
		assertFalse(pref().settingHighlight);
		assertFalse(pref().settingHints);
		press(DOWN, FIRE);
		assertEquals(2, get(grid, "inputMode"));
		press(STAR);
		assertEquals(0, get(grid, "inputMode"));

		// Hidden on the solution view, then paused there: the grid goes back to pen under its menu
		// and the clock stays.
		press(STAR, DOWN, DOWN, DOWN, FIRE);
		// Putting a plain Form on the display stands for another screen taking over from the grid.
		Display.getDisplay(midlet()).setCurrent(new Form(""));
		waitFor(Form.class);
		assertPausedOnPen(grid);
		Display.getDisplay(midlet()).setCurrent(grid);
		waitFor(SudokuCanvas.class);
		press(FIRE, STAR, DOWN, DOWN, DOWN, FIRE);
		MIDletBridge.getMIDletAccess().pauseApp();
		assertPausedOnPen(grid);
		press(FIRE);

		press(STAR, DOWN, DOWN, DOWN, DOWN, FIRE);
		assertTrue((Boolean) get(grid, "confirmDialog"));
		// FIRE on the confirmation goes back to the menu without a new grid; the row below starts
		// one, the second counted at difficulty 0, with the score reset.
		press(FIRE);
		assertTrue((Boolean) get(grid, "menuOpen"));
		press(FIRE, DOWN, FIRE);
		assertFalse((Boolean) get(grid, "confirmDialog"));
		assertEquals(2, pref().stats[0][2]);
		assertEquals(0, pref().score);

		MIDletBridge.getMIDletAccess().pauseApp();
		assertTrue((Boolean) get(grid, "menuOpen"));
		assertClockStays();
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(grid, waitFor(SudokuCanvas.class));
		press(FIRE);
		assertFalse((Boolean) get(grid, "menuOpen"));

		press(STAR, UP, FIRE);
		waitFor(MenuCanvas.class);
		SudokuGame stored = new SudokuGame();
		stored.load();
		// The stored record must say a grid is in play and hold the same cells as the one just
		// left.
		assertTrue(stored.playing);
		assertArrayEquals(pref().cells, stored.cells);
	}

	private static void assertPausedOnPen(SudokuCanvas grid) throws Exception {
		assertTrue((Boolean) get(grid, "menuOpen"));
		assertEquals(0, get(grid, "inputMode"));
		assertClockStays();
	}

	/**
	 * Half a second after a pause, elapsedTime must not have moved.
	 */
	private static void assertClockStays() throws Exception {
		long time = pref().elapsedTime;
		Thread.sleep(300);
		assertEquals(time, pref().elapsedTime);
	}
}
