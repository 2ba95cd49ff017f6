/*
 * Shows a message as a short Android toast on the given context.
 */
package com.yy.android.tools;

import android.content.Context;
import android.widget.Toast;

@SuppressWarnings("all")
public class ShowMsg {
	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
