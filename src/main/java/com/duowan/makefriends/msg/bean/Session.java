/*
 * Abstract base that holds only an int session type, set and read by subclasses.
 */
package com.duowan.makefriends.msg.bean;

public abstract class Session {
    private int sessionType;

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
