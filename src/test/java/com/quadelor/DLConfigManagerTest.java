/*
 * Drives DLConfigManager against a Robolectric activity and application, one bridge method per
 * test, and checks what that method visibly does. The effects checked are the push services it
 * starts and stops, the permission request it makes, the notification dialog and the settings
 * intent it fires, the shared preference it writes and the window's soft input mode. JUnit builds
 * a fresh instance for each test, so each test gets its own RecentContactsActivity and a React
 * context resumed on it. That makes the activity the one the manager works on.
 */
package com.quadelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.getui.reactnativegetui.PushIntentService;
import com.getui.reactnativegetui.PushService;
import com.netease.nim.uikit.hzecool.session.RecentContactsActivity;
import com.quadelor.config.SPConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DLConfigManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(RecentContactsActivity.class).setup().get();
    /**
     * The context is resumed on this activity, so it becomes the context's current activity; the
     * null-activity context in the notification test shows that without one no dialog appears.
     */
    private final DLConfigManager manager = new DLConfigManager(TestHost.reactContext(activity));

    @Test
    public void getuiStartsAndStops() {
        manager.startGetui();
        // Starting the push SDK shows up as two service intents in order: the first carries the
        // initialize action and names PushService under "us", and the second names
        // PushIntentService under "uis".
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.igexin.action.initialize", start.getStringExtra("action"));
        assertEquals(PushService.class.getName(), start.getStringExtra("us"));
        assertEquals(PushIntentService.class.getName(), shadowOf(app).getNextStartedService().getStringExtra("uis"));
        manager.stop();
        // Stopping shows up as one more started service, whose bundle's "action" is "stopService".
        assertEquals("stopService", shadowOf(app).getNextStartedService().getBundleExtra("bundle").getString("action"));
    }

    @Test
    public void asksForMissingPermissionsOnly() {
        manager.rnRequestPermissions();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A fresh Robolectric app holds none of the four permissions, so all four are asked for in
        // one request.
        assertEquals(4, asked.requestedPermissions.length);
        shadowOf(app).grantPermissions(permission.RECORD_AUDIO, permission.CAMERA,
                permission.ACCESS_FINE_LOCATION, permission.WRITE_EXTERNAL_STORAGE);
        manager.rnRequestPermissions();
        // Once all four are granted, the second call requests nothing, so the last recorded
        // request is still the very same object.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void notificationsOffShowTheSettingsDialog() throws Exception {
        manager.checkNotificationEnabled();
        // Notifications are on by default under Robolectric, so no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // With notifications off but no current activity, there is still no dialog.
        new DLConfigManager(TestHost.reactContext(null)).checkNotificationEnabled();
        assertNull(ShadowDialog.getLatestDialog());
        // The call runs on a background thread, as a bridge call would, and the dialog appears
        // only after the main looper runs what was posted to it.
        Thread nativeModules = new Thread(manager::checkNotificationEnabled);
        nativeModules.start();
        nativeModules.join();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要开启允许通知权限", dialog.getTitleView().getText().toString());
        assertEquals("暂不设置", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // The positive button closes the dialog and opens the system's notification settings for
        // the package com.quadelor.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.quadelor", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Notifications are still off, so a second call shows a new dialog; its negative button
        // only closes it.
        manager.checkNotificationEnabled();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savedAppkeyIsWhatTheNonProductStartReads() {
        manager.saveYunXinAppkey("test-key");
        // The key lands in the preferences file named com.quadelor under
        // SPConstant.YUNXIN_NONPRODUCTION_APPKEY.
        assertEquals("test-key", app.getSharedPreferences("com.quadelor", Context.MODE_PRIVATE)
                .getString(SPConstant.YUNXIN_NONPRODUCTION_APPKEY, null));
    }

    @Test
    public void softInputModeFollowsTheFlag() {
        manager.changeSoftInputModeAdjustResize(true);
        // true selects SOFT_INPUT_ADJUST_RESIZE and false selects SOFT_INPUT_ADJUST_PAN, as the
        // two asserts show.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, activity.getWindow().getAttributes().softInputMode);
        manager.changeSoftInputModeAdjustResize(false);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, activity.getWindow().getAttributes().softInputMode);
    }
}
