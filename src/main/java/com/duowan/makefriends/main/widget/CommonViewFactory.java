/*
 * Supplies LoadingAnimator's shared loading and failure views: a spinning image for loading, and a
 * retry layout whose reload button calls the subclass's onRetry. Subclasses still provide the
 * content view, and no empty view is made.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.duowan.xunhuan.R;

public abstract class CommonViewFactory extends LoadingAnimator.ViewFactory {

  public CommonViewFactory(Context context) {
    super(context);
  }

  @Override
  protected View createLoadingView(Context context) {
    View loadingView = LayoutInflater.from(context).inflate(R.layout.main_list_loading, null, false);
    Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.msg_vllist_loading);
    ImageView loadingImage = (ImageView) loadingView.findViewById(R.id.mainListLoadingImage);
    // The animation starts when the view is created; the factory caches the view, so the inflation
    // and the start happen once.
    loadingImage.startAnimation(rotateAnimation);
    return loadingView;
  }

  @Override
  protected View createFailView(Context context) {
    View retryView = LayoutInflater.from(context).inflate(R.layout.main_list_retry, null, false);
    View loadBtn = retryView.findViewById(R.id.mainListFailureReload);
    loadBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onRetry();
      }
    });
    return retryView;
  }

  @Override
  protected View createEmptyView(Context context) {
    // Because this returns null, LoadingAnimator.showEmpty keeps the current child but still
    // reports the empty state.
    return null;
  }

  /**
   * Hook run from the reload button's click.
   */
  protected abstract void onRetry();
}
