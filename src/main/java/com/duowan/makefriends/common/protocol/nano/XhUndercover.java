/*
 * Encodes and decodes the XhUndercover protobuf-nano messages. UndercoverPacket is the envelope:
 * an int32 type that is always written, a FtsCommon.PHeader and nullable bodies at fields 1001 to
 * 1008. Each class parses in readFrom, which its mergeFrom override forwards to, so
 * MessageNano.mergeFrom and nested readMessage calls both end up there. RoleListPayload and
 * RoleListResponse each carry a RoleListInfo (a flag, two counters and a RoleInfo list). The other
 * bodies have no fields and inherit writeTo and computeSerializedSize from MessageNano, so they
 * encode as zero bytes.
 */
package com.duowan.makefriends.common.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

/**
 * Namespace for the undercover messages.
 */
public interface XhUndercover {

    /**
     * Declares no constants; the accepted packet type values appear only inside
     * UndercoverPacket.readFrom.
     */
    public interface UndercoverRole {
    }

    /**
     * Also empty; nothing here ties it to the type field.
     */
    public interface XhUndercoverPacketType {
    }

    /**
     * Envelope. Every non-null body is written, in field order, so nothing here limits a packet to
     * a single body.
     */
    public static final class UndercoverPacket extends MessageNano {
        /**
         * Body at field 1008, written last.
         */
        @Nullable
        public ExtraInfo extraInfo;

        @Nullable
        public AckResponse ackInfo;
        @Nullable
        public HeartbeatRequest heartbeat;
        @Nullable
        public ReservedMessage reserved;
        @Nullable
        public RoleListResponse roleListResponse;
        /**
         * response is a RoleListPayload at field 1006, separate from roleListResponse at field
         * 1007.
         */
        @Nullable
        public RoleListPayload response;

        public FtsCommon.PHeader header;

        @Nullable
        public GetRoleRequest getRoleRequest;

        @Nullable
        public QueryRequest queryRequest;
        /**
         * Defaults to 1001 after clear(); readFrom only ever stores values from 1001 to 1008.
         */
        public int type;

        /**
         * Runs clear(), so a new packet starts with type 1001.
         */
        public UndercoverPacket() {
            clear();
        }

