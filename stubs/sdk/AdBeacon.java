/*
 * Stand-in for the ad SDK's analytics beacon: it sends nothing here.
 */
package sdk;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class AdBeacon {

    public AdBeacon(MIDlet midlet, Hashtable appInfo) {
    }
}
