/*
 * Copies the views of a music-add list row into a MusicAddHolder's fields and clears them again.
 * The constructor finds each view by id inside the row's root view. unbind nulls the same fields
 * and drops the holder reference so the views can be released.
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

public class MusicAddHolder_ViewBinding implements Unbinder {
  private MusicAddHolder target;

  @UiThread
  public MusicAddHolder_ViewBinding(MusicAddHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws when an id is missing or a typed view
    // has the wrong class, naming the field in the message.
    target.mMusicNameView = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'mMusicNameView'", TextView.class);
    target.mMusicSizeView = Utils.findRequiredViewAsType(source, R.id.music_size, "field 'mMusicSizeView'", TextView.class);
    target.mMusicAuthorView = Utils.findRequiredViewAsType(source, R.id.music_author, "field 'mMusicAuthorView'", TextView.class);
    target.mSelectState = Utils.findRequiredViewAsType(source, R.id.music_select_state, "field 'mSelectState'", ImageView.class);
    target.mMusicAdded = Utils.findRequiredViewAsType(source, R.id.music_added, "field 'mMusicAdded'", ImageView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.music_add_root, "field 'mRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicAddHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicNameView = null;
    target.mMusicSizeView = null;
    target.mMusicAuthorView = null;
    target.mSelectState = null;
    target.mMusicAdded = null;
    target.mRoot = null;
  }
}
