/*
 * Mutable holder for the result of an update check: whether an update is needed and whether it is
 * forced, the server's version, a message and a download address. Each field has a getter and a
 * setter, and the fields start as false and null.
 */
package com.quadelor.update;

public class VersionInfoBean {
    private boolean needUpdate;
    private boolean force;
    private String serverVersion;
    private String updateMsg;
    private String url;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
