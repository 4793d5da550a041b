/*
 * Static helpers for team sessions. init has IMManager build the default customization.
 * startTeamSession opens TeamSessionActivity with that customization or with one the caller gives.
 * saveCustomNotifyMsgToLocal writes a text into a session's local history.
 */
package com.netease.nim.uikit.hzecool.session;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.hzecool.IMManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionHelper {

    /**
     * Sets up the customisation that team sessions open with.
     */
    public static void init() {
        IMManager.getInstance().createSessionCustomization("群聊");
    }

    /**
     * A null customization opens the session with the one IMManager made last.
     */
    public static void startTeamSession(Context context, String teamId, SessionCustomization customization, String tipJson, boolean isCommonTeam) {
        TeamSessionActivity.start(context, teamId,
                customization != null ? customization : IMManager.getInstance().getSessionCustomization(),
                tipJson, isCommonTeam);
    }

    public static void saveCustomNotifyMsgToLocal(String text, String sessionId, SessionTypeEnum sessionType) {
        // The message is built as plain text and stored through saveMessageToLocal rather than
        // sent.
        NIMClient.getService(MsgService.class).saveMessageToLocal(MessageBuilder.createTextMessage(sessionId, sessionType, text), true);
    }
}
