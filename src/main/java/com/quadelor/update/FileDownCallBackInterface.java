/*
 * Download listener that receives progress, the finished file, or the failure.
 */
package com.quadelor.update;

import java.io.File;

public interface FileDownCallBackInterface {
    void onProgress(float progress);

    void onSuccess(File file);

    void onFail(Exception e);
}
