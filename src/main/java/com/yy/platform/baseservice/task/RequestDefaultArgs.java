/*
 * Sends a flag plus up to two string maps under URI 0x01. The constructor picks which map to fill
 * from the flag. A reply triggers no callback, because both onResponse methods are empty.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;

import java.nio.ByteBuffer;
import java.util.Map;

import proto.platform.base.marshal.core.Marshallable;

public class RequestDefaultArgs extends AbstractTask<RequestDefaultArgs.ResponseParam> {
    public final static long URI = 0x01;


    /**
     * The values are separate bits, but the constructor compares the flag with ==. Only exactly
     * ARG1 or ARG2 fills a map: a flag of 3 (ARG1|ARG2), or ARG3, leaves both maps null and sends
     * only the flag.
     */
    public static final class ArgsSet {
        public static final int ARG1 = 0x01;
        public static final int ARG2 = 0x02;
        public static final int ARG3 = 0x04;
    }

    private RequestParam request;

    public RequestDefaultArgs(int serviceType, IRPCChannel.RPCCallback<ResponseParam> callback, Bundle options, Handler handler, int argsFlag, Map<String, String> args) {
        super(URI, serviceType, callback, options, handler);
        request = new RequestParam(argsFlag);
        if (ArgsSet.ARG1 == argsFlag) {
            RequestParam.setArgs1(request, args);
        } else if (ArgsSet.ARG2 == argsFlag) {
            RequestParam.setArgs2(request, args);
        }
    }

    @Override
    public byte[] marshall() {
        pushMarshallable(request);
        return super.marshall();
    }

    @Override
    public void onResponseFail(int seq, int code) {

    }

    @Override
    public void onResponseSuccess(int seq, int dummy) {

    }


    public static class RequestParam extends Marshallable {
        private int argsFlag;
        private Map<String, String> args1;
        private Map<String, String> args2;

        public RequestParam(int argsFlag) {
            this.argsFlag = argsFlag;
        }

        /**
         * Stores the given map reference without copying it and returns that same reference.
         */
        public static Map setArgs1(RequestParam p, Map args) {
            p.args1 = args;
            return args;
        }

        public static Map setArgs2(RequestParam p, Map args) {
            p.args2 = args;
            return args;
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);
            // The flag goes first, then args1 and args2 in that order. The constructor sets at
            // most one of the two maps.
            pushInt(argsFlag);
            pushMap(args1, String.class);
            pushMap(args2, String.class);
        }
    }

    public static class ResponseParam extends Marshallable {
        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
        }
    }
}
