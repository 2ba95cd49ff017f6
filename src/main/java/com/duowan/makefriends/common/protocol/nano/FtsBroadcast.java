/*
 * Defines the envelope for server-wide broadcasts and the three payload messages it can carry, all
 * read and written in the protobuf nano wire format. FtsBroadcastProto holds a uri, a shared
 * FtsCommon.PHeader and up to three payload slots at fields 100 to 102. Its writeTo and
 * computeSerializedSize test the same conditions in the same order, so the size cached in
 * cachedSize matches the bytes actually written. Parsing goes through parseFrom, which builds a
 * fresh instance (the constructor calls clear) and then runs mergeFrom, looping over tags until
 * the end of input. The payload messages declare no fields of their own, so they encode to no
 * field bytes, and parsing skips whatever fields arrive inside them.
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
 * Server-wide broadcasts.
 */
public interface FtsBroadcast {

    /**
     * The payload slots are independent null-checked fields, so nothing here prevents more than
     * one from being set, and every non-null slot is written.
     */
    public static final class FtsBroadcastProto extends MessageNano {

        /**
         * A shared zero-length array is created on first use. Because the field is volatile and is
         * checked a second time under InternalNano.LAZY_INIT_LOCK, concurrent callers see one
         * fully built instance and at most one is ever allocated.
         */
        private static volatile FtsBroadcastProto[] _emptyArray;

        public static FtsBroadcastProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FtsBroadcastProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // PFullServiceMessageBroadcast message = 100;
        public PFullServiceMessageBroadcast message;

        // PFullServiceCallCardMessageBroadcast callCardMessage = 101;
        public PFullServiceCallCardMessageBroadcast callCardMessage;

        // PFullServiceGiftBroadcast gift = 102;
        public PFullServiceGiftBroadcast gift;

        public FtsBroadcastProto() {
            clear();
        }

        public FtsBroadcastProto clear() {
            uri = 0;
            header = null;
            message = null;
            callCardMessage = null;
            gift = null;
            // Setting cachedSize to -1 marks any previously computed serialized size as stale, so
            // it is recomputed after the fields change.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uri is a plain scalar with no presence bit, so 0 is never written, and a received
            // message without field 1 cannot be told apart from one whose uri is 0.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            if (this.message != null) {
                output.writeMessage(100, this.message);
            }
            if (this.callCardMessage != null) {
                output.writeMessage(101, this.callCardMessage);
            }
            if (this.gift != null) {
                output.writeMessage(102, this.gift);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.message != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.message);
            }
            if (this.callCardMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.callCardMessage);
            }
            if (this.gift != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.gift);
            }
            return size;
        }

        @Override
        public FtsBroadcastProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left three bits, ORed with the wire type.
                // readTag returns 0 at the end of input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = 1 << 3 | 0, the uri as a varint.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    // 18 = 2 << 3 | 2, a length-delimited nested header.
                    case 18: {
                        // An existing header is reused, so a repeated field 2 merges into the
                        // first occurrence instead of replacing it; the same holds for the three
                        // payload slots.
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // 802 = 100 << 3 | 2; likewise 810 and 818 are fields 101 and 102, each a
                    // nested message.
                    case 802: {
                        if (this.message == null) {
                            this.message = new PFullServiceMessageBroadcast();
                        }
                        input.readMessage(this.message);
                        break;
                    }
                    case 810: {
                        if (this.callCardMessage == null) {
                            this.callCardMessage = new PFullServiceCallCardMessageBroadcast();
                        }
                        input.readMessage(this.callCardMessage);
                        break;
                    }
                    case 818: {
                        if (this.gift == null) {
                            this.gift = new PFullServiceGiftBroadcast();
                        }
                        input.readMessage(this.gift);
                        break;
                    }
                    default: {
                        // Unrecognised fields are skipped and discarded. parseUnknownField returns
                        // false only on an end-group tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Reads the whole array as one message and throws InvalidProtocolBufferNanoException on
         * malformed input.
         */
        public static FtsBroadcastProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FtsBroadcastProto(), data);
        }

        /**
         * Reads from the stream's current position until the end of input or an end-group tag. A
         * caller parsing an embedded copy must therefore have limited the stream first, as
         * readMessage does.
         */
        public static FtsBroadcastProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FtsBroadcastProto().mergeFrom(input);
        }
    }

    /**
     * This message carries no fields: clear only resets the cached size, writeTo emits nothing of
     * its own, and mergeFrom skips every field. A payload sent in field 100 therefore parses to an
     * empty instance, and its presence is the only information it conveys.
     */
    public static final class PFullServiceMessageBroadcast extends MessageNano {

        private static volatile PFullServiceMessageBroadcast[] _emptyArray;

        public static PFullServiceMessageBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PFullServiceMessageBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PFullServiceMessageBroadcast() {
            clear();
        }

        public PFullServiceMessageBroadcast clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only the base class writes here, so when embedded the message adds nothing beyond
            // its tag and length prefix.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PFullServiceMessageBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Every tag except 0 lands here, and its field is skipped.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PFullServiceMessageBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PFullServiceMessageBroadcast(), data);
        }

        public static PFullServiceMessageBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PFullServiceMessageBroadcast().mergeFrom(input);
        }
    }

    /**
     * Same empty shape as PFullServiceMessageBroadcast, carried in field 101 of FtsBroadcastProto.
     */
    public static final class PFullServiceCallCardMessageBroadcast extends MessageNano {

        private static volatile PFullServiceCallCardMessageBroadcast[] _emptyArray;

        public static PFullServiceCallCardMessageBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PFullServiceCallCardMessageBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PFullServiceCallCardMessageBroadcast() {
            clear();
        }

        public PFullServiceCallCardMessageBroadcast clear() {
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
        public PFullServiceCallCardMessageBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PFullServiceCallCardMessageBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PFullServiceCallCardMessageBroadcast(), data);
        }

        public static PFullServiceCallCardMessageBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PFullServiceCallCardMessageBroadcast().mergeFrom(input);
        }
    }

    /**
     * Same empty shape again, carried in field 102 of FtsBroadcastProto.
     */
    public static final class PFullServiceGiftBroadcast extends MessageNano {

        private static volatile PFullServiceGiftBroadcast[] _emptyArray;

        public static PFullServiceGiftBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PFullServiceGiftBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PFullServiceGiftBroadcast() {
            clear();
        }

        public PFullServiceGiftBroadcast clear() {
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
        public PFullServiceGiftBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PFullServiceGiftBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PFullServiceGiftBroadcast(), data);
        }

        public static PFullServiceGiftBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PFullServiceGiftBroadcast().mergeFrom(input);
        }
    }
}
