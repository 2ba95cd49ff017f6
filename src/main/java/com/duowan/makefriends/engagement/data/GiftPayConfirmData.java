/*
 * Public fields with no logic, marked INoProGuard, carrying a code, a display message, a URL key
 * and type, and a callback address.
 */
package com.duowan.makefriends.engagement.data;

import com.duowan.makefriends.common.provider.INoProGuard;

public class GiftPayConfirmData implements INoProGuard {

    public int code;

    public String displayMessage;

    public String urlKey;

    public String urlType;

    public String callbackAddr;
}
