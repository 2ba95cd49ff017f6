/*
 * Collects a vote (a title, two to four options, an optional picture and an optional city) and
 * publishes it. onCreate wires up the views, and every edit to the title or an option recolours
 * the publish button. Tapping publish checks the input, may ask for confirmation, then calls
 * publishVote. publishVote either commits straight through VoteModel or first uploads the picture
 * through CommonModel and commits with the returned URL. The activity registers itself with
 * NotificationCenter and implements the commit and location callbacks, which end the loading box
 * or update the location row. The picked picture's path is kept in mPicturePath, and that file is
 * deleted on success or destroy.
 */
package com.duowan.makefriends.vote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.LocationCallback;
import com.duowan.makefriends.common.LocationLogic;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.topic.Callbacks;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class VoteCreateActivity extends MakeFriendsActivity implements TextWatcher, LocationCallback.OnLocationUpdate, Callbacks.OnCommitTopic {
    private static final String TAG = "VoteCreateActivity";

    private EditText mEtTitle;
    private EditText mEtOption0;
    private EditText mEtOption1;
    private EditText mEtOption2;
    private EditText mEtOption3;

    /**
     * Province and city sent with the vote; -1 means no location, and both are recomputed on every
     * publish click from what the location row shows.
     */
    private int mProvinceNum = -1;
    private int mCityNum = -1;

    private MFTitle mMFTitle;
    private PersonCircleImageView mIvThumbnail;
    private TextView mTvAddOption;
    private LinearLayout mLlLocation;
    private ImageView mIvLocationRemove;
    private TextView mTvLocation;
    private ScrollView mSvRootView;
    private VoteResizableLayout mRlroot;
    private TextView mTvTag;


    /**
     * Empty means no picture. It is set from the picker result (request 0x01) and cleared when the
     * viewer reports a deletion, and it decides whether publishVote uploads first.
     */
    private String mPicturePath = "";
    /**
     * Captured on the publish click so the asynchronous upload callback commits the same title
     * that passed validation.
     */
    private String title = "";
    /**
     * Rebuilt on each publish click from the non-blank visible options, in field order, and passed
     * to commitVote.
     */
    private List<String> voteOptions = new ArrayList<>();

    private LoadingTipBox mLoadingTipBox;
    /**
     * Read from the "voteTag" intent extra and may be null, in which case the vote is committed
     * with an empty topic name and id -1.
     */
    private TopicUserInfo.Tag mTopicTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeObserver in onDestroy.
        NotificationCenter.INSTANCE.addObserver(this);
        setContentView(R.layout.activity_vote_create);
        mSvRootView = (ScrollView) findViewById(R.id.sv_vote);
        initRootLayout();
        initVoteTag();

        initVoteOption();

        initTitle();

        mEtTitle = (EditText) findViewById(R.id.et_vote_title);
        mEtTitle.addTextChangedListener(this);

        mIvThumbnail = (PersonCircleImageView) findViewById(R.id.iv_thumbnail);
        mIvThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideIme(VoteCreateActivity.this);
                // Request code 0x01 marks the picture picker result handled in onActivityResult.
                startActivityForResult(new Intent(VoteCreateActivity.this, VoteCreatePicActivity.class), 0x01);
            }
        });

        mLlLocation = (LinearLayout) findViewById(R.id.ll_location);
        mLlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome comes back through onLocationUpdateSuccess or onLocationUpdateFail.
                LocationLogic.getInstance().startLocation();
            }
        });

        mIvLocationRemove = (ImageView) findViewById(R.id.iv_vote_location_remove);
        mIvLocationRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the remove icon first matters: refreshLocation only shows the city while
                // the icon is not GONE, so this makes it fall back to the placeholder text.
                view.setVisibility(View.GONE);
                refreshLocation();
            }
        });


        mTvLocation = (TextView) findViewById(R.id.tv_location);
        // Initial state depends on the layout's visibility for the remove icon; with a known city
        // and the icon not GONE, the city is shown.
        refreshLocation();
    }

    private void initVoteTag() {
        mTopicTag = (TopicUserInfo.Tag) getIntent().getSerializableExtra("voteTag");
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        // The tag label is set only for a non-empty, non-blank topic name; for example "music" is
        // shown as "#music#".
        if (mTopicTag != null && !StringUtils.isNullOrEmpty(mTopicTag.topicName) && !StringUtils.isBlankString(mTopicTag.topicName)) {
            mTvTag.setText("#" + mTopicTag.topicName + "#");
        }
    }

    private void initRootLayout() {
        mRlroot = (VoteResizableLayout) findViewById(R.id.rrl_root);
        mRlroot.setSizeChangeListener(new VoteResizableLayout.onSizeChangeListener() {
            // Looked up once when the listener is created and reused on every size change.
            View tail = VoteCreateActivity.this.findViewById(R.id.rl_vote_tail);
            View div = VoteCreateActivity.this.findViewById(R.id.view_div);

            @Override
            public void onSizeChange(int oldl, int oldt, int oldr, int oldb) {
                // Example: tail height 100, scroll view bottom 900, oldb 800; 1000 > 800, so the
                // tail is laid out at 700 to 800, the divider at 698 to 700, and the scroll view's
                // bottom is cut to 700.
                int height = getResources().getDimensionPixelSize(R.dimen.height_vote_tail);
                // pin the tail bar to the new bottom edge and shrink the scroll view above it
                if (mSvRootView.getBottom() + height > oldb) {
                    tail.measure(View.MeasureSpec.makeMeasureSpec(oldr - oldl, View.MeasureSpec.EXACTLY), height);
                    tail.layout(0, oldb - height, oldr, oldb);
                    div.setVisibility(View.VISIBLE);
                    // The divider is a 2-pixel strip directly above the tail bar.
                    div.layout(0, oldb - height - 2, oldr, oldb - height);
                    mSvRootView.layout(mSvRootView.getLeft(), mSvRootView.getTop(), mSvRootView.getRight(), oldb - height);
                } else {
                    div.setVisibility(View.GONE);
                }

            }

            @Override
            public void onHide() {
                div.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.INSTANCE.removeObserver(this);
        // The temporary picture file is removed even if the vote was never published.
        deleteTempPicture();
        super.onDestroy();
    }


    private void initTitle() {
        mMFTitle = (MFTitle) findViewById(R.id.mf_title);
        mMFTitle.setTitleWithColor(R.string.vote_create_title, R.color.white);
        mMFTitle.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideIme(VoteCreateActivity.this);
                finish();
            }
        });
        // The button starts in the disabled colour, and afterTextChanged switches it. The click
        // handler still runs its own checks whatever the colour.
        mMFTitle.setRightText(R.string.vote_create_title_publish, R.color.text_vote_create_public_unable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideIme(VoteCreateActivity.this);
                // Network is checked before anything else, so an offline tap never reads the
                // fields.
                if (!NetworkUtils.isNetworkAvailable(VoteCreateActivity.this)) {
                    ToastUtil.showNetworkError(VoteCreateActivity.this);
                    return;
                }
                title = mEtTitle.getText().toString();
                // An empty title and a whitespace-only title get different warnings.
                if (StringUtils.isNullOrEmpty(title)) {
                    MFToast.showErrorToastRes(VoteCreateActivity.this, R.string.vote_no_title_warning);
                    return;
                } else if (StringUtils.isBlankString(title)) {
                    MFToast.showErrorToastRes(VoteCreateActivity.this, R.string.vote_empty_title_warning);
                    return;
                }
                //1 是正常发布,0不是正常发布
                int isAllPossible = 1;
                // Counts non-blank options among the fields that are shown.
                int inputRate = 0;
                // Province and city are read from TopicModel only while a real city is shown.
                // Otherwise the fields are reset to -1.
                if (!mTvLocation.getText().equals(getString(R.string.topic_location_area))) {
                    mProvinceNum = getModel(TopicModel.class).getProvinceNum();
                    mCityNum = getModel(TopicModel.class).getCityNum();
                } else {
                    mProvinceNum = -1;
                    mCityNum = -1;
                }
                // Cleared so repeated publish attempts do not pile up options from earlier clicks.
                voteOptions.clear();
                if (!StringUtils.isNullOrEmpty(mEtOption0.getText().toString()) && !StringUtils.isBlankString(mEtOption0.getText().toString())) {
                    voteOptions.add(mEtOption0.getText().toString());
                    inputRate++;
                } else {
                    isAllPossible = 0;
                }
                if (!StringUtils.isNullOrEmpty(mEtOption1.getText().toString()) && !StringUtils.isBlankString(mEtOption1.getText().toString())) {
                    inputRate++;
                    voteOptions.add(mEtOption1.getText().toString());
                } else {
                    isAllPossible = 0;
                }
                // Options 2 and 3 count only when they have been revealed, so a hidden empty field
                // never triggers the empty-option confirmation.
                if (mEtOption2.getVisibility() == View.VISIBLE) {
                    if (!StringUtils.isNullOrEmpty(mEtOption2.getText().toString()) && !StringUtils.isBlankString(mEtOption2.getText().toString())) {
                        inputRate++;
                        voteOptions.add(mEtOption2.getText().toString());
                    } else {
                        isAllPossible = 0;
                    }
                }
                if (mEtOption3.getVisibility() == View.VISIBLE) {
                    if (!StringUtils.isNullOrEmpty(mEtOption3.getText().toString()) && !StringUtils.isBlankString(mEtOption3.getText().toString())) {
                        inputRate++;
                        voteOptions.add(mEtOption3.getText().toString());
                    } else {
                        isAllPossible = 0;
                    }
                }
                // Example: options 0, 1 and 2 shown, with option 2 blank; inputRate is 2, so the
                // input is accepted, but isAllPossible is 0 and the confirm dialog appears.
                boolean isInputCorrect = inputRate >= 2;
                isAllPossible &= isInputCorrect ? 1 : 0;
                if (!isInputCorrect) {
                    MFToast.showErrorToastRes(VoteCreateActivity.this, R.string.vote_at_least_two_options_warning);
                    return;
                } else if (isAllPossible == 0) {
                    // The vote is published only if the user confirms; the blank options are
                    // already left out of voteOptions.
                    MessageBox.showConfirm(VoteCreateActivity.this, getString(R.string.vote_has_empty_options_warning), new VLResHandler() {
                                @Override
                                protected void onComplete(boolean flag) {
                                    if (flag) {
                                        publishVote();
                                    }
                                }
                            }
                    );
                    return;
                } else {
                    publishVote();
                }
            }
        });
    }

    private void publishVote() {
        // A new loading box is made for each publish attempt. Its timeout only shows a failure
        // toast.
        mLoadingTipBox = new LoadingTipBox(this);
        mLoadingTipBox.setText(R.string.topic_publishing);
        mLoadingTipBox.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                MFToast.showOkToastRes(VoteCreateActivity.this, R.string.topic_publish_fail);
            }
        });
        mLoadingTipBox.showDialog(0);

        // Defaults used when no topic tag came with the intent.
        String topicName = "";
        long topicId = -1;
        if (mTopicTag != null) {
            topicName = mTopicTag.topicName;
            topicId = mTopicTag.topicId;
        }
        if (StringUtils.isNullOrEmpty(mPicturePath)) {
            // No picture: commit directly with an empty URL. The loading box is closed later by
            // onCommitTopicSucc or onCommitTopicFail.
            getModel(VoteModel.class).commitVote(mProvinceNum, mCityNum, title, voteOptions, "", 0, topicName, topicId);
        } else {
            uploadPicAndCommit();
        }
    }

    private void uploadPicAndCommit() {
        // bindToLifecycle ties the upload to this activity, and observeOn moves the results to the
        // main thread because they touch the dialog and toasts.
        getModel(CommonModel.class).uploadPictureWithoutRename(mPicturePath)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        // An empty URL counts as an upload failure, so the commit is skipped and
                        // the dialog closed.
                        if (FP.empty(url)) {
                            if (mLoadingTipBox != null) {
                                mLoadingTipBox.hideDialog();
                            }
                            MFToast.showOkToastRes(VoteCreateActivity.this, R.string.topic_upload_pic_fail);
                        } else {
                            // Same topic defaults as publishVote, read again when the upload
                            // finishes.
                            String topicName = "";
                            long topicId = -1;
                            if (mTopicTag != null) {
                                topicName = mTopicTag.topicName;
                                topicId = mTopicTag.topicId;
                            }
                            getModel(VoteModel.class).commitVote(mProvinceNum, mCityNum, title, voteOptions, url, 0, topicName, topicId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout and other errors show different messages; both close the
                        // dialog and log the throwable.
                        if (throwable instanceof TimeoutException) {
                            if (mLoadingTipBox != null) {
                                mLoadingTipBox.hideDialog();
                            }
                            MFToast.showOkToastRes(VoteCreateActivity.this, R.string.topic_upload_pic_time_out);
                            SLog.e(TAG, "->uploadPicAndCommit error upload pic timeout");
                        } else {
                            if (mLoadingTipBox != null) {
                                mLoadingTipBox.hideDialog();
                            }
                            SLog.e(TAG, "->uploadPicAndCommit error upload pic fail time or net is not used");
                            MFToast.showOkToastRes(VoteCreateActivity.this, R.string.topic_upload_pic_fail);
                        }
                        SLog.e(TAG, "->uploadPicAndCommit accept " + throwable);
                    }
                });
    }

    private void initVoteOption() {
        mEtOption0 = (EditText) findViewById(R.id.et_option_0);
        mEtOption1 = (EditText) findViewById(R.id.et_option_1);
        mEtOption2 = (EditText) findViewById(R.id.et_option_2);
        mEtOption3 = (EditText) findViewById(R.id.et_option_3);

        mTvAddOption = (TextView) findViewById(R.id.tv_add_option);
        // A leading space is added, and the span colours the first six characters of this text,
        // space included, with the primary colour.
        String addOption = " " + getResources().getString(R.string.vote_create_option_add);
        SpannableStringBuilder builder = new SpannableStringBuilder(addOption);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.primary_color));
        builder.setSpan(colorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvAddOption.setText(builder);
        mTvAddOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap reveals option 2, and the second reveals option 3 and hides this
                // button, so there are never more than four options.
                if (mEtOption2.getVisibility() == View.GONE) {
                    mEtOption2.setVisibility(View.VISIBLE);
                    mEtOption2.requestFocus();
                    ImeUtil.showIme(mEtOption2);
                    StatisticsLogic.getInstance().reportEvent("v2_3_AddOptionOnce_Vote");
                } else {
                    mEtOption3.setVisibility(View.VISIBLE);
                    mEtOption3.requestFocus();
                    ImeUtil.showIme(mEtOption3);
                    v.setVisibility(View.GONE);
                    StatisticsLogic.getInstance().reportEvent("v2_3_AddOptionTwice_Vote");
                }

                // Posted so the scroll runs after layout has made room for the newly shown field.
                mSvRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        mSvRootView.smoothScrollTo(0, mSvRootView.getBottom());
                    }
                });
            }
        });
        // All four option fields and the title share afterTextChanged to keep the publish colour
        // current.
        mEtOption0.addTextChangedListener(this);
        mEtOption1.addTextChangedListener(this);
        mEtOption2.addTextChangedListener(this);
        mEtOption3.addTextChangedListener(this);
    }

    private void refreshLocation() {
        // The city is shown only when it is non-empty and the remove icon is not GONE; otherwise
        // the placeholder is shown and the icon hidden. The publish click reads this label to
        // decide whether to send a location.
        String address = LocationLogic.getInstance().getCity();
        if (!TextUtils.isEmpty(address) && mIvLocationRemove.getVisibility() != View.GONE) {
            mTvLocation.setText(address);
            mIvLocationRemove.setVisibility(View.VISIBLE);
        } else {
            mTvLocation.setText(R.string.topic_location_area);
            mIvLocationRemove.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0x01) {
            // The picker returns the file path under the "bitmap" extra.
            mPicturePath = data.getStringExtra("bitmap");
            // Copied into a final local so the viewer click opens this exact path even if
            // mPicturePath changes later.
            final String path = mPicturePath;
            // Decoding checks the file is a usable image. If it is not, the thumbnail goes back to
            // the placeholder, and a tap opens the picker again.
            Bitmap bitmap = BitmapFactory.decodeFile(mPicturePath);
            if (bitmap != null) {
                StatisticsLogic.getInstance().reportEvent("v2_3_UploadPic_Vote");
                mIvThumbnail.setImageBitmap(bitmap);
                mIvThumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImeUtil.hideIme(VoteCreateActivity.this);
                        Intent intent = new Intent(VoteCreateActivity.this, VotePhotoViewerActivity.class);
                        intent.putExtra("canSave", false);
                        intent.putExtra("com.duowan.mobile.KEY_IMAGES", path);
                        // Request code 0x02 marks the viewer, which can report a deletion through
                        // the "isDelected" extra.
                        startActivityForResult(intent, 0x02);
                    }
                });
            } else {
                mIvThumbnail.setImageResource(R.drawable.icon_vote_create_pic);
                mIvThumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImeUtil.hideIme(VoteCreateActivity.this);
                        startActivityForResult(new Intent(VoteCreateActivity.this, VoteCreatePicActivity.class), 0x01);
                    }
                });
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0x02) {
            if (data.getBooleanExtra("isDelected", false)) {
                // With the path cleared, publishVote commits without uploading and
                // deleteTempPicture has nothing to delete.
                mPicturePath = "";
                mIvThumbnail.setImageResource(R.drawable.icon_vote_create_pic);
                mIvThumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImeUtil.hideIme(VoteCreateActivity.this);
                        startActivityForResult(new Intent(VoteCreateActivity.this, VoteCreatePicActivity.class), 0x01);
                    }
                });
            }

        }
    }

    /**
     * Deletes only when the path is non-empty and names an existing regular file; the result of
     * delete is ignored.
     */
    private void deleteTempPicture() {
        if (!StringUtils.isNullOrEmpty(mPicturePath)) {
            File f = new File(mPicturePath);
            if (f.exists() && f.isFile()) {
                f.delete();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // p is true when the title is empty or whitespace only.
        boolean p = StringUtils.isNullOrEmpty(mEtTitle.getText().toString()) || StringUtils.isBlankString(mEtTitle.getText().toString());
        int n = 0;
        if (!StringUtils.isNullOrEmpty(mEtOption0.getText().toString()) && !StringUtils.isBlankString(mEtOption0.getText().toString())) {
            n++;
        }
        if (!StringUtils.isNullOrEmpty(mEtOption1.getText().toString()) && !StringUtils.isBlankString(mEtOption1.getText().toString())) {
            n++;
        }

        // Unlike the publish check, this counts all four fields whether shown or not.
        if (!TextUtils.isEmpty(mEtOption2.getText().toString()) && !StringUtils.isBlankString(mEtOption2.getText().toString())) {
            n++;
        }
        if (!TextUtils.isEmpty(mEtOption3.getText().toString()) && !StringUtils.isBlankString(mEtOption3.getText().toString())) {
            n++;
        }

        // The publish text turns white only with a non-blank title and at least two non-blank
        // options.
        if (n >= 2 && !p) {
            mMFTitle.setRightTextColor(R.color.white);
        } else {
            mMFTitle.setRightTextColor(R.color.text_vote_create_public_unable);
        }
        // While the title is focused, its top padding becomes rhythm_6 at three or more lines and
        // padding_vote_create below that. Comparing with the current padding avoids resetting the
        // same value on every keystroke.
        if (mEtTitle.isFocused()) {
            if (mEtTitle.getLineCount() >= 3 && mEtTitle.getPaddingTop() != getResources().getDimensionPixelSize(R.dimen.rhythm_6)) {
                mEtTitle.setPadding(mEtTitle.getPaddingLeft(), getResources().getDimensionPixelOffset(R.dimen.rhythm_6),
                        mEtTitle.getPaddingRight(), mEtTitle.getPaddingBottom());
            } else if (mEtTitle.getLineCount() < 3 && mEtTitle.getPaddingTop() != getResources().getDimensionPixelSize(R.dimen.padding_vote_create)){
                mEtTitle.setPadding(mEtTitle.getPaddingLeft(), getResources().getDimensionPixelOffset(R.dimen.padding_vote_create),
                        mEtTitle.getPaddingRight(), mEtTitle.getPaddingBottom());
            }
        }

    }

    @Override
    public void onLocationUpdateSuccess() {
        // Making the remove icon visible again is what lets refreshLocation show the city, even
        // after the user removed the location earlier.
        String address = LocationLogic.getInstance().getCity();
        if (!TextUtils.isEmpty(address)) {
            mIvLocationRemove.setVisibility(View.VISIBLE);
        }
        refreshLocation();
    }

    @Override
    public void onLocationUpdateFail() {
        // Only a toast; the location label keeps its current text.
        ToastUtil.showResource(this, R.string.topic_location_update_fail);
    }

    @Override
    public void onCommitTopicSucc() {
        // On success: close the loading box, toast, report the event, close the screen and remove
        // the temporary picture.
        if (mLoadingTipBox != null) {
            mLoadingTipBox.hideDialog();
        }
        MFToast.showInfoToastRes(this, R.string.topic_publish_success);
        StatisticsLogic.getInstance().reportEvent("v2_3_PublishSucces_Vote");
        finish();
        deleteTempPicture();
    }

    @Override
    public void onCommitTopicFail(String msg) {
        // On failure the fields stay as entered so the user can retry, and the message comes from
        // the commit callback.
        if (mLoadingTipBox != null) {
            mLoadingTipBox.hideDialog();
        }
        MFToast.showErrorToast(this, msg);
    }
}
