/*
 * Holds process-wide IM settings in static fields. RNDLIMManager sets the image base and the
 * notification switch from JavaScript. Each value starts as null or false and lasts until it is
 * overwritten.
 */
package com.netease.nim.uikit.hzecool;

import android.content.Context;

public class EcoolIMCache {
    private static Context context;
    private static String imageBaseUrl;
    private static boolean isShowMsgNotify;
    private static boolean isCustomer;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public static void setImageBaseUrl(String url) {
        imageBaseUrl = url;
    }

    public static boolean isIsShowMsgNotify() {
        return isShowMsgNotify;
    }

    public static void setIsShowMsgNotify(boolean showMsgNotify) {
        isShowMsgNotify = showMsgNotify;
    }

    public static void setIsCustomer(boolean customer) {
        isCustomer = customer;
    }
}
