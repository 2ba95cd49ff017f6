package com.yy.platform.baseservice;

import java.util.Map;

/**
 * Stand-in for the service SDK's RPC callbacks (missing piece), as its tasks call them: success
 * with the request's sequence number and the unmarshalled response; failure with the sequence,
 * the SDK's error type and the server's result code.
 */
public interface IRPCChannel {

    interface RPCCallback<T> {
        void onSuccess(int seq, T response);

        void onFail(int seq, int errType, int resCode, Exception ex);
    }

    interface RPCCallbackWithTrace<T> {
        void onSuccess(int seq, String traceId, T response);

        void onFail(int seq, String traceId, int errType, int resCode, Exception ex);
    }

    interface RPCCallbackRespHeaders<T> {
        void onSuccess(int seq, T response);

        void onFail(int seq, int errType, int resCode, Map<String, String> serverHeaders, Exception ex);
    }
}
