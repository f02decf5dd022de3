/*
 * A side-scrolling jump game canvas. The state field picks one of three modes (playing, help, ad
 * screen), and key and pointer input switch between them. paint both draws and advances the game:
 * while playing, each call scrolls the background, moves the hurdle left, steps the runner's jump,
 * counts a point when the hurdle leaves the screen, and sets gameOver on collision. All images and
 * sprites come from the midlet's loaderCanvas.
 */
package src;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {
  Midlet midlet;
  boolean gameOver;
  public int state;
  public int statePlaying;
  int stateHelp;
  private int stateAd;
  private AdScreen adScreen;
  Timer timer;
  boolean jumping;
  int jumpOffset;
  int jumpPhase;
  int obstacleX;
  int obstacleFrame;
  int backgroundX;
  int score;

  public GameCanvas(Midlet midlet)
  {
    this.jumpOffset = 0;

    this.jumpPhase = 0;

    // The hurdle starts at the right edge, using the width reported at construction time.
    this.obstacleX = getWidth();

    this.obstacleFrame = 0;

    this.backgroundX = 0;

    this.score = 0;

    // The state codes are 1, 2 and 3. state itself starts at 0, which matches none of them, so
    // nothing is handled or drawn until state is set from outside.
    this.statePlaying = 1;

    this.stateHelp = 2;

    this.stateAd = 3;

    setFullScreenMode(true);
    this.midlet = midlet;

    this.adScreen = new AdScreen(midlet, this);
  }

  protected final void keyPressed(int keyCode) {
    // While playing, only key code -5 acts; it starts a jump, and paint then runs the jump.
    if (this.state == this.statePlaying) {
      switch (keyCode)
      {
      case -5:
        this.jumping = true;
        break;
      default:
        break;
      }
      return;
    }

    if (this.state == this.stateHelp) {
      switch (keyCode)
      {
      case -5:
        // When Midlet.ClickRatio is set, leaving help shows an ad first, then play begins.
        if (Midlet.ClickRatio)
          this.midlet.loaderCanvas.showAd();
        this.state = this.statePlaying;
        break;
      default:
        break;
      }
      return;
    }

    if (this.state == this.stateAd)
      this.adScreen.handleKey(keyCode);
  }

  protected final void pointerPressed(int x, int y)
  {
    if (this.state == this.statePlaying) {
      // This tap area is the backImage-sized corner where paint draws the back button. On "asha"
      // the button is not drawn, so taps there do nothing.
      if ((x > getWidth() - this.midlet.loaderCanvas.backImage.getWidth()) && (y > getHeight() - this.midlet.loaderCanvas.backImage.getHeight()))
      {
        if (!Midlet.property.equalsIgnoreCase("asha")) {
          if (Midlet.ClickRatio)
            this.midlet.loaderCanvas.showAd();
          this.midlet.showMenuScreen();
        }
      }
      else if ((x > 0) && (x < getWidth()) && (y > 50) && (y < getHeight() - 50))
        this.jumping = true;
      else
        this.midlet.loaderCanvas.showAd();
    }
    else if (this.state == this.stateHelp)
      this.state = this.statePlaying;
    else if (this.state == this.stateAd)
      this.adScreen.pointerReleased(x, y);
  }

  protected final void pointerReleased(int x, int y)
  {
  }

  protected final void paint(Graphics g)
  {
    if (this.state == this.statePlaying) {
      g.drawImage(this.midlet.loaderCanvas.bgImage1, this.backgroundX, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(this.midlet.loaderCanvas.bgImage1, this.midlet.loaderCanvas.bgImage1.getWidth() + this.backgroundX, 0, Graphics.LEFT | Graphics.TOP);
      if (!this.gameOver)
      {
        // Two background copies are drawn side by side. With a width of 240, the offset steps 0,
        // -3, … -240, which is below -238, and resets to 0. That shift looks the same as 0, so the
        // scroll stays seamless.
        if (this.backgroundX < -this.midlet.loaderCanvas.bgImage1.getWidth() + 2)
          this.backgroundX = 0;
        else
          this.backgroundX -= 3;
        this.midlet.loaderCanvas.runningSprite.setPosition(getWidth() / 4 - this.midlet.loaderCanvas.runningSprite.getWidth(), getHeight() / 2 + this.midlet.loaderCanvas.runningSprite.getHeight() + this.jumpOffset);
        this.midlet.loaderCanvas.runningSprite.paint(g);
        if (this.jumping)
        {
          // Phase 0 rises 3 px per paint until the offset passes -height/4, then phase 1 falls
          // back. With a height of 320, it rises to -81 and then descends. Every step is 3 from 0,
          // so the fall lands exactly on 0 and ends the jump.
          if (this.jumpPhase == 0)
          {
            if (this.jumpOffset < -getHeight() / 4)
              this.jumpPhase = 1;
            else
              this.jumpOffset -= 3;
          }
          else if (this.jumpOffset == 0)
          {
            this.jumping = false;
            this.jumpPhase = 0;
          }
          else
          {
            this.jumpOffset += 3;
          }
          System.out.println("fd" + this.jumpOffset);
        }
        this.midlet.loaderCanvas.hurdleSprite.setFrame(this.obstacleFrame);
        this.midlet.loaderCanvas.hurdleSprite.setPosition(this.obstacleX, getHeight() / 2 + this.midlet.loaderCanvas.hurdleSprite.getHeight() * 9 / 4);
        this.midlet.loaderCanvas.hurdleSprite.paint(g);

        // Obstacle left the screen: respawn it on the right with a random frame
        if (this.obstacleX < -this.midlet.loaderCanvas.hurdleSprite.getWidth())
        {
          // nextInt(3) picks frame 0, 1 or 2. Starting one sprite width past the right edge lets
          // the hurdle slide in.
          this.obstacleFrame = new Random().nextInt(3);
          this.obstacleX = (getWidth() + this.midlet.loaderCanvas.hurdleSprite.getWidth());
          this.score += 1;
        }
        else
        {
          this.obstacleX -= 3;
        }
        // This is a pixel-level check. Once gameOver is set, the block above is skipped, so the
        // scroll, jump and hurdle freeze; nothing here clears the flag.
        if (this.midlet.loaderCanvas.hurdleSprite.collidesWith(this.midlet.loaderCanvas.runningSprite, true)) {
          this.gameOver = true;
        }
      }
      g.drawImage(this.midlet.loaderCanvas.scoreboardImage, getWidth() / 2 - this.midlet.loaderCanvas.scoreboardImage.getWidth() / 2, 50, Graphics.LEFT | Graphics.TOP);
      g.drawString("" + this.score, getWidth() / 2 - Font.getDefaultFont().getHeight() / 2, 50 + this.midlet.loaderCanvas.scoreboardImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);

      if (this.gameOver) {
        g.drawImage(this.midlet.loaderCanvas.gameOverImage, getWidth() / 2 - this.midlet.loaderCanvas.gameOverImage.getWidth() / 2, getHeight() / 2 - this.midlet.loaderCanvas.gameOverImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
      }
      if (Midlet.adImage != null) {
        // The ad is drawn twice: first with its bottom at half an item height, then in a strip one
        // item height above the bottom.
        g.drawImage(Midlet.adImage, 0, MenuScreen.itemHeight / 2, Graphics.LEFT | Graphics.BOTTOM);
      }
      if (Midlet.adImage != null) {
        g.drawImage(Midlet.adImage, 0, getHeight() - MenuScreen.itemHeight, Graphics.LEFT | Graphics.TOP);
      }

      if (!Midlet.property.equalsIgnoreCase("asha"))
        g.drawImage(this.midlet.loaderCanvas.backImage, getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
    } else if (this.state == this.stateHelp) {
      g.drawImage(this.midlet.loaderCanvas.bgImage1, this.backgroundX, 0, Graphics.LEFT | Graphics.TOP);
      // The help image is drawn over the background at its current scroll offset.
      g.drawImage(this.midlet.loaderCanvas.helpImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    } else if (this.state == this.stateAd)
      this.adScreen.paint(g);
  }
}
