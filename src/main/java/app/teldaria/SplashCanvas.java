/*
 * Runs a splash sequence and then a language picker before handing over to the menu. A thread
 * ticks every 40 ms to repaint and count down. Each of the three image stages lasts
 * `splashDuration` unless a key skips it. Stage 4 has no timeout; the up and down keys there
 * change the shared language index. Leaving stage 4 by key sets the stage past 4, which ends the
 * loop, and `run` then shows the menu. The countdown and the key-driven skip lock on the same
 * object.
 */
package app.teldaria;

import com.nokia.mid.ui.FullCanvas;

import ralnozo.AbsoluteTeldaria;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends FullCanvas
  implements Runnable
{

  /**
   * Stages 1 to 3 show images, stage 4 is the language list, and any stage above 4 stops the
   * thread.
   */
  private int stage = 1;

  /**
   * Volatile so the loop thread sees the stop made by a key-triggered `advanceStage`.
   */
  private volatile boolean running = true;

  /**
   * Milliseconds per timed stage; at 40 ms a tick, 2000 ms gives 50 ticks.
   */
  public int splashDuration = 2000;
  
  public int countdown = splashDuration;
  
  /**
   * Cycles 0 to 3 on each tick while in stage 4.
   */
  private int frame = 0;


  private Thread animThread;

  /**
   * Read once from the language table at construction; it is not re-read after a language change.
   */
  public String skipLabel = AbsoluteTeldaria.instance.texts.strings[0];

  public int skipLabelWidth;

  public int skipLabelHeight = 8;

  private Image currentImage;

  private Image flagImage;

  private Image buttonImage;

  private String[] imageNames = {
    "iplay.png",
    "ex.png",
    "splash_m.png",
    "arrow.png",
    "flag.png"
  };

  /**
   * If any image fails to load, the exception is swallowed and the thread is never started.
   */
  public SplashCanvas() {
    try {
      currentImage = Image.createImage("/" + imageNames[0]);
      flagImage = Image.createImage("/" + imageNames[4]);
      buttonImage = Image.createImage("/bouton-validation.png");
      skipLabelWidth = Labels.width(skipLabel);

      animThread = new Thread(this);
      animThread.start();
    }
    catch (Exception ex) {
    }
  }

  
  // Repaints and advances the splash timer until the last stage ends, then shows the menu.
  public final void run()
  {
    while (running)
    {
      try
      {
        Thread.sleep(40);
        repaint();
        serviceRepaints();
        updateCountdown();
      }
      catch (Exception ex)
      {
      }
    }
    AbsoluteTeldaria.instance.showMenu();
  }

  /**
   * Example: starting from 2000, the 50th tick brings the countdown to 0, the stage advances and
   * the timer refills. In stage 4 the countdown is left untouched.
   */
  private synchronized void updateCountdown() {
    if (stage != 4) {  
      countdown -= 40;  
      if (countdown <= 0) {
        advanceStage();
        countdown = splashDuration;  
      }
    }
    else {
      frame = (frame + 1) % 4;
    }
  }


  /**
   * Only stages 2 and 3 load a new image. If a load fails, the previous image stays on screen.
   */
  private void advanceStage()
  {
    stage++;

    try
    {
      switch (stage)
      {
        case 2:
          currentImage = Image.createImage("/" + imageNames[1]);
          break;

        case 3:
          currentImage = Image.createImage("/" + imageNames[2]);
          break;

      }

    }
    catch (Exception ex)
    {
    }

    // Reached only by a key press while in stage 4, because the timer never advances from stage 4.
    if (stage > 4)
    {
      running = false;
    }
  }

  public final void keyPressed(int keyCode)
  {
    if (keyCode == -10)
    {
      return;
    }

    // Fire, key 5 or key -7 skips the current stage at once, including leaving stage 4 to the
    // menu. As after a timeout, the next timed stage gets the full duration, and the timer's lock
    // keeps a skip and a timeout from both advancing from one stage.
    if ((getGameAction(keyCode) == Canvas.FIRE) || (keyCode == Canvas.KEY_NUM5) ||
        (keyCode == -7))
    {
      synchronized (this) {
        advanceStage();
        countdown = splashDuration;
      }
    }


    switch (stage) {
      
      case 2:
        break;
      
      case 3:
        break;
      
      // Language selection: move through the five entries
      case 4:
          // Down wraps from 4 to 0. The text table then switches to the chosen language.
          if ((getGameAction(keyCode) == Canvas.DOWN) || (keyCode == Canvas.KEY_NUM8))
          {
          AbsoluteTeldaria.instance.game.language = (AbsoluteTeldaria.instance.game.language + 1) % 5;
          AbsoluteTeldaria.instance.texts.selectLanguage(AbsoluteTeldaria.instance.game.language);
          }
          
          if ((getGameAction(keyCode) == Canvas.UP) || (keyCode == Canvas.KEY_NUM2))
          {
          // Up wraps from 0 to 4.
          AbsoluteTeldaria.instance.game.language -= 1;
          if (AbsoluteTeldaria.instance.game.language < 0)
          {
          AbsoluteTeldaria.instance.game.language = 5 - 1;
          }
          AbsoluteTeldaria.instance.texts.selectLanguage(AbsoluteTeldaria.instance
          .game.language);
          }
          break;
      
    }

  }
  /**
   * Clears to white, then draws the current stage. Stages above 4 draw only the white fill.
   */
  public final void paint(Graphics g)
  {
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, getWidth(), getHeight());

    switch (stage) {
      case 1:
      case 2:
      case 3:

        g.drawImage(currentImage, getWidth() / 2, getHeight() / 2,
            Graphics.HCENTER | Graphics.VCENTER);

        
        g.setColor(0xffffff);

        // A white, black-outlined box holds the skip label in the lower-right corner, with 4
        // pixels of padding inside the box.
        g.fillRect(getWidth() - skipLabelWidth - 8,
            getHeight() - skipLabelHeight - 4,
            skipLabelWidth + 8,
            skipLabelHeight + 4);

        g.setColor(0);

        g.drawRect(getWidth() - skipLabelWidth - 8,
            getHeight() - skipLabelHeight - 4,
            skipLabelWidth + 7, skipLabelHeight + 3);

        AbsoluteTeldaria.instance.textRenderer.draw(g,
            getWidth() - skipLabelWidth - 4,
            getHeight() - skipLabelHeight - 2,
            skipLabel,
            false);
        break;

        
        case 4:
 
          
          // Centres flag plus gap plus the width of languageNames[1], so the row is aligned on that one
          // label's width.
          int startX = (
              getWidth() - flagImage.getWidth() - Labels
              .width(AbsoluteTeldaria.instance.texts.languageNames[1]) -
              AbsoluteTeldaria.instance.textRenderer.gap) / 2;

          // Row height is the taller of one flag strip and the text's minimum height, plus the
          // gap. Example: a 50-pixel flag image, minHeight 8 and gap 2 give max(10, 8) + 2 = 12.
          int spacing = Math.max(flagImage.getHeight() / 5,
              AbsoluteTeldaria.instance.textRenderer.minHeight) +
              AbsoluteTeldaria.instance.textRenderer.gap;

          // The five rows span `5 * spacing - gap`; with screen height 208 and spacing 12, that
          // gives (208 - 58) / 2 = 75.
          int startY = (getHeight() - (5 * spacing - AbsoluteTeldaria.instance
              .textRenderer.gap)) / 2;

          

          for (int i = 0; i < AbsoluteTeldaria.instance.texts.languageNames.length;
              i++)
          {
            if (i ==
                AbsoluteTeldaria.instance.game.language)
            {
              g.setClip(0, 0, getWidth(), getHeight());
              g.setColor(0xE8DC22); 
              // The selected row gets a full-width bar one pixel above the row and `spacing - 1`
              // high, and its label is drawn with the flag set to true.
              g.fillRect(0,
                         startY + spacing * i - 1,
                         getWidth(),
                         spacing - 1);

              AbsoluteTeldaria.instance.textRenderer
                  .draw(g,
                        startX + flagImage.getWidth() +
                        AbsoluteTeldaria.instance.textRenderer.gap,
                        startY + spacing * i + 3,
                        AbsoluteTeldaria.instance.texts.languageNames[i],
                        true);
            }
            else
            {
              AbsoluteTeldaria.instance.textRenderer.draw(g,
                  startX + flagImage.getWidth() +
                  AbsoluteTeldaria.instance.textRenderer.gap,
                  startY + spacing * i + 3,
                  AbsoluteTeldaria.instance.texts.languageNames[i],
                  false);

            }

            // The flag image holds five flags stacked vertically
            g.setClip(startX, startY + spacing * i,
                flagImage.getWidth(),
                flagImage.getHeight() / 5);

            // The image is shifted up by i strips so that the i-th strip lands inside the row's
            // clip. Example with 10-pixel strips: row 2 draws the image 20 pixels higher.
            g.drawImage(flagImage, startX, startY + spacing * i -
                        (i * (flagImage.getHeight() / 5)),
                        Graphics.TOP | Graphics.LEFT);
            
            g.setClip(0, 0, getWidth(), getHeight());
            // The button sits 2 pixels in from the lower-right corner, after the clip has been
            // reset.
            g.drawImage(buttonImage, getWidth()-2, getHeight()-2, Graphics.BOTTOM | Graphics.RIGHT);
          }
          break;
    }
    g.setClip(0, 0, getWidth(), getHeight());
  }

}
