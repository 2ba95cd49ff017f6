/*
 * Defines protobuf-nano message classes for a room plugin protocol: a flower count lookup, an
 * emotion configuration list, and sending and broadcasting emotions. FtsPluginProto is the
 * envelope: it carries a uri, an FtsCommon.PHeader and whichever payload messages are non-null,
 * each encoded as a length-delimited nested message under its own field number. To encode, the
 * nano runtime takes a size from computeSerializedSize and then calls writeTo. To decode,
 * parseFrom creates an instance and mergeFrom reads tags until tag 0, and each nested payload is
 * filled by its own mergeFrom through readMessage. Fields come in two styles: public fields whose
 * presence is "non-null" or "non-zero", and private fields whose presence is tracked by bits in a
 * per-class bitField0_ and managed by has, set and clear methods.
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
 * Room plugin protocol: flower count and emotions.
 */
public interface FtsPlugin {

    /**
     * Envelope message: uri and header plus up to seven payload slots, at field numbers 100 to
     * 106. Nothing here stops several payloads from being set at once; writeTo emits every
     * non-null one, and mergeFrom fills whichever ones appear on the wire.
     */
    public static final class FtsPluginProto extends MessageNano {

        /**
         * Zero-length array shared by every caller of emptyArray. It is volatile so that a thread
         * seeing it non-null also sees the finished array.
         */
        private static volatile FtsPluginProto[] _emptyArray;

        /**
         * Double-checked lazy initialisation: the unsynchronised null test keeps later calls
         * lock-free, and the second test inside the lock stops two racing threads from both
         * allocating.
         */
        public static FtsPluginProto[] emptyArray() {
            if (_emptyArray == null) {
                // Locks on the runtime's shared lazy-init lock rather than on this class, so all
                // message types share one monitor for this step.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FtsPluginProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // PGetPluginInfoReq getPluginInfoReq = 100;
        public PGetPluginInfoReq getPluginInfoReq;

        // PGetPluginInfoRes getPluginInfoRes = 101;
        public PGetPluginInfoRes getPluginInfoRes;

        // PGetEmotionConfigReq emotionConfigReq = 102;
        public PGetEmotionConfigReq emotionConfigReq;

        // PGetEmotionConfigRes emotionConfigRes = 103;
        public PGetEmotionConfigRes emotionConfigRes;

        // PSendEmotionReq sendEmotionReq = 104;
        public PSendEmotionReq sendEmotionReq;

        // PSendEmotionRes sendEmotionRes = 105;
        public PSendEmotionRes sendEmotionRes;

        // PSendEmotionBroadcast sendEmotionBroadcast = 106;
        public PSendEmotionBroadcast sendEmotionBroadcast;

        /**
         * Runs clear so a new instance starts with every field at its default and no size cached.
         */
        public FtsPluginProto() {
            clear();
        }

        /**
         * Resets every field to its default so one instance can be reused for another message, and
         * returns this for chaining. Payload slots go back to null, which writeTo reads as
         * "absent".
         */
        public FtsPluginProto clear() {
            uri = 0;
            header = null;
            getPluginInfoReq = null;
            getPluginInfoRes = null;
            emotionConfigReq = null;
            emotionConfigRes = null;
            sendEmotionReq = null;
            sendEmotionRes = null;
            sendEmotionBroadcast = null;
            // cachedSize of -1 marks the stored serialized size as stale, so the next size query
            // runs computeSerializedSize again instead of reusing a number from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field-number order. This method and computeSerializedSize must
         * stay in step, covering the same fields with the same tags and encodings, because a
         * parent writing this message as a nested field prefixes it with the computed size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uri has no presence bit, so zero is never written; after a round trip a uri of 0 and
            // an unset uri look the same.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                // Each nested message is written as tag, then a varint length, then the child's
                // bytes, so the child's own size must be accurate when this runs.
                output.writeMessage(2, this.header);
            }
            if (this.getPluginInfoReq != null) {
                output.writeMessage(100, this.getPluginInfoReq);
            }
            if (this.getPluginInfoRes != null) {
                output.writeMessage(101, this.getPluginInfoRes);
            }
            if (this.emotionConfigReq != null) {
                output.writeMessage(102, this.emotionConfigReq);
            }
            if (this.emotionConfigRes != null) {
                output.writeMessage(103, this.emotionConfigRes);
            }
            if (this.sendEmotionReq != null) {
                output.writeMessage(104, this.sendEmotionReq);
            }
            if (this.sendEmotionRes != null) {
                output.writeMessage(105, this.sendEmotionRes);
            }
            if (this.sendEmotionBroadcast != null) {
                output.writeMessage(106, this.sendEmotionBroadcast);
            }
            // Lets the base class append its own output after the known fields.
            super.writeTo(output);
        }

        /**
         * Adds up the exact byte count writeTo will produce. For example, uri = 5 costs 2 bytes: a
         * 1-byte tag plus a 1-byte varint. The payload fields cost an extra tag byte each, because
         * a tag for field 100 or above does not fit in one varint byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                // A nested message's size is its tag, plus the varint encoding of the child's
                // length, plus the child's bytes. This calls into the child's size computation,
                // which caches the result for the write that follows.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.getPluginInfoReq != null) {
                // Field 100 with wire type 2 gives tag 802, which encodes as a 2-byte varint since
                // it exceeds 127. So an empty payload message still costs 3 bytes: 2 for the tag
                // and 1 for the zero length.
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.getPluginInfoReq);
            }
            if (this.getPluginInfoRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.getPluginInfoRes);
            }
            if (this.emotionConfigReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.emotionConfigReq);
            }
            if (this.emotionConfigRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(103, this.emotionConfigRes);
            }
            if (this.sendEmotionReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(104, this.sendEmotionReq);
            }
            if (this.sendEmotionRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(105, this.sendEmotionRes);
            }
            if (this.sendEmotionBroadcast != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(106, this.sendEmotionBroadcast);
            }
            return size;
        }

        /**
         * Reads tag after tag until the input reports tag 0, dispatching on the tag value, which
         * is the field number times 8 plus the wire type. Fields already set on this instance are
         * overwritten for scalars and merged into for nested messages, so calling this on a
         * non-cleared object combines the old and new contents.
         */
        @Override
        public FtsPluginProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input, or the current length limit set by an enclosing
                    // readMessage, has run out.
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0 (varint): the uri.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    // 18 is field 2 with wire type 2. An existing header is reused rather than
                    // replaced, so if field 2 appears twice, the two occurrences are merged into
                    // one object.
                    case 18: {
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // 802 is field 100 with wire type 2 (100 × 8 + 2). The cases below follow the
                    // same rule: 810, 818 and so on up to 850 for field 106.
                    case 802: {
                        if (this.getPluginInfoReq == null) {
                            this.getPluginInfoReq = new PGetPluginInfoReq();
                        }
                        input.readMessage(this.getPluginInfoReq);
                        break;
                    }
                    case 810: {
                        if (this.getPluginInfoRes == null) {
                            this.getPluginInfoRes = new PGetPluginInfoRes();
                        }
                        input.readMessage(this.getPluginInfoRes);
                        break;
                    }
                    case 818: {
                        if (this.emotionConfigReq == null) {
                            this.emotionConfigReq = new PGetEmotionConfigReq();
                        }
                        input.readMessage(this.emotionConfigReq);
                        break;
                    }
                    case 826: {
                        if (this.emotionConfigRes == null) {
                            this.emotionConfigRes = new PGetEmotionConfigRes();
                        }
                        input.readMessage(this.emotionConfigRes);
                        break;
                    }
                    case 834: {
                        if (this.sendEmotionReq == null) {
                            this.sendEmotionReq = new PSendEmotionReq();
                        }
                        input.readMessage(this.sendEmotionReq);
                        break;
                    }
                    case 842: {
                        if (this.sendEmotionRes == null) {
                            this.sendEmotionRes = new PSendEmotionRes();
                        }
                        input.readMessage(this.sendEmotionRes);
                        break;
                    }
                    case 850: {
                        if (this.sendEmotionBroadcast == null) {
                            this.sendEmotionBroadcast = new PSendEmotionBroadcast();
                        }
                        input.readMessage(this.sendEmotionBroadcast);
                        break;
                    }
                    // Any other tag is skipped according to its wire type. parseUnknownField
                    // returns false only for an end-group tag, and returning here hands control
                    // back to whatever reader opened that group.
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
         * Decodes a complete byte array into a fresh instance. Malformed or truncated data ends in
         * InvalidProtocolBufferNanoException rather than a partly filled message being returned.
         */
        public static FtsPluginProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FtsPluginProto(), data);
        }

