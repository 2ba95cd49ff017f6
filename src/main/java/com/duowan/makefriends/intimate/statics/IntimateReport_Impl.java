/*
 * Reports two clicks on the intimate card to the statistics pipeline. Each call fills a new
 * PortData with three values: the acting uid as a string, one event id that both clicks share, and
 * a function id that tells the gift click from the follow click. It then hands the PortData to a
 * new MoreInfoProcessor.
 */
package com.duowan.makefriends.intimate.statics;

import com.duowan.makefriends.common.statis.MoreInfoProcessor;

import net.evnetra.transformer.data.DefaultPortData;
import net.evnetra.transformer.data.PortData;

public class IntimateReport_Impl implements IntimateReport {
	@Override
	public void reportClickGift(long actUid) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("act_uid", String.valueOf(actUid));
		portData.putValue("event_id", "20029773");
		portData.putValue("function_id", "card_gift_click");

		new MoreInfoProcessor().doProcess(portData);
	}

	@Override
	public void reportClickFollow(long actUid) {
		PortData<String> portData = new DefaultPortData<>();
		portData.putValue("act_uid", String.valueOf(actUid));
		portData.putValue("event_id", "20029773");
		portData.putValue("function_id", "card_follow_click");

		new MoreInfoProcessor().doProcess(portData);
	}
}
