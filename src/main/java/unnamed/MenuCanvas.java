/*
 * Draws and drives a set of menu screens on a full-screen canvas, with screenState choosing which
 * screen is painted and which handler gets keys. keyPressed filters a few raw key codes and hands
 * the key to the navigator for the current screen, then repaints and waits for the paint to
 * finish. Navigators move their own cursor, edit fields of AbsoluteSudoku.instance.pref, call into
 * AbsoluteSudoku.instance, or change screen through setScreen. paint draws the shared background
 * first, then lays out the current screen from parallel tables of row offsets, string ids and
 * selectable-row indexes built in the constructor, with text fetched from lang.currentStrings by
 * number.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sdk.AbsoluteSudoku;

/**
 * Menu canvas that draws and drives seven screens selected by screenState: 0 main menu, 1 play
 * sub-menu, 2 options, 3 exit confirmation, 4 game stats, 5 paged help, 6 a single text page.
 * Each screen has its own cursor, and all cursors are reset together in resetCursors().
 */
public final class MenuCanvas extends FullCanvas
{
    /**
     * Highlighted main-menu entry, 0..4, passed straight to handleMainSelect as the action.
     * resetCursors leaves it alone, so coming back to the main menu keeps the last choice
     * highlighted.
     */
    private int menuIndex;
    /**
     * Drawn behind each main-menu entry and as the header of screens 1 to 4; its height plus one
     * pixel is the spacing between main-menu rows and the base of every panel's Y position.
     */
    private Image bannerImage;
    /**
     * Its height places the help box, clouds and pillars, and it is read in the constructor right
     * after loading, so it has to load for construction to finish.
     */
    private Image frameImage;
    private Image horizonImage;
    private Image cloudImage;
    private Image pillarImage;

    private Image backgroundImage;
    private Image separatorImage;
    private Image selectorImage;
    private Image arrowImage;
    private Image exitImage;
    private Image validateImage;

    /**
     * Only setScreen changes this after construction; paint draws nothing beyond the background
     * for values outside 0..6.
     */
    private int screenState;

    /**
     * Offsets below the header banner for four rows: row 0 is the title, rows 1..3 are selectable,
     * so subMenuCursor 0..2 is drawn at index subMenuCursor + 1.
     */
    private int[] subMenuYOffsets;
    private int[] subMenuTextIds;
    private int subMenuCursor;

    /**
     * Eight option rows; rows 3 and 5 show a value that depends on preferences, and paint adds
     * that value to the string id of those rows.
     */
    private int[] optionYOffsets;
    private int[] optionTextIds;
    /**
     * Maps optionCursor 0..3 to a row, for example cursor 2 selects row 6, drawn at offset 100
     * with string id 1.
     */
    private int[] optionIndexes;

    /**
     * Parallel to optionIndexes. Only entries that can be changed with left/right (difficulty,
     * timer setting) get the side arrows.
     */
    private boolean[] optionArrowFlags;

    private int optionCursor;

    private int[] exitYOffsets;
    private int[] exitTextIds;
    /**
     * Maps exitCursor to a row of exitYOffsets. Row 0 is the title and is never selectable.
     */
    private int[] exitIndexes;

    private int exitCursor;

    /**
     * Eight stats rows; gameIndexes picks row 2, the level chooser, and row 7, the string id 20
     * entry, as the only selectable ones.
     */
    private int[] gameYOffsets;
    private int[] gameTextIds;
    private int[] gameIndexes;

    private int gameCursor;
    /**
     * Which of three stats sets is shown, 0..2; it picks both the string id 24 + gameValueIndex on
     * row 2 and the row of pref.stats. resetCursors does not reset it.
     */
    private int gameValueIndex;

    /**
     * Geometry of the framed text box used by the help pages and the single text page; filled in
     * at the end of the constructor once getWidth and the frame image are known.
     */
    private int boxWidth;
    private int boxHeight;
    private int boxY;

    private int boxX;
    /**
     * Current help page, 0..pageCount - 1; paint handles exactly the four pages 0..3 that
     * pageCount 4 allows.
     */
    private int pageIndex ;
    private int pageCount ;

