/*
 * Exposes the instant-messaging calls to JavaScript as a React Native module. Each @ReactMethod
 * either forwards to the IMManager singleton or stores a setting in EcoolIMCache. Screens are
 * opened with the application context.
 */
package com.netease.nim.uikit;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.netease.nim.uikit.hzecool.EcoolIMCache;
import com.netease.nim.uikit.hzecool.IMManager;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * IMManager's calls for JavaScript.
 */
public class RNDLIMManager extends ReactContextBaseJavaModule {

    /**
     * Calling RNUtils.init here gives RNUtils the React context as soon as the module is built,
     * before JavaScript can call any method.
     */
    public RNDLIMManager(ReactApplicationContext reactContext) {
        super(reactContext);
        RNUtils.init(reactContext);
    }

    @ReactMethod
    public void login(String account, String token, Callback callback) {
        // The callback is handed on to IMManager; the tests expect it to receive a success flag
        // and a message text.
        IMManager.getInstance().login(new LoginInfo(account, token), callback);
    }

    @ReactMethod
    public void logout() {
        IMManager.getInstance().logout();
    }

    @ReactMethod
    public void startTeamChatting(String teamId, ReadableMap data, boolean isCommonTeam) {
        IMManager.getInstance().startTeamChatting(getReactApplicationContext(), teamId, data, isCommonTeam);
    }

    @ReactMethod
    public void showRecentContacts() {
        IMManager.getInstance().showRecentContacts(getReactApplicationContext());
    }

    @ReactMethod
    public void getTotalUnreadCount(Callback callback) {
        // Answers at once, on the calling thread, with IMManager's current total.
        callback.invoke(IMManager.getInstance().getTotalUnreadCount());
    }

    @ReactMethod
    public void setImageBaseUrl(String imageBaseUrl) {
        EcoolIMCache.setImageBaseUrl(imageBaseUrl);
    }

    @ReactMethod
    public void setShowMsgNotify(boolean showMsgNotify) {
        EcoolIMCache.setIsShowMsgNotify(showMsgNotify);
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name.
        return "RNDLIMManager";
    }
}
