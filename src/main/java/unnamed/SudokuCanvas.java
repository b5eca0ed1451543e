package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sdk.AbsoluteSudoku;

public final class SudokuCanvas extends FullCanvas implements Runnable {
   
    
    
    /*
     * 
     * 
     *          Layout
     * 
     * 
     */
    
    private int boardSize;              //The width of the board
    private int boardHeight;            //The height of the board
    private int cellSize;               //The size of the cells
    private int boardTop;               //The top/left coordinates of the board
    private int boardLeft;
    
    private int topBarHeight = 26;
    private int bottomBarHeight = 2 * 13;
    private int barPadding = 4;

    private int maxNotes = 4;           //Maximum number of notes in a cell shown in pencil mode

    //Images
    private Image pencilImage;          //The pencil image
    private Image eraserImage;          //The eraser image
    private Image bigButtonImage;          //The big button image
    private Image menuImage;            //The menu button image
    private Image smallButtonImage;   //The small button image
    private Image penImage;             //The pen image
    private Image blackCellImage;       //The black cell image
    private Image whiteCellImage;       //The whiteCell image
    private Image backgroundImage;      //The background image
    private Image smallDigitsImage;     //The small digits image
    private Image menuBackImage;        //The menu background image
    private Image redCellImage;         //The red cell image
    private Image greenCellImage;       //The green cell image
    private Image currentCellImage;     //The current cell
    private Image grayCellImage;        //The gray cell image
    private Image frameImage;           //The frame image
    private Image arrowImage;           //The arrow image
    private Image gridImage;

    private int cellImageWidth;         //The width of an element in the cell image
    private int cellImageHeight;        //The height of an element in the cell image
    private int digitOffsetX;           //Offset of a digit inside its cell
    private int digitOffsetY;
    private int noteDigitWidth;         //The dimension of a symbol in a note
    private int noteDigitHeight;
    private int noteOffsetX;            //Offset of a note inside its cell
    private int noteOffsetY;
    
                                       //Pixels taken by the grid lines before each row/column
    private int[] gridGapOffsets = { 2, 3, 4, 6, 7, 8, 10, 11, 12 };

    /**
     * Cells are numbered 1 to 81 row by row, so every per-cell array is indexed from 1 and needs
     * at least 82 entries.
     */
    private int selectedCell; //Selected cell number (1-81)


    
    /*
     * 
     * 
     *          Saved
     *               
     * 
     */
    
    private short [] playerValues;        //Store the current confims and the current guess
    private short [] solution;            //solution of the desk
    private int   [] cellStates;            //0=empty, 1=valid, 2=conflict, 3=given
    /**
     * candidates[x][1..4] hold up to maxNotes digits, so each inner array needs at least 5
     * entries.
     */
    private int [][] candidates;            //[x][0] is the number of notes of the cell
    
    private SudokuGame gameState;       //Current game state properties

    
    /*
     * 
     * 
     *          Menu options
     * 
     * 
     */
    //In-game menu
    public boolean running = true; //Whether or not the game is running
    public boolean exiting = false; //Whether or not the game is exiting
    private boolean menuOpen = false; //Whether or not the menu is open
    private int[] menuItemY = { 4, 19, 33, 47, 61, 75, 89, 109, 123 }; //Y offsets of the menu rows
    private int[] optionsRows = { 1, 3, 5, 6, 7, 8 }; //The menu rows of the selectable options
    private int menuIndex = 0; //The selected option
    private int menuCount = 6; //Number of menu rows   
    private boolean[] optionsEnabled = {false, true, true, false, false, false}; //Options that show toggle arrows

    private boolean solved  = false;    //Is the game solved?
    
    //End menu, shown once the game is solved
    private int[] endMenuRows = { 7, 8 }; //The menu rows of the selectable entries
    private int endSelection = 0; //The selected entry
    private int endMenuCount = 2;
    
   
    /*
     * 
     * 
     *          Timer and input
     * 
     * 
     */
    private Thread timerThread;
    private String timeText = "00:00";
    private long minutesTens, minutesOnes, secondsTens, secondsOnes; //The timer values

    private int emptyCellCount = 0;    //Number of cells (out of 81) that are not given
    private int inputMode = 0;          //Behavior depends on the input mode: 0=pen, 1=pencil, 2=solution view
    private int lastInputMode = 0;      //Input mode before the menu or the solution view

    private int dialogX; //The coordinates of the dialog box
    private int dialogY;
    private int dialogWidth; //The width and height of the dialog box
    private int dialogHeight;
    private boolean confirmDialog = false; //Toggled when the dialog box is displayed
    private int dialogSelection = 0; //The selected dialog option
    private long startTime = System.currentTimeMillis();
    private long lastTickTime = startTime;
    private long elapsedTime = 0;
    private long nowTime = startTime;
    /**
     * When set, run() moves startTime forward by the time that passed, so the shown time stays
     * frozen while the menu, the solution view or a dialog is up.
     */
    private boolean clockFrozen; //While set, the timer does not advance
    //A constructor for SudokuCanvas objects
    public SudokuCanvas(SudokuGame game, boolean fromScratch) {
        try {
            gameState = game;
            computeLayout();

            //Load the required images
            backgroundImage = Image.createImage("/data/fond.png");
            eraserImage = Image.createImage("/data/gomme.png");
            bigButtonImage = Image.createImage("/data/grand.png");
            menuImage = Image.createImage("/data/menu.png");
            smallButtonImage = Image.createImage("/data/petit.png");
            penImage = Image.createImage("/data/stylo.png");
            pencilImage = Image.createImage("/data/crayon.png");
            blackCellImage = Image.createImage("/data/noir.png");
            whiteCellImage = Image.createImage("/data/blanc.png");
            redCellImage = Image.createImage("/data/red.png");
            greenCellImage = Image.createImage("/data/green.png");
            grayCellImage = Image.createImage("/data/gris.png");
            smallDigitsImage = Image.createImage("/data/smallchiffre.png");
            menuBackImage = Image.createImage("/data/menugame.png");
            frameImage = Image.createImage("/data/cadre.png");
            arrowImage = Image.createImage("/data/arrow.png");
            gridImage = Image.createImage("/data/grille.png");

            //Initialize values
            cellImageWidth = blackCellImage.getWidth() / 9;
            cellImageHeight = blackCellImage.getHeight();
            digitOffsetX = (cellSize - cellImageWidth) / 2;
            digitOffsetY = (cellSize - cellImageHeight) / 2;
            noteDigitWidth = smallDigitsImage.getWidth() / 9;
            noteDigitHeight = smallDigitsImage.getHeight();
            // Two notes per row and per column, with three equal gaps around them, give a 2x2
            // layout of notes.
            noteOffsetX = (cellSize - 2 * noteDigitWidth) / 3;
            noteOffsetY = (cellSize - 2 * noteDigitHeight) / 3;
            dialogWidth = 140;
            dialogHeight = 52;
            // The dialog is centered on the canvas. dialogWidth and dialogHeight have to be set
            // before this step.
            dialogX = (getWidth() - dialogWidth) / 2;
            dialogY = (getHeight() - dialogHeight) / 2;

            // startGame runs before the timer thread starts, so run() never reads the game arrays
            // before they are assigned.
            startGame(fromScratch);
            timerThread = new Thread(this);
            timerThread.start();
        } catch (Exception e) {
        }
    }

