/*
 * Process-wide singleton that posts a system notification for an incoming chat message. init
 * stores the Context and, on Android 8.0 and later, creates the "chat" channel that the builder
 * targets; it has to be called before showChatMsgNotification, which uses mContext. setConfig
 * supplies the title, icons and activity class. toggleNotify decides whether anything is posted at
 * all, and it starts off. Message text comes from descOfMsg, and the numeric session id is used as
 * the notification id.
 */
package com.netease.nim.uikit.hzecool;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NotificationHelper {
    /**
     * The holder class delays creating INSTANCE until getInstance first touches it, and JVM class
     * initialization makes that creation happen once.
     */
    private static class NotificationHelperHolder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return NotificationHelperHolder.INSTANCE;
    }

    private Context mContext;

    //是否显示通知
    private boolean isShowNotify = false;

    //消息推送栏部分配置
    private String contentTitle = "收到一条新消息";

    /**
     * Zero until setConfig is called; the builder and decodeResource get whatever values are set
     * here.
     */
    private int smallIconRes = 0;

    private int largeIconRes = 0;

    private Class msgPendingClass = null;


    public void init(Context context) {
        mContext = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0 通知栏需要NotificationChannel
            createNotificationChannel("chat", "聊天消息", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    public void setConfig(String cTitle, int sIconRes, int lIconRes, Class msgClass) {
        contentTitle = cTitle;
        smallIconRes = sIconRes;
        largeIconRes = lIconRes;
        msgPendingClass = msgClass;
    }


    public void toggleNotify(boolean isShowNotify) {
        this.isShowNotify = isShowNotify;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.enableVibration(true);
        notificationChannel.setBypassDnd(true);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public void showChatMsgNotification(IMMessage message) {
        if (isShowNotify == false) return;

        String text = descOfMsg(message);

        // The numeric session id becomes the notification id, so a newer message in the same
        // session replaces the older notification; session "12345" posts with id 12345. A
        // non-numeric id falls back to 1, which all such sessions share.
        int id = 1;
        try {
            id = Integer.parseInt(message.getSessionId());
        } catch (Exception e) {
            e.printStackTrace();
        }


        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "chat")
                .setContentTitle(contentTitle)
                .setContentText(message.getFromNick() + ": " + text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(smallIconRes)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), largeIconRes))
                .setAutoCancel(true);

        if (msgPendingClass != null) {
            builder.setContentIntent(createMsgPendingIntent());
        }

        Notification notification = builder.build();
        // Assigning defaults after build replaces the defaults with DEFAULT_SOUND alone.
        notification.defaults = Notification.DEFAULT_SOUND;

        manager.notify(id, notification);
    }

    /**
     * Package-private. Uses the content, or the push content when the content is empty. Image,
     * audio, video, custom and location types then replace it with a fixed label, so an image
     * message always yields "[图片]". An empty result becomes a generic prompt.
     */
    String descOfMsg(IMMessage message) {
        String text = null;

        if (TextUtils.isEmpty(message.getContent())) {
            text = message.getPushContent();
        } else {
            text = message.getContent();
        }

        if (message.getMsgType() == MsgTypeEnum.image) {
            text = "[图片]";
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            text = "[语音]";
        } else if (message.getMsgType() == MsgTypeEnum.video) {
            text = "[视频]";
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            text = "[商品信息]";
        } else if (message.getMsgType() == MsgTypeEnum.location) {
            text = "[位置]";
        }

        if (TextUtils.isEmpty(text)) {
            text = "点击查看新消息";
        }

        return text;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because mContext is not required to be an Activity. With
     * request code 1 and FLAG_UPDATE_CURRENT, every notification reuses one PendingIntent.
     */
    private PendingIntent createMsgPendingIntent() {
        Intent intent = new Intent(mContext, msgPendingClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
