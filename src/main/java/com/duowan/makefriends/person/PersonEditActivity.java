/*
 * Lets the signed-in user edit their own profile (nickname, motto, gender, birthday, labels and
 * portrait) and opens the photo album screen. The profile lives in the shared field myInfo, which
 * comes from the model's cache or is fetched and then bound when onPersonInfo arrives. The gender
 * and birthday dialogs change only that local copy, and the title's finish button sends nickname,
 * motto, birthday, sex, tags, interest and DouBan fields in one request. A picked portrait is
 * uploaded first and then sent as a portrait-only update. pendingUpdateType records which request
 * is in flight, so onUpdatePersonInfo knows whether to close the screen or refresh the head image;
 * it is reset after each reply.
 */
package com.duowan.makefriends.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.SelectDialog;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.Utils;
import nativemap.java.Types.TSex;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.person.data.LabelData;
import com.duowan.makefriends.person.dialog.PersonBirthDialog;
import com.duowan.makefriends.person.dialog.PersonGenderDialog;
import com.duowan.makefriends.person.layout.label.FlowLayout;
import com.duowan.makefriends.person.layout.label.LabelAdapter;
import com.duowan.makefriends.person.layout.label.LabelFlowLayout;
import com.duowan.makefriends.person.widget.ListViewForScrollView;
import com.duowan.makefriends.personaldata.PersonalModel;
import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.makefriends.photo.TakePhotoActivity;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.FileUtils;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.util.YYImageUtils;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

/**
 * Registers itself with NotificationCenter for its whole lifetime and reacts to fetch and update
 * results through the two PersonCallBack listener methods at the end of the class.
 */
