/*
 * Stand-in for the ad SDK's interstitial ad. There is no ad network here,
 * so it shows no ad and goes on as the SDK does after one, once its
 * caller has returned.
 */
package sdk;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class InterstitialAd implements Runnable {

    private MIDlet midlet;
    private String showAt;

    public InterstitialAd(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
        this.showAt = (String) config.get("showAt");
        Display.getDisplay(midlet).callSerially(this);
    }

    // Goes on where the ad was shown: start, mid or end of the app
    public final void run() {
        AppLifecycle app = (AppLifecycle) midlet;
        if ("start".equals(showAt)) {
            app.constructorMainApp();
            app.startMainApp();
        } else if ("mid".equals(showAt)) {
            app.resumeMainApp();
        } else if ("end".equals(showAt)) {
            app.quit();
        }
    }
}
