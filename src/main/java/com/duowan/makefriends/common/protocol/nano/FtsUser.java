/*
 * Defines the user-service envelope FtsUserProto and the request and response bodies it carries,
 * all encoded in the protobuf nano binary format. The envelope holds an unsigned uri, an
 * FtsCommon.PHeader and eighteen optional message fields numbered 100 to 117, each paired by name
 * as request and response. The body classes track optional fields with a private has-bit word, so
 * a field set to its default value is still written. The envelope's uri instead uses zero
 * omission. Every class resets itself through clear in its constructor, and its writeTo and
 * computeSerializedSize must agree field by field.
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
 * User service protocol: privileges, imid lookup, match audio, missions.
 */
public interface FtsUser {

    /**
     * Nothing here limits how many payload fields are set at once. writeTo emits every non-null
     * one in field order, and mergeFrom fills whichever ones appear in the input.
     */
    public static final class FtsUserProto extends MessageNano {

        private static volatile FtsUserProto[] _emptyArray;

        /**
         * Returns a shared zero-length array created once under InternalNano.LAZY_INIT_LOCK.
         * Callers get the same instance every time, not a fresh array.
         */
        public static FtsUserProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FtsUserProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // uint32 uri = 1;
        public int uri;

        // FtsCommon.PHeader header = 2;
        public FtsCommon.PHeader header;

        // PGetPrivilegeConfigReq getPrivilegeConfigReq = 100;
        public PGetPrivilegeConfigReq getPrivilegeConfigReq;

        // PGetPrivilegeConfigRes getPrivilegeConfigRes = 101;
        public PGetPrivilegeConfigRes getPrivilegeConfigRes;

        // PUserGetImidByUidReq userGetImidByUidReq = 102;
        public PUserGetImidByUidReq userGetImidByUidReq;

        // PUserGetImidByUidRes userGetImidByUidRes = 103;
        public PUserGetImidByUidRes userGetImidByUidRes;

        // PUserGetMatchAudioReq userGetMatchAudioReq = 104;
        public PUserGetMatchAudioReq userGetMatchAudioReq;

        // PUserGetMatchAudioRes userGetMatchAudioRes = 105;
        public PUserGetMatchAudioRes userGetMatchAudioRes;

        // PUserSetMatchAudioReq userSetMatchAudioReq = 106;
        public PUserSetMatchAudioReq userSetMatchAudioReq;

        // PUserSetMatchAudioRes userSetMatchAudioRes = 107;
        public PUserSetMatchAudioRes userSetMatchAudioRes;

        // PUserDelMatchAudioReq userDelMatchAudioReq = 108;
        public PUserDelMatchAudioReq userDelMatchAudioReq;

        // PUserDelMatchAudioRes userDelMatchAudioRes = 109;
        public PUserDelMatchAudioRes userDelMatchAudioRes;

        // PGetPrivilegeResidualTimesReq privilegeResidualTimesReq = 110;
        public PGetPrivilegeResidualTimesReq privilegeResidualTimesReq;

        // PGetPrivilegeResidualTimesRes privilegeResidualTimesRes = 111;
        public PGetPrivilegeResidualTimesRes privilegeResidualTimesRes;

        // PFullServiceCallTextReq fullServiceCallTextReq = 112;
        public PFullServiceCallTextReq fullServiceCallTextReq;

        // PFullServiceCallTextRes fullServiceCallTextRes = 113;
        public PFullServiceCallTextRes fullServiceCallTextRes;

        // PGetUserGifHeaderReq userGifHeaderReq = 114;
        public PGetUserGifHeaderReq userGifHeaderReq;

        // PGetUserGifHeaderRes userGifHeaderRes = 115;
        public PGetUserGifHeaderRes userGifHeaderRes;

        // PCompleteMissionReq completeMissionReq = 116;
        public PCompleteMissionReq completeMissionReq;

        // PCompleteMissionRes completeMissionRes = 117;
        public PCompleteMissionRes completeMissionRes;

        /**
         * Delegates to clear, so a new envelope and one reused after clear start from the
         * identical state.
         */
        public FtsUserProto() {
            clear();
        }

