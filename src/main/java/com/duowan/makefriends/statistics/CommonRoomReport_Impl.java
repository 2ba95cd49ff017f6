package com.duowan.makefriends.statistics;

import com.duowan.makefriends.common.statis.MoreInfoProcessor;

import net.evnetra.transformer.data.DefaultPortData;
import net.evnetra.transformer.data.PortData;

/**
 * The annotation processor's output for CommonRoomReport.
 */
public class CommonRoomReport_Impl implements CommonRoomReport {
	@Override
	public void reportShareSuccess(int shareFrom, long roomVid, long roomSid, int shareTo) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("share_from", String.valueOf(shareFrom));
		portData.putValue("room_vid", String.valueOf(roomVid));
		portData.putValue("room_sid", String.valueOf(roomSid));
		portData.putValue("share_to", String.valueOf(shareTo));
		portData.putValue("event_id", "20029773");
		portData.putValue("function_id", "share_success");

		new MoreInfoProcessor().doProcess(portData);
	}
}
