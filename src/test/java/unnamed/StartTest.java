/*
 * Starts the game, steps the intro with SOFT_RIGHT until stage 4, picks language 4 with the arrow
 * keys, confirms, and checks the menu string at index 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static testutil.Emulator.*;

import org.junit.Test;

import sdk.AbsoluteSudoku;

public class StartTest {
	@Test
	public void introThenLanguagePickerThenMenuInThatLanguage() throws Exception {
		start("sdk.AbsoluteSudoku");
		IntroCanvas intro = waitFor(IntroCanvas.class);
		while (((Integer) get(intro, "stage")) < 4)
			press(SOFT_RIGHT);
		press(UP, UP, DOWN);
		assertEquals(4, AbsoluteSudoku.instance.pref.language);
		press(FIRE);
		waitFor(MenuCanvas.class);
		assertEquals("GIOCA", AbsoluteSudoku.instance.lang.currentStrings[1]);
	}
}
