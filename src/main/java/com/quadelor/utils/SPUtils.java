/*
 * Wraps one private SharedPreferences file. initSP must run after Utils.init and before any put or
 * get, because both use the field it sets.
 */
package com.quadelor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadelor.update.Utils;

public class SPUtils {
    private static SharedPreferences sp;

    public static void initSP(String name) {
        sp = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes the change to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
