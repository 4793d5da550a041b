/*
 * Checks a server for a newer app build and takes the user through downloading and installing it.
 * updateService posts the given parameters, and checkData turns the JSON reply into a
 * VersionInfoBean and answers the JavaScript callback. When a download URL exists,
 * showUpdateDialog offers the update. Accepting it opens a progress dialog, downApk saves the APK
 * in the cache directory, and downFileSuccess hands the file to AppUtils for installation. The
 * static downDialog is shared by the show, progress and cancel steps, so only the dialog shown
 * last is updated and closed.
 */
package com.quadelor.update;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.react.bridge.Callback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AppUpdateService {

    private static MaterialDialog downDialog;

    public static void updateService(String serviceUrl, Map<String, String> param, Activity activity, Callback callback) {
        // A blank URL or null parameters end the call without invoking the callback.
        if (TextUtils.isEmpty(serviceUrl) || param == null) return;
        OkGo.post(serviceUrl)
                .params(param)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        checkData(s, activity, callback);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        checkData("sss", activity, callback);
                    }
                });
    }

    private static void checkData(String s, Activity activity, Callback callback) {
        // An empty body returns without invoking the callback.
        if (TextUtils.isEmpty(s)) return;
        try {
            NetUpdateBean netUpdateBean = GsonUtils.jsonToObj(s, NetUpdateBean.class);
            VersionInfoBean versionInfoBean = new VersionInfoBean();
            // upgradeFlag "1" means an update is available, and noticemethod "2" makes it forced;
            // other values mean no update or an optional one. For example, upgradeFlag "1" with
            // noticemethod "2" yields needUpdate true and force true.
            if ("1".equals(netUpdateBean.getUpgradeFlag())) {
                versionInfoBean.setNeedUpdate(true);
                if ("2".equals(netUpdateBean.getUpgradeMsg().getNoticemethod())) {
                    versionInfoBean.setForce(true);
                } else {
                    versionInfoBean.setForce(false);
                }
                versionInfoBean.setServerVersion("");
                versionInfoBean.setUpdateMsg(netUpdateBean.getUpgradeMsg().getUpgradeMessage());
                versionInfoBean.setUrl(netUpdateBean.getUpgradeMsg().getAndroidupgradeurl());
                // The local callback is cleared after answering true. An exception later in this
                // method then cannot make the catch block invoke the same React callback a second
                // time, which React Native rejects.
                if (callback != null) {
                    callback.invoke(true);
                    callback = null;
                }
            } else {
                versionInfoBean.setNeedUpdate(false);
                if (callback != null) {
                    callback.invoke(false);
                }
            }
            if (versionInfoBean.isNeedUpdate()) {
                // Without a download URL no dialog is shown, even though JavaScript has already
                // been told true.
                if (TextUtils.isEmpty(versionInfoBean.getUrl())) return;
                showUpdateDialog(versionInfoBean, new WeakReference<>(activity));
            }
        } catch (Exception e) {
            // Parse failures, a missing upgradeMsg included, answer false when the callback has
            // not been used yet.
            if (callback != null) {
                callback.invoke(false);
            }
        }
    }


    public static void showUpdateDialog(final VersionInfoBean versionInfoBean, final WeakReference<Activity> activity) {
        String negativeStr = "取消";
        // A forced update turns Cancel into Exit, and Exit finishes the activity instead of
        // dismissing the dialog.
        if (versionInfoBean.isForce()) {
            negativeStr = "退出";
        }
        // The activity may have been garbage-collected since the request was sent; in that case
        // nothing is shown.
        if (activity.get() == null) return;
        MaterialDialog dialog = new MaterialDialog.Builder(activity.get())
                .positiveText("更新")
                .cancelable(false)
                .title("检测到新的版本")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The progress dialog is shown before the download starts, so onProgress
                        // has a dialog to update; exceptions thrown while starting the download
                        // are printed, not passed on.
                        showDownLoadDialog(activity.get());
                        dialog.dismiss();
                        try {
                            downApk(versionInfoBean, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .negativeText(negativeStr)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        if (versionInfoBean.isForce()) {
                            activity.get().finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).build();
        // The update message is set after build and appears as the dialog body.
        dialog.setContent(versionInfoBean.getUpdateMsg());
        dialog.show();
    }

    private static void downApk(final VersionInfoBean versionInfo, final WeakReference<Activity> activity) {
        FileDownUpLoad.downLoadFile("downApk", versionInfo.getUrl(), getNewApkFileDir(), getNewApkName(versionInfo.getServerVersion()), new FileDownCallBackInterface() {
            @Override
            public void onProgress(float progress) {
                // Progress is scaled to the dialog's maximum of 100; for example, 0.42 becomes 42.
                downDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onSuccess(File file) {
                downFileSuccess(file, activity.get());
            }

            @Override
            public void onFail(Exception e) {
                cancelDownDialog();
            }
        });
    }

    private static void downFileSuccess(File file, Activity activity) {
        // A missing file only brings up a toast. The dialog is closed either way, and installApp
        // checks again that the file exists before it launches the installer.
        checkApk(file, activity);
        cancelDownDialog();
        if (activity == null) return;
        AppUtils.installApp(activity, file);
    }


    /**
     * 安装包不存在时提示
     */
    private static void checkApk(File file, Context context) {
        if (!file.exists()) {
            ToastUtil.show(context.getApplicationContext(), "安装包不存在");
        }
    }

    private static void showDownLoadDialog(Activity activity) {
        if (activity == null) return;
        // A determinate progress dialog with a maximum of 100 that cannot be cancelled, stored
        // statically for onProgress and cancelDownDialog.
        downDialog = new MaterialDialog.Builder(activity)
                .cancelable(false)
                .title("正在下载")
                .progress(false, 100)
                .build();
        downDialog.show();
    }

    private static void cancelDownDialog() {
        // Does nothing when no download dialog has been created.
        if (downDialog != null) {
            downDialog.cancel();
        }
    }

    /**
     * 获取下载apk保存的路径
     *
     * @return path
     */
    public static String getNewApkFileDir() {
        // Downloads go into a commonCache folder under the cache path.
        return getAppCachePath() + File.separator + "commonCache";
    }

    public static String getNewApkName(String version) {
        // The name is built from the current time in milliseconds, so each download gets a new
        // file; for example, 123456 gives quadeLor123456.apk.
        return "quadeLor" + System.currentTimeMillis() + ".apk";
    }

    public static String getAppCachePath() {
        // The external cache is used while external storage is mounted, and the internal cache
        // directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Utils.getContext().getExternalCacheDir().getAbsolutePath();
        } else {
            return Utils.getContext().getCacheDir().getAbsolutePath();
        }
    }
}