        /**
         * Only drops this envelope's references to its payloads. The payload objects themselves
         * are not changed, so one still referenced elsewhere keeps its data.
         */
        public FtsUserProto clear() {
            uri = 0;
            header = null;
            getPrivilegeConfigReq = null;
            getPrivilegeConfigRes = null;
            userGetImidByUidReq = null;
            userGetImidByUidRes = null;
            userGetMatchAudioReq = null;
            userGetMatchAudioRes = null;
            userSetMatchAudioReq = null;
            userSetMatchAudioRes = null;
            userDelMatchAudioReq = null;
            userDelMatchAudioRes = null;
            privilegeResidualTimesReq = null;
            privilegeResidualTimesRes = null;
            fullServiceCallTextReq = null;
            fullServiceCallTextRes = null;
            userGifHeaderReq = null;
            userGifHeaderRes = null;
            completeMissionReq = null;
            completeMissionRes = null;
            // Forces the next size query to recount. After reuse, the old cached size would
            // describe contents that are gone.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uri has no has-bit: 0 is never written, and a reader that gets no field 1 also sees
            // 0, so an explicit 0 and an absent uri cannot be told apart.
            if (this.uri != 0) {
                output.writeUInt32(1, this.uri);
            }
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            // Payloads are written in ascending field order, 100 to 117. writeMessage prefixes
            // each one with its length, taken from that payload's cached size. toByteArray
            // recomputes all sizes first, but calling writeTo directly after changing a payload
            // needs a fresh getSerializedSize call first.
            if (this.getPrivilegeConfigReq != null) {
                output.writeMessage(100, this.getPrivilegeConfigReq);
            }
            if (this.getPrivilegeConfigRes != null) {
                output.writeMessage(101, this.getPrivilegeConfigRes);
            }
            if (this.userGetImidByUidReq != null) {
                output.writeMessage(102, this.userGetImidByUidReq);
            }
            if (this.userGetImidByUidRes != null) {
                output.writeMessage(103, this.userGetImidByUidRes);
            }
            if (this.userGetMatchAudioReq != null) {
                output.writeMessage(104, this.userGetMatchAudioReq);
            }
            if (this.userGetMatchAudioRes != null) {
                output.writeMessage(105, this.userGetMatchAudioRes);
            }
            if (this.userSetMatchAudioReq != null) {
                output.writeMessage(106, this.userSetMatchAudioReq);
            }
            if (this.userSetMatchAudioRes != null) {
                output.writeMessage(107, this.userSetMatchAudioRes);
            }
            if (this.userDelMatchAudioReq != null) {
                output.writeMessage(108, this.userDelMatchAudioReq);
            }
            if (this.userDelMatchAudioRes != null) {
                output.writeMessage(109, this.userDelMatchAudioRes);
            }
            if (this.privilegeResidualTimesReq != null) {
                output.writeMessage(110, this.privilegeResidualTimesReq);
            }
            if (this.privilegeResidualTimesRes != null) {
                output.writeMessage(111, this.privilegeResidualTimesRes);
            }
            if (this.fullServiceCallTextReq != null) {
                output.writeMessage(112, this.fullServiceCallTextReq);
            }
            if (this.fullServiceCallTextRes != null) {
                output.writeMessage(113, this.fullServiceCallTextRes);
            }
            if (this.userGifHeaderReq != null) {
                output.writeMessage(114, this.userGifHeaderReq);
            }
            if (this.userGifHeaderRes != null) {
                output.writeMessage(115, this.userGifHeaderRes);
            }
            if (this.completeMissionReq != null) {
                output.writeMessage(116, this.completeMissionReq);
            }
            if (this.completeMissionRes != null) {
                output.writeMessage(117, this.completeMissionRes);
            }
            // The MessageNano base writes nothing; the call keeps the override chain complete and
            // adds no bytes.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base size, which is 0, and adds one term per field writeTo would
            // emit. A payload field costs a two-byte tag plus a length varint plus its body, so an
            // empty getPrivilegeConfigReq adds 2 + 1 + 0 = 3 bytes.
            int size = super.computeSerializedSize();
            if (this.uri != 0) {
                // For uri = 5 this adds 1 tag byte + 1 value byte = 2. A value at or above 2^28,
                // or one that is negative as an int, takes 5 value bytes.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uri);
            }
            if (this.header != null) {
                // The header's own size is computed and cached here. writeTo later reuses that
                // cached value as the length prefix.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.getPrivilegeConfigReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.getPrivilegeConfigReq);
            }
            if (this.getPrivilegeConfigRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(101, this.getPrivilegeConfigRes);
            }
            if (this.userGetImidByUidReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(102, this.userGetImidByUidReq);
            }
            if (this.userGetImidByUidRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(103, this.userGetImidByUidRes);
            }
            if (this.userGetMatchAudioReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(104, this.userGetMatchAudioReq);
            }
            if (this.userGetMatchAudioRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(105, this.userGetMatchAudioRes);
            }
            if (this.userSetMatchAudioReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(106, this.userSetMatchAudioReq);
            }
            if (this.userSetMatchAudioRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(107, this.userSetMatchAudioRes);
            }
            if (this.userDelMatchAudioReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(108, this.userDelMatchAudioReq);
            }
            if (this.userDelMatchAudioRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(109, this.userDelMatchAudioRes);
            }
            if (this.privilegeResidualTimesReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(110, this.privilegeResidualTimesReq);
            }
            if (this.privilegeResidualTimesRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(111, this.privilegeResidualTimesRes);
            }
            if (this.fullServiceCallTextReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(112, this.fullServiceCallTextReq);
            }
            if (this.fullServiceCallTextRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(113, this.fullServiceCallTextRes);
            }
            if (this.userGifHeaderReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(114, this.userGifHeaderReq);
            }
            if (this.userGifHeaderRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(115, this.userGifHeaderRes);
            }
            if (this.completeMissionReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(116, this.completeMissionReq);
            }
            if (this.completeMissionRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(117, this.completeMissionRes);
            }
            return size;
        }

