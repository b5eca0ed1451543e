package unnamed;

import static org.junit.Assert.*;
import static testutil.Emulator.*;
import static unnamed.Sudoku.*;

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

		press(SOFT_LEFT, DOWN, RIGHT, DOWN, LEFT);
		assertFalse(pref().settingTimer);
		assertFalse(pref().settingHints);
		press(DOWN, FIRE);
		assertEquals(2, get(grid, "inputMode"));
		press(STAR);
		assertEquals(0, get(grid, "inputMode"));

		press(STAR, DOWN, DOWN, DOWN, DOWN, FIRE);
		assertTrue((Boolean) get(grid, "confirmDialog"));
		press(FIRE);
		assertTrue((Boolean) get(grid, "menuOpen"));
		press(FIRE, DOWN, FIRE);
		assertFalse((Boolean) get(grid, "confirmDialog"));
		assertEquals(2, pref().stats[0][2]);
		assertEquals(0, pref().score);

		MIDletBridge.getMIDletAccess().pauseApp();
		assertTrue((Boolean) get(grid, "menuOpen"));
		long time = pref().elapsedTime;
		Thread.sleep(300);
		assertEquals(time, pref().elapsedTime);
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(grid, waitFor(SudokuCanvas.class));
		press(FIRE);
		assertFalse((Boolean) get(grid, "menuOpen"));

		press(STAR, UP, FIRE);
		waitFor(MenuCanvas.class);
		SudokuGame stored = new SudokuGame();
		stored.load();
		assertTrue(stored.playing);
		assertArrayEquals(pref().cells, stored.cells);
	}
}
