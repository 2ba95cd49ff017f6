/*
 * Requests a picture code from the lg_udb module, maps a GetPicCodeRep into a GetPicCodeAck (null
 * uRes becomes 0) and yields no account.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser;

/**
 * Stand-in for the UDB open SDK's "new picture code" request (missing piece). The answer is a
 * GetPicCodeAck carrying the same strSeq.
 */
public class UdbGetPicReq extends UdbTransReq {
    public String strSeq;
    public int uPicCodeType;
    public long uYyuid;
    public String strExtraData;

    @Override
    public byte[] getReqByteData() {
        return UdbProtoNative.toRequest("UdbGetPicReq", "dstModule", UdbLoginReq2.DST_MODULE,
                "appId", UdbConfig.INSTANCE.getAppId(), "strSeq", strSeq, "picCodeType", uPicCodeType,
                "yyuid", uYyuid, "extraData", strExtraData);
    }

    @Override
    public IUdbResult transResultData(UdbProtoParser.UdbProto udbProto) {
        if (!(udbProto instanceof UdbProtoParser.GetPicCodeRep)) {
            return null;
        }
        UdbProtoParser.GetPicCodeRep res = (UdbProtoParser.GetPicCodeRep) udbProto;
        GetPicCodeAck ack = new GetPicCodeAck();
        ack.strSeq = text(res.strSeq);
        ack.uRes = res.uRes == null ? 0 : res.uRes;
        ack.strInternalId = text(res.strInternalId);
        ack.imgByte = res.strImg;
        return ack;
    }

    @Override
    public AccountData getAccountData(IUdbResult result) {
        return null;
    }

    @Override
    public String getDataString() {
        return String.format("strSeq[%s],picCodeType[%s]", strSeq, uPicCodeType);
    }
}
