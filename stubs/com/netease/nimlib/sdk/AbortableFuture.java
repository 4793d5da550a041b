// Stand-in for the IM SDK's AbortableFuture (not served).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
