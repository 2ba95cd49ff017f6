/*
 * Shows full-screen photos taken from the activity-keyed PhotoAlbumFragmentViewModel when the view
 * is created, starting at the index in its arguments. show places the fragment in a container with
 * a back-stack transaction named TAG, and close pops back through that same entry, so both buttons
 * undo exactly that transaction. The photo list is read once, so changes to the album while the
 * preview is open are not shown.
 */
package com.duowan.makefriends.person.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;
import com.duowan.makefriends.framework.viewmodel.ModelProvider;
import com.duowan.makefriends.person.viewmodel.PhotoAlbumFragmentViewModel;
import com.duowan.makefriends.person.widget.picturepreview.PicturePreviewView;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A profile's photos over the screen, from the tapped one on: the screen's album
 * (PhotoAlbumFragmentViewModel) swiped through; the back and close buttons take it away.
 */
public class AlbumPreviewFragment extends MakeFriendsFragment {

    /**
     * Used as both the fragment tag and the back-stack name; close relies on the back-stack name.
     */
    private static final String TAG = "AlbumPreviewFragment";

    ImageView leftBtn;
    PicturePreviewView previewView;
    private Unbinder unbinder;

    /** Shows uid's photos from index on, in the container containerId of the screen. */
    public static void show(FragmentManager fragmentManager, @IdRes int containerId, long uid, int index) {
        AlbumPreviewFragment fragment = new AlbumPreviewFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putInt("index", index);
        fragment.setArguments(args);
        // replace removes whatever was in the container; commitAllowingStateLoss does not throw
        // when called after the activity has saved its state.
        fragmentManager.beginTransaction().replace(containerId, fragment, TAG).addToBackStack(TAG).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_fragment_album_preview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments the preview starts at the first photo.
        final int index = getArguments() == null ? 0 : getArguments().getInt("index", 0);
        // Keyed to the activity, in the same way as in PhotoAlbumFragment.
        PhotoAlbumFragmentViewModel album = ModelProvider.getModel(getActivity(), PhotoAlbumFragmentViewModel.class);
        List<String> urls = new ArrayList<>();
        // Read once with getValue; a null list gives an empty preview, and later updates are not
        // picked up.
        ArrayList<YyfriendsWwuserinfo.PhotoInfo> photos = album.photoListLiveData().getValue();
        if (photos != null) {
            for (YyfriendsWwuserinfo.PhotoInfo photo : photos) {
                urls.add(photo.getUrl());
            }
        }
        previewView.setPictures(urls, index);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding, so the binding is released only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    void onLiftBtnClick(View view) {
        close();
    }

    void onExitClick(View view) {
        close();
    }

    private void close() {
        // There is no manager once the fragment is detached, and then nothing happens.
        if (getFragmentManager() != null) {
            // POP_BACK_STACK_INCLUSIVE also removes the entry named TAG, so the screen goes back
            // to what show replaced.
            getFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
