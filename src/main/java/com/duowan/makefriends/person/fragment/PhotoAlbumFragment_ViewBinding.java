/*
 * Binds the photo album fragment's refresh layout, recycler view, edit bar, upload button, delete
 * toggle and empty view into its fields. It also routes the upload, delete and cancel views to
 * doUploadPic, onDeleteClick and onCancelClick. All lookups happen in the constructor against the
 * given root, and a missing id or wrong widget type throws there. unbind clears those fields and
 * listeners in one pass and throws if the bindings are already gone.
 */
package com.duowan.makefriends.person.fragment;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duowan.makefriends.common.EmptyView;
import com.duowan.xunhuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PhotoAlbumFragment_ViewBinding implements Unbinder {
    private PhotoAlbumFragment target;
    /**
     * The three clicked views are kept so unbind can remove their listeners; view7f0a12bd, the
     * cancel view, exists only here.
     */
    private View view7f0a12bf;
    private View view7f0a12bb;
    private View view7f0a12bd;

    @UiThread
    public PhotoAlbumFragment_ViewBinding(final PhotoAlbumFragment photoAlbumFragment, View view) {
        this.target = photoAlbumFragment;
        // findRequiredViewAsType both finds and casts; a missing id or a view of another class
        // throws with the field name in its message.
        photoAlbumFragment.photoRefreshLayout = Utils.findRequiredViewAsType(view, R.id.ww_photo_refresh, "field 'photoRefreshLayout'", SmartRefreshLayout.class);
        photoAlbumFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.ww_photo_container, "field 'recyclerView'", RecyclerView.class);
        // The edit bar is kept as a plain View, so only View operations apply to it.
        photoAlbumFragment.editViewHolder = Utils.findRequiredView(view, R.id.ww_photo_edit_bar, "field 'editViewHolder'");
        View findRequiredView = Utils.findRequiredView(view, R.id.ww_photo_upload_tv, "field 'uploadBtn' and method 'doUploadPic'");
        photoAlbumFragment.uploadBtn = findRequiredView;
        this.view7f0a12bf = findRequiredView;
        // Debounced, so a double tap on upload calls doUploadPic once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                photoAlbumFragment.doUploadPic(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.ww_photo_delete_tv, "field 'checkedTextView' and method 'onDeleteClick'");
        // The same view serves as the checkedTextView field and the delete click target, and is
        // checked to be a CheckedTextView.
        photoAlbumFragment.checkedTextView = Utils.castView(findRequiredView2, R.id.ww_photo_delete_tv, "field 'checkedTextView'", CheckedTextView.class);
        this.view7f0a12bb = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                photoAlbumFragment.onDeleteClick(view2);
            }
        });
        photoAlbumFragment.emptyBgView = Utils.findRequiredViewAsType(view, R.id.empty_bg, "field 'emptyBgView'", EmptyView.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.ww_photo_edit_cancel_tv, "method 'onCancelClick'");
        this.view7f0a12bd = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                photoAlbumFragment.onCancelClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoAlbumFragment photoAlbumFragment = this.target;
        if (photoAlbumFragment != null) {
            // Nulling target first turns any later unbind into the IllegalStateException below.
            this.target = null;
            // Fields are cleared so the fragment holds no views after unbind, and they are null
            // until a new binding is made.
            photoAlbumFragment.photoRefreshLayout = null;
            photoAlbumFragment.recyclerView = null;
            photoAlbumFragment.editViewHolder = null;
            photoAlbumFragment.uploadBtn = null;
            photoAlbumFragment.checkedTextView = null;
            photoAlbumFragment.emptyBgView = null;
            // Each listener is removed before its reference is dropped, since the view may outlive
            // this binding.
            this.view7f0a12bf.setOnClickListener(null);
            this.view7f0a12bf = null;
            this.view7f0a12bb.setOnClickListener(null);
            this.view7f0a12bb = null;
            this.view7f0a12bd.setOnClickListener(null);
            this.view7f0a12bd = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
