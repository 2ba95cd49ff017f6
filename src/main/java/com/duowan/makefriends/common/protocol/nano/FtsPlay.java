/*
 * Declares protobuf-nano message classes for the night-tease play protocol. Each class clears
 * itself on construction, writes its set fields in field-number order, computes the matching byte
 * count and parses with a tag-driven loop. PlayProto is the envelope: it holds a uri, a
 * FtsCommon.PHeader and one nullable slot per payload class, and writing or parsing it recurses
 * into whichever slots are present. NightTeaseMsg and UserNightStatusInfo are item records that
 * other payloads hold singly or in arrays. Most scalar and string fields track presence in a
 * private bit mask, while nested messages and arrays count as present when non-null or non-empty.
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
 * Night tease play protocol.
 */
public interface FtsPlay {

    /**
     * Envelope message. uri is a plain scalar with no presence bit, so a value of 0 cannot be told
     * apart from absent and is never written. Each payload slot counts as present exactly when it
     * is non-null. Nothing in this class ties uri to which payload is filled: any number of slots
     * may be set at once, and writeTo emits every one of them.
     */
    public static final class PlayProto extends MessageNano {

        /**
         * Shared zero-length array, created on first request. It is volatile so that a thread
         * which sees it non-null also sees a fully built array.
         */
        private static volatile PlayProto[] _emptyArray;

        /**
         * Double-checked lazy initialization. The unlocked first test skips locking once the array
         * exists, and the second test inside the lock stops two racing threads from each creating
         * one. The lock is the library-wide InternalNano.LAZY_INIT_LOCK, shared by every nano
         * class. A zero-length array has no slots that could change, so one instance can serve
         * every caller.
         */
        public static PlayProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // QueryNightTeaseModeReq queryNightTeaseModeReq = 100;
        public QueryNightTeaseModeReq queryNightTeaseModeReq;

        // QueryNightTeaseModeRes getNightTeaseModeStatusRes = 101;
        public QueryNightTeaseModeRes getNightTeaseModeStatusRes;

        // EnterNightTeaseZoneReq enterNightTeaseZoneReq = 102;
        public EnterNightTeaseZoneReq enterNightTeaseZoneReq;

        // EnterNightTeaseZoneRes enterNightTeaseZoneRes = 103;
        public EnterNightTeaseZoneRes enterNightTeaseZoneRes;

        // LeaveNightTeaseZoneReq leaveNightTeaseZoneReq = 104;
        public LeaveNightTeaseZoneReq leaveNightTeaseZoneReq;

        // NightTeaseUpdatedBroadcast nightTeaseUpdatedBroadcast = 105;
        public NightTeaseUpdatedBroadcast nightTeaseUpdatedBroadcast;

        // ReadNightTeaseZoneReq readNightTeaseZoneReq = 106;
        public ReadNightTeaseZoneReq readNightTeaseZoneReq;

        // NightTeaseMsgReq nightTeaseMsgReq = 107;
        public NightTeaseMsgReq nightTeaseMsgReq;

        // NightTeaseMsgRes nightTeaseMsgRes = 108;
        public NightTeaseMsgRes nightTeaseMsgRes;

        // QueryMyNightTeaseMsgReq queryMyNightTeaseMsgReq = 109;
        public QueryMyNightTeaseMsgReq queryMyNightTeaseMsgReq;

        // QueryMyNightTeaseMsgRes getNightTeaseInfoRes = 110;
        public QueryMyNightTeaseMsgRes getNightTeaseInfoRes;

        // QueryNightTeaseMsgInFindPageReq queryNightTeaseMsgInFindPageReq = 111;
        public QueryNightTeaseMsgInFindPageReq queryNightTeaseMsgInFindPageReq;

        // QueryNightTeaseMsgInFindPageRes queryNightTeaseMsgInFindPageRes = 112;
        public QueryNightTeaseMsgInFindPageRes queryNightTeaseMsgInFindPageRes;

        // QueryUserNightStatusInfosReq queryUserNightStatusInfosReq = 113;
        public QueryUserNightStatusInfosReq queryUserNightStatusInfosReq;

        // QueryUserNightStatusInfosRes queryUserNightStatusInfosRes = 114;
        public QueryUserNightStatusInfosRes queryUserNightStatusInfosRes;

        // NightTeaseReportReq nightTeaseReportReq = 115;
        public NightTeaseReportReq nightTeaseReportReq;

        // QueryNightTeaseRecommandTextReq queryNightTeaseRecommandTextReq = 116;
        public QueryNightTeaseRecommandTextReq queryNightTeaseRecommandTextReq;

        // QueryNightTeaseRecommandTextRes nightTeaseRecommandTextRes = 117;
        public QueryNightTeaseRecommandTextRes nightTeaseRecommandTextRes;

        /**
         * Runs clear() so a new envelope starts with uri 0, every slot null and no cached size.
         * The parseFrom helpers rely on this blank state before they merge input into it.
         */
        public PlayProto() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. Payload slots are
         * dropped rather than cleared in place, so an object a caller still holds from before
         * keeps its contents and is simply detached.
         */
        public PlayProto clear() {
            uri = 0;
            header = null;
            queryNightTeaseModeReq = null;
            getNightTeaseModeStatusRes = null;
            enterNightTeaseZoneReq = null;
            enterNightTeaseZoneRes = null;
            leaveNightTeaseZoneReq = null;
            nightTeaseUpdatedBroadcast = null;
            readNightTeaseZoneReq = null;
            nightTeaseMsgReq = null;
            nightTeaseMsgRes = null;
            queryMyNightTeaseMsgReq = null;
            getNightTeaseInfoRes = null;
            queryNightTeaseMsgInFindPageReq = null;
            queryNightTeaseMsgInFindPageRes = null;
            queryUserNightStatusInfosReq = null;
            queryUserNightStatusInfosRes = null;
            nightTeaseReportReq = null;
            queryNightTeaseRecommandTextReq = null;
            nightTeaseRecommandTextRes = null;
            // -1 marks the cached size as stale, so the next size query recomputes it instead of
            // reusing a figure from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order. uri is skipped when 0 and each slot is
         * skipped when null. Each slot goes out as a length-delimited nested message whose length
         * prefix comes from that message's cached size, so computeSerializedSize must walk exactly
         * the same conditions for the prefix to match the bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uri has no presence bit, so 0 stands for absent and produces no bytes; a receiver
            // that reads nothing for field 1 ends up with 0 as well.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            // Field 2 goes out under key 18 (2 << 3 | 2, length-delimited), followed by the
            // header's length and bytes.
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            // Field numbers jump from 2 to 100 here. From this point each key needs two varint
            // bytes, because 100 << 3 | 2 = 802 exceeds the one-byte limit of 127.
            if (this.queryNightTeaseModeReq != null) {
                output.writeMessage(100, this.queryNightTeaseModeReq);
            }
            if (this.getNightTeaseModeStatusRes != null) {
                output.writeMessage(101, this.getNightTeaseModeStatusRes);
            }
            if (this.enterNightTeaseZoneReq != null) {
                output.writeMessage(102, this.enterNightTeaseZoneReq);
            }
            if (this.enterNightTeaseZoneRes != null) {
                output.writeMessage(103, this.enterNightTeaseZoneRes);
            }
            if (this.leaveNightTeaseZoneReq != null) {
                output.writeMessage(104, this.leaveNightTeaseZoneReq);
            }
            if (this.nightTeaseUpdatedBroadcast != null) {
                output.writeMessage(105, this.nightTeaseUpdatedBroadcast);
            }
            if (this.readNightTeaseZoneReq != null) {
                output.writeMessage(106, this.readNightTeaseZoneReq);
            }
            if (this.nightTeaseMsgReq != null) {
                output.writeMessage(107, this.nightTeaseMsgReq);
            }
            if (this.nightTeaseMsgRes != null) {
                output.writeMessage(108, this.nightTeaseMsgRes);
            }
            if (this.queryMyNightTeaseMsgReq != null) {
                output.writeMessage(109, this.queryMyNightTeaseMsgReq);
            }
            if (this.getNightTeaseInfoRes != null) {
                output.writeMessage(110, this.getNightTeaseInfoRes);
            }
            if (this.queryNightTeaseMsgInFindPageReq != null) {
                output.writeMessage(111, this.queryNightTeaseMsgInFindPageReq);
            }
            if (this.queryNightTeaseMsgInFindPageRes != null) {
                output.writeMessage(112, this.queryNightTeaseMsgInFindPageRes);
            }
            if (this.queryUserNightStatusInfosReq != null) {
                output.writeMessage(113, this.queryUserNightStatusInfosReq);
            }
            if (this.queryUserNightStatusInfosRes != null) {
                output.writeMessage(114, this.queryUserNightStatusInfosRes);
            }
            if (this.nightTeaseReportReq != null) {
                output.writeMessage(115, this.nightTeaseReportReq);
            }
            if (this.queryNightTeaseRecommandTextReq != null) {
                output.writeMessage(116, this.queryNightTeaseRecommandTextReq);
            }
            if (this.nightTeaseRecommandTextRes != null) {
                output.writeMessage(117, this.nightTeaseRecommandTextRes);
            }
            // Appends whatever the base class writes after the declared fields.
            super.writeTo(output);
        }

