/*
 * Lists five share targets: two WX, two QQ, and SinaWB.
 */
package com.duowan.makefriends.common.provider.singing.data;

public enum ShareType {
    WXFriends,
    WXZone,
    QQFriends,
    QQZone,
    SinaWB,
}
