/*
 * Looks up the album activity's edit button, photo title and edit title views by id and stores
 * them in the activity's fields. It also wires the edit and back views to onEditClick and
 * onBackBtnClick. The constructor does every lookup and all listener wiring at once, and unbind
 * later reverses each step; a second unbind throws.
 */
package com.duowan.makefriends.person;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duowan.xunhuan.R;

public class NewPersonAlbumActivity_ViewBinding implements Unbinder {
    private NewPersonAlbumActivity target;
    /**
     * Clicked views are also kept here so unbind can detach their listeners; view7f0a0648 has no
     * activity field at all.
     */
    private View view7f0a12b6;
    private View view7f0a0648;

    @UiThread
    public NewPersonAlbumActivity_ViewBinding(NewPersonAlbumActivity newPersonAlbumActivity) {
        // Uses the window's decor view as the search root, so the layout must already be set,
        // since findRequiredView throws when an id is not found.
        this(newPersonAlbumActivity, newPersonAlbumActivity.getWindow().getDecorView());
    }

    @UiThread
    public NewPersonAlbumActivity_ViewBinding(final NewPersonAlbumActivity newPersonAlbumActivity, View view) {
        this.target = newPersonAlbumActivity;
        View findRequiredView = Utils.findRequiredView(view, R.id.ww_allmedia_edit_tv, "field 'editBtn' and method 'onEditClick'");
        newPersonAlbumActivity.editBtn = findRequiredView;
        this.view7f0a12b6 = findRequiredView;
        // DebouncingOnClickListener drops a rapid repeat tap, so a double tap calls onEditClick
        // once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newPersonAlbumActivity.onEditClick(view2);
            }
        });
        newPersonAlbumActivity.photoTitle = Utils.findRequiredView(view, R.id.ww_allmedia_photo_rb, "field 'photoTitle'");
        newPersonAlbumActivity.editPhotoTitle = Utils.findRequiredView(view, R.id.ww_allmedia_edit_title_tv, "field 'editPhotoTitle'");
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_back, "method 'onBackBtnClick'");
        this.view7f0a0648 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newPersonAlbumActivity.onBackBtnClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewPersonAlbumActivity newPersonAlbumActivity = this.target;
        // A non-null target means the bindings are live; clearing it first makes any repeat call
        // land on the throw below.
        if (newPersonAlbumActivity != null) {
            this.target = null;
            newPersonAlbumActivity.editBtn = null;
            newPersonAlbumActivity.photoTitle = null;
            newPersonAlbumActivity.editPhotoTitle = null;
            // Removing the listeners breaks the link from these views back to the activity
            // captured by the anonymous listeners.
            this.view7f0a12b6.setOnClickListener(null);
            this.view7f0a12b6 = null;
            this.view7f0a0648.setOnClickListener(null);
            this.view7f0a0648 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
