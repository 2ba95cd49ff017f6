// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): the answer of a call on the Tencent
// Weibo server, a ModelResult.
package com.tencent.weibo.android.network;

public interface HttpCallback {
    void onResult(Object result);
}
