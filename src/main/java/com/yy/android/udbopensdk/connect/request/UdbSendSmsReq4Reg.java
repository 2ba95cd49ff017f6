/*
 * Builds the socket request that asks the server to send an SMS code for registering a phone
 * number, and turns the reply into a SendSmsCode4RegAck. A caller sets phone, and optionally
 * callbackData, and then getReqByteData serializes the fields through UdbProtoNative. The reply
 * then passes through parseResultAck, parseResultData and transResultData in that order, each
 * taking the previous step's output. Each step returns null when its input is absent or empty, so
 * a failure at any stage gives null at the end.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.connect.ISocketParams;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;

public class UdbSendSmsReq4Reg implements ISocketParams{
	private final String TAG = UdbSendSmsReq4Reg.class.getSimpleName();
	public static String DST_MODULE = "flow_registerd";
	private String xxTeaHead = "XXTEA_HEAD_PLACEHOLDER";
	
	private int appType = 2;
	/**
	 * The device, app and version fields are read once when the object is constructed, so later
	 * changes to UdbConfig do not reach a request that is already built.
	 */
	private String deviceId = CommonUtils.getImei();
	private String appId = UdbConfig.INSTANCE.getAppId();
	private String sdkVerStr = UdbConfig.INSTANCE.getVerStr();
	private String protocolVer = UdbConfig.INSTANCE.getVerProto();
	
	private String callbackData = "";
	/**
	 * Has no default and stays null until setPhone is called.
	 */
	private String phone;
	
	public UdbSendSmsReq4Reg() {
	}

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public int getAppType() {
		return appType;
	}
	public void setAppType(int appType) {
		this.appType = appType;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getCallbackData() {
		return callbackData;
	}

	public void setCallbackData(String callbackData) {
		this.callbackData = callbackData;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public byte[] getReqByteData() {
		return UdbProtoNative.sendSmsReq4Reg(DST_MODULE, appId, deviceId, sdkVerStr, protocolVer, callbackData, phone, appType);
	}


	@Override
	public UdbProtoParser.TransMsgAck parseResultAck(byte[] result) {
		LogUtil.i(TAG," parserResultAck  ");
		UdbProtoParser.TransMsgAck transMsgAck = null;
		if(result != null && result.length > 0){
			// The native parser's result is cast directly, so a reply that does not decode to a
			// TransMsgAck throws ClassCastException here.
			transMsgAck = (UdbProtoParser.TransMsgAck)UdbProtoNative.nativeParse(result);
			LogUtil.e(TAG," transMsgAck result  = %s ", transMsgAck.result.name());
		}else{
			LogUtil.e(TAG,"parseResultAck: no data!");
		}
		return transMsgAck;

	}


	@Override
	public UdbProtoParser.UdbProto parseResultData(UdbProtoParser.TransMsgAck transMsgAck) {
		UdbProtoParser.UDBSendSmscodeRes4Reg sendSmscodeRes4Reg = null;
		if(transMsgAck != null && transMsgAck.trans_msg != null){ //成功抵达接入层
			// The outer envelope carries the actual response in trans_msg. A second native call
			// decodes it, and the result is cast to the registration SMS response type.
			sendSmscodeRes4Reg = (UdbProtoParser.UDBSendSmscodeRes4Reg)UdbProtoNative.nativeProtocolParse(transMsgAck.trans_msg);
			LogUtil.e(TAG," UDBSendSmscodeRes4Reg resCode =  %s", sendSmscodeRes4Reg.resCode);
		}else{
			LogUtil.i(TAG, " UDBSendSmscodeRes4Reg result == null ");
		}
		return sendSmscodeRes4Reg;

	}


	@Override
	public IUdbResult transResultData(UdbProtoParser.UdbProto result) {
		SendSmsCode4RegAck ack = null;
		// Only a UDBSendSmscodeRes4Reg is converted; any other UdbProto gives null.
		if(result != null && result instanceof UdbProtoParser.UDBSendSmscodeRes4Reg){
			UdbProtoParser.UDBSendSmscodeRes4Reg res = (UdbProtoParser.UDBSendSmscodeRes4Reg) result;
			ack = new SendSmsCode4RegAck();
			// Byte fields are converted only when present, so absent ones keep whatever default
			// SendSmsCode4RegAck gives them.
			if (res.strSeq != null) {
				ack.strSeq = CommonUtils.byteToString(res.strSeq);
			}
			ack.resCode = res.resCode	;
			if (res.reason != null) {
				ack.reason = CommonUtils.byteToString(res.reason);
			}
			if (res.strCallBack != null) {
				ack.strCallBack = CommonUtils.byteToString(res.strCallBack);
			}
			LogUtil.e(TAG," transResultData, rescode = %d, reason = %s, description = %s ",
					ack.resCode,ack.reason,ack.strCallBack);
		}else{
			LogUtil.i(TAG," transResultData , ack = null ");
		}
		return ack;

	}

	@Override
	public String getDataString() {
		return String.format("deviceId[%s],callbackData[%s],phone[%s]",deviceId,callbackData,phone);
	}

	@Override
	public AccountData getAccountData(IUdbResult result) {
		// This request yields no account, so it always returns null.
		return null;
	}

	@Override
	public String toString4RepeatChecking() {
		// Object's toString gives the class name plus an identity hash, so two separate requests
		// for the same phone normally do not look like repeats.
		return super.toString();
	}
}
