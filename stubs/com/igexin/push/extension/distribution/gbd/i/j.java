// Stand-in for the Getui extension's log helper gbd.i.j (not served).
package com.igexin.push.extension.distribution.gbd.i;

import android.util.Log;

public class j {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
