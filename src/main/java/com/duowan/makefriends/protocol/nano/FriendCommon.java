/*
 * Defines the wire messages and integer code tables of one protobuf nano schema. Each message
 * class keeps its scalar fields private and records in bitField0_ which of them have been set, and
 * it writes, sizes and reads only those fields. A field that holds another message is a public
 * reference, and a non-null value is the only thing that marks it present. A message is built by
 * the constructor, which runs clear(), filled through chained setters or mergeFrom, and serialized
 * by the library, which calls computeSerializedSize before writeTo, so the two must agree field
 * for field. Eight of the constant interfaces match exactly the values that mergeFrom accepts for
 * an enum-typed field, and values outside those sets are read and dropped. The only state shared
 * across instances is each class's lazily created empty array, guarded by the library's common
 * lock.
 */
package com.duowan.makefriends.protocol.nano;

/**
 * Serves only as a namespace: every message class and code table below is a static member, so
 * callers reach them as FriendCommon.PlatformInfo, FriendCommon.Platform and so on, and the
 * interface declares nothing to implement.
 */
public interface FriendCommon {


// 平台信息
public static final class PlatformInfo extends
        com.google.protobuf.nano.MessageNano {

    /**
     * Holds the single zero-length PlatformInfo array returned by emptyArray(). It is volatile so
     * that a thread which sees it non-null also sees a fully constructed array, which
     * double-checked locking needs.
     */
    private static volatile PlatformInfo[] _emptyArray;
    /**
     * Creates the empty array on the first call and returns that same instance on every later
     * call, so code that needs an empty PlatformInfo[] can share it without allocating. A
     * zero-length array has no slots to change, which is why one instance can serve every caller.
     */
    public static PlatformInfo[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // Checked a second time inside the lock because two threads can both pass the
                // outer test. Without this check the later thread would replace the array, and
                // callers would no longer share one instance.
                if (_emptyArray == null) {
                    _emptyArray = new PlatformInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional .Platform platform = 1;
    private int platform_;
    /**
     * Returns 1 when platform was never set or was cleared, because clear() and clearPlatform()
     * store 1 rather than Java's 0. Use hasPlatform() to tell a real value of 1 from the default.
     */
    public int getPlatform() {
        return platform_;
    }
    /**
     * Stores any int without checking it against the Platform codes, and sets bit 0. writeTo then
     * emits it, but mergeFrom accepts only 1 to 7, so setPlatform(99) serialized and parsed back
     * gives getPlatform() == 1 with hasPlatform() false.
     */
    public PlatformInfo setPlatform(int value) {
        platform_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasPlatform() {
        return (bitField0_ & 0x00000001) != 0;
    }
    /**
     * Resets the value to 1, the kPlatformPC code, matching clear(). Dropping bit 0 is what keeps
     * the field off the wire, so after this call writeTo omits field 1 instead of writing the 1.
     */
    public PlatformInfo clearPlatform() {
        platform_ = 1;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional string systemInfo = 2;
    private String systemInfo_;
    public String getSystemInfo() {
        return systemInfo_;
    }
    /**
     * Rejects null with NullPointerException, so writeTo and computeSerializedSize never meet a
     * null string. An empty string is allowed, and because it sets bit 1 it is still written as a
     * two-byte field: the tag plus a zero length.
     */
    public PlatformInfo setSystemInfo(String value) {
        if(value == null) throw new NullPointerException();
        systemInfo_ = value ;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasSystemInfo() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public PlatformInfo clearSystemInfo() {
        // Stores "" rather than null, so getSystemInfo() still returns a non-null value after a
        // clear, the same invariant the setter enforces.
        systemInfo_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional string channel = 3;
    private String channel_;
    public String getChannel() {
        return channel_;
    }
    /**
     * Same null rule as the other string setters. Once bit 2 is set, even an empty channel is
     * serialized, so only clearChannel() takes it off the wire.
     */
    public PlatformInfo setChannel(String value) {
        if(value == null) throw new NullPointerException();
        channel_ = value ;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasChannel() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public PlatformInfo clearChannel() {
        channel_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional uint32 version = 4;
    private int version_;
    public int getVersion() {
        return version_;
    }
    /**
     * Java has no unsigned int, so a uint32 version above 2147483647 is held as a negative int.
     * 3000000000 reads back from getVersion() as -1294967296, yet writeUInt32 emits the unsigned
     * five-byte varint and readUInt32 restores the same bit pattern.
     */
    public PlatformInfo setVersion(int value) {
        version_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasVersion() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public PlatformInfo clearVersion() {
        version_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    // optional string platformCode = 5;
    private String platformCode_;
    public String getPlatformCode() {
        return platformCode_;
    }
    /**
     * Sets bit 4, the highest has-bit this class uses. Any string is accepted, and nothing here
     * relates its content to the numeric platform value.
     */
    public PlatformInfo setPlatformCode(String value) {
        if(value == null) throw new NullPointerException();
        platformCode_ = value ;
        bitField0_ |= 0x00000010;
        return this;
    }
    public boolean hasPlatformCode() {
        return (bitField0_ & 0x00000010) != 0;
    }
    public PlatformInfo clearPlatformCode() {
        platformCode_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    /**
     * Running clear() gives a new instance the schema defaults: platform 1, empty strings, version
     * 0, no has-bits and a cachedSize of -1. A newly built message therefore serializes to zero
     * bytes until something is set.
     */
    public PlatformInfo() {
        clear();
    }

    /**
     * Also run by the constructor. Resetting cachedSize to -1 marks any size computed earlier as
     * stale, so the next getCachedSize() call reruns computeSerializedSize instead of reusing a
     * length from before the reset.
     */
    public PlatformInfo clear() {
        bitField0_ = 0;
        platform_ = 1;
        systemInfo_ = "";
        channel_ = "";
        version_ = 0;
        platformCode_ = "";
        cachedSize = -1;

        return this;
    }

    /**
     * Emits each field whose has-bit is set, in ascending field number, and skips the others even
     * if their values differ from the defaults. A parent writes this message's length prefix from
     * computeSerializedSize, so both methods must cover the same fields with the same encodings.
     */
    @Override
    public
    void
    writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {

        // Written as a signed int32 varint. The Platform codes 1 to 7 each fit in one byte, so the
        // field costs two bytes with its tag, while a negative value from setPlatform would cost
        // eleven.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, platform_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, systemInfo_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, channel_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeUInt32(4, version_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeString(5, platformCode_);
        }
        // Called after the known fields, so anything the base class writes follows them; plain
        // MessageNano writes nothing here.
        super.writeTo(output);
    }

    /**
     * Adds up the exact byte count writeTo will produce, using the same has-bit tests. For
     * platform 3 and systemInfo "abc", that is 2 (tag and a one-byte varint) plus 5 (tag, length
     * byte and three bytes), for a total of 7.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();

        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, platform_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, systemInfo_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, channel_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(4, version_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, platformCode_);
        }
        return size;
    }

    /**
     * Reads fields until the input ends and lays them over whatever this instance already holds;
     * it does not call clear() first. A field that appears twice keeps its last value, and fields
     * absent from the input keep their current values and bits.
     */
    @Override
    public
    PlatformInfo
    mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {

        while (true) {
            // Each tag packs the field number and wire type as (field << 3) | type. So 8 is field
            // 1 varint, 18 is field 2 length-delimited, 26 is field 3, 32 is field 4 varint and 42
            // is field 5 length-delimited.
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the buffer or the current length limit is used up, which
                // is the normal way out of this loop.
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // Accepts only the seven Platform codes. Any other number has already been
                    // consumed by readInt32, so it is dropped without an error, and platform keeps
                    // its previous value and has-bit instead of the parse failing.
                    switch (value) {
                        case 5:
                        case 3:
                        case 1:
                        case 2:
                        case 6:
                        case 4:
                        case 7:
                            platform_ = value;
                            bitField0_ |= 0x00000001;
                            break;
                        default:

                    }
                    break;
                }
                // Tag 18 is field 2 with wire type 2. readString takes the length prefix and
                // decodes that many bytes as UTF-8.
                case 18: {

                    systemInfo_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {

                    channel_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
                // readUInt32 returns the low 32 bits of the varint as an int, the inverse of
                // writeUInt32, so a large version comes back negative exactly as it went in.
                case 32: {

                    version_ = input.readUInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 42: {

                    platformCode_ = input.readString();
                    bitField0_ |= 0x00000010;
                    break;
                }
                // parseUnknownField skips a field this class does not know and returns true. It
                // returns false only for an end-group tag, which ends this message. Skipped fields
                // are not kept, so re-serializing this instance leaves them out.
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance. The library wraps the array, runs
     * mergeFrom and reports malformed input as InvalidProtocolBufferNanoException. Because the
     * instance is fresh, no earlier values carry into the result.
     */
    public static PlatformInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PlatformInfo(), data);
    }

    /**
     * Reads from a buffer that is already positioned, until a zero tag or the buffer's current
     * limit. When the bytes belong to a larger stream, a limit must bound them, or reading runs on
     * into the following data.
     */
    public static PlatformInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new PlatformInfo().mergeFrom(input);
    }

    /**
     * The has-bits: bit 0 is platform, bit 1 systemInfo, bit 2 channel, bit 3 version, bit 4 platformCode. A new field
     * needs the next unused bit, kept the same in its setter, hasser, clearer, writeTo,
     * computeSerializedSize and mergeFrom.
     */
    private int bitField0_;
}
/**
 * Holds five fields: four unsigned counters and a medal text. It has no enum field, so mergeFrom
 * keeps every value it reads, and every numeric default is 0. FortuneBillboard, CharmBillboard and
 * NewThunderBillboard embed it as levelInfo.
 */
public static final class UserLevelInfo extends
        com.google.protobuf.nano.MessageNano {

    private static volatile UserLevelInfo[] _emptyArray;
    /**
     * Uses the same lazy, shared zero-length array scheme as every message class here. The lock is
     * the library's common LAZY_INIT_LOCK rather than a lock for each class.
     */
    public static UserLevelInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserLevelInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional uint32 currentScore = 1;
    private int currentScore_;
    public int getCurrentScore() {
        return currentScore_;
    }
    /**
     * Nothing ties currentScore to totalScore: a current score larger than the total is stored and
     * written as given. No setter here checks the counters against each other or against level.
     */
    public UserLevelInfo setCurrentScore(int value) {
        currentScore_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasCurrentScore() {
        return (bitField0_ & 0x00000001) != 0;
    }
    /**
     * Clearing differs from setCurrentScore(0). Both leave the getter at 0, but after a clear
     * writeTo leaves the field out, while an explicit 0 sets bit 0 and is sent as two bytes.
     */
    public UserLevelInfo clearCurrentScore() {
        currentScore_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional uint32 totalScore = 2;
    private int totalScore_;
    public int getTotalScore() {
        return totalScore_;
    }
    public UserLevelInfo setTotalScore(int value) {
        totalScore_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasTotalScore() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public UserLevelInfo clearTotalScore() {
        totalScore_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional uint32 level = 3;
    private int level_;
    public int getLevel() {
        return level_;
    }
    public UserLevelInfo setLevel(int value) {
        level_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasLevel() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public UserLevelInfo clearLevel() {
        level_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional uint32 medalLevel = 4;
    private int medalLevel_;
    public int getMedalLevel() {
        return medalLevel_;
    }
    public UserLevelInfo setMedalLevel(int value) {
        medalLevel_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasMedalLevel() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public UserLevelInfo clearMedalLevel() {
        medalLevel_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    // optional string medalDesc = 5;
    private String medalDesc_;
    public String getMedalDesc() {
        return medalDesc_;
    }
    /**
     * Throws on null before touching any state, so a failed call leaves medalDesc and its has-bit
     * unchanged.
     */
    public UserLevelInfo setMedalDesc(String value) {
        if(value == null) throw new NullPointerException();
        medalDesc_ = value ;
        bitField0_ |= 0x00000010;
        return this;
    }
    public boolean hasMedalDesc() {
        return (bitField0_ & 0x00000010) != 0;
    }
    public UserLevelInfo clearMedalDesc() {
        medalDesc_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    public UserLevelInfo() {
        clear();
    }

    /**
     * Restores all five fields to their defaults and drops every has-bit in one step. A message
     * reused after clear() serializes to nothing until a setter or mergeFrom runs.
     */
    public UserLevelInfo clear() {
        bitField0_ = 0;
        currentScore_ = 0;
        totalScore_ = 0;
        level_ = 0;
        medalLevel_ = 0;
        medalDesc_ = "";
        cachedSize = -1;
        return this;
    }

    /**
     * All four numeric fields go out as uint32 varints, so a value held as a negative int is sent
     * as its unsigned 32-bit pattern in five bytes rather than as a negative number.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, currentScore_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeUInt32(2, totalScore_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeUInt32(3, level_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeUInt32(4, medalLevel_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeString(5, medalDesc_);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo field by field. currentScore 150 costs 3 bytes (a one-byte tag and a
     * two-byte varint, since 150 is above 127), and totalScore 100 costs 2.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, currentScore_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, totalScore_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(3, level_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(4, medalLevel_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, medalDesc_);
        }
        return size;
    }

    /**
     * Takes every value as it arrives: there is no filtering of values here, so any 32-bit score
     * or level from the input is stored and its has-bit set.
     */
    @Override
    public UserLevelInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    currentScore_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    totalScore_ = input.readUInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    level_ = input.readUInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    medalLevel_ = input.readUInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                // Tag 42 is field 5 with wire type 2, the only length-delimited field in this
                // message.
                case 42: {
                    medalDesc_ = input.readString();
                    bitField0_ |= 0x00000010;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh instance, so any field missing from the data reads back as 0 or "" with
     * its has-bit clear.
     */
    public static UserLevelInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new UserLevelInfo(), data);
    }

    public static UserLevelInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new UserLevelInfo().mergeFrom(input);
    }

    /**
     * Because every field here is a scalar, bits 0 to 4 follow field numbers 1 to 5 one for one.
     */
    private int bitField0_;
}
/**
 * The largest scalar message here: sixteen fields, each with its own has-bit from 0x1 to 0x8000,
 * mixing uint32 counters, two strings and three bools. No field is an enum, so mergeFrom stores
 * whatever values arrive.
 */
public static final class CompereLevelInfo extends
        com.google.protobuf.nano.MessageNano {

    private static volatile CompereLevelInfo[] _emptyArray;
    public static CompereLevelInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CompereLevelInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional uint32 currentScore = 1;
    private int currentScore_;
    public int getCurrentScore() {
        return currentScore_;
    }
    public CompereLevelInfo setCurrentScore(int value) {
        currentScore_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasCurrentScore() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public CompereLevelInfo clearCurrentScore() {
        currentScore_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional uint32 totalScore = 2;
    private int totalScore_;
    public int getTotalScore() {
        return totalScore_;
    }
    public CompereLevelInfo setTotalScore(int value) {
        totalScore_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasTotalScore() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public CompereLevelInfo clearTotalScore() {
        totalScore_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional uint32 level = 3;
    private int level_;
    public int getLevel() {
        return level_;
    }
    public CompereLevelInfo setLevel(int value) {
        level_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasLevel() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public CompereLevelInfo clearLevel() {
        level_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional uint32 currentGrowth = 4;
    private int currentGrowth_;
    public int getCurrentGrowth() {
        return currentGrowth_;
    }
    /**
     * currentGrowth and totalGrowth are separate from the score pair in fields 1 and 2. Each has
     * its own has-bit, and no code here derives one from another.
     */
    public CompereLevelInfo setCurrentGrowth(int value) {
        currentGrowth_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasCurrentGrowth() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public CompereLevelInfo clearCurrentGrowth() {
        currentGrowth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    // optional uint32 totalGrowth = 5;
    private int totalGrowth_;
    public int getTotalGrowth() {
        return totalGrowth_;
    }
    public CompereLevelInfo setTotalGrowth(int value) {
        totalGrowth_ = value;
        bitField0_ |= 0x00000010;
        return this;
    }
    public boolean hasTotalGrowth() {
        return (bitField0_ & 0x00000010) != 0;
    }
    public CompereLevelInfo clearTotalGrowth() {
        totalGrowth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    // optional uint32 medalLevel = 6;
    private int medalLevel_;
    public int getMedalLevel() {
        return medalLevel_;
    }
    public CompereLevelInfo setMedalLevel(int value) {
        medalLevel_ = value;
        bitField0_ |= 0x00000020;
        return this;
    }
    public boolean hasMedalLevel() {
        return (bitField0_ & 0x00000020) != 0;
    }
    public CompereLevelInfo clearMedalLevel() {
        medalLevel_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
    }

    // optional string medalDesc = 7;
    private String medalDesc_;
    public String getMedalDesc() {
        return medalDesc_;
    }
    public CompereLevelInfo setMedalDesc(String value) {
        if(value == null) throw new NullPointerException();
        medalDesc_ = value ;
        bitField0_ |= 0x00000040;
        return this;
    }
    public boolean hasMedalDesc() {
        return (bitField0_ & 0x00000040) != 0;
    }
    public CompereLevelInfo clearMedalDesc() {
        medalDesc_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
    }

    // optional uint32 ifSuperCompere = 8;
    private int ifSuperCompere_;
    public int getIfSuperCompere() {
        return ifSuperCompere_;
    }
    /**
     * Typed uint32 rather than bool, unlike fields 11 to 13. Any integer is stored and sent, and
     * nothing here limits it to 0 or 1.
     */
    public CompereLevelInfo setIfSuperCompere(int value) {
        ifSuperCompere_ = value;
        bitField0_ |= 0x00000080;
        return this;
    }
    public boolean hasIfSuperCompere() {
        return (bitField0_ & 0x00000080) != 0;
    }
    public CompereLevelInfo clearIfSuperCompere() {
        ifSuperCompere_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
    }

    // optional string compereDescription = 9;
    private String compereDescription_;
    public String getCompereDescription() {
        return compereDescription_;
    }
    /**
     * The second string field here. Like medalDesc it refuses null and sets its bit even for an
     * empty value, so an empty description is still sent as two bytes.
     */
    public CompereLevelInfo setCompereDescription(String value) {
        if(value == null) throw new NullPointerException();
        compereDescription_ = value ;
        bitField0_ |= 0x00000100;
        return this;
    }
    public boolean hasCompereDescription() {
        return (bitField0_ & 0x00000100) != 0;
    }
    public CompereLevelInfo clearCompereDescription() {
        compereDescription_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
    }

    // optional uint32 compereSubscribeCount = 10;
    private int compereSubscribeCount_;
    public int getCompereSubscribeCount() {
        return compereSubscribeCount_;
    }
    public CompereLevelInfo setCompereSubscribeCount(int value) {
        compereSubscribeCount_ = value;
        bitField0_ |= 0x00000200;
        return this;
    }
    public boolean hasCompereSubscribeCount() {
        return (bitField0_ & 0x00000200) != 0;
    }
    public CompereLevelInfo clearCompereSubscribeCount() {
        compereSubscribeCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
    }

    // optional bool ifOnLine = 11;
    private boolean ifOnLine_;
    public boolean getIfOnLine() {
        return ifOnLine_;
    }
    /**
     * setIfOnLine(false) still sets bit 0x400 and sends a two-byte field, whereas an unset value
     * sends nothing. A receiver can therefore tell an explicit false from an absent one through
     * hasIfOnLine().
     */
    public CompereLevelInfo setIfOnLine(boolean value) {
        ifOnLine_ = value;
        bitField0_ |= 0x00000400;
        return this;
    }
    public boolean hasIfOnLine() {
        return (bitField0_ & 0x00000400) != 0;
    }
    public CompereLevelInfo clearIfOnLine() {
        ifOnLine_ = false;
        bitField0_ = (bitField0_ & ~0x00000400);
        return this;
    }

    // optional bool ifSubscribe = 12;
    private boolean ifSubscribe_;
    public boolean getIfSubscribe() {
        return ifSubscribe_;
    }
    public CompereLevelInfo setIfSubscribe(boolean value) {
        ifSubscribe_ = value;
        bitField0_ |= 0x00000800;
        return this;
    }
    public boolean hasIfSubscribe() {
        return (bitField0_ & 0x00000800) != 0;
    }
    /**
     * Resets the value to false and drops bit 0x800. getIfSubscribe() then reads false just as
     * after setIfSubscribe(false), and only hasIfSubscribe() shows the difference.
     */
    public CompereLevelInfo clearIfSubscribe() {
        ifSubscribe_ = false;
        bitField0_ = (bitField0_ & ~0x00000800);
        return this;
    }

    // optional bool ifReceiveNotice = 13;
    private boolean ifReceiveNotice_;
    public boolean getIfReceiveNotice() {
        return ifReceiveNotice_;
    }
    public CompereLevelInfo setIfReceiveNotice(boolean value) {
        ifReceiveNotice_ = value;
        bitField0_ |= 0x00001000;
        return this;
    }
    public boolean hasIfReceiveNotice() {
        return (bitField0_ & 0x00001000) != 0;
    }
    public CompereLevelInfo clearIfReceiveNotice() {
        ifReceiveNotice_ = false;
        bitField0_ = (bitField0_ & ~0x00001000);
        return this;
    }

    // optional uint32 onLineTime = 14;
    private int onLineTime_;
    public int getOnLineTime() {
        return onLineTime_;
    }
    /**
     * onLineTime is a plain uint32 with no stated unit here. The value is stored and sent
     * unchanged, and 0 is both the default and a value that can be sent explicitly.
     */
    public CompereLevelInfo setOnLineTime(int value) {
        onLineTime_ = value;
        bitField0_ |= 0x00002000;
        return this;
    }
    public boolean hasOnLineTime() {
        return (bitField0_ & 0x00002000) != 0;
    }
    public CompereLevelInfo clearOnLineTime() {
        onLineTime_ = 0;
        bitField0_ = (bitField0_ & ~0x00002000);
        return this;
    }

    // optional uint32 channelId = 15;
    private int channelId_;
    public int getChannelId() {
        return channelId_;
    }
    /**
     * Stores the value under bit 0x4000. channelId and subChannelId are independent fields, and
     * nothing here requires one to be set when the other is.
     */
    public CompereLevelInfo setChannelId(int value) {
        channelId_ = value;
        bitField0_ |= 0x00004000;
        return this;
    }
    public boolean hasChannelId() {
        return (bitField0_ & 0x00004000) != 0;
    }
    public CompereLevelInfo clearChannelId() {
        channelId_ = 0;
        bitField0_ = (bitField0_ & ~0x00004000);
        return this;
    }

    // optional uint32 subChannelId = 16;
    private int subChannelId_;
    public int getSubChannelId() {
        return subChannelId_;
    }
    /**
     * Uses bit 0x8000, the sixteenth and last has-bit in use. A further field would take 0x10000,
     * which still fits in the single int bitField0_.
     */
    public CompereLevelInfo setSubChannelId(int value) {
        subChannelId_ = value;
        bitField0_ |= 0x00008000;
        return this;
    }
    public boolean hasSubChannelId() {
        return (bitField0_ & 0x00008000) != 0;
    }
    public CompereLevelInfo clearSubChannelId() {
        subChannelId_ = 0;
        bitField0_ = (bitField0_ & ~0x00008000);
        return this;
    }

    public CompereLevelInfo() {
        clear();
    }

    /**
     * Resets all sixteen fields, including the three bools to false, and drops every has-bit at
     * once.
     */
    public CompereLevelInfo clear() {
        bitField0_ = 0;
        currentScore_ = 0;
        totalScore_ = 0;
        level_ = 0;
        currentGrowth_ = 0;
        totalGrowth_ = 0;
        medalLevel_ = 0;
        medalDesc_ = "";
        ifSuperCompere_ = 0;
        compereDescription_ = "";
        compereSubscribeCount_ = 0;
        ifOnLine_ = false;
        ifSubscribe_ = false;
        ifReceiveNotice_ = false;
        onLineTime_ = 0;
        channelId_ = 0;
        subChannelId_ = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Walks fields 1 to 16 in order, testing one has-bit per field; with nothing set it writes no
     * bytes.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, currentScore_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeUInt32(2, totalScore_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeUInt32(3, level_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeUInt32(4, currentGrowth_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeUInt32(5, totalGrowth_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeUInt32(6, medalLevel_);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            output.writeString(7, medalDesc_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            output.writeUInt32(8, ifSuperCompere_);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            output.writeString(9, compereDescription_);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            output.writeUInt32(10, compereSubscribeCount_);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            // writeBool encodes true as 1 and false as 0 in a one-byte varint, so each bool field
            // costs two bytes on the wire.
            output.writeBool(11, ifOnLine_);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            output.writeBool(12, ifSubscribe_);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            output.writeBool(13, ifReceiveNotice_);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            output.writeUInt32(14, onLineTime_);
        }
        if ((bitField0_ & 0x00004000) != 0) {
            output.writeUInt32(15, channelId_);
        }
        // Field 16 is the first field whose tag no longer fits in one byte: (16 << 3) | 0 is 128,
        // which needs a two-byte varint.
        if ((bitField0_ & 0x00008000) != 0) {
            output.writeUInt32(16, subChannelId_);
        }
        super.writeTo(output);
    }

    /**
     * Sums the same sixteen guarded fields as writeTo. For example, level 5, ifOnLine true and
     * subChannelId 7 give 2 + 2 + 3 = 7 bytes; the last is three bytes because of its two-byte
     * tag.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, currentScore_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, totalScore_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(3, level_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(4, currentGrowth_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(5, totalGrowth_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(6, medalLevel_);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(7, medalDesc_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(8, ifSuperCompere_);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(9, compereDescription_);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(10, compereSubscribeCount_);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            // computeBoolSize always returns the tag size plus one, here 2, whatever the value.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(11, ifOnLine_);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(12, ifSubscribe_);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(13, ifReceiveNotice_);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(14, onLineTime_);
        }
        if ((bitField0_ & 0x00004000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(15, channelId_);
        }
        // For a subChannelId of 200 this is 2 tag bytes plus a 2-byte varint, 4 bytes in all.
        if ((bitField0_ & 0x00008000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(16, subChannelId_);
        }
        return size;
    }

    /**
     * Tags 8 to 120 each take one byte on the wire. Tag 128 for field 16 took two bytes, but
     * readTag still returns it as a single int for the switch below.
     */
    @Override
    public CompereLevelInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    currentScore_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    totalScore_ = input.readUInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    level_ = input.readUInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    currentGrowth_ = input.readUInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 40: {
                    totalGrowth_ = input.readUInt32();
                    bitField0_ |= 0x00000010;
                    break;
                }
                case 48: {
                    medalLevel_ = input.readUInt32();
                    bitField0_ |= 0x00000020;
                    break;
                }
                case 58: {
                    medalDesc_ = input.readString();
                    bitField0_ |= 0x00000040;
                    break;
                }
                case 64: {
                    ifSuperCompere_ = input.readUInt32();
                    bitField0_ |= 0x00000080;
                    break;
                }
                case 74: {
                    compereDescription_ = input.readString();
                    bitField0_ |= 0x00000100;
                    break;
                }
                case 80: {
                    compereSubscribeCount_ = input.readUInt32();
                    bitField0_ |= 0x00000200;
                    break;
                }
                // Tag 88 is (11 << 3) | 0. readBool treats any non-zero varint as true, so a
                // sender writing 2 still yields true here.
                case 88: {
                    ifOnLine_ = input.readBool();
                    bitField0_ |= 0x00000400;
                    break;
                }
                case 96: {
                    ifSubscribe_ = input.readBool();
                    bitField0_ |= 0x00000800;
                    break;
                }
                case 104: {
                    ifReceiveNotice_ = input.readBool();
                    bitField0_ |= 0x00001000;
                    break;
                }
                case 112: {
                    onLineTime_ = input.readUInt32();
                    bitField0_ |= 0x00002000;
                    break;
                }
                case 120: {
                    channelId_ = input.readUInt32();
                    bitField0_ |= 0x00004000;
                    break;
                }
                // Tag 128 is field 16 as a varint. Without this case the value would fall through
                // to parseUnknownField and be skipped.
                case 128: {
                    subChannelId_ = input.readUInt32();
                    bitField0_ |= 0x00008000;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh instance from a whole byte array; missing bools come back false with their
     * has-bits clear.
     */
    public static CompereLevelInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new CompereLevelInfo(), data);
    }

    public static CompereLevelInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new CompereLevelInfo().mergeFrom(input);
    }

    /**
     * Sixteen bits are in use, 0x1 to 0x8000. Since every field is a scalar, each bit index equals
     * its field number minus one.
     */
    private int bitField0_;
}
// 主播皮肤
public static final class CompereSkin extends
        com.google.protobuf.nano.MessageNano {

    private static volatile CompereSkin[] _emptyArray;
    public static CompereSkin[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CompereSkin[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional uint32 id = 1;
    private int id_;
    public int getId() {
        return id_;
    }
    /**
     * An id of 0 set explicitly is still written as two bytes, while an id that was never set is
     * left off the wire; hasId() separates the two.
     */
    public CompereSkin setId(int value) {
        id_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasId() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public CompereSkin clearId() {
        id_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional string name = 2;
    private String name_;
    public String getName() {
        return name_;
    }
    /**
     * Refuses null. Any other string, including an empty one, is stored as given and sets bit 1.
     */
    public CompereSkin setName(String value) {
        if(value == null) throw new NullPointerException();
        name_ = value ;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasName() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public CompereSkin clearName() {
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional string url = 3;
    private String url_;
    public String getUrl() {
        return url_;
    }
    /**
     * Stored and written exactly as given: nothing here checks the string's format or that it is
     * non-empty.
     */
    public CompereSkin setUrl(String value) {
        if(value == null) throw new NullPointerException();
        url_ = value ;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasUrl() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public CompereSkin clearUrl() {
        url_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional uint32 level = 4;
    private int level_;
    public int getLevel() {
        return level_;
    }
    /**
     * level is an ordinary uint32 here. No range is enforced, and 0 is the default when unset.
     */
    public CompereSkin setLevel(int value) {
        level_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasLevel() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public CompereSkin clearLevel() {
        level_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    public CompereSkin() {
        clear();
    }

    /**
     * Restores id and level to 0 and both strings to "", and clears all four has-bits.
     */
    public CompereSkin clear() {
        bitField0_ = 0;
        id_ = 0;
        name_ = "";
        url_ = "";
        level_ = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes id, name, url and level in field order, each only when its has-bit is set.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, id_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, name_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, url_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeUInt32(4, level_);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo. For id 12, name "ab" and level 3 the total is 2 + 4 + 2 = 8 bytes, the name
     * costing one tag byte, one length byte and two bytes of text.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, id_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, name_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, url_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(4, level_);
        }
        return size;
    }

    /**
     * Fills this instance from the input. Repeated fields overwrite earlier ones, and unknown tags
     * are skipped without error.
     */
    @Override
    public CompereSkin mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    id_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                // Tags 18 and 26 are fields 2 and 3 as length-delimited strings, decoded as UTF-8.
                case 18: {
                    name_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    url_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    level_ = input.readUInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a new instance; any field missing from the data keeps its default and has its has-bit
     * clear.
     */
    public static CompereSkin parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new CompereSkin(), data);
    }

    public static CompereSkin parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new CompereSkin().mergeFrom(input);
    }

    /**
     * Four bits in use, 0x1 to 0x8, one per field in field order.
     */
    private int bitField0_;
}
// 经纬度信息
public static final class LBSInfo extends
        com.google.protobuf.nano.MessageNano {

    private static volatile LBSInfo[] _emptyArray;
    public static LBSInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LBSInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional string lbsCity = 1;
    private String lbsCity_;
    public String getLbsCity() {
        return lbsCity_;
    }
    /**
     * Refuses null. An empty city string still sets bit 0 and is sent.
     */
    public LBSInfo setLbsCity(String value) {
        if(value == null) throw new NullPointerException();
        lbsCity_ = value ;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasLbsCity() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public LBSInfo clearLbsCity() {
        lbsCity_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional float lat = 2;
    private float lat_;
    public float getLat() {
        return lat_;
    }
    /**
     * Stores any float, including NaN, infinities and values outside any coordinate range; nothing
     * here validates it.
     */
    public LBSInfo setLat(float value) {
        lat_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasLat() {
        return (bitField0_ & 0x00000002) != 0;
    }
    /**
     * Resets the value to 0F and drops bit 1. getLat() then cannot distinguish a cleared value
     * from an explicit 0F; only hasLat() can.
     */
    public LBSInfo clearLat() {
        lat_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional float lng = 3;
    private float lng_;
    public float getLng() {
        return lng_;
    }
    /**
     * Same rules as setLat: any float is accepted, and bit 2 is set even for 0F.
     */
    public LBSInfo setLng(float value) {
        lng_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasLng() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public LBSInfo clearLng() {
        lng_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    public LBSInfo() {
        clear();
    }

    /**
     * Restores the empty city and both coordinates to 0F, with no has-bits set.
     */
    public LBSInfo clear() {
        bitField0_ = 0;
        lbsCity_ = "";
        lat_ = 0F;
        lng_ = 0F;
        cachedSize = -1;
        return this;
    }

    /**
     * Floats go out as fixed 32-bit values, four bytes each whatever the magnitude, rather than as
     * varints.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeString(1, lbsCity_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeFloat(2, lat_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeFloat(3, lng_);
        }
        super.writeTo(output);
    }

    /**
     * Each set float costs exactly 5 bytes (one tag byte and four data bytes). lbsCity "" plus
     * both coordinates therefore sum to 2 + 5 + 5 = 12.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, lbsCity_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(2, lat_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(3, lng_);
        }
        return size;
    }

    /**
     * Reads fields until the input ends, keeping the last occurrence of each field.
     */
    @Override
    public LBSInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    lbsCity_ = input.readString();
                    bitField0_ |= 0x00000001;
                    break;
                }
                // Tag 21 is (2 << 3) | 5, field 2 with the fixed 32-bit wire type. readFloat
                // consumes exactly four bytes.
                case 21: {
                    lat_ = input.readFloat();
                    bitField0_ |= 0x00000002;
                    break;
                }
                // Tag 29 is (3 << 3) | 5, the same fixed 32-bit encoding for field 3.
                case 29: {
                    lng_ = input.readFloat();
                    bitField0_ |= 0x00000004;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a new instance. Absent coordinates read as 0F with their has-bits clear, so check
     * hasLat() and hasLng() before trusting them.
     */
    public static LBSInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new LBSInfo(), data);
    }

    public static LBSInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new LBSInfo().mergeFrom(input);
    }

    /**
     * Bit 0 is lbsCity, bit 1 is lat and bit 2 is lng.
     */
    private int bitField0_;
}
// 恩宠配置信息
public static final class PlayModuleCfg extends
        com.google.protobuf.nano.MessageNano {

    private static volatile PlayModuleCfg[] _emptyArray;
    public static PlayModuleCfg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PlayModuleCfg[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional .PlayModule playModule = 1;
    private int playModule_;
    /**
     * Returns 10, the kPlayBestGuest code, when unset, because clear() and clearPlayModule() store
     * 10 rather than 0.
     */
    public int getPlayModule() {
        return playModule_;
    }
    /**
     * Accepts any int and sets bit 0. Only 10 to 13 survive a round trip, since mergeFrom drops
     * other values.
     */
    public PlayModuleCfg setPlayModule(int value) {
        playModule_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasPlayModule() {
        return (bitField0_ & 0x00000001) != 0;
    }
    /**
     * Restores 10, matching clear(), and drops the bit, so writeTo no longer sends field 1.
     */
    public PlayModuleCfg clearPlayModule() {
        playModule_ = 10;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional bool enable = 2;
    private boolean enable_;
    public boolean getEnable() {
        return enable_;
    }
    /**
     * setEnable(false) still marks the field present and sends it as two bytes; use clearEnable()
     * to leave it out.
     */
    public PlayModuleCfg setEnable(boolean value) {
        enable_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasEnable() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public PlayModuleCfg clearEnable() {
        enable_ = false;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    public PlayModuleCfg() {
        clear();
    }

    /**
     * Defaults: playModule 10, enable false, no has-bits set.
     */
    public PlayModuleCfg clear() {
        bitField0_ = 0;
        playModule_ = 10;
        enable_ = false;
        cachedSize = -1;
        return this;
    }

    /**
     * playModule is written as an int32 varint and enable as a one-byte bool, each only if its bit
     * is set.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, playModule_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeBool(2, enable_);
        }
        super.writeTo(output);
    }

    /**
     * With both fields set the size is 2 + 2 = 4 bytes, since the PlayModule codes 10 to 13 each
     * fit in a one-byte varint.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, playModule_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(2, enable_);
        }
        return size;
    }

    /**
     * Tag 8 carries playModule and is filtered through the switch below; tag 16 carries enable and
     * is always taken.
     */
    @Override
    public PlayModuleCfg mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // Only the four PlayModule codes are kept. Any other value is consumed and
                    // dropped, leaving playModule and its has-bit as they were.
                    switch (value) {
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            playModule_ = value;
                            bitField0_ |= 0x00000001;
                            break;
                        default:

                    }
                    break;
                }
                // Tag 16 is field 2 as a varint. Any non-zero value reads as true.
                case 16: {
                    enable_ = input.readBool();
                    bitField0_ |= 0x00000002;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh instance; if field 1 is absent or carries an unknown code,
     * getPlayModule() returns 10.
     */
    public static PlayModuleCfg parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PlayModuleCfg(), data);
    }

    public static PlayModuleCfg parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new PlayModuleCfg().mergeFrom(input);
    }

    /**
     * Bit 0 is playModule and bit 1 is enable.
     */
    private int bitField0_;
}

// 性别
public interface Sex {
    /**
     * kMale is 1 and kFemale is 0, so an int left at Java's default of 0 matches kFemale.
     */
    public static final int kMale = 1;
    public static final int kFemale = 0;
}
/**
 * Describes a theme with eight fields: two uint32 counters, four strings, one int64 and a uint32
 * status. It is the only class here with a 64-bit field, and none of its values are filtered on
 * read.
 */
public static final class TemplateTheme extends
        com.google.protobuf.nano.MessageNano {

    private static volatile TemplateTheme[] _emptyArray;
    public static TemplateTheme[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TemplateTheme[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional uint32 version = 1;
    private int version_;
    public int getVersion() {
        return version_;
    }
    /**
     * Stores the uint32 under bit 0. The value is carried as is, and nothing here compares it with
     * other themes or versions.
     */
    public TemplateTheme setVersion(int value) {
        version_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasVersion() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public TemplateTheme clearVersion() {
        version_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional uint32 themeId = 2;
    private int themeId_;
    public int getThemeId() {
        return themeId_;
    }
    /**
     * Sets bit 1. themeId 0 set explicitly is sent, while an unset themeId is omitted.
     */
    public TemplateTheme setThemeId(int value) {
        themeId_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasThemeId() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public TemplateTheme clearThemeId() {
        themeId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional string themeName = 3;
    private String themeName_;
    public String getThemeName() {
        return themeName_;
    }
    /**
     * Refuses null. Empty names are allowed and are sent as two bytes once this setter runs.
     */
    public TemplateTheme setThemeName(String value) {
        if(value == null) throw new NullPointerException();
        themeName_ = value ;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasThemeName() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public TemplateTheme clearThemeName() {
        themeName_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional string themeThumb = 4;
    private String themeThumb_;
    public String getThemeThumb() {
        return themeThumb_;
    }
    /**
     * Refuses null. The string is stored as given, and nothing here checks what it points to.
     */
    public TemplateTheme setThemeThumb(String value) {
        if(value == null) throw new NullPointerException();
        themeThumb_ = value ;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasThemeThumb() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public TemplateTheme clearThemeThumb() {
        themeThumb_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    // optional string describe = 5;
    private String describe_;
    public String getDescribe() {
        return describe_;
    }
    /**
     * Bit 4. Like every string setter here it throws NullPointerException before changing
     * anything.
     */
    public TemplateTheme setDescribe(String value) {
        if(value == null) throw new NullPointerException();
        describe_ = value ;
        bitField0_ |= 0x00000010;
        return this;
    }
    public boolean hasDescribe() {
        return (bitField0_ & 0x00000010) != 0;
    }
    public TemplateTheme clearDescribe() {
        describe_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    // optional string resourcePathUrl = 6;
    private String resourcePathUrl_;
    public String getResourcePathUrl() {
        return resourcePathUrl_;
    }
    /**
     * Sets bit 5. The stored string is sent unchanged, and no format check is made.
     */
    public TemplateTheme setResourcePathUrl(String value) {
        if(value == null) throw new NullPointerException();
        resourcePathUrl_ = value ;
        bitField0_ |= 0x00000020;
        return this;
    }
    public boolean hasResourcePathUrl() {
        return (bitField0_ & 0x00000020) != 0;
    }
    public TemplateTheme clearResourcePathUrl() {
        resourcePathUrl_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
    }

    // optional int64 themeExpiredTime = 7;
    private long themeExpiredTime_;
    public long getThemeExpiredTime() {
        return themeExpiredTime_;
    }
    /**
     * Stores a 64-bit signed value under bit 6. A negative value is sent as a ten-byte varint,
     * while small positive values take as few as one byte.
     */
    public TemplateTheme setThemeExpiredTime(long value) {
        themeExpiredTime_ = value;
        bitField0_ |= 0x00000040;
        return this;
    }
    public boolean hasThemeExpiredTime() {
        return (bitField0_ & 0x00000040) != 0;
    }
    public TemplateTheme clearThemeExpiredTime() {
        themeExpiredTime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
    }

    // optional uint32 status = 8;
    private int status_;
    public int getStatus() {
        return status_;
    }
    /**
     * status is a plain uint32 with no enum filter, so any value the sender chose survives a round
     * trip.
     */
    public TemplateTheme setStatus(int value) {
        status_ = value;
        bitField0_ |= 0x00000080;
        return this;
    }
    public boolean hasStatus() {
        return (bitField0_ & 0x00000080) != 0;
    }
    public TemplateTheme clearStatus() {
        status_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
    }

    public TemplateTheme() {
        clear();
    }

    /**
     * Resets all eight fields, including themeExpiredTime to 0L, and drops every has-bit.
     */
    public TemplateTheme clear() {
        bitField0_ = 0;
        version_ = 0;
        themeId_ = 0;
        themeName_ = "";
        themeThumb_ = "";
        describe_ = "";
        resourcePathUrl_ = "";
        themeExpiredTime_ = 0L;
        status_ = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes the eight fields in order 1 to 8, each only if its bit is set.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, version_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeUInt32(2, themeId_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, themeName_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeString(4, themeThumb_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeString(5, describe_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeString(6, resourcePathUrl_);
        }
        // writeInt64 uses a plain varint, so 1 costs one byte and -1 costs ten; the sign is not
        // zigzag-encoded.
        if ((bitField0_ & 0x00000040) != 0) {
            output.writeInt64(7, themeExpiredTime_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            output.writeUInt32(8, status_);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo. For version 2, themeName "red" and themeExpiredTime 1000 the size is 2 + 5
     * + 3 = 10, because 1000 needs a two-byte varint.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, version_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, themeId_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, themeName_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, themeThumb_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, describe_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(6, resourcePathUrl_);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(7, themeExpiredTime_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(8, status_);
        }
        return size;
    }

    /**
     * Each case stores its value and sets the matching bit; nothing is validated.
     */
    @Override
    public TemplateTheme mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    version_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    themeId_ = input.readUInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    themeName_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 34: {
                    themeThumb_ = input.readString();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 42: {
                    describe_ = input.readString();
                    bitField0_ |= 0x00000010;
                    break;
                }
                case 50: {
                    resourcePathUrl_ = input.readString();
                    bitField0_ |= 0x00000020;
                    break;
                }
                // Tag 56 is (7 << 3) | 0. readInt64 returns the full 64-bit value, negative values
                // included.
                case 56: {
                    themeExpiredTime_ = input.readInt64();
                    bitField0_ |= 0x00000040;
                    break;
                }
                // Tag 64 is field 8, the last field here; a tag above 64 goes to
                // parseUnknownField.
                case 64: {
                    status_ = input.readUInt32();
                    bitField0_ |= 0x00000080;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole array into a new instance; absent strings come back as "".
     */
    public static TemplateTheme parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new TemplateTheme(), data);
    }

    public static TemplateTheme parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new TemplateTheme().mergeFrom(input);
    }

    /**
     * Eight bits in use, 0x1 to 0x80, each matching field number minus one.
     */
    private int bitField0_;
}
/**
 * The smallest message with a string: a uint32 uid and a nick. Both default to empty values with
 * no has-bits.
 */
public static final class UserInfo extends
        com.google.protobuf.nano.MessageNano {

    private static volatile UserInfo[] _emptyArray;
    public static UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserInfo[0];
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
     * Sets bit 0. A uid of 0 set this way is still sent, unlike an unset uid.
     */
    public UserInfo setUid(int value) {
        uid_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasUid() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public UserInfo clearUid() {
        uid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional string nick = 2;
    private String nick_;
    public String getNick() {
        return nick_;
    }
    /**
     * Refuses null, so getNick() never returns null.
     */
    public UserInfo setNick(String value) {
        if(value == null) throw new NullPointerException();
        nick_ = value ;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasNick() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public UserInfo clearNick() {
        nick_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    public UserInfo() {
        clear();
    }

    /**
     * Restores uid 0 and nick "", with no has-bits.
     */
    public UserInfo clear() {
        bitField0_ = 0;
        uid_ = 0;
        nick_ = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Writes uid as a uint32 varint and then nick as a string, each only when its bit is set.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, nick_);
        }
        super.writeTo(output);
    }

    /**
     * For uid 1 and nick "" set explicitly, the size is 2 + 2 = 4. An unset nick would add
     * nothing.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, nick_);
        }
        return size;
    }

    /**
     * Tag 8 is uid and tag 18 is nick; anything else is skipped.
     */
    @Override
    public UserInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    uid_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 18: {
                    nick_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a new instance from a whole array; malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static UserInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new UserInfo(), data);
    }

    public static UserInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new UserInfo().mergeFrom(input);
    }

    /**
     * Bit 0 is uid and bit 1 is nick.
     */
    private int bitField0_;
}
/**
 * Combines six scalar fields with one embedded GuardMount. Only guardGrade is filtered on read.
 * Because guardMount carries no has-bit, field numbers and bit indexes stop lining up after field
 * 5.
 */
public static final class GuardInfo extends
        com.google.protobuf.nano.MessageNano {

    private static volatile GuardInfo[] _emptyArray;
    public static GuardInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GuardInfo[0];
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
    public GuardInfo setUid(int value) {
        uid_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasUid() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public GuardInfo clearUid() {
        uid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional string nick = 2;
    private String nick_;
    public String getNick() {
        return nick_;
    }
    public GuardInfo setNick(String value) {
        if(value == null) throw new NullPointerException();
        nick_ = value ;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasNick() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public GuardInfo clearNick() {
        nick_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional .GuardGrade guardGrade = 3;
    private int guardGrade_;
    public int getGuardGrade() {
        return guardGrade_;
    }
    /**
     * Accepts any int and sets bit 2. On read only 0 to 3 are kept, so a value outside the
     * GuardGrade codes is lost in a round trip.
     */
    public GuardInfo setGuardGrade(int value) {
        guardGrade_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasGuardGrade() {
        return (bitField0_ & 0x00000004) != 0;
    }
    /**
     * Resets the value to 0, the kGuardNone code, which is also the value clear() uses.
     */
    public GuardInfo clearGuardGrade() {
        guardGrade_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional string guardName = 4;
    private String guardName_;
    public String getGuardName() {
        return guardName_;
    }
    /**
     * Refuses null; empty names are sent once set.
     */
    public GuardInfo setGuardName(String value) {
        if(value == null) throw new NullPointerException();
        guardName_ = value ;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasGuardName() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public GuardInfo clearGuardName() {
        guardName_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    // optional uint32 expiredTime = 5;
    private int expiredTime_;
    public int getExpiredTime() {
        return expiredTime_;
    }
    /**
     * Stored as an unsigned 32-bit varint under bit 4. No unit is fixed here, and the value is
     * sent unchanged.
     */
    public GuardInfo setExpiredTime(int value) {
        expiredTime_ = value;
        bitField0_ |= 0x00000010;
        return this;
    }
    public boolean hasExpiredTime() {
        return (bitField0_ & 0x00000010) != 0;
    }
    public GuardInfo clearExpiredTime() {
        expiredTime_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    // optional .GuardMount guardMount = 6;
    public GuardMount guardMount;

    // optional string avatarUrl = 7;
    private String avatarUrl_;
    public String getAvatarUrl() {
        return avatarUrl_;
    }
    /**
     * Sets bit 5 (0x20) even though avatarUrl is field 7, because field 6 is the embedded
     * guardMount, which uses no bit.
     */
    public GuardInfo setAvatarUrl(String value) {
        if(value == null) throw new NullPointerException();
        avatarUrl_ = value ;
        bitField0_ |= 0x00000020;
        return this;
    }
    public boolean hasAvatarUrl() {
        return (bitField0_ & 0x00000020) != 0;
    }
    public GuardInfo clearAvatarUrl() {
        avatarUrl_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
    }

    public GuardInfo() {
        clear();
    }

    /**
     * Setting guardMount to null is what removes field 6, since that field has no has-bit. A
     * GuardMount object held elsewhere is simply no longer referenced from here.
     */
    public GuardInfo clear() {
        bitField0_ = 0;
        uid_ = 0;
        nick_ = "";
        guardGrade_ = 0;
        guardName_ = "";
        expiredTime_ = 0;
        guardMount = null;
        avatarUrl_ = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 to 7 in order. Field 6 is tested by a null check instead of a bit.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, nick_);
        }
        // guardGrade goes out as int32 like the other enum-typed fields here; the codes 0 to 3
        // each fit in one byte.
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt32(3, guardGrade_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeString(4, guardName_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeUInt32(5, expiredTime_);
        }
        // A non-null guardMount is always written, even if it has no fields set; in that case it
        // costs two bytes, a tag and a zero length.
        if (guardMount != null) {
            output.writeMessage(6, guardMount);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeString(7, avatarUrl_);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo, including the null test for guardMount.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, nick_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, guardGrade_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, guardName_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(5, expiredTime_);
        }
        // computeMessageSize counts the tag, the length varint and the nested size. A GuardMount
        // holding mountName "ab" adds 1 + 1 + 4 = 6 bytes.
        if (guardMount != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(6, guardMount);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(7, avatarUrl_);
        }
        return size;
    }

    /**
     * Reads fields into this instance. Scalars overwrite, and the nested guardMount merges into
     * the existing child.
     */
    @Override
    public GuardInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    uid_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 18: {
                    nick_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    int value = input.readInt32();
                    // Only the four GuardGrade codes 0 to 3 are kept. Other values are consumed
                    // and dropped, leaving guardGrade and its has-bit unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            guardGrade_ = value;
                            bitField0_ |= 0x00000004;
                            break;
                        default:

                    }
                    break;
                }
                case 34: {
                    guardName_ = input.readString();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 40: {
                    expiredTime_ = input.readUInt32();
                    bitField0_ |= 0x00000010;
                    break;
                }
                // Creates the child only if missing, then merges into it. If field 6 appears
                // twice, the second copy's fields are overlaid on the first rather than replacing
                // it.
                case 50: {
                    if (guardMount == null) {
                        guardMount = new GuardMount();
                    }
                    input.readMessage(guardMount);
                    break;
                }
                // Tag 58 is (7 << 3) | 2, avatarUrl, which sets bit 0x20 as explained at its
                // setter.
                case 58: {
                    avatarUrl_ = input.readString();
                    bitField0_ |= 0x00000020;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh instance, so guardMount is non-null only if field 6 was present in the
     * data.
     */
    public static GuardInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GuardInfo(), data);
    }

    public static GuardInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new GuardInfo().mergeFrom(input);
    }

    /**
     * Bits 0 to 5 cover uid, nick, guardGrade, guardName, expiredTime and avatarUrl; guardMount's
     * presence lives only in its null check.
     */
    private int bitField0_;
}
/**
 * Two strings and nothing else. GuardInfo embeds it as field 6, and its defaults are both "" with
 * no has-bits.
 */
public static final class GuardMount extends
        com.google.protobuf.nano.MessageNano {

    private static volatile GuardMount[] _emptyArray;
    public static GuardMount[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GuardMount[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional string mountNumber = 1;
    private String mountNumber_;
    public String getMountNumber() {
        return mountNumber_;
    }
    /**
     * Typed as a string although the name ends in Number. Any text is accepted except null.
     */
    public GuardMount setMountNumber(String value) {
        if(value == null) throw new NullPointerException();
        mountNumber_ = value ;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasMountNumber() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public GuardMount clearMountNumber() {
        mountNumber_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional string mountName = 2;
    private String mountName_;
    public String getMountName() {
        return mountName_;
    }
    /**
     * Refuses null and sets bit 1; an empty name still goes on the wire.
     */
    public GuardMount setMountName(String value) {
        if(value == null) throw new NullPointerException();
        mountName_ = value ;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasMountName() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public GuardMount clearMountName() {
        mountName_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    public GuardMount() {
        clear();
    }

    /**
     * Restores both strings to "" and drops both bits. An embedding GuardInfo still writes this
     * child as long as its reference is non-null.
     */
    public GuardMount clear() {
        bitField0_ = 0;
        mountNumber_ = "";
        mountName_ = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Writes mountNumber and then mountName, each only if set.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeString(1, mountNumber_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, mountName_);
        }
        super.writeTo(output);
    }

    /**
     * Each set string costs a tag byte, a length varint and its UTF-8 bytes; "abc" and "" give 5 +
     * 2 = 7.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, mountNumber_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, mountName_);
        }
        return size;
    }

    /**
     * Reads until a zero tag or until the length limit set by an enclosing readMessage, so it
     * stops at the end of its own bytes when embedded.
     */
    @Override
    public GuardMount mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is (1 << 3) | 2, field 1 as a string.
                case 10: {
                    mountNumber_ = input.readString();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 18: {
                    mountName_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole array into a new GuardMount.
     */
    public static GuardMount parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GuardMount(), data);
    }

    public static GuardMount parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new GuardMount().mergeFrom(input);
    }

    /**
     * Bit 0 is mountNumber and bit 1 is mountName.
     */
    private int bitField0_;
}
/**
 * Four decoration codes, 1 to 4. PortraitDecorationInfo stores its id as a uint32 and does not
 * check it against this list.
 */
public interface PortraitDecorationId {
    public static final int kPortraitDecorationPigFace = 1;
    public static final int kPortraitDecorationImperialCrown = 2;
    public static final int kPortraitDecorationBianBian = 3;
    public static final int kPortraitDecorationRabbitEar = 4;
}

/**
 * Six fields, five of them uint32 and one string, with no value filtering. The id is unchecked
 * against PortraitDecorationId, so ids outside 1 to 4 survive a round trip.
 */
public static final class PortraitDecorationInfo extends
        com.google.protobuf.nano.MessageNano {

    private static volatile PortraitDecorationInfo[] _emptyArray;
    public static PortraitDecorationInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PortraitDecorationInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional uint32 portraitDecorationId = 1;
    private int portraitDecorationId_;
    public int getPortraitDecorationId() {
        return portraitDecorationId_;
    }
    /**
     * Any uint32 is accepted, including 0, which is not one of the PortraitDecorationId codes.
     */
    public PortraitDecorationInfo setPortraitDecorationId(int value) {
        portraitDecorationId_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasPortraitDecorationId() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public PortraitDecorationInfo clearPortraitDecorationId() {
        portraitDecorationId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional string desc = 2;
    private String desc_;
    public String getDesc() {
        return desc_;
    }
    public PortraitDecorationInfo setDesc(String value) {
        if(value == null) throw new NullPointerException();
        desc_ = value ;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasDesc() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public PortraitDecorationInfo clearDesc() {
        desc_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional uint32 crystal = 3;
    private int crystal_;
    public int getCrystal() {
        return crystal_;
    }
    /**
     * Sets bit 2. Zero set explicitly is sent; an unset crystal is omitted.
     */
    public PortraitDecorationInfo setCrystal(int value) {
        crystal_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasCrystal() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public PortraitDecorationInfo clearCrystal() {
        crystal_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional uint32 effectTime = 4;
    private int effectTime_;
    public int getEffectTime() {
        return effectTime_;
    }
    /**
     * Stored unchanged under bit 3. No unit or range is enforced here.
     */
    public PortraitDecorationInfo setEffectTime(int value) {
        effectTime_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasEffectTime() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public PortraitDecorationInfo clearEffectTime() {
        effectTime_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    // optional uint32 capLevel = 5;
    private int capLevel_;
    public int getCapLevel() {
        return capLevel_;
    }
    /**
     * Sets bit 4 (0x10). The value is not related to any other field here.
     */
    public PortraitDecorationInfo setCapLevel(int value) {
        capLevel_ = value;
        bitField0_ |= 0x00000010;
        return this;
    }
    public boolean hasCapLevel() {
        return (bitField0_ & 0x00000010) != 0;
    }
    public PortraitDecorationInfo clearCapLevel() {
        capLevel_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    // optional uint32 animId = 6;
    private int animId_;
    public int getAnimId() {
        return animId_;
    }
    /**
     * animId is the sixth field and uses bit 5; it has no link to AnimEmoticon in the code shown.
     */
    public PortraitDecorationInfo setAnimId(int value) {
        animId_ = value;
        bitField0_ |= 0x00000020;
        return this;
    }
    public boolean hasAnimId() {
        return (bitField0_ & 0x00000020) != 0;
    }
    public PortraitDecorationInfo clearAnimId() {
        animId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
    }

    public PortraitDecorationInfo() {
        clear();
    }

    /**
     * Resets all six fields to 0 or "" and drops every bit.
     */
    public PortraitDecorationInfo clear() {
        bitField0_ = 0;
        portraitDecorationId_ = 0;
        desc_ = "";
        crystal_ = 0;
        effectTime_ = 0;
        capLevel_ = 0;
        animId_ = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 to 6 in order, each guarded by its bit.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, portraitDecorationId_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, desc_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeUInt32(3, crystal_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeUInt32(4, effectTime_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeUInt32(5, capLevel_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeUInt32(6, animId_);
        }
        super.writeTo(output);
    }

    /**
     * For portraitDecorationId 2, desc "ok" and crystal 500 the size is 2 + 4 + 3 = 9, as 500
     * needs a two-byte varint.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, portraitDecorationId_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, desc_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(3, crystal_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(4, effectTime_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(5, capLevel_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(6, animId_);
        }
        return size;
    }

    /**
     * Tags 8 to 48 each map to one field. There is no enum switch here, so every value is kept.
     */
    @Override
    public PortraitDecorationInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unlike the enum-typed fields elsewhere, the decoration id is taken without a
                // switch, so id 99 is stored and flagged.
                case 8: {
                    portraitDecorationId_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 18: {
                    desc_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    crystal_ = input.readUInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    effectTime_ = input.readUInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 40: {
                    capLevel_ = input.readUInt32();
                    bitField0_ |= 0x00000010;
                    break;
                }
                case 48: {
                    animId_ = input.readUInt32();
                    bitField0_ |= 0x00000020;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a new instance; absent numeric fields read as 0.
     */
    public static PortraitDecorationInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PortraitDecorationInfo(), data);
    }

    public static PortraitDecorationInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new PortraitDecorationInfo().mergeFrom(input);
    }

    /**
     * Six bits, 0x1 to 0x20, follow field order.
     */
    private int bitField0_;
}
/**
 * Codes 0 to 5, the set NobleEnterShow.mergeFrom accepts for showType. 0 is also that field's
 * default.
 */
public interface NobleShowType {
    public static final int kTypeNone = 0;
    public static final int kTypeCupid = 1;    // 丘比特
    public static final int kTypeAngel = 2;    // 天使
    public static final int kTypeDukeDeclare = 3;    // 公爵宣言
    public static final int kTypeKingDeclare = 4;    // 国王宣言
    public static final int kTypeUserRecall = 5;     // 用户召回
}

/**
 * Two fields, showType and showUrl. showType is declared int32, yet mergeFrom filters it against
 * the NobleShowType codes.
 */
public static final class NobleEnterShow extends
        com.google.protobuf.nano.MessageNano {

    private static volatile NobleEnterShow[] _emptyArray;
    public static NobleEnterShow[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NobleEnterShow[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int32 showType = 1;
    private int showType_;
    public int getShowType() {
        return showType_;
    }
    /**
     * Any int is accepted and sent, but only 0 to 5 survive parsing.
     */
    public NobleEnterShow setShowType(int value) {
        showType_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasShowType() {
        return (bitField0_ & 0x00000001) != 0;
    }
    /**
     * Resets the value to 0, kTypeNone. After this, getShowType() matches an unset value and
     * hasShowType() is false.
     */
    public NobleEnterShow clearShowType() {
        showType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional string showUrl = 2;
    private String showUrl_;
    public String getShowUrl() {
        return showUrl_;
    }
    /**
     * Refuses null and sets bit 1 even for an empty URL.
     */
    public NobleEnterShow setShowUrl(String value) {
        if(value == null) throw new NullPointerException();
        showUrl_ = value ;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasShowUrl() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public NobleEnterShow clearShowUrl() {
        showUrl_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    public NobleEnterShow() {
        clear();
    }

    /**
     * Defaults: showType 0, showUrl "", no has-bits.
     */
    public NobleEnterShow clear() {
        bitField0_ = 0;
        showType_ = 0;
        showUrl_ = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Writes showType as int32 and showUrl as a string, each when its bit is set.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, showType_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, showUrl_);
        }
        super.writeTo(output);
    }

    /**
     * With showType 3 and showUrl "ab" the size is 2 + 4 = 6.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, showType_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, showUrl_);
        }
        return size;
    }

    /**
     * The showType tag is filtered below; the showUrl tag is taken as is.
     */
    @Override
    public NobleEnterShow mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // Values outside 0 to 5 are consumed and ignored, so a prior showType and its
                    // bit stay as they were.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            showType_ = value;
                            bitField0_ |= 0x00000001;
                            break;
                        default:

                    }
                    break;
                }
                case 18: {
                    showUrl_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole array into a new instance.
     */
    public static NobleEnterShow parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NobleEnterShow(), data);
    }

    public static NobleEnterShow parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new NobleEnterShow().mergeFrom(input);
    }

    /**
     * Bit 0 is showType and bit 1 is showUrl.
     */
    private int bitField0_;
}
/**
 * Codes 0 to 3, the set that NobleInfo.mergeFrom keeps for openType; 0 is also clear()'s value.
 */
public interface NobleOpenType {
    public static final int kOpenTypeUnopen = 0;  // 未开通
    public static final int kOpenTypeOpen = 1;    // 开通
    public static final int kOpenTypeRenewal = 2; // 续费
    public static final int kOpenTypeUpgrade = 3; // 升级
}

/**
 * Four fields: two uint32 and two strings. NobleInfo embeds it as field 7, and nothing in it is
 * filtered on read.
 */
public static final class NobleMount extends
        com.google.protobuf.nano.MessageNano {

    private static volatile NobleMount[] _emptyArray;
    public static NobleMount[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NobleMount[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional uint32 mountGrade = 1;
    private int mountGrade_;
    public int getMountGrade() {
        return mountGrade_;
    }
    /**
     * Sets bit 0. Any uint32 is accepted, and nothing compares it with NobleInfo's grade.
     */
    public NobleMount setMountGrade(int value) {
        mountGrade_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasMountGrade() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public NobleMount clearMountGrade() {
        mountGrade_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional string mountNumber = 2;
    private String mountNumber_;
    public String getMountNumber() {
        return mountNumber_;
    }
    /**
     * Refuses null. Like mountNumber in GuardMount, it is a string despite its name.
     */
    public NobleMount setMountNumber(String value) {
        if(value == null) throw new NullPointerException();
        mountNumber_ = value ;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasMountNumber() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public NobleMount clearMountNumber() {
        mountNumber_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional string mountName = 3;
    private String mountName_;
    public String getMountName() {
        return mountName_;
    }
    public NobleMount setMountName(String value) {
        if(value == null) throw new NullPointerException();
        mountName_ = value ;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasMountName() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public NobleMount clearMountName() {
        mountName_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional uint32 mountType = 4;
    private int mountType_;
    public int getMountType() {
        return mountType_;
    }
    /**
     * A plain uint32 with no enum filter on read.
     */
    public NobleMount setMountType(int value) {
        mountType_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasMountType() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public NobleMount clearMountType() {
        mountType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    public NobleMount() {
        clear();
    }

    /**
     * Resets all four fields and drops every bit. An embedding NobleInfo still writes this child
     * while its reference is non-null.
     */
    public NobleMount clear() {
        bitField0_ = 0;
        mountGrade_ = 0;
        mountNumber_ = "";
        mountName_ = "";
        mountType_ = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes the four fields in order, each guarded by its bit.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, mountGrade_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, mountNumber_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, mountName_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeUInt32(4, mountType_);
        }
        super.writeTo(output);
    }

    /**
     * For mountGrade 1, mountName "x" and mountType 2 the size is 2 + 3 + 2 = 7.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, mountGrade_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, mountNumber_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, mountName_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(4, mountType_);
        }
        return size;
    }

    /**
     * Stops at a zero tag or at the length limit set by the enclosing message's readMessage.
     */
    @Override
    public NobleMount mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    mountGrade_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 18: {
                    mountNumber_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    mountName_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    mountType_ = input.readUInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole array into a new instance.
     */
    public static NobleMount parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NobleMount(), data);
    }

    public static NobleMount parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new NobleMount().mergeFrom(input);
    }

    /**
     * Four bits, 0x1 to 0x8, one per field in field order.
     */
    private int bitField0_;
}
/**
 * Three status codes, 0 to 2. None of the message classes shown reads or filters against them.
 */
public interface NobleNameStatus {
    public static final int kNameStatusOk = 0;         //  名称没有问题，可以直接使用
    public static final int kNameStatusPending = 1;         //  已经保存为贵族专用IP，等待后续审核
    public static final int kNameStatusRejected = 2;   //  敏感词，请使用其它贵族信息
}

/**
 * Ten fields, including two enum-typed ones filtered on read and one embedded NobleMount without a
 * has-bit. DistinguishedGuest and the three billboard classes embed it as nobleInfo.
 */
public static final class NobleInfo extends
        com.google.protobuf.nano.MessageNano {

    private static volatile NobleInfo[] _emptyArray;
    public static NobleInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NobleInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional .NobleGrade nobleGrade = 1;
    private int nobleGrade_;
    public int getNobleGrade() {
        return nobleGrade_;
    }
    /**
     * Accepts any int. Only 0 and 100 to 106 survive mergeFrom, so setNobleGrade(1) is sent but
     * lost on the way back.
     */
    public NobleInfo setNobleGrade(int value) {
        nobleGrade_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasNobleGrade() {
        return (bitField0_ & 0x00000001) != 0;
    }
    /**
     * Resets the value to 0, kNobleNone, the same default clear() uses.
     */
    public NobleInfo clearNobleGrade() {
        nobleGrade_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional string nobleName = 2;
    private String nobleName_;
    public String getNobleName() {
        return nobleName_;
    }
    /**
     * Refuses null and sets bit 1.
     */
    public NobleInfo setNobleName(String value) {
        if(value == null) throw new NullPointerException();
        nobleName_ = value ;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasNobleName() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public NobleInfo clearNobleName() {
        nobleName_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional string name = 3;
    private String name_;
    public String getName() {
        return name_;
    }
    /**
     * A second, separate string from nobleName; each has its own bit, and nothing ties one to the
     * other.
     */
    public NobleInfo setName(String value) {
        if(value == null) throw new NullPointerException();
        name_ = value ;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasName() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public NobleInfo clearName() {
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional uint32 expiredTime = 4;
    private int expiredTime_;
    public int getExpiredTime() {
        return expiredTime_;
    }
    /**
     * Stored as an unsigned varint under bit 3; no unit is fixed here.
     */
    public NobleInfo setExpiredTime(int value) {
        expiredTime_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasExpiredTime() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public NobleInfo clearExpiredTime() {
        expiredTime_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    // optional uint32 uid = 5;
    private int uid_;
    public int getUid() {
        return uid_;
    }
    /**
     * uid is field 5 and uses bit 4 (0x10); fields 1 to 6 still match bits 0 to 5.
     */
    public NobleInfo setUid(int value) {
        uid_ = value;
        bitField0_ |= 0x00000010;
        return this;
    }
    public boolean hasUid() {
        return (bitField0_ & 0x00000010) != 0;
    }
    public NobleInfo clearUid() {
        uid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    // optional .NobleOpenType openType = 6;
    private int openType_;
    public int getOpenType() {
        return openType_;
    }
    /**
     * Accepts any int; on read only 0 to 3, the NobleOpenType codes, are kept.
     */
    public NobleInfo setOpenType(int value) {
        openType_ = value;
        bitField0_ |= 0x00000020;
        return this;
    }
    public boolean hasOpenType() {
        return (bitField0_ & 0x00000020) != 0;
    }
    public NobleInfo clearOpenType() {
        openType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
    }

    // optional .NobleMount nobleMount = 7;
    public NobleMount nobleMount;

    // optional uint32 rank = 8;
    private int rank_;
    public int getRank() {
        return rank_;
    }
    /**
     * Sets bit 6 (0x40) for field 8, because field 7 is nobleMount, which has no bit. Every later
     * field is likewise shifted down by one.
     */
    public NobleInfo setRank(int value) {
        rank_ = value;
        bitField0_ |= 0x00000040;
        return this;
    }
    public boolean hasRank() {
        return (bitField0_ & 0x00000040) != 0;
    }
    public NobleInfo clearRank() {
        rank_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
    }

    // optional uint32 haoqiGrowth = 9;
    private int haoqiGrowth_;
    public int getHaoqiGrowth() {
        return haoqiGrowth_;
    }
    /**
     * Field 9 on bit 7 (0x80). The value is a plain uint32 with no filter.
     */
    public NobleInfo setHaoqiGrowth(int value) {
        haoqiGrowth_ = value;
        bitField0_ |= 0x00000080;
        return this;
    }
    public boolean hasHaoqiGrowth() {
        return (bitField0_ & 0x00000080) != 0;
    }
    public NobleInfo clearHaoqiGrowth() {
        haoqiGrowth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
    }

    // optional uint32 haoqiLevel = 10;
    private int haoqiLevel_;
    public int getHaoqiLevel() {
        return haoqiLevel_;
    }
    /**
     * Field 10 on bit 8 (0x100), the last bit this class uses.
     */
    public NobleInfo setHaoqiLevel(int value) {
        haoqiLevel_ = value;
        bitField0_ |= 0x00000100;
        return this;
    }
    public boolean hasHaoqiLevel() {
        return (bitField0_ & 0x00000100) != 0;
    }
    public NobleInfo clearHaoqiLevel() {
        haoqiLevel_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
    }

    public NobleInfo() {
        clear();
    }

    /**
     * Setting nobleMount to null is the only way to drop field 7, since it carries no has-bit.
     */
    public NobleInfo clear() {
        bitField0_ = 0;
        nobleGrade_ = 0;
        nobleName_ = "";
        name_ = "";
        expiredTime_ = 0;
        uid_ = 0;
        openType_ = 0;
        nobleMount = null;
        rank_ = 0;
        haoqiGrowth_ = 0;
        haoqiLevel_ = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 to 10 in order. nobleMount is tested by a null check between openType and
     * rank.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            // Grades 100 to 106 are below 128, so each still fits in a one-byte varint.
            output.writeInt32(1, nobleGrade_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, nobleName_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, name_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeUInt32(4, expiredTime_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeUInt32(5, uid_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeInt32(6, openType_);
        }
        // A non-null but empty NobleMount is still written as two bytes, a tag and a zero length.
        if (nobleMount != null) {
            output.writeMessage(7, nobleMount);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            output.writeUInt32(8, rank_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            output.writeUInt32(9, haoqiGrowth_);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            output.writeUInt32(10, haoqiLevel_);
        }
        super.writeTo(output);
    }

    /**
     * For nobleGrade 105, uid 300 and an empty nobleMount the size is 2 + 3 + 2 = 7 bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, nobleGrade_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, nobleName_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, name_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(4, expiredTime_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(5, uid_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(6, openType_);
        }
        if (nobleMount != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(7, nobleMount);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(8, rank_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(9, haoqiGrowth_);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(10, haoqiLevel_);
        }
        return size;
    }

    /**
     * Two enum-typed fields are filtered below, nobleMount merges into an existing child, and all
     * other fields are taken as they arrive.
     */
    @Override
    public NobleInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // Keeps 0 and the seven NobleGrade codes 100 to 106. For example, 107 is
                    // consumed and dropped, leaving nobleGrade and bit 0 unchanged.
                    switch (value) {
                        case 0:
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                            nobleGrade_ = value;
                            bitField0_ |= 0x00000001;
                            break;
                        default:

                    }
                    break;
                }
                case 18: {
                    nobleName_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    name_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    expiredTime_ = input.readUInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 40: {
                    uid_ = input.readUInt32();
                    bitField0_ |= 0x00000010;
                    break;
                }
                case 48: {
                    int value = input.readInt32();
                    // Keeps only 0 to 3, matching NobleOpenType; other values are discarded after
                    // being read.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            openType_ = value;
                            bitField0_ |= 0x00000020;
                            break;
                        default:

                    }
                    break;
                }
                // Creates the child only when absent, then merges into it, so a repeated field 7
                // overlays its fields on the earlier copy.
                case 58: {
                    if (nobleMount == null) {
                        nobleMount = new NobleMount();
                    }
                    input.readMessage(nobleMount);
                    break;
                }
                case 64: {
                    rank_ = input.readUInt32();
                    bitField0_ |= 0x00000040;
                    break;
                }
                case 72: {
                    haoqiGrowth_ = input.readUInt32();
                    bitField0_ |= 0x00000080;
                    break;
                }
                case 80: {
                    haoqiLevel_ = input.readUInt32();
                    bitField0_ |= 0x00000100;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh instance; nobleMount is non-null only when field 7 was present.
     */
    public static NobleInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NobleInfo(), data);
    }

    public static NobleInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new NobleInfo().mergeFrom(input);
    }

    /**
     * Nine bits, 0x1 to 0x100, for the nine scalar fields; nobleMount's presence is its non-null
     * reference.
     */
    private int bitField0_;
}
/**
 * Codes 0 and 100 to 106, exactly the set NobleInfo.mergeFrom keeps for nobleGrade. The gap from 1
 * to 99 means those values are rejected on read.
 */
public interface NobleGrade {
    public static final int kNobleNone = 0;
    public static final int kNobleKnight = 100;  //  骑士
    public static final int kNobleBaron = 101;   //  男爵
    public static final int kNobleViscount = 102;//  子爵
    public static final int kNobleEarl = 103;    //  伯爵
    public static final int kNobleMarquis = 104; //  侯爵
    public static final int kNobleDuke = 105;    //  公爵
    public static final int kNobleKing = 106;    //  国王
}

/**
 * Ties a uid and a bool to three embedded messages: NobleInfo, GuardInfo and TierInfo. Only the
 * two scalars use has-bits, so each child's presence is its non-null reference.
 */
public static final class DistinguishedGuest extends
        com.google.protobuf.nano.MessageNano {

    private static volatile DistinguishedGuest[] _emptyArray;
    public static DistinguishedGuest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DistinguishedGuest[0];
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
     * Sets bit 0; uid 0 set this way is sent.
     */
    public DistinguishedGuest setUid(int value) {
        uid_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasUid() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public DistinguishedGuest clearUid() {
        uid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional .NobleInfo nobleInfo = 2;
    public NobleInfo nobleInfo;

    // optional bool isLargeCustomer = 3;
    private boolean isLargeCustomer_;
    public boolean getIsLargeCustomer() {
        return isLargeCustomer_;
    }
    /**
     * Uses bit 1 although it is field 3, because field 2 is nobleInfo, which has no bit.
     */
    public DistinguishedGuest setIsLargeCustomer(boolean value) {
        isLargeCustomer_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasIsLargeCustomer() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public DistinguishedGuest clearIsLargeCustomer() {
        isLargeCustomer_ = false;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional .GuardInfo guardInfo = 4;
    public GuardInfo guardInfo;

    // optional .TierInfo tierInfo = 5;
    public TierInfo tierInfo;

    public DistinguishedGuest() {
        clear();
    }

    /**
     * Sets all three children to null and clears both scalar bits, so a cleared guest serializes
     * to nothing.
     */
    public DistinguishedGuest clear() {
        bitField0_ = 0;
        uid_ = 0;
        nobleInfo = null;
        isLargeCustomer_ = false;
        guardInfo = null;
        tierInfo = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 to 5 in order. Fields 2, 4 and 5 are written whenever the reference is
     * non-null, even if the child is empty.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, uid_);
        }
        if (nobleInfo != null) {
            output.writeMessage(2, nobleInfo);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeBool(3, isLargeCustomer_);
        }
        if (guardInfo != null) {
            output.writeMessage(4, guardInfo);
        }
        if (tierInfo != null) {
            output.writeMessage(5, tierInfo);
        }
        super.writeTo(output);
    }

    /**
     * Each non-null child adds its tag, a length varint and its own computed size. A guest with
     * uid 5 and an empty tierInfo costs 2 + 2 = 4 bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, uid_);
        }
        if (nobleInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(2, nobleInfo);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(3, isLargeCustomer_);
        }
        if (guardInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(4, guardInfo);
        }
        if (tierInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(5, tierInfo);
        }
        return size;
    }

    /**
     * Children are created on first sight and merged on repeat, and the two scalars are taken as
     * is.
     */
    @Override
    public DistinguishedGuest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    uid_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                // Tag 18 is nobleInfo. readMessage limits reading to the child's length, so the
                // child's own loop stops at its end instead of eating the guest's later fields.
                case 18: {
                    if (nobleInfo == null) {
                        nobleInfo = new NobleInfo();
                    }
                    input.readMessage(nobleInfo);
                    break;
                }
                case 24: {
                    isLargeCustomer_ = input.readBool();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 34: {
                    if (guardInfo == null) {
                        guardInfo = new GuardInfo();
                    }
                    input.readMessage(guardInfo);
                    break;
                }
                // Tag 42 is tierInfo; the same create-then-merge rule applies.
                case 42: {
                    if (tierInfo == null) {
                        tierInfo = new TierInfo();
                    }
                    input.readMessage(tierInfo);
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh guest; each child is non-null only if its field was in the data.
     */
    public static DistinguishedGuest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new DistinguishedGuest(), data);
    }

    public static DistinguishedGuest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new DistinguishedGuest().mergeFrom(input);
    }

    /**
     * Bit 0 is uid and bit 1 is isLargeCustomer.
     */
    private int bitField0_;
}
/**
 * Four fields: tier is filtered on read against the TierType codes, and the three uint32 counters
 * are not. DistinguishedGuest embeds it as field 5.
 */
public static final class TierInfo extends
        com.google.protobuf.nano.MessageNano {

    private static volatile TierInfo[] _emptyArray;
    public static TierInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TierInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int32 tier = 1;
    private int tier_;
    public int getTier() {
        return tier_;
    }
    /**
     * Any int is accepted and sent, but only 0 to 7 survive mergeFrom.
     */
    public TierInfo setTier(int value) {
        tier_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasTier() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public TierInfo clearTier() {
        tier_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional uint32 queue = 2;
    private int queue_;
    public int getQueue() {
        return queue_;
    }
    /**
     * A plain uint32 under bit 1; no range is enforced.
     */
    public TierInfo setQueue(int value) {
        queue_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasQueue() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public TierInfo clearQueue() {
        queue_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional uint32 star = 3;
    private int star_;
    public int getStar() {
        return star_;
    }
    /**
     * Sets bit 2. Nothing here relates star to upgradeStars or to tier.
     */
    public TierInfo setStar(int value) {
        star_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasStar() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public TierInfo clearStar() {
        star_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional uint32 upgradeStars = 4;
    private int upgradeStars_;
    public int getUpgradeStars() {
        return upgradeStars_;
    }
    /**
     * Stored unchanged under bit 3. A value below star is not rejected.
     */
    public TierInfo setUpgradeStars(int value) {
        upgradeStars_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasUpgradeStars() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public TierInfo clearUpgradeStars() {
        upgradeStars_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    public TierInfo() {
        clear();
    }

    /**
     * Resets all four fields to 0, and tier to kTierNone, with no bits set.
     */
    public TierInfo clear() {
        bitField0_ = 0;
        tier_ = 0;
        queue_ = 0;
        star_ = 0;
        upgradeStars_ = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // tier goes out as int32, so the TierType codes 0 to 7 cost one byte plus the tag.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, tier_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeUInt32(2, queue_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeUInt32(3, star_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeUInt32(4, upgradeStars_);
        }
        super.writeTo(output);
    }

    /**
     * For tier 3, star 2 and upgradeStars 5 the size is 2 + 2 + 2 = 6.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, tier_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, queue_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(3, star_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(4, upgradeStars_);
        }
        return size;
    }

    /**
     * Only the tier tag is filtered; the counters are taken as they arrive.
     */
    @Override
    public TierInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // Keeps the eight TierType codes 0 to 7; for example 8 is read and discarded.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            tier_ = value;
                            bitField0_ |= 0x00000001;
                            break;
                        default:

                    }
                    break;
                }
                case 16: {
                    queue_ = input.readUInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    star_ = input.readUInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    upgradeStars_ = input.readUInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole array into a new TierInfo.
     */
    public static TierInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new TierInfo(), data);
    }

    public static TierInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new TierInfo().mergeFrom(input);
    }

    /**
     * Bits 0 to 3 map to tier, queue, star and upgradeStars.
     */
    private int bitField0_;
}
// 守护爵位
public interface GuardGrade {
    /**
     * Codes 0 to 3, exactly what GuardInfo.mergeFrom keeps for guardGrade; 0 is also its default.
     */
    public static final int kGuardNone = 0;
    public static final int kGuardHusbandOfPrincess = 1;
    public static final int kGuardPrinces = 2;
    public static final int kGuardKing = 3;
}

/**
 * One row of a ranking: uid, a value, a nickname and three optional embedded profiles. Its layout
 * matches CharmBillboard field for field except for the counter in field 2.
 */
public static final class FortuneBillboard extends
        com.google.protobuf.nano.MessageNano {

    private static volatile FortuneBillboard[] _emptyArray;
    public static FortuneBillboard[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FortuneBillboard[0];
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
     * Sets bit 0. The uid is carried as an unsigned 32-bit value.
     */
    public FortuneBillboard setUid(int value) {
        uid_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasUid() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public FortuneBillboard clearUid() {
        uid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional uint32 fortuneValue = 2;
    private int fortuneValue_;
    public int getFortuneValue() {
        return fortuneValue_;
    }
    /**
     * A uint32 counter under bit 1. Values above 2147483647 read back negative through this int
     * accessor.
     */
    public FortuneBillboard setFortuneValue(int value) {
        fortuneValue_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasFortuneValue() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public FortuneBillboard clearFortuneValue() {
        fortuneValue_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional string nickName = 3;
    private String nickName_;
    public String getNickName() {
        return nickName_;
    }
    /**
     * Refuses null; an empty nickname is still sent once set.
     */
    public FortuneBillboard setNickName(String value) {
        if(value == null) throw new NullPointerException();
        nickName_ = value ;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasNickName() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public FortuneBillboard clearNickName() {
        nickName_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional .UserLevelInfo levelInfo = 4;
    public UserLevelInfo levelInfo;

    // optional .NobleInfo nobleInfo = 5;
    public NobleInfo nobleInfo;

    // optional .GuardInfo guardInfo = 6;
    public GuardInfo guardInfo;

    public FortuneBillboard() {
        clear();
    }

    /**
     * Sets all three children to null and clears the three scalar bits.
     */
    public FortuneBillboard clear() {
        bitField0_ = 0;
        uid_ = 0;
        fortuneValue_ = 0;
        nickName_ = "";
        levelInfo = null;
        nobleInfo = null;
        guardInfo = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes the three scalars by bit and the three children by null check, in field order 1 to 6.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeUInt32(2, fortuneValue_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, nickName_);
        }
        // levelInfo, nobleInfo and guardInfo are written whenever non-null, each as a
        // length-delimited nested message.
        if (levelInfo != null) {
            output.writeMessage(4, levelInfo);
        }
        if (nobleInfo != null) {
            output.writeMessage(5, nobleInfo);
        }
        if (guardInfo != null) {
            output.writeMessage(6, guardInfo);
        }
        super.writeTo(output);
    }

    /**
     * For uid 10, fortuneValue 1000 and an empty levelInfo the size is 2 + 3 + 2 = 7.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, fortuneValue_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, nickName_);
        }
        if (levelInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(4, levelInfo);
        }
        if (nobleInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(5, nobleInfo);
        }
        if (guardInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(6, guardInfo);
        }
        return size;
    }

    /**
     * Scalars overwrite; children are created on first sight and merged on repeat.
     */
    @Override
    public FortuneBillboard mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    uid_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    fortuneValue_ = input.readUInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    nickName_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
                // Tag 34 is levelInfo as a nested UserLevelInfo; its fields are read within the
                // length readMessage sets.
                case 34: {
                    if (levelInfo == null) {
                        levelInfo = new UserLevelInfo();
                    }
                    input.readMessage(levelInfo);
                    break;
                }
                case 42: {
                    if (nobleInfo == null) {
                        nobleInfo = new NobleInfo();
                    }
                    input.readMessage(nobleInfo);
                    break;
                }
                case 50: {
                    if (guardInfo == null) {
                        guardInfo = new GuardInfo();
                    }
                    input.readMessage(guardInfo);
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh row; absent children stay null.
     */
    public static FortuneBillboard parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new FortuneBillboard(), data);
    }

    public static FortuneBillboard parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new FortuneBillboard().mergeFrom(input);
    }

    /**
     * Bits 0 to 2 cover the three scalars; the children have no bits.
     */
    private int bitField0_;
}
// 魅力排行榜
public static final class CharmBillboard extends
        com.google.protobuf.nano.MessageNano {

    private static volatile CharmBillboard[] _emptyArray;
    public static CharmBillboard[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CharmBillboard[0];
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
     * Sets bit 0, exactly as in FortuneBillboard.
     */
    public CharmBillboard setUid(int value) {
        uid_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasUid() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public CharmBillboard clearUid() {
        uid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional uint32 charmValue = 2;
    private int charmValue_;
    public int getCharmValue() {
        return charmValue_;
    }
    /**
     * The counter that distinguishes this row from FortuneBillboard; it is a uint32 under bit 1.
     */
    public CharmBillboard setCharmValue(int value) {
        charmValue_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasCharmValue() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public CharmBillboard clearCharmValue() {
        charmValue_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional string nickName = 3;
    private String nickName_;
    public String getNickName() {
        return nickName_;
    }
    /**
     * Refuses null and sets bit 2.
     */
    public CharmBillboard setNickName(String value) {
        if(value == null) throw new NullPointerException();
        nickName_ = value ;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasNickName() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public CharmBillboard clearNickName() {
        nickName_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional .UserLevelInfo levelInfo = 4;
    public UserLevelInfo levelInfo;

    // optional .NobleInfo nobleInfo = 5;
    public NobleInfo nobleInfo;

    // optional .GuardInfo guardInfo = 6;
    public GuardInfo guardInfo;

    public CharmBillboard() {
        clear();
    }

    /**
     * Nulls all three children and drops every scalar bit.
     */
    public CharmBillboard clear() {
        bitField0_ = 0;
        uid_ = 0;
        charmValue_ = 0;
        nickName_ = "";
        levelInfo = null;
        nobleInfo = null;
        guardInfo = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Same order as FortuneBillboard.writeTo: three guarded scalars, then three non-null children.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeUInt32(2, charmValue_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, nickName_);
        }
        if (levelInfo != null) {
            output.writeMessage(4, levelInfo);
        }
        if (nobleInfo != null) {
            output.writeMessage(5, nobleInfo);
        }
        if (guardInfo != null) {
            output.writeMessage(6, guardInfo);
        }
        super.writeTo(output);
    }

    /**
     * For charmValue 200 and a nickName "a" the size is 3 + 3 = 6, as 200 needs a two-byte varint.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, charmValue_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, nickName_);
        }
        if (levelInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(4, levelInfo);
        }
        if (nobleInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(5, nobleInfo);
        }
        if (guardInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(6, guardInfo);
        }
        return size;
    }

    /**
     * Follows the same tag layout as FortuneBillboard, with tag 16 feeding charmValue.
     */
    @Override
    public CharmBillboard mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    uid_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    charmValue_ = input.readUInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    nickName_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
                // Creates levelInfo only when missing, so repeated occurrences merge into one
                // UserLevelInfo.
                case 34: {
                    if (levelInfo == null) {
                        levelInfo = new UserLevelInfo();
                    }
                    input.readMessage(levelInfo);
                    break;
                }
                case 42: {
                    if (nobleInfo == null) {
                        nobleInfo = new NobleInfo();
                    }
                    input.readMessage(nobleInfo);
                    break;
                }
                // Tag 50 is guardInfo; its own guardGrade filter and nested guardMount handling
                // apply inside readMessage.
                case 50: {
                    if (guardInfo == null) {
                        guardInfo = new GuardInfo();
                    }
                    input.readMessage(guardInfo);
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh CharmBillboard.
     */
    public static CharmBillboard parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new CharmBillboard(), data);
    }

    public static CharmBillboard parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new CharmBillboard().mergeFrom(input);
    }

    /**
     * Bits 0 to 2 cover uid, charmValue and nickName.
     */
    private int bitField0_;
}
// 雷神排行榜
public static final class NewThunderBillboard extends
        com.google.protobuf.nano.MessageNano {

    private static volatile NewThunderBillboard[] _emptyArray;
    public static NewThunderBillboard[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NewThunderBillboard[0];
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
     * Sets bit 0. The row layout matches the two billboards above but has no guardInfo field.
     */
    public NewThunderBillboard setUid(int value) {
        uid_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasUid() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public NewThunderBillboard clearUid() {
        uid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional uint32 vectoryCount = 2;
    private int vectoryCount_;
    public int getVectoryCount() {
        return vectoryCount_;
    }
    /**
     * A uint32 counter under bit 1; the odd spelling is part of the accessor names and must be
     * kept as is.
     */
    public NewThunderBillboard setVectoryCount(int value) {
        vectoryCount_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasVectoryCount() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public NewThunderBillboard clearVectoryCount() {
        vectoryCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional string nickName = 3;
    private String nickName_;
    public String getNickName() {
        return nickName_;
    }
    /**
     * Refuses null and sets bit 2.
     */
    public NewThunderBillboard setNickName(String value) {
        if(value == null) throw new NullPointerException();
        nickName_ = value ;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasNickName() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public NewThunderBillboard clearNickName() {
        nickName_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional .UserLevelInfo levelInfo = 4;
    public UserLevelInfo levelInfo;

    // optional .NobleInfo nobleInfo = 5;
    public NobleInfo nobleInfo;

    public NewThunderBillboard() {
        clear();
    }

    /**
     * Nulls levelInfo and nobleInfo and drops the three scalar bits.
     */
    public NewThunderBillboard clear() {
        bitField0_ = 0;
        uid_ = 0;
        vectoryCount_ = 0;
        nickName_ = "";
        levelInfo = null;
        nobleInfo = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes the three guarded scalars, then the two children when non-null.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeUInt32(2, vectoryCount_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, nickName_);
        }
        if (levelInfo != null) {
            output.writeMessage(4, levelInfo);
        }
        if (nobleInfo != null) {
            output.writeMessage(5, nobleInfo);
        }
        super.writeTo(output);
    }

    /**
     * Sums the same five fields; with just vectoryCount 1 set the size is 2.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, uid_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, vectoryCount_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, nickName_);
        }
        if (levelInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(4, levelInfo);
        }
        if (nobleInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(5, nobleInfo);
        }
        return size;
    }

    /**
     * Tags 34 and 42 create or merge the two children; there is no case for field 6, so such a tag
     * is skipped as unknown.
     */
    @Override
    public NewThunderBillboard mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    uid_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    vectoryCount_ = input.readUInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    nickName_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
                // levelInfo is created only when absent, then merged.
                case 34: {
                    if (levelInfo == null) {
                        levelInfo = new UserLevelInfo();
                    }
                    input.readMessage(levelInfo);
                    break;
                }
                case 42: {
                    if (nobleInfo == null) {
                        nobleInfo = new NobleInfo();
                    }
                    input.readMessage(nobleInfo);
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh row.
     */
    public static NewThunderBillboard parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NewThunderBillboard(), data);
    }

    public static NewThunderBillboard parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new NewThunderBillboard().mergeFrom(input);
    }

    /**
     * Bits 0 to 2 cover uid, vectoryCount and nickName.
     */
    private int bitField0_;
}
/**
 * Four role codes, 1 to 4. None of the message classes shown stores or filters against them.
 */
public interface Roler {
    public static final int kCompere = 1;// 主播
    public static final int kGuest = 2;       // 贵宾
    public static final int kCandidate = 3;   // 候选人
    public static final int kUser = 4;         // 未上麦用户
}

/**
 * Codes 0 to 4, the set AnimEmoticon.mergeFrom keeps for its type field.
 */
public interface EmoticonType {
    public static final int kEmoticonTypeNone = 0;
    public static final int kEmoticonTypeLargeIcon = 1; //大表情
    public static final int kEmoticonTypeEffects = 2;  // 特效
    public static final int kEmoticonTypeMagicTool = 3; // 魔法道具
    public static final int kEmoticonTypeDecoration = 4;   //装饰
}
/**
 * Wraps one AnimEmoticon with a URL prefix, sender and receiver uids and a count. The nested
 * animEmoticon has no has-bit, so field 5 uses bit 3.
 */
public static final class AnimEmoticonInfo extends
        com.google.protobuf.nano.MessageNano {

    private static volatile AnimEmoticonInfo[] _emptyArray;
    public static AnimEmoticonInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AnimEmoticonInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional string urlPrefix = 1;
    private String urlPrefix_;
    public String getUrlPrefix() {
        return urlPrefix_;
    }
    /**
     * Refuses null and sets bit 0. Nothing here combines the prefix with any field of
     * animEmoticon.
     */
    public AnimEmoticonInfo setUrlPrefix(String value) {
        if(value == null) throw new NullPointerException();
        urlPrefix_ = value ;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasUrlPrefix() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public AnimEmoticonInfo clearUrlPrefix() {
        urlPrefix_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional uint32 fromUid = 2;
    private int fromUid_;
    public int getFromUid() {
        return fromUid_;
    }
    /**
     * fromUid and toUid are independent uint32 fields; either can be set without the other.
     */
    public AnimEmoticonInfo setFromUid(int value) {
        fromUid_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasFromUid() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public AnimEmoticonInfo clearFromUid() {
        fromUid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional uint32 toUid = 3;
    private int toUid_;
    public int getToUid() {
        return toUid_;
    }
    /**
     * Sets bit 2. A toUid equal to fromUid is not rejected.
     */
    public AnimEmoticonInfo setToUid(int value) {
        toUid_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasToUid() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public AnimEmoticonInfo clearToUid() {
        toUid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional .AnimEmoticon animEmoticon = 4;
    public AnimEmoticon animEmoticon;

    // optional uint32 animNumber = 5;
    private int animNumber_;
    public int getAnimNumber() {
        return animNumber_;
    }
    /**
     * Uses bit 3 (0x08) for field 5, because field 4 is animEmoticon, which has no bit.
     */
    public AnimEmoticonInfo setAnimNumber(int value) {
        animNumber_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasAnimNumber() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public AnimEmoticonInfo clearAnimNumber() {
        animNumber_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    public AnimEmoticonInfo() {
        clear();
    }

    /**
     * Sets animEmoticon to null and resets the four scalars.
     */
    public AnimEmoticonInfo clear() {
        bitField0_ = 0;
        urlPrefix_ = "";
        fromUid_ = 0;
        toUid_ = 0;
        animEmoticon = null;
        animNumber_ = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 to 5 in order, with field 4 written whenever animEmoticon is non-null.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeString(1, urlPrefix_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeUInt32(2, fromUid_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeUInt32(3, toUid_);
        }
        // An empty AnimEmoticon still costs two bytes here, a tag and a zero length.
        if (animEmoticon != null) {
            output.writeMessage(4, animEmoticon);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeUInt32(5, animNumber_);
        }
        super.writeTo(output);
    }

    /**
     * For urlPrefix "a", fromUid 7 and animNumber 2 the size is 3 + 2 + 2 = 7.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, urlPrefix_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, fromUid_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(3, toUid_);
        }
        if (animEmoticon != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(4, animEmoticon);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(5, animNumber_);
        }
        return size;
    }

    /**
     * Scalars overwrite; animEmoticon is created on first sight and merged on repeat.
     */
    @Override
    public AnimEmoticonInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is (1 << 3) | 2, the urlPrefix string.
                case 10: {
                    urlPrefix_ = input.readString();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    fromUid_ = input.readUInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    toUid_ = input.readUInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                // Tag 34 is field 4. The nested AnimEmoticon filters its own type field inside
                // readMessage.
                case 34: {
                    if (animEmoticon == null) {
                        animEmoticon = new AnimEmoticon();
                    }
                    input.readMessage(animEmoticon);
                    break;
                }
                case 40: {
                    animNumber_ = input.readUInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh instance; animEmoticon is non-null only if field 4 was present.
     */
    public static AnimEmoticonInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new AnimEmoticonInfo(), data);
    }

    public static AnimEmoticonInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new AnimEmoticonInfo().mergeFrom(input);
    }

    /**
     * Bits 0 to 3 cover urlPrefix, fromUid, toUid and animNumber.
     */
    private int bitField0_;
}
/**
 * The widest message here, with seventeen fields. It spans more than sixteen has-bits, and fields
 * 16 and 17 need two-byte tags. Only type is filtered on read, against EmoticonType.
 */
public static final class AnimEmoticon extends
        com.google.protobuf.nano.MessageNano {

    private static volatile AnimEmoticon[] _emptyArray;
    public static AnimEmoticon[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AnimEmoticon[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional uint32 id = 1;
    private int id_;
    public int getId() {
        return id_;
    }
    /**
     * Sets bit 0. id and groupId are separate uint32 values, and no check ties them.
     */
    public AnimEmoticon setId(int value) {
        id_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public boolean hasId() {
        return (bitField0_ & 0x00000001) != 0;
    }
    public AnimEmoticon clearId() {
        id_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    // optional uint32 groupId = 2;
    private int groupId_;
    public int getGroupId() {
        return groupId_;
    }
    public AnimEmoticon setGroupId(int value) {
        groupId_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public boolean hasGroupId() {
        return (bitField0_ & 0x00000002) != 0;
    }
    public AnimEmoticon clearGroupId() {
        groupId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    // optional .EmoticonType type = 3;
    private int type_;
    public int getType() {
        return type_;
    }
    /**
     * Any int is accepted and sent, but only 0 to 4 survive mergeFrom, so setType(9) is lost in a
     * round trip.
     */
    public AnimEmoticon setType(int value) {
        type_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }
    public boolean hasType() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public AnimEmoticon clearType() {
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    // optional string icon = 4;
    private String icon_;
    public String getIcon() {
        return icon_;
    }
    /**
     * Refuses null and sets bit 3.
     */
    public AnimEmoticon setIcon(String value) {
        if(value == null) throw new NullPointerException();
        icon_ = value ;
        bitField0_ |= 0x00000008;
        return this;
    }
    public boolean hasIcon() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public AnimEmoticon clearIcon() {
        icon_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    // optional uint32 cdTime = 5;
    private int cdTime_;
    public int getCdTime() {
        return cdTime_;
    }
    /**
     * A uint32 under bit 4; no unit is fixed here.
     */
    public AnimEmoticon setCdTime(int value) {
        cdTime_ = value;
        bitField0_ |= 0x00000010;
        return this;
    }
    public boolean hasCdTime() {
        return (bitField0_ & 0x00000010) != 0;
    }
    public AnimEmoticon clearCdTime() {
        cdTime_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    // optional string name = 6;
    private String name_;
    public String getName() {
        return name_;
    }
    /**
     * Refuses null and sets bit 5. name, filename and enname are independent strings.
     */
    public AnimEmoticon setName(String value) {
        if(value == null) throw new NullPointerException();
        name_ = value ;
        bitField0_ |= 0x00000020;
        return this;
    }
    public boolean hasName() {
        return (bitField0_ & 0x00000020) != 0;
    }
    public AnimEmoticon clearName() {
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
    }

    // optional string filename = 7;
    private String filename_;
    public String getFilename() {
        return filename_;
    }
    /**
     * Refuses null and sets bit 6.
     */
    public AnimEmoticon setFilename(String value) {
        if(value == null) throw new NullPointerException();
        filename_ = value ;
        bitField0_ |= 0x00000040;
        return this;
    }
    public boolean hasFilename() {
        return (bitField0_ & 0x00000040) != 0;
    }
    public AnimEmoticon clearFilename() {
        filename_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
    }

    // optional uint32 frameCount = 8;
    private int frameCount_;
    public int getFrameCount() {
        return frameCount_;
    }
    /**
     * Stored unchanged under bit 7. Nothing compares it with zipFrame or the index fields.
     */
    public AnimEmoticon setFrameCount(int value) {
        frameCount_ = value;
        bitField0_ |= 0x00000080;
        return this;
    }
    public boolean hasFrameCount() {
        return (bitField0_ & 0x00000080) != 0;
    }
    public AnimEmoticon clearFrameCount() {
        frameCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
    }

    // optional bool enable = 9;
    private boolean enable_;
    public boolean getEnable() {
        return enable_;
    }
    /**
     * setEnable(false) still sets bit 8 and sends two bytes; use clearEnable() to omit the field.
     */
    public AnimEmoticon setEnable(boolean value) {
        enable_ = value;
        bitField0_ |= 0x00000100;
        return this;
    }
    public boolean hasEnable() {
        return (bitField0_ & 0x00000100) != 0;
    }
    public AnimEmoticon clearEnable() {
        enable_ = false;
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
    }

    // optional string zip = 10;
    private String zip_;
    public String getZip() {
        return zip_;
    }
    /**
     * Field 10 on bit 9; a string like the others, refused only when null.
     */
    public AnimEmoticon setZip(String value) {
        if(value == null) throw new NullPointerException();
        zip_ = value ;
        bitField0_ |= 0x00000200;
        return this;
    }
    public boolean hasZip() {
        return (bitField0_ & 0x00000200) != 0;
    }
    public AnimEmoticon clearZip() {
        zip_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
    }

    // optional uint32 zipFrame = 11;
    private int zipFrame_;
    public int getZipFrame() {
        return zipFrame_;
    }
    /**
     * A uint32 under bit 10, with no relation to frameCount enforced.
     */
    public AnimEmoticon setZipFrame(int value) {
        zipFrame_ = value;
        bitField0_ |= 0x00000400;
        return this;
    }
    public boolean hasZipFrame() {
        return (bitField0_ & 0x00000400) != 0;
    }
    public AnimEmoticon clearZipFrame() {
        zipFrame_ = 0;
        bitField0_ = (bitField0_ & ~0x00000400);
        return this;
    }

    // optional uint32 repeat = 12;
    private int repeat_;
    public int getRepeat() {
        return repeat_;
    }
    /**
     * Field 12 on bit 11; 0 is the default and can also be sent explicitly.
     */
    public AnimEmoticon setRepeat(int value) {
        repeat_ = value;
        bitField0_ |= 0x00000800;
        return this;
    }
    public boolean hasRepeat() {
        return (bitField0_ & 0x00000800) != 0;
    }
    public AnimEmoticon clearRepeat() {
        repeat_ = 0;
        bitField0_ = (bitField0_ & ~0x00000800);
        return this;
    }

    // optional uint32 duration = 13;
    private int duration_;
    public int getDuration() {
        return duration_;
    }
    /**
     * Field 13 on bit 12; the value is carried unchanged.
     */
    public AnimEmoticon setDuration(int value) {
        duration_ = value;
        bitField0_ |= 0x00001000;
        return this;
    }
    public boolean hasDuration() {
        return (bitField0_ & 0x00001000) != 0;
    }
    public AnimEmoticon clearDuration() {
        duration_ = 0;
        bitField0_ = (bitField0_ & ~0x00001000);
        return this;
    }

    // optional uint32 resultDuration = 14;
    private int resultDuration_;
    public int getResultDuration() {
        return resultDuration_;
    }
    /**
     * Field 14 on bit 13. No ordering between resultDuration and duration is enforced.
     */
    public AnimEmoticon setResultDuration(int value) {
        resultDuration_ = value;
        bitField0_ |= 0x00002000;
        return this;
    }
    public boolean hasResultDuration() {
        return (bitField0_ & 0x00002000) != 0;
    }
    public AnimEmoticon clearResultDuration() {
        resultDuration_ = 0;
        bitField0_ = (bitField0_ & ~0x00002000);
        return this;
    }

    // optional uint32 animationIndexEnd = 15;
    private int animationIndexEnd_;
    public int getAnimationIndexEnd() {
        return animationIndexEnd_;
    }
    /**
     * Field 15 on bit 14, the last field whose tag fits in one byte.
     */
    public AnimEmoticon setAnimationIndexEnd(int value) {
        animationIndexEnd_ = value;
        bitField0_ |= 0x00004000;
        return this;
    }
    public boolean hasAnimationIndexEnd() {
        return (bitField0_ & 0x00004000) != 0;
    }
    public AnimEmoticon clearAnimationIndexEnd() {
        animationIndexEnd_ = 0;
        bitField0_ = (bitField0_ & ~0x00004000);
        return this;
    }

    // optional string enname = 16;
    private String enname_;
    public String getEnname() {
        return enname_;
    }
    /**
     * Field 16 on bit 15 (0x8000). Its string tag is 130, which takes two bytes on the wire.
     */
    public AnimEmoticon setEnname(String value) {
        if(value == null) throw new NullPointerException();
        enname_ = value ;
        bitField0_ |= 0x00008000;
        return this;
    }
    public boolean hasEnname() {
        return (bitField0_ & 0x00008000) != 0;
    }
    public AnimEmoticon clearEnname() {
        enname_ = "";
        bitField0_ = (bitField0_ & ~0x00008000);
        return this;
    }

    // optional uint32 resultIndexStart = 17;
    private int resultIndexStart_;
    public int getResultIndexStart() {
        return resultIndexStart_;
    }
    /**
     * Field 17 on bit 16 (0x10000), the first bit above the low sixteen. bitField0_ still has room
     * up to bit 31.
     */
    public AnimEmoticon setResultIndexStart(int value) {
        resultIndexStart_ = value;
        bitField0_ |= 0x00010000;
        return this;
    }
    public boolean hasResultIndexStart() {
        return (bitField0_ & 0x00010000) != 0;
    }
    public AnimEmoticon clearResultIndexStart() {
        resultIndexStart_ = 0;
        bitField0_ = (bitField0_ & ~0x00010000);
        return this;
    }

    public AnimEmoticon() {
        clear();
    }

    /**
     * Resets all seventeen fields and every bit. type returns to 0, kEmoticonTypeNone.
     */
    public AnimEmoticon clear() {
        bitField0_ = 0;
        id_ = 0;
        groupId_ = 0;
        type_ = 0;
        icon_ = "";
        cdTime_ = 0;
        name_ = "";
        filename_ = "";
        frameCount_ = 0;
        enable_ = false;
        zip_ = "";
        zipFrame_ = 0;
        repeat_ = 0;
        duration_ = 0;
        resultDuration_ = 0;
        animationIndexEnd_ = 0;
        enname_ = "";
        resultIndexStart_ = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 to 17 in order, each guarded by its bit; the two-byte tags begin at field
     * 16.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeUInt32(1, id_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeUInt32(2, groupId_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            // type goes out as int32; the EmoticonType codes 0 to 4 cost one byte plus the tag.
            output.writeInt32(3, type_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeString(4, icon_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeUInt32(5, cdTime_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeString(6, name_);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            output.writeString(7, filename_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            output.writeUInt32(8, frameCount_);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            output.writeBool(9, enable_);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            output.writeString(10, zip_);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            output.writeUInt32(11, zipFrame_);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            output.writeUInt32(12, repeat_);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            output.writeUInt32(13, duration_);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            output.writeUInt32(14, resultDuration_);
        }
        if ((bitField0_ & 0x00004000) != 0) {
            output.writeUInt32(15, animationIndexEnd_);
        }
        // (16 << 3) | 2 is 130, so this string's tag costs two bytes before the length and text.
        if ((bitField0_ & 0x00008000) != 0) {
            output.writeString(16, enname_);
        }
        // (17 << 3) | 0 is 136, another two-byte tag.
        if ((bitField0_ & 0x00010000) != 0) {
            output.writeUInt32(17, resultIndexStart_);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo. For id 1, enable true and resultIndexStart 3 the size is 2 + 2 + 3 = 7, the
     * last field paying for its two-byte tag.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, id_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, groupId_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, type_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, icon_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(5, cdTime_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(6, name_);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(7, filename_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(8, frameCount_);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(9, enable_);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(10, zip_);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(11, zipFrame_);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(12, repeat_);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(13, duration_);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(14, resultDuration_);
        }
        if ((bitField0_ & 0x00004000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(15, animationIndexEnd_);
        }
        // enname "ab" costs 2 tag bytes, 1 length byte and 2 text bytes, 5 in all.
        if ((bitField0_ & 0x00008000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(16, enname_);
        }
        if ((bitField0_ & 0x00010000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(17, resultIndexStart_);
        }
        return size;
    }

    /**
     * One case per field, tags 8 to 136. Only type goes through a value switch.
     */
    @Override
    public AnimEmoticon mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    id_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    groupId_ = input.readUInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    int value = input.readInt32();
                    // Keeps only 0 to 4; for example 5 is consumed and dropped, leaving type and
                    // bit 2 unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            type_ = value;
                            bitField0_ |= 0x00000004;
                            break;
                        default:

                    }
                    break;
                }
                case 34: {
                    icon_ = input.readString();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 40: {
                    cdTime_ = input.readUInt32();
                    bitField0_ |= 0x00000010;
                    break;
                }
                case 50: {
                    name_ = input.readString();
                    bitField0_ |= 0x00000020;
                    break;
                }
                case 58: {
                    filename_ = input.readString();
                    bitField0_ |= 0x00000040;
                    break;
                }
                case 64: {
                    frameCount_ = input.readUInt32();
                    bitField0_ |= 0x00000080;
                    break;
                }
                case 72: {
                    enable_ = input.readBool();
                    bitField0_ |= 0x00000100;
                    break;
                }
                case 82: {
                    zip_ = input.readString();
                    bitField0_ |= 0x00000200;
                    break;
                }
                case 88: {
                    zipFrame_ = input.readUInt32();
                    bitField0_ |= 0x00000400;
                    break;
                }
                case 96: {
                    repeat_ = input.readUInt32();
                    bitField0_ |= 0x00000800;
                    break;
                }
                case 104: {
                    duration_ = input.readUInt32();
                    bitField0_ |= 0x00001000;
                    break;
                }
                case 112: {
                    resultDuration_ = input.readUInt32();
                    bitField0_ |= 0x00002000;
                    break;
                }
                case 120: {
                    animationIndexEnd_ = input.readUInt32();
                    bitField0_ |= 0x00004000;
                    break;
                }
                // Tag 130 is field 16 as a string, read in full from a two-byte tag.
                case 130: {
                    enname_ = input.readString();
                    bitField0_ |= 0x00008000;
                    break;
                }
                // Tag 136 is field 17 as a varint, setting bit 0x10000.
                case 136: {
                    resultIndexStart_ = input.readUInt32();
                    bitField0_ |= 0x00010000;
                    break;
                }
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh instance; unset strings read as "" and counters as 0.
     */
    public static AnimEmoticon parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new AnimEmoticon(), data);
    }

    public static AnimEmoticon parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new AnimEmoticon().mergeFrom(input);
    }

    /**
     * Seventeen bits in use, 0x1 to 0x10000, each equal to field number minus one because every
     * field is a scalar.
     */
    private int bitField0_;
}
/**
 * The seven codes 1 to 7 that PlatformInfo.mergeFrom keeps. kPlatformPC, 1, is also PlatformInfo's
 * default, so no code here maps to 0.
 */
public interface Platform {
    public static final int kPlatformPC = 1;
    // Web版
    public static final int kPlatformWeb = 2;
    // Android 版
    public static final int kPlatformAndroid = 3;
    // iOS 版
    public static final int kPlatformIOS = 4;
    // Android pad平台
    public static final int kPlatformAndroidPad = 5;
    // iOS pad平台
    public static final int kPlatformIPAD = 6;
    // window phone
    public static final int kPlatformWinPhone = 7;
}
/**
 * Codes 0 to 7, exactly the set TierInfo.mergeFrom keeps for tier; 0 is its default.
 */
public interface TierType {
    public static final int kTierNone = 0;
    public static final int kTierBronze = 1;
    public static final int kTierSilver = 2;
    public static final int kTierGold = 3;
    public static final int kTierPlatinum = 4;
    public static final int kTierDiamond = 5;
    public static final int kTierObsidian = 6;
    public static final int kTierKing = 7;
}

/**
 * Codes 10 to 13, exactly what PlayModuleCfg.mergeFrom keeps. kPlayBestGuest, 10, is that class's
 * default rather than 0.
 */
public interface PlayModule {
    public static final int kPlayBestGuest = 10; //恩宠-最佳贵宾
    public static final int kPlayRichman = 11;   //恩宠-超级大土豪
    public static final int kPlayCrystal = 12;   //恩宠-听音石秀
    public static final int kPlayEmotion = 13;   //表情
}
}
