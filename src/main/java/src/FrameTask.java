/*
 * Timer task that, while the game is not over, steps the running sprite one frame and asks the
 * game canvas to repaint.
 */
package src;

import java.util.TimerTask;

final class FrameTask extends TimerTask {
    
    private GameCanvas screen;
    
    // Initialize Arguments
    public FrameTask(GameCanvas screen) {
        this.screen = screen;
    }
    
    public final void run() {
        if (!screen.gameOver) {
            screen.midlet.loaderCanvas.runningSprite.nextFrame();
            screen.repaint();
        }
    }
}
