/*
 * Draws and drives the game's menu screens on a Nokia full-screen canvas: the main menu, a
 * continue-or-new choice, an exit confirmation, game options, skin choice and statistics.
 * keyPressed turns each key into a change of selectedIndex or screenState, or into a write to
 * AbsoluteTeldaria.instance.game (difficulty, timeRecordEnabled, skin, hasSave), or hands control
 * out through handleCommand or exit; it then forces a repaint. paint lays out the rows of
 * currentItems, and each screen has its own rules for which rows are labels, values or selectable.
 * Screen changes go through setScreen, which keeps currentItems, selectedIndex and the saved
 * options in step, and it in turn depends on selectLanguage having filled menuTable first.
 */
package app.teldaria;

import com.nokia.mid.ui.FullCanvas;

import ralnozo.AbsoluteTeldaria;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu Canvas showing the menu and managing all menu screens.
 */
public final class MenuCanvas extends FullCanvas {

    public String puzzlePath = "";

    /**
     * Working strings for the active language, pointed at one of the per-language tables below by
     * selectLanguage; they are shared references, not copies.
     */
    private String[] mainItems;
    private String[] subItems;
    private String[] optionTitles;
    private String[] confirmItems;
    private String[] levelItems;
    private String[] toggleItems;
    private String[] statsItems;
    private String skinLabel;
    /**
     * Per-language tables; within each kind of table every language keeps the same length and
     * order, because keyPressed and paint dispatch on row positions, not on text.
     */
    private String[] mainMenuEn = {"PLAY", "STATISTICS", "SKIN", "HELP", "ABOUT", "EXIT"};
    private String[] continueMenuEn = {"CONTINUE", "NEW"};
    /**
     * Empty entries at indexes 2 and 4 are slots: paint draws the current difficulty and chrono
     * value there instead of the label text.
     */
    private String[] optionsMenuEn = {"GAME OPTIONS", "DIFFICULTY", "", "CHRONO", "", "PLAY"};
    private String[] exitConfirmEn = {"EXIT ?", "YES", "NO"};
    private String[] levelNamesEn = {"BEGINNER", "ADVANCED", "EXPERT"};
    /**
     * Index 0 is the "off" word and index 1 the "on" word, matching timeRecordEnabled values 0 and
     * 1, which index this table directly.
     */
    private String[] yesNoEn = {"NO", "YES"};
    /**
     * Empty entries at indexes 1, 3 and 5 are slots that paint fills with the level name, the
     * solved count and the best time.
     */
    private String[] statsLabelsEn = {"STATISTICS", "", "PUZZLES SOLVED", "", "BEST TIME", ""};
    private String skinLabelEn = "SKIN";
    private String[] mainMenuFr = {"JOUER", "STATISTIQUES", "HABILLAGE", "AIDE", "A PROPOS", "QUITTER"};
    private String[] continueMenuFr = {"REPRENDRE", "NOUVELLE GRILLE"};
    private String[] optionsMenuFr = {"OPTIONS DE JEU", "DIFFICULTE", "", "CHRONO", "", "JOUER"};
    private String[] exitConfirmFr = {"QUITTER ?", "OUI", "NON"};
    private String[] levelNamesFr = {"DEBUTANT", "CONFIRME", "EXPERT"};
    private String[] yesNoFr = {"SANS", "AVEC"};
    private String[] statsLabelsFr = {"STATISTIQUES", "", "GRILLES REUSSIES", "", "MEILLEURS TEMPS", ""};
    private String skinLabelFr = "HABILLAGE";
    private String[] mainMenuEs = {"JUGAR", "ESTADÍSTICAS", "FONDO", "AYUDA", "ACERCA DE", "SALIR"};
    private String[] continueMenuEs = {"CONTINUAR", "NUEVO"};
    private String[] optionsMenuEs = {"OPCIONES DEL JUEGO", "DIFICULTAD", "", "TIEMPO", "", "JUGAR"};
    private String[] exitConfirmEs = {"¿ SALIR ?", "SÍ", "NO"};
    private String[] levelNamesEs = {"PRINCIPIANTE", "INTERMEDIO", "EXPERTO"};
    private String[] yesNoEs = {"NO", "SÍ"};
    private String[] statsLabelsEs = {"ESTADÍSTICAS", "", "TABLAS RESUELTAS", "", "MEJOR TIEMPO", ""};
    private String skinLabelEs = "FONDO";
    private String[] mainMenuDe = {"SPIELEN", "STATISTIKEN", "HINTERGRUND", "HILFE", "INFO", "BEENDEN"};
    private String[] continueMenuDe = {"FORTSETZEN", "NEU"};
    private String[] optionsMenuDe = {"SPIELOPTIONEN", "SCHWIERIGKEIT", "", "ZEIT", "", "SPIELEN"};
    private String[] exitConfirmDe = {"BEENDEN ?", "JA", "NEIN"};
    private String[] levelNamesDe = {"ANFÄNGER", "FORTGESCHRITTEN", "EXPERTE"};
    private String[] yesNoDe = {"NEIN", "JA"};
    private String[] statsLabelsDe = {"STATISTIKEN", "", "GELÖST", "", "BESTZEIT", ""};
    private String skinLabelDe = "HINTERGRUND";
    private String[] mainMenuIt = {"GIOCA", "STATISTICHE", "SFONDO", "GUIDA", "INFO", "ESCI"};
    private String[] continueMenuIt = {"RIPRENDI", "NUOVO PUZZLE"};
    private String[] optionsMenuIt = {"OPZIONI", "DIFFICOLTÀ", "", "TEMPO", "", "GIOCA"};
    private String[] exitConfirmIt = {"ESCI ?", "SÌ", "NO"};
    private String[] levelNamesIt = {"PRINCIPIANTE", "PRO", "ESPERTO"};
    private String[] yesNoIt = {"NO", "SÌ"};
    private String[] statsLabelsIt = {"STATISTICHE", "", "PUZZLE RISOLTI", "", "MIGLIOR TEMPO", ""};
    private String skinLabelIt = "SFONDO";
    /**
     * Rows are indexed by screenState; selectLanguage fills rows 0, 1, 2, 3 and 5, while row 4
     * keeps its six nulls because the skin screen has its own layout and setScreen never reads
     * that row.
     */
    private String[][] menuTable = new String[6][6];
    /**
     * Scratch value text and its x position for the options and statistics slots, recomputed for
     * each row inside paint.
     */
    private String valueText;
    /**
     * Rows of the current screen; its length bounds the main menu's up and down wrap and the row
     * loop in paint.
     */
    private String[] currentItems;
    /**
     * Set by setScreen for the options and statistics screens; both are indexed by a game value
     * (difficulty, timeRecordEnabled or statsLevel), so those values must stay within the table
     * sizes.
     */
    private String[] levelValues;
    private String[] toggleValues;

