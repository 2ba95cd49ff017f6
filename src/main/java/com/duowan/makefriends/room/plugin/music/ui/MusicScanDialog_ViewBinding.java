/*
 * Connects a MusicScanDialog to its layout. The constructor finds the animation container and the
 * cancel text view by id, stores them in the dialog's fields, and sends clicks on the cancel view
 * through a debouncing listener to the dialog's onClick. unbind undoes this exactly once by
 * nulling the fields and removing the listener; calling it again throws IllegalStateException.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duowan.xunhuan.R;

public class MusicScanDialog_ViewBinding implements Unbinder {
  private MusicScanDialog target;

  private View cancelClickView;

  @UiThread
  public MusicScanDialog_ViewBinding(final MusicScanDialog target, View source) {
    this.target = target;

    target.mScanAnimContainer = Utils.findRequiredViewAsType(source, R.id.music_scan_anim_container, "field 'mScanAnimContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.music_scan_cancel, "field 'mCancelView' and method 'onClick'");
    target.mCancelView = Utils.castView(view, R.id.music_scan_cancel, "field 'mCancelView'", TextView.class);
    // Kept so unbind can still remove the click listener after the dialog's own field has been
    // cleared.
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicScanDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanAnimContainer = null;
    target.mCancelView = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
