/*
 * Defines protobuf nano messages for a PK room template. FtsPKTemplateProto carries a uri, a
 * FtsCommon.PHeader and a GameStatus; GameStatus holds two scores and a StageInfo with a begin
 * time; UserInfo describes a user by uid, nickname, rank value, sex and portrait. Every class
 * follows the same cycle: the constructor calls clear to set defaults, writeTo and
 * computeSerializedSize emit only fields that differ from those defaults, and mergeFrom reads tags
 * until end of input, routing known tags to fields and skipping the rest. Nested messages are
 * created lazily while parsing and merged into if already present, so reusing an instance affects
 * the result.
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
 * PK room template protocol.
 */
public interface FtsPkProto {

    /**
     * Outer message: field 100 holds the game state, while fields 1 and 2 carry the uri and the
     * common header.
     */
    public static final class FtsPKTemplateProto extends MessageNano {

        /**
         * Shared zero-length array, built once on first request; it is volatile so the
         * double-checked read in emptyArray sees a fully published value.
         */
        private static volatile FtsPKTemplateProto[] _emptyArray;

        /**
         * Returns the same empty array on every call; the second null check inside the lock stops
         * two threads that both saw null from each allocating one.
         */
        public static FtsPKTemplateProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FtsPKTemplateProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // GameStatus gameStatus = 100;
        public GameStatus gameStatus;

        public FtsPKTemplateProto() {
            // clear sets every field to its default, so a fresh instance serializes to zero bytes
            // until fields are set.
            clear();
        }

        public FtsPKTemplateProto clear() {
            uri = 0;
            header = null;
            gameStatus = null;
            // Setting cachedSize to -1 marks the cached size stale, so the next size query
            // recomputes through computeSerializedSize; without it a cleared, reused instance
            // could report its old length.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is the default and is skipped, so a uri of 0 never reaches the wire and reads
            // back as 0 through clear.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            if (this.gameStatus != null) {
                output.writeMessage(100, this.gameStatus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add exactly the bytes writeTo emits, using the same zero and null checks, or a
            // length prefix built from this size would disagree with the body. Example: uri 300
            // costs 1 tag byte plus 2 varint bytes, 3 in all.
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.gameStatus != null) {
                // Field 100 needs a two-byte tag because 100 shifted left by 3 is 800, above the
                // one-byte varint limit of 127; the total is that tag, the varint length and the
                // GameStatus body.
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.gameStatus);
            }
            return size;
        }

