/*
 * Holds one lazily created Gson instance that every method creates on demand. It then reuses that
 * instance to turn JSON text into objects and lists into JSON.
 */
package com.telnono.smartpos.hsjapos.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    private static Gson gson = null;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static <T> T fromJson(String jsonString, Class<T> pojo) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.fromJson(jsonString, pojo);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        if (gson == null) {
            gson = new Gson();
        }
        List<T> list = new ArrayList<T>();
        // The text must be a JSON array, and each element is converted to cls in order. "[]"
        // yields an empty list, and a non-array top level makes getAsJsonArray throw
        // IllegalStateException.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * Only this method is synchronized, and the others use the same gson field without locking.
     */
    public static synchronized <T> String toJson(List<T> list) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(list);
    }

}
