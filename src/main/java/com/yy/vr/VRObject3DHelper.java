/*
 * Loads a 3D object's data on a new thread and can report when it is done. The callback runs on
 * that worker thread after executeLoad returns, not on the caller's thread.
 */
package com.yy.vr;

import android.content.Context;

public class VRObject3DHelper {

	/**
	 * 加载obj
	 * @param context
	 * @param object3D
	 */
	public static void loadObj(final Context context, final VRAbsObject3D object3D) {
		loadObj(context, object3D, null);
	}

	/**
	 * 加载obj
	 * @param context
	 * @param object3D
	 * @param loadComplete
	 */
	public static void loadObj(final Context context, final VRAbsObject3D object3D, final LoadComplete loadComplete) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				object3D.executeLoad(context);
				// A null callback skips notification.
				if (loadComplete != null) {
					loadComplete.onComplete(object3D);
				}
			}
		}).start();
	}

	public interface LoadComplete {
		void onComplete(VRAbsObject3D object3D);
	}
}
