/*
 * Keeps the application context for code that has none of its own, such as SPUtils; getContext
 * returns null until init runs.
 */
package com.quadelor.update;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
