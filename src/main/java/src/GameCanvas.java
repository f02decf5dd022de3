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
  public int stateMenu;
  private int stateHelp;
  private int stateGame;
  private GameView view;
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

    this.obstacleX = getWidth();

    this.obstacleFrame = 0;

    this.backgroundX = 0;

    this.score = 0;

    this.stateMenu = 1;

    this.stateHelp = 2;

    this.stateGame = 3;

    setFullScreenMode(true);
    this.midlet = midlet;

    getWidth();
    getHeight();

    this.view = new GameView(midlet, this);
  }

  protected final void keyPressed(int keyCode) {
    if (this.state == this.stateMenu) {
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
        if (Midlet.ClickRatio)
          this.midlet.resources.registerClick();
        this.state = this.stateMenu;
        break;
      default:
        break;
      }
      return;
    }

    if (this.state == this.stateGame)
      this.view.keyPressed(keyCode);
  }

  protected final void pointerPressed(int x, int y)
  {
    if (this.state == this.stateMenu) {
      if ((x > getWidth() - this.midlet.resources.backButton.getWidth()) && (y > getHeight() - this.midlet.resources.backButton.getHeight()))
      {
        if (!Midlet.property.equalsIgnoreCase("asha")) {
          if (Midlet.ClickRatio)
            this.midlet.resources.registerClick();
          this.midlet.goBack();
        }
      }
      else if ((x > 0) && (x < getWidth()) && (y > 50) && (y < getHeight() - 50))
        this.jumping = true;
      else
        this.midlet.resources.registerClick();
    }
    else if (this.state == this.stateHelp)
      this.state = this.stateMenu;
    else if (this.state == this.stateGame)
      this.view.pointerReleased(x, y);
  }

  protected final void pointerReleased(int x, int y)
  {
  }

  protected final void paint(Graphics g)
  {
    if (this.state == this.stateMenu) {
      g.drawImage(this.midlet.resources.background, this.backgroundX, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(this.midlet.resources.background, this.midlet.resources.background.getWidth() + this.backgroundX, 0, Graphics.LEFT | Graphics.TOP);
      if (!this.gameOver)
      {
        if (this.backgroundX < -this.midlet.resources.background.getWidth() + 2)
          this.backgroundX = 0;
        else
          this.backgroundX -= 3;
        this.midlet.resources.player.setPosition(getWidth() / 4 - this.midlet.resources.player.getWidth(), getHeight() / 2 + this.midlet.resources.player.getHeight() + this.jumpOffset);
        this.midlet.resources.player.paint(g);
        if (this.jumping)
        {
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
        this.midlet.resources.obstacle.setFrame(this.obstacleFrame);
        this.midlet.resources.obstacle.setPosition(this.obstacleX, getHeight() / 2 + this.midlet.resources.obstacle.getHeight() * 9 / 4);
        this.midlet.resources.obstacle.paint(g);

        // Obstacle left the screen: respawn it on the right with a random frame
        if (this.obstacleX < -this.midlet.resources.obstacle.getWidth())
        {
          this.obstacleFrame = new Random().nextInt(3);
          this.obstacleX = (getWidth() + this.midlet.resources.obstacle.getWidth());
          this.score += 1;
        }
        else
        {
          this.obstacleX -= 3;
        }
        if (this.midlet.resources.obstacle.collidesWith(this.midlet.resources.player, true)) {
          this.gameOver = true;
        }
      }
      g.drawImage(this.midlet.resources.scorePanel, getWidth() / 2 - this.midlet.resources.scorePanel.getWidth() / 2, 50, Graphics.LEFT | Graphics.TOP);
      g.drawString("" + this.score, getWidth() / 2 - Font.getDefaultFont().getHeight() / 2, 50 + this.midlet.resources.scorePanel.getHeight() / 2, Graphics.LEFT | Graphics.TOP);

      if (this.gameOver) {
        g.drawImage(this.midlet.resources.gameOverImage, getWidth() / 2 - this.midlet.resources.gameOverImage.getWidth() / 2, getHeight() / 2 - this.midlet.resources.gameOverImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
      }
      if (Midlet.bannerImage != null) {
        g.drawImage(Midlet.bannerImage, 0, Resources.bannerHeight / 2, Graphics.LEFT | Graphics.BOTTOM);
      }
      if (Midlet.bannerImage != null) {
        g.drawImage(Midlet.bannerImage, 0, getHeight() - Resources.bannerHeight, Graphics.LEFT | Graphics.TOP);
      }

      if (!Midlet.property.equalsIgnoreCase("asha"))
        g.drawImage(this.midlet.resources.backButton, getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
    } else if (this.state == this.stateHelp) {
      g.drawImage(this.midlet.resources.background, this.backgroundX, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(this.midlet.resources.helpImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    } else if (this.state == this.stateGame)
      this.view.paint(g);
  }
}
