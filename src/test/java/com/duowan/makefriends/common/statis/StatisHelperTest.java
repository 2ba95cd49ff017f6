/*
 * Builds one statistics event through the statisHelper builder and checks what the statistics SDK
 * records. The common block sets the event id, an extension supplies the event type, and moreInfo
 * pairs are serialised as a JSON string. report() is called on the built helper. The SDK instance
 * may already hold events, so the test counts them first and expects exactly one more.
 */
package com.duowan.makefriends.common.statis;

import static org.junit.Assert.assertEquals;

import com.duowan.makefriends.framework.appinfo.AppInfo;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.sdk.patchsdk.AppEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppEntry.class)
public class StatisHelperTest {

    @Test
    public void anEventReachesTheStatisticsSdkWithItsCommonFieldsAndMoreinfo() throws Exception {
        int before = HiidoSDK.instance().getEvents().size();

        StatisHelperKt.statisHelper(new Function1<StatisHelper, Unit>() {
            @Override
            public Unit invoke(StatisHelper helper) {
                helper.common(new Function1<CommonStatis, Unit>() {
                    @Override
                    public Unit invoke(CommonStatis common) {
                        common.setEventId("20029119");
                        return Unit.INSTANCE;
                    }
                });
                // addExtension takes a factory that is given the helper; the JudgeEvent it returns
                // is what yields type "judge" below.
                helper.addExtension(new Function1<StatisHelper, StatisExtension>() {
                    @Override
                    public StatisExtension invoke(StatisHelper statisHelper) {
                        return new JudgeEvent();
                    }
                });
                helper.moreInfo(new Function1<MoreInfo, Unit>() {
                    @Override
                    public Unit invoke(MoreInfo moreInfo) {
                        moreInfo.addInfo(new Pair<String, String>("function_id", "in_room"));
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }).report();

        List<HiidoSDK.Event> events = HiidoSDK.instance().getEvents();
        assertEquals(before + 1, events.size());
        // The newest event is the last one in the list.
        HiidoSDK.Event event = events.get(events.size() - 1);
        assertEquals("mbsdkprotocol", event.act);
        assertEquals("20029119", event.content.get("eventid"));
        // The test never sets prodid, so it comes from the common fields the helper fills in.
        assertEquals("xunhuan", event.content.get("prodid"));
        assertEquals("judge", event.content.get("type"));
        // moreinfo is stored as a JSON string, so it is parsed to check entries; version was not
        // added by the test, so the helper adds it.
        JSONObject moreInfo = new JSONObject(event.content.get("moreinfo"));
        assertEquals("in_room", moreInfo.getString("function_id"));
        assertEquals(AppInfo.INSTANCE.getVersion(), moreInfo.getString("version"));
    }
}
