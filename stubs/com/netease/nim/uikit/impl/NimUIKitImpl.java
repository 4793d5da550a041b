// Stand-in for the IM UI kit's NimUIKitImpl (not served).
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.session.SessionEventListener;

public class NimUIKitImpl {
    private static SessionEventListener sessionListener;

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        // the stand-in plays no audio
    }
}
