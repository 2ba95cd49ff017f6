/*
 * Checks nano-protobuf round trips for the board messages. A board reply with a header, platform
 * info and two items must survive encode and decode, including a uid above the int range, a
 * negative score and an unset rank. A hand-built packed repeated field must be read back as the
 * original longs.
 */
package com.duowan.makefriends.common.protocol.nano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.duowan.makefriends.protocol.nano.FriendCommon;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FtsBoardTest {

    @Test
    public void boardAnswerSurvivesEncodeAndDecode() throws Exception {
        FtsBoard.FtsBoardProto proto = new FtsBoard.FtsBoardProto();
        proto.uri = 12001;
        proto.header = new FtsCommon.PHeader();
        proto.header.setSeqId(42L);
        proto.header.result = new FtsCommon.PResult();
        proto.header.result.code = 0;
        proto.header.platformInfo = new FriendCommon.PlatformInfo();
        proto.header.platformInfo.setPlatform(3);
        proto.header.platformInfo.setPlatformCode("yym105and3.11.0");
        proto.boardRes = new FtsBoard.PGetBoardRes();
        FtsBoard.BoardItem first = new FtsBoard.BoardItem();
        // 4000000000 exceeds Integer.MAX_VALUE, so reading it back unchanged shows the uid is
        // carried as a 64-bit value.
        first.setUid(4000000000L);
        // A negative int64 is written as a ten-byte varint, which this round trip exercises.
        first.setScore(-5L);
        first.setRank(1);
        FtsBoard.BoardItem second = new FtsBoard.BoardItem();
        // Only the uid is set on the second item; its rank stays unset so hasRank can be checked
        // after decoding.
        second.setUid(7L);
        proto.boardRes.items = new FtsBoard.BoardItem[]{first, second};

        FtsBoard.FtsBoardProto out = FtsBoard.FtsBoardProto.parseFrom(MessageNano.toByteArray(proto));

        assertEquals(12001, out.uri);
        assertEquals(42L, out.header.getSeqId());
        assertTrue(out.header.result != null);
        assertEquals(0, out.header.result.code);
        assertEquals("yym105and3.11.0", out.header.platformInfo.getPlatformCode());
        assertEquals(2, out.boardRes.items.length);
        assertEquals(4000000000L, out.boardRes.items[0].getUid());
        assertEquals(-5L, out.boardRes.items[0].getScore());
        assertEquals(1, out.boardRes.items[0].getRank());
        // Rank was never set on the second item, so after decoding it must report no rank.
        assertFalse(out.boardRes.items[1].hasRank());
        // boardInfoRes was never assigned, so the decoded message must leave it null.
        assertNull(out.boardInfoRes);
    }

    @Test
    public void packedRepeatedNumbersAreRead() throws Exception {
        // field 3 (giftIds) sent packed: tag 26, length, then the varints
        byte[] buf = new byte[16];
        CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(buf);
        // 26 is (3 << 3) | 2: field number 3 with wire type 2, the length-delimited type used for
        // packed values.
        output.writeRawVarint32(26);
        // 5 takes one varint byte and 300 takes two, so the length written is 3.
        output.writeRawVarint32(CodedOutputByteBufferNano.computeInt64SizeNoTag(5L) + CodedOutputByteBufferNano.computeInt64SizeNoTag(300L));
        output.writeInt64NoTag(5L);
        output.writeInt64NoTag(300L);
        // Only the bytes written are kept: 1 tag + 1 length + 3 value bytes = 5, which is 16 minus
        // the 11 left unused.
        byte[] data = java.util.Arrays.copyOf(buf, buf.length - output.spaceLeft());

        FtsWeekstar.GetWeekStarInfoRes res = FtsWeekstar.GetWeekStarInfoRes.parseFrom(data);

        // The parser must unpack the length-delimited block into both values in their original
        // order.
        assertArrayEquals(new long[]{5L, 300L}, res.giftIds);
    }
}
