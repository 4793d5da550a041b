/*
 * Static NIM SDK setup for the app. init stores the Context in EcoolIMCache and initializes
 * NIMClient with options from ESDKOptionConfig and the given app key. Only in the main process
 * does it set up the UI kit and turn off the SDK's own notifications. initUIKit registers a filter
 * for notification and tip messages, the two observers, a push content provider and a session
 * listener. For each non-empty batch of incoming messages, the observer may post a local
 * notification and then sends the unread total to JavaScript; custom notifications that carry text
 * are saved to the local session.
 */
package com.netease.nim.uikit.hzecool;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.RNUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.hzecool.session.CustomSessionEventListener;
import com.netease.nim.uikit.hzecool.session.DLLocationProvider;
import com.netease.nim.uikit.hzecool.session.SessionHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.List;

public class SDKInitHelper {
    /**
     * IM消息提醒，监听器
     */
    private static Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    // Only the last message of a batch is notified, so a batch of 5 produces a
                    // single notification for the fifth. The unread total goes out as
                    // DLIMMessageTotalCountChangedEvent whether or not a notification was shown.
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }

                    if (EcoolIMCache.isIsShowMsgNotify()) {
                        NotificationHelper.getInstance().showChatMsgNotification(messages.get(messages.size() - 1));
                    }

                    RNUtils.sendEvent("DLIMMessageTotalCountChangedEvent", NIMClient.getService(MsgService.class).getTotalUnreadCount());
                }
            };

    private static CustomSessionEventListener customSessionEventListener = new CustomSessionEventListener();
    private static Observer notificationMessageObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            // The text is saved when targetAccId is absent, empty, or equal to the logged-in
            // account. A target naming another account saves nothing, so target "a1" is skipped
            // while logged in as "a2". A content without a text key also saves nothing.
            JSONObject json = JSON.parseObject(customNotification.getContent());
            if (json.containsKey("text")) {
                String text = json.getString("text");

                if (json.containsKey("targetAccId")) {
                    String target = json.getString("targetAccId");

                    if (TextUtils.isEmpty(target)) {
                        SessionHelper.saveCustomNotifyMsgToLocal(text, customNotification.getSessionId(), customNotification.getSessionType());
                    } else {
                        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(NimUIKit.getAccount()) && target.equals(NimUIKit.getAccount())) {
                            SessionHelper.saveCustomNotifyMsgToLocal(text, customNotification.getSessionId(), customNotification.getSessionType());
                        }
                    }
                } else {
                    SessionHelper.saveCustomNotifyMsgToLocal(text, customNotification.getSessionId(), customNotification.getSessionType());
                }
            }
        }
    };


    /**
     * NIMClient.init runs in every process, but the UI kit, the message filter and both observers
     * are set up only in the main process.
     */
    public static void init(Context context, String appKey) {
        EcoolIMCache.setContext(context);
        // SDK初始化
        SDKOptions options = ESDKOptionConfig.getSDKOptions(context);
        options.appKey = appKey;
        NIMClient.init(context, null, options);

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(context)) {
            // 初始化UI
            initUIKit(context);

            //关闭通知
            NIMClient.toggleNotification(false);
        }
    }

    private static void initUIKit(Context context) {
        // 初始化
        NimUIKit.init(context);

        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new DLLocationProvider());

        // 会话窗口的定制初始化。
        SessionHelper.init();

        // 忽略通知和提示类型的消息
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage imMessage) {
                // Returning true marks notification and tip messages as ignored by MsgService;
                // every other type passes.
                if (imMessage.getMsgType() == MsgTypeEnum.notification || imMessage.getMsgType() == MsgTypeEnum.tip) {
                    return true;
                }
                return false;
            }
        });

        // 注册消息提醒
        registerObservers(true);

        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());

        NimUIKitImpl.setSessionListener(customSessionEventListener);

        NimUIKitImpl.setEarPhoneModeEnable(false);
    }

    /**
     * The same flag registers or unregisters both observers together; initUIKit passes true.
     */
    private static void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeCustomNotification(notificationMessageObserver, register);
    }
}
