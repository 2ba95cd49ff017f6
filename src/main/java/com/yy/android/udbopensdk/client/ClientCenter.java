/*
 * Finds other user-installed apps signed with the same certificate as this app, binds to each
 * one's service (action = package name + ".udb.service") and keeps a Messenger per connected
 * package. getAccount sends message code 3 to every connected service, passing a reply Messenger.
 * The handler collects the account list from each reply and calls the listener once the number of
 * replies reaches the number of connected messengers. The package scan runs again when getAccount
 * is called five minutes or more after the previous scan.
 */
package com.yy.android.udbopensdk.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.ITransferAccountBack;
import com.yy.android.udbopensdk.entity.TransferAccount;
import com.yy.android.udbopensdk.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClientCenter {

	private static final String TAG = "ClientCenter";

	private static final String SERVICE_ACTION_TAIL = ".udb.service";

	/**
	 * Keyed by package name and filled only in onServiceConnected, so entries appear
	 * asynchronously after bindService returns; a getAccount call right after construction may
	 * still find this map empty.
	 */
	private Map<String, Messenger> messengerMap = new HashMap<String, Messenger>();
	/**
	 * Time of the last package scan, checked by getAccount against 5 * 60 * 1000 = 300000 ms.
	 */
	private long preUpdateTime = 0l;

	public ClientCenter(Context context) {
		init(context);
	}

	private void init(Context context) {
		LogUtil.i(TAG, " init ");

		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfoList = packageManager
				.getInstalledPackages(0);
		List<PackageInfo> selfInstallPackageList = new ArrayList<PackageInfo>();
		Iterator<PackageInfo> iterator = packageInfoList.iterator();

		while (iterator.hasNext()) {
			PackageInfo pi = iterator.next();
			// Keeps only apps that are neither system nor updated-system packages, are not this
			// app itself, and whose signatures match this app's.
			if (((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
					&& ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
					&& !pi.packageName.equals(context.getPackageName())
					&& packageManager.checkSignatures(context.getPackageName(), pi.packageName) == PackageManager.SIGNATURE_MATCH) {
				selfInstallPackageList.add(pi);
			}
		}

		LogUtil.i(TAG, " selfInstallPackageList size = "
				+ selfInstallPackageList.size());

		iterator = selfInstallPackageList.iterator();
		while (iterator.hasNext()) {
			PackageInfo installPackage = iterator.next();

			String packageName = installPackage.packageName;
			bindService(context, packageName + SERVICE_ACTION_TAIL, packageName);
		}

		preUpdateTime = System.currentTimeMillis();
	}

	private void bindService(Context context, String action, String packageName) {

		// A package that already has a messenger is not bound again when the scan repeats; a
		// package whose connection has not yet arrived has no entry and is bound again.
		Messenger messenger = messengerMap.get(packageName);
		LogUtil.i(TAG, " messenger = %s", messenger);
		if (messenger == null) {
			LogUtil.i(TAG, " action = %s,| packageName = %s", action,
					packageName);
			Intent intent = new Intent(action);
			intent.setPackage(packageName);
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * One connection object serves every bind, so the ComponentName's package is what tells the
	 * connected apps apart.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.i(TAG, "onServiceConnected , name = %s ", name.getPackageName());

			String packageName = name.getPackageName();
			if (!TextUtils.isEmpty(packageName)) {
				Messenger remoteMessenger = new Messenger(service);

				messengerMap.put(packageName, remoteMessenger);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			String packageName = name.getPackageName();
			if (!TextUtils.isEmpty(packageName)) {
				messengerMap.remove(packageName);
			}
		}
	};

	/**
	 * Counts replies received for the current getAccount request; reset there and after each
	 * completed callback.
	 */
	private int backCount = 0;
	private ITransferAccountBack backListener;

	private List<TransferAccount> backList = new ArrayList<TransferAccount>();

	private Handler clientHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.i(TAG, "handleMessage");
			switch (msg.what) {
			case 1: // register client
				LogUtil.e(TAG, " MSG_REGISTER_CLIENT ");
				break;
			case 2: // unregister client
				LogUtil.e(TAG, " MSG_UNREGISTER_CLIENT ");
				break;

			case 3: // account list reply from another app
				Bundle bundle = msg.getData();

				String packageName = bundle.getString("packageName");
				String activityName = bundle.getString("activityName");
				List<TransferAccount> accountList = (List<TransferAccount>) bundle
						.getSerializable("accountList");

				LogUtil.i(TAG, " packageName = " + packageName
						+ " activityName = " + activityName);

				backCount++;
				backList.addAll(accountList);
				// With three connected messengers, the listener fires on the third reply with all
				// three accounts lists merged, and then the state is reset.
				if (backCount >= messengerMap.size()) {
					backListener.onSuc(backList);
					backList.clear();
					backCount = 0;
				}
				break;

			default:
				super.handleMessage(msg);
			}
		}
	};

	private void sendMessage(String packageName) {
		System.out.println("发送一个消息：获取其他APP的用户");
		Messenger serviceMessenger = messengerMap.get(packageName);
		if (serviceMessenger != null) {
			// ask the remote app for its logged-in accounts
			Message message = Message.obtain(null, 3);
			// The remote service answers through this messenger, which delivers the reply to
			// clientHandler as case 3.
			message.replyTo = clientMessenger;

			try {
				serviceMessenger.send(message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wraps clientHandler so remote replies are handled by that handler.
	 */
	private Messenger clientMessenger = new Messenger(clientHandler);

	public void getAccount(ITransferAccountBack back) {

		long curTime = System.currentTimeMillis();
		// For example, a call 300001 ms after the last scan rescans and binds any newly found
		// matching apps before requesting.
		if (curTime - preUpdateTime >= 5 * 60 * 1000l) {
			init(OpenUdbSdk.INSTANCE.getContext());
		}

		this.backListener = back;
		// Clears the previous request's count and accumulated accounts before new requests are
		// sent.
		backCount = 0;
		backList.clear();
		// With no connected service no reply can ever arrive, so the callback is answered at once
		// with an empty list.
		if (messengerMap.isEmpty()) {
			back.onSuc(new ArrayList<TransferAccount>());
			return;
		}
		System.out.println("...app的已经登录后的账户..." + messengerMap.size());
		Set<String> keySet = messengerMap.keySet();
		for (String packageName : keySet) {
			System.out.println("...app的已经登录后的账户..." + packageName);
			sendMessage(packageName);
		}
	}

}
