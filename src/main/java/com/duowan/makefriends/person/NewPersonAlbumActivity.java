/*
 * Shows a user's album in PhotoAlbumFragment. It switches the title bar between view and edit
 * mode, and the fragment is told the same mode.
 */
package com.duowan.makefriends.person;

import android.os.Bundle;
import android.view.View;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.person.fragment.PhotoAlbumFragment;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import butterknife.ButterKnife;

/**
 * A profile's album (Navigator.toPhotoAlbum, extra "uid"): the photos in PhotoAlbumFragment; on
 * one's own album the edit button turns the list into the edit mode (upload, delete, cancel).
 */
public class NewPersonAlbumActivity extends MakeFriendsActivity {

    View editBtn;
    View photoTitle;
    View editPhotoTitle;

    private PhotoAlbumFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_new_album);
        ButterKnife.bind(this);
        // A missing extra gives 0, which isMySelf rejects, so the edit button stays hidden.
        long uid = getIntent().getLongExtra("uid", 0);
        boolean mine = VLApplication.instance().getModel(PersonModel.class).isMySelf(uid);
        editBtn.setVisibility(mine ? View.VISIBLE : View.GONE);
        fragment = PhotoAlbumFragment.newInstance(uid);
        // commitNow attaches the fragment before onCreate returns, so fragment is in place before
        // any click can reach onEditClick.
        getSupportFragmentManager().beginTransaction().replace(R.id.ww_allmedia_container, fragment).commitNow();
    }

    void onEditClick(View view) {
        showEditMode(true);
        fragment.setEditMode(true);
    }

    void onBackBtnClick(View view) {
        finish();
    }

    /** Called by the fragment as its edit mode ends, and here as it starts. */
    public void showEditMode(boolean edit) {
        // edit true hides the edit button and the normal title and shows the edit title; false
        // restores them.
        editBtn.setVisibility(edit ? View.GONE : View.VISIBLE);
        photoTitle.setVisibility(edit ? View.GONE : View.VISIBLE);
        editPhotoTitle.setVisibility(edit ? View.VISIBLE : View.GONE);
    }
}