        /**
         * Always counts field 1, because writeTo always writes type, even at its default.
         */
        @Override
        public int computeSerializedSize() {
            // Example: type 1001 costs 1 tag byte plus a 2-byte varint, 3 bytes.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
            }
            if (this.queryRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1001, this.queryRequest);
            }
            if (this.getRoleRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1002, this.getRoleRequest);
            }
            if (this.ackInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1003, this.ackInfo);
            }
            if (this.heartbeat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1004, this.heartbeat);
            }
            if (this.reserved != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1005, this.reserved);
            }
            if (this.response != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1006, this.response);
            }
            if (this.roleListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1007, this.roleListResponse);
            }
            // Returning early gives the same total as adding and falling through, since extraInfo
            // is the last field.
            if (this.extraInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1008, this.extraInfo);
            }
            return size;
        }

        /**
         * Resets type to 1001 and nulls the header and every body.
         */
        public UndercoverPacket clear() {
            // A fresh or cleared packet therefore still sends type 1001.
            this.type = 1001;
            this.header = null;
            this.queryRequest = null;
            this.getRoleRequest = null;
            this.ackInfo = null;
            this.heartbeat = null;
            this.reserved = null;
            this.response = null;
            this.roleListResponse = null;
            this.extraInfo = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Same tag loop as the other classes, written with switch fall-through. Body tags are the
         * field number times 8 plus 2, so 8010 is field 1001 and 8066 is field 1008.
         */
        public UndercoverPacket readFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint.
                    case 8:
                        int value = input.readInt32();
                        // Accepts only the values 1001 to 1008, the same numbers as the body
                        // fields.
                        switch (value) {
                            case 1001:
                            case 1002:
                            case 1003:
                            case 1004:
                            case 1005:
                            case 1006:
                            case 1007:
                            case 1008:
                                this.type = value;
                                break;
                            // Any other value is read and discarded, leaving the type already held
                            // (1001 for a fresh packet).
                            default:
                                break;
                        }
                        break;
                    // 18 is field 2; the header merges into an existing one.
                    case 18:
                        if (this.header == null) {
                            this.header = new FtsCommon.PHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    // 8010 = 1001 * 8 + 2. Each body case below follows the same pattern, up to
                    // 8066 for field 1008.
                    case 8010:
                        if (this.queryRequest == null) {
                            this.queryRequest = new QueryRequest();
                        }
                        input.readMessage(this.queryRequest);
                        break;
                    case 8018:
                        if (this.getRoleRequest == null) {
                            this.getRoleRequest = new GetRoleRequest();
                        }
                        input.readMessage(this.getRoleRequest);
                        break;
                    case 8026:
                        if (this.ackInfo == null) {
                            this.ackInfo = new AckResponse();
                        }
                        input.readMessage(this.ackInfo);
                        break;
                    case 8034:
                        if (this.heartbeat == null) {
                            this.heartbeat = new HeartbeatRequest();
                        }
                        input.readMessage(this.heartbeat);
                        break;
                    case 8042:
                        if (this.reserved == null) {
                            this.reserved = new ReservedMessage();
                        }
                        input.readMessage(this.reserved);
                        break;
                    case 8050:
                        if (this.response == null) {
                            this.response = new RoleListPayload();
                        }
                        input.readMessage(this.response);
                        break;
                    case 8058:
                        if (this.roleListResponse == null) {
                            this.roleListResponse = new RoleListResponse();
                        }
                        input.readMessage(this.roleListResponse);
                        break;
                    case 8066:
                        if (this.extraInfo == null) {
                            this.extraInfo = new ExtraInfo();
                        }
                        input.readMessage(this.extraInfo);
                        break;
                    // parseUnknownField returning true means the field was skipped and parsing
                    // continues; false, on an end-group tag, ends the message.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses a full buffer into a new packet, reaching readFrom through the mergeFrom
         * override.
         */
        public static UndercoverPacket parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (UndercoverPacket) MessageNano.mergeFrom(new UndercoverPacket(), data);
        }

        /**
         * Writes type unconditionally, so the receiver always gets field 1.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A type outside 1001 to 1008 is still written here, but UndercoverPacket.readFrom on
            // the other side ignores it.
            output.writeInt32(1, this.type);
            if (this.header != null) {
                output.writeMessage(2, this.header);
            }
            if (this.queryRequest != null) {
                output.writeMessage(1001, this.queryRequest);
            }
            if (this.getRoleRequest != null) {
                output.writeMessage(1002, this.getRoleRequest);
            }
            if (this.ackInfo != null) {
                output.writeMessage(1003, this.ackInfo);
            }
            if (this.heartbeat != null) {
                output.writeMessage(1004, this.heartbeat);
            }
            if (this.reserved != null) {
                output.writeMessage(1005, this.reserved);
            }
            if (this.response != null) {
                output.writeMessage(1006, this.response);
            }
            if (this.roleListResponse != null) {
                output.writeMessage(1007, this.roleListResponse);
            }
            if (this.extraInfo != null) {
                output.writeMessage(1008, this.extraInfo);
            }
            super.writeTo(output);
        }

        /**
         * Forwards to readFrom, which returns the concrete type.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * No fields. readFrom skips everything it meets, and the missing writeTo override makes it
     * encode as an empty body.
     */
    public static final class ReservedMessage extends MessageNano {
        public ReservedMessage() {
            clear();
        }

        public ReservedMessage clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Reads and skips tags until tag 0 ends the input or parseUnknownField returns false on an
         * end-group tag.
         */
        public ReservedMessage readFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * Same fieldless pattern as ReservedMessage; in the packet it is field 1008.
     */
    public static final class ExtraInfo extends MessageNano {
        public ExtraInfo() {
            clear();
        }

        public ExtraInfo clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field until the input or the limit ends.
         */
        public ExtraInfo readFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * Wraps one optional RoleListInfo at field 1; it travels as UndercoverPacket.response, field
     * 1006.
     */
    public static final class RoleListPayload extends MessageNano {
        @Nullable
        public RoleListInfo roleList;

        public RoleListPayload() {
            clear();
        }

        /**
         * An absent roleList costs nothing; a present one costs its tag, length and body.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roleList != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.roleList);
            }
            return size;
        }

        /**
         * Nulls roleList and marks the size stale.
         */
        public RoleListPayload clear() {
            this.roleList = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tag 10 (field 1, length-delimited) merges into roleList, creating it first if null. Any
         * other non-zero tag is skipped, and tag 0 or an end-group tag stops the loop.
         */
        public RoleListPayload readFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // The negated test sends every tag except 10 to the skip path.
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        if (this.roleList == null) {
                            this.roleList = new RoleListInfo();
                        }
                        input.readMessage(this.roleList);
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Writes roleList when it is non-null.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roleList != null) {
                output.writeMessage(1, this.roleList);
            }
            super.writeTo(output);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * Same shape and logic as RoleListPayload, but carried as UndercoverPacket.roleListResponse,
     * field 1007.
     */
    public static final class RoleListResponse extends MessageNano {
        @Nullable
        public RoleListInfo roleList;

        public RoleListResponse() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roleList != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.roleList);
            }
            return size;
        }

        public RoleListResponse clear() {
            this.roleList = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Identical tag handling: 10 is roleList, other tags are skipped.
         */
        public RoleListResponse readFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        if (this.roleList == null) {
                            this.roleList = new RoleListInfo();
                        }
                        input.readMessage(this.roleList);
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roleList != null) {
                output.writeMessage(1, this.roleList);
            }
            super.writeTo(output);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * Holds the flag enabled (field 1), count (field 2), roles (field 3) and total (field 4).
     */
    public static final class RoleListInfo extends MessageNano {
        public int count;
        public boolean enabled;
        /**
         * Public presence bits: 1 for count and 2 for total. enabled has no bit and is always
         * written; roles relies on its array length.
         */
        public int hasBits;
        /**
         * Defaults to RoleInfo.emptyArray() after clear().
         */
        public RoleInfo[] roles;
        public int total;

        public RoleListInfo() {
            clear();
        }

        /**
         * Must match writeTo, which writes enabled unconditionally.
         */
        @Override
        public int computeSerializedSize() {
            // Field 1 is always counted: 2 bytes even when enabled is false.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
            if ((this.hasBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
            }
            if (this.roles != null && this.roles.length > 0) {
                for (int i = 0; i < this.roles.length; i++) {
                    RoleInfo element = this.roles[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            // Counts total only when bit 2 is set.
            if ((this.hasBits & 2) != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, this.total);
            }
            return size;
        }

        /**
         * Clears enabled, both counters, the bits and the roles.
         */
        public RoleListInfo clear() {
            this.enabled = false;
            this.hasBits = 0;
            this.count = 0;
            this.roles = RoleInfo.emptyArray();
            this.total = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Returns 0 when count was never received; check hasBits & 1 to tell the cases apart.
         */
        public int getCount() {
            return this.count;
        }

        /**
         * The nested tests act as a switch: 8 sets enabled, 16 (the else of tag != 16) sets count
         * and bit 1, 26 appends roles, 32 (the else of tag != 32) sets total and bit 2, and
         * anything else is skipped or ends the message.
         */
        public RoleListInfo readFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // 8 is field 1 as a varint.
                    if (tag == 8) {
                        this.enabled = input.readBool();
                    } else if (tag != 16) {
                        // 26 is field 3, length-delimited (3 << 3 | 2).
                        if (tag == 26) {
                            // Uses the same count, grow and append steps as the other repeated
                            // messages. Example: with 1 role held and 2 consecutive tag-26
                            // entries, the array becomes 3 long; index 1 is read in the loop and
                            // index 2 after it.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int i = 0;
                            int length = this.roles == null ? 0 : this.roles.length;
                            RoleInfo[] newArray = new RoleInfo[(arrayLength + length)];
                            if (length != 0) {
                                System.arraycopy(this.roles, 0, newArray, 0, length);
                            }
                            for (i = length; i < newArray.length - 1; i++) {
                                newArray[i] = new RoleInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new RoleInfo();
                            input.readMessage(newArray[i]);
                            this.roles = newArray;
                        } else if (tag != 32) {
                            // Reached for any tag other than 8, 16, 26 and 32.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                        } else {
                            // 32 is field 4, total.
                            this.total = input.readInt32();
                            this.hasBits |= 2;
                        }
                    } else {
                        // 16 is field 2, count.
                        this.count = input.readInt32();
                        this.hasBits |= 1;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Returns 0 when total was never received; bit 2 tells whether it was.
         */
        public int getTotal() {
            return this.total;
        }

        /**
         * Writes enabled unconditionally, then count, roles and total according to their bits and
         * array length.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Always emitted, so a false flag still costs 2 bytes.
            output.writeBool(1, this.enabled);
            if ((this.hasBits & 1) != 0) {
                output.writeInt32(2, this.count);
            }
            if (this.roles != null && this.roles.length > 0) {
                for (int i = 0; i < this.roles.length; i++) {
                    RoleInfo element = this.roles[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if ((this.hasBits & 2) != 0) {
                output.writeInt32(4, this.total);
            }
            super.writeTo(output);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * Holds roleId (field 1), level (field 2) and title (field 3), each with a public presence
     * bit: 1, 2 and 4.
     */
    public static final class RoleInfo extends MessageNano {
        /**
         * Public here, unlike the private copies in the other files; emptyArray() builds it only
         * while it is null.
         */
        public static volatile RoleInfo[] _emptyArray;
        /**
         * Setting roleId, level or title directly has no effect on the wire unless the matching
         * bit is set here too.
         */
        public int hasBits;
        public int level;
        public int roleId;
        public String title;

        public RoleInfo() {
            clear();
        }

        /**
         * Counts only the fields whose bits are set.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.hasBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.roleId);
            }
            if ((this.hasBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
            }
            if ((this.hasBits & 4) != 0) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            return size;
        }

        /**
         * Same double-checked lazy initialisation as elsewhere; RoleListInfo.clear() uses it.
         */
        public static RoleInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoleInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns "" until a title is set or parsed; bit 4 in hasBits tells whether field 3 was
         * present.
         */
        @Nullable
        public String getTitle() {
            return this.title;
        }

        public int getLevel() {
            return this.level;
        }

        public int getRoleId() {
            return this.roleId;
        }

        /**
         * Resets all three values and their bits.
         */
        public RoleInfo clear() {
            this.hasBits = 0;
            this.roleId = 0;
            this.level = 0;
            this.title = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tags 8, 16 and 26 set roleId, level and title along with bits 1, 2 and 4; anything else
         * is skipped.
         */
        public RoleInfo readFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.roleId = input.readInt32();
                        this.hasBits |= 1;
                    } else if (tag == 16) {
                        this.level = input.readInt32();
                        this.hasBits |= 2;
                    } else if (tag != 26) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.title = input.readString();
                        this.hasBits |= 4;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Writes only the fields whose bits are set, so assigning the public fields without also
         * setting hasBits sends nothing.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.hasBits & 1) != 0) {
                output.writeInt32(1, this.roleId);
            }
            if ((this.hasBits & 2) != 0) {
                output.writeInt32(2, this.level);
            }
            if ((this.hasBits & 4) != 0) {
                output.writeString(3, this.title);
            }
            super.writeTo(output);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * Fieldless body, field 1002 in the packet.
     */
    public static final class GetRoleRequest extends MessageNano {
        public GetRoleRequest() {
            clear();
        }

        public GetRoleRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field until the end of input.
         */
        public GetRoleRequest readFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * Fieldless body, field 1003 in the packet.
     */
    public static final class AckResponse extends MessageNano {
        public AckResponse() {
            clear();
        }

        public AckResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public AckResponse readFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * Fieldless body; UndercoverPacket writes it as field 1001.
     */
    public static final class QueryRequest extends MessageNano {
        public QueryRequest() {
            clear();
        }

        public QueryRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        public QueryRequest readFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }

    /**
     * Fieldless body, field 1004 in the packet.
     */
    public static final class HeartbeatRequest extends MessageNano {

        public HeartbeatRequest() {
            clear();
        }

        public HeartbeatRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        public HeartbeatRequest readFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }
    }
}
