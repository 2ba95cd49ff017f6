/*
 * Sends share analytics under event_id 20030699. Both methods record the share target and source
 * and differ only in function_id (share or share_success). Each record is then passed to a new
 * MoreInfoProcessor.
 */
package com.duowan.makefriends.singroom.statis;

import com.duowan.makefriends.common.statis.MoreInfoProcessor;

import net.evnetra.transformer.data.DefaultPortData;
import net.evnetra.transformer.data.PortData;

public class SingShareReport_Impl implements SingShareReport {
	@Override
	public void reportShare(int shareTo, String shareFrom) {
		PortData<String> portData = new DefaultPortData<>();
		// shareTo is an int code stored as its decimal text, and shareFrom is stored as given.
		portData.putValue("share_to", String.valueOf(shareTo));
		portData.putValue("share_from", shareFrom);
		portData.putValue("event_id", "20030699");
		portData.putValue("function_id", "share");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportShareSuccess(int shareTo, String shareFrom) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("share_to", String.valueOf(shareTo));
		portData.putValue("share_from", shareFrom);
		portData.putValue("event_id", "20030699");
		portData.putValue("function_id", "share_success");

		new MoreInfoProcessor().doProcess(portData);
	}
}
