/*
 * Shows a full-screen page of nine text lines from the shared language table, under a banner and a
 * centred heading. The lines form a column centred on the widest of them and spread evenly down
 * the screen. The constructor loads the images, computes the layout once and then starts a thread
 * that repaints every 50 ms. paint() reads the layout fields on every frame. Pressing the right
 * soft key stops that thread and returns to the menu.
 */
package app.teldaria;

import com.nokia.mid.ui.FullCanvas;

import ralnozo.AbsoluteTeldaria;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardCanvas extends FullCanvas implements Runnable {
	/**
	 * Read once, when the object is built. Later size changes are not picked up.
	 */
	private int width = getWidth();
	private int height = getHeight();

	/**
	 * Used only in the spacing formula. paint() always draws nine fixed rows.
	 */
	public int rowCount = 9;
	private Image banner;
	private Image backdrop;
	private Image footerImage;

	private Image exitButton;
	private int anchor = Graphics.TOP | Graphics.LEFT;
	public Thread thread;
	private boolean running = true;

	/**
	 * Read through the static instance while the object is being built, so that instance must
	 * already be set.
	 */
	public Labels textRenderer = AbsoluteTeldaria.instance.textRenderer;
	public LanguageTable texts = AbsoluteTeldaria.instance.texts;

	public int gridWidth, gridY, gridX, cellGap;

	public BoardCanvas() {
		try {
			// If any image fails to load, the exception is printed, layout is skipped and the
			// thread is never started.
			thread = new Thread(this);

			banner = Image.createImage("/bandeau_m.png");
			backdrop = Image.createImage("/fond1.png");
			footerImage = Image.createImage("/fond2.png");
			exitButton = Image.createImage("/boutonexit.png");
			layout();

			thread.start();
		} catch (Exception e) {
			System.out.println("e : " + e.getMessage());
		}

	}

	private static int max(int a, int b) {
		return a > b ? a : b;
	}

	// Widest text line and vertical spacing between lines
	private void layout() {
		gridWidth = max(Labels.stringWidth(texts.strings[61]), Labels.stringWidth(texts.strings[69]));

		gridWidth = max(gridWidth, Labels.stringWidth(texts.strings[62]));

		gridWidth = max(gridWidth, Labels.stringWidth(texts.strings[63]));

		gridWidth = max(gridWidth, Labels.stringWidth(texts.strings[64]));

		gridWidth = max(gridWidth, Labels.stringWidth(texts.strings[65]));

		gridWidth = max(gridWidth, Labels.stringWidth(texts.strings[68]));

		gridWidth = max(gridWidth, Labels.stringWidth(texts.strings[66]));

		gridWidth = max(gridWidth, Labels.stringWidth(texts.strings[67]));

		// Spreads the space below the banner, minus 10 pixels per row, over rowCount + 2 gaps.
		// With height 208, banner height 40 and rowCount 9, this gives (208 - 40 - 100) / 11 = 6.
		// gridY then becomes 40 + 10 + 12 = 62.
		cellGap = ((height - banner.getHeight() - 10 * (rowCount + 1)) / (rowCount + 2));
		// This is negative when the widest line is wider than the screen.
		gridX = (width - gridWidth) / 2;
		gridY = banner.getHeight() + 10 + 2 * cellGap;
	}

	public final void keyPressed(int keyCode) {
		// Key -10 is ignored. Only -7, the right soft key, leaves this screen and ends its repaint
		// loop.
		if (keyCode == -10)
			return;
		if (keyCode == -7) {
			running = false;
			AbsoluteTeldaria.instance.showMenu();
		}
	}

	public final void showNotify() {
		repaint();
	}

	public final void paint(Graphics g) {
		g.setColor(0xD8EAF6);
		g.fillRect(0, 0, width, height);
		g.setColor(0x194E81);

		g.fillRect(0, 0, width, 16);
		g.fillRect(0, height - 10, width, 10);

		g.drawImage(backdrop, 0, 16, Graphics.LEFT | Graphics.TOP);
		g.drawImage(footerImage, width, height - 10, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(banner, (width - banner.getWidth()) / 2, 0, anchor);
		// The heading sits one gap below the banner.
		textRenderer
		        .drawString(
		                g,
		                (width - Labels.stringWidth(texts.strings[70])) / 2,
		                banner.getHeight() + cellGap,
		                texts.strings[70],
		                false);

		g.setClip(0, 0, width, height);
		textRenderer.drawString(g, gridX, gridY, texts.strings[61], false);
		// Each row moves down by 10 + cellGap, matching the 10 pixels per row reserved in
		// layout(). In the example above, the rows fall at 62, 78, and so on up to 190.
		textRenderer.drawString(g, gridX, gridY + cellGap + 10, texts.strings[62], false);
		textRenderer.drawString(g, gridX, gridY + 2 * (10 + cellGap), texts.strings[63], false);
		textRenderer.drawString(g, gridX, gridY + 3 * (10 + cellGap), texts.strings[64], false);
		textRenderer.drawString(g, gridX, gridY + 4 * (10 + cellGap), texts.strings[65], false);
		textRenderer.drawString(g, gridX, gridY + 5 * (10 + cellGap), texts.strings[66], false);
		textRenderer.drawString(g, gridX, gridY + 6 * (10 + cellGap), texts.strings[67], false);
		textRenderer.drawString(g, gridX, gridY + 7 * (10 + cellGap), texts.strings[68], false);
		textRenderer.drawString(g, gridX, gridY + 8 * (10 + cellGap), texts.strings[69], false);
		g.setClip(0, 0, width, height);
		g.drawImage(exitButton, width - 2, height - 2, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * serviceRepaints makes each frame finish before the next sleep. Any exception, such as an
	 * interrupt, ends the loop silently.
	 */
	public final void run() {
		try {
			while (running) {
				Thread.sleep(50);
				repaint();
				serviceRepaints();
			}
		} catch (Exception e) {

		}
	}
}
