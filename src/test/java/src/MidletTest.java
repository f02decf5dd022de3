/*
 * Drives the menu and game screens by calling their key and pointer handlers directly, then checks
 * their state fields. Each test builds on where the previous one left the shared static midlet and
 * menu. test10 ends the MIDlet, so it must sort last. Work done on other threads is awaited with
 * waitUntil polling. Ad clicks are counted from captured standard output as before/after
 * differences.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 * Runs the real MIDlet in MicroEmulator, headless, and plays each job
 * through the screens' own handlers. The tests share one MIDlet, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MidletTest {

    /**
     * Negative key codes that the screens' keyPressed handlers receive for fire, up, down and the
     * left and right soft keys.
     */
    private static final int FIRE = -5, UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /**
     * Never cleared, so clicks() only ever grows and tests compare against a count taken first.
     */
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private static Midlet midlet;
    private static MenuScreen menu;

    @BeforeClass
    public static void startMidlet() {
        // Redirected before the MIDlet starts so every click message lands in out; autoflush makes
        // each println visible at once.
        System.setOut(new PrintStream(out, true));
        Headless.main(new String[] {"--usesystemclassloader", "src.Midlet"});
        midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        // Startup runs on other threads; tests begin only once menuScreen is set and on the
        // display.
        waitUntil(() -> midlet.menuScreen != null && current() == midlet.menuScreen);
        menu = midlet.menuScreen;
    }

    @Test
    public void test01Launch() {
        // menuState 0 is the splash page shown at launch.
        assertEquals(0, menu.menuState);
        LoaderCanvas art = midlet.loaderCanvas;
        Image[] images = {art.splashImage, art.bgImage, art.bgImage1, art.aboutImage, art.helpImage,
            art.backImage, art.frameImage, art.gameOverImage, art.scoreboardImage};
        for (int i = 0; i < images.length; i++) {
            assertNotNull("image " + i, images[i]);
        }
        assertNotNull(art.runningSprite);
        assertNotNull(art.hurdleSprite);
        assertNotNull(Midlet.adImage);
    }

    @Test
    public void test02SplashToMenu() {
        int clicks = clicks();
        // On the splash page, fire moves to the main menu and clicks the ad once.
        menu.keyPressed(FIRE);
        assertEquals(1, menu.menuState);
        assertEquals(clicks + 1, clicks());

        // Back to the splash, so the pointer path is checked on its own: a release there does the
        // same as fire.
        menu.menuState = 0;
        menu.pointerReleased(10, 10);
        assertEquals(1, menu.menuState);
        assertEquals(clicks + 2, clicks());
    }

    @Test
    public void test03MainMenu() throws Exception {
        // From selection 1, UP gives 0 and again wraps to 5, DOWN wraps to 0, then two DOWNs give
        // 2, and fire opens page 2.
        menu.menuState = 1;
        assertEquals(1, selection());
        menu.keyPressed(UP);
        assertEquals(0, selection());
        menu.keyPressed(UP);
        assertEquals(5, selection());
        menu.keyPressed(DOWN);
        assertEquals(0, selection());
        menu.keyPressed(DOWN);
        menu.keyPressed(DOWN);
        assertEquals(2, selection());
        menu.keyPressed(FIRE);
        assertEquals(2, menu.menuState);

        // Rows below the top slot are frameImage's height tall, so y = itemHeight + 2.5 rows is
        // the middle of row 3, which selects and opens page 3.
        int row = midlet.loaderCanvas.frameImage.getHeight();
        menu.menuState = 1;
        menu.pointerReleased(10, MenuScreen.itemHeight + 2 * row + row / 2);
        assertEquals(3, menu.menuState);
        assertEquals(3, selection());

        int clicks = clicks();
        menu.menuState = 1;
        // Taps in the middle of the top and bottom slots, each itemHeight tall, click the ad and
        // stay on the menu.
        menu.pointerReleased(10, MenuScreen.itemHeight / 2);
        menu.pointerReleased(10, menu.getHeight() - MenuScreen.itemHeight / 2);
        assertEquals(1, menu.menuState);
        assertEquals(clicks + 2, clicks());
    }

    @Test
    public void test04HelpAndAbout() {
        for (int page = 2; page <= 3; page++) {
            int clicks = clicks();
            menu.menuState = page;
            // On pages 2 and 3, fire and a tap each click the ad without leaving the page; the
            // right soft key or a bottom-right tap returns to menu 1.
            menu.keyPressed(FIRE);
            menu.pointerReleased(10, 10);
            assertEquals(page, menu.menuState);
            assertEquals(clicks + 2, clicks());
            menu.keyPressed(RIGHT_SOFT);
            assertEquals(1, menu.menuState);

            menu.menuState = page;
            menu.pointerReleased(menu.getWidth() - 1, menu.getHeight() - 1);
            assertEquals(1, menu.menuState);
        }
    }

    @Test
    public void test05Game() {
        // startGame leaves the game in state 2; fire there clicks the ad and starts play in state
        // 1.
        GameCanvas game = startGame();
        assertEquals(2, game.state);
        int clicks = clicks();
        game.keyPressed(FIRE);
        assertEquals(1, game.state);
        assertEquals(clicks + 1, clicks());
        // Scrolling has begun once the background has moved left and the hurdle has come in from
        // the right edge.
        waitUntil(() -> game.backgroundX < 0 && game.obstacleX < game.getWidth());

        // Jump as the first hurdle comes near: it passes and scores
        waitUntil(() -> game.obstacleX <= 66);
        // A tap in the screen's middle starts the jump.
        game.pointerPressed(game.getWidth() / 2, game.getHeight() / 2);
        assertTrue(game.jumping);
        // Waiting for either outcome lets a missed jump fail on assertFalse rather than time out.
        waitUntil(() -> game.score == 1 || game.gameOver);
        assertFalse(game.gameOver);
        assertEquals(1, game.score);

        // No jump: the next hurdle ends the run
        waitUntil(() -> game.gameOver);
        assertEquals(1, game.score);
    }

    @Test
    public void test06BackFromGame() {
        GameCanvas game = startGame();
        game.keyPressed(FIRE);
        // A bottom-right tap returns to the menu, and screenState must follow.
        game.pointerPressed(game.getWidth() - 1, game.getHeight() - 1);
        waitUntil(() -> current() == menu);
        assertEquals(Midlet.STATE_MENU, Midlet.screenState);
    }

    @Test
    public void test07MidInterstitial() {
        GameCanvas game = startGame();
        // Another Displayable in front takes the game's place; after showMidAd the game must be
        // current again and still held in currentScreen.
        Display.getDisplay(midlet).setCurrent(new Form("interstitial"));
        waitUntil(() -> current() != game);
        midlet.showMidAd();
        waitUntil(() -> current() == game);
        assertSame(game, midlet.currentScreen);
    }

    @Test
    public void test08AdSwitch() {
        Midlet.adStatus = false;
        // Text without JSON leaves adStatus false and stores nothing under "stat"; a status of
        // "true" sets it and stores "1".
        midlet.readAdConfig("no json here");
        assertFalse(Midlet.adStatus);
        assertNull(PrefStore.get("stat"));

        midlet.readAdConfig("{\"status\":\"true\"}");
        assertTrue(Midlet.adStatus);
        assertEquals("1", PrefStore.get("stat"));
    }

    @Test
    public void test09AdScreen() {
        GameCanvas game = startGame();
        // Sets up the ended-game state 3 directly instead of playing to it.
        game.gameOver = true;
        game.score = 2;
        game.state = 3;
        Image screen = Image.createImage(game.getWidth(), game.getHeight());
        // A banner that reports an ad before its image has come
        Image ad = Midlet.adImage;
        // Paints once with adAvailable true but no adImage, then again with the image restored.
        Midlet.adImage = null;
        assertTrue(midlet.vservAdBanner.adAvailable);
        game.paint(screen.getGraphics());
        Midlet.adImage = ad;
        game.paint(screen.getGraphics());
        // The back button, bottom right of the ad screen
        int[] column = new int[game.getHeight()];
        // Reads the rightmost pixel column and looks for RGB 0xF0821E, masking off alpha.
        screen.getRGB(column, 0, 1, game.getWidth() - 1, 0, 1, game.getHeight());
        boolean backButton = false;
        for (int i = 0; i < column.length; i++) {
            backButton |= (column[i] & 0xFFFFFF) == 0xF0821E;
        }
        assertTrue(backButton);

        int clicks = clicks();
        game.keyPressed(LEFT_SOFT);
        assertEquals(clicks + 1, clicks());
        // Restart after the game has ended: a new run
        game.keyPressed(RIGHT_SOFT);
        assertEquals(1, game.state);
        assertFalse(game.gameOver);
        assertEquals(0, game.score);
        // A restart resets score and gameOver and puts the hurdle back at the right edge.
        assertEquals(game.getWidth(), game.obstacleX);
    }

    @Test
    public void test10Exit() {
        midlet.showMenuScreen();
        menu.menuState = 1;
        int row = midlet.loaderCanvas.frameImage.getHeight();
        // y = itemHeight + 3.5 rows taps row 4, which ends the MIDlet; done once its context is
        // gone.
        menu.pointerReleased(10, MenuScreen.itemHeight + 3 * row + row / 2);
        waitUntil(() -> MIDletBridge.getMIDletContext(midlet) == null);
    }

    // Start from the menu: the game screen comes in front on its help page
    private static GameCanvas startGame() {
        midlet.showMenuScreen();
        menu.menuState = 1;
        // One pixel below the top slot is the first row, which opens the game.
        menu.pointerReleased(10, MenuScreen.itemHeight + 1);
        waitUntil(() -> current() instanceof GameCanvas);
        return (GameCanvas) current();
    }

    private static Object current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    // The menu's chosen row, 0 the top ad slot to 5 the bottom one
    private static int selection() throws Exception {
        // selection is private, so it is read by reflection.
        Field field = MenuScreen.class.getDeclaredField("selection");
        field.setAccessible(true);
        return field.getInt(menu);
    }

    // Ad clicks printed by the banner ad so far
    private static int clicks() {
        // Limit -1 keeps trailing empty pieces, so n occurrences always give n + 1 parts, even
        // when the output ends with the phrase.
        return out.toString().split("ad clicked", -1).length - 1;
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Polls about every millisecond for up to 10 seconds; a condition already true returns at
        // once, and an interrupt becomes an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
