/*
 * Defines the room envelope FtsRoomProto and the payload type PRoomInOutBroadcast, which has no
 * fields of its own. The envelope holds an unsigned uri, an FtsCommon.PHeader and an optional
 * roomInOut payload at field 100. Senders set the parts they need and serialize. Readers pass
 * bytes to parseFrom, whose mergeFrom loop dispatches on each wire tag and skips tags it does not
 * list. Since the payload body is always empty, a room in/out broadcast is signalled only by
 * roomInOut being non-null.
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
 * Small room protocol.
 */
public interface FtsRoom {

    public static final class FtsRoomProto extends MessageNano {

        private static volatile FtsRoomProto[] _emptyArray;

        /**
         * Returns the same zero-length array on every call after the first; it is created once
         * under InternalNano.LAZY_INIT_LOCK.
         */
        public static FtsRoomProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FtsRoomProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // PRoomInOutBroadcast roomInOut = 100;
        public PRoomInOutBroadcast roomInOut;

        public FtsRoomProto() {
            clear();
        }

        /**
         * Resets all three fields and the cached size. The constructor relies on this method, so a
         * reused envelope and a new one start from the same state.
         */
        public FtsRoomProto clear() {
            uri = 0;
            header = null;
            roomInOut = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            if (this.roomInOut != null) {
                // Field 100 needs a two-byte tag, so even an empty roomInOut costs three bytes on
                // the wire: two for the tag and one for the zero length.
                output.writeMessage(100, this.roomInOut);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each branch here mirrors a branch in writeTo. MessageNano.toByteArray sizes its
            // output buffer from this total before writing, so a field added to one method must be
            // added to the other.
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.roomInOut != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.roomInOut);
            }
            return size;
        }

        @Override
        public FtsRoomProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    case 18: {
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // Tag 802 is field 100 shifted left three bits plus wire type 2
                    // (length-delimited): 100 × 8 + 2 = 802. A field-100 record in any other wire
                    // type falls to the default branch and is skipped.
                    case 802: {
                        if (this.roomInOut == null) {
                            this.roomInOut = new PRoomInOutBroadcast();
                        }
                        input.readMessage(this.roomInOut);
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

        public static FtsRoomProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FtsRoomProto(), data);
        }

        public static FtsRoomProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FtsRoomProto().mergeFrom(input);
        }
    }

    /**
     * Carries no fields. Its presence inside FtsRoomProto is the whole message, and its serialized
     * size is always 0.
     */
    public static final class PRoomInOutBroadcast extends MessageNano {

        private static volatile PRoomInOutBroadcast[] _emptyArray;

        public static PRoomInOutBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PRoomInOutBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PRoomInOutBroadcast() {
            clear();
        }

        public PRoomInOutBroadcast clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The MessageNano base writes nothing, so this message contributes no bytes of its
            // own. Only its parent's tag and zero length reach the wire.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PRoomInOutBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Every tag that is not end of input is passed to parseUnknownField, which
                        // skips it, so content from a sender that adds fields is read past and
                        // discarded. A false return, which the library gives for an end-group tag,
                        // ends the read early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array entry point. Malformed or truncated input surfaces as
         * InvalidProtocolBufferNanoException rather than a partially filled object being returned
         * silently.
         */
        public static PRoomInOutBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PRoomInOutBroadcast(), data);
        }

        public static PRoomInOutBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PRoomInOutBroadcast().mergeFrom(input);
        }
    }
}
