/*
 * Thin JSON helpers that route every call through one shared Gson instance.
 */
package com.ly.freemusic_new.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {

    /**
     * Gson is thread-safe, so one instance serves all callers.
     */
    private static final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static <T> T getObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Parses a JSON array into a list of cls.
     */
    public static <T> List<T> getObjects(String json, Class<T> cls) {
        // A plain List.class would lose the element type, and Gson would build maps; the
        // parameterized type makes it build objects of cls.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String createJsonString(Object object) {
        return gson.toJson(object);
    }
}