        /**
         * Decodes from the stream's current position into a new instance, reading until tag 0,
         * which is the end of the buffer or of any limit pushed by the caller.
         */
        public static FtsPluginProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FtsPluginProto().mergeFrom(input);
        }
    }

    /**
     * Request message carrying one optional uid, whose presence is tracked explicitly by bit 0 of
     * bitField0_.
     */
    public static final class PGetPluginInfoReq extends MessageNano {

        private static volatile PGetPluginInfoReq[] _emptyArray;

        /**
         * Same lock-guarded lazy zero-length array as in the envelope, kept separately for this
         * type.
         */
        public static PGetPluginInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetPluginInfoReq[0];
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
         * Setting the value also sets the presence bit, so unlike the envelope's uri, a uid of 0
         * set through here is still written to the wire.
         */
        public PGetPluginInfoReq setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Reports whether uid was set or decoded, which getUid cannot show because it returns 0
         * either way.
         */
        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Puts the value back to 0 and clears only bit 0, leaving any other bits in bitField0_ as
         * they were.
         */
        public PGetPluginInfoReq clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Presence bits for the private fields. Bit 0 (mask 0x00000001) is the only one used here.
         */
        private int bitField0_;

        public PGetPluginInfoReq() {
            clear();
        }

        /**
         * Clearing bitField0_ marks every optional field absent in one step; the value fields are
         * reset as well so the getters return defaults.
         */
        public PGetPluginInfoReq clear() {
            bitField0_ = 0;
            uid_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The long is written as an unsigned 64-bit varint of its raw bits. A negative Java
            // long therefore encodes as a 10-byte varint and reads back through readUInt64 as the
            // same bits.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            return size;
        }

        /**
         * Only tag 8 (field 1, varint) is recognised. Decoding it sets both the value and its
         * presence bit, so hasUid is true after parsing even when the wire value was 0.
         */
        @Override
        public PGetPluginInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        uid_ = input.readUInt64();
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

        public static PGetPluginInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetPluginInfoReq(), data);
        }

        public static PGetPluginInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetPluginInfoReq().mergeFrom(input);
        }
    }

    /**
     * Response wrapping a single PluginInfo in field 1. A null pluginInfo means absent and is not
     * written.
     */
    public static final class PGetPluginInfoRes extends MessageNano {

        private static volatile PGetPluginInfoRes[] _emptyArray;

        public static PGetPluginInfoRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetPluginInfoRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // PluginInfo pluginInfo = 1;
        public PluginInfo pluginInfo;

        public PGetPluginInfoRes() {
            clear();
        }

        /**
         * Dropping pluginInfo back to null is the whole reset; there is no presence bit, because
         * null itself signals absence.
         */
        public PGetPluginInfoRes clear() {
            pluginInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.pluginInfo != null) {
                output.writeMessage(1, this.pluginInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds the nested PluginInfo's tag, length prefix and body only when it is present.
            // This must match the null check in writeTo.
            if (this.pluginInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.pluginInfo);
            }
            return size;
        }

        @Override
        public PGetPluginInfoRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2. Reading into an existing pluginInfo merges
                    // into it rather than replacing it.
                    case 10: {
                        if (this.pluginInfo == null) {
                            this.pluginInfo = new PluginInfo();
                        }
                        input.readMessage(this.pluginInfo);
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

        public static PGetPluginInfoRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetPluginInfoRes(), data);
        }

        public static PGetPluginInfoRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetPluginInfoRes().mergeFrom(input);
        }
    }

    /**
     * Message holding an optional signed flower count, with presence in bit 0.
     */
    public static final class PluginInfo extends MessageNano {

        private static volatile PluginInfo[] _emptyArray;

        public static PluginInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PluginInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 flowerCount = 1;
        private int flowerCount_;

        public int getFlowerCount() {
            return flowerCount_;
        }

        /**
         * Sets flowerCount and its presence bit together, so even a count of 0 is serialized once
         * set.
         */
        public PluginInfo setFlowerCount(int value) {
            flowerCount_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasFlowerCount() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PluginInfo clearFlowerCount() {
            flowerCount_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * One presence bit in use: 0x00000001 for flowerCount.
         */
        private int bitField0_;

        public PluginInfo() {
            clear();
        }

        public PluginInfo clear() {
            bitField0_ = 0;
            flowerCount_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // writeInt32 sign-extends negative numbers to 64 bits. A count of -1 takes a
                // 1-byte tag plus a 10-byte varint, 11 bytes in total, while 5 takes only 2.
                output.writeInt32(1, flowerCount_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // computeInt32Size applies the same sign-extension rule as writeInt32, so negative
                // counts are sized at 10 value bytes here too.
                size += CodedOutputByteBufferNano.computeInt32Size(1, flowerCount_);
            }
            return size;
        }

        @Override
        public PluginInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readInt32 takes the varint's low 32 bits, so a sign-extended negative
                        // value written by writeInt32 reads back unchanged.
                        flowerCount_ = input.readInt32();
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

        public static PluginInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PluginInfo(), data);
        }

        public static PluginInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PluginInfo().mergeFrom(input);
        }
    }

    /**
     * Request with no fields: it serializes to nothing beyond what the base class adds, and
     * decoding skips every field it meets.
     */
    public static final class PGetEmotionConfigReq extends MessageNano {

        private static volatile PGetEmotionConfigReq[] _emptyArray;

        public static PGetEmotionConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetEmotionConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PGetEmotionConfigReq() {
            clear();
        }

        /**
         * Only the cached size needs resetting, since there are no fields.
         */
        public PGetEmotionConfigReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // With no fields, the size is whatever the base class reports.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PGetEmotionConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PGetEmotionConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetEmotionConfigReq(), data);
        }

        public static PGetEmotionConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetEmotionConfigReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying a repeated list of EmotionConfig messages in field 1 and a repeated list
     * of int32 ids in field 2. Both arrays are replaced, never resized in place, when decoding
     * appends to them.
     */
    public static final class PGetEmotionConfigRes extends MessageNano {

        private static volatile PGetEmotionConfigRes[] _emptyArray;

        public static PGetEmotionConfigRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetEmotionConfigRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated EmotionConfig emotionConfigs = 1;
        public EmotionConfig[] emotionConfigs;

        // repeated int32 sendTogetherEmotionIds = 2;
        public int[] sendTogetherEmotionIds;

        public PGetEmotionConfigRes() {
            clear();
        }

        /**
         * Both arrays go back to shared empty arrays rather than null, so callers can read .length
         * without a null check, and writeTo's length test skips them.
         */
        public PGetEmotionConfigRes clear() {
            emotionConfigs = EmotionConfig.emptyArray();
            sendTogetherEmotionIds = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element becomes its own field-1 entry, in array order. Null slots are
            // silently skipped rather than causing a failure.
            if (this.emotionConfigs != null && this.emotionConfigs.length > 0) {
                for (int i = 0; i < this.emotionConfigs.length; i++) {
                    EmotionConfig element = this.emotionConfigs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Ids are written unpacked: a separate tag 16 before every value. mergeFrom accepts
            // both this form and the packed form.
            if (this.sendTogetherEmotionIds != null && this.sendTogetherEmotionIds.length > 0) {
                for (int i = 0; i < this.sendTogetherEmotionIds.length; i++) {
                    int element = this.sendTogetherEmotionIds[i];
                    output.writeInt32(2, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same null-element rule as writeTo, so skipped nulls add no bytes.
            if (this.emotionConfigs != null && this.emotionConfigs.length > 0) {
                for (int i = 0; i < this.emotionConfigs.length; i++) {
                    EmotionConfig element = this.emotionConfigs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.sendTogetherEmotionIds != null && this.sendTogetherEmotionIds.length > 0) {
                // dataSize totals the varint sizes of the ids alone; tag bytes are added
                // afterwards.
                int dataSize = 0;
                for (int i = 0; i < this.sendTogetherEmotionIds.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.sendTogetherEmotionIds[i]);
                }
                size += dataSize;
                // One tag byte per id, because tag 16 is under 128. For example, ids {1, 300} give
                // 1 + 2 = 3 data bytes plus 2 tag bytes, 5 bytes in all.
                size += 1 * this.sendTogetherEmotionIds.length;
            }
            return size;
        }

        @Override
        public PGetEmotionConfigRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // getRepeatedFieldArrayLength counts how many field-1 entries follow back to
                    // back from here, then rewinds the stream, so the whole run lands in one array
                    // allocation instead of growing one element at a time.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing elements are kept and the new run is appended, so runs of field
                        // 1 split by other fields accumulate in wire order.
                        int i = this.emotionConfigs == null ? 0 : this.emotionConfigs.length;
                        EmotionConfig[] newArray = new EmotionConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.emotionConfigs, 0, newArray, 0, i);
                        }
                        // Reads every element but the last, consuming the repeated tag between
                        // elements. For example, with 2 existing configs and a run of 3, newArray
                        // has length 5: slots 2 and 3 are read here with their following tags
                        // consumed, and slot 4 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new EmotionConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a following tag, so the outer
                        // loop's next readTag sees whatever field comes after the run.
                        newArray[i] = new EmotionConfig();
                        input.readMessage(newArray[i]);
                        this.emotionConfigs = newArray;
                        break;
                    }
                    // 16 is field 2 as individual varints (the unpacked form), handled with the
                    // same count-then-fill pattern as field 1.
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.sendTogetherEmotionIds == null ? 0 : this.sendTogetherEmotionIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.sendTogetherEmotionIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.sendTogetherEmotionIds = newArray;
                        break;
                    }
                    // 18 is field 2 with wire type 2, the packed form: one length prefix followed
                    // by varints with no tags between them.
                    case 18: {
                        // Confines reading to the packed block's declared length and keeps the
                        // outer limit, so it can be restored afterwards.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        // The first pass only counts the varints inside the block, so the array
                        // can be sized exactly before any values are stored.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // Goes back to the start of the block so the second pass can read the same
                        // varints again, this time into the array.
                        input.rewindToPosition(startPos);
                        int i = this.sendTogetherEmotionIds == null ? 0 : this.sendTogetherEmotionIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.sendTogetherEmotionIds, 0, newArray, 0, i);
                        }
                        // No tags sit between packed values, so the fill loop reads exactly
                        // arrayLength varints and has no special last step.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.sendTogetherEmotionIds = newArray;
                        // Restores the enclosing limit; without this, later fields would be cut
                        // off at the end of the packed block.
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

        public static PGetEmotionConfigRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetEmotionConfigRes(), data);
        }

        public static PGetEmotionConfigRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetEmotionConfigRes().mergeFrom(input);
        }
    }

    /**
     * Configuration for one emotion: 18 optional fields, all scalar or string, each with get, set,
     * has and clear methods. Field n uses presence mask 1 << (n - 1). For example, field 1
     * emotionId is 0x00000001 and field 18 resultCount is 0x00020000.
     */
    public static final class EmotionConfig extends MessageNano {

        private static volatile EmotionConfig[] _emptyArray;

        /**
         * Backs the empty default that PGetEmotionConfigRes.clear assigns to its list, so that
         * reset allocates nothing once this array exists.
         */
        public static EmotionConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EmotionConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 emotionId = 1;
        private int emotionId_;

        public int getEmotionId() {
            return emotionId_;
        }

        /**
         * Every setter in this class follows the same rule: store the value, set the field's bit,
         * return this. A value equal to the default is therefore still serialized once set.
         */
        public EmotionConfig setEmotionId(int value) {
            emotionId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Each has method tests one bit, so a field decoded with its default value still reports
         * true.
         */
        public boolean hasEmotionId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Each clear method resets one value and removes only its own bit, leaving the other
         * seventeen untouched.
         */
        public EmotionConfig clearEmotionId() {
            emotionId_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int32 type = 2;
        private int type_;

        public int getType() {
            return type_;
        }

        public EmotionConfig setType(int value) {
            type_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasType() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public EmotionConfig clearType() {
            type_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional bool sendEnable = 3;
        private boolean sendEnable_;

        public boolean getSendEnable() {
            return sendEnable_;
        }

        /**
         * Once set, a false sendEnable is still written, because writeTo checks the bit and not
         * the value.
         */
        public EmotionConfig setSendEnable(boolean value) {
            sendEnable_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasSendEnable() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public EmotionConfig clearSendEnable() {
            sendEnable_ = false;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional string cnname = 4;
        private String cnname_;

        public String getCnname() {
            return cnname_;
        }

        /**
         * String setters reject null with NullPointerException. clear and the clear methods store
         * a non-null default, and mergeFrom stores what readString returns, so no path shown here
         * leaves a string field null.
         */
        public EmotionConfig setCnname(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            cnname_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasCnname() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public EmotionConfig clearCnname() {
            cnname_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional string enname = 5;
        private String enname_;

        public String getEnname() {
            return enname_;
        }

        /**
         * Same null rejection as setCnname, guarding bit 0x00000010 for field 5.
         */
        public EmotionConfig setEnname(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            enname_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasEnname() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public EmotionConfig clearEnname() {
            enname_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // optional string resourceUrl = 6;
        private String resourceUrl_;

        public String getResourceUrl() {
            return resourceUrl_;
        }

        /**
         * Same null rejection, for field 6 and bit 0x00000020.
         */
        public EmotionConfig setResourceUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            resourceUrl_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasResourceUrl() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public EmotionConfig clearResourceUrl() {
            resourceUrl_ = "";
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        // optional int32 imageCount = 7;
        private int imageCount_;

        public int getImageCount() {
            return imageCount_;
        }

        public EmotionConfig setImageCount(int value) {
            imageCount_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }

        public boolean hasImageCount() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public EmotionConfig clearImageCount() {
            imageCount_ = 0;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        // optional int32 iconImageIndex = 8;
        private int iconImageIndex_;

        public int getIconImageIndex() {
            return iconImageIndex_;
        }

        public EmotionConfig setIconImageIndex(int value) {
            iconImageIndex_ = value;
            bitField0_ |= 0x00000080;
            return this;
        }

        public boolean hasIconImageIndex() {
            return (bitField0_ & 0x00000080) != 0;
        }

        public EmotionConfig clearIconImageIndex() {
            iconImageIndex_ = 0;
            bitField0_ = (bitField0_ & ~0x00000080);
            return this;
        }

        // optional int32 animationIndexStart = 9;
        private int animationIndexStart_;

        public int getAnimationIndexStart() {
            return animationIndexStart_;
        }

        public EmotionConfig setAnimationIndexStart(int value) {
            animationIndexStart_ = value;
            bitField0_ |= 0x00000100;
            return this;
        }

        public boolean hasAnimationIndexStart() {
            return (bitField0_ & 0x00000100) != 0;
        }

        public EmotionConfig clearAnimationIndexStart() {
            animationIndexStart_ = 0;
            bitField0_ = (bitField0_ & ~0x00000100);
            return this;
        }

        // optional int32 animationIndexEnd = 10;
        private int animationIndexEnd_;

        public int getAnimationIndexEnd() {
            return animationIndexEnd_;
        }

        public EmotionConfig setAnimationIndexEnd(int value) {
            animationIndexEnd_ = value;
            bitField0_ |= 0x00000200;
            return this;
        }

        public boolean hasAnimationIndexEnd() {
            return (bitField0_ & 0x00000200) != 0;
        }

        public EmotionConfig clearAnimationIndexEnd() {
            animationIndexEnd_ = 0;
            bitField0_ = (bitField0_ & ~0x00000200);
            return this;
        }

        // optional int32 animationDuration = 11;
        private int animationDuration_;

        public int getAnimationDuration() {
            return animationDuration_;
        }

        public EmotionConfig setAnimationDuration(int value) {
            animationDuration_ = value;
            bitField0_ |= 0x00000400;
            return this;
        }

        public boolean hasAnimationDuration() {
            return (bitField0_ & 0x00000400) != 0;
        }

        public EmotionConfig clearAnimationDuration() {
            animationDuration_ = 0;
            bitField0_ = (bitField0_ & ~0x00000400);
            return this;
        }

        // optional int32 repeatCount = 12;
        private int repeatCount_;

        public int getRepeatCount() {
            return repeatCount_;
        }

        public EmotionConfig setRepeatCount(int value) {
            repeatCount_ = value;
            bitField0_ |= 0x00000800;
            return this;
        }

        public boolean hasRepeatCount() {
            return (bitField0_ & 0x00000800) != 0;
        }

        public EmotionConfig clearRepeatCount() {
            repeatCount_ = 0;
            bitField0_ = (bitField0_ & ~0x00000800);
            return this;
        }

        // optional int32 resultIndexStart = 13;
        private int resultIndexStart_;

        public int getResultIndexStart() {
            return resultIndexStart_;
        }

        public EmotionConfig setResultIndexStart(int value) {
            resultIndexStart_ = value;
            bitField0_ |= 0x00001000;
            return this;
        }

        public boolean hasResultIndexStart() {
            return (bitField0_ & 0x00001000) != 0;
        }

        public EmotionConfig clearResultIndexStart() {
            resultIndexStart_ = 0;
            bitField0_ = (bitField0_ & ~0x00001000);
            return this;
        }

        // optional int32 resultIndexEnd = 14;
        private int resultIndexEnd_;

        public int getResultIndexEnd() {
            return resultIndexEnd_;
        }

        public EmotionConfig setResultIndexEnd(int value) {
            resultIndexEnd_ = value;
            bitField0_ |= 0x00002000;
            return this;
        }

        public boolean hasResultIndexEnd() {
            return (bitField0_ & 0x00002000) != 0;
        }

        public EmotionConfig clearResultIndexEnd() {
            resultIndexEnd_ = 0;
            bitField0_ = (bitField0_ & ~0x00002000);
            return this;
        }

        // optional int32 resultDuration = 15;
        private int resultDuration_;

        public int getResultDuration() {
            return resultDuration_;
        }

        public EmotionConfig setResultDuration(int value) {
            resultDuration_ = value;
            bitField0_ |= 0x00004000;
            return this;
        }

        public boolean hasResultDuration() {
            return (bitField0_ & 0x00004000) != 0;
        }

        public EmotionConfig clearResultDuration() {
            resultDuration_ = 0;
            bitField0_ = (bitField0_ & ~0x00004000);
            return this;
        }

        // optional int32 needClientVersion = 16;
        private int needClientVersion_;

        public int getNeedClientVersion() {
            return needClientVersion_;
        }

        /**
         * Field 16 uses mask 0x00008000, which is 1 << 15, following the field-number-minus-one
         * rule.
         */
        public EmotionConfig setNeedClientVersion(int value) {
            needClientVersion_ = value;
            bitField0_ |= 0x00008000;
            return this;
        }

        public boolean hasNeedClientVersion() {
            return (bitField0_ & 0x00008000) != 0;
        }

        public EmotionConfig clearNeedClientVersion() {
            needClientVersion_ = 0;
            bitField0_ = (bitField0_ & ~0x00008000);
            return this;
        }

        // optional int64 needPrivilegeId = 17;
        private long needPrivilegeId_;

        public long getNeedPrivilegeId() {
            return needPrivilegeId_;
        }

        /**
         * Field 17 holds a 64-bit signed value under mask 0x00010000; it is encoded as int64, not
         * as the unsigned uint64 used for uids elsewhere.
         */
        public EmotionConfig setNeedPrivilegeId(long value) {
            needPrivilegeId_ = value;
            bitField0_ |= 0x00010000;
            return this;
        }

        public boolean hasNeedPrivilegeId() {
            return (bitField0_ & 0x00010000) != 0;
        }

        public EmotionConfig clearNeedPrivilegeId() {
            needPrivilegeId_ = 0L;
            bitField0_ = (bitField0_ & ~0x00010000);
            return this;
        }

        // optional int32 resultCount = 18;
        private int resultCount_;

        public int getResultCount() {
            return resultCount_;
        }

        public EmotionConfig setResultCount(int value) {
            resultCount_ = value;
            bitField0_ |= 0x00020000;
            return this;
        }

        public boolean hasResultCount() {
            return (bitField0_ & 0x00020000) != 0;
        }

        public EmotionConfig clearResultCount() {
            resultCount_ = 0;
            bitField0_ = (bitField0_ & ~0x00020000);
            return this;
        }

        /**
         * Eighteen of the 32 bits are in use. Each field's bit must stay unique and match between
         * its setter, has, clear, writeTo, computeSerializedSize and mergeFrom.
         */
        private int bitField0_;

        public EmotionConfig() {
            clear();
        }

        /**
         * Zeroing bitField0_ marks all 18 fields absent at once; the value resets make the getters
         * return defaults afterwards.
         */
        public EmotionConfig clear() {
            bitField0_ = 0;
            emotionId_ = 0;
            type_ = 0;
            sendEnable_ = false;
            cnname_ = "";
            enname_ = "";
            resourceUrl_ = "";
            imageCount_ = 0;
            iconImageIndex_ = 0;
            animationIndexStart_ = 0;
            animationIndexEnd_ = 0;
            animationDuration_ = 0;
            repeatCount_ = 0;
            resultIndexStart_ = 0;
            resultIndexEnd_ = 0;
            resultDuration_ = 0;
            needClientVersion_ = 0;
            needPrivilegeId_ = 0L;
            resultCount_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order, each only when its bit is set.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, emotionId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, type_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeBool(3, sendEnable_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                // Strings are written as tag, byte length, then UTF-8 bytes.
                output.writeString(4, cnname_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeString(5, enname_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeString(6, resourceUrl_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeInt32(7, imageCount_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.writeInt32(8, iconImageIndex_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                output.writeInt32(9, animationIndexStart_);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                output.writeInt32(10, animationIndexEnd_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                output.writeInt32(11, animationDuration_);
            }
            if ((bitField0_ & 0x00000800) != 0) {
                output.writeInt32(12, repeatCount_);
            }
            if ((bitField0_ & 0x00001000) != 0) {
                output.writeInt32(13, resultIndexStart_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                output.writeInt32(14, resultIndexEnd_);
            }
            if ((bitField0_ & 0x00004000) != 0) {
                output.writeInt32(15, resultDuration_);
            }
            if ((bitField0_ & 0x00008000) != 0) {
                output.writeInt32(16, needClientVersion_);
            }
            if ((bitField0_ & 0x00010000) != 0) {
                output.writeInt64(17, needPrivilegeId_);
            }
            if ((bitField0_ & 0x00020000) != 0) {
                output.writeInt32(18, resultCount_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each size term sits under the same bit test as the matching write in writeTo, so the
            // two methods agree for every combination of set fields.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, emotionId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, sendEnable_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                // A string costs its tag, a varint of its UTF-8 length, and the bytes themselves.
                // For example, a 3-character ASCII name takes 1 + 1 + 3 = 5 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(4, cnname_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, enname_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, resourceUrl_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, imageCount_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, iconImageIndex_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, animationIndexStart_);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, animationIndexEnd_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, animationDuration_);
            }
            if ((bitField0_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, repeatCount_);
            }
            if ((bitField0_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, resultIndexStart_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, resultIndexEnd_);
            }
            if ((bitField0_ & 0x00004000) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, resultDuration_);
            }
            if ((bitField0_ & 0x00008000) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(16, needClientVersion_);
            }
            if ((bitField0_ & 0x00010000) != 0) {
                // Like int32, an int64 varint takes up to 10 bytes, with a negative value always
                // taking all 10.
                size += CodedOutputByteBufferNano.computeInt64Size(17, needPrivilegeId_);
            }
            if ((bitField0_ & 0x00020000) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, resultCount_);
            }
            return size;
        }

        /**
         * Each case tag is field number × 8 + wire type. Varint fields use wire type 0 (8, 16, 24
         * …), and the three strings use wire type 2 (34, 42, 50). Every case sets its field's bit,
         * so has reflects what was actually on the wire.
         */
        @Override
        public EmotionConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        emotionId_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        type_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        sendEnable_ = input.readBool();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // 34 is field 4 with wire type 2 (4 × 8 + 2); the other string fields at 42
                    // and 50 follow the same rule.
                    case 34: {
                        cnname_ = input.readString();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 42: {
                        enname_ = input.readString();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 50: {
                        resourceUrl_ = input.readString();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    case 56: {
                        imageCount_ = input.readInt32();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                    case 64: {
                        iconImageIndex_ = input.readInt32();
                        bitField0_ |= 0x00000080;
                        break;
                    }
                    case 72: {
                        animationIndexStart_ = input.readInt32();
                        bitField0_ |= 0x00000100;
                        break;
                    }
                    case 80: {
                        animationIndexEnd_ = input.readInt32();
                        bitField0_ |= 0x00000200;
                        break;
                    }
                    case 88: {
                        animationDuration_ = input.readInt32();
                        bitField0_ |= 0x00000400;
                        break;
                    }
                    case 96: {
                        repeatCount_ = input.readInt32();
                        bitField0_ |= 0x00000800;
                        break;
                    }
                    case 104: {
                        resultIndexStart_ = input.readInt32();
                        bitField0_ |= 0x00001000;
                        break;
                    }
                    case 112: {
                        resultIndexEnd_ = input.readInt32();
                        bitField0_ |= 0x00002000;
                        break;
                    }
                    case 120: {
                        resultDuration_ = input.readInt32();
                        bitField0_ |= 0x00004000;
                        break;
                    }
                    // 128 is field 16 (16 × 8). Its tag takes 2 bytes on the wire, but readTag
                    // returns the decoded number, so the case still matches 128.
                    case 128: {
                        needClientVersion_ = input.readInt32();
                        bitField0_ |= 0x00008000;
                        break;
                    }
                    // 136 is field 17; it is read with readInt64 to match writeInt64.
                    case 136: {
                        needPrivilegeId_ = input.readInt64();
                        bitField0_ |= 0x00010000;
                        break;
                    }
                    case 144: {
                        resultCount_ = input.readInt32();
                        bitField0_ |= 0x00020000;
                        break;
                    }
                    // Unrecognised fields are skipped rather than stored in any field of this
                    // class, so writeTo does not write them back out.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static EmotionConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmotionConfig(), data);
        }

        public static EmotionConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmotionConfig().mergeFrom(input);
        }
    }

    /**
     * An emotion that has been sent: an optional emotionId and resultIndex with presence bits 0
     * and 1, plus a repeated int32 list emotionIds in field 3, which has no presence bit.
     */
    public static final class Emotion extends MessageNano {

        private static volatile Emotion[] _emptyArray;

        public static Emotion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Emotion[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 emotionId = 1;
        private int emotionId_;

        public int getEmotionId() {
            return emotionId_;
        }

        public Emotion setEmotionId(int value) {
            emotionId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasEmotionId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public Emotion clearEmotionId() {
            emotionId_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional int32 resultIndex = 2;
        private int resultIndex_;

        public int getResultIndex() {
            return resultIndex_;
        }

        public Emotion setResultIndex(int value) {
            resultIndex_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasResultIndex() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public Emotion clearResultIndex() {
            resultIndex_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // repeated int32 emotionIds = 3;
        public int[] emotionIds;

        private int bitField0_;

        public Emotion() {
            clear();
        }

        /**
         * emotionIds goes back to the shared empty int array, so a reset emotion writes no field-3
         * entries.
         */
        public Emotion clear() {
            bitField0_ = 0;
            emotionId_ = 0;
            resultIndex_ = 0;
            emotionIds = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, emotionId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, resultIndex_);
            }
            // Each id is written unpacked under its own tag 24, even though mergeFrom also accepts
            // the packed form.
            if (this.emotionIds != null && this.emotionIds.length > 0) {
                for (int i = 0; i < this.emotionIds.length; i++) {
                    int element = this.emotionIds[i];
                    output.writeInt32(3, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, emotionId_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, resultIndex_);
            }
            if (this.emotionIds != null && this.emotionIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.emotionIds.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.emotionIds[i]);
                }
                size += dataSize;
                // Tag 24 fits in one byte, so each id adds exactly one tag byte. For example, ids
                // {7, 8, 9} take 3 data bytes plus 3 tag bytes, 6 in total.
                size += 1 * this.emotionIds.length;
            }
            return size;
        }

        @Override
        public Emotion mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        emotionId_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        resultIndex_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // 24 is field 3 as individual varints. The run is counted, appended after any
                    // existing ids, and its last element is read without consuming the tag that
                    // follows.
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.emotionIds == null ? 0 : this.emotionIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.emotionIds, 0, newArray, 0, i);
                        }
                        // The loop consumes the field-3 tag after each element but the last. With
                        // 0 existing ids and a run of 2, index 0 is read here and index 1 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.emotionIds = newArray;
                        break;
                    }
                    // 26 is field 3 with wire type 2, the packed form. It is counted inside a
                    // pushed limit, rewound, then read into an array sized exactly.
                    case 26: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // The rewind needs startPos from before the counting pass; the values are
                        // read a second time to fill the array.
                        input.rewindToPosition(startPos);
                        int i = this.emotionIds == null ? 0 : this.emotionIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.emotionIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.emotionIds = newArray;
                        // Restores the outer limit, so fields after the packed block are visible
                        // to the loop again.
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

        public static Emotion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Emotion(), data);
        }

        public static Emotion parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Emotion().mergeFrom(input);
        }
    }

    /**
     * Send-emotion request: a nested Emotion in field 1, where null means absent, and an optional
     * sendTogether flag in field 2, tracked by bit 0.
     */
    public static final class PSendEmotionReq extends MessageNano {

        private static volatile PSendEmotionReq[] _emptyArray;

        public static PSendEmotionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PSendEmotionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // Emotion emotion = 1;
        public Emotion emotion;

        // optional bool sendTogether = 2;
        private boolean sendTogether_;

        public boolean getSendTogether() {
            return sendTogether_;
        }

        /**
         * Here bit 0 belongs to field 2, because only fields with private storage get bits; the
         * nested emotion uses null instead.
         */
        public PSendEmotionReq setSendTogether(boolean value) {
            sendTogether_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasSendTogether() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PSendEmotionReq clearSendTogether() {
            sendTogether_ = false;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PSendEmotionReq() {
            clear();
        }

        /**
         * Both presence styles are reset: the bit field is zeroed and the nested emotion goes back
         * to null.
         */
        public PSendEmotionReq clear() {
            bitField0_ = 0;
            emotion = null;
            sendTogether_ = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The nested emotion is written before sendTogether, keeping ascending field order.
            if (this.emotion != null) {
                output.writeMessage(1, this.emotion);
            }
            // Once set, a false sendTogether is still written, because the test is on the bit and
            // not the value.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBool(2, sendTogether_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.emotion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.emotion);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, sendTogether_);
            }
            return size;
        }

        @Override
        public PSendEmotionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2. An existing emotion is reused, so a repeated
                    // field 1 merges into it; for example, emotionIds from both occurrences are
                    // concatenated.
                    case 10: {
                        if (this.emotion == null) {
                            this.emotion = new Emotion();
                        }
                        input.readMessage(this.emotion);
                        break;
                    }
                    // 16 is field 2 as a varint, decoded with readBool; setting the bit makes
                    // hasSendTogether true even for false.
                    case 16: {
                        sendTogether_ = input.readBool();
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

        public static PSendEmotionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PSendEmotionReq(), data);
        }

        public static PSendEmotionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PSendEmotionReq().mergeFrom(input);
        }
    }

    /**
     * Send-emotion response with no fields. It encodes to nothing beyond the base class output and
     * skips every field when decoding.
     */
    public static final class PSendEmotionRes extends MessageNano {

        private static volatile PSendEmotionRes[] _emptyArray;

        public static PSendEmotionRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PSendEmotionRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PSendEmotionRes() {
            clear();
        }

        public PSendEmotionRes clear() {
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

        /**
         * Every non-zero tag is skipped, so the only way out of the loop is the end of input or an
         * end-group tag.
         */
        @Override
        public PSendEmotionRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PSendEmotionRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PSendEmotionRes(), data);
        }

        public static PSendEmotionRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PSendEmotionRes().mergeFrom(input);
        }
    }

    /**
     * Broadcast of a sent emotion: a nested Emotion in field 1, plus an optional sender uid in
     * field 2 and a visible flag in field 3, tracked by bits 0 and 1.
     */
    public static final class PSendEmotionBroadcast extends MessageNano {

        private static volatile PSendEmotionBroadcast[] _emptyArray;

        public static PSendEmotionBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PSendEmotionBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        // Emotion emotion = 1;
        public Emotion emotion;

        // optional uint64 sendUid = 2;
        private long sendUid_;

        public long getSendUid() {
            return sendUid_;
        }

        /**
         * The mask is 0x00000001 although the field number is 2, because bits are numbered over
         * the fields that have presence bits, and the nested emotion has none.
         */
        public PSendEmotionBroadcast setSendUid(long value) {
            sendUid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasSendUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PSendEmotionBroadcast clearSendUid() {
            sendUid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional bool visible = 3;
        private boolean visible_;

        public boolean getVisible() {
            return visible_;
        }

        /**
         * visible uses the second bit, 0x00000002, for field 3, under the same numbering as
         * sendUid.
         */
        public PSendEmotionBroadcast setVisible(boolean value) {
            visible_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasVisible() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PSendEmotionBroadcast clearVisible() {
            visible_ = false;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        private int bitField0_;

        public PSendEmotionBroadcast() {
            clear();
        }

        /**
         * Zeroing bitField0_ and nulling emotion together return the broadcast to "nothing set".
         */
        public PSendEmotionBroadcast clear() {
            bitField0_ = 0;
            emotion = null;
            sendUid_ = 0L;
            visible_ = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.emotion != null) {
                output.writeMessage(1, this.emotion);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                // sendUid is written as an unsigned 64-bit varint of the long's bits, matching
                // readUInt64 in mergeFrom.
                output.writeUInt64(2, sendUid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeBool(3, visible_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.emotion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.emotion);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                // The uint64 size counts the long's raw bits as unsigned, so a negative long is
                // sized at 10 value bytes, matching what writeUInt64 emits.
                size += CodedOutputByteBufferNano.computeUInt64Size(2, sendUid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, visible_);
            }
            return size;
        }

        @Override
        public PSendEmotionBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // An existing emotion is merged into rather than replaced when field 1 occurs
                    // more than once.
                    case 10: {
                        if (this.emotion == null) {
                            this.emotion = new Emotion();
                        }
                        input.readMessage(this.emotion);
                        break;
                    }
                    // 16 is field 2 as a varint; storing the value and setting bit 0 happen
                    // together, so hasSendUid is true even for a uid of 0.
                    case 16: {
                        sendUid_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // 24 is field 3 as a varint, decoded as a boolean, with its own bit set.
                    case 24: {
                        visible_ = input.readBool();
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
         * Parses a complete byte array into a fresh broadcast; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static PSendEmotionBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PSendEmotionBroadcast(), data);
        }

        /**
         * Parses from the stream's current position until tag 0, leaving the stream positioned
         * after the last byte consumed.
         */
        public static PSendEmotionBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PSendEmotionBroadcast().mergeFrom(input);
        }
    }
}
