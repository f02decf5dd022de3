/*
 * Stand-in for the ad SDK's banner ad: it serves one blank image ad,
 * the size of a standard phone banner (320 x 50), and has no browser
 * to open when clicked.
 */
package sdk;

import javax.microedition.lcdui.Image;

public final class AdBanner {

    public boolean adAvailable;
    private AdListener listener;
    private Image image;

    public AdBanner(AdListener listener) {
        this.listener = listener;
    }

    // Serves the blank ad to the listener
    public final void startFetchingAds() {
        image = Image.createImage(320, 50);
        adAvailable = true;
        listener.vservAdReceived(this);
    }

    public final String getAdType() {
        return "image";
    }

    public final Object getData() {
        return image;
    }

    // Clicks the ad
    public final void clickAd() {
        System.out.println("AdBanner: ad clicked");
    }
}