        /**
         * Sums the key, length-prefix and body bytes of each field that writeTo would emit, under
         * the same conditions and in the same order. A new field must be added here and in writeTo
         * together. Otherwise the size cached by the base class disagrees with the bytes written,
         * and any length prefix that encloses this message becomes wrong.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's count so that its contribution stays included.
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                // Counts the one-byte key 8 plus the varint of uri. For uri 300 that is 1 + 2 = 3
                // bytes.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            // computeMessageSize asks the nested message for its own size, which also caches it
            // there for the later write. For field 100 the key alone costs two bytes.
            if (this.queryNightTeaseModeReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.queryNightTeaseModeReq);
            }
            if (this.getNightTeaseModeStatusRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.getNightTeaseModeStatusRes);
            }
            if (this.enterNightTeaseZoneReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.enterNightTeaseZoneReq);
            }
            if (this.enterNightTeaseZoneRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(103, this.enterNightTeaseZoneRes);
            }
            if (this.leaveNightTeaseZoneReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(104, this.leaveNightTeaseZoneReq);
            }
            if (this.nightTeaseUpdatedBroadcast != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(105, this.nightTeaseUpdatedBroadcast);
            }
            if (this.readNightTeaseZoneReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(106, this.readNightTeaseZoneReq);
            }
            if (this.nightTeaseMsgReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(107, this.nightTeaseMsgReq);
            }
            if (this.nightTeaseMsgRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(108, this.nightTeaseMsgRes);
            }
            if (this.queryMyNightTeaseMsgReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(109, this.queryMyNightTeaseMsgReq);
            }
            if (this.getNightTeaseInfoRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(110, this.getNightTeaseInfoRes);
            }
            if (this.queryNightTeaseMsgInFindPageReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(111, this.queryNightTeaseMsgInFindPageReq);
            }
            if (this.queryNightTeaseMsgInFindPageRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(112, this.queryNightTeaseMsgInFindPageRes);
            }
            if (this.queryUserNightStatusInfosReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(113, this.queryUserNightStatusInfosReq);
            }
            if (this.queryUserNightStatusInfosRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(114, this.queryUserNightStatusInfosRes);
            }
            if (this.nightTeaseReportReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(115, this.nightTeaseReportReq);
            }
            if (this.queryNightTeaseRecommandTextReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(116, this.queryNightTeaseRecommandTextReq);
            }
            if (this.nightTeaseRecommandTextRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(117, this.nightTeaseRecommandTextRes);
            }
            return size;
        }

        /**
         * Reads keys until the input ends, merging into this instance rather than resetting it. A
         * repeated uri overwrites the earlier value, and a repeated payload key merges into the
         * slot already held, so parsing onto a used object combines old and new data. Each case
         * label is field number << 3 | wire type.
         */
        @Override
        public PlayProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input or at the current limit, and the first
                // case turns that into a normal return.
                int tag = input.readTag();
                switch (tag) {
                    // Clean end of input: the envelope is returned with whatever fields were seen,
                    // and absent ones keep their defaults.
                    case 0:
                        return this;
                    // Key 8 is field 1 as a varint (1 << 3 | 0). It is read as an unsigned 32-bit
                    // value into a signed int, so values above Integer.MAX_VALUE read back
                    // negative.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    // Key 18 is field 2, length-delimited. The header is created only the first
                    // time it is seen, so a second header entry merges into the first instead of
                    // replacing it.
                    case 18: {
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // Key 802 = 100 << 3 | 2. The payload keys rise in steps of 8 up to 938 = 117
                    // << 3 | 2, one key per slot, and each case follows the same
                    // create-once-then-merge pattern as the header.
                    case 802: {
                        if (this.queryNightTeaseModeReq == null) {
                            this.queryNightTeaseModeReq = new QueryNightTeaseModeReq();
                        }
                        input.readMessage(this.queryNightTeaseModeReq);
                        break;
                    }
                    case 810: {
                        if (this.getNightTeaseModeStatusRes == null) {
                            this.getNightTeaseModeStatusRes = new QueryNightTeaseModeRes();
                        }
                        input.readMessage(this.getNightTeaseModeStatusRes);
                        break;
                    }
                    case 818: {
                        if (this.enterNightTeaseZoneReq == null) {
                            this.enterNightTeaseZoneReq = new EnterNightTeaseZoneReq();
                        }
                        input.readMessage(this.enterNightTeaseZoneReq);
                        break;
                    }
                    case 826: {
                        if (this.enterNightTeaseZoneRes == null) {
                            this.enterNightTeaseZoneRes = new EnterNightTeaseZoneRes();
                        }
                        input.readMessage(this.enterNightTeaseZoneRes);
                        break;
                    }
                    case 834: {
                        if (this.leaveNightTeaseZoneReq == null) {
                            this.leaveNightTeaseZoneReq = new LeaveNightTeaseZoneReq();
                        }
                        input.readMessage(this.leaveNightTeaseZoneReq);
                        break;
                    }
                    case 842: {
                        if (this.nightTeaseUpdatedBroadcast == null) {
                            this.nightTeaseUpdatedBroadcast = new NightTeaseUpdatedBroadcast();
                        }
                        input.readMessage(this.nightTeaseUpdatedBroadcast);
                        break;
                    }
                    case 850: {
                        if (this.readNightTeaseZoneReq == null) {
                            this.readNightTeaseZoneReq = new ReadNightTeaseZoneReq();
                        }
                        input.readMessage(this.readNightTeaseZoneReq);
                        break;
                    }
                    case 858: {
                        if (this.nightTeaseMsgReq == null) {
                            this.nightTeaseMsgReq = new NightTeaseMsgReq();
                        }
                        input.readMessage(this.nightTeaseMsgReq);
                        break;
                    }
                    case 866: {
                        if (this.nightTeaseMsgRes == null) {
                            this.nightTeaseMsgRes = new NightTeaseMsgRes();
                        }
                        input.readMessage(this.nightTeaseMsgRes);
                        break;
                    }
                    case 874: {
                        if (this.queryMyNightTeaseMsgReq == null) {
                            this.queryMyNightTeaseMsgReq = new QueryMyNightTeaseMsgReq();
                        }
                        input.readMessage(this.queryMyNightTeaseMsgReq);
                        break;
                    }
                    case 882: {
                        if (this.getNightTeaseInfoRes == null) {
                            this.getNightTeaseInfoRes = new QueryMyNightTeaseMsgRes();
                        }
                        input.readMessage(this.getNightTeaseInfoRes);
                        break;
                    }
                    case 890: {
                        if (this.queryNightTeaseMsgInFindPageReq == null) {
                            this.queryNightTeaseMsgInFindPageReq = new QueryNightTeaseMsgInFindPageReq();
                        }
                        input.readMessage(this.queryNightTeaseMsgInFindPageReq);
                        break;
                    }
                    case 898: {
                        if (this.queryNightTeaseMsgInFindPageRes == null) {
                            this.queryNightTeaseMsgInFindPageRes = new QueryNightTeaseMsgInFindPageRes();
                        }
                        input.readMessage(this.queryNightTeaseMsgInFindPageRes);
                        break;
                    }
                    case 906: {
                        if (this.queryUserNightStatusInfosReq == null) {
                            this.queryUserNightStatusInfosReq = new QueryUserNightStatusInfosReq();
                        }
                        input.readMessage(this.queryUserNightStatusInfosReq);
                        break;
                    }
                    case 914: {
                        if (this.queryUserNightStatusInfosRes == null) {
                            this.queryUserNightStatusInfosRes = new QueryUserNightStatusInfosRes();
                        }
                        input.readMessage(this.queryUserNightStatusInfosRes);
                        break;
                    }
                    case 922: {
                        if (this.nightTeaseReportReq == null) {
                            this.nightTeaseReportReq = new NightTeaseReportReq();
                        }
                        input.readMessage(this.nightTeaseReportReq);
                        break;
                    }
                    case 930: {
                        if (this.queryNightTeaseRecommandTextReq == null) {
                            this.queryNightTeaseRecommandTextReq = new QueryNightTeaseRecommandTextReq();
                        }
                        input.readMessage(this.queryNightTeaseRecommandTextReq);
                        break;
                    }
                    case 938: {
                        if (this.nightTeaseRecommandTextRes == null) {
                            this.nightTeaseRecommandTextRes = new QueryNightTeaseRecommandTextRes();
                        }
                        input.readMessage(this.nightTeaseRecommandTextRes);
                        break;
                    }
                    // Unknown keys are skipped through WireFormatNano.parseUnknownField, so a
                    // sender may add fields without breaking this reader. A false result, returned
                    // for an end-group key, stops parsing and returns what has been read so far.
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
         * Builds a blank envelope and fills it from the whole array. Malformed bytes surface as
         * InvalidProtocolBufferNanoException instead of a partly filled result.
         */
        public static PlayProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayProto(), data);
        }

