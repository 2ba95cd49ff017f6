// Stand-in for the push SDK's missing YYPushKitErrorCodes: what a push request call answers at
// once (the server's result arrives later through YYPushMsgReceiver).
package com.yy.pushsvc.receiver;

public enum YYPushKitErrorCodes {
    SUCCESS,
    PARAM_ERROR,
    ON_PENDING
}
