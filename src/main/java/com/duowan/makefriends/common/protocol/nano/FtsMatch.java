/*
 * Defines the wire messages for a matching feature, encoded with the protobuf nano runtime.
 * FtsMatchProto is an envelope: it carries a uri, a common header and any of five payload messages
 * in fields 101 to 105, and the payload types follow it. Each message writes only its set fields
 * in writeTo, predicts the exact byte count in computeSerializedSize, and rebuilds itself tag by
 * tag in mergeFrom. Scalars and strings in the payloads track presence with bits in a private
 * bitField0_, while nested messages and the envelope's uri count as present when non-null or
 * non-zero. The envelope hands each payload's encoding to that payload's own writeTo and mergeFrom
 * through writeMessage and readMessage.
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
 * Random match protocol: lobby, status and engagement messages.
 */
public interface FtsMatch {

    /**
     * Envelope message: uri (field 1) and header (field 2) frame the packet, and fields 101 to 105
     * each hold one payload type. writeTo emits every non-null payload, so nothing here limits a
     * packet to a single payload.
     */
    public static final class FtsMatchProto extends MessageNano {

        /**
         * Shared zero-length array, created on the first emptyArray call. It is volatile so a
         * thread that reads it as non-null also sees the fully built array.
         */
        private static volatile FtsMatchProto[] _emptyArray;

        /**
         * Double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK. The unlocked
         * test keeps later calls lock-free, and the locked recheck ensures only one array is ever
         * assigned even when two threads both pass the first null test.
         */
        public static FtsMatchProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FtsMatchProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // PMatchEnterLobbyRes enterLobbyRes = 101;
        public PMatchEnterLobbyRes enterLobbyRes;

        // PMatchStatusNotify statusNotify = 102;
        public PMatchStatusNotify statusNotify;

        // PMatchProposeRes proposeRes = 103;
        public PMatchProposeRes proposeRes;

        // PMatchEngageNotify engageNotify = 104;
        public PMatchEngageNotify engageNotify;

        // PMatchQueryStatusRes queryStatusRes = 105;
        public PMatchQueryStatusRes queryStatusRes;

        /**
         * Runs clear, so a new instance starts with every field unset and no cached size.
         */
        public FtsMatchProto() {
            clear();
        }

        /**
         * Resets every field to the value writeTo treats as absent (uri 0, null messages) and
         * returns this for chaining. A cleared envelope therefore has none of its own fields to
         * write.
         */
        public FtsMatchProto clear() {
            uri = 0;
            header = null;
            enterLobbyRes = null;
            statusNotify = null;
            proposeRes = null;
            engageNotify = null;
            queryStatusRes = null;
            // -1 marks the cached size as not computed, so the next getSerializedSize recomputes
            // it. Without this, a reused instance could report the length of its previous
            // contents.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uri has no presence bit: 0 counts as unset and is never written, so a receiver
            // cannot tell uri 0 from a missing uri.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                // writeMessage writes the tag, then a length prefix taken from the nested
                // message's serialized size, then the nested body.
                output.writeMessage(2, this.header);
            }
            if (this.enterLobbyRes != null) {
                // Payload field numbers above 15 need two-byte tags. For field 101,
                // length-delimited, the tag is (101 << 3) | 2 = 810, which is encoded as the
                // varint bytes 0xAA 0x06.
                output.writeMessage(101, this.enterLobbyRes);
            }
            if (this.statusNotify != null) {
                output.writeMessage(102, this.statusNotify);
            }
            if (this.proposeRes != null) {
                output.writeMessage(103, this.proposeRes);
            }
            if (this.engageNotify != null) {
                output.writeMessage(104, this.engageNotify);
            }
            if (this.queryStatusRes != null) {
                output.writeMessage(105, this.queryStatusRes);
            }
            // Called last, so anything the base class writes follows the known fields.
            super.writeTo(output);
        }

