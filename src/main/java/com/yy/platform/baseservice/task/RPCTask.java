/*
 * Carries a generic remote call under URI 0x0a. RequestParam names a server and a function and
 * holds opaque request bytes, a context, a proto type, two header maps and a trace id; marshall
 * pushes it ahead of the base fields. unmarshall decodes the reply into response, and the
 * onResponse methods pass it to whichever callback was supplied, on the handler's thread.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import proto.platform.base.marshal.core.Marshallable;

public class RPCTask extends AbstractTask<RPCTask.ResponseParam> {
    public final static long URI = 0x0a;

    private RequestParam request;

    public RPCTask(int serviceType, RequestParam req, IRPCChannel.RPCCallback<ResponseParam> callback, Bundle options, Handler handler) {
        super(URI, serviceType, callback, options, handler);
        request = req;
    }

    /**
     * Trace variant: callback stays null, so the posted runnables fall through to traceCallback.
     */
    public RPCTask(int serviceType, RequestParam req, IRPCChannel.RPCCallbackWithTrace<ResponseParam> callback, Bundle options, Handler handler) {
        super(URI, serviceType, callback, options, handler);
        request = req;
    }

    @Override
    public byte[] marshall() {
        lastMarshalled = pushMarshallable(request);
        return super.marshall();
    }

    @Override
    public void onResponseFail(final int seq, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The plain callback takes precedence when it is set, and the early return keeps
                // the trace callback from also firing. The trace path also receives the reply's
                // trace id.
                if (callback != null) {
                    callback.onFail(seq, code, response.mResCode, new Exception(response.mResMsg));
                    return;
                }
                if (traceCallback != null) {
                    traceCallback.onFail(seq, response.mTraceId, code, response.mResCode, new Exception(response.mResMsg));
                }
            }
        });
    }

    @Override
    public void onResponseSuccess(final int seq, final int dummy) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same order as the failure path: the trace callback runs only when the plain
                // callback is null.
                if (callback != null) {
                    callback.onSuccess(seq, response);
                    return;
                }
                if (traceCallback != null) {
                    traceCallback.onSuccess(seq, response.mTraceId, response);
                }
            }
        });
    }

    @Override
    public void unmarshall(byte[] octets) {
        super.unmarshall(octets);
        response = (ResponseParam) popMarshallable(ResponseParam.class);
    }

    public static class ResponseParam extends Marshallable {
        public String mBusinessContext;
        public int mResCode;
        public String mResMsg;
        public String mTraceId;
        public String mServerName;
        public String mFuncName;
        public String mProtoType;
        public byte[] mResponseData;
        public Map<String, String> mServerHeaders;

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            // Decode order differs from field order: the trace id is read last, after the server
            // headers. A new field must be placed to match the reply layout, not the declarations.
            mBusinessContext = popString16("UTF-8");
            mResCode = popInt();
            mResMsg = popString16("UTF-8");
            mServerName = popString16("UTF-8");
            mFuncName = popString16("UTF-8");
            mProtoType = popString16("UTF-8");
            mResponseData = popBytes32();
            mServerHeaders = popMap(String.class, String.class);
            mTraceId = popString16("UTF-8");
        }
    }

    public static class RequestParam extends Marshallable {
        /**
         * Defaults keep every string non-null, because marshall calls getBytes on each; the
         * constructors also turn null arguments into an empty string.
         */
        private String businessContext = "";
        private String serverName = "";
        private String funcName = "";
        private byte[] requestData = "".getBytes();
        private String protoType = "";
        private String traceId = "";
        private Map<String, String> serverHeaders;
        private Map<String, String> clientHeaders;

        /**
         * Short form: empty context, proto type and trace id, no server headers, and a fresh empty
         * client-header map that callers can fill through getClientHeaders.
         */
        public RequestParam(String serverName, String funcName, byte[] data) {
            this.serverName = serverName == null ? "" : serverName;
            this.funcName = funcName == null ? "" : funcName;
            requestData = data;
            clientHeaders = new HashMap<>();
        }

        public RequestParam(String bizContext, String serverName, String funcName, byte[] data, String protoType,
                     Map<String, String> serverHeaders, Map<String, String> clientHeaders, String traceId) {
            businessContext = bizContext == null ? "" : bizContext;
            this.serverName = serverName == null ? "" : serverName;
            this.funcName = funcName == null ? "" : funcName;
            requestData = data;
            this.protoType = protoType == null ? "" : protoType;
            this.serverHeaders = serverHeaders;
            this.clientHeaders = clientHeaders;
            this.traceId = traceId == null ? "" : traceId;
        }

        public void setClientHeaders(Map<String, String> headers) {
            clientHeaders = headers;
        }

        public void setTraceId(String traceId) {
            // Set-once rule: null or empty input is ignored, and an existing trace id is kept. If
            // the task was built with a null traceId, the field is "", so setTraceId("t1") stores
            // t1 and a later setTraceId("t2") keeps t1.
            if (traceId == null || traceId.isEmpty()) {
                return;
            }
            if (this.traceId == null || this.traceId.isEmpty()) {
                this.traceId = traceId;
            }
        }

        /**
         * Returns the stored map itself, so changes made through it are what marshall sends.
         */
        public Map<String, String> getClientHeaders() {
            return clientHeaders;
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);
            // This order is the wire layout: context, server name, function name, data (32-bit
            // form), proto type, server headers, client headers, trace id.
            pushBytes(businessContext.getBytes());
            pushBytes(serverName.getBytes());
            pushBytes(funcName.getBytes());
            pushBytes32(requestData);
            pushBytes(protoType.getBytes());
            pushMap(serverHeaders, String.class);
            pushMap(clientHeaders, String.class);
            pushBytes(traceId.getBytes());
        }
    }
}
