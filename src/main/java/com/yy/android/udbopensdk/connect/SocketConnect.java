/*
 * Singleton that opens the server socket by racing several connector threads and hands the first
 * connected socket to a SocketThread. connect first rejects a request whose key was seen within
 * the last 60 seconds. It then starts one debug thread, or three release threads (best, DNS, HTTP)
 * that share one MyHandlerListener. The listener's atomic flag lets only one socket win, and it
 * reports failure when all threads end without a socket or when the delayed timeout message fires.
 * bestIp and BadIPManager carry what each attempt learns into the next one.
 */
package com.yy.android.udbopensdk.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.yy.android.sdkServices.SharedPreferencesHelper;
import com.yy.android.tools.ErrorCode;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.callback.ISocketCallBack;

import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ( Socket 连接管理类 )
 *
 * 功能：单例，连接socket 服务器
 * 连接服务器， 防止点击连续发送
 */
public enum SocketConnect {

	INSTANCE;

	private static final int MSG_CONNECTTION_TIME_OUT = 8845;
	// 两次相同的请求时间间隔，秒为单位
	private static final int REPEAT_TIME_INTERVAL = 60;
	private static final String TAG = "SocketConnect";

	// 当前连接超时时间， （秒）
	public int connnettimeout = 60;

	// 记录前后两次相同的请求，如果 处于 60 秒以内 ，就不再发送此请求
	private ConcurrentHashMap<String, Long> connectMap = new ConcurrentHashMap<String, Long>();
	private AtomicReference<String> bestIp = new AtomicReference<String>();

	/**
	 * 连接服务端
	 * 
	 * @param params
	 *            连接参数
	 * @param iSocketCallBack
	 */
	public void connect(ISocketParams params, ISocketCallBack iSocketCallBack,
			long linked) {
		// A repeat request has already been failed through the callback, so nothing else happens.
		if (isRepeatRequest(params, iSocketCallBack)) {
			return;
		}
		boolean isMeCreateTheLooper = false;
		// The Handler below binds to this thread's looper, so one must exist before it is
		// constructed. If connect prepares the looper here, it then blocks in Looper.loop until
		// the listener quits on success, total failure or timeout. If the thread already has a
		// looper, connect returns at once.
		if (Looper.myLooper() == null) {
			Looper.prepare();
			isMeCreateTheLooper = true;
		}
		MyHandlerListener listener = null;
		if (UdbConfig.INSTANCE.isDebug()) {
			String ips = UdbConfig.INSTANCE.getDebugAddress() + ":"
					+ UdbConfig.INSTANCE.getDebugPort();
			listener = new MyHandlerListener(params, iSocketCallBack,
					linked, 1);
			new Thread(new IPConnectingRunnable(listener, "debug",
					new String[] { ips }, null, null)).start();
		} else {
			// 如果设置了最佳线放ip 就配置改ip
			String[] ips = { bestIp.get() };
			// 以向3个服务器请求
			listener = new MyHandlerListener(params, iSocketCallBack,
					linked, 3);
			new Thread(new IPConnectingRunnable(listener, "best", ips, null,
					null)).start();
			new Thread(new DNSConnectingRunnable(listener, "dns",
					releaseAddress, releasePort, ips)).start();

			new Thread(new HTTPConnectingRunnable(listener, "http",
					releaseUrl, ips)).start();
		}

		// With the default of 60, the whole attempt times out after 60000 ms, regardless of the
		// per-address timeouts.
		listener.sendEmptyMessageDelayed(MSG_CONNECTTION_TIME_OUT,
				connnettimeout * 1000);

		if (isMeCreateTheLooper) {
			listener.setShutdownLooper(Looper.myLooper());
			Looper.loop();
		}
	}

	/**
	 * 检测前后两次请求是否为60秒以内的重复请求。
	 * <p/>
	 * 用法：在需要检测的请求点，调用 isRepeatRequest(ISocketParams params,
	 * ISocketCallBack iSocketCallBack);
	 * 
	 * @param params
	 * @param iSocketCallBack
	 * @return
	 */
	private boolean isRepeatRequest(ISocketParams params,
			ISocketCallBack iSocketCallBack) {
		try {
			long nowTime = System.currentTimeMillis();
			String requestString = params.toString4RepeatChecking();

			boolean isContain = connectMap.containsKey(requestString);
			if (isContain) {
				long startTime = connectMap.get(requestString);
				// Seconds are truncated: a prior request 59.9 s ago gives 59 and is rejected,
				// while one 60.0 s ago gives 60 and proceeds. Every accepted request refreshes the
				// stored timestamp.
				if ((nowTime - startTime) / 1000 < REPEAT_TIME_INTERVAL) {
					iSocketCallBack.onFail(ErrorCode.get(-120));
					return true;
				}
			}
			connectMap.put(requestString, nowTime);
		} catch (Exception e) {
			e.printStackTrace();
			if (iSocketCallBack != null) {
				iSocketCallBack.onFail(ErrorCode.get(-129));
			}
			return true;
		}
		return false;
	}

	/**
	 * 执行关闭connet的一些操作
	 */
	public void removeConnect(ISocketParams params) {
		if (params != null) {
			// Clearing the key lets the same request be retried at once after a failure instead of
			// waiting 60 seconds.
			connectMap.remove(params.toString4RepeatChecking());
		}
	}

	protected static String releaseUrl = "http://report.service.example/ws/network.do";
	private static String releaseAddress = "login.service.example";
	private static int releasePort = 80;
	/**
	 * 设置是否打开http dns功能
	 * 默认为false，为不开启
	 */
	public static boolean openhttpsdns = false;