    /**
     * Read by keyPressed and paint to pick the screen; set it through setScreen so that
     * currentItems and selectedIndex match the new screen.
     */
    public int screenState = 0;

    /**
     * Loaded once in the constructor and used on every paint.
     */
    private Image banner;
    private Image arrowImage;
    private Image background1;
    private Image background2;
    /**
     * Skin preview images, reloaded from backgroundPaths and tilePaths whenever the skin changes
     * and on every paint of the skin screen.
     */
    private Image backgroundImage;
    private Image tileImage;
    private Image validateButton;
    private Image doorButton;
    private Image exitButton;

    /**
     * Both path tables are indexed by game.skin, which the skin screen wraps within 0 to 2, so
     * each needs exactly three entries in the same order.
     */
    public String[] backgroundPaths = {
        "/fond-teldaria-beige.png",
        "/fond-montagnes-vertes.png",
        "/fond-petale.png"
    };

    public String[] tilePaths = {
        "/casesKak_violet.png",
        "/casesKak_bordeau.png",
        "/casesKak_bleu.png"
    };

    /**
     * Captured once when the canvas is built; later size changes are not picked up.
     */
    private int screenWidth = getWidth();
    private int screenHeight = getHeight();
    private int bannerAnchor = Graphics.TOP | Graphics.LEFT;
    /**
     * Each row takes rowSpacing plus 10 pixels of text, so 20 pixels per row, which paint also
     * uses directly as (2 * i) * 10 for the highlight boxes.
     */
    private int rowSpacing;
    private int menuY;
    private int itemX;
    private int valueX;

    /**
     * Its meaning depends on the screen: on exit confirmation only 1 and 2 are reachable, on
     * options only 2, 4 and 5, and on statistics it stays at 1.
     */
    public int selectedIndex = 0;
    /**
     * Width of the highlight box, text width plus 6, recomputed per row in paint before any box is
     * drawn.
     */
    public int itemWidth;
    /**
     * Level shown on the statistics screen, 0 to 2, cycled by left and right; setScreen does not
     * reset it, so it carries over between visits.
     */
    public int statsLevel = 0;
    /**
     * Size of the clip window for the tile preview on the skin screen; only this much of the tile
     * image is shown.
     */
    public int tileWidth = 48;
    public int tileHeight = 24;
    /**
     * Text drawer used for most rows; some rows are drawn through
     * AbsoluteTeldaria.instance.textRenderer instead.
     */
    public Labels textRenderer = new Labels();
    /**
     * Difficulty and chrono values taken by setScreen on entering the options screen, written back
     * when that screen is left with key -6.
     */
    public int savedLevel;
    public int savedToggle;

