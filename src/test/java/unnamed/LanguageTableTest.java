/*
 * Checks that switching a LanguageTable through every listed language keeps its string array the
 * same length, with a non-empty entry at index 70.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class LanguageTableTest {
	@Test
	public void everyLanguageHasTheSamePositionsUpToTheNewGridTitle() {
		LanguageTable table = new LanguageTable(0);
		int length = table.currentStrings.length;
		for (int language = 0; language < LanguageTable.languageNames.length; language++) {
			table.setLanguage(language);
			assertEquals(length, table.currentStrings.length);
			assertTrue(table.currentStrings[70].length() > 0);
		}
	}
}
