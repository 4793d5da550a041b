// Stand-in for the IM SDK's SDKOptions (not served).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
}
