/*
 * Defines the protobuf-nano message classes for this notice and tease protocol, and how each one
 * is written to and read from the protobuf wire format. XHNoticeProto is the outer envelope: an
 * int uri that is always written, an optional header, and one optional field for each request,
 * response or broadcast message defined here, from field 100 to field 134. The scalar fields of
 * each message record whether they are present in a private bitField0_, and writeTo writes only
 * the fields whose bit is set. Nested message fields count as present when they are non-null, and
 * repeated fields when their array is non-empty. computeSerializedSize has to apply exactly the
 * same tests as writeTo so that the length prefixes match the bytes written. mergeFrom reads tags
 * until the input ends, keeps the last value seen for a scalar, appends to repeated arrays, merges
 * into nested objects that already exist, and skips any field it does not know.
 */
package com.duowan.makefriends.protocol.nano;

import com.duowan.makefriends.common.protocol.nano.XhCommon;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the message classes as nested types. Because it is an interface, each nested class is
 * implicitly public and static, so callers can write XhXunyou.NoticeTeaseMsg without creating an
 * enclosing instance.
 */
public interface XhXunyou {
    /**
     * Message with seven optional scalars: titleName (field 1) and titleUrl (field 2) are strings,
     * and senderUid, receiverUid, vid, propId and propCount (fields 3 to 7) are uint64. It travels
     * as field 134 of XHNoticeProto.
     */
    final class PXHNoticeActivityBroadcast extends MessageNano {
        /**
         * Zero-length array shared by every caller of emptyArray(). It is created on the first
         * call, not when the class loads.
         */
        private static volatile PXHNoticeActivityBroadcast[] _emptyArray;
        /**
         * One presence bit per field, in field order: 1 titleName, 2 titleUrl, 4 senderUid, 8
         * receiverUid, 16 vid, 32 propId, 64 propCount. writeTo, computeSerializedSize and the has
         * methods all test these bits.
         */
        private int bitField0_;
        private long propCount_;
        private long propId_;
        private long receiverUid_;
        private long senderUid_;
        private String titleName_;
        private String titleUrl_;
        private long vid_;

        /**
         * Lazily creates the shared empty array with double-checked locking on the library's
         * InternalNano.LAZY_INIT_LOCK. After the first call, each later call returns the same
         * instance without taking the lock.
         */
        public static PXHNoticeActivityBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // This second null check runs inside the lock. A caller that was waiting on
                    // the lock therefore finds the array already stored and does not create a
                    // second one.
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeActivityBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getTitleName() {
            return this.titleName_;
        }