        @Override
        public FtsPKTemplateProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at end of input, which case 0 turns into a normal return;
                // every other tag packs the field number times 8 plus the wire type.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint); a repeated occurrence overwrites
                    // the earlier uri.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2 (length-delimited). An existing header is
                    // reused, so repeated occurrences merge into one object instead of replacing
                    // it.
                    case 18: {
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // Tag 802 is 100 times 8 plus wire type 2; gameStatus is created on first
                    // sight and merged into afterwards.
                    case 802: {
                        if (this.gameStatus == null) {
                            this.gameStatus = new GameStatus();
                        }
                        input.readMessage(this.gameStatus);
                        break;
                    }
                    default: {
                        // Unknown tags are skipped so fields this class does not know do not stop
                        // parsing; parseUnknownField returns false only for an end-group tag,
                        // which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses one complete byte array into a new instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static FtsPKTemplateProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FtsPKTemplateProto(), data);
        }

        /**
         * Reads from the stream's current position until readTag yields 0 or an end-group tag, so
         * the caller must limit the input to this message's bytes.
         */
        public static FtsPKTemplateProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FtsPKTemplateProto().mergeFrom(input);
        }
    }

    /**
     * Scores for the two sides plus the current stage; both scores default to 0 and are left off
     * the wire when 0.
     */
    public static final class GameStatus extends MessageNano {

        private static volatile GameStatus[] _emptyArray;

        public static GameStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 leftScore = 1;
        public long leftScore;

        // int64 rightScore = 2;
        public long rightScore;

        // StageInfo stageInfo = 3;
        public StageInfo stageInfo;

        public GameStatus() {
            clear();
        }

        public GameStatus clear() {
            leftScore = 0L;
            rightScore = 0L;
            stageInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // int64 uses a plain varint, so a negative score takes ten bytes rather than being
            // zigzag-encoded.
            if (this.leftScore != 0) {
                output.writeInt64(1, this.leftScore);
            }
            if (this.rightScore != 0) {
                output.writeInt64(2, this.rightScore);
            }
            if (this.stageInfo != null) {
                output.writeMessage(3, this.stageInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: leftScore 5 and rightScore 0 give 1 tag byte plus 1 value byte, 2 in all,
            // with rightScore adding nothing.
            if (this.leftScore != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.leftScore);
            }
            if (this.rightScore != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.rightScore);
            }
            if (this.stageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.stageInfo);
            }
            return size;
        }

        @Override
        public GameStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 reads leftScore and tag 16 (field 2, varint) reads rightScore; a later
                    // copy of either tag overwrites the earlier value.
                    case 8: {
                        this.leftScore = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.rightScore = input.readInt64();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited; stageInfo is created on first sight and
                    // merged into afterwards, so split copies of the stage combine.
                    case 26: {
                        if (this.stageInfo == null) {
                            this.stageInfo = new StageInfo();
                        }
                        input.readMessage(this.stageInfo);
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
         * Builds a fresh GameStatus from a whole byte array, leaving stageInfo null when field 3
         * is absent.
         */
        public static GameStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameStatus(), data);
        }

        public static GameStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameStatus().mergeFrom(input);
        }
    }

    /**
     * Holds one stage's begin time; an instance with beginTime 0 serializes to zero bytes and
     * parses back with beginTime 0.
     */
    public static final class StageInfo extends MessageNano {

        private static volatile StageInfo[] _emptyArray;

        public static StageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StageInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 beginTime = 1;
        public long beginTime;

        public StageInfo() {
            clear();
        }

        public StageInfo clear() {
            beginTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.beginTime != 0) {
                output.writeInt64(1, this.beginTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: beginTime 1 encodes as tag byte 8 plus value byte 1, giving a size of 2.
            if (this.beginTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.beginTime);
            }
            return size;
        }

        @Override
        public StageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Tag 8 is field 1, varint; the value is stored as read with no
                        // conversion.
                        this.beginTime = input.readInt64();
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

        public static StageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StageInfo(), data);
        }

        public static StageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StageInfo().mergeFrom(input);
        }
    }

    /**
     * A user's identity and display data; every field is scalar or string, so no nested message is
     * created while parsing.
     */
    public static final class UserInfo extends MessageNano {

        private static volatile UserInfo[] _emptyArray;

        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint64 uid = 1;
        public long uid;

        // string nickname = 2;
        public String nickname;

        // int64 rankValue = 3;
        public long rankValue;

        // int32 sex = 4;
        public int sex;

        // string portrait = 5;
        public String portrait;

        public UserInfo() {
            clear();
        }

        public UserInfo clear() {
            // Strings default to empty rather than null, which writeTo and computeSerializedSize
            // rely on when they call equals on them.
            uid = 0L;
            nickname = "";
            rankValue = 0L;
            sex = 0;
            portrait = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.writeUInt64(1, this.uid);
            }
            // nickname and portrait must be non-null here because equals is called on them; an
            // empty string counts as unset and is not written.
            if (!this.nickname.equals("")) {
                output.writeString(2, this.nickname);
            }
            if (this.rankValue != 0) {
                output.writeInt64(3, this.rankValue);
            }
            if (this.sex != 0) {
                output.writeInt32(4, this.sex);
            }
            if (!this.portrait.equals("")) {
                output.writeString(5, this.portrait);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            // computeStringSize counts UTF-8 bytes, not chars. Example: nickname "ab" costs 1 tag
            // byte, 1 length byte and 2 data bytes, 4 in all.
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
            }
            if (this.rankValue != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.rankValue);
            }
            if (this.sex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.sex);
            }
            if (!this.portrait.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.portrait);
            }
            return size;
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // uid is read as an unsigned 64-bit value but kept in a signed long, so
                        // values above Long.MAX_VALUE appear negative.
                        this.uid = input.readUInt64();
                        break;
                    }
                    // Tags 18 and 42 are fields 2 and 5, both length-delimited; readString decodes
                    // the bytes as UTF-8 and replaces any earlier value.
                    case 18: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 24: {
                        this.rankValue = input.readInt64();
                        break;
                    }
                    // Tag 32 is field 4, varint; like the other scalars, a repeated tag simply
                    // overwrites sex.
                    case 32: {
                        this.sex = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.portrait = input.readString();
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

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }

        /**
         * Creates a new UserInfo and fills it from the stream, so fields absent from the input
         * keep the defaults set by clear.
         */
        public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInfo().mergeFrom(input);
        }
    }
}
