/*
 * Sits between the native ImSdk bridge and the per-module handlers. Outgoing requests go through
 * sendRequest to ImSdk, and ImSdk calls back onEvent, which routes by module type to handlers that
 * the getters create lazily. start creates the login and channel handlers, while the report
 * handler exists only once getReport is called.
 */
package com.im.protomgr;

import android.content.Context;

import com.im.base.IIMAPICallback;
import com.im.base.IMModuleInitData;
import com.im.base.ImImplBase;
import com.im.base.ProtoReq;
import com.im.channel.IMChannelImpl;
import com.im.jni.ImSdk;
import com.im.login.IMLoginImpl;
import com.im.report.IMReportImpl;
import com.dalremex.utils.IMLog;

public class IMProtoMgrImpl implements IIMAPICallback {
	/**
	 * Static, so every instance shares the context from the most recent start call.
	 */
	private static Context mContext = null;
	private static final String TAG = "ImProtoMgrImpl";
	private ImSdk mSdkJni = null;

	private IMLoginImpl mLogin = null;
	private IMReportImpl mReport = null;
	private IMChannelImpl mChannel = null;
	
	private byte[] mAppName;
	private byte[] mAppVer;
	private int mVerInt = 0;

	/**
	 * Passes itself as the callback, so ImSdk delivers events to onEvent.
	 */
	public IMProtoMgrImpl(byte[] cfgData) {
		mSdkJni = new ImSdk(this, cfgData);
	}

	public boolean loadMod(int mod){
		return false;
	}
	
	public IMLoginImpl getLogin() {
		if (mLogin == null) {
			mLogin = new IMLoginImpl(this);
		}
		return mLogin;
	}

	public ImImplBase getChannel() {
		if (mChannel == null) {
			mChannel = new IMChannelImpl(this);
		}
		return mChannel;
	}

	public ImImplBase getReport() {
		if (mReport == null) {
			mReport = new IMReportImpl(this);
		}
		return mReport;
	}

	public void start(Context appContext) {
		getLogin();
		getChannel();
		mContext = appContext;
	}

	/**
	 * Drops null requests, requests with module type 10001 and requests with request id -1; every
	 * other request is marshalled and sent.
	 */
	public void sendRequest(ProtoReq req) {
		if (req != null) {
			if (req.modType() != 10001) {
				if (req.reqType() != -1) {
					ImSdk.sendRequest(req.modType(), req.reqType(),
							req.marshall());
				}
			}
		}
	}

	@Override
	public void onEvent(int mType, int eType, byte[] content) {
		// Module type 10001 is ignored. Types 0, 100 and 3 go to login, channel and report only if
		// that handler already exists; otherwise the event reaches the error log.
		if (mType == 10001) {
		} else {
			boolean bHandled = false;

			if (mLogin != null) {
				if (mType==0) {
					mLogin.onEvent(mType, eType, content);
					bHandled = true;
				}
			}
			
			if (!bHandled && mChannel != null) {
				if (mType==100) {
					mChannel.onEvent(mType, eType, content);
					bHandled = true;
				}
			}

			if (!bHandled && mReport != null) {
				if (mType==3) {
					mReport.onEvent(mType, eType, content);
					bHandled = true;
				}
			}
			if (!bHandled) {
				IMModuleInitData.getInstance();
				IMLog.error("ImModule", "ImProtoMgrImpl.onEvent mType=%d, eType=%d", mType, eType);
			}
		}
	}

	public Context getAppContext() {
		return mContext;
	}

	public byte[] getAppName() {
		return mAppName;
	}
	/**
	 * Stores a copy of the input, and null or empty input keeps the previous value; the getter
	 * returns the stored array itself.
	 */
	public void setAppName(byte[] mAppName) {
		if (mAppName != null && mAppName.length > 0) {
			byte[] arrb = new byte[mAppName.length];
			System.arraycopy(mAppName, 0, arrb, 0, mAppName.length);
			this.mAppName = arrb;
		}
	}

	public byte[] getAppVer() {
		return mAppVer;
	}
	public void setAppVer(byte[] mAppVer) {
		if (mAppVer != null && mAppVer.length > 0) {
			byte[] arrb = new byte[mAppVer.length];
			System.arraycopy(mAppVer, 0, arrb, 0, mAppVer.length);
			this.mAppVer = arrb;
		}
	}
	public int getVerInt() {
		return mVerInt;
	}
	public void setVerInt(int mVerInt) {
		this.mVerInt = mVerInt;
	}
}
