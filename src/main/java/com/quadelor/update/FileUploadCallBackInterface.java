package com.quadelor.update;

public interface FileUploadCallBackInterface {
    void onProress(float bytesWritten);

    void onSuccess(String result);

    void onFail(Exception e);
}
