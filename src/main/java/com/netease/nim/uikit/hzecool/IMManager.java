/*
 * Lazily created singleton that wraps the NIM SDK for the React Native side. init delegates SDK
 * setup to SDKInitHelper, and login, chat sessions and unread counts all use the SDK set up there.
 * login and logout go through the auth service, startTeamChatting opens a team session through
 * SessionHelper, and the unread total comes from MsgService. createSessionCustomization builds and
 * keeps a SessionCustomization, so getSessionCustomization returns the latest one, or null before
 * the first call.
 */
package com.netease.nim.uikit.hzecool;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.hzecool.session.RecentContactsActivity;
import com.netease.nim.uikit.hzecool.session.SessionHelper;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.HashMap;

public class IMManager {
    private static IMManager sInstance;

    private SessionCustomization sessionCustomization;

    private IMManager() {
    }

    /**
     * The instance is created on the first call, and the same one is returned afterwards.
     */
    public static IMManager getInstance() {
        if (sInstance == null) {
            sInstance = new IMManager();
        }

        return sInstance;
    }

    private String TAG = "IMManager";

    public void init(Context context, String appKey) {
        SDKInitHelper.init(context, appKey);
    }

    /**
     * A null loginInfo returns without calling the callback. On success NimUIKit.loginSuccess
     * receives the account before the callback gets (true, message). Failure and exception both
     * give (false, message). The callback may be null.
     */
    public void login(final LoginInfo loginInfo, final Callback callback) {
        if (loginInfo == null) return;

        AbortableFuture<LoginInfo> loginRequest = NIMSDK.getAuthService().login(loginInfo);
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                NimUIKit.loginSuccess(loginInfo.getAccount());

                if (callback != null) callback.invoke(true, "登录成功");
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) callback.invoke(false, "登录失败");
            }

            @Override
            public void onException(Throwable throwable) {
                if (callback != null) callback.invoke(false, "登录失败");
            }
        });
    }

    public void logout() {
        NIMSDK.getAuthService().logout();
    }


    public SessionCustomization createSessionCustomization(String actionbarTitle) {
        sessionCustomization = new SessionCustomization();
        sessionCustomization.actionbarTitle = actionbarTitle;
        // An empty list rather than null is used, so code that reads buttons can iterate it
        // without a null check.
        sessionCustomization.buttons = new ArrayList<>();
        return sessionCustomization;
    }

    public SessionCustomization getSessionCustomization() {
        return sessionCustomization;
    }

    /**
     * A null data map, one without a type, or one that is not type 2 gives an empty tip string
     * instead of JSON. Exceptions are printed and treated the same way.
     */
    public void startTeamChatting(Context context, String teamId, ReadableMap data, boolean isCommonTeam) {
        HashMap<String, Object> tempHashMap = null;
        try {
            tempHashMap = generateTipData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SessionHelper.startTeamSession(context, teamId, null, tempHashMap != null ? JSON.toJSONString(tempHashMap) : "", isCommonTeam);
    }

    /**
     * Same as the four-argument form with no tip data and isCommonTeam set to true.
     */
    public void startTeamChatting(Context context, String teamId) {
        SessionHelper.startTeamSession(context, teamId, null, "", true);
    }

    public void showRecentContacts(Context context) {
        RecentContactsActivity.start(context);
    }

    public int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * Unlike the copy in TeamMessageViewManager, only type 2 gives a result here; {type: 1, data:
     * {...}} returns null. When type 2 has a data entry, goodId, desc, price and imgUrl are copied
     * if present.
     */
    private HashMap<String, Object> generateTipData(ReadableMap data) {
        if (data == null) return null;

        HashMap<String, Object> tipData = new HashMap<>();
        HashMap<String, Object> tipDataData = new HashMap<>();

        if (!data.hasKey("type")) return null;

        int type = data.getInt("type");
        tipData.put("type", type);

        if (type == 2 && data.hasKey("data")) {
            ReadableMap dataData = data.getMap("data");
            if (dataData.hasKey("goodId")) {
                tipDataData.put("goodId", dataData.getString("goodId"));
            }
            if (dataData.hasKey("desc")) {
                tipDataData.put("desc", dataData.getString("desc"));
            }
            if (dataData.hasKey("price")) {
                tipDataData.put("price", dataData.getString("price"));
            }
            if (dataData.hasKey("imgUrl")) {
                tipDataData.put("imgUrl", dataData.getString("imgUrl"));
            }
            tipData.put("data", tipDataData);

            return tipData;
        }

        return null;
    }
}