        /**
         * Reads from an existing stream until its end or its current limit, so it can also decode
         * an envelope embedded in a larger buffer.
         */
        public static PlayProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlayProto().mergeFrom(input);
        }
    }

    /**
     * Item record shared by several payloads. Each of its six scalar and string fields has its own
     * bit in bitField0_, so a field that was explicitly set to its default value is still written,
     * unlike PlayProto.uri.
     */
    public static final class NightTeaseMsg extends MessageNano {

        private static volatile NightTeaseMsg[] _emptyArray;

        /**
         * Supplies the shared empty default for the NightTeaseMsg arrays in
         * EnterNightTeaseZoneRes, NightTeaseUpdatedBroadcast and QueryNightTeaseMsgInFindPageRes,
         * using the same double-checked lazy initialization as PlayProto.emptyArray.
         */
        public static NightTeaseMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NightTeaseMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 msgId = 1;
        private long msgId_;

        /**
         * Returns the stored value whether or not it was set; call hasMsgId() to tell a real 0
         * from an unset field.
         */
        public long getMsgId() {
            return msgId_;
        }

        /**
         * Stores the value and turns on bit 0x01, so writeTo emits field 1 even when the value is
         * 0. Returns this so that setters can be chained.
         */
        public NightTeaseMsg setMsgId(long value) {
            msgId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Tests bit 0x01. Only setMsgId and a parsed key 8 turn it on, and only clearMsgId and
         * clear() turn it off.
         */
        public boolean hasMsgId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Restores the default and drops bit 0x01 by and-ing the mask with its complement, leaving
         * the other five presence bits untouched.
         */
        public NightTeaseMsg clearMsgId() {
            msgId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 uid = 2;
        private long uid_;

        /**
         * uid is a uint64 held in a signed long, so values at or above 2^63 read back negative
         * here. Use Long.compareUnsigned or Long.toUnsignedString when ordering or printing such
         * values.
         */
        public long getUid() {
            return uid_;
        }

        /**
         * Turns on bit 0x02. The value is sent with writeUInt64, so a negative long goes out as
         * its unsigned bit pattern, which takes ten varint bytes.
         */
        public NightTeaseMsg setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        /**
         * Tests bit 0x02, which setUid and a parsed key 16 set.
         */
        public boolean hasUid() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Resets uid to 0 and clears bit 0x02 only.
         */
        public NightTeaseMsg clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int32 msgType = 3;
        private int msgType_;

        /**
         * This class gives the values no meaning and only carries the int. When the field is unset
         * the getter reads 0.
         */
        public int getMsgType() {
            return msgType_;
        }

        /**
         * Turns on bit 0x04. The value is sent as int32, so a negative type costs ten bytes on the
         * wire, because int32 varints are sign-extended to 64 bits.
         */
        public NightTeaseMsg setMsgType(int value) {
            msgType_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasMsgType() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public NightTeaseMsg clearMsgType() {
            msgType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional string text = 4;
        private String text_;

        /**
         * Never null after construction or clear(), because both install a non-null default,
         * setText refuses null and parsing assigns only strings read from the input.
         */
        public String getText() {
            return text_;
        }

        /**
         * Rejects null with a NullPointerException before touching any state, so a failed call
         * leaves the old text and bit 0x08 as they were.
         */
        public NightTeaseMsg setText(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            text_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasText() {
            return (bitField0_ & 0x00000008) != 0;
        }

        /**
         * Reinstates the default text and drops bit 0x08, so writeTo leaves field 4 out.
         */
        public NightTeaseMsg clearText() {
            text_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional string mediaUrl = 5;
        private String mediaUrl_;

        /**
         * Returns the stored URL string as-is; this class neither checks nor parses its format.
         */
        public String getMediaUrl() {
            return mediaUrl_;
        }

        /**
         * Same null rule as setText. On success it turns on bit 0x10 for field 5.
         */
        public NightTeaseMsg setMediaUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            mediaUrl_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasMediaUrl() {
            return (bitField0_ & 0x00000010) != 0;
        }

        /**
         * Reinstates the default URL and drops bit 0x10.
         */
        public NightTeaseMsg clearMediaUrl() {
            mediaUrl_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // optional int64 mediaTime = 6;
        private long mediaTime_;

        /**
         * Signed 64-bit value with no unit enforced here; unset reads as 0.
         */
        public long getMediaTime() {
            return mediaTime_;
        }

        /**
         * Turns on bit 0x20 for field 6 and returns this.
         */
        public NightTeaseMsg setMediaTime(long value) {
            mediaTime_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasMediaTime() {
            return (bitField0_ & 0x00000020) != 0;
        }

        /**
         * Resets mediaTime to 0 and drops bit 0x20.
         */
        public NightTeaseMsg clearMediaTime() {
            mediaTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        /**
         * Presence mask: 0x01 msgId, 0x02 uid, 0x04 msgType, 0x08 text, 0x10 mediaUrl, 0x20
         * mediaTime. writeTo and computeSerializedSize consult these bits, not the values, when
         * deciding what to send. For example, after setUid(5) and setMediaTime(0) the mask holds
         * 0x02 | 0x20 = 0x22, and both fields are written.
         */
        private int bitField0_;

        /**
         * Starts from clear() so every has-method reports false on a new instance.
         */
        public NightTeaseMsg() {
            clear();
        }

        /**
         * Zeroes the mask first, so every has-method reports false afterwards, then restores each
         * default value and invalidates the cached size.
         */
        public NightTeaseMsg clear() {
            bitField0_ = 0;
            msgId_ = 0L;
            uid_ = 0L;
            msgType_ = 0;
            text_ = "";
            mediaUrl_ = "";
            mediaTime_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 to 6 in order, each only when its presence bit is set. A field holding
         * its default value is still written if its bit is on, because the test looks at the bit
         * and not at the value.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, msgId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, uid_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt32(3, msgType_);
            }
            // Strings go out under key 34 (4 << 3 | 2) as a length prefix followed by UTF-8 bytes.
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeString(4, text_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeString(5, mediaUrl_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeInt64(6, mediaTime_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo bit for bit. For example, with only msgId = 1 set the result is key byte
         * 8 plus one varint byte, 2 bytes beyond the base count.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, msgId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, uid_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, msgType_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, text_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, mediaUrl_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, mediaTime_);
            }
            return size;
        }

        /**
         * Each recognized key stores its value and turns on the matching presence bit, so a parsed
         * message reports has-true for exactly the fields the sender included. A key seen twice
         * keeps the later value.
         */
        @Override
        public NightTeaseMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Key 8 is field 1 as a varint.
                    case 8: {
                        msgId_ = input.readInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Key 16 = 2 << 3 | 0. readUInt64 returns the raw 64 bits, so large unsigned
                    // ids arrive as negative longs.
                    case 16: {
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // Key 24 = 3 << 3 | 0; the int32 is read from a possibly sign-extended varint.
                    case 24: {
                        msgType_ = input.readInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // Key 34 = 4 << 3 | 2: a length-prefixed UTF-8 string.
                    case 34: {
                        text_ = input.readString();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    // Key 42 = 5 << 3 | 2, the media URL string.
                    case 42: {
                        mediaUrl_ = input.readString();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // Key 48 = 6 << 3 | 0.
                    case 48: {
                        mediaTime_ = input.readInt64();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    // Unknown keys, and known fields sent with a different wire type, land here
                    // and are skipped. For instance, field 1 sent length-delimited arrives as key
                    // 10 and is skipped rather than read as msgId.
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
         * Decodes a complete byte array into a fresh instance.
         */
        public static NightTeaseMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NightTeaseMsg(), data);
        }

        /**
         * Decodes from a stream positioned at this message's first key, reading until its end or
         * limit.
         */
        public static NightTeaseMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NightTeaseMsg().mergeFrom(input);
        }
    }

    /**
     * Single-field record carrying a uint64 uid with a presence bit. QueryUserNightStatusInfosRes
     * holds arrays of it.
     */
    public static final class UserNightStatusInfo extends MessageNano {

        private static volatile UserNightStatusInfo[] _emptyArray;

        /**
         * Supplies the shared empty default for both arrays in QueryUserNightStatusInfosRes, with
         * the same lazy initialization as the other classes.
         */
        public static UserNightStatusInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserNightStatusInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 uid = 1;
        private long uid_;

        /**
         * Returns 0 when unset; uid is unsigned on the wire but held in a signed long.
         */
        public long getUid() {
            return uid_;
        }

        /**
         * Stores the id and turns on bit 0x01 so that field 1 is written even for 0.
         */
        public UserNightStatusInfo setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * True only after setUid or a parsed key 8, until clearUid or clear().
         */
        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets uid and drops its bit.
         */
        public UserNightStatusInfo clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Only bit 0x01 is used, for uid.
         */
        private int bitField0_;

        public UserNightStatusInfo() {
            clear();
        }

        /**
         * Clears the mask and uid and invalidates the cached size.
         */
        public UserNightStatusInfo clear() {
            bitField0_ = 0;
            uid_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes key 8 and the uid varint only when the bit is set. An empty instance therefore
         * serializes to no bytes of its own, yet inside an array it still costs two bytes: key 10
         * and a zero length.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            super.writeTo(output);
        }

        /**
         * 0 beyond the base count when unset; otherwise one key byte plus 1 to 10 varint bytes.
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
         * Key 8 sets uid and its bit; all other keys are skipped.
         */
        @Override
        public UserNightStatusInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        /**
         * Decodes a complete byte array into a fresh record.
         */
        public static UserNightStatusInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserNightStatusInfo(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static UserNightStatusInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserNightStatusInfo().mergeFrom(input);
        }
    }

    /**
     * Request with one optional int32 queryType. When the field is unset the request serializes to
     * nothing beyond the base class's bytes.
     */
    public static final class QueryNightTeaseModeReq extends MessageNano {

        private static volatile QueryNightTeaseModeReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as PlayProto.emptyArray.
         */
        public static QueryNightTeaseModeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryNightTeaseModeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 queryType = 1;
        private int queryType_;

        /**
         * Returns the stored type, 0 when unset; hasQueryType tells the two apart.
         */
        public int getQueryType() {
            return queryType_;
        }

        /**
         * Turns on bit 0x01 so that even a 0 type is sent.
         */
        public QueryNightTeaseModeReq setQueryType(int value) {
            queryType_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasQueryType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets the type to 0 and drops its bit.
         */
        public QueryNightTeaseModeReq clearQueryType() {
            queryType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Only bit 0x01 is used, for queryType.
         */
        private int bitField0_;

        public QueryNightTeaseModeReq() {
            clear();
        }

        /**
         * Clears the mask and the value and invalidates the cached size.
         */
        public QueryNightTeaseModeReq clear() {
            bitField0_ = 0;
            queryType_ = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits key 8 and the int32 only when bit 0x01 is set; negative values take ten bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, queryType_);
            }
            super.writeTo(output);
        }

        /**
         * Counts key 8 plus the int32 varint when the bit is set, and nothing otherwise.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, queryType_);
            }
            return size;
        }

        /**
         * Key 8 sets queryType and its bit; all other keys are skipped.
         */
        @Override
        public QueryNightTeaseModeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        queryType_ = input.readInt32();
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
         * Decodes a complete byte array into a fresh request.
         */
        public static QueryNightTeaseModeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryNightTeaseModeReq(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static QueryNightTeaseModeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryNightTeaseModeReq().mergeFrom(input);
        }
    }

    /**
     * Response with five presence-tracked fields: a bool, three strings and an int64
     * msgExpireSecond. QueryMyNightTeaseMsgRes repeats the first four at the same field numbers
     * but puts a message at 5 and msgExpireSecond at 6, so the two decode each other's bytes
     * differently for that field.
     */
    public static final class QueryNightTeaseModeRes extends MessageNano {

        private static volatile QueryNightTeaseModeRes[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static QueryNightTeaseModeRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryNightTeaseModeRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional bool isOpen = 1;
        private boolean isOpen_;

        /**
         * Reads false both when the field is unset and when it was set to false; hasIsOpen
         * separates the two cases.
         */
        public boolean getIsOpen() {
            return isOpen_;
        }

        /**
         * Turns on bit 0x01, so an explicit false is still written as a one-byte value.
         */
        public QueryNightTeaseModeRes setIsOpen(boolean value) {
            isOpen_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasIsOpen() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets to false and drops bit 0x01.
         */
        public QueryNightTeaseModeRes clearIsOpen() {
            isOpen_ = false;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string nightModePeriodStart = 2;
        private String nightModePeriodStart_;

        /**
         * Returned exactly as received or set; this class does not parse or validate the string's
         * format.
         */
        public String getNightModePeriodStart() {
            return nightModePeriodStart_;
        }

        /**
         * Rejects null before any change, then stores the value and turns on bit 0x02.
         */
        public QueryNightTeaseModeRes setNightModePeriodStart(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            nightModePeriodStart_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasNightModePeriodStart() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Reinstates the default string and drops bit 0x02.
         */
        public QueryNightTeaseModeRes clearNightModePeriodStart() {
            nightModePeriodStart_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional string nightModePeriodEnd = 3;
        private String nightModePeriodEnd_;

        /**
         * Returned as-is, like the period start; the class does not relate the two values to each
         * other.
         */
        public String getNightModePeriodEnd() {
            return nightModePeriodEnd_;
        }

        /**
         * Null is rejected; on success it turns on bit 0x04 for field 3.
         */
        public QueryNightTeaseModeRes setNightModePeriodEnd(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            nightModePeriodEnd_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasNightModePeriodEnd() {
            return (bitField0_ & 0x00000004) != 0;
        }

        /**
         * Reinstates the default string and drops bit 0x04.
         */
        public QueryNightTeaseModeRes clearNightModePeriodEnd() {
            nightModePeriodEnd_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional string nightPageContext = 4;
        private String nightPageContext_;

        /**
         * Opaque string carried at field 4; no interpretation happens here.
         */
        public String getNightPageContext() {
            return nightPageContext_;
        }

        /**
         * Null is rejected; on success it turns on bit 0x08.
         */
        public QueryNightTeaseModeRes setNightPageContext(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            nightPageContext_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasNightPageContext() {
            return (bitField0_ & 0x00000008) != 0;
        }

        /**
         * Reinstates the default string and drops bit 0x08.
         */
        public QueryNightTeaseModeRes clearNightPageContext() {
            nightPageContext_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional int64 msgExpireSecond = 5;
        private long msgExpireSecond_;

        /**
         * Signed 64-bit value; unset reads as 0.
         */
        public long getMsgExpireSecond() {
            return msgExpireSecond_;
        }

        /**
         * Turns on bit 0x10 for field 5 and returns this.
         */
        public QueryNightTeaseModeRes setMsgExpireSecond(long value) {
            msgExpireSecond_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasMsgExpireSecond() {
            return (bitField0_ & 0x00000010) != 0;
        }

        /**
         * Resets to 0 and drops bit 0x10.
         */
        public QueryNightTeaseModeRes clearMsgExpireSecond() {
            msgExpireSecond_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        /**
         * Bits 0x01 isOpen, 0x02 period start, 0x04 period end, 0x08 page context, 0x10
         * msgExpireSecond, in field order.
         */
        private int bitField0_;

        public QueryNightTeaseModeRes() {
            clear();
        }

        /**
         * Zeroes the mask so no field reports presence, restores all five defaults and invalidates
         * the cached size.
         */
        public QueryNightTeaseModeRes clear() {
            bitField0_ = 0;
            isOpen_ = false;
            nightModePeriodStart_ = "";
            nightModePeriodEnd_ = "";
            nightPageContext_ = "";
            msgExpireSecond_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits the set fields in field order. writeBool writes a single byte, 0 or 1, after key
         * 8.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBool(1, isOpen_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, nightModePeriodStart_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeString(3, nightModePeriodEnd_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeString(4, nightPageContext_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeInt64(5, msgExpireSecond_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. For example, with isOpen set and msgExpireSecond = 3600 the count is 2
         * bytes for field 1 plus 1 + 2 bytes for field 5, 5 bytes beyond the base.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, isOpen_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nightModePeriodStart_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nightModePeriodEnd_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, nightPageContext_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, msgExpireSecond_);
            }
            return size;
        }

        /**
         * Keys 8, 18, 26, 34 and 40 map to fields 1 to 5 and set the matching bits; later
         * duplicates overwrite earlier ones.
         */
        @Override
        public QueryNightTeaseModeRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        isOpen_ = input.readBool();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        nightModePeriodStart_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 26: {
                        nightModePeriodEnd_ = input.readString();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 34: {
                        nightPageContext_ = input.readString();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 40: {
                        msgExpireSecond_ = input.readInt64();
                        bitField0_ |= 0x00000010;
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
         * Decodes a complete byte array into a fresh response.
         */
        public static QueryNightTeaseModeRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryNightTeaseModeRes(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static QueryNightTeaseModeRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryNightTeaseModeRes().mergeFrom(input);
        }
    }

    /**
     * Field-less request. It serializes to only what the base class writes, and parsing merely
     * skips keys.
     */
    public static final class EnterNightTeaseZoneReq extends MessageNano {

        private static volatile EnterNightTeaseZoneReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static EnterNightTeaseZoneReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnterNightTeaseZoneReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear() so the cached size starts invalid.
         */
        public EnterNightTeaseZoneReq() {
            clear();
        }

        /**
         * With no fields of its own, clearing only invalidates the cached size.
         */
        public EnterNightTeaseZoneReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Delegates entirely to the base class.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        /**
         * Size is whatever the base class reports, since no declared field adds bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Every key is unknown here, so the loop skips each one until the input ends; the object's
         * declared state does not change.
         */
        @Override
        public EnterNightTeaseZoneReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
         * Decodes a complete byte array into a fresh request.
         */
        public static EnterNightTeaseZoneReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnterNightTeaseZoneReq(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static EnterNightTeaseZoneReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EnterNightTeaseZoneReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying a repeated NightTeaseMsg array at field 1. The field counts as present
     * when the array is non-empty, and null elements are skipped when writing.
     */
    public static final class EnterNightTeaseZoneRes extends MessageNano {

        private static volatile EnterNightTeaseZoneRes[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static EnterNightTeaseZoneRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnterNightTeaseZoneRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated NightTeaseMsg msgs = 1;
        public NightTeaseMsg[] msgs;

        /**
         * Runs clear() so msgs starts as the shared empty array rather than null.
         */
        public EnterNightTeaseZoneRes() {
            clear();
        }

        /**
         * Installs the shared empty NightTeaseMsg array instead of null. writeTo and
         * computeSerializedSize also accept a null array, because both test for it.
         */
        public EnterNightTeaseZoneRes clear() {
            msgs = NightTeaseMsg.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each element goes out as its own key-10 entry, unpacked. Null entries are skipped, so
         * the receiver gets a shorter array with the gaps closed up.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msgs != null && this.msgs.length > 0) {
                for (int i = 0; i < this.msgs.length; i++) {
                    NightTeaseMsg element = this.msgs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Applies the same skip rule as writeTo, null elements included, so the size and the
         * written bytes stay in step.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msgs != null && this.msgs.length > 0) {
                for (int i = 0; i < this.msgs.length; i++) {
                    NightTeaseMsg element = this.msgs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Arrays grow by appending, so parsing onto an instance that already holds messages keeps
         * them in front of the new ones.
         */
        @Override
        public EnterNightTeaseZoneRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A run of consecutive key-10 entries is read in one pass:
                    // getRepeatedFieldArrayLength counts how many there are without consuming
                    // them.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // The current length, or 0 when the array is null; new elements are
                        // appended after it.
                        int i = this.msgs == null ? 0 : this.msgs.length;
                        // For example, 2 messages held and 3 incoming give an array of 5, with
                        // indexes 0 and 1 copied and 2 to 4 parsed.
                        NightTeaseMsg[] newArray = new NightTeaseMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.msgs, 0, newArray, 0, i);
                        }
                        // Every new element except the last is followed by another key of the same
                        // run, which readTag consumes here. In the example this reads indexes 2
                        // and 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NightTeaseMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a key afterwards, leaving the
                        // next key for the outer loop. In the example this is index 4.
                        newArray[i] = new NightTeaseMsg();
                        input.readMessage(newArray[i]);
                        // The field switches to the new array only after all reads succeed, so an
                        // IOException partway through the run leaves the previous array in place.
                        this.msgs = newArray;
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
         * Decodes a complete byte array into a fresh response.
         */
        public static EnterNightTeaseZoneRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnterNightTeaseZoneRes(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static EnterNightTeaseZoneRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EnterNightTeaseZoneRes().mergeFrom(input);
        }
    }

    /**
     * Field-less request with the same behaviour as EnterNightTeaseZoneReq: it writes nothing of
     * its own and skips every key on input.
     */
    public static final class LeaveNightTeaseZoneReq extends MessageNano {

        private static volatile LeaveNightTeaseZoneReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static LeaveNightTeaseZoneReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LeaveNightTeaseZoneReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LeaveNightTeaseZoneReq() {
            clear();
        }

        /**
         * With no fields of its own, clearing only invalidates the cached size.
         */
        public LeaveNightTeaseZoneReq clear() {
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
         * Skips every key until the input ends, since none belongs to a declared field.
         */
        @Override
        public LeaveNightTeaseZoneReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LeaveNightTeaseZoneReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LeaveNightTeaseZoneReq(), data);
        }

        public static LeaveNightTeaseZoneReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LeaveNightTeaseZoneReq().mergeFrom(input);
        }
    }

    /**
     * Change notice with three lists: messages at field 1, messages at field 2 and int64 ids at
     * field 3. All three default to shared empty arrays and are written unpacked, while the parser
     * accepts field 3 in packed or unpacked form.
     */
    public static final class NightTeaseUpdatedBroadcast extends MessageNano {

        private static volatile NightTeaseUpdatedBroadcast[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static NightTeaseUpdatedBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NightTeaseUpdatedBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated NightTeaseMsg addMsgs = 1;
        public NightTeaseMsg[] addMsgs;

        // repeated NightTeaseMsg updateMsgs = 2;
        public NightTeaseMsg[] updateMsgs;

        // repeated int64 msgIdsDelete = 3;
        public long[] msgIdsDelete;

        /**
         * Runs clear() so all three lists start as empty arrays, not null.
         */
        public NightTeaseUpdatedBroadcast() {
            clear();
        }

        /**
         * EMPTY_LONG_ARRAY is the library's shared zero-length long array and plays the same role
         * for the id list that emptyArray() plays for the message lists.
         */
        public NightTeaseUpdatedBroadcast clear() {
            addMsgs = NightTeaseMsg.emptyArray();
            updateMsgs = NightTeaseMsg.emptyArray();
            msgIdsDelete = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes all of field 1, then field 2, then field 3, each element under its own key. Null
         * message elements are left out, while every id is written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.addMsgs != null && this.addMsgs.length > 0) {
                for (int i = 0; i < this.addMsgs.length; i++) {
                    NightTeaseMsg element = this.addMsgs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.updateMsgs != null && this.updateMsgs.length > 0) {
                for (int i = 0; i < this.updateMsgs.length; i++) {
                    NightTeaseMsg element = this.updateMsgs[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // Ids are written unpacked, one key 24 per id, which is why the size count adds one
            // key byte per element.
            if (this.msgIdsDelete != null && this.msgIdsDelete.length > 0) {
                for (int i = 0; i < this.msgIdsDelete.length; i++) {
                    long element = this.msgIdsDelete[i];
                    output.writeInt64(3, element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Counts every element that writeTo emits; the message lists skip nulls exactly as writeTo
         * does.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.addMsgs != null && this.addMsgs.length > 0) {
                for (int i = 0; i < this.addMsgs.length; i++) {
                    NightTeaseMsg element = this.addMsgs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.updateMsgs != null && this.updateMsgs.length > 0) {
                for (int i = 0; i < this.updateMsgs.length; i++) {
                    NightTeaseMsg element = this.updateMsgs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            // Unpacked sizing: the payload bytes from computeInt64SizeNoTag plus one byte for each
            // key 24, since field 3 fits a one-byte key. For example, ids 1 and 300 take 1 + 2
            // data bytes plus 2 key bytes, 5 in total.
            if (this.msgIdsDelete != null && this.msgIdsDelete.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.msgIdsDelete.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.msgIdsDelete[i]);
                }
                size += dataSize;
                size += 1 * this.msgIdsDelete.length;
            }
            return size;
        }

        /**
         * Each list grows by appending to what is already held. Field 3 has two cases because a
         * sender may use either encoding, and both append to the same array.
         */
        @Override
        public NightTeaseUpdatedBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Same run-based append as EnterNightTeaseZoneRes, here for the field-1
                    // messages.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.addMsgs == null ? 0 : this.addMsgs.length;
                        NightTeaseMsg[] newArray = new NightTeaseMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.addMsgs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NightTeaseMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new NightTeaseMsg();
                        input.readMessage(newArray[i]);
                        this.addMsgs = newArray;
                        break;
                    }
                    // Key 18 = 2 << 3 | 2 introduces the field-2 messages, parsed and appended the
                    // same way.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.updateMsgs == null ? 0 : this.updateMsgs.length;
                        NightTeaseMsg[] newArray = new NightTeaseMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateMsgs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NightTeaseMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new NightTeaseMsg();
                        input.readMessage(newArray[i]);
                        this.updateMsgs = newArray;
                        break;
                    }
                    // Unpacked ids: a run of key-24 varints is counted ahead and appended after
                    // any ids already held.
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.msgIdsDelete == null ? 0 : this.msgIdsDelete.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.msgIdsDelete, 0, newArray, 0, i);
                        }
                        // readTag consumes the key in front of each following id in the run; the
                        // last id leaves the next key for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.msgIdsDelete = newArray;
                        break;
                    }
                    // Key 26 = 3 << 3 | 2 is the packed form of field 3: one length prefix
                    // followed by back-to-back varints. Accepting it lets this reader decode
                    // senders that pack repeated scalars.
                    case 26: {
                        // Confines reading to the packed block so the counting loop stops at its
                        // end; the previous limit is kept so it can be restored afterwards.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        // Counts elements by decoding each one, because varints vary in length and
                        // the byte count alone does not give the number of ids. For example, a
                        // 3-byte block holding 1 and 300 yields 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Rewinds to the block start so the same varints can be read again into
                        // the sized array.
                        input.rewindToPosition(startPos);
                        int i = this.msgIdsDelete == null ? 0 : this.msgIdsDelete.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.msgIdsDelete, 0, newArray, 0, i);
                        }
                        // Unlike the unpacked case, no keys sit between packed values, so every
                        // element including the last is read inside the loop.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.msgIdsDelete = newArray;
                        // Restores the outer limit so parsing continues past the block in the
                        // enclosing message.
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
         * Decodes a complete byte array into a fresh notice.
         */
        public static NightTeaseUpdatedBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NightTeaseUpdatedBroadcast(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static NightTeaseUpdatedBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NightTeaseUpdatedBroadcast().mergeFrom(input);
        }
    }

    /**
     * Request listing int64 msgIds at field 1. It writes them unpacked under key 8 and parses
     * either the unpacked key 8 or the packed key 10.
     */
    public static final class ReadNightTeaseZoneReq extends MessageNano {

        private static volatile ReadNightTeaseZoneReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static ReadNightTeaseZoneReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReadNightTeaseZoneReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated int64 msgIds = 1;
        public long[] msgIds;

        /**
         * Runs clear() so msgIds starts as the shared empty long array.
         */
        public ReadNightTeaseZoneReq() {
            clear();
        }

        /**
         * Replaces the list with the shared empty long array; a caller's old array is left
         * unchanged.
         */
        public ReadNightTeaseZoneReq clear() {
            msgIds = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * One key 8 per id, in array order; an empty or null array writes nothing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msgIds != null && this.msgIds.length > 0) {
                for (int i = 0; i < this.msgIds.length; i++) {
                    long element = this.msgIds[i];
                    output.writeInt64(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each id costs its varint bytes plus one key byte. For example, ids 5, 6 and 7 take
            // one data byte and one key byte each, 6 bytes in total.
            if (this.msgIds != null && this.msgIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.msgIds.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.msgIds[i]);
                }
                size += dataSize;
                size += 1 * this.msgIds.length;
            }
            return size;
        }

        /**
         * Both encodings append to any ids already held, so merging two requests concatenates
         * their lists.
         */
        @Override
        public ReadNightTeaseZoneReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unpacked run of key-8 varints: counted ahead, copied after the existing ids,
                    // with readTag consuming the key between values.
                    case 8: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.msgIds == null ? 0 : this.msgIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.msgIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.msgIds = newArray;
                        break;
                    }
                    // Key 10 = 1 << 3 | 2 is the packed form: the block is limited, counted by
                    // decoding, rewound and then read into the grown array.
                    case 10: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.msgIds == null ? 0 : this.msgIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.msgIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.msgIds = newArray;
                        // Restores the outer limit so reading resumes after the packed block.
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
         * Decodes a complete byte array into a fresh request.
         */
        public static ReadNightTeaseZoneReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReadNightTeaseZoneReq(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static ReadNightTeaseZoneReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReadNightTeaseZoneReq().mergeFrom(input);
        }
    }

    /**
     * Request carrying type, text, media URL and media time at fields 1 to 4, each with its own
     * presence bit. The same four values sit at fields 3 to 6 in NightTeaseMsg, so the two
     * encodings cannot stand in for each other.
     */
    public static final class NightTeaseMsgReq extends MessageNano {

        private static volatile NightTeaseMsgReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static NightTeaseMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NightTeaseMsgReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 msgType = 1;
        private int msgType_;

        /**
         * Returns the type, 0 when unset.
         */
        public int getMsgType() {
            return msgType_;
        }

        /**
         * Turns on bit 0x01; negative values take ten bytes on the wire as int32 varints.
         */
        public NightTeaseMsgReq setMsgType(int value) {
            msgType_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMsgType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public NightTeaseMsgReq clearMsgType() {
            msgType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string text = 2;
        private String text_;

        /**
         * Never null, for the same reasons as NightTeaseMsg.getText.
         */
        public String getText() {
            return text_;
        }

        /**
         * Rejects null before any change, then stores the text and turns on bit 0x02.
         */
        public NightTeaseMsgReq setText(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            text_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasText() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Reinstates the default text and drops bit 0x02.
         */
        public NightTeaseMsgReq clearText() {
            text_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional string mediaUrl = 3;
        private String mediaUrl_;

        public String getMediaUrl() {
            return mediaUrl_;
        }

        /**
         * Rejects null, then stores the URL and turns on bit 0x04.
         */
        public NightTeaseMsgReq setMediaUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            mediaUrl_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasMediaUrl() {
            return (bitField0_ & 0x00000004) != 0;
        }

        /**
         * Reinstates the default URL and drops bit 0x04.
         */
        public NightTeaseMsgReq clearMediaUrl() {
            mediaUrl_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional int64 mediaTime = 4;
        private long mediaTime_;

        public long getMediaTime() {
            return mediaTime_;
        }

        /**
         * Turns on bit 0x08 for field 4 and returns this.
         */
        public NightTeaseMsgReq setMediaTime(long value) {
            mediaTime_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasMediaTime() {
            return (bitField0_ & 0x00000008) != 0;
        }

        /**
         * Resets mediaTime to 0 and drops bit 0x08.
         */
        public NightTeaseMsgReq clearMediaTime() {
            mediaTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        /**
         * Bits 0x01 to 0x08 track fields 1 to 4 in order.
         */
        private int bitField0_;

        public NightTeaseMsgReq() {
            clear();
        }

        /**
         * Zeroes the mask, restores all four defaults and invalidates the cached size.
         */
        public NightTeaseMsgReq clear() {
            bitField0_ = 0;
            msgType_ = 0;
            text_ = "";
            mediaUrl_ = "";
            mediaTime_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits only the fields whose bits are set, in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, msgType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, text_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeString(3, mediaUrl_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt64(4, mediaTime_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; string fields add a key byte, a length varint and the UTF-8 byte count.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, msgType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, text_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, mediaUrl_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, mediaTime_);
            }
            return size;
        }

        /**
         * Keys 8, 18, 26 and 32 map to fields 1 to 4; each sets its value and bit.
         */
        @Override
        public NightTeaseMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        msgType_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        text_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 26: {
                        mediaUrl_ = input.readString();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        mediaTime_ = input.readInt64();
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

        /**
         * Decodes a complete byte array into a fresh request.
         */
        public static NightTeaseMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NightTeaseMsgReq(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static NightTeaseMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NightTeaseMsgReq().mergeFrom(input);
        }
    }

    /**
     * Response holding an optional nested NightTeaseMsg at field 1, present when non-null, and an
     * int64 msgId at field 2 with a presence bit. Bit 0x01 therefore belongs to msgId, not to
     * field 1.
     */
    public static final class NightTeaseMsgRes extends MessageNano {

        private static volatile NightTeaseMsgRes[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static NightTeaseMsgRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NightTeaseMsgRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // NightTeaseMsg msg = 1;
        public NightTeaseMsg msg;

        // optional int64 msgId = 2;
        private long msgId_;

        /**
         * Returns the id, 0 when unset; hasMsgId separates the two cases.
         */
        public long getMsgId() {
            return msgId_;
        }

        /**
         * Turns on bit 0x01 so that field 2 is written even for 0.
         */
        public NightTeaseMsgRes setMsgId(long value) {
            msgId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMsgId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets the id and drops bit 0x01; the nested msg is untouched.
         */
        public NightTeaseMsgRes clearMsgId() {
            msgId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Only bit 0x01 is used, and it belongs to msgId at field 2.
         */
        private int bitField0_;

        public NightTeaseMsgRes() {
            clear();
        }

        /**
         * Drops the nested message reference as well as the msgId bit.
         */
        public NightTeaseMsgRes clear() {
            bitField0_ = 0;
            msg = null;
            msgId_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Field 1 is tested by null and field 2 by its bit, and they are written in that order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msg != null) {
                output.writeMessage(1, this.msg);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(2, msgId_);
            }
            super.writeTo(output);
        }

        /**
         * Adds the nested message's own size plus its key and length prefix, then the msgId bytes
         * when set.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.msg);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, msgId_);
            }
            return size;
        }

        @Override
        public NightTeaseMsgRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Nested message: created the first time key 10 is seen, then merged into on
                    // any later occurrence.
                    case 10: {
                        if (this.msg == null) {
                            this.msg = new NightTeaseMsg();
                        }
                        input.readMessage(this.msg);
                        break;
                    }
                    // Key 16 = 2 << 3 | 0, the msgId varint.
                    case 16: {
                        msgId_ = input.readInt64();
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
         * Decodes a complete byte array into a fresh response.
         */
        public static NightTeaseMsgRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NightTeaseMsgRes(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static NightTeaseMsgRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NightTeaseMsgRes().mergeFrom(input);
        }
    }

    /**
     * Field-less request: it writes nothing of its own and skips every key on input.
     */
    public static final class QueryMyNightTeaseMsgReq extends MessageNano {

        private static volatile QueryMyNightTeaseMsgReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static QueryMyNightTeaseMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMyNightTeaseMsgReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryMyNightTeaseMsgReq() {
            clear();
        }

        /**
         * With no fields, clearing only invalidates the cached size.
         */
        public QueryMyNightTeaseMsgReq clear() {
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
         * Skips every key until the input ends.
         */
        @Override
        public QueryMyNightTeaseMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryMyNightTeaseMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMyNightTeaseMsgReq(), data);
        }

        public static QueryMyNightTeaseMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMyNightTeaseMsgReq().mergeFrom(input);
        }
    }

    /**
     * Response combining the four mode fields of QueryNightTeaseModeRes, at the same numbers 1 to
     * 4, with a nested NightTeaseMsg at field 5 and msgExpireSecond at field 6.
     */
    public static final class QueryMyNightTeaseMsgRes extends MessageNano {

        private static volatile QueryMyNightTeaseMsgRes[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static QueryMyNightTeaseMsgRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMyNightTeaseMsgRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional bool isOpen = 1;
        private boolean isOpen_;

        /**
         * Reads false when unset; check hasIsOpen to tell unset from false.
         */
        public boolean getIsOpen() {
            return isOpen_;
        }

        /**
         * Turns on bit 0x01 so that an explicit false is written.
         */
        public QueryMyNightTeaseMsgRes setIsOpen(boolean value) {
            isOpen_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasIsOpen() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public QueryMyNightTeaseMsgRes clearIsOpen() {
            isOpen_ = false;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string nightModePeriodStart = 2;
        private String nightModePeriodStart_;

        public String getNightModePeriodStart() {
            return nightModePeriodStart_;
        }

        /**
         * Rejects null, then stores the value and turns on bit 0x02.
         */
        public QueryMyNightTeaseMsgRes setNightModePeriodStart(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            nightModePeriodStart_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasNightModePeriodStart() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public QueryMyNightTeaseMsgRes clearNightModePeriodStart() {
            nightModePeriodStart_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional string nightModePeriodEnd = 3;
        private String nightModePeriodEnd_;

        public String getNightModePeriodEnd() {
            return nightModePeriodEnd_;
        }

        /**
         * Rejects null, then stores the value and turns on bit 0x04.
         */
        public QueryMyNightTeaseMsgRes setNightModePeriodEnd(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            nightModePeriodEnd_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasNightModePeriodEnd() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public QueryMyNightTeaseMsgRes clearNightModePeriodEnd() {
            nightModePeriodEnd_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional string nightPageContext = 4;
        private String nightPageContext_;

        public String getNightPageContext() {
            return nightPageContext_;
        }

        /**
         * Rejects null, then stores the value and turns on bit 0x08.
         */
        public QueryMyNightTeaseMsgRes setNightPageContext(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            nightPageContext_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasNightPageContext() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public QueryMyNightTeaseMsgRes clearNightPageContext() {
            nightPageContext_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // NightTeaseMsg msg = 5;
        public NightTeaseMsg msg;

        // optional int64 msgExpireSecond = 6;
        private long msgExpireSecond_;

        /**
         * Bit 0x10 belongs to this field even though it is field 6, because msg at field 5 has no
         * bit.
         */
        public long getMsgExpireSecond() {
            return msgExpireSecond_;
        }

        /**
         * Turns on bit 0x10; the value goes out under key 48 (6 << 3 | 0).
         */
        public QueryMyNightTeaseMsgRes setMsgExpireSecond(long value) {
            msgExpireSecond_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasMsgExpireSecond() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public QueryMyNightTeaseMsgRes clearMsgExpireSecond() {
            msgExpireSecond_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        /**
         * Bits 0x01 to 0x08 follow fields 1 to 4 and 0x10 follows field 6; msg uses null for
         * presence.
         */
        private int bitField0_;

        public QueryMyNightTeaseMsgRes() {
            clear();
        }

        /**
         * Zeroes the mask, restores the five scalar and string defaults, drops the nested msg and
         * invalidates the cached size.
         */
        public QueryMyNightTeaseMsgRes clear() {
            bitField0_ = 0;
            isOpen_ = false;
            nightModePeriodStart_ = "";
            nightModePeriodEnd_ = "";
            nightPageContext_ = "";
            msg = null;
            msgExpireSecond_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Interleaves the two presence styles in field order: bits for fields 1 to 4, a null test
         * for 5 and a bit again for 6.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBool(1, isOpen_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, nightModePeriodStart_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeString(3, nightModePeriodEnd_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeString(4, nightPageContext_);
            }
            if (this.msg != null) {
                output.writeMessage(5, this.msg);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeInt64(6, msgExpireSecond_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo's conditions; the nested msg adds its own size plus key and length
         * prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, isOpen_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nightModePeriodStart_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nightModePeriodEnd_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, nightPageContext_);
            }
            if (this.msg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.msg);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, msgExpireSecond_);
            }
            return size;
        }

        /**
         * Keys 8, 18, 26 and 34 fill the mode fields, 42 the nested message and 48
         * msgExpireSecond; everything else is skipped.
         */
        @Override
        public QueryMyNightTeaseMsgRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        isOpen_ = input.readBool();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        nightModePeriodStart_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 26: {
                        nightModePeriodEnd_ = input.readString();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 34: {
                        nightPageContext_ = input.readString();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    // Key 42 = 5 << 3 | 2. The message is created once and merged into on any
                    // repeat.
                    case 42: {
                        if (this.msg == null) {
                            this.msg = new NightTeaseMsg();
                        }
                        input.readMessage(this.msg);
                        break;
                    }
                    // Key 48 = 6 << 3 | 0, the msgExpireSecond varint.
                    case 48: {
                        msgExpireSecond_ = input.readInt64();
                        bitField0_ |= 0x00000010;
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
         * Decodes a complete byte array into a fresh response.
         */
        public static QueryMyNightTeaseMsgRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMyNightTeaseMsgRes(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static QueryMyNightTeaseMsgRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMyNightTeaseMsgRes().mergeFrom(input);
        }
    }

    /**
     * Field-less request: it writes nothing of its own and skips every key on input.
     */
    public static final class QueryNightTeaseMsgInFindPageReq extends MessageNano {

        private static volatile QueryNightTeaseMsgInFindPageReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static QueryNightTeaseMsgInFindPageReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryNightTeaseMsgInFindPageReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryNightTeaseMsgInFindPageReq() {
            clear();
        }

        /**
         * With no fields, clearing only invalidates the cached size.
         */
        public QueryNightTeaseMsgInFindPageReq clear() {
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
         * Skips every key until the input ends.
         */
        @Override
        public QueryNightTeaseMsgInFindPageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryNightTeaseMsgInFindPageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryNightTeaseMsgInFindPageReq(), data);
        }

        public static QueryNightTeaseMsgInFindPageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryNightTeaseMsgInFindPageReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying a repeated NightTeaseMsg array at field 1, with the same layout and rules
     * as EnterNightTeaseZoneRes.
     */
    public static final class QueryNightTeaseMsgInFindPageRes extends MessageNano {

        private static volatile QueryNightTeaseMsgInFindPageRes[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static QueryNightTeaseMsgInFindPageRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryNightTeaseMsgInFindPageRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated NightTeaseMsg msgs = 1;
        public NightTeaseMsg[] msgs;

        public QueryNightTeaseMsgInFindPageRes() {
            clear();
        }

        /**
         * Starts the list as the shared empty NightTeaseMsg array.
         */
        public QueryNightTeaseMsgInFindPageRes clear() {
            msgs = NightTeaseMsg.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * One key-10 entry per non-null element, in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msgs != null && this.msgs.length > 0) {
                for (int i = 0; i < this.msgs.length; i++) {
                    NightTeaseMsg element = this.msgs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Skips null elements exactly as writeTo does.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msgs != null && this.msgs.length > 0) {
                for (int i = 0; i < this.msgs.length; i++) {
                    NightTeaseMsg element = this.msgs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryNightTeaseMsgInFindPageRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Counts the run of key-10 entries, appends that many parsed messages after
                    // those already held, and consumes the key between elements but not after the
                    // last.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.msgs == null ? 0 : this.msgs.length;
                        NightTeaseMsg[] newArray = new NightTeaseMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.msgs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NightTeaseMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new NightTeaseMsg();
                        input.readMessage(newArray[i]);
                        this.msgs = newArray;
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
         * Decodes a complete byte array into a fresh response.
         */
        public static QueryNightTeaseMsgInFindPageRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryNightTeaseMsgInFindPageRes(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static QueryNightTeaseMsgInFindPageRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryNightTeaseMsgInFindPageRes().mergeFrom(input);
        }
    }

    /**
     * Field-less request: it writes nothing of its own and skips every key on input.
     */
    public static final class QueryUserNightStatusInfosReq extends MessageNano {

        private static volatile QueryUserNightStatusInfosReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static QueryUserNightStatusInfosReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserNightStatusInfosReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryUserNightStatusInfosReq() {
            clear();
        }

        /**
         * With no fields, clearing only invalidates the cached size.
         */
        public QueryUserNightStatusInfosReq clear() {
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
         * Skips every key until the input ends.
         */
        @Override
        public QueryUserNightStatusInfosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryUserNightStatusInfosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserNightStatusInfosReq(), data);
        }

        public static QueryUserNightStatusInfosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserNightStatusInfosReq().mergeFrom(input);
        }
    }

    /**
     * Response with two UserNightStatusInfo arrays, msgs at field 1 and histories at field 2, each
     * written unpacked with null elements skipped.
     */
    public static final class QueryUserNightStatusInfosRes extends MessageNano {

        private static volatile QueryUserNightStatusInfosRes[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static QueryUserNightStatusInfosRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserNightStatusInfosRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated UserNightStatusInfo msgs = 1;
        public UserNightStatusInfo[] msgs;

        // repeated UserNightStatusInfo histories = 2;
        public UserNightStatusInfo[] histories;

        public QueryUserNightStatusInfosRes() {
            clear();
        }

        /**
         * Both lists start as the same shared empty array, which is fine because a zero-length
         * array cannot be changed through either field.
         */
        public QueryUserNightStatusInfosRes clear() {
            msgs = UserNightStatusInfo.emptyArray();
            histories = UserNightStatusInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes every field-1 entry before any field-2 entry, so a receiver rebuilds each list in
         * its own order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msgs != null && this.msgs.length > 0) {
                for (int i = 0; i < this.msgs.length; i++) {
                    UserNightStatusInfo element = this.msgs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.histories != null && this.histories.length > 0) {
                for (int i = 0; i < this.histories.length; i++) {
                    UserNightStatusInfo element = this.histories[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Counts both lists with the same null-skipping rule as writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msgs != null && this.msgs.length > 0) {
                for (int i = 0; i < this.msgs.length; i++) {
                    UserNightStatusInfo element = this.msgs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.histories != null && this.histories.length > 0) {
                for (int i = 0; i < this.histories.length; i++) {
                    UserNightStatusInfo element = this.histories[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryUserNightStatusInfosRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Key 10 run for msgs: counted ahead, appended after existing entries, with
                    // readTag consuming the key between elements.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.msgs == null ? 0 : this.msgs.length;
                        UserNightStatusInfo[] newArray = new UserNightStatusInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.msgs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserNightStatusInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserNightStatusInfo();
                        input.readMessage(newArray[i]);
                        this.msgs = newArray;
                        break;
                    }
                    // Key 18 run for histories, parsed and appended the same way into its own
                    // array.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.histories == null ? 0 : this.histories.length;
                        UserNightStatusInfo[] newArray = new UserNightStatusInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.histories, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserNightStatusInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserNightStatusInfo();
                        input.readMessage(newArray[i]);
                        this.histories = newArray;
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
         * Decodes a complete byte array into a fresh response.
         */
        public static QueryUserNightStatusInfosRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserNightStatusInfosRes(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static QueryUserNightStatusInfosRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserNightStatusInfosRes().mergeFrom(input);
        }
    }

    /**
     * Request carrying one int64 msgId with a presence bit.
     */
    public static final class NightTeaseReportReq extends MessageNano {

        private static volatile NightTeaseReportReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static NightTeaseReportReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NightTeaseReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 msgId = 1;
        private long msgId_;

        /**
         * Returns the id, 0 when unset.
         */
        public long getMsgId() {
            return msgId_;
        }

        /**
         * Turns on bit 0x01 so that field 1 is written even for 0.
         */
        public NightTeaseReportReq setMsgId(long value) {
            msgId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMsgId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets the id and drops bit 0x01.
         */
        public NightTeaseReportReq clearMsgId() {
            msgId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Only bit 0x01 is used, for msgId.
         */
        private int bitField0_;

        public NightTeaseReportReq() {
            clear();
        }

        /**
         * Clears the mask and the id and invalidates the cached size.
         */
        public NightTeaseReportReq clear() {
            bitField0_ = 0;
            msgId_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits key 8 and the id when set; negative ids take ten bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, msgId_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, msgId_);
            }
            return size;
        }

        /**
         * Key 8 sets msgId and its bit; all other keys are skipped.
         */
        @Override
        public NightTeaseReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        msgId_ = input.readInt64();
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
         * Decodes a complete byte array into a fresh request.
         */
        public static NightTeaseReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NightTeaseReportReq(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static NightTeaseReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NightTeaseReportReq().mergeFrom(input);
        }
    }

    /**
     * Field-less request: it writes nothing of its own and skips every key on input.
     */
    public static final class QueryNightTeaseRecommandTextReq extends MessageNano {

        private static volatile QueryNightTeaseRecommandTextReq[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static QueryNightTeaseRecommandTextReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryNightTeaseRecommandTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryNightTeaseRecommandTextReq() {
            clear();
        }

        /**
         * With no fields, clearing only invalidates the cached size.
         */
        public QueryNightTeaseRecommandTextReq clear() {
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
         * Skips every key until the input ends.
         */
        @Override
        public QueryNightTeaseRecommandTextReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryNightTeaseRecommandTextReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryNightTeaseRecommandTextReq(), data);
        }

        public static QueryNightTeaseRecommandTextReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryNightTeaseRecommandTextReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying one optional string at field 1, tracked by bit 0x01.
     */
    public static final class QueryNightTeaseRecommandTextRes extends MessageNano {

        private static volatile QueryNightTeaseRecommandTextRes[] _emptyArray;

        /**
         * Same double-checked lazy initialization as the other classes.
         */
        public static QueryNightTeaseRecommandTextRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryNightTeaseRecommandTextRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string recommandText = 1;
        private String recommandText_;

        /**
         * Never null, because the default is non-null and the setter refuses null.
         */
        public String getRecommandText() {
            return recommandText_;
        }

        /**
         * Rejects null before any change, then stores the text and turns on bit 0x01.
         */
        public QueryNightTeaseRecommandTextRes setRecommandText(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            recommandText_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasRecommandText() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Reinstates the default text and drops bit 0x01.
         */
        public QueryNightTeaseRecommandTextRes clearRecommandText() {
            recommandText_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Only bit 0x01 is used, for recommandText.
         */
        private int bitField0_;

        public QueryNightTeaseRecommandTextRes() {
            clear();
        }

        /**
         * Clears the mask, restores the default text and invalidates the cached size.
         */
        public QueryNightTeaseRecommandTextRes clear() {
            bitField0_ = 0;
            recommandText_ = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Emits key 10, the length and the UTF-8 bytes when the bit is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, recommandText_);
            }
            super.writeTo(output);
        }

        /**
         * Counts one key byte, the length varint and the UTF-8 byte count when set.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, recommandText_);
            }
            return size;
        }

        @Override
        public QueryNightTeaseRecommandTextRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Key 10 = 1 << 3 | 2, a length-prefixed string. In EnterNightTeaseZoneRes the
                    // same key holds a message, because a key encodes only the field number and
                    // wire type.
                    case 10: {
                        recommandText_ = input.readString();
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
         * Decodes a complete byte array into a fresh response.
         */
        public static QueryNightTeaseRecommandTextRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryNightTeaseRecommandTextRes(), data);
        }

        /**
         * Decodes from a stream until its end or limit.
         */
        public static QueryNightTeaseRecommandTextRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryNightTeaseRecommandTextRes().mergeFrom(input);
        }
    }
}
