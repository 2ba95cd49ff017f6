/*
 * Builds a user's profile screen from the intent's uid and anonymous flag. PersonViewModel loads
 * the user and feeds the header and the feeds tab's caption through LiveData. The body and feed
 * fragments are added once and switched by showTab, and whether the viewer is that user decides
 * between the edit and add-friend buttons. Album photos are added in three steps: the view model
 * posts a dialog title, showPhotoSelectDialog starts the album or camera screen for a result, and
 * onActivityResult uploads the picked path through PhotoAlbumHandler.
 */
package com.duowan.makefriends.person;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.SelectDialog;
import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.viewmodel.ModelProvider;
import com.duowan.makefriends.person.dialog.PersonAddFriendDialog;
import com.duowan.makefriends.person.fragment.PersonInfoTopicFragment;
import com.duowan.makefriends.person.fragment.UserInfoFragment;
import com.duowan.makefriends.person.layout.PersonGenderAgeLayout;
import com.duowan.makefriends.person.viewmodel.PersonViewModel;
import com.duowan.makefriends.person.viewmodel.PhotoAlbumFragmentViewModel;
import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.makefriends.photo.TakePhotoActivity;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;

import java.util.ArrayList;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

/**
 * A user's profile: the header (portrait, nickname, sex and age) over two tabs, the profile's body
 * (UserInfoFragment) and the user's feeds (PersonInfoTopicFragment). One's own profile offers
 * editing it and adding album photos; someone else's offers adding them as a friend. An anonymous
 * profile (a masked chat partner or feed author) shows the header only.
 */
public class PersonInfoActivity extends MakeFriendsActivity {

    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_ANONYMOUS = "anonymous";
    public static final String EXTRA_ROOM_VID = "room_vid";

    /**
     * Request code of the album and camera screens; only results carrying it are uploaded.
     */
    private static final int REQUEST_ALBUM_PHOTO = 1;

    private long uid;
    private boolean anonymous;
    private PersonViewModel personViewModel;

    private PersonCircleImageView portraitView;
    private TextView nicknameView;
    private PersonGenderAgeLayout genderAgeView;
    private TextView infoTab;
    private TextView feedsTab;

    /**
     * All the start, launch and navigate overloads end in one of two intent builders: the (uid,
     * anonymous) one or the (uid, roomVid) one.
     */
    public static void start(Context context, long uid) {
        start(context, uid, false);
    }

