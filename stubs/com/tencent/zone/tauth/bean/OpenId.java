// Stand-in for the old Tencent Open API (QZone): the open id that graph.qq.com returns for an
// access token.
package com.tencent.zone.tauth.bean;

public class OpenId {
    private final String openId;

    public OpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