    //Opens the menu when the canvas gets hidden
    public final void hideNotify() {
        if (!running) {
            return;
        }
        // Pausing reads the preferences, so it is skipped while the application instance or its
        // preferences are not yet available.
        if (AbsoluteSudoku.instance == null || AbsoluteSudoku.instance.pref == null) {
            return;
        }
        else
            togglePause(); 
 
    }

    //Opens or closes the options menu
    private void setMenuOpen(boolean menuOpened) {
        menuOpen = menuOpened;
        // The timer flag changes only while this setting is on and the puzzle is unsolved. In any
        // other case clockFrozen keeps its current value.
        if (AbsoluteSudoku.instance.pref.settingTimer && !solved) {
            clockFrozen = menuOpen ? true : false;
        }
    }

    //Opens the options menu, leaving the solution view first
    public final void togglePause() {
        // Mode 2 is the solution view. Pausing there leaves it, goes back to the saved pen or
        // pencil mode and opens the menu; the timer stays frozen as it was in the solution view.
        if (inputMode != 2) {
            lastInputMode = inputMode;
            menuIndex = 0;
            setMenuOpen(true);
            confirmDialog = false;
            clockFrozen = true;
        } else {
            inputMode = lastInputMode;
            menuIndex = 0;
            setMenuOpen(true);
        }
    }

    //Starts the game
    public final synchronized void startGame(boolean fromScratch) {
        clockFrozen = true;
        inputMode = lastInputMode;
        System.out.println("-002- InputMode: " + inputMode);
        //Start new or continue?
        if (fromScratch) {
            gameState.newGame();
            startTime = System.currentTimeMillis();
            lastTickTime = startTime;
            elapsedTime = 0;
            nowTime = startTime;
        } else {
            nowTime = System.currentTimeMillis();
            // On resume, startTime is moved back by the saved elapsed time, so lastTickTime -
            // startTime carries on from where the game was left.
            startTime = nowTime - gameState.elapsedTime;
            lastTickTime = nowTime;
            elapsedTime = gameState.elapsedTime;
        }
        selectedCell = 1;
        // These arrays are shared with gameState, not copied. Edits made on the canvas change the
        // game's state directly.
        playerValues = gameState.cells;
        cellStates = gameState.cellStates;
        candidates = gameState.candidates;
        solution = gameState.solution;
        emptyCellCount = countEditableCells(cellStates);
        solved = false;//Reset gamestate
        confirmDialog = false; //Hide the dialog
        setMenuOpen(false); //Close the menu
        // The timer runs only when this setting is on. If it is off, clockFrozen stays true from
        // the top of this method and the clock stays frozen.
        if (gameState.settingTimer) {//and let the timer run
            clockFrozen = false;
        }
    }
  //Returns the number of cells that are not given
        private static int countEditableCells(int [] cellStates) {
        int i, count = 0;
        // Index 0 is skipped because cells are numbered 1-81.
        for (i = 1; i < 82; i++) {
            if (cellStates[i] == 3) {   //given cell
                count++;
            }
        }
        return 81 - count;
    }

    //Calculates dimension of cells
    private void computeLayout() {
        int boardHeightCorrected = getHeight() - topBarHeight - bottomBarHeight - 2 * barPadding;
        int boardLeftCorrected = getWidth();
        // Cell size fits nine cells plus 14 border and separator pixels in the smaller of the
        // usable height and the full width. Example: a 176x208 screen gives height
        // 208-26-26-8=148, so min((148-14)/9, (176-14)/9) = min(14, 18) = 14.
        cellSize = Math.min((boardHeightCorrected - 8 - 6) / 9, (boardLeftCorrected - 8 - 6) / 9);
        // 14 extra pixels are the two-pixel outer border on both sides, two-pixel block separators
        // twice, and six one-pixel cell lines. With cellSize 14 the board is 140 pixels.
        boardSize = 14 + 9 * cellSize;
        boardHeight = 14 + 9 * cellSize;
        // The board is centered vertically in the space between the two bars, below the top bar
        // and its padding.
        boardTop = topBarHeight + barPadding + (boardHeightCorrected - boardHeight) / 2;
        boardLeft = (boardLeftCorrected - boardSize) / 2;
    }

    //Updates the elapsed time and repaints; a gap of more than 5 seconds opens the menu
    public final void run() {
        while (running) {
            try {
                // Ticks roughly 25 times a second.
                Thread.sleep(40);
                // The clock fields are also set by startGame on the key thread, so both take the
                // canvas lock.
                synchronized (this) {
                    if (clockFrozen == false) {
                        // Elapsed time is always lastTickTime - startTime. Pauses work by moving
                        // startTime forward rather than by stopping a counter.
                        elapsedTime = Math.abs(lastTickTime - startTime);
                        nowTime = System.currentTimeMillis();
                        // A gap of more than 5 seconds, or a clock that went backwards, counts as a
                        // suspension. The gap is left off the elapsed time and the menu is opened.
                        if (nowTime - lastTickTime > 5000 || nowTime - lastTickTime < 0) {
                            System.out.println("inside 5000 test");
                            startTime += nowTime - lastTickTime;
                            if (!menuOpen) {
                                togglePause();
                            }
                        }
                        lastTickTime = nowTime;
                    } else {
                        elapsedTime = Math.abs(lastTickTime - startTime);
                        nowTime = System.currentTimeMillis();
                        // While frozen, startTime follows the clock so that elapsed time does not
                        // change.
                        startTime += nowTime - lastTickTime;
                        lastTickTime = nowTime;
                    }
                }
                // Once exiting is set, the timer and the screen stop updating, but the loop keeps
                // running while running is true.
                if (exiting == false) {
                    updateTimer(elapsedTime);
                    repaint();
                    serviceRepaints();
                }
            } catch (Exception interruptedException) {
            }
        }
    }

