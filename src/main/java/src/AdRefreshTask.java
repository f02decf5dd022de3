package src;

import java.util.TimerTask;

/*
 * Repaints the screen in front so that a banner ad that arrives gets drawn
 */
final class AdRefreshTask extends TimerTask {

    private MenuScreen menuScreen;
    private GameCanvas gameScreen;

    // Initialize Arguments
    public AdRefreshTask(Midlet midlet, MenuScreen menuScreen, GameCanvas gameScreen) {
        this.menuScreen = menuScreen;
        this.gameScreen = gameScreen;
    }

    /**
     * Repaints only the screen matching Midlet.screenState; in any other state a tick draws
     * nothing.
     */
    public final void run() {
        if (Midlet.screenState == Midlet.STATE_MENU) {
            menuScreen.repaint();
        } else if (Midlet.screenState == Midlet.STATE_GAME) {
            gameScreen.repaint();
        }
    }
}
