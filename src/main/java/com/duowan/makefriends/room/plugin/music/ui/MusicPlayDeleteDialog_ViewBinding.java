/*
 * Wires MusicPlayDeleteDialog's views for Butter Knife. The constructor finds each view in the
 * dialog's root and assigns it to the dialog's field, throwing with the field's name if a view is
 * missing or of the wrong type. Both buttons share one listener that forwards to the dialog's
 * onClick, which tells them apart by the view. The clicked views are kept here so unbind can
 * detach their listeners; unbind may run only once.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duowan.xunhuan.R;

/**
 * Binds the delete dialog's song name, its confirm and cancel buttons and their clicks; unbind
 * clears them so the dialog is not held after teardown.
 */
public class MusicPlayDeleteDialog_ViewBinding implements Unbinder {
  private MusicPlayDeleteDialog target;

  private View confirmClickView;

  private View cancelClickView;

  @UiThread
  public MusicPlayDeleteDialog_ViewBinding(final MusicPlayDeleteDialog target, View source) {
    this.target = target;

    target.mMusicNameView = Utils.findRequiredViewAsType(source, R.id.delete_music_name, "field 'mMusicNameView'", TextView.class);
    // DebouncingOnClickListener drops a click that follows another at once, so a double tap does
    // not confirm twice.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    View view;
    view = Utils.findRequiredView(source, R.id.music_delete_confirm, "field 'mConfirmView' and method 'onClick'");
    target.mConfirmView = Utils.castView(view, R.id.music_delete_confirm, "field 'mConfirmView'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.music_delete_cancel, "field 'mCancelView' and method 'onClick'");
    target.mCancelView = Utils.castView(view, R.id.music_delete_cancel, "field 'mCancelView'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayDeleteDialog target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicNameView = null;
    target.mConfirmView = null;
    target.mCancelView = null;

    // Detaching the listener releases the listener and, through it, the dialog it calls.
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