        /**
         * Throws NullPointerException for null before changing anything, so a failed call leaves
         * both the value and the presence bit as they were. Returns this so that calls can be
         * chained.
         */
        public PXHNoticeActivityBroadcast setTitleName(String value) {
            if (value != null) {
                this.titleName_ = value;
                // The bit is set even when the value is "". An explicitly set empty title is
                // therefore written as field 1 with length 0 (two bytes: tag 10 and length 0),
                // while a cleared title writes nothing.
                this.bitField0_ |= 1;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Reports whether the field was set or parsed, not whether the value differs from the
         * default. After setTitleName("") this returns true.
         */
        public boolean hasTitleName() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeActivityBroadcast clearTitleName() {
            this.titleName_ = "";
            // -2 is ~1, so only bit 0 is cleared and the other flags are kept. For example, 0b011
            // & -2 gives 0b010, which leaves titleUrl marked present.
            this.bitField0_ &= -2;
            return this;
        }

        public String getTitleUrl() {
            return this.titleUrl_;
        }

        /**
         * Rejects null in the same way as setTitleName and sets bit 2. The value is written as
         * field 2 with tag 18.
         */
        public PXHNoticeActivityBroadcast setTitleUrl(String value) {
            if (value != null) {
                this.titleUrl_ = value;
                this.bitField0_ |= 2;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasTitleUrl() {
            return (this.bitField0_ & 2) != 0;
        }

        public PXHNoticeActivityBroadcast clearTitleUrl() {
            this.titleUrl_ = "";
            // -3 is ~2, which clears only the titleUrl bit.
            this.bitField0_ &= -3;
            return this;
        }

        public long getSenderUid() {
            return this.senderUid_;
        }

        /**
         * Accepts any long. Because it is written as uint64, a negative value is written as its
         * unsigned 64-bit pattern and takes ten varint bytes.
         */
        public PXHNoticeActivityBroadcast setSenderUid(long value) {
            this.senderUid_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasSenderUid() {
            return (this.bitField0_ & 4) != 0;
        }

        public PXHNoticeActivityBroadcast clearSenderUid() {
            this.senderUid_ = 0;
            // -5 is ~4, which clears only the senderUid bit.
            this.bitField0_ &= -5;
            return this;
        }

        public long getReceiverUid() {
            return this.receiverUid_;
        }

        public PXHNoticeActivityBroadcast setReceiverUid(long value) {
            // Sets bit 8. receiverUid is written as field 4 with tag 32.
            this.receiverUid_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasReceiverUid() {
            return (this.bitField0_ & 8) != 0;
        }

        public PXHNoticeActivityBroadcast clearReceiverUid() {
            this.receiverUid_ = 0;
            // -9 is ~8, which clears only the receiverUid bit.
            this.bitField0_ &= -9;
            return this;
        }

        public long getVid() {
            return this.vid_;
        }

        public PXHNoticeActivityBroadcast setVid(long value) {
            // Sets bit 16. vid is written as field 5 with tag 40.
            this.vid_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasVid() {
            return (this.bitField0_ & 16) != 0;
        }

        public PXHNoticeActivityBroadcast clearVid() {
            this.vid_ = 0;
            // -17 is ~16, which clears only the vid bit.
            this.bitField0_ &= -17;
            return this;
        }

        public long getPropId() {
            return this.propId_;
        }

        public PXHNoticeActivityBroadcast setPropId(long value) {
            // Sets bit 32. propId is written as field 6 with tag 48.
            this.propId_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public boolean hasPropId() {
            return (this.bitField0_ & 32) != 0;
        }

        public PXHNoticeActivityBroadcast clearPropId() {
            this.propId_ = 0;
            // -33 is ~32, which clears only the propId bit.
            this.bitField0_ &= -33;
            return this;
        }

        public long getPropCount() {
            return this.propCount_;
        }

        public PXHNoticeActivityBroadcast setPropCount(long value) {
            // Sets bit 64. propCount is written as field 7 with tag 56.
            this.propCount_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public boolean hasPropCount() {
            return (this.bitField0_ & 64) != 0;
        }

        public PXHNoticeActivityBroadcast clearPropCount() {
            this.propCount_ = 0;
            // -65 is ~64, which clears only the propCount bit.
            this.bitField0_ &= -65;
            return this;
        }

        public PXHNoticeActivityBroadcast() {
            // Calling clear here sets the string fields to "" rather than leaving them null, so
            // the getters never return null on a fresh instance.
            clear();
        }

        /**
         * Resets every field and all presence bits in one step, so an instance can be reused for
         * another parse. Returns this for chaining.
         */
        public PXHNoticeActivityBroadcast clear() {
            this.bitField0_ = 0;
            this.titleName_ = "";
            this.titleUrl_ = "";
            this.senderUid_ = 0;
            this.receiverUid_ = 0;
            this.vid_ = 0;
            this.propId_ = 0;
            this.propCount_ = 0;
            // -1 marks the serialized size as not yet computed, so a size cached before the reset
            // is not reused.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(1, this.titleName_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(2, this.titleUrl_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt64(3, this.senderUid_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt64(4, this.receiverUid_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt64(5, this.vid_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeUInt64(6, this.propId_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt64(7, this.propCount_);
            }
            // The base MessageNano call comes after the fields, and computeSerializedSize starts
            // from the base size, so the two stay consistent.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.titleName_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.titleUrl_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.senderUid_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.receiverUid_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, this.vid_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.propId_);
            }
            if ((this.bitField0_ & 64) != 0) {
                // Returning early here gives the same result as adding and then falling through,
                // because this is the last field.
                return size + CodedOutputByteBufferNano.computeUInt64Size(7, this.propCount_);
            }
            return size;
        }

        @Override
        public PXHNoticeActivityBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, or at the limit pushed by an
                    // enclosing readMessage, which ends this parse normally.
                    case 0:
                        return this;
                    case 10:
                        this.titleName_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.titleUrl_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.senderUid_ = input.readUInt64();
                        this.bitField0_ |= 4;
                        break;
                    case 32:
                        this.receiverUid_ = input.readUInt64();
                        this.bitField0_ |= 8;
                        break;
                    case 40:
                        this.vid_ = input.readUInt64();
                        this.bitField0_ |= 16;
                        break;
                    case 48:
                        this.propId_ = input.readUInt64();
                        this.bitField0_ |= 32;
                        break;
                    case 56:
                        this.propCount_ = input.readUInt64();
                        this.bitField0_ |= 64;
                        break;
                    default:
                        // parseUnknownField skips the unknown field and returns true so the loop
                        // continues. It returns false at an end-group tag, which ends the parse.
                        // Skipped data is not kept, so serializing again drops it.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses the whole array into a new instance. Malformed or truncated data surfaces as
         * InvalidProtocolBufferNanoException instead of a partly filled object.
         */
        public static PXHNoticeActivityBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeActivityBroadcast(), data);
        }

        /**
         * Reads from the current position until the input ends or reaches its current limit. A
         * caller can push a limit first to parse a message that sits inside a larger buffer.
         */
        public static PXHNoticeActivityBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeActivityBroadcast().mergeFrom(input);
        }
    }

    /**
     * Message with a repeated string decorate (field 1), a uint64 color (field 2), a repeated
     * PXHNoticeGiftConf giftConf (field 3) and a string getGiftUrl (field 4). It travels as field
     * 133 of XHNoticeProto.
     */
    final class PXHNoticeDropGiftNotify extends MessageNano {
        private static volatile PXHNoticeDropGiftNotify[] _emptyArray;
        /**
         * Only two presence bits are used: 1 for color and 2 for getGiftUrl. The bit numbers
         * follow declaration order, not field numbers, so field 4 uses bit 2.
         */
        private int bitField0_;
        private long color_;
        /**
         * Public repeated field with no presence bit: an empty or null array means nothing is
         * written. Null elements inside the array are skipped on write.
         */
        public String[] decorate;
        private String getGiftUrl_;
        /**
         * Repeated nested messages. Each non-null element is written as its own field 3 entry with
         * a length prefix.
         */
        public PXHNoticeGiftConf[] giftConf;

        public static PXHNoticeDropGiftNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeDropGiftNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long getColor() {
            return this.color_;
        }

        /**
         * Sets bit 1. color is written as uint64 field 2 with tag 16.
         */
        public PXHNoticeDropGiftNotify setColor(long value) {
            this.color_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasColor() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeDropGiftNotify clearColor() {
            this.color_ = 0;
            // -2 clears only the color bit and leaves getGiftUrl's bit as it is.
            this.bitField0_ &= -2;
            return this;
        }

        public String getGetGiftUrl() {
            return this.getGiftUrl_;
        }

        /**
         * Rejects null with NullPointerException before any change. On success it sets bit 2, so
         * getGiftUrl is written as field 4 with tag 34.
         */
        public PXHNoticeDropGiftNotify setGetGiftUrl(String value) {
            if (value != null) {
                this.getGiftUrl_ = value;
                this.bitField0_ |= 2;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasGetGiftUrl() {
            return (this.bitField0_ & 2) != 0;
        }

        public PXHNoticeDropGiftNotify clearGetGiftUrl() {
            this.getGiftUrl_ = "";
            // -3 clears only the getGiftUrl bit.
            this.bitField0_ &= -3;
            return this;
        }

        public PXHNoticeDropGiftNotify() {
            clear();
        }

        /**
         * Sets the repeated fields to shared empty arrays instead of null. This keeps the writeTo
         * and size checks simple and lets mergeFrom append without a null branch.
         */
        public PXHNoticeDropGiftNotify clear() {
            this.bitField0_ = 0;
            this.decorate = WireFormatNano.EMPTY_STRING_ARRAY;
            this.color_ = 0;
            this.giftConf = PXHNoticeGiftConf.emptyArray();
            this.getGiftUrl_ = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both null and empty arrays write nothing for field 1, so the two states cannot be
            // told apart on the wire.
            if (this.decorate != null && this.decorate.length > 0) {
                for (String element : this.decorate) {
                    // Skipping null elements here is matched in computeSerializedSize, where only
                    // non-null elements are counted.
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt64(2, this.color_);
            }
            if (this.giftConf != null && this.giftConf.length > 0) {
                for (PXHNoticeGiftConf element2 : this.giftConf) {
                    if (element2 != null) {
                        output.writeMessage(3, element2);
                    }
                }
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(4, this.getGiftUrl_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds up the string bodies, each with its own length prefix, and the tag bytes. For
            // example, {"ab", null, "c"} gives dataSize (1+2)+(1+1) = 5 and dataCount 2, so the
            // field adds 7 bytes.
            if (this.decorate != null && this.decorate.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : this.decorate) {
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Tag 10, for field 1 length-delimited, fits in one varint byte, so each written
                // element costs exactly one tag byte.
                size = (size + dataSize) + (dataCount * 1);
            }
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.color_);
            }
            // Each non-null element adds its tag byte, its length varint and its own serialized
            // size, as writeMessage produces them.
            if (this.giftConf != null && this.giftConf.length > 0) {
                for (PXHNoticeGiftConf element2 : this.giftConf) {
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element2);
                    }
                }
            }
            if ((this.bitField0_ & 2) != 0) {
                // getGiftUrl is the last field in write order, so its size is added directly in
                // the return.
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.getGiftUrl_);
            }
            return size;
        }

        @Override
        public PXHNoticeDropGiftNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts how many consecutive entries with tag 10 start at the current
                        // position, then rewinds so the first value is the next thing read. This
                        // lets the array be allocated once at its final size.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starts writing after the existing elements. A null decorate counts as
                        // length 0.
                        int i = this.decorate == null ? 0 : this.decorate.length;
                        String[] newArray = new String[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.decorate, 0, newArray, 0, i);
                        }
                        // Reads all but the last element. After each one, readTag consumes the
                        // repeated tag that precedes the next element. For example, with 2
                        // existing entries and 3 in the stream, indexes 2 and 3 are read in the
                        // loop and index 4 after it.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        // The last element is read without consuming a following tag, so the
                        // readTag at the top of the outer loop sees whatever field comes next.
                        newArray[i] = input.readString();
                        this.decorate = newArray;
                        break;
                    case 16:
                        this.color_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        break;
                    case 26:
                        // Case 26 is field 3 length-delimited. The same count, copy and read
                        // pattern is used, but each slot gets a fresh PXHNoticeGiftConf that
                        // readMessage fills from its length-prefixed bytes.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i2 = this.giftConf == null ? 0 : this.giftConf.length;
                        PXHNoticeGiftConf[] newArray2 = new PXHNoticeGiftConf[(i2 + arrayLength2)];
                        if (i2 != 0) {
                            System.arraycopy(this.giftConf, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = new PXHNoticeGiftConf();
                            // readMessage reads the length, limits the input to those bytes and
                            // calls the element's mergeFrom. The readTag that follows then
                            // consumes the next tag 26 in the run.
                            input.readMessage(newArray2[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = new PXHNoticeGiftConf();
                        input.readMessage(newArray2[i2]);
                        this.giftConf = newArray2;
                        break;
                    case 34:
                        this.getGiftUrl_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeDropGiftNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeDropGiftNotify(), data);
        }

        public static PXHNoticeDropGiftNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeDropGiftNotify().mergeFrom(input);
        }
    }

    /**
     * Gift entry used as the element type of PXHNoticeDropGiftNotify.giftConf. It has giftId
     * (uint32 field 1), name (string field 2), uri (string field 3) and count (uint32 field 4).
     */
    final class PXHNoticeGiftConf extends MessageNano {
        private static volatile PXHNoticeGiftConf[] _emptyArray;
        /**
         * Presence bits: 1 giftId, 2 name, 4 uri, 8 count.
         */
        private int bitField0_;
        private int count_;
        private int giftId_;
        private String name_;
        private String uri_;

        public static PXHNoticeGiftConf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeGiftConf[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int getGiftId() {
            return this.giftId_;
        }

        /**
         * Stores any int. It is written as uint32, so a negative value is written as its unsigned
         * 32-bit pattern and takes five varint bytes.
         */
        public PXHNoticeGiftConf setGiftId(int value) {
            this.giftId_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasGiftId() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeGiftConf clearGiftId() {
            this.giftId_ = 0;
            // -2 clears only the giftId bit.
            this.bitField0_ &= -2;
            return this;
        }

        public String getName() {
            return this.name_;
        }

        /**
         * Rejects null before any change, so a failed call leaves the previous name and its bit
         * untouched.
         */
        public PXHNoticeGiftConf setName(String value) {
            if (value != null) {
                this.name_ = value;
                this.bitField0_ |= 2;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasName() {
            return (this.bitField0_ & 2) != 0;
        }

        public PXHNoticeGiftConf clearName() {
            this.name_ = "";
            // -3 clears only the name bit.
            this.bitField0_ &= -3;
            return this;
        }

        public String getUri() {
            return this.uri_;
        }

        /**
         * Rejects null. On success it sets bit 4, so uri is written as field 3 with tag 26.
         */
        public PXHNoticeGiftConf setUri(String value) {
            if (value != null) {
                this.uri_ = value;
                this.bitField0_ |= 4;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasUri() {
            return (this.bitField0_ & 4) != 0;
        }

        public PXHNoticeGiftConf clearUri() {
            this.uri_ = "";
            // -5 clears only the uri bit.
            this.bitField0_ &= -5;
            return this;
        }

        public int getCount() {
            return this.count_;
        }

        /**
         * Sets bit 8. count is written as uint32 field 4 with tag 32.
         */
        public PXHNoticeGiftConf setCount(int value) {
            this.count_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasCount() {
            return (this.bitField0_ & 8) != 0;
        }

        public PXHNoticeGiftConf clearCount() {
            this.count_ = 0;
            // -9 clears only the count bit.
            this.bitField0_ &= -9;
            return this;
        }

        public PXHNoticeGiftConf() {
            clear();
        }

        /**
         * Resets all four fields and their bits. It is also called by the constructor, so the
         * strings start as "".
         */
        public PXHNoticeGiftConf clear() {
            this.bitField0_ = 0;
            this.giftId_ = 0;
            this.name_ = "";
            this.uri_ = "";
            this.count_ = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.giftId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(2, this.name_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(3, this.uri_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.count_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo term by term. For example, giftId 1 and name "ab" give 2 + (1 +
            // 1 + 2) = 6 bytes.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.giftId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.uri_);
            }
            if ((this.bitField0_ & 8) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(4, this.count_);
            }
            return size;
        }

        @Override
        public PXHNoticeGiftConf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // readUInt32 gives back a Java int, so a wire value of 2^31 or more
                        // becomes negative here.
                        this.giftId_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.name_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        this.uri_ = input.readString();
                        this.bitField0_ |= 4;
                        break;
                    case 32:
                        this.count_ = input.readUInt32();
                        this.bitField0_ |= 8;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeGiftConf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeGiftConf(), data);
        }

        public static PXHNoticeGiftConf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeGiftConf().mergeFrom(input);
        }
    }

    /**
     * Response message carrying one bytes field, svrTransmissionXunyou (field 1, tag 10). It
     * travels as field 132 of XHNoticeProto.
     */
    final class PXHNoticeTeaseClickRes extends MessageNano {
        private static volatile PXHNoticeTeaseClickRes[] _emptyArray;
        private int bitField0_;
        /**
         * Holds the byte array given to the setter or read from input. Its presence is bit 1 of
         * bitField0_.
         */
        private byte[] svrTransmissionXunyou_;

        public static PXHNoticeTeaseClickRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeTeaseClickRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public byte[] getSvrTransmissionXunyou() {
            return this.svrTransmissionXunyou_;
        }

        /**
         * Rejects null. The array reference is stored as given, so changes the caller makes to
         * that array afterwards show up in what is written.
         */
        public PXHNoticeTeaseClickRes setSvrTransmissionXunyou(byte[] value) {
            if (value != null) {
                this.svrTransmissionXunyou_ = value;
                this.bitField0_ |= 1;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasSvrTransmissionXunyou() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeTeaseClickRes clearSvrTransmissionXunyou() {
            // Resets to the library's shared empty byte array rather than null, so the getter
            // never returns null after a clear.
            this.svrTransmissionXunyou_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -2;
            return this;
        }

        public PXHNoticeTeaseClickRes() {
            clear();
        }

        public PXHNoticeTeaseClickRes clear() {
            this.bitField0_ = 0;
            this.svrTransmissionXunyou_ = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                // writeBytes writes tag 10, then a length varint, then the raw bytes. An
                // explicitly set empty array is written as two bytes.
                output.writeBytes(1, this.svrTransmissionXunyou_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                // For example, a 3-byte value costs 1 tag byte + 1 length byte + 3 bytes = 5.
                return size + CodedOutputByteBufferNano.computeBytesSize(1, this.svrTransmissionXunyou_);
            }
            return size;
        }

        @Override
        public PXHNoticeTeaseClickRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A later occurrence of field 1 replaces the earlier array rather than
                        // appending to it.
                        this.svrTransmissionXunyou_ = input.readBytes();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeTeaseClickRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeTeaseClickRes(), data);
        }

        public static PXHNoticeTeaseClickRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeTeaseClickRes().mergeFrom(input);
        }
    }

    /**
     * Request carrying one uint64 msgId (field 1, tag 8). It travels as field 131 of
     * XHNoticeProto.
     */
    final class PXHNoticeTeaseClickReq extends MessageNano {
        private static volatile PXHNoticeTeaseClickReq[] _emptyArray;
        private int bitField0_;
        private long msgId_;

        public static PXHNoticeTeaseClickReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeTeaseClickReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long getMsgId() {
            return this.msgId_;
        }

        /**
         * Sets bit 1. Every long is accepted; a negative value is written as a ten-byte varint.
         */
        public PXHNoticeTeaseClickReq setMsgId(long value) {
            this.msgId_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasMsgId() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeTeaseClickReq clearMsgId() {
            this.msgId_ = 0;
            // -2 clears the only presence bit, so writeTo then writes no field bytes.
            this.bitField0_ &= -2;
            return this;
        }

        public PXHNoticeTeaseClickReq() {
            clear();
        }

        public PXHNoticeTeaseClickReq clear() {
            this.bitField0_ = 0;
            this.msgId_ = 0;
            // Resets msgId and its bit, and marks the cached size as not computed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                // msgId is written only when its bit is set. An explicitly set 0 is written as two
                // bytes: tag 8 and 0.
                output.writeUInt64(1, this.msgId_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                // For example, msgId 300 costs 1 tag byte + 2 varint bytes = 3.
                return size + CodedOutputByteBufferNano.computeUInt64Size(1, this.msgId_);
            }
            return size;
        }

        @Override
        public PXHNoticeTeaseClickReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.msgId_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeTeaseClickReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeTeaseClickReq(), data);
        }

        public static PXHNoticeTeaseClickReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeTeaseClickReq().mergeFrom(input);
        }
    }

    /**
     * Message with no fields. It does not override writeTo or computeSerializedSize, so it adds no
     * field bytes; inside XHNoticeProto it is still written as field 121 with a tag and a length
     * of 0.
     */
    final class PXHNoticeTeaseReportRes extends MessageNano {
        private static volatile PXHNoticeTeaseReportRes[] _emptyArray;

        public static PXHNoticeTeaseReportRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeTeaseReportRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PXHNoticeTeaseReportRes() {
            clear();
        }

        public PXHNoticeTeaseReportRes clear() {
            // With no fields to reset, clear only marks the cached size as not computed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public PXHNoticeTeaseReportRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static PXHNoticeTeaseReportRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeTeaseReportRes(), data);
        }

        public static PXHNoticeTeaseReportRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeTeaseReportRes().mergeFrom(input);
        }
    }

    /**
     * Request carrying one uint64 msgId (field 1, tag 8). It travels as field 120 of
     * XHNoticeProto.
     */
    final class PXHNoticeTeaseReportReq extends MessageNano {
        private static volatile PXHNoticeTeaseReportReq[] _emptyArray;
        private int bitField0_;
        private long msgId_;

        public static PXHNoticeTeaseReportReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeTeaseReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long getMsgId() {
            return this.msgId_;
        }

        /**
         * Sets bit 1. Presence, not the value, decides whether msgId is written.
         */
        public PXHNoticeTeaseReportReq setMsgId(long value) {
            this.msgId_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasMsgId() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeTeaseReportReq clearMsgId() {
            this.msgId_ = 0;
            // -2 clears bit 1, so msgId is no longer written.
            this.bitField0_ &= -2;
            return this;
        }

        public PXHNoticeTeaseReportReq() {
            clear();
        }

        public PXHNoticeTeaseReportReq clear() {
            this.bitField0_ = 0;
            this.msgId_ = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                // Written as uint64 with tag 8 only when bit 1 is set.
                output.writeUInt64(1, this.msgId_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(1, this.msgId_);
            }
            return size;
        }

        @Override
        public PXHNoticeTeaseReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.msgId_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeTeaseReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeTeaseReportReq(), data);
        }

        public static PXHNoticeTeaseReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeTeaseReportReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying a repeated NoticeTeaseMsg teaseMsg (field 1). It travels as field 114 of
     * XHNoticeProto.
     */
    final class PXHNoticeGetTeaseMsgsOnExplorePageRes extends MessageNano {
        private static volatile PXHNoticeGetTeaseMsgsOnExplorePageRes[] _emptyArray;
        /**
         * Public repeated field with no presence bit. Null or empty arrays write nothing, and null
         * elements are skipped.
         */
        public NoticeTeaseMsg[] teaseMsg;

        public static PXHNoticeGetTeaseMsgsOnExplorePageRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeGetTeaseMsgsOnExplorePageRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PXHNoticeGetTeaseMsgsOnExplorePageRes() {
            clear();
        }

        public PXHNoticeGetTeaseMsgsOnExplorePageRes clear() {
            // Starts from NoticeTeaseMsg's shared empty array, so mergeFrom's copy step copies
            // nothing on a fresh instance.
            this.teaseMsg = NoticeTeaseMsg.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null message is written as its own field 1 entry: tag 10, a length varint
            // and its bytes.
            if (this.teaseMsg != null && this.teaseMsg.length > 0) {
                for (NoticeTeaseMsg element : this.teaseMsg) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds, for each non-null element, the tag byte, the length varint and the element's
            // own serialized size, matching writeTo.
            int size = super.computeSerializedSize();
            if (this.teaseMsg != null && this.teaseMsg.length > 0) {
                for (NoticeTeaseMsg element : this.teaseMsg) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public PXHNoticeGetTeaseMsgsOnExplorePageRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts the run of consecutive tag 10 entries and then rewinds, so the
                        // array grows once per run. Entries of field 1 separated by other fields
                        // trigger this case again and append again.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.teaseMsg == null ? 0 : this.teaseMsg.length;
                        NoticeTeaseMsg[] newArray = new NoticeTeaseMsg[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.teaseMsg, 0, newArray, 0, i);
                        }
                        // Each element is read into a new NoticeTeaseMsg. readTag between elements
                        // consumes the tag 10 that starts the next entry in the run.
                        while (i < newArray.length - 1) {
                            newArray[i] = new NoticeTeaseMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last element of the run is read without consuming a tag, so the
                        // outer loop reads the following field's tag itself.
                        newArray[i] = new NoticeTeaseMsg();
                        input.readMessage(newArray[i]);
                        this.teaseMsg = newArray;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeGetTeaseMsgsOnExplorePageRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeGetTeaseMsgsOnExplorePageRes(), data);
        }

        public static PXHNoticeGetTeaseMsgsOnExplorePageRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeGetTeaseMsgsOnExplorePageRes().mergeFrom(input);
        }
    }

    /**
     * Request with no fields. It travels as field 113 of XHNoticeProto, and its presence there is
     * shown by a non-null reference.
     */
    final class PXHNoticeGetTeaseMsgsOnExplorePageReq extends MessageNano {
        private static volatile PXHNoticeGetTeaseMsgsOnExplorePageReq[] _emptyArray;

        public static PXHNoticeGetTeaseMsgsOnExplorePageReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeGetTeaseMsgsOnExplorePageReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PXHNoticeGetTeaseMsgsOnExplorePageReq() {
            clear();
        }

        public PXHNoticeGetTeaseMsgsOnExplorePageReq clear() {
            // No fields to reset, so clear only marks the cached size as not computed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public PXHNoticeGetTeaseMsgsOnExplorePageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static PXHNoticeGetTeaseMsgsOnExplorePageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeGetTeaseMsgsOnExplorePageReq(), data);
        }

        public static PXHNoticeGetTeaseMsgsOnExplorePageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeGetTeaseMsgsOnExplorePageReq().mergeFrom(input);
        }
    }

    /**
     * Response with an optional nested NoticeTeaseMsg msg (field 1) and a bool isBanned (field 2,
     * bit 1). It travels as field 112 of XHNoticeProto.
     */
    final class PXHNoticeGetTeaseInfoRes extends MessageNano {
        private static volatile PXHNoticeGetTeaseInfoRes[] _emptyArray;
        private int bitField0_;
        private boolean isBanned_;
        /**
         * A non-null reference marks the nested message as present. It has no bit in bitField0_.
         */
        public NoticeTeaseMsg msg;

        public static PXHNoticeGetTeaseInfoRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeGetTeaseInfoRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean getIsBanned() {
            return this.isBanned_;
        }

        /**
         * Sets bit 1, so even false is written: two bytes, tag 16 and 0.
         */
        public PXHNoticeGetTeaseInfoRes setIsBanned(boolean value) {
            this.isBanned_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasIsBanned() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeGetTeaseInfoRes clearIsBanned() {
            this.isBanned_ = false;
            // -2 clears bit 1, so isBanned is omitted when writing.
            this.bitField0_ &= -2;
            return this;
        }

        public PXHNoticeGetTeaseInfoRes() {
            clear();
        }

        public PXHNoticeGetTeaseInfoRes clear() {
            this.bitField0_ = 0;
            // clear drops the nested message reference instead of clearing the old object, so
            // anyone still holding that object keeps its contents.
            this.msg = null;
            this.isBanned_ = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msg != null) {
                // writeMessage writes tag 10, the nested size as a varint, and then the nested
                // fields.
                output.writeMessage(1, this.msg);
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeBool(2, this.isBanned_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msg != null) {
                // The nested size comes from the nested message's own computeSerializedSize, plus
                // the tag and length bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.msg);
            }
            if ((this.bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeBoolSize(2, this.isBanned_);
            }
            return size;
        }

        @Override
        public PXHNoticeGetTeaseInfoRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing msg is reused, so a second field 1 in the input merges into
                        // it instead of replacing it. Fields missing from the second occurrence
                        // keep their earlier values.
                        if (this.msg == null) {
                            this.msg = new NoticeTeaseMsg();
                        }
                        input.readMessage(this.msg);
                        break;
                    case 16:
                        // Tag 16 is field 2 varint. readBool treats any non-zero varint as true.
                        this.isBanned_ = input.readBool();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeGetTeaseInfoRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeGetTeaseInfoRes(), data);
        }

        public static PXHNoticeGetTeaseInfoRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeGetTeaseInfoRes().mergeFrom(input);
        }
    }

    /**
     * Request with no fields. It travels as field 111 of XHNoticeProto.
     */
    final class PXHNoticeGetTeaseInfoReq extends MessageNano {
        private static volatile PXHNoticeGetTeaseInfoReq[] _emptyArray;

        public static PXHNoticeGetTeaseInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeGetTeaseInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PXHNoticeGetTeaseInfoReq() {
            clear();
        }

        public PXHNoticeGetTeaseInfoReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public PXHNoticeGetTeaseInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static PXHNoticeGetTeaseInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeGetTeaseInfoReq(), data);
        }

        public static PXHNoticeGetTeaseInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeGetTeaseInfoReq().mergeFrom(input);
        }
    }

    /**
     * Response with an optional nested NoticeTeaseMsg msg (field 1) and a uint64 forbiddenDays
     * (field 2, bit 1). It travels as field 110 of XHNoticeProto.
     */
    final class PXHNoticeSendTeaseMsgRes extends MessageNano {
        private static volatile PXHNoticeSendTeaseMsgRes[] _emptyArray;
        private int bitField0_;
        private long forbiddenDays_;
        public NoticeTeaseMsg msg;

        public static PXHNoticeSendTeaseMsgRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeSendTeaseMsgRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long getForbiddenDays() {
            return this.forbiddenDays_;
        }

        /**
         * Sets bit 1, so forbiddenDays is written as field 2 with tag 16, including when it is 0.
         */
        public PXHNoticeSendTeaseMsgRes setForbiddenDays(long value) {
            this.forbiddenDays_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasForbiddenDays() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeSendTeaseMsgRes clearForbiddenDays() {
            this.forbiddenDays_ = 0;
            // -2 clears bit 1, so forbiddenDays is omitted when writing.
            this.bitField0_ &= -2;
            return this;
        }

        public PXHNoticeSendTeaseMsgRes() {
            clear();
        }

        public PXHNoticeSendTeaseMsgRes clear() {
            this.bitField0_ = 0;
            // Absence of msg is represented by null, which writeTo and computeSerializedSize both
            // test.
            this.msg = null;
            this.forbiddenDays_ = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msg != null) {
                // Written before forbiddenDays to keep ascending field order. The reader does not
                // depend on this order.
                output.writeMessage(1, this.msg);
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt64(2, this.forbiddenDays_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.msg);
            }
            if ((this.bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(2, this.forbiddenDays_);
            }
            return size;
        }

        @Override
        public PXHNoticeSendTeaseMsgRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Creates the nested message only on its first occurrence. Later
                        // occurrences merge into the same object.
                        if (this.msg == null) {
                            this.msg = new NoticeTeaseMsg();
                        }
                        input.readMessage(this.msg);
                        break;
                    case 16:
                        // Tag 16 is field 2 varint. A repeated occurrence overwrites the earlier
                        // value.
                        this.forbiddenDays_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeSendTeaseMsgRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeSendTeaseMsgRes(), data);
        }

        public static PXHNoticeSendTeaseMsgRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeSendTeaseMsgRes().mergeFrom(input);
        }
    }

