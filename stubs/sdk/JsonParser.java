/*
 * Stand-in for the ad SDK's JSON parser, handing on to org.json.
 */
package sdk;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonParser {

    private JSONTokener tokener;

    public JsonParser(String text) {
        tokener = new JSONTokener(text);
    }

    // Next value; an object comes back as a JsonMap
    public final Object nextValue() {
        Object value = tokener.nextValue();
        if (value instanceof JSONObject) {
            return new JsonMap((JSONObject) value);
        }
        return value;
    }
}
