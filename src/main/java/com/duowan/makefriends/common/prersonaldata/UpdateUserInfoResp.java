/*
 * Holds the outcome of a user info update: a result code, an error message, the resulting user
 * info and an updated flag.
 */
package com.duowan.makefriends.common.prersonaldata;

public class UpdateUserInfoResp {
    public String errorMessage;
    public int resultCode;
    public UserInfo userInfo;
    /**
     * Package-private, so only code in this package can read the updated flag.
     */
    boolean updated;

    public UpdateUserInfoResp(int resultCode, String errorMessage, UserInfo userInfo, boolean updated) {
        this.resultCode = resultCode;
        this.userInfo = userInfo;
        this.updated = updated;
        this.errorMessage = errorMessage;
    }
}
