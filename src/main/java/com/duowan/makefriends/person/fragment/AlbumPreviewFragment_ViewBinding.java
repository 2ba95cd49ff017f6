/*
 * Binds the album preview fragment's left button and preview view into its fields and routes the
 * left and close buttons to onLiftBtnClick and onExitClick. The constructor takes the fragment's
 * own root view and does every lookup there. unbind undoes all bindings and throws if called
 * again.
 */
package com.duowan.makefriends.person.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duowan.makefriends.person.widget.picturepreview.PicturePreviewView;
import com.duowan.xunhuan.R;

public class AlbumPreviewFragment_ViewBinding implements Unbinder {
    private AlbumPreviewFragment target;
    private View view7f0a079a;
    private View view7f0a0269;

    @UiThread
    public AlbumPreviewFragment_ViewBinding(final AlbumPreviewFragment albumPreviewFragment, View view) {
        this.target = albumPreviewFragment;
        View findRequiredView = Utils.findRequiredView(view, R.id.left_btn, "field 'leftBtn' and method 'onLiftBtnClick'");
        // castView checks that the found view is an ImageView and throws if not, so a layout
        // change to another widget type fails here instead of at first use.
        albumPreviewFragment.leftBtn = Utils.castView(findRequiredView, R.id.left_btn, "field 'leftBtn'", ImageView.class);
        this.view7f0a079a = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                albumPreviewFragment.onLiftBtnClick(view2);
            }
        });
        // Finds the view and checks its type in one call.
        albumPreviewFragment.previewView = Utils.findRequiredViewAsType(view, R.id.preview_view, "field 'previewView'", PicturePreviewView.class);
        // The close button is only wired to a method, so it has no fragment field; view7f0a0269
        // keeps it for unbind.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.close_btn, "method 'onExitClick'");
        this.view7f0a0269 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                albumPreviewFragment.onExitClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumPreviewFragment albumPreviewFragment = this.target;
        // After the first call target is null, so a second call reaches the throw.
        if (albumPreviewFragment != null) {
            this.target = null;
            albumPreviewFragment.leftBtn = null;
            albumPreviewFragment.previewView = null;
            // Detaching listeners stops these views from keeping the fragment reachable through
            // them.
            this.view7f0a079a.setOnClickListener(null);
            this.view7f0a079a = null;
            this.view7f0a0269.setOnClickListener(null);
            this.view7f0a0269 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
