/*
 * Exercises RNDLIMManager and the screens, views and providers behind it under Robolectric, with
 * InProcessServer delivering messages and notifications. Each test calls the JavaScript-facing
 * methods. It then inspects started intents, the built view trees, posted notifications and events
 * on the device event emitter. Activities are launched by replaying the last intent the
 * application recorded.
 */
package com.netease.nim.uikit;

import static com.netease.nim.uikit.hzecool.session.TeamSessionActivity.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.ThemedReactContext;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.hzecool.IMManager;
import com.netease.nim.uikit.hzecool.TeamMessageView;
import com.netease.nim.uikit.hzecool.session.DLLocationProvider;
import com.netease.nim.uikit.hzecool.session.RecentContactsActivity;
import com.netease.nim.uikit.hzecool.session.TeamSessionActivity;
import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quadelor.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNDLIMManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * RNDLIMManager's constructor hands this context to RNUtils; the tests call verify on the
     * emitter it returns, so the emitter must be a Mockito mock.
     */
    private final ReactApplicationContext context = TestHost.reactContext(null);
    private final RNDLIMManager im = new RNDLIMManager(context);
    private final RCTDeviceEventEmitter emitter = context.getJSModule(RCTDeviceEventEmitter.class);
    private final MsgService msgService = NIMClient.getService(MsgService.class);
    /**
     * Collects what the callbacks receive, in the order they arrive.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Builds a team message with a fixed sender nick and account; the account is what the
     * avatar-click event carries.
     */
    private static IMMessage message(String sessionId, MsgTypeEnum type, String content) {
        IMMessage message = new IMMessage(sessionId, SessionTypeEnum.Team, type, content);
        message.setFromNick("Ann");
        message.setFromAccount("ann");
        return message;
    }

    /**
     * Builds a goods map of the given type whose data gives the tip text "Shoe 9"; the tests
     * expect type 2 to show that tip and type 1 to pass an empty one.
     */
    private static JavaOnlyMap tip(int type) {
        return JavaOnlyMap.of("type", type, "data", JavaOnlyMap.of("desc", "Shoe", "price", "9"));
    }

    /**
     * Follows child indexes down from a view: for a TeamMessageView, the indexes 1, 0, 0 go to the
     * scroll view, the message list and the first row.
     */
    private static TextView child(Object view, int... path) {
        for (int i : path) view = ((ViewGroup) view).getChildAt(i);
        return (TextView) view;
    }

    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call to open consumes one
        // recorded start.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void loginAndLogout() {
        // Inside this block the SDK's auth service fails every login through onException; closing
        // the mock restores the real service.
        try (MockedStatic<NIMSDK> sdk = mockStatic(NIMSDK.class)) {
            AuthService offline = mock(AuthService.class);
            when(offline.login(any())).thenReturn(callback -> callback.onException(new java.io.IOException()));
            sdk.when(NIMSDK::getAuthService).thenReturn(offline);
            im.login("ann", "token", args -> answers.add(args[0] + " " + args[1]));
        }
        // An empty token fails, and the same account with a token then succeeds, which also
        // records the account in NimUIKit.
        im.login("ann", "", args -> answers.add(args[0] + " " + args[1]));
        im.login("ann", "token", args -> answers.add(args[0] + " " + args[1]));
        assertEquals("[false 登录失败, false 登录失败, true 登录成功]", answers.toString());
        assertEquals("ann", NimUIKit.getAccount());
        im.logout();
        // Logging out clears the account that the in-process server holds.
        assertNull(InProcessServer.getAccount());
    }

    @Test
    public void teamChatOpensTheSessionScreen() {
        IMManager.getInstance().createSessionCustomization("Team A");
        // The customization made just before supplies the screen title.
        im.startTeamChatting("100", tip(2), false);
        TeamSessionActivity screen = open(TeamSessionActivity.class);
        assertEquals("Team A", screen.getTitle());
        // The default of true means that reading false proves start wrote the extra.
        assertFalse(screen.getIntent().getBooleanExtra(EXTRA_COMMON_TEAM, true));
        // The indexes 0, 0 go from the content frame to the TeamMessageView and then to its tip
        // line.
        assertEquals("Shoe 9", child(screen.findViewById(android.R.id.content), 0, 0).getText());
        im.startTeamChatting("100", tip(1), true);
        // A type 1 map reaches the session screen as an empty tip.
        assertEquals("", shadowOf(app).getNextStartedActivity().getStringExtra(EXTRA_TIP));
        IMManager.getInstance().startTeamChatting(app, "101");
        assertEquals("101", shadowOf(app).getNextStartedActivity().getStringExtra(EXTRA_TEAM_ID));
    }

    @Test
    public void recentContactsAndUnreadCount() {
        im.getTotalUnreadCount(args -> answers.add(args[0]));
        InProcessServer.deliver(message("200", MsgTypeEnum.text, "hi"), message("200", MsgTypeEnum.text, "again"));
        im.getTotalUnreadCount(args -> answers.add(args[0]));
        // Two deliveries to the same team raise the total unread count by exactly 2.
        assertEquals((int) answers.get(0) + 2, answers.get(1));
        im.showRecentContacts();
        RecentContactsActivity screen = open(RecentContactsActivity.class);
        TextView row = child(screen.findViewById(android.R.id.content), 0, 0, 0);
        // The row names the team, its last message and its 2 unread messages.
        assertEquals("200  again  (2)", row.getText().toString());
        row.performClick();
        // The click starts the chat from the activity itself, so the intent is read from the
        // screen's shadow, not the application's.
        assertEquals("200", shadowOf(screen).getNextStartedActivity().getStringExtra(EXTRA_TEAM_ID));
    }

    @Test
    public void incomingMessagesNotifyByTypeWhileOn() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications appear only while setShowMsgNotify is on.
        im.setShowMsgNotify(true);
        InProcessServer.deliver(message("300", MsgTypeEnum.image, ""));
        InProcessServer.deliver(message("abc", MsgTypeEnum.text, ""));
        // The test expects notification id 300 for session 300 and id 1 for the non-numeric
        // session abc.
        Notification image = shadowOf(manager).getNotification(300);
        assertEquals("chat", image.getChannelId());
        // The text is the sender's nick, a colon and a description that depends on the message
        // type, here the image placeholder.
        assertEquals("Ann: [图片]", image.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Ann: 点击查看新消息", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        im.setShowMsgNotify(false);
        InProcessServer.deliver(message("301", MsgTypeEnum.text, "quiet"));
        assertNull(shadowOf(manager).getNotification(301));
        // Each delivery also reports the new total unread count to JavaScript.
        verify(emitter).emit("DLIMMessageTotalCountChangedEvent", msgService.getTotalUnreadCount());
    }

    @Test
    public void customNotificationTextIsSavedForThisAccountOnly() {
        // Marks the test account as logged in; each notification's target is compared with this
        // account.
        NimUIKit.loginSuccess("ann");
        // The four cases are no target, an empty target, this account and another account; only
        // the last is expected to be dropped, and the saved content is the text field.
        for (String target : new String[]{null, "", "ann", "bob"}) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId("400");
            notification.setSessionType(SessionTypeEnum.Team);
            notification.setContent(target == null ? "{\"text\":\"none\"}" : "{\"text\":\"" + target + "\",\"targetAccId\":\"" + target + "\"}");
            InProcessServer.deliver(notification);
        }
        List<String> saved = new ArrayList<>();
        for (IMMessage message : msgService.queryMessageListBlock("400")) saved.add(message.getContent());
        assertEquals("[none, , ann]", saved.toString());
    }

    @Test
    public void sessionMessageViewShowsSendsAndHandsClicksToJavaScript() {
        TeamMessageViewManager manager = (TeamMessageViewManager) new RNDLIMManagerPackage().createViewManagers(context).get(0);
        // The view comes from the package's own manager, as React Native would create it.
        TeamMessageView view = (TeamMessageView) manager.createView(new ThemedReactContext(context, context), null);
        // The message is delivered before setSessionId and before attachment, so it can appear
        // only through the history load.
        InProcessServer.deliver(message("500", MsgTypeEnum.audio, null));
        manager.setSessionId(view, "500");
        manager.setIsCustomer(view, true);
        manager.setCustomMessageJson(view, tip(1));
        // After the two goods calls, the test expects the tip line to be filled and a second row
        // for the sent goods message.
        manager.setGoodsMessage(view, tip(2));
        assertEquals("Shoe 9", child(view, 0).getText());
        assertEquals("[语音]", child(view, 1, 0, 0).getText());
        child(view, 1, 0, 0).performClick();
        // The row click reaches JavaScript as an avatar event carrying the sender's account.
        verify(emitter).emit("DLIMAvatarClickedEvent", "ann");
        assertEquals("[商品信息]", child(view, 1, 0, 1).getText());
        // Index 1 is the sent message, stored after the delivered one.
        IMMessage sent = msgService.queryMessageListBlock("500").get(1);
        // Push content and payload come from the registered provider, so the payload names session
        // 500.
        assertEquals("[商品信息]", sent.getPushContent());
        assertEquals("500", sent.getPushPayload().get("sessionId"));
    }

    @Test
    public void utilsAndLocation() {
        // With no base set, the document image address is empty.
        assertEquals("", RNUtils.createEcoolDocImg("7"));
        im.setImageBaseUrl("http://img");
        // Once a base is set, it is followed by a fixed content path carrying the id and the
        // thumbnail parameters.
        assertEquals("http://img/v2/content.do?id=7&thumbFlag=1&thumbType=h120", RNUtils.createEcoolDocImg("7"));

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.2);
        location.setLongitude(120.1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // The callback gets longitude first, so 120.1 comes before 30.2.
        new DLLocationProvider().requestLocation(app, (longitude, latitude, address) -> answers.add(longitude + "," + latitude));
        assertEquals("[120.1,30.2]", answers.toString());
        new DLLocationProvider().openMap(app, 120.1, 30.2, "West Lake");
        // The geo URI switches to latitude first and percent-encodes the space in the place name.
        assertEquals("geo:30.2,120.1?q=West%20Lake", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
