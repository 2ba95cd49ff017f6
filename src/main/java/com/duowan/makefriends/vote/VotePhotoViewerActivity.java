/*
 * Full-screen viewer for one vote picture, whose URL arrives in the KEY_IMAGES extra. PhotoView
 * loads the URL, load and save results are shown as toasts, and tapping the photo closes the
 * screen. Saving is offered only when the canSave extra is true, through a long-press menu whose
 * choice comes back to onContextMenuDialogItemClick. The title's right icon finishes with
 * RESULT_OK and isDelected set to true.
 */
package com.duowan.makefriends.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.dialog.ContextMenuDialog;
import com.duowan.makefriends.photo.PhotoView;
import com.duowan.xunhuan.R;

public class VotePhotoViewerActivity extends MakeFriendsActivity implements
        ContextMenuDialog.OnContextMenuDialogItemClick {

    private PhotoView photoView;
    private MFTitle title;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getIntent().getStringExtra("com.duowan.mobile.KEY_IMAGES");
        setContentView(R.layout.activity_vote_photo_viewer);

        photoView = (PhotoView) findViewById(R.id.pv_photo);
        // PhotoView's own saving is turned off; saving happens only from the long-press menu
        // below.
        photoView.setCanSave(false);
        photoView.setOnLoadingFailedListener(new PhotoView.OnLoadingFailedListener() {

            @Override
            public void onLoadingFailed() {
                MFToast.makeToast(VotePhotoViewerActivity.this, 2, getString(R.string.person_photo_load_fail),
                        2000).show();
            }
        });
        // Without canSave, a long press does nothing special, so there is no way to save.
        if (getIntent().getBooleanExtra("canSave", false)) {
            photoView.setOnPhotoLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ContextMenuDialog.Builder builder = new ContextMenuDialog.Builder();
                    builder.addItem(new ContextMenuDialog.Item(getString(R.string.save_photo), 1));
                    builder.setItemClick(VotePhotoViewerActivity.this);
                    builder.build().show(VotePhotoViewerActivity.this);
                    return true;
                }
            });
        }
        initTitle();
        photoView.setOnPhotoSavedListener(new PhotoView.OnPhotoSavedListener() {

            @Override
            public void onSaveSuccess(String fileName) {
                MFToast.makeToast(VotePhotoViewerActivity.this, 1,
                        getString(R.string.person_photo_save_success), 2000).show();
            }

            @Override
            public void onSaveFail() {
                MFToast.makeToast(VotePhotoViewerActivity.this, 2,
                        getString(R.string.person_photo_save_fail), 2000).show();
            }

        });

        // A tap on the photo closes the viewer without setting a result.
        photoView.setOnPhotoClickListener(new PhotoView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                finish();
            }
        });
        // The image is loaded last, after every listener is registered, so a load failure still
        // produces the toast.
        photoView.loadImage(imageUrl);
    }

    private void initTitle() {
        title = (MFTitle) findViewById(R.id.mf_title);
        title.setVisibility(View.VISIBLE);
        title.setTitleWithColor(R.string.str_picture, R.color.white);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightIcon(R.drawable.icon_vote_dele_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VotePhotoViewerActivity.this, VoteCreateActivity.class);
                // The receiver must read this exact key, spelled isDelected.
                intent.putExtra("isDelected", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onContextMenuDialogItemClick(int who, ContextMenuDialog.Item item) {
        // Only a who value of 1 saves; it matches the value given to the single menu item built in
        // onCreate.
        if (who == 1) {
            photoView.savePhoto(imageUrl);
        }
    }
}
