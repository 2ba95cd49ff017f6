/*
 * Each method builds one report per call. It turns its arguments into strings, adds the shared
 * event_id and its own function_id, and passes the resulting PortData to a new MoreInfoProcessor.
 * Each key here must match the matching PortParameter or PortPair name in CommonRoomReport, so
 * that both describe the same report.
 */
package com.duowan.makefriends.statistics;

import com.duowan.makefriends.common.statis.MoreInfoProcessor;

import net.evnetra.transformer.data.DefaultPortData;
import net.evnetra.transformer.data.PortData;

/**
 * Each report puts its parameters and fixed pairs into a PortData for MoreInfoProcessor.
 */
public class CommonRoomReport_Impl implements CommonRoomReport {
	@Override
	public void reportShareSuccess(int shareFrom, long roomId, long sid, int shareTo) {
		PortData<String> portData = new DefaultPortData<>();
		// Numbers are sent as decimal strings; for example, shareTo 3 becomes "3".
		portData.putValue("share_from", String.valueOf(shareFrom));
		portData.putValue("room_id", String.valueOf(roomId));
		portData.putValue("sid", String.valueOf(sid));
		portData.putValue("share_to", String.valueOf(shareTo));
		portData.putValue("event_id", "20029773");
		portData.putValue("function_id", "share_success");

		// A new processor is created for every report, so no processor instance carries anything
		// from one report to the next.
		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportSendFlower(long actUid, String sendFrom, long sid, long roomId, String flowerId) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("act_uid", String.valueOf(actUid));
		// sendFrom and flowerId are put in exactly as given, without any conversion.
		portData.putValue("send_from", sendFrom);
		portData.putValue("sid", String.valueOf(sid));
		portData.putValue("room_id", String.valueOf(roomId));
		portData.putValue("flower_id", flowerId);
		portData.putValue("event_id", "20029773");
		portData.putValue("function_id", "send_flower");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportMusicMenuItemClick(long showerId, long roomId) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("shower_id", String.valueOf(showerId));
		portData.putValue("room_id", String.valueOf(roomId));
		portData.putValue("event_id", "20029773");
		portData.putValue("function_id", "music_menu_click");

		new MoreInfoProcessor().doProcess(portData);
	}
}
