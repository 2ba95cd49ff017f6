/*
 * Each class is one protobuf message on the nano runtime. writeTo emits the set fields in
 * field-number order, computeSerializedSize predicts that byte count, and mergeFrom reads tags in
 * a loop until the input ends, with parseFrom as the entry point. FtsBoardProto is the envelope: a
 * uri, an FtsCommon header and one slot per board call, each nested as a length-delimited message.
 * The other classes keep a has-bit per optional field, so a field set to 0 is still sent, while
 * the envelope sends uri only when it is non-zero and a slot only when it is non-null.
 */
package com.duowan.makefriends.common.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Billboard protocol: boards, board info, room board properties, charm and money.
 */
public interface FtsBoard {

    /**
     * Its fields are public and set directly. Nothing makes the slots exclusive: every non-null
     * slot is written, and a parse fills whichever slots arrived. Fields this class does not
     * declare are skipped rather than kept, so they are lost when the message is parsed and
     * written again.
     */
    public static final class FtsBoardProto extends MessageNano {

        /**
         * One zero-length array shared by all callers and built on first use; it is volatile so a
         * thread that sees it non-null also sees it complete.
         */
        private static volatile FtsBoardProto[] _emptyArray;

        public static FtsBoardProto[] emptyArray() {
            // Double-checked creation: the unlocked read skips the lock once the array exists, and
            // the recheck under InternalNano.LAZY_INIT_LOCK keeps two racing threads from both
            // building one. Every later call returns the same instance, and at length 0 nobody can
            // write into it.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FtsBoardProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // PGetBoardReq boardReq = 100;
        public PGetBoardReq boardReq;

        // PGetBoardRes boardRes = 101;
        public PGetBoardRes boardRes;

        // PGetBoardInfoReq boardInfoReq = 102;
        public PGetBoardInfoReq boardInfoReq;

        // PGetBoardInfoRes boardInfoRes = 103;
        public PGetBoardInfoRes boardInfoRes;

        // PGetRoomBoardPropReq roomBoardPropReq = 104;
        public PGetRoomBoardPropReq roomBoardPropReq;

        // PGetRoomBoardPropRes roomBoardPropRes = 105;
        public PGetRoomBoardPropRes roomBoardPropRes;

        // PGetUserCharmAndMoneyReq userCharmAndMoneyReq = 106;
        public PGetUserCharmAndMoneyReq userCharmAndMoneyReq;

        // PGetUserCharmAndMoneyRes userCharmAndMoneyRes = 107;
        public PGetUserCharmAndMoneyRes userCharmAndMoneyRes;

        public FtsBoardProto() {
            // The constructor clears, so a new envelope has uri 0, every slot null and no size
            // cached.
            clear();
        }

        /**
         * Returns the message to its new state and returns this. mergeFrom merges into whatever is
         * already there, so reusing one envelope for a second parse needs clear() first; otherwise
         * slots from the first parse would stay and merge with the second.
         */
        public FtsBoardProto clear() {
            uri = 0;
            header = null;
            boardReq = null;
            boardRes = null;
            boardInfoReq = null;
            boardInfoRes = null;
            roomBoardPropReq = null;
            roomBoardPropRes = null;
            userCharmAndMoneyReq = null;
            userCharmAndMoneyRes = null;
            // -1 marks that no size has been computed, so getCachedSize computes it afresh instead
            // of handing back a size from before the clear.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uri has no has-bit: 0 is never written, so a reader cannot tell uri 0 from an absent
            // uri, and both read back as 0.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                // Each slot is written as tag, length prefix and body. The prefix comes from the
                // slot's own size computation, so a slot class whose writeTo and
                // computeSerializedSize disagree corrupts the envelope from that point on.
                output.writeMessage(2, this.header);
            }
            if (this.boardReq != null) {
                // Field numbers jump from 2 to 100: the slots sit at 100 to 107, each request at
                // an even number and its reply at the odd number after it.
                output.writeMessage(100, this.boardReq);
            }
            if (this.boardRes != null) {
                output.writeMessage(101, this.boardRes);
            }
            if (this.boardInfoReq != null) {
                output.writeMessage(102, this.boardInfoReq);
            }
            if (this.boardInfoRes != null) {
                output.writeMessage(103, this.boardInfoRes);
            }
            if (this.roomBoardPropReq != null) {
                output.writeMessage(104, this.roomBoardPropReq);
            }
            if (this.roomBoardPropRes != null) {
                output.writeMessage(105, this.roomBoardPropRes);
            }
            if (this.userCharmAndMoneyReq != null) {
                output.writeMessage(106, this.userCharmAndMoneyReq);
            }
            if (this.userCharmAndMoneyRes != null) {
                output.writeMessage(107, this.userCharmAndMoneyRes);
            }
            // MessageNano's own writeTo adds nothing, so the output is only what the checks above
            // wrote.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must match writeTo check for check. When this envelope is itself nested, the sum
            // becomes its length prefix, so a field counted here but not written there, or the
            // reverse, shifts every byte a reader sees after it.
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                // Cost is a tag byte plus the varint: uri 1 costs 2 bytes and uri 300 costs 3. A
                // negative int, which is how a uint32 above Integer.MAX_VALUE is held, costs 6.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.boardReq != null) {
                // From field 16 up the tag takes two bytes: field 100 with wire type 2 is tag 802
                // (100 * 8 + 2), a two-byte varint. Each slot therefore costs two tag bytes, its
                // length prefix and its body.
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.boardReq);
            }
            if (this.boardRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.boardRes);
            }
            if (this.boardInfoReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.boardInfoReq);
            }
            if (this.boardInfoRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(103, this.boardInfoRes);
            }
            if (this.roomBoardPropReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(104, this.roomBoardPropReq);
            }
            if (this.roomBoardPropRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(105, this.roomBoardPropRes);
            }
            if (this.userCharmAndMoneyReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(106, this.userCharmAndMoneyReq);
            }
            if (this.userCharmAndMoneyRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(107, this.userCharmAndMoneyRes);
            }
            return size;
        }

        @Override
        public FtsBoardProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, or at the limit set around a nested
                // message, and that ends the loop. A tag is the field number times 8 plus the wire
                // type.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint. A uint32 above Integer.MAX_VALUE lands as a
                    // negative int: 3000000000 is read as -1294967296.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    case 18: {
                        // 18 is field 2, length-delimited. A header already present is merged into
                        // rather than replaced: if field 2 arrives twice, values from the second
                        // overwrite those from the first, and fields only the first carried
                        // remain. The same holds for every slot below.
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // 802 is field 100 as a nested message. Each case below has the same shape,
                    // with fields 101 to 107 giving tags 810 to 858 in steps of 8.
                    case 802: {
                        if (this.boardReq == null) {
                            this.boardReq = new PGetBoardReq();
                        }
                        input.readMessage(this.boardReq);
                        break;
                    }
                    case 810: {
                        if (this.boardRes == null) {
                            this.boardRes = new PGetBoardRes();
                        }
                        input.readMessage(this.boardRes);
                        break;
                    }
                    case 818: {
                        if (this.boardInfoReq == null) {
                            this.boardInfoReq = new PGetBoardInfoReq();
                        }
                        input.readMessage(this.boardInfoReq);
                        break;
                    }
                    case 826: {
                        if (this.boardInfoRes == null) {
                            this.boardInfoRes = new PGetBoardInfoRes();
                        }
                        input.readMessage(this.boardInfoRes);
                        break;
                    }
                    case 834: {
                        if (this.roomBoardPropReq == null) {
                            this.roomBoardPropReq = new PGetRoomBoardPropReq();
                        }
                        input.readMessage(this.roomBoardPropReq);
                        break;
                    }
                    case 842: {
                        if (this.roomBoardPropRes == null) {
                            this.roomBoardPropRes = new PGetRoomBoardPropRes();
                        }
                        input.readMessage(this.roomBoardPropRes);
                        break;
                    }
                    case 850: {
                        if (this.userCharmAndMoneyReq == null) {
                            this.userCharmAndMoneyReq = new PGetUserCharmAndMoneyReq();
                        }
                        input.readMessage(this.userCharmAndMoneyReq);
                        break;
                    }
                    case 858: {
                        if (this.userCharmAndMoneyRes == null) {
                            this.userCharmAndMoneyRes = new PGetUserCharmAndMoneyRes();
                        }
                        input.readMessage(this.userCharmAndMoneyRes);
                        break;
                    }
                    default: {
                        // Unknown fields are skipped, not stored. parseUnknownField returns false
                        // only on an end-group tag, and the parse then ends there, leaving that
                        // tag for the caller to judge.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static FtsBoardProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Fills a new envelope from the whole array; bytes that cannot be parsed surface as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new FtsBoardProto(), data);
        }

        public static FtsBoardProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until tag 0 or the stream's limit, so the
            // caller must already have framed the message.
            return new FtsBoardProto().mergeFrom(input);
        }
    }

    /**
     * Four optional fields, each with a has-bit. Setters chain and set bits: new
     * PGetBoardReq().setBoardType(1).setOffset(0).setLimit(20) sets bits 0x1, 0x4 and 0x8, so
     * bitField0_ is 0xD and boardPeriodType is not sent.
     */
    public static final class PGetBoardReq extends MessageNano {

        private static volatile PGetBoardReq[] _emptyArray;

        /**
         * Same shared, lazily built empty array as in FtsBoardProto.
         */
        public static PGetBoardReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetBoardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 boardType = 1;
        private int boardType_;

        /**
         * Returns 0 both when the field is unset and when it was set to 0; hasBoardType tells the
         * two apart.
         */
        public int getBoardType() {
            return boardType_;
        }

        /**
         * Marks the field as sent with bit 0x1 whatever the value, so setBoardType(0) still puts
         * field 1 on the wire.
         */
        public PGetBoardReq setBoardType(int value) {
            boardType_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasBoardType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PGetBoardReq clearBoardType() {
            // Clearing drops bit 0x1 only, so the other fields keep their values and their sent
            // state.
            boardType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int32 boardPeriodType = 2;
        private int boardPeriodType_;

        public int getBoardPeriodType() {
            return boardPeriodType_;
        }

        public PGetBoardReq setBoardPeriodType(int value) {
            boardPeriodType_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasBoardPeriodType() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PGetBoardReq clearBoardPeriodType() {
            boardPeriodType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int64 offset = 3;
        private long offset_;

        public long getOffset() {
            return offset_;
        }

        public PGetBoardReq setOffset(long value) {
            // offset is int64 on the wire: a negative offset goes out sign-extended as a ten-byte
            // varint, which is eleven bytes with the tag.
            offset_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasOffset() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public PGetBoardReq clearOffset() {
            offset_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional int64 limit = 4;
        private long limit_;

        public long getLimit() {
            return limit_;
        }

        public PGetBoardReq setLimit(long value) {
            limit_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasLimit() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public PGetBoardReq clearLimit() {
            limit_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        /**
         * One bit per optional field, in field order: 0x1 boardType, 0x2 boardPeriodType, 0x4
         * offset, 0x8 limit. writeTo and computeSerializedSize test these bits, not the values.
         */
        private int bitField0_;

        public PGetBoardReq() {
            clear();
        }

        public PGetBoardReq clear() {
            // Zeroing the bits makes every has-method false, so a cleared request writes no bytes
            // at all.
            bitField0_ = 0;
            boardType_ = 0;
            boardPeriodType_ = 0;
            offset_ = 0L;
            limit_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field is sent according to its bit, not its value: setBoardType(0) writes two
            // bytes, tag 8 and value 0, while a field that was never set writes nothing.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, boardType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, boardPeriodType_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt64(3, offset_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt64(4, limit_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Follows writeTo bit for bit. With boardType 1, offset 0 and limit 20, each field is
            // one tag byte plus one value byte, 6 bytes in all.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, boardType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, boardPeriodType_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, offset_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, limit_);
            }
            return size;
        }

        @Override
        public PGetBoardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Reading sets the bit too, so a field that arrived with value 0 reports
                        // has as true and is sent again when the request is rewritten.
                        boardType_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        boardPeriodType_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        // If field 3 appears twice, the later value overwrites the earlier one, so
                        // the last value read wins.
                        offset_ = input.readInt64();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        limit_ = input.readInt64();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetBoardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // An empty array parses to a request with every bit clear and every getter returning
            // 0.
            return MessageNano.mergeFrom(new PGetBoardReq(), data);
        }

        public static PGetBoardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetBoardReq().mergeFrom(input);
        }
    }

    /**
     * Its one field is the repeated list of board items. items is never null after clear, though
     * the public field can be assigned null, and both a null array and null entries are skipped
     * when writing and sizing.
     */
    public static final class PGetBoardRes extends MessageNano {

        private static volatile PGetBoardRes[] _emptyArray;

        public static PGetBoardRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetBoardRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated BoardItem items = 1;
        public BoardItem[] items;

        public PGetBoardRes() {
            clear();
        }

        public PGetBoardRes clear() {
            // Starts as BoardItem's shared empty array, so readers can take items.length at once
            // without a null check.
            items = BoardItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each element goes out as its own field-1 entry, in array order. Null entries are
            // skipped, so a reader may get fewer items than items.length.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    BoardItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counts exactly the elements that writeTo writes, skipping the same nulls.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    BoardItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public PGetBoardRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many field-1 entries follow back to back, starting with this
                        // one, then rewinds, so the array grows once per run rather than once per
                        // item.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New items are appended after any already held, so mergeFrom on a filled
                        // reply adds to its list. Example: 2 items held and a run of 3 gives an
                        // array of 5, with 2 copied and slots 2 to 4 read.
                        int i = this.items == null ? 0 : this.items.length;
                        BoardItem[] newArray = new BoardItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // Every item but the last is followed by readTag, which consumes the next
                        // entry's tag, known from the count to be 10. The last item is read
                        // outside the loop and leaves the following tag for the outer loop's
                        // readTag, so no tag is read twice or lost.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BoardItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new BoardItem();
                        input.readMessage(newArray[i]);
                        // The field gets a new array rather than being filled in place, so an
                        // array a caller took from items earlier keeps its old contents.
                        this.items = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetBoardRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // An empty array gives a reply whose items is the shared empty array.
            return MessageNano.mergeFrom(new PGetBoardRes(), data);
        }

        public static PGetBoardRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetBoardRes().mergeFrom(input);
        }
    }

    /**
     * One row of a board: uid, score, rank and an extra value, each optional with its own has-bit.
     */
    public static final class BoardItem extends MessageNano {

        private static volatile BoardItem[] _emptyArray;

        /**
         * This is the array PGetBoardRes starts its items with, so one instance is shared by every
         * empty reply.
         */
        public static BoardItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BoardItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 uid = 1;
        private long uid_;

        /**
         * uid is uint64 on the wire but held in a signed long, so an id of 2^63 or above reads
         * back negative; Long.toUnsignedString shows it as it was sent.
         */
        public long getUid() {
            return uid_;
        }

        public BoardItem setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public BoardItem clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int64 score = 2;
        private long score_;

        public long getScore() {
            return score_;
        }

        public BoardItem setScore(long value) {
            score_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasScore() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public BoardItem clearScore() {
            score_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int32 rank = 3;
        private int rank_;

        /**
         * rank is int32: a negative rank is sent sign-extended, costing ten value bytes plus the
         * tag.
         */
        public int getRank() {
            return rank_;
        }

        public BoardItem setRank(int value) {
            rank_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasRank() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public BoardItem clearRank() {
            rank_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional int64 extraValue = 4;
        private long extraValue_;

        public long getExtraValue() {
            return extraValue_;
        }

        public BoardItem setExtraValue(long value) {
            extraValue_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasExtraValue() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public BoardItem clearExtraValue() {
            extraValue_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        /**
         * Bits: 0x1 uid, 0x2 score, 0x4 rank, 0x8 extraValue.
         */
        private int bitField0_;

        public BoardItem() {
            clear();
        }

        /**
         * Resets all four values and bits, so clear followed by mergeFrom lets one row object
         * serve another parse.
         */
        public BoardItem clear() {
            bitField0_ = 0;
            uid_ = 0L;
            score_ = 0L;
            rank_ = 0;
            extraValue_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // writeUInt64 and writeInt64 produce the same varint bytes for the same long; the
                // separate calls only follow each field's declared type.
                output.writeUInt64(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt64(2, score_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt32(3, rank_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt64(4, extraValue_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each set field costs one tag byte plus its varint: uid 1000 costs 3 bytes, and score
            // -5 costs 11.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, score_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, rank_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, extraValue_);
            }
            return size;
        }

        @Override
        public BoardItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Fields may arrive in any order, and each case sets only its own value
                        // and bit, so fields absent from the input keep what the row held before
                        // the merge.
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        score_ = input.readInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        rank_ = input.readInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        extraValue_ = input.readInt64();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static BoardItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BoardItem(), data);
        }

        public static BoardItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BoardItem().mergeFrom(input);
        }
    }

    /**
     * Three optional fields under has-bits. Here uid is field 3 with bit 0x4, while
     * PGetRoomBoardPropReq carries uid as field 2.
     */
    public static final class PGetBoardInfoReq extends MessageNano {

        private static volatile PGetBoardInfoReq[] _emptyArray;

        public static PGetBoardInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetBoardInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 boardType = 1;
        private int boardType_;

        public int getBoardType() {
            return boardType_;
        }

        public PGetBoardInfoReq setBoardType(int value) {
            boardType_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasBoardType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PGetBoardInfoReq clearBoardType() {
            boardType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int32 boardPeriodType = 2;
        private int boardPeriodType_;

        public int getBoardPeriodType() {
            return boardPeriodType_;
        }

        public PGetBoardInfoReq setBoardPeriodType(int value) {
            boardPeriodType_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasBoardPeriodType() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PGetBoardInfoReq clearBoardPeriodType() {
            boardPeriodType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional uint64 uid = 3;
        private long uid_;

        public long getUid() {
            return uid_;
        }

        /**
         * Sets bit 0x4, so a uid of 0 is still sent once it has been set.
         */
        public PGetBoardInfoReq setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public PGetBoardInfoReq clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        /**
         * Bits: 0x1 boardType, 0x2 boardPeriodType, 0x4 uid.
         */
        private int bitField0_;

        public PGetBoardInfoReq() {
            clear();
        }

        public PGetBoardInfoReq clear() {
            bitField0_ = 0;
            boardType_ = 0;
            boardPeriodType_ = 0;
            uid_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, boardType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, boardPeriodType_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                // uid goes out as uint64 under field 3, tag 24.
                output.writeUInt64(3, uid_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, boardType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, boardPeriodType_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, uid_);
            }
            return size;
        }

        @Override
        public PGetBoardInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        boardType_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        boardPeriodType_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        // An id at or above 2^63 is held as a negative long, as in BoardItem.
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetBoardInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetBoardInfoReq(), data);
        }

        public static PGetBoardInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetBoardInfoReq().mergeFrom(input);
        }
    }

    /**
     * Declares no fields: writing it yields no bytes, and reading skips every field. In the
     * envelope it is sent as a slot with a zero length prefix, so a parsed reply holds nothing
     * beyond the fact that the slot is non-null.
     */
    public static final class PGetBoardInfoRes extends MessageNano {

        private static volatile PGetBoardInfoRes[] _emptyArray;

        public static PGetBoardInfoRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetBoardInfoRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PGetBoardInfoRes() {
            clear();
        }

        public PGetBoardInfoRes clear() {
            // With no fields, clear only drops the cached size.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // MessageNano's base size is 0, so this always returns 0.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PGetBoardInfoRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Every tag lands here and is skipped until the input ends or an end-group
                        // tag stops the parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetBoardInfoRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetBoardInfoRes(), data);
        }

        public static PGetBoardInfoRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetBoardInfoRes().mergeFrom(input);
        }
    }

    /**
     * Four optional fields under has-bits: period type, uid, offset and limit, at field numbers 1
     * to 4.
     */
    public static final class PGetRoomBoardPropReq extends MessageNano {

        private static volatile PGetRoomBoardPropReq[] _emptyArray;

        public static PGetRoomBoardPropReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetRoomBoardPropReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 boardPeriodType = 1;
        private int boardPeriodType_;

        public int getBoardPeriodType() {
            return boardPeriodType_;
        }

        public PGetRoomBoardPropReq setBoardPeriodType(int value) {
            boardPeriodType_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasBoardPeriodType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PGetRoomBoardPropReq clearBoardPeriodType() {
            boardPeriodType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 uid = 2;
        private long uid_;

        public long getUid() {
            return uid_;
        }

        /**
         * Sets bit 0x2: in this message uid is field 2, tag 16, not field 3 as in
         * PGetBoardInfoReq.
         */
        public PGetRoomBoardPropReq setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PGetRoomBoardPropReq clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int64 offset = 3;
        private long offset_;

        public long getOffset() {
            return offset_;
        }

        public PGetRoomBoardPropReq setOffset(long value) {
            offset_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasOffset() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public PGetRoomBoardPropReq clearOffset() {
            offset_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional int64 limit = 4;
        private long limit_;

        public long getLimit() {
            return limit_;
        }

        public PGetRoomBoardPropReq setLimit(long value) {
            limit_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasLimit() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public PGetRoomBoardPropReq clearLimit() {
            limit_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        /**
         * Bits: 0x1 boardPeriodType, 0x2 uid, 0x4 offset, 0x8 limit.
         */
        private int bitField0_;

        public PGetRoomBoardPropReq() {
            clear();
        }

        public PGetRoomBoardPropReq clear() {
            bitField0_ = 0;
            boardPeriodType_ = 0;
            uid_ = 0L;
            offset_ = 0L;
            limit_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, boardPeriodType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, uid_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt64(3, offset_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt64(4, limit_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // With only uid 12345 set, the size is 3 bytes: tag 16 plus a two-byte varint.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, boardPeriodType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, uid_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, offset_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, limit_);
            }
            return size;
        }

        @Override
        public PGetRoomBoardPropReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        boardPeriodType_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2 in this message, read as uint64 into uid.
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        offset_ = input.readInt64();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        limit_ = input.readInt64();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetRoomBoardPropReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetRoomBoardPropReq(), data);
        }

        public static PGetRoomBoardPropReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetRoomBoardPropReq().mergeFrom(input);
        }
    }

    /**
     * Declares no fields, like PGetBoardInfoRes: it writes nothing and skips whatever it reads.
     */
    public static final class PGetRoomBoardPropRes extends MessageNano {

        private static volatile PGetRoomBoardPropRes[] _emptyArray;

        public static PGetRoomBoardPropRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetRoomBoardPropRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PGetRoomBoardPropRes() {
            clear();
        }

        public PGetRoomBoardPropRes clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PGetRoomBoardPropRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetRoomBoardPropRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetRoomBoardPropRes(), data);
        }

        public static PGetRoomBoardPropRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetRoomBoardPropRes().mergeFrom(input);
        }
    }

    /**
     * One optional field, uid, with has-bit 0x1; a request whose uid was never set is sent empty.
     */
    public static final class PGetUserCharmAndMoneyReq extends MessageNano {

        private static volatile PGetUserCharmAndMoneyReq[] _emptyArray;

        public static PGetUserCharmAndMoneyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetUserCharmAndMoneyReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 uid = 1;
        private long uid_;

        public long getUid() {
            return uid_;
        }

        /**
         * Even setUid(0) marks the field, so two bytes, tag 8 and value 0, are sent.
         */
        public PGetUserCharmAndMoneyReq setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PGetUserCharmAndMoneyReq clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PGetUserCharmAndMoneyReq() {
            clear();
        }

        public PGetUserCharmAndMoneyReq clear() {
            bitField0_ = 0;
            uid_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size is 0 bytes when uid is unset, and otherwise the tag byte plus uid's varint.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            return size;
        }

        @Override
        public PGetUserCharmAndMoneyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetUserCharmAndMoneyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetUserCharmAndMoneyReq(), data);
        }

        public static PGetUserCharmAndMoneyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetUserCharmAndMoneyReq().mergeFrom(input);
        }
    }

    /**
     * Two optional int64 values, charm with bit 0x1 and money with bit 0x2. The getters also
     * return 0 for an absent field, so only hasCharm and hasMoney tell a sent 0 from nothing sent.
     */
    public static final class PGetUserCharmAndMoneyRes extends MessageNano {

        private static volatile PGetUserCharmAndMoneyRes[] _emptyArray;

        public static PGetUserCharmAndMoneyRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetUserCharmAndMoneyRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 charm = 1;
        private long charm_;

        public long getCharm() {
            return charm_;
        }

        /**
         * Setters chain and mark the field as sent: setCharm(10).setMoney(0) writes both fields, 4
         * bytes in all.
         */
        public PGetUserCharmAndMoneyRes setCharm(long value) {
            charm_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasCharm() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PGetUserCharmAndMoneyRes clearCharm() {
            charm_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int64 money = 2;
        private long money_;

        public long getMoney() {
            return money_;
        }

        public PGetUserCharmAndMoneyRes setMoney(long value) {
            money_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasMoney() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PGetUserCharmAndMoneyRes clearMoney() {
            money_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Bits: 0x1 charm, 0x2 money.
         */
        private int bitField0_;

        public PGetUserCharmAndMoneyRes() {
            clear();
        }

        public PGetUserCharmAndMoneyRes clear() {
            bitField0_ = 0;
            charm_ = 0L;
            money_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, charm_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt64(2, money_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Negative values are allowed but cost ten value bytes: charm -1 alone makes the size
            // 11.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, charm_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, money_);
            }
            return size;
        }

        @Override
        public PGetUserCharmAndMoneyRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // A later occurrence of field 1 overwrites charm, so the last value read
                        // wins.
                        charm_ = input.readInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        money_ = input.readInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetUserCharmAndMoneyRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // An empty array gives a reply with both bits clear and both getters returning 0.
            return MessageNano.mergeFrom(new PGetUserCharmAndMoneyRes(), data);
        }

        public static PGetUserCharmAndMoneyRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetUserCharmAndMoneyRes().mergeFrom(input);
        }
    }
}
