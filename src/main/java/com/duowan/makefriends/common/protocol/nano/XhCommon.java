/*
 * Defines four protobuf nano messages. WerwolfPHeader carries three scalar fields and can also
 * hold a WerwolfRoomId, a WerwolfPlatformInfo and a WerwolfResult. Each class records which
 * optional scalars are present in a private bitField0_ mask. writeTo and computeSerializedSize
 * emit a scalar only when its bit is set, and a nested message only when its reference is
 * non-null. mergeFrom reads tags until the input ends, setting fields and the same bits, and
 * creates a nested message only when it is first needed before handing it the bytes. clear()
 * restores every default and marks the cached size as stale, and the constructors call it, so a
 * new object starts empty.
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
 * Header, room id and platform messages of the werewolf-era protocols (XunYou notices).
 */
public interface XhCommon {

    /**
     * Header message whose uid, seqId and version are present only if set or parsed, and whose
     * three nested messages are present only when non-null; an instance with nothing set and
     * nothing attached writes no bytes.
     */
    public static final class WerwolfPHeader extends MessageNano {

        /**
         * Lazily created shared zero-length array; it is volatile so that the double-checked
         * initialisation in emptyArray() publishes it safely to other threads.
         */
        private static volatile WerwolfPHeader[] _emptyArray;

