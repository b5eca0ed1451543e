/*
 * Shows one teldaria grid on a full-screen canvas and turns key presses into edits of a Game
 * model: cursor moves, scrolling, ink digits, packed pencil marks and menu actions. The
 * constructor loads images, sets up the options menu, optionally reloads the puzzle, then starts a
 * 50 ms repaint thread and, when timing is on, a one-second timer. keyPressed changes the game and
 * the overlay flags confirmOpen, optionsOpen and completed, and paint reads them on each frame to
 * pick what to draw: the board with its arrows and sum box, the end menu, the options menu or the
 * confirm dialog. paint must call drawCells first, because drawCells recomputes the layout offsets
 * that the later draw helpers read. Each thread, on leaving its loop, calls showMenu only if
 * AbsoluteTeldaria.instance.screenId still equals sessionId; bumping screenId first makes both
 * threads end silently.
 */
package app.teldaria;

import com.nokia.mid.ui.FullCanvas;

import ralnozo.AbsoluteTeldaria;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen view of one teldaria grid. In playerGrid, -1 is a block, 0 is empty, 1 to 9 is a
 * player digit and above 9 is a clue cell. The grid is shown transposed: screen x follows grid
 * rows and screen y follows grid columns. So visibleCols counts grid rows across the screen and
 * visibleRows counts grid columns down it. A 50 ms repaint thread and, when timing is on, a
 * one-second timer thread serve the view. Both end once running is false or
 * AbsoluteTeldaria.instance.screenId no longer equals sessionId.
 */
