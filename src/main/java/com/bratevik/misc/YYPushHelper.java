/*
 * Process-wide helper that sends a push token and the device id through ILogin as a
 * TransmitPushToken request, with cmd 0 after login and cmd 1 after logout. The token may arrive
 * before or after login. The isLoggedIn and appSetLogout flags remember the state, so setToken,
 * onLogin, onLogout and the login-result handler each send as soon as both the token and the
 * matching state are present. setLoginInfo must be called before anything is sent, and init
 * supplies the deviceID that is read when building and logging each request.
 */
package com.bratevik.misc;

import android.os.Looper;
import android.util.Log;

import com.yy.mobile.YYHandler;
import com.yy.mobile.YYHandlerMgr;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginRequest;

public class YYPushHelper {
    private static YYPushHelper inst = null;
    private byte[] token;
    private byte[] deviceID;
    private boolean isLoggedIn = false;
    private boolean appSetLogout = false;

    private ILogin myLogin;

    /**
     * Created on the first call and kept afterwards.
     */
    public static YYPushHelper getInstance() {
        if (inst == null) {
            inst = new YYPushHelper();
        }
        return inst;
    }

    /**
     * 初始化设备ID
     */
    public void init(byte[] deviceID) {
        this.deviceID = deviceID;
    }


    private YYPushHelper() {

    }

    public void setLoginInfo(ILogin login, YYHandlerMgr myHandlerMgr) {
        this.myLogin = login;

        // Runs on the main looper. When a login result carries server code 200, it marks the user
        // as logged in and sends a register if a token is already known. Unlike onLogin, it leaves
        // appSetLogout unchanged.
        myHandlerMgr.add(new YYHandler(Looper.getMainLooper()) {
            @YYHandler.MessageHandler(message = 110004)
            public void onLogin(LoginEvent.LoginResNGEvent event) {
                if (event != null && event.uSrvResCode == 200) {
                    isLoggedIn = true;
                    if (token != null) {
                        sendToken(true);
                    }
                }
            }
        });
    }

    /**
     * 设置token
     */
    public void setToken(byte[] token) {
        this.token = token;
        // A null token is stored but sends nothing. A new token sent while logged out by the app
        // goes as an unregister (cmd 1). When neither flag is set, the token waits for login.
        if (token != null) {
            if (isLoggedIn) {
                sendToken(true);
            } else if (appSetLogout) {
                sendToken(false);
            }
        }
    }

    public void onLogin() {
        appSetLogout = false;
        isLoggedIn = true;
        if (token != null) {
            sendToken(true);
        }
    }

    public void onLogout() {
        isLoggedIn = false;
        appSetLogout = true;
        if (token != null) {
            sendToken(false);
        }
    }

    private void sendToken(boolean login) {
        if (myLogin != null) {
            LoginRequest.TransmitPushToken req = new LoginRequest.TransmitPushToken();
            req.btDeviceId = deviceID;
            req.btTokenId = token;
            if (login == true) {
                req.cmd = 0x0;
            } else {
                req.cmd = 0x1;
            }
            myLogin.sendRequest(req);
            Log.i(this.getClass().getName(), "token sent. deviceid = " + (new String(deviceID)) + ", cmd = " + req.cmd);
        }

    }

}