        @Override
        public FtsUserProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 once the buffer or the current limit is exhausted; that is the
                // normal way out of this loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type (1 × 8 + 0). A later field-1 record
                    // overwrites an earlier one, so the last uri in the input wins.
                    case 8: {
                        this.uri = input.readUInt32();
                        break;
                    }
                    case 18: {
                        // If the envelope already holds a header, another field-2 record is merged
                        // into it instead of replacing it.
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // Payload tags run from 802 (field 100) to 938 (field 117) in steps of 8, each
                    // being the field number times 8 plus wire type 2. Each payload object is
                    // created on first sight and merged into on every later record with the same
                    // tag.
                    case 802: {
                        if (this.getPrivilegeConfigReq == null) {
                            this.getPrivilegeConfigReq = new PGetPrivilegeConfigReq();
                        }
                        input.readMessage(this.getPrivilegeConfigReq);
                        break;
                    }
                    case 810: {
                        if (this.getPrivilegeConfigRes == null) {
                            this.getPrivilegeConfigRes = new PGetPrivilegeConfigRes();
                        }
                        input.readMessage(this.getPrivilegeConfigRes);
                        break;
                    }
                    case 818: {
                        if (this.userGetImidByUidReq == null) {
                            this.userGetImidByUidReq = new PUserGetImidByUidReq();
                        }
                        input.readMessage(this.userGetImidByUidReq);
                        break;
                    }
                    case 826: {
                        if (this.userGetImidByUidRes == null) {
                            this.userGetImidByUidRes = new PUserGetImidByUidRes();
                        }
                        input.readMessage(this.userGetImidByUidRes);
                        break;
                    }
                    case 834: {
                        if (this.userGetMatchAudioReq == null) {
                            this.userGetMatchAudioReq = new PUserGetMatchAudioReq();
                        }
                        input.readMessage(this.userGetMatchAudioReq);
                        break;
                    }
                    case 842: {
                        if (this.userGetMatchAudioRes == null) {
                            this.userGetMatchAudioRes = new PUserGetMatchAudioRes();
                        }
                        input.readMessage(this.userGetMatchAudioRes);
                        break;
                    }
                    // 850 = 106 × 8 + 2 selects userSetMatchAudioReq. The nested readMessage
                    // limits reading to the record's declared length, so the payload's parser
                    // cannot run past it into the envelope's next field.
                    case 850: {
                        if (this.userSetMatchAudioReq == null) {
                            this.userSetMatchAudioReq = new PUserSetMatchAudioReq();
                        }
                        input.readMessage(this.userSetMatchAudioReq);
                        break;
                    }
                    case 858: {
                        if (this.userSetMatchAudioRes == null) {
                            this.userSetMatchAudioRes = new PUserSetMatchAudioRes();
                        }
                        input.readMessage(this.userSetMatchAudioRes);
                        break;
                    }
                    case 866: {
                        if (this.userDelMatchAudioReq == null) {
                            this.userDelMatchAudioReq = new PUserDelMatchAudioReq();
                        }
                        input.readMessage(this.userDelMatchAudioReq);
                        break;
                    }
                    case 874: {
                        if (this.userDelMatchAudioRes == null) {
                            this.userDelMatchAudioRes = new PUserDelMatchAudioRes();
                        }
                        input.readMessage(this.userDelMatchAudioRes);
                        break;
                    }
                    // 882 = 110 × 8 + 2 selects privilegeResidualTimesReq. That body has no
                    // fields, so reading it only creates the object, which is the sole sign the
                    // request was present.
                    case 882: {
                        if (this.privilegeResidualTimesReq == null) {
                            this.privilegeResidualTimesReq = new PGetPrivilegeResidualTimesReq();
                        }
                        input.readMessage(this.privilegeResidualTimesReq);
                        break;
                    }
                    case 890: {
                        if (this.privilegeResidualTimesRes == null) {
                            this.privilegeResidualTimesRes = new PGetPrivilegeResidualTimesRes();
                        }
                        input.readMessage(this.privilegeResidualTimesRes);
                        break;
                    }
                    case 898: {
                        if (this.fullServiceCallTextReq == null) {
                            this.fullServiceCallTextReq = new PFullServiceCallTextReq();
                        }
                        input.readMessage(this.fullServiceCallTextReq);
                        break;
                    }
                    case 906: {
                        if (this.fullServiceCallTextRes == null) {
                            this.fullServiceCallTextRes = new PFullServiceCallTextRes();
                        }
                        input.readMessage(this.fullServiceCallTextRes);
                        break;
                    }
                    case 914: {
                        if (this.userGifHeaderReq == null) {
                            this.userGifHeaderReq = new PGetUserGifHeaderReq();
                        }
                        input.readMessage(this.userGifHeaderReq);
                        break;
                    }
                    case 922: {
                        if (this.userGifHeaderRes == null) {
                            this.userGifHeaderRes = new PGetUserGifHeaderRes();
                        }
                        input.readMessage(this.userGifHeaderRes);
                        break;
                    }
                    case 930: {
                        if (this.completeMissionReq == null) {
                            this.completeMissionReq = new PCompleteMissionReq();
                        }
                        input.readMessage(this.completeMissionReq);
                        break;
                    }
                    // 938 = 117 × 8 + 2 selects completeMissionRes, the highest field number this
                    // envelope reads.
                    case 938: {
                        if (this.completeMissionRes == null) {
                            this.completeMissionRes = new PCompleteMissionRes();
                        }
                        input.readMessage(this.completeMissionRes);
                        break;
                    }
                    default: {
                        // Unknown tags, including field numbers this class does not list, are
                        // skipped and not kept, so re-serializing a parsed envelope drops them. A
                        // false return from parseUnknownField, given for an end-group tag, ends
                        // the parse early with what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Reads the whole array into a fresh envelope. The library reports malformed or truncated
         * input as InvalidProtocolBufferNanoException.
         */
        public static FtsUserProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FtsUserProto(), data);
        }

