/*
 * Implements the login interface on top of ProtoMgrImpl: requests go straight to the protocol
 * manager, and type-0 events that arrive through onEvent go to a LoginEventHandler. sendEvent
 * passes ProtoEvents on to the registered watchers. The watcher list is shared state and is
 * guarded by this object's monitor. systemInit gathers network, locale, device and app details
 * into a SystemInfoSetReq and sends it, then queues asyncSetInfo, which reads the telephony device
 * id on the ProtoThreadPool and sends it as a separate request. getPasswdSha1 stands alone and
 * returns a password's SHA-1 digest as lowercase hex bytes.
 */
package com.bratevik.login;

import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.yy.secure.deviceidentifiertest.VirtualDevice;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.ProtoThreadPool;
import com.bratevik.base.YYSdkService;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.LogToES;
import com.bratevik.utils.YLog;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class LoginImpl implements ILogin
{
    ProtoMgrImpl mProtoMgr;
    ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
    LoginEventHandler mEvtHandler = new LoginEventHandler(this);

    public LoginImpl(ProtoMgrImpl protoMgrImpl)
    {
        this.mProtoMgr = protoMgrImpl;
    }

    @Override
    public int sendRequest(ProtoReq req)
    {
        // Returns -1 without sending when the request or the protocol manager is null; otherwise
        // it passes the manager's result through unchanged.
        int result = -1;

        if ((null != req) && (mProtoMgr != null))
        {
            result = mProtoMgr.sendRequest(req);
        }

        return result;
    }

    @Override
    public void watch(IWatcher watcher)
    {
        if (watcher != null)
        {
            synchronized (this)
            {
                // Duplicate registrations are ignored, so each watcher receives an event at most
                // once per sendEvent, in the order the watchers were registered.
                if ((null != watcher) && (!mWatchers.contains(watcher)))
                {
                    YLog.info("LoginImp", "watch");
                    mWatchers.add(watcher);
                }
            }
        }
    }

    @Override
    public void revoke(IWatcher watcher)
    {
        synchronized (this)
        {
            // Revoking a null or unregistered watcher does nothing.
            if ((null != watcher) && (mWatchers.contains(watcher)))
            {
                mWatchers.remove(watcher);
            }
        }
    }

    public void onEvent(int type, int resCode, byte[] content)
    {
        // Only event type 0 reaches the login handler; every other type is dropped here.
        if (type == 0)
        {
            mEvtHandler.onEvent(type, resCode, content);
        }
    }

    public void sendEvent(ProtoEvent evt)
    {
        if (evt != null)
        {
            synchronized (this)
            {
                // Iterating over a snapshot lets a watcher call watch or revoke from inside
                // onEvent without a ConcurrentModificationException; the monitor is reentrant, so
                // such calls on the same thread do not block.
                for (IWatcher watcher : new ArrayList<>(mWatchers))
                {
                    watcher.onEvent(evt);
                }
            }
        }
    }

    public void systemInit()
    {
        int mcc = mProtoMgr.getAppContext().getResources().getConfiguration().mcc;
        int mnc = mProtoMgr.getAppContext().getResources().getConfiguration().mnc;
        LoginRequest.SystemInfoSetReq req = new LoginRequest.SystemInfoSetReq((byte) 0x0, YYSdkService.getNetType(mProtoMgr.getAppContext()));
        req.mTelNetType = YYSdkService.getTelephoneNetType(mProtoMgr.getAppContext());
        req.mnc = mnc;
        req.mcc = mcc;
        req.terminalType = mProtoMgr.getTerminalType();
        req.appname = mProtoMgr.getAppName();
        req.appVer = mProtoMgr.getAppVer();
        req.logFilePath = mProtoMgr.getLogFilePath();
        String lcid = java.util.Locale.getDefault().getISO3Language();
        req.lcid = lcid;
        // macaddr starts as an empty string so it is never null if the device id lookup fails;
        // catching Throwable also covers errors as well as exceptions.
        req.macaddr = "";
        try {
            VirtualDevice vd = new VirtualDevice();
            String deviceId = vd.getDeviceID(mProtoMgr.getAppContext());
            req.macaddr = deviceId;
        } catch (Throwable e) {
            YLog.info("YYSDK", "systemInit, get deviceId failed!!!");
        }
        // If the SSID cannot be read, mWiFiSSid stays null, and the log line below then prints
        // "null" for it.
        try {
            WifiManager wm = (WifiManager) this.mProtoMgr.getAppContext().getSystemService("wifi");
            if (null != wm && null != wm.getConnectionInfo())
            {
                req.mWiFiSSid = wm.getConnectionInfo().getSSID().getBytes();
            }
        }
        catch (Exception e)
        {

        }
        String phoneModel = Build.MODEL;
        if (phoneModel != null) {
            req.mphoneModel = phoneModel;
        }
        String phoneOsVer = Build.VERSION.RELEASE;
        if (phoneOsVer != null) {
            req.mSystemVer = phoneOsVer;
        }
        // A log path is built here only when the protocol manager supplied none: the external
        // storage root joined with LogToES's path, e.g. "/sdcard" + "/app/log" gives
        // "/sdcard/app/log". If either part is null, the path stays null.
        if (req.logFilePath == null )
        {
            String sdStorePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String esLogPath = LogToES.getLogFilePath();
            String fullLogPath = null;
            if (sdStorePath != null && esLogPath != null)
            {
                fullLogPath = sdStorePath + esLogPath;
                req.logFilePath = fullLogPath.getBytes();
            }
        }

        // Copies every key/value pair of the manager's icon map; the byte arrays themselves are
        // shared, not copied.
        SparseArray<byte[]> type2icon = mProtoMgr.getType2Icon();
        Integer key = 0;
        for (int i = 0; i < type2icon.size(); ++i) {
            key = type2icon.keyAt(i);
            req.mType2Icon.put(key, type2icon.get(key));
        }
        // This method never assigns req.imei; the device id is sent separately by asyncSetInfo.
        YLog.info("YYSDK", "systemInit  DeviceId(IMEI)= " + req.imei
                + " IMSI MCC (Mobile Country Code)= " + req.mcc
                + " IMSI MNC (Mobile Network Code)= " + req.mnc
                + " terminalType="+ req.terminalType
                + " phone model= " + req.mphoneModel
                + " phone system ver=" + req.mSystemVer
                + " logFilePath="+ req.logFilePath
                + " mWifiSSid=" + ((null == req.mWiFiSSid) ? "null" : new String (req.mWiFiSSid))
                + " macAddr=" + req.macaddr + "");

        // The system-info request is sent before the IMEI task is queued, so it always goes out
        // first.
        sendRequest(req);

        asyncSetInfo();
    }

    public void asyncSetInfo()
    {
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String imei = null;
                try{
                    TelephonyManager tel = (TelephonyManager) mProtoMgr.getAppContext().getSystemService("phone");
                    imei = tel.getDeviceId();
                } catch (Exception e) {
                    YLog.info("YYSDK", "asyncSetInfo get telephone imei error:" + e.getMessage());
                } finally {
                    LoginRequest.AsynSystemInfoSetReq req = new LoginRequest.AsynSystemInfoSetReq();
                    if (null != imei)
                    {
                        req.imei = imei;
                    }
                    YLog.info("YYSDK", "asyncSetInfo, DeviceId(IMEI)= " + req.imei);
                    sendRequest(req);
                }
            }
        });
    }

    @Override
    public byte[] getPasswdSha1(String passwd) {
        byte[] shastr = null;
        try {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("sha-1");
            byte[] bytePlain = passwd.getBytes();
            int byteLength = bytePlain.length;
            // An empty password skips update, so the digest of empty input is returned.
            if (byteLength > 0) {
                sha.update(bytePlain, 0, byteLength);
            }
            byte[] byteDigest = sha.digest();
            String _sb = "0123456789abcdef";
            byte[] sb = new byte["0123456789abcdef".length()];
            sb = _sb.getBytes();
            // Each digest byte becomes two ASCII hex characters, high nibble first, so a 20-byte
            // SHA-1 digest gives 40 bytes. For example, byte 0xA7 gives (0xA7 & 0xf0) >> 4 = 10 →
            // 'a' and 0xA7 & 0xf = 7 → '7'. Masking before the shift keeps the index non-negative
            // for negative bytes.
            shastr = new byte[byteDigest.length*2];
            for (int index = 0; index < byteDigest.length; index++) {
                shastr[index*2 + 0] = sb[(byteDigest[index] & 0xf0) >> 4];
                shastr[index*2 + 1] = sb[byteDigest[index] & 0xf];
            }
        }catch(NoSuchAlgorithmException ex) {
            YLog.error("YYSDK", "robin getPasswdSha1 exception");
            ex.printStackTrace();
        }
        return shastr;
    }
}
