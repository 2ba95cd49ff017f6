/*
 * Response handler for network requests that adds a 10-second timeout, a network-error toast on
 * failure and a tie to the hosting activity's lifecycle. Construction registers the handler with a
 * headless lifecycle fragment and posts the timeout on a main-thread handler shared by all
 * instances. finish removes the timeout, and onDestroy clears pending main-handler work. cancel2
 * marks the handler with a shared token before failing, so onComplete can skip the toast.
 */
package com.duowan.makefriends.main.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.duowan.makefriends.common.ILifeCycle;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLResHandler;

import java.lang.ref.WeakReference;

public class NetworkVLResHandler extends VLResHandler implements ILifeCycle {
  /**
   * Shared marker stored as the data by cancel2; isTokenCurrent detects it by identity comparison.
   */
  private static final Object emptyToken = new Object();

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Held weakly so a pending request does not keep the activity alive.
   */
  private WeakReference<Context> contextRef;

  private final Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      SLog.d("ResHandler", "timeout");
      // If no result arrives within the delay, the request fails with code -2.
      fail(-2, "timeout");
    }
  };

  public NetworkVLResHandler(Context context) {
    contextRef = new WeakReference<>(context);
    attachLifecycleFragment();
    startTimeout();
  }

  public NetworkVLResHandler(Context context, Object data) {
    super(data);
    contextRef = new WeakReference<>(context);
    attachLifecycleFragment();
    startTimeout();
  }

  private void attachLifecycleFragment() {
    // Only FragmentActivity contexts get lifecycle tracking; other contexts rely on the timeout
    // alone.
    if (!(contextRef.get() instanceof FragmentActivity)) {
      return;
    }
    FragmentActivity context = (FragmentActivity) contextRef.get();
    FragmentManager manager = context.getSupportFragmentManager();
    String tag = "lifecycle_fragment";
    // All handlers for an activity reuse one fragment under a fixed tag. commitAllowingStateLoss
    // avoids an exception when the fragment is added after the state has been saved.
    Fragment fragment = manager.findFragmentByTag(tag);
    if (fragment == null) {
      fragment = LifeCycleFragment.newInstance();
      manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }
    LifeCycleFragment lifecycleFragment = (LifeCycleFragment) fragment;
    lifecycleFragment.addLifeCycle(this);
  }

  private void startTimeout() {
    mainHandler.postDelayed(timeoutRunnable, 10 * 1000);
  }

  @Override
  protected void finish(boolean successful, int resultCode, String message, VLResHandler handlerToReset) {
    // Whichever path finishes first (the result, the timeout or cancel2) removes the pending
    // timeout.
    mainHandler.removeCallbacks(timeoutRunnable);
    super.finish(successful, resultCode, message, handlerToReset);
  }

  @Override
  protected void onComplete(boolean successful) {
    if (!successful) {
      Context context = contextRef.get();
      // No toast is shown when the context is gone or the result code is -1.
      if (context == null) {
        return;
      }
      if (getResultCode() == -1) {
        return;
      }
      // The toast is shown only when the data is not the cancel marker, that is not after cancel2.
      if (!isTokenCurrent()) {
        showToast(context);
      }
    }
  }

  public boolean isTokenCurrent() {
    return emptyToken == getData();
  }

  public void showToast(Context context) {
    ToastUtil.showNetworkError(context);
  }

  public void cancel2() {
    setData(emptyToken);
    fail(-3, "");
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {
    // Clears every pending callback on the shared handler, so no timeout fires after the activity
    // is destroyed.
    mainHandler.removeCallbacksAndMessages(null);
  }
}
