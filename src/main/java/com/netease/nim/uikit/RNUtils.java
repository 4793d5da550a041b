/*
 * Static helpers for the React Native bridge. init stores a ReactContext that sendEvent later uses
 * to emit named events to JavaScript; the class also builds image thumbnail URLs and returns the
 * default EventBus.
 */
package com.netease.nim.uikit;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.netease.nim.uikit.hzecool.EcoolIMCache;

import org.greenrobot.eventbus.EventBus;

public class RNUtils {
    private static ReactContext reactContext;

    public static void init(ReactContext context) {
        reactContext = context;
    }

    /**
     * Events sent before init, or after init with null, are dropped silently.
     */
    public static void sendEvent(String eventName, Object o) {
        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, o);
    }

    /**
     * With base "B" and id "7" this gives "B/v2/content.do?id=7&thumbFlag=1&thumbType=h120"; an
     * empty base gives "".
     */
    public static String createEcoolDocImg(String id) {
        if(!TextUtils.isEmpty(EcoolIMCache.getImageBaseUrl())){
            return EcoolIMCache.getImageBaseUrl() + "/v2/content.do?id=" + id + "&thumbFlag=1&thumbType=h120";
        }
        return "";
    }

    public static EventBus getDefaultEventBus() {
        return EventBus.getDefault();
    }

}
