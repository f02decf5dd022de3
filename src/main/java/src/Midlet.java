/*
 * MIDlet entry point that wires the ad SDK classes to the game's screens. startApp picks the
 * start-interstitial settings from adStatus and, while adStatus is false, requests an ad config
 * over HTTP. constructorMainApp builds LoaderCanvas, MenuScreen and GameCanvas in that order and
 * starts a refresh timer; startMainApp shows the menu and starts fetching banners. The screens
 * read static fields such as adImage, adStatus, ClickRatio and property directly, and
 * vservAdReceived stores incoming banners in adImage or strAdVser. Screen switches go through
 * showGameScreen and showMenuScreen, which record screenState for showMidAd.
 */
package src;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.json.JSONObject;
import org.json.JSONTokener;

import sdk.AdBanner;
import sdk.AdBeacon;
import sdk.AdListener;
import sdk.AppLifecycle;
import sdk.InterstitialAd;

public class Midlet extends MIDlet implements AdListener, AppLifecycle, CommandListener {

    /**
     * Holds STATE_MENU or STATE_GAME; showMidAd uses it to choose the screen to return to.
     */
    public static int screenState = 0;
    public MenuScreen menuScreen;
    public static final int STATE_MENU = 1;
    public static final int STATE_GAME = 2;
    public static int appState = STATE_MENU;
    
    LoaderCanvas loaderCanvas;
    private Timer timer;
    /**
     * Milliseconds between AdRefreshTask runs, scheduled in constructorMainApp.
     */
    public static int period = 200;
    /**
     * Set by showMidAd and shown again by resumeMainApp.
     */
    public Displayable currentScreen;
    public AdBanner vservAdBanner;

    public static Image adImage;
    public String strAdVser;

    public static boolean lg = true;
    private String appId = "YOUR_APP_ID";
    private String zoneId = "YOUR_ZONE_ID";
    private GameCanvas gameScreen;
    private Command backCommand;
    /**
     * Compared ignoring case with the value tested in commandAction, which chooses between the
     * BACK command and the on-screen back images.
     */
    public static String property = "other";
       public static boolean adStatus = true;
    /**
     * When true, leaving the splash and pressing fire on the help view also open the ad.
     */
    public static boolean ClickRatio = true;
    public static String status;
      private static String serverAppId = "YOUR_SERVER_APP_ID";