        /**
         * Must add up the same fields under the same conditions as writeTo, because a parent's
         * writeMessage uses this total as the length prefix. Any mismatch would break the framing
         * of every byte after this message.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                // Counts the one-byte tag plus the varint of uri. For example, uri 300 needs a
                // two-byte varint, so this adds 1 + 2 = 3.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                // Includes the tag, the length prefix and the header's own size, which recurses
                // into FtsCommon.PHeader.computeSerializedSize.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.enterLobbyRes != null) {
                // Each present payload costs at least 3 bytes even when it is empty: a two-byte
                // tag plus a one-byte length of 0.
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.enterLobbyRes);
            }
            if (this.statusNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.statusNotify);
            }
            if (this.proposeRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(103, this.proposeRes);
            }
            if (this.engageNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(104, this.engageNotify);
            }
            if (this.queryStatusRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(105, this.queryStatusRes);
            }
            return size;
        }

        /**
         * Reads tags until the input ends and merges into the current state rather than replacing
         * it. A repeated scalar keeps the last value read, and a nested message that appears twice
         * is merged field by field into the same instance.
         */
        @Override
        public FtsMatchProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the buffer, or at the end of the current
                // length-limited nested message, and case 0 then ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2: (2 << 3) | 2. An existing header is
                    // reused, so a second occurrence merges into it.
                    case 18: {
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // 810 = (101 << 3) | 2. The other payload cases step by 8 (818, 826, 834, 842)
                    // for fields 102 to 105.
                    case 810: {
                        if (this.enterLobbyRes == null) {
                            this.enterLobbyRes = new PMatchEnterLobbyRes();
                        }
                        input.readMessage(this.enterLobbyRes);
                        break;
                    }
                    case 818: {
                        if (this.statusNotify == null) {
                            this.statusNotify = new PMatchStatusNotify();
                        }
                        input.readMessage(this.statusNotify);
                        break;
                    }
                    case 826: {
                        if (this.proposeRes == null) {
                            this.proposeRes = new PMatchProposeRes();
                        }
                        input.readMessage(this.proposeRes);
                        break;
                    }
                    case 834: {
                        if (this.engageNotify == null) {
                            this.engageNotify = new PMatchEngageNotify();
                        }
                        input.readMessage(this.engageNotify);
                        break;
                    }
                    case 842: {
                        if (this.queryStatusRes == null) {
                            this.queryStatusRes = new PMatchQueryStatusRes();
                        }
                        input.readMessage(this.queryStatusRes);
                        break;
                    }
                    default: {
                        // Unknown tags are skipped, including payloads under field numbers not
                        // listed here. parseUnknownField returns false only for an end-group tag,
                        // which stops parsing and returns what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the bytes in a coded input, merges, and checks that the
         * input ended cleanly. Malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static FtsMatchProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FtsMatchProto(), data);
        }