    public MenuCanvas()
    {
        menuIndex = 0;
        screenState = 0;
        subMenuYOffsets = new int[]{7, 26, 40, 59};
        subMenuTextIds = new int[]{1, 18, 19, 20};

        subMenuCursor = 0;
        optionYOffsets = new int[]{7, 20, 39, 53, 67, 81, 100, 114};
        optionTextIds = new int[]{21, 22, 23, 24, 27, 12, 1, 20};

        optionIndexes = new int[]{3, 5, 6, 7};
        optionArrowFlags = new boolean[]{true, true, false, false};

        optionCursor = 0;
        exitYOffsets = new int[]{7, 26, 40};
        exitTextIds = new int[]{5, 12, 13};

        exitIndexes = new int[]{1, 2};
        exitCursor = 0;
        gameYOffsets = new int[]{7, 26, 40, 59, 73, 87, 101, 120};
        gameTextIds = new int[]{2, 23, 24, 32, 33, 34, 35, 20};

        gameIndexes = new int[]{2, 7};
        gameCursor = 0;
        gameValueIndex = 0;
        boxWidth = 0;
        boxHeight = 0;
        boxY = 0;
        boxX = 0;
        pageIndex = 0;
        pageCount = 4;
        // Any failed load only prints a line; images after the failing one stay null.
        try {
            bannerImage = Image.createImage("/data/menu/bandeau.png");
            frameImage = Image.createImage("/data/menu/cadre.png");
            horizonImage = Image.createImage("/data/menu/horizon.png");
            cloudImage = Image.createImage("/data/menu/nuage.png");
            pillarImage = Image.createImage("/data/menu/piliers.png");
            backgroundImage = Image.createImage("/data/menu/fond.png");
            separatorImage = Image.createImage("/data/menu/sep.png");
            arrowImage = Image.createImage("/data/menu/arrow.png");
            selectorImage = Image.createImage("/data/cadre.png");
            exitImage = Image.createImage("/data/exit.png");
            validateImage = Image.createImage("/data/validation.png");
        } 
        catch (Exception ex) {
            System.out.println("------ RRRRRR -------");
        }
        // The box keeps a 10-pixel margin on each side; boxY is the frame height minus 5, so with
        // a 30-pixel frame the box starts at y 25 and overlaps the frame's lower edge.
        boxWidth = getWidth() - 20;
        boxHeight = 150;
        boxY = 4 + frameImage.getHeight() - 8 - 1;
        boxX = 10;
    }

    /**
     * Leaves menuIndex and gameValueIndex untouched, so those survive screen changes.
     */
    private void resetCursors()
    {
        subMenuCursor = 0;
        optionCursor = 0;
        exitCursor = 0;
        gameCursor = 0;
        pageIndex = 0;
    }

    /**
     * Requesting the screen already shown does nothing, so its cursor keeps its place; any real
     * change starts the new screen with cursors and help page at zero.
     */
    public final void setScreen(int screen)
    {
        if(screen == screenState)
            return;
        resetCursors();
        screenState = screen;
    }

    /**
     * Repaints whenever the canvas becomes visible again, since the screen state may have changed
     * while hidden.
     */
    public final void showNotify()
    {
        repaint();
    }


    /**
     * action is exitCursor, 0 or 1, the two selectable rows listed in exitIndexes.
     */
    private void handleExitSelect(int action)
    {
        switch(action)
        {
        // Select on exit-cursor 0 goes back to the main menu, and select on exit-cursor 1 quits.
        case 0:
            setScreen(0);
            break;

        case 1:
            AbsoluteSudoku.instance.Midquit();
            break;
        }
    }

    /**
     * action is optionCursor; cursors 0 and 1 are the difficulty and timer rows, which change only
     * with left and right, so select does nothing on them.
     */
    private void handleOptionsSelect(int action)
    {
        switch(action)
        {   
        case 0: 
            break;

        case 1:
            break;

        case 2:
            // The row with string id 1 calls launchgrid with true, while the play sub-menu's first
            // entry calls it with false.
            AbsoluteSudoku.instance.launchgrid(true);
            break;

        case 3:
            setScreen(0);
            break;

        }
    }

    /**
     * Moves are relative to screenState, which is 1 whenever this runs: entry 1 goes to screen 2
     * (options) and entry 2 back to screen 0.
     */
    private void handleSubMenuSelect(int action)
    {
        switch(action)
        {
        case 0:
            AbsoluteSudoku.instance.launchgrid(false);
            break;

        case 1:
            setScreen(screenState + 1);
            break;

        case 2:
            setScreen(screenState - 1);
            break;

        }
    }

    /**
     * Entry 0 uses relative moves from screen 0: with pref.playing set it opens screen 1, the play
     * sub-menu, otherwise screen 2, the options.
     */
    private void handleMainSelect(int action)
    {
        switch(action)
        {
        case 0:
            if(AbsoluteSudoku.instance.pref.playing)
                setScreen(screenState + 1);
            else
                setScreen(screenState + 2);
            break;

        case 1:
            setScreen(4);
            break;

        case 2:
            setScreen(5);
            break;

        case 3:
            setScreen(6);
            break;

        case 4:
            openExitScreen();
            break;
        }
    }