    /**
     * Request with one string msgContent (field 1, tag 10). It travels as field 109 of
     * XHNoticeProto.
     */
    final class PXHNoticeSendTeaseMsgReq extends MessageNano {
        private static volatile PXHNoticeSendTeaseMsgReq[] _emptyArray;
        private int bitField0_;
        private String msgContent_;

        public static PXHNoticeSendTeaseMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeSendTeaseMsgReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getMsgContent() {
            return this.msgContent_;
        }

        /**
         * Rejects null with NullPointerException and leaves the previous content and bit
         * unchanged.
         */
        public PXHNoticeSendTeaseMsgReq setMsgContent(String value) {
            if (value != null) {
                this.msgContent_ = value;
                this.bitField0_ |= 1;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasMsgContent() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeSendTeaseMsgReq clearMsgContent() {
            this.msgContent_ = "";
            // -2 clears bit 1, and the value returns to "".
            this.bitField0_ &= -2;
            return this;
        }

        public PXHNoticeSendTeaseMsgReq() {
            clear();
        }

        public PXHNoticeSendTeaseMsgReq clear() {
            this.bitField0_ = 0;
            this.msgContent_ = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                // writeString writes tag 10, the UTF-8 byte length and the bytes. A character
                // outside ASCII therefore counts as more than one byte.
                output.writeString(1, this.msgContent_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                // For example, "ab" costs 1 tag byte + 1 length byte + 2 bytes = 4.
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.msgContent_);
            }
            return size;
        }

        @Override
        public PXHNoticeSendTeaseMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated field 1 replaces the earlier content rather than
                        // concatenating with it.
                        this.msgContent_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeSendTeaseMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeSendTeaseMsgReq(), data);
        }

        public static PXHNoticeSendTeaseMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeSendTeaseMsgReq().mergeFrom(input);
        }
    }

    /**
     * Response with a repeated uint64 msgIds (field 1). It travels as field 108 of XHNoticeProto.
     */
    final class PXHNoticeUserWatchedTeaseMsgRes extends MessageNano {
        private static volatile PXHNoticeUserWatchedTeaseMsgRes[] _emptyArray;
        /**
         * Public array with no presence bit. It starts as the library's shared empty long array
         * after clear.
         */
        public long[] msgIds;

        public static PXHNoticeUserWatchedTeaseMsgRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeUserWatchedTeaseMsgRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PXHNoticeUserWatchedTeaseMsgRes() {
            clear();
        }

        public PXHNoticeUserWatchedTeaseMsgRes clear() {
            this.msgIds = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msgIds != null && this.msgIds.length > 0) {
                for (long element : this.msgIds) {
                    // Each id is written unpacked, as its own tag 8 plus varint. mergeFrom accepts
                    // both this form and the packed form of tag 10.
                    output.writeUInt64(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null or empty array writes nothing, so only the base size is returned.
            if (this.msgIds == null || this.msgIds.length <= 0) {
                return size;
            }
            int dataSize = 0;
            for (long element : this.msgIds) {
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
            }
            // One tag byte per element is added because tag 8 fits in one byte. For example, {1,
            // 300} gives dataSize 1 + 2 = 3, plus 2 tag bytes, so 5 bytes.
            return (size + dataSize) + (this.msgIds.length * 1);
        }

        @Override
        public PXHNoticeUserWatchedTeaseMsgRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Case 8 handles the unpacked form: the run of consecutive tag 8 varints
                        // is counted, then rewound to so it can be read.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.msgIds == null ? 0 : this.msgIds.length;
                        long[] newArray = new long[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.msgIds, 0, newArray, 0, i);
                        }
                        // Reads all but the last id, using readTag to consume the tag 8 that comes
                        // before each following id.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                            i++;
                        }
                        // The last id of the run is read without consuming the next tag, which is
                        // left for the outer loop.
                        newArray[i] = input.readUInt64();
                        this.msgIds = newArray;
                        break;
                    // Case 10 handles the packed form: field 1 with wire type 2, where a single
                    // length covers a sequence of varints with no tags between them.
                    case 10:
                        int length = input.readRawVarint32();
                        // pushLimit makes the reads below stop at the end of the packed block. The
                        // returned previous limit must be restored with popLimit.
                        int limit = input.pushLimit(length);
                        int arrayLength2 = 0;
                        int startPos = input.getPosition();
                        // The first pass only counts the varints so the array can be sized
                        // exactly. For example, a 3-byte block holding 1 and 300 gives
                        // arrayLength2 = 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength2++;
                        }
                        // Returns to the start of the block so the second pass can read the same
                        // varints into the new array.
                        input.rewindToPosition(startPos);
                        int i2 = this.msgIds == null ? 0 : this.msgIds.length;
                        long[] newArray2 = new long[(i2 + arrayLength2)];
                        if (i2 != 0) {
                            System.arraycopy(this.msgIds, 0, newArray2, 0, i2);
                        }
                        // No readTag is needed here because packed elements have no tags between
                        // them.
                        while (i2 < newArray2.length) {
                            newArray2[i2] = input.readUInt64();
                            i2++;
                        }
                        this.msgIds = newArray2;
                        // Restores the enclosing limit only after the whole block is consumed.
                        // Without this, later fields would appear to end the input.
                        input.popLimit(limit);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeUserWatchedTeaseMsgRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeUserWatchedTeaseMsgRes(), data);
        }

        public static PXHNoticeUserWatchedTeaseMsgRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeUserWatchedTeaseMsgRes().mergeFrom(input);
        }
    }

    /**
     * Request with the same layout as the response above: a repeated uint64 msgIds (field 1). It
     * travels as field 107 of XHNoticeProto.
     */
    final class PXHNoticeUserWatchedTeaseMsgReq extends MessageNano {
        private static volatile PXHNoticeUserWatchedTeaseMsgReq[] _emptyArray;
        public long[] msgIds;

        public static PXHNoticeUserWatchedTeaseMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeUserWatchedTeaseMsgReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PXHNoticeUserWatchedTeaseMsgReq() {
            clear();
        }

        public PXHNoticeUserWatchedTeaseMsgReq clear() {
            // Resets to the shared empty long array, so mergeFrom appends to a zero-length array.
            this.msgIds = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msgIds != null && this.msgIds.length > 0) {
                for (long element : this.msgIds) {
                    // Always written unpacked, one tag 8 per id, even though the reader also
                    // accepts the packed form.
                    output.writeUInt64(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msgIds == null || this.msgIds.length <= 0) {
                return size;
            }
            int dataSize = 0;
            for (long element : this.msgIds) {
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
            }
            // Size is the varint bytes plus one tag byte per id. An id of 0 still costs 2 bytes.
            return (size + dataSize) + (this.msgIds.length * 1);
        }

        @Override
        public PXHNoticeUserWatchedTeaseMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Unpacked run of tag 8 entries: count, copy the existing ids, then read
                        // the new ones after them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.msgIds == null ? 0 : this.msgIds.length;
                        long[] newArray = new long[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.msgIds, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt64();
                        this.msgIds = newArray;
                        break;
                    // Packed block under tag 10: length, limit, count, rewind, read, then restore
                    // the limit.
                    case 10:
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength2 = 0;
                        int startPos = input.getPosition();
                        // Counting consumes bytes, which is why the position is rewound before the
                        // values are actually read.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength2++;
                        }
                        input.rewindToPosition(startPos);
                        int i2 = this.msgIds == null ? 0 : this.msgIds.length;
                        long[] newArray2 = new long[(i2 + arrayLength2)];
                        if (i2 != 0) {
                            System.arraycopy(this.msgIds, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length) {
                            newArray2[i2] = input.readUInt64();
                            i2++;
                        }
                        this.msgIds = newArray2;
                        // popLimit must come after the last read of the block so the outer loop
                        // sees the fields that follow.
                        input.popLimit(limit);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeUserWatchedTeaseMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeUserWatchedTeaseMsgReq(), data);
        }

        public static PXHNoticeUserWatchedTeaseMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeUserWatchedTeaseMsgReq().mergeFrom(input);
        }
    }

    /**
     * Broadcast listing messages to add (field 1), messages to update (field 2) and ids to delete
     * (uint64 field 3). It travels as field 106 of XHNoticeProto.
     */
    final class PXHNoticeUpdateTeaseMsgsBroadcast extends MessageNano {
        private static volatile PXHNoticeUpdateTeaseMsgsBroadcast[] _emptyArray;
        /**
         * Repeated uint64 with no presence bit. It is written unpacked under tag 24 and read in
         * either form.
         */
        public long[] msgIdsDelete;
        public NoticeTeaseMsg[] teaseMsgsAdd;
        public NoticeTeaseMsg[] teaseMsgsUpdate;

        public static PXHNoticeUpdateTeaseMsgsBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeUpdateTeaseMsgsBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PXHNoticeUpdateTeaseMsgsBroadcast() {
            clear();
        }

        public PXHNoticeUpdateTeaseMsgsBroadcast clear() {
            // All three lists start as shared empty arrays, so a fresh broadcast writes no field
            // bytes.
            this.teaseMsgsAdd = NoticeTeaseMsg.emptyArray();
            this.teaseMsgsUpdate = NoticeTeaseMsg.emptyArray();
            this.msgIdsDelete = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.teaseMsgsAdd != null && this.teaseMsgsAdd.length > 0) {
                for (NoticeTeaseMsg element : this.teaseMsgsAdd) {
                    if (element != null) {
                        // Added messages are written under tag 10, each with its own length
                        // prefix.
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.teaseMsgsUpdate != null && this.teaseMsgsUpdate.length > 0) {
                for (NoticeTeaseMsg element2 : this.teaseMsgsUpdate) {
                    if (element2 != null) {
                        // Updated messages are written under tag 18, which is field 2
                        // length-delimited.
                        output.writeMessage(2, element2);
                    }
                }
            }
            if (this.msgIdsDelete != null && this.msgIdsDelete.length > 0) {
                for (long element3 : this.msgIdsDelete) {
                    // Each id to delete gets its own tag 24 (field 3 varint) and value.
                    output.writeUInt64(3, element3);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.teaseMsgsAdd != null && this.teaseMsgsAdd.length > 0) {
                for (NoticeTeaseMsg element : this.teaseMsgsAdd) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.teaseMsgsUpdate != null && this.teaseMsgsUpdate.length > 0) {
                for (NoticeTeaseMsg element2 : this.teaseMsgsUpdate) {
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                    }
                }
            }
            // When there are no ids to delete, the size is already complete from the two message
            // lists.
            if (this.msgIdsDelete == null || this.msgIdsDelete.length <= 0) {
                return size;
            }
            int dataSize = 0;
            for (long element3 : this.msgIdsDelete) {
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element3);
            }
            // Tag 24 fits in one byte, so one byte is added per id. For example, ids {5, 200} give
            // 1 + 2 varint bytes + 2 tag bytes = 5.
            return (size + dataSize) + (this.msgIdsDelete.length * 1);
        }

        @Override
        public PXHNoticeUpdateTeaseMsgsBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Run of tag 10 entries: new NoticeTeaseMsg objects are appended to
                        // teaseMsgsAdd.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.teaseMsgsAdd == null ? 0 : this.teaseMsgsAdd.length;
                        NoticeTeaseMsg[] newArray = new NoticeTeaseMsg[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.teaseMsgsAdd, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new NoticeTeaseMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new NoticeTeaseMsg();
                        input.readMessage(newArray[i]);
                        this.teaseMsgsAdd = newArray;
                        break;
                    case 18:
                        // Run of tag 18 entries: new NoticeTeaseMsg objects are appended to
                        // teaseMsgsUpdate, following the same pattern as field 1.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i2 = this.teaseMsgsUpdate == null ? 0 : this.teaseMsgsUpdate.length;
                        NoticeTeaseMsg[] newArray2 = new NoticeTeaseMsg[(i2 + arrayLength2)];
                        if (i2 != 0) {
                            System.arraycopy(this.teaseMsgsUpdate, 0, newArray2, 0, i2);
                        }
                        // readTag between elements consumes the tag 18 that starts each following
                        // update in the run.
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = new NoticeTeaseMsg();
                            input.readMessage(newArray2[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = new NoticeTeaseMsg();
                        input.readMessage(newArray2[i2]);
                        this.teaseMsgsUpdate = newArray2;
                        break;
                    case 24:
                        // Unpacked run of tag 24 varints appended to msgIdsDelete.
                        int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i3 = this.msgIdsDelete == null ? 0 : this.msgIdsDelete.length;
                        long[] newArray3 = new long[(i3 + arrayLength3)];
                        if (i3 != 0) {
                            System.arraycopy(this.msgIdsDelete, 0, newArray3, 0, i3);
                        }
                        while (i3 < newArray3.length - 1) {
                            newArray3[i3] = input.readUInt64();
                            input.readTag();
                            i3++;
                        }
                        newArray3[i3] = input.readUInt64();
                        this.msgIdsDelete = newArray3;
                        break;
                    case 26:
                        // Tag 26 is the packed form of field 3. The block length is read and the
                        // limit pushed in one expression, before counting begins.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength4 = 0;
                        int startPos = input.getPosition();
                        // Counts the varints up to the limit, then rewinds to read them into an
                        // array of exactly the right size.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength4++;
                        }
                        input.rewindToPosition(startPos);
                        int i4 = this.msgIdsDelete == null ? 0 : this.msgIdsDelete.length;
                        long[] newArray4 = new long[(i4 + arrayLength4)];
                        if (i4 != 0) {
                            System.arraycopy(this.msgIdsDelete, 0, newArray4, 0, i4);
                        }
                        while (i4 < newArray4.length) {
                            newArray4[i4] = input.readUInt64();
                            i4++;
                        }
                        this.msgIdsDelete = newArray4;
                        // Restores the previous limit after the packed ids are read, so parsing
                        // continues with the fields that follow.
                        input.popLimit(limit);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeUpdateTeaseMsgsBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeUpdateTeaseMsgsBroadcast(), data);
        }

        public static PXHNoticeUpdateTeaseMsgsBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeUpdateTeaseMsgsBroadcast().mergeFrom(input);
        }
    }

    /**
     * Response with a repeated NoticeTeaseMsg msg (field 1), a uint64 offset (field 2, bit 1) and
     * a uint64 limit (field 3, bit 2). It travels as field 103 of XHNoticeProto.
     */
    final class PXHNoticeEnterTeaseZoneRes extends MessageNano {
        private static volatile PXHNoticeEnterTeaseZoneRes[] _emptyArray;
        private int bitField0_;
        /**
         * Message field named limit. It is separate from the input limits that mergeFrom pushes
         * when parsing packed data in other messages.
         */
        private long limit_;
        public NoticeTeaseMsg[] msg;
        private long offset_;

        public static PXHNoticeEnterTeaseZoneRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeEnterTeaseZoneRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long getOffset() {
            return this.offset_;
        }

        /**
         * Sets bit 1, so offset is written as field 2 with tag 16.
         */
        public PXHNoticeEnterTeaseZoneRes setOffset(long value) {
            this.offset_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasOffset() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeEnterTeaseZoneRes clearOffset() {
            this.offset_ = 0;
            // -2 clears only the offset bit.
            this.bitField0_ &= -2;
            return this;
        }

        public long getLimit() {
            return this.limit_;
        }

        /**
         * Sets bit 2, so limit is written as field 3 with tag 24.
         */
        public PXHNoticeEnterTeaseZoneRes setLimit(long value) {
            this.limit_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasLimit() {
            return (this.bitField0_ & 2) != 0;
        }

        public PXHNoticeEnterTeaseZoneRes clearLimit() {
            this.limit_ = 0;
            // -3 clears only the limit bit.
            this.bitField0_ &= -3;
            return this;
        }

        public PXHNoticeEnterTeaseZoneRes() {
            clear();
        }

        public PXHNoticeEnterTeaseZoneRes clear() {
            this.bitField0_ = 0;
            // Starts msg as the shared empty array, so repeated parses append to it.
            this.msg = NoticeTeaseMsg.emptyArray();
            this.offset_ = 0;
            this.limit_ = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the messages first, then offset and limit, in field order.
            if (this.msg != null && this.msg.length > 0) {
                for (NoticeTeaseMsg element : this.msg) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt64(2, this.offset_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt64(3, this.limit_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null element adds tag, length varint and its own size, matching writeTo.
            if (this.msg != null && this.msg.length > 0) {
                for (NoticeTeaseMsg element : this.msg) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.offset_);
            }
            if ((this.bitField0_ & 2) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(3, this.limit_);
            }
            return size;
        }

        @Override
        public PXHNoticeEnterTeaseZoneRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Run of tag 10 entries appended to msg. A second run later in the input
                        // appends again.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.msg == null ? 0 : this.msg.length;
                        NoticeTeaseMsg[] newArray = new NoticeTeaseMsg[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.msg, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new NoticeTeaseMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new NoticeTeaseMsg();
                        input.readMessage(newArray[i]);
                        this.msg = newArray;
                        break;
                    case 16:
                        // Tag 16 is field 2 varint. A repeat overwrites the earlier value.
                        this.offset_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        break;
                    case 24:
                        // Tag 24 is field 3 varint. A repeat overwrites the earlier value.
                        this.limit_ = input.readUInt64();
                        this.bitField0_ |= 2;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeEnterTeaseZoneRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeEnterTeaseZoneRes(), data);
        }

        public static PXHNoticeEnterTeaseZoneRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeEnterTeaseZoneRes().mergeFrom(input);
        }
    }

    /**
     * Request with a uint64 offset (field 1, bit 1) and a uint64 limit (field 2, bit 2). It
     * travels as field 102 of XHNoticeProto.
     */
    final class PXHNoticeEnterTeaseZoneReq extends MessageNano {
        private static volatile PXHNoticeEnterTeaseZoneReq[] _emptyArray;
        private int bitField0_;
        private long limit_;
        private long offset_;

        public static PXHNoticeEnterTeaseZoneReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeEnterTeaseZoneReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long getOffset() {
            return this.offset_;
        }

        /**
         * Sets bit 1. Offset is written as field 1 with tag 8, so a set 0 still costs two bytes.
         */
        public PXHNoticeEnterTeaseZoneReq setOffset(long value) {
            this.offset_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasOffset() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeEnterTeaseZoneReq clearOffset() {
            this.offset_ = 0;
            // -2 clears only the offset bit.
            this.bitField0_ &= -2;
            return this;
        }

        public long getLimit() {
            return this.limit_;
        }

        /**
         * Sets bit 2. Limit is written as field 2 with tag 16.
         */
        public PXHNoticeEnterTeaseZoneReq setLimit(long value) {
            this.limit_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasLimit() {
            return (this.bitField0_ & 2) != 0;
        }

        public PXHNoticeEnterTeaseZoneReq clearLimit() {
            this.limit_ = 0;
            // -3 clears only the limit bit.
            this.bitField0_ &= -3;
            return this;
        }

        public PXHNoticeEnterTeaseZoneReq() {
            clear();
        }

        public PXHNoticeEnterTeaseZoneReq clear() {
            this.bitField0_ = 0;
            this.offset_ = 0;
            this.limit_ = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field numbers differ from the response: in this request offset is field 1 and limit
            // is field 2.
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt64(1, this.offset_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt64(2, this.limit_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                // For example, offset 0 and limit 20 give 2 + 2 = 4 bytes.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.offset_);
            }
            if ((this.bitField0_ & 2) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(2, this.limit_);
            }
            return size;
        }

        @Override
        public PXHNoticeEnterTeaseZoneReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.offset_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.limit_ = input.readUInt64();
                        this.bitField0_ |= 2;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeEnterTeaseZoneReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeEnterTeaseZoneReq(), data);
        }

        public static PXHNoticeEnterTeaseZoneReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeEnterTeaseZoneReq().mergeFrom(input);
        }
    }

    /**
     * Message element shared by several responses and the update broadcast. It has a nested roomid
     * (field 1), then uint64 msgId, string msgText and uint64 masterUid, timeRemain, watchedNumber
     * and clickedNum (fields 2 to 7).
     */
    final class NoticeTeaseMsg extends MessageNano {
        private static volatile NoticeTeaseMsg[] _emptyArray;
        /**
         * Presence bits: 1 msgId, 2 msgText, 4 masterUid, 8 timeRemain, 16 watchedNumber, 32
         * clickedNum. roomid is tracked by null instead.
         */
        private int bitField0_;
        private long clickedNum_;
        private long masterUid_;
        private long msgId_;
        private String msgText_;
        /**
         * Public nested message of type XhCommon.WerwolfRoomId. It is written only when non-null.
         */
        public XhCommon.WerwolfRoomId roomid;
        private long timeRemain_;
        private long watchedNumber_;

        public static NoticeTeaseMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeTeaseMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long getMsgId() {
            return this.msgId_;
        }

        /**
         * Sets bit 1, so msgId is written as field 2 with tag 16.
         */
        public NoticeTeaseMsg setMsgId(long value) {
            this.msgId_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasMsgId() {
            return (this.bitField0_ & 1) != 0;
        }

        public NoticeTeaseMsg clearMsgId() {
            this.msgId_ = 0;
            // -2 clears only the msgId bit.
            this.bitField0_ &= -2;
            return this;
        }

        public String getMsgText() {
            return this.msgText_;
        }

        /**
         * Rejects null with NullPointerException before changing the text or its bit.
         */
        public NoticeTeaseMsg setMsgText(String value) {
            if (value != null) {
                this.msgText_ = value;
                this.bitField0_ |= 2;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasMsgText() {
            return (this.bitField0_ & 2) != 0;
        }

        public NoticeTeaseMsg clearMsgText() {
            this.msgText_ = "";
            // -3 clears only the msgText bit.
            this.bitField0_ &= -3;
            return this;
        }

        public long getMasterUid() {
            return this.masterUid_;
        }

        /**
         * Sets bit 4, so masterUid is written as field 4 with tag 32.
         */
        public NoticeTeaseMsg setMasterUid(long value) {
            this.masterUid_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasMasterUid() {
            return (this.bitField0_ & 4) != 0;
        }

        public NoticeTeaseMsg clearMasterUid() {
            this.masterUid_ = 0;
            // -5 clears only the masterUid bit.
            this.bitField0_ &= -5;
            return this;
        }

        public long getTimeRemain() {
            return this.timeRemain_;
        }

        /**
         * Sets bit 8, so timeRemain is written as field 5 with tag 40.
         */
        public NoticeTeaseMsg setTimeRemain(long value) {
            this.timeRemain_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasTimeRemain() {
            return (this.bitField0_ & 8) != 0;
        }

        public NoticeTeaseMsg clearTimeRemain() {
            this.timeRemain_ = 0;
            // -9 clears only the timeRemain bit.
            this.bitField0_ &= -9;
            return this;
        }

        public long getWatchedNumber() {
            return this.watchedNumber_;
        }

        /**
         * Sets bit 16, so watchedNumber is written as field 6 with tag 48.
         */
        public NoticeTeaseMsg setWatchedNumber(long value) {
            this.watchedNumber_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasWatchedNumber() {
            return (this.bitField0_ & 16) != 0;
        }

        public NoticeTeaseMsg clearWatchedNumber() {
            this.watchedNumber_ = 0;
            // -17 clears only the watchedNumber bit.
            this.bitField0_ &= -17;
            return this;
        }

        public long getClickedNum() {
            return this.clickedNum_;
        }

        /**
         * Sets bit 32, so clickedNum is written as field 7 with tag 56.
         */
        public NoticeTeaseMsg setClickedNum(long value) {
            this.clickedNum_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public boolean hasClickedNum() {
            return (this.bitField0_ & 32) != 0;
        }

        public NoticeTeaseMsg clearClickedNum() {
            this.clickedNum_ = 0;
            // -33 clears only the clickedNum bit.
            this.bitField0_ &= -33;
            return this;
        }

        public NoticeTeaseMsg() {
            clear();
        }

        public NoticeTeaseMsg clear() {
            this.bitField0_ = 0;
            // Drops the reference to any nested room id. That object itself is not changed.
            this.roomid = null;
            this.msgId_ = 0;
            this.msgText_ = "";
            this.masterUid_ = 0;
            this.timeRemain_ = 0;
            this.watchedNumber_ = 0;
            this.clickedNum_ = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomid != null) {
                // The room id is written first, as field 1 with tag 10 and its own length prefix.
                output.writeMessage(1, this.roomid);
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt64(2, this.msgId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(3, this.msgText_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt64(4, this.masterUid_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt64(5, this.timeRemain_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt64(6, this.watchedNumber_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeUInt64(7, this.clickedNum_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add exactly the terms writeTo writes. For example, only msgId 7 and msgText
            // "hi" give 2 + (1 + 1 + 2) = 6 bytes.
            int size = super.computeSerializedSize();
            if (this.roomid != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.roomid);
            }
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.msgId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.msgText_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.masterUid_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, this.timeRemain_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.watchedNumber_);
            }
            if ((this.bitField0_ & 32) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(7, this.clickedNum_);
            }
            return size;
        }

        @Override
        public NoticeTeaseMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Creates the nested room id only on the first tag 10. Later occurrences
                        // merge into the same object.
                        if (this.roomid == null) {
                            this.roomid = new XhCommon.WerwolfRoomId();
                        }
                        input.readMessage(this.roomid);
                        break;
                    case 16:
                        this.msgId_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        break;
                    case 26:
                        // Tag 26 is field 3 length-delimited. A repeated text replaces the earlier
                        // one.
                        this.msgText_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    case 32:
                        this.masterUid_ = input.readUInt64();
                        this.bitField0_ |= 4;
                        break;
                    case 40:
                        this.timeRemain_ = input.readUInt64();
                        this.bitField0_ |= 8;
                        break;
                    case 48:
                        this.watchedNumber_ = input.readUInt64();
                        this.bitField0_ |= 16;
                        break;
                    case 56:
                        this.clickedNum_ = input.readUInt64();
                        this.bitField0_ |= 32;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static NoticeTeaseMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NoticeTeaseMsg(), data);
        }

        public static NoticeTeaseMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NoticeTeaseMsg().mergeFrom(input);
        }
    }

    /**
     * Response with a bool modeStatus (field 1), uint64 expireSecond (field 2), string
     * nightPageContext (field 3), uint64 groupId (field 4) and uint64 activityGroupId (field 5).
     * It travels as field 101 of XHNoticeProto.
     */
    final class PXHNoticeGetTeaseModeStatusRes extends MessageNano {
        private static volatile PXHNoticeGetTeaseModeStatusRes[] _emptyArray;
        private long activityGroupId_;
        /**
         * Presence bits: 1 modeStatus, 2 expireSecond, 4 nightPageContext, 8 groupId, 16
         * activityGroupId.
         */
        private int bitField0_;
        private long expireSecond_;
        private long groupId_;
        private boolean modeStatus_;
        private String nightPageContext_;

        public static PXHNoticeGetTeaseModeStatusRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeGetTeaseModeStatusRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean getModeStatus() {
            return this.modeStatus_;
        }

        /**
         * Sets bit 1, so false is also written when explicitly set.
         */
        public PXHNoticeGetTeaseModeStatusRes setModeStatus(boolean value) {
            this.modeStatus_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasModeStatus() {
            return (this.bitField0_ & 1) != 0;
        }

        public PXHNoticeGetTeaseModeStatusRes clearModeStatus() {
            this.modeStatus_ = false;
            // -2 clears only the modeStatus bit.
            this.bitField0_ &= -2;
            return this;
        }

        public long getExpireSecond() {
            return this.expireSecond_;
        }

        /**
         * Sets bit 2, so expireSecond is written as field 2 with tag 16.
         */
        public PXHNoticeGetTeaseModeStatusRes setExpireSecond(long value) {
            this.expireSecond_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasExpireSecond() {
            return (this.bitField0_ & 2) != 0;
        }

        public PXHNoticeGetTeaseModeStatusRes clearExpireSecond() {
            this.expireSecond_ = 0;
            // -3 clears only the expireSecond bit.
            this.bitField0_ &= -3;
            return this;
        }

        public String getNightPageContext() {
            return this.nightPageContext_;
        }

        /**
         * Rejects null with NullPointerException. On success it sets bit 4, and the text is
         * written as field 3 with tag 26.
         */
        public PXHNoticeGetTeaseModeStatusRes setNightPageContext(String value) {
            if (value != null) {
                this.nightPageContext_ = value;
                this.bitField0_ |= 4;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasNightPageContext() {
            return (this.bitField0_ & 4) != 0;
        }

        public PXHNoticeGetTeaseModeStatusRes clearNightPageContext() {
            this.nightPageContext_ = "";
            // -5 clears only the nightPageContext bit.
            this.bitField0_ &= -5;
            return this;
        }

        public long getGroupId() {
            return this.groupId_;
        }

        /**
         * Sets bit 8, so groupId is written as field 4 with tag 32.
         */
        public PXHNoticeGetTeaseModeStatusRes setGroupId(long value) {
            this.groupId_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasGroupId() {
            return (this.bitField0_ & 8) != 0;
        }

        public PXHNoticeGetTeaseModeStatusRes clearGroupId() {
            this.groupId_ = 0;
            // -9 clears only the groupId bit.
            this.bitField0_ &= -9;
            return this;
        }

        public long getActivityGroupId() {
            return this.activityGroupId_;
        }

        /**
         * Sets bit 16, so activityGroupId is written as field 5 with tag 40.
         */
        public PXHNoticeGetTeaseModeStatusRes setActivityGroupId(long value) {
            this.activityGroupId_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasActivityGroupId() {
            return (this.bitField0_ & 16) != 0;
        }

        public PXHNoticeGetTeaseModeStatusRes clearActivityGroupId() {
            this.activityGroupId_ = 0;
            // -17 clears only the activityGroupId bit.
            this.bitField0_ &= -17;
            return this;
        }

        public PXHNoticeGetTeaseModeStatusRes() {
            clear();
        }

        public PXHNoticeGetTeaseModeStatusRes clear() {
            this.bitField0_ = 0;
            this.modeStatus_ = false;
            this.expireSecond_ = 0;
            this.nightPageContext_ = "";
            this.groupId_ = 0;
            this.activityGroupId_ = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                // A bool always costs two bytes: tag 8 and a single 0 or 1 byte.
                output.writeBool(1, this.modeStatus_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt64(2, this.expireSecond_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(3, this.nightPageContext_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt64(4, this.groupId_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt64(5, this.activityGroupId_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo. For example, modeStatus true with expireSecond 60 gives 2 + 2 = 4
            // bytes.
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.modeStatus_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.expireSecond_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.nightPageContext_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.groupId_);
            }
            if ((this.bitField0_ & 16) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(5, this.activityGroupId_);
            }
            return size;
        }

        @Override
        public PXHNoticeGetTeaseModeStatusRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 is field 1 varint. Any non-zero value reads as true.
                        this.modeStatus_ = input.readBool();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.expireSecond_ = input.readUInt64();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        this.nightPageContext_ = input.readString();
                        this.bitField0_ |= 4;
                        break;
                    case 32:
                        this.groupId_ = input.readUInt64();
                        this.bitField0_ |= 8;
                        break;
                    case 40:
                        this.activityGroupId_ = input.readUInt64();
                        this.bitField0_ |= 16;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PXHNoticeGetTeaseModeStatusRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeGetTeaseModeStatusRes(), data);
        }

        public static PXHNoticeGetTeaseModeStatusRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeGetTeaseModeStatusRes().mergeFrom(input);
        }
    }

    /**
     * Request with no fields. It travels as field 100 of XHNoticeProto.
     */
    final class PXHNoticeGetTeaseModeStatusReq extends MessageNano {
        private static volatile PXHNoticeGetTeaseModeStatusReq[] _emptyArray;

        public static PXHNoticeGetTeaseModeStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PXHNoticeGetTeaseModeStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PXHNoticeGetTeaseModeStatusReq() {
            clear();
        }

        public PXHNoticeGetTeaseModeStatusReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public PXHNoticeGetTeaseModeStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static PXHNoticeGetTeaseModeStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PXHNoticeGetTeaseModeStatusReq(), data);
        }

        public static PXHNoticeGetTeaseModeStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PXHNoticeGetTeaseModeStatusReq().mergeFrom(input);
        }
    }

    /**
     * Envelope message. uri (field 1) is always written, header (field 2, of type
     * XhCommon.WerwolfPHeader) is optional, and there is one optional payload field for each
     * message defined above, numbered 100 to 134.
     */
    final class XHNoticeProto extends MessageNano {
        private static volatile XHNoticeProto[] _emptyArray;
        /**
         * Each payload field is public and null when absent. The class does not limit how many are
         * set: writeTo writes every one that is non-null.
         */
        public PXHNoticeActivityBroadcast activityBroadcast;
        public PXHNoticeDropGiftNotify dropGiftNotify;
        public PXHNoticeEnterTeaseZoneReq enterTeaseZoneReq;
        public PXHNoticeEnterTeaseZoneRes enterTeaseZoneRes;
        public PXHNoticeGetTeaseInfoReq getTeaseInfoReq;
        public PXHNoticeGetTeaseInfoRes getTeaseInfoRes;
        public PXHNoticeGetTeaseModeStatusReq getTeaseModeStatusReq;
        public PXHNoticeGetTeaseModeStatusRes getTeaseModeStatusRes;
        public PXHNoticeGetTeaseMsgsOnExplorePageReq getTeaseMsgsOnExplorePageReq;
        public PXHNoticeGetTeaseMsgsOnExplorePageRes getTeaseMsgsOnExplorePageRes;
        public XhCommon.WerwolfPHeader header;
        public PXHNoticeSendTeaseMsgReq sendTeaseMsgReq;
        public PXHNoticeSendTeaseMsgRes sendTeaseMsgRes;
        public PXHNoticeTeaseClickReq teaseClickReq;
        public PXHNoticeTeaseClickRes teaseClickRes;
        public PXHNoticeTeaseReportReq teaseReportReq;
        public PXHNoticeTeaseReportRes teaseReportRes;
        public PXHNoticeUpdateTeaseMsgsBroadcast updateTeaseMsgsBroadcast;
        /**
         * Plain int with no presence bit. mergeFrom assigns only values from its accepted list.
         */
        public int uri;
        public PXHNoticeUserWatchedTeaseMsgReq userWatchedTeaseMsgReq;
        public PXHNoticeUserWatchedTeaseMsgRes userWatchedTeaseMsgRes;

        public static XHNoticeProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XHNoticeProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        public XHNoticeProto() {
            clear();
        }

        public XHNoticeProto clear() {
            // uri starts at 1, which is also one of the values mergeFrom accepts.
            this.uri = 1;
            this.header = null;
            this.getTeaseModeStatusReq = null;
            this.getTeaseModeStatusRes = null;
            this.enterTeaseZoneReq = null;
            this.enterTeaseZoneRes = null;
            this.updateTeaseMsgsBroadcast = null;
            this.userWatchedTeaseMsgReq = null;
            this.userWatchedTeaseMsgRes = null;
            this.sendTeaseMsgReq = null;
            this.sendTeaseMsgRes = null;
            this.getTeaseInfoReq = null;
            this.getTeaseInfoRes = null;
            this.getTeaseMsgsOnExplorePageReq = null;
            this.getTeaseMsgsOnExplorePageRes = null;
            this.teaseReportReq = null;
            this.teaseReportRes = null;
            this.teaseClickReq = null;
            this.teaseClickRes = null;
            this.dropGiftNotify = null;
            this.activityBroadcast = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written unconditionally, even at its default. For example, uri 1 costs 2 bytes (tag
            // 8, value 1), and 17001 needs 3 varint bytes, so 4 bytes in all.
            output.writeInt32(1, this.uri);
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            if (this.getTeaseModeStatusReq != null) {
                // Field 100 has tag (100 << 3) | 2 = 802, which needs two varint bytes. Every
                // payload field therefore costs at least two tag bytes plus its length prefix.
                output.writeMessage(100, this.getTeaseModeStatusReq);
            }
            if (this.getTeaseModeStatusRes != null) {
                output.writeMessage(101, this.getTeaseModeStatusRes);
            }
            if (this.enterTeaseZoneReq != null) {
                output.writeMessage(102, this.enterTeaseZoneReq);
            }
            if (this.enterTeaseZoneRes != null) {
                output.writeMessage(103, this.enterTeaseZoneRes);
            }
            if (this.updateTeaseMsgsBroadcast != null) {
                output.writeMessage(106, this.updateTeaseMsgsBroadcast);
            }
            if (this.userWatchedTeaseMsgReq != null) {
                output.writeMessage(107, this.userWatchedTeaseMsgReq);
            }
            if (this.userWatchedTeaseMsgRes != null) {
                output.writeMessage(108, this.userWatchedTeaseMsgRes);
            }
            if (this.sendTeaseMsgReq != null) {
                output.writeMessage(109, this.sendTeaseMsgReq);
            }
            if (this.sendTeaseMsgRes != null) {
                output.writeMessage(110, this.sendTeaseMsgRes);
            }
            if (this.getTeaseInfoReq != null) {
                output.writeMessage(111, this.getTeaseInfoReq);
            }
            if (this.getTeaseInfoRes != null) {
                output.writeMessage(112, this.getTeaseInfoRes);
            }
            if (this.getTeaseMsgsOnExplorePageReq != null) {
                output.writeMessage(113, this.getTeaseMsgsOnExplorePageReq);
            }
            if (this.getTeaseMsgsOnExplorePageRes != null) {
                output.writeMessage(114, this.getTeaseMsgsOnExplorePageRes);
            }
            if (this.teaseReportReq != null) {
                output.writeMessage(120, this.teaseReportReq);
            }
            if (this.teaseReportRes != null) {
                output.writeMessage(121, this.teaseReportRes);
            }
            if (this.teaseClickReq != null) {
                // Fields 131 to 134 follow field 121. The writes stay in ascending field-number
                // order.
                output.writeMessage(131, this.teaseClickReq);
            }
            if (this.teaseClickRes != null) {
                output.writeMessage(132, this.teaseClickRes);
            }
            if (this.dropGiftNotify != null) {
                output.writeMessage(133, this.dropGiftNotify);
            }
            if (this.activityBroadcast != null) {
                output.writeMessage(134, this.activityBroadcast);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Includes the size of uri unconditionally, to match the unconditional write in
            // writeTo.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.uri);
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.getTeaseModeStatusReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.getTeaseModeStatusReq);
            }
            if (this.getTeaseModeStatusRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.getTeaseModeStatusRes);
            }
            if (this.enterTeaseZoneReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.enterTeaseZoneReq);
            }
            if (this.enterTeaseZoneRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(103, this.enterTeaseZoneRes);
            }
            if (this.updateTeaseMsgsBroadcast != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(106, this.updateTeaseMsgsBroadcast);
            }
            if (this.userWatchedTeaseMsgReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(107, this.userWatchedTeaseMsgReq);
            }
            if (this.userWatchedTeaseMsgRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(108, this.userWatchedTeaseMsgRes);
            }
            if (this.sendTeaseMsgReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(109, this.sendTeaseMsgReq);
            }
            if (this.sendTeaseMsgRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(110, this.sendTeaseMsgRes);
            }
            if (this.getTeaseInfoReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(111, this.getTeaseInfoReq);
            }
            if (this.getTeaseInfoRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(112, this.getTeaseInfoRes);
            }
            if (this.getTeaseMsgsOnExplorePageReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(113, this.getTeaseMsgsOnExplorePageReq);
            }
            if (this.getTeaseMsgsOnExplorePageRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(114, this.getTeaseMsgsOnExplorePageRes);
            }
            if (this.teaseReportReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(120, this.teaseReportReq);
            }
            if (this.teaseReportRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(121, this.teaseReportRes);
            }
            if (this.teaseClickReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(131, this.teaseClickReq);
            }
            if (this.teaseClickRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(132, this.teaseClickRes);
            }
            if (this.dropGiftNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(133, this.dropGiftNotify);
            }
            if (this.activityBroadcast != null) {
                // activityBroadcast is the last field written, so its size is added in the return.
                return size + CodedOutputByteBufferNano.computeMessageSize(134, this.activityBroadcast);
            }
            return size;
        }

        @Override
        public XHNoticeProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type varint.
                    case 8:
                        // The varint is read before the value is checked, so an unrecognised uri
                        // still moves past its bytes and parsing continues with the next field.
                        int value = input.readInt32();
                        // Unknown uri values are ignored and leave the current uri unchanged.
                        switch (value) {
                            case 1:
                            case 17001:
                            case 17003:
                            case 17005:
                            case 17007:
                            case 17100:
                            case 17101:
                            case 17300:
                            case 17301:
                            case 17302:
                            case 17306:
                            case 17307:
                            case 17308:
                            case 17309:
                            case 17310:
                            case 17311:
                            case 17312:
                            case 17320:
                            case 17321:
                            case 17322:
                            case 17323:
                            case 17330:
                            case 17331:
                            case 17333:
                            case 17335:
                            case 17336:
                            case 17345:
                            case 17351:
                            case 17401:
                            case 17402:
                            case 17403:
                            case 17404:
                            case 17405:
                            case 17406:
                            case 17407:
                            case 17408:
                            case 17430:
                            case 17431:
                            case 17432:
                            case 17501:
                            case 17502:
                            case 17503:
                            case 17504:
                            case 17505:
                            case 17506:
                            case 17507:
                            case 17508:
                            case 17509:
                            case 17510:
                            case 17511:
                            case 17520:
                            case 17521:
                            case 17522:
                            case 17523:
                            case 17524:
                            case 17525:
                            case 17526:
                            case 17527:
                            case 17528:
                            case 17551:
                            case 17552:
                            case 17553:
                            case 17555:
                            case 17560:
                            case 17561:
                            case 17601:
                            case 17602:
                            case 17603:
                            case 17604:
                            case 17605:
                            case 17607:
                            case 17651:
                            case 17652:
                            case 17653:
                            case 17654:
                            case 17655:
                            case 17657:
                            case 17700:
                            case 17701:
                            case 17702:
                            case 17703:
                            case 17704:
                            case 17705:
                            case 17706:
                            case 17899:
                            case 17900:
                            case 17901:
                            case 17902:
                            case 17903:
                            case 17904:
                            case 17905:
                            case 17906:
                            case 17907:
                            case 17999:
                            case 18200:
                            case 18201:
                            case 18202:
                            case 18203:
                            case 18204:
                            case 18205:
                            case 18206:
                            case 18208:
                            case 18209:
                            case 18211:
                            case 18212:
                            case 18213:
                            case 18214:
                            case 18215:
                            case 18216:
                            case 18217:
                            case 18218:
                            case 18219:
                            case 18220:
                            case 18221:
                            case 18222:
                            case 18223:
                            case 18224:
                            case 18225:
                            case 18226:
                            case 18227:
                            case 18228:
                            case 18229:
                            case 18230:
                            case 18231:
                            case 19001:
                            case 19002:
                            case 19003:
                            case 19004:
                            case 19005:
                            case 19006:
                            case 19007:
                            case 19008:
                            case 19009:
                            case 19010:
                            case 19011:
                            case 19012:
                            case 19013:
                            case 19014:
                            case 19015:
                            case 19016:
                            case 19017:
                            case 19018:
                            case 19019:
                            case 19020:
                            case 19021:
                            case 19022:
                            case 19023:
                            case 19024:
                            case 19025:
                            case 19026:
                            case 19027:
                            case 19028:
                            case 19029:
                            case 19030:
                            case 19031:
                            case 19032:
                            case 19033:
                            case 19034:
                            case 19035:
                            case 19036:
                            case 19037:
                            case 19038:
                            case 19039:
                            case 19040:
                            case 19041:
                            case 19042:
                            case 19043:
                            case 19044:
                            case 19045:
                            case 19046:
                            case 19047:
                            case 19101:
                            case 19102:
                            case 19111:
                            case 19112:
                            case 19113:
                            case 19114:
                            case 19115:
                            case 19116:
                            case 19117:
                            case 19118:
                            case 19119:
                            case 19120:
                            case 19131:
                            case 19132:
                            case 19133:
                            case 19134:
                            case 19135:
                            case 19201:
                            case 19202:
                            case 19203:
                            case 19204:
                            case 19205:
                            case 19206:
                            case 19207:
                            case 19208:
                            case 19209:
                            case 19210:
                            case 19213:
                            case 19214:
                            case 19215:
                            case 19216:
                            case 19217:
                            case 19218:
                            case 19219:
                            case 19220:
                            case 19221:
                            case 19222:
                            case 19223:
                            case 19316:
                            case 19317:
                            case 19322:
                            case 19323:
                            case 21000:
                            case 21001:
                            case 21002:
                            case 21003:
                            case 21004:
                            case 21005:
                            case 21006:
                            case 21007:
                            case 21008:
                            case 21009:
                            case 21010:
                            case 21011:
                            case 22000:
                            case 22001:
                            case 22002:
                            case 22003:
                            case 22004:
                            case 22005:
                            case 22006:
                            case 22007:
                            case 22008:
                            case 22009:
                            case 23000:
                            case 23001:
                            case 23002:
                            case 23003:
                            case 23004:
                            case 23005:
                            case 23006:
                            case 23007:
                            case 23008:
                            case 23009:
                            case 23011:
                            case 23013:
                            case 23015:
                            case 23017:
                            case 23019:
                            case 23020:
                            case 23021:
                            case 23022:
                            case 23023:
                            case 23024:
                            case 23025:
                            case 24000:
                            case 24001:
                            case 24002:
                            case 24003:
                            case 24004:
                            case 24005:
                            case 24006:
                            case 24007:
                            case 24008:
                            case 24009:
                            case 24010:
                            case 24011:
                            case 24012:
                            case 25049:
                            case 25050:
                            case 25051:
                            case 25052:
                            case 25053:
                            case 25054:
                            case 25055:
                            case 25056:
                            case 25057:
                            case 25058:
                            case 25059:
                            case 26000:
                            case 26001:
                            case 26002:
                            case 26003:
                            case 26004:
                            case 26005:
                            case 26006:
                            case 26007:
                            case 26008:
                            case 26009:
                            case 26010:
                            case 26011:
                            case 26012:
                            case 26013:
                            case 26014:
                            case 26015:
                            case 26016:
                            case 26017:
                            case 26100:
                            case 26101:
                            case 26102:
                            case 26103:
                            case 26104:
                            case 26105:
                            case 26106:
                            case 26107:
                            case 26108:
                            case 26109:
                            case 26110:
                            case 26111:
                            case 26112:
                            case 26113:
                            case 26114:
                            case 26115:
                            case 26116:
                            case 26118:
                            case 26119:
                            case 26120:
                            case 26121:
                            case 26122:
                            case 26123:
                            case 26124:
                            case 26125:
                            case 26126:
                            case 26127:
                            case 26128:
                            case 26129:
                            case 26130:
                            case 27000:
                            case 27001:
                            case 27002:
                            case 27003:
                            case 27004:
                            case 27005:
                            case 27006:
                            case 27008:
                            case 27009:
                            case 27010:
                            case 27011:
                            case 27012:
                            case 27013:
                            case 27014:
                            case 27015:
                            case 27016:
                            case 27017:
                            case 27018:
                            case 27019:
                            case 27020:
                            case 28000:
                            case 28001:
                            case 28002:
                            case 28003:
                            case 28004:
                            case 28005:
                            case 28006:
                            case 28007:
                            case 28008:
                            case 28009:
                            case 28010:
                            case 28011:
                            case 28012:
                            case 28013:
                            case 28014:
                            case 28015:
                            case 28016:
                            case 28017:
                            case 28018:
                            case 28019:
                            case 28030:
                            case 28031:
                            case 28032:
                            case 28033:
                            case 28034:
                            case 28035:
                            case 28036:
                            case 28037:
                            case 28038:
                            case 37001:
                            case 37002:
                            case 37003:
                            case 37101:
                            case 37102:
                            case 37201:
                            case 37202:
                            case 37301:
                            case 37302:
                            case 37308:
                            case 37309:
                            case 37310:
                            case 37311:
                            case 37401:
                            case 37501:
                            case 37502:
                            case 37503:
                            case 37504:
                            case 37601:
                            case 37602:
                            case 37603:
                            case 37604:
                            case 37605:
                            case 37701:
                            case 37702:
                            case 37703:
                            case 37801:
                            case 37802:
                            case 37901:
                            case 37902:
                            case 37903:
                            case 37904:
                            case 37905:
                            case 37906:
                            case 37907:
                            case 37908:
                            case 38101:
                            case 38102:
                            case 38103:
                            case 38201:
                            case 38202:
                            case 38203:
                            case 38301:
                            case 38401:
                            case 38402:
                            case 38403:
                            case 38501:
                            case 38502:
                            case 38503:
                            case 38504:
                            case 38505:
                            case 38506:
                            case 38601:
                            case 38602:
                            case 38701:
                            case 38702:
                            case 38801:
                            case 38802:
                            case 38803:
                            case 47001:
                            case 47002:
                            case 47011:
                            case 47021:
                            case 47031:
                            case 47041:
                            case 47101:
                            case 47102:
                            case 47103:
                            case 47104:
                            case 47201:
                            case 47202:
                            case 47211:
                            case 47212:
                            case 47301:
                            case 47302:
                            case 47303:
                            case 47304:
                            case 47401:
                            case 47402:
                            case 47403:
                            case 47404:
                            case 47405:
                            case 47501:
                            case 47502:
                            case 47601:
                            case 47602:
                            case 47701:
                            case 47702:
                            case 48001:
                            case 48002:
                            case 48101:
                            case 48102:
                            case 48103:
                            case 48104:
                            case 48201:
                            case 48202:
                            case 48203:
                            case 48301:
                            case 48302:
                            case 48303:
                            case 48304:
                            case 48401:
                            case 48402:
                            case 48403:
                            case 48501:
                            case 48502:
                            case 48511:
                            case 48512:
                            case 48521:
                            case 48522:
                            case 48523:
                            case 50001:
                            case 50002:
                            case 50003:
                            case 50004:
                            case 50005:
                            case 50006:
                            case 50007:
                            case 50008:
                            case 50009:
                            case 50010:
                            case 50011:
                            case 50012:
                            case 50013:
                            case 50014:
                            case 50015:
                            case 50016:
                            case 50017:
                            case 50018:
                            case 50019:
                            case 50020:
                            case 50021:
                            case 50022:
                            case 50023:
                            case 50024:
                            case 50025:
                            case 50026:
                            case 50100:
                            case 50101:
                            case 50102:
                            case 50103:
                            case 50104:
                            case 50105:
                            case 50106:
                            case 50107:
                            case 50108:
                            case 50110:
                            case 50111:
                            case 50112:
                            case 50113:
                            case 50114:
                            case 50115:
                            case 50116:
                            case 50117:
                            case 50118:
                            case 50119:
                            case 50120:
                            case 50121:
                            case 50122:
                            case 50123:
                            case 50124:
                            case 50125:
                            case 50126:
                            case 50127:
                            case 50128:
                            case 50129:
                            case 50200:
                            case 50201:
                            case 50202:
                            case 50203:
                            case 50204:
                            case 50205:
                            case 50206:
                            case 50207:
                            case 50208:
                            case 50209:
                            case 50210:
                            case 50300:
                            case 50301:
                            case 50302:
                            case 50303:
                            case 50304:
                            case 50305:
                            case 50306:
                            case 50307:
                            case 50308:
                            case 50309:
                            case 50310:
                            case 50311:
                            case 50312:
                            case 50313:
                            case 50314:
                            case 50315:
                            case 50316:
                            case 50317:
                            case 50318:
                            case 50319:
                            case 50320:
                            case 50321:
                            case 50322:
                            case 50400:
                            case 50401:
                            case 50402:
                            case 50403:
                            case 50404:
                            case 50405:
                            case 50406:
                            case 50500:
                            case 50501:
                            case 50502:
                            case 50503:
                            case 50504:
                            case 50600:
                            case 50601:
                            case 50602:
                            case 50603:
                            case 50604:
                            case 50605:
                            case 51300:
                            case 51301:
                            case 51302:
                            case 51303:
                            case 51304:
                            case 51305:
                            case 51306:
                            case 51307:
                            case 51308:
                            case 60001:
                            case 70001:
                            case 70002:
                            case 70003:
                            case 70004:
                            case 70005:
                            case 70006:
                            case 70007:
                            case 70008:
                            case 70009:
                            case 70010:
                            case 70011:
                            case 70012:
                            case 70013:
                            case 70014:
                            case 70017:
                            case 70018:
                            case 70019:
                            case 70020:
                            case 70021:
                            case 70022:
                            case 70023:
                            case 70024:
                            case 70025:
                            case 70026:
                            case 70101:
                            case 70102:
                            case 70103:
                            case 70104:
                            case 70105:
                            case 70106:
                            case 70107:
                            case 72001:
                            case 72002:
                            case 72003:
                            case 72004:
                            case 72005:
                            case 72006:
                            case 72007:
                            case 72008:
                            case 72009:
                            case 72010:
                            case 72011:
                            case 72012:
                            case 72013:
                            case 72014:
                            case 72015:
                            case 72016:
                            case 72017:
                            case 72018:
                            case 72019:
                            case 72020:
                            case 72021:
                            case 72022:
                            case 72023:
                            case 72024:
                            case 72025:
                            case 72026:
                            case 72027:
                            case 72028:
                            case 72029:
                            case 72030:
                            case 72031:
                            case 72032:
                            case 72033:
                            case 72034:
                            case 72035:
                            case 72036:
                            case 72037:
                            case 72038:
                            case 72039:
                            case 72040:
                            case 72041:
                            case 72042:
                            case 72043:
                            case 72044:
                            case 72045:
                            case 72046:
                            case 72047:
                            case 72048:
                            case 72101:
                            case 72102:
                            case 72103:
                            case 72104:
                            case 72105:
                            case 72106:
                            case 72107:
                            case 72108:
                            case 72109:
                                // Only values listed in this inner switch reach the assignment.
                                // The break that follows leaves the inner switch, not the read
                                // loop.
                                this.uri = value;
                                break;
                        }
                        // Ends case 8 whether or not uri was updated, and returns to the read
                        // loop.
                        break;
                    // Tag 18 is field 2 length-delimited. The header object is created on first
                    // use and merged into after that.
                    case 18:
                        if (this.header == null) {
                            this.header = new XhCommon.WerwolfPHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    // 802 = (100 << 3) | 2. Each payload case computes its tag the same way from
                    // its field number with wire type 2.
                    case 802:
                        if (this.getTeaseModeStatusReq == null) {
                            this.getTeaseModeStatusReq = new PXHNoticeGetTeaseModeStatusReq();
                        }
                        input.readMessage(this.getTeaseModeStatusReq);
                        break;
                    // 810 = (101 << 3) | 2.
                    case 810:
                        if (this.getTeaseModeStatusRes == null) {
                            this.getTeaseModeStatusRes = new PXHNoticeGetTeaseModeStatusRes();
                        }
                        input.readMessage(this.getTeaseModeStatusRes);
                        break;
                    // 818 = (102 << 3) | 2.
                    case 818:
                        if (this.enterTeaseZoneReq == null) {
                            this.enterTeaseZoneReq = new PXHNoticeEnterTeaseZoneReq();
                        }
                        input.readMessage(this.enterTeaseZoneReq);
                        break;
                    // 826 = (103 << 3) | 2.
                    case 826:
                        if (this.enterTeaseZoneRes == null) {
                            this.enterTeaseZoneRes = new PXHNoticeEnterTeaseZoneRes();
                        }
                        input.readMessage(this.enterTeaseZoneRes);
                        break;
                    // 850 = (106 << 3) | 2. Field numbers that have no case here, such as 104, go
                    // to the default branch.
                    case 850:
                        if (this.updateTeaseMsgsBroadcast == null) {
                            this.updateTeaseMsgsBroadcast = new PXHNoticeUpdateTeaseMsgsBroadcast();
                        }
                        input.readMessage(this.updateTeaseMsgsBroadcast);
                        break;
                    // 858 = (107 << 3) | 2.
                    case 858:
                        if (this.userWatchedTeaseMsgReq == null) {
                            this.userWatchedTeaseMsgReq = new PXHNoticeUserWatchedTeaseMsgReq();
                        }
                        input.readMessage(this.userWatchedTeaseMsgReq);
                        break;
                    // 866 = (108 << 3) | 2.
                    case 866:
                        if (this.userWatchedTeaseMsgRes == null) {
                            this.userWatchedTeaseMsgRes = new PXHNoticeUserWatchedTeaseMsgRes();
                        }
                        input.readMessage(this.userWatchedTeaseMsgRes);
                        break;
                    // 874 = (109 << 3) | 2.
                    case 874:
                        if (this.sendTeaseMsgReq == null) {
                            this.sendTeaseMsgReq = new PXHNoticeSendTeaseMsgReq();
                        }
                        input.readMessage(this.sendTeaseMsgReq);
                        break;
                    // 882 = (110 << 3) | 2.
                    case 882:
                        if (this.sendTeaseMsgRes == null) {
                            this.sendTeaseMsgRes = new PXHNoticeSendTeaseMsgRes();
                        }
                        input.readMessage(this.sendTeaseMsgRes);
                        break;
                    // 890 = (111 << 3) | 2.
                    case 890:
                        if (this.getTeaseInfoReq == null) {
                            this.getTeaseInfoReq = new PXHNoticeGetTeaseInfoReq();
                        }
                        input.readMessage(this.getTeaseInfoReq);
                        break;
                    // 898 = (112 << 3) | 2.
                    case 898:
                        if (this.getTeaseInfoRes == null) {
                            this.getTeaseInfoRes = new PXHNoticeGetTeaseInfoRes();
                        }
                        input.readMessage(this.getTeaseInfoRes);
                        break;
                    // 906 = (113 << 3) | 2.
                    case 906:
                        if (this.getTeaseMsgsOnExplorePageReq == null) {
                            this.getTeaseMsgsOnExplorePageReq = new PXHNoticeGetTeaseMsgsOnExplorePageReq();
                        }
                        input.readMessage(this.getTeaseMsgsOnExplorePageReq);
                        break;
                    // 914 = (114 << 3) | 2.
                    case 914:
                        if (this.getTeaseMsgsOnExplorePageRes == null) {
                            this.getTeaseMsgsOnExplorePageRes = new PXHNoticeGetTeaseMsgsOnExplorePageRes();
                        }
                        input.readMessage(this.getTeaseMsgsOnExplorePageRes);
                        break;
                    // 962 = (120 << 3) | 2.
                    case 962:
                        if (this.teaseReportReq == null) {
                            this.teaseReportReq = new PXHNoticeTeaseReportReq();
                        }
                        input.readMessage(this.teaseReportReq);
                        break;
                    // 970 = (121 << 3) | 2. This payload has no fields, so readMessage consumes
                    // only its length prefix and any unknown bytes it contains.
                    case 970:
                        if (this.teaseReportRes == null) {
                            this.teaseReportRes = new PXHNoticeTeaseReportRes();
                        }
                        input.readMessage(this.teaseReportRes);
                        break;
                    // 1050 = (131 << 3) | 2.
                    case 1050:
                        if (this.teaseClickReq == null) {
                            this.teaseClickReq = new PXHNoticeTeaseClickReq();
                        }
                        input.readMessage(this.teaseClickReq);
                        break;
                    // 1058 = (132 << 3) | 2.
                    case 1058:
                        if (this.teaseClickRes == null) {
                            this.teaseClickRes = new PXHNoticeTeaseClickRes();
                        }
                        input.readMessage(this.teaseClickRes);
                        break;
                    // 1066 = (133 << 3) | 2.
                    case 1066:
                        if (this.dropGiftNotify == null) {
                            this.dropGiftNotify = new PXHNoticeDropGiftNotify();
                        }
                        input.readMessage(this.dropGiftNotify);
                        break;
                    // 1074 = (134 << 3) | 2, the highest field handled.
                    case 1074:
                        if (this.activityBroadcast == null) {
                            this.activityBroadcast = new PXHNoticeActivityBroadcast();
                        }
                        input.readMessage(this.activityBroadcast);
                        break;
                    default:
                        // Unknown fields are skipped and not kept, so a message parsed and written
                        // again loses any field number missing from these cases.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses a complete envelope from a byte array. Malformed data raises
         * InvalidProtocolBufferNanoException, and an unrecognised uri leaves the default of 1.
         */
        public static XHNoticeProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XHNoticeProto(), data);
        }

        /**
         * Parses from the current position up to the end of input or the current limit, returning
         * a new envelope with uri 1 unless a listed uri value is read.
         */
        public static XHNoticeProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new XHNoticeProto().mergeFrom(input);
        }
    }
}
