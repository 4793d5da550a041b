/*
 * Streams an HTTP response body to a file through OkGo's shared OkHttp client. enqueue runs the
 * request asynchronously, and the read loop runs on OkHttp's worker thread. Every report goes
 * through one main-looper Handler, so reports arrive in the order they are made: progress first,
 * then success or failure.
 */
package com.quadelor.update;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownUpLoad {

    /**
     * Downloads url into dir/name; progress (0..1), success and failure reach the callback on the
     * main thread.
     */
    public static void downLoadFile(String tag, String url, String dir, String name, final FileDownCallBackInterface callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(dir, name);
        Request request = new Request.Builder().url(url).tag(tag).build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A status other than 2xx becomes an IOException so that it reaches onFail
                    // through the same catch as read and write errors.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // Any missing parent folders are created; FileOutputStream then replaces an
                    // existing file of the same name.
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long written = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            written += n;
                            // Progress is written divided by total: for a 20000-byte body read in
                            // full 8192-byte chunks it goes 0.4096, 0.8192, 1.0. An unknown length
                            // of -1, or a length of 0, keeps it at 0. The value is a new final
                            // local for each chunk, so each posted lambda keeps its own.
                            final float progress = total > 0 ? (float) written / total : 0;
                            main.post(() -> callback.onProgress(progress));
                        }
                    }
                    // Success is posted only after both streams have closed, so the file is
                    // complete when the callback sees it.
                    main.post(() -> callback.onSuccess(file));
                } catch (final IOException e) {
                    main.post(() -> callback.onFail(e));
                }
            }
        });
    }
}
