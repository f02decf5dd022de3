/*
 * Stand-in for the ad SDK: the calls it makes when a banner ad arrives or fails.
 */
package sdk;

public interface AdListener {

    public void vservAdReceived(Object ad);

    public void vservAdFailed(Object ad);
}
