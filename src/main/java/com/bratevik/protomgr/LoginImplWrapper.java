/*
 * Wraps an existing LoginImpl and forwards each overridden call to it, logging the call stack and
 * request class on every non-null sendRequest. The superclass part is built with a null argument,
 * so only the methods overridden here reach the wrapped instance.
 */
package com.bratevik.protomgr;

import com.duowan.makefriends.framework.util.MethodStackTrace;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.login.LoginImpl;

@Deprecated
public class LoginImplWrapper extends LoginImpl {

    /**
     * Receives every call below; set once in the constructor.
     */
    private LoginImpl orginal;

    public LoginImplWrapper(LoginImpl login) {
        super(null);
        this.orginal = login;
    }

    @Override
    public int sendRequest(ProtoReq req) {
        // The stack is logged only for non-null requests, but a null request is still forwarded
        // unchanged.
        if (req != null)
            MethodStackTrace.logStack("LoginImplWrapper", "sendRequest " + req.getClass());
        return orginal.sendRequest(req);
    }

    @Override
    public void watch(IWatcher watcher) {
        orginal.watch(watcher);
    }

    @Override
    public void revoke(IWatcher watcher) {
        orginal.revoke(watcher);
    }

    @Override
    public void onEvent(int modType, int event, byte[] data) {
        orginal.onEvent(modType, event, data);
    }

    @Override
    public void sendEvent(ProtoEvent event) {
        orginal.sendEvent(event);
    }

    @Override
    public void systemInit() {
        orginal.systemInit();
    }

    @Override
    public void asyncSetInfo() {
        orginal.asyncSetInfo();
    }

    @Override
    public byte[] getPasswdSha1(String passwd) {
        return orginal.getPasswdSha1(passwd);
    }
}
