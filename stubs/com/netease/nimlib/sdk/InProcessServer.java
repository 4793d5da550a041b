// Stand-in for the IM cloud and the IM SDK's services (not served; the cloud is a sign-in and
// message server). It keeps everything in this process: logins are checked here, sessions and
// unread counts come from the messages it holds, and deliver(...) is the server's side that
// brings an incoming message or custom notification.
package com.netease.nimlib.sdk;

import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InProcessServer implements AuthService, MsgService, MsgServiceObserve {
    static final InProcessServer INSTANCE = new InProcessServer();
    private static final int REFUSED = 302;

    private String account;
    private IMMessageFilter filter;
    private final Set<Observer<List<IMMessage>>> messageObservers = new LinkedHashSet<>();
    private final Set<Observer<CustomNotification>> notificationObservers = new LinkedHashSet<>();
    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();

    /** The logged-in account, or null. */
    public static String getAccount() {
        return INSTANCE.account;
    }

    /** The server's side: messages that others sent arrive; filtered ones are dropped. */
    public static void deliver(IMMessage... messages) {
        List<IMMessage> kept = new ArrayList<>();
        for (IMMessage message : messages) {
            if (INSTANCE.filter == null || !INSTANCE.filter.shouldIgnore(message)) {
                INSTANCE.saveMessageToLocal(message, true);
                kept.add(message);
            }
        }
        if (kept.isEmpty()) return;
        for (Observer<List<IMMessage>> observer : new ArrayList<>(INSTANCE.messageObservers)) {
            observer.onEvent(kept);
        }
    }

    /** The server's side: a custom notification arrives. */
    public static void deliver(CustomNotification notification) {
        for (Observer<CustomNotification> observer : new ArrayList<>(INSTANCE.notificationObservers)) {
            observer.onEvent(notification);
        }
    }

    @Override
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        // Any non-empty account and token is accepted, with no check against the cloud as the real
        // SDK makes; an empty one fails with REFUSED.
        final boolean accepted = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        if (accepted) account = info.getAccount();
        // The callback runs at once inside setCallback, on the caller's thread, whereas the real
        // SDK answers later, once the cloud has replied.
        return callback -> {
            if (accepted) callback.onSuccess(info);
            else callback.onFailed(REFUSED);
        };
    }

    @Override
    public void logout() {
        account = null;
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        for (int count : unread.values()) total += count;
        return total;
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    @Override
    public void sendMessage(IMMessage message, boolean resend) {
        message.setFromAccount(account);
        saveMessageToLocal(message, false);
    }

    @Override
    public void saveMessageToLocal(IMMessage message, boolean notify) {
        List<IMMessage> list = sessions.remove(message.getSessionId());
        if (list == null) list = new ArrayList<>();
        list.add(message);
        // the most recent session goes last
        sessions.put(message.getSessionId(), list);
        if (notify) unread.put(message.getSessionId(), unreadOf(message.getSessionId()) + 1);
    }

    @Override
    public List<IMMessage> queryMessageListBlock(String sessionId) {
        List<IMMessage> list = sessions.get(sessionId);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> contacts = new ArrayList<>();
        for (Map.Entry<String, List<IMMessage>> session : sessions.entrySet()) {
            List<IMMessage> list = session.getValue();
            contacts.add(new RecentContact(list.get(list.size() - 1), unreadOf(session.getKey())));
        }
        Collections.reverse(contacts);
        return contacts;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) messageObservers.add(observer);
        else messageObservers.remove(observer);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) notificationObservers.add(observer);
        else notificationObservers.remove(observer);
    }

    private int unreadOf(String sessionId) {
        Integer count = unread.get(sessionId);
        return count == null ? 0 : count;
    }
}
