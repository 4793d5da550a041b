/*
 * Forwards an avatar click from the UI kit to JavaScript as a DLIMAvatarClickedEvent that carries
 * the sender's account. Row clicks in TeamMessageView arrive here when this listener is the
 * registered one.
 */
package com.netease.nim.uikit.hzecool.session;

import android.content.Context;

import com.netease.nim.uikit.RNUtils;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Hands the UI kit's session events to JavaScript.
 */
public class CustomSessionEventListener implements SessionEventListener {
    @Override
    public void onAvatarClicked(Context context, IMMessage message) {
        RNUtils.sendEvent("DLIMAvatarClickedEvent", message.getFromAccount());
    }
}
