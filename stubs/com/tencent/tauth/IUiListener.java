// Stand-in for the QQ Connect SDK (com.tencent.tauth): the answer of the QQ app to a sign-in or a
// share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
