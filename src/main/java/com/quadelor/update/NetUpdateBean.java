/*
 * Holds the update server's answer: an upgrade flag and a nested UpgradeMsg of three strings.
 */
package com.quadelor.update;

/**
 * The update server's answer.
 */
public class NetUpdateBean {
    /**
     * There are no Gson annotations, so a Gson parse such as GsonUtils does fills only fields
     * whose names equal the JSON keys.
     */
    private String upgradeFlag;
    private UpgradeMsg upgradeMsg;

    public String getUpgradeFlag() {
        return upgradeFlag;
    }

    public UpgradeMsg getUpgradeMsg() {
        return upgradeMsg;
    }

    public static class UpgradeMsg {
        private String noticemethod;
        private String upgradeMessage;
        private String androidupgradeurl;

        public String getNoticemethod() {
            return noticemethod;
        }

        public String getUpgradeMessage() {
            return upgradeMessage;
        }

        public String getAndroidupgradeurl() {
            return androidupgradeurl;
        }
    }
}
