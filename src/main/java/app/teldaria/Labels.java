package app.teldaria;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text renderer shared by every screen. It draws with the phone's own small bold font, so a width
 * is always that of what it draws. Like a bitmap font, it clips to the text it draws and leaves
 * that clip behind; the caller's colour is left as it was.
 */
public final class Labels {
	/**
	 * One font object serves both measuring and drawing, so stringWidth and the clip in drawString
	 * always agree on a text's width.
	 */
	private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	/**
	 * Space between a flag and its label on the language picker, and between the picker's rows.
	 */
	public int gap = 4;

	/**
	 * Height of one line of text.
	 */
	public int minHeight = font.getHeight();

	public static int stringWidth(String text) {
		return font.stringWidth(text);
	}

	/**
	 * Same measure as stringWidth.
	 */
	public static int width(String text) {
		return stringWidth(text);
	}

	/**
	 * Draws text with its top-left corner at x, y. flag marks selected or highlighted text, drawn
	 * in the blue of the screen bars instead of black.
	 */
	public void drawString(Graphics g, int x, int y, String text, boolean flag) {
		int color = g.getColor();
		g.setColor(flag ? 0x194E81 : 0);
		g.setFont(font);
		// The clip is exactly the text's box, so anything drawn after this call must set its own
		// clip first.
		g.setClip(x, y, font.stringWidth(text), font.getHeight());
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		g.setColor(color);
	}

	public void draw(Graphics g, int x, int y, String text, boolean flag) {
		drawString(g, x, y, text, flag);
	}
}
