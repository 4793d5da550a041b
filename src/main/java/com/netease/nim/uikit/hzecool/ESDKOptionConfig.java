/*
 * Supplies the options for the NIM SDK, a new default SDKOptions on each call.
 */
package com.netease.nim.uikit.hzecool;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

public class ESDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        return new SDKOptions();
    }
}