    public static void start(Context context, long uid, boolean anonymous) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_ANONYMOUS, anonymous);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opened from a room (its vid), e.g. from a member's card. */
    public static void start(Context context, long uid, long roomVid) {
        // No anonymous extra is put here, so onCreate reads false and the full profile is shown.
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_ROOM_VID, roomVid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startInRoom(Context context, long uid, long roomVid) {
        start(context, uid, roomVid);
    }

    public static void navigateFromRoom(Context context, long uid, long roomVid) {
        start(context, uid, roomVid);
    }

    public static void launch(Context context, long uid) {
        start(context, uid, false);
    }

    public static void launch(Context context, long uid, boolean anonymous) {
        start(context, uid, anonymous);
    }

    public static void navigate(Context context, long uid) {
        start(context, uid, false);
    }

    public static void navigate(Context context, long uid, boolean anonymous) {
        start(context, uid, anonymous);
    }

    public static void navigateFrom(Context context, long uid) {
        start(context, uid, false);
    }

    public static void navigateFrom(Context context, long uid, boolean anonymous) {
        start(context, uid, anonymous);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing uid extra gives 0.
        uid = getIntent().getLongExtra(EXTRA_UID, 0);
        anonymous = getIntent().getBooleanExtra(EXTRA_ANONYMOUS, false);
        setContentView(R.layout.person_activity_info);

        portraitView = (PersonCircleImageView) findViewById(R.id.person_info_portrait);
        nicknameView = (TextView) findViewById(R.id.person_info_nickname);
        genderAgeView = (PersonGenderAgeLayout) findViewById(R.id.person_info_gender_age);
        findViewById(R.id.person_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On one's own profile, edit is shown and add-friend hidden. Someone else's profile hides
        // edit and shows add-friend, and an anonymous profile offers neither.
        boolean mine = uid == NativeMapModel.myUid();
        View edit = findViewById(R.id.person_info_edit);
        View addFriend = findViewById(R.id.person_info_add_friend);
        edit.setVisibility(mine ? View.VISIBLE : View.GONE);
        addFriend.setVisibility(mine || anonymous ? View.GONE : View.VISIBLE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonInfoActivity.this, PersonEditActivity.class));
            }
        });
        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonAddFriendDialog.newInstance(uid).show(getSupportFragmentManager(), "PersonAddFriendDialog");
            }
        });

        personViewModel = ModelProvider.getModel(this, PersonViewModel.class);
        // The album view model is given the uid here, before load() runs and before the fragments
        // are added.
        ModelProvider.getModel(this, PhotoAlbumFragmentViewModel.class).setUid(uid);
        personViewModel.userInfoLiveData().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo info) {
                bindHeader(info);
            }
        });
        // The title is cleared before the dialog opens. A re-delivery of the same value, such as
        // to a new observer after recreation, then does not open the dialog again.
        personViewModel.selectPhotoLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                if (title != null) {
                    personViewModel.selectPhotoLiveData().setValue(null);
                    showPhotoSelectDialog(title);
                }
            }
        });
        // Loading starts only after the observers are attached, so the first user info lands in
        // bindHeader.
        personViewModel.load(uid);

        infoTab = (TextView) findViewById(R.id.person_info_tab_info);
        feedsTab = (TextView) findViewById(R.id.person_info_tab_feeds);
        // Anonymous profiles hide the tab bar. No fragments are added for them below, so only the
        // header remains.
        findViewById(R.id.person_info_tabs).setVisibility(anonymous ? View.GONE : View.VISIBLE);
        infoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        feedsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        // The feeds tab's caption comes from the view model; a null value leaves the layout's
        // text.
        personViewModel.getCountText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String text) {
                if (text != null) {
                    feedsTab.setText(text);
                }
            }
        });
        // The profile body is the tab shown first.
        showTab(false);

        // After recreation the FragmentManager restores both fragments itself. Adding them only on
        // a fresh start keeps one of each.
        if (!anonymous && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.person_info_content, UserInfoFragment.Companion.newInstance(uid))
                    .replace(R.id.person_info_topic, PersonInfoTopicFragment.Companion.newInstance(uid, -1))
                    .commit();
        }
    }

    /** Shows the feeds tab (true) or the profile's body (false). */
    private void showTab(boolean feeds) {
        infoTab.setSelected(!feeds);
        feedsTab.setSelected(feeds);
        // Both containers stay in the layout and only their visibility switches, so each fragment
        // keeps its state across tab changes.
        findViewById(R.id.person_info_content).setVisibility(feeds ? View.GONE : View.VISIBLE);
        findViewById(R.id.person_info_topic).setVisibility(feeds ? View.VISIBLE : View.GONE);
    }

    private void bindHeader(UserInfo info) {
        // An anonymous profile keeps the layout's header unchanged, and a null value is ignored.
        if (info == null || anonymous) {
            return;
        }
        nicknameView.setText(info.nickname);
        // Any sex other than EMale, including an undefined one, gets the female placeholder. The
        // gender-age badge below appears only for EMale or EFemale.
        int placeholder = info.sex == Types.TSex.EMale ? R.drawable.topic_icon_default_male : R.drawable.topic_icon_default_female;
        Images.with(this).loadPortrait(info.portrait).placeholder(placeholder).into(portraitView);
        if (info.sex == Types.TSex.EMale || info.sex == Types.TSex.EFemale) {
            genderAgeView.setVisibility(View.VISIBLE);
            // The age is derived from the birthday through Utils, and the sex is passed as its
            // numeric value.
            genderAgeView.setGenderAge(info.sex.getValue(), Utils.getAgeFromBirthday(info.birthday));
        } else {
            genderAgeView.setVisibility(View.GONE);
        }
    }

    /** The album's "add photo": from the album or the camera, then uploaded to the album. */
    private void showPhotoSelectDialog(String title) {
        // Item order matters: index 0 is the album and index 1 the camera, as read back in
        // onComplete.
        ArrayList<Object> items = new ArrayList<Object>();
        items.add(R.string.person_select_from_album);
        items.add(R.string.person_select_from_camera);
        new SelectDialog(this).display(title, items, new VLResHandler() {
            @Override
            protected void onComplete(boolean completed) {
                // The dialog's data is an array whose second element is the chosen index. The
                // completed flag is not consulted.
                Object[] param = (Object[]) getData();
                int index = (Integer) param[1];
                Class<?> screen = index == 1 ? TakePhotoActivity.class : SelectPhotoActivity.class;
                startActivityForResult(new Intent(PersonInfoActivity.this, screen), REQUEST_ALBUM_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of both picker screens are read with SelectPhotoActivity.EXTRA_SELECTED. A
        // cancel, missing data or a missing path uploads nothing.
        if (requestCode == REQUEST_ALBUM_PHOTO && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(SelectPhotoActivity.EXTRA_SELECTED);
            if (path != null) {
                PhotoAlbumHandler.getInstance().uploadPhoto(this, path);
            }
        }
    }
}
