/*
 * Acts as the entry point. It holds the one shared game state, language table and text renderer,
 * which screens reach through the static instance. The constructor loads saved progress and
 * selects the language before any screen exists. startApp shows the splash screen only the first
 * time, and both pause and destroy save progress. handleCommand maps menu actions to new screens.
 */
package ralnozo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.teldaria.BoardCanvas;
import app.teldaria.Game;
import app.teldaria.Labels;
import app.teldaria.LanguageTable;
import app.teldaria.LevelSelectCanvas;
import app.teldaria.MenuCanvas;
import app.teldaria.PuzzleScreen;
import app.teldaria.SplashCanvas;

public class AbsoluteTeldaria extends MIDlet {
	public static AbsoluteTeldaria instance;

	public Game game = new Game("");
	/**
	 * Stops a later startApp call, such as one after a pause, from showing the splash screen
	 * again.
	 */
	private boolean started = false;
	public int screenId = 0;
	public LanguageTable texts = new LanguageTable(0);
	public Labels textRenderer = new Labels();
	private MenuCanvas menu;

	public AbsoluteTeldaria() {
		// Set first, because screens such as BoardCanvas read textRenderer and texts through this
		// field while they are being built.
		instance = this;
		game.loadProgress();

		texts.selectLanguage(game.language);
	}

	public void startApp() {
		if (!started) {
			Display.getDisplay(this).setCurrent(new SplashCanvas());
		}
		started = true;
	}

	public void pauseApp() {
		game.saveProgress();
	}

	public void destroyApp(boolean unconditional) {
		game.saveProgress();
	}

	public static void quit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		// Any code that reads instance after this sees null.
		instance = null;
	}

	public void exit() {
		quit();
	}

	// Switches screens for the selected menu entry
	public void handleCommand(int action, int id) {
		switch (action) {
		case -1:
			switch (id) {
			case 0:
				// Each new puzzle screen gets a fresh id. Only a new puzzle adds to the count for
				// the current difficulty.
				screenId++;
				game.totalCounts[game.difficulty]++;
				Display.getDisplay(this)
				        .setCurrent(new PuzzleScreen(game, true, false, screenId));
				break;
			case 1:
				// Resume only when a saved puzzle exists and is not solved yet. Otherwise the
				// key press does nothing.
				if (game.playerGrid != null && !game.isSolved()) {
					screenId++;
					Display.getDisplay(this).setCurrent(
					        new PuzzleScreen(game, false, false, screenId));
				}
				break;
			case 2:
				// Unlike case 1, this checks the solution rather than the player's grid.
				if (game.solution != null && !game.isSolved()) {
					screenId++;
					Display.getDisplay(this).setCurrent(
					        new PuzzleScreen(game, false, true, screenId));
				}
				break;
			case 6:
				Display.getDisplay(this).setCurrent(new LevelSelectCanvas(0));
				break;
			case 7:
				Display.getDisplay(this).setCurrent(new BoardCanvas());
				break;
			case 8:
				Display.getDisplay(this).setCurrent(new LevelSelectCanvas(1));
				break;
			}
			break;
		// Reloads the saved progress without changing the screen.
		case 2:
			game.loadProgress();
			break;
		}
	}

	// Main menu
	public void showMenu() {
		// A new menu is built on every call, replacing the previous one.
		menu = new MenuCanvas();
		Display.getDisplay(this).setCurrent(menu);
	}
}
