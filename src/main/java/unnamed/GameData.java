package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text renderer of the Sudoku screens, drawing with the phone's own small font, so a width is
 * always that of what it draws. flag marks the selected row: its text is light, for the dark
 * selection bar and frames, while other text is black. Like a bitmap font, it clips to the text it
 * draws and leaves that clip behind; the caller's colour is left as it was.
 */
public final class GameData {
	private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * Space between a flag and its language name, and between the picker's rows.
	 */
	public static final int spacing = 4;
	public static final int fontHeight = font.getHeight();
	public static final int lineHeight = fontHeight;

	public static int stringWidth(String text) {
		return font.stringWidth(text);
	}

	/**
	 * Draws text with its top-left corner at x, y.
	 */
	public void drawString(Graphics g, int x, int y, String text, boolean flag) {
		int color = g.getColor();
		g.setColor(flag ? 0xFFFFFF : 0);
		g.setFont(font);
		g.setClip(x, y, font.stringWidth(text), font.getHeight());
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		g.setColor(color);
	}

	public void drawLeftText(Graphics g, int x, int y, String text, boolean flag) {
		drawString(g, x, y, text, flag);
	}

	/**
	 * Draws text centred on x, with its top at y.
	 */
	public void drawCenteredString(Graphics g, int x, int y, String text, boolean flag) {
		// Half the width is rounded down. For example, text 25 wide centred on x 60 starts at 48.
		drawString(g, x - stringWidth(text) / 2, y, text, flag);
	}

	public void drawSelectedText(Graphics g, int x, int y, String text, boolean flag) {
		drawCenteredString(g, x, y, text, flag);
	}

	public void drawMenuText(Graphics g, int x, int y, String text, boolean flag) {
		drawCenteredString(g, x, y, text, flag);
	}

	/**
	 * Draws text centred on x and on the row's vertical centre y.
	 */
	public void drawText(Graphics g, int x, int y, String text, boolean flag) {
		// With a font 13 high, a row centre of 100 puts the top of the text at 94.
		drawCenteredString(g, x, y - fontHeight / 2, text, flag);
	}

	public void drawHeaderText(Graphics g, int x, int y, String text, boolean flag) {
		drawText(g, x, y, text, flag);
	}

	/**
	 * Draws one long string in black, broken at spaces into lines no wider than width, each
	 * lineHeight plus spacing below the one before. A word wider than width keeps a line of its
	 * own.
	 */
	public void drawWrappedText(Graphics g, int x, int y, int width, int spacing, int lineHeight, String text) {
		int start = 0;
		while (start < text.length()) {
			int end = text.length();
			// Moves end back to earlier spaces until the piece fits. A space at start itself is
			// never taken as a break, so each line keeps at least one word.
			while (stringWidth(text.substring(start, end)) > width && text.lastIndexOf(' ', end - 1) > start)
				end = text.lastIndexOf(' ', end - 1);
			drawString(g, x, y, text.substring(start, end), false);
			// These lineHeight and spacing are the parameters, which hide the class constants of
			// the same names.
			y += lineHeight + spacing;
			// Skips the space at the break. After the last line, start passes the length and the
			// loop ends. Empty text draws nothing.
			start = end + 1;
		}
	}
}
