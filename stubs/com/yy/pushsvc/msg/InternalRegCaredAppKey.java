// Stand-in for the push SDK's missing InternalRegCaredAppKey: an app registration handed from the
// binder thread to PushService's main-thread event loop.
package com.yy.pushsvc.msg;

public class InternalRegCaredAppKey {
    public int mAppKey;
    public byte[] mTicket;
}
