/*
 * Adds the QQ number from AuthResult to the token; zipInfo does not write it.
 */
package com.yy.android.sharesdk.qzone;

public class QTokenInfoV2 extends QTokenInfo{
    private String qqNum;

    public QTokenInfoV2() {
        super();
    }

    public void setQqNum(String s) {
        this.qqNum = s;
    }
}