public final class PuzzleScreen extends FullCanvas
  implements Runnable
{
  /**
   * Cleared by the exit menu rows; both thread loops test it together with the screenId match.
   */
  public boolean running;
  /**
   * The repaint loop in run(); it is started only at the end of the constructor.
   */
  private Thread thread;
  /**
   * Model passed to the constructor. The timer, the time display and the new-puzzle actions use
   * AbsoluteTeldaria.instance.game instead, so keep both in mind when changing timing or loading.
   */
  private Game puzzle;
  private int canvasWidth;
  private int canvasHeight;
  /**
   * Recomputed on each drawScrollArrows call as a quarter of the arrow image width; the 16 set
   * here holds only until the first frame.
   */
  private int arrowSize;
  /**
   * Height of the filled top and bottom bands that paint draws in borderColor.
   */
  public int bandHeight;
  /**
   * -1 until a digit key is pressed; the switch in keyPressed stores it, and the block after the
   * switch writes it to the grid or the marks.
   */
  private int pendingDigit;
  /**
   * True writes digits into playerGrid; false edits the packed pencil marks. The pound key flips
   * it, and it also picks the cursor image in drawCells and the branch taken in drawDigits.
   */
  private boolean inkMode;
  /**
   * When true, drawDigits shows puzzle.solution instead of the player's entries, digit keys and
   * key 0 change nothing, and the star key or hiding the canvas leaves the screen.
   */
  private boolean solutionMode;
  /**
   * Only affects digits that fail the uniqueness or sum checks: when true they are drawn from a
   * lower row of the fill image, when false they look like valid digits.
   */
  public boolean showCandidates;
  /**
   * Sheet of cell tiles picked per skin; drawCells chooses a tile by shifting x by whole cell
   * widths and y by cellYOffsets.
   */
  private Image cellsImage;
  /**
   * Digit strip for clue numbers and the sum box; digit d is shown by shifting the image left by d
   * * spacingA inside a one-glyph clip.
   */
  private Image digitsImage;
  /**
   * Rebuilt on each drawDigits call from the plus, minus or bold image, chosen by sizeIndex 0, 1
   * or another value.
   */
  private Image fillImage;
  private Image cursorImage;
  private Image eraserCursor;
  private Image arrowImage;
  /**
   * Strip for pencil-mark digits; mark d is shown by shifting left by (d - 1) * spacingA.
   */
  private Image eraserDigits;
  private Image fillPlusImage;
  private Image fillMinusImage;
  private Image fillBoldImage;
  /**
   * Separator glyph in the sum box, always drawn through a 3 by 5 clip.
   */
  private Image dotImage;
  /**
   * Bottom-right icon; the pound key swaps its file to match the pencil or ink mode being entered.
   */
  private Image penImage;
  private Image clockImage;
  private Image fileImage;
  private Image eraserImage;
  private Image backgroundImage;
  private Image smallGridImage;
  /**
   * Y shift into cellsImage for each sizeIndex, so sizeIndex has to stay within 0 to 2 while
   * drawing.
   */
  private static final int[] cellYOffsets = { 0, 17, 38 };
  /**
   * Y shift into the digit strips for each sizeIndex, with the same 0 to 2 range.
   */
  private static final int[] digitYOffsets = { 0, 5, 12 };
  /**
   * Set once isSolved is first true after a board key. It then routes keys to the end menu, stops
   * the timer counting and makes paint draw the end menu instead of the scroll arrows and sum box.
   */
  private boolean completed;
  /**
   * Ten slots, with only the first nine ever written, so slot 9 stays 0 and ends every scan in
   * drawClues.
   */
  private int[] columnSumDigits;
  private int[] rowSumDigits;
  /**
   * Packed decimal value from lookupHorizontalCombi for the cursor row; refreshSums and toggleSums
   * split it into rowSumDigits.
   */
  private int rowSum;
  /**
   * Packed decimal value from lookupVerticalCombi for the cursor column, split into
   * columnSumDigits.
   */
  private int columnSum;
  /**
   * Filled on completion with 1, 0, -1, -2 and so on, one entry per visible grid column.
   */
  private int[] hintSequence;
  /**
   * Indexed by puzzle.skin, so skin must be 0 to 2.
   */
  public String[] backgroundPaths = { "/fond-teldaria-beige.png", "/fond-montagnes-vertes.png", "/fond-petale.png" };
  /**
   * Options overlay flag. While it is set the timer skips counting and keys go to the menu.
   */
  public boolean optionsOpen;
  /**
   * Confirm dialog opened from options row 6; it takes keys before the options menu does.
   */
  public boolean confirmOpen;
  /**
   * Packed RGB value for the top and bottom bands, set per skin in loadImages.
   */
  public int borderColor;
  /**
   * Path chosen by randomPuzzlePath when the confirm dialog or the end menu starts a new puzzle.
   */
  public String puzzlePath;
  public Labels textRenderer;
  /**
   * Packed RGB fill behind the selected menu row; highlightBorder is its outline.
   */
  public int highlightFill = 16768864;
  public int highlightBorder = 15383296;
  /**
   * Background tiles drawn down the screen. loadImages adds one to the quotient so a partial tile
   * covers the last strip.
   */
  public int tilesDown;
  /**
   * Id of this screen; the threads keep running only while AbsoluteTeldaria.instance.screenId
   * equals it.
   */
  public int sessionId;
  public int tilesAcross;
  public int tileWidth;
  public int tileHeight;
  /**
   * Menu rectangle shared by drawMenu and drawConfirm; layoutMenu or layoutConfirm must run before
   * an overlay is shown so it fits that overlay.
   */
  public int menuX;
  public int menuY;
  public int menuWidth;
  public int menuHeight;
  /**
   * Selected row. Rows sit 2 * lineHeight apart starting at menuY + 4. The options menu uses 1 and
   * 3 to 7, the end menu 6 and 7, the confirm dialog 1 and 2.
   */
  public int menuSelection;
  /**
   * Localised strings, read by fixed index throughout the menus.
   */
  public LanguageTable labels;
  public int menuFillColor = 14281975;
  public int menuBorderColor = 1658497;
  /**
   * Per-character width that layoutMenu uses to estimate label width from string length.
   */
  public int digitWidth = 9;
  public int lineHeight = 10;
  /**
   * layoutMenu multiplies it by 8 as horizontal padding: 3 * 8 = 24 px.
   */
  public int frameThickness = 3;
  /**
   * Eight rows at 2 * lineHeight each give menuHeight 8 * 2 * 10 = 160.
   */
  public int menuRowCount = 8;
  /**
   * Side of the square clip that shows one frame of arrowImage beside menu rows 1 and 3.
   */
  public int arrowBoxSize = 16;
  /**
   * Rebuilt by paint while timing is on; the end menu also shows it on row 5.
   */
  public String timeText = "00:00";
  /**
   * Counts seconds; created only when puzzle.timeRecordEnabled is 1.
   */
  public Thread timerThread;

  /**
   * showSolution sets solutionMode. The repaint thread starts after images and layout are ready.
   */
  public PuzzleScreen(Game game, boolean newPuzzle, boolean showSolution, int sessionId)
  {
    // Canvas size is captured once; the menu layout, bands and clipping all use these cached
    // values.
    this.canvasWidth = super.getWidth();
    this.canvasHeight = super.getHeight();
    this.arrowSize = 16;
    this.bandHeight = 16;
    this.pendingDigit = -1;
    this.inkMode = true;
    this.solutionMode = false;
    this.showCandidates = true;
    // Ten slots for up to nine digits, so the zero in the last slot ends each digit scan.
    this.columnSumDigits = new int[10];
    this.rowSumDigits = new int[10];
    this.completed = false;
    this.optionsOpen = false;
    this.confirmOpen = false;
    this.puzzlePath = "";
    // Must be true before either thread starts, or their loops would end at once and call
    // showMenu.
    this.running = true;
    this.sessionId = sessionId;
    // Created here but started only after the images and the menu layout exist, because run()
    // repaints straight away.
    this.thread = new Thread(this);
    this.textRenderer = AbsoluteTeldaria.instance.textRenderer;
    this.labels = AbsoluteTeldaria.instance.texts;
    this.solutionMode = showSolution;
    // showCandidates starts on only when the shared game's hintsOff is 0.
    if (AbsoluteTeldaria.instance.game.hintsOff == 0)
      this.showCandidates = true;
    else
      this.showCandidates = false;
    // Must be assigned before loadImages, which reads puzzle.skin to choose the cell sheet,
    // colours and background.
    this.puzzle = game;
    loadImages();
    // Gives the menu rectangle and selection valid values before any overlay can be painted.
    layoutMenu(0);
    // newPuzzle reloads the puzzle from puzzlePath before the segments are computed.
    if (newPuzzle) this.puzzle.loadPuzzle(this.puzzle.puzzlePath);
    // Runs before the repaint thread starts, so the first frame is drawn after the segment update.
    this.puzzle.updateSegments();
    this.thread.start();
    // The timer exists only when timing is on at construction; turning timing on later starts no
    // timer for this screen.
    if (this.puzzle.timeRecordEnabled == 1)
    {
      this.timerThread = new Thread()
      {
        public final void run()
        {
          while ((PuzzleScreen.this.running) && (PuzzleScreen.this.sessionId == AbsoluteTeldaria.instance.screenId)) {
            synchronized (this) {
              try {
                // The sleep comes before the checks, so the first second is counted one second
                // after start, and an interrupt skips that tick.
                Thread.sleep(1000L);
                // Time does not count while the options menu is open, after completion, or when
                // timing has been switched off; continue goes back to the loop test.
                if ((PuzzleScreen.this.optionsOpen) || (PuzzleScreen.this.completed) || (PuzzleScreen.this.puzzle.timeRecordEnabled != 1)) {
                  continue;
                }
                // Counts on the shared game, which paint formats, rather than on the model passed
                // in.
                AbsoluteTeldaria.instance.game.elapsedSeconds += 1;
              }
              catch (Exception localException)
              {
              }
            }
          }
          // A changed screenId means another screen took over, so this thread ends without showing
          // the menu.
          if (PuzzleScreen.this.sessionId != AbsoluteTeldaria.instance.screenId) {
            return;
          }
          AbsoluteTeldaria.instance.showMenu();
        }
      };
      this.timerThread.start();
    }
    // Console trace of the two preference fields.
    System.out.println("pref.verif : " + this.puzzle.hintsOff + " pref.modeCombi : " + this.puzzle.showSums);
    // puzzle.showSums switches on the sum box drawn by drawClues, and it starts as the opposite
    // of hintsOff == 1. Row 3 of the options menu flips hintsOff and this flag together, so they
    // stay opposite while hintsOff is 0 or 1.
    if (this.puzzle.hintsOff == 1) this.puzzle.showSums = false; else
      this.puzzle.showSums = true;
  }

  /**
   * Draws the confirm dialog over the options menu: the question on row 0, choices strings[7] and
   * strings[8] on rows 1 and 2. Example with menuY 74 and lineHeight 10: the highlight for row 2
   * starts at 74 + 4 + 40 - 2 = 116.
   */
  private void drawConfirm(Graphics graphics)
  {
    graphics.setColor(this.menuFillColor);
    graphics.fillRect(this.menuX, this.menuY, this.menuWidth, this.menuHeight);
    graphics.setColor(this.menuBorderColor);
    graphics.drawRect(this.menuX, this.menuY, this.menuWidth - 1, this.menuHeight - 1);
    // A second rectangle one pixel outside the first gives a two-pixel border.
    graphics.drawRect(this.menuX - 1, this.menuY - 1, this.menuWidth + 1, this.menuHeight + 1);
    // The highlight is sized from the selected choice's label: selection 1 uses strings[7], any
    // other value strings[8].
    int i = 0;
    if (this.menuSelection == 1)
      i = 7;
    else i = 8;

    graphics.setColor(this.highlightFill);
    graphics.fillRect((this.canvasWidth - Labels.stringWidth(this.labels.strings[i]) - 6) / 2, this.menuY + 4 + this.lineHeight * 2 * this.menuSelection - 2, Labels.stringWidth(this.labels.strings[i]) + 6, this.lineHeight + 4);
    graphics.setColor(this.highlightBorder);
    graphics.drawRect((this.canvasWidth - Labels.stringWidth(this.labels.strings[i]) - 6) / 2, this.menuY + 4 + this.lineHeight * 2 * this.menuSelection - 2, Labels.stringWidth(this.labels.strings[i]) + 5, this.lineHeight + 3);
    // The question is strings[11] padded with three spaces each side plus " ?"; layoutConfirm
    // sizes menuWidth from the same string, so the box matches it.
    this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth("   " + this.labels.strings[11] + " ?   ")) / 2, this.menuY + 4 + this.lineHeight * 2 * 0, "   " + this.labels.strings[11] + " ?   ", false);
    this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[7])) / 2, this.menuY + 4 + this.lineHeight * 2 * 1, this.labels.strings[7], true);
    this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[8])) / 2, this.menuY + 4 + this.lineHeight * 2 * 2, this.labels.strings[8], true);
  }

  /**
   * Draws the options menu when mode is 0 and the end-of-puzzle menu otherwise, in the rectangle
   * set by layoutMenu. Row k's text starts at menuY + 4 + 2 * lineHeight * k.
   */
  private void drawMenu(Graphics graphics, int mode)
  {
    graphics.setColor(this.menuFillColor);
    graphics.fillRect(this.menuX, this.menuY, this.menuWidth, this.menuHeight);
    graphics.setColor(this.menuBorderColor);
    graphics.drawRect(this.menuX, this.menuY, this.menuWidth - 1, this.menuHeight - 1);
    graphics.drawRect(this.menuX - 1, this.menuY - 1, this.menuWidth + 1, this.menuHeight + 1);
    // Double rule under row 0, which holds the heading.
    graphics.drawLine(this.menuX, this.menuY + this.lineHeight * 2 - 1, this.menuX + this.menuWidth, this.menuY + this.lineHeight * 2 - 1);
    graphics.drawLine(this.menuX, this.menuY + this.lineHeight * 2, this.menuX + this.menuWidth, this.menuY + this.lineHeight * 2);
    // Double rule across the middle half at menuHeight - 4 * lineHeight. With menuHeight 160 that
    // is 120 px down, just above row 6 at menuY + 124, so rows 6 and 7 are set apart.
    graphics.drawLine(this.menuX + this.menuWidth / 4, this.menuY - this.lineHeight * 4 - 1 + this.menuHeight, this.menuX + this.menuWidth * 3 / 4, this.menuY - this.lineHeight * 4 - 1 + this.menuHeight);
    graphics.drawLine(this.menuX + this.menuWidth / 4, this.menuY - this.lineHeight * 4 + this.menuHeight, this.menuX + this.menuWidth * 3 / 4, this.menuY - this.lineHeight * 4 + this.menuHeight);
    // Label index used only to size the highlight for the selected row. Rows not matched keep
    // index 0; the keys never select those rows in this mode.
    int i = 0;
    if (mode == 0) {
      switch (this.menuSelection) {
        case 1:
          i = 4;
          break;
        case 3:
          i = this.puzzle.hintsOff == 0 ? 7 : 8;
          break;
        case 4:
          i = 9;
          break;
        case 5:
          i = 10;
          break;
        case 6:
          i = 11;
          break;
        case 7:
          i = 12;
          break;
        default:
          break;
      }
    } else {
      switch (this.menuSelection) {
        case 6:
          i = 11;
          break;
        case 7:
          i = 12;
          break;
        default:
          break;
      }
    }
    // Highlight centred on the canvas, 4 px wider than the label and 2 px above the text line.
    graphics.setColor(this.highlightFill);
    graphics.fillRect((this.canvasWidth - Labels.stringWidth(this.labels.strings[i]) - 4) / 2, this.menuY + 4 + this.lineHeight * 2 * this.menuSelection - 2, Labels.stringWidth(this.labels.strings[i]) + 4, this.lineHeight + 3);
    graphics.setColor(this.highlightBorder);
    graphics.drawRect((this.canvasWidth - Labels.stringWidth(this.labels.strings[i]) - 4) / 2, this.menuY + 4 + this.lineHeight * 2 * this.menuSelection - 2, Labels.stringWidth(this.labels.strings[i]) + 3, this.lineHeight + 2);
    // Rows 1 and 3 change with left and right, so they get an arrow frame on each side of the
    // label, each shown through an arrowBoxSize clip.
    if ((mode == 0) && ((this.menuSelection == 1) || (this.menuSelection == 3))) {
      graphics.setClip((this.canvasWidth - Labels.stringWidth(this.labels.strings[i])) / 2 - 3 - this.arrowBoxSize, this.menuY + 5 + this.lineHeight * 2 * this.menuSelection - 4, this.arrowBoxSize, this.arrowBoxSize);
      // Drawn 2 * arrowBoxSize left of the clip, so the clip shows the third frame of the strip;
      // the right-hand arrow at 242 shows the first frame.
      graphics.drawImage(this.arrowImage, (this.canvasWidth - Labels.stringWidth(this.labels.strings[i])) / 2 - 3 - this.arrowBoxSize * 2, this.menuY + 5 + this.lineHeight * 2 * this.menuSelection - 4, 20);
      graphics.setClip((this.canvasWidth - Labels.stringWidth(this.labels.strings[i])) / 2 + Labels.stringWidth(this.labels.strings[i]) + 4, this.menuY + 5 + this.lineHeight * 2 * this.menuSelection - 4, this.arrowBoxSize, this.arrowBoxSize);
      graphics.drawImage(this.arrowImage, (this.canvasWidth - Labels.stringWidth(this.labels.strings[i])) / 2 + Labels.stringWidth(this.labels.strings[i]) + 4, this.menuY + 5 + this.lineHeight * 2 * this.menuSelection - 4, 20);
    }
    // Options rows: 0 heading, 1 the size label strings[3 + sizeIndex], 2 a fixed label, 3
    // strings[7] or strings[8] by hintsOff, and 4 to 7 the action labels.
    if (mode == 0)
    {
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[2])) / 2, this.menuY + 4 + this.lineHeight * 2 * 0, this.labels.strings[2], false);
      // The label follows sizeIndex, so sizeIndex must keep 3 + sizeIndex inside the strings
      // array.
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[4])) / 2, this.menuY + 4 + this.lineHeight * 2 * 1, this.labels.strings[(3 + this.puzzle.sizeIndex)], true);

      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[6])) / 2, this.menuY + 4 + this.lineHeight * 2 * 2, this.labels.strings[6], false);
      if (this.puzzle.hintsOff == 0) this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[7])) / 2, this.menuY + 4 + this.lineHeight * 2 * 3, this.labels.strings[7], true); else
        this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[8])) / 2, this.menuY + 4 + this.lineHeight * 2 * 3, this.labels.strings[8], true);
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[9])) / 2, this.menuY + 4 + this.lineHeight * 2 * 4, this.labels.strings[9], true);
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[10])) / 2, this.menuY + 4 + this.lineHeight * 2 * 5, this.labels.strings[10], true);
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[11])) / 2, this.menuY + 4 + this.lineHeight * 2 * 6, this.labels.strings[11], true);
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[12])) / 2, this.menuY + 4 + this.lineHeight * 2 * 7, this.labels.strings[12], true);
    }
    else
    {
      // End menu: strings 17, 13, 14 and 15 on rows 0 to 3, the time label and timeText on rows 4
      // and 5 only when timing is on, and the two actions on rows 6 and 7.
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[17])) / 2, this.menuY + 4 + this.lineHeight * 2 * 0, this.labels.strings[17], false);
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[13])) / 2, this.menuY + 4 + this.lineHeight * 2 * 1, this.labels.strings[13], false);
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[14])) / 2, this.menuY + 4 + this.lineHeight * 2 * 2, this.labels.strings[14], false);
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[15])) / 2, this.menuY + 4 + this.lineHeight * 2 * 3, this.labels.strings[15], false);
      if (this.puzzle.timeRecordEnabled == 1) this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[16])) / 2, this.menuY + 4 + this.lineHeight * 2 * 4, this.labels.strings[16], false);
      if (this.puzzle.timeRecordEnabled == 1) this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.timeText)) / 2, this.menuY + 4 + this.lineHeight * 2 * 5, this.timeText, false);
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[11])) / 2, this.menuY + 4 + this.lineHeight * 2 * 6, this.labels.strings[11], true);
      this.textRenderer.drawString(graphics, (this.canvasWidth - Labels.stringWidth(this.labels.strings[12])) / 2, this.menuY + 4 + this.lineHeight * 2 * 7, this.labels.strings[12], true);
    }
  }

  /**
   * Paints a frame as soon as the canvas is shown, without waiting for the next 50 ms tick.
   */
  public final void showNotify()
  {
    repaint();
    serviceRepaints();
  }

  /**
   * During play, hiding the canvas opens the options menu, which also stops the timer counting. In
   * solution mode it leaves the screen as the star key does.
   */
  public final void hideNotify()
  {
    // Nothing happens if an overlay is already up or the puzzle is complete, so the current
    // selection is kept.
    if (!this.solutionMode) {
      if ((!this.optionsOpen) && (!this.completed) && (!this.confirmOpen)) {
        layoutMenu(0);
        this.optionsOpen = true;
      }
    }
    else {
      // Bumping screenId before clearing running makes both threads exit without calling showMenu,
      // leaving handleCommand to choose the next screen.
      AbsoluteTeldaria.instance.screenId += 1;
      this.running = false;

      AbsoluteTeldaria.instance.handleCommand(-1, 1);
    }
  }

  /**
   * Composes each frame back to front: background tiles, bands, board or end menu, header icons
   * and time, then the confirm or options overlay last so it covers the rest.
   */
  public final void paint(Graphics graphics)
  {
    // Tiles across and down include one extra each, e.g. 176 / 64 + 1 = 3 tiles covering 192 px.
    for (int i = 0; i < this.tilesDown; i++)
    {
      for (int j = 0; j < this.tilesAcross; j++)
      {
        graphics.drawImage(this.backgroundImage, j * this.tileWidth, i * this.tileHeight, 20);
      }
    }
    graphics.setColor(this.borderColor);
    graphics.fillRect(0, 0, this.canvasWidth, this.bandHeight);
    graphics.fillRect(0, this.canvasHeight - this.bandHeight, this.canvasWidth, this.bandHeight);
    // Once solved, the board stays visible under the end menu, and the scroll arrows and sum box
    // are dropped.
    if ((this.completed) && (!this.solutionMode))
    {
      drawCells(graphics);
      drawDigits(graphics);
      drawMenu(graphics, 1);
    }
    else {
      drawCells(graphics);
      drawDigits(graphics);
      drawScrollArrows(graphics);
      // showSums is flipped with hintsOff by options row 3 through toggleSums.
      if (this.puzzle.showSums) {
        drawClues(graphics);
      }
    }
    if (this.puzzle.timeRecordEnabled == 1) graphics.drawImage(this.clockImage, 1, 1, 20);
    if (!this.solutionMode)
    {
      // Anchors are Graphics flags: 40 is BOTTOM|RIGHT, 33 BOTTOM|HCENTER and 36 BOTTOM|LEFT,
      // pinning the three icons to the bottom band.
      graphics.drawImage(this.penImage, this.canvasWidth - 1, this.canvasHeight, 40);
      graphics.drawImage(this.eraserImage, this.canvasWidth / 2, this.canvasHeight, 33);

      graphics.drawImage(this.fileImage, 1, this.canvasHeight, 36);
    }
    else
    {
      // In solution mode the bottom-left icon changes and strings[18] is drawn right-aligned in
      // the top band.
      graphics.drawImage(this.smallGridImage, 1, this.canvasHeight, 36);

      this.textRenderer.drawString(graphics, this.canvasWidth - Labels.stringWidth(this.labels.strings[18]) - 1, 2, this.labels.strings[18], true);
    }
    // Formats the shared game's elapsedSeconds as minutes and seconds with leading zeros.
    if (AbsoluteTeldaria.instance.game.timeRecordEnabled == 1) {
      String minutesPad = "";
      String secondsPad = "";
      // Minutes are padded only below 10. Example: 75 s gives minutes 1 and seconds 15, shown as
      // "01:15"; 605 s gives "10:05"; 6000 s gives "100:00" with no cap.
      if ((AbsoluteTeldaria.instance.game.elapsedSeconds / 60 / 10 == 0) && (AbsoluteTeldaria.instance.game.elapsedSeconds < 6600)) {
        minutesPad = "0";
      }
      // Seconds below 10 get a leading zero, so 62 s shows as "01:02".
      if (AbsoluteTeldaria.instance.game.elapsedSeconds % 60 / 10 == 0) secondsPad = "0";
      this.timeText = minutesPad + AbsoluteTeldaria.instance.game.elapsedSeconds / 60 + ":" + secondsPad + AbsoluteTeldaria.instance.game.elapsedSeconds % 60;
      this.textRenderer.drawString(graphics, this.clockImage.getWidth() + 1, 1, this.timeText, true);
    }
    // The helpers above narrow the clip, so the full canvas is restored before the overlays are
    // drawn.
    graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
    // The confirm dialog wins over the options menu, matching the order keyPressed handles them.
    if (this.confirmOpen) drawConfirm(graphics); else if (this.optionsOpen) drawMenu(graphics, 0);
  }

  /**
   * Input goes to the first open layer: confirm dialog, options menu, end menu, then the board. In
   * the menus, keys 8 and 2 double as down and up, and 5 as fire. In the options menu, 6 and 4
   * double as right and left.
   */
  public final void keyPressed(int keyCode)
  {
    // Confirm dialog: up and down keys swap the selection between 1 and 2.
    if (this.confirmOpen)
    {
      if ((super.getGameAction(keyCode) == DOWN) || (keyCode == KEY_NUM8) || (super.getGameAction(keyCode) == UP) || (keyCode == KEY_NUM2))
      {
        if (this.menuSelection == 1) this.menuSelection = 2; else
          this.menuSelection = 1;
      }
      else if ((keyCode == KEY_NUM5) || (super.getGameAction(keyCode) == FIRE)) {
        // Choice 1 marks a save, loads a random puzzle into the shared game and hands control over
        // with command 0.
        if (this.menuSelection == 1) {
          AbsoluteTeldaria.instance.game.hasSave = true;

          this.puzzlePath = AbsoluteTeldaria.instance.game.randomPuzzlePath();
          AbsoluteTeldaria.instance.game.loadPuzzle(this.puzzlePath);

          AbsoluteTeldaria.instance.handleCommand(-1, 0);
        }
        else {
          // Choice 2 closes both overlays at once and returns to the board, not to the options
          // menu.
          this.confirmOpen = false;
          this.optionsOpen = false;
        }
      }
    }
    else if (this.optionsOpen)
    {
      // The down key cycles 1, 3, 4, 5, 6, 7 and back to 1, skipping row 2; the up key walks the
      // same cycle in reverse.
      if ((super.getGameAction(keyCode) == DOWN) || (keyCode == KEY_NUM8))
      {
        if (this.menuSelection == 7) this.menuSelection = 1; else if (this.menuSelection == 1) this.menuSelection = 3; else
          this.menuSelection += 1;
      }
      else if ((super.getGameAction(keyCode) == UP) || (keyCode == KEY_NUM2))
      {
        if (this.menuSelection == 1) this.menuSelection = 7; else if (this.menuSelection == 3) this.menuSelection = 1; else
          this.menuSelection -= 1;
      }
      else if ((super.getGameAction(keyCode) == RIGHT) || (keyCode == KEY_NUM6)) {
        // Right changes the size on row 1. On row 3 it flips showCandidates, hintsOff and showSums
        // together; toggleSums also refreshes the sum digits for the current cursor.
        if (this.menuSelection == 1) {
          this.puzzle.cycleZoom();
        }
        else if (this.menuSelection == 3) {
          this.showCandidates = (!this.showCandidates);
          if (this.puzzle.hintsOff == 0) this.puzzle.hintsOff = 1; else this.puzzle.hintsOff = 0;
          toggleSums();
        }
      } else if ((super.getGameAction(keyCode) == LEFT) || (keyCode == KEY_NUM4))
      {
        // Left on row 1 raises sizeIndex by one before cycleZoom; row 3 toggles exactly as the
        // right key does.
        if (this.menuSelection == 1) {
          this.puzzle.sizeIndex += 1;
          this.puzzle.cycleZoom();
        }
        else if (this.menuSelection == 3) {
          this.showCandidates = (!this.showCandidates);
          if (this.puzzle.hintsOff == 0) this.puzzle.hintsOff = 1; else this.puzzle.hintsOff = 0;
          toggleSums();
        }
      } else {
        // The star key closes the options menu and play resumes, timer included.
        if (keyCode == KEY_STAR)
        {
          this.optionsOpen = false;
        }
        else if ((keyCode == KEY_NUM5) || (super.getGameAction(keyCode) == FIRE)) {
          // Row 7 stops this screen: running goes false, and the repaint thread then calls
          // showMenu because screenId is unchanged.
          if (this.menuSelection == 7) {
            this.running = false;
            AbsoluteTeldaria.instance.pauseApp();
          }
          else if (this.menuSelection == 5) {
            // Rows 5 and 4 hand off to handleCommand with codes 2 and 8; rows 1 and 3 ignore fire.
            AbsoluteTeldaria.instance.handleCommand(-1, 2);
          }
          else if (this.menuSelection == 6) {
            // Row 6 opens the confirm dialog, and layoutConfirm resets the selection to 1.
            this.confirmOpen = true;
            layoutConfirm();
          }
          else if (this.menuSelection == 4) {
            AbsoluteTeldaria.instance.handleCommand(-1, 8);
          }
        }
      }
    }
    else if (this.completed) {
      // End menu: up and down keys swap between rows 6 and 7.
      if ((super.getGameAction(keyCode) == DOWN) || (keyCode == KEY_NUM8) || (super.getGameAction(keyCode) == UP) || (keyCode == KEY_NUM2))
      {
        if (this.menuSelection == 7) this.menuSelection = 6; else
          this.menuSelection = 7;
      }
      else if ((keyCode == KEY_NUM5) || (super.getGameAction(keyCode) == FIRE)) {
        // Row 7 exits like options row 7; row 6 starts a random puzzle like confirm choice 1.
        if (this.menuSelection == 7) {
          this.running = false;
          AbsoluteTeldaria.instance.pauseApp();
        }
        else if (this.menuSelection == 6) {
          AbsoluteTeldaria.instance.game.hasSave = true;

          this.puzzlePath = AbsoluteTeldaria.instance.game.randomPuzzlePath();
          AbsoluteTeldaria.instance.game.loadPuzzle(this.puzzlePath);

          AbsoluteTeldaria.instance.handleCommand(-1, 0);
        }
      }
    }
    else
    {
      // Board keys. Keys 1 to 9 are matched before the game-action default, so 2, 4, 6 and 8 enter
      // digits here instead of moving.
      switch (keyCode) {
      case KEY_STAR:
        // In play the star key opens the options menu; in solution mode it leaves the screen the
        // same way hideNotify does.
        if (!this.solutionMode) {
          layoutMenu(0);
          this.optionsOpen = true;
        }
        else {
          AbsoluteTeldaria.instance.screenId += 1;
          this.running = false;

          AbsoluteTeldaria.instance.handleCommand(-1, 1);
        }

        break;
      // The pound key switches the icon to the mode being entered, then flips inkMode. A failed
      // image load keeps the old icon, but the mode still flips.
      case KEY_POUND:
        if (!this.completed) {
          try {
            if (this.inkMode) this.penImage = Image.createImage("/Crayon.png"); else this.penImage = Image.createImage("/Stylo.png");
          }
          catch (Exception localException) {
          }
          this.inkMode = (!this.inkMode);
        }
        break;
      // Key 0 clears the ink digit, or removes one pencil mark; it does nothing in solution mode.
      case KEY_NUM0:
        if (!this.solutionMode) {
          if (this.inkMode) {
            this.puzzle.playerGrid[this.puzzle.cursorRow][this.puzzle.cursorCol] = 0;
          }
          else {
            // Pencil marks are packed as up to four decimal digits; the most recent one is removed.
            int thousands = this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] / 1000;
            // Example: marks 4721 give thousands 4, so the last branch subtracts 4000 and leaves
            // 721; marks 72 lose 70 and leave 2; a single mark 5 becomes 0.
            int hundreds = (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] - thousands * 1000) / 100;
            int tens = (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] - thousands * 1000 - hundreds * 100) / 10;
            if ((this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] <= 9) && (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] > 0))
              this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] = 0;
            else if ((this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] <= 99) && (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] > 0))
              this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] -= tens * 10;
            else if ((this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] <= 999) && (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] > 0))
              this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] -= hundreds * 100;
            else if ((this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] <= 9999) && (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] > 0)) {
              this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] -= thousands * 1000;
            }
          }
        }
        break;
      case KEY_NUM1:
        this.pendingDigit = 1;
        break;
      case KEY_NUM2:
        this.pendingDigit = 2;
        break;
      case KEY_NUM3:
        this.pendingDigit = 3;
        break;
      case KEY_NUM4:
        this.pendingDigit = 4;
        break;
      case KEY_NUM5:
        this.pendingDigit = 5;
        break;
      case KEY_NUM6:
        this.pendingDigit = 6;
        break;
      case KEY_NUM7:
        this.pendingDigit = 7;
        break;
      case KEY_NUM8:
        this.pendingDigit = 8;
        break;
      case KEY_NUM9:
        this.pendingDigit = 9;
        break;
      default:
        // Arrow moves are transposed: up and down move the cursor along grid columns and scroll
        // viewCol, left and right move it along grid rows and scroll viewRow. Each ends with
        // refreshSums so the sum box follows the cursor.
        switch (super.getGameAction(keyCode))
        {
        case DOWN:
          if (!this.completed) {
            // moveHorizontally(false) may jump past several cells, so the scroll code below
            // handles the cursor landing well outside the window.
            this.puzzle.moveHorizontally(false);
            if (this.puzzle.cols > this.puzzle.visibleRows)
            {
              // step is how far to scroll. It starts at 2 to keep two cells of lead, shrinks when
              // the cursor is near the top of the window, and grows when the cursor is below the
              // window's end.
              int step = 2;
              int margin = this.puzzle.visibleRows + this.puzzle.viewCol - this.puzzle.cursorCol;
              int col = this.puzzle.cursorCol;
              while (col <= this.puzzle.viewCol + step)
                step--;
              if ((col >= this.puzzle.viewCol + this.puzzle.visibleRows) && (col < this.puzzle.cols))
              {
                step++;
                while (col > this.puzzle.viewCol + this.puzzle.visibleRows + step - 1)
                  step++;
              }
              // Scrolls only when the cursor is within step + 1 of the window's end and more grid
              // lies beyond it. Example: visibleRows 8, viewCol 0, cols 12, cursor now 6: step
              // stays 2, 6 + 3 >= 8 and 6 + 2 < 12, so viewCol becomes 1.
              if ((this.puzzle.cursorCol + step + 1 >= this.puzzle.viewCol + this.puzzle.visibleRows) && (this.puzzle.cursorCol + margin < this.puzzle.cols)) {
                // A larger step is applied one cell at a time, stopping at the grid end. Example:
                // a jump to column 10 with viewCol 0 makes step 3, and viewCol goes to 3, so the
                // window 3 to 10 holds the cursor.
                if (step > 2)
                {
                  while ((step > 0) && (this.puzzle.viewCol + this.puzzle.visibleRows < this.puzzle.cols)) {
                    this.puzzle.viewCol += 1;
                    step--;
                  }
                }
                else this.puzzle.viewCol += 1;
              }
            }
            refreshSums();
          } break;
        case RIGHT:
          if (!this.completed) {
            // Same scrolling as the down key, applied to rows and viewRow against visibleCols.
            this.puzzle.moveVertically(false);
            if (this.puzzle.rows > this.puzzle.visibleCols) {
              int step = 2;
              int margin = this.puzzle.visibleCols + this.puzzle.viewRow - this.puzzle.cursorRow;
              int row = this.puzzle.cursorRow;
              while (row <= this.puzzle.viewRow + step)
                step--;
              if ((row >= this.puzzle.viewRow + this.puzzle.visibleCols) && (row < this.puzzle.rows))
              {
                step++;
                while ((row >= this.puzzle.viewRow + this.puzzle.visibleCols + step) && (row < this.puzzle.rows))
                  step++;
              }
              if ((this.puzzle.cursorRow + step + 1 >= this.puzzle.viewRow + this.puzzle.visibleCols) && (this.puzzle.cursorRow + margin < this.puzzle.rows)) {
                if (step > 2)
                {
                  while ((step > 0) && (this.puzzle.viewRow + this.puzzle.visibleCols < this.puzzle.rows)) {
                    this.puzzle.viewRow += 1;
                    step--;
                  }
                }
                else this.puzzle.viewRow += 1;
              }
            }
            refreshSums();
          } break;
        case LEFT:
          if (!this.completed) {
            // Moving back along the row axis scrolls viewRow back only when the grid is wider than
            // the window.
            this.puzzle.moveVertically(true);
            if (this.puzzle.rows > this.puzzle.visibleCols) {
              int offset = 0;
              int row = this.puzzle.cursorRow;
              // If the cursor's segment fits in the window, viewRow moves back until it is below
              // segStartRow, which brings the clue cell at segStartRow - 1 into view, or until it
              // reaches 0.
              if ((this.puzzle.cursorRow - 2 < this.puzzle.rows) && (this.puzzle.viewRow > 0) && (this.puzzle.vertLength < this.puzzle.visibleCols)) {
                while ((this.puzzle.viewRow > 0) && (this.puzzle.segStartRow <= this.puzzle.viewRow))
                  this.puzzle.viewRow -= 1;
              }
              else if ((this.puzzle.viewRow > 0) && (row + 2 <= this.puzzle.rows - 1)) {
                // Otherwise the view moves back one row, plus one more for each consecutive block
                // or clue cell after the cursor, stopping the extra steps at viewRow 1.
                offset = 1;
                while ((((this.puzzle.playerGrid[(row + offset)][this.puzzle.cursorCol] == -1) || (this.puzzle.playerGrid[(row + offset)][this.puzzle.cursorCol] > 9)) && 
                  (this.puzzle.viewRow > 1))) {
                  this.puzzle.viewRow -= 1;
                  offset++;
                }
                this.puzzle.viewRow -= 1;
              }
            }
            refreshSums();
          } break;
        case UP:
          if (!this.completed) {
            // Same backward scrolling as the left key, applied to columns, viewCol and
            // horizLength.
            this.puzzle.moveHorizontally(true);
            if (this.puzzle.cols > this.puzzle.visibleRows) {
              int col = this.puzzle.cursorCol;
              if ((this.puzzle.cursorCol - 2 < this.puzzle.cols) && (this.puzzle.viewCol > 0) && (this.puzzle.horizLength < this.puzzle.visibleRows)) {
                while ((this.puzzle.viewCol > 0) && (this.puzzle.segStartCol <= this.puzzle.viewCol))
                  this.puzzle.viewCol -= 1;
              }
              else if ((this.puzzle.viewCol > 0) && (col + 2 < this.puzzle.cols - 1)) {
                int offset = 1;
                while ((((this.puzzle.playerGrid[this.puzzle.cursorRow][(col + offset)] == -1) || (this.puzzle.playerGrid[this.puzzle.cursorRow][(col + offset)] > 9)) && 
                  (this.puzzle.viewCol > 1))) {
                  this.puzzle.viewCol -= 1;
                  offset++;
                }
                this.puzzle.viewCol -= 1;
              }
            }
            refreshSums();
          }
        }

      }

      // Digits are applied here, after the switch stored pendingDigit. The switch matches keys
      // 1 to 9 before its game-action default, so on the board 2, 4, 6 and 8 enter digits
      // rather than move the cursor.
      if ((keyCode >= KEY_NUM1) && (keyCode <= KEY_NUM9)) {
        // Applies the digit stored by the switch. In ink mode it overwrites the cell. In pencil
        // mode it adds the digit as the next decimal place, so marks hold up to four distinct
        // digits in entry order.
        if (!this.completed) {
          if (!this.solutionMode) {
            if (this.inkMode) {
              this.puzzle.playerGrid[this.puzzle.cursorRow][this.puzzle.cursorCol] = this.pendingDigit;
            }
            else if (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] == 0) {
              this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] = this.pendingDigit;
            }
            else if (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] <= 9) {
              int units = this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol];
              if (units != this.pendingDigit)
                this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] += this.pendingDigit * 10;

            }
            else if (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] <= 99) {
              int value = this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol];
              int tens = value / 10;
              int units = value - tens * 10;
              if ((this.pendingDigit != units) && (this.pendingDigit != tens))
                this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] += this.pendingDigit * 100;

            }
            else if (this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] <= 999) {
              int value = this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol];
              int hundreds = value / 100;
              int tens = (value - hundreds * 100) / 10;
              int units = value - hundreds * 100 - tens * 10;

              if ((this.pendingDigit != hundreds) && (this.pendingDigit != units) && (this.pendingDigit != tens))
                this.puzzle.marks[this.puzzle.cursorRow][this.puzzle.cursorCol] += this.pendingDigit * 1000;
            }
          }
        }
        else if ((!this.solutionMode) && (keyCode == KEY_NUM5)) {
          this.puzzle.randomPuzzlePath();
          AbsoluteTeldaria.instance.handleCommand(-1, 0);
        }
      }

      // Checked after every board key, moves included, but acted on once. The view goes back to
      // the top-left at size 0 and the layout is recomputed so the solved board fits behind the
      // end menu.
      if ((this.puzzle.isSolved()) && (!this.completed)) {
        this.puzzle.viewRow = 0;
        this.puzzle.viewCol = 0;
        this.puzzle.sizeIndex = 0;
        this.puzzle.computeLayout();
        // Example with visibleRows 4: the array becomes 1, 0, -1, -2.
        this.hintSequence = new int[this.puzzle.visibleRows];
        int j = 1;
        for (int k = 0; k < this.puzzle.visibleRows; k++) {
          this.hintSequence[k] = j;
          j--;
        }
        // layoutMenu(1) sizes the end menu and selects row 6 before completed is set, so the first
        // end-menu frame shows a highlighted row.
        layoutMenu(1);
        AbsoluteTeldaria.instance.game.countGame();
        this.completed = true;
      }
    }
  }

  /**
   * Repaints every 50 ms. serviceRepaints waits for each paint to finish, so frames never queue
   * up. Exceptions are swallowed and the loop goes on.
   */
  public final void run()
  {
    while ((this.running) && (this.sessionId == AbsoluteTeldaria.instance.screenId)) {
      try {
        Thread.sleep(50L);
        repaint();
        serviceRepaints();
      }
      catch (Exception localException)
      {
      }
    }
    // Same exit rule as the timer: leave silently if another screen took over, otherwise return to
    // the menu.
    if (this.sessionId != AbsoluteTeldaria.instance.screenId)
      return;
    AbsoluteTeldaria.instance.showMenu();
  }

  /**
   * cellsImage and borderColor follow skin (1, 0, or anything else). An IOException stops
   * loading at the failing image and leaves later fields null. Tile counts come from the
   * background image's size.
   */
  private void loadImages()
  {
    // Loads in a fixed order, so an IOException leaves the images after the failing one null,
    // along with the tile sizes and counts.
    try
    {
      this.cursorImage = Image.createImage("/curseur.png");
      this.eraserCursor = Image.createImage("/curseur_gomme.png");
      this.arrowImage = Image.createImage("/fleche.png");
      this.eraserDigits = Image.createImage("/chiffres_gomme3.png");
      this.digitsImage = Image.createImage("/chiffres_z3.png");
      this.fillPlusImage = Image.createImage("/chiffre_remplissage3p.png");
      this.fillMinusImage = Image.createImage("/chiffre_remplissage3m.png");
      this.fillBoldImage = Image.createImage("/chiffre_remplissage3b.png");
      this.dotImage = Image.createImage("/po1virgul.png");
      this.penImage = Image.createImage("/Stylo.png");
      this.clockImage = Image.createImage("/Montre.png");
      this.fileImage = Image.createImage("/Fichier.png");
      this.eraserImage = Image.createImage("/Gomme.png");
      this.smallGridImage = Image.createImage("/Ptite-grille.png");
      // skin 1 and skin 0 get their own cell sheet and band colour; any other value gets the third
      // pair.
      if (this.puzzle.skin == 1)
      {
        this.cellsImage = Image.createImage("/casesKak_bordeau.png");
        this.borderColor = 12054187;
      }
      else if (this.puzzle.skin == 0)
      {
        this.cellsImage = Image.createImage("/casesKak_violet.png");
        this.borderColor = 15259538;
      }
      else
      {
        this.cellsImage = Image.createImage("/casesKak_bleu.png");
        this.borderColor = 16758968;
      }
      // A skin outside 0 to 2 raises an ArrayIndexOutOfBoundsException here, which the IOException
      // handler does not catch, so it reaches the constructor's caller.
      this.backgroundImage = Image.createImage(this.backgroundPaths[this.puzzle.skin]);
      this.tileWidth = this.backgroundImage.getWidth();
      // Tile counts come from the background image's size, read right after it loads, so paint's
      // tiling loops depend on this load succeeding.
      this.tilesAcross = (super.getWidth() / this.tileWidth + 1);
      this.tileHeight = this.backgroundImage.getHeight();
      this.tilesDown = (super.getHeight() / this.tileHeight + 1);

      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Sizes the confirm dialog around its padded question. Three rows at 2 * lineHeight give 6 * 10
   * = 60 px, centred; on a 208 px tall canvas menuY is (208 - 60) / 2 = 74.
   */
  private void layoutConfirm()
  {
    this.menuSelection = 1;
    this.menuWidth = Labels.stringWidth("   " + this.labels.strings[11] + " ?   ");
    this.menuX = ((this.canvasWidth - this.menuWidth) / 2);
    this.menuHeight = (6 * this.lineHeight);
    this.menuY = ((this.canvasHeight - this.menuHeight) / 2);
  }

  /**
   * Sizes the menu from the longest label in characters: state 0 scans strings 2 to 12 and selects
   * row 1, state 1 scans 11 to 16 and selects row 6. Any other state leaves the selection alone
   * and sizes from zero characters.
   */
  private void layoutMenu(int state)
  {
    int mw = 0;
    if (state == 0) {
      this.menuSelection = 1;
      for (int i = 2; i < 13; i++) mw = max(mw, AbsoluteTeldaria.instance.texts.strings[i].length());
    } else if (state == 1) {
      this.menuSelection = 6;
      for (int i = 11; i < 17; i++) mw = max(mw, AbsoluteTeldaria.instance.texts.strings[i].length());
    }
    // Each character takes digitWidth plus a 1 px gap, plus 24 px padding. Example: 12 characters
    // give 12 * 9 + 11 + 24 = 143 px.
    this.menuWidth = (mw * this.digitWidth + mw - 1 + 2 * this.frameThickness * 4);
    // Capped to the canvas so the box never spills off-screen, though long labels may then reach
    // the edge.
    if (this.menuWidth > this.canvasWidth) this.menuWidth = this.canvasWidth;
    this.menuX = ((this.canvasWidth - this.menuWidth) / 2);
    // The height is fixed by menuRowCount no matter how many rows are filled.
    this.menuHeight = (this.menuRowCount * 2 * this.lineHeight);
    this.menuY = ((this.canvasHeight - this.menuHeight) / 2);
  }

  private static int max(int a, int b)
  {
    return a > b ? a : b;
  }

  /**
   * Shows an arrow on each side where more grid lies beyond the window. Left and right depend on
   * viewRow, top and bottom on viewCol, because grid rows run across the screen.
   */
  private void drawScrollArrows(Graphics graphics)
  {
    // The arrow image is treated as four square frames side by side. Each arrow clips one frame
    // and shifts the image by 0 to 3 frame widths to pick it.
    this.arrowSize = (this.arrowImage.getWidth() / 4);
    // Left edge: drawn one frame left of the clip, so the clip shows the second frame.
    if (this.puzzle.viewRow > 0) { graphics.setClip(2, this.canvasHeight / 2, this.arrowSize, this.arrowSize);
      graphics.drawImage(this.arrowImage, 2 - this.arrowSize, this.canvasHeight / 2, 20); }
    if (this.puzzle.viewRow + this.puzzle.visibleCols < this.puzzle.rows) { graphics.setClip(this.canvasWidth - this.arrowSize, this.canvasHeight / 2, this.arrowSize, this.arrowSize);
      graphics.drawImage(this.arrowImage, this.canvasWidth - this.arrowSize, this.canvasHeight / 2, 20); }
    if (this.puzzle.viewCol > 0) { graphics.setClip((this.canvasWidth - this.arrowSize) / 2, this.puzzle.offsetY - 2 - this.arrowSize, this.arrowSize, this.arrowSize);
      graphics.drawImage(this.arrowImage, (this.canvasWidth - this.arrowSize) / 2 - 2 * this.arrowSize, this.puzzle.offsetY - 2 - this.arrowSize, 20); }
    // Bottom arrow: placed 2 px below the last visible cell and shows the fourth frame; the top
    // arrow above the grid shows the third.
    if (this.puzzle.visibleRows + this.puzzle.viewCol < this.puzzle.cols) { graphics.setClip((this.canvasWidth - this.arrowSize) / 2, this.puzzle.offsetY + this.puzzle.visibleRows * Game.cellSizes[this.puzzle.sizeIndex] + 2, this.arrowSize, this.arrowSize);
      graphics.drawImage(this.arrowImage, (this.canvasWidth - this.arrowSize) / 2 - 3 * this.arrowSize, this.puzzle.offsetY + this.puzzle.visibleRows * Game.cellSizes[this.puzzle.sizeIndex] + 2, 20); }
    graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
  }

  /**
   * Draws one tile per visible cell. The outer loop runs down the screen over grid columns and the
   * inner loop across it over grid rows. The tile is picked by shifting cellsImage left by 0 to 4
   * cell widths.
   */
  private void drawCells(Graphics graphics)
  {
    int sizeIndex = this.puzzle.sizeIndex;
    int cellSize = Game.cellSizes[sizeIndex];
    // Passes the canvas size to the model and recomputes the layout every frame. paint calls this
    // first, so drawDigits, drawScrollArrows and drawClues see current offsets and visible counts.
    this.puzzle.screenHeight = this.canvasHeight;
    this.puzzle.screenWidth = this.canvasWidth;
    this.puzzle.computeLayout();
    for (int row = 0; row < this.puzzle.visibleRows; row++)
    {
      for (int col = 0; col < this.puzzle.visibleCols; col++)
      {
        int gridRow = col + this.puzzle.viewRow;
        int gridCol = row + this.puzzle.viewCol;
        // The window can reach past the grid's last row or column; those screen cells are left as
        // background.
        if ((gridRow >= this.puzzle.rows) || (gridCol >= this.puzzle.cols)) continue;
        graphics.setClip(this.puzzle.offsetX + col * cellSize, this.puzzle.offsetY + row * cellSize, cellSize, cellSize);
        // Blocks use the second tile column, shifted left by one cell width.
        if (this.puzzle.playerGrid[gridRow][gridCol] == -1) {
          graphics.drawImage(this.cellsImage, this.puzzle.offsetX + col * cellSize - cellSize, this.puzzle.offsetY + row * cellSize - cellYOffsets[sizeIndex], 20);
        }
        else if (this.puzzle.playerGrid[gridRow][gridCol] > 9)
        {
          // The clue cell just before the cursor's vertical segment uses the fourth tile column,
          // and the clue before its horizontal segment uses the fifth. Other clue cells share the
          // block tile.
          if ((gridCol == this.puzzle.cursorCol) && (gridRow == this.puzzle.segStartRow - 1))
          {
            graphics.drawImage(this.cellsImage, this.puzzle.offsetX + col * cellSize - 3 * cellSize, this.puzzle.offsetY + row * cellSize - cellYOffsets[sizeIndex], 20);

          }
          else if ((gridRow == this.puzzle.cursorRow) && (gridCol == this.puzzle.segStartCol - 1))
          {
            graphics.drawImage(this.cellsImage, this.puzzle.offsetX + col * cellSize - 4 * cellSize, this.puzzle.offsetY + row * cellSize - cellYOffsets[sizeIndex], 20);
          }
          else
          {
            graphics.drawImage(this.cellsImage, this.puzzle.offsetX + col * cellSize - cellSize, this.puzzle.offsetY + row * cellSize - cellYOffsets[sizeIndex], 20);
          }
        }
        else if ((gridRow == this.puzzle.cursorRow) && (gridCol == this.puzzle.cursorCol))
        {
          // The cursor cell shows the ink or pencil cursor image. In solution mode it gets the
          // segment highlight tile instead.
          if (!this.solutionMode) {
            if (this.inkMode)
              graphics.drawImage(this.cursorImage, this.puzzle.offsetX + col * cellSize, this.puzzle.offsetY + row * cellSize - cellYOffsets[sizeIndex], 20);
            else {
              graphics.drawImage(this.eraserCursor, this.puzzle.offsetX + col * cellSize, this.puzzle.offsetY + row * cellSize - cellYOffsets[sizeIndex], 20);
            }
          }
          else {
            graphics.drawImage(this.cellsImage, this.puzzle.offsetX + col * cellSize - 2 * cellSize, this.puzzle.offsetY + row * cellSize - cellYOffsets[sizeIndex], 20);
          }
        }
        else if (((gridCol == this.puzzle.cursorCol) && (gridRow >= this.puzzle.segStartRow) && (gridRow <= this.puzzle.segEndRow)) || ((gridRow == this.puzzle.cursorRow) && (gridCol >= this.puzzle.segStartCol) && (gridCol <= this.puzzle.segEndCol)))
        {
          // Cells of the cursor's two segments, between the segStart and segEnd bounds in its row
          // and column, use the third tile column.
          graphics.drawImage(this.cellsImage, this.puzzle.offsetX + col * cellSize - 2 * cellSize, this.puzzle.offsetY + row * cellSize - cellYOffsets[sizeIndex], 20);
        }
        else {
          // Other open cells use the first tile column.
          graphics.drawImage(this.cellsImage, this.puzzle.offsetX + col * cellSize, this.puzzle.offsetY + row * cellSize - cellYOffsets[sizeIndex], 20);
        }
      }
    }
    graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
  }

  /**
   * Draws, in the same transposed order as drawCells, the player's digits and pencil marks, or the
   * solution in solution mode, and then the clue numbers on top. Digit d comes from the fill strip
   * shifted left by (d - 1) * spacingC. Rows of spacingD pick the style: 0 normal, 1 normal at the
   * cursor, 2 flagged, 3 flagged at the cursor, 4 a matching solution digit.
   */
  private void drawDigits(Graphics graphics)
  {
    int sizeIndex = this.puzzle.sizeIndex;
    int cellSize = Game.cellSizes[sizeIndex];
    int spacingA = Game.spacingA[sizeIndex];
    int spacingB = Game.spacingB[sizeIndex];
    int spacingD = Game.spacingD[sizeIndex];
    int spacingC = Game.spacingC[sizeIndex];
    // The fill strip follows the size: plus image for size 0, minus image for size 1, bold image
    // otherwise.
    if (this.puzzle.sizeIndex == 0) this.fillImage = Image.createImage(this.fillPlusImage); else if (this.puzzle.sizeIndex == 1) this.fillImage = Image.createImage(this.fillMinusImage); else {
      this.fillImage = Image.createImage(this.fillBoldImage);
    }
    for (int row = 0; row < this.puzzle.visibleRows; row++)
    {
      for (int col = 0; col < this.puzzle.visibleCols; col++)
      {
        int gridRow = col + this.puzzle.viewRow;
        int gridCol = row + this.puzzle.viewCol;
        // In ink mode a digit cell shows its digit, and any other cell shows its pencil marks, so
        // the marks of a filled cell stay hidden until it is cleared.
        if (!this.solutionMode) {
          if (this.inkMode) {
            if ((this.puzzle.playerGrid[gridRow][gridCol] > 0) && (this.puzzle.playerGrid[gridRow][gridCol] <= 9)) {
              graphics.setClip(this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, spacingC, spacingD);

              // A digit counts as valid only if it is unique in both directions and both sums
              // check out. Valid digits use row 0, or row 1 at the cursor.
              if ((this.puzzle.isUniqueVertical(gridRow, gridCol)) && (this.puzzle.isUniqueHorizontal(gridRow, gridCol)) && (this.puzzle.checkVerticalSum(gridRow, gridCol)) && (this.puzzle.checkHorizontalSum(gridRow, gridCol)))
              {
                if ((gridRow == this.puzzle.cursorRow) && (gridCol == this.puzzle.cursorCol))
                  graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2 - spacingD, 20);
                else
                  graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, 20);
              }
              else if (this.showCandidates) {
                // When showCandidates is on, failing digits use row 3 at the cursor and row 2
                // elsewhere. When it is off they fall through to the valid rows.
                if ((gridRow == this.puzzle.cursorRow) && (gridCol == this.puzzle.cursorCol))
                  graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2 - 3 * spacingD, 20);
                else
                  graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2 - 2 * spacingD, 20);
              }
              else if ((gridRow == this.puzzle.cursorRow) && (gridCol == this.puzzle.cursorCol))
                graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2 - spacingD, 20);
              else {
                graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, 20);
              }

            }
            else
            {
              // Each pencil mark digit is drawn in its own corner of the cell.
              int thousands = this.puzzle.marks[gridRow][gridCol] / 1000;
              int hundreds = (this.puzzle.marks[gridRow][gridCol] - thousands * 1000) / 100;
              int tens = (this.puzzle.marks[gridRow][gridCol] - thousands * 1000 - hundreds * 100) / 10;
              int units = this.puzzle.marks[gridRow][gridCol] - thousands * 1000 - hundreds * 100 - tens * 10;

              // Each mark place has its own corner: units top-left, tens top-right, hundreds
              // bottom-left, thousands bottom-right. Example: 2573 shows 3, 7, 5 and 2 in those
              // corners.
              if (units > 0) {
                graphics.setClip(this.puzzle.offsetX + col * cellSize + 3, this.puzzle.offsetY + row * cellSize + 2, spacingA, spacingB);
                graphics.drawImage(this.eraserDigits, this.puzzle.offsetX + col * cellSize + 3 - (units - 1) * spacingA, this.puzzle.offsetY + row * cellSize + 2 - digitYOffsets[sizeIndex], 20);
              }
              if (tens > 0) {
                graphics.setClip(this.puzzle.offsetX + (col + 1) * cellSize - 3 - spacingA, this.puzzle.offsetY + row * cellSize + 2, spacingA, spacingB);
                graphics.drawImage(this.eraserDigits, this.puzzle.offsetX + (col + 1) * cellSize - 3 - spacingA - (tens - 1) * spacingA, this.puzzle.offsetY + row * cellSize + 2 - digitYOffsets[sizeIndex], 20);
              }
              if (hundreds > 0) {
                graphics.setClip(this.puzzle.offsetX + col * cellSize + 3, this.puzzle.offsetY + (row + 1) * cellSize - 3 - spacingB, spacingA, spacingB);
                graphics.drawImage(this.eraserDigits, this.puzzle.offsetX + col * cellSize + 3 - (hundreds - 1) * spacingA, this.puzzle.offsetY + (row + 1) * cellSize - 3 - spacingB - digitYOffsets[sizeIndex], 20);
              }
              if (thousands > 0) {
                graphics.setClip(this.puzzle.offsetX + (col + 1) * cellSize - 3 - spacingA, this.puzzle.offsetY + (row + 1) * cellSize - 3 - spacingB, spacingA, spacingB);
                graphics.drawImage(this.eraserDigits, this.puzzle.offsetX + (col + 1) * cellSize - 3 - spacingA - (thousands - 1) * spacingA, this.puzzle.offsetY + (row + 1) * cellSize - 3 - spacingB - digitYOffsets[sizeIndex], 20);
              }
              if ((this.puzzle.playerGrid[gridRow][gridCol] > 0) && (this.puzzle.playerGrid[gridRow][gridCol] <= 9)) {
                graphics.setClip(this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, spacingC, spacingD);

                graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, 20);
              }

            }

          }
          else if ((this.puzzle.playerGrid[gridRow][gridCol] != 0) && ((gridRow != this.puzzle.cursorRow) || (gridCol != this.puzzle.cursorCol))) {
            if ((this.puzzle.playerGrid[gridRow][gridCol] > 0) && (this.puzzle.playerGrid[gridRow][gridCol] <= 9)) {
              graphics.setClip(this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, spacingC, spacingD);
              if ((this.puzzle.isUniqueVertical(gridRow, gridCol)) && (this.puzzle.isUniqueHorizontal(gridRow, gridCol)) && (this.puzzle.checkVerticalSum(gridRow, gridCol)) && (this.puzzle.checkHorizontalSum(gridRow, gridCol)))
              {
                graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, 20);
              }
              else if (this.showCandidates) {
                graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2 - spacingD * 2, 20);
              }
              else
              {
                graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.playerGrid[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, 20);
              }

            }

          }
          else
          {
            // Empty cells and the cursor cell show pencil marks, so in pencil mode the cursor cell
            // shows its marks instead of its digit.
            int thousands = this.puzzle.marks[gridRow][gridCol] / 1000;
            int hundreds = (this.puzzle.marks[gridRow][gridCol] - thousands * 1000) / 100;
            int tens = (this.puzzle.marks[gridRow][gridCol] - thousands * 1000 - hundreds * 100) / 10;
            int units = this.puzzle.marks[gridRow][gridCol] - thousands * 1000 - hundreds * 100 - tens * 10;

            if (units > 0) {
              graphics.setClip(this.puzzle.offsetX + col * cellSize + 3, this.puzzle.offsetY + row * cellSize + 2, spacingA, spacingB);
              graphics.drawImage(this.eraserDigits, this.puzzle.offsetX + col * cellSize + 3 - (units - 1) * spacingA, this.puzzle.offsetY + row * cellSize + 2 - digitYOffsets[sizeIndex], 20);
            }
            if (tens > 0) {
              graphics.setClip(this.puzzle.offsetX + (col + 1) * cellSize - 3 - spacingA, this.puzzle.offsetY + row * cellSize + 2, spacingA, spacingB);
              graphics.drawImage(this.eraserDigits, this.puzzle.offsetX + (col + 1) * cellSize - 3 - spacingA - (tens - 1) * spacingA, this.puzzle.offsetY + row * cellSize + 2 - digitYOffsets[sizeIndex], 20);
            }
            if (hundreds > 0) {
              graphics.setClip(this.puzzle.offsetX + col * cellSize + 3, this.puzzle.offsetY + (row + 1) * cellSize - 2 - spacingB, spacingA, spacingB);
              graphics.drawImage(this.eraserDigits, this.puzzle.offsetX + col * cellSize + 3 - (hundreds - 1) * spacingA, this.puzzle.offsetY + (row + 1) * cellSize - 2 - spacingB - digitYOffsets[sizeIndex], 20);
            }
            if (thousands > 0) {
              graphics.setClip(this.puzzle.offsetX + (col + 1) * cellSize - 3 - spacingA, this.puzzle.offsetY + (row + 1) * cellSize - 2 - spacingB, spacingA, spacingB);
              graphics.drawImage(this.eraserDigits, this.puzzle.offsetX + (col + 1) * cellSize - 3 - spacingA - (thousands - 1) * spacingA, this.puzzle.offsetY + (row + 1) * cellSize - 2 - spacingB - digitYOffsets[sizeIndex], 20);
            }
          }

        }
        else if (this.puzzle.solution[gridRow][gridCol] > 0) {
          if (this.puzzle.hintsOff == 0) {
            if (this.puzzle.solution[gridRow][gridCol] == this.puzzle.playerGrid[gridRow][gridCol]) {
              graphics.setClip(this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, spacingC, spacingD);

              graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.solution[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2 - spacingD * 4, 20);

            }
            else if (this.puzzle.playerGrid[gridRow][gridCol] != 0) {
              graphics.setClip(this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, spacingC, spacingD);

              graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.solution[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2 - spacingD * 2, 20);
            }
            else if (this.puzzle.playerGrid[gridRow][gridCol] == 0) {
              graphics.setClip(this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, spacingC, spacingD);

              graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.solution[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, 20);
            }

          }
          else
          {
            graphics.setClip(this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, spacingC, spacingD);

            graphics.drawImage(this.fillImage, this.puzzle.offsetX + col * cellSize + (cellSize - spacingC) / 2 - this.puzzle.solution[gridRow][gridCol] * spacingC + spacingC, this.puzzle.offsetY + row * cellSize + (cellSize - spacingD) / 2, 20);
          }
        }
        if (this.puzzle.playerGrid[gridRow][gridCol] > 9) {
          // Clue cells hold the down clue above 10000 and the across clue in the hundreds.
          int downClue = this.puzzle.playerGrid[gridRow][gridCol] / 10000;
          // Example: 231700 gives downClue 23 and acrossClue 17. Values under 100 give zero for
          // both, so no number is drawn.
          int acrossClue = this.puzzle.playerGrid[gridRow][gridCol] % 10000 / 100;
          // The across clue sits in the top-right corner, and the down clue in the bottom-left.
          if ((acrossClue <= 9) && (acrossClue > 0)) {
            graphics.setClip(this.puzzle.offsetX + (col + 1) * cellSize - 1 - spacingA, this.puzzle.offsetY + row * cellSize + 2, spacingA, spacingB);
            graphics.drawImage(this.digitsImage, this.puzzle.offsetX + (col + 1) * cellSize - 1 - spacingA - acrossClue * spacingA, this.puzzle.offsetY + row * cellSize + 2 - digitYOffsets[sizeIndex], 20);
          }
          else if (acrossClue > 9) {
            // Two-digit across clues draw the units at the right edge and the tens one glyph to
            // its left.
            graphics.setClip(this.puzzle.offsetX + (col + 1) * cellSize - 1 - spacingA + 1, this.puzzle.offsetY + row * cellSize + 1, spacingA, spacingB);
            graphics.drawImage(this.digitsImage, this.puzzle.offsetX + (col + 1) * cellSize - 1 - spacingA + 1 - acrossClue % 10 * spacingA, this.puzzle.offsetY + row * cellSize + 1 - digitYOffsets[sizeIndex], 20);
            graphics.setClip(this.puzzle.offsetX + (col + 1) * cellSize - 1 - spacingA * 2, this.puzzle.offsetY + row * cellSize + 1, spacingA, spacingB);
            graphics.drawImage(this.digitsImage, this.puzzle.offsetX + (col + 1) * cellSize - 1 - spacingA * 2 - acrossClue / 10 * spacingA, this.puzzle.offsetY + row * cellSize + 1 - digitYOffsets[sizeIndex], 20);
          }
          if ((downClue <= 9) && (downClue > 0)) {
            graphics.setClip(this.puzzle.offsetX + col * cellSize + 2, this.puzzle.offsetY + (row + 1) * cellSize - 1 - spacingB, spacingA, spacingB);
            graphics.drawImage(this.digitsImage, this.puzzle.offsetX + col * cellSize + 2 - downClue * spacingA, this.puzzle.offsetY + (row + 1) * cellSize - 1 - spacingB - digitYOffsets[sizeIndex], 20);
          }
          else if (downClue > 9) {
            // Two-digit down clues draw the tens at the left edge and the units one glyph to its
            // right.
            graphics.setClip(this.puzzle.offsetX + col * cellSize + 1 + spacingA + 1, this.puzzle.offsetY + (row + 1) * cellSize - 1 - spacingB, spacingA, spacingB);
            graphics.drawImage(this.digitsImage, this.puzzle.offsetX + col * cellSize + 1 + 1 - (downClue % 10 - 1) * spacingA, this.puzzle.offsetY + (row + 1) * cellSize - 1 - spacingB - digitYOffsets[sizeIndex], 20);
            graphics.setClip(this.puzzle.offsetX + col * cellSize + 1, this.puzzle.offsetY + (row + 1) * cellSize - 1 - spacingB, spacingA, spacingB);
            graphics.drawImage(this.digitsImage, this.puzzle.offsetX + col * cellSize + 1 - downClue / 10 * spacingA, this.puzzle.offsetY + (row + 1) * cellSize - 1 - spacingB - digitYOffsets[sizeIndex], 20);
          }
        }
      }
    }
    // Restores the full clip so later drawing is not confined to the last glyph.
    graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
  }

  /**
   * Draws the sum box beside the cursor. The top line holds majCol, a dot, then the column-sum
   * digits separated by dots; the bottom line holds majRow and the row-sum digits. It reads
   * columnSumDigits and rowSumDigits as last filled by refreshSums or toggleSums.
   */
  private void drawClues(Graphics graphics) {
    int sizeIndex = this.puzzle.sizeIndex;
    int cellSize = Game.cellSizes[sizeIndex];
    int majRow = this.puzzle.updateTopClue(this.puzzle.cursorRow);
    int majCol = this.puzzle.updateSideClue(this.puzzle.cursorCol);
    int spacingA = Game.spacingA[sizeIndex];
    int spacingB = Game.spacingB[sizeIndex];
    // The cursor's screen cell: grid row minus viewRow gives the column across, grid column minus
    // viewCol the row down.
    int clipCol = this.puzzle.cursorRow - this.puzzle.viewRow;
    int clipRow = this.puzzle.cursorCol - this.puzzle.viewCol;
    int colDigits = 0;
    int rowDigits = 0;
    // At size 0 the separator dots between sum digits sit 2 px higher.
    int dotShift = sizeIndex == 0 ? 2 : 0;
    while ((this.columnSumDigits[colDigits] > 0) && (colDigits < 9)) colDigits++;
    // Counts filled slots; each digit and its dot take spacingA + 3 px, with room for one more, so
    // 3 digits need 4 * (spacingA + 3).
    int colTotalLen = (colDigits + 1) * (spacingA + 3);
    while ((this.rowSumDigits[rowDigits] > 0) && (rowDigits < 9)) rowDigits++;
    int rowTotalLen = (rowDigits + 1) * (spacingA + 3);
    int boxW = 0; int boxH = 0; int boxX = 0; int boxY = 0;
    // When either sum has digits the box is 8 px narrower than when both are empty. Its height
    // always fits two lines of spacingB with 2 px margins and a 4 px gap.
    if ((this.columnSumDigits[0] != 0) || (this.rowSumDigits[0] != 0)) {
      boxW = Math.max(2 + 2 * spacingA + 1 + 7 + rowTotalLen, 2 + 2 * spacingA + 1 + 7 + colTotalLen) - 1 - 7;
      boxH = 2 + spacingB + 4 + spacingB + 2;
    } else {
      boxW = Math.max(2 + 2 * spacingA + 1 + 7 + rowTotalLen, 2 + 2 * spacingA + 1 + 7 + colTotalLen) - 1;
      boxH = 2 + spacingB + 4 + spacingB + 2;
    }
    // The box opens to the right/below the cursor when it fits on the visible board, otherwise to the left/above.
    if ((clipCol + 1) * cellSize + boxW + 2 < this.puzzle.visibleCols * cellSize) {
      // Each placement draws a two-pixel outline in one colour, fills the inside with the packed
      // colour 15515751, and records boxX and boxY for the digits below.
      if ((clipRow + 1) * cellSize + boxH < this.puzzle.visibleRows * cellSize) {
        graphics.setColor(121, 106, 0);
        graphics.drawLine(this.puzzle.offsetX + (clipCol + 1) * cellSize - 1, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1, this.puzzle.offsetX + (clipCol + 1) * cellSize - 1 + boxW, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1);
        graphics.drawLine(this.puzzle.offsetX + (clipCol + 1) * cellSize - 1, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1, this.puzzle.offsetX + (clipCol + 1) * cellSize - 1, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1 + boxH + 1);
        graphics.setColor(121, 106, 0);
        graphics.drawLine(this.puzzle.offsetX + (clipCol + 1) * cellSize, this.puzzle.offsetY + (clipRow + 1) * cellSize + boxH, this.puzzle.offsetX + (clipCol + 1) * cellSize - 1 + boxW + 1, this.puzzle.offsetY + (clipRow + 1) * cellSize + boxH);
        graphics.drawLine(this.puzzle.offsetX + (clipCol + 1) * cellSize - 1 + boxW + 1, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1, this.puzzle.offsetX + (clipCol + 1) * cellSize - 1 + boxW + 1, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1 + boxH + 1);
        graphics.setColor(15515751);
        graphics.fillRect(this.puzzle.offsetX + (clipCol + 1) * cellSize, this.puzzle.offsetY + (clipRow + 1) * cellSize, boxW, boxH);
        boxX = this.puzzle.offsetX + (clipCol + 1) * cellSize; boxY = this.puzzle.offsetY + (clipRow + 1) * cellSize;
      } else {
        graphics.setColor(121, 106, 0);
        graphics.drawLine(this.puzzle.offsetX + (clipCol + 1) * cellSize - 1, this.puzzle.offsetY + clipRow * cellSize - boxH - 1, this.puzzle.offsetX + (clipCol + 1) * cellSize - 1, this.puzzle.offsetY + clipRow * cellSize);
        graphics.drawLine(this.puzzle.offsetX + (clipCol + 1) * cellSize, this.puzzle.offsetY + clipRow * cellSize - boxH - 1, this.puzzle.offsetX + (clipCol + 1) * cellSize + boxW, this.puzzle.offsetY + clipRow * cellSize - boxH - 1);
        graphics.setColor(121, 106, 0);
        graphics.drawLine(this.puzzle.offsetX + (clipCol + 1) * cellSize + boxW, this.puzzle.offsetY + clipRow * cellSize - boxH - 1, this.puzzle.offsetX + (clipCol + 1) * cellSize + boxW, this.puzzle.offsetY + clipRow * cellSize);
        graphics.drawLine(this.puzzle.offsetX + (clipCol + 1) * cellSize, this.puzzle.offsetY + clipRow * cellSize, this.puzzle.offsetX + (clipCol + 1) * cellSize + boxW, this.puzzle.offsetY + clipRow * cellSize);
        graphics.setColor(15515751);
        graphics.fillRect(this.puzzle.offsetX + (clipCol + 1) * cellSize, this.puzzle.offsetY + clipRow * cellSize - boxH, boxW, boxH);
        boxX = this.puzzle.offsetX + (clipCol + 1) * cellSize; boxY = this.puzzle.offsetY + clipRow * cellSize - boxH;
      }
    } else if ((clipRow + 1) * cellSize + boxH < this.puzzle.visibleRows * cellSize) {
      // Box to the left of the cursor, below it.
      graphics.setColor(121, 106, 0);
      graphics.drawLine(this.puzzle.offsetX + clipCol * cellSize - boxW - 1, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1, this.puzzle.offsetX + clipCol * cellSize - 1, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1);
      graphics.drawLine(this.puzzle.offsetX + clipCol * cellSize - boxW - 1, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1, this.puzzle.offsetX + clipCol * cellSize - 1 - boxW, this.puzzle.offsetY + (clipRow + 1) * cellSize + boxH);
      graphics.setColor(121, 106, 0);
      graphics.drawLine(this.puzzle.offsetX + clipCol * cellSize - boxW, this.puzzle.offsetY + (clipRow + 1) * cellSize + boxH, this.puzzle.offsetX + clipCol * cellSize, this.puzzle.offsetY + (clipRow + 1) * cellSize + boxH);
      graphics.drawLine(this.puzzle.offsetX + clipCol * cellSize, this.puzzle.offsetY + (clipRow + 1) * cellSize - 1, this.puzzle.offsetX + clipCol * cellSize, this.puzzle.offsetY + (clipRow + 1) * cellSize + boxH);
      graphics.setColor(15515751);
      graphics.fillRect(this.puzzle.offsetX + clipCol * cellSize - boxW, this.puzzle.offsetY + (clipRow + 1) * cellSize, boxW, boxH);
      boxX = this.puzzle.offsetX + clipCol * cellSize - boxW; boxY = this.puzzle.offsetY + (clipRow + 1) * cellSize;
    } else {
      // Box to the left and above, used when neither right nor below fits.
      graphics.setColor(121, 106, 0);
      graphics.drawLine(this.puzzle.offsetX + clipCol * cellSize - boxW - 1, this.puzzle.offsetY + clipRow * cellSize - boxH, this.puzzle.offsetX + clipCol * cellSize - boxW - 1, this.puzzle.offsetY + clipRow * cellSize);
      graphics.drawLine(this.puzzle.offsetX + clipCol * cellSize - boxW - 1, this.puzzle.offsetY + clipRow * cellSize - boxH - 1, this.puzzle.offsetX + clipCol * cellSize - boxW - 1 + boxW, this.puzzle.offsetY + clipRow * cellSize - boxH - 1);
      graphics.setColor(121, 106, 0);
      graphics.drawLine(this.puzzle.offsetX + clipCol * cellSize, this.puzzle.offsetY + clipRow * cellSize - boxH - 1, this.puzzle.offsetX + clipCol * cellSize, this.puzzle.offsetY + clipRow * cellSize);
      graphics.drawLine(this.puzzle.offsetX + clipCol * cellSize - boxW, this.puzzle.offsetY + clipRow * cellSize, this.puzzle.offsetX + clipCol * cellSize - boxW + boxW, this.puzzle.offsetY + clipRow * cellSize);
      graphics.setColor(15515751);
      graphics.fillRect(this.puzzle.offsetX + clipCol * cellSize - boxW, this.puzzle.offsetY + clipRow * cellSize - boxH, boxW, boxH);
      boxX = this.puzzle.offsetX + clipCol * cellSize - boxW; boxY = this.puzzle.offsetY + clipRow * cellSize - boxH;
    }
    // The tens digit of majCol is drawn only when nonzero; the units digit is always drawn one
    // glyph width plus 1 px further right.
    if (majCol / 10 > 0) {
      graphics.setClip(boxX + 2, boxY + 2, spacingA, spacingB);
      graphics.drawImage(this.digitsImage, boxX + 2 - majCol / 10 * spacingA, boxY + 2 - digitYOffsets[sizeIndex], 20);
    }
    graphics.setClip(boxX + 2 + 1 + spacingA, boxY + 2, spacingA, spacingB);
    graphics.drawImage(this.digitsImage, boxX + 2 + 1 + spacingA - majCol % 10 * spacingA, boxY + 2 - digitYOffsets[sizeIndex], 20);
    graphics.setClip(boxX + 1 + 2 * spacingA + 3, boxY + 2 + 2, 3, 5);
    graphics.drawImage(this.dotImage, boxX + 1 + 2 * spacingA + 3, boxY + 2 + 2, 20);
    colDigits = 0;
    // An empty column sum draws column 10 of the digit strip in place of digits. The setColor call
    // does not affect images drawn with drawImage.
    if (this.columnSumDigits[0] == 0) {
      graphics.setColor(255, 255, 255);
      graphics.setClip(boxX + 1 + 2 * spacingA + 1 + 7, boxY + 2, spacingA, spacingB);
      graphics.drawImage(this.digitsImage, boxX + 1 + 2 * spacingA + 1 + 7 - 10 * spacingA, boxY + 2 - digitYOffsets[sizeIndex], 20);
    }
    else {
      // Slots are drawn lowest place first, left to right, so sum 357 stored as 7, 5, 3 appears in
      // that order. A dot follows a digit only when the next slot is nonzero.
      while ((this.columnSumDigits[colDigits] > 0) && (colDigits < 9)) {
        graphics.setClip(boxX + 1 + 2 * spacingA + 1 + 7 + colDigits * (spacingA + 3), boxY + 2, spacingA, spacingB);
        graphics.drawImage(this.digitsImage, boxX + 1 + 2 * spacingA + 1 + 7 + colDigits * (spacingA + 3) - this.columnSumDigits[colDigits] * spacingA, boxY + 2 - digitYOffsets[sizeIndex], 20);
        if (this.columnSumDigits[(colDigits + 1)] > 0) {
          graphics.setClip(boxX + 1 + 2 * spacingA + 3 + 3 + (colDigits + 1) * (spacingA + 3) - 1, boxY + 2 + 4 - dotShift, 3, 5);

          graphics.drawImage(this.dotImage, boxX + 1 + 2 * spacingA + 3 + 3 + (colDigits + 1) * (spacingA + 3) - 1 - 3, boxY + 2 + 4 - dotShift, 20);
        }
        colDigits++;
      }
    }
    if (majCol / 10 > 0) {
      graphics.setClip(boxX + 2, boxY + 2, spacingA, spacingB);
      graphics.drawImage(this.digitsImage, boxX + 2 - majCol / 10 * spacingA, boxY + 2 - digitYOffsets[sizeIndex], 20);
    }
    graphics.setClip(boxX + 2 + 1 + spacingA, boxY + 2, spacingA, spacingB);
    graphics.drawImage(this.digitsImage, boxX + 2 + 1 + spacingA - majCol % 10 * spacingA, boxY + 2 - digitYOffsets[sizeIndex], 20);
    // The second line repeats the layout for majRow and the row sum, spacingB + 4 px lower.
    if (majRow / 10 > 0) {
      graphics.setClip(boxX + 2, boxY + 2 + spacingB + 4, spacingA, spacingB);
      graphics.drawImage(this.digitsImage, boxX + 2 - majRow / 10 * spacingA, boxY + 2 + spacingB + 4 - digitYOffsets[sizeIndex], 20);
    }
    graphics.setClip(boxX + 2 + 1 + spacingA, boxY + 2 + spacingB + 4, spacingA, spacingB);
    graphics.drawImage(this.digitsImage, boxX + 2 + 1 + spacingA - majRow % 10 * spacingA, boxY + 2 + spacingB + 4 - digitYOffsets[sizeIndex], 20);
    graphics.setClip(boxX + 1 + 2 * spacingA + 1 + 2, boxY + spacingB + 2 + 4 + 2, 3, 5);
    graphics.drawImage(this.dotImage, boxX + 1 + 2 * spacingA + 1 + 2, boxY + spacingB + 2 + 4 + 2, 20);
    rowDigits = 0;
    if (this.rowSumDigits[0] == 0) {
      graphics.setColor(255, 255, 255);
      graphics.setClip(boxX + 1 + 2 * spacingA + 1 + 7, boxY + spacingB + 2 + 4, spacingA, spacingB);
      graphics.drawImage(this.digitsImage, boxX + 1 + 2 * spacingA + 1 + 7 - 10 * spacingA, boxY + spacingB + 2 + 4 - digitYOffsets[sizeIndex], 20);
    }
    else {
      while ((this.rowSumDigits[rowDigits] > 0) && (rowDigits < 9)) {
        graphics.setClip(boxX + 1 + 2 * spacingA + 1 + 7 + rowDigits * (spacingA + 3), boxY + spacingB + 2 + 4, spacingA, spacingB);
        graphics.drawImage(this.digitsImage, boxX + 1 + 2 * spacingA + 1 + 7 + rowDigits * (spacingA + 3) - this.rowSumDigits[rowDigits] * spacingA, boxY + spacingB + 2 + 4 - digitYOffsets[sizeIndex], 20);
        if (this.rowSumDigits[(rowDigits + 1)] > 0) {
          graphics.setClip(boxX + 1 + 2 * spacingA + 3 + 3 + (rowDigits + 1) * (spacingA + 3) - 1, boxY + 2 + 4 + spacingB + 4 - dotShift, 3, 5);

          graphics.drawImage(this.dotImage, boxX + 1 + 2 * spacingA + 3 + 3 + (rowDigits + 1) * (spacingA + 3) - 1 - 3, boxY + 2 + 4 + spacingB + 4 - dotShift, 20);
        }
        rowDigits++;
      }
    }
    // Restores the full clip after the many small glyph clips.
    graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
  }

  /**
   * Called after every cursor move, so the sum box always describes the cursor's current row and
   * column.
   */
  private void refreshSums()
  {
    // Runs only while the sum box is on. Each sum is split into nine slots, lowest place first:
    // 357 gives 7, 5, 3 and then zeros. A 0 ends the list, which holds because combination digits
    // run 1 to 9; the tenth slot always stays 0, so a list of all nine digits ends there.
    if (this.puzzle.showSums) {
      this.columnSum = this.puzzle.lookupVerticalCombi(this.puzzle.cursorCol);
      this.rowSum = this.puzzle.lookupHorizontalCombi(this.puzzle.cursorRow);
      int i = 1;
      // Example for a sum of 357: with i = 1, 10, 100, the slots get 357 % 10 / 1 = 7, 357 % 100 /
      // 10 = 5 and 357 % 1000 / 100 = 3. At j = 8, i is 100000000 and 10 * i is 1000000000, still
      // inside int range.
      for (int j = 0; j < 9; j++) {
        this.columnSumDigits[j] = (this.columnSum % (10 * i) / i);
        this.rowSumDigits[j] = (this.rowSum % (10 * i) / i);
        i *= 10;
      }
    }
  }

  /**
   * Flips showSums, then rebuilds both sum digit arrays no matter which way it turned, so the box
   * is correct at once even though refreshSums skips its work while showSums is off.
   */
  private void toggleSums() {
    this.puzzle.showSums = (!this.puzzle.showSums);
    this.columnSum = this.puzzle.lookupVerticalCombi(this.puzzle.cursorCol);
    this.rowSum = this.puzzle.lookupHorizontalCombi(this.puzzle.cursorRow);
    int i = 1;
    for (int j = 0; j < 9; j++) {
      this.columnSumDigits[j] = (this.columnSum % (10 * i) / i);
      this.rowSumDigits[j] = (this.rowSum % (10 * i) / i);
      i *= 10;
    }
  }
}
