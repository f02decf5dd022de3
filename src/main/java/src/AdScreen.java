/*
 * Full-screen ad canvas shown as its own screen. It paints the banner image in the centre once one
 * has arrived, and draws the shared back image in both bottom corners. The right soft key, or a
 * tap on the bottom-right back image, resets the shared GameCanvas fields so play resumes. The
 * left soft key or any other tap opens the ad through LoaderCanvas.showAd.
 */
package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdScreen extends Canvas {
    
    private Midlet midlet;
    private GameCanvas gameScreen;
    
    // Param Constructor
    public AdScreen(Midlet midlet, GameCanvas gameScreen) {
        this.midlet = midlet;
        this.gameScreen = gameScreen;
    }
    
    // Draws Screen
    public final void paint(Graphics g) {
        // Draw black border
        g.setColor(0, 0, 0);
        g.drawRect(0, 0, getWidth(), getHeight());
        
        // Draw ad image
        if (midlet.vservAdBanner.adAvailable && Midlet.adImage != null) {
            g.drawImage(Midlet.adImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        
        // Draw corner images
        g.drawImage(midlet.loaderCanvas.backImage, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(midlet.loaderCanvas.backImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }
    
    // Handle Key (-7 right soft key, -6 left soft key)
    public final void handleKey(int key) {
        switch (key) {
            case -7:
                restartGame();
                break;
                
            case -6:
                midlet.loaderCanvas.showAd();
                break;
        }
    }
    
    // Handle Pointer Released
    public final void pointerReleased(int x, int y) {
        // Hit test for the bottom-right back image. Both coordinates must lie strictly past its
        // left and top edges, e.g. a 50x40 back image on a 240x320 canvas needs x > 190 and y >
        // 280.
        if (x > getWidth() - midlet.loaderCanvas.backImage.getWidth() && y > getHeight() - midlet.loaderCanvas.backImage.getHeight()) {
            restartGame();
        } else {
            midlet.loaderCanvas.showAd();
        }
    }
    
    // Restart Game
    private void restartGame() {
        gameScreen.gameOver = false;
        gameScreen.score = 0;
        // Moving the obstacle back to the right edge makes it scroll in afresh. Jump state is left
        // as it was, unlike the reset in Midlet.showGameScreen, and play resumes in statePlaying
        // directly.
        gameScreen.obstacleX = gameScreen.getWidth();
        gameScreen.state = gameScreen.statePlaying;
    }
}
