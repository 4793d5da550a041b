/*
 * Builds and launches the system installer intent for a downloaded APK and derives file extensions
 * from paths. The intent differs by Android version: from Android 7 the file is shared through a
 * FileProvider content URI with read permission, while earlier versions use a plain file URI.
 */
package com.quadelor.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.quadelor.utils.StringCovertUtils;

import java.io.File;

public class AppUtils {
    /**
     * 安装App
     *
     * @param context 上下文
     * @param file    文件
     */
    public static void installApp(Context context, final File file) {
        // A null or missing file ends the call silently.
        if (!isFileExists(file)) return;
        Intent intent = getInstallAppIntent(file);
        context.startActivity(intent);
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return 是否存在
     */
    public static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    public static Intent getInstallAppIntent(final String path) {
        return getInstallAppIntent(FileUtils.getFileByPath(path));
    }

    /**
     * 获取安装App意图
     *
     * @param file 文件
     * @return 安装App意图
     */
    public static Intent getInstallAppIntent(final File file) {
        if (file == null) return null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = "";
        // Before Android 6 the APK MIME type is fixed, and from 6 on it comes from the file
        // extension. That derived value is used only on Android 6, because Android 7 and later set
        // the APK type directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            type = "application/vnd.android.package-archive";
        } else {
            String end = getFileExtension(file);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all flags, so it has to come before addFlags adds
            // FLAG_ACTIVITY_NEW_TASK. NEW_TASK is what lets the intent start from a non-activity
            // context.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a provider declared for the app, or getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(
                    Utils.getContext(),
                    "com.quadelor.fileProvider",
                    file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, type);
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static String getFileExtension(final File file) {
        if (file == null) return null;
        return getFileExtension(file.getPath());
    }

    public static String getFileExtension(final String filePath) {
        // A blank path is returned unchanged. A path with no dot, or whose last dot lies before
        // the last separator, gives an empty string. For example, /cache/commonCache/a.apk gives
        // apk, while /dir.v2/file gives an empty string.
        if (StringCovertUtils.isSpace(filePath)) return filePath;
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf(File.separator);
        if (lastPoi == -1 || lastSep >= lastPoi) return "";
        return filePath.substring(lastPoi + 1);
    }

}