public class PersonEditActivity extends MakeFriendsActivity
        implements PersonCallBack.OnPersonInfoListener, PersonCallBack.OnUpdatePersonInfoListener {

    private static String logTag = "PersonEditActivity";

    private PersonModel personModel;
    private GridView photoGrid;

    private EditText nicknameInput;
    private EditText signatureInput;
    private TextView genderText;
    private TextView birthText;
    private PersonCircleImageView headImage;
    private GridView favouriteMovieGrid;
    private ListViewForScrollView musicList;
    private ListViewForScrollView bookList;
    private View labelLayout;
    private View addLabelView;
    private LabelFlowLayout labelFlowLayout;
    private TextView completePercentText;

    private LabelAdapter labelAdapter;
    private LayoutInflater inflater;
    /**
     * Local working copy of the user's profile; null until the cache or a matching onPersonInfo
     * supplies it, and every edit path checks it before writing.
     */
    private UserInfo myInfo;
    /**
     * Recreated by each showLoadingTip call, so the dismiss calls act only on the most recent box.
     */
    private LoadingTipBox loadingTipBox;
    /**
     * Serves both as the request code for the photo picker and as the selector in
     * showUploadFailTip; onActivityResult handles only request code 2.
     */
    private int uploadType = 2; // 2 头像
    /**
     * 0 means no update in flight, 1 the full save from the finish button, 3 the portrait update
     * after an upload; read and then cleared in onUpdatePersonInfo.
     */
    private int pendingUpdateType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before getPersonInfo is called further down, so the activity is already an
        // observer when that request goes out; paired with removeObserver in onDestroy.
        NotificationCenter.INSTANCE.addObserver(this);

        personModel = getModel(PersonModel.class);
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.person_activity_edit);

        completePercentText = (TextView) findViewById(R.id.personinfo_complete_percent);
        nicknameInput = (EditText) findViewById(R.id.edit_name);
        signatureInput = (EditText) findViewById(R.id.edit_signature);
        genderText = (TextView) findViewById(R.id.edit_person_gender);
        birthText = (TextView) findViewById(R.id.edit_person_birth);
        photoGrid = (GridView) findViewById(R.id.gv_photo);
        headImage = (PersonCircleImageView)findViewById(R.id.person_edit_head);
        favouriteMovieGrid = (GridView) findViewById(R.id.favourite_movie_list);
        musicList = (ListViewForScrollView) findViewById(R.id.list_music);
        bookList = (ListViewForScrollView) findViewById(R.id.list_book);

        labelLayout = findViewById(R.id.label_layout);

        addLabelView = findViewById(R.id.add_label);
        // Both the empty-state prompt and the filled label area open the same label editor;
        // openLabelEdit does nothing while myInfo is null.
        addLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLabelEdit();
            }
        });
        labelFlowLayout = (LabelFlowLayout) findViewById(R.id.label_flow_layout);
        labelFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLabelEdit();
            }
        });

        MFTitle title = (MFTitle) findViewById(R.id.layout_title);

        title.setTitleWithColor(R.string.person_info_modify, R.color.pd_main_title_text);

        title.setLeftIcon(R.drawable.common_back_icon_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back reports RESULT_CANCELED and sends no update request.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        title.setRightText(R.string.person_info_finish, R.color.pd_main_title_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: network, loaded profile, empty nickname, empty motto,
                // then the keyword filter on nickname and on motto. The first failure shows its
                // toast and stops the save.
                if (!NetworkUtils.isNetworkAvailable(PersonEditActivity.this)) {
                    Toast.makeText(PersonEditActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
                } else if (myInfo == null) {
                    if (loadingTipBox != null) {
                        loadingTipBox.dismiss();
                    }
                    showUploadFailTip();
                } else {
                    // Emptiness is tested on the trimmed text, but the untrimmed text is what gets
                    // stored below, so leading or trailing spaces are sent as typed.
                    if (nicknameInput.getText().toString().trim().isEmpty()) {
                        Toast.makeText(PersonEditActivity.this, R.string.person_nickname_not_empty_tip,
                                Toast.LENGTH_SHORT).show();
                    } else if (signatureInput.getText().toString().trim().isEmpty()) {
                        Toast.makeText(PersonEditActivity.this, R.string.person_motto_not_empty_tip,
                                Toast.LENGTH_SHORT).show();
                    } else if (!personModel.checkKeywordFilter(nicknameInput.getText().toString())) {
                        Toast.makeText(PersonEditActivity.this, R.string.person_nickname_sensitive_word_tip,
                                Toast.LENGTH_SHORT).show();
                    } else if (!personModel.checkKeywordFilter(signatureInput.getText().toString())) {
                        Toast.makeText(PersonEditActivity.this, R.string.person_motto_sensitive_word_tip,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        showLoadingTip();
                        myInfo.nickname = nicknameInput.getText().toString();
                        myInfo.motto = signatureInput.getText().toString();

                        // Set before sending so that onUpdatePersonInfo treats the reply as the
                        // full save and closes the screen on success.
                        pendingUpdateType = 1;
                        // The field mask is the bitwise OR of each TPersonField flag and names
                        // which fields of myInfo the request carries; the gender and birthday
                        // chosen earlier in the dialogs travel in this same request.
                        personModel.sendUpdatePersonInfoReq(myInfo,
                                Types.TPersonField.EPersonFieldMotto.getValue()
                                | Types.TPersonField.EPersonFieldNickname.getValue()
                                | Types.TPersonField.EPersonFieldBirthday.getValue()
                                | Types.TPersonField.EPersonFieldSex.getValue()
                                | Types.TPersonField.EPersonFieldTags.getValue()
                                | Types.TPersonField.EPersonFieldInterest.getValue()
                                | Types.TPersonField.EPersonFieldDouBan.getValue());
                    }
                }
            }
        });

        findViewById(R.id.view_person_gender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderDialog();
            }
        });
        findViewById(R.id.view_person_birth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthDialog();
            }
        });
        // A portrait change needs a network connection before the picker is offered; uploadType 2
        // becomes the request code checked in onActivityResult.
        findViewById(R.id.view_person_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(PersonEditActivity.this)) {
                    Toast.makeText(PersonEditActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    uploadType = 2;
                    showPhotoSelectDialog(getString(R.string.person_please_upload_real_info));
                }
            }
        });

        findViewById(R.id.edit_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(PersonEditActivity.this)) {
                    Toast.makeText(PersonEditActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    // Album editing happens on another screen, opened for the current user's uid.
                    Navigator.INSTANCE.toPhotoAlbum(PersonEditActivity.this, personModel.myUid());

                }
            }
        });




        // A cached profile is bound at once; otherwise the fields stay blank until onPersonInfo
        // receives the fetched profile.
        myInfo = personModel.getMyPersonInfo();
        if (myInfo != null) {
            bindPersonInfo(myInfo);

        } else {
            // The reply is accepted in onPersonInfo only if its uid equals personModel.myUid().
            personModel.getPersonInfo(NativeMapModel.myUid());
        }

        // Clears the window background drawable, so the layout alone draws the screen.
        getWindow().setBackgroundDrawable(null);

        PersonalModel.getInstance().requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the percentage each time the screen returns to the front, for example after
        // the album screen, because the photo count feeds it; does nothing while myInfo is null.
        updateCompletePercent(myInfo);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the portrait picker is handled in this branch; the label
        // editor is recognised by its own result code below.
        if (resultCode == RESULT_OK) {
            if (2 == requestCode) {
            /* portrait is updated */
                final String selectedImagePath = data
                        .getStringExtra("selectedImages");
                // An invalid or missing file is only logged; no loading tip is shown and nothing
                // is uploaded.
                if (!YYImageUtils.isValidImageFile(selectedImagePath)) {
                    SLog.error("PersonEditActivity", "%s is not a valid portrait file, do not upload", selectedImagePath);
                        /* selectedImagePath is not a valid image file, do not upload */
                } else {
                    // The upload is skipped entirely when the model has no cached profile, because
                    // the returned URL must be written into it.
                    final UserInfo info = personModel.getMyPersonInfo();
                    if (info != null) {
                        showLoadingTip();
                        // Uploads the image file first; the returned URL is then sent in a
                        // separate profile update.
                        VLApplication.instance().getModelManager()
                                .getModel(CommonModel.class).uploadPicture(selectedImagePath, new CommonModel.UploadPictureListener() {
                            @Override
                            public void onSuccess(String url) {
                                // An empty URL counts as failure: the loading box is closed and
                                // the failure tip is shown instead of sending an update.
                                if (!StringUtils.isEmpty(url)) {
                                    // Marks the request as a portrait update so the success reply
                                    // refreshes the head image; myInfo gets the same URL so the
                                    // local copy matches.
                                    pendingUpdateType = 3;
                                    info.portrait = url;
                                    if (myInfo != null) {
                                        myInfo.portrait = url;
                                    }
                                    personModel.sendUpdatePersonInfoReq(info,
                                            Types.TPersonField.EPersonFieldPortrait.getValue());

                                    // Recomputed straight away with the new portrait set, without
                                    // waiting for the update reply.
                                    updateCompletePercent(myInfo);
                                } else {
                                    if (loadingTipBox != null) {
                                        loadingTipBox.dismiss();
                                    }
                                    showUploadFailTip();
                                }

                                // The picked file is deleted once the upload ends, in each of the
                                // three outcomes.
                                FileUtils.deleteFile(selectedImagePath);
                            }

                            @Override
                            public void onFail() {
                                if (loadingTipBox != null) {
                                    loadingTipBox.dismiss();
                                }
                                ToastUtil.showResource(PersonEditActivity.this, R.string.person_photo_upload_fail);

                                FileUtils.deleteFile(selectedImagePath);
                            }

                            @Override
                            public void onTimeOut() {
                                if (loadingTipBox != null) {
                                    loadingTipBox.dismiss();
                                }
                                ToastUtil.showResource(PersonEditActivity.this, R.string.photo_upload_timeout);
                                FileUtils.deleteFile(selectedImagePath);
                            }
                        });
                    }
                }

            }
        } else if (resultCode == PersonEditLabelActivity.RESULT_CODE_EDIT_LABEL) {
            // If data is null for this result code, the exception is caught and only logged, and
            // labels are not refreshed.
            try {
                // A missing extra defaults to true, so the profile is reloaded unless the editor
                // explicitly reports no change.
                boolean isLabelEdited = data.getBooleanExtra("INTENT_EXTRA_OUT_LABEL_IS_EDITED", true);
                if (isLabelEdited) {
                    UserInfo edited = personModel.getMyPersonInfo();// 编辑之后
                    // The model's copy holds the new labels, but sex and birthday may have been
                    // changed here without being saved, so those two are carried over from the old
                    // local copy before it is replaced.
                    if (edited != null && myInfo != null) {
                        edited.sex = myInfo.sex;
                        edited.birthday = myInfo.birthday;
                    }
                    myInfo = edited;
                }

                updateLabels(myInfo);
            } catch (Exception e) {
                SLog.error("PersonEditActivity", "->onActivityResult:" + e);
            }

        }
    }

    /**
     * Opens the label editor for the loaded user's uid; nothing happens before the profile is
     * loaded.
     */
    public void openLabelEdit() {
        if (myInfo != null) {
            PersonLabelEditActivity.start(this, myInfo.uid);
        }
    }

    /**
     * Picks the message by uploadType: 2 gives the profile-update failure text, any other value
     * the photo-upload failure text. Toast type 2 is the error style.
     */
    private void showUploadFailTip() {
        if (uploadType == 2) {
            MFToast.makeToast(this, 2, getString(R.string.person_upload_info_fail), 2 * 1000).show();
        } else {
            MFToast.makeToast(this, 2, getString(R.string.person_photo_upload_fail), 2 * 1000).show();
        }
    }

    /**
     * Item order matters: position 0 is the album and position 1 the camera, matching the indices
     * startPhotoActivity checks.
     */
    private void showPhotoSelectDialog(String title) {
        SelectDialog dialog = new SelectDialog(this);

        ArrayList<Object> items = new ArrayList<Object>();
        items.add(R.string.person_select_from_album);
        items.add(R.string.person_select_from_camera);

        dialog.display(title, items, new VLResHandler() {
            @Override
            protected void onComplete(boolean completed) {
                // The handler's data is an array whose second element is the chosen position.
                Object[] param = (Object[]) getData();
                int index = (Integer) param[1];
                startPhotoActivity(index, true, uploadType);
            }
        });
    }

    /**
     * Any position other than 0 or 1 starts nothing. requestCode comes back in onActivityResult to
     * identify the picker, and crop is passed along as an extra.
     */
    private void startPhotoActivity(int item, boolean crop, int requestCode) {
        Intent intent = null;
        if (item == 1) {
            intent = new Intent(PersonEditActivity.this, TakePhotoActivity.class);
        } else if (item == 0) {
            intent = new Intent(PersonEditActivity.this, SelectPhotoActivity.class);
        } else {
            return;
        }
        intent.putExtra("crop", crop);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The gender choice is only stored in myInfo and shown on screen; it is sent when the finish
     * button saves.
     */
    private void showGenderDialog() {
        PersonGenderDialog dialog = new PersonGenderDialog();

        Bundle args = new Bundle();
        args.putString("title", getString(R.string.person_gender));
        args.putStringArray("gender_items", personModel.getGenders());
        // Male maps to position 0 and every other sex to 1; with no profile the preselection is
        // left out.
        if (myInfo != null) {
            args.putInt("gender_selected_item",
                    (myInfo.sex == TSex.EMale ? 0 : 1));
        }

        dialog.setArguments(args);
        dialog.setOnPositiveButtonClickListener(new PersonGenderDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int selectedItem) {
                if (myInfo == null) {
                    return;
                }
                StatisticsLogic.getInstance().reportEvent("v2_Sex-MeInfo");
                // Reverse of the mapping above: position 0 is male, anything else female.
                TSex sex = (selectedItem == 0 ? TSex.EMale : TSex.EFemale);
                myInfo.sex = sex;
                updateGenderView(myInfo);
                updateCompletePercent(myInfo);
            }
        });

        dialog.show(getSupportFragmentManager(), "");
    }

    private void showBirthDialog() {
        // Ignored unless the activity is in its resumed state.
        if (getActivityState() != VLActivity.ActivityState.ActivityResumed) {
            return;
        }
        PersonBirthDialog dialog = new PersonBirthDialog();

        Bundle args = new Bundle();
        args.putString("title", getString(R.string.person_birth));

        // Defaults to the current date when no profile is loaded. Calendar months are zero-based,
        // so one is added for the dialog and subtracted again in the callback.
        Calendar curBirthday = Calendar.getInstance();
        if (myInfo != null) {
            curBirthday = Utils.parseBirthday(myInfo.birthday);
        }
        args.putInt("residency_selected_year", curBirthday.get(Calendar.YEAR));
        args.putInt("residency_selected_month", curBirthday.get(Calendar.MONTH) + 1);
        args.putInt("residency_selected_day", curBirthday.get(Calendar.DAY_OF_MONTH));

        dialog.setArguments(args);
        dialog.setOnPositiveButtonClickListener(new PersonBirthDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int year, int month, int day) {
                if (myInfo == null) {
                    return;
                }
                Calendar newBirthday = Calendar.getInstance();
                newBirthday.set(year, month - 1, day);

                Calendar curBirthday = Calendar.getInstance();
                // A date later than now is clamped to the current date before the age check.
                if (curBirthday.before(newBirthday)) {
                    year = curBirthday.get(Calendar.YEAR);
                    month = curBirthday.get(Calendar.MONTH) + 1;
                    day = curBirthday.get(Calendar.DAY_OF_MONTH);
                }

                // Builds an eight-digit string of a four-digit year, two-digit month and two-digit
                // day, so month 3 and day 7 become 03 and 07.
                String formattedBirthday = String.format("%04d%02d%02d",
                        year, month, day);
                int age = Utils.getAgeFromBirthday(formattedBirthday);
                // Under-18 birthdays are refused with a toast, and myInfo keeps its previous
                // birthday.
                if (age < 18) {
                    Toast.makeText(PersonEditActivity.this, R.string.person_birthday_18_tip, Toast.LENGTH_LONG).show();
                } else {
                    myInfo.birthday = formattedBirthday;
                    updateBirthView(myInfo);
                    updateCompletePercent(myInfo);
                }
            }
        });

        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * A new box replaces the field each time; if it is still showing after 60 * 1000 ms (one
     * minute), the timeout listener shows the failure toast.
     */
    private void showLoadingTip() {
        loadingTipBox = new LoadingTipBox(this);
        loadingTipBox.setText(getString(R.string.person_post_req_ing));
        loadingTipBox.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                showUpdateResultTip(false);
            }
        });
        loadingTipBox.showWithTimeout(60 * 1000);
    }

    /**
     * Toast type 1 is the success style and 2 the error style; the string check skips the toast
     * for an empty resource.
     */
    private void showUpdateResultTip(boolean success) {
        int type = (success ? 1 : 2); // 1 ok, 2 error
        String msg;
        if (success) {
            msg = getString(R.string.person_modify_success);
        } else {
            msg = getString(R.string.person_modify_fail);
        }
        if (!StringUtils.isEmpty(msg)) {
            MFToast.makeToast(this, type, msg, 2 * 1000).show();
        }
    }

    /**
     * Text fields are filled from info, while gender, birthday and labels read myInfo; every
     * caller passes myInfo, so both refer to the same object.
     */
    private void bindPersonInfo(UserInfo info) {
        if (info != null) {
            nicknameInput.setText(info.nickname);
            signatureInput.setText(info.motto);
        }

        updateGenderView(myInfo);
        updateBirthView(myInfo);

        updateLabels(myInfo);

        onInfoChanged(info);
        updateHeadImage(info);
        // Must run after the text fields are filled, because updateCompletePercent copies those
        // fields back into info.
        updateCompletePercent(info);
    }

    public void updateGenderView(UserInfo info){
        if (info == null) {
            return;
        }
        // The display text comes from the model's mapping of the sex enum's integer value.
        genderText.setText(personModel.getGender(info.sex.getValue()));
    }

    public void updateBirthView(UserInfo info){
        if (info == null) {
            return;
        }
        // Shown as year.month.day without zero padding, with the month shifted up from Calendar's
        // zero-based value.
        Calendar birthday = Utils.parseBirthday(info.birthday);
        birthText.setText(
                birthday.get(Calendar.YEAR)+"."+(birthday.get(Calendar.MONTH)+1)+"."+birthday.get(Calendar.DAY_OF_MONTH));
    }

    public void onInfoChanged(UserInfo info) {

    }

    /**
     * Besides showing the percentage, copies the current nickname and motto text into info, so
     * unsaved typing is written into the profile object every time this runs.
     */
    public void updateCompletePercent(UserInfo info){
        if (info != null) {
            info.nickname = nicknameInput.getText().toString();
            info.motto = signatureInput.getText().toString();

            // The photo count comes from the album handler's current list; a null list counts as
            // zero photos.
            List infos = (List) PhotoAlbumHandler.getInstance().getPhotoList().getValue();
            ArrayList<YyfriendsWwuserinfo.PhotoInfo> urls = (ArrayList) infos;
            if (urls == null) {
                urls = new ArrayList<>();
            }
            int percent = personModel.getPercent(info,urls.size());
            completePercentText.setText("完成度" + percent + "%");
        }
    }

    /**
     * Skips loading when info or its portrait is null; the placeholder follows sex, male for EMale
     * and female otherwise.
     */
    public void updateHeadImage(UserInfo info){
        if (info != null) {
            if (info.portrait != null) {
                if(info.sex == TSex.EMale){
                    Images.with(PersonEditActivity.this).loadPortrait(info.portrait).placeholder(R.drawable.topic_icon_default_male).into(headImage);
                }else{
                    Images.with(PersonEditActivity.this).loadPortrait(info.portrait).placeholder(R.drawable.topic_icon_default_female).into(headImage);
                }

            }
        }
    }

    /**
     * Checks info for null but builds the labels from myInfo.
     */
    public void updateLabels(UserInfo info) {

        if (info != null) {
            List labelDatas = personModel.getLabelData(myInfo);
            // Empty label data shows the add-label prompt and hides the label area; otherwise the
            // reverse.
            if (FP.empty(labelDatas)) {
                addLabelView.setVisibility(View.VISIBLE);
                labelLayout.setVisibility(View.GONE);
            } else {
                addLabelView.setVisibility(View.GONE);
                labelLayout.setVisibility(View.VISIBLE);
            }
            // A new adapter is created on each call and set on the flow layout, replacing the
            // previous one.
            labelAdapter = new LabelAdapter<LabelData>(labelDatas) {
                @Override
                public View getView(FlowLayout parent, int position, LabelData t) {
                    TextView view = null;
                    if (t != null) {
                        int type = t.getType();
                        // Types 1, 2 and 3 each get their own background, and type 3 also uses a
                        // layout without a drawable; a null entry or any other type returns a null
                        // view.
                        if (type == 1) {
                            view = (TextView) inflater.inflate(R.layout.person_label_item, labelFlowLayout, false);
                            view.setText(t.getLabel());
                            view.setBackgroundResource(R.drawable.person_bg_label_item_myself_description);
                        } else if (type == 2) {
                            view = (TextView) inflater.inflate(R.layout.person_label_item, labelFlowLayout, false);
                            view.setText(t.getLabel());
                            view.setBackgroundResource(R.drawable.person_bg_label_item_interest);
                        } else if (type == 3) {
                            view = (TextView) inflater.inflate(R.layout.person_label_item_self_without_drawable, labelFlowLayout, false);
                            view.setText(t.getLabel());
                            view.setBackgroundResource(R.drawable.person_bg_label_item_self_definition);
                        }
                    }
                    return view;
                }
            };

            labelFlowLayout.setAdapter(labelAdapter);
        }

    }

    @Override
    public void onPersonInfo(Types.TResponseCode code, UserInfo information) {
        // Results for other users, failed codes or null data are ignored, so only the current
        // user's profile replaces myInfo and rebinds the screen.
        if (code == Types.TResponseCode.kRespOK && information != null && information.uid == personModel.myUid()) {
            this.myInfo = information;
            bindPersonInfo(this.myInfo);
        }
    }

    @Override
    public void onUpdatePersonInfo(Types.TResponseCode code) {
        SLog.info(logTag,"onUpdatePersonInfo: " + code);
        // The loading box is closed for every reply, whatever the outcome.
        if (loadingTipBox != null) {
            loadingTipBox.dismiss();
        }
        if (code == Types.TResponseCode.kRespOK) {
            // Type 1 is the full save: show success, return RESULT_OK and close. Type 3 is the
            // portrait update: show success and reload the head image from the model's copy.
            if (pendingUpdateType == 1) {
                showUpdateResultTip(true);
                setResult(RESULT_OK);
                finish();
                SLog.debug(logTag, "onUpdatePersonInfo self");
            } else if (pendingUpdateType == 2) {
                showUpdateResultTip(true);
                onInfoChanged(personModel.getMyPersonInfo());
                SLog.debug(logTag, "onUpdatePersonInfo self");
            } else if (pendingUpdateType == 3) {
                showUpdateResultTip(true);
                updateHeadImage(personModel.getMyPersonInfo());
                SLog.debug(logTag, "onUpdatePersonInfo self");
            } else {
                // A reply that arrives with no pending type shows no toast.
                onInfoChanged(personModel.getMyPersonInfo());
                SLog.debug(logTag, "onUpdatePersonInfo other");
            }
        } else {
            // Both sensitive-text codes get the specific illegal-nickname message; other failures
            // get the generic failure tip.
            if (code == Types.TResponseCode.kRespHasSensitiveText || code == Types.TResponseCode.kRespHasSensitiveTextNew) {
                MFToast.makeToast(PersonEditActivity.this, 2, getString(R.string.person_modify_fail_nick_illegal), 2 * 1000).show();
            } else {
                showUpdateResultTip(false);
            }
            SLog.debug(logTag, "onUpdatePersonInfo self(fail) code = " + code);
        }

        // Cleared after every reply so a later reply is not taken for the same request.
        pendingUpdateType = 0;
    }
}
