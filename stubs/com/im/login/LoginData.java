// Stand-in for the IM cloud SDK's login state (the maker's IM SDK, not available): the account,
// ticket, uid, image upload token and server time difference of the current login.
package com.im.login;

public class LoginData {

    private static final LoginData sInstance = new LoginData();

    private String mUserName;
    private byte[] mTicket;
    private long mUserID;
    private String mImgToken;
    private int mTimeDiff;

    public static LoginData instance() {
        return sInstance;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public byte[] getTicket() {
        return mTicket;
    }

    public void setTicket(byte[] ticket) {
        mTicket = ticket;
    }

    public long getUserID() {
        return mUserID;
    }

    public void setUserID(long userID) {
        mUserID = userID;
    }

    public String getImgToken() {
        return mImgToken;
    }

    public void setImgToken(String imgToken) {
        mImgToken = imgToken;
    }

    public int getTimeDiff() {
        return mTimeDiff;
    }

    public void setTimeDiff(int timeDiff) {
        mTimeDiff = timeDiff;
    }
}