    protected void startApp() {
       System.out.println("stat"+ PrefStore.get("stat"));
 if(PrefStore.get("stat")=="1")
                   {
                       this.adStatus=true;      
                   }
        // readAdConfig is the only place in this class that can turn adStatus back on; it also
        // saves "1" under "stat".
        if (adStatus == false) {
            try {
                requestAdConfig(serverAppId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Hashtable hashtable = new Hashtable();

        // Both branches set the same four keys; only zoneId and proceedTime differ.
        if (adStatus == true) {

            hashtable.put("zoneId", zoneId);
            hashtable.put("showAt", "start");
            hashtable.put("viewMandatory", "false");
            hashtable.put("proceedTime", "30");
        } else {
            hashtable.put("zoneId", "");
            hashtable.put("showAt", "start");
            hashtable.put("viewMandatory", "false");
            hashtable.put("proceedTime", "5");
        }
        new InterstitialAd(this, hashtable);
        // constructorMainApp attaches this command to both screens, so startApp must have run
        // before it.
        backCommand = new Command("BACK", Command.BACK, 1);
        
    }
    
    

     private void requestAdConfig(String appId) throws IOException {

        HttpConnection con = null;
        String url = "http://www.app-server.example/server/response.php";
        InputStream is = null;
        OutputStream os = null;

        try {


            con = (HttpConnection) Connector.open(url);
            con.setRequestMethod(HttpConnection.POST);
            con.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Confirguration/CLDC-1.0");
            con.setRequestProperty("Accept_Language", "en-US");
            // A form-encoded POST whose body is the single field app_id.
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");


            /* Get the OutputStream to write */
            os = con.openOutputStream();
            /* Write the request to the Output Stream */
            os.write(("app_id=" + appId).getBytes());


            // The response is read one byte at a time until end of stream. Each byte is cast
            // straight to a char, so the body is treated as single-byte text.
            StringBuffer b = new StringBuffer();

            is = con.openDataInputStream();

            int ch;

            while ((ch = is.read()) != -1) {

                b.append((char) ch);

            }


            System.out.println(appId + "" + b.toString());
            // Parsing happens inside try, before finally closes the streams and the connection.
            readAdConfig(b.toString());
        } finally {

            // Resources are closed in reverse order of opening, each only if it was opened.
            if (is != null) {

                is.close();

            }

            if (os != null) {

                os.close();

            }

            if (con != null) {
                con.close();
            }
        }


    }
    /**
     * Expects a JSON object whose status member is a string. "true", in any letter case, turns
     * adStatus on and saves "1" under "stat". A parse error, a missing member or a non-string
     * value is caught and only printed, leaving adStatus unchanged.
     */
    public void readAdConfig(String response) {
        try {
            JSONObject config = (JSONObject) new JSONTokener(response).nextValue();
            status = (String) config.get("status");
             if (status.equalsIgnoreCase("true"))
                {
                    adStatus=true; 
                    PrefStore.set("stat", "1");
                }
        } catch (Exception e) {
            System.out.println("not working");
        }
         System.out.println("adstatus"+adStatus);
          System.out.println("stat"+ PrefStore.get("stat"));
    }
    
     

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void resumeMainApp() {
        Display.getDisplay(this).setCurrent(currentScreen);
    }

    /**
     * Ignored while adStatus is false. adImage is static, so every screen draws the newest image
     * banner.
     */
    public void vservAdReceived(Object ad) {
        /*
         * The ad type is "image" or "text"; getData() returns the
         * Image or the String of the ad accordingly.
         */
        if (adStatus == true) {
            if (((AdBanner) ad).getAdType().equals("image")) {
                adImage = (Image) ((AdBanner) ad).getData();
            }
            else if (((AdBanner) ad).getAdType().equals("text")) {
                strAdVser = (String) ((AdBanner) ad).getData();
            }
        }
    }

    /**
     * With ads on, exit goes through an interstitial marked "end" and quit is not called here;
     * with ads off the app quits at once.
     */
    public void exitApp() {


        if (adStatus == true) {

            Hashtable hashtable = new Hashtable();
            hashtable.put("zoneId", zoneId);
            hashtable.put("showAt", "end");
            hashtable.put("viewMandatory", "false");
            hashtable.put("proceedTime", "30");

            new InterstitialAd(this, hashtable);
        } else {
            quit();
        }


    }

    public void vservAdFailed(Object ad) {
    }

    final void initBanner() {
        /* initBanner() creates the banner ad object and calls
         * startFetchingAds() to start fetching banner ads.
         */
        vservAdBanner = new AdBanner(this);
        vservAdBanner.startFetchingAds();

    }

    public void quit() {
        destroyApp(false);
        notifyDestroyed();
    }

    /*
     * Creates the screens, starts the refresh timer and attaches the back command
     */
    public void constructorMainApp() {
        loaderCanvas = new LoaderCanvas(this);
        menuScreen = new MenuScreen(this);
        gameScreen = new GameCanvas(this);
        // The guard keeps a single refresh timer even if this method runs again. The first run
        // starts after 10 ms, then every period ms (200 by default).
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new AdRefreshTask(this, menuScreen, gameScreen), 10, period);
        }
        // Both screens share one BACK command and use this MIDlet as listener.
        menuScreen.addCommand(backCommand);
        gameScreen.addCommand(backCommand);
        menuScreen.setCommandListener(this);
        gameScreen.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        // Commands are acted on only when property equals this value; otherwise the on-screen back
        // images do the same job.
        if (property.equalsIgnoreCase("asha") == true) {
            System.out.println("Command " + c);
            if (c == backCommand) {
                if (d == gameScreen) {
                    showMenuScreen();
                }
                if (d == menuScreen) {
                    // On the main menu BACK exits. From the splash, help or about view it shows
                    // the menu and forces menuState to 1.
                    if (menuScreen.menuState == 1) {
                        exitApp();
                    } else {
                        showMenuScreen();
                        menuScreen.menuState = 1;
                    }
                }
            }

        }
    }

    final void showGameScreen() {
        screenState = STATE_GAME;

        // Reset game variables
        gameScreen.gameOver = false;
        // A new game opens in stateHelp. AdScreen's restart goes straight to statePlaying instead.
        gameScreen.state = gameScreen.stateHelp;
        gameScreen.jumping = false;
        gameScreen.jumpOffset = 0;
        gameScreen.jumpPhase = 0;
        gameScreen.obstacleX = gameScreen.getWidth();
        gameScreen.obstacleFrame = 0;
        gameScreen.backgroundX = 0;
        gameScreen.score = 0;
        
        // Start game timer
        if (gameScreen.timer == null) {
            gameScreen.timer = new Timer();
            gameScreen.timer.schedule(new FrameTask(gameScreen), 100, 50);
        }
        
        // Switch to game screen
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    final void showMenuScreen() {
        screenState = STATE_MENU;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    public void startMainApp() {
        screenState = STATE_MENU;
        appState = STATE_MENU;
        // The menu is shown before ad set-up. The beacon with appId and the new banner follow,
        // repeating the steps of initBanner.
        Display.getDisplay(this).setCurrent(menuScreen);
        Hashtable htAppInfo = new Hashtable();
        htAppInfo.put("appId", appId);
        new AdBeacon(this, htAppInfo);
         vservAdBanner = new AdBanner(this);
        vservAdBanner.startFetchingAds();
    }

    public void showMidAd() {

        // Records the screen in view so resumeMainApp can show it again after the mid
        // interstitial.
        if (screenState == STATE_MENU) {
            currentScreen = menuScreen;
        } else if (screenState == STATE_GAME) {
            currentScreen = gameScreen;
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put("zoneId", zoneId);
        hashtable.put("showAt", "mid");
        hashtable.put("viewMandatory", "false");
        hashtable.put("proceedTime", "15");

        new InterstitialAd(this, hashtable);
    }
}
