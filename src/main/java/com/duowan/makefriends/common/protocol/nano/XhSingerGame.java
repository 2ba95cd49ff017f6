/*
 * Encodes and decodes the protobuf-nano messages of the XhSingerGame protocol. XhSingerGameProto
 * is the envelope: a uri, a FtsCommon.PHeader, an optional gameId and one nullable slot per body
 * message, each under its own field number from 100 up. To send, a caller fills the envelope and a
 * body, and MessageNano then uses computeSerializedSize and writeTo, which must agree field for
 * field. To receive, parseFrom calls mergeFrom, which switches on each wire tag and creates nested
 * bodies the first time they appear. Every class keeps presence of its optional scalars in a
 * private bitField0_ and resets everything, cachedSize included, in clear(), which its constructor
 * calls.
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
 * Serves as a namespace. The four nested interfaces are empty, and every message is a static
 * nested class extending MessageNano.
 */
public interface XhSingerGame {

    /**
     * IllegalType, SGameStatus, SongComputeStatus and PacketType declare no constants, so fields
     * such as SingerReportIllegalReq.type and the various state ints are plain ints that no code
     * here range-checks.
     */
    public interface IllegalType {
    }

    public interface SGameStatus {
    }

    public interface SongComputeStatus {
    }

    public interface PacketType {
    }


    /**
     * Envelope message. Fields 1 to 3 describe the packet and fields 100 to 206 hold bodies.
     * writeTo emits every non-null body, so nothing here limits a packet to a single body; callers
     * that want one body must leave the others null.
     */
    public static final class XhSingerGameProto extends MessageNano {

        /**
         * Shared zero-length array, built on the first emptyArray() call. It is volatile so that
         * any thread that reads it as non-null also sees the finished array.
         */
        private static volatile XhSingerGameProto[] _emptyArray;

        /**
         * Double-checked lazy initialisation. The unlocked null test skips the lock on every call
         * after the first. The second test, made while holding InternalNano.LAZY_INIT_LOCK, stops
         * two threads that both saw null from each building an array. That lock is shared by every
         * nano message class.
         */
        public static XhSingerGameProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XhSingerGameProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // optional string gameId = 3;
        private String gameId_;

        /**
         * Returns "" rather than null when field 3 was never set, because clear() seeds the field
         * with an empty string. Use hasGameId() to tell an unset value from an explicitly empty
         * one.
         */
        public String getGameId() {
            return gameId_;
        }

