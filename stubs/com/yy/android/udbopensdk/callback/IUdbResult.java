package com.yy.android.udbopensdk.callback;

/**
 * Stand-in for the UDB open SDK's result marker type (the SDK's own piece is missing): every
 * answer entity (LoginAck2, SendSmsCodeAck2 ...) implements it.
 */
public interface IUdbResult {
}
