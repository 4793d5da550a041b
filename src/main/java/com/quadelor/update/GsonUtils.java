/*
 * Parses JSON into a given class with one shared Gson instance.
 */
package com.quadelor.update;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T jsonToObj(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