    // Each navigator accepts either the game action or the numeric keys 5 (select), 8 (down), 2 (up), 4 (left), 6 (right).
    private void navigateMainMenu(int keyCode)
    {
        // Select runs before the moves, with the menuIndex highlighted when the key arrived.
        if(FIRE == getGameAction(keyCode) || keyCode == KEY_NUM5)
            handleMainSelect(menuIndex);

        if(DOWN == getGameAction(keyCode) || keyCode == KEY_NUM8)
        {
            menuIndex++;
            // Wraps over five entries: down from 4 gives 0.
            if(menuIndex >= 5)
                menuIndex = 0;
        }

        if(UP == getGameAction(keyCode) || keyCode == KEY_NUM2)
        {
            menuIndex--;
            // Up from 0 gives 4.
            if(menuIndex < 0)
                menuIndex = 4;
        }

    }

    private void navigateSubMenu(int keyCode)
    {
        if(FIRE == getGameAction(keyCode) || keyCode == KEY_NUM5)
            handleSubMenuSelect(subMenuCursor);

        if(DOWN == getGameAction(keyCode) || keyCode == KEY_NUM8)
        {
            subMenuCursor++;
            // The bound 3 matches the three selectable rows 1..3 of subMenuYOffsets; down from 2
            // wraps to 0 and up from 0 to 2.
            if(subMenuCursor >= 3)
                subMenuCursor = 0;
        }

        if(UP == getGameAction(keyCode) || keyCode == KEY_NUM2)
        {
            subMenuCursor--;
            if(subMenuCursor < 0)
                subMenuCursor = 2;
        }

    }

    private void navigateExitMenu(int keyCode)
    {
        if(FIRE == getGameAction(keyCode) || keyCode == KEY_NUM5)
            handleExitSelect(exitCursor);

        if(DOWN == getGameAction(keyCode) || keyCode == KEY_NUM8)
        {
            exitCursor++;
            // Bound taken from exitIndexes, so with two entries the cursor alternates between 0
            // and 1.
            if(exitCursor > exitIndexes.length - 1)
                exitCursor = 0;
        }

        if(UP == getGameAction(keyCode) || keyCode == KEY_NUM2)
        {
            exitCursor--;
            if(exitCursor < 0)
                exitCursor = exitIndexes.length - 1;
        }

    }

    /**
     * Select from either row returns to the main menu; left and right work only while row 2, the
     * level chooser, is selected.
     */
    private void navigateGameMenu(int keyCode)
    {
        if(FIRE == getGameAction(keyCode) || keyCode == KEY_NUM5)
            setScreen(0);

        if(DOWN == getGameAction(keyCode) || keyCode == KEY_NUM8)
        {
            gameCursor++;
            if(gameCursor > gameIndexes.length - 1)
                gameCursor = 0;
        }

        if(UP == getGameAction(keyCode) || keyCode == KEY_NUM2)
        {
            gameCursor--;
            if(gameCursor < 0)
                gameCursor = gameIndexes.length - 1;
        }

        if((LEFT == getGameAction(keyCode) || keyCode == KEY_NUM4) && gameCursor == 0)
        {
            // Cycles over the three stats sets: left from 0 gives 2, right from 2 gives (2 + 1) %
            // 3 = 0.
            gameValueIndex--;
            if(gameValueIndex < 0)
                gameValueIndex = 2;
        }

        if((RIGHT == getGameAction(keyCode) || keyCode == KEY_NUM6) && gameCursor == 0)
            gameValueIndex = (gameValueIndex + 1) % 3;
    }

    private void navigateOptionsMenu(int keyCode)
    {
        if(FIRE == getGameAction(keyCode) || keyCode == KEY_NUM5)
            handleOptionsSelect(optionCursor);

        if(DOWN == getGameAction(keyCode) || keyCode == KEY_NUM8)
        {
            optionCursor++;
            if(optionCursor > optionIndexes.length - 1)
                optionCursor = 0;
        }
        if(UP == getGameAction(keyCode) || keyCode == KEY_NUM2)
        {
            optionCursor--;
            if(optionCursor < 0)
                optionCursor = optionIndexes.length - 1;
        }
        
        // Left and right act only on cursors 0 and 1, the two rows flagged in optionArrowFlags.
        if(LEFT == getGameAction(keyCode) || keyCode == KEY_NUM4)
        {
            if(optionCursor == 0)
            {
                // Difficulty wraps within 0..SudokuGame.levelCount - 1. Paint adds it to text id
                // 24, so that many strings must exist from id 24 onward.
                AbsoluteSudoku.instance.pref.difficulty = AbsoluteSudoku.instance.pref.difficulty - 1;
                if(AbsoluteSudoku.instance.pref.difficulty < 0)
                    AbsoluteSudoku.instance.pref.difficulty = SudokuGame.levelCount - 1;
            }
            // Left and right both toggle the timer setting, because there are only two values.
            if(optionCursor == 1)
                AbsoluteSudoku.instance.pref.settingTimer = !AbsoluteSudoku.instance.pref.settingTimer;
        }
        
        if(RIGHT == getGameAction(keyCode) || keyCode == KEY_NUM6)
        {
            if(optionCursor == 0)
                AbsoluteSudoku.instance.pref.difficulty = (AbsoluteSudoku.instance.pref.difficulty + 1) % SudokuGame.levelCount;
            if(optionCursor == 1)
                AbsoluteSudoku.instance.pref.settingTimer = !AbsoluteSudoku.instance.pref.settingTimer;
        }

    }

