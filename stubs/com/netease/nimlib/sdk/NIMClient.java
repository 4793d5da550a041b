// Stand-in for the IM SDK's NIMClient (not served): hands out the in-process services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static SDKOptions options;

    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static void toggleNotification(boolean on) {
        // the stand-in posts no notifications of its own
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(InProcessServer.INSTANCE);
    }
}
