/*
 * Runs UpdateModule's version check against a MockWebServer and follows each kind of answer. The
 * module posts the given map as a form, then answers the JS callback with true when an upgrade is
 * offered and false otherwise. On an upgrade it shows a dialog whose positive button downloads and
 * installs the package, while a forced upgrade's negative button finishes the activity. check() is
 * the shared step: it queues one response, calls updateService, waits for the callback and returns
 * the latest dialog.
 */
package com.quadelor.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.react.bridge.JavaOnlyMap;
import com.netease.nim.uikit.hzecool.session.RecentContactsActivity;
import com.quadelor.TestHost;
import com.quadelor.update.rn.UpdateModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateModuleTest {
    private final MockWebServer server = new MockWebServer();
    private final Activity activity = Robolectric.buildActivity(RecentContactsActivity.class).setup().get();
    private final List<Object> answers = new ArrayList<>();

    private MaterialDialog check(MockResponse response) throws Exception {
        server.enqueue(response);
        // answers grows by one per check, so waiting past its old size also works when one test
        // runs several checks.
        int before = answers.size();
        new UpdateModule(TestHost.reactContext(activity)).updateService(server.url("/check").toString(),
                JavaOnlyMap.of("version", "1.2.0"), args -> answers.add(args[0]));
        TestHost.waitFor(() -> answers.size() > before);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * upgradeFlag "1" offers an upgrade; noticemethod "1" gives a negative button labelled 取消, and
     * "2" gives one labelled 退出 that finishes the activity.
     */
    private static MockResponse upgrade(String noticemethod, String url) {
        return new MockResponse().setBody("{\"upgradeFlag\":\"1\",\"upgradeMsg\":{\"noticemethod\":\"" + noticemethod
                + "\",\"upgradeMessage\":\"new things\",\"androidupgradeurl\":\"" + url + "\"}}");
    }

    @Test
    public void upgradeDownloadsAndInstalls() throws Exception {
        MaterialDialog dialog = check(upgrade("1", server.url("/app.apk").toString()));
        assertEquals(true, answers.get(0));
        // The map {version: 1.2.0} reaches the server as the form body version=1.2.0.
        assertEquals("version=1.2.0", server.takeRequest().getBody().readUtf8());
        assertEquals("检测到新的版本", dialog.getTitleView().getText().toString());
        assertEquals("new things", dialog.getContentView().getText().toString());
        assertEquals("取消", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // This second queued response is the download: a 3-byte body, which is why the saved file
        // must be 3 bytes long.
        server.enqueue(new MockResponse().setBody("APK"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在下载", progress.getTitleView().getText().toString());
        // Downloading runs off the main thread, so the test pumps the looper until the install
        // activity starts.
        TestHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(progress.isShowing());
        assertEquals(100, progress.getCurrentProgress());
        File[] apks = new File(AppUpdateService.getNewApkFileDir()).listFiles();
        // The saved package is named quadeLor followed by digits and .apk, inside
        // AppUpdateService's download folder.
        assertTrue(apks[0].getName().matches("quadeLor\\d+\\.apk") && apks[0].length() == 3);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent uses the app's FileProvider authority and the same URI that AppUtils
        // builds for that path.
        assertEquals("com.quadelor.fileProvider", install.getData().getAuthority());
        assertEquals(install.getData(), AppUtils.getInstallAppIntent(apks[0].getPath()).getData());
    }

    @Test
    public void forcedUpgradeExitsTheActivity() throws Exception {
        // The URL is never fetched, because the user leaves through the negative button.
        MaterialDialog dialog = check(upgrade("2", "http://localhost/app.apk"));
        assertEquals("退出", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUpgradeBadAnswerOrServerErrorAnswerFalse() throws Exception {
        check(new MockResponse().setBody("{\"upgradeFlag\":\"0\"}"));
        check(new MockResponse().setBody("<html>"));
        check(new MockResponse().setResponseCode(500));
        // A "0" flag, a body that is not JSON and an HTTP 500 each answer false and show no
        // dialog.
        assertEquals("[false, false, false]", answers.toString());
        assertNull(ShadowDialog.getLatestDialog());
        new UpdateModule(TestHost.reactContext(activity)).updateService("", new JavaOnlyMap(), args -> answers.add(args[0]));
        // An empty URL gives no answer at all, checked at once without waiting, so the count stays
        // at 3.
        assertEquals(3, answers.size());
    }

    @Test
    public void missingApkToasts() throws Exception {
        // downFileSuccess is private and static, so it is reached by reflection with a null
        // receiver.
        java.lang.reflect.Method done = AppUpdateService.class.getDeclaredMethod("downFileSuccess", File.class, Activity.class);
        done.setAccessible(true);
        done.invoke(null, new File("/nowhere.apk"), activity);
        assertEquals("安装包不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fileExtension() {
        assertEquals("apk", AppUtils.getFileExtension("/a/b.apk"));
        // A dot that appears only in a folder name gives an empty extension.
        assertEquals("", AppUtils.getFileExtension("/a.b/c"));
        assertEquals(" ", AppUtils.getFileExtension(" "));
        // An empty path gives no install intent at all.
        assertNull(AppUtils.getInstallAppIntent(""));
    }
}
