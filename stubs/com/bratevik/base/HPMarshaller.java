// Stand-in for the proto SDK's buffer-reusing marshaller (maker's proto SDK, not available):
// HPmarshall writes into the given buffer, then returns the bytes written.
package com.bratevik.base;

public class HPMarshaller extends Marshallable {

    public byte[] HPmarshall(IMshBuffer buffer) {
        if (buffer != null && buffer.getBuffer() != null) {
            mBuffer = buffer.getBuffer();
            mBuffer.clear();
        }
        return marshall();
    }

    /** Appends what this object has pushed to the given buffer. */
    public void pushMarshallable(IMshBuffer buffer) {
        byte[] own = marshall();
        buffer.getBuffer().put(own);
    }

    /** Reads the following fields from the given buffer. */
    public void popMarshallable(IMshBuffer buffer) {
        unmarshall(buffer.getBuffer());
    }
}
