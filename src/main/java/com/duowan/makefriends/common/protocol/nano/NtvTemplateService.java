/*
 * Defines two protocol buffer nano messages: a profile record with scalar, string, nested-message
 * and repeated-string fields, and a one-string photo record that the profile embeds as field 6.
 * Each message tracks which optional scalar and string fields were set in a private bit mask.
 * Setters turn a bit on, clear methods turn it off, and writeTo and computeSerializedSize emit
 * only fields whose bit is on. Nested messages count as present when non-null, and repeated fields
 * when they hold non-null elements. Parsing runs through mergeFrom, which reads wire tags until
 * the input ends and dispatches on each one; parseFrom wraps it around a fresh instance.
 */
package com.duowan.makefriends.common.protocol.nano;

import com.duowan.makefriends.protocol.nano.FriendCommon;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Template service user data: dating profile and photo.
 */
public interface NtvTemplateService {

    /**
     * Mutable, with no synchronization of its own beyond emptyArray. The constructor calls clear,
     * so every instance starts with no presence bits, empty strings, null nested messages and
     * zero-length repeated arrays.
     */
    public static final class DatingInfo extends MessageNano {

        /**
         * Lazily created shared zero-length array; volatile so the double-checked creation in
         * emptyArray publishes the array fully to other threads.
         */
        private static volatile DatingInfo[] _emptyArray;

        /**
         * Returns the same zero-length array on every call after the first; the null check is
         * repeated inside the shared nano lock so two racing first callers cannot each create and
         * return a different array.
         */
        public static DatingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DatingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint32 uid = 1;
        private int uid_;

        public int getUid() {
            return uid_;
        }

