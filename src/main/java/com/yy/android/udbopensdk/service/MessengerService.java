/*
 * Bound service that answers requests sent through a Messenger whose handler runs on the thread
 * that created the service. Messages with what 1 and 2 are only logged. A message with what 3 is
 * answered through msg.replyTo with a message of the same code. Its bundle carries this package's
 * name, the activity name "BindActivity" and the stored accounts: these are read from
 * AccountFactory after initDb and converted by CommonUtils.encryptAccount. Other codes go to the
 * default Handler handling.
 */
package com.yy.android.udbopensdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.yy.android.udbopensdk.db.AccountFactory;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.TransferAccount;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class MessengerService extends Service {

    private String TAG = "MessengerService";

    private Messenger clientMessenger;

    /**
     * The no-argument Handler binds to the creating thread's looper, so the database read in case
     * 3 runs on that thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            LogUtil.i(TAG, "handleMessage");
            switch (msg.what) {
                case 1:
                    LogUtil.i(TAG, " register client ");
                    break;
                case 2:
                    LogUtil.i(TAG, " unRegister client");
                    break;
                case 3: {
                    try {
                        // The reply reuses code 3 so the client can match it to its request.
                        Message sendMessage = Message.obtain(null,
                                3);
                        Bundle dataBundle = new Bundle();
                        Context context = getApplicationContext();
                        if (context != null) {
                            dataBundle.putString("packageName", context.getPackageName());
                            dataBundle.putString("activityName", "BindActivity");
                            // The database is initialized with this context before the list is
                            // read, on every request.
                            AccountFactory.INSTANCE.initDb(context);
                            List<AccountData> list = AccountFactory.INSTANCE.getAccountList();
                            List<TransferAccount> data = encryptAccount(list);
                            LogUtil.i(TAG, " list = " + list.size());
                            // The cast requires the list returned by encryptAccount to be
                            // Serializable at runtime; otherwise a ClassCastException escapes,
                            // since only RemoteException is caught.
                            dataBundle.putSerializable("accountList", (Serializable) data);
                        } else {
                            LogUtil.i(TAG, "Context == null ");
                        }
                        // When the context is null, the reply is still sent, but with an empty
                        // bundle.
                        sendMessage.setData(dataBundle);
                        // Each request overwrites the stored client, and a request with no replyTo
                        // gets no reply.
                        clientMessenger = msg.replyTo;
                        LogUtil.i(TAG, " is Null " + (clientMessenger == null));
                        if (clientMessenger != null) {
                            clientMessenger.send(sendMessage);
                        }

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
            }

        }

    };

    private List<TransferAccount> encryptAccount(List<AccountData> list) {
        return CommonUtils.encryptAccount(list);
    }

    /**
     * Field initializers run in textual order, so handler is already built when this Messenger
     * wraps it.
     */
    private Messenger messenger = new Messenger(handler);

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding receives the binder of the same Messenger, so all clients share one
        // handler.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "service start...");
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        // Setting the field to null drops only this service's reference. Binders already handed to
        // clients keep their own reference.
        if (messenger != null) {
            messenger = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.i(TAG, "onRebind");
    }
}
