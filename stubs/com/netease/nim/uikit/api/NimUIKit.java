// Stand-in for the IM UI kit's NimUIKit (not served): keeps what the app hands it.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.location.LocationProvider;

public class NimUIKit {
    private static String account;
    private static LocationProvider locationProvider;
    private static CustomPushContentProvider customPushContentProvider;

    public static void init(Context context) {
        // the stand-in has no screens or caches of its own to set up
    }

    public static void loginSuccess(String loginAccount) {
        account = loginAccount;
    }

    public static String getAccount() {
        return account;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }
}
