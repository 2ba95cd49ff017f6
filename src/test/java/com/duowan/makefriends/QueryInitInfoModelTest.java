/*
 * Checks that a core event with dispatch id 33 and an empty payload makes the app send exactly one
 * request on the XunYou service channel. That request must decode as an XHNoticeProto that carries
 * a header and a tease-mode status request. The recording channel is read before and after the
 * event, so only what the event caused is counted.
 */
package com.duowan.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.protocol.nano.XhXunyou;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Core;

@RunWith(RobolectricTestRunner.class)
public class QueryInitInfoModelTest {

    /**
     * Keeps only the requests sent to the XunYou app id, in the order the channel recorded them.
     * Traffic for other services is ignored, so unrelated requests cannot change the counts.
     */
    private static List<SvcChannel.Sent> noticesSent(SvcChannel channel) {
        List<SvcChannel.Sent> notices = new ArrayList<>();
        for (SvcChannel.Sent sent : channel.getSent()) {
            if (sent.appId == SvcApp.XunYou.getAppId()) {
                notices.add(sent);
            }
        }
        return notices;
    }

    @Test
    public void initInfoFromTheCoreAsksTheNoticeServiceForTheActivityGroup() throws Exception {
        // The hub registered for ISvc is cast to SvcChannel, whose getSent record shows outgoing
        // requests. The zero check below proves no XunYou request was already recorded before the
        // event fires.
        SvcChannel channel = (SvcChannel) Transfer.getHub(ISvc.class);
        assertEquals(0, noticesSent(channel).size());

        // the core's QueryInitInfoNotification (dispatch id 33, no fields)
        Core.onNativeEvent(33, new byte[0]);

        List<SvcChannel.Sent> notices = noticesSent(channel);
        assertEquals(1, notices.size());
        // parseFrom throws if the bytes are not a valid message, so decoding alone checks the wire
        // format before the field checks run.
        XhXunyou.XHNoticeProto request = XhXunyou.XHNoticeProto.parseFrom(notices.get(0).data);
        assertNotNull(request.getTeaseModeStatusReq);
        assertNotNull(request.header);
    }
}
