// Stand-in for the proto SDK's native callback interface (maker's proto SDK, not available):
// what the native layer calls back into Java.
package com.bratevik.base;

public interface IYYAPICallback {
    void onEvent(int modType, int event, byte[] data);

    byte[] getAntiRes(byte[] ch, int option);

    int getISPType();

    void updateNetInfo();

    void cacheLbsIp(int appId, byte[] buf);

    byte[] getLbsIp(int appId);

    void cacheDynDefLbs(byte[] buf);

    byte[] getDynDefLbs();

    void cacheCliConfig(byte[] buf);

    byte[] getCliConfig();
}
