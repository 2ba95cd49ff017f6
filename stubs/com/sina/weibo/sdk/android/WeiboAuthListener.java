// Stand-in for the Sina Weibo SDK (2.x web-OAuth API, com.sina.weibo.sdk.android): the outcome of the OAuth web dialog.
package com.sina.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onError(WeiboDialogError e);

    void onCancel();
}
