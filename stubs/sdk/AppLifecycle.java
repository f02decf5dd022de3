/*
 * Stand-in for the ad SDK: the calls it makes back into the MIDlet
 * around an interstitial ad.
 */
package sdk;

public interface AppLifecycle {

    public void constructorMainApp();

    public void startMainApp();

    public void resumeMainApp();

    public void quit();
}
