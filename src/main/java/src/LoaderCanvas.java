/*
 * Loads every image resource once, at construction, and stretches each to a size derived from the
 * canvas dimensions. The results sit in public fields that the menu, game and ad screens draw
 * from. All resizing goes through scaleImage, a nearest-neighbour resampler working on ARGB pixel
 * arrays. Sprites are cut from horizontal strips: the running strip is scaled to eight frames and
 * the hurdle strip to four. A failed load prints its stack trace and leaves that field null.
 * Inside loadSprites, a single failure also leaves every field after it null.
 */
package src;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
 * Loads and scales the game's images and sprites
 */
public final class LoaderCanvas extends Canvas {

    private Midlet midlet;
    
    public Image splashImage, bgImage, bgImage1, aboutImage, helpImage, backImage, frameImage, gameOverImage, scoreboardImage;
    public Sprite runningSprite, hurdleSprite;
    
    private int screenWidth, screenHeight;
    /**
     * Each strip index appears twice, so each of the eight running frames stays on screen for two
     * nextFrame calls, and a full cycle takes sixteen calls.
     */
    private int[] frameSequence = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7};
    
    public final void addCommand(Command cmd) {
    super.addCommand(cmd);
}
    public LoaderCanvas(Midlet midlet) {
       // These two fields are read before setFullScreenMode. The loads below mix the cached values
       // with fresh getHeight() calls.
       screenHeight = getHeight();
        screenWidth = getWidth();
        this.midlet = midlet;
        setFullScreenMode(true);
        
        
              
 
        System.out.println("1");
        
        try {
            Image temp_img = Image.createImage("/images/splash.png");
            splashImage = scaleImage(temp_img, screenWidth, getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("2");
        
        try {
            Image temp_img = Image.createImage("/images/bg1.png");
            bgImage1 = scaleImage(temp_img, screenWidth, getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        try {
            Image temp_img = Image.createImage("/images/scoreboard.png");
            // The scoreboard size is a fraction of the canvas, e.g. 100x50 on a 240x320 canvas.
            scoreboardImage = scaleImage(temp_img, (int) (screenWidth * 0.4166666666666667), (int) (getHeight() * 0.15625));
        } catch (IOException e) {
            e.printStackTrace();
        }
         System.out.println("6");

        try {
            Image temp_img = Image.createImage("/images/bg.png");
            bgImage = scaleImage(temp_img, screenWidth, getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
         System.out.println("7");
        try {
            Image temp_img = Image.createImage("/images/About.png");
            aboutImage = scaleImage(temp_img, screenWidth, getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
         System.out.println("8");
        try {
            Image temp_img = Image.createImage("/images/help.png");
            helpImage = scaleImage(temp_img, screenWidth, getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
         System.out.println("9");
        try {
            Image temp_img = Image.createImage("/images/back.png");
            // MenuScreen and AdScreen draw this image in the bottom corners and hit-test taps
            // against its size; a 240x320 canvas gives 50x40.
            backImage = scaleImage(temp_img, (int) (0.20833333333333334 * screenWidth), (int) (0.125 * getHeight()));
        } catch (IOException e) {
            e.printStackTrace();
        }
         System.out.println("10");
        try {
            Image temp_img = Image.createImage("/images/frame.png");
            // Full-width highlight bar. MenuScreen steps its rows by this height, e.g. 60 pixels
            // on a 320-high canvas.
            frameImage = scaleImage(temp_img, screenWidth, (int) (0.1875 * getHeight()));
        } catch (IOException e) {
            e.printStackTrace();
        }
         System.out.println("11");
     
        System.out.println("12");
        
        // Runs last because loadSprites sizes everything from screenWidth and screenHeight.
        loadSprites();
    }

    // Helper to scale image (nearest neighbour, 16.16 fixed point)
    private static Image scaleImage(Image src, int width, int height) {
        // Pixels are copied through int arrays, so this needs (sw*sh + width*height) ints of
        // memory at once.
        int sw = src.getWidth();
        int sh = src.getHeight();
        
        int[] srcRGB = new int[sw * sh];
        int[] destRGB = new int[width * height];
        
        src.getRGB(srcRGB, 0, sw, 0, 0, sw, sh);
        
        // Source step per destination pixel in 16.16 fixed point. Scaling a 120-wide source to 240
        // gives dx = (120<<16)/240 = 32768, half a source pixel, so each source column is used
        // twice.
        final int dx = (sw << 16) / width;
        final int dy = (sh << 16) / height;
        int px = 0;
        int destIndex = 0;
        
        for (int j = 0; j < height; j++) {
            // Turns the fixed-point row position into a whole source row, then multiplies by the
            // source stride to get that row's start index.
            int py = sw * ((j * dy) >> 16);
            px = 0;
            // i advances in the body and px in the update clause, so px walks across the source in
            // dx steps for exactly width pixels.
            for (int i = 0; i < width; px += dx) {
                destRGB[destIndex++] = srcRGB[py + (px >> 16)];
                i++;
            }
        }
        
        // Passing true keeps each source pixel's alpha, so transparent areas of the source stay
        // transparent after scaling.
        return (Image.createRGBImage(destRGB, width, height, true));
        
    }
    
    // Load Sprites
    private void loadSprites() {
        try {
            // Load Game Over Image
            Image temp_img = Image.createImage("/images/gameOver.png");
            // On a 240x320 canvas the game-over image comes to 200x100.
            gameOverImage = scaleImage(temp_img, (int) (0.8333333333333334 * screenWidth), (int) (0.3125 * screenHeight));
            System.out.println("imgLevelUp");
            System.out.println("imgPause");
 
            // Load Running Sprite
            int w1 = (int) (0.2916666666666667 * screenWidth);
            // The strip is scaled to exactly eight frame widths, so dividing by 8 below yields
            // frames w1 wide; a 240-wide canvas gives w1 = 70 and a 560-wide strip.
            int composedWidth = w1 << 3;
            int composedHeight = (int) (0.15625 * screenHeight);
            
            Image imgRunning1 = Image.createImage("/images/running.png");
            Image imgRunning = scaleImage(imgRunning1, composedWidth, composedHeight);
            
            // Each frame is one eighth of the strip wide and the whole strip high.
            runningSprite = new Sprite(imgRunning, imgRunning.getWidth() / 8, imgRunning.getHeight());
            runningSprite.setFrameSequence(frameSequence);
            
            // Load hurdles sprites
            int w = (int) (0.16666666666666663 * screenWidth);
            // Same scheme as the running strip: four frame widths, so the division by 4 below
            // gives frames w wide.
            composedWidth = w << 2;
            composedHeight = (int) (0.09375 * screenHeight);
            System.out.println("1111");
            Image imgHurdle = scaleImage(Image.createImage("/images/hurdle.png"), composedWidth, composedHeight);
            System.out.println("2222");
            hurdleSprite = new Sprite(imgHurdle, imgHurdle.getWidth() / 4, imgHurdle.getHeight());
            System.out.println("3333");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    // Draw Screen
    protected final void paint(Graphics g) {
       
    }
    
    // Clicks the banner ad when one is available and ads are enabled
    public final void showAd() {
        // Callers use this as the response to fire presses and taps on ad areas and other spots
        // that are not controls. It does nothing until a banner has arrived and while ads are off.
        if (midlet.vservAdBanner.adAvailable && Midlet.adStatus == true) {
            midlet.vservAdBanner.clickAd();
        }
    }
    
    
    
    
}
