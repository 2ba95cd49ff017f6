/*
 * Encodes the request sent under URI 0x0c, made of a context string and a timestamp, and decodes
 * the reply into response. The onResponse methods post the plain callback to the handler and pass
 * the server's result code and message on failure.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;

import java.nio.ByteBuffer;

import proto.platform.base.marshal.core.Marshallable;

public class UnBindTask extends AbstractTask<UnBindTask.ResponseParam> {
    public final static long URI = 0x0c;

    private RequestParam request;

    public UnBindTask(int serviceType, RequestParam req, IRPCChannel.RPCCallback<ResponseParam> callback, Bundle options, Handler handler) {
        super(URI, serviceType, callback, options, handler);
        request = req;
    }

    @Override
    public byte[] marshall() {
        pushMarshallable(request);
        return super.marshall();
    }

    @Override
    public void onResponseFail(final int seq, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the callback runs on the handler's thread. It reads response, so
                // unmarshall must have filled it before this is called.
                callback.onFail(seq, code, response.mResCode, new Exception(response.mResMsg));
            }
        });
    }

    @Override
    public void onResponseSuccess(final int seq, final int dummy) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(seq, response);
            }
        });
    }

    @Override
    public void unmarshall(byte[] octets) {
        super.unmarshall(octets);
        // Base fields are decoded first; the response is read from the bytes that follow.
        response = (ResponseParam) popMarshallable(ResponseParam.class);
    }

    public static class RequestParam extends Marshallable {
        private String context;
        private long timestamp;

        public RequestParam(String context, long timestamp) {
            // A null context becomes an empty string, so marshall's getBytes call always has a
            // value.
            this.context = context == null ? "" : context;
            this.timestamp = timestamp;
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);

            // Context bytes come first, then the 64-bit timestamp; this order is the wire layout.
            pushBytes(context.getBytes());
            pushInt64(timestamp);
        }
    }

    public static class ResponseParam extends Marshallable {
        public String mContext;
        public int mResCode;
        public String mResMsg;

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            // Reads context, result code and message in the reply's order.
            mContext = popString16("UTF-8");
            mResCode = popInt();
            mResMsg = popString16("UTF-8");
        }
    }
}
