/*
 * Builds one analytics record per sing-room action and hands it to a new MoreInfoProcessor. Every
 * record carries event_id 20030465 and a fixed function_id for the action. Session, track and user
 * fields are added only by the methods that take them as parameters.
 */
package com.duowan.makefriends.singroom.statis;

import com.duowan.makefriends.common.statis.MoreInfoProcessor;

import net.evnetra.transformer.data.DefaultPortData;
import net.evnetra.transformer.data.PortData;

public class SingRoomReport_Impl implements SingRoomReport {
	@Override
	public void reportWinSingOpportunity(String sessionId, String trackId, String trackName, long uid) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("session_id", sessionId);
		portData.putValue("track_id", trackId);
		portData.putValue("track_name", trackName);
		// The record holds only strings, so the long uid is stored as decimal text; for example,
		// 10086 becomes "10086".
		portData.putValue("act_uid", String.valueOf(uid));
		portData.putValue("event_id", "20030465");
		portData.putValue("function_id", "track_sing");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportPlayMusic(String sessionId, String trackId, String trackName) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("session_id", sessionId);
		portData.putValue("track_id", trackId);
		portData.putValue("track_name", trackName);
		portData.putValue("event_id", "20030465");
		portData.putValue("function_id", "track_play");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportCloseClick() {
		// The close click sends only the two ids. The confirm in reportExitRoom adds the session
		// id.
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("event_id", "20030465");
		portData.putValue("function_id", "close_click");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportExitRoom(String sessionId) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("session_id", sessionId);
		portData.putValue("event_id", "20030465");
		portData.putValue("function_id", "close_confirm");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportRankShow(String sessionId) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("session_id", sessionId);
		portData.putValue("event_id", "20030465");
		portData.putValue("function_id", "game_over");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportReplayClick() {
		// Like reportCloseClick, this sends no session, track or user field.
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("event_id", "20030465");
		portData.putValue("function_id", "replay");

		new MoreInfoProcessor().doProcess(portData);
	}
}
