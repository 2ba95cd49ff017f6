/*
 * Records singing analytics under event_id 20030465, the same event id the sing-room reports use,
 * and hands each record to a new MoreInfoProcessor. reportAutoGuide and reportPortraitClick fix
 * their own function_id. reportSingMatch and reportSingResult take it from the caller, so the
 * caller decides which action the record stands for.
 */
package com.duowan.makefriends.singroom.statis;

import com.duowan.makefriends.common.statis.MoreInfoProcessor;

import net.evnetra.transformer.data.DefaultPortData;
import net.evnetra.transformer.data.PortData;

public class SingingSongReport_Impl implements SingingSongReport {
	@Override
	public void reportSingMatch(long uid, String sessionId, String functionId, String text) {
		PortData<String> portData = new DefaultPortData<>();
		// The record holds only strings, so uid is stored as decimal text.
		portData.putValue("act_uid", String.valueOf(uid));
		portData.putValue("session_id", sessionId);
		portData.putValue("function_id", functionId);
		// text is stored as given, with no trimming or length handling here.
		portData.putValue("text", text);
		portData.putValue("event_id", "20030465");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportAutoGuide(){
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("event_id", "20030465");
		portData.putValue("function_id", "guide_show");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportPortraitClick(long uid) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("act_uid", String.valueOf(uid));
		portData.putValue("event_id", "20030465");
		portData.putValue("function_id", "click_profile_photo");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportSingResult(String functionId, String trackId, String sessionId, String trackName, long uid) {
		PortData<String> portData = new DefaultPortData<>();
		// The function_id comes from the caller. The remaining keys match those of the track
		// reports in SingRoomReport_Impl.
		portData.putValue("function_id", functionId);
		portData.putValue("track_id", trackId);
		portData.putValue("session_id", sessionId);
		portData.putValue("track_name", trackName);
		portData.putValue("act_uid", String.valueOf(uid));
		portData.putValue("event_id", "20030465");

		new MoreInfoProcessor().doProcess(portData);
	}
}
