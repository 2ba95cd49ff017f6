/*
 * Encodes and decodes the push channel's messages in the protobuf nano format. Client-to-server
 * envelopes (PCS_YYChatProto) carry uri and version, plus an unbind-token request as field 100.
 * Server-to-client envelopes (PSC_YYChatProto) carry the same two header fields and an unbind
 * result at 100 or a payload notice at 101. Every class resets itself through clear() from its
 * constructor, writes only fields that differ from their default or have their presence bit set,
 * and sizes exactly those fields. Parsing loops over tags until 0 and skips any it does not know.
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
 * YY chat push channel protocol.
 */
public interface Yychat {

    public static final class PCS_YYChatProto extends MessageNano {

        /**
         * Shared empty array, created lazily under the nano library's global lock. volatile lets
         * the double check in emptyArray see a fully built array created by another thread.
         */
        private static volatile PCS_YYChatProto[] _emptyArray;

        /**
         * Returns the same zero-length array on every call, so callers can use it as a default for
         * a repeated field of this type without allocating.
         */
        public static PCS_YYChatProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PCS_YYChatProto[0];
                    }
                }
            }
            // Once the array exists, later calls return it without taking the lock.
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // uint32 version = 2;
        public int version;

        // PCS_UnbindTokenIDReq unbindTokenIdReq = 100;
        public PCS_UnbindTokenIDReq unbindTokenIdReq;

        public PCS_YYChatProto() {
            // clear() sets every field to its default and cachedSize to -1, so a new instance and
            // a cleared one serialize the same.
            clear();
        }

        /**
         * Returns this so calls can be chained. It drops any nested unbind request rather than
         * clearing it.
         */
        public PCS_YYChatProto clear() {
            uri = 0;
            version = 0;
            unbindTokenIdReq = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uri and version are left out when 0, so an envelope with both at 0 and no body
            // serializes to zero bytes and reads back unchanged.
            if (this.uri != 0) {
                // uint32 is held in a Java int: values above 2^31 - 1 are stored as negative ints
                // but written as their unsigned 32-bit value, taking five varint bytes.
                output.writeUInt32(1, this.uri);
            }
            if (this.version != 0) {
                output.writeUInt32(2, this.version);
            }
            if (this.unbindTokenIdReq != null) {
                // Field 100 needs a two-byte tag, because 100 << 3 | 2 = 802 does not fit in 7
                // bits.
                output.writeMessage(100, this.unbindTokenIdReq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo. For uri 5 and version 1 alone the size is 2 + 2 = 4 bytes.
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.version != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
            }
            if (this.unbindTokenIdReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.unbindTokenIdReq);
            }
            return size;
        }

        @Override
        public PCS_YYChatProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.version = input.readUInt32();
                        break;
                    }
                    // 802 is field 100, length-delimited. The existing request is reused, so a
                    // second field 100 merges into the first.
                    case 802: {
                        if (this.unbindTokenIdReq == null) {
                            this.unbindTokenIdReq = new PCS_UnbindTokenIDReq();
                        }
                        input.readMessage(this.unbindTokenIdReq);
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
         * Runs mergeFrom on a fresh instance and reports malformed bytes as
         * InvalidProtocolBufferNanoException.
         */
        public static PCS_YYChatProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PCS_YYChatProto(), data);
        }

        /**
         * Reads until readTag returns 0, so the stream must hold exactly this message. Unlike the
         * byte-array form, it throws plain IOException.
         */
        public static PCS_YYChatProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PCS_YYChatProto().mergeFrom(input);
        }
    }

    /**
     * Server-to-client envelope with the same uri and version as PCS_YYChatProto, field 100 for an
     * unbind result and field 101 for a payload notice. Nothing stops both bodies being set, and
     * writeTo then sends both.
     */
    public static final class PSC_YYChatProto extends MessageNano {

        private static volatile PSC_YYChatProto[] _emptyArray;

        public static PSC_YYChatProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PSC_YYChatProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // uint32 version = 2;
        public int version;

        // PSC_UnbindTokenIDRes unbindTokenIdRes = 100;
        public PSC_UnbindTokenIDRes unbindTokenIdRes;

        // PSC_PayloadNotify payloadNotify = 101;
        public PSC_PayloadNotify payloadNotify;

        public PSC_YYChatProto() {
            clear();
        }

        public PSC_YYChatProto clear() {
            uri = 0;
            version = 0;
            unbindTokenIdRes = null;
            payloadNotify = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.version != 0) {
                output.writeUInt32(2, this.version);
            }
            if (this.unbindTokenIdRes != null) {
                output.writeMessage(100, this.unbindTokenIdRes);
            }
            // Bodies follow the header fields in field order, 100 then 101.
            if (this.payloadNotify != null) {
                output.writeMessage(101, this.payloadNotify);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.version != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
            }
            if (this.unbindTokenIdRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.unbindTokenIdRes);
            }
            // Field 101 also needs a two-byte tag: 101 << 3 | 2 = 810.
            if (this.payloadNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.payloadNotify);
            }
            return size;
        }

        @Override
        public PSC_YYChatProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // uri and version are kept exactly as read; mergeFrom does not look at
                        // version.
                        this.uri = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.version = input.readUInt32();
                        break;
                    }
                    case 802: {
                        if (this.unbindTokenIdRes == null) {
                            this.unbindTokenIdRes = new PSC_UnbindTokenIDRes();
                        }
                        input.readMessage(this.unbindTokenIdRes);
                        break;
                    }
                    // 810 is field 101, length-delimited, and is reused like field 100 above.
                    case 810: {
                        if (this.payloadNotify == null) {
                            this.payloadNotify = new PSC_PayloadNotify();
                        }
                        input.readMessage(this.payloadNotify);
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

        public static PSC_YYChatProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PSC_YYChatProto(), data);
        }

        public static PSC_YYChatProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PSC_YYChatProto().mergeFrom(input);
        }
    }

    /**
     * Holds one optional string with explicit presence: a bit in bitField0_ records whether
     * tokenId was set, independent of its value.
     */
    public static final class PCS_UnbindTokenIDReq extends MessageNano {

        private static volatile PCS_UnbindTokenIDReq[] _emptyArray;

        public static PCS_UnbindTokenIDReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PCS_UnbindTokenIDReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string tokenId = 1;
        private String tokenId_;

        /**
         * Never null: construction and clearTokenId store the empty string. Use hasTokenId to tell
         * an unset token from a set one.
         */
        public String getTokenId() {
            return tokenId_;
        }

        public PCS_UnbindTokenIDReq setTokenId(String value) {
            // null is refused with NullPointerException, so writeTo never meets a null string for
            // a set field.
            if (value == null) {
                throw new NullPointerException();
            }
            tokenId_ = value;
            // Setting bit 0 means even an empty token is sent once it has been set.
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasTokenId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Value and bit are reset together; resetting the value alone would leave the bit set and
         * the field still sent.
         */
        public PCS_UnbindTokenIDReq clearTokenId() {
            tokenId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Presence bits for this message's optional fields; only bit 0x1 is used here.
         */
        private int bitField0_;

        public PCS_UnbindTokenIDReq() {
            clear();
        }

        public PCS_UnbindTokenIDReq clear() {
            bitField0_ = 0;
            tokenId_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written whenever the bit is set, whatever the value.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, tokenId_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Size follows the same bit. A 4-character ASCII token costs 1 tag byte, 1 length byte
            // and 4 data bytes, 6 in all.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, tokenId_);
            }
            return size;
        }

        @Override
        public PCS_UnbindTokenIDReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // 10 is field 1, length-delimited. Reading sets the bit, so a parsed empty
                        // string still reports hasTokenId true and is sent again if reserialized.
                        tokenId_ = input.readString();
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

        public static PCS_UnbindTokenIDReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PCS_UnbindTokenIDReq(), data);
        }

        public static PCS_UnbindTokenIDReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PCS_UnbindTokenIDReq().mergeFrom(input);
        }
    }

    /**
     * Carries one int32 status. 0 is the default and is not written, so a status of 0 and a
     * missing status read back the same.
     */
    public static final class PSC_UnbindTokenIDRes extends MessageNano {

        private static volatile PSC_UnbindTokenIDRes[] _emptyArray;

        public static PSC_UnbindTokenIDRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PSC_UnbindTokenIDRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int32 status = 1;
        public int status;

        public PSC_UnbindTokenIDRes() {
            clear();
        }

        public PSC_UnbindTokenIDRes clear() {
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != 0) {
                // A negative status takes ten varint bytes, eleven with its tag.
                output.writeInt32(1, this.status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            return size;
        }

        @Override
        public PSC_UnbindTokenIDRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readInt32 reads the varint and keeps its low 32 bits, so a ten-byte
                        // negative comes back as the same negative int.
                        this.status = input.readInt32();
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

        public static PSC_UnbindTokenIDRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PSC_UnbindTokenIDRes(), data);
        }

        public static PSC_UnbindTokenIDRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PSC_UnbindTokenIDRes().mergeFrom(input);
        }
    }

    /**
     * Three optional strings, each with its own bit in bitField0_: cid 0x1, seqno 0x2, content
     * 0x4.
     */
    public static final class PSC_PayloadNotify extends MessageNano {

        private static volatile PSC_PayloadNotify[] _emptyArray;

        public static PSC_PayloadNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PSC_PayloadNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string cid = 1;
        private String cid_;

        public String getCid() {
            return cid_;
        }

        public PSC_PayloadNotify setCid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            cid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasCid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Clears only bit 0x1; seqno and content keep their values and bits. For example, 0x7
         * becomes 0x6.
         */
        public PSC_PayloadNotify clearCid() {
            cid_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string seqno = 2;
        private String seqno_;

        public String getSeqno() {
            return seqno_;
        }

        public PSC_PayloadNotify setSeqno(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            seqno_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasSeqno() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PSC_PayloadNotify clearSeqno() {
            seqno_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional string content = 3;
        private String content_;

        public String getContent() {
            return content_;
        }

        public PSC_PayloadNotify setContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            content_ = value;
            // After setCid then setContent, bitField0_ is 0x1 | 0x4 = 0x5, and writeTo emits
            // fields 1 and 3 only.
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasContent() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public PSC_PayloadNotify clearContent() {
            content_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        /**
         * Declared after the accessors; where a field sits in the class has no effect on the wire.
         */
        private int bitField0_;

        public PSC_PayloadNotify() {
            clear();
        }

        public PSC_PayloadNotify clear() {
            // Bits are reset along with the values, so hasCid, hasSeqno and hasContent all report
            // false after clear.
            bitField0_ = 0;
            cid_ = "";
            seqno_ = "";
            content_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each string is written when its bit is set, in field order 1, 2, 3.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, cid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, seqno_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeString(3, content_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counts the same bit-guarded fields as writeTo. A 3-character ASCII cid adds 1 tag
            // byte, 1 length byte and 3 data bytes, 5 in all.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, cid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, seqno_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, content_);
            }
            return size;
        }

        @Override
        public PSC_PayloadNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3, length-delimited. A field repeated
                    // on the wire keeps its last value.
                    case 10: {
                        cid_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        seqno_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 26: {
                        content_ = input.readString();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    default: {
                        // Unknown tags are skipped. Fields not seen keep their values and bits, so
                        // merging into a populated message keeps its earlier values.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PSC_PayloadNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PSC_PayloadNotify(), data);
        }

        /**
         * Same as the byte-array form, but reads from an already open coded stream.
         */
        public static PSC_PayloadNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PSC_PayloadNotify().mergeFrom(input);
        }
    }
}