        /**
         * Parses from the stream's current position until its end or current limit, so the caller
         * decides where reading stops.
         */
        public static FtsUserProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FtsUserProto().mergeFrom(input);
        }
    }

    /**
     * Wraps one FtsCommon.PrivilegeId as field 1. It is the element type of
     * PGetPrivilegeConfigRes.privilegeInfos.
     */
    public static final class PrivilegeInfo extends MessageNano {

        private static volatile PrivilegeInfo[] _emptyArray;

        /**
         * This shared array is what PGetPrivilegeConfigRes.clear installs, so every fresh or
         * cleared privilege list starts as this same instance.
         */
        public static PrivilegeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrivilegeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // FtsCommon.PrivilegeId privilegeId = 1;
        public FtsCommon.PrivilegeId privilegeId;

        public PrivilegeInfo() {
            clear();
        }

        public PrivilegeInfo clear() {
            privilegeId = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null privilegeId is omitted, and a reader of the result then leaves its own
            // privilegeId null.
            if (this.privilegeId != null) {
                output.writeMessage(1, this.privilegeId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.privilegeId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.privilegeId);
            }
            return size;
        }

        @Override
        public PrivilegeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with length-delimited wire type (1 × 8 + 2). Repeated
                    // field-1 records merge into a single PrivilegeId rather than replacing it.
                    case 10: {
                        if (this.privilegeId == null) {
                            this.privilegeId = new FtsCommon.PrivilegeId();
                        }
                        input.readMessage(this.privilegeId);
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

        public static PrivilegeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivilegeInfo(), data);
        }

        public static PrivilegeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PrivilegeInfo().mergeFrom(input);
        }
    }

    /**
     * Has no fields and encodes to zero bytes. Inside the envelope, field 100 being present is all
     * it conveys.
     */
    public static final class PGetPrivilegeConfigReq extends MessageNano {

        private static volatile PGetPrivilegeConfigReq[] _emptyArray;

        public static PGetPrivilegeConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetPrivilegeConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PGetPrivilegeConfigReq() {
            clear();
        }

        public PGetPrivilegeConfigReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Always 0, because the base class adds nothing and there are no fields, so inside the
            // envelope this request costs only its tag and a zero length byte.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PGetPrivilegeConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Fields in the input are skipped one by one. Only an end-group tag makes
                        // parseUnknownField return false and stop the read early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetPrivilegeConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetPrivilegeConfigReq(), data);
        }

        public static PGetPrivilegeConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetPrivilegeConfigReq().mergeFrom(input);
        }
    }

    /**
     * Holds a list of PrivilegeInfo entries as repeated field 1. The list is stored as an array
     * that starts as the shared empty array and grows on each parse.
     */
    public static final class PGetPrivilegeConfigRes extends MessageNano {

        private static volatile PGetPrivilegeConfigRes[] _emptyArray;

        public static PGetPrivilegeConfigRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetPrivilegeConfigRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated PrivilegeInfo privilegeInfos = 1;
        public PrivilegeInfo[] privilegeInfos;

        public PGetPrivilegeConfigRes() {
            clear();
        }

        public PGetPrivilegeConfigRes clear() {
            // Starts from the shared empty array, not null. writeTo and computeSerializedSize
            // still test for null because the field is public and can be assigned null directly.
            privilegeInfos = PrivilegeInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element becomes its own field-1 record, in array order. Null slots are
            // skipped here and in computeSerializedSize alike, so a reader receives fewer entries
            // than the array's length.
            if (this.privilegeInfos != null && this.privilegeInfos.length > 0) {
                for (int i = 0; i < this.privilegeInfos.length; i++) {
                    PrivilegeInfo element = this.privilegeInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.privilegeInfos != null && this.privilegeInfos.length > 0) {
                for (int i = 0; i < this.privilegeInfos.length; i++) {
                    PrivilegeInfo element = this.privilegeInfos[i];
                    if (element != null) {
                        // Two elements whose bodies are 3 and 0 bytes add (1 + 1 + 3) + (1 + 1 +
                        // 0) = 7 bytes: a one-byte tag, a one-byte length and the body for each.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public PGetPrivilegeConfigRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // getRepeatedFieldArrayLength counts how many field-1 records follow back
                        // to back, starting with the one whose tag was just read. It then rewinds
                        // the input so they can be read below; for three consecutive records it
                        // returns 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing entries are kept and the new ones appended, so merging twice
                        // concatenates the lists. With 2 existing and 3 incoming entries, the new
                        // array has 5 slots.
                        int i = this.privilegeInfos == null ? 0 : this.privilegeInfos.length;
                        PrivilegeInfo[] newArray = new PrivilegeInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.privilegeInfos, 0, newArray, 0, i);
                        }
                        // For every new element except the last, the tag of the next record is
                        // consumed right after the element is read. With 2 kept and 3 incoming,
                        // slots 2 and 3 are filled here and slot 4 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PrivilegeInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming the following tag, so the
                        // outer loop reads that tag itself and dispatches it normally.
                        newArray[i] = new PrivilegeInfo();
                        input.readMessage(newArray[i]);
                        // The field switches to the new array only after every element is read, so
                        // an IOException partway through leaves the previous array in place.
                        this.privilegeInfos = newArray;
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

        public static PGetPrivilegeConfigRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetPrivilegeConfigRes(), data);
        }

        public static PGetPrivilegeConfigRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetPrivilegeConfigRes().mergeFrom(input);
        }
    }

    /**
     * Carries one optional uint64 uid as field 1. Its presence is tracked apart from its value, so
     * an explicit 0 is distinguishable from an unset field.
     */
    public static final class PUserGetImidByUidReq extends MessageNano {

        private static volatile PUserGetImidByUidReq[] _emptyArray;

        public static PUserGetImidByUidReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PUserGetImidByUidReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 uid = 1;
        private long uid_;

        /**
         * Returns 0 when the field was never set; use hasUid to tell that apart from an explicit
         * 0.
         */
        public long getUid() {
            return uid_;
        }

        /**
         * Marks the field present even for 0, so setUid(0) still writes 2 bytes: tag 8 and a
         * single zero varint byte. Returns this so calls can be chained.
         */
        public PUserGetImidByUidReq setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Clears only bit 0x1, leaving any other bits in bitField0_ untouched.
         */
        public PUserGetImidByUidReq clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Presence bits for the optional fields, with bit 0x1 for uid. writeTo,
         * computeSerializedSize and hasUid read it; only the setter, clearUid, clear and mergeFrom
         * change it.
         */
        private int bitField0_;

        public PUserGetImidByUidReq() {
            clear();
        }

        public PUserGetImidByUidReq clear() {
            bitField0_ = 0;
            uid_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // uint64 is held in a signed long, so uids at or above 2^63 appear negative here
                // but still encode as 10-byte unsigned varints.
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

        @Override
        public PUserGetImidByUidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // A parsed uid sets the has-bit even when its value is 0, so presence
                        // survives a round trip.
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

        public static PUserGetImidByUidReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PUserGetImidByUidReq(), data);
        }

        public static PUserGetImidByUidReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PUserGetImidByUidReq().mergeFrom(input);
        }
    }

    /**
     * Holds two optional uint64 values, uid as field 1 and imid as field 2, with has-bits 0x1 and
     * 0x2 in one shared bitField0_.
     */
    public static final class PUserGetImidByUidRes extends MessageNano {

        private static volatile PUserGetImidByUidRes[] _emptyArray;

        public static PUserGetImidByUidRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PUserGetImidByUidRes[0];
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

        public PUserGetImidByUidRes setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PUserGetImidByUidRes clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 imid = 2;
        private long imid_;

        public long getImid() {
            return imid_;
        }

        /**
         * Sets bit 0x2 only, so hasUid is unaffected. After both setUid and setImid, bitField0_ is
         * 0x3.
         */
        public PUserGetImidByUidRes setImid(long value) {
            imid_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasImid() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * When uid is also set, this takes bitField0_ from 0x3 back to 0x1.
         */
        public PUserGetImidByUidRes clearImid() {
            imid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        private int bitField0_;

        public PUserGetImidByUidRes() {
            clear();
        }

        public PUserGetImidByUidRes clear() {
            // Zeroing the whole bit word resets both presence flags in one step, before the values
            // themselves are reset.
            bitField0_ = 0;
            uid_ = 0L;
            imid_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            // Fields are written in number order, uid then imid. Each present one costs 1 tag byte
            // plus 1 to 10 value bytes.
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, imid_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                // With uid = 1 and imid = 300 both present, the total is (1 + 1) + (1 + 2) = 5
                // bytes, since 300 needs two 7-bit varint groups.
                size += CodedOutputByteBufferNano.computeUInt64Size(2, imid_);
            }
            return size;
        }

        @Override
        public PUserGetImidByUidRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 16 is field 2 with varint wire type (2 × 8 + 0).
                    case 16: {
                        imid_ = input.readUInt64();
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

        public static PUserGetImidByUidRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PUserGetImidByUidRes(), data);
        }

        public static PUserGetImidByUidRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PUserGetImidByUidRes().mergeFrom(input);
        }
    }

    /**
     * Carries only an optional uint64 uid at field 1, with presence bit 0x1.
     */
    public static final class PUserGetMatchAudioReq extends MessageNano {

        private static volatile PUserGetMatchAudioReq[] _emptyArray;

        public static PUserGetMatchAudioReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PUserGetMatchAudioReq[0];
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

        public PUserGetMatchAudioReq setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PUserGetMatchAudioReq clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PUserGetMatchAudioReq() {
            clear();
        }

        public PUserGetMatchAudioReq clear() {
            bitField0_ = 0;
            uid_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nothing is written unless setUid or a parse has set bit 0x1, so a freshly
            // constructed request serializes to zero bytes.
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

        @Override
        public PUserGetMatchAudioReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        uid_ = input.readUInt64();
                        // Records presence as well as the value, so a uid of 0 read from the wire
                        // is reported by hasUid as set.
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

        public static PUserGetMatchAudioReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PUserGetMatchAudioReq(), data);
        }

        public static PUserGetMatchAudioReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PUserGetMatchAudioReq().mergeFrom(input);
        }
    }

    /**
     * Holds an optional uint64 uid at field 1 and an optional string audioUrl at field 2, tracked
     * by bits 0x1 and 0x2.
     */
    public static final class PUserGetMatchAudioRes extends MessageNano {

        private static volatile PUserGetMatchAudioRes[] _emptyArray;

        public static PUserGetMatchAudioRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PUserGetMatchAudioRes[0];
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

        public PUserGetMatchAudioRes setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PUserGetMatchAudioRes clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string audioUrl = 2;
        private String audioUrl_;

        /**
         * Never returns null, since clear, clearAudioUrl, the setter and mergeFrom all assign a
         * non-null string.
         */
        public String getAudioUrl() {
            return audioUrl_;
        }

        public PUserGetMatchAudioRes setAudioUrl(String value) {
            // Null is rejected with NullPointerException before anything changes, so a failed call
            // leaves both the value and the has-bit as they were.
            if (value == null) {
                throw new NullPointerException();
            }
            audioUrl_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasAudioUrl() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public PUserGetMatchAudioRes clearAudioUrl() {
            audioUrl_ = "";
            // Clears only bit 0x2, so a uid set earlier is still written.
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        private int bitField0_;

        public PUserGetMatchAudioRes() {
            clear();
        }

        public PUserGetMatchAudioRes clear() {
            bitField0_ = 0;
            uid_ = 0L;
            audioUrl_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                // Written as tag 18, then a length varint, then the string's UTF-8 bytes.
                output.writeString(2, audioUrl_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                // For a 20-character ASCII URL this adds 1 + 1 + 20 = 22 bytes. Non-ASCII
                // characters take 2 to 4 bytes each in UTF-8, so the byte count can exceed the
                // character count.
                size += CodedOutputByteBufferNano.computeStringSize(2, audioUrl_);
            }
            return size;
        }

        @Override
        public PUserGetMatchAudioRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 18 is field 2 length-delimited (2 × 8 + 2). The bytes are decoded as
                    // UTF-8 into audioUrl_.
                    case 18: {
                        audioUrl_ = input.readString();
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

        public static PUserGetMatchAudioRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PUserGetMatchAudioRes(), data);
        }

        public static PUserGetMatchAudioRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PUserGetMatchAudioRes().mergeFrom(input);
        }
    }

    /**
     * Carries one optional string audioUrl. Here it is field 1 rather than field 2, so its tag is
     * 10, not 18.
     */
    public static final class PUserSetMatchAudioReq extends MessageNano {

        private static volatile PUserSetMatchAudioReq[] _emptyArray;

        public static PUserSetMatchAudioReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PUserSetMatchAudioReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string audioUrl = 1;
        private String audioUrl_;

        public String getAudioUrl() {
            return audioUrl_;
        }

        /**
         * Rejects null and marks the field present. After this call hasAudioUrl stays true until
         * clearAudioUrl or clear runs.
         */
        public PUserSetMatchAudioReq setAudioUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            audioUrl_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasAudioUrl() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PUserSetMatchAudioReq clearAudioUrl() {
            audioUrl_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PUserSetMatchAudioReq() {
            clear();
        }

        public PUserSetMatchAudioReq clear() {
            bitField0_ = 0;
            audioUrl_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // Only the has-bit decides whether the URL is sent; the string's content plays no
                // part in that choice.
                output.writeString(1, audioUrl_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // Must match writeTo: the same bit test and the same field number, or the buffer
                // sized from this total will not fit the written bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, audioUrl_);
            }
            return size;
        }

        @Override
        public PUserSetMatchAudioReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = field 1 × 8 + wire type 2. The last such record in the input wins.
                    case 10: {
                        audioUrl_ = input.readString();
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

        public static PUserSetMatchAudioReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PUserSetMatchAudioReq(), data);
        }

        public static PUserSetMatchAudioReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PUserSetMatchAudioReq().mergeFrom(input);
        }
    }

    /**
     * Carries one optional signed int32 resultCode at field 1.
     */
    public static final class PUserSetMatchAudioRes extends MessageNano {

        private static volatile PUserSetMatchAudioRes[] _emptyArray;

        public static PUserSetMatchAudioRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PUserSetMatchAudioRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 resultCode = 1;
        private int resultCode_;

        public int getResultCode() {
            return resultCode_;
        }

        /**
         * Marks presence even for 0, so a zero result code is still sent and hasResultCode reports
         * it.
         */
        public PUserSetMatchAudioRes setResultCode(int value) {
            resultCode_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasResultCode() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PUserSetMatchAudioRes clearResultCode() {
            resultCode_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PUserSetMatchAudioRes() {
            clear();
        }

        public PUserSetMatchAudioRes clear() {
            bitField0_ = 0;
            resultCode_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // int32 values are written as plain varints, so a negative resultCode is
                // sign-extended to 64 bits and takes 10 bytes, against 1 byte for values 0 to 127.
                output.writeInt32(1, resultCode_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // For resultCode = -1 this adds 1 + 10 = 11 bytes. For 0 it adds 1 + 1 = 2, and
                // the field is still written because presence comes from the has-bit.
                size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode_);
            }
            return size;
        }

        @Override
        public PUserSetMatchAudioRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readInt32 accepts the 10-byte form of negatives and keeps the low 32
                        // bits, so -1 round-trips unchanged.
                        resultCode_ = input.readInt32();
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

        public static PUserSetMatchAudioRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PUserSetMatchAudioRes(), data);
        }

        public static PUserSetMatchAudioRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PUserSetMatchAudioRes().mergeFrom(input);
        }
    }

    /**
     * Has no fields. Its only content is being present in the envelope at field 108, tag 866.
     */
    public static final class PUserDelMatchAudioReq extends MessageNano {

        private static volatile PUserDelMatchAudioReq[] _emptyArray;

        public static PUserDelMatchAudioReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PUserDelMatchAudioReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PUserDelMatchAudioReq() {
            clear();
        }

        public PUserDelMatchAudioReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Always 0, so this request adds only its envelope tag and a zero length byte.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PUserDelMatchAudioReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PUserDelMatchAudioReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PUserDelMatchAudioReq(), data);
        }

        public static PUserDelMatchAudioReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PUserDelMatchAudioReq().mergeFrom(input);
        }
    }

    /**
     * Carries one optional int32 result at field 1, encoded like PUserSetMatchAudioRes.resultCode,
     * with negatives taking 10 varint bytes.
     */
    public static final class PUserDelMatchAudioRes extends MessageNano {

        private static volatile PUserDelMatchAudioRes[] _emptyArray;

        public static PUserDelMatchAudioRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PUserDelMatchAudioRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 result = 1;
        private int result_;

        public int getResult() {
            return result_;
        }

        /**
         * Sets bit 0x1 even for 0, so hasResult distinguishes a zero result from a missing one.
         */
        public PUserDelMatchAudioRes setResult(int value) {
            result_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasResult() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PUserDelMatchAudioRes clearResult() {
            result_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PUserDelMatchAudioRes() {
            clear();
        }

        public PUserDelMatchAudioRes clear() {
            bitField0_ = 0;
            result_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A present result of 1 costs 2 bytes, tag 8 and value 1; an unset result costs none.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, result_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, result_);
            }
            return size;
        }

        @Override
        public PUserDelMatchAudioRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // A later field-1 record replaces an earlier one; only the last value read
                        // is kept.
                        result_ = input.readInt32();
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

        public static PUserDelMatchAudioRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PUserDelMatchAudioRes(), data);
        }

        public static PUserDelMatchAudioRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PUserDelMatchAudioRes().mergeFrom(input);
        }
    }

    /**
     * Has no fields and encodes to zero bytes. Inside the envelope it occupies field 110 as a tag,
     * a zero length and nothing else.
     */
    public static final class PGetPrivilegeResidualTimesReq extends MessageNano {

        private static volatile PGetPrivilegeResidualTimesReq[] _emptyArray;

        public static PGetPrivilegeResidualTimesReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetPrivilegeResidualTimesReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PGetPrivilegeResidualTimesReq() {
            clear();
        }

        public PGetPrivilegeResidualTimesReq clear() {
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
        public PGetPrivilegeResidualTimesReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Any fields a sender includes are skipped and dropped.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PGetPrivilegeResidualTimesReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetPrivilegeResidualTimesReq(), data);
        }

        public static PGetPrivilegeResidualTimesReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetPrivilegeResidualTimesReq().mergeFrom(input);
        }
    }

    /**
     * Carries one optional uint64 residualTimes at field 1, stored in a signed long.
     */
    public static final class PGetPrivilegeResidualTimesRes extends MessageNano {

        private static volatile PGetPrivilegeResidualTimesRes[] _emptyArray;

        public static PGetPrivilegeResidualTimesRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetPrivilegeResidualTimesRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 residualTimes = 1;
        private long residualTimes_;

        public long getResidualTimes() {
            return residualTimes_;
        }

        /**
         * For residualTimes = 3 the encoded field is 2 bytes; 128 needs 3, because each varint
         * byte holds 7 bits.
         */
        public PGetPrivilegeResidualTimesRes setResidualTimes(long value) {
            residualTimes_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasResidualTimes() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Clearing sets the value back to 0L and drops bit 0x1, so the field is no longer written.
         */
        public PGetPrivilegeResidualTimesRes clearResidualTimes() {
            residualTimes_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PGetPrivilegeResidualTimesRes() {
            clear();
        }

        public PGetPrivilegeResidualTimesRes clear() {
            bitField0_ = 0;
            residualTimes_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, residualTimes_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // Values at or above 2^63 are negative as a long and cost the full 10 varint
                // bytes, plus 1 for the tag.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, residualTimes_);
            }
            return size;
        }

        @Override
        public PGetPrivilegeResidualTimesRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Presence is set together with the value, so a residualTimes of 0 read
                        // from the wire still reports hasResidualTimes as true.
                        residualTimes_ = input.readUInt64();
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

        public static PGetPrivilegeResidualTimesRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetPrivilegeResidualTimesRes(), data);
        }

        public static PGetPrivilegeResidualTimesRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetPrivilegeResidualTimesRes().mergeFrom(input);
        }
    }

    /**
     * Carries one optional string text at field 1. The string is null-checked on set and tracked
     * by bit 0x1.
     */
    public static final class PFullServiceCallTextReq extends MessageNano {

        private static volatile PFullServiceCallTextReq[] _emptyArray;

        public static PFullServiceCallTextReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PFullServiceCallTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string text = 1;
        private String text_;

        public String getText() {
            return text_;
        }

        public PFullServiceCallTextReq setText(String value) {
            // Null is rejected before any state changes, keeping getText free of nulls.
            if (value == null) {
                throw new NullPointerException();
            }
            text_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasText() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PFullServiceCallTextReq clearText() {
            text_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PFullServiceCallTextReq() {
            clear();
        }

        public PFullServiceCallTextReq clear() {
            bitField0_ = 0;
            text_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // Tag 10, a length varint and the UTF-8 bytes. A 200-byte text needs a 2-byte
                // length, because lengths of 128 or more take two varint bytes.
                output.writeString(1, text_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // For a 200-byte UTF-8 text this adds 1 + 2 + 200 = 203 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, text_);
            }
            return size;
        }

        @Override
        public PFullServiceCallTextReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The decoded string replaces any earlier text, so only the last field-1
                        // record survives.
                        text_ = input.readString();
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

        public static PFullServiceCallTextReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PFullServiceCallTextReq(), data);
        }

        public static PFullServiceCallTextReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PFullServiceCallTextReq().mergeFrom(input);
        }
    }

    /**
     * Has no fields; any content a sender puts in it is skipped when read.
     */
    public static final class PFullServiceCallTextRes extends MessageNano {

        private static volatile PFullServiceCallTextRes[] _emptyArray;

        public static PFullServiceCallTextRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PFullServiceCallTextRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PFullServiceCallTextRes() {
            clear();
        }

        public PFullServiceCallTextRes clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Always 0, since there are no fields and the base class adds nothing.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PFullServiceCallTextRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PFullServiceCallTextRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PFullServiceCallTextRes(), data);
        }

        public static PFullServiceCallTextRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PFullServiceCallTextRes().mergeFrom(input);
        }
    }

    /**
     * Carries one optional uint64 uid at field 1, with presence bit 0x1.
     */
    public static final class PGetUserGifHeaderReq extends MessageNano {

        private static volatile PGetUserGifHeaderReq[] _emptyArray;

        public static PGetUserGifHeaderReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetUserGifHeaderReq[0];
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
         * Marks the field present for any value, including 0.
         */
        public PGetUserGifHeaderReq setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PGetUserGifHeaderReq clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PGetUserGifHeaderReq() {
            clear();
        }

        public PGetUserGifHeaderReq clear() {
            bitField0_ = 0;
            uid_ = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when bit 0x1 is set; a fresh request therefore produces no bytes.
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

        @Override
        public PGetUserGifHeaderReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Sets the has-bit with the value, so presence and value always arrive
                        // together.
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

        public static PGetUserGifHeaderReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetUserGifHeaderReq(), data);
        }

        public static PGetUserGifHeaderReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetUserGifHeaderReq().mergeFrom(input);
        }
    }

    /**
     * Holds an optional uint64 uid at field 1 and an optional string gifHeader at field 2, with
     * has-bits 0x1 and 0x2.
     */
    public static final class PGetUserGifHeaderRes extends MessageNano {

        private static volatile PGetUserGifHeaderRes[] _emptyArray;

        public static PGetUserGifHeaderRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PGetUserGifHeaderRes[0];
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

        public PGetUserGifHeaderRes setUid(long value) {
            uid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PGetUserGifHeaderRes clearUid() {
            uid_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string gifHeader = 2;
        private String gifHeader_;

        public String getGifHeader() {
            return gifHeader_;
        }

        /**
         * Null is rejected before any change; otherwise the string is stored and bit 0x2 set,
         * leaving uid's bit alone.
         */
        public PGetUserGifHeaderRes setGifHeader(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            gifHeader_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasGifHeader() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Clears bit 0x2 only, so uid is still written if it was set.
         */
        public PGetUserGifHeaderRes clearGifHeader() {
            gifHeader_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        private int bitField0_;

        public PGetUserGifHeaderRes() {
            clear();
        }

        public PGetUserGifHeaderRes clear() {
            bitField0_ = 0;
            uid_ = 0L;
            gifHeader_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                // Fields go out in number order. With uid = 7 and a 10-byte header, the bytes are
                // tag 8, value 7, tag 18, length 10 and the 10 header bytes, 14 in all.
                output.writeString(2, gifHeader_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                // Matches writeTo's example: 2 bytes for uid plus 1 + 1 + 10 for gifHeader gives
                // 14.
                size += CodedOutputByteBufferNano.computeStringSize(2, gifHeader_);
            }
            return size;
        }

        @Override
        public PGetUserGifHeaderRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 18: {
                        // Tag 18 is field 2 length-delimited; the bytes are decoded as UTF-8 into
                        // gifHeader_.
                        gifHeader_ = input.readString();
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

        public static PGetUserGifHeaderRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PGetUserGifHeaderRes(), data);
        }

        public static PGetUserGifHeaderRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PGetUserGifHeaderRes().mergeFrom(input);
        }
    }

    /**
     * Carries one optional int32 missionType at field 1, with presence bit 0x1.
     */
    public static final class PCompleteMissionReq extends MessageNano {

        private static volatile PCompleteMissionReq[] _emptyArray;

        public static PCompleteMissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PCompleteMissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 missionType = 1;
        private int missionType_;

        public int getMissionType() {
            return missionType_;
        }

        /**
         * Marks presence even for 0, so a missionType of 0 is still sent.
         */
        public PCompleteMissionReq setMissionType(int value) {
            missionType_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMissionType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public PCompleteMissionReq clearMissionType() {
            missionType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        private int bitField0_;

        public PCompleteMissionReq() {
            clear();
        }

        public PCompleteMissionReq clear() {
            bitField0_ = 0;
            missionType_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // Signed int32 as a plain varint: 0 to 127 take 1 byte, and negative values take
                // 10.
                output.writeInt32(1, missionType_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // For missionType = 2 this adds 1 + 1 = 2 bytes; for -1 it adds 1 + 10 = 11.
                size += CodedOutputByteBufferNano.computeInt32Size(1, missionType_);
            }
            return size;
        }

        @Override
        public PCompleteMissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // The low 32 bits of the varint are kept, so negatives written in 10-byte
                        // form read back to the same int.
                        missionType_ = input.readInt32();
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

        public static PCompleteMissionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PCompleteMissionReq(), data);
        }

        public static PCompleteMissionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PCompleteMissionReq().mergeFrom(input);
        }
    }

    /**
     * Has no fields, so its serialized form is always zero bytes; its presence at envelope field
     * 117 is the whole message.
     */
    public static final class PCompleteMissionRes extends MessageNano {

        private static volatile PCompleteMissionRes[] _emptyArray;

        public static PCompleteMissionRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PCompleteMissionRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PCompleteMissionRes() {
            clear();
        }

        public PCompleteMissionRes clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Always 0, so inside the envelope this response costs only a two-byte tag and a zero
            // length byte.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PCompleteMissionRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Any input fields are skipped. Only an end-group tag stops the read
                        // before the end of input.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array that, for a well-formed sender, is empty. Extra fields are skipped
         * rather than rejected.
         */
        public static PCompleteMissionRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PCompleteMissionRes(), data);
        }

        /**
         * Reads from the stream's current position up to its end or current limit, as readMessage
         * sets it when this message sits inside an envelope.
         */
        public static PCompleteMissionRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PCompleteMissionRes().mergeFrom(input);
        }
    }
}