        /**
         * Accepts any int. uid travels as uint32, so a Java value of -1 goes out as 4294967295.
         * Setting bit 0x1 makes writeTo emit field 1 even when the value is 0.
         */
        public DatingInfo setUid(int value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * True only after setUid or a parsed field 1; getUid returning 0 with this false means the
         * field was absent, not sent as zero.
         */
        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public DatingInfo clearUid() {
            uid_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string nickname = 2;
        private String nickname_;

        public String getNickname() {
            return nickname_;
        }

        /**
         * Rejects null so getNickname never returns null. An empty string is accepted and, because
         * the bit is still set, goes out as field 2 with zero length.
         */
        public DatingInfo setNickname(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            nickname_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasNickname() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Resets to the empty string rather than null, keeping the non-null rule the setter
         * enforces.
         */
        public DatingInfo clearNickname() {
            nickname_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional int32 sex = 3;
        private int sex_;

        public int getSex() {
            return sex_;
        }

        /**
         * sex is written as signed int32, so a negative value encodes as a ten-byte varint on the
         * wire; no range check is made here.
         */
        public DatingInfo setSex(int value) {
            sex_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasSex() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public DatingInfo clearSex() {
            sex_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional string birthday = 4;
        private String birthday_;

        public String getBirthday() {
            return birthday_;
        }

        /**
         * Stored as a plain string with no format check; like the other string setters it refuses
         * null and sets its own presence bit, 0x8.
         */
        public DatingInfo setBirthday(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            birthday_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasBirthday() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public DatingInfo clearBirthday() {
            birthday_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional string area = 5;
        private String area_;

        public String getArea() {
            return area_;
        }

        /**
         * Same null rule as the other string setters; sets bit 0x10 so writeTo emits field 5.
         */
        public DatingInfo setArea(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            area_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasArea() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public DatingInfo clearArea() {
            area_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // PhotoInfo photo = 6;
        public PhotoInfo photo;

        // FriendCommon.LBSInfo lbsInfo = 7;
        public FriendCommon.LBSInfo lbsInfo;

        // repeated string styles = 8;
        public String[] styles;

        // repeated string tags = 9;
        public String[] tags;

        // repeated string hobbies = 10;
        public String[] hobbies;

        // optional int32 height = 11;
        private int height_;

        public int getHeight() {
            return height_;
        }

        /**
         * height takes bit 0x20 although it is field 11: bits are handed out in order only to
         * fields that have presence bits, skipping fields 6 through 10, which are judged present
         * by null or array length instead.
         */
        public DatingInfo setHeight(int value) {
            height_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasHeight() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public DatingInfo clearHeight() {
            height_ = 0;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        // optional string job = 12;
        private String job_;

        public String getJob() {
            return job_;
        }

        /**
         * Sets bit 0x40 for field 12; null is refused so getJob always yields a string.
         */
        public DatingInfo setJob(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            job_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }

        public boolean hasJob() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public DatingInfo clearJob() {
            job_ = "";
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        // optional string school = 13;
        private String school_;

        public String getSchool() {
            return school_;
        }

        /**
         * Sets bit 0x80 for field 13, under the same null rule as the other string fields.
         */
        public DatingInfo setSchool(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            school_ = value;
            bitField0_ |= 0x00000080;
            return this;
        }

        public boolean hasSchool() {
            return (bitField0_ & 0x00000080) != 0;
        }

        public DatingInfo clearSchool() {
            school_ = "";
            bitField0_ = (bitField0_ & ~0x00000080);
            return this;
        }

        // optional uint32 level = 14;
        private int level_;

        public int getLevel() {
            return level_;
        }

        /**
         * level is uint32 on the wire, like uid, so Java ints above 2147483647 cannot be set and
         * negative ints stand for the upper half of the unsigned range.
         */
        public DatingInfo setLevel(int value) {
            level_ = value;
            bitField0_ |= 0x00000100;
            return this;
        }

        public boolean hasLevel() {
            return (bitField0_ & 0x00000100) != 0;
        }

        public DatingInfo clearLevel() {
            level_ = 0;
            bitField0_ = (bitField0_ & ~0x00000100);
            return this;
        }

        /**
         * Presence mask for the nine optional scalar and string fields, bits 0x1 through 0x100;
         * clear zeroes it, and writeTo and computeSerializedSize test it before each of those
         * fields.
         */
        private int bitField0_;

        public DatingInfo() {
            clear();
        }

        /**
         * Returns the instance to its starting state. cachedSize is set to -1 so a size cached by
         * an earlier serialization is not reused after the fields change. Repeated fields get the
         * shared empty array, so they read as zero-length rather than null.
         */
        public DatingInfo clear() {
            bitField0_ = 0;
            uid_ = 0;
            nickname_ = "";
            sex_ = 0;
            birthday_ = "";
            area_ = "";
            photo = null;
            lbsInfo = null;
            styles = WireFormatNano.EMPTY_STRING_ARRAY;
            tags = WireFormatNano.EMPTY_STRING_ARRAY;
            hobbies = WireFormatNano.EMPTY_STRING_ARRAY;
            height_ = 0;
            job_ = "";
            school_ = "";
            level_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt32(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, nickname_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt32(3, sex_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeString(4, birthday_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeString(5, area_);
            }
            // photo has no presence bit: a non-null reference alone causes field 6 to be written,
            // even when that PhotoInfo has nothing set, giving a zero-length embedded message.
            if (this.photo != null) {
                output.writeMessage(6, this.photo);
            }
            if (this.lbsInfo != null) {
                output.writeMessage(7, this.lbsInfo);
            }
            // Each non-null element becomes its own field-8 record, so a three-element array
            // yields three tag-and-string pairs. Null elements are skipped rather than failing the
            // write, so the count written can be less than styles.length.
            if (this.styles != null && this.styles.length > 0) {
                for (int i = 0; i < this.styles.length; i++) {
                    String element = this.styles[i];
                    if (element != null) {
                        output.writeString(8, element);
                    }
                }
            }
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        output.writeString(9, element);
                    }
                }
            }
            if (this.hobbies != null && this.hobbies.length > 0) {
                for (int i = 0; i < this.hobbies.length; i++) {
                    String element = this.hobbies[i];
                    if (element != null) {
                        output.writeString(10, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeInt32(11, height_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeString(12, job_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.writeString(13, school_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                output.writeUInt32(14, level_);
            }
            // Runs after the known fields so anything the base class adds follows them on the
            // wire.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickname_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, sex_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, birthday_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, area_);
            }
            if (this.photo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.photo);
            }
            if (this.lbsInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.lbsInfo);
            }
            // Adds a full tag, length and bytes size for every non-null element, matching the one
            // record per element that writeTo emits; nulls are skipped here too so the totals
            // agree.
            if (this.styles != null && this.styles.length > 0) {
                for (int i = 0; i < this.styles.length; i++) {
                    String element = this.styles[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(8, element);
                    }
                }
            }
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(9, element);
                    }
                }
            }
            if (this.hobbies != null && this.hobbies.length > 0) {
                for (int i = 0; i < this.hobbies.length; i++) {
                    String element = this.hobbies[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(10, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, height_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(12, job_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(13, school_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, level_);
            }
            return size;
        }

        @Override
        public DatingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input; the message ends here with
                    // whatever was read so far.
                    case 0:
                        return this;
                    case 8: {
                        uid_ = input.readUInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        nickname_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        sex_ = input.readInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 34: {
                        birthday_ = input.readString();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 42: {
                        area_ = input.readString();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // Reuses an existing photo so a second field-6 record merges into the first
                    // instead of replacing it; readMessage reads the length prefix and limits
                    // parsing to those bytes.
                    case 50: {
                        if (this.photo == null) {
                            this.photo = new PhotoInfo();
                        }
                        input.readMessage(this.photo);
                        break;
                    }
                    case 58: {
                        // Same merge-into-existing rule as photo, for field 7.
                        if (this.lbsInfo == null) {
                            this.lbsInfo = new FriendCommon.LBSInfo();
                        }
                        input.readMessage(this.lbsInfo);
                        break;
                    }
                    case 66: {
                        // Counts how many field-8 records follow back to back so the array grows
                        // once. With one style already held and three consecutive field-8 records,
                        // arrayLength is 3 and newArray has length 4: the old element is copied,
                        // two strings are read each followed by readTag to consume the next
                        // field-8 tag, and the last string is read alone.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.styles == null ? 0 : this.styles.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.styles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // The final element is read without a following readTag, so the loop's
                        // next readTag sees whatever field comes after this run.
                        newArray[i] = input.readString();
                        this.styles = newArray;
                        break;
                    }
                    case 74: {
                        // Same append scheme as styles, for field 9; a field-9 record that is not
                        // next to the earlier ones starts a new run and grows the array a second
                        // time.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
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
                    case 82: {
                        // Same append scheme for field 10; after clear, hobbies has length 0, so i
                        // starts at 0 and nothing is copied.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.hobbies == null ? 0 : this.hobbies.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.hobbies, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.hobbies = newArray;
                        break;
                    }
                    case 88: {
                        // Parsed as signed int32, matching writeInt32 in writeTo.
                        height_ = input.readInt32();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    case 98: {
                        job_ = input.readString();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                    case 106: {
                        school_ = input.readString();
                        bitField0_ |= 0x00000080;
                        break;
                    }
                    case 112: {
                        // Parsed as uint32 into a Java int, so wire values above 2147483647 become
                        // negative here.
                        level_ = input.readUInt32();
                        bitField0_ |= 0x00000100;
                        break;
                    }
                    default: {
                        // Skips tags this message does not handle and keeps reading;
                        // parseUnknownField returns false for an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
         */
        public static DatingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DatingInfo(), data);
        }

        /**
         * Reads until readTag returns 0 or an unknown-field parse stops it, so the stream must
         * end, or be limited, where this message ends.
         */
        public static DatingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DatingInfo().mergeFrom(input);
        }
    }

    /**
     * Embedded as field 6 of DatingInfo; carries one optional string, url, tracked by bit 0x1, and
     * follows the same presence, clear and merge rules as DatingInfo.
     */
    public static final class PhotoInfo extends MessageNano {

        private static volatile PhotoInfo[] _emptyArray;

        /**
         * Same double-checked, lock-guarded creation as DatingInfo.emptyArray, giving one shared
         * zero-length PhotoInfo array.
         */
        public static PhotoInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhotoInfo[0];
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
         * Refuses null so getUrl never returns null; the string is stored without any format
         * check.
         */
        public PhotoInfo setUrl(String value) {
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

        public PhotoInfo clearUrl() {
            url_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Only bit 0x1 is used, for url.
         */
        private int bitField0_;

        public PhotoInfo() {
            clear();
        }

        /**
         * Drops the cached size as well as the url, so the next size query recomputes it.
         */
        public PhotoInfo clear() {
            bitField0_ = 0;
            url_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits field 1 only when its bit is set; an empty but set url still goes out with
            // zero length.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, url_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test the same bit as writeTo: DatingInfo writes this size as the length prefix
            // ahead of an embedded photo.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url_);
            }
            return size;
        }

        @Override
        public PhotoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        url_ = input.readString();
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
         * Parses a complete byte array into a new PhotoInfo, with the same exception behaviour as
         * DatingInfo.parseFrom.
         */
        public static PhotoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PhotoInfo(), data);
        }

        /**
         * Reads until readTag returns 0 or an unknown-field parse stops it, so the stream must
         * end, or be limited, where this message ends.
         */
        public static PhotoInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhotoInfo().mergeFrom(input);
        }
    }
}
