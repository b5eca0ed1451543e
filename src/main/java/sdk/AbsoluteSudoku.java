package sdk;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.LanguageTable;
import unnamed.IntroCanvas;
import unnamed.MenuCanvas;
import unnamed.GameData;
import unnamed.SudokuGame;
import unnamed.SudokuCanvas;

/**
 * Owns the shared preferences, language table and screens. instance gives other classes access to
 * them.
 */
public class AbsoluteSudoku extends MIDlet {

	public static AbsoluteSudoku instance;
	public SudokuGame pref = new SudokuGame();
	public LanguageTable lang;
	private MenuCanvas menuScreen;
	public GameData ft = new GameData();
	public boolean started;
	public SudokuCanvas SdkCanvas;
	private IntroCanvas startScreen;

	public boolean inmenu = false;

	/**
	 * Builds the game canvas once and reuses it afterwards. Restarting a game goes through
	 * startGame and clears exiting, so an earlier exit request does not end the new game.
	 */
	public void launchgrid(boolean fromscratch) {
		if (SdkCanvas == null) {
			SdkCanvas = new SudokuCanvas(pref, fromscratch);
		}
		else {
			SdkCanvas.startGame(fromscratch);
			SdkCanvas.exiting = false;
		}

		Display.getDisplay(this).setCurrent(SdkCanvas);
		inmenu = false;
		System.out.println("inmenu = false");
	}

	/**
	 * The language is read from pref.language, so load must run before the table is built. instance
	 * is set first so that objects created here can reach the MIDlet.
	 */
	public AbsoluteSudoku() {
		System.gc();
		Runtime.getRuntime().gc();
		AbsoluteSudoku.instance = this;
		pref.load();

		lang = new LanguageTable(pref.language);

		menuScreen = new MenuCanvas();
	}

	/**
	 * startApp runs both on first launch and on resume. Before the menu has been shown, the intro
	 * screen appears; after that, resuming returns to the menu or to the paused game.
	 */
	public void startApp() {

		if (!started) {
			if (startScreen == null) {
				startScreen = new IntroCanvas();
			}
		Display.getDisplay(this).setCurrent(startScreen);

		}
		else {

			if (inmenu) {
				launch();
			}
			else if(SdkCanvas!=null)
			{
				// Like the togglePause in pauseApp, this shows the grid paused under its menu, from
				// which the player continues.
				SdkCanvas.togglePause();
				Display.getDisplay(this).setCurrent(SdkCanvas);
			}
		}
	}

	/**
	 * Preferences are saved on every pause because the platform may destroy the MIDlet without
	 * resuming it. The game is paused only when it is on screen.
	 */
	public void pauseApp() {
		pref.save();
		if (!inmenu)
		{
			if(SdkCanvas!=null)
			{
				SdkCanvas.togglePause();
			}
		}
	}

	public void destroyApp(boolean unconditional) {
		pref.save();
		// The grid's timer thread ends with the application.
		if (SdkCanvas != null) {
			SdkCanvas.running = false;
		}
	}

	/**
	 * Marks the app as started so that later startApp calls resume here instead of showing the
	 * intro again.
	 */
	public void launch()
	{
		menuScreen.setScreen(0);
		Display.getDisplay(this).setCurrent(menuScreen);
		started = true;
		inmenu = true;
	}

	/**
	 * destroyApp runs first so the preferences are saved before notifyDestroyed ends the MIDlet.
	 * After that, instance is null, and any later access through it fails.
	 */
	public static void quitApp()
	{
		AbsoluteSudoku.instance.destroyApp(true);
		AbsoluteSudoku.instance.notifyDestroyed();
    	AbsoluteSudoku.instance = null;
	}

	public void Midquit()
	{
		menuScreen=null;
		quitApp();
	}


}