    /**
     * Pages are clamped, not wrapped: with pageCount 4, down on page 3 and up on page 0 do
     * nothing, and select acts only on page 3, the one showing the validate image.
     */
    private void navigateHelpPages(int keyCode)
    {
        if((DOWN == getGameAction(keyCode) || keyCode == KEY_NUM8) && pageIndex + 1 < pageCount)
            pageIndex++;
        if((UP == getGameAction(keyCode) || keyCode == KEY_NUM2) && pageIndex - 1 >= 0)
            pageIndex--;
        if((FIRE == getGameAction(keyCode) || keyCode == KEY_NUM5) && pageIndex == pageCount - 1)
            setScreen(0);
    }

    /**
     * Every key except -10 ends with a synchronous repaint, so the screen reflects the new state
     * before the method returns; -10 returns without any change or repaint.
     */
    public final void keyPressed(int keyCode)
    {
        if(keyCode == -10)
            return;
                      
        // On the main menu, -6 opens the exit screen and repaints at once. It then falls through
        // to the switch below with screenState 3, so navigateExitMenu also receives -6.
        if(screenState == 0 && keyCode == -6)
        {
            openExitScreen();
            repaint();
            serviceRepaints();
                    
        }
        // -7 is handled like the select key 5
        if(keyCode == -7)
            keyPressed(KEY_NUM5);
        switch(screenState)
        {
        case 0:
            navigateMainMenu(keyCode);
            break;

        case 1:
            navigateSubMenu(keyCode);
            break;

        case 2:
            navigateOptionsMenu(keyCode);
            break;

        case 3:
            navigateExitMenu(keyCode);
            break;

        case 4:
            navigateGameMenu(keyCode);
            break;

        case 5:
            navigateHelpPages(keyCode);
            break;

        case 6:
            if(FIRE == getGameAction(keyCode) || keyCode == KEY_NUM5)
                setScreen(0);
            break;
        }
        // serviceRepaints blocks until paint has run for the state left by the navigator.
        repaint();
        serviceRepaints();
    }

    /**
     * Used both by main-menu entry 4 and by the -6 key in keyPressed.
     */
    private void openExitScreen()
    {
        setScreen(3);
    }

    /**
     * Anchor values are Graphics constants: 20 is TOP|LEFT, 17 TOP|HCENTER, 24 TOP|RIGHT, 36
     * BOTTOM|LEFT and 40 BOTTOM|RIGHT.
     */
    private void drawBackground(Graphics g)
    {
        g.setColor(237, 189, 48);
        g.fillRect(0, 0, getWidth(), getHeight());
        // One tile more than fits in whole, so the last partial tile is covered: width 176 with
        // 40-pixel tiles draws 5 tiles, up to x 200.
        for(int i = 0; i < getWidth() / backgroundImage.getWidth() + 1; i++)
            g.drawImage(backgroundImage, i * backgroundImage.getWidth(), 0, 20);

        // Clouds start just below the frame and horizon heights; the two drawn with TOP|RIGHT at x
        // beyond getWidth hang partly off the right edge.
        g.drawImage(cloudImage, -2, 4 + frameImage.getHeight() + horizonImage.getHeight(), 20);

        g.drawImage(cloudImage, -15, 30 + (4 + frameImage.getHeight() + horizonImage.getHeight()), 20);

        g.drawImage(cloudImage, 4 + getWidth(), 42 + (4 + frameImage.getHeight() + horizonImage.getHeight()), 24);

        g.drawImage(cloudImage, 12 + getWidth(), 8 + (4 + frameImage.getHeight() + horizonImage.getHeight()), 24);

        g.drawImage(frameImage, getWidth() / 2, 4, 17);

        // Horizon tiles are anchored to the bottom edge, again one more than fits.
        for(int i = 0; i < getWidth() / horizonImage.getWidth() + 1; i++)
            g.drawImage(horizonImage, i * horizonImage.getWidth(), getHeight(), 36);

        // Two pillar columns, their left edges at centre - 64 and centre + 60 - pillar width,
        // tiled downward from just under the frame with enough tiles to pass the bottom.
        for(int i = 0; i < (getHeight() - 4 + frameImage.getHeight()) / pillarImage.getHeight() + 1; i++)
        {
            g.drawImage(pillarImage, getWidth() / 2 - 64, 4 + frameImage.getHeight() + i * pillarImage.getHeight(), 20);

            g.drawImage(pillarImage, getWidth() / 2 + 60 - pillarImage.getWidth(), 4 + frameImage.getHeight() + i * pillarImage.getHeight(), 20);

        }

        // The validate image is hidden on help pages before the last, the pages where select does
        // nothing.
        if(screenState != 5 || pageIndex == pageCount - 1)
            g.drawImage(validateImage, getWidth(), getHeight(), 40);
    }

