/*
 * Builds the push text and the push payload for an outgoing message; TeamMessageView applies both
 * to a message before sending it.
 */
package com.netease.nim.uikit.hzecool;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The push text and payload of the messages that the app sends.
 */
public class DemoPushContentProvider implements CustomPushContentProvider {
    @Override
    public String getPushContent(IMMessage message) {
        return NotificationHelper.getInstance().descOfMsg(message);
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        // The payload names the session: a team session 500 gives sessionId "500" and sessionType
        // "Team", the enum constant's name.
        Map<String, Object> payload = new HashMap<>();
        payload.put("sessionId", message.getSessionId());
        payload.put("sessionType", message.getSessionType().name());
        return payload;
    }
}
