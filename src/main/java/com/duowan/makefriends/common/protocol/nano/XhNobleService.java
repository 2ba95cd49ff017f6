/*
 * Encodes and decodes the noble service's messages in the protobuf nano wire format. XhNobleProto
 * is the outer message: writeTo emits uri, then the header, then each body that is not null, in
 * field order. computeSerializedSize must add up exactly the same fields so the library's cached
 * size matches the bytes written. Each mergeFrom reads tags until 0 and dispatches on the tag,
 * which is the field number shifted left 3 plus the wire type. Nested messages go through the
 * shared read helper, and repeated fields are gathered into lists and turned into arrays only once
 * the loop ends.
 */
package com.duowan.makefriends.common.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The noble service's messages (app XhNobleAppId): one envelope, XhNobleProto, carries the uri and
 * the Fts header and, by uri, one of the bodies: a user's noble info asked for and answered, the
 * grade and medal config answered, a grade change broadcast. A change notice for the logged-in
 * user is an envelope with its uri and no body.
 */
public interface XhNobleService {

    /**
     * Requests and their answers take consecutive values, 13001 to 13002 and 13003 to 13004. The
     * uri alone tells a reader which body to look at, because mergeFrom fills any body field found
     * on the wire whatever the uri says.
     */
    int kUriGetNobleInfoReq = 13001;
    int kUriGetNobleInfoRes = 13002;
    int kUriGetNobleConfigReq = 13003;
    int kUriGetNobleConfigRes = 13004;
    int kUriNobleChangeNotify = 13005;
    int kUriNobleChangeBroadcast = 13006;

    final class XhNobleProto extends MessageNano {
        // int32 uri = 1; PHeader header = 2; bodies 3..6
        public int uri;
        public FtsCommon.PHeader header;
        public PGetNobleInfoReq getNobleInfoReq;
        public PGetNobleInfoRes getNobleInfoRes;
        public PGetNobleConfigRes getNobleConfigRes;
        public XhNoble.NobleChangeBroadcast nobleChangeBroadcast;

