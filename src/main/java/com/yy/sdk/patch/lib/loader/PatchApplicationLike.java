/*
 * Acts as the Tinker application delegate that reacts to a safe-mode patch load and forwards
 * Context-style calls to the real Application. The constructor publishes the instance in a static
 * field and then checks Tinker's result intent. On the safe-mode code it sets startupWithSafeMode,
 * deletes Tinker's patch directory, and reports a "patchsafemode" event with the version read by
 * getPatchVersion. Almost every other method passes its arguments unchanged to getApplication()
 * and returns the result. This class is not a Context itself, so these mirrors let callers that
 * hold it use familiar Context calls.
 */
package com.yy.sdk.patch.lib.loader;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.yy.sdk.patch.lib.reporter.PatchReporter;
import com.yy.sdk.patch.util.FileUtils;
import com.yy.sdk.patch.util.PatchLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用代理，真正的 Application，对外暴露 LifeCycle
 */

public class PatchApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "patchsdk.PatchApplicationLike";
    /**
     * volatile makes the reference written by the constructor visible to other threads. It is null
     * until Tinker builds the delegate, and if more than one instance is built, the last
     * constructor wins.
     */
    private static volatile PatchApplicationLike patchApplicationLike;

    public boolean isStartupWithSafeMode() {
        return startupWithSafeMode;
    }

    /**
     * Set only in the constructor, so it reflects the result of this process's startup alone.
     */
    private boolean startupWithSafeMode = false;

    public static PatchApplicationLike getPatchApplicationLike() {
        return patchApplicationLike;
    }

    private static void setPatchApplicationLike(PatchApplicationLike p) {
        patchApplicationLike = p;
    }

    public PatchApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        PatchLogger.info(TAG, "PatchApplicationLike create");
        // Published before the safe-mode check, so getPatchApplicationLike is non-null during the
        // cleanup and report below.
        setPatchApplicationLike(this);
        // -25: the patch was loaded in safe mode
        if (ShareIntentUtil.getIntentReturnCode(tinkerResultIntent) == -25) {
            PatchLogger.error(TAG, "detect load in safe mode we will clean the patch file");
            startupWithSafeMode = true;
            // Uses Tinker's own patch directory, which is resolved through SharePatchFileUtil
            // rather than FileUtils.
            final File firPatch = SharePatchFileUtil.getPatchDirectory(application);
            SharePatchFileUtil.deleteDir(firPatch);
            // getPatchVersion yields "" when version.info cannot be read, so the report still goes
            // out with an empty version.
            PatchReporter.simpleReport(getApplication(), "patchsafemode", getPatchVersion(application));
        }
    }

    @Override
    public void onCreate() {
        // Adds nothing beyond the DefaultApplicationLike behaviour.
        super.onCreate();
    }

    /**
     * From here on, each method is a one-line pass-through to the Application. Exceptions and null
     * results come straight from the Application method.
     */
    public Context getApplicationContext() {
        return getApplication().getApplicationContext();
    }

    public boolean deleteFile(String name) {
        return getApplication().deleteFile(name);
    }

    public String[] fileList() {
        return getApplication().fileList();
    }

    public Context getBaseContext() {
        return getApplication().getBaseContext();
    }

    public File getCacheDir() {
        return getApplication().getCacheDir();
    }

    public File getFilesDir() {
        return getApplication().getFilesDir();
    }

    public File getFileStreamPath(String name) {
        return getApplication().getFileStreamPath(name);
    }

    public void setTheme(int resid) {
        getApplication().setTheme(resid);
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        return getApplication().getSharedPreferences(name, mode);
    }

    public File getDir(String name, int mode) {
        return getApplication().getDir(name, mode);
    }

    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        return getApplication().openFileInput(name);
    }

    public void startActivity(Intent intent) {
        getApplication().startActivity(intent);
    }

    /**
     * Returns the Application's class loader, which after a Tinker load is the one Tinker
     * installed.
     */
    public  ClassLoader getClassLoader(){
        return getApplication().getClassLoader();
    }
    public ApplicationInfo getApplicationInfo(){
        return getApplication().getApplicationInfo();
    }
    public AssetManager getAssets(){
        return getApplication().getAssets();
    }

    public Resources getResources(){
        return getApplication().getResources();
    }
    public String getPackageName(){
        return getApplication().getPackageName();
    }
    public String getPackageCodePath(){
        return getApplication().getPackageCodePath() ;
    }
    public String getPackageResourcePath(){
        return getApplication().getPackageResourcePath();
    }
    public PackageManager getPackageManager(){
        return getApplication().getPackageManager();
    }
    public void startActivities(Intent[] intents) {
        getApplication().startActivities(intents);
    }

    public ComponentName startService(Intent service) {
        return getApplication().startService(service);
    }

    public boolean stopService(Intent name) {
        return getApplication().stopService(name);
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return getApplication().bindService(service, conn, flags);
    }

    public void unbindService(ServiceConnection conn) {
        getApplication().unbindService(conn);
    }

    public Object getSystemService(String name) {
        return getApplication().getSystemService(name);
    }

    public Looper getMainLooper() {
        return  getApplication().getMainLooper();
    }

    public Resources.Theme getTheme(){
        return getApplication().getTheme();
    }

    public File getExternalCacheDir() {
        return getApplication().getExternalCacheDir();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public File[] getExternalCacheDirs() {
        return getApplication().getExternalCacheDirs();
    }

    public File getExternalFilesDir(String type) {
        return getApplication().getExternalFilesDir(type);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public File[] getExternalFilesDirs(String type) {
        return getApplication().getExternalFilesDirs(type);
    }

    /**
     * Needs LOLLIPOP, like the two methods that follow.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public File[] getExternalMediaDirs() {
        return getApplication().getExternalMediaDirs();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public File  getCodeCacheDir(){
        return getApplication().getCodeCacheDir();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public  File  getNoBackupFilesDir(){
        return getApplication().getNoBackupFilesDir();
    }

    public String getPatchVersion(Context context){
        // The version file sits under the directory from FileUtils.getPatchDirectory, which is
        // resolved separately from the Tinker directory used in the constructor.
        File firPatchFile = new File(FileUtils.getPatchDirectory(context), "version.info");
        FileInputStream fr = null;
        try {
            fr = new FileInputStream(firPatchFile);
            Properties properties = new Properties();
            // Properties parses key=value lines, so a file containing "version=abc" makes this
            // method return "abc".
            properties.load(fr);
            // If the file loads but has no "version" key, getProperty returns null, not "".
            return properties.getProperty("version");
        } catch (IOException e) {
            PatchLogger.error(TAG, "getPatchVersion false err: "+ e.getMessage());
        }finally {
            // fr is still null if opening the file failed, so closeQuietly must accept null here.
            FileUtils.closeQuietly(fr);
        }
        // Reached only after an IOException; callers get "" rather than null in that case.
        return "";
    }



    /**
     * Needs ICE_CREAM_SANDWICH, like the three lifecycle register and unregister methods below.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerComponentCallbacks(ComponentCallbacks cb) {
        getApplication().registerComponentCallbacks(cb);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void unregisterComponentCallbacks(ComponentCallbacks cb) {
        getApplication().unregisterComponentCallbacks(cb);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().unregisterActivityLifecycleCallbacks(callback);
    }

    /**
     * Needs JELLY_BEAN_MR2; the paired unregister call must receive the same listener object.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void registerOnProvideAssistDataListener(Application.OnProvideAssistDataListener callback) {
        getApplication().registerOnProvideAssistDataListener(callback);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void unregisterOnProvideAssistDataListener(Application.OnProvideAssistDataListener callback) {
        getApplication().unregisterOnProvideAssistDataListener(callback);
    }

    /**
     * The options Bundle overloads need JELLY_BEAN, while the plain overloads above have no API
     * guard.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startActivities(Intent[] intents, Bundle options) {
        getApplication().startActivities(intents, options);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startActivity(Intent intent, Bundle options) {
        getApplication().startActivity(intent, options);
    }

    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return getApplication().openFileOutput(name, mode);
    }
    public ContentResolver  getContentResolver() {
        return getApplication().getContentResolver();
    }
    /**
     * Receivers registered through this delegate belong to the Application, so they must be
     * unregistered through it too.
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return getApplication().registerReceiver(receiver,  filter);
    }
    public void unregisterReceiver(BroadcastReceiver receiver) {
        getApplication().unregisterReceiver(receiver);
    }

    /**
     * The flags overload needs API 26; calling it on an older device fails because the method is
     * absent.
     */
    @TargetApi(26)
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return getApplication().registerReceiver(receiver,filter,flags);
    }
    /**
     * Needs API 23.
     */
    @TargetApi(23)
    public String  getSystemServiceName(Class<?> serviceClass) {
        return getApplication().getSystemServiceName(serviceClass);
    }
    @TargetApi(26)
    public ComponentName startForegroundService(Intent service) {
        return getApplication().startForegroundService(service);
    }
    /**
     * getDataDir and the two SharedPreferences file methods below need API 24.
     */
    @TargetApi(24)
    public File getDataDir(){
        return getApplication().getDataDir();
    }

    @TargetApi(24)
    public boolean moveSharedPreferencesFrom(Context sourceContext, String name){
        return getApplication().moveSharedPreferencesFrom(sourceContext, name);
    }
    @TargetApi(24)
    public  boolean deleteSharedPreferences(String name){
        // Deletes the named preferences file through the Application, which would include the
        // "patch_sdk" file if that name is passed.
        return getApplication().deleteSharedPreferences(name);
    }
    /**
     * The five-argument form adds flags to the permission and handler form below and needs API 26.
     */
    @TargetApi(26)
    public Intent	registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags){
        return getApplication().registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }
    /**
     * Has no API guard, unlike the flags variant above.
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler){
        return getApplication().registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }
}
