/*
 * Holds XhGameCenterProto, a protobuf nano message with an optional uint32 uri and a nested
 * FtsCommon.PHeader. uri presence is kept in bitField0_, while header counts as present whenever
 * its reference is non-null. writeTo and computeSerializedSize apply the same checks in field
 * order, and mergeFrom creates the header only when field 2 first arrives, then reads into it.
 * clear() drops the header reference and marks the cached size as stale.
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
 * Game center protocol.
 */
public interface XhGameCenter {

    /**
     * With neither uri set nor a header attached, an instance serialises to no bytes.
     */
    public static final class XhGameCenterProto extends MessageNano {

        private static volatile XhGameCenterProto[] _emptyArray;

        public static XhGameCenterProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XhGameCenterProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint32 uri = 1;
        private int uri_;

        /**
         * uri is a uint32 in an int: values from 2^31 up read back negative in Java but are
         * encoded as unsigned, in at most 5 varint bytes.
         */
        public int getUri() {
            return uri_;
        }

        public XhGameCenterProto setUri(int value) {
            uri_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUri() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public XhGameCenterProto clearUri() {
            uri_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        private int bitField0_;

        public XhGameCenterProto() {
            clear();
        }

        /**
         * Drops the header reference without clearing the object, so a header a caller still holds
         * keeps its contents.
         */
        public XhGameCenterProto clear() {
            bitField0_ = 0;
            uri_ = 0;
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt32(1, uri_);
            }
            // The header is written after a length prefix taken from its own size, so that size
            // must match what its writeTo emits.
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, uri_);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            return size;
        }

        /**
         * Tag 8 is uri as a varint and 18 is header, length-delimited; unknown tags are skipped
         * until the end of input.
         */
        @Override
        public XhGameCenterProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        uri_ = input.readUInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // An existing header is reused, so a repeated field 2 merges into the same
                    // object rather than replacing it.
                    case 18: {
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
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
         * Parses a full byte array into a fresh instance; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static XhGameCenterProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XhGameCenterProto(), data);
        }

        public static XhGameCenterProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new XhGameCenterProto().mergeFrom(input);
        }
    }
}
