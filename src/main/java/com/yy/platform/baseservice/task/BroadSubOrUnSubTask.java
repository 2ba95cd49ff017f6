/*
 * Encodes the request sent under URI 0x0d and decodes its reply. The request carries a user id, a
 * list of UserGroupType entries and a type byte. unmarshall stores the decoded ResponseParam in
 * response, and the onResponse methods post the callback to the handler with the server's result
 * code and message.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.utils.UserGroupType;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import proto.platform.base.marshal.core.Marshallable;

public class BroadSubOrUnSubTask extends AbstractTask<BroadSubOrUnSubTask.ResponseParam> {
    public final static long URI = 0x0d;

    private RequestParam request;

    public BroadSubOrUnSubTask(int serviceType, RequestParam req, IRPCChannel.RPCCallback<ResponseParam> callback, Bundle options, Handler handler) {
        super(URI, serviceType, callback, options, handler);
        request = req;
    }

    @Override
    public byte[] marshall() {
        // Pushed before the base fields, so the request leads the push order.
        pushMarshallable(request);
        return super.marshall();
    }

    @Override
    public void onResponseFail(final int seq, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread. mResCode and the exception message come from the
                // decoded response, so unmarshall must run before this.
                callback.onFail(seq, code, response.mResCode, new Exception(response.mErrMsg));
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
        private String userId;
        private ArrayList<UserGroupType> groups;
        private byte type;

        public RequestParam(String userId, ArrayList<UserGroupType> groups, byte type) {
            this.userId = userId;
            this.groups = groups;
            this.type = type;
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);
            // userId must be non-null, because getBytes is called on it directly. The layout is
            // user id, then the groups collection, then the type byte.
            pushBytes(userId.getBytes());
            pushCollection(groups, UserGroupType.class);
            pushByte(type);
        }
    }

    public static class ResponseParam extends Marshallable {
        public String mContext;
        public int mResCode;
        public String mErrMsg;

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            // Read order is context, result code, message, and it must match the reply layout.
            mContext = popString16("UTF-8");
            mResCode = popInt();
            mErrMsg = popString16("UTF-8");
        }
    }
}