    /**
     * Resets the clip first, because arrow drawing elsewhere narrows it. Three nested fills give a
     * red edge, a yellow edge and a red interior, then a yellow line under the title row;
     * additionalHeight lengthens the box, 13 pixels on screen 6.
     */
    private void drawFrame(Graphics g, int additionalHeight)
    {
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(232, 60, 0);
        g.fillRect(boxX, boxY, boxWidth, boxHeight + additionalHeight);
        g.setColor(252, 255, 31);
        g.fillRect(boxX + 1, boxY + 1, boxWidth - 2, boxHeight + additionalHeight - 2);
        g.setColor(232, 60, 0);
        g.fillRect(boxX + 2, boxY + 2, boxWidth - 4, boxHeight + additionalHeight - 4);
        g.setColor(252, 255, 31);
        g.drawLine(boxX + 2, boxY + 2 + GameData.lineHeight + 2 + 1, (boxX + boxWidth) - 2, boxY + 2 + GameData.lineHeight + 2 + 1);
    }

    public final void paint(Graphics g)
    {
        // Nothing, not even the background, is drawn until the shared instance exists.
        if(AbsoluteSudoku.instance == null )
            return;
        drawBackground(g);
        switch(screenState)
        {
        default:
            break;

        case 0:
            // Entry i, 1..5, shows string id i and is highlighted when menuIndex is i - 1; with a
            // banner height of 24 the rows start at y 72, 97, 122, 147 and 172.
            for(int i = 1; i <= 5; i++)
            {
                g.setClip(0, 0, getWidth(), getHeight());
                g.drawImage(bannerImage, getWidth() / 2 - 64 + pillarImage.getWidth(), 47 + i * (1 + bannerImage.getHeight()), 20);

                if(menuIndex == i - 1)
                {
                    g.setColor(0, 0, 0);
                    g.drawRect((getWidth() / 2 - 64 + pillarImage.getWidth()) + 1, 47 + i * (1 + bannerImage.getHeight()) + 4, 105, 17);
                }
                
                // A failure while drawing one entry's text is caught and only printed, so the
                // remaining entries still draw.
                try {
                    AbsoluteSudoku.instance.ft.drawText(g, getWidth() / 2, 47 + i * (1 + bannerImage.getHeight()) + bannerImage.getHeight() / 2 + 1, AbsoluteSudoku.instance.lang.currentStrings[i], false);

                }
                catch (Exception ex) {
                    if(AbsoluteSudoku.instance == null)
                        System.out.println("PAS D INSTANCE");
                    else if( AbsoluteSudoku.instance.ft == null) 
                        System.out.println("PAS D INSTANCE");
                }

            }

            g.setClip(0, 0, getWidth(), getHeight());
            // The exit image sits in the bottom-left corner, opposite the validate image.
            g.drawImage(exitImage, 0, getHeight(), 36);
            break;

        case 1:
            g.setClip(0, 0, getWidth(), getHeight());
            // The banner at row position 1 is the header; the white panel starts one banner step
            // lower and is 52 pixels tall for the three selectable rows.
            g.drawImage(bannerImage, getWidth() / 2 - 64 + pillarImage.getWidth(), 47 + (1 + bannerImage.getHeight()), 20);

            g.setColor(255, 255, 255);
            g.fillRect((getWidth() / 2 - 64 + pillarImage.getWidth()) + 1, 47 + 2 * (1 + bannerImage.getHeight()) - 1, 106, 52);
            // Separator under the title row, 26 - 7 = 19 pixels below the header top.
            g.drawImage(separatorImage, getWidth() / 2, 47 + (1 + bannerImage.getHeight()) + (subMenuYOffsets[1] - subMenuYOffsets[0]), 17);
            g.drawImage(separatorImage, getWidth() / 2, 47 + (1 + bannerImage.getHeight()) + 53, 17);
            // The selector is drawn 2 pixels above the text row it frames.
            g.drawImage(selectorImage, getWidth() / 2, (47 + (1 + bannerImage.getHeight()) - 2) + subMenuYOffsets[subMenuCursor + 1], 17);
            for(int i = 0; i <= 3; i++)
                AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 47 + subMenuYOffsets[i] + bannerImage.getHeight() + 1, AbsoluteSudoku.instance.lang.currentStrings[subMenuTextIds[i]], i == subMenuCursor + 1);

            break;

        case 2:
            g.setClip(0, 0, getWidth(), getHeight());
            g.drawImage(bannerImage, getWidth() / 2 - 64 + pillarImage.getWidth(), 47 + (1 + bannerImage.getHeight()), 20);
            g.setColor(255, 255, 255);
            // Option panel is 105 pixels tall, with separators 32 and 94 pixels below the header
            // top.
            g.fillRect((getWidth() / 2 - 64 + pillarImage.getWidth()) + 1, 47 + 2 * (1 + bannerImage.getHeight()) - 1, 106, 105);
            g.drawImage(separatorImage, getWidth() / 2, 47 + (1 + bannerImage.getHeight()) + 32, 17);
            g.drawImage(separatorImage, getWidth() / 2, 47 + (1 + bannerImage.getHeight()) + 94, 17);
            g.drawImage(selectorImage, getWidth() / 2, (47 + (1 + bannerImage.getHeight()) - 2) + optionYOffsets[optionIndexes[optionCursor]], 17);
            // arrowImage holds a left and a right arrow side by side: the left clip shows its left
            // half beside the selector, and the right copy is shifted left by half its width so
            // the right clip shows the right half. Both sit one pixel lower than the selector.
            if(optionArrowFlags[optionCursor])
            {
                g.setClip((getWidth() / 2 - selectorImage.getWidth() / 2 - arrowImage.getWidth() / 2) - 1, (48 + (1 + bannerImage.getHeight()) - 2) + optionYOffsets[optionIndexes[optionCursor]], arrowImage.getWidth() / 2, arrowImage.getHeight());
                g.drawImage(arrowImage, (getWidth() / 2 - selectorImage.getWidth() / 2 - arrowImage.getWidth() / 2) - 1, (48 + (1 + bannerImage.getHeight()) - 2) + optionYOffsets[optionIndexes[optionCursor]], 20);
                
                g.setClip((getWidth() / 2 + selectorImage.getWidth() / 2) + 1, (48 + (1 + bannerImage.getHeight()) - 2) + optionYOffsets[optionIndexes[optionCursor]], arrowImage.getWidth() / 2, arrowImage.getHeight());
                g.drawImage(arrowImage, (getWidth() / 2 + selectorImage.getWidth() / 2 - arrowImage.getWidth() / 2) + 1, (48 + (1 + bannerImage.getHeight()) - 2) + optionYOffsets[optionIndexes[optionCursor]], 20);
            }
            // All eight rows are drawn; only rows 3 and 5 take their string id from a preference.
            for(int i = 0; i <= 7; i++)
                switch(i)
                {
                case 3:
                    AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 47 + optionYOffsets[i] + bannerImage.getHeight() + 1, AbsoluteSudoku.instance.lang.currentStrings[optionTextIds[i] + AbsoluteSudoku.instance.pref.difficulty], i == optionIndexes[optionCursor]);
                    break;

                case 5:
                    // Row 5 shows one of two strings, id 12 or 13, chosen by the timer setting.
                    AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 47 + optionYOffsets[i] + bannerImage.getHeight() + 1, AbsoluteSudoku.instance.lang.currentStrings[optionTextIds[i] + SudokuGame.boolToInt(AbsoluteSudoku.instance.pref.settingTimer)], i == optionIndexes[optionCursor]);
                    break;

