/*
 * Checks that PushDispatcher.unbindOldVersionPush sends the given token to the chat service. The
 * last frame recorded by SvcChannel must go to ChatImAppId and parse as a PCS_YYChatProto with uri
 * 8, version 1 and the token in unbindTokenIdReq.
 */
package com.duowan.makefriends.push.dispatcher;

import static org.junit.Assert.assertEquals;

import com.duowan.makefriends.common.protocol.nano.Yychat;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushDispatcherTest {

    @Test
    public void theOldVersionTokenGoesToTheChatServiceToBeUnbound() throws Exception {
        SvcChannel channel = (SvcChannel) Transfer.getHub(ISvc.class);

        PushDispatcher.getInstance().unbindOldVersionPush("old-token");

        List<SvcChannel.Sent> sent = channel.getSent();
        // Only the newest sent frame is examined, so frames sent earlier in the process do not
        // affect the result.
        SvcChannel.Sent last = sent.get(sent.size() - 1);
        assertEquals(SvcApp.ChatImAppId.getAppId(), last.appId);
        Yychat.PCS_YYChatProto proto = Yychat.PCS_YYChatProto.parseFrom(last.data);
        assertEquals(8, proto.uri);
        assertEquals(1, proto.version);
        assertEquals("old-token", proto.unbindTokenIdReq.getTokenId());
    }
}
