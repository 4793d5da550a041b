/*
 * Upload listener that receives progress, the server's result string, or the failure.
 */
package com.quadelor.update;

public interface FileUploadCallBackInterface {
    void onProgress(float bytesWritten);

    void onSuccess(String result);

    void onFail(Exception e);
}
