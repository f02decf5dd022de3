/*
 * Stand-in for the ad SDK's JSON object, handing on to org.json.
 */
package sdk;

import org.json.JSONObject;

public final class JsonMap {

    private JSONObject object;

    JsonMap(JSONObject object) {
        this.object = object;
    }

    public final Object get(String key) {
        return object.opt(key);
    }
}
