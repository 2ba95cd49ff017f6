/*
 * Public entry point for login. It sends login, logout, ticket, network and online-status requests
 * through the login protocol channel. Callback and listener registration is routed to the shared
 * LoginHandler, which later delivers the matching responses. Login and logout register their
 * callback before sending the request, so the reply reaches it. The login status in
 * IMModuleInitData is set when a login request is sent and cleared on logout, not on the server's
 * answer.
 */
package com.dalremex.login;

import com.im.base.IIMProtoMgr;
import com.im.base.IMModuleInitData;
import com.im.listener.IMCallBack;
import com.im.listener.IMListener;
import com.im.login.LoginData;
import com.im.mobile.IMHandlerMgr;
import com.im.mobile.YYHandler;
import com.im.outlet.IMModule;
import com.im.outlet.IManager;
import com.im.protocol.login.IMLoginEvent;
import com.im.protocol.login.IMLoginRequest;

import java.util.ArrayList;

public class LoginManager implements IManager {
    private static LoginManager mInstance = null;

    /**
     * Returns the shared LoginHandler, the same object that the registration methods below write
     * into.
     */
    public synchronized YYHandler getHandler() {
        return LoginHandler.instance();
    }

    public static LoginManager instance() {
        synchronized (LoginManager.class) {
            if (mInstance == null) {
                mInstance = new LoginManager();
            }
            return mInstance;
        }
    }

    private LoginManager() {
    }

    //注册IMStateListener
    public void registListener(IMListener listener) {
        LoginHandler.instance().addListener(listener);
    }

    //反注册
    public void unregistListener(IMListener listener) {
        LoginHandler.instance().removeListener(listener);
    }

    //注册IMLoginCallBack和IMLogoutCallBack
    private void registCallBack(IMCallBack callBack) {
        LoginHandler.instance().addCallBack(callBack);
    }

    //反注册
    public void unregistCallBack(IMCallBack callBack) {
        LoginHandler.instance().removeCallBack(callBack);
    }

    //上报token
    protected void reportDeviceToken(String token, String channelId) {
        IMLoginRequest.IMClientReportDeviceToken request = new IMLoginRequest.IMClientReportDeviceToken(token, channelId);
        IIMProtoMgr.instance().getLogin().sendRequest(request);
    }

    //登录
    public void login(String account, byte[] ticket, long appId, byte[] accountType, int state, int clientType, IMLoginCallBack callBack) {
        // Removing and then adding leaves the callback in the set once. It stays registered after
        // the result, so it also hears later login results until unregistCallBack is called.
        unregistCallBack(callBack);
        registCallBack(callBack);

        // Without a usable network, no request is sent. A result with rescode 0 is posted to the
        // UI thread under 30001, the id LoginHandler.onIMLoginStatusChanged is bound to, and
        // neither LoginData nor the login status changes.
        if (!IMModule.getInstance().isNetworkUsable()) {
            IMLoginEvent.IMEvtLoginRes evt = new IMLoginEvent.IMEvtLoginRes();
            evt.rescode = 0;
            IMHandlerMgr.instance().notify2UIThread(30001, evt);
            return;
        }
        LoginData.instance().setUserName(account);
        LoginData.instance().setTicket(ticket);
        IMLoginRequest.IMReqThirdPartLogin request = new IMLoginRequest.IMReqThirdPartLogin(account, ticket, appId, accountType, state, clientType);
        IIMProtoMgr.instance().getLogin().sendRequest(request);
        // The status flag is set as soon as the request is sent, before any result arrives.
        IMModuleInitData.getInstance().setLoginStatus(true);
    }

    //登出
    public void logout(IMLogoutCallBack callBack) {
        unregistCallBack(callBack);
        registCallBack(callBack);
        IMLoginRequest.IMReqLogout request = new IMLoginRequest.IMReqLogout();
        IIMProtoMgr.instance().getLogin().sendRequest(request);
        // Cleared right after sending, without waiting for onIMLogout.
        IMModuleInitData.getInstance().setLoginStatus(false);
    }

    public void setAppLoginTicket(byte[] ticket, long appid, byte[] thirdPartyId) {
        IMLoginRequest.IMReqSetLoginTicket request = new IMLoginRequest.IMReqSetLoginTicket(ticket, appid, thirdPartyId);
        IIMProtoMgr.instance().getLogin().sendRequest(request);
    }

    public void setReloginTimeToNotify(int time) {
        IMLoginRequest.IMReqSetReloginNotifyTime request = new IMLoginRequest.IMReqSetReloginNotifyTime(time);
        IIMProtoMgr.instance().getLogin().sendRequest(request);
    }

    public void networkStatusChange(int state) {
        IMLoginRequest.IMReqNetworkStatus request = new IMLoginRequest.IMReqNetworkStatus(state);
        IIMProtoMgr.instance().getLogin().sendRequest(request);
    }

    public void getImOnline(String account) {
        IMLoginRequest.IMReqGetImOnlie request = new IMLoginRequest.IMReqGetImOnlie(account);
        IIMProtoMgr.instance().getLogin().sendRequest(request);
    }

    public void getImOnlineBatch(ArrayList<String> accounts) {
        IMLoginRequest.IMReqGetImOnlieBatch request = new IMLoginRequest.IMReqGetImOnlieBatch(accounts);
        IIMProtoMgr.instance().getLogin().sendRequest(request);
    }

    private void getSyncSrvTimeDiff() {
        IMLoginRequest.IMReqGetSyncTimeDiff request = new IMLoginRequest.IMReqGetSyncTimeDiff();
        IIMProtoMgr.instance().getLogin().sendRequest(request);
    }

    /**
     * Returns the offset last cached by LoginHandler when a time-difference response arrived; no
     * request is sent.
     */
    public int getSyncTimeDiff() {
        return LoginData.instance().getTimeDiff();
    }

    public void setTestFlag(boolean test, String ip) {
        IMLoginRequest.IMReqSetTestFlag request = new IMLoginRequest.IMReqSetTestFlag(test, ip);
        IIMProtoMgr.instance().getLogin().sendRequest(request);
    }
}
