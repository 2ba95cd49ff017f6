/*
 * Holds the message types shared by the Fts protocols: a request and response header, a result, a
 * room identifier, privilege ids and user growth info, all encoded with protobuf nano. PHeader
 * nests FriendCommon.PlatformInfo, RoomId and PResult as optional sub-messages, and UserGrownInfo
 * holds a repeated list of PrivilegeId. Each optional scalar keeps a private value plus one bit in
 * bitField0_. Setters set the bit, clear methods drop it, and writeTo and computeSerializedSize
 * emit the field only when its bit is set, so a value explicitly set to 0 is still sent.
 * Sub-message fields are public and tracked by null instead, and mergeFrom merges new data into an
 * existing sub-message rather than replacing it.
 */
package com.duowan.makefriends.common.protocol.nano;

import com.duowan.makefriends.protocol.nano.FriendCommon;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Common header, result and id messages shared by the Fts* protocols.
 */
public interface FtsCommon {

    /**
     * Request and response header: the sequence id pairs a response with its request.
     */
    public static final class PHeader extends MessageNano {

        private static volatile PHeader[] _emptyArray;

        /**
         * This is the same lazily built, double-checked shared empty array that every message in
         * this interface provides, for use as a default value of repeated fields.
         */
        public static PHeader[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 seqId = 1;
        private long seqId_;

        /**
         * Returns the stored value whether or not it was set; use hasSeqId to tell an explicit 0
         * from an absent field. The field is uint64 held in a Java long, so wire values above
         * Long.MAX_VALUE read as negative but round-trip unchanged.
         */
        public long getSeqId() {
            return seqId_;
        }

        public PHeader setSeqId(long value) {
            seqId_ = value;
            // Bit 0x1 marks seqId as present, which makes writeTo emit it even when the value is
            // 0.
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasSeqId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PHeader clearSeqId() {
            seqId_ = 0L;
            // Clears only bit 0x1 and leaves the presence bits of the other fields untouched.
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 uid = 2;
        private long uid_;

        public long getUid() {
            return uid_;
        }

        public PHeader setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PHeader clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional uint32 version = 3;
        private int version_;

        public int getVersion() {
            return version_;
        }

        public PHeader setVersion(int value) {
            version_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasVersion() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public PHeader clearVersion() {
            version_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional bool flag = 4;
        private boolean flag_;

        public boolean getFlag() {
            return flag_;
        }

        public PHeader setFlag(boolean value) {
            flag_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasFlag() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public PHeader clearFlag() {
            flag_ = false;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // FriendCommon.PlatformInfo platformInfo = 5;
        public FriendCommon.PlatformInfo platformInfo;

        // RoomId roomId = 6;
        public RoomId roomId;

        // PResult result = 7;
        public PResult result;

        // optional string headerInfo = 8;
        private String headerInfo_;

        public String getHeaderInfo() {
            return headerInfo_;
        }

        public PHeader setHeaderInfo(String value) {
            // Null is rejected with NullPointerException rather than stored, so this setter never
            // leaves headerInfo_ null; clearHeaderInfo is the way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            headerInfo_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasHeaderInfo() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public PHeader clearHeaderInfo() {
            headerInfo_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        /**
         * Holds the presence bits of the optional scalars: 0x1 seqId, 0x2 uid, 0x4 version, 0x8
         * flag and 0x10 headerInfo. Sub-message fields have no bit and rely on null. A newly added
         * optional field needs its own unused bit, and clear must keep resetting this word to 0.
         */
        private int bitField0_;

        public PHeader() {
            clear();
        }

        /**
         * Resets every value and every presence bit. The constructor calls this, so a new instance
         * writes no fields until something is set or parsed.
         */
        public PHeader clear() {
            bitField0_ = 0;
            seqId_ = 0L;
            uid_ = 0L;
            version_ = 0;
            flag_ = false;
            platformInfo = null;
            roomId = null;
            result = null;
            headerInfo_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order, and each optional scalar is
            // tested by its presence bit, not by its value.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, seqId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, uid_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt32(3, version_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeBool(4, flag_);
            }
            // Sub-messages are tested only by null, so a non-null platformInfo, roomId or result
            // is always written, even if it has no fields of its own set.
            if (this.platformInfo != null) {
                output.writeMessage(5, this.platformInfo);
            }
            if (this.roomId != null) {
                output.writeMessage(6, this.roomId);
            }
            if (this.result != null) {
                output.writeMessage(7, this.result);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeString(8, headerInfo_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo condition by condition; the two must change together, or the cached
            // size will not match the written bytes.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // computeUInt64Size counts the tag plus the varint. For example, seqId 300 takes 1
                // tag byte and 2 varint bytes, 3 bytes in all.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, seqId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, uid_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, version_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, flag_);
            }
            if (this.platformInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.platformInfo);
            }
            if (this.roomId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.roomId);
            }
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.result);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, headerInfo_);
            }
            return size;
        }

        @Override
        public PHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = field 1 as a varint. The presence bit is set on read, so a parsed header
                    // re-serializes the field even when its value is 0.
                    case 8: {
                        seqId_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // 16, 24 and 32 are fields 2, 3 and 4, all varints, each setting its own
                    // presence bit.
                    case 16: {
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        version_ = input.readUInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        flag_ = input.readBool();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    // 42 = 5 << 3 | 2; 50 and 58 are fields 6 and 7. Each is a length-delimited
                    // nested message that is merged into any existing instance.
                    case 42: {
                        if (this.platformInfo == null) {
                            this.platformInfo = new FriendCommon.PlatformInfo();
                        }
                        input.readMessage(this.platformInfo);
                        break;
                    }
                    case 50: {
                        if (this.roomId == null) {
                            this.roomId = new RoomId();
                        }
                        input.readMessage(this.roomId);
                        break;
                    }
                    case 58: {
                        if (this.result == null) {
                            this.result = new PResult();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // 66 = 8 << 3 | 2, a length-delimited string.
                    case 66: {
                        headerInfo_ = input.readString();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    default: {
                        // Unknown fields are skipped and not kept, so re-serializing a parsed
                        // header drops every field this class does not declare.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses one complete encoded PHeader; malformed bytes throw
         * InvalidProtocolBufferNanoException.
         */
        public static PHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PHeader(), data);
        }

        public static PHeader parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PHeader().mergeFrom(input);
        }
    }

    /**
     * Result of a request; code 0 means success.
     */
    public static final class PResult extends MessageNano {

        /**
         * The shared zero-length PResult array uses the same lazy pattern as PHeader.
         */
        private static volatile PResult[] _emptyArray;

        public static PResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PResult[0];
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
         * Same null rule as setHeaderInfo: a null msg throws instead of being stored.
         */
        public PResult setMsg(String value) {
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

        public PResult clearMsg() {
            msg_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PResult() {
            clear();
        }

        /**
         * Leaves code at 0 and msg unset, so a fresh PResult serializes to no field bytes at all.
         */
        public PResult clear() {
            bitField0_ = 0;
            code = 0;
            msg_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // code has no presence bit and is written only when non-zero. A result parsed without
            // field 1 therefore reads as code 0, the same as an explicit 0.
            if (this.code != 0) {
                // writeInt32 sign-extends, so a negative code takes ten varint bytes on the wire;
                // readInt32 restores it.
                output.writeInt32(1, this.code);
            }
            // msg is written whenever its bit is set, whatever its contents.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(2, msg_);
            }
            super.writeTo(output);
        }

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

        @Override
        public PResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // 8 = field 1 as a varint, read back as a signed 32-bit code.
                        this.code = input.readInt32();
                        break;
                    }
                    // 18 = 2 << 3 | 2, the msg string.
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

        public static PResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PResult(), data);
        }

        public static PResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PResult().mergeFrom(input);
        }
    }

    /**
     * Four optional unsigned fields, each with its own presence bit, so any subset of them can be
     * sent or left out.
     */
    public static final class RoomId extends MessageNano {

        private static volatile RoomId[] _emptyArray;

        public static RoomId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomId[0];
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

        public RoomId setSid(long value) {
            sid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasSid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public RoomId clearSid() {
            sid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 ssid = 2;
        private long ssid_;

        public long getSsid() {
            return ssid_;
        }

        public RoomId setSsid(long value) {
            ssid_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasSsid() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public RoomId clearSsid() {
            ssid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional uint64 vid = 3;
        private long vid_;

        public long getVid() {
            return vid_;
        }

        public RoomId setVid(long value) {
            vid_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasVid() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public RoomId clearVid() {
            vid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional uint32 appId = 4;
        private int appId_;

        public int getAppId() {
            return appId_;
        }

        /**
         * appId is uint32 held in a Java int. Values above Integer.MAX_VALUE read as negative
         * here, but writeUInt32 emits the same 32 bits, so they round-trip unchanged.
         */
        public RoomId setAppId(int value) {
            appId_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasAppId() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public RoomId clearAppId() {
            appId_ = 0;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        /**
         * Holds the presence bits: 0x1 sid, 0x2 ssid, 0x4 vid, 0x8 appId.
         */
        private int bitField0_;

        public RoomId() {
            clear();
        }

        public RoomId clear() {
            bitField0_ = 0;
            sid_ = 0L;
            ssid_ = 0L;
            vid_ = 0L;
            appId_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits only the fields whose bits are set; a RoomId with no setter called writes no
            // field bytes.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, sid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, ssid_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt64(3, vid_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeUInt32(4, appId_);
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
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, vid_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, appId_);
            }
            return size;
        }

        @Override
        public RoomId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8, 16 and 24 are fields 1 to 3 as uint64 varints; 32 is field 4 as a uint32.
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
                    case 24: {
                        vid_ = input.readUInt64();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        appId_ = input.readUInt32();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    default: {
                        // Unknown fields are skipped, and a nested RoomId stops at the length
                        // limit set by its enclosing readMessage.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses one complete encoded RoomId from bytes.
         */
        public static RoomId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomId(), data);
        }

        public static RoomId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomId().mergeFrom(input);
        }
    }

    /**
     * Three optional uint64 values, each gated by its own presence bit.
     */
    public static final class PrivilegeId extends MessageNano {

        private static volatile PrivilegeId[] _emptyArray;

        public static PrivilegeId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrivilegeId[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 type = 1;
        private long type_;

        public long getType() {
            return type_;
        }

        public PrivilegeId setType(long value) {
            type_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PrivilegeId clearType() {
            type_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 id = 2;
        private long id_;

        public long getId() {
            return id_;
        }

        public PrivilegeId setId(long value) {
            id_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasId() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PrivilegeId clearId() {
            id_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional uint64 level = 3;
        private long level_;

        public long getLevel() {
            return level_;
        }

        public PrivilegeId setLevel(long value) {
            level_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasLevel() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public PrivilegeId clearLevel() {
            level_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        /**
         * Holds the presence bits: 0x1 type, 0x2 id, 0x4 level.
         */
        private int bitField0_;

        public PrivilegeId() {
            clear();
        }

        public PrivilegeId clear() {
            bitField0_ = 0;
            type_ = 0L;
            id_ = 0L;
            level_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each value is written only when its presence bit is set, so a setter call with 0
            // still produces the field.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, type_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, id_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt64(3, level_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, type_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, id_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, level_);
            }
            return size;
        }

        @Override
        public PrivilegeId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8, 16 and 24 are fields 1, 2 and 3, all uint64 varints.
                    case 8: {
                        type_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        id_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        level_ = input.readUInt64();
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

        public static PrivilegeId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivilegeId(), data);
        }

        public static PrivilegeId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PrivilegeId().mergeFrom(input);
        }
    }

    /**
     * Three optional scalars plus a repeated list of PrivilegeId messages.
     */
    public static final class UserGrownInfo extends MessageNano {

        private static volatile UserGrownInfo[] _emptyArray;

        public static UserGrownInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGrownInfo[0];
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

        public UserGrownInfo setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public UserGrownInfo clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 value = 2;
        private long value_;

        public long getValue() {
            return value_;
        }

        public UserGrownInfo setValue(long value) {
            value_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasValue() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public UserGrownInfo clearValue() {
            value_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional uint32 level = 3;
        private int level_;

        public int getLevel() {
            return level_;
        }

        public UserGrownInfo setLevel(int value) {
            level_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasLevel() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public UserGrownInfo clearLevel() {
            level_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // repeated PrivilegeId newPrivilegeIdList = 4;
        public PrivilegeId[] newPrivilegeIdList;

        /**
         * Holds the presence bits: 0x1 uid, 0x2 value, 0x4 level. The repeated list has no bit,
         * and its length serves instead.
         */
        private int bitField0_;

        public UserGrownInfo() {
            clear();
        }

        public UserGrownInfo clear() {
            bitField0_ = 0;
            uid_ = 0L;
            value_ = 0L;
            level_ = 0;
            // Starts from the shared empty PrivilegeId array rather than null, so after clear the
            // list can be read without a null check. Because that array is shared and has length
            // zero, nothing can be stored into it; assign a new array instead.
            newPrivilegeIdList = PrivilegeId.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, value_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt32(3, level_);
            }
            // Null is tolerated because the field is public and may have been set to null. Each
            // non-null element becomes its own field-4 entry, and null elements are skipped.
            if (this.newPrivilegeIdList != null && this.newPrivilegeIdList.length > 0) {
                for (int i = 0; i < this.newPrivilegeIdList.length; i++) {
                    PrivilegeId element = this.newPrivilegeIdList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, value_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, level_);
            }
            // Adds one tag plus a length-prefixed message for each non-null element, matching the
            // writeTo loop element for element.
            if (this.newPrivilegeIdList != null && this.newPrivilegeIdList.length > 0) {
                for (int i = 0; i < this.newPrivilegeIdList.length; i++) {
                    PrivilegeId element = this.newPrivilegeIdList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UserGrownInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        value_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // 24 = field 3, a uint32 read into an int.
                    case 24: {
                        level_ = input.readUInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // 34 = 4 << 3 | 2. Each occurrence of this tag carries one PrivilegeId.
                    case 34: {
                        // Counts how many consecutive field-4 entries start here, this one
                        // included, without consuming them, so the array is grown once for the
                        // whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // New entries are appended after whatever the list already holds. For
                        // example, 2 existing elements and a run of 3 tags give an array of 5,
                        // with the new ones at indexes 2 to 4; a null list counts as 0.
                        int i = this.newPrivilegeIdList == null ? 0 : this.newPrivilegeIdList.length;
                        PrivilegeId[] newArray = new PrivilegeId[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.newPrivilegeIdList, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by reading the next tag, which
                        // is already known to be 34 and is discarded. The tag after the last
                        // element is left for the outer loop's readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PrivilegeId();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PrivilegeId();
                        input.readMessage(newArray[i]);
                        // The list is replaced only after every element has been read, so if a
                        // read throws, the field keeps its previous array.
                        this.newPrivilegeIdList = newArray;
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
         * Parses one complete encoded UserGrownInfo from bytes; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static UserGrownInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGrownInfo(), data);
        }

        public static UserGrownInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGrownInfo().mergeFrom(input);
        }
    }
}
