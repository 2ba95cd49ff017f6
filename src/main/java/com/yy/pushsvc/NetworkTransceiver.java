/*
 * Thin wrapper that forwards requests to the native layer through the static
 * nativeHelper.sendRequest, taking a message type and a marshalled body. Every call catches any
 * Throwable, including linkage errors when the native library is unavailable, and only logs it, so
 * callers never see a send failure.
 */
package com.yy.pushsvc;

import android.util.Log;

import com.yy.pushsvc.jni.nativeHelper;

public class NetworkTransceiver
{

	private static int MSG_BUFFER_SIZE = 50;
	private nativeHelper mNativeHelper;

	public NetworkTransceiver(nativeHelper _nativeHelper)
	{
		this.mNativeHelper = _nativeHelper;
	}

	public void fetchMessages(int _fetchCount)
	{
		try
		{
			// Asks for _fetchCount plus 50 messages under type 8; a fetch count of 10 requests 60.
			nativeHelper.sendRequest(
					8,
					new PushMsgSender.FetchPushMsg(MSG_BUFFER_SIZE + _fetchCount).marshall());
			Log.i("PushSrv", "PushMsgSender fetchmsg.");
		}
		catch (Throwable t)
		{
			Log.i("PushSrv", "nativeHelper lib error");
		}
	}

	public void sendRequest(int msgtype, byte[] msgbody)
	{
		try
		{
			Log.i("PushSrv", "sending request with id = " + msgtype);
			nativeHelper.sendRequest(msgtype, msgbody);
		}
		catch (Throwable t)
		{
			Log.i("PushSrv", "nativeHelper lib error");
		}
	}

	/**
	 * The request object supplies both the type and the bytes, so the two cannot get out of step.
	 */
	public void sendRequest(Marshallable _request)
	{
		try
		{
			Log.i("PushSrv", "sending request with id = " + _request.getType());
			nativeHelper.sendRequest(_request.getType(), _request.marshall());
		}
		catch (Throwable t)
		{
			Log.i("PushSrv", "nativeHelper lib error");
		}
	}
}
