/*
 * Skips the splash to its language picker, chooses the second language and checks that the menu
 * and the text table come in that language.
 */
package app.teldaria;

import static org.junit.Assert.assertEquals;
import static testutil.Emulator.*;

import org.junit.Test;

import ralnozo.AbsoluteTeldaria;

public class StartTest {
	@Test
	public void splashThenLanguagePickerThenMenuInThatLanguage() throws Exception {
		start("ralnozo.AbsoluteTeldaria");
		SplashCanvas splash = waitFor(SplashCanvas.class);
		while (((Integer) get(splash, "stage")) < 4)
			press(SOFT_RIGHT);
		// Down, down, up ends one row below the first, on language 1.
		press(DOWN, DOWN, UP);
		assertEquals(1, AbsoluteTeldaria.instance.game.language);
		press(FIRE);
		MenuCanvas menu = waitFor(MenuCanvas.class);
		assertEquals("JOUER", ((String[]) get(menu, "mainItems"))[0]);
		assertEquals("PASS.", AbsoluteTeldaria.instance.texts.strings[0]);
	}
}
