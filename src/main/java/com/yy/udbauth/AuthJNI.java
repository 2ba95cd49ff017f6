/*
 * Singleton that loads the native library and declares the static native entry points the SDK
 * calls, most of which pass and return byte arrays that the Java side builds from strings.
 * loadNativeLibrary has to run before any native method is used; AuthSDK.init calls it just before
 * setUdbInfo.
 */
package com.yy.udbauth;

public class AuthJNI {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AuthJNI instance = new AuthJNI();

    static AuthJNI getInstance() {
        return instance;
    }

    private boolean loaded = false;

    /**
     * A load failure is only printed, so a later native call fails with UnsatisfiedLinkError; the
     * AuthSDK wrappers catch that as a Throwable.
     */
    protected void loadNativeLibrary() {
        try {
            // Locking on the class makes concurrent loads run one at a time.
            synchronized (AuthJNI.class) {
                System.loadLibrary("udbauth-shared");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private native boolean loadlib();

    /**
     * Receives the UTF-less JSON config bytes built by AuthSDK.init; its result becomes AuthSDK's
     * initialized flag.
     */
    protected static native boolean setUdbInfo(byte[] info);

    protected static native void init(int devAppid, int preAuth, byte[] udbIpPort);

    protected static native void insertVerifyAppid(byte[] appkey);

    protected static native void sendRequest(byte[] dataInfo);

    protected static native void handleResponse(byte[] dataInfo);

    protected static native void logout();

    protected static native void reAuth();

    protected static native void clearCredit(byte[] imid);

    protected static native void syncServerTime(int sv);

    protected static native byte[] decodeQRLoginData(byte[] imid);

    protected static native byte[] getDeviceData();

    protected static native byte[] getSerNameApp(byte[] appName);

    protected static native byte[] getCredit(byte[] dataInfo);

    protected static native byte[] getToken(byte[] obj, int appid);

    protected static native byte[] getToken2(byte[] obj, int appid, byte[] psp);

    protected static native byte[] getTokenByPassport(byte[] obj, byte[] apiUrl, int appid);

    protected static native void setCarrierType(int carrierType);

    protected static native void setNetStatus(int netstatus);

    protected static native byte[] getWebToken();

    protected static native byte[] getOTP(byte[] from);

    protected static native byte[] getOTPByUid(byte[] from, byte[] uri);

    protected static native byte[] getYYCookies();
}
