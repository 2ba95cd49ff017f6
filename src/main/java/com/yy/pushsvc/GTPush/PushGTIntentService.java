/*
 * Receives callbacks from the GeTui (igexin) SDK service and forwards them into the push stack.
 * When a client ID arrives, it is handed to TokenStore as a "GeTui" token, added to the
 * device-info HTTP report, and recorded once as a successful registration in TokenRegisterState.
 * When a transmitted message arrives, its payload is decoded as a string and passed to TokenStore
 * as a clicked-notification event on the "GeTui" channel. The other callbacks are left empty.
 */
package com.yy.pushsvc.GTPush;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.yy.pushsvc.report.TokenRegisterState;
import com.yy.pushsvc.report.YYPushDeviceInfoHttp;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushLog;

public class PushGTIntentService extends GTIntentService
{
	private static final String TAG = "PushGTIntentService";

	@Override
	public void onReceiveServicePid(Context context, int pid)
	{
	}

	//用来接收获取到的ClientId
	@Override
	public void onReceiveClientId(Context context, String clientId) {
		PushLog.inst().log("PushGTIntentService, onReceiveClientId: clientId = " + clientId);
		// The channel name "GeTui" must match the key used in TokenRegisterState's maps, or the
		// Hiido event ID and timeout code lookups return null.
		TokenStore.getInstance().dispatchToken(context, "GeTui", clientId);
		
		YYPushDeviceInfoHttp.getInstance().addThirdpartyToken("GeTui", clientId);
		// TokenRegisterState keeps only the first outcome per type, so a repeated client ID does
		// not report again. A token arriving here before the 20-second check prevents that check
		// from reporting a "620" timeout for GeTui.
		TokenRegisterState.getInstance().addRegisterTokenState("GeTui", true, null, null, "600");
	}

	//用来接收获取到的透传消息Payload
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// The payload bytes are decoded with the platform default charset.
		String message = new String(msg.getPayload());
		PushLog.inst().log("PushGTIntentService.onReceiveMessageData: msg = " + new String(msg.getPayload() == null?"".getBytes():msg.getPayload()));
		
		// The transmitted payload is dispatched under the "NotificationClicked" type, so
		// downstream code handles it the same way as a click.
		TokenStore.getInstance().dispatchNotification(context, "NotificationClicked", "GeTui", message);
	}

	//接收在线状态标识
	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		
	}
}
