/*
 * Defines plain protobuf-nano message classes that carry a grade record with a start time, end
 * time and name, a before-and-after change of that record, a per-uid broadcast of it, and hint,
 * image and grade/medal configuration data. Each class keeps scalar and string fields behind one
 * presence bitmask, and keeps nested messages as public references whose presence is simply being
 * non-null. writeTo and computeSerializedSize walk the same present fields in field-number order
 * and must stay in step. mergeFrom reads tags until end of input and either fills a field or skips
 * it. The static parseFrom helpers create a cleared instance and merge into it.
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
 * Noble (nobility) protocol data.
 */
public interface XhNoble {

    /**
     * Record with four optional fields. Each field's has-bit, not its value, decides whether it is
     * serialized, so a field set to 0 or "" is still written, while a field that was never set is
     * left out even though its getter returns the same default.
     */
    public static final class NobleInfo extends MessageNano {

        /**
         * Shared zero-length array, created on first use. It is volatile so that a thread which
         * sees it non-null also sees the fully built array.
         */
        private static volatile NobleInfo[] _emptyArray;

        /**
         * Returns the same empty array on every call. The lock is taken only on the first call,
         * while the field is still null.
         */
        public static NobleInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Second check under the lock, so that two threads racing past the first check
                    // create only one array.
                    if (_emptyArray == null) {
                        _emptyArray = new NobleInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 grade = 1;
        private int grade_;

        public int getGrade() {
            return grade_;
        }

        /**
         * Setting the value also sets bit 0x1, so writeTo emits field 1 even for 0. Bits 0x1, 0x2,
         * 0x4 and 0x8 belong to grade, startTime, endTime and name.
         */
        public NobleInfo setGrade(int value) {
            grade_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Presence comes from the bitmask, not from the value, because getGrade returns 0 both
         * when the field was never set and when it was set to 0.
         */
        public boolean hasGrade() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets the value and clears only bit 0x1; the other has-bits are untouched.
         */
        public NobleInfo clearGrade() {
            grade_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int64 startTime = 2;
        private long startTime_;

        public long getStartTime() {
            return startTime_;
        }

        /**
         * Any long is accepted. A negative value still serializes as a 10-byte varint, because
         * int64 is not zigzag-encoded.
         */
        public NobleInfo setStartTime(long value) {
            startTime_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasStartTime() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public NobleInfo clearStartTime() {
            startTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int64 endTime = 3;
        private long endTime_;

        public long getEndTime() {
            return endTime_;
        }

        public NobleInfo setEndTime(long value) {
            endTime_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasEndTime() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public NobleInfo clearEndTime() {
            endTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional string name = 4;
        private String name_;

        public String getName() {
            return name_;
        }

        /**
         * Rejects null before any state changes, so name_ is never null and writeTo can encode it
         * without a check.
         */
        public NobleInfo setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasName() {
            return (bitField0_ & 0x00000008) != 0;
        }

        /**
         * Resets to "" rather than null, which keeps getName non-null for callers.
         */
        public NobleInfo clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        /**
         * Presence bitmask for the four optional fields. It is zero after clear(), so a new
         * instance serializes to zero bytes.
         */
        private int bitField0_;

        /**
         * The constructor delegates to clear(), so a new instance and a cleared one start from
         * identical defaults.
         */
        public NobleInfo() {
            clear();
        }

        /**
         * Resets every field and has-bit to the state of a new instance. This is what makes a
         * reused object look unparsed before a fresh mergeFrom.
         */
        public NobleInfo clear() {
            bitField0_ = 0;
            grade_ = 0;
            startTime_ = 0L;
            endTime_ = 0L;
            name_ = "";
            // Marks the size that MessageNano caches as unknown, so the next getSerializedSize
            // call recomputes it instead of returning a size taken before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // int32 is written as a varint of the sign-extended value: grade 5 takes 2 bytes
                // with its tag, while grade -1 takes 11.
                output.writeInt32(1, grade_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt64(2, startTime_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt64(3, endTime_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeString(4, name_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, grade_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, startTime_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, endTime_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                // String size counts UTF-8 bytes plus a length varint and a tag, so a non-ASCII
                // name costs more than its char count.
                size += CodedOutputByteBufferNano.computeStringSize(4, name_);
            }
            return size;
        }

        @Override
        public NobleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends a normal parse.
                    case 0:
                        return this;
                    // Each case is the protobuf tag, field number shifted left by 3 and OR'd with
                    // the wire type. Here 8 is field 1 as a varint, 16 is field 2 and 24 is field
                    // 3.
                    case 8: {
                        grade_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        startTime_ = input.readInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        endTime_ = input.readInt64();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // 34 is field 4 with wire type 2 (4 << 3 | 2), which is length-delimited, as a
                    // string needs.
                    case 34: {
                        name_ = input.readString();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    // Any other tag, including a known field number sent with an unexpected wire
                    // type, is skipped. A false result ends the parse and returns what was read so
                    // far.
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
         * Parses a whole byte array into a fresh instance. Malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static NobleInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NobleInfo(), data);
        }

        /**
         * Reads from the stream's current position until readTag yields 0 or the unknown-field
         * handler stops, so a stream limit must already bound the message.
         */
        public static NobleInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NobleInfo().mergeFrom(input);
        }
    }

    /**
     * Pairs two grade records, from (field 1) and to (field 2), with an optional changeType. from
     * and to have no has-bits: a null reference means absent, and any non-null instance is
     * serialized, even if it is empty.
     */
    public static final class NobleChangeInfo extends MessageNano {

        private static volatile NobleChangeInfo[] _emptyArray;

        public static NobleChangeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NobleChangeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // NobleInfo from = 1;
        public NobleInfo from;

        // NobleInfo to = 2;
        public NobleInfo to;

        // optional int32 changeType = 3;
        private int changeType_;

        public int getChangeType() {
            return changeType_;
        }

        /**
         * Sets bit 0x1, so changeType 0 is still written as field 3.
         */
        public NobleChangeInfo setChangeType(int value) {
            changeType_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasChangeType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public NobleChangeInfo clearChangeType() {
            changeType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Holds only changeType's has-bit; the nested records are tracked by null checks.
         */
        private int bitField0_;

        public NobleChangeInfo() {
            clear();
        }

        /**
         * Drops the nested records by nulling the references rather than clearing them, so an
         * object already handed out through from or to is left unchanged.
         */
        public NobleChangeInfo clear() {
            bitField0_ = 0;
            from = null;
            to = null;
            changeType_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A non-null but empty NobleInfo is still written, as a tag plus a zero-length body,
            // which is 2 bytes.
            if (this.from != null) {
                output.writeMessage(1, this.from);
            }
            if (this.to != null) {
                output.writeMessage(2, this.to);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(3, changeType_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Message size is the nested message's own size plus its length varint and tag. For
            // example, a nested grade 5 (2 bytes) adds 1 + 1 + 2 = 4.
            if (this.from != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.from);
            }
            if (this.to != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.to);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, changeType_);
            }
            return size;
        }

        @Override
        public NobleChangeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited. An existing from is reused, so if field
                    // 1 appears twice the second body merges into the first instead of replacing
                    // it.
                    case 10: {
                        if (this.from == null) {
                            this.from = new NobleInfo();
                        }
                        // readMessage reads the length prefix and parses the nested body within
                        // that limit, into the given instance.
                        input.readMessage(this.from);
                        break;
                    }
                    case 18: {
                        if (this.to == null) {
                            this.to = new NobleInfo();
                        }
                        input.readMessage(this.to);
                        break;
                    }
                    // Tag 24 is field 3 as a varint.
                    case 24: {
                        changeType_ = input.readInt32();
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
         * Fresh instance, so from and to start null and are created only if their tags appear.
         */
        public static NobleChangeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NobleChangeInfo(), data);
        }

        public static NobleChangeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NobleChangeInfo().mergeFrom(input);
        }
    }

    /**
     * Carries a uid (field 1, tracked by a has-bit) and an optional nested record (field 2,
     * present when non-null).
     */
    public static final class NobleChangeBroadcast extends MessageNano {

        private static volatile NobleChangeBroadcast[] _emptyArray;

        public static NobleChangeBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NobleChangeBroadcast[0];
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

        /**
         * uid is a uint64 kept in a signed long, so values of 2^63 and above appear here as
         * negative numbers.
         */
        public NobleChangeBroadcast setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public NobleChangeBroadcast clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // NobleInfo nobleInfo = 2;
        public NobleInfo nobleInfo;

        /**
         * Has-bit 0x1 is for uid only; nobleInfo's presence is its non-null reference.
         */
        private int bitField0_;

        public NobleChangeBroadcast() {
            clear();
        }

        /**
         * Nulls nobleInfo rather than clearing it, so a record obtained earlier through the field
         * is left unchanged.
         */
        public NobleChangeBroadcast clear() {
            bitField0_ = 0;
            uid_ = 0L;
            nobleInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // uint64 encoding writes the raw 64 bits as a varint: uid 1000 takes 2 bytes plus
                // the tag, while a value with the top bit set takes 10.
                output.writeUInt64(1, uid_);
            }
            if (this.nobleInfo != null) {
                output.writeMessage(2, this.nobleInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // Must match writeTo's checks so nested length prefixes stay correct.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            if (this.nobleInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.nobleInfo);
            }
            return size;
        }

        @Override
        public NobleChangeBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // readUInt64 returns all 64 bits in a long, with no range check.
                    case 8: {
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 18 is field 2, length-delimited. The existing nobleInfo is reused, so
                    // repeated occurrences merge.
                    case 18: {
                        if (this.nobleInfo == null) {
                            this.nobleInfo = new NobleInfo();
                        }
                        input.readMessage(this.nobleInfo);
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
         * Same entry point as the other messages; the result is never null when no exception is
         * thrown.
         */
        public static NobleChangeBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NobleChangeBroadcast(), data);
        }

        public static NobleChangeBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NobleChangeBroadcast().mergeFrom(input);
        }
    }

    /**
     * Two optional fields, an int32 flag and a string title, each with its own has-bit (0x1 and
     * 0x2).
     */
    public static final class Hint extends MessageNano {

        private static volatile Hint[] _emptyArray;

        public static Hint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Hint[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 flag = 1;
        private int flag_;

        public int getFlag() {
            return flag_;
        }

        /**
         * Sets the has-bit, so flag 0 is still serialized.
         */
        public Hint setFlag(int value) {
            flag_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasFlag() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public Hint clearFlag() {
            flag_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string title = 2;
        private String title_;

        public String getTitle() {
            return title_;
        }

        /**
         * Null is rejected before the has-bit changes, so a failed call leaves the message as it
         * was.
         */
        public Hint setTitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            title_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasTitle() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public Hint clearTitle() {
            title_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        private int bitField0_;

        public Hint() {
            clear();
        }

        /**
         * Restores defaults and invalidates the cached size; the constructor relies on this too.
         */
        public Hint clear() {
            bitField0_ = 0;
            flag_ = 0;
            title_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, flag_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, title_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: flag 1 and title "ok" give (1 + 1) + (1 + 1 + 2) = 6 bytes.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, flag_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title_);
            }
            return size;
        }

        @Override
        public Hint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; tag 18 below is field 2, length-delimited.
                    case 8: {
                        flag_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        title_ = input.readString();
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
         * Parses a complete buffer. Trailing bytes that form unknown fields are skipped.
         */
        public static Hint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Hint(), data);
        }

        public static Hint parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Hint().mergeFrom(input);
        }
    }

    /**
     * Three optional string fields, url, sourceName and md5, with has-bits 0x1, 0x2 and 0x4. An
     * empty string that was explicitly set still occupies 2 bytes on the wire.
     */
    public static final class ImageResource extends MessageNano {

        private static volatile ImageResource[] _emptyArray;

        public static ImageResource[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageResource[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string url = 1;
        private String url_;

        public String getUrl() {
            return url_;
        }

        /**
         * Throws NullPointerException on null, keeping url_ non-null for writeTo and the size
         * computation.
         */
        public ImageResource setUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            url_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUrl() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets to "" and clears bit 0x1, after which the field is omitted from output.
         */
        public ImageResource clearUrl() {
            url_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string sourceName = 2;
        private String sourceName_;

        public String getSourceName() {
            return sourceName_;
        }

        public ImageResource setSourceName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sourceName_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasSourceName() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public ImageResource clearSourceName() {
            sourceName_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional string md5 = 3;
        private String md5_;

        public String getMd5() {
            return md5_;
        }

        public ImageResource setMd5(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            md5_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasMd5() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public ImageResource clearMd5() {
            md5_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        private int bitField0_;

        public ImageResource() {
            clear();
        }

        /**
         * Sets all strings back to "" and clears the mask, so a fresh instance encodes to zero
         * bytes.
         */
        public ImageResource clear() {
            bitField0_ = 0;
            url_ = "";
            sourceName_ = "";
            md5_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, url_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, sourceName_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeString(3, md5_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: url "a" and md5 "bc" give (1 + 1 + 1) + (1 + 1 + 2) = 7 bytes.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, sourceName_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, md5_);
            }
            return size;
        }

        @Override
        public ImageResource mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3, all with wire type 2. A later
                    // occurrence of the same field overwrites the earlier string.
                    case 10: {
                        url_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        sourceName_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 26: {
                        md5_ = input.readString();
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

        /**
         * Creates and returns a new instance; it never merges into an existing object.
         */
        public static ImageResource parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageResource(), data);
        }

        public static ImageResource parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageResource().mergeFrom(input);
        }
    }

    /**
     * Holds an int64 openPrice (field 1), a string nxtGrade (field 2) and a nested ImageResource
     * (field 3). Only the first two use has-bits.
     */
    public static final class GradeConfig extends MessageNano {

        private static volatile GradeConfig[] _emptyArray;

        public static GradeConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GradeConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 openPrice = 1;
        private long openPrice_;

        public long getOpenPrice() {
            return openPrice_;
        }

        /**
         * Sets bit 0x1; openPrice is int64, so a negative value encodes as 10 bytes.
         */
        public GradeConfig setOpenPrice(long value) {
            openPrice_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasOpenPrice() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public GradeConfig clearOpenPrice() {
            openPrice_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string nxtGrade = 2;
        private String nxtGrade_;

        public String getNxtGrade() {
            return nxtGrade_;
        }

        /**
         * Null is rejected, so nxtGrade_ is always a string for serialization.
         */
        public GradeConfig setNxtGrade(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            nxtGrade_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasNxtGrade() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public GradeConfig clearNxtGrade() {
            nxtGrade_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // ImageResource imageResouce = 3;
        public ImageResource imageResouce;

        /**
         * Bits 0x1 and 0x2 only; imageResouce is serialized whenever it is non-null.
         */
        private int bitField0_;

        public GradeConfig() {
            clear();
        }

        /**
         * imageResouce is nulled, not cleared, so an instance shared elsewhere keeps its content.
         */
        public GradeConfig clear() {
            bitField0_ = 0;
            openPrice_ = 0L;
            nxtGrade_ = "";
            imageResouce = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, openPrice_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, nxtGrade_);
            }
            // Even an ImageResource with no fields set is written, as a 2-byte empty message.
            if (this.imageResouce != null) {
                output.writeMessage(3, this.imageResouce);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, openPrice_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nxtGrade_);
            }
            // Adds the nested size plus its length prefix and tag, mirroring the check in writeTo.
            if (this.imageResouce != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.imageResouce);
            }
            return size;
        }

        @Override
        public GradeConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        openPrice_ = input.readInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        nxtGrade_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. The existing imageResouce is reused, so
                    // a repeated field merges into it.
                    case 26: {
                        if (this.imageResouce == null) {
                            this.imageResouce = new ImageResource();
                        }
                        input.readMessage(this.imageResouce);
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
         * Throws InvalidProtocolBufferNanoException on truncated or malformed bytes.
         */
        public static GradeConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GradeConfig(), data);
        }

        public static GradeConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GradeConfig().mergeFrom(input);
        }
    }

    /**
     * A single optional int64 medalId with has-bit 0x1.
     */
    public static final class MedalConfig extends MessageNano {

        private static volatile MedalConfig[] _emptyArray;

        public static MedalConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MedalConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 medalId = 1;
        private long medalId_;

        public long getMedalId() {
            return medalId_;
        }

        /**
         * Sets the has-bit, so medalId 0 is serialized as 2 bytes rather than omitted.
         */
        public MedalConfig setMedalId(long value) {
            medalId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMedalId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public MedalConfig clearMedalId() {
            medalId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public MedalConfig() {
            clear();
        }

        /**
         * Clears the value, the has-bit and the cached size.
         */
        public MedalConfig clear() {
            bitField0_ = 0;
            medalId_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when its has-bit is set; an instance that was never set writes nothing.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, medalId_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: medalId 1 gives 1 + 1 = 2 bytes, while medalId -1 gives 1 + 10 = 11.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, medalId_);
            }
            return size;
        }

        @Override
        public MedalConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint. A repeated occurrence overwrites the value, so
                    // the last one wins.
                    case 8: {
                        medalId_ = input.readInt64();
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
         * Parses a full byte array into a new instance.
         */
        public static MedalConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MedalConfig(), data);
        }

        public static MedalConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MedalConfig().mergeFrom(input);
        }
    }
}
