/*
 * Menu canvas with four views, chosen by menuState: splash (0), main menu (1), help (2) and about
 * (3). Keys and taps switch views and move the highlighted row. Choices are passed on to Midlet
 * (start game, exit) or to LoaderCanvas.showAd. On the main menu, selection runs from 0 to
 * itemCount + 1: 0 and itemCount + 1 are the top and bottom ad strips, and 1 to 4 are the play,
 * help, about and exit rows. Painting reads images from midlet.loaderCanvas, so that loader must
 * exist before this canvas is shown.
 */
package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Canvas {
    
    private Midlet midlet;
    /**
     * Public because Midlet.commandAction reads it and forces it back to 1.
     */
    public int menuState = 0;
    /**
     * Static, and overwritten by every constructor: 50 on canvases at least 320 tall, otherwise
     * 35. It is both the height of each ad strip and the y offset of the first menu row.
     */
    public static int itemHeight = 50;
    
    private int itemCount = 4;
    private int selection = 0;
    
    public MenuScreen(Midlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        
        menuState = 0;
        // Starts on the first row, so fire on the main menu starts the game.
        selection = 1;
        
       if(getHeight()>=320)
       {
           itemHeight=50;
       }
       else
          {
             itemHeight=35;
              
          }
    }
    
    // Draw Screen
    protected final void paint(Graphics g) {
        if (menuState == 0) {
            // Draw Splash Screen
            g.drawImage(midlet.loaderCanvas.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if (menuState == 1) {
            // Draw Main Menu Screen
            g.drawImage(midlet.loaderCanvas.bgImage1, 0, 0, Graphics.TOP | Graphics.LEFT);
            // Row n's top is itemHeight + (n-1) frame heights, e.g. row 3 at 50 + 2*60 = 170 on a
            // 320-tall canvas. Selections 0 and itemCount + 1 draw no frame.
            if (selection == 1) {            
                g.drawImage(midlet.loaderCanvas.frameImage, 0, itemHeight, Graphics.TOP | Graphics.LEFT);
            } else if (selection == 2) {
                g.drawImage(midlet.loaderCanvas.frameImage, 0, itemHeight + midlet.loaderCanvas.frameImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else if (selection == 3) {
                g.drawImage(midlet.loaderCanvas.frameImage, 0, itemHeight + 2 * midlet.loaderCanvas.frameImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else if(selection == 4) {
                g.drawImage(midlet.loaderCanvas.frameImage, 0, itemHeight + 3 * midlet.loaderCanvas.frameImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            // bgImage is painted over the highlight frame, so the frame only shows where bgImage
            // is transparent.
            g.drawImage(midlet.loaderCanvas.bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            drawAds(g);
        } else if (menuState == 2) {
            // Draw Help Screen
            g.drawImage(midlet.loaderCanvas.bgImage1, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(midlet.loaderCanvas.helpImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            drawAds(g);
            drawFooter(g);
        } else if (menuState == 3) {
            // Draw About Screen
            g.drawImage(midlet.loaderCanvas.bgImage1, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(midlet.loaderCanvas.aboutImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            drawAds(g);
            drawFooter(g);
        }
        // Asks for another paint at the end of every paint, so the canvas keeps redrawing for as
        // long as it is shown.
        repaint();
    }
    
    private void drawFooter(Graphics g) {
        
        // The back image is left out when property equals this value. In that case the BACK
        // command handled in Midlet.commandAction is the way back.
        if (Midlet.property.equalsIgnoreCase("asha") == false) {
            g.drawImage(midlet.loaderCanvas.backImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        }
        
        
    }
    
    // Draw Ads
    private void drawAds(Graphics g) {
        if (Midlet.adImage != null) {
            // The top strip is anchored by its bottom edge at itemHeight, so any part of a taller
            // ad falls above the canvas. The bottom strip starts itemHeight pixels above the
            // bottom edge.
            g.drawImage(Midlet.adImage, 0, itemHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        
        if (Midlet.adImage != null) {
            g.drawImage(Midlet.adImage, 0, getHeight() - itemHeight, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    // Key Pressed (device key codes: -5 fire, -2 down, -1 up, -7 right soft key)
    protected final void keyPressed(int key) {
        if (menuState == 0) {
            switch (key) {
                case -5:
                    if (Midlet.ClickRatio == true) {
                        midlet.loaderCanvas.showAd();
                    }
                    // Fire leaves the splash for the main menu. When ClickRatio is set, it first
                    // opens the ad.
                    menuState = 1;
                    break;
            }
        } else if (menuState == 1) {
            switch (key) {
                case -2:
                    // Down wraps around: from itemCount + 1 (the bottom ad, 5 with four items) it
                    // goes to 0 (the top ad); otherwise it steps one row down.
                    if (selection > itemCount) {
                        selection = 0;
                    } else {
                        selection++;
                    }
                    break;
                    
                case -1:
                    // Up wraps the other way, from 0 to itemCount + 1.
                    if (selection <= 0) {
                        selection = itemCount + 1;
                    } else {
                        selection--;
                    }
                    break;
                    
                // Both ad selections open the ad. Rows 2 and 3 only change the view, while rows 1
                // and 4 hand off to Midlet.
                case -5:
                    if (selection == 0) {
                        midlet.loaderCanvas.showAd();
                    } else if (selection == 1) {
                        midlet.showGameScreen();
                    } else if (selection == 2) {
                        menuState = 2;
                    } else if (selection == 3) {
                        menuState = 3;
                    } else if (selection == 4) {
                        midlet.exitApp();
                    } else if (selection == itemCount + 1) {
                        midlet.loaderCanvas.showAd();
                    }
                    break;
            }
        } else if (menuState == 2) {
            switch (key) {
                case -5:
                    if (Midlet.ClickRatio == true) {
                        midlet.loaderCanvas.showAd();
                    }
                    
                    break;
                    
                case -1:
                    break;
                    
                case -2:
                    break;
                    
                // The right soft key returns to the main menu and keeps the previous selection.
                case -7:
                    menuState = 1;
                    break;
            }
        } else if (menuState == 3) {
            
            switch (key) {
                case -1:
                    break;
                    
                case -2:
                    break;
                    
                case -5:
                    midlet.loaderCanvas.showAd();
                    break;
                    
                case -7:
                    menuState = 1;
                    break;
            }
        }
    }
    
    // Key Released
    protected final void keyReleased(int key) {
        repaint();
    }
    
    // Pointer Pressed
    protected final void pointerPressed(int x, int y) {
        repaint();
    }
    
    // Pointer Released
    protected final void pointerReleased(int x, int y) {
        if (menuState == 0) {
            if (Midlet.ClickRatio == true) {
                midlet.loaderCanvas.showAd();
            }
            menuState = 1;
        } else if (menuState == 1) {
            // Tap zones match the painted layout, but the bottom strip is tested before the rows,
            // so it wins where they overlap. At a height of 320, row 4 spans 230 to 290 and the
            // strip starts above 270. Every test is strict, so a tap exactly on a boundary such as
            // y == itemHeight matches no zone.
            if (x > 0 && x < getWidth()) {
                if (y < itemHeight) {
                    selection = 0;
                    midlet.loaderCanvas.showAd();
                } else if (y > getHeight() - itemHeight) {
                    selection = itemCount + 1;
                    midlet.loaderCanvas.showAd();
                } else if (y > itemHeight && y < itemHeight + midlet.loaderCanvas.frameImage.getHeight()) {
                    selection = 1;
                    midlet.showGameScreen();
                } else if (y > itemHeight + midlet.loaderCanvas.frameImage.getHeight() && y < itemHeight + (2 * midlet.loaderCanvas.frameImage.getHeight())) {
                    menuState = 2;
                    selection = 2;
                } else if (y > itemHeight + (2 * midlet.loaderCanvas.frameImage.getHeight()) && y < itemHeight + (3 * midlet.loaderCanvas.frameImage.getHeight())) {
                    menuState = 3;
                    selection = 3;
                } else if (y > itemHeight + (3 * midlet.loaderCanvas.frameImage.getHeight()) && y < itemHeight + (4 * midlet.loaderCanvas.frameImage.getHeight())) {
                    selection = 4;
                    midlet.exitApp();
                }
            }
        }else if (menuState == 2) {
            
        // When property equals this value, taps on help and about change nothing and only the BACK
        // command leaves.
        if (Midlet.property.equalsIgnoreCase("asha") == false) {
            // Same bottom-right back-image hit test as in AdScreen; taps anywhere else open the
            // ad.
            if (x > getWidth() - midlet.loaderCanvas.backImage.getWidth() && y > getHeight() - midlet.loaderCanvas.backImage.getHeight()) {
                menuState = 1;
            } else {
                midlet.loaderCanvas.showAd();
            }
        }
              } else if (menuState == 3) {
                
        if (Midlet.property.equalsIgnoreCase("asha") == false) {
            if (x > getWidth() - midlet.loaderCanvas.backImage.getWidth() && y > getHeight() - midlet.loaderCanvas.backImage.getHeight()) {
                menuState = 1;
            } else {
                midlet.loaderCanvas.showAd();
            }
        }
        }
        // Repaints after every release, whichever view handled it.
        repaint();
        
    }
    
    
}
