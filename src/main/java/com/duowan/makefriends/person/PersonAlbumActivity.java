/*
 * Full-screen pager over a person's album photos, shown in the reverse order of the person info's
 * photo list. The person info is taken from the static pendingPersonInfo, and the starting page
 * comes from the "index" intent extra. For the logged-in user, a delete button removes the current
 * photo from that person info's list and shows a waiting box. onUpdatePersonInfo then dismisses
 * the box and either redraws the pager or closes the activity when no photos remain. The activity
 * is registered with NotificationCenter from onCreate until onDestroy.
 */
package com.duowan.makefriends.person;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFViewPager;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.person.adapter.PersonAlbumAdapter;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

@Deprecated
public class PersonAlbumActivity extends MakeFriendsActivity
        implements LoadingTipBox.OnTimeoutListener, PersonCallBack.OnUpdatePersonInfoListener {
    /**
     * onCreate takes this value and clears it, so at most one instance reads a given value. An
     * instance that finds it null finishes at once.
     */
    private static Types.SPersonInfo pendingPersonInfo;

    private static final String TAG = "makefriends.PersonAlbumActivity";
    private MFViewPager photoPager;
    private ImageView deletePhotoButton;
    private TextView photoIndexText;

    private PersonAlbumAdapter albumAdapter;
    private Types.SPersonInfo personInfo;
    private long personUid;

    private PersonModel personModel;
    private LoadingTipBox loadingTipBox;

    private int startIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing right away keeps a later launch from reusing this person's info.
        personInfo = pendingPersonInfo;
        pendingPersonInfo = null;

        if (personInfo == null) {
            finish();
            return;
        }

        personUid = personInfo.uid;
        NotificationCenter.INSTANCE.addObserver(this);

        personModel = getModel(PersonModel.class);

        setContentView(R.layout.person_activity_album_preview);

        photoPager = (MFViewPager) findViewById(R.id.vp_album);
        deletePhotoButton = (ImageView) findViewById(R.id.iv_delete_photo);
        photoIndexText = (TextView) findViewById(R.id.tv_photo_index);
        startIndex = getIntent().getIntExtra("index", 0);

        // Deleting is offered only on the user's own album.
        if (personUid == NativeMapModel.myUid()) {
            deletePhotoButton.setVisibility(View.VISIBLE);
        } else {
            deletePhotoButton.setVisibility(View.GONE);
        }

        deletePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(PersonAlbumActivity.this)) {
                    Toast.makeText(PersonAlbumActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }

                StatisticsLogic.getInstance().reportEvent("v2_DeletePhoto_MeInfo");
                // Deletes only while the list size still equals the pager count, so the reversed
                // position maps to the right entry. For example, with 5 photos and pager item 1,
                // index = 5 - 1 - 1 = 3.
                if (personInfo != null && personInfo.datingInfo != null && personInfo.datingInfo.photos != null
                        && personInfo.datingInfo.photos.size() == albumAdapter.getCount()) {
                    // the pager shows photos in reverse order
                    int index = albumAdapter.getCount() - photoPager.getCurrentItem() - 1;
                    if (index < 0 || index >= personInfo.datingInfo.photos.size()) {
                        return;
                    }

                    // The waiting box is shown before the entry is removed from personInfo's list,
                    // which is the same list showPhotos reads on redraw.
                    showDeletingTip();
                    personInfo.datingInfo.photos.remove(index);
                }
            }
        });

        albumAdapter = new PersonAlbumAdapter(this, getLayoutInflater(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoPager.setAdapter(albumAdapter);
        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndexText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        showPhotos(personInfo);
    }

    /**
     * Inserting each URL at position 0 reverses the list, so [a, b, c] becomes [c, b, a].
     * startIndex is used when it is in range; otherwise the last page, which holds the list's
     * first photo, is shown. For example, startIndex 2 with 2 photos left after a delete falls
     * back to page 1.
     */
    private void showPhotos(Types.SPersonInfo personInfo) {
        if (personInfo != null && personInfo.datingInfo != null && personInfo.datingInfo.photos != null) {
            List<String> photoList = new ArrayList<>();
            for (String photoUrl : personInfo.datingInfo.photos) {
                photoList.add(0, photoUrl);
            }

            albumAdapter.setPhotos(photoList);
            if (startIndex >= 0 && startIndex < albumAdapter.getCount()) {
                photoPager.setCurrentItem(startIndex);
            } else {
                photoPager.setCurrentItem(albumAdapter.getCount() - 1);
            }
            updateIndexText();
        }
    }

    private void updateIndexText() {
        // Shows the 1-based pager position over the page count, for example "2/3". It counts pager
        // pages, which run in reverse list order.
        photoIndexText.setText((photoPager.getCurrentItem() + 1) + "/" + albumAdapter.getCount());
    }

    /**
     * Builds a new box for each delete. If no update arrives within 60000 ms, onTimeout reports
     * failure.
     */
    private void showDeletingTip() {
        loadingTipBox = new LoadingTipBox(PersonAlbumActivity.this);
        loadingTipBox.setTipText(getString(R.string.person_delete_photo_ing));
        loadingTipBox.setOnTimeoutListener(this);
        loadingTipBox.showWithTimeout(60000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onUpdatePersonInfo(Types.TResponseCode result) {
        if (loadingTipBox != null) {
            loadingTipBox.dismiss();
        }
        if (result == Types.TResponseCode.kRespOK) {
            SLog.info(TAG, "onUpdatePersonInfo self");
            Toast.makeText(PersonAlbumActivity.this, R.string.person_delete_photo_success, Toast.LENGTH_SHORT).show();
            if (personInfo != null && personInfo.datingInfo != null && personInfo.datingInfo.photos != null) {
                if (personInfo.datingInfo.photos.size() == 0) {
                    finish();
                } else {
                    showPhotos(personInfo);
                }
            }
        } else {
            Toast.makeText(PersonAlbumActivity.this, R.string.person_delete_photo_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeout() {
        Toast.makeText(PersonAlbumActivity.this, R.string.person_delete_photo_fail, Toast.LENGTH_SHORT).show();
    }
}
