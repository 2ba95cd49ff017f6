/*
 * ViewAnimator that switches among loading, content, fail and empty views. Each view is created
 * through a ViewFactory on its first request, added as a child and remembered by its child index.
 * The factory must be set before any show method is called, and setViewFactory clears all children
 * and indices so the new factory's views are added afresh. Each show method also reports the new
 * state to an optional listener.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

public class LoadingAnimator extends ViewAnimator {

  /**
   * Child index of each state's view, or -1 until it is first shown. Indices follow the order of
   * first calls: showLoading and then showContent give 0 and 1.
   */
  private int loadingIndex = -1;
  private int contentIndex = -1;
  private int failIndex = -1;
  private int emptyIndex = -1;
  private ViewFactory viewFactory;
  private OnStateChangeListerner stateListener;

  public LoadingAnimator(Context context) {
    super(context);
  }

  public LoadingAnimator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setViewFactory(ViewFactory viewFactory) {
    // The reset runs before the new factory is stored; a listener set afterwards misses the
    // LoadStateNone notice.
    resetStates();
    this.viewFactory = viewFactory;
  }

  public void setStateChangeListerner(OnStateChangeListerner stateListener) {
    this.stateListener = stateListener;
  }

  private void resetStates() {
    loadingIndex = -1;
    contentIndex = -1;
    failIndex = -1;
    emptyIndex = -1;

    removeAllViews();

    if (stateListener != null) {
      stateListener.onStateChange(ELoadState.LoadStateNone);
    }
  }

  public void showLoading() {
    if (loadingIndex == -1) {
      View loadingView = viewFactory.getLoadingView();
      addView(loadingView);
      // The view was just appended, so its index is that of the last child.
      loadingIndex = getChildCount() - 1;
    }
    setDisplayedChild(loadingIndex);

    if (stateListener != null) {
      stateListener.onStateChange(ELoadState.LoadStateLoading);
    }
  }

  public void showContent() {
    if (contentIndex == -1) {
      View contentView = viewFactory.getContentView();
      addView(contentView);
      contentIndex = getChildCount() - 1;
    }
    setDisplayedChild(contentIndex);

    if (stateListener != null) {
      stateListener.onStateChange(ELoadState.LoadStateContent);
    }
  }

  public boolean isShowingContent() {
    // False until content has been added, even though getDisplayedChild returns 0 before that.
    return contentIndex != -1 && getDisplayedChild() == contentIndex;
  }

  public void showFail() {
    if (failIndex == -1) {
      View failView = viewFactory.getFailView();
      addView(failView);
      failIndex = getChildCount() - 1;
    }
    setDisplayedChild(failIndex);

    if (stateListener != null) {
      stateListener.onStateChange(ELoadState.LoadStateFail);
    }
  }

  public void showEmpty() {
    if (emptyIndex == -1) {
      View emptyView = viewFactory.getEmptyView();
      assert emptyView != null;
      // A factory that returns null leaves the displayed child unchanged, yet the listener still
      // receives LoadStateEmpty.
      if (emptyView != null) {
        emptyView = viewFactory.getEmptyView();
        addView(emptyView);
        emptyIndex = getChildCount() - 1;
        setDisplayedChild(emptyIndex);
      }
    } else {
      setDisplayedChild(emptyIndex);
    }

    if (stateListener != null) {
      stateListener.onStateChange(ELoadState.LoadStateEmpty);
    }
  }

  /**
   * Creates each state's view lazily with the given context and caches it, so each getter returns
   * the same instance on every call.
   */
  public static abstract class ViewFactory {

    private final Context context;
    private View loadingView;
    private View contentView;
    private View failView;
    private View emptyView;

    public ViewFactory(Context context) {
      this.context = context;
    }

    public View getLoadingView() {
      if (loadingView == null) {
        loadingView = createLoadingView(context);
      }
      return loadingView;
    }

    public View getContentView() {
      if (contentView == null) {
        contentView = createContentView(context);
      }
      return contentView;
    }

    public View getFailView() {
      if (failView == null) {
        failView = createFailView(context);
      }
      return failView;
    }

    public View getEmptyView() {
      if (emptyView == null) {
        emptyView = createEmptyView(context);
      }
      return emptyView;
    }

    protected abstract View createContentView(Context context);

    protected abstract View createEmptyView(Context context);

    protected abstract View createLoadingView(Context context);

    protected abstract View createFailView(Context context);
  }

  public interface OnStateChangeListerner {

    /**
     * Called with LoadStateNone on reset and with the matching state after each show method.
     */
    void onStateChange(ELoadState currentState);
  }

  public enum ELoadState {
    LoadStateNone,
    LoadStateEmpty,
    LoadStateLoading,
    LoadStateContent,
    LoadStateFail
  }
}
