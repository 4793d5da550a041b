// Stand-in for the IM SDK's MsgService (not served).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

public interface MsgService {
    int getTotalUnreadCount();

    void registerIMMessageFilter(IMMessageFilter filter);

    /**
     * The SDK's sendMessage returns an InvocationFuture; this stub returns nothing.
     */
    void sendMessage(IMMessage message, boolean resend);

    void saveMessageToLocal(IMMessage message, boolean notify);

    List<IMMessage> queryMessageListBlock(String sessionId);

    List<RecentContact> queryRecentContactsBlock();
}
