// Stand-in for the IM SDK's NIMSDK (not served).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;

public class NIMSDK {
    public static AuthService getAuthService() {
        return InProcessServer.INSTANCE;
    }
}