        /**
         * Rejects null up front so writeTo never has to write a null string. It then sets bit 0x1,
         * so the value is written even when it is an empty string.
         */
        public XhSingerGameProto setGameId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            gameId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Becomes true after setGameId or after a parsed field 3, and stays true until
         * clearGameId() or clear() runs.
         */
        public boolean hasGameId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets both the value and its presence bit. Resetting only the value would still send
         * field 3, as an empty string.
         */
        public XhSingerGameProto clearGameId() {
            gameId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // SingerJoinReq joinReq = 100;
        public SingerJoinReq joinReq;

        // SingerJoinRes joinRes = 101;
        public SingerJoinRes joinRes;

        // SingerMicrophoneReq microphoneReq = 102;
        public SingerMicrophoneReq microphoneReq;

        // SingerEndSingReq endSingReq = 104;
        public SingerEndSingReq endSingReq;

        // SingerGameStatusReq gameStatusReq = 106;
        public SingerGameStatusReq gameStatusReq;

        // SingerGameStatusRes gameStatusRes = 107;
        public SingerGameStatusRes gameStatusRes;

        // SingerReportIllegalReq reportIllegalReq = 108;
        public SingerReportIllegalReq reportIllegalReq;

        // IdentifyHummingReq identifyHummingReq = 110;
        public IdentifyHummingReq identifyHummingReq;

        // IdentifyHummingRes identifyHummingRes = 111;
        public IdentifyHummingRes identifyHummingRes;

        // SingerGenerateShareReq generateShareReq = 112;
        public SingerGenerateShareReq generateShareReq;

        // SingerGenerateShareRes generateShareRes = 113;
        public SingerGenerateShareRes generateShareRes;

        // SingerCoverSongUploadReq coverSongUploadReq = 114;
        public SingerCoverSongUploadReq coverSongUploadReq;

        // SingerAccompanimentNotify accompanimentNotify = 200;
        public SingerAccompanimentNotify accompanimentNotify;

        // SingerDistinguishNotify distinguishNotify = 201;
        public SingerDistinguishNotify distinguishNotify;

        // SingerSongComputeNotify songComputeNotify = 202;
        public SingerSongComputeNotify songComputeNotify;

        // SingerRankComputeNotify rankComputeNotify = 203;
        public SingerRankComputeNotify rankComputeNotify;

        // SingerMicrophoneShowNotify microphoneShowNotify = 204;
        public SingerMicrophoneShowNotify microphoneShowNotify;

        // SingerStartSingNotify startSingNotify = 205;
        public SingerStartSingNotify startSingNotify;

        // SingerNextSongNotify nextSongNotify = 206;
        public SingerNextSongNotify nextSongNotify;

        /**
         * Presence bits for optional scalars; this class uses only bit 0x1, for gameId. Message
         * fields signal absence by being null instead, and uri has no bit at all.
         */
        private int bitField0_;

        /**
         * Calls clear() so a new instance starts from exactly the same defaults as a cleared one,
         * with cachedSize at -1.
         */
        public XhSingerGameProto() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. Setting cachedSize to
         * -1 marks the stored size as stale, so MessageNano's getCachedSize recomputes it instead
         * of reusing a size from before the reset.
         */
        public XhSingerGameProto clear() {
            bitField0_ = 0;
            uri = 0;
            header = null;
            gameId_ = "";
            joinReq = null;
            joinRes = null;
            microphoneReq = null;
            endSingReq = null;
            gameStatusReq = null;
            gameStatusRes = null;
            reportIllegalReq = null;
            identifyHummingReq = null;
            identifyHummingRes = null;
            generateShareReq = null;
            generateShareRes = null;
            coverSongUploadReq = null;
            accompanimentNotify = null;
            distinguishNotify = null;
            songComputeNotify = null;
            rankComputeNotify = null;
            microphoneShowNotify = null;
            startSingNotify = null;
            nextSongNotify = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order. uri is written only when it is non-zero
         * and header only when it is non-null, so a zero uri and a missing uri look the same on
         * the wire. gameId follows its presence bit and can therefore be sent as an empty string.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            // Tests the presence bit, not the string contents, so an explicitly set "" is still
            // emitted as field 3 with length 0.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(3, gameId_);
            }
            // Each body is written as a length-delimited nested message. Field 100 has tag 100 * 8
            // + 2 = 802, which takes two varint bytes because it exceeds 127.
            if (this.joinReq != null) {
                output.writeMessage(100, this.joinReq);
            }
            if (this.joinRes != null) {
                output.writeMessage(101, this.joinRes);
            }
            if (this.microphoneReq != null) {
                output.writeMessage(102, this.microphoneReq);
            }
            if (this.endSingReq != null) {
                output.writeMessage(104, this.endSingReq);
            }
            if (this.gameStatusReq != null) {
                output.writeMessage(106, this.gameStatusReq);
            }
            if (this.gameStatusRes != null) {
                output.writeMessage(107, this.gameStatusRes);
            }
            if (this.reportIllegalReq != null) {
                output.writeMessage(108, this.reportIllegalReq);
            }
            if (this.identifyHummingReq != null) {
                output.writeMessage(110, this.identifyHummingReq);
            }
            if (this.identifyHummingRes != null) {
                output.writeMessage(111, this.identifyHummingRes);
            }
            if (this.generateShareReq != null) {
                output.writeMessage(112, this.generateShareReq);
            }
            if (this.generateShareRes != null) {
                output.writeMessage(113, this.generateShareRes);
            }
            if (this.coverSongUploadReq != null) {
                output.writeMessage(114, this.coverSongUploadReq);
            }
            if (this.accompanimentNotify != null) {
                output.writeMessage(200, this.accompanimentNotify);
            }
            if (this.distinguishNotify != null) {
                output.writeMessage(201, this.distinguishNotify);
            }
            if (this.songComputeNotify != null) {
                output.writeMessage(202, this.songComputeNotify);
            }
            if (this.rankComputeNotify != null) {
                output.writeMessage(203, this.rankComputeNotify);
            }
            if (this.microphoneShowNotify != null) {
                output.writeMessage(204, this.microphoneShowNotify);
            }
            if (this.startSingNotify != null) {
                output.writeMessage(205, this.startSingNotify);
            }
            if (this.nextSongNotify != null) {
                output.writeMessage(206, this.nextSongNotify);
            }
            // Appends whatever the base class writes, after all known fields.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits, using the same conditions in the same order.
         * An outer writeMessage writes this size as the length prefix, so any mismatch puts the
         * length prefix out of step with the body it precedes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: uri 5 alone costs 2 bytes, one for tag 8 and one for the value 5. A uri of
            // 300 would cost 3, since 300 needs two varint bytes.
            if (this.uri != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            // computeMessageSize counts the tag, the length varint and the nested message's own
            // size. An empty header costs 2 bytes: tag 18 and a zero length.
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, gameId_);
            }
            if (this.joinReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.joinReq);
            }
            if (this.joinRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.joinRes);
            }
            if (this.microphoneReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.microphoneReq);
            }
            if (this.endSingReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(104, this.endSingReq);
            }
            if (this.gameStatusReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(106, this.gameStatusReq);
            }
            if (this.gameStatusRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(107, this.gameStatusRes);
            }
            if (this.reportIllegalReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(108, this.reportIllegalReq);
            }
            if (this.identifyHummingReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(110, this.identifyHummingReq);
            }
            if (this.identifyHummingRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(111, this.identifyHummingRes);
            }
            if (this.generateShareReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(112, this.generateShareReq);
            }
            if (this.generateShareRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(113, this.generateShareRes);
            }
            if (this.coverSongUploadReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(114, this.coverSongUploadReq);
            }
            if (this.accompanimentNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(200, this.accompanimentNotify);
            }
            if (this.distinguishNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(201, this.distinguishNotify);
            }
            if (this.songComputeNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(202, this.songComputeNotify);
            }
            if (this.rankComputeNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(203, this.rankComputeNotify);
            }
            if (this.microphoneShowNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(204, this.microphoneShowNotify);
            }
            if (this.startSingNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(205, this.startSingNotify);
            }
            if (this.nextSongNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(206, this.nextSongNotify);
            }
            return size;
        }

        /**
         * Reads tags until the input or the enclosing limit ends and fills fields in place.
         * Calling it on an object that already holds data therefore merges: scalars are
         * overwritten, and nested messages are merged into the existing instance. Each case label
         * is a tag, computed as (field number << 3) | wire type.
         */
        @Override
        public XhSingerGameProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the buffer or at the current pushLimit, which is
                // how a nested read stops at the end of its own bytes.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means there is nothing left to read, so parsing ends and the object is
                    // returned as filled so far.
                    case 0:
                        return this;
                    // 8 is field 1 as a varint (1 << 3 | 0); no presence bit is kept for uri.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    // 18 is field 2, length-delimited (2 << 3 | 2). The header is created only
                    // when absent, so a second header field in the same input merges into the
                    // first instead of replacing it.
                    case 18: {
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // 26 is field 3 (3 << 3 | 2). The presence bit is set even for an empty
                    // string, so the field round-trips through writeTo.
                    case 26: {
                        gameId_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // 802 is field 100 as a nested message (100 * 8 + 2). Every body case below
                    // follows the same rule: 810 is field 101, 834 is field 104, 914 is field 114.
                    case 802: {
                        if (this.joinReq == null) {
                            this.joinReq = new SingerJoinReq();
                        }
                        input.readMessage(this.joinReq);
                        break;
                    }
                    case 810: {
                        if (this.joinRes == null) {
                            this.joinRes = new SingerJoinRes();
                        }
                        input.readMessage(this.joinRes);
                        break;
                    }
                    case 818: {
                        if (this.microphoneReq == null) {
                            this.microphoneReq = new SingerMicrophoneReq();
                        }
                        input.readMessage(this.microphoneReq);
                        break;
                    }
                    case 834: {
                        if (this.endSingReq == null) {
                            this.endSingReq = new SingerEndSingReq();
                        }
                        input.readMessage(this.endSingReq);
                        break;
                    }
                    case 850: {
                        if (this.gameStatusReq == null) {
                            this.gameStatusReq = new SingerGameStatusReq();
                        }
                        input.readMessage(this.gameStatusReq);
                        break;
                    }
                    case 858: {
                        if (this.gameStatusRes == null) {
                            this.gameStatusRes = new SingerGameStatusRes();
                        }
                        input.readMessage(this.gameStatusRes);
                        break;
                    }
                    case 866: {
                        if (this.reportIllegalReq == null) {
                            this.reportIllegalReq = new SingerReportIllegalReq();
                        }
                        input.readMessage(this.reportIllegalReq);
                        break;
                    }
                    case 882: {
                        if (this.identifyHummingReq == null) {
                            this.identifyHummingReq = new IdentifyHummingReq();
                        }
                        input.readMessage(this.identifyHummingReq);
                        break;
                    }
                    case 890: {
                        if (this.identifyHummingRes == null) {
                            this.identifyHummingRes = new IdentifyHummingRes();
                        }
                        input.readMessage(this.identifyHummingRes);
                        break;
                    }
                    case 898: {
                        if (this.generateShareReq == null) {
                            this.generateShareReq = new SingerGenerateShareReq();
                        }
                        input.readMessage(this.generateShareReq);
                        break;
                    }
                    case 906: {
                        if (this.generateShareRes == null) {
                            this.generateShareRes = new SingerGenerateShareRes();
                        }
                        input.readMessage(this.generateShareRes);
                        break;
                    }
                    case 914: {
                        if (this.coverSongUploadReq == null) {
                            this.coverSongUploadReq = new SingerCoverSongUploadReq();
                        }
                        input.readMessage(this.coverSongUploadReq);
                        break;
                    }
                    // Notify bodies start at field 200, giving tag 200 * 8 + 2 = 1602; the cases
                    // up to 1650 cover fields 201 to 206.
                    case 1602: {
                        if (this.accompanimentNotify == null) {
                            this.accompanimentNotify = new SingerAccompanimentNotify();
                        }
                        input.readMessage(this.accompanimentNotify);
                        break;
                    }
                    case 1610: {
                        if (this.distinguishNotify == null) {
                            this.distinguishNotify = new SingerDistinguishNotify();
                        }
                        input.readMessage(this.distinguishNotify);
                        break;
                    }
                    case 1618: {
                        if (this.songComputeNotify == null) {
                            this.songComputeNotify = new SingerSongComputeNotify();
                        }
                        input.readMessage(this.songComputeNotify);
                        break;
                    }
                    case 1626: {
                        if (this.rankComputeNotify == null) {
                            this.rankComputeNotify = new SingerRankComputeNotify();
                        }
                        input.readMessage(this.rankComputeNotify);
                        break;
                    }
                    case 1634: {
                        if (this.microphoneShowNotify == null) {
                            this.microphoneShowNotify = new SingerMicrophoneShowNotify();
                        }
                        input.readMessage(this.microphoneShowNotify);
                        break;
                    }
                    case 1642: {
                        if (this.startSingNotify == null) {
                            this.startSingNotify = new SingerStartSingNotify();
                        }
                        input.readMessage(this.startSingNotify);
                        break;
                    }
                    case 1650: {
                        if (this.nextSongNotify == null) {
                            this.nextSongNotify = new SingerNextSongNotify();
                        }
                        input.readMessage(this.nextSongNotify);
                        break;
                    }
                    // Any tag not listed above goes here, including tags for field numbers this
                    // class has no slot for, such as 103 or 105. Those fields are skipped and
                    // their data is lost.
                    default: {
                        // parseUnknownField skips the field and returns true. It returns false
                        // only on an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into a fresh instance. MessageNano.mergeFrom reports malformed
         * input as InvalidProtocolBufferNanoException.
         */
        public static XhSingerGameProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XhSingerGameProto(), data);
        }

        /**
         * Reads from a stream already positioned at this message and stops at tag 0 or at an
         * end-group tag.
         */
        public static XhSingerGameProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new XhSingerGameProto().mergeFrom(input);
        }
    }

    /**
     * One song entry: id, name, singer names, tags, lyric and accompaniment addresses, and a
     * duration. SingerJoinRes.songs holds a list of these, and
     * SingerAccompanimentNotify.songDetail holds a single one.
     */
    public static final class SongDetail extends MessageNano {

        private static volatile SongDetail[] _emptyArray;

        /**
         * Same lazy shared empty array as XhSingerGameProto. SingerJoinRes.clear() uses it as the
         * default songs value, so every cleared SingerJoinRes points to this one zero-length
         * array.
         */
        public static SongDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SongDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string songId = 1;
        private String songId_;

        public String getSongId() {
            return songId_;
        }

        /**
         * Every string setter in this class follows the same pattern: null throws
         * NullPointerException; otherwise the value is stored and its own bit is set (0x1 for
         * songId, 0x2 for songName, 0x4 for lyricUrl, 0x8 for accompanyUrl).
         */
        public SongDetail setSongId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            songId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * True only while bit 0x1 is set; getSongId() alone cannot tell an unset id from an empty
         * one.
         */
        public boolean hasSongId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Clears bit 0x1 with a mask of all other bits, leaving the presence of the other four
         * fields untouched.
         */
        public SongDetail clearSongId() {
            songId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string songName = 2;
        private String songName_;

        public String getSongName() {
            return songName_;
        }

        /**
         * Sets bit 0x2. songName is field 2, and its bit is one place above songId's.
         */
        public SongDetail setSongName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            songName_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasSongName() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SongDetail clearSongName() {
            songName_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // repeated string singerNames = 3;
        public String[] singerNames;

        // repeated string tags = 4;
        public String[] tags;

        // optional string lyricUrl = 5;
        private String lyricUrl_;

        public String getLyricUrl() {
            return lyricUrl_;
        }

        /**
         * lyricUrl is field 5 but takes bit 0x4, because the two repeated fields before it, 3 and
         * 4, have no bits.
         */
        public SongDetail setLyricUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            lyricUrl_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasLyricUrl() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public SongDetail clearLyricUrl() {
            lyricUrl_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional string accompanyUrl = 6;
        private String accompanyUrl_;

        public String getAccompanyUrl() {
            return accompanyUrl_;
        }

        /**
         * accompanyUrl, field 6, takes bit 0x8, keeping the bit order one step behind the field
         * order.
         */
        public SongDetail setAccompanyUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            accompanyUrl_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasAccompanyUrl() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public SongDetail clearAccompanyUrl() {
            accompanyUrl_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional int64 duration = 7;
        private long duration_;

        /**
         * Returns 0 when unset; hasDuration() is the only way to tell an unset duration from an
         * explicit 0.
         */
        public long getDuration() {
            return duration_;
        }

        /**
         * Needs no null check because long is primitive. Bit 0x10 means an explicit 0 is still
         * written.
         */
        public SongDetail setDuration(long value) {
            duration_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasDuration() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public SongDetail clearDuration() {
            duration_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        /**
         * Five presence bits, 0x1 to 0x10, in field order but skipping the two repeated fields,
         * whose presence is their array length. Duration, field 7, therefore gets bit 0x10 rather
         * than 0x40.
         */
        private int bitField0_;

        /**
         * Delegates to clear() so the repeated fields start as shared empty arrays, not null.
         */
        public SongDetail() {
            clear();
        }

        /**
         * Resets all five scalars and both string lists together with the presence bits, so the
         * whole object can be reused for another parse.
         */
        public SongDetail clear() {
            bitField0_ = 0;
            songId_ = "";
            songName_ = "";
            // The repeated fields reset to WireFormatNano.EMPTY_STRING_ARRAY, a shared empty
            // array, so readers can loop without a null check. writeTo still accepts null arrays.
            singerNames = WireFormatNano.EMPTY_STRING_ARRAY;
            tags = WireFormatNano.EMPTY_STRING_ARRAY;
            lyricUrl_ = "";
            accompanyUrl_ = "";
            duration_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the set scalars and the list elements in field order 1 to 7. The two lists go
         * between songName and lyricUrl because their field numbers are 3 and 4.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, songId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, songName_);
            }
            // Repeated strings are written as one tag-and-value pair per element, in array order.
            // A null array and an empty array both write nothing.
            if (this.singerNames != null && this.singerNames.length > 0) {
                for (int i = 0; i < this.singerNames.length; i++) {
                    String element = this.singerNames[i];
                    // Null elements are skipped, so an array of length 3 with one null entry sends
                    // 2 entries, and the receiver sees a 2-element list.
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeString(5, lyricUrl_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeString(6, accompanyUrl_);
            }
            // int64 duration is a plain varint. A negative value always takes 10 bytes.
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeInt64(7, duration_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo condition for condition. Example: songId "ab" costs 1 tag byte + 1
         * length byte + 2 data bytes = 4; duration 180 costs 1 tag byte + 2 varint bytes = 3.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, songId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, songName_);
            }
            // Skips null elements exactly as writeTo does, so the two totals stay equal.
            if (this.singerNames != null && this.singerNames.length > 0) {
                for (int i = 0; i < this.singerNames.length; i++) {
                    String element = this.singerNames[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(3, element);
                    }
                }
            }
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(4, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, lyricUrl_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, accompanyUrl_);
            }
            // computeInt64Size counts the tag plus the value's varint length, from 1 to 10 bytes.
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, duration_);
            }
            return size;
        }

        /**
         * Same tag loop as the envelope. String fields use wire type 2, so their tags are 10, 18,
         * 26, 34, 42 and 50; duration is a varint at 7 << 3 = 56.
         */
        @Override
        public SongDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1, length-delimited (1 << 3 | 2).
                    case 10: {
                        songId_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        songName_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // 26 is repeated field 3. Earlier entries are kept and new ones are appended,
                    // so separate runs of tag 26 in one input concatenate rather than replace.
                    case 26: {
                        // getRepeatedFieldArrayLength counts how many consecutive entries with tag
                        // 26 follow, starting at the current one, and then rewinds. The array can
                        // therefore be sized once, without growing per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Starts writing at the end of any names already held. A null array is
                        // treated as length 0.
                        int i = this.singerNames == null ? 0 : this.singerNames.length;
                        String[] newArray = new String[i + arrayLength];
                        // Copies old entries only when some exist, so a first parse allocates
                        // exactly the counted length.
                        if (i != 0) {
                            System.arraycopy(this.singerNames, 0, newArray, 0, i);
                        }
                        // Each pass reads a value and consumes the next tag, which is known to be
                        // 26 again. Example: with 2 names held and 3 more in a row, the array has
                        // 5 slots; slots 2 and 3 are read here and slot 4 after the loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // The last value is read without a following readTag, so the tag after the
                        // run is left for the outer switch.
                        newArray[i] = input.readString();
                        this.singerNames = newArray;
                        break;
                    }
                    // 34 is field 4, handled by the same count, grow and append steps as field 3.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.tags == null ? 0 : this.tags.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.tags, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.tags = newArray;
                        break;
                    }
                    case 42: {
                        lyricUrl_ = input.readString();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 50: {
                        accompanyUrl_ = input.readString();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    // 56 is field 7 as a varint (7 << 3 | 0).
                    case 56: {
                        duration_ = input.readInt64();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // Unknown fields are skipped, so a newer sender's extra fields do not break
                    // parsing here.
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
         * Parses a whole buffer into a fresh SongDetail; a truncated or malformed buffer raises
         * InvalidProtocolBufferNanoException.
         */
        public static SongDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SongDetail(), data);
        }

        /**
         * Used when a SongDetail is read straight off a stream; nested songs instead go through
         * readMessage and mergeFrom.
         */
        public static SongDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SongDetail().mergeFrom(input);
        }
    }

    /**
     * Per-user row: uid, nick, avatar, score, rank and status. Every notify message in this file
     * carries a list of these. All six fields are optional, with bits 0x1 for uid through 0x20 for
     * status, matching field order.
     */
    public static final class ComputeItem extends MessageNano {

        private static volatile ComputeItem[] _emptyArray;

        /**
         * Shared zero-length default for every items field in the notify classes below.
         */
        public static ComputeItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ComputeItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 uid = 1;
        private long uid_;

        /**
         * Returns 0 for an unset uid; check hasUid() before treating 0 as a real id.
         */
        public long getUid() {
            return uid_;
        }

        /**
         * uid is declared uint64 but held in a signed long. Values of 2^63 or more read back as
         * negative in Java, yet encode to the same unsigned varint.
         */
        public ComputeItem setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public ComputeItem clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string nick = 2;
        private String nick_;

        public String getNick() {
            return nick_;
        }

        /**
         * Sets bit 0x2 after rejecting null, like every other string setter.
         */
        public ComputeItem setNick(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            nick_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasNick() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public ComputeItem clearNick() {
            nick_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional string avatar = 3;
        private String avatar_;

        public String getAvatar() {
            return avatar_;
        }

        /**
         * avatar, field 3, uses bit 0x4.
         */
        public ComputeItem setAvatar(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            avatar_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasAvatar() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public ComputeItem clearAvatar() {
            avatar_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional int32 score = 4;
        private int score_;

        /**
         * Returns 0 when unset; hasScore() distinguishes an unset score from a score of 0.
         */
        public int getScore() {
            return score_;
        }

        /**
         * score, rank and status are int32 values written with writeInt32. A negative value is
         * sign-extended to a 10-byte varint on the wire.
         */
        public ComputeItem setScore(int value) {
            score_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasScore() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public ComputeItem clearScore() {
            score_ = 0;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional int32 rank = 5;
        private int rank_;

        public int getRank() {
            return rank_;
        }

        /**
         * rank is field 5 and uses bit 0x10.
         */
        public ComputeItem setRank(int value) {
            rank_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasRank() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public ComputeItem clearRank() {
            rank_ = 0;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // optional int32 status = 6;
        private int status_;

        public int getStatus() {
            return status_;
        }

        /**
         * status is field 6 and uses bit 0x20, the highest bit in this class.
         */
        public ComputeItem setStatus(int value) {
            status_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasStatus() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public ComputeItem clearStatus() {
            status_ = 0;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        /**
         * Six bits, one per field, in field order; no repeated or message field forces a gap.
         */
        private int bitField0_;

        public ComputeItem() {
            clear();
        }

        /**
         * Clears the six values and their bits in one step, so a reused row carries nothing over.
         */
        public ComputeItem clear() {
            bitField0_ = 0;
            uid_ = 0L;
            nick_ = "";
            avatar_ = "";
            score_ = 0;
            rank_ = 0;
            status_ = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only the fields whose bits are set. An explicitly set score of 0 is sent, while a
         * never-set score is not.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeUInt64 sends the long's raw bits, so a uid that reads as negative in Java goes
            // out as its unsigned value.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, nick_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeString(3, avatar_);
            }
            // Example: score 10 costs 2 bytes (tag 32, value 10); score -1 costs 11 bytes (1 tag
            // byte and 10 varint bytes).
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt32(4, score_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeInt32(5, rank_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeInt32(6, status_);
            }
            super.writeTo(output);
        }

        /**
         * Counts exactly the fields writeTo emits, tested with the same bits.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeUInt64Size ranges from 2 to 11 bytes with the one-byte tag, depending on the
            // uid's magnitude.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nick_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatar_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, score_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, rank_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, status_);
            }
            return size;
        }

        /**
         * Tags follow (field << 3) | wire type: 8, 32, 40 and 48 for the varints uid, score, rank
         * and status, and 18 and 26 for the nick and avatar strings.
         */
        @Override
        public ComputeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint; readUInt64 keeps all 64 bits in the signed long.
                    case 8: {
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        nick_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 26: {
                        avatar_ = input.readString();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // 32 is field 4 (4 << 3); readInt32 truncates the varint back to 32 bits,
                    // which undoes the sign extension applied on write.
                    case 32: {
                        score_ = input.readInt32();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 40: {
                        rank_ = input.readInt32();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 48: {
                        status_ = input.readInt32();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    // Skips tags for any field beyond 6, keeping older readers compatible with
                    // longer rows.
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
         * Standalone parse of one row; the notify classes read rows through readMessage instead.
         */
        public static ComputeItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ComputeItem(), data);
        }

        /**
         * Reads one ComputeItem from an open stream.
         */
        public static ComputeItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ComputeItem().mergeFrom(input);
        }
    }

    /**
     * Request with a string matchId and a list of uids. uids has no presence bit; an empty array
     * means no ids.
     */
    public static final class SingerJoinReq extends MessageNano {

        private static volatile SingerJoinReq[] _emptyArray;

        /**
         * Shared empty array of join requests, lazily created under the common nano lock.
         */
        public static SingerJoinReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerJoinReq[0];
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
         * Rejects null and sets bit 0x1, so even "" is sent as field 1.
         */
        public SingerJoinReq setMatchId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            matchId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Tells an unset matchId from an explicit empty string.
         */
        public boolean hasMatchId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Clears the value and bit 0x1; uids are not affected.
         */
        public SingerJoinReq clearMatchId() {
            matchId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // repeated uint64 uids = 2;
        public long[] uids;

        /**
         * Only bit 0x1 is used, for matchId.
         */
        private int bitField0_;

        public SingerJoinReq() {
            clear();
        }

        /**
         * Resets matchId and uids and marks the cached size stale.
         */
        public SingerJoinReq clear() {
            bitField0_ = 0;
            matchId_ = "";
            // uids starts as WireFormatNano.EMPTY_LONG_ARRAY, shared and zero length, and is never
            // null right after clear().
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes matchId first and then the ids, matching field order 1 and 2.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, matchId_);
            }
            // Writes uids unpacked: one tag 16 and one varint per element. A long[] has no null
            // elements, so nothing is skipped.
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    long element = this.uids[i];
                    // A negative Java long is written as a 10-byte unsigned varint.
                    output.writeUInt64(2, element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Sizes the same fields writeTo writes, with the repeated ids summed separately.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, matchId_);
            }
            // Sums each uid's varint length and then adds one tag byte per element, because tag 16
            // fits in one byte. Example: uids {5, 300} give 1 + 2 data bytes plus 2 tag bytes, 5
            // in all.
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                // The factor 1 is the byte length of tag 16; a field number of 16 or more would
                // need 2 bytes per tag here.
                size += 1 * this.uids.length;
            }
            return size;
        }

        /**
         * Accepts uids in both unpacked (tag 16) and packed (tag 18) form, though writeTo produces
         * only the unpacked one.
         */
        @Override
        public SingerJoinReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1, length-delimited.
                    case 10: {
                        matchId_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // 16 is field 2 unpacked (2 << 3 | 0). Each uid carries its own tag and uses
                    // the same count, grow and append steps as a repeated string.
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        // Appends after any ids already held, so two runs of tag 16 concatenate.
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        // Example: with 0 ids held and 3 in a row, slots 0 and 1 are read here,
                        // each followed by readTag consuming the next 16, and slot 2 after the
                        // loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt64();
                        this.uids = newArray;
                        break;
                    }
                    // 18 is field 2 packed (2 << 3 | 2): one length prefix followed by bare
                    // varints.
                    case 18: {
                        // The length becomes a temporary limit, so both passes below stop at the
                        // end of the packed bytes rather than the end of the message.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        // Varints have no fixed width, so the element count cannot be derived from
                        // the byte length; this first pass reads them only to count. Example: 3
                        // bytes holding 1, 2 and 3 give a count of 3; 3 bytes holding 1 and 200
                        // give 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        // Rewinds to the first packed value so the second pass reads the same
                        // bytes into the array.
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        // No readTag inside this loop, because packed values carry no tags between
                        // them.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt64();
                        }
                        this.uids = newArray;
                        // Restores the outer limit saved by pushLimit. Without it, the next
                        // readTag would return 0 at the end of the packed bytes and parsing would
                        // stop early.
                        input.popLimit(limit);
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
         * Parses a full buffer; both uid encodings are accepted.
         */
        public static SingerJoinReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerJoinReq(), data);
        }

        public static SingerJoinReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerJoinReq().mergeFrom(input);
        }
    }

    /**
     * Join response: a SongDetail list plus a payload string, a session id and five int64 values
     * (startTime, currentIndex, countDown, serverTime, overtime).
     */
    public static final class SingerJoinRes extends MessageNano {

        private static volatile SingerJoinRes[] _emptyArray;

        /**
         * Shared empty array of join responses, built on first use.
         */
        public static SingerJoinRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerJoinRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated SongDetail songs = 1;
        public SongDetail[] songs;

        // optional string payload = 2;
        private String payload_;

        /**
         * Returns "" when no payload was set or parsed.
         */
        public String getPayload() {
            return payload_;
        }

        /**
         * Sets bit 0x1. payload is field 2, but songs, field 1, takes no bit.
         */
        public SingerJoinRes setPayload(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payload_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasPayload() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerJoinRes clearPayload() {
            payload_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string sessionId = 3;
        private String sessionId_;

        public String getSessionId() {
            return sessionId_;
        }

        /**
         * sessionId, field 3, uses bit 0x2.
         */
        public SingerJoinRes setSessionId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sessionId_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasSessionId() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SingerJoinRes clearSessionId() {
            sessionId_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int64 startTime = 4;
        private long startTime_;

        /**
         * Returns 0 when unset; hasStartTime() separates an unset value from a real 0.
         */
        public long getStartTime() {
            return startTime_;
        }

        /**
         * The int64 setters need no null check. Each sets its own bit, from 0x4 for startTime up
         * to 0x40 for overtime.
         */
        public SingerJoinRes setStartTime(long value) {
            startTime_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasStartTime() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public SingerJoinRes clearStartTime() {
            startTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional int64 currentIndex = 5;
        private long currentIndex_;

        public long getCurrentIndex() {
            return currentIndex_;
        }

        /**
         * currentIndex is an int64 and uses bit 0x8.
         */
        public SingerJoinRes setCurrentIndex(long value) {
            currentIndex_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasCurrentIndex() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public SingerJoinRes clearCurrentIndex() {
            currentIndex_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional int64 countDown = 6;
        private long countDown_;

        public long getCountDown() {
            return countDown_;
        }

        /**
         * countDown uses bit 0x10.
         */
        public SingerJoinRes setCountDown(long value) {
            countDown_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasCountDown() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public SingerJoinRes clearCountDown() {
            countDown_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // optional int64 serverTime = 7;
        private long serverTime_;

        public long getServerTime() {
            return serverTime_;
        }

        /**
         * serverTime uses bit 0x20.
         */
        public SingerJoinRes setServerTime(long value) {
            serverTime_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasServerTime() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public SingerJoinRes clearServerTime() {
            serverTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        // optional int64 overtime = 8;
        private long overtime_;

        public long getOvertime() {
            return overtime_;
        }

        /**
         * overtime uses bit 0x40, the last bit in this class.
         */
        public SingerJoinRes setOvertime(long value) {
            overtime_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }

        public boolean hasOvertime() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public SingerJoinRes clearOvertime() {
            overtime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        /**
         * Bits 0x1 to 0x40 cover the seven optional fields 2 to 8. Each bit index is the field
         * number minus two, so overtime, field 8, is bit index 6, which is 0x40.
         */
        private int bitField0_;

        public SingerJoinRes() {
            clear();
        }

        /**
         * Resets the list and all seven scalars, clearing their bits.
         */
        public SingerJoinRes clear() {
            bitField0_ = 0;
            // songs defaults to SongDetail.emptyArray(), the shared zero-length array, not null.
            songs = SongDetail.emptyArray();
            payload_ = "";
            sessionId_ = "";
            startTime_ = 0L;
            currentIndex_ = 0L;
            countDown_ = 0L;
            serverTime_ = 0L;
            overtime_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes songs first, then the scalars whose bits are set, in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null SongDetail is written as its own length-delimited field 1; null
            // entries are dropped.
            if (this.songs != null && this.songs.length > 0) {
                for (int i = 0; i < this.songs.length; i++) {
                    SongDetail element = this.songs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(2, payload_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(3, sessionId_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt64(4, startTime_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt64(5, currentIndex_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeInt64(6, countDown_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeInt64(7, serverTime_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeInt64(8, overtime_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo, including skipping null songs.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each song costs its tag byte, its length varint and its own computed size; a song
            // over 127 bytes needs a 2-byte length.
            if (this.songs != null && this.songs.length > 0) {
                for (int i = 0; i < this.songs.length; i++) {
                    SongDetail element = this.songs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, payload_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, sessionId_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, startTime_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, currentIndex_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, countDown_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, serverTime_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, overtime_);
            }
            return size;
        }

        /**
         * Songs arrive as repeated tag 10; the scalars use tags 18 and 26 for the strings and 32
         * to 64 for the int64 values.
         */
        @Override
        public SingerJoinRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1, length-delimited. Counting, growing and appending work as for
                    // repeated strings, and the old songs are copied over unchanged.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.songs == null ? 0 : this.songs.length;
                        // The array is sized once from the counted run, plus any songs already
                        // held.
                        SongDetail[] newArray = new SongDetail[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.songs, 0, newArray, 0, i);
                        }
                        // Each slot gets a new SongDetail before readMessage, so parsed songs
                        // never share state. Example: no songs held and 3 consecutive tag-10
                        // entries give a 3-slot array; slots 0 and 1 are read here and slot 2
                        // below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SongDetail();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last song is read without a following readTag, leaving the next tag
                        // for the outer loop.
                        newArray[i] = new SongDetail();
                        input.readMessage(newArray[i]);
                        this.songs = newArray;
                        break;
                    }
                    // 18 is field 2 (2 << 3 | 2).
                    case 18: {
                        payload_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 26: {
                        sessionId_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // 32 to 64 are fields 4 to 8 as varints: 4 << 3 is 32 and 8 << 3 is 64.
                    case 32: {
                        startTime_ = input.readInt64();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 40: {
                        currentIndex_ = input.readInt64();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 48: {
                        countDown_ = input.readInt64();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 56: {
                        serverTime_ = input.readInt64();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    // 64 is overtime, field 8, with bit 0x40.
                    case 64: {
                        overtime_ = input.readInt64();
                        bitField0_ |= 0x00000040;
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
         * Parses a full join response, songs included.
         */
        public static SingerJoinRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerJoinRes(), data);
        }

        /**
         * Stream form of the same parse.
         */
        public static SingerJoinRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerJoinRes().mergeFrom(input);
        }
    }

    /**
     * Carries a plain uid and an optional songId. Only songId has a presence bit.
     */
    public static final class SingerMicrophoneReq extends MessageNano {

        private static volatile SingerMicrophoneReq[] _emptyArray;

        public static SingerMicrophoneReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerMicrophoneReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint64 uid = 1;
        public long uid;

        // optional string songId = 2;
        private String songId_;

        public String getSongId() {
            return songId_;
        }

        /**
         * Sets bit 0x1 for songId, field 2; uid does not use the bit field.
         */
        public SingerMicrophoneReq setSongId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            songId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasSongId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerMicrophoneReq clearSongId() {
            songId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Only bit 0x1 is used. uid is a public field whose value alone decides whether it is
         * written.
         */
        private int bitField0_;

        public SingerMicrophoneReq() {
            clear();
        }

        /**
         * Zeroes uid and clears songId with its bit.
         */
        public SingerMicrophoneReq clear() {
            bitField0_ = 0;
            uid = 0L;
            songId_ = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes uid and then songId, in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uid is written only when non-zero, so after parsing, a uid of 0 cannot be told apart
            // from a missing uid.
            if (this.uid != 0) {
                output.writeUInt64(1, this.uid);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(2, songId_);
            }
            super.writeTo(output);
        }

        /**
         * Counts the same two fields under the same conditions.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The comparison with 0 is on the full long, so only a uid of exactly 0 is left out.
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, songId_);
            }
            return size;
        }

        /**
         * Tag 8 sets uid directly; tag 18 sets songId and its bit.
         */
        @Override
        public SingerMicrophoneReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Field 1 is read straight into the public field, with no bit to set.
                    case 8: {
                        this.uid = input.readUInt64();
                        break;
                    }
                    // 18 is field 2, length-delimited.
                    case 18: {
                        songId_ = input.readString();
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
         * Parses a full microphone request.
         */
        public static SingerMicrophoneReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerMicrophoneReq(), data);
        }

        public static SingerMicrophoneReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerMicrophoneReq().mergeFrom(input);
        }
    }

    /**
     * Carries a songId and an optional fingerprinting byte array, bits 0x1 and 0x2.
     */
    public static final class SingerEndSingReq extends MessageNano {

        private static volatile SingerEndSingReq[] _emptyArray;

        public static SingerEndSingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerEndSingReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string songId = 1;
        private String songId_;

        public String getSongId() {
            return songId_;
        }

        public SingerEndSingReq setSongId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            songId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasSongId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerEndSingReq clearSongId() {
            songId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional bytes fingerprinting = 2;
        private byte[] fingerprinting_;

        /**
         * Returns WireFormatNano.EMPTY_BYTES, not null, when nothing was set.
         */
        public byte[] getFingerprinting() {
            return fingerprinting_;
        }

        /**
         * Stores the caller's array itself, not a copy, so later changes to that array change what
         * this message sends.
         */
        public SingerEndSingReq setFingerprinting(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            fingerprinting_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        /**
         * True after setFingerprinting or a parsed field 2, even when the array is empty.
         */
        public boolean hasFingerprinting() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Resets to WireFormatNano.EMPTY_BYTES, a shared empty array, rather than null.
         */
        public SingerEndSingReq clearFingerprinting() {
            fingerprinting_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Two bits: 0x1 for songId and 0x2 for fingerprinting.
         */
        private int bitField0_;

        public SingerEndSingReq() {
            clear();
        }

        /**
         * Also resets fingerprinting to the shared empty array.
         */
        public SingerEndSingReq clear() {
            bitField0_ = 0;
            songId_ = "";
            fingerprinting_ = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes songId and then the bytes, when their bits are set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, songId_);
            }
            // Writes a length and then the raw bytes. An explicitly set empty array is still sent,
            // as a zero-length field.
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeBytes(2, fingerprinting_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, songId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                // computeBytesSize counts the tag, the length varint and the array length.
                // Example: 200 bytes cost 1 + 2 + 200 = 203.
                size += CodedOutputByteBufferNano.computeBytesSize(2, fingerprinting_);
            }
            return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2, both length-delimited.
         */
        @Override
        public SingerEndSingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        songId_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // 18 is field 2 (2 << 3 | 2); it replaces any earlier bytes rather than
                    // appending to them.
                    case 18: {
                        fingerprinting_ = input.readBytes();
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
         * Parses a full end-sing request.
         */
        public static SingerEndSingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerEndSingReq(), data);
        }

        public static SingerEndSingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerEndSingReq().mergeFrom(input);
        }
    }

    /**
     * Has no fields, so it serializes to zero bytes and parsing only skips whatever arrives. It is
     * sent by setting it in the envelope, where it is field 106.
     */
    public static final class SingerGameStatusReq extends MessageNano {

        private static volatile SingerGameStatusReq[] _emptyArray;

        public static SingerGameStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerGameStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear(), which here only marks the cached size stale.
         */
        public SingerGameStatusReq() {
            clear();
        }

        /**
         * With no fields, resetting cachedSize is the whole reset.
         */
        public SingerGameStatusReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Adds only what the base class writes; as a nested body this yields an empty
         * length-delimited field.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        /**
         * Returns only the base class's size, so an empty body costs just its tag and a zero
         * length in the envelope.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Every tag other than 0 goes to default and is skipped, so data for fields this class
         * lacks is dropped.
         */
        @Override
        public SingerGameStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        /**
         * Parses a buffer that, for this class, can only contain skipped fields.
         */
        public static SingerGameStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerGameStatusReq(), data);
        }

        public static SingerGameStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerGameStatusReq().mergeFrom(input);
        }
    }

    /**
     * Status reply with a plain int32 state and an optional int64 overtime.
     */
    public static final class SingerGameStatusRes extends MessageNano {

        private static volatile SingerGameStatusRes[] _emptyArray;

        public static SingerGameStatusRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerGameStatusRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int32 state = 1;
        public int state;

        // optional int64 overtime = 2;
        private long overtime_;

        /**
         * Returns 0 when overtime was not set.
         */
        public long getOvertime() {
            return overtime_;
        }

        /**
         * Sets bit 0x1; overtime is field 2, and state takes no bit.
         */
        public SingerGameStatusRes setOvertime(long value) {
            overtime_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasOvertime() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerGameStatusRes clearOvertime() {
            overtime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Only overtime uses a bit (0x1); state is written whenever it is non-zero.
         */
        private int bitField0_;

        public SingerGameStatusRes() {
            clear();
        }

        /**
         * Zeroes state and clears overtime with its bit.
         */
        public SingerGameStatusRes clear() {
            bitField0_ = 0;
            state = 0;
            overtime_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes state and then overtime.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A state of 0 is never written, so after parsing, 0 means either 0 or absent.
            if (this.state != 0) {
                output.writeInt32(1, this.state);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(2, overtime_);
            }
            super.writeTo(output);
        }

        /**
         * Counts the same fields under the same conditions.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.state != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.state);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, overtime_);
            }
            return size;
        }

        /**
         * Tag 8 sets state and tag 16 sets overtime.
         */
        @Override
        public SingerGameStatusRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint; readInt32 keeps negative values intact.
                    case 8: {
                        this.state = input.readInt32();
                        break;
                    }
                    // 16 is field 2 as a varint (2 << 3).
                    case 16: {
                        overtime_ = input.readInt64();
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
         * Parses a full status reply.
         */
        public static SingerGameStatusRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerGameStatusRes(), data);
        }

        public static SingerGameStatusRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerGameStatusRes().mergeFrom(input);
        }
    }

    /**
     * Report with a uid and a type, both plain fields without presence bits, so this class has no
     * bitField0_ and clear() only zeroes them.
     */
    public static final class SingerReportIllegalReq extends MessageNano {

        private static volatile SingerReportIllegalReq[] _emptyArray;

        public static SingerReportIllegalReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerReportIllegalReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint64 uid = 1;
        public long uid;

        // int32 type = 2;
        public int type;

        public SingerReportIllegalReq() {
            clear();
        }

        /**
         * Zeroes both fields; there are no bits to reset.
         */
        public SingerReportIllegalReq clear() {
            uid = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Both fields are skipped when zero, so a type of 0 never reaches the wire.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.writeUInt64(1, this.uid);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            super.writeTo(output);
        }

        /**
         * Example: uid 7 and type 2 give 2 + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            return size;
        }

        /**
         * Tag 8 is uid and tag 16 is type.
         */
        @Override
        public SingerReportIllegalReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.uid = input.readUInt64();
                        break;
                    }
                    // 16 is field 2 as a varint, read with readInt32.
                    case 16: {
                        this.type = input.readInt32();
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
         * Parses a full report.
         */
        public static SingerReportIllegalReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerReportIllegalReq(), data);
        }

        public static SingerReportIllegalReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerReportIllegalReq().mergeFrom(input);
        }
    }

    /**
     * Carries one optional byte array, fingerprinting, as field 1 with bit 0x1.
     */
    public static final class IdentifyHummingReq extends MessageNano {

        private static volatile IdentifyHummingReq[] _emptyArray;

        public static IdentifyHummingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdentifyHummingReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional bytes fingerprinting = 1;
        private byte[] fingerprinting_;

        /**
         * Returns the shared empty array when unset.
         */
        public byte[] getFingerprinting() {
            return fingerprinting_;
        }

        /**
         * Like SingerEndSingReq, keeps the array passed in without copying it.
         */
        public IdentifyHummingReq setFingerprinting(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            fingerprinting_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasFingerprinting() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets to WireFormatNano.EMPTY_BYTES and clears bit 0x1.
         */
        public IdentifyHummingReq clearFingerprinting() {
            fingerprinting_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public IdentifyHummingReq() {
            clear();
        }

        /**
         * Puts fingerprinting back to the shared empty array.
         */
        public IdentifyHummingReq clear() {
            bitField0_ = 0;
            fingerprinting_ = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        /**
         * Sends the bytes only when bit 0x1 is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBytes(1, fingerprinting_);
            }
            super.writeTo(output);
        }

        /**
         * Example: 1000 bytes cost 1 tag + 2 length + 1000 = 1003.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, fingerprinting_);
            }
            return size;
        }

        /**
         * Only tag 10 is known.
         */
        @Override
        public IdentifyHummingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1, length-delimited (1 << 3 | 2).
                    case 10: {
                        fingerprinting_ = input.readBytes();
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
         * Parses a full humming request.
         */
        public static IdentifyHummingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdentifyHummingReq(), data);
        }

        public static IdentifyHummingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IdentifyHummingReq().mergeFrom(input);
        }
    }

    /**
     * Carries one optional result string as field 1, bit 0x1.
     */
    public static final class IdentifyHummingRes extends MessageNano {

        private static volatile IdentifyHummingRes[] _emptyArray;

        public static IdentifyHummingRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdentifyHummingRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string result = 1;
        private String result_;

        /**
         * Returns "" when no result was set or parsed.
         */
        public String getResult() {
            return result_;
        }

        /**
         * Rejects null and sets bit 0x1.
         */
        public IdentifyHummingRes setResult(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            result_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Distinguishes an absent result from an empty one.
         */
        public boolean hasResult() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public IdentifyHummingRes clearResult() {
            result_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Single presence bit, for result.
         */
        private int bitField0_;

        public IdentifyHummingRes() {
            clear();
        }

        public IdentifyHummingRes clear() {
            bitField0_ = 0;
            result_ = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes result only when its bit is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, result_);
            }
            super.writeTo(output);
        }

        /**
         * Counts result under the same bit test.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, result_);
            }
            return size;
        }

        /**
         * Tag 10 is the only known field.
         */
        @Override
        public IdentifyHummingRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        result_ = input.readString();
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
         * Parses a full humming response.
         */
        public static IdentifyHummingRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdentifyHummingRes(), data);
        }

        public static IdentifyHummingRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IdentifyHummingRes().mergeFrom(input);
        }
    }

    /**
     * Fieldless body like SingerGameStatusReq; the envelope sends it as field 112.
     */
    public static final class SingerGenerateShareReq extends MessageNano {

        private static volatile SingerGenerateShareReq[] _emptyArray;

        public static SingerGenerateShareReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerGenerateShareReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SingerGenerateShareReq() {
            clear();
        }

        /**
         * Only marks the cached size stale.
         */
        public SingerGenerateShareReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Writes nothing of its own.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Skips every non-zero tag until the end of input.
         */
        @Override
        public SingerGenerateShareReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        /**
         * Parses a buffer whose fields are all skipped.
         */
        public static SingerGenerateShareReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerGenerateShareReq(), data);
        }

        public static SingerGenerateShareReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerGenerateShareReq().mergeFrom(input);
        }
    }

    /**
     * Carries an optional shareId string, field 1, bit 0x1.
     */
    public static final class SingerGenerateShareRes extends MessageNano {

        private static volatile SingerGenerateShareRes[] _emptyArray;

        public static SingerGenerateShareRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerGenerateShareRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string shareId = 1;
        private String shareId_;

        /**
         * Returns "" when no shareId was received.
         */
        public String getShareId() {
            return shareId_;
        }

        /**
         * Rejects null and sets bit 0x1.
         */
        public SingerGenerateShareRes setShareId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            shareId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasShareId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerGenerateShareRes clearShareId() {
            shareId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * One bit, for shareId.
         */
        private int bitField0_;

        public SingerGenerateShareRes() {
            clear();
        }

        public SingerGenerateShareRes clear() {
            bitField0_ = 0;
            shareId_ = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes shareId only when its bit is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, shareId_);
            }
            super.writeTo(output);
        }

        /**
         * Counts shareId under the same test.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, shareId_);
            }
            return size;
        }

        /**
         * Tag 10 sets shareId and its bit.
         */
        @Override
        public SingerGenerateShareRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        shareId_ = input.readString();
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
         * Parses a full share response.
         */
        public static SingerGenerateShareRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerGenerateShareRes(), data);
        }

        public static SingerGenerateShareRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerGenerateShareRes().mergeFrom(input);
        }
    }

    /**
     * Carries songId and url strings, bits 0x1 and 0x2.
     */
    public static final class SingerCoverSongUploadReq extends MessageNano {

        private static volatile SingerCoverSongUploadReq[] _emptyArray;

        public static SingerCoverSongUploadReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerCoverSongUploadReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string songId = 1;
        private String songId_;

        public String getSongId() {
            return songId_;
        }

        /**
         * Rejects null and sets bit 0x1.
         */
        public SingerCoverSongUploadReq setSongId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            songId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasSongId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerCoverSongUploadReq clearSongId() {
            songId_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string url = 2;
        private String url_;

        public String getUrl() {
            return url_;
        }

        /**
         * url is field 2 with bit 0x2; null throws NullPointerException.
         */
        public SingerCoverSongUploadReq setUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            url_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasUrl() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SingerCoverSongUploadReq clearUrl() {
            url_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Two bits, in field order.
         */
        private int bitField0_;

        public SingerCoverSongUploadReq() {
            clear();
        }

        /**
         * Resets both strings to "" and clears both bits.
         */
        public SingerCoverSongUploadReq clear() {
            bitField0_ = 0;
            songId_ = "";
            url_ = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each string whose bit is set, songId first.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, songId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, url_);
            }
            super.writeTo(output);
        }

        /**
         * Example: songId "s1" and url "u" cost 4 + 3 = 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, songId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, url_);
            }
            return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2.
         */
        @Override
        public SingerCoverSongUploadReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        songId_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // 18 is field 2, the url.
                    case 18: {
                        url_ = input.readString();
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
         * Parses a full upload request.
         */
        public static SingerCoverSongUploadReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerCoverSongUploadReq(), data);
        }

        public static SingerCoverSongUploadReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerCoverSongUploadReq().mergeFrom(input);
        }
    }

    /**
     * Notify carrying a ComputeItem list, a nested SongDetail and seven optional scalars: index,
     * total, serverTime, elapsedTime, duration, overtime and state.
     */
    public static final class SingerAccompanimentNotify extends MessageNano {

        private static volatile SingerAccompanimentNotify[] _emptyArray;

        public static SingerAccompanimentNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerAccompanimentNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated ComputeItem items = 1;
        public ComputeItem[] items;

        // SongDetail songDetail = 2;
        public SongDetail songDetail;

        // optional int32 index = 3;
        private int index_;

        /**
         * Returns 0 when index is unset.
         */
        public int getIndex() {
            return index_;
        }

        /**
         * index is field 3 but uses bit 0x1, because the two message fields before it take no
         * bits.
         */
        public SingerAccompanimentNotify setIndex(int value) {
            index_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasIndex() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerAccompanimentNotify clearIndex() {
            index_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int32 total = 4;
        private int total_;

        public int getTotal() {
            return total_;
        }

        /**
         * total, field 4, uses bit 0x2.
         */
        public SingerAccompanimentNotify setTotal(int value) {
            total_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasTotal() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SingerAccompanimentNotify clearTotal() {
            total_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int64 serverTime = 5;
        private long serverTime_;

        public long getServerTime() {
            return serverTime_;
        }

        /**
         * serverTime, field 5, uses bit 0x4.
         */
        public SingerAccompanimentNotify setServerTime(long value) {
            serverTime_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasServerTime() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public SingerAccompanimentNotify clearServerTime() {
            serverTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional int64 elapsedTime = 6;
        private long elapsedTime_;

        public long getElapsedTime() {
            return elapsedTime_;
        }

        /**
         * elapsedTime, field 6, uses bit 0x8.
         */
        public SingerAccompanimentNotify setElapsedTime(long value) {
            elapsedTime_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasElapsedTime() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public SingerAccompanimentNotify clearElapsedTime() {
            elapsedTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional int64 duration = 7;
        private long duration_;

        public long getDuration() {
            return duration_;
        }

        /**
         * duration, field 7, uses bit 0x10. It is separate from songDetail's own duration field.
         */
        public SingerAccompanimentNotify setDuration(long value) {
            duration_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasDuration() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public SingerAccompanimentNotify clearDuration() {
            duration_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // optional int64 overtime = 8;
        private long overtime_;

        public long getOvertime() {
            return overtime_;
        }

        /**
         * overtime, field 8, uses bit 0x20.
         */
        public SingerAccompanimentNotify setOvertime(long value) {
            overtime_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasOvertime() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public SingerAccompanimentNotify clearOvertime() {
            overtime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        // optional int32 state = 9;
        private int state_;

        public int getState() {
            return state_;
        }

        /**
         * state, field 9, uses bit 0x40.
         */
        public SingerAccompanimentNotify setState(int value) {
            state_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }

        public boolean hasState() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public SingerAccompanimentNotify clearState() {
            state_ = 0;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        /**
         * Bits 0x1 to 0x40 map to fields 3 to 9; the bit index is the field number minus three.
         */
        private int bitField0_;

        public SingerAccompanimentNotify() {
            clear();
        }

        /**
         * Resets all scalars and both message fields.
         */
        public SingerAccompanimentNotify clear() {
            bitField0_ = 0;
            // items defaults to ComputeItem.emptyArray(), shared and zero length.
            items = ComputeItem.emptyArray();
            // songDetail has no presence bit; null means absent.
            songDetail = null;
            index_ = 0;
            total_ = 0;
            serverTime_ = 0L;
            elapsedTime_ = 0L;
            duration_ = 0L;
            overtime_ = 0L;
            state_ = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes items, then songDetail, then the set scalars, in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null row is written as a length-delimited field 1.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // songDetail is written whenever it is non-null, even with all its own fields unset,
            // which sends an empty nested message.
            if (this.songDetail != null) {
                output.writeMessage(2, this.songDetail);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(3, index_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(4, total_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt64(5, serverTime_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt64(6, elapsedTime_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeInt64(7, duration_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeInt64(8, overtime_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeInt32(9, state_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo exactly.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            // An empty songDetail still costs 2 bytes: tag 18 and a zero length.
            if (this.songDetail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.songDetail);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, index_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, total_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, serverTime_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, elapsedTime_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, duration_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, overtime_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, state_);
            }
            return size;
        }

        /**
         * Tags: 10 for items, 18 for songDetail, and 24 to 72 for the varint scalars.
         */
        @Override
        public SingerAccompanimentNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1. Rows are counted, the array grows once, and each slot gets a
                    // new ComputeItem before readMessage.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ComputeItem[] newArray = new ComputeItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ComputeItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ComputeItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                    // 18 is field 2. songDetail is created the first time it appears, and later
                    // occurrences merge into it, overwriting only the fields they carry.
                    case 18: {
                        if (this.songDetail == null) {
                            this.songDetail = new SongDetail();
                        }
                        input.readMessage(this.songDetail);
                        break;
                    }
                    // 24 is field 3 (3 << 3); it sets index and bit 0x1.
                    case 24: {
                        index_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 32: {
                        total_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 40: {
                        serverTime_ = input.readInt64();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 48: {
                        elapsedTime_ = input.readInt64();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 56: {
                        duration_ = input.readInt64();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 64: {
                        overtime_ = input.readInt64();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    // 72 is field 9 as a varint (9 << 3).
                    case 72: {
                        state_ = input.readInt32();
                        bitField0_ |= 0x00000040;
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
         * Parses a full accompaniment notify.
         */
        public static SingerAccompanimentNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerAccompanimentNotify(), data);
        }

        public static SingerAccompanimentNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerAccompanimentNotify().mergeFrom(input);
        }
    }

    /**
     * ComputeItem list plus optional state (field 2, bit 0x1) and overtime (field 3, bit 0x2).
     */
    public static final class SingerDistinguishNotify extends MessageNano {

        private static volatile SingerDistinguishNotify[] _emptyArray;

        public static SingerDistinguishNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerDistinguishNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated ComputeItem items = 1;
        public ComputeItem[] items;

        // optional int32 state = 2;
        private int state_;

        public int getState() {
            return state_;
        }

        /**
         * Sets bit 0x1; the items list takes no bit.
         */
        public SingerDistinguishNotify setState(int value) {
            state_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasState() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerDistinguishNotify clearState() {
            state_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int64 overtime = 3;
        private long overtime_;

        public long getOvertime() {
            return overtime_;
        }

        /**
         * Sets bit 0x2 for overtime.
         */
        public SingerDistinguishNotify setOvertime(long value) {
            overtime_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasOvertime() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SingerDistinguishNotify clearOvertime() {
            overtime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Two bits; the bit index is the field number minus two.
         */
        private int bitField0_;

        public SingerDistinguishNotify() {
            clear();
        }

        /**
         * Resets items to the shared empty array and clears both scalars.
         */
        public SingerDistinguishNotify clear() {
            bitField0_ = 0;
            items = ComputeItem.emptyArray();
            state_ = 0;
            overtime_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes rows first, skipping nulls, then the set scalars.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(2, state_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt64(3, overtime_);
            }
            super.writeTo(output);
        }

        /**
         * Sums every non-null row plus the set scalars.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, state_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, overtime_);
            }
            return size;
        }

        /**
         * Tags are 10 for rows, 16 for state and 24 for overtime.
         */
        @Override
        public SingerDistinguishNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Appends rows after any already held, one new ComputeItem per slot.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ComputeItem[] newArray = new ComputeItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ComputeItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ComputeItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                    // 16 is field 2 as a varint.
                    case 16: {
                        state_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // 24 is field 3 as a varint.
                    case 24: {
                        overtime_ = input.readInt64();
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
         * Parses a full distinguish notify.
         */
        public static SingerDistinguishNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerDistinguishNotify(), data);
        }

        public static SingerDistinguishNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerDistinguishNotify().mergeFrom(input);
        }
    }

    /**
     * Per-song result notify: an int64 gameId, status and isFinish, singerUid, a ComputeItem list,
     * remainTime, uid, success, songId, state and overtime. Ten optional scalars use bits 0x1 to
     * 0x200.
     */
    public static final class SingerSongComputeNotify extends MessageNano {

        private static volatile SingerSongComputeNotify[] _emptyArray;

        public static SingerSongComputeNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerSongComputeNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 gameId = 1;
        private long gameId_;

        /**
         * gameId here is an int64 held in a long, while XhSingerGameProto.gameId is a string; the
         * two are separate fields with different encodings.
         */
        public long getGameId() {
            return gameId_;
        }

        /**
         * Sets bit 0x1 for field 1.
         */
        public SingerSongComputeNotify setGameId(long value) {
            gameId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasGameId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerSongComputeNotify clearGameId() {
            gameId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int32 status = 2;
        private int status_;

        public int getStatus() {
            return status_;
        }

        /**
         * status, field 2, uses bit 0x2.
         */
        public SingerSongComputeNotify setStatus(int value) {
            status_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasStatus() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SingerSongComputeNotify clearStatus() {
            status_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional bool isFinish = 3;
        private boolean isFinish_;

        /**
         * Returns false when unset; hasIsFinish() separates unset from an explicit false.
         */
        public boolean getIsFinish() {
            return isFinish_;
        }

        /**
         * Boolean fields have presence bits too, so an explicit false is written as field 3 while
         * an unset one is not.
         */
        public SingerSongComputeNotify setIsFinish(boolean value) {
            isFinish_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        /**
         * Checks bit 0x4.
         */
        public boolean hasIsFinish() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public SingerSongComputeNotify clearIsFinish() {
            isFinish_ = false;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional uint64 singerUid = 4;
        private long singerUid_;

        public long getSingerUid() {
            return singerUid_;
        }

        /**
         * singerUid, field 4, uses bit 0x8 and is a uint64 held in a signed long.
         */
        public SingerSongComputeNotify setSingerUid(long value) {
            singerUid_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasSingerUid() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public SingerSongComputeNotify clearSingerUid() {
            singerUid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // repeated ComputeItem items = 5;
        public ComputeItem[] items;

        // optional int32 remainTime = 6;
        private int remainTime_;

        public int getRemainTime() {
            return remainTime_;
        }

        /**
         * remainTime is field 6 but uses bit 0x10, because items, field 5, takes no bit. From here
         * on, each bit index is the field number minus two.
         */
        public SingerSongComputeNotify setRemainTime(int value) {
            remainTime_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasRemainTime() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public SingerSongComputeNotify clearRemainTime() {
            remainTime_ = 0;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // optional uint64 uid = 7;
        private long uid_;

        public long getUid() {
            return uid_;
        }

        /**
         * uid, field 7, uses bit 0x20.
         */
        public SingerSongComputeNotify setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public SingerSongComputeNotify clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        // optional bool success = 8;
        private boolean success_;

        public boolean getSuccess() {
            return success_;
        }

        /**
         * success, field 8, uses bit 0x40.
         */
        public SingerSongComputeNotify setSuccess(boolean value) {
            success_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }

        public boolean hasSuccess() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public SingerSongComputeNotify clearSuccess() {
            success_ = false;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        // optional string songId = 9;
        private String songId_;

        public String getSongId() {
            return songId_;
        }

        /**
         * songId, field 9, uses bit 0x80; null throws NullPointerException.
         */
        public SingerSongComputeNotify setSongId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            songId_ = value;
            bitField0_ |= 0x00000080;
            return this;
        }

        public boolean hasSongId() {
            return (bitField0_ & 0x00000080) != 0;
        }

        public SingerSongComputeNotify clearSongId() {
            songId_ = "";
            bitField0_ = (bitField0_ & ~0x00000080);
            return this;
        }

        // optional int32 state = 10;
        private int state_;

        public int getState() {
            return state_;
        }

        /**
         * state, field 10, uses bit 0x100.
         */
        public SingerSongComputeNotify setState(int value) {
            state_ = value;
            bitField0_ |= 0x00000100;
            return this;
        }

        public boolean hasState() {
            return (bitField0_ & 0x00000100) != 0;
        }

        public SingerSongComputeNotify clearState() {
            state_ = 0;
            bitField0_ = (bitField0_ & ~0x00000100);
            return this;
        }

        // optional int64 overtime = 11;
        private long overtime_;

        public long getOvertime() {
            return overtime_;
        }

        /**
         * overtime, field 11, uses bit 0x200, the tenth and last bit.
         */
        public SingerSongComputeNotify setOvertime(long value) {
            overtime_ = value;
            bitField0_ |= 0x00000200;
            return this;
        }

        public boolean hasOvertime() {
            return (bitField0_ & 0x00000200) != 0;
        }

        public SingerSongComputeNotify clearOvertime() {
            overtime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000200);
            return this;
        }

        /**
         * Ten bits. Fields 1 to 4 use bit index field − 1, and fields 6 to 11 use field − 2.
         */
        private int bitField0_;

        public SingerSongComputeNotify() {
            clear();
        }

        /**
         * Resets all ten scalars, their bits and the row list.
         */
        public SingerSongComputeNotify clear() {
            bitField0_ = 0;
            gameId_ = 0L;
            status_ = 0;
            isFinish_ = false;
            singerUid_ = 0L;
            items = ComputeItem.emptyArray();
            remainTime_ = 0;
            uid_ = 0L;
            success_ = false;
            songId_ = "";
            state_ = 0;
            overtime_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes in field order, so the rows come between singerUid and remainTime.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, gameId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, status_);
            }
            // writeBool writes one byte, so an isFinish field costs 2 bytes in all.
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeBool(3, isFinish_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeUInt64(4, singerUid_);
            }
            // Rows are field 5, each non-null row a separate entry.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeInt32(6, remainTime_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeUInt64(7, uid_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeBool(8, success_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.writeString(9, songId_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                output.writeInt32(10, state_);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                output.writeInt64(11, overtime_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. Example: gameId 1, isFinish true and state 3 cost 2 + 2 + 2 = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, gameId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, status_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, isFinish_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, singerUid_);
            }
            // Rows are summed in the same position as they are written.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, remainTime_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, uid_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, success_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, songId_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, state_);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, overtime_);
            }
            return size;
        }

        /**
         * Tags: 8 to 32 for fields 1 to 4, 42 for the rows, and 48 to 88 for fields 6 to 11.
         */
        @Override
        public SingerSongComputeNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint, read as an int64.
                    case 8: {
                        gameId_ = input.readInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        status_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // 24 is field 3; readBool treats any non-zero varint as true.
                    case 24: {
                        isFinish_ = input.readBool();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        singerUid_ = input.readUInt64();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    // 42 is field 5, length-delimited (5 << 3 | 2). It uses the same
                    // grow-and-append steps, with a new ComputeItem per element.
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.items == null ? 0 : this.items.length;
                        ComputeItem[] newArray = new ComputeItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ComputeItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ComputeItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                    case 48: {
                        remainTime_ = input.readInt32();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 56: {
                        uid_ = input.readUInt64();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    case 64: {
                        success_ = input.readBool();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                    // 74 is field 9 (9 << 3 | 2), the songId string.
                    case 74: {
                        songId_ = input.readString();
                        bitField0_ |= 0x00000080;
                        break;
                    }
                    // 80 and 88 are fields 10 and 11 as varints.
                    case 80: {
                        state_ = input.readInt32();
                        bitField0_ |= 0x00000100;
                        break;
                    }
                    case 88: {
                        overtime_ = input.readInt64();
                        bitField0_ |= 0x00000200;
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
         * Parses a full song-compute notify.
         */
        public static SingerSongComputeNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerSongComputeNotify(), data);
        }

        public static SingerSongComputeNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerSongComputeNotify().mergeFrom(input);
        }
    }

    /**
     * ComputeItem list plus one optional state, field 2 with bit 0x1.
     */
    public static final class SingerRankComputeNotify extends MessageNano {

        private static volatile SingerRankComputeNotify[] _emptyArray;

        public static SingerRankComputeNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerRankComputeNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated ComputeItem items = 1;
        public ComputeItem[] items;

        // optional int32 state = 2;
        private int state_;

        public int getState() {
            return state_;
        }

        /**
         * Sets bit 0x1 for state.
         */
        public SingerRankComputeNotify setState(int value) {
            state_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasState() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerRankComputeNotify clearState() {
            state_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * One bit, for state.
         */
        private int bitField0_;

        public SingerRankComputeNotify() {
            clear();
        }

        /**
         * Resets items to the shared empty array and clears state.
         */
        public SingerRankComputeNotify clear() {
            bitField0_ = 0;
            items = ComputeItem.emptyArray();
            state_ = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes rows and then state, if set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(2, state_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, state_);
            }
            return size;
        }

        /**
         * Tag 10 carries rows and tag 16 carries state.
         */
        @Override
        public SingerRankComputeNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Appends rows, giving each slot a new ComputeItem.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ComputeItem[] newArray = new ComputeItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ComputeItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ComputeItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                    // 16 is field 2 as a varint.
                    case 16: {
                        state_ = input.readInt32();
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
         * Parses a full rank notify.
         */
        public static SingerRankComputeNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerRankComputeNotify(), data);
        }

        public static SingerRankComputeNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerRankComputeNotify().mergeFrom(input);
        }
    }

    /**
     * ComputeItem list, a plain uid and optional state and overtime. uid has no presence bit, so
     * the bits start at state.
     */
    public static final class SingerMicrophoneShowNotify extends MessageNano {

        private static volatile SingerMicrophoneShowNotify[] _emptyArray;

        public static SingerMicrophoneShowNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerMicrophoneShowNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated ComputeItem items = 1;
        public ComputeItem[] items;

        // uint64 uid = 2;
        public long uid;

        // optional int32 state = 3;
        private int state_;

        public int getState() {
            return state_;
        }

        /**
         * state is field 3 but uses bit 0x1.
         */
        public SingerMicrophoneShowNotify setState(int value) {
            state_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasState() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerMicrophoneShowNotify clearState() {
            state_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int64 overtime = 4;
        private long overtime_;

        public long getOvertime() {
            return overtime_;
        }

        /**
         * overtime, field 4, uses bit 0x2.
         */
        public SingerMicrophoneShowNotify setOvertime(long value) {
            overtime_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasOvertime() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SingerMicrophoneShowNotify clearOvertime() {
            overtime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Two bits; the bit index is the field number minus three.
         */
        private int bitField0_;

        public SingerMicrophoneShowNotify() {
            clear();
        }

        /**
         * Zeroes uid and clears rows, state and overtime.
         */
        public SingerMicrophoneShowNotify clear() {
            bitField0_ = 0;
            items = ComputeItem.emptyArray();
            uid = 0L;
            state_ = 0;
            overtime_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes rows, then uid if non-zero, then the set scalars.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // uid, field 2, is written only when non-zero.
            if (this.uid != 0) {
                output.writeUInt64(2, this.uid);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(3, state_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt64(4, overtime_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo, including the zero test on uid.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            // Example: uid 1 costs 2 bytes; uid 0 costs nothing.
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, state_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, overtime_);
            }
            return size;
        }

        /**
         * Tags: 10 for rows, 16 for uid, 24 for state and 32 for overtime.
         */
        @Override
        public SingerMicrophoneShowNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ComputeItem[] newArray = new ComputeItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ComputeItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ComputeItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                    // 16 is field 2; uid has no bit to set.
                    case 16: {
                        this.uid = input.readUInt64();
                        break;
                    }
                    // 24 is field 3 as a varint.
                    case 24: {
                        state_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 32: {
                        overtime_ = input.readInt64();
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
         * Parses a full microphone-show notify.
         */
        public static SingerMicrophoneShowNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerMicrophoneShowNotify(), data);
        }

        public static SingerMicrophoneShowNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerMicrophoneShowNotify().mergeFrom(input);
        }
    }

    /**
     * ComputeItem list plus optional singerUid, overtime, state, serverTime and songId, with bits
     * 0x1 to 0x10 for fields 2 to 6.
     */
    public static final class SingerStartSingNotify extends MessageNano {

        private static volatile SingerStartSingNotify[] _emptyArray;

        public static SingerStartSingNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerStartSingNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated ComputeItem items = 1;
        public ComputeItem[] items;

        // optional uint64 singerUid = 2;
        private long singerUid_;

        public long getSingerUid() {
            return singerUid_;
        }

        /**
         * singerUid, field 2, uses bit 0x1.
         */
        public SingerStartSingNotify setSingerUid(long value) {
            singerUid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasSingerUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerStartSingNotify clearSingerUid() {
            singerUid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int64 overtime = 3;
        private long overtime_;

        public long getOvertime() {
            return overtime_;
        }

        /**
         * overtime, field 3, uses bit 0x2.
         */
        public SingerStartSingNotify setOvertime(long value) {
            overtime_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasOvertime() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SingerStartSingNotify clearOvertime() {
            overtime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int32 state = 4;
        private int state_;

        public int getState() {
            return state_;
        }

        /**
         * state, field 4, uses bit 0x4.
         */
        public SingerStartSingNotify setState(int value) {
            state_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasState() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public SingerStartSingNotify clearState() {
            state_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional int64 serverTime = 5;
        private long serverTime_;

        public long getServerTime() {
            return serverTime_;
        }

        /**
         * serverTime, field 5, uses bit 0x8.
         */
        public SingerStartSingNotify setServerTime(long value) {
            serverTime_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasServerTime() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public SingerStartSingNotify clearServerTime() {
            serverTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional string songId = 6;
        private String songId_;

        public String getSongId() {
            return songId_;
        }

        /**
         * songId, field 6, uses bit 0x10; null throws NullPointerException.
         */
        public SingerStartSingNotify setSongId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            songId_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasSongId() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public SingerStartSingNotify clearSongId() {
            songId_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        /**
         * Five bits; the bit index is the field number minus two.
         */
        private int bitField0_;

        public SingerStartSingNotify() {
            clear();
        }

        /**
         * Resets rows and all five scalars.
         */
        public SingerStartSingNotify clear() {
            bitField0_ = 0;
            items = ComputeItem.emptyArray();
            singerUid_ = 0L;
            overtime_ = 0L;
            state_ = 0;
            serverTime_ = 0L;
            songId_ = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes rows and then each set scalar in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(2, singerUid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt64(3, overtime_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt32(4, state_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt64(5, serverTime_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeString(6, songId_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, singerUid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, overtime_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, state_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, serverTime_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, songId_);
            }
            return size;
        }

        /**
         * Tags: 10 for rows, 16 to 40 for fields 2 to 5 and 50 for songId.
         */
        @Override
        public SingerStartSingNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ComputeItem[] newArray = new ComputeItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ComputeItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ComputeItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                    // 16 is field 2, read as an unsigned 64-bit value into a long.
                    case 16: {
                        singerUid_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 24: {
                        overtime_ = input.readInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 32: {
                        state_ = input.readInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 40: {
                        serverTime_ = input.readInt64();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    // 50 is field 6, length-delimited (6 << 3 | 2).
                    case 50: {
                        songId_ = input.readString();
                        bitField0_ |= 0x00000010;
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
         * Parses a full start-sing notify.
         */
        public static SingerStartSingNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerStartSingNotify(), data);
        }

        public static SingerStartSingNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerStartSingNotify().mergeFrom(input);
        }
    }

    /**
     * ComputeItem list plus optional state and overtime; the same layout as
     * SingerDistinguishNotify.
     */
    public static final class SingerNextSongNotify extends MessageNano {

        private static volatile SingerNextSongNotify[] _emptyArray;

        public static SingerNextSongNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingerNextSongNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated ComputeItem items = 1;
        public ComputeItem[] items;

        // optional int32 state = 2;
        private int state_;

        public int getState() {
            return state_;
        }

        /**
         * Sets bit 0x1 for state, field 2.
         */
        public SingerNextSongNotify setState(int value) {
            state_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasState() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public SingerNextSongNotify clearState() {
            state_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int64 overtime = 3;
        private long overtime_;

        public long getOvertime() {
            return overtime_;
        }

        /**
         * Sets bit 0x2 for overtime, field 3.
         */
        public SingerNextSongNotify setOvertime(long value) {
            overtime_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasOvertime() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SingerNextSongNotify clearOvertime() {
            overtime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Two bits, for state and overtime.
         */
        private int bitField0_;

        public SingerNextSongNotify() {
            clear();
        }

        /**
         * Resets rows, state and overtime.
         */
        public SingerNextSongNotify clear() {
            bitField0_ = 0;
            items = ComputeItem.emptyArray();
            state_ = 0;
            overtime_ = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes rows and then the set scalars.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(2, state_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt64(3, overtime_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ComputeItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, state_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, overtime_);
            }
            return size;
        }

        /**
         * Tags 10, 16 and 24 are rows, state and overtime.
         */
        @Override
        public SingerNextSongNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Appends rows with a new ComputeItem for each slot.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ComputeItem[] newArray = new ComputeItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ComputeItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ComputeItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                    // 16 is field 2 as a varint.
                    case 16: {
                        state_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 24: {
                        overtime_ = input.readInt64();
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
         * Parses a full next-song notify.
         */
        public static SingerNextSongNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingerNextSongNotify(), data);
        }

        /**
         * Reads a next-song notify from an open stream.
         */
        public static SingerNextSongNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingerNextSongNotify().mergeFrom(input);
        }
    }
}
