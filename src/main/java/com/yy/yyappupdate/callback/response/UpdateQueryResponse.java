/*
 * Holds the result of one update query: whether an update exists and the version it offers, which
 * may be null. Both values are fixed at construction.
 */
package com.yy.yyappupdate.callback.response;

public class UpdateQueryResponse {

    private String updateVersion;
    private boolean hasUpdate;

    public UpdateQueryResponse(String updateVersion, boolean hasUpdate) {
        this.updateVersion = updateVersion;
        this.hasUpdate = hasUpdate;
    }

    /**
     * APK更新版本，可能为空
     */
    public String getUpdateVersion() {
        return updateVersion;
    }

    public boolean getHasUpdate() {
        return hasUpdate;
    }
}
