/*
 * Copies the views of a play-list row into a MusicPlayHolder's fields and clears them again. The
 * constructor finds each view by id under the row's root. unbind nulls the same fields and drops
 * the holder reference.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.xunhuan.R;

public class MusicPlayHolder_ViewBinding implements Unbinder {
  private MusicPlayHolder target;

  @UiThread
  public MusicPlayHolder_ViewBinding(MusicPlayHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing, and the typed lookups also throw if the
    // view is not of the named class.
    target.mRoot = Utils.findRequiredView(source, R.id.music_play_root, "field 'mRoot'");
    target.mPlayLabelView = Utils.findRequiredView(source, R.id.music_play_label, "field 'mPlayLabelView'");
    target.mMusicNameView = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'mMusicNameView'", TextView.class);
    target.mMusicSizeView = Utils.findRequiredViewAsType(source, R.id.music_size, "field 'mMusicSizeView'", TextView.class);
    target.mMusicAuthorView = Utils.findRequiredViewAsType(source, R.id.music_author, "field 'mMusicAuthorView'", TextView.class);
    target.mPlayStateView = Utils.findRequiredViewAsType(source, R.id.music_play_state, "field 'mPlayStateView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayHolder target = this.target;
    // A second unbind finds target null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mPlayLabelView = null;
    target.mMusicNameView = null;
    target.mMusicSizeView = null;
    target.mMusicAuthorView = null;
    target.mPlayStateView = null;
  }
}
