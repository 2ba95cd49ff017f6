// Stand-in for the push SDK's missing IPushSvc (an AIDL interface): what PushMgr calls on the
// bound PushService. Its Stub is a local Binder, so asInterface hands back the service's own
// implementation (the service runs in the app's process here).
package com.yy.pushsvc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IPushSvc extends IInterface {
    int getVersion() throws RemoteException;

    void appRegister(int appKey, byte[] ticket) throws RemoteException;

    void appDeregister(int appKey) throws RemoteException;

    void msgReceived(long msgID) throws RemoteException;

    void msgOpened(long msgID) throws RemoteException;

    void appBind(int appID, String account, byte[] ticket) throws RemoteException;

    void appUnbind(int appID, String account, byte[] ticket) throws RemoteException;

    void test() throws RemoteException;

    String getToken() throws RemoteException;

    void setTag(List<String> tags, byte[] ticket, boolean append) throws RemoteException;

    void delTag(List<String> tags, byte[] ticket) throws RemoteException;

    abstract class Stub extends Binder implements IPushSvc {
        private static final String DESCRIPTOR = "com.yy.pushsvc.IPushSvc";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushSvc asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPushSvc ? (IPushSvc) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
