/*
 * Base for request tasks that encode themselves and report results through a Handler. Each
 * subclass pushes its own request and then calls marshall here, which adds the service type and
 * the encoded options after it. On a reply, the subclass decodes a typed value into response, and
 * onResponseSuccess or onResponseFail later passes it to a callback.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;

import proto.platform.base.marshal.core.UriValue;
import proto.platform.base.marshal.core.Marshallable;

public abstract class AbstractTask<T extends Marshallable> extends Marshallable {

    /**
     * Filled by the subclass's unmarshall and read by the posted callbacks, so it must be set
     * before either onResponse method runs.
     */
    public T response;

    public int serviceType;
    public TaskOptions.TaskOption options;
    public IRPCChannel.RPCCallback<T> callback;
    public IRPCChannel.RPCCallbackWithTrace<T> traceCallback;
    public Handler handler;

    public AbstractTask() {

    }

    /**
     * Only one of callback and traceCallback is set, depending on which constructor is used; the
     * other stays null.
     */
    public AbstractTask(long uri, int serviceType, IRPCChannel.RPCCallback<T> callback, Bundle options, Handler handler) {
        setUri(UriValue.of(uri));
        this.serviceType = serviceType;
        this.options = new TaskOptions.TaskOption(options);
        this.callback = callback;
        this.handler = handler;
    }

    public AbstractTask(long uri, int serviceType, IRPCChannel.RPCCallbackWithTrace<T> callback, Bundle options, Handler handler) {
        setUri(UriValue.of(uri));
        this.serviceType = serviceType;
        this.options = new TaskOptions.TaskOption(options);
        this.traceCallback = callback;
        this.handler = handler;
    }

    @Override
    public byte[] marshall() {
        pushInt(this.serviceType);
        lastMarshalled = pushMarshallable(this.options);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] octets) {
        super.unmarshall(octets);
    }

    /**
     * Receives the task's seq and an error code; subclasses post their callback to the handler
     * from here.
     */
    public abstract void onResponseFail(final int seq, final int code);

    public abstract void onResponseSuccess(final int seq, final int dummy);
}
