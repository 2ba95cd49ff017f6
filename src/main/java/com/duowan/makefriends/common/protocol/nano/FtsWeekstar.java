/*
 * Defines the week-star wire messages as protobuf nano classes, each of which resets its fields in
 * clear(), writes set fields in field-number order in writeTo(), sizes them identically in
 * computeSerializedSize(), and reads them back tag by tag in mergeFrom(). WeekstarProto is the
 * envelope: it carries a uri, a header and nullable slots for the info request/response, the
 * treasure request/response and a treasure broadcast. GetWeekStarInfoRes nests EntranceInfo,
 * GiftTile arrays and a TreasureInfo, and TreasureInfo also travels alone as the broadcast.
 * Optional scalars are tracked with a private bitField0_ presence mask, while plain public fields
 * are written only when they differ from zero or null. The size and write methods must stay in
 * step, because writeMessage length-prefixes nested messages using their computed size.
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
 * Week star protocol: entrance, gift tiles and treasure boxes.
 */
public interface FtsWeekstar {

    /**
     * Envelope message: writeTo emits every payload slot that is non-null, and nothing here stops
     * a caller from setting several at once, so the sender decides which slots are filled
     * alongside uri and header.
     */
    public static final class WeekstarProto extends MessageNano {

        /**
         * Volatile so that the double-checked read in emptyArray() sees a fully built array
         * without taking the lock on every call.
         */
        private static volatile WeekstarProto[] _emptyArray;

        /**
         * Returns one shared zero-length array, created lazily under the lock shared by all nano
         * types; the second null check inside the lock stops two threads that both saw null from
         * creating two instances.
         */
        public static WeekstarProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeekstarProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // GetWeekStarInfoReq infoReq = 100;
        public GetWeekStarInfoReq infoReq;

        // GetWeekStarInfoRes infoRes = 101;
        public GetWeekStarInfoRes infoRes;

        // GetTreasureReq treasureReq = 102;
        public GetTreasureReq treasureReq;

        // GetTreasureRes treasureRes = 103;
        public GetTreasureRes treasureRes;

        // TreasureInfo treasureBroadcast = 104;
        public TreasureInfo treasureBroadcast;

        /**
         * Defaults live only in clear(), so a new instance and a cleared instance always start
         * identical.
         */
        public WeekstarProto() {
            clear();
        }

