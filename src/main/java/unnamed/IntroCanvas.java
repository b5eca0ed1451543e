/*
 * Shows three timed splash images and then a language picker before calling
 * AbsoluteSudoku.instance.launch(). A thread started by the constructor repaints every 40 ms and
 * counts each splash down. Key presses on the event thread can skip a splash or change the
 * language. Both paths move stage forward through advanceStage. The picker reads and writes the
 * shared pref.language and lang, so the header text switches as the user scrolls.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sdk.AbsoluteSudoku;

public final class IntroCanvas extends FullCanvas implements Runnable {
	/**
	 * 1 to 3 are splashes, 4 is the picker, and anything above 4 ends the loop.
	 */
	private int stage;
	/**
	 * Cleared from the event thread through keyPressed and read by the loop thread, hence
	 * volatile.
	 */
	private volatile boolean running;
	/**
	 * Milliseconds per splash; at 40 per tick, 2000 lasts 50 ticks.
	 */
	public int timerReset;
	public int countdown;
	private Thread thread;
	private Image currentImage;
	private Image flagImage;
	private Image validationImage;
	private Image skipImage;
	private String[] imageNames = { "iplay.png", "exl.png", "sdk.png",
			"flag.png", "validation.png", "skip.png" };

	public IntroCanvas() {
		this.timerReset = 2000;
		this.countdown = this.timerReset;

		this.stage = 1;
		this.running = true;

		try {

			// If any of these loads throws, the thread is never started, so neither the loop nor
			// launch runs from here.
			this.currentImage = Image.createImage("/data/" + this.imageNames[0]);
			this.flagImage = Image.createImage("/data/" + this.imageNames[3]);
			this.validationImage = Image.createImage("/data/"
					+ this.imageNames[4]);
			this.skipImage = Image.createImage("/data/" + this.imageNames[5]);

			this.thread = new Thread(this);
			this.thread.start();

		} catch (Exception exception) {
			
		}
	}

	/**
	 * serviceRepaints makes each frame finish before tick may change the stage. Exceptions are
	 * swallowed so the loop keeps running. Once running is cleared, launch runs on this thread.
	 */
	public final void run() {
		while (this.running) {
			try {
				Thread.sleep(40L);
				this.repaint();
				this.serviceRepaints();
				this.tick();
			} catch (Exception ex) {

			}
		}
		AbsoluteSudoku.instance.launch();
	}

	/**
	 * Stage 4 is left only by a key, so its countdown stays frozen there.
	 */
	private synchronized void tick() {
		if (this.stage != 4) {
			this.countdown -= 40;
			if (this.countdown <= 0) {
				this.advanceStage();
				this.countdown = this.timerReset;
			}
		}
	}

	/**
	 * A failed image load is swallowed and keeps the previous splash on screen.
	 */
	private void advanceStage() {
		this.stage += 1;
		try {
			switch (this.stage) {
			case 2:
				this.currentImage = Image.createImage("/data/"
						+ this.imageNames[1]);
				break;
			case 3:
				this.currentImage = Image.createImage("/data/"
						+ this.imageNames[2]);
				break;
			case 4:
				// The picker opens with the language stored in pref.language.
				AbsoluteSudoku.instance.lang
						.setLanguage(AbsoluteSudoku.instance.pref.language);
				break;
			}
		} catch (Exception ex) {
		}
		// From stage 4, only a confirm key gets here, since tick stops counting at 4.
		if (this.stage > 4)
			this.running = false;
	}

	/**
	 * Splashes react only to key code -7, the picker reacts to up, down and confirm keys, and
	 * stages above 4 ignore input.
	 */
	public final void keyPressed(int keyCode) {
		switch (this.stage) {
		case 1:
		case 2:
		case 3:
			if (keyCode == -7) {
				// As after a timeout, the next splash gets the full time, and the timer's lock keeps
				// a skip and a timeout from both advancing from one stage.
				synchronized (this) {
					advanceStage();
					this.countdown = this.timerReset;
				}
			}
			break;
		case 4:
			if ((getGameAction(keyCode) == Canvas.DOWN) || (keyCode == Canvas.KEY_NUM8)) {
				// Cycles forward through the five languages, wrapping 4 to 0.
				AbsoluteSudoku.instance.pref.language = (AbsoluteSudoku.instance.pref.language + 1) % 5;
				AbsoluteSudoku.instance.lang
						.setLanguage(AbsoluteSudoku.instance.pref.language);
			}
			if ((getGameAction(keyCode) == Canvas.UP) || (keyCode == Canvas.KEY_NUM2)) {
				// Cycles backward, wrapping 0 to 4.
				AbsoluteSudoku.instance.pref.language -= 1;
				if (AbsoluteSudoku.instance.pref.language < 0) {
					AbsoluteSudoku.instance.pref.language = 4;
				}
				AbsoluteSudoku.instance.lang
						.setLanguage(AbsoluteSudoku.instance.pref.language);
			}
			// Key 5 confirms the choice the same way FIRE does.
			if (((keyCode != -10) && (getGameAction(keyCode) == Canvas.FIRE))
					|| ((keyCode == Canvas.KEY_NUM5) || (keyCode == -7))) {
				advanceStage();
			}
			break;
		}
	}

	public final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		switch (this.stage) {
		case 1:
		case 2:
		case 3:
			// Anchor 3 (HCENTER|VCENTER) centers the splash; anchor 40 (RIGHT|BOTTOM) puts the
			// skip image 4 pixels in from the bottom-right corner.
			g.drawImage(this.currentImage, getWidth() / 2, getHeight() / 2, 3);
			g.drawImage(this.skipImage, getWidth() - 4, getHeight() - 4, 40);
			break;
		case 4:
			// Every row starts its flag at startX, which centers the flag width, the spacing and
			// the width of languageNames[1].
			int startX = (getWidth() - this.flagImage.getWidth() - GameData
					.stringWidth(LanguageTable.languageNames[1]) - GameData.spacing) / 2;

			// the flag image holds one flag per language, stacked vertically
			int rowHeight = Math.max(this.flagImage.getHeight() / 5,
					GameData.fontHeight)
					+ GameData.spacing;
			// Example: with 12-pixel flag strips, fontHeight 14 and spacing 2, rowHeight is 16.
			// Five rows minus the last spacing are 78 pixels, so a 208-pixel screen gives startY
			// 65.
			int startY = (getHeight() - (5 * rowHeight - GameData.spacing)) / 2;

			AbsoluteSudoku.instance.ft.drawCenteredString(g, getWidth() / 2, 2,
					AbsoluteSudoku.instance.lang.currentStrings[28], false);
			AbsoluteSudoku.instance.ft.drawCenteredString(g, getWidth() / 2,
					4 + GameData.fontHeight,
					AbsoluteSudoku.instance.lang.currentStrings[29], false);
			for (int i = 0; i < LanguageTable.languageNames.length; i++) {
				if (i == AbsoluteSudoku.instance.pref.language) {
					// Widens the clip that the previous row's flag left narrowed before the bar is
					// filled.
					g.setClip(0, 0, getWidth(), getHeight());
					g.setColor(0, 0, 0);
					g.fillRect(0, startY + rowHeight * i - 1, getWidth(), rowHeight - 1);
					AbsoluteSudoku.instance.ft.drawString(g, startX
							+ this.flagImage.getWidth() + GameData.spacing,
							startY + rowHeight * i + 2, LanguageTable.languageNames[i],
							true);
				} else {
					AbsoluteSudoku.instance.ft.drawString(g, startX
							+ this.flagImage.getWidth() + GameData.spacing,
							startY + rowHeight * i + 2, LanguageTable.languageNames[i],
							false);
				}
				// Clips to one strip and draws the whole image shifted up by i strips; with
				// 12-pixel strips, row 2 exposes image rows 24 to 35.
				g.setClip(startX, startY + rowHeight * i, this.flagImage.getWidth(),
						this.flagImage.getHeight() / 5);
				g.drawImage(this.flagImage, startX, startY + rowHeight * i - i
						* (this.flagImage.getHeight() / 5), 20);
			}
			g.setClip(0, 0, getWidth(), getHeight());
			g.drawImage(this.validationImage, getWidth(), getHeight(), 40);
			break;
		}
		g.setClip(0, 0, getWidth(), getHeight());
	}
}
