/*
 * Defines one wire envelope, FtsRevenueProto, and converts it to and from the protobuf nano binary
 * format. It holds an unsigned 32-bit uri as field 1 and a nested FtsCommon.PHeader as field 2.
 * The constructor calls clear, so every instance starts with uri 0, no header and no cached size.
 * writeTo and computeSerializedSize must skip exactly the same fields, and mergeFrom reads tagged
 * records until the input ends, merging them into what is already set.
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
 * Revenue protocol.
 */
public interface FtsRevenue {

    public static final class FtsRevenueProto extends MessageNano {

        private static volatile FtsRevenueProto[] _emptyArray;

        /**
         * Builds one shared zero-length array on first use. The double-checked test on the
         * volatile field, made under the library-wide lock, means concurrent first callers all get
         * the same instance.
         */
        public static FtsRevenueProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FtsRevenueProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        public FtsRevenueProto() {
            clear();
        }

        public FtsRevenueProto clear() {
            uri = 0;
            header = null;
            // A cachedSize of -1 marks the size as not yet computed, so the next size query counts
            // again instead of reusing a size that described the contents before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A uri of 0 is left out entirely, and a reader that sees no field 1 also ends with 0.
            // Values above Integer.MAX_VALUE are held as negative ints but still encode as 5-byte
            // unsigned varints.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                output.writeMessage(2, this.header);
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
            return size;
        }

        @Override
        public FtsRevenueProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // A second field-2 record is merged into the existing header rather than
                        // replacing it, so fields missing from the later record keep their earlier
                        // values.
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
         * Parses the whole array into a fresh envelope. The library reports truncated or malformed
         * bytes as InvalidProtocolBufferNanoException.
         */
        public static FtsRevenueProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FtsRevenueProto(), data);
        }

        public static FtsRevenueProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FtsRevenueProto().mergeFrom(input);
        }
    }
}