        public XhNobleProto() {
            // -1 tells the nano base that no size has been computed yet, so the first
            // getSerializedSize call runs computeSerializedSize.
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uri is written even when 0, so every envelope carries field 1. A negative int32
            // costs ten bytes as a varint.
            output.writeInt32(1, uri);
            if (header != null) {
                output.writeMessage(2, header);
            }
            // Bodies are written only when set; if several are set, all of them are written.
            if (getNobleInfoReq != null) {
                output.writeMessage(3, getNobleInfoReq);
            }
            if (getNobleInfoRes != null) {
                output.writeMessage(4, getNobleInfoRes);
            }
            if (getNobleConfigRes != null) {
                output.writeMessage(5, getNobleConfigRes);
            }
            if (nobleChangeBroadcast != null) {
                output.writeMessage(6, nobleChangeBroadcast);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must count exactly the fields writeTo writes. For uri 13001 the int32 costs 1 tag
            // byte plus 2 varint bytes, 3 in all.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, uri);
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, header);
            }
            if (getNobleInfoReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, getNobleInfoReq);
            }
            if (getNobleInfoRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, getNobleInfoRes);
            }
            if (getNobleConfigRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, getNobleConfigRes);
            }
            if (nobleChangeBroadcast != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, nobleChangeBroadcast);
            }
            return size;
        }

        @Override
        public XhNobleProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0 (1 << 3 | 0). The cases below follow the same
                    // rule, from 18 for field 2 length-delimited up to 50 for field 6.
                    case 8:
                        uri = input.readInt32();
                        break;
                    case 18:
                        // An existing header is reused, so a second header on the wire merges into
                        // the first instead of replacing it.
                        header = read(input, header == null ? new FtsCommon.PHeader() : header);
                        break;
                    case 26:
                        // Bodies always get a fresh instance. A repeated body field therefore
                        // keeps only its last occurrence, and any object set before parsing is
                        // replaced.
                        getNobleInfoReq = read(input, new PGetNobleInfoReq());
                        break;
                    case 34:
                        getNobleInfoRes = read(input, new PGetNobleInfoRes());
                        break;
                    case 42:
                        getNobleConfigRes = read(input, new PGetNobleConfigRes());
                        break;
                    case 50:
                        nobleChangeBroadcast = read(input, new XhNoble.NobleChangeBroadcast());
                        break;
                    default:
                        // Unknown fields are skipped. A false return, which the library gives for
                        // an end-group tag, stops parsing and keeps what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole array as one envelope and reports malformed bytes as
         * InvalidProtocolBufferNanoException.
         */
        public static XhNobleProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XhNobleProto(), data);
        }
    }

    /** uint64 uid = 1: whose noble info. */
    final class PGetNobleInfoReq extends MessageNano {
        public long uid;

        public PGetNobleInfoReq() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uid is written as uint64 even when 0. Wire values above Long.MAX_VALUE read back as
            // negative longs.
            output.writeUInt64(1, uid);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }

        @Override
        public PGetNobleInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    uid = input.readUInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * uint64 uid = 1; NobleInfo nobleInfo = 2; NobleChangeInfo changeInfo = 3 (for the logged-in
     * user, when the grade changed); repeated Hint hints = 4.
     */
    final class PGetNobleInfoRes extends MessageNano {
        public long uid;
        public XhNoble.NobleInfo nobleInfo;
        public XhNoble.NobleChangeInfo changeInfo;
        /**
         * Starts as an empty array so writeTo and computeSerializedSize can loop without a null
         * check. It must not be set to null before either of them runs.
         */
        public XhNoble.Hint[] hints = new XhNoble.Hint[0];

        public PGetNobleInfoRes() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt64(1, uid);
            if (nobleInfo != null) {
                output.writeMessage(2, nobleInfo);
            }
            if (changeInfo != null) {
                output.writeMessage(3, changeInfo);
            }
            // Each hint is written as its own field-4 entry, in array order.
            for (XhNoble.Hint hint : hints) {
                output.writeMessage(4, hint);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, uid);
            if (nobleInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, nobleInfo);
            }
            if (changeInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, changeInfo);
            }
            for (XhNoble.Hint hint : hints) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, hint);
            }
            return size;
        }

        @Override
        public PGetNobleInfoRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Hints are collected here and assigned once the loop ends, which is why both the end
            // case and the failed-skip case break instead of returning.
            List<XhNoble.Hint> read = new ArrayList<>();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    uid = input.readUInt64();
                } else if (tag == 18) {
                    nobleInfo = read(input, new XhNoble.NobleInfo());
                } else if (tag == 26) {
                    changeInfo = read(input, new XhNoble.NobleChangeInfo());
                } else if (tag == 34) {
                    // Tag 34 is field 4, length-delimited; two such entries on the wire yield a
                    // two-element array in wire order.
                    read.add(read(input, new XhNoble.Hint()));
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            // hints is replaced by what this call read, so merging input that has no field 4
            // leaves it empty rather than as it was.
            hints = read.toArray(new XhNoble.Hint[0]);
            return this;
        }
    }

    /** repeated GradeConfig grades = 1; repeated MedalConfig medals = 2. */
    final class PGetNobleConfigRes extends MessageNano {
        public XhNoble.GradeConfig[] grades = new XhNoble.GradeConfig[0];
        public XhNoble.MedalConfig[] medals = new XhNoble.MedalConfig[0];

        public PGetNobleConfigRes() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // All grades are written before all medals. The reader accepts them interleaved and
            // keeps each list in its own wire order.
            for (XhNoble.GradeConfig grade : grades) {
                output.writeMessage(1, grade);
            }
            for (XhNoble.MedalConfig medal : medals) {
                output.writeMessage(2, medal);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (XhNoble.GradeConfig grade : grades) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, grade);
            }
            for (XhNoble.MedalConfig medal : medals) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, medal);
            }
            return size;
        }

        @Override
        public PGetNobleConfigRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Two separate lists let grade entries (tag 10, field 1) and medal entries (tag 18,
            // field 2) arrive in any mix.
            List<XhNoble.GradeConfig> readGrades = new ArrayList<>();
            List<XhNoble.MedalConfig> readMedals = new ArrayList<>();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    readGrades.add(read(input, new XhNoble.GradeConfig()));
                } else if (tag == 18) {
                    readMedals.add(read(input, new XhNoble.MedalConfig()));
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            // Both arrays are replaced, as with hints above, even when this call read none.
            grades = readGrades.toArray(new XhNoble.GradeConfig[0]);
            medals = readMedals.toArray(new XhNoble.MedalConfig[0]);
            return this;
        }
    }

    /**
     * Reads a length prefix and merges that many bytes into message through readMessage. It
     * returns the message so callers can create, fill and assign it in one expression.
     */
    static <M extends MessageNano> M read(CodedInputByteBufferNano input, M message) throws IOException {
        input.readMessage(message);
        return message;
    }
}
