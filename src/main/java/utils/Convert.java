/*
 * Parses JSON into the given class with a new Gson on each call, turning a parse failure into
 * null.
 */
package utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class Convert {

    /**
     * 解析json，不是该类型的json时为 null
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