        /**
         * Returns the same zero-length array on every call. The null check is repeated inside the
         * lock that all nano messages share, so two threads that both pass the first check still
         * create only one array.
         */
        public static WerwolfPHeader[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WerwolfPHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 uid = 1;
        private long uid_;

        /**
         * Returns the raw long; a uint64 above Long.MAX_VALUE reads back as a negative number, but
         * the unsigned encoding keeps the same 64 bits, and such a value takes 10 varint bytes on
         * the wire.
         */
        public long getUid() {
            return uid_;
        }

        /**
         * Besides storing the value it sets bit 0x1, so writeTo emits field 1 even when the value
         * is 0; returning this lets calls be chained.
         */
        public WerwolfPHeader setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * This is the only way to tell an unset uid from an explicit 0, since getUid returns 0 in
         * both cases.
         */
        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets to 0 and drops bit 0x1, so field 1 is left out of the next write.
         */
        public WerwolfPHeader clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 seqId = 2;
        private long seqId_;

        public long getSeqId() {
            return seqId_;
        }

        public WerwolfPHeader setSeqId(long value) {
            seqId_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasSeqId() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public WerwolfPHeader clearSeqId() {
            seqId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional uint32 version = 3;
        private int version_;

        public int getVersion() {
            return version_;
        }

        /**
         * version is a uint32 held in an int: values from 2^31 up look negative in Java, but
         * writeUInt32 and computeUInt32Size treat the bits as unsigned, so it never takes more
         * than 5 varint bytes.
         */
        public WerwolfPHeader setVersion(int value) {
            version_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasVersion() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public WerwolfPHeader clearVersion() {
            version_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // WerwolfRoomId roomId = 4;
        public WerwolfRoomId roomId;

        // WerwolfPlatformInfo platformInfo = 5;
        public WerwolfPlatformInfo platformInfo;

        // WerwolfResult result = 6;
        public WerwolfResult result;

        /**
         * Presence mask: 0x1 for uid, 0x2 for seqId, 0x4 for version. The nested messages use null
         * instead of a bit.
         */
        private int bitField0_;

        public WerwolfPHeader() {
            clear();
        }

        /**
         * Drops the references to the nested messages rather than clearing them, so an object a
         * caller still holds keeps its contents. Setting cachedSize to -1 marks the size as not
         * yet computed.
         */
        public WerwolfPHeader clear() {
            bitField0_ = 0;
            uid_ = 0L;
            seqId_ = 0L;
            version_ = 0;
            roomId = null;
            platformInfo = null;
            result = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order, and each check matches the one in
         * computeSerializedSize. The two must stay in step, because each nested message (fields 4
         * to 6) is written after a length prefix taken from that message's own size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, seqId_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt32(3, version_);
            }
            if (this.roomId != null) {
                output.writeMessage(4, this.roomId);
            }
            if (this.platformInfo != null) {
                output.writeMessage(5, this.platformInfo);
            }
            if (this.result != null) {
                output.writeMessage(6, this.result);
            }
            super.writeTo(output);
        }

        /**
         * Example: uid 300 costs 1 tag byte plus 2 varint bytes (300 needs 9 bits, at 7 bits per
         * byte), 3 in all; a nested message adds 1 tag byte, a length varint and its own size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, seqId_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, version_);
            }
            if (this.roomId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.roomId);
            }
            if (this.platformInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.platformInfo);
            }
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.result);
            }
            return size;
        }

        /**
         * A tag is (field << 3) | wire type: 8, 16 and 24 are the varints of fields 1 to 3, and
         * 34, 42 and 50 are the length-delimited fields 4 to 6. The loop ends when readTag returns
         * 0 at the end of input.
         */
        @Override
        public WerwolfPHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        seqId_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        version_ = input.readUInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // An existing roomId is reused, so if field 4 appears twice the second copy
                    // merges into the same object instead of replacing it.
                    case 34: {
                        if (this.roomId == null) {
                            this.roomId = new WerwolfRoomId();
                        }
                        input.readMessage(this.roomId);
                        break;
                    }
                    case 42: {
                        if (this.platformInfo == null) {
                            this.platformInfo = new WerwolfPlatformInfo();
                        }
                        input.readMessage(this.platformInfo);
                        break;
                    }
                    case 50: {
                        if (this.result == null) {
                            this.result = new WerwolfResult();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // Unknown tags are skipped through parseUnknownField; it returns false on an
                    // end-group tag, which ends the parse of this message.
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
         * Parses a whole byte array into a fresh header; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static WerwolfPHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WerwolfPHeader(), data);
        }

        /**
         * Reads from a stream the caller positions and owns, stopping at the end of input or at an
         * end-group tag.
         */
        public static WerwolfPHeader parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WerwolfPHeader().mergeFrom(input);
        }
    }

    /**
     * Result status. code has no presence bit and is written only when non-zero, while msg is
     * tracked by bit 0x1 of bitField0_.
     */
    public static final class WerwolfResult extends MessageNano {

        private static volatile WerwolfResult[] _emptyArray;

        public static WerwolfResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WerwolfResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int32 code = 1;
        public int code;

        // optional string msg = 2;
        private String msg_;

        public String getMsg() {
            return msg_;
        }

        /**
         * Rejects null before any state changes, so msg_ is never null; to unset the field, call
         * clearMsg instead.
         */
        public WerwolfResult setMsg(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMsg() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets to the empty string rather than null and clears bit 0x1, so getMsg never returns
         * null.
         */
        public WerwolfResult clearMsg() {
            msg_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public WerwolfResult() {
            clear();
        }

        public WerwolfResult clear() {
            bitField0_ = 0;
            code = 0;
            msg_ = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Because code 0 is never written, a reader cannot tell an absent code from 0. A negative
         * code takes 10 bytes because writeInt32 sign-extends it to 64 bits.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(2, msg_);
            }
            super.writeTo(output);
        }

        /**
         * Example: code 1 and msg "ok" give (1 + 1) + (1 + 1 + 2) = 6 bytes: the tag and varint of
         * field 1, then the tag, length and two UTF-8 bytes of field 2.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, msg_);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint and 18 is field 2 length-delimited; when a field appears
         * again, the later value overwrites the earlier one.
         */
        @Override
        public WerwolfResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        msg_ = input.readString();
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

        public static WerwolfResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WerwolfResult(), data);
        }

        public static WerwolfResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WerwolfResult().mergeFrom(input);
        }
    }

    /**
     * Two unsigned 64-bit ids, each with its own presence bit, so a sid explicitly set to 0 is
     * still written while an unset sid is not.
     */
    public static final class WerwolfRoomId extends MessageNano {

        private static volatile WerwolfRoomId[] _emptyArray;

