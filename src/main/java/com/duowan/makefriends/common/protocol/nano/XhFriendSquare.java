/*
 * Holds TabInfo, a protobuf nano message with one optional int32 field. Its presence is recorded
 * in bitField0_, which setTabId sets and clearTabId and clear() reset. writeTo and
 * computeSerializedSize emit the field only when that bit is set, and mergeFrom sets the bit
 * whenever tag 8 is read. parseFrom wraps a fresh instance, so a caller never has to call clear()
 * before parsing.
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
 * Friend square protocol data.
 */
public interface XhFriendSquare {

    /**
     * An explicit tabId of 0 is still written because presence follows the bit, not the value.
     */
    public static final class TabInfo extends MessageNano {

        private static volatile TabInfo[] _emptyArray;

        public static TabInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TabInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 tabId = 1;
        private int tabId_;

        public int getTabId() {
            return tabId_;
        }

        public TabInfo setTabId(int value) {
            tabId_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasTabId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public TabInfo clearTabId() {
            tabId_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * Only bit 0x1 is used, for tabId.
         */
        private int bitField0_;

        public TabInfo() {
            clear();
        }

        public TabInfo clear() {
            bitField0_ = 0;
            tabId_ = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * A negative tabId is sign-extended and takes 10 varint bytes; tabId 5 takes 2 bytes, tag
         * 8 then 5.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, tabId_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, tabId_);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint; other tags are skipped until readTag returns 0 at the end
         * of input or an end-group tag stops the loop.
         */
        @Override
        public TabInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        tabId_ = input.readInt32();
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

        public static TabInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TabInfo(), data);
        }

        public static TabInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TabInfo().mergeFrom(input);
        }
    }
}
