/*
 * Encodes and decodes the XhSingerMatch protobuf-nano messages. XhSingerMatchProto is the
 * envelope: a uri, a FtsCommon.PHeader and one nullable slot per body, from joinReq at field 100
 * to matchedNotify at field 200. Unlike the singer game envelope it has no optional scalar and so
 * no bitField0_; presence means a non-zero uri or a non-null body. MatchedNotify wraps a
 * MatchInfo. GetDashboardRes and MatchInfo carry uint64 lists that parse in packed or unpacked
 * form but always write unpacked.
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
 * Namespace for the match messages; PacketType is its only nested interface, and it is empty.
 */
public interface XhSingerMatch {

    /**
     * Declares no constants; the uri field takes any int.
     */
    public interface PacketType {
    }


    /**
     * Envelope. Fields 1 and 2 describe the packet, and fields 100 to 107 and 200 hold bodies.
     * Every non-null body is written, so callers set only the ones they intend to send.
     */
    public static final class XhSingerMatchProto extends MessageNano {

        private static volatile XhSingerMatchProto[] _emptyArray;

        /**
         * Lazy shared empty array, built under InternalNano.LAZY_INIT_LOCK.
         */
        public static XhSingerMatchProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XhSingerMatchProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // JoinReq joinReq = 100;
        public JoinReq joinReq;

        // JoinRes joinRes = 101;
        public JoinRes joinRes;

        // LeaveReq leaveReq = 102;
        public LeaveReq leaveReq;

        // LeaveRes leaveRes = 103;
        public LeaveRes leaveRes;

        // GetOnlineNumberReq onlineNumberReq = 104;
        public GetOnlineNumberReq onlineNumberReq;

        // GetOnlineNumberRes onlineNumberRes = 105;
        public GetOnlineNumberRes onlineNumberRes;

        // GetDashboardReq dashboardReq = 106;
        public GetDashboardReq dashboardReq;

        // GetDashboardRes dashboardRes = 107;
        public GetDashboardRes dashboardRes;

        // MatchedNotify matchedNotify = 200;
        public MatchedNotify matchedNotify;

        /**
         * Starts from clear()'s defaults.
         */
        public XhSingerMatchProto() {
            clear();
        }