                default:
                    AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 47 + optionYOffsets[i] + bannerImage.getHeight() + 1, AbsoluteSudoku.instance.lang.currentStrings[optionTextIds[i]], i == optionIndexes[optionCursor]);
                }

            break;

        case 3:
            g.setClip(0, 0, getWidth(), getHeight());
            g.drawImage(bannerImage, getWidth() / 2 - 64 + pillarImage.getWidth(), 47 + (1 + bannerImage.getHeight()), 20);
            g.setColor(255, 255, 255);
            // Panel 34 pixels tall for the two choices under the title; the selector lands on
            // offset 26 or 40 through exitIndexes.
            g.fillRect((getWidth() / 2 - 64 + pillarImage.getWidth()) + 1, 47 + 2 * (1 + bannerImage.getHeight()) - 1, 106, 34);
            g.drawImage(separatorImage, getWidth() / 2, 47 + (1 + bannerImage.getHeight()) + (exitYOffsets[1] - exitYOffsets[0]), 17);
            g.drawImage(selectorImage, getWidth() / 2, (47 + (1 + bannerImage.getHeight()) - 2) + exitYOffsets[exitIndexes[exitCursor]], 17);
            for(int i = 0; i <= 2; i++)
                AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 47 + exitYOffsets[i] + bannerImage.getHeight() + 1, AbsoluteSudoku.instance.lang.currentStrings[exitTextIds[i]], i == exitIndexes[exitCursor]);

            break;

        case 4:
            g.setClip(0, 0, getWidth(), getHeight());
            g.drawImage(bannerImage, getWidth() / 2 - 64 + pillarImage.getWidth(), 47 + (1 + bannerImage.getHeight()), 20);

            g.setColor(255, 255, 255);
            g.fillRect((getWidth() / 2 - 64 + pillarImage.getWidth()) + 1, 47 + 2 * (1 + bannerImage.getHeight()) - 1, 106, 112);
            g.drawImage(separatorImage, getWidth() / 2, 47 + (1 + bannerImage.getHeight()) + (gameYOffsets[1] - gameYOffsets[0]), 17);
            // Separators sit between rows 2 and 3 at 40 + 19 / 2 + 4 = 53 and between rows 6 and 7
            // at 101 + 19 / 2 + 3 = 113.
            g.drawImage(separatorImage, getWidth() / 2, (47 + (1 + bannerImage.getHeight()) + gameYOffsets[2] + (gameYOffsets[3] - gameYOffsets[2]) / 2) + 4, 17);
            g.drawImage(separatorImage, getWidth() / 2, (47 + (1 + bannerImage.getHeight()) + gameYOffsets[6] + (gameYOffsets[7] - gameYOffsets[6]) / 2) + 3, 17);
            g.drawImage(selectorImage, getWidth() / 2, (47 + (1 + bannerImage.getHeight()) - 2) + gameYOffsets[gameIndexes[gameCursor]], 17);
            // Arrows appear only on row 2, the one row where left and right change a value.
            if(gameCursor == 0)
            {
                g.setClip((getWidth() / 2 - selectorImage.getWidth() / 2 - arrowImage.getWidth() / 2) - 1, (48 + (1 + bannerImage.getHeight()) - 2) + gameYOffsets[gameIndexes[gameCursor]], arrowImage.getWidth() / 2, arrowImage.getHeight());
                g.drawImage(arrowImage, (getWidth() / 2 - selectorImage.getWidth() / 2 - arrowImage.getWidth() / 2) - 1, (48 + (1 + bannerImage.getHeight()) - 2) + gameYOffsets[gameIndexes[gameCursor]], 20);
                
                g.setClip((getWidth() / 2 + selectorImage.getWidth() / 2) + 1, (48 + (1 + bannerImage.getHeight()) - 2) + gameYOffsets[gameIndexes[gameCursor]], arrowImage.getWidth() / 2, arrowImage.getHeight());
                g.drawImage(arrowImage, (getWidth() / 2 + selectorImage.getWidth() / 2 - arrowImage.getWidth() / 2) + 1, (48 + (1 + bannerImage.getHeight()) - 2) + gameYOffsets[gameIndexes[gameCursor]], 20);
            }
            for(int i = 0; i <= 7; i++)
                switch(i)
                {
                case 2:
                    // Name of the shown stats set, string id 24, 25 or 26.
                    AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 47 + gameYOffsets[i] + bannerImage.getHeight() + 1, AbsoluteSudoku.instance.lang.currentStrings[gameTextIds[i] + gameValueIndex], i == gameIndexes[gameCursor]);
                    break;

                case 4:
                    // Stats columns: [0] is formatted by SudokuGame.formatTime, and [1] and [2] are
                    // shown as "a / b" on row 6.
                    AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 47 + gameYOffsets[i] + bannerImage.getHeight() + 1, SudokuGame.formatTime(AbsoluteSudoku.instance.pref.stats[gameValueIndex][0]) + " " + AbsoluteSudoku.instance.lang.currentStrings[gameTextIds[i]], i == gameIndexes[gameCursor]);
                    break;

                case 6:
                    AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 47 + gameYOffsets[i] + bannerImage.getHeight() + 1, AbsoluteSudoku.instance.pref.stats[gameValueIndex][1] + " / " + AbsoluteSudoku.instance.pref.stats[gameValueIndex][2], i == gameIndexes[gameCursor]);
                    break;

                default:
                    AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 47 + gameYOffsets[i] + bannerImage.getHeight() + 1, AbsoluteSudoku.instance.lang.currentStrings[gameTextIds[i]], i == gameIndexes[gameCursor]);
                    break;
                }

            break;

        case 5:
            drawFrame(g, 0);
            // Title string 3, highlighted; the later triangles tell the user which ways the page
            // can still move.
            AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, boxY + 3, AbsoluteSudoku.instance.lang.currentStrings[3], true);
            if(pageIndex != pageCount - 1)
            {
                g.setClip(0, 0, getWidth(), getHeight());
                g.setColor(252, 255, 31);
                g.drawLine((boxX + boxWidth - 10), (boxY + boxHeight) - 7, (boxX + boxWidth) - 5, (boxY + boxHeight) - 7);
                g.drawLine((boxX + boxWidth - 9), (boxY + boxHeight) - 6, (boxX + boxWidth) - 6, (boxY + boxHeight) - 6);
                g.drawLine((boxX + boxWidth - 8), (boxY + boxHeight) - 5, (boxX + boxWidth) - 7, (boxY + boxHeight) - 5);
            }
            if(pageIndex != 0)
            {
                g.setClip(0, 0, getWidth(), getHeight());
                g.setColor(252, 255, 31);
                g.drawLine((boxX + boxWidth - 8), boxY + 5, (boxX + boxWidth) - 7, boxY + 5);
                g.drawLine((boxX + boxWidth - 9), boxY + 6, (boxX + boxWidth) - 6, boxY + 6);
                g.drawLine((boxX + boxWidth - 10), boxY + 7, (boxX + boxWidth) - 5, boxY + 7);
            }
            switch(pageIndex)
            {
            case 0:
            case 1:
                // Pages 0 and 1 show one wrapped paragraph each, string ids 43 and 44, starting
                // just under the title line.
                AbsoluteSudoku.instance.ft.drawWrappedText(g, boxX + 4, boxY + 2 + GameData.lineHeight + 2 + 3 + 1, boxWidth - 6, 0, 10, AbsoluteSudoku.instance.lang.currentStrings[43 + pageIndex]);
                break;

            case 2:
                AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, boxY + 2 + GameData.lineHeight + 2 + 3 + 1, AbsoluteSudoku.instance.lang.currentStrings[45], true);
                // Pages 2 and 3 share heading string 45 and list seven lines each, ids 46..52 then
                // 53..59, starting two line steps below the title.
                for(int i = 0; i < 7; i++)
                    AbsoluteSudoku.instance.ft.drawLeftText(g, boxX + 4, boxY + 2 + (2 + i) * (GameData.lineHeight + 2) + 3 + 1, AbsoluteSudoku.instance.lang.currentStrings[46 + i], false);

                break;

            case 3:
                AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, boxY + 2 + GameData.lineHeight + 2 + 3 + 1, AbsoluteSudoku.instance.lang.currentStrings[45], true);
                for(int i = 0; i < 7; i++)
                    AbsoluteSudoku.instance.ft.drawLeftText(g, boxX + 4, boxY + 2 + (2 + i) * (GameData.lineHeight + 2) + 3 + 1, AbsoluteSudoku.instance.lang.currentStrings[53 + i], false);

                g.setClip(0, 0, getWidth(), getHeight());
                // Only the last page draws the string id 20 button with its selector, 28 pixels
                // below the ninth line step, matching the page where select leaves help.
                g.drawImage(selectorImage, getWidth() / 2, (28 + boxY + 2 + 9 * (GameData.lineHeight + 2) + 1) - 2, 17);
                AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 28 + boxY + 2 + 9 * (GameData.lineHeight + 2) + 1, AbsoluteSudoku.instance.lang.currentStrings[20], true);
                break;
            }
            break;

        case 6:
            // The frame is 13 pixels taller here to fit ten lines, string ids 60..69, starting one
            // line step below title string 4.
            drawFrame(g, 13);
            AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, boxY + 3, AbsoluteSudoku.instance.lang.currentStrings[4], true);
            for(int i = 0; i < 10; i++)
                AbsoluteSudoku.instance.ft.drawLeftText(g, boxX + 4, boxY + 2 + (i + 1) * (GameData.lineHeight + 2) + 3 + 1, AbsoluteSudoku.instance.lang.currentStrings[60 + i], false);

            g.setClip(0, 0, getWidth(), getHeight());
            // The button sits 38 pixels below the ninth line step; select anywhere on this screen
            // returns to the main menu.
            g.drawImage(selectorImage, getWidth() / 2, (38 + boxY + 2 + 9 * (GameData.lineHeight + 2) + 1) - 2, 17);
            AbsoluteSudoku.instance.ft.drawSelectedText(g, getWidth() / 2, 38 + boxY + 2 + 9 * (GameData.lineHeight + 2) + 1, AbsoluteSudoku.instance.lang.currentStrings[20], true);
            break;
        }
    }


}
