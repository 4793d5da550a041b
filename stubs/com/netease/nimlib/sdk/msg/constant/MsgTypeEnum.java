// Stand-in for the IM SDK's MsgTypeEnum (not served).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, video, location, file, notification, tip, custom
}