    /**
     * Builds the screen in a fixed order: the language tables first, because setScreen(0) reads
     * menuTable[0], then screen 0, then the images and layout.
     */
    public MenuCanvas() {
        selectLanguage();
        setScreen(0);

        try {
            banner = Image.createImage("/bandeau_m.png");
            Image.createImage("/police.png");
            arrowImage = Image.createImage("/fleche.png");
            background1 = Image.createImage("/fond1.png");
            background2 = Image.createImage("/fond2.png");
            validateButton = Image.createImage("/bouton-validation.png");
            doorButton = Image.createImage("/porte.png");
            exitButton = Image.createImage("/boutonexit.png");

            // Overwritten by the next line; the vertical start is centred in the space below the
            // banner using currentItems, so setScreen(0) must have run. Example: banner height 40,
            // screen height 200, 6 rows: 40 + (200 - 40 - 120) / 2 = 60.
            menuY = 5 + banner.getHeight();
            menuY = banner.getHeight() + (screenHeight - banner.getHeight() - currentItems.length * 10 * 2) / 2;
            rowSpacing = 10;
            itemX = 10;
        } catch (Exception e) {
            // If any image fails to load, the message is printed and the layout fields assigned
            // after the failing load keep their default of 0.
            System.out.println("erreur menu : " + e.getMessage());
        }
    }

    /**
     * Language codes 0 to 4 pick one table set; any other code leaves the working arrays null, so
     * the menuTable rows set after the switch are null as well.
     */
    private void selectLanguage() {
        switch (AbsoluteTeldaria.instance.game.language) {
            case 0:
                this.mainItems = this.mainMenuEn;
                this.subItems = this.continueMenuEn;
                this.optionTitles = this.optionsMenuEn;
                this.confirmItems = this.exitConfirmEn;
                this.levelItems = this.levelNamesEn;
                this.toggleItems = this.yesNoEn;
                this.statsItems = this.statsLabelsEn;
                this.skinLabel = this.skinLabelEn;
                break;
            case 1:
                this.mainItems = this.mainMenuFr;
                this.subItems = this.continueMenuFr;
                this.optionTitles = this.optionsMenuFr;
                this.confirmItems = this.exitConfirmFr;
                this.levelItems = this.levelNamesFr;
                this.toggleItems = this.yesNoFr;
                this.statsItems = this.statsLabelsFr;
                this.skinLabel = this.skinLabelFr;
                break;
            case 2:
                this.mainItems = this.mainMenuEs;
                this.subItems = this.continueMenuEs;
                this.optionTitles = this.optionsMenuEs;
                this.confirmItems = this.exitConfirmEs;
                this.levelItems = this.levelNamesEs;
                this.toggleItems = this.yesNoEs;
                this.statsItems = this.statsLabelsEs;
                this.skinLabel = this.skinLabelEs;
                break;
            case 3:
                this.mainItems = this.mainMenuDe;
                this.subItems = this.continueMenuDe;
                this.optionTitles = this.optionsMenuDe;
                this.confirmItems = this.exitConfirmDe;
                this.levelItems = this.levelNamesDe;
                this.toggleItems = this.yesNoDe;
                this.statsItems = this.statsLabelsDe;
                this.skinLabel = this.skinLabelDe;
                break;
            case 4:
                this.mainItems = this.mainMenuIt;
                this.subItems = this.continueMenuIt;
                this.optionTitles = this.optionsMenuIt;
                this.confirmItems = this.exitConfirmIt;
                this.levelItems = this.levelNamesIt;
                this.toggleItems = this.yesNoIt;
                this.statsItems = this.statsLabelsIt;
                this.skinLabel = this.skinLabelIt;
        }

        this.menuTable[0] = this.mainItems;
        this.menuTable[1] = this.subItems;
        this.menuTable[2] = this.confirmItems;
        this.menuTable[3] = this.optionTitles;
        this.menuTable[5] = this.statsItems;
    }

    /**
     * Redraws whenever the canvas is shown again, so the menu reflects any game state changed
     * while it was hidden.
     */
    public final void showNotify() {
        repaint();
    }