    //Keys
    public final void keyPressed(int key) {
    	
        int keyActionValue = -10;
        if (key == keyActionValue) { //Ignore key code -10
            return;
        }

        //In-game menu's keypress handling
        if (menuOpen) {
            // Keys 2, 4, 5, 6 and 8 mirror up, left, fire, right and down for phones without a
            // joystick.
            if (FIRE == getGameAction(key) || key == KEY_NUM5) {
                // Rows 1 and 2 are toggles and do nothing on FIRE. Only 0, 3, 4 and 5 act.
                switch (menuIndex) {
                    case 0:                                                   //0 : Resume
                        setMenuOpen(false);
                        inputMode = lastInputMode;
                        break;
                    case 3:                                                   //3 : Show the solution
                        setMenuOpen(false);
                        inputMode = 2;
                        clockFrozen = true;
                        System.out.println("-004- InputMode: " + inputMode);
                        break;
                    case 4:                                                   //4 : Ask for a new game
                        setMenuOpen(false);
                        clockFrozen = true;
                        dialogSelection = 0;
                        confirmDialog = true;
                        break;
                    case 5:                                                   //5 : Save and exit
                        // Setting exiting stops the timer thread from repainting after control
                        // goes back to the launcher.
                        exiting = true;
                        clockFrozen = true;
                        AbsoluteSudoku.instance.pref.save();
                        AbsoluteSudoku.instance.launch();
                        break;
                }
            }
            // Each toggle has only two states, so left and right do the same thing.
            if (LEFT == getGameAction(key) || key == KEY_NUM4) {
                switch (menuIndex) {
                    case 1:                                                   //1 : Neighbour highlighting
                        AbsoluteSudoku.instance.pref.settingHighlight = !(AbsoluteSudoku.instance.pref.settingHighlight);
                        break;
                    case 2:                                                   //2: Conflict display
                        AbsoluteSudoku.instance.pref.settingHints = !(AbsoluteSudoku.instance.pref.settingHints);
                        break;
                }
            }
            if (RIGHT == getGameAction(key) || key == KEY_NUM6) //Toggles the selected option
            {
                switch (menuIndex) {
                    case 1:                                                   //1 : Neighbour highlighting
                        AbsoluteSudoku.instance.pref.settingHighlight = !(AbsoluteSudoku.instance.pref.settingHighlight);
                        break;
                    case 2:                                                   //2 : Conflict display
                        AbsoluteSudoku.instance.pref.settingHints = !(AbsoluteSudoku.instance.pref.settingHints);
                        break;
                }
            }
            if (DOWN == getGameAction(key) || key == KEY_NUM8) {	//moves menu down
                // Wraps from the last row back to row 0. menuCount has to match the length of
                // optionsRows and optionsEnabled.
                menuIndex =  (menuIndex + 1) % menuCount;
            }
                 if (UP == getGameAction(key) || key == KEY_NUM2) {	//moves menu up
                menuIndex -= 1;	if (menuIndex < 0) {menuIndex = menuCount - 1;}
            }
        } else //End menu's keypress handling
        if (solved & !confirmDialog) {
            if (FIRE == getGameAction(key) || key == KEY_NUM5) {
                switch (endSelection) {
                    case 0:                                                   //0 : New game
                        startGame(true);
                        setMenuOpen(false);
                        break;
                    case 1:                                                   //1 : Exit
                        exiting = true;
                        clockFrozen = true;
                        AbsoluteSudoku.instance.launch();
                        break;
                }
            }
            if (DOWN == getGameAction(key) || key == KEY_NUM8) {
                endSelection =  (endSelection + 1) % endMenuCount;        //Changes the end menu option, wrap around
            }
                 if (UP == getGameAction(key) || key == KEY_NUM2) {
                endSelection -= 1;	if (endSelection < 0) {endSelection = endMenuCount - 1;} //Changes the end menu option, wrap around
            }
        } else //Dialogue box's keypress handling
        if (confirmDialog) {
            if (FIRE == getGameAction(key) || key == KEY_NUM5) {
                confirmDialog = false;
                switch (dialogSelection) {
                    // Choosing "back" brings the options menu up again, because the dialog was
                    // opened from it.
                    case 0:                                                   //0: Back to the menu
                        setMenuOpen(true);
                        break;
                    case 1:                                                   //1: New game
                        startGame(true);
                        setMenuOpen(false);
                        break;
                }
            }
            if (DOWN == getGameAction(key) || key == KEY_NUM8) {
                dialogSelection = (dialogSelection + 1) % 2;        //Moves down the dialog option
            }
                 if (UP == getGameAction(key) || key == KEY_NUM2) {
                dialogSelection -= 1;	if (dialogSelection < 0) {dialogSelection = 1;}
            }
        } else //In-game keypress handling. Ignore key presses if no game is being played.
        if (gameState.playing == false) {
            return;
        } else //Changes input modes (pen/pencil), opens/closes the menu and handles the digits
        {
            int keyPad = 0; //The value of the key pressed (integer number 0-9)
            switch (key) {
                // Negative codes are the device soft keys. The right soft key works like '#' and
                // the left one like '*'.
                case -7:
                case KEY_POUND:
                    // Mode 2 is left only through the menu key, so '#' does nothing during the
                    // solution view.
                    if (inputMode != 2) {
                        inputMode =  (inputMode + 1) % 2; //Toggle between pen (0) and pencil (1)
                    }
                    break;
                case -6:
                case KEY_STAR:
                    if (inputMode != 2) { //Changes to in-game menu
                        lastInputMode = inputMode;
                        menuIndex = 0;
                        setMenuOpen(true);
                        clockFrozen = true;
                    } else {
                        inputMode = lastInputMode; //Changes to last input mode
                        setMenuOpen(false);
                        if (AbsoluteSudoku.instance.pref.settingTimer && !solved) {
                            clockFrozen = false;
                        }
                    }
                    break;
                case KEY_NUM0:
                    keyPad = 0;
                    break;
                case KEY_NUM1:
                    keyPad = 1;
                    break;
                case KEY_NUM2:
                    keyPad = 2;
                    break;
                case KEY_NUM3:
                    keyPad = 3;
                    break;
                case KEY_NUM4:
                    keyPad = 4;
                    break;
                case KEY_NUM5:
                    keyPad = 5;
                    break;
                case KEY_NUM6:
                    keyPad = 6;
                    break;
                case KEY_NUM7:
                    keyPad = 7;
                    break;
                case KEY_NUM8:
                    keyPad = 8;
                    break;
                case KEY_NUM9:
                    keyPad = 9;
                    break;
                default:
                    //Arrow keys move the selection, wrapping around the grid
                    if (inputMode != 2) {
                        switch (getGameAction(key)) {
                            case DOWN:
                                // Moving down from the bottom row wraps to the top of the same
                                // column (cell 73..81 becomes 1..9).
                                if (rowOf(selectedCell) < 8) {
                                    selectedCell += 9;                                                   
                                } else {
                                    selectedCell -= 72;
                                }
                                break;
                            case RIGHT:
                                if (columnOf(selectedCell) < 8) {
                                    selectedCell++;                                                      
                                } else {
                                    // Moving right from column 8 wraps to column 0 of the same
                                    // row.
                                    selectedCell -= 8;
                                }
                                break;
                            case LEFT:
                                if (columnOf(selectedCell) > 0) {
                                    selectedCell--;                                                       
                                } else {
                                    selectedCell += 8;
                                }
                                break;
                            case UP:
                                if (rowOf(selectedCell) > 0) {
                                    selectedCell -= 9;                                                    
                                } else {
                                    selectedCell += 72;
                                }
                                break;
                        }
                    }
            }
            // This relies on KEY_NUM0..KEY_NUM9 being consecutive codes, which they are in MIDP
            // (48..57). The soft keys and arrows never reach this block.
            if ((key >= KEY_NUM0) && (key <= KEY_NUM9)) {
                switch (inputMode) {
                    case 0:                                              //Pen input
                        if (cellStates[selectedCell] != 3) { //only if not given
                            short oldValue = playerValues[selectedCell];
                            // 0 clears the cell. The same position in the solution view (mode 2)
                            // takes no digit input.
                            playerValues[selectedCell] = (short) keyPad;                         //Change cell value
                            if (keyPad != 0) {
                                if (oldValue == 0) {      //In the case where a cell was not already filled,
                                    // score counts the non-given cells that are filled, shown as
                                    // score/emptyCellCount. It changes only when a cell goes from
                                    // empty to filled or back.
                                    AbsoluteSudoku.instance.pref.score+=1;                      //we increment the cell counter
                                }
                                if (isValidPlacement(selectedCell) == true) {
                                    cellStates[selectedCell] = 1;            //Refresh conflicts' status
                                } else {
                                    cellStates[selectedCell] = 2;
                                }
                            } else {
                                cellStates[selectedCell] = 0;
                                if (oldValue != 0) {      //In the case where a cell was already filled,
                                    AbsoluteSudoku.instance.pref.score-=1;                      //we decrement the cell counter
                                }
                            }
                            // The neighbours are re-checked after this cell's own state is set,
                            // because changing this value can create or clear conflicts in them.
                            refreshConflicts(selectedCell);                             //Refresh the cells around
                        }
                        break;
                    case 1:                                            //Pencil input
                        if (cellStates[selectedCell] != 3) {
                            if (keyPad != 0) {
                                // The count stops at maxNotes. Once full, each new note overwrites
                                // slot maxNotes. Example: notes 1,2,3,4 followed by 7 give
                                // 1,2,3,7.
                                candidates[selectedCell][0]=Math.min(candidates[selectedCell][0] + 1, maxNotes);   //When full, the last note is replaced
                                candidates[selectedCell][candidates[selectedCell][0]] = keyPad;
                            } else {
                                if (playerValues[selectedCell] == 0) { //Only erase notes when the cell has no value
                                    // Erasing removes the most recent note. When the count is 0
                                    // this writes 0 to slot 0, and the count stays 0.
                                    candidates[selectedCell][candidates[selectedCell][0]] = 0;
                                    candidates[selectedCell][0]=Math.max(candidates[selectedCell][0] - 1, 0);
                                }
                            }
                        }
                        break;
                }                                
                // The puzzle is checked after every digit key in both pen and pencil mode.
                if (isSolved() == true) {                               //Records the solved game and freezes the timer
                    gameState.recordSolved();
                    solved = true;
                    clockFrozen = true;
                }
            }
        }
    }

    
    /*
     * 
     * 
     *          Painter        
     * 
     * 
     */
    //Sets the highlight color of a cell; returns whether the cell is highlighted
    private boolean highlightCell(Graphics graphics, int line, int column,  int selectedLine, int selectedColumn) {
        
        if ((line == selectedLine) && (column == selectedColumn)) {
             if (inputMode == 0) {
                // The index converts a 0-based row and column back to the 1-81 cell number.
                if (cellStates[selectedLine * 9 + selectedColumn + 1] == 2&& AbsoluteSudoku.instance.pref.settingHints) {
                    graphics.setColor(255, 231, 2); //Conflict
                } else {
                    graphics.setColor(232,118,0);
                }
            }
            else graphics.setColor(220, 220, 220); //Pencil mode
            return true;
        }
        //Highlights the neighbours of the selected cell, if the option is turned on
        if (AbsoluteSudoku.instance.pref.settingHighlight&& ((line == selectedLine) && (column - 1 == selectedColumn) ||
                (line == selectedLine) && (column + 1 == selectedColumn) ||
                (line - 1 == selectedLine) && (column == selectedColumn) ||
                (line + 1 == selectedLine) && (column == selectedColumn))) {
            graphics.setColor(255,153,2);
            return true;
        }
        if (AbsoluteSudoku.instance.pref.settingHighlight && ((line == selectedLine) && (column - 2 == selectedColumn) ||
                (line == selectedLine) && (column + 2 == selectedColumn) ||
                (line - 2 == selectedLine) && (column == selectedColumn) ||
                (line + 2 == selectedLine) && (column == selectedColumn))) {
            graphics.setColor(255,189,2);
            return true;
        }
        if (AbsoluteSudoku.instance.pref.settingHighlight && ((line == selectedLine) || (column == selectedColumn))) {
            graphics.setColor(255,231,2);
            return true;
        }
        return false;
    }
    //Draws the upper toolbar
    private void drawHeader(Graphics graphics) {
        // The anchor values are MIDP Graphics constants. 20 is TOP|LEFT, 24 is TOP|RIGHT, 17 is
        // TOP|HCENTER, 36 is BOTTOM|LEFT, 40 is BOTTOM|RIGHT and 33 is BOTTOM|HCENTER.
        graphics.drawImage(smallButtonImage, 0, 0, 20);                                                         //Score
        graphics.drawImage(smallButtonImage, getWidth(), 0, 24);                                                      //Timer
        graphics.drawImage(bigButtonImage, getWidth() / 2, 0, 17);                                              //Title
       AbsoluteSudoku.instance.ft.drawHeaderText(graphics, getWidth() / 2, bigButtonImage.getHeight() / 2 - 1, "SUDOKU", true);
       AbsoluteSudoku.instance.ft.drawHeaderText(graphics, getWidth() - smallButtonImage.getWidth() / 2, smallButtonImage.getHeight() / 2 - 1, timeText, true); //Update timer
       AbsoluteSudoku.instance.ft.drawHeaderText(graphics, smallButtonImage.getWidth() / 2, smallButtonImage.getHeight() / 2 - 1, AbsoluteSudoku.instance.pref.score + "/" + emptyCellCount,true);
        graphics.setClip(0, 0, getWidth(), getHeight());                                                  //Reset clip
    }
    //Draws the bottom toolbar
    private void drawToolbar(Graphics graphics) {
        graphics.drawImage(smallButtonImage, 0, getHeight(), 36);
        if (inputMode == 2) graphics.drawImage(gridImage, 0, getHeight(), 36);
        else
        graphics.drawImage(menuImage, 0, getHeight(), 36);
        graphics.drawImage(smallButtonImage, getWidth(), getHeight(), 40);
        
        switch(inputMode)
        {
            case 0: 
                graphics.drawImage(penImage, getWidth(), getHeight(), 40);
                break;
                    
            case 1: 
                graphics.drawImage(pencilImage, getWidth(), getHeight(), 40);
                break;
                    
            case 2: 
                switch (lastInputMode)
                {
                    case 0: 
                        graphics.drawImage(penImage, getWidth(), getHeight(), 40);
                        graphics.drawImage(bigButtonImage, getWidth() / 2, getHeight(), 33);
                        graphics.drawImage(eraserImage, getWidth() / 2, getHeight(), 33);
                        // In the solution view, the right slot shows the mode that will be
                        // restored. The method returns early so the shared eraser drawing at the
                        // end is not repeated.
                        return;
                    case 1: 
                        graphics.drawImage(pencilImage, getWidth(), getHeight(), 40);
                        graphics.drawImage(bigButtonImage, getWidth() / 2, getHeight(), 33);
                        graphics.drawImage(eraserImage, getWidth() / 2, getHeight(), 33);
                        return;
                    default:
                        graphics.drawImage(bigButtonImage, getWidth() / 2, getHeight(), 33);
                        graphics.drawImage(eraserImage, getWidth() / 2, getHeight(), 33);
                        return;
               
                }
            default:
                        break;
        }             
        graphics.drawImage(bigButtonImage, getWidth() / 2, getHeight(), 33);
        graphics.drawImage(eraserImage, getWidth() / 2, getHeight(), 33);

    }
    //Menu yes/no panel painter
    private void drawDialog(Graphics graphics) {
             graphics.setClip(0, 0, getWidth(), getHeight());
            graphics.setColor(232, 60, 0);
            graphics.fillRect(dialogX, dialogY, dialogWidth, dialogHeight);
            graphics.setColor(252,255,31);
            graphics.fillRect(dialogX +1 , dialogY +1,dialogWidth-2,dialogHeight-2);
            graphics.setColor(232, 60, 0);
            graphics.fillRect(dialogX +2 , dialogY+2,dialogWidth-4,dialogHeight-4);
            graphics.setColor(252,255,31);
            // The title row takes one text line plus padding. The separator and the two option
            // rows are placed under it with a step of lineHeight + 4.
            int middleLine = GameData.lineHeight + 2 + 1;
            graphics.drawLine(dialogX +2, dialogY +2 + middleLine, dialogX + dialogWidth -2,dialogY+2 + middleLine);
            graphics.drawImage(frameImage, getWidth()/2, 3 + dialogY + (dialogSelection + 1) * (GameData.lineHeight + 4) + 4 - 2, 17);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth()/2,dialogY + 3,AbsoluteSudoku.instance.lang.currentStrings[70], true);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth()/2,3 + dialogY + 1 * (GameData.lineHeight + 4) + 4,AbsoluteSudoku.instance.lang.currentStrings[12], dialogSelection == 0);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth()/2,3 + dialogY + 2 * (GameData.lineHeight + 4) + 4,AbsoluteSudoku.instance.lang.currentStrings[13], dialogSelection == 1);    
    }
    //Paints the background to a canvas
    private void drawBackground(Graphics graphics) {
         int columnCount, rowCount;
            graphics.setClip(0, 0, getWidth(), getHeight());
            // Integer division rounds down, so the loops below run up to and including the count.
            // This draws one extra tile in each direction to cover any partial edge.
            columnCount = getWidth() / backgroundImage.getWidth();
            rowCount = getHeight() / backgroundImage.getHeight();
            for (int m = 0; m <= rowCount; m++) {
                for (int k = 0; k <= columnCount; k++) {
                    graphics.drawImage(backgroundImage, backgroundImage.getWidth() * k, backgroundImage.getHeight() * m, 20);
                }
            }

    }
    //Draws the menu shown once the game is solved
    private void drawEndMenu(Graphics graphics) {
         graphics.setClip(0, 0, getWidth(), getHeight());
            graphics.drawImage(menuBackImage, getWidth() / 2, getHeight() / 2, 3);
            //The cursor frame
            graphics.drawImage(frameImage, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[endMenuRows[endSelection]] - 2, 17);

           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[0], AbsoluteSudoku.instance.lang.currentStrings[36], true);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[1], AbsoluteSudoku.instance.lang.currentStrings[37], false);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[2], AbsoluteSudoku.instance.lang.currentStrings[38], false);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[3], AbsoluteSudoku.instance.lang.currentStrings[39], false);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[5], AbsoluteSudoku.instance.lang.currentStrings[40], false);
            
            if (AbsoluteSudoku.instance.pref.elapsedTime == 0) {

               AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[6], "--:-- " + AbsoluteSudoku.instance.lang.currentStrings[33], true);
            } else {
               AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[6], SudokuGame.formatTime(AbsoluteSudoku.instance.pref.elapsedTime) + " " + AbsoluteSudoku.instance.lang.currentStrings[33], true);
            }
            
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[7], AbsoluteSudoku.instance.lang.currentStrings[16], true);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[8], AbsoluteSudoku.instance.lang.currentStrings[17], true);
    }
    
    //Draws the options submenu
    private void drawOptionsMenu(Graphics graphics) {
        graphics.setClip(0, 0, getWidth(), getHeight());
            graphics.drawImage(menuBackImage, getWidth() / 2, getHeight() / 2, 3);

            //The cursor frame
            graphics.drawImage(frameImage, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[optionsRows[menuIndex]] - 2, 17);

            //If the current row is a toggle, print the arrows
            if (optionsEnabled[menuIndex] == true) {
                //left arrow
                graphics.setClip(getWidth() / 2 - (frameImage.getWidth() / 2) - (arrowImage.getWidth()/ 2) -1, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[optionsRows[menuIndex]] - 2, arrowImage.getWidth()/2, arrowImage.getHeight());
                graphics.drawImage(arrowImage, getWidth() / 2 - (frameImage.getWidth() / 2) - (arrowImage.getWidth()/ 2) -1, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[optionsRows[menuIndex]] - 2, 20);
                //right arrow
                graphics.setClip(getWidth() / 2 + (frameImage.getWidth() / 2) + 1, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[optionsRows[menuIndex]] - 2, arrowImage.getWidth()/2, arrowImage.getHeight());
                graphics.drawImage(arrowImage, getWidth() / 2 + (frameImage.getWidth() / 2) - (arrowImage.getWidth()/ 2) + 1, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[optionsRows[menuIndex]] - 2, 20);
            }
            
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[0], AbsoluteSudoku.instance.lang.currentStrings[9], false);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[1], AbsoluteSudoku.instance.lang.currentStrings[10], true);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[2], AbsoluteSudoku.instance.lang.currentStrings[31], false);
           // currentStrings[12 + 0 or 1] gives the label for a toggle in its off or on state. This
           // also depends on strings 12 and 13 being the dialog's choices.
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[3], AbsoluteSudoku.instance.lang.currentStrings[12 + SudokuGame.boolToInt(AbsoluteSudoku.instance.pref.settingHighlight)], true);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[4], AbsoluteSudoku.instance.lang.currentStrings[14], false);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[5], AbsoluteSudoku.instance.lang.currentStrings[12 + SudokuGame.boolToInt(AbsoluteSudoku.instance.pref.settingHints)], true);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[6], AbsoluteSudoku.instance.lang.currentStrings[15], true);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[7], AbsoluteSudoku.instance.lang.currentStrings[16], true);
           AbsoluteSudoku.instance.ft.drawMenuText(graphics, getWidth() / 2, (getHeight() - menuBackImage.getHeight()) / 2 + menuItemY[8], AbsoluteSudoku.instance.lang.currentStrings[17], true);
    }

    //Graphics of the grid and panel
    private void drawGrid(Graphics graphics, int top, int left) {
        graphics.setClip(0, 0, getWidth(), getHeight());
            graphics.setColor(255, 255, 255);                                                 //We paint the cells' background
            graphics.fillRect(left + 2, top + 2, boardSize -3, boardHeight - 3);     //Alternate blocks get another color
            graphics.setColor(250, 255, 148);
            // The four edge-middle blocks are shaded, which gives a checkerboard of the 3x3
            // blocks. Each block spans 3 cells, 2 one-pixel lines and a 4-pixel block step.
            graphics.fillRect(left + 2, top +4 + (3 * cellSize) + 2, 3*cellSize + 2, 3*cellSize + 2);
            graphics.fillRect(left + 2 + (2 * (3 * cellSize + 4)), top +4 + (3 * cellSize) + 2, 3*cellSize + 2, 3*cellSize + 2);
            graphics.fillRect(left + 6 + (3 * cellSize), top + 2, 3*cellSize + 2, 3*cellSize + 2);
            graphics.fillRect(left + 6 + (3 * cellSize), top + 2 + (2 * (3 * cellSize+ 4)), 3*cellSize + 2, 3*cellSize+ 2);
            
            graphics.setColor(225,170,134);
            // Thin lines fall after cells 1, 2, 4, 5, 7 and 8. Their offsets follow
            // gridGapOffsets: the 2-pixel border, then +1 per thin line and +2 per separator.
            graphics.drawLine(left + 2, 2 + top + cellSize                    , left + boardSize - 1, 2 + top + cellSize                  ); 
            graphics.drawLine(left + 2, 2 + top + 2 * cellSize + 1            , left + boardSize - 1, 2 + top + 2 * cellSize + 1          );
            graphics.drawLine(left + 2, 2 + top + 4 * cellSize + 4            , left + boardSize - 1, 2 + top + 4 * cellSize + 4          );
            graphics.drawLine(left + 2, 2 + top + 5 * cellSize + 4 + 1        , left + boardSize - 1, 2 + top + 5 * cellSize + 4 + 1      );
            graphics.drawLine(left + 2, 2 + top + 7 * cellSize + 2 * 3 + 2    , left + boardSize - 1, 2 + top + 7 * cellSize + 2 * 3 + 2  );
            graphics.drawLine(left + 2, 2 + top + 8 * cellSize + 2 * 3 + 2 + 1, left + boardSize - 1, 2 + top + 8 * cellSize + 2 * 3 + 2 + 1);
            graphics.drawLine(2 + left + cellSize                    , top + 2, 2 + left + cellSize                    , top + boardHeight - 1);
            graphics.drawLine(2 + left + 2 * cellSize + 1            , top + 2, 2 + left + 2 * cellSize + 1            , top + boardHeight - 1);
            graphics.drawLine(2 + left + 4 * cellSize + 4            , top + 2, 2 + left + 4 * cellSize + 4            , top + boardHeight - 1);
            graphics.drawLine(2 + left + 5 * cellSize + 4 + 1        , top + 2, 2 + left + 5 * cellSize + 4 + 1        , top + boardHeight - 1);
            graphics.drawLine(2 + left + 7 * cellSize + 2 * 3 + 2    , top + 2, 2 + left + 7 * cellSize + 2 * 3 + 2    , top + boardHeight - 1);
            graphics.drawLine(2 + left + 8 * cellSize + 2 * 3 + 2 + 1, top + 2, 2 + left + 8 * cellSize + 2 * 3 + 2 + 1, top + boardHeight - 1);

            graphics.setColor(205,73,0);
            graphics.drawRect(left, top, boardSize - 1, boardHeight - 1);               //Outer border, two pixels thick
            graphics.drawRect(left + 1, top + 1, boardSize - 3, boardHeight - 3);
            // Each separator is two pixels wide, at 2 + 3*cellSize + 2 from the edge and then at
            // twice that.
            graphics.drawLine(left + 2 + (3 * cellSize + 2), top + 2, left + 2 + (3 * cellSize + 2), top + boardHeight - 1);  //Block separators, two pixels thick
            graphics.drawLine(left + 2 + (3 * cellSize + 2) + 1, top + 2, left + 2 + (3 * cellSize + 2) + 1, top + boardHeight - 1);
            graphics.drawLine(left + 2 * (2 + (3 * cellSize + 2)), top + 2, left + 2 * (2 + (3 * cellSize + 2)), top + boardHeight - 1);
            graphics.drawLine(left + 2 * (2 + (3 * cellSize + 2)) + 1, top + 2, left + 2 * (2 + (3 * cellSize + 2)) + 1, top + boardHeight - 1);
            graphics.drawLine(left, top + 2 + (3 * cellSize + 2), left + boardSize - 1, top + 2 + (3 * cellSize + 2));
            graphics.drawLine(left, top + 2 + (3 * cellSize + 2) + 1, left + boardSize - 1, top + 2 + (3 * cellSize + 2) + 1);
            graphics.drawLine(left, top + 2 * (2 + (3 * cellSize + 2)), left + boardSize - 1, top + 2 * (2 + (3 * cellSize + 2)));
            graphics.drawLine(left, top + 2 * (2 + (3 * cellSize + 2)) + 1, left + boardSize - 1, top + 2 * (2 + (3 * cellSize + 2)) + 1);
        
    }

    //Stores the elapsed time and formats it as mm:ss
    private void updateTimer(long time) {
        AbsoluteSudoku.instance.pref.elapsedTime = time;
        // Example: 754321 ms gives 12 minutes and 34 seconds, shown as "12:34". Minutes above 99
        // make the text longer than five characters.
        minutesTens = time / 60000 / 10;
        minutesOnes = (time / 60000) % 10;
        secondsTens = (time % 60000) / 10000;
        secondsOnes = (time % 10000) / 1000;
        timeText = "" + minutesTens + minutesOnes + ":" + secondsTens + secondsOnes;
    }

    //Main callback function to refresh graphics (paint())
    public final void paint(Graphics graphics) {
        int selectedLine, selectedColumn;
        drawBackground(graphics);
        drawGrid(graphics, boardTop, boardLeft);
        drawHeader(graphics);
        drawToolbar(graphics);

        selectedLine = rowOf(selectedCell);
        selectedColumn = columnOf(selectedCell);
        int cellX, cellY;
        int i, digitValue;
        int line, column;
        for (i = 1; i < 82; i++) {
            // The clip is reset for each cell, because drawing digits below narrows it to one
            // glyph.
            graphics.setClip(0, 0, getWidth(), getHeight());
            line = rowOf(i);
            column = columnOf(i);
            // Column and row are turned into pixels through the grid-gap table, so each cell lands
            // inside its lines.
            cellX = boardLeft + column * cellSize + gridGapOffsets[column];
            cellY = boardTop + line * cellSize + gridGapOffsets[line];
            if (inputMode != 2) {
            if (highlightCell(graphics, line, column, selectedLine, selectedColumn) == true) {
                graphics.fillRect(cellX, cellY, cellSize, cellSize);
            }
            }
            //Choose the correct cell
            currentCellImage = blackCellImage;
            if (cellStates[i] == 0) {
                currentCellImage = blackCellImage;
            }
            if (cellStates[i] == 3) {
                currentCellImage = grayCellImage;
            }
            if (line == selectedLine && column == selectedColumn && inputMode == 0) {
                currentCellImage = whiteCellImage;
            }
            if (cellStates[i] == 2 && ( gameState.settingHints || inputMode ==2)) {
                currentCellImage = redCellImage;
            }
            // In the solution view, filled cells that match the solution are shown in green.
            if ((cellStates[i] == 1 || cellStates[i] == 2) && solution[i] == playerValues[i] && inputMode == 2) {
                currentCellImage = greenCellImage;
            }

            //Paint the right value depending on the status array
            if (inputMode == 2 ) {
              digitValue=solution[i];
              graphics.setClip(cellX + digitOffsetX, cellY + digitOffsetY, cellImageWidth, cellImageHeight);
              // In the solution view every cell shows its solution digit, which has to be 1-9 for
              // the strip offset.
              graphics.drawImage(currentCellImage, cellX + digitOffsetX - ((digitValue - 1) * cellImageWidth), cellY + digitOffsetY, 20);
            } else {
            // A pen value hides any notes. The notes stay stored and come back if the value is
            // cleared.
            if (playerValues[i] != 0) {
                digitValue=playerValues[i];
                graphics.setClip(cellX + digitOffsetX, cellY + digitOffsetY, cellImageWidth, cellImageHeight);
                graphics.drawImage(currentCellImage, cellX + digitOffsetX - ((digitValue - 1) * cellImageWidth), cellY + digitOffsetY, 20);
            } else if (candidates[i][0] != 0) {
                //Paint the little numbers
                if (candidates[i][1] != 0) {
                    // Notes fill the 2x2 slots in the order top-left, top-right, bottom-left,
                    // bottom-right. An empty slot, holding 0, is skipped.
                    graphics.setClip(cellX + noteOffsetX, cellY + noteOffsetY, noteDigitWidth, noteDigitHeight);
                    graphics.drawImage(smallDigitsImage, cellX + noteOffsetX - ((candidates[i][1] - 1) * noteDigitWidth), cellY + noteOffsetY, 20);
                }
                if (candidates[i][2] != 0) {
                    graphics.setClip(cellX + 2 * noteOffsetX + noteDigitWidth, cellY + noteOffsetY, noteDigitWidth, noteDigitHeight);
                    graphics.drawImage(smallDigitsImage, cellX + 2 * noteOffsetX + noteDigitWidth - ((candidates[i][2] - 1) * noteDigitWidth), cellY + noteOffsetY, 20);
                }
                if (candidates[i][3] != 0) {
                    graphics.setClip(cellX + noteOffsetX, cellY + 2 * noteOffsetY + noteDigitHeight, noteDigitWidth, noteDigitHeight);
                    graphics.drawImage(smallDigitsImage, cellX + noteOffsetX - ((candidates[i][3] - 1) * noteDigitWidth), cellY + 2 * noteOffsetY + noteDigitHeight, 20);
                }
                if (candidates[i][4] != 0) {
                    graphics.setClip(cellX + 2 * noteOffsetX + noteDigitWidth, cellY + 2 * noteOffsetY + noteDigitHeight, noteDigitWidth, noteDigitHeight);
                    graphics.drawImage(smallDigitsImage, cellX + 2 * noteOffsetX + noteDigitWidth - ((candidates[i][4] - 1) * noteDigitWidth), cellY + 2 * noteOffsetY + noteDigitHeight, 20);
                }
            }
            if (line == selectedLine && column == selectedColumn) {
                if (inputMode == 0) {
                    graphics.setColor(255, 255, 255);
                } else {
                    graphics.setColor(150, 150, 150);

                }
                graphics.setClip(0, 0, getWidth(), getHeight());
                graphics.drawRect(cellX - 1, cellY - 1, cellSize + 1, cellSize + 1);
            }}
        }

        //Draw the menu if open
        if (solved == true & confirmDialog == false) { 
            drawEndMenu(graphics);
        }
        
        if (menuOpen == true) {
            drawOptionsMenu(graphics);
        }
        if (confirmDialog == true) {
            drawDialog(graphics);
        }
    }
    
    /*
     * 
     * 
     *          Sudoku
     * 
     * 
     */

    
    //Column (0-8) of a cell number (1-81)
    private static int columnOf(int i) {
        // Cell numbers run from 1, so multiples of 9 are the last column. Example: 18 gives column
        // 8, and 19 gives column 0.
        if ((i % 9) == 0) {
            return 8;
        } else {
            return (i % 9) - 1;
        }
    }
    //Row (0-8) of a cell number (1-81)
    private static int rowOf(int i) {
        // Example: cell 9 is row 0 and cell 10 is row 1.
        if ((i % 9) == 0) {
            return (i / 9) - 1;
        } else {
            return i / 9;
        }
    }
    // Returns index group (0=1st, 1=2nd, 2=3rd) of a line or column index
    private static int blockOf(int cellColumn) {
        if (cellColumn >= 0 && cellColumn <= 2) {
            return 0;
        }
        if (cellColumn >= 3 && cellColumn <= 5) {
            return 1;
        }
        if (cellColumn >= 6 && cellColumn <= 8) {
            return 2;
        }
        // Only reached for inputs outside 0-8. It falls back to the first band.
        return 0;
    }
    
    //Returns true if the value of the cell appears nowhere else in its row, column and block
    private boolean isValidPlacement(int cell) {
        int i;
        int tmp;
        int blockColumn, blockRow;
        
        //Check the row
        for (i = tmp = (9 * rowOf(cell)) + 1; i < tmp + 9; i++) {
            // An empty cell (0) also matches other empty cells here, so callers check only cells
            // that hold a value.
            if (playerValues[i] == playerValues[cell] && i != cell) {
                return false;
            }
        }
        //Check the column

        for (i = tmp = columnOf(cell) + 1; i <= tmp + (9 * 8); i += 9) {
            if (playerValues[i] == playerValues[cell] && i != cell) {
                return false;
            }
        }

        blockColumn = blockOf(columnOf(cell)); //stores the block's column where cell is in
        blockRow = blockOf(rowOf(cell)); //stores the block's line where cell is in
        int currentCell = 0;
        try {                                                         //Check the block
            for (i = 0; i <= 2 * 9; i += 9) {
                for (int j = 1; j <= 3; j++) {
                    // Example: the centre block (band 1, band 1) starts at cell 1 + 3 + 27 = 31
                    // and covers 31-33, 40-42 and 49-51.
                    currentCell = (j + 3 * blockColumn + 27 * blockRow) + i;
                    if (playerValues[currentCell] == playerValues[cell] && cell != currentCell) {
                        return false;
                    }
                }
            }
        }
        catch (Exception e) {
            System.out.println("valeur "+currentCell+" cellule "+cell + " ligne "+blockRow + " colonne "+blockColumn);
        }
        return true;
    }

    //Re-checks the conflict state of the filled cells sharing a row, column or block with the given cell
    private boolean refreshConflicts(int cell) {
        int i;
        int tmp;
        int blockColumn, blockRow;

        //Row
        for (i = tmp = (9 * rowOf(cell)) + 1; i < tmp + 9; i++) {
            // Only filled player cells are re-checked. Empty and given cells keep their state.
            if (cellStates[i] != 0 && cellStates[i] != 3) {
                if(i!=cell)
                {
                if (isValidPlacement(i) == true) {
                    cellStates[i] = 1;
                } else {
                    cellStates[i] = 2;
                }
                }
            }
        }
        //Column
        for (i = tmp = columnOf(cell) + 1; i <= tmp + (9 * 8); i += 9) {
            if (cellStates[i] != 0 && cellStates[i] != 3) {
                if(i!=cell)
                {
                if (isValidPlacement(i) == true) {
                    cellStates[i] = 1;
                } else {
                    cellStates[i] = 2;
                }
                }
            }
        }
        //Block
        blockColumn = blockOf(columnOf(cell)); //stores the block's column where cell is in
        blockRow = blockOf(rowOf(cell)); //stores the block's line where cell is in
        for (i = 0; i <= 2 * 9; i += 9) {
            for (int j = 1; j <= 3; j++) {

                // Cells in the block that are also in the row or column are checked a second time.
                // The result is the same.
                if (cellStates[(j + 3 * blockColumn + 27 * blockRow) + i] != 0 && cellStates[(j + 3 * blockColumn + 27 * blockRow) + i] != 3) {
                    if(cell != (j + 3 * blockColumn + 27 * blockRow) + i)
                    {
                    if (isValidPlacement((j + 3 * blockColumn + 27 * blockRow) + i) == true) {
                        cellStates[(j + 3 * blockColumn + 27 * blockRow) + i] = 1;
                    } else {
                        cellStates[(j + 3 * blockColumn + 27 * blockRow) + i] = 2;
                    }
                    }

                }

            }
        }
        return true; 
    }    

    //Returns true if no cell is empty or in conflict
    private boolean isSolved() {
        int i;
        for (i = 1; i < 82; i++) {
            // Any empty or conflicting cell means the puzzle is unsolved. Given cells (3) and
            // valid cells (1) both pass, and the board is never compared with the solution.
            if (cellStates[i] == 2 || cellStates[i] == 0) {
                return false;
            }
        }
        return true;
    }
}