        public static WerwolfRoomId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WerwolfRoomId[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 sid = 1;
        private long sid_;

        public long getSid() {
            return sid_;
        }

        public WerwolfRoomId setSid(long value) {
            sid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasSid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public WerwolfRoomId clearSid() {
            sid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 ssid = 2;
        private long ssid_;

        public long getSsid() {
            return ssid_;
        }

        public WerwolfRoomId setSsid(long value) {
            ssid_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasSsid() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public WerwolfRoomId clearSsid() {
            ssid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Bit 0x1 tracks sid and 0x2 tracks ssid.
         */
        private int bitField0_;

        public WerwolfRoomId() {
            clear();
        }

        public WerwolfRoomId clear() {
            bitField0_ = 0;
            sid_ = 0L;
            ssid_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: with only sid 1 set, the output is two bytes, tag 8 followed by the value 1.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, sid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, ssid_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, sid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, ssid_);
            }
            return size;
        }

        /**
         * Tag 8 fills sid and 16 fills ssid. Both set their presence bits, so a parsed 0 is
         * written again on re-serialisation.
         */
        @Override
        public WerwolfRoomId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        sid_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        ssid_ = input.readUInt64();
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

        public static WerwolfRoomId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WerwolfRoomId(), data);
        }

        public static WerwolfRoomId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WerwolfRoomId().mergeFrom(input);
        }
    }

    /**
     * Five optional fields with presence bits 0x1 to 0x10 in field order; the two string setters
     * refuse null.
     */
    public static final class WerwolfPlatformInfo extends MessageNano {

        private static volatile WerwolfPlatformInfo[] _emptyArray;

        public static WerwolfPlatformInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WerwolfPlatformInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 platform = 1;
        private int platform_;

        public int getPlatform() {
            return platform_;
        }

        /**
         * platform is an int32, so a negative value is sign-extended and written as 10 varint
         * bytes.
         */
        public WerwolfPlatformInfo setPlatform(int value) {
            platform_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasPlatform() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public WerwolfPlatformInfo clearPlatform() {
            platform_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int32 clientType = 2;
        private int clientType_;

        public int getClientType() {
            return clientType_;
        }

        public WerwolfPlatformInfo setClientType(int value) {
            clientType_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasClientType() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public WerwolfPlatformInfo clearClientType() {
            clientType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional uint32 version = 3;
        private int version_;

        public int getVersion() {
            return version_;
        }

        public WerwolfPlatformInfo setVersion(int value) {
            version_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasVersion() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public WerwolfPlatformInfo clearVersion() {
            version_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional string platformCode = 4;
        private String platformCode_;

        public String getPlatformCode() {
            return platformCode_;
        }

        /**
         * A null argument throws NullPointerException before anything is stored, so the presence
         * bit keeps its previous state.
         */
        public WerwolfPlatformInfo setPlatformCode(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            platformCode_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasPlatformCode() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public WerwolfPlatformInfo clearPlatformCode() {
            platformCode_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional string market = 5;
        private String market_;

        public String getMarket() {
            return market_;
        }

        public WerwolfPlatformInfo setMarket(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            market_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasMarket() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public WerwolfPlatformInfo clearMarket() {
            market_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        /**
         * Bits: 0x1 platform, 0x2 clientType, 0x4 version, 0x8 platformCode, 0x10 market.
         */
        private int bitField0_;

        public WerwolfPlatformInfo() {
            clear();
        }

        /**
         * Strings reset to the empty string rather than null, so getPlatformCode and getMarket
         * never return null.
         */
        public WerwolfPlatformInfo clear() {
            bitField0_ = 0;
            platform_ = 0;
            clientType_ = 0;
            version_ = 0;
            platformCode_ = "";
            market_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, platform_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, clientType_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt32(3, version_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeString(4, platformCode_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeString(5, market_);
            }
            super.writeTo(output);
        }

        /**
         * Example: platform 2 with platformCode "abc" costs (1 + 1) + (1 + 1 + 3) = 7 bytes, which
         * is the tag and varint of field 1, then the tag, length and three bytes of field 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, platform_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, clientType_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, version_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, platformCode_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, market_);
            }
            return size;
        }

        /**
         * Tags 8, 16 and 24 are the varint fields 1 to 3; 34 and 42 are the length-delimited
         * strings, which readString decodes as UTF-8.
         */
        @Override
        public WerwolfPlatformInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        platform_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        clientType_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        version_ = input.readUInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 34: {
                        platformCode_ = input.readString();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 42: {
                        market_ = input.readString();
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
         * Parses a full byte array into a fresh instance and reports malformed input as
         * InvalidProtocolBufferNanoException.
         */
        public static WerwolfPlatformInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WerwolfPlatformInfo(), data);
        }

        public static WerwolfPlatformInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WerwolfPlatformInfo().mergeFrom(input);
        }
    }
}
