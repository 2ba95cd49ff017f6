package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.connect.ISocketParams;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;

/**
 * Part of the stand-ins for the UDB open SDK's missing requests (UdbLoginReq2, UdbSendSmsReq2,
 * SMS2LoginReq, sendSMS4LoginReq, UdbRegister4PhoneReq, UdbGetPicReq): the unpacking that all of
 * them share with UdbSendSmsReq4Reg (the access layer's TransMsgAck, then the service's message).
 */
public abstract class UdbTransReq implements ISocketParams {

    @Override
    public UdbProtoParser.TransMsgAck parseResultAck(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return (UdbProtoParser.TransMsgAck) UdbProtoNative.nativeParse(data);
    }

    @Override
    public UdbProtoParser.UdbProto parseResultData(UdbProtoParser.TransMsgAck transMsgAck) {
        if (transMsgAck == null || transMsgAck.trans_msg == null) {
            return null;
        }
        return UdbProtoNative.nativeProtocolParse(transMsgAck.trans_msg);
    }

    @Override
    public String toString4RepeatChecking() {
        return super.toString();
    }

    @Override
    public String toString() {
        return getDataString();
    }

    static String text(byte[] data) {
        return CommonUtils.byteToString(data);
    }

    /** Tokens keep their bytes one to one in the string (the SDK reads them back as iso8859-1). */
    static String raw(byte[] data) {
        return CommonUtils.byteToString(data, "iso8859-1");
    }
}