        /**
         * There is no bitField0_ to reset; nulling every body and zeroing uri is the whole reset.
         */
        public XhSingerMatchProto clear() {
            uri = 0;
            header = null;
            joinReq = null;
            joinRes = null;
            leaveReq = null;
            leaveRes = null;
            onlineNumberReq = null;
            onlineNumberRes = null;
            dashboardReq = null;
            dashboardRes = null;
            matchedNotify = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes uri if non-zero, header and bodies if non-null, in field order 1, 2, 100 to 107
         * and then 200.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A uri of 0 is not written, so a receiver cannot tell it from a missing uri.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            // header is written whenever it is non-null, even if it is empty.
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            if (this.joinReq != null) {
                output.writeMessage(100, this.joinReq);
            }
            if (this.joinRes != null) {
                output.writeMessage(101, this.joinRes);
            }
            if (this.leaveReq != null) {
                output.writeMessage(102, this.leaveReq);
            }
            if (this.leaveRes != null) {
                output.writeMessage(103, this.leaveRes);
            }
            if (this.onlineNumberReq != null) {
                output.writeMessage(104, this.onlineNumberReq);
            }
            if (this.onlineNumberRes != null) {
                output.writeMessage(105, this.onlineNumberRes);
            }
            if (this.dashboardReq != null) {
                output.writeMessage(106, this.dashboardReq);
            }
            if (this.dashboardRes != null) {
                output.writeMessage(107, this.dashboardRes);
            }
            if (this.matchedNotify != null) {
                output.writeMessage(200, this.matchedNotify);
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo condition for condition.
         */
        @Override
        protected int computeSerializedSize() {
            // Example: uri 1 plus an empty JoinReq costs 2 bytes for field 1 and 3 for field 100
            // (two tag bytes and a zero length), 5 in total.
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.joinReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.joinReq);
            }
            if (this.joinRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.joinRes);
            }
            if (this.leaveReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.leaveReq);
            }
            if (this.leaveRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(103, this.leaveRes);
            }
            if (this.onlineNumberReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(104, this.onlineNumberReq);
            }
            if (this.onlineNumberRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(105, this.onlineNumberRes);
            }
            if (this.dashboardReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(106, this.dashboardReq);
            }
            if (this.dashboardRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(107, this.dashboardRes);
            }
            if (this.matchedNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(200, this.matchedNotify);
            }
            return size;
        }

        /**
         * Same tag loop as the other envelopes: each body is created the first time it appears and
         * merged into on later occurrences.
         */
        @Override
        public XhSingerMatchProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    // 18 is field 2, length-delimited; the header is merged if it already exists.
                    case 18: {
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // 802 to 858 are fields 100 to 107, each the field number times 8 plus 2; for
                    // example, 826 is leaveRes at field 103.
                    case 802: {
                        if (this.joinReq == null) {
                            this.joinReq = new JoinReq();
                        }
                        input.readMessage(this.joinReq);
                        break;
                    }
                    case 810: {
                        if (this.joinRes == null) {
                            this.joinRes = new JoinRes();
                        }
                        input.readMessage(this.joinRes);
                        break;
                    }
                    case 818: {
                        if (this.leaveReq == null) {
                            this.leaveReq = new LeaveReq();
                        }
                        input.readMessage(this.leaveReq);
                        break;
                    }
                    // 826 = 103 * 8 + 2.
                    case 826: {
                        if (this.leaveRes == null) {
                            this.leaveRes = new LeaveRes();
                        }
                        input.readMessage(this.leaveRes);
                        break;
                    }
                    case 834: {
                        if (this.onlineNumberReq == null) {
                            this.onlineNumberReq = new GetOnlineNumberReq();
                        }
                        input.readMessage(this.onlineNumberReq);
                        break;
                    }
                    case 842: {
                        if (this.onlineNumberRes == null) {
                            this.onlineNumberRes = new GetOnlineNumberRes();
                        }
                        input.readMessage(this.onlineNumberRes);
                        break;
                    }
                    case 850: {
                        if (this.dashboardReq == null) {
                            this.dashboardReq = new GetDashboardReq();
                        }
                        input.readMessage(this.dashboardReq);
                        break;
                    }
                    case 858: {
                        if (this.dashboardRes == null) {
                            this.dashboardRes = new GetDashboardRes();
                        }
                        input.readMessage(this.dashboardRes);
                        break;
                    }
                    // 1602 is matchedNotify at field 200 (200 * 8 + 2).
                    case 1602: {
                        if (this.matchedNotify == null) {
                            this.matchedNotify = new MatchedNotify();
                        }
                        input.readMessage(this.matchedNotify);
                        break;
                    }
                    // Skips unknown tags; an end-group tag ends the message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full envelope with whichever bodies it carries.
         */
        public static XhSingerMatchProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XhSingerMatchProto(), data);
        }

        /**
         * Stream form of the envelope parse.
         */
        public static XhSingerMatchProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new XhSingerMatchProto().mergeFrom(input);
        }
    }

    /**
     * Carries an optional uid (a uint64 held in a long) with bit 0x1, so an explicit uid of 0 is
     * still sent.
     */
    public static final class JoinReq extends MessageNano {

        private static volatile JoinReq[] _emptyArray;

        public static JoinReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JoinReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 uid = 1;
        private long uid_;

        /**
         * Returns 0 when unset; use hasUid() to tell the cases apart.
         */
        public long getUid() {
            return uid_;
        }

        /**
         * Sets bit 0x1 regardless of the value.
         */
        public JoinReq setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Checks bit 0x1.
         */
        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Zeroes uid and clears its bit.
         */
        public JoinReq clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * One bit, for uid.
         */
        private int bitField0_;

        public JoinReq() {
            clear();
        }

        /**
         * Resets uid and its bit.
         */
        public JoinReq clear() {
            bitField0_ = 0;
            uid_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes uid when bit 0x1 is set, including uid 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            super.writeTo(output);
        }

        /**
         * Example: uid 0 with its bit set costs 2 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            return size;
        }

        /**
         * Only tag 8 is known.
         */
        @Override
        public JoinReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint.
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

        /**
         * Parses a full join request.
         */
        public static JoinReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JoinReq(), data);
        }

        public static JoinReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JoinReq().mergeFrom(input);
        }
    }

    /**
     * Reply with an int32 code, a message string and an int32 matchId, using bits 0x1, 0x2 and
     * 0x4.
     */
    public static final class JoinRes extends MessageNano {

        private static volatile JoinRes[] _emptyArray;

        public static JoinRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JoinRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 code = 1;
        private int code_;

        /**
         * Returns 0 when no code was received; hasCode() tells whether the field was present.
         */
        public int getCode() {
            return code_;
        }

        /**
         * code is an int32; a negative code is written as a 10-byte varint.
         */
        public JoinRes setCode(int value) {
            code_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasCode() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public JoinRes clearCode() {
            code_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string message = 2;
        private String message_;

        public String getMessage() {
            return message_;
        }

        /**
         * Rejects null and sets bit 0x2.
         */
        public JoinRes setMessage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            message_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasMessage() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public JoinRes clearMessage() {
            message_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int32 matchId = 3;
        private int matchId_;

        public int getMatchId() {
            return matchId_;
        }

        /**
         * matchId here is an int32, while MatchInfo.matchId is an int64 and SingerJoinReq.matchId
         * is a string; each class reads only its own encoding.
         */
        public JoinRes setMatchId(int value) {
            matchId_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasMatchId() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public JoinRes clearMatchId() {
            matchId_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        /**
         * Three bits in field order.
         */
        private int bitField0_;

        public JoinRes() {
            clear();
        }

        /**
         * Resets all three fields and their bits.
         */
        public JoinRes clear() {
            bitField0_ = 0;
            code_ = 0;
            message_ = "";
            matchId_ = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each field whose bit is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, code_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, message_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt32(3, matchId_);
            }
            super.writeTo(output);
        }

        /**
         * Example: code 0 set explicitly and matchId 9 cost 2 + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, matchId_);
            }
            return size;
        }

        /**
         * Tags 8, 18 and 24 are fields 1, 2 and 3.
         */
        @Override
        public JoinRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1; readInt32 restores negative codes.
                    case 8: {
                        code_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        message_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        matchId_ = input.readInt32();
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

        /**
         * Parses a full join reply.
         */
        public static JoinRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JoinRes(), data);
        }

        public static JoinRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JoinRes().mergeFrom(input);
        }
    }

    /**
     * Fieldless; sent as envelope field 102 and encoded as zero bytes.
     */
    public static final class LeaveReq extends MessageNano {

        private static volatile LeaveReq[] _emptyArray;

        public static LeaveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LeaveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LeaveReq() {
            clear();
        }

        /**
         * Only marks the size stale.
         */
        public LeaveReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Writes nothing of its own.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        /**
         * Its size is only the base class's contribution.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Skips every non-zero tag.
         */
        @Override
        public LeaveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        /**
         * Parses a buffer whose fields are all skipped.
         */
        public static LeaveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LeaveReq(), data);
        }

        public static LeaveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LeaveReq().mergeFrom(input);
        }
    }

    /**
     * Fieldless reply, envelope field 103.
     */
    public static final class LeaveRes extends MessageNano {

        private static volatile LeaveRes[] _emptyArray;

        public static LeaveRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LeaveRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LeaveRes() {
            clear();
        }

        public LeaveRes clear() {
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

        /**
         * Skips all fields until the end of input.
         */
        @Override
        public LeaveRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LeaveRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LeaveRes(), data);
        }

        public static LeaveRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LeaveRes().mergeFrom(input);
        }
    }

    /**
     * Fieldless request, envelope field 104.
     */
    public static final class GetOnlineNumberReq extends MessageNano {

        private static volatile GetOnlineNumberReq[] _emptyArray;

        public static GetOnlineNumberReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOnlineNumberReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetOnlineNumberReq() {
            clear();
        }

        public GetOnlineNumberReq clear() {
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

        /**
         * Skips all fields.
         */
        @Override
        public GetOnlineNumberReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetOnlineNumberReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOnlineNumberReq(), data);
        }

        public static GetOnlineNumberReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOnlineNumberReq().mergeFrom(input);
        }
    }

    /**
     * Carries one optional int32 onlineNumber, with bit 0x1.
     */
    public static final class GetOnlineNumberRes extends MessageNano {

        private static volatile GetOnlineNumberRes[] _emptyArray;

        public static GetOnlineNumberRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOnlineNumberRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 onlineNumber = 1;
        private int onlineNumber_;

        public int getOnlineNumber() {
            return onlineNumber_;
        }

        /**
         * Sets bit 0x1, so a count of 0 is still sent.
         */
        public GetOnlineNumberRes setOnlineNumber(int value) {
            onlineNumber_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasOnlineNumber() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public GetOnlineNumberRes clearOnlineNumber() {
            onlineNumber_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * One bit, for onlineNumber.
         */
        private int bitField0_;

        public GetOnlineNumberRes() {
            clear();
        }

        public GetOnlineNumberRes clear() {
            bitField0_ = 0;
            onlineNumber_ = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes onlineNumber when its bit is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, onlineNumber_);
            }
            super.writeTo(output);
        }

        /**
         * Costs 2 bytes for small counts and up to 11 for negatives.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, onlineNumber_);
            }
            return size;
        }

        /**
         * Only tag 8 is known.
         */
        @Override
        public GetOnlineNumberRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint.
                    case 8: {
                        onlineNumber_ = input.readInt32();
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

        public static GetOnlineNumberRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOnlineNumberRes(), data);
        }

        public static GetOnlineNumberRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOnlineNumberRes().mergeFrom(input);
        }
    }

    /**
     * Fieldless request, envelope field 106.
     */
    public static final class GetDashboardReq extends MessageNano {

        private static volatile GetDashboardReq[] _emptyArray;

        public static GetDashboardReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetDashboardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetDashboardReq() {
            clear();
        }

        public GetDashboardReq clear() {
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
        public GetDashboardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetDashboardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDashboardReq(), data);
        }

        public static GetDashboardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetDashboardReq().mergeFrom(input);
        }
    }

    /**
     * Carries recentUser, a repeated uint64 with no presence bit; an empty array means none.
     */
    public static final class GetDashboardRes extends MessageNano {

        private static volatile GetDashboardRes[] _emptyArray;

        public static GetDashboardRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetDashboardRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated uint64 recentUser = 1;
        public long[] recentUser;

        /**
         * Starts with the shared empty long array.
         */
        public GetDashboardRes() {
            clear();
        }

        /**
         * Resets recentUser to WireFormatNano.EMPTY_LONG_ARRAY.
         */
        public GetDashboardRes clear() {
            recentUser = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the list unpacked.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recentUser != null && this.recentUser.length > 0) {
                for (int i = 0; i < this.recentUser.length; i++) {
                    long element = this.recentUser[i];
                    output.writeUInt64(1, element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Sums the ids as writeTo writes them.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: recentUser {1, 2, 200} gives 1 + 1 + 2 = 4 data bytes plus 3 one-byte tags,
            // 7 in all.
            if (this.recentUser != null && this.recentUser.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.recentUser.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.recentUser[i]);
                }
                size += dataSize;
                // Tag 8 fits in one byte, hence one byte per element.
                size += 1 * this.recentUser.length;
            }
            return size;
        }

        /**
         * Accepts the list unpacked (tag 8) or packed (tag 10).
         */
        @Override
        public GetDashboardRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 unpacked (1 << 3 | 0). Ids are counted, the array grows once,
                    // and new ids are appended after old ones.
                    case 8: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.recentUser == null ? 0 : this.recentUser.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.recentUser, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt64();
                        this.recentUser = newArray;
                        break;
                    }
                    // 10 is field 1 packed (1 << 3 | 2): a length prefix followed by untagged
                    // varints.
                    case 10: {
                        // Limits reads to the packed bytes, so the counting pass stops exactly at
                        // their end.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        // Counts the varints in a first pass, because their widths vary; 4 bytes
                        // holding 1, 2 and 200 give 3 ids.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        // Rewinds so the filling pass reads the same bytes again.
                        input.rewindToPosition(startPos);
                        int i = this.recentUser == null ? 0 : this.recentUser.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.recentUser, 0, newArray, 0, i);
                        }
                        // No tags sit between packed values, so there is no readTag here.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt64();
                        }
                        this.recentUser = newArray;
                        // Restores the enclosing limit so parsing continues past the packed field.
                        input.popLimit(limit);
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

        /**
         * Parses a full dashboard reply.
         */
        public static GetDashboardRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDashboardRes(), data);
        }

        public static GetDashboardRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetDashboardRes().mergeFrom(input);
        }
    }

    /**
     * Holds matchId (int64, bit 0x1), uids (repeated uint64) and extend (string, bit 0x2).
     * extend's bit is 0x2 because uids takes none.
     */
    public static final class MatchInfo extends MessageNano {

        private static volatile MatchInfo[] _emptyArray;

        public static MatchInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MatchInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 matchId = 1;
        private long matchId_;

        public long getMatchId() {
            return matchId_;
        }

        /**
         * Sets bit 0x1, so matchId 0 is still written.
         */
        public MatchInfo setMatchId(long value) {
            matchId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMatchId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public MatchInfo clearMatchId() {
            matchId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // repeated uint64 uids = 2;
        public long[] uids;

        // optional string extend = 3;
        private String extend_;

        public String getExtend() {
            return extend_;
        }

        /**
         * Rejects null and sets bit 0x2.
         */
        public MatchInfo setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasExtend() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public MatchInfo clearExtend() {
            extend_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Two bits: 0x1 for matchId and 0x2 for extend.
         */
        private int bitField0_;

        public MatchInfo() {
            clear();
        }

        /**
         * Resets matchId, uids and extend.
         */
        public MatchInfo clear() {
            bitField0_ = 0;
            matchId_ = 0L;
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            extend_ = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in order 1, 2, 3, with the uids unpacked between the two scalars.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, matchId_);
            }
            // One tag 16 per id.
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    long element = this.uids[i];
                    output.writeUInt64(2, element);
                }
            }
            // extend follows the ids, since it is field 3.
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(3, extend_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, matchId_);
            }
            // Example: uids {7} add 1 data byte plus 1 tag byte.
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                size += 1 * this.uids.length;
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, extend_);
            }
            return size;
        }

        /**
         * Tags: 8 for matchId, 16 or 18 for uids, 26 for extend.
         */
        @Override
        public MatchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1, read as an int64.
                    case 8: {
                        matchId_ = input.readInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // 16 is field 2 unpacked; ids are appended to any already held.
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt64();
                        this.uids = newArray;
                        break;
                    }
                    // 18 is field 2 packed; the ids are counted, the stream is rewound, and then
                    // they are read.
                    case 18: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt64();
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // 26 is field 3, length-delimited.
                    case 26: {
                        extend_ = input.readString();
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

        /**
         * Parses a full match record.
         */
        public static MatchInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MatchInfo(), data);
        }

        public static MatchInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MatchInfo().mergeFrom(input);
        }
    }

    /**
     * Wraps a single MatchInfo at field 1; null means absent.
     */
    public static final class MatchedNotify extends MessageNano {

        private static volatile MatchedNotify[] _emptyArray;

        public static MatchedNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MatchedNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // MatchInfo matchInfo = 1;
        public MatchInfo matchInfo;

        public MatchedNotify() {
            clear();
        }

        /**
         * Nulls matchInfo.
         */
        public MatchedNotify clear() {
            matchInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes matchInfo when non-null, even if it is empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.matchInfo != null) {
                output.writeMessage(1, this.matchInfo);
            }
            super.writeTo(output);
        }

        /**
         * An empty matchInfo still costs 2 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.matchInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.matchInfo);
            }
            return size;
        }

        /**
         * Only tag 10 is known.
         */
        @Override
        public MatchedNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1. matchInfo is created the first time it appears and merged
                    // into afterwards.
                    case 10: {
                        if (this.matchInfo == null) {
                            this.matchInfo = new MatchInfo();
                        }
                        input.readMessage(this.matchInfo);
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

        /**
         * Parses a full matched notify.
         */
        public static MatchedNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MatchedNotify(), data);
        }

        public static MatchedNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MatchedNotify().mergeFrom(input);
        }
    }
}