        /**
         * Reads from a stream the caller has already positioned, stopping at its end or at its
         * current limit.
         */
        public static FtsMatchProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FtsMatchProto().mergeFrom(input);
        }
    }

    /**
     * Reply to entering the lobby: a status code with its text, a rank, and a list of icon URLs.
     * The three scalars use presence bits 0x1, 0x2 and 0x4 in bitField0_. iconUrls is a public
     * array with no bit, and an empty array means absent.
     */
    public static final class PMatchEnterLobbyRes extends MessageNano {

        private static volatile PMatchEnterLobbyRes[] _emptyArray;

        /**
         * Same lazy double-checked pattern as FtsMatchProto.emptyArray, returning one shared
         * zero-length array.
         */
        public static PMatchEnterLobbyRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PMatchEnterLobbyRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 status = 1;
        private int status_;

        public int getStatus() {
            return status_;
        }

        /**
         * Stores the value and sets bit 0x1, so writeTo emits field 1 even for a value of 0,
         * unlike the envelope's uri.
         */
        public PMatchEnterLobbyRes setStatus(int value) {
            status_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * True after setStatus or after a parsed field 1, whatever value was read.
         */
        public boolean hasStatus() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Masks out only bit 0x1, so the other presence bits stay as they are.
         */
        public PMatchEnterLobbyRes clearStatus() {
            status_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string statusWords = 2;
        private String statusWords_;

        public String getStatusWords() {
            return statusWords_;
        }

        /**
         * Null is refused with NullPointerException. The field therefore only holds strings from
         * this setter, from clear or clearStatusWords, or from readString.
         */
        public PMatchEnterLobbyRes setStatusWords(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            statusWords_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasStatusWords() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Resets to an empty string rather than null, so getStatusWords never returns null.
         */
        public PMatchEnterLobbyRes clearStatusWords() {
            statusWords_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int32 rank = 3;
        private int rank_;

        public int getRank() {
            return rank_;
        }

        /**
         * Sets bit 0x4, so a rank of 0 is still written once set.
         */
        public PMatchEnterLobbyRes setRank(int value) {
            rank_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasRank() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public PMatchEnterLobbyRes clearRank() {
            rank_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // repeated string iconUrls = 4;
        public String[] iconUrls;

        /**
         * Presence bits: 0x1 status, 0x2 statusWords, 0x4 rank. A zero or empty value counts as
         * present only when its bit is on.
         */
        private int bitField0_;

        public PMatchEnterLobbyRes() {
            clear();
        }

        /**
         * Zeroes bitField0_, so every has method reports false. iconUrls gets the library's shared
         * empty array rather than null, and callers must not write into it.
         */
        public PMatchEnterLobbyRes clear() {
            bitField0_ = 0;
            status_ = 0;
            statusWords_ = "";
            rank_ = 0;
            iconUrls = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each optional field is written only when its bit is set. For example, bitField0_ =
            // 0x5 writes status and rank but not statusWords.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, status_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, statusWords_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt32(3, rank_);
            }
            // Each element becomes its own field-4 record (tag 34) in array order. Null entries
            // are skipped, so the receiver gets fewer strings than the array's length.
            if (this.iconUrls != null && this.iconUrls.length > 0) {
                for (int i = 0; i < this.iconUrls.length; i++) {
                    String element = this.iconUrls[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo check for check. Each iconUrls element adds a one-byte tag, a length
            // varint and its UTF-8 bytes, and null elements add nothing, as in writeTo.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, status_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, statusWords_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, rank_);
            }
            if (this.iconUrls != null && this.iconUrls.length > 0) {
                for (int i = 0; i < this.iconUrls.length; i++) {
                    String element = this.iconUrls[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public PMatchEnterLobbyRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Field 1 arrives as a varint under tag 8. A later field 1 overwrites an
                        // earlier one, and the bit stays set.
                        status_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2, length-delimited. The string is decoded from UTF-8.
                        statusWords_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        // Tag 24 is (3 << 3) | 0, the varint rank.
                        rank_ = input.readInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // Tag 34 is (4 << 3) | 2. getRepeatedFieldArrayLength looks ahead, counts how
                    // many consecutive field-4 records start here, then rewinds. This lets one run
                    // of strings be appended with a single allocation.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Existing elements are kept, so a second run later in the input is
                        // appended after the first. For example, 2 existing strings plus a run of
                        // 3 gives 5.
                        int i = this.iconUrls == null ? 0 : this.iconUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.iconUrls, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by another tag-34 record inside
                        // the counted run, so readTag only consumes that known tag. The last
                        // string is read outside the loop, so no tag beyond the run is swallowed.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        // The array is replaced whole, so a reference held to the old iconUrls
                        // array keeps its old contents.
                        this.iconUrls = newArray;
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
         * Builds a cleared instance and fills it from a complete encoded message.
         */
        public static PMatchEnterLobbyRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PMatchEnterLobbyRes(), data);
        }

        public static PMatchEnterLobbyRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PMatchEnterLobbyRes().mergeFrom(input);
        }
    }

    /**
     * Status push for one match: an optional matchId string and an optional uid, with presence
     * bits 0x1 and 0x2.
     */
    public static final class PMatchStatusNotify extends MessageNano {

        private static volatile PMatchStatusNotify[] _emptyArray;

        public static PMatchStatusNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PMatchStatusNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string matchId = 1;
        private String matchId_;

        public String getMatchId() {
            return matchId_;
        }

        /**
         * Null is refused, so getMatchId returns only a set, parsed or empty string.
         */
        public PMatchStatusNotify setMatchId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            matchId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMatchId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PMatchStatusNotify clearMatchId() {
            matchId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 uid = 2;
        private long uid_;

        public long getUid() {
            return uid_;
        }

        /**
         * uid is uint64 on the wire but held in a signed long. Values of 2^63 and above read back
         * negative, yet the bit pattern round-trips unchanged.
         */
        public PMatchStatusNotify setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PMatchStatusNotify clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Presence bits: 0x1 matchId, 0x2 uid.
         */
        private int bitField0_;

        public PMatchStatusNotify() {
            clear();
        }

        /**
         * Clears both bits and resets the values, so a cleared notify has none of its own fields
         * to write.
         */
        public PMatchStatusNotify clear() {
            bitField0_ = 0;
            matchId_ = "";
            uid_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // matchId is written before uid, in field-number order, and each field only when its
            // bit is on.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, matchId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, uid_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must match writeTo exactly, since an enclosing writeMessage uses this size as the
            // length prefix.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, matchId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, uid_);
            }
            return size;
        }

        @Override
        public PMatchStatusNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is (1 << 3) | 2 for the string. The case below, tag 16, is (2 << 3) |
                    // 0 for the varint uid.
                    case 10: {
                        matchId_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    default: {
                        // Unknown fields are skipped; only an end-group tag stops parsing early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Same parse entry points as the envelope, for a standalone PMatchStatusNotify.
         */
        public static PMatchStatusNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PMatchStatusNotify(), data);
        }

        public static PMatchStatusNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PMatchStatusNotify().mergeFrom(input);
        }
    }

    /**
     * Reply to a propose request: an optional matchId and an int32 status, with presence bits 0x1
     * and 0x2.
     */
    public static final class PMatchProposeRes extends MessageNano {

        private static volatile PMatchProposeRes[] _emptyArray;

        public static PMatchProposeRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PMatchProposeRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string matchId = 1;
        private String matchId_;

        public String getMatchId() {
            return matchId_;
        }

        /**
         * Null is refused, so the field never holds null.
         */
        public PMatchProposeRes setMatchId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            matchId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMatchId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PMatchProposeRes clearMatchId() {
            matchId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int32 status = 2;
        private int status_;

        public int getStatus() {
            return status_;
        }

        /**
         * Sets bit 0x2, so a status of 0 is still written.
         */
        public PMatchProposeRes setStatus(int value) {
            status_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasStatus() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PMatchProposeRes clearStatus() {
            status_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        private int bitField0_;

        public PMatchProposeRes() {
            clear();
        }

        /**
         * Zeroes bitField0_ first, so both has methods report false afterwards.
         */
        public PMatchProposeRes clear() {
            bitField0_ = 0;
            matchId_ = "";
            status_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in field-number order, each only when its bit is set.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, matchId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, status_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the string field's tag, length and bytes, and the status varint, each only when
            // its bit is set, matching writeTo.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, matchId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, status_);
            }
            return size;
        }

        @Override
        public PMatchProposeRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited. Tag 16 below is field 2 as a varint.
                    case 10: {
                        matchId_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        status_ = input.readInt32();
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
         * Parses one whole encoded PMatchProposeRes from bytes.
         */
        public static PMatchProposeRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PMatchProposeRes(), data);
        }

        public static PMatchProposeRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PMatchProposeRes().mergeFrom(input);
        }
    }

    /**
     * Engagement notice for a match: matchId, status, roomUid and a nested FtsCommon.RoomId. The
     * three scalars use bits 0x1, 0x2 and 0x4, while roomId, like the envelope's messages, is
     * present whenever it is non-null.
     */
    public static final class PMatchEngageNotify extends MessageNano {

        private static volatile PMatchEngageNotify[] _emptyArray;

        public static PMatchEngageNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PMatchEngageNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string matchId = 1;
        private String matchId_;

        public String getMatchId() {
            return matchId_;
        }

        /**
         * Null is refused, so getMatchId never returns null.
         */
        public PMatchEngageNotify setMatchId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            matchId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMatchId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PMatchEngageNotify clearMatchId() {
            matchId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int32 status = 2;
        private int status_;

        public int getStatus() {
            return status_;
        }

        public PMatchEngageNotify setStatus(int value) {
            status_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasStatus() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PMatchEngageNotify clearStatus() {
            status_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional uint64 roomUid = 3;
        private long roomUid_;

        public long getRoomUid() {
            return roomUid_;
        }

        /**
         * roomUid is uint64 on the wire held in a long, so values of 2^63 and above read back
         * negative.
         */
        public PMatchEngageNotify setRoomUid(long value) {
            roomUid_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasRoomUid() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public PMatchEngageNotify clearRoomUid() {
            roomUid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // FtsCommon.RoomId roomId = 4;
        public FtsCommon.RoomId roomId;

        /**
         * Presence bits: 0x1 matchId, 0x2 status, 0x4 roomUid. roomId has no bit.
         */
        private int bitField0_;

        public PMatchEngageNotify() {
            clear();
        }

        /**
         * roomId goes back to null, not to an empty RoomId, so a cleared notice writes no field 4.
         */
        public PMatchEngageNotify clear() {
            bitField0_ = 0;
            matchId_ = "";
            status_ = 0;
            roomUid_ = 0L;
            roomId = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, matchId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, status_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt64(3, roomUid_);
            }
            // roomId has no presence bit. Any non-null RoomId, even an empty one, writes field 4
            // as its tag plus a zero length.
            if (this.roomId != null) {
                output.writeMessage(4, this.roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the scalars by their bits and roomId by non-null, in the same order and under
            // the same tests as writeTo.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, matchId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, status_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, roomUid_);
            }
            if (this.roomId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.roomId);
            }
            return size;
        }

        @Override
        public PMatchEngageNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        matchId_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        status_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // Tag 24 is (3 << 3) | 0, the varint roomUid.
                    case 24: {
                        roomUid_ = input.readUInt64();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // Tag 34 is field 4 as a nested message. An existing roomId is merged into
                    // rather than replaced.
                    case 34: {
                        if (this.roomId == null) {
                            this.roomId = new FtsCommon.RoomId();
                        }
                        input.readMessage(this.roomId);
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
         * Parses one whole encoded PMatchEngageNotify from bytes.
         */
        public static PMatchEngageNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PMatchEngageNotify(), data);
        }

        public static PMatchEngageNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PMatchEngageNotify().mergeFrom(input);
        }
    }

    /**
     * Reply to a status query: a status code, an open window given as start and end hour and
     * minute, and a list of portrait strings. Presence bits are 0x1 for status, then 0x2, 0x4, 0x8
     * and 0x10 for startHour, startMinute, endHour and endMinute. portraits is a public array with
     * no bit.
     */
    public static final class PMatchQueryStatusRes extends MessageNano {

        private static volatile PMatchQueryStatusRes[] _emptyArray;

        public static PMatchQueryStatusRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PMatchQueryStatusRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 status = 1; 1: the match is closed now (the open hours follow)
        private int status_;

        public int getStatus() {
            return status_;
        }

        /**
         * Sets bit 0x1, so a status of 0 is written once set.
         */
        public PMatchQueryStatusRes setStatus(int value) {
            status_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        // optional int32 startHour = 2; startMinute = 3; endHour = 4; endMinute = 5;
        private int startHour_;
        private int startMinute_;
        private int endHour_;
        private int endMinute_;

        /**
         * Returns 0 both when field 2 was never set or parsed and when a 0 was received. The same
         * holds for the three getters below.
         */
        public int getStartHour() {
            return startHour_;
        }

        public int getStartMinute() {
            return startMinute_;
        }

        public int getEndHour() {
            return endHour_;
        }

        public int getEndMinute() {
            return endMinute_;
        }

        /**
         * Sets all four time fields together and ORs in 0x1e, which is 0x2 | 0x4 | 0x8 | 0x10. All
         * four are then written even when a value is 0, and the status bit 0x1 is left as it was.
         */
        public PMatchQueryStatusRes setOpenTime(int startHour, int startMinute, int endHour, int endMinute) {
            startHour_ = startHour;
            startMinute_ = startMinute;
            endHour_ = endHour;
            endMinute_ = endMinute;
            bitField0_ |= 0x0000001e;
            return this;
        }

        // repeated string portraits = 6; users of recent matches
        public String[] portraits;

        /**
         * Presence bits for fields 1 to 5, one bit each, in field-number order from 0x1 to 0x10.
         */
        private int bitField0_;

        public PMatchQueryStatusRes() {
            clear();
        }

        /**
         * Zeroes bitField0_ and all five ints. portraits gets the library's shared empty array
         * rather than null.
         */
        public PMatchQueryStatusRes clear() {
            bitField0_ = 0;
            status_ = 0;
            startHour_ = 0;
            startMinute_ = 0;
            endHour_ = 0;
            endMinute_ = 0;
            portraits = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each int field is written only when its own bit is set.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, status_);
            }
            // After parsing, only the fields that arrived have their bits set. For example, a
            // reply carrying only startHour and endHour leaves bitField0_ at 0x2 | 0x8 = 0xa, so
            // re-encoding writes just those two.
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, startHour_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt32(3, startMinute_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt32(4, endHour_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeInt32(5, endMinute_);
            }
            // Each non-null portrait becomes its own field-6 record (tag 50), in array order.
            if (this.portraits != null && this.portraits.length > 0) {
                for (int i = 0; i < this.portraits.length; i++) {
                    String element = this.portraits[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must match writeTo field for field, including skipping null portraits, or an
            // enclosing length prefix would be wrong.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, status_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, startHour_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, startMinute_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, endHour_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, endMinute_);
            }
            if (this.portraits != null && this.portraits.length > 0) {
                for (int i = 0; i < this.portraits.length; i++) {
                    String element = this.portraits[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(6, element);
                    }
                }
            }
            return size;
        }

        @Override
        public PMatchQueryStatusRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 with wire type 0, that is, the
                    // field number times 8.
                    case 8: {
                        status_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        startHour_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        startMinute_ = input.readInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        endHour_ = input.readInt32();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 40: {
                        endMinute_ = input.readInt32();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // Tag 50 is (6 << 3) | 2. This uses the same counted-run append as iconUrls in
                    // PMatchEnterLobbyRes: portraits already present are kept and the new run goes
                    // after them.
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.portraits == null ? 0 : this.portraits.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.portraits, 0, newArray, 0, i);
                        }
                        // Consumes the known tag-50 header between elements of the run, and reads
                        // the last string outside the loop so no following tag is lost.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.portraits = newArray;
                        break;
                    }
                    default: {
                        // An end-group tag stops parsing with the fields read so far; any other
                        // unknown field is skipped.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses one whole encoded PMatchQueryStatusRes from bytes, failing with
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static PMatchQueryStatusRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PMatchQueryStatusRes(), data);
        }

        public static PMatchQueryStatusRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PMatchQueryStatusRes().mergeFrom(input);
        }
    }
}
