/*
 * Converts between objects and JSON text using Gson and org.json, with a fresh Gson built on each
 * call. The Gson-based methods turn null input or any thrown exception into a fallback value
 * instead of propagating it: an empty string when serializing to text, null otherwise.
 * RequestManager uses serializeObject to build JSON request bodies. toBin is a separate helper
 * that left-pads binary strings.
 */
package com.welvovan.httpcore;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public final class JsonHelper {

    public static <T> String serializeObject(T obj) {
        if (obj != null) {
            Gson gson = new Gson();
            String json = "";
            try {
                // A String is returned unchanged rather than given to Gson, which would quote and
                // escape it. For example, {"a":1} stays an object body instead of becoming a JSON
                // string literal.
                json = obj instanceof String ?
                        (String) obj :
                        gson.toJson(obj);
            } catch (Exception e) {
            }
            return json;
        }
        return "";
    }

    public static <T> JSONObject serializeObjectJson(T obj) {
        if (obj != null) {
            Gson gson = new Gson();
            try {
                String json = gson.toJson(obj);
                return new JSONObject(json);
            } catch (Exception e) {
            }
        }
        return null;
    }


    public static <T> T serializeObjectJson(JSONObject json, Class<T> classOfT) {
        if (json != null) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(json.toString(), classOfT);
            } catch (Exception e) {
            }
        }
        return null;
    }


    public static <T> T deSerializeString(String obj, Class<T> classOfT) {
        if (!TextUtils.isEmpty(obj)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(obj, classOfT);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static <T> T deSerializeString(String obj, Type type) {
        if (!TextUtils.isEmpty(obj)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(obj, type);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Pads on the left by inserting pre once for each missing digit. For example, toBin(5, 8, "0")
     * starts from "101", so l = 5 and the result is "00000101". A pre longer than one character
     * overshoots len. A negative n already gives 32 digits, so it is never padded.
     */
    public static String toBin(int n, int len, String pre) {
        StringBuilder sb = new StringBuilder(Integer.toBinaryString(n));
        int l = len - sb.length();
        if (l > 0) {
            for (int i = 0; i < l; i++) {
                sb.insert(0, pre);
            }
        }
        return sb.toString();
    }
}
