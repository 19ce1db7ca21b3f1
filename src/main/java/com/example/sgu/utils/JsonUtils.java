/*
 * Converts objects to and from JSON through one shared, thread-safe Gson instance.
 */
package com.example.sgu.utils;

import com.google.gson.Gson;

/**
 * Gson conversions.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