    /**
     * Key -10 is ignored outright, before any screen handling or repaint; every other key ends
     * with an immediate repaint.
     */
    public final void keyPressed(int keyCode) {
        if(keyCode == -10) {
            return;
        }
        // On the main menu, FIRE, 5 or -7 choose the selected row; down and up wrap, so with six
        // rows down from 5 gives 0 and up from 0 gives 5.
        if(this.screenState == 0) {
            if(FIRE == this.getGameAction(keyCode) || keyCode == KEY_NUM5 || keyCode == -7) {
                // The loop runs to length inclusive but always breaks at the selected row first,
                // so its only effect is dispatching on selectedIndex; row 0 offers the
                // continue-or-new choice only when a save exists and its puzzle is unsolved,
                // otherwise it goes straight to game options.
                for(int i = 0; i <= this.currentItems.length; ++i) {
                    if(i == this.selectedIndex) {
                        if(i == 0) {
                            if(AbsoluteTeldaria.instance.game.hasSave && !AbsoluteTeldaria.instance.game.isSolved()) {
                                this.setScreen(1);
                            } else {
                                this.setScreen(3);
                            }
                        } else if(i == 5) {
                            this.setScreen(2);
                        } else if(i == 2) {
                            this.setScreen(4);
                        } else if(i == 1) {
                            this.setScreen(5);
                        } else if(i == 3) {
                            AbsoluteTeldaria.instance.handleCommand(-1, 6);
                        } else if(i == 4) {
                            AbsoluteTeldaria.instance.handleCommand(-1, 7);
                        }
                        break;
                    }
                }
            } else if(DOWN == this.getGameAction(keyCode) || keyCode == KEY_NUM8) {
                this.selectedIndex = (this.selectedIndex + 1) % this.currentItems.length;
            } else if(UP == this.getGameAction(keyCode) || keyCode == KEY_NUM2) {
                --this.selectedIndex;
                if(this.selectedIndex < 0) {
                    this.selectedIndex = this.currentItems.length - 1;
                }
            } else if(keyCode == -6) {
                // Key -6 on the main menu jumps to exit confirmation, the same target as row 5.
                this.setScreen(2);
            }
        } else if(this.screenState == 1) {
            if(FIRE == this.getGameAction(keyCode) || keyCode == KEY_NUM5 || keyCode == -7) {
                for(int i = 0; i <= this.currentItems.length; ++i) {
                    if(i == this.selectedIndex) {
                        if(i == 0) {
                            AbsoluteTeldaria.instance.handleCommand(-1, 1);
                        } else {
                            this.setScreen(3);
                        }
                        break;
                    }
                }
            } else if(DOWN == this.getGameAction(keyCode) || UP == this.getGameAction(keyCode) || keyCode == KEY_NUM8 || keyCode == KEY_NUM2) {
                if(this.selectedIndex == 0) {
                    this.selectedIndex = 1;
                } else {
                    this.selectedIndex = 0;
                }
            } else if(keyCode == -6) {
                this.setScreen(0);
            }
        } else if(this.screenState == 2) {
            if(FIRE == this.getGameAction(keyCode) || keyCode == KEY_NUM5 || keyCode == -7) {
                for(int i = 0; i <= this.currentItems.length; ++i) {
                    if(i == this.selectedIndex) {
                        if(i == 1) {
                            AbsoluteTeldaria.instance.exit();
                        } else if(i == 2) {
                            this.setScreen(0);
                        }
                        break;
                    }
                }
            } else if(DOWN == this.getGameAction(keyCode) || UP == this.getGameAction(keyCode) || keyCode == KEY_NUM8 || keyCode == KEY_NUM2) {
                if(this.selectedIndex == 2) {
                    this.selectedIndex = 1;
                } else {
                    this.selectedIndex = 2;
                }
            } else if(keyCode == -6) {
                this.setScreen(0);
            }
        } else if(this.screenState == 3) {
            // FIRE on the difficulty or chrono row only moves the selection to PLAY (row 5), so
            // starting a game needs a second FIRE.
            if(FIRE == this.getGameAction(keyCode) || keyCode == KEY_NUM5 || keyCode == -7) {
                if(this.selectedIndex == 5) {
                    // PLAY marks a save as present and loads a random puzzle of the chosen
                    // difficulty before command 0 is issued.
                    AbsoluteTeldaria.instance.game.hasSave = true;
                    this.puzzlePath = AbsoluteTeldaria.instance.game.randomPuzzlePath();
                    AbsoluteTeldaria.instance.game.loadPuzzle(this.puzzlePath);
                    AbsoluteTeldaria.instance.handleCommand(-1, 0);
                } else {
                    this.selectedIndex = 5;
                }
            } else if(DOWN != this.getGameAction(keyCode) && KEY_NUM8 != keyCode) {
                if(UP != this.getGameAction(keyCode) && KEY_NUM2 != keyCode) {
                    if(LEFT != this.getGameAction(keyCode) && KEY_NUM4 != keyCode) {
                        if(RIGHT != this.getGameAction(keyCode) && KEY_NUM6 != keyCode) {
                            if(keyCode == -6) {
                                // Leaving options with -6 puts back the values saved on entry,
                                // undoing any cycling of difficulty or chrono.
                                AbsoluteTeldaria.instance.game.difficulty = this.savedLevel;
                                AbsoluteTeldaria.instance.game.timeRecordEnabled = this.savedToggle;
                                this.setScreen(0);
                            }
                        } else if(this.selectedIndex == 2) {
                            if(AbsoluteTeldaria.instance.game.difficulty == 2) {
                                AbsoluteTeldaria.instance.game.difficulty = 0;
                            } else {
                                ++AbsoluteTeldaria.instance.game.difficulty;
                            }
                        } else if(this.selectedIndex == 4) {
                            if(AbsoluteTeldaria.instance.game.timeRecordEnabled == 0) {
                                AbsoluteTeldaria.instance.game.timeRecordEnabled = 1;
                            } else {
                                AbsoluteTeldaria.instance.game.timeRecordEnabled = 0;
                            }
                        }
                    } else if(this.selectedIndex == 2) {
                        // Left on difficulty steps backwards and wraps from 0 to 2.
                        if(AbsoluteTeldaria.instance.game.difficulty == 0) {
                            AbsoluteTeldaria.instance.game.difficulty = 2;
                        } else {
                            --AbsoluteTeldaria.instance.game.difficulty;
                        }
                    } else if(this.selectedIndex == 4) {
                        if(AbsoluteTeldaria.instance.game.timeRecordEnabled == 0) {
                            AbsoluteTeldaria.instance.game.timeRecordEnabled = 1;
                        } else {
                            AbsoluteTeldaria.instance.game.timeRecordEnabled = 0;
                        }
                    }
                } else if(this.selectedIndex == 2) {
                    // Up moves 2 to 5, 4 to 2 and 5 to 4, skipping the label rows 0, 1 and 3.
                    this.selectedIndex = 5;
                } else if(this.selectedIndex == 4) {
                    this.selectedIndex = 2;
                } else {
                    this.selectedIndex = 4;
                }
            } else if(this.selectedIndex == 2) {
                // Down moves 2 to 4, 4 to 5 and 5 to 2.
                this.selectedIndex = 4;
            } else if(this.selectedIndex == 4) {
                this.selectedIndex = 5;
            } else {
                this.selectedIndex = 2;
            }
        } else if(this.screenState == 4) {
            if(FIRE != this.getGameAction(keyCode) && keyCode != KEY_NUM5 && keyCode != -7) {
                if(LEFT != this.getGameAction(keyCode) && KEY_NUM4 != keyCode) {
                    if(RIGHT != this.getGameAction(keyCode) && KEY_NUM6 != keyCode) {
                        if(keyCode == -6) {
                            this.setScreen(0);
                        }
                    } else {
                        // Skin cycles 0 to 2 with wrap, then both preview images are reloaded; a
                        // failed load is ignored and the previous images stay.
                        if(AbsoluteTeldaria.instance.game.skin == 2) {
                            AbsoluteTeldaria.instance.game.skin = 0;
                        } else {
                            ++AbsoluteTeldaria.instance.game.skin;
                        }

                        try {
                            this.backgroundImage = Image.createImage(this.backgroundPaths[AbsoluteTeldaria.instance.game.skin]);
                            this.tileImage = Image.createImage(this.tilePaths[AbsoluteTeldaria.instance.game.skin]);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    if(AbsoluteTeldaria.instance.game.skin == 0) {
                        AbsoluteTeldaria.instance.game.skin = 2;
                    } else {
                        --AbsoluteTeldaria.instance.game.skin;
                    }

                    try {
                        this.backgroundImage = Image.createImage(this.backgroundPaths[AbsoluteTeldaria.instance.game.skin]);
                        this.tileImage = Image.createImage(this.tilePaths[AbsoluteTeldaria.instance.game.skin]);
                    } catch (Exception e) {
                    }
                }
            } else {
                this.setScreen(0);
            }
        } else if(this.screenState == 5) {
            if(FIRE == this.getGameAction(keyCode) || keyCode == KEY_NUM5) {
                this.setScreen(0);
            }

            if(LEFT != this.getGameAction(keyCode) && KEY_NUM4 != keyCode) {
                if(RIGHT != this.getGameAction(keyCode) && KEY_NUM6 != keyCode) {
                    if(keyCode == -6) {
                        this.setScreen(0);
                    }
                } else if(this.statsLevel == 2) {
                    this.statsLevel = 0;
                } else {
                    ++this.statsLevel;
                }
            } else if(this.statsLevel == 0) {
                this.statsLevel = 2;
            } else {
                --this.statsLevel;
            }
        }

        // Repaints and waits for the paint to finish, so the new state is on screen before the key
        // handler returns.
        this.repaint();
        this.serviceRepaints();
    }

    public final void paint(Graphics g) {
        // Frame common to every screen: a light fill, a 16-pixel top bar and a 10-pixel bottom
        // bar, two decorative images and the centred banner.
        g.setColor(0xD8EAF6);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        g.setColor(0x194E81);
        g.fillRect(0, 0, this.screenWidth, 16);
        g.fillRect(0, this.screenHeight - 10, this.screenWidth, 10);
        g.drawImage(background1, 0, 16, Graphics.TOP | Graphics.LEFT);
        g.drawImage(background2, this.screenWidth, this.screenHeight - 10, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawImage(banner, (this.screenWidth - banner.getWidth()) / 2, 0, this.bannerAnchor);
        // Every screen but the skin screen is drawn as a column of rows from currentItems,
        // starting at menuY and stepping down 20 pixels per row.
        if(this.screenState != 4) {
            int yPos = this.menuY;
            for(int i = 0; i < this.currentItems.length; ++i) {
                // Each row is centred on its own text width; for example, screen width 128 and
                // text width 40 give itemX 44.
                this.itemX = (this.screenWidth - Labels.stringWidth(this.currentItems[i])) / 2;
                int boxX;
                // Plain highlight for all list screens except options: a box 6 pixels wider than
                // the text and 13 high, placed from menuY rather than yPos; with menuY 60 and row
                // 2 the box top is 98 and the text is drawn at 100.
                if(i == this.selectedIndex && this.screenState != 3) {
                    this.itemWidth = Labels.stringWidth(this.currentItems[i]) + 6;
                    boxX = (this.screenWidth - this.itemWidth) / 2;
                    g.setColor(0xFFDF60);
                    g.fillRect(boxX, this.menuY - 2 + (2 * i) * 10, this.itemWidth, 13);
                    g.setColor(0xEABB00);
                    g.drawRect(boxX, this.menuY - 2 + (2 * i) * 10, this.itemWidth - 1, 12);
                }

                // On options, rows 0, 1 and 3 are plain labels with row 0 underlined; rows 2 and 4
                // show the current value instead of their empty label, and row 5 is the PLAY
                // button.
                if(this.screenState == 3) {
                    if(i != 2 && i != 4 && i != 5) {
                        if(i == 0) {
                            g.drawRect(this.itemX, yPos + 10 + 1, Labels.stringWidth(this.currentItems[i]), 1);
                        }

                        AbsoluteTeldaria.instance.textRenderer.draw(g, this.itemX, yPos, this.currentItems[i], false);
                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                    } else {
                        if(i == 2) {
                            // For example, a level name 50 pixels wide on a 128-pixel screen gives
                            // valueX 39 and a box width of 56.
                            this.itemWidth = Labels.stringWidth(this.levelValues[AbsoluteTeldaria.instance.game.difficulty]) + 6;
                            this.valueText = this.levelValues[AbsoluteTeldaria.instance.game.difficulty];
                            this.valueX = this.screenWidth / 2 - Labels.stringWidth(this.levelValues[AbsoluteTeldaria.instance.game.difficulty]) / 2;
                        } else if(i == 4) {
                            this.itemWidth = Labels.stringWidth(this.toggleValues[AbsoluteTeldaria.instance.game.timeRecordEnabled]) + 6;
                            this.valueText = this.toggleValues[AbsoluteTeldaria.instance.game.timeRecordEnabled];
                            this.valueX = this.screenWidth / 2 - Labels.stringWidth(this.toggleValues[AbsoluteTeldaria.instance.game.timeRecordEnabled]) / 2;
                        } else {
                            this.itemWidth = Labels.stringWidth(this.currentItems[i]) + 6;
                        }

                        if(i == this.selectedIndex) {
                            boxX = (this.screenWidth - this.itemWidth) / 2;
                            g.setColor(0xFFDF60);
                            g.fillRect(boxX, this.menuY - 2 + (2 * i) * 10, this.itemWidth, 12);
                            g.setColor(0xEABB00);
                            g.drawRect(boxX, this.menuY - 2 + (2 * i) * 10, this.itemWidth - 1, 11);
                            if(i == 2 || i == 4) {
                                // Each arrow is the arrow image seen through a 16 by 16 clip; the
                                // left one is drawn 16 pixels left of its clip, so it shows image
                                // columns 16 to 31, and the right one shows columns 0 to 15.
                                g.setClip((this.screenWidth - this.itemWidth) / 2 - 8 - 8, this.menuY - 3 + (2 * i) * 10, 16, 16);
                                g.drawImage(arrowImage, (this.screenWidth - this.itemWidth) / 2 - 24 - 8, this.menuY - 3 + (2 * i) * 10, Graphics.TOP | Graphics.LEFT);
                                g.setClip((boxX + this.itemWidth) + 1, this.menuY - 3 + (2 * i) * 10, 16, 16);
                                g.drawImage(arrowImage, (this.screenWidth - this.itemWidth) / 2 + this.itemWidth + 1, this.menuY - 3 + (2 * i) * 10, Graphics.TOP | Graphics.LEFT);
                            }
                        }

                        // PLAY gets a thin line just above it while not selected and is drawn with
                        // the other text flag, like the value rows.
                        if(i != 2 && i != 4) {
                            if(i != this.selectedIndex) {
                                g.setColor(0x194E81);
                                g.drawRect(this.itemX, yPos - 3, Labels.stringWidth(this.currentItems[i]), 1);
                            }

                            AbsoluteTeldaria.instance.textRenderer.draw(g, (this.screenWidth - Labels.stringWidth(this.currentItems[i])) / 2, yPos, this.currentItems[i], true);
                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                        } else {
                            AbsoluteTeldaria.instance.textRenderer.draw(g, this.valueX, yPos, this.valueText, true);
                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                        }
                    }
                } else if(this.screenState == 5) {
                    // On statistics, rows 1, 3 and 5 are value slots for the level in statsLevel;
                    // the even rows are labels, with row 0 as an underlined title.
                    if(i == 1 || i == 3 || i == 5) {
                        if(i == 1) {
                            this.valueText = this.levelValues[this.statsLevel];
                            this.itemWidth = Labels.stringWidth(this.valueText) + 6;
                            this.valueX = (this.screenWidth - Labels.stringWidth(this.valueText)) / 2;
                        } else if(i == 3) {
                            // Shows solved over total for the level, for example "3 / 20".
                            this.valueText = AbsoluteTeldaria.instance.game.solvedCounts[this.statsLevel] + " / " + AbsoluteTeldaria.instance.game.totalCounts[this.statsLevel];
                            this.valueX = (this.screenWidth - Labels.stringWidth(this.valueText)) / 2;
                        } else if(i == 5) {
                            // bestTimes holds seconds, shown as minutes and seconds without zero
                            // padding: 125 becomes 2' 5''.
                            this.valueText = AbsoluteTeldaria.instance.game.bestTimes[this.statsLevel] / 60 + "' " + AbsoluteTeldaria.instance.game.bestTimes[this.statsLevel] % 60 + "''";
                            this.valueX = (this.screenWidth - Labels.stringWidth(this.valueText)) / 2;
                        }

                        // Only row 1 can match here, since selectedIndex stays 1 on this screen,
                        // so the box and arrows frame the level name using the itemWidth set just
                        // above.
                        if(i == this.selectedIndex) {
                            boxX = (this.screenWidth - this.itemWidth) / 2;
                            g.setColor(0xFFDF60);
                            g.fillRect(boxX, this.menuY - 2 + (2 * i) * 10, this.itemWidth, 13);
                            g.setColor(0xEABB00);
                            g.drawRect(boxX, this.menuY - 2 + (2 * i) * 10, this.itemWidth - 1, 12);
                            g.setClip((this.screenWidth - this.itemWidth) / 2 - 8 - 1 - 7, this.menuY + (2 * i) * 10 - 3, 16, 16);
                            g.drawImage(arrowImage, (this.screenWidth - this.itemWidth) / 2 - 8 - 16 - 1 - 7, this.menuY + (2 * i) * 10 - 3, Graphics.TOP | Graphics.LEFT);
                            g.setClip((boxX + this.itemWidth) + 1, this.menuY - 3 + (2 * i) * 10, 16, 16);
                            g.drawImage(arrowImage, (this.screenWidth - this.itemWidth) / 2 + this.itemWidth + 1, this.menuY - 3 + (2 * i) * 10, Graphics.TOP | Graphics.LEFT);
                        }

                        if(i == 1) {
                            AbsoluteTeldaria.instance.textRenderer.draw(g, this.valueX, yPos, this.valueText, true);
                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                        } else if(i == 3 || i == 5) {
                            this.textRenderer.draw(g, this.valueX, yPos, this.valueText, true);
                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                        }
                    } else {
                        this.textRenderer.draw(g, this.itemX, yPos, this.currentItems[i], false);
                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                        if(i == 0) {
                            // The underline spans screenWidth minus twice itemX, which for a
                            // centred title is about its text width: screen 128 and text 41 give
                            // itemX 43 and a width of 42.
                            g.drawRect(this.itemX, yPos + 10 + 1, this.screenWidth - this.itemX * 2, 1);
                        }
                    }
                } else if(this.screenState == 2 && i == 0) {
                    this.textRenderer.draw(g, this.itemX, yPos, this.currentItems[i], false);
                    g.setClip(0, 0, this.screenWidth, this.screenHeight);
                    g.drawRect(this.itemX, yPos + 10 + 1, Labels.stringWidth(this.currentItems[i]), 1);
                } else {
                    this.textRenderer.draw(g, this.itemX, yPos, this.currentItems[i], false);
                    g.setClip(0, 0, this.screenWidth, this.screenHeight);
                }

                // Moves to the next row by rowSpacing plus 10 text pixels, keeping text in step
                // with the highlight boxes.
                yPos = yPos + this.rowSpacing + 10;
            }
        } else if(this.screenState == 4) {
            // The skin screen reloads the preview images from game.skin on each paint, so it also
            // shows the right skin on first entry, before any key has loaded them.
            try {
                this.backgroundImage = Image.createImage(this.backgroundPaths[AbsoluteTeldaria.instance.game.skin]);
                this.tileImage = Image.createImage(this.tilePaths[AbsoluteTeldaria.instance.game.skin]);
            } catch (Exception e) {
            }

            // Centres the label, a 20-pixel gap and the background preview in the space below the
            // banner, keeping 30 pixels at the bottom; banner 40, screen 200 and image height 100
            // give 40 + (200 - 30 - 100 - 40) / 2 = 55.
            int startY = banner.getHeight() + (this.screenHeight - 30 - this.backgroundImage.getHeight() - banner.getHeight()) / 2;
            this.textRenderer.draw(g, (this.screenWidth - Labels.stringWidth(this.skinLabel)) / 2, startY, this.skinLabel, false);
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            g.drawRect((this.screenWidth - Labels.stringWidth(this.skinLabel)) / 2, startY + 10 + 1, Labels.stringWidth(this.skinLabel), 1);
            g.drawImage(this.backgroundImage, (this.screenWidth - this.backgroundImage.getWidth()) / 2, startY + 20, Graphics.TOP | Graphics.LEFT);
            // The tile image is drawn with its bottom edge on the clip's bottom edge and its left
            // edge on the clip's left, so only its bottom-left 48 by 24 pixels show, centred on
            // the preview.
            g.setClip((this.screenWidth - this.tileWidth) / 2, startY + 20 + (this.backgroundImage.getHeight() - this.tileHeight) / 2, this.tileWidth, this.tileHeight);
            g.drawImage(this.tileImage, (this.screenWidth - this.tileWidth) / 2, startY + 20 + (this.backgroundImage.getHeight() - this.tileHeight) / 2 - this.tileImage.getHeight() + this.tileHeight, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            g.setColor(0);
            g.drawRect((this.screenWidth - this.backgroundImage.getWidth()) / 2, startY + 20, this.backgroundImage.getWidth(), this.backgroundImage.getHeight());
            // Same arrow technique as the list screens: the left clip shows image columns 16 to 31
            // and the right clip columns 0 to 15, placed beside the preview frame.
            g.setClip((this.screenWidth - this.backgroundImage.getWidth()) / 2 - 8 - 1 - 7, startY + 20 + (this.backgroundImage.getHeight() - 16) / 2, 16, 16);
            g.drawImage(arrowImage, (this.screenWidth - this.backgroundImage.getWidth()) / 2 - 8 - 16 - 1 - 7, startY + 20 + (this.backgroundImage.getHeight() - 16) / 2, Graphics.TOP | Graphics.LEFT);
            g.setClip((this.screenWidth - this.backgroundImage.getWidth()) / 2 + this.backgroundImage.getWidth() + 3, startY + 20 + (this.backgroundImage.getHeight() - 16) / 2, 16, 16);
            g.drawImage(arrowImage, (this.screenWidth - this.backgroundImage.getWidth()) / 2 + this.backgroundImage.getWidth() + 3, startY + 20 + (this.backgroundImage.getHeight() - 16) / 2, Graphics.TOP | Graphics.LEFT);
        }

        // The clip is reset so the corner buttons are not cut off by a clip left from the rows;
        // the main menu shows the door image at bottom left and every other screen the exit
        // button.
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        if(this.screenState == 0) {
            g.drawImage(this.doorButton, 1, this.screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawImage(this.exitButton, 1, this.screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
        }

        // The validate button appears on every screen except statistics, where no key other than
        // FIRE and 5 leaves the screen.
        if(this.screenState != 5) {
            g.drawImage(this.validateButton, this.screenWidth - 11, this.screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
        }

    }

    /**
     * Switches screens: 0 main menu, 1 continue or new, 2 exit confirmation,
     * 3 game options, 4 skin selection, 5 statistics.
     */
    private void setScreen(int newState) {
        // For screen 4 currentItems keeps the previous screen's rows, since menuTable[4] is never
        // filled and the skin screen does not use it.
        this.screenState = newState;
        if(newState != 4) {
            this.currentItems = this.menuTable[this.screenState];
        }

        if(this.screenState == 3) {
            this.selectedIndex = 2;
            // Difficulty and chrono are snapshotted on every way in, so that pressing the left
            // soft key (-6) on the options screen can restore them after the user has cycled them.
            this.savedLevel = AbsoluteTeldaria.instance.game.difficulty;
            this.savedToggle = AbsoluteTeldaria.instance.game.timeRecordEnabled;
            this.levelValues = this.levelItems;
            this.toggleValues = this.toggleItems;
        } else if(this.screenState == 2) {
            // Exit confirmation starts on row 1 because row 0 is the title.
            this.selectedIndex = 1;
        } else if(this.screenState == 5) {
            // Row 1 of the statistics screen holds the level name; the other rows are labels or
            // values, and left and right change statsLevel rather than the selection.
            this.selectedIndex = 1;
            this.levelValues = this.levelItems;
        } else {
            // Main menu, continue-or-new and skin start at row 0, so each return to the main menu
            // puts the selection back at the top.
            this.selectedIndex = 0;
        }

    }
}
