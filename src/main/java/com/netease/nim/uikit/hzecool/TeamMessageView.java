/*
 * Shows one team session as a hidden tip line above a scrolling list of message rows. setSessionId
 * loads the stored history. While the view is attached, an observer appends incoming messages for
 * that session, and sendCustomMessage sends and appends its own. Each row shows
 * NotificationHelper's description of the message, and a click on it goes to the UI kit's session
 * listener.
 */
package com.netease.nim.uikit.hzecool;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReactApplicationContext;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * A team session's messages, with the goods tip above them.
 */
public class TeamMessageView extends LinearLayout {
    private final TextView tipView;
    /**
     * Holds only the message rows; setSessionId clears it, so the tip line above it survives a
     * change of session.
     */
    private final LinearLayout messageList;
    private String sessionId;
    private boolean isCustomer;
    private ReactApplicationContext reactApplicationContext;

    /**
     * Receives each batch of incoming messages and keeps those whose session id equals the current
     * one; until setSessionId runs, sessionId is null and no message matches.
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (message.getSessionId().equals(sessionId)) addMessage(message);
            }
        }
    };

    public TeamMessageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tipView = new TextView(context);
        tipView.setVisibility(GONE);
        addView(tipView);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(messageList);
        addView(scrollView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment so that onDetachedFromWindow removes the observer
        // again and a detached view stops receiving messages.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDetachedFromWindow();
    }

    /**
     * Replaces the shown history: the rows are cleared first, then each stored message of the
     * session is appended in the order the query returns them.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        messageList.removeAllViews();
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListBlock(sessionId)) {
            addMessage(message);
        }
    }

    /**
     * Expects JSON with a data object holding desc and price; data with desc "Shoe" and price "9"
     * makes the tip read "Shoe 9".
     */
    public void setCustomMessageJson(String json) {
        JSONObject data = JSON.parseObject(json).getJSONObject("data");
        tipView.setText(data.getString("desc") + " " + data.getString("price"));
        tipView.setVisibility(VISIBLE);
    }

    public void sendCustomMessage(String json) {
        // Sends to the current session as a team message, so setSessionId must have run first.
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Team, json);
        CustomPushContentProvider pushContentProvider = NimUIKit.getCustomPushContentProvider();
        // Push content and payload must be set before sendMessage; without a registered provider
        // the message goes out with neither.
        if (pushContentProvider != null) {
            message.setPushContent(pushContentProvider.getPushContent(message));
            message.setPushPayload(pushContentProvider.getPushPayload(message));
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // The sent message is appended here because the observer only handles messages that are
        // passed to it as received.
        addMessage(message);
    }

    public void setCustomer(boolean customer) {
        isCustomer = customer;
    }

    public void setReactApplicationContext(ReactApplicationContext context) {
        reactApplicationContext = context;
    }

    private void addMessage(final IMMessage message) {
        TextView row = new TextView(getContext());
        row.setText(NotificationHelper.getInstance().descOfMsg(message));
        row.setOnClickListener(v -> {
            if (NimUIKitImpl.getSessionListener() != null) {
                NimUIKitImpl.getSessionListener().onAvatarClicked(getContext(), message);
            }
        });
        messageList.addView(row);
    }
}
