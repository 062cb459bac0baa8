/*
 * Turns any object into a Gson JSON tree, with a new default Gson on each call.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class JsonConverter {

    public JsonElement toJsonElement(Object object) {
        return new Gson().toJsonTree(object);
    }
}
