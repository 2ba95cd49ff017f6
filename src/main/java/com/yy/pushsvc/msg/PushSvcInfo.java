/*
 * Describes this device and client to the server: platform, token, device ids, client version,
 * MAC, the local highest broadcast id and the app keys it serves, then four descriptive strings.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.TreeSet;

public class PushSvcInfo extends Marshallable
{
	public byte mPlatformID;
	public byte[] mTokenID;
	public byte[] mDeviceID;
	public byte[] mDeviceModel;
	public int mCliVer;
	public byte[] mMac;
	public long mLocalmaxbroadid;
	/**
	 * TreeSet writes keys in ascending order and drops duplicates.
	 */
	public TreeSet<Integer> mAppKeys = new TreeSet<Integer>();
	public String mBrand, mModel, mAndroidSDKVersion, mSystemVersion;
	
	public PushSvcInfo()
	{
		super.setType(23);
	}
	
	@Override
	public byte[] marshall()
	{
		pushByte(mPlatformID);
		pushBytes(mTokenID);
		pushBytes(mDeviceID);
		pushBytes(mDeviceModel);
		pushInt(mCliVer);
		pushBytes(mMac);
		pushInt64(mLocalmaxbroadid);
		pushCollection(mAppKeys, Integer.class);
		
		// The four strings come after the fixed fields, so moving them changes the layout the
		// receiver reads.
		pushString16(mBrand);
		pushString16(mModel);
		pushString16(mAndroidSDKVersion);
		pushString16(mSystemVersion);
		return super.marshall();
	}
}
