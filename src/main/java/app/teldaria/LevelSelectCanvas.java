/*
 * Shows a seven-page screen of text and help images that the player turns with left and right
 * keys, and leaves through a soft key. The constructor loads the images, lays out the first page
 * and starts a thread that repaints every 50 ms. Each key press changes `page` and calls
 * `layoutItems`, which recomputes the shared layout fields (`startX`, `startY`, `itemGap`,
 * `boxY`). `paint` then draws the current page from those fields, plus a page-number box with
 * arrows and an exit image. Page text comes from fixed indices of the shared language table.
 */
package app.teldaria;

import com.nokia.mid.ui.FullCanvas;

import ralnozo.AbsoluteTeldaria;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelSelectCanvas extends FullCanvas implements Runnable
{

  /**
   * Screen size is read once, when the object is built; layout and painting never read it again.
   */
  private int width = getWidth();

  private int height = getHeight();

  private Thread loopThread;

  /**
   * Cleared by the exit key; the repaint loop in `run` stops after its current 50 ms sleep.
   */
  private boolean running = true;

  public Labels textRenderer;

  private int bannerAnchor = Graphics.TOP | Graphics.LEFT;

  private Image helpImage1;

  private Image helpImage2;

  private Image helpImage3;

  private Image arrowImage;

  private Image bannerImage;

  private Image backgroundImage1;

  private Image backgroundImage2;

  private Image exitImage;

  /**
   * Zero-based page index kept within 0..`maxPage` by `keyPressed`; `paint` shows it as `page +
   * 1`.
   */
  public int page;

  /**
   * Chooses where the exit key goes: 1 calls `handleCommand(-1, 1)`, any other value returns to
   * the menu.
   */
  public int mode;

  public int maxPage;

  /**
   * Row counts per page, indexed by page; its seven entries cover pages 0 to `maxPage`.
   */
  public int[] gridSizes;

  public int totalWidth = 0;

  public LanguageTable levelNames;

  /**
   * Width assumed for one digit, used to centre the page number inside the box.
   */
  public int digitWidth;

  public int boxWidth;

  /**
   * Top of the page-number box; it always comes from the eight-row layout of `gridSizes[0]`, so
   * the box stays put on every page.
   */
  public int boxY;

  public int startX;

  /**
   * Vertical space between text rows; each row is taken to be 10 pixels tall, so rows step by `10
   * + itemGap`.
   */
  public int itemGap;

  public int startY;

  public int itemSpacing;

  /**
   * `maxPage` of 6 and seven `gridSizes` entries give pages 0 to 6.
   */
  public LevelSelectCanvas(int mode) {
    maxPage = 6;
    gridSizes = new int[] {
        8, 8, 3, 4, 3, 8, 8
    };
    page = 0;
    digitWidth = 9;
    boxWidth = 40;
    this.mode = mode;
    textRenderer = AbsoluteTeldaria.instance.textRenderer;
    levelNames = AbsoluteTeldaria.instance.texts;

    try
    {
      // The thread is created first but started only after every image has loaded and
      // `layoutItems` has run. Any exception skips the start, so no repaint loop runs.
      loopThread = new Thread(this);
      helpImage1 = Image.createImage("/aide3.png");
      helpImage2 = Image.createImage("/aide4.png");
      helpImage3 = Image.createImage("/aide5.png");
      arrowImage = Image.createImage("/fleche.png");
      bannerImage = Image.createImage("/bandeau_m.png");
      backgroundImage1 = Image.createImage("/fond1.png");
      backgroundImage2 = Image.createImage("/fond2.png");
      exitImage = Image.createImage("/boutonexit.png");
      // Must follow the image loads, because the layout reads the banner and help image heights.
      layoutItems();
      loopThread.start();
    }
    catch (Exception ex)
    {
      System.out.println("e : " + ex.getMessage());
    }
  }

  private void layoutItems()
  {
    // Splits leftover height evenly over eight rows plus three gaps. Example with height 208 and a
    // 30-pixel banner: (208 - 30 - 90 - 16) / 11 = 6.
    itemSpacing = (
        height - bannerImage.getHeight() - 10 * (gridSizes[0] + 1) - 16) / (
        gridSizes[0] +
        3);

    // With the same numbers: 30 + 10 + 12 + 8 * 16 = 180, just below the eighth row.
    boxY = bannerImage.getHeight() + 10 + 2 * itemSpacing +
        gridSizes[0] * (10 + itemSpacing);

     switch (page)
{
case 0:
// The widest of the page's eight labels sets the column width, so every row shares one left edge
// and the block is centred as a whole.
totalWidth = max(max(max(max(max(max(max(textRenderer
    .width(levelNames.strings[19]), 
    textRenderer.width(levelNames.strings[20])),
    textRenderer.width(levelNames.strings[21])),
    textRenderer.width(levelNames.strings[22])),
    textRenderer.width(levelNames.strings[23])),
    textRenderer.width(levelNames.strings[24])),
    textRenderer.width(levelNames.strings[57])),
    textRenderer.width(levelNames.strings[25]));

// Same formula as `itemSpacing`; integer division drops any remainder, leaving spare pixels at the
// bottom.
itemGap = (height - bannerImage.getHeight() - 10 *
(gridSizes[0] + 1) - 16) /
(gridSizes[0] + 3);

// Becomes negative when the widest label is wider than the screen, so text then starts off the
// left edge.
startX = (width - totalWidth) / 2;

// Rows start 10 pixels plus two gaps below the banner.
startY = bannerImage.getHeight() + 10 + 2 * itemGap;

break;

case 1:
totalWidth = max(max(max(max(max(max(max(textRenderer
    .width(levelNames.strings[26]), 
    textRenderer.width(levelNames.strings[27])),
    textRenderer.width(levelNames.strings[32])),
    textRenderer.width(levelNames.strings[28])),
    textRenderer.width(levelNames.strings[29])),
    textRenderer.width(levelNames.strings[30])),
    textRenderer.width(levelNames.strings[58])),
    textRenderer.width(levelNames.strings[31]));

itemGap = (height - bannerImage.getHeight() - 10 *
(gridSizes[1] + 1) - 16) /
(gridSizes[1] + 3);

startX = (width - totalWidth) / 2;

startY = bannerImage.getHeight() + 10 + 2 * itemGap;

break;

case 2:
totalWidth = max(max(textRenderer.width(levelNames.strings[33]),
    textRenderer.width(levelNames.strings[34])),
    textRenderer.width(levelNames.strings[35]));

// Help pages reserve the help image's height and count one more row and gap than they have text
// lines. Example with a 40-pixel image: (208 - 30 - 50 - 40 - 16) / 7 = 10.
itemGap = (height - bannerImage.getHeight() - 10 *
(gridSizes[2] + 2) -
helpImage2.getHeight() - 16) /
(gridSizes[2] + 4);

startX = (width - totalWidth) / 2;

startY = bannerImage.getHeight() + 10 + 2 * itemGap;

break;

case 3:
totalWidth = max(max(max(textRenderer.width(levelNames.strings[37]),
    textRenderer.width(levelNames.strings[38])),
    textRenderer.width(levelNames.strings[36])),
    textRenderer.width(levelNames.strings[39]));

itemGap = (height - bannerImage.getHeight() - 10 *
(gridSizes[3] + 2) -
helpImage1.getHeight() - 16) /
(gridSizes[3] + 4);

startX = (width - totalWidth) / 2;

startY = bannerImage.getHeight() + 10 + 2 * itemGap;

break;

case 4:
totalWidth = max(max(textRenderer.width(levelNames.strings[40]),
    textRenderer.width(levelNames.strings[41])),
    textRenderer.width(levelNames.strings[42]));

itemGap = (height - bannerImage.getHeight() - 10 *
(gridSizes[4] + 2) -
helpImage3.getHeight() - 16) /
(gridSizes[4] + 4);

startX = (width - totalWidth) / 2;

startY = bannerImage.getHeight() + 10 + 2 * itemGap;

break;

case 5:
totalWidth = max(max(max(max(max(max(max(textRenderer
    .width(levelNames.strings[43]), 
    textRenderer.width(levelNames.strings[44])),
    textRenderer.width(levelNames.strings[45])),
    textRenderer.width(levelNames.strings[46])),
    textRenderer.width(levelNames.strings[47])),
    textRenderer.width(levelNames.strings[48])),
    textRenderer.width(levelNames.strings[60])),
    textRenderer.width(levelNames.strings[49]));

// Pages 5 and 6 size their gaps from `gridSizes[0]`; it holds 8, the same as their own entries.
itemGap = (height - bannerImage.getHeight() - 10 *
(gridSizes[0] + 1) - 16) /
(gridSizes[0] + 3);

startX = (width - totalWidth) / 2;

startY = bannerImage.getHeight() + 10 + 2 * itemGap;

break;

case 6:
totalWidth = max(max(max(max(max(max(max(textRenderer
    .width(levelNames.strings[50]), 
    textRenderer.width(levelNames.strings[51])),
    textRenderer.width(levelNames.strings[52])),
    textRenderer.width(levelNames.strings[53])),
    textRenderer.width(levelNames.strings[54])),
    textRenderer.width(levelNames.strings[55])),
    textRenderer.width(levelNames.strings[59])),
    textRenderer.width(levelNames.strings[56]));

itemGap = (height - bannerImage.getHeight() - 10 *
(gridSizes[0] + 1) - 16) /
(gridSizes[0] + 3);

startX = (width - totalWidth) / 2;

startY = bannerImage.getHeight() + 10 + 2 * itemGap;

break;
}

  }

  /**
   * Returns `second` when the two values are equal.
   */
  private static int max(int first, int second) {
    return first > second ? first : second;
  }

  
  /**
   * Repaints as soon as the canvas becomes visible, without waiting for the loop's next tick.
   */
  public final void showNotify()
  {
    repaint();
  }

  /**
   * Key code -10 is ignored outright. Changing pages only updates the layout fields; the loop
   * thread's next repaint shows the change.
   */
  public final void keyPressed(int keyCode) {
    if (keyCode == -10)
    {
      return;
    }
    if ((Canvas.LEFT == getGameAction(keyCode)) || (keyCode == Canvas.KEY_NUM4))
    {
      // Left stops at page 0 and right at `maxPage`, so extra presses do nothing.
      if (page > 0)
      {
        page -= 1;
        layoutItems();
      }
    }
    else if ((Canvas.RIGHT == getGameAction(keyCode)) || (keyCode == Canvas.KEY_NUM6))
    {
      if (page < maxPage)
      {
        page += 1;
        layoutItems();
      }
    }
    else if (keyCode == -6)
    {
      // In mode 1, `running` is cleared before the call, otherwise after it; either way, the loop
      // stops.
      if (mode == 1)
      {
        running = false;
        AbsoluteTeldaria.instance.handleCommand(-1, 1);
      }
      else
      {
        AbsoluteTeldaria.instance.showMenu();
        running = false;
      }
    }
  }

  public final void paint(Graphics g) {
    g.setColor(14215926); //Background color
    g.fillRect(0, 0, width, height);
    g.setColor(0x194E81); //Top and bottom bar color
    g.fillRect(0,0,width, 16);
    g.fillRect(0, height-10, width, 10);//Lower bar
    g.drawImage(backgroundImage1, 0, 16, 0x14); //Top image in page
    g.drawImage(backgroundImage2, width, height-10-1, 0x28); //Bottom image in page, right is anchored i.e. x+width
    
    g.drawImage(bannerImage, (width - bannerImage.getWidth()) / 2, 0,
        bannerAnchor);

    // The title string at index 9 is centred 4 pixels below the banner on every page.
    textRenderer.draw(g, (width - textRenderer.width(levelNames.strings[9])) /
                      2, bannerImage.getHeight() +
                      4,
                      levelNames.strings[9], false);

                      
    g.setClip(0, 0, width, height);                  

    
    
    // Text pages draw eight rows, row k at `startY + k * (10 + itemGap)`. The string order differs
    // from the index order on some pages.
    if (page == 0)
    {
      textRenderer.draw(g, startX, startY,
                        levelNames.strings[19], false);

      textRenderer.draw(g, startX, startY + itemGap + 10, levelNames.strings[
                        20], false);
      
      textRenderer.draw(g, startX, startY + 2 * (10 + itemGap),
                        levelNames.strings[21], false);
     
      textRenderer.draw(g, startX, startY + 3 * (10 + itemGap),
                        levelNames.strings[22], false);
      
      textRenderer.draw(g, startX, startY + 4 * (10 + itemGap),
                        levelNames.strings[23], false);
     
      textRenderer.draw(g, startX, startY + 5 * (10 + itemGap),
                        levelNames.strings[24], false);

      textRenderer.draw(g, startX, startY + 6 * (10 + itemGap),
                        levelNames.strings[25], false);
     
      textRenderer.draw(g, startX, startY + 7 * (10 + itemGap),
                        levelNames.strings[57], false);

    }
    else if (page == 1)
    {
      textRenderer.draw(g, startX, startY, levelNames.strings[26], false);

      textRenderer.draw(g, startX, startY + itemGap + 10, levelNames.strings[
                        27], false);
      
      textRenderer.draw(g, startX, startY + 2 * (10 + itemGap),
                        levelNames.strings[28], false);
     
      textRenderer.draw(g, startX, startY + 3 * (10 + itemGap),
                        levelNames.strings[29], false);
      
      textRenderer.draw(g, startX, startY + 4 * (10 + itemGap),
                        levelNames.strings[30], false);
     
      textRenderer.draw(g, startX, startY + 5 * (10 + itemGap),
                        levelNames.strings[31], false);

      textRenderer.draw(g, startX, startY + 6 * (10 + itemGap),
                        levelNames.strings[32], false);
     
      textRenderer.draw(g, startX, startY + 7 * (10 + itemGap),
                        levelNames.strings[58], false);
     
    }
    else if (page == 2)		//Help image with text below
    {
      // Anchor 0x11 is TOP | HCENTER, so the help image hangs centred from `startY`.
      g.drawImage(helpImage2, width / 2, startY, 0x11);
      // Text rows start one gap below the image's bottom edge and then step by `10 + itemGap`.
      textRenderer.draw(g, startX,
                        startY + itemGap + helpImage2.getHeight(),
                        levelNames.strings[33], false);
      textRenderer.draw(g, startX,
                        startY + itemGap +
                        (10 + itemGap) + helpImage2.getHeight(),
                        levelNames.strings[34], false);
      textRenderer.draw(g, startX,
                        startY + itemGap + 2 * (10 + itemGap) +
                        helpImage2.getHeight(),
                        levelNames.strings[35], false);
    }
    else if (page == 3)
    {
      g.drawImage(helpImage1, width / 2, startY, 0x11);
      textRenderer.draw(g, startX,
                        startY + itemGap + helpImage1.getHeight(),
                        levelNames.strings[36], false);
      textRenderer.draw(g, startX,
                        startY + itemGap +
                        (10 + itemGap) + helpImage1.getHeight(),
                        levelNames.strings[37], false);
      textRenderer.draw(g, startX,
                        startY + itemGap + 2 * (10 + itemGap) +
                        helpImage1.getHeight(),
                        levelNames.strings[38], false);
      textRenderer.draw(g, startX,
                        startY + itemGap + 3 * (10 + itemGap) +
                        helpImage1.getHeight(),
                        levelNames.strings[39], false);
    }
    else if (page == 4)
    {
      g.drawImage(helpImage3, width / 2, startY, 0x11);
      textRenderer.draw(g, startX,
                        startY + itemGap + helpImage3.getHeight(),
                        levelNames.strings[40], false);
      textRenderer.draw(g, startX,
                        startY + itemGap +
                        (10 + itemGap) + helpImage3.getHeight(),
                        levelNames.strings[41], false);
      textRenderer.draw(g, startX,
                        startY + itemGap + 2 * (10 + itemGap) +
                        helpImage3.getHeight(),
                        levelNames.strings[42], false);
    }

    else if (page == 5)
    {
      textRenderer.draw(g, startX, startY, levelNames.strings[43], false);

      textRenderer.draw(g, startX, startY + itemGap + 10, levelNames.strings[
                        44], false);
      
      textRenderer.draw(g, startX, startY + 2 * (10 + itemGap),
                        levelNames.strings[45], false);
     
      textRenderer.draw(g, startX, startY + 3 * (10 + itemGap),
                        levelNames.strings[46], false);
      
      textRenderer.draw(g, startX, startY + 4 * (10 + itemGap),
                        levelNames.strings[47], false);
     
      textRenderer.draw(g, startX, startY + 5 * (10 + itemGap),
                        levelNames.strings[48], false);

      textRenderer.draw(g, startX, startY + 6 * (10 + itemGap),
                        levelNames.strings[49], false);
     
      textRenderer.draw(g, startX, startY + 7 * (10 + itemGap),
                        levelNames.strings[60], false);

    }
    
    else if (page == 6)
    {
      textRenderer.draw(g, startX, startY, levelNames.strings[50], false);

      textRenderer.draw(g, startX, startY + itemGap + 10, levelNames.strings[
                        51], false);
      
      textRenderer.draw(g, startX, startY + 2 * (10 + itemGap),
                        levelNames.strings[52], false);
     
      textRenderer.draw(g, startX, startY + 3 * (10 + itemGap),
                        levelNames.strings[53], false);
      
      textRenderer.draw(g, startX, startY + 4 * (10 + itemGap),
                        levelNames.strings[54], false);
     
      textRenderer.draw(g, startX, startY + 5 * (10 + itemGap),
                        levelNames.strings[55], false);

      textRenderer.draw(g, startX, startY + 6 * (10 + itemGap),
                        levelNames.strings[56], false);
     
      textRenderer.draw(g, startX, startY + 7 * (10 + itemGap),
                        levelNames.strings[59], false);

    }

    g.setClip(0, 0, width, height);                  
    
    //==========Page number box=====
    
    g.setColor(0xFFDF60);
    // A filled 40 by 15 box centred across the screen.
    g.fillRect((width - boxWidth) / 2, boxY, boxWidth, 15);
    g.setColor(0xEABB00);

    // Centres a `digitWidth`-wide number in the box. Example: (40 - 9) / 2 = 15 pixels in, 3
    // pixels down.
    textRenderer.draw(g,
                      (width - boxWidth) / 2 + (boxWidth - digitWidth) / 2,
                      boxY + 3,
                      "" + (page + 1), false);

    g.setClip(0, 0, width, height);
    
    // One pixel smaller than the fill, so the outline lies on its edges.
    g.drawRect((width - boxWidth) / 2, boxY, boxWidth - 1, 14);

    //==========Side arrows for the page box====
    
    if (page != 0)
    {

      // A left arrow is shown except on page 0. The 16-pixel clip ends one pixel left of the box,
      // while the image is drawn 32 pixels left of it. Only image columns 15 to 30 show through.
      g.setClip((width - boxWidth) / 2 - 16 - 1,
                boxY, 16, 16);

      
      g.drawImage(arrowImage,
                  (width - boxWidth) / 2 - 24 - 8,
                  boxY,
                  0x14);
    }

    if (page < maxPage)
    {

      // A right arrow is shown until the last page. Image and clip both start one pixel right of
      // the box, so image columns 0 to 15 show.
      g.setClip((width - boxWidth) / 2 + boxWidth + 1,
                boxY, 16, 16);
      g.drawImage(arrowImage,
                  (width - boxWidth) / 2 + boxWidth + 1,
                  boxY,
                  0x14);
    }
    //================EXIT Button on Bottom============
    
    g.setClip(0, 0, width, height);  
    // The clip reset just above undoes the arrow clips. Anchor 36 is BOTTOM | LEFT, putting the
    // image 2 pixels in from the lower-left corner.
    g.drawImage(exitImage, 2, height-2, 36);
  }

  //Nokia canvas repaint loop

  public final void run() {
    try
    {
      while (running)
      {
        // Each tick sleeps 50 ms, then `serviceRepaints` waits for the paint to finish. Any
        // exception ends the loop silently.
        Thread.sleep(50);
        repaint();
        serviceRepaints();
      }
    }
    catch (Exception ex) {
    }
  }

}
