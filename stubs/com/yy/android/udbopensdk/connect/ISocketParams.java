package com.yy.android.udbopensdk.connect;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.parser.UdbProtoParser;

/**
 * Stand-in for the UDB open SDK's request contract (missing piece), as SocketConnect and
 * SocketThread use it: the request packs itself, then unpacks the server's answer in three steps.
 */
public interface ISocketParams {
    byte[] getReqByteData();

    UdbProtoParser.TransMsgAck parseResultAck(byte[] data);

    UdbProtoParser.UdbProto parseResultData(UdbProtoParser.TransMsgAck transMsgAck);

    IUdbResult transResultData(UdbProtoParser.UdbProto udbProto);

    String getDataString();

    AccountData getAccountData(IUdbResult result);

    String toString4RepeatChecking();
}