	/**
	 * 设置最近链接成功的ip
	 * 
	 * @param ip_port
	 */
	public void setBestIpPort(String ip_port) {
		synchronized (bestIp) {
			// Ignored in debug mode, so the debug address is never stored as the best one.
			if (!UdbConfig.INSTANCE.isDebug()) {
				bestIp.set(ip_port);
				SharedPreferencesHelper.saveIp(ip_port);
				BadIPManager.remove(ip_port);
			}
		}
	}

	public void removeBestIpPort(String ip_port) {
		synchronized (bestIp) {
			// The best address is cleared only if it matches, but any failed address is recorded
			// as bad.
			if (bestIp.get() != null && bestIp.get().equals(ip_port)) {
				bestIp.set("");
				SharedPreferencesHelper.saveIp("");
			}
			BadIPManager.add(ip_port);
		}
	}

	public interface ConnectListener {
		public void onConnected(Socket socket, String ip_port, String name);

		public void onSubConnectFailed(String ip_port);

		public void onSubThreadEnd();

		public boolean needConnecting();

		public void setShutdownLooper(Looper looper);
	}

	/**
	 * One instance per connect call, shared by its connector threads; isConntected is the single
	 * winner flag and threadNumber counts the threads still running.
	 */
	class MyHandlerListener extends Handler implements ConnectListener {

		ISocketParams params;
		ISocketCallBack iSocketCallBack;
		long linked;
		long start;
		StringBuffer mFailedIps = null;
		AtomicBoolean isConntected;
		AtomicInteger threadNumber;
		Looper looper = null;

		public MyHandlerListener(ISocketParams params,
				ISocketCallBack iSocketCallBack, long linked,
				int threadNumber) {
			this.params = params;
			this.iSocketCallBack = iSocketCallBack;
			this.linked = linked;
			this.start = System.currentTimeMillis();
			this.isConntected = new AtomicBoolean(false);
			this.threadNumber = new AtomicInteger(threadNumber);


		}

		public void onConnected(Socket socket, String ip_port, String name) {

			// compareAndSet lets exactly one thread win. A late socket, or one arriving after the
			// timeout has set the flag, is closed.
			if (!isConntected.compareAndSet(false, true)) {
				// 如果不能设置成功，表示已经被连上
				try {
					socket.close();
				} catch (Exception e) {
				}
				return;
			} else {

				// Cancelling the timeout before the hand-off keeps handleMessage from failing an
				// attempt that succeeded.
				this.removeMessages(MSG_CONNECTTION_TIME_OUT);
				OpenUdbSdk.INSTANCE.currip = ip_port;
				SocketThread socketThread = new SocketThread(socket, params,
						iSocketCallBack);
				new Thread(socketThread).start();
				DataReport.Report_new("socketconnect_" + name, linked, start,
						System.currentTimeMillis(), "", "", "-1", "-1",
						"success", "", ip_port);

				if (looper != null) {
					looper.quit();
					Log.d("SocketConnect", "remove looper");
				}

			}
		}

		@Override
		public boolean needConnecting() {
			return !isConntected.get();
		}

		@Override
		public void onSubThreadEnd() {
			// Only the last thread to end checks the flag, so failure -135 is reported once, and
			// only if no socket connected and the timeout hasn't fired.
			if (threadNumber.decrementAndGet() <= 0) {
				if (!isConntected.get()) {
					// 如果子线程全部处理完毕，而且都失败了， 给超时
					removeConnect(params);
					this.removeMessages(MSG_CONNECTTION_TIME_OUT);
					OpenUdbSdk.INSTANCE.currip = "";
					if (iSocketCallBack != null) {
						iSocketCallBack
								.onFail(ErrorCode.get(-135));
					}
					DataReport
							.Report_new(
									"socketconnect_all",
									linked,
									start,
									System.currentTimeMillis(),
									"",
									"",
									"-1",
									"-1",
									"-135",
									ErrorCode
											.get(-135),
									mFailedIps == null ? "" : mFailedIps
											.toString());


					if (looper != null) {
						looper.quit();
						Log.d("SocketConnect", "remove looper");
					}
				}
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Setting the flag makes running threads stop and close any socket they still obtain.
			// It also stops onSubThreadEnd from reporting a second failure.
			if (msg.what == MSG_CONNECTTION_TIME_OUT) {
				removeConnect(params);
				OpenUdbSdk.INSTANCE.currip = "";
				isConntected.set(true);
				if (iSocketCallBack != null) {
					iSocketCallBack
							.onFail(ErrorCode
									.get(-122));
				}
				DataReport
						.Report_new(
								"socketconnect_all",
								linked,
								start,
								System.currentTimeMillis(),
								"",
								"",
								"-1",
								"-1",
								"-122",
								ErrorCode
										.get(-122),
								mFailedIps == null ? "" : mFailedIps
										.toString());
				if (looper != null) {
					looper.quit();
					Log.d("SocketConnect", "remove looper");
				}
			}
			super.handleMessage(msg);
		}

		@Override
		public void onSubConnectFailed(String ip_port) {
			// Joins addresses with "|": "a:1" then "b:2" gives "a:1|b:2", which is used in the
			// failure reports.
			if (mFailedIps == null) {
				mFailedIps = new StringBuffer();
			} else {
				mFailedIps.append("|");
			}
			mFailedIps.append(ip_port);
		}

		@Override
		public void setShutdownLooper(Looper looper) {
			// Set only when connect prepared the looper itself; the success, failure and timeout
			// paths quit it so that connect's Looper.loop returns.
			this.looper = looper;
		}

	}
}
