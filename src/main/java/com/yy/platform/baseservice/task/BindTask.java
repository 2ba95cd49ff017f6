/*
 * Builds and decodes the request sent under URI 0x0b. RequestParam encodes a user id, session
 * bytes, a sequence id, headers and flags. When the reply arrives, unmarshall stores a
 * ResponseParam in response, and the onResponse methods post the matching callback to the handler.
 * A caller that wants headers is adapted through CallbackRespHeaders, so the plain callback path
 * also hands on the server headers.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;

import java.nio.ByteBuffer;
import java.util.Map;

import proto.platform.base.marshal.core.UriValue;
import proto.platform.base.marshal.core.Marshallable;

public class BindTask extends AbstractTask<BindTask.ResponseParam> {
    public final static long URI = 0x0b;

    private RequestParam request;

    /**
     * Adapts a callback that takes headers to the plain callback type. As an inner class it reads
     * the enclosing task's response at failure time, so unmarshall must have run first.
     */
    public final class CallbackRespHeaders implements IRPCChannel.RPCCallback<ResponseParam> {
        public IRPCChannel.RPCCallbackRespHeaders<ResponseParam> headersCallback;

        public CallbackRespHeaders(IRPCChannel.RPCCallbackRespHeaders<BindTask.ResponseParam> callback) {
            headersCallback = callback;
        }

        @Override
        public void onFail(int dummy, int seq, int code, Exception ex) {
            // Arguments are passed through by position, with the decoded server headers inserted
            // before the exception.
            headersCallback.onFail(dummy, seq, code, response.mServerHeaders, ex);
        }

        @Override
        public void onSuccess(int dummy, ResponseParam p) {
            headersCallback.onSuccess(dummy, p);
        }
    }

    public BindTask(int serviceType, RequestParam req, IRPCChannel.RPCCallback<ResponseParam> callback, Bundle options, Handler handler) {
        super(URI, serviceType, callback, options, handler);
        request = req;
    }

    /**
     * Does the same work as the base constructor but wraps the callback; traceCallback stays null,
     * so only the plain callback path is used.
     */
    public BindTask(int serviceType, RequestParam req, IRPCChannel.RPCCallbackRespHeaders<ResponseParam> callback, Bundle options, Handler handler) {
        super();
        setUri(UriValue.of(URI));
        this.serviceType = serviceType;
        this.options = new TaskOptions.TaskOption(options);
        this.callback = new CallbackRespHeaders(callback);
        this.handler = handler;
        request = req;
    }

    @Override
    public byte[] marshall() {
        // The request is pushed before super.marshall adds the service type and options, so it
        // comes first in the push order.
        pushMarshallable(request);
        return super.marshall();
    }

    @Override
    public void onResponseFail(final int seq, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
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
        response = (ResponseParam) popMarshallable(ResponseParam.class);
    }

    public static class RequestParam extends Marshallable {
        private String context;
        private byte[] payload;
        private long uid;
        /**
         * Zero means not yet assigned, and setSeqId depends on that.
         */
        private long seqId = 0;
        private int flags;
        private Map<String, String> headers;

        public RequestParam(long userId, byte[] sessionId) {
            context = "";
            uid = userId;
            payload = sessionId;
            flags = 0;
        }

        public RequestParam(long userId, byte[] sessionId, int flags) {
            context = "";
            uid = userId;
            payload = sessionId;
            this.flags = flags;
        }

        public RequestParam(String bizContext, long userId, byte[] sessionId, long seqId, Map<String, String> headers) {
            context = bizContext == null ? "" : bizContext;
            uid = userId;
            payload = sessionId;
            this.seqId = seqId;
            this.headers = headers;
            flags = 0;
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);
            // Field order here is the wire layout: context, uid, payload, seqId, headers, flags.
            // Changing it breaks decoding on the other side.
            pushBytes(context.getBytes());
            pushInt64(uid);
            pushBytes(payload);
            pushInt64(seqId);
            pushMap(headers, String.class);
            pushInt(flags);
        }

        public void setSeqId(long seqId) {
            // Assigns only once: after setSeqId(5), a later setSeqId(9) leaves 5 in place. A
            // nonzero seqId passed to the constructor is never replaced.
            if (this.seqId == 0) {
                this.seqId = seqId;
            }
        }
    }

    public static class ResponseParam extends Marshallable {
        public String mContext;
        public int mResCode;
        public String mResMsg;
        public Map<String, String> mServerHeaders;

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            // Fields are read in the reply's order; reading one out of sequence shifts every value
            // after it.
            mContext = popString16("UTF-8");
            mResCode = popInt();
            mResMsg = popString16("UTF-8");
            mServerHeaders = popMap(String.class, String.class);
        }
    }
}
