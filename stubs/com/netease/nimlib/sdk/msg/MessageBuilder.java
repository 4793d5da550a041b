// Stand-in for the IM SDK's MessageBuilder (not served).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.text, text);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.custom, content);
    }
}