        /**
         * Drops sub-messages by nulling them rather than clearing them in place, and sets
         * cachedSize to -1 so the next serialized-size request recomputes instead of reusing a
         * stale value.
         */
        public WeekstarProto clear() {
            uri = 0;
            header = null;
            infoReq = null;
            infoRes = null;
            treasureReq = null;
            treasureRes = null;
            treasureBroadcast = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uri has no presence bit, so zero is never written and a receiver cannot tell an
            // explicit zero from an absent uri.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            // Payload fields are numbered 100 to 104; each writeMessage emits the tag, then the
            // nested message's length, then its body.
            if (this.infoReq != null) {
                output.writeMessage(100, this.infoReq);
            }
            if (this.infoRes != null) {
                output.writeMessage(101, this.infoRes);
            }
            if (this.treasureReq != null) {
                output.writeMessage(102, this.treasureReq);
            }
            if (this.treasureRes != null) {
                output.writeMessage(103, this.treasureRes);
            }
            if (this.treasureBroadcast != null) {
                output.writeMessage(104, this.treasureBroadcast);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo; for example uri 5 alone adds one
            // tag byte and one value byte, giving 2.
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.infoReq != null) {
                // Field 100 with wire type 2 has tag 802, which needs two varint bytes, so every
                // payload slot costs two tag bytes plus its length prefix and body.
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.infoReq);
            }
            if (this.infoRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.infoRes);
            }
            if (this.treasureReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.treasureReq);
            }
            if (this.treasureRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(103, this.treasureRes);
            }
            if (this.treasureBroadcast != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(104, this.treasureBroadcast);
            }
            return size;
        }

        @Override
        public WeekstarProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at the end of the buffer or current limit,
            // merging into the existing instance rather than replacing it.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A tag is the field number shifted left by three, ORed with the wire type: 8
                    // is field 1 with varint type 0.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    // Tag 18 is field 2 with length-delimited type 2; an existing header is
                    // reused, so a second occurrence merges its fields into the first instead of
                    // replacing it.
                    case 18: {
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // 802 is 100 times 8 plus 2; the following payload cases 810, 818, 826 and 834
                    // are fields 101 to 104 in the same way.
                    case 802: {
                        if (this.infoReq == null) {
                            this.infoReq = new GetWeekStarInfoReq();
                        }
                        input.readMessage(this.infoReq);
                        break;
                    }
                    case 810: {
                        if (this.infoRes == null) {
                            this.infoRes = new GetWeekStarInfoRes();
                        }
                        input.readMessage(this.infoRes);
                        break;
                    }
                    case 818: {
                        if (this.treasureReq == null) {
                            this.treasureReq = new GetTreasureReq();
                        }
                        input.readMessage(this.treasureReq);
                        break;
                    }
                    case 826: {
                        if (this.treasureRes == null) {
                            this.treasureRes = new GetTreasureRes();
                        }
                        input.readMessage(this.treasureRes);
                        break;
                    }
                    case 834: {
                        if (this.treasureBroadcast == null) {
                            this.treasureBroadcast = new TreasureInfo();
                        }
                        input.readMessage(this.treasureBroadcast);
                        break;
                    }
                    default: {
                        // Unknown tags are skipped and not kept, so re-serializing drops them; a
                        // false result, returned on an end-group tag, ends the parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array and throws InvalidProtocolBufferNanoException when the
         * bytes are malformed.
         */
        public static WeekstarProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WeekstarProto(), data);
        }

        /**
         * Reads until the stream's current limit, so a caller that has pushed a limit gets only
         * that slice.
         */
        public static WeekstarProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeekstarProto().mergeFrom(input);
        }
    }

    /**
     * Has no fields of its own: it serializes to zero bytes, and every incoming field is skipped.
     */
    public static final class GetWeekStarInfoReq extends MessageNano {

        private static volatile GetWeekStarInfoReq[] _emptyArray;

        public static GetWeekStarInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetWeekStarInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetWeekStarInfoReq() {
            clear();
        }

        /**
         * With no fields, clearing only invalidates the cached size.
         */
        public GetWeekStarInfoReq clear() {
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
        public GetWeekStarInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Consumes the whole input, discarding each field, until tag 0 or an end-group tag.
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

        public static GetWeekStarInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWeekStarInfoReq(), data);
        }

        public static GetWeekStarInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWeekStarInfoReq().mergeFrom(input);
        }
    }

    /**
     * Mixes a presence-tracked optional bool with public nullable messages and public arrays that
     * clear() never leaves null.
     */
    public static final class GetWeekStarInfoRes extends MessageNano {

        private static volatile GetWeekStarInfoRes[] _emptyArray;

        public static GetWeekStarInfoRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetWeekStarInfoRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional bool show = 1;
        private boolean show_;

        public boolean getShow() {
            return show_;
        }

        /**
         * Sets the presence bit even for false, so an explicit false is written as tag 8 plus a
         * zero byte, two bytes in all.
         */
        public GetWeekStarInfoRes setShow(boolean value) {
            show_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasShow() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Dropping the bit means writeTo omits field 1 entirely, so the receiver reads the
         * default, false.
         */
        public GetWeekStarInfoRes clearShow() {
            show_ = false;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // EntranceInfo entrance = 2;
        public EntranceInfo entrance;

        // repeated int64 giftIds = 3;
        public long[] giftIds;

        // repeated GiftTile giftTiles = 4;
        public GiftTile[] giftTiles;

        // TreasureInfo treasure = 5;
        public TreasureInfo treasure;

        /**
         * Presence mask; only bit 0x1, for show_, is used in this message.
         */
        private int bitField0_;

        public GetWeekStarInfoRes() {
            clear();
        }

        public GetWeekStarInfoRes clear() {
            bitField0_ = 0;
            show_ = false;
            entrance = null;
            // Both arrays are reset to shared zero-length arrays; mergeFrom always builds a new
            // array, so the shared ones are never written into.
            giftIds = WireFormatNano.EMPTY_LONG_ARRAY;
            giftTiles = GiftTile.emptyArray();
            treasure = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBool(1, show_);
            }
            if (this.entrance != null) {
                output.writeMessage(2, this.entrance);
            }
            // Written unpacked: each element gets its own tag 24, field 3 with varint type, even
            // though mergeFrom also accepts the packed form.
            if (this.giftIds != null && this.giftIds.length > 0) {
                for (int i = 0; i < this.giftIds.length; i++) {
                    long element = this.giftIds[i];
                    output.writeInt64(3, element);
                }
            }
            if (this.giftTiles != null && this.giftTiles.length > 0) {
                for (int i = 0; i < this.giftTiles.length; i++) {
                    GiftTile element = this.giftTiles[i];
                    // Null slots in the array are skipped rather than failing, and
                    // computeSerializedSize skips the same slots.
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.treasure != null) {
                output.writeMessage(5, this.treasure);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, show_);
            }
            if (this.entrance != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.entrance);
            }
            if (this.giftIds != null && this.giftIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.giftIds.length; i++) {
                    // Sums only the varint bodies; a negative int64 takes 10 bytes.
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.giftIds[i]);
                }
                size += dataSize;
                // Tag 24 fits in one byte, hence one byte per element: for {5, 300} the bodies
                // take 1 + 2 = 3 bytes, plus 2 tag bytes, 5 in all.
                size += 1 * this.giftIds.length;
            }
            if (this.giftTiles != null && this.giftTiles.length > 0) {
                for (int i = 0; i < this.giftTiles.length; i++) {
                    GiftTile element = this.giftTiles[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.treasure != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.treasure);
            }
            return size;
        }

        @Override
        public GetWeekStarInfoRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        show_ = input.readBool();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        if (this.entrance == null) {
                            this.entrance = new EntranceInfo();
                        }
                        input.readMessage(this.entrance);
                        break;
                    }
                    case 24: {
                        // Counts how many consecutive tag-24 entries follow, starting with the one
                        // just read, then rewinds so the values can be read for real.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.giftIds == null ? 0 : this.giftIds.length;
                        // Grows by the run length and keeps earlier elements, so separated runs of
                        // field 3 concatenate in the order they arrive.
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.giftIds, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by reading the next tag, which is
                        // known to be another 24; for 2 existing elements and a run of 3, the
                        // array has 5, slots 2 and 3 read value then tag, and slot 4 reads only
                        // its value.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        // The last value's following tag is left unread so the outer loop's
                        // readTag picks it up and dispatches it normally.
                        newArray[i] = input.readInt64();
                        this.giftIds = newArray;
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3 in packed form, 3 times 8 plus 2: a byte length, then
                        // bare varints; pushLimit confines reads to that length and returns the
                        // outer limit for popLimit.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        // First pass only counts varints to size the array; for 5 and 300 packed
                        // into 3 bytes the count is 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Rewinds to the start of the packed bytes so the second pass reads the
                        // same values into the array.
                        input.rewindToPosition(startPos);
                        int i = this.giftIds == null ? 0 : this.giftIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.giftIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.giftIds = newArray;
                        // Restores the enclosing limit; without it later fields would be read as
                        // past the end.
                        input.popLimit(limit);
                        break;
                    }
                    case 34: {
                        // Tag 34 is field 4, length-delimited; the same run-counting pattern as
                        // tag 24 applies, but each element is parsed as a fresh GiftTile.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.giftTiles == null ? 0 : this.giftTiles.length;
                        GiftTile[] newArray = new GiftTile[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.giftTiles, 0, newArray, 0, i);
                        }
                        // Unlike entrance, tiles are appended as new objects, never merged into
                        // existing ones.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftTile();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftTile();
                        input.readMessage(newArray[i]);
                        this.giftTiles = newArray;
                        break;
                    }
                    case 42: {
                        // Tag 42 is field 5; like entrance, a repeated occurrence merges into the
                        // existing TreasureInfo.
                        if (this.treasure == null) {
                            this.treasure = new TreasureInfo();
                        }
                        input.readMessage(this.treasure);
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

        public static GetWeekStarInfoRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWeekStarInfoRes(), data);
        }

        public static GetWeekStarInfoRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWeekStarInfoRes().mergeFrom(input);
        }
    }

    /**
     * Every field is optional with a presence bit; getters return the default when unset, so use
     * the matching has method to tell unset from empty or zero.
     */
    public static final class EntranceInfo extends MessageNano {

        private static volatile EntranceInfo[] _emptyArray;

        /**
         * Shared zero-length EntranceInfo array, lazily created the same double-checked way as in
         * the other types.
         */
        public static EntranceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EntranceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string title = 1;
        private String title_;

        public String getTitle() {
            return title_;
        }

        /**
         * Rejects null with NullPointerException, so title_ is never null and writeString never
         * receives null.
         */
        public EntranceInfo setTitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            title_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasTitle() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets to an empty string and clears bit 0x1, so the field is no longer written.
         */
        public EntranceInfo clearTitle() {
            title_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int64 startTime = 2;
        private long startTime_;

        public long getStartTime() {
            return startTime_;
        }

        /**
         * No range check; startTime_ and endTime_ are stored independently and never compared.
         */
        public EntranceInfo setStartTime(long value) {
            startTime_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasStartTime() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public EntranceInfo clearStartTime() {
            startTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int64 endTime = 3;
        private long endTime_;

        public long getEndTime() {
            return endTime_;
        }

        /**
         * Sets bit 0x4; an explicit zero is still written, because writeTo tests the bit, not the
         * value.
         */
        public EntranceInfo setEndTime(long value) {
            endTime_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasEndTime() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public EntranceInfo clearEndTime() {
            endTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional string link = 4;
        private String link_;

        public String getLink() {
            return link_;
        }

        /**
         * Like setTitle, null is rejected before the bit is set, so a failed call leaves the
         * previous value and presence unchanged.
         */
        public EntranceInfo setLink(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            link_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasLink() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public EntranceInfo clearLink() {
            link_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        /**
         * Bits 0x1 title, 0x2 startTime, 0x4 endTime and 0x8 link, each set by its setter or by
         * mergeFrom and cleared by its clear method.
         */
        private int bitField0_;

        public EntranceInfo() {
            clear();
        }

        /**
         * Resets every value and the whole mask at once, so the has methods all report false
         * afterwards.
         */
        public EntranceInfo clear() {
            bitField0_ = 0;
            title_ = "";
            startTime_ = 0L;
            endTime_ = 0L;
            link_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in field-number order, each only if its presence bit is set.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, title_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt64(2, startTime_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt64(3, endTime_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeString(4, link_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo bit for bit; a string costs its tag, a length varint and its UTF-8
            // bytes.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, startTime_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, endTime_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, link_);
            }
            return size;
        }

        @Override
        public EntranceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 16, 24 and 34 are fields 1 to 4; a repeated scalar or string
                    // occurrence overwrites, so the last value wins.
                    case 10: {
                        title_ = input.readString();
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
                    case 34: {
                        link_ = input.readString();
                        bitField0_ |= 0x00000008;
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

        public static EntranceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EntranceInfo(), data);
        }

        public static EntranceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EntranceInfo().mergeFrom(input);
        }
    }

    /**
     * Pairs a gift id with a name, both optional with presence bits 0x1 and 0x2.
     */
    public static final class GiftTile extends MessageNano {

        private static volatile GiftTile[] _emptyArray;

        /**
         * GetWeekStarInfoRes.clear() uses this shared instance as the default for its giftTiles
         * array.
         */
        public static GiftTile[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftTile[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 giftId = 1;
        private long giftId_;

        public long getGiftId() {
            return giftId_;
        }

        /**
         * Sets bit 0x1, so even giftId 0 is written: tag 8 plus one zero byte.
         */
        public GiftTile setGiftId(long value) {
            giftId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasGiftId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public GiftTile clearGiftId() {
            giftId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string name = 2;
        private String name_;

        public String getName() {
            return name_;
        }

        /**
         * Null is rejected so name_ stays non-null; bit 0x2 marks it present.
         */
        public GiftTile setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasName() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public GiftTile clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        /**
         * Bits 0x1 giftId and 0x2 name.
         */
        private int bitField0_;

        public GiftTile() {
            clear();
        }

        /**
         * Resets both values and the mask; the empty name here is only the default, and hasName()
         * reports false after this.
         */
        public GiftTile clear() {
            bitField0_ = 0;
            giftId_ = 0L;
            name_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field order, each guarded by its bit.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, giftId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, name_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must match writeTo, since an enclosing message length-prefixes each tile with this
            // size.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, giftId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name_);
            }
            return size;
        }

        @Override
        public GiftTile mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as varint; tag 18 is field 2 length-delimited.
                    case 8: {
                        giftId_ = input.readInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        name_ = input.readString();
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

        public static GiftTile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftTile(), data);
        }

        public static GiftTile parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftTile().mergeFrom(input);
        }
    }

    /**
     * treasureId is a public field with no presence bit: zero is never written, so zero and absent
     * read back the same.
     */
    public static final class GetTreasureReq extends MessageNano {

        private static volatile GetTreasureReq[] _emptyArray;

        public static GetTreasureReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTreasureReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 treasureId = 1;
        public long treasureId;

        public GetTreasureReq() {
            clear();
        }

        /**
         * Resets the id and invalidates the cached size.
         */
        public GetTreasureReq clear() {
            treasureId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Skipping zero keeps an empty request at zero bytes.
            if (this.treasureId != 0) {
                output.writeInt64(1, this.treasureId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.treasureId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.treasureId);
            }
            return size;
        }

        @Override
        public GetTreasureReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // A later occurrence of field 1 overwrites an earlier one.
                        this.treasureId = input.readInt64();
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

        public static GetTreasureReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTreasureReq(), data);
        }

        public static GetTreasureReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTreasureReq().mergeFrom(input);
        }
    }

    /**
     * Same field number and type as GetTreasureReq but presence-tracked, so an explicit 0 set via
     * setTreasureId is written and survives a round trip.
     */
    public static final class GetTreasureRes extends MessageNano {

        private static volatile GetTreasureRes[] _emptyArray;

        public static GetTreasureRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTreasureRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 treasureId = 1;
        private long treasureId_;

        public long getTreasureId() {
            return treasureId_;
        }

        /**
         * Sets bit 0x1; clearTreasureId() removes it again.
         */
        public GetTreasureRes setTreasureId(long value) {
            treasureId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasTreasureId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public GetTreasureRes clearTreasureId() {
            treasureId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public GetTreasureRes() {
            clear();
        }

        /**
         * Clears the mask, so hasTreasureId() is false until a setter or a parsed field 1 sets it.
         */
        public GetTreasureRes clear() {
            bitField0_ = 0;
            treasureId_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The bit, not the value, decides: setTreasureId(0) produces tag 8 plus a zero byte.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, treasureId_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, treasureId_);
            }
            return size;
        }

        @Override
        public GetTreasureRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Reading field 1 marks it present, so a response that carried zero still
                        // reports hasTreasureId() true.
                        treasureId_ = input.readInt64();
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

        public static GetTreasureRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTreasureRes(), data);
        }

        public static GetTreasureRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTreasureRes().mergeFrom(input);
        }
    }

    /**
     * Used both as GetWeekStarInfoRes.treasure and as the WeekstarProto broadcast payload; nine
     * optional fields, each with its own presence bit.
     */
    public static final class TreasureInfo extends MessageNano {

        private static volatile TreasureInfo[] _emptyArray;

        public static TreasureInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TreasureInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 id = 1;
        private long id_;

        public long getId() {
            return id_;
        }

        public TreasureInfo setId(long value) {
            id_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public TreasureInfo clearId() {
            id_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 ownerUid = 2;
        private long ownerUid_;

        public long getOwnerUid() {
            return ownerUid_;
        }

        /**
         * Stored in a signed Java long; writeUInt64 writes the raw 64 bits, so values above
         * Long.MAX_VALUE read back here as negative.
         */
        public TreasureInfo setOwnerUid(long value) {
            ownerUid_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasOwnerUid() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public TreasureInfo clearOwnerUid() {
            ownerUid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional string title = 3;
        private String title_;

        public String getTitle() {
            return title_;
        }

        /**
         * Null is rejected before the bit is set, keeping title_ non-null for writeString.
         */
        public TreasureInfo setTitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            title_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasTitle() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public TreasureInfo clearTitle() {
            title_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional int32 count = 4;
        private int count_;

        public int getCount() {
            return count_;
        }

        /**
         * No range check; a negative count is sign-extended to a 10-byte varint by writeInt32.
         */
        public TreasureInfo setCount(int value) {
            count_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasCount() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public TreasureInfo clearCount() {
            count_ = 0;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional int32 type = 5;
        private int type_;

        public int getType() {
            return type_;
        }

        /**
         * Any int is accepted; the meaning of particular type values is not defined in this class.
         */
        public TreasureInfo setType(int value) {
            type_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasType() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public TreasureInfo clearType() {
            type_ = 0;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // optional string icon = 6;
        private String icon_;

        public String getIcon() {
            return icon_;
        }

        /**
         * Same null rule as the other string setters; bit 0x20 marks icon present.
         */
        public TreasureInfo setIcon(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            icon_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasIcon() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public TreasureInfo clearIcon() {
            icon_ = "";
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        // optional int64 endTime = 7;
        private long endTime_;

        public long getEndTime() {
            return endTime_;
        }

        /**
         * Independent of EntranceInfo's endTime; this message carries its own copy with bit 0x40.
         */
        public TreasureInfo setEndTime(long value) {
            endTime_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }

        public boolean hasEndTime() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public TreasureInfo clearEndTime() {
            endTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        // optional int32 state = 8;
        private int state_;

        public int getState() {
            return state_;
        }

        /**
         * No validation of allowed states; any int is stored and sent.
         */
        public TreasureInfo setState(int value) {
            state_ = value;
            bitField0_ |= 0x00000080;
            return this;
        }

        public boolean hasState() {
            return (bitField0_ & 0x00000080) != 0;
        }

        public TreasureInfo clearState() {
            state_ = 0;
            bitField0_ = (bitField0_ & ~0x00000080);
            return this;
        }

        // optional int32 remain = 9;
        private int remain_;

        public int getRemain() {
            return remain_;
        }

        /**
         * Bit 0x100 is the ninth bit, so the mask needs more than one byte; no check ties remain
         * to count.
         */
        public TreasureInfo setRemain(int value) {
            remain_ = value;
            bitField0_ |= 0x00000100;
            return this;
        }

        public boolean hasRemain() {
            return (bitField0_ & 0x00000100) != 0;
        }

        public TreasureInfo clearRemain() {
            remain_ = 0;
            bitField0_ = (bitField0_ & ~0x00000100);
            return this;
        }

        /**
         * Bits 0x1 id, 0x2 ownerUid, 0x4 title, 0x8 count, 0x10 type, 0x20 icon, 0x40 endTime,
         * 0x80 state, 0x100 remain.
         */
        private int bitField0_;

        public TreasureInfo() {
            clear();
        }

        /**
         * Resets every value and the whole mask, so nothing is written until a setter or mergeFrom
         * marks a field present.
         */
        public TreasureInfo clear() {
            bitField0_ = 0;
            id_ = 0L;
            ownerUid_ = 0L;
            title_ = "";
            count_ = 0;
            type_ = 0;
            icon_ = "";
            endTime_ = 0L;
            state_ = 0;
            remain_ = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in number order 1 to 9, each only when its bit is set, so an explicit zero
         * or empty string is still sent.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt64(1, id_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, ownerUid_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeString(3, title_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt32(4, count_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeInt32(5, type_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeString(6, icon_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeInt64(7, endTime_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.writeInt32(8, state_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                output.writeInt32(9, remain_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo; for example count 3 alone adds one tag byte and one value byte,
            // giving 2.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, ownerUid_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, count_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, type_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, icon_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, endTime_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, state_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, remain_);
            }
            return size;
        }

        @Override
        public TreasureInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags run 8, 16, 26, 32, 40, 50, 56, 64 and 72, which is field 9 times 8 with
                    // varint type 0.
                    case 8: {
                        id_ = input.readInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        ownerUid_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 26: {
                        title_ = input.readString();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        // readInt32 keeps the low 32 bits of the varint, so a 10-byte
                        // sign-extended negative count reads back as the same negative value.
                        count_ = input.readInt32();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 40: {
                        type_ = input.readInt32();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 50: {
                        icon_ = input.readString();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    case 56: {
                        endTime_ = input.readInt64();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                    case 64: {
                        state_ = input.readInt32();
                        bitField0_ |= 0x00000080;
                        break;
                    }
                    case 72: {
                        remain_ = input.readInt32();
                        bitField0_ |= 0x00000100;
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
         * Whole-array parse; unknown fields are skipped and malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static TreasureInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TreasureInfo(), data);
        }

        public static TreasureInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TreasureInfo().mergeFrom(input);
        }
    }
}
