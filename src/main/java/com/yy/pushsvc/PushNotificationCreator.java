/*
 * Builds and posts status-bar notifications whose tap always goes first to RemoteService rather
 * than straight to the final target. Each send method stores the target under
 * "PushNotificationRealIntent" and the caller's extraIntent under "PushNotificationExtraIntent".
 * The target is an activity PendingIntent, or null for plain notifications. A service
 * PendingIntent carrying both extras becomes the content intent. The counter
 * mMessageNotificationID serves as both notification id and request code and is advanced after
 * every post, while the URL path keys on the post time instead.
 */
package com.yy.pushsvc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.yy.pushsvc.util.PushLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushNotificationCreator{

    /**
     * Fixed id for URL notifications; those entries stay apart through their tag, not through this
     * number.
     */
    private static final int NOTIFICATION_FLAG = 5;
	/**
	 * Starts at 1 for each creator instance and is used as both the notify id and the
	 * PendingIntent request code, so two posts with the same value replace each other's
	 * notification and extras.
	 */
	private int mMessageNotificationID=1;
	private Context mContext = null;

	public PushNotificationCreator(Context context) {
		mContext = context;
	}

	/**
	 * Returns null when the URL is malformed, the connection fails, or the stream cannot be
	 * decoded as an image.
	 */
	private Bitmap getBitmapFromHttpURL(String url) {
		URL netUrl;
		HttpURLConnection conn;
		InputStream is;
		Bitmap bmp = null;
		try {
			netUrl = new URL(url);
			conn = (HttpURLConnection) netUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Returns null when the file does not exist or decoding fails; any exception is swallowed.
	 */
	public Bitmap getBitmapFromLocalPath(String filepath) {
		Bitmap bmp = null;
		try {
			File file = new File(filepath);
			if (file.exists()) {
				bmp = BitmapFactory.decodeFile(filepath);
			}
		} catch (Exception e) {
		}
		return bmp;
	}

	
	public void sendNotificationOnly(String ticker,String activitytitle,String content,
			Intent extraIntent){
		PushLog.inst().log("PushNotificationSender.sendNotificationOnly");
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The key is still stored with a null value, so RemoteService's hasExtra check passes and
		// the tap reports the click. The null then fails its PendingIntent test, so nothing is
		// launched.
		Intent realIntent=null;
		Intent notifyIntent = new Intent(mContext, RemoteService.class);
		notifyIntent.putExtra("PushNotificationRealIntent", realIntent);
		notifyIntent.putExtra("PushNotificationExtraIntent", extraIntent);
		
		// PendingIntents match on request code and intent identity, not extras, so a repeated code
		// under FLAG_UPDATE_CURRENT would rewrite the extras of an earlier notification.
		PendingIntent appIntent = PendingIntent.getService(
				mContext, mMessageNotificationID, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		final Notification notification = new Notification.Builder(mContext)
				.setSmallIcon(R.drawable.ic_launcher).setTicker(ticker)
				.setContentTitle(activitytitle).setContentText(content)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(appIntent).getNotification();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Assignment rather than OR, so only the default sound is used and any other defaults are
		// cleared.
		notification.defaults = Notification.DEFAULT_SOUND;
		

		notificationManager.notify(mMessageNotificationID,
				notification);

		// Advanced after posting so the next call gets a new id and request code, e.g. 1 then 2.
		mMessageNotificationID++;
	}
	
	public void sendNotificationToStartActivity(String ticker,String activitytitle,String content,
			String pkgName,String activityname, byte[] data,Intent extraIntent){
		
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent appInt = new Intent();
		// Explicit component built from the two strings; nothing checks that the activity exists,
		// so a wrong name fails only when the tap launches it.
		appInt.setComponent(new ComponentName(pkgName, activityname));
		
		if(data!=null){
			appInt.putExtra("NotificationPayload", data);
		}
		
		// Needed because the activity is later started through a PendingIntent, outside any
		// existing activity task.
		appInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		
		
		Intent realIntent = appInt;
		Intent notifyIntent = new Intent(mContext, RemoteService.class);
		// The inner activity PendingIntent shares the request code with the outer service one;
		// they are of different kinds, so they do not collide.
		notifyIntent.putExtra("PushNotificationRealIntent", PendingIntent.getActivity(
				mContext, mMessageNotificationID, realIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		notifyIntent.putExtra("PushNotificationExtraIntent", extraIntent);
		
		PendingIntent appIntent = PendingIntent.getService(
				mContext, mMessageNotificationID, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		final Notification notification = new Notification.Builder(mContext)
				.setSmallIcon(R.drawable.ic_launcher).setTicker(ticker)
				.setContentTitle(activitytitle).setContentText(content)
				.setContentIntent(appIntent).getNotification();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.defaults = Notification.DEFAULT_SOUND;

		notificationManager.notify(mMessageNotificationID, notification);

		mMessageNotificationID++;
	}
	
	public void sendNotificationToStartApp(String ticker,String activitytitle,String content,
			String pkgName, byte[] data,Intent extraIntent) {
		
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PackageManager packageManager = mContext.getPackageManager();
		Intent appInt = packageManager.getLaunchIntentForPackage(pkgName);
		// No launcher activity for the package: nothing is posted and the counter stays unchanged.
		if(appInt == null){
			PushLog.inst().log("PushNotificationSender.sendNotificationToStartApp no launch intent for " + pkgName);
			return;
		}
		
		if(data!=null){
			appInt.putExtra("NotificationPayload", data);
		}
		
		appInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		
		
		Intent realIntent = appInt;
		Intent notifyIntent = new Intent(mContext, RemoteService.class);
		notifyIntent.putExtra("PushNotificationRealIntent", PendingIntent.getActivity(
				mContext, mMessageNotificationID, realIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		notifyIntent.putExtra("PushNotificationExtraIntent", extraIntent);
		
		PendingIntent appIntent = PendingIntent.getService(
				mContext, mMessageNotificationID, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		final Notification notification = new Notification.Builder(mContext)
				.setSmallIcon(R.drawable.ic_launcher).setTicker(ticker)
				.setContentTitle(activitytitle).setContentText(content)
				.setContentIntent(appIntent).getNotification();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.defaults = Notification.DEFAULT_SOUND;

		notificationManager.notify(mMessageNotificationID, notification);

		mMessageNotificationID++;
	}

	public void sendNotificationToOpenURL(String url,String ticker,String activitytitle,String content,Intent extraIntent) {
		
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder = new Notification.Builder(mContext)
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.ic_launcher).setTicker(ticker)
				.setContentTitle(activitytitle).setContentText(content);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		
		Intent realIntent = intent;
		// RemoteService stops itself after each command, so a per-instance counter restarts at 1;
		// the post time keeps each notification's request code apart.
		long postTime = System.currentTimeMillis();
		// The cast keeps only the low 32 bits of the millisecond time, so the code can be
		// negative. Two posts in the same millisecond share it, and FLAG_CANCEL_CURRENT then
		// cancels the first one's PendingIntents.
		int requestCode = (int) postTime;
		Intent notifyIntent = new Intent(mContext, RemoteService.class);
		notifyIntent.putExtra("PushNotificationRealIntent", PendingIntent.getActivity(
				mContext, requestCode, realIntent, PendingIntent.FLAG_CANCEL_CURRENT));
		notifyIntent.putExtra("PushNotificationExtraIntent", extraIntent);
		
		PendingIntent pending = PendingIntent.getService(mContext, requestCode, notifyIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(pending);

		// The tag is the full millisecond time and the id is always NOTIFICATION_FLAG, so each
		// post gets its own entry unless two land in the same millisecond.
		notificationManager.notify(String.valueOf(postTime),
				NOTIFICATION_FLAG, builder.build());
	}
}
