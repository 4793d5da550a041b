/*
 * Checks the app's start under Robolectric, where the running application is MainApplication. It
 * checks that the IM SDK was given an app key, that incoming messages reach React as an
 * unread-total event, and that MainActivity comes up with a React host instance. It also checks
 * that the host holds the expected packages, whose JS names StartApp lists.
 */
package com.quadelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.netease.nim.uikit.RNUtils;
import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private static int unread() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    @Test
    public void startStartsTheImSdkAndMainActivityOpensTheReactHost() {
        // The app key set during application start is read back from the SDK's options.
        assertEquals("YOUR_YUNXIN_APPKEY", NIMClient.getOptions().appKey);
        ReactApplicationContext context = TestHost.reactContext(null);
        // RNUtils is initialised with the test context, so its events go to that context's single
        // mocked emitter.
        RNUtils.init(context);
        int before = unread();
        InProcessServer.deliver(new IMMessage("j1", SessionTypeEnum.Team, MsgTypeEnum.tip, "tip"));
        // A tip message in a team session leaves the unread total where it was.
        assertEquals(before, unread());
        InProcessServer.deliver(new IMMessage("j1", SessionTypeEnum.Team, MsgTypeEnum.text, "hi"));
        // A text message raises the total by one, and the emitter is told the new total; verify
        // works because the context returns the same emitter mock on every call.
        verify(context.getJSModule(RCTDeviceEventEmitter.class)).emit("DLIMMessageTotalCountChangedEvent", before + 1);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((MainApplication) activity.getApplication()).getReactNativeHost().hasInstance());
    }

    @Test
    public void hostBuildsAllPackagesWithTheAppsJsNames() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // React Native's own core package comes first, then the 18 of getPackages()
        assertEquals(19, StartApp.packages(app).size());
        // Only packages under com.quadelor or com.netease contribute names, listed in package
        // order, modules before views within each package.
        assertEquals("[RNDLIMManager, RNSessionMessageView, DLConfigManager, UpdateModule]",
                StartApp.jsNames(app, TestHost.reactContext(null)).toString());
    }
}
