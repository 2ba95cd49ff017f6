/*
 * Shows the current user's own profile on the random-match screen and manages their match voice
 * clip. It shows the avatar and up to three hobby labels from PersonModel, fetches the user's
 * match audio, downloads it, reads its length, and plays or stops it on request. Taps from the
 * content view arrive through onClick and onTabOnClick. Server replies arrive through the person
 * and match-audio callbacks, which check the uid against the current user before they change
 * anything. A portrait picked in another activity comes back through onActivityResult and is
 * uploaded, then written to the profile, while a loading box stays up until the result arrives.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.duowan.makefriends.common.AudioManager;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.dialog.DialogHelper;
import com.duowan.makefriends.dialog.DialogInterface;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.person.PersonLabelEditActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.randommatch.IRandomMatchCallback;
import com.duowan.makefriends.randommatch.eventargs.DeleteMatchAudioResInfoEventargs;
import com.duowan.makefriends.randommatch.eventargs.GetMatchAudioResInfoEventargs;
import com.duowan.makefriends.randommatch.view.RandomMatchUserEditBasicInfoView;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.FileUtils;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.util.YYImageUtils;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;
import com.zallanex.taskscheduler.TaskScheduler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.Tag;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class RandomMatchUserBasicEditInfoDelegate extends AbstractRandomMatchDelegate implements IRandomMatchCallback.OnDeleteMatchAudioResInfo, IRandomMatchCallback.OnGetMatchAudioResInfo, RandomMatchUserEditBasicInfoView.ClickedCallBack {
    /**
     * Built in createContentView, which must run before initView, because initView registers this
     * delegate on it. onDestroy sets it to null, so the playback, download and delayed-tag code
     * check it before use.
     */
    private RandomMatchUserEditBasicInfoView contentView;
    private static String logTag = "RandomMatchUserBasicEditInfoDelegate";
    private PersonModel personModel;
    /**
     * Uid of the signed-in user, captured in loadPersonInfo and used to pick out replies about
     * this user.
     */
    private long myUid;
    /**
     * Replaced by showLoadingTip on each portrait upload, and dismissed by the upload callbacks or
     * by onPersonUploadResult.
     */
    private LoadingTipBox loadingTipBox;
    /**
     * Latest match-audio reply. onPlayRadioClicked acts only when the reply belongs to the current
     * user and carries a non-empty audio URL.
     */
    private FtsUser.PUserGetMatchAudioRes matchAudioRes;
    private AudioManager audioManager;
    /**
     * True from playAudio until stopAudio runs, and decides whether the play button starts or
     * stops playback.
     */
    private boolean isAudioPlaying = false;
    /**
     * Player created inside playTask, then stopped, released and set to null by stopAudio.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Runnable from the latest playAudio call, kept so stopAudio can remove it if it has not run
     * yet.
     */
    private Runnable playTask;
    /**
     * Local file set when the download succeeds. Until then it is null, and playAudio's non-empty
     * and exists check stops any playback.
     */
    private String downloadedAudioPath;

    public RandomMatchUserBasicEditInfoDelegate(Context context) {
        super(context);
    }

    @Override
    void initView() {
        super.initView();
        contentView.setClickedCallBack(this);
        show();
    }

    @Override
    public int getTopMargin() {
        return (int)context.getResources().getDimension(R.dimen.title_height);
    }

    @Override
    public int getHeight() {
        return -1;
    }

    @Override
    View createContentView() {
        contentView = new RandomMatchUserEditBasicInfoView(context, null, 0);
        return contentView;
    }

    @Override
    void afterOnCreate() {
        super.afterOnCreate();
        audioManager = AudioManager.getInstance();
        loadPersonInfo();
    }

    /**
     * Shows cached info at once if the model has it. It then asks for fresh info, which comes back
     * through onPersonInfoFetched, and requests the match audio, which comes back through
     * onGetMatchAudioResInfoEventargs.
     */
    private void loadPersonInfo(){
        myUid = NativeMapModel.myUid();
        personModel = ((VLActivity)context).getModel(PersonModel.class);
        UserInfo userInfo = personModel.getPersonInfoByUid(myUid);
        if(userInfo != null){
            showPersonInfo(userInfo);
        }
        // Requested even after a cache hit, so the view is drawn a second time once the reply
        // arrives.
        personModel.getPersonInfo(myUid);
        requestMatchAudio();
    }

    private void requestMatchAudio() {
        model.sendGetMatchAudioReq(myUid);
    }

    private void loadAvatar(UserInfo userInfo) {
        if(userInfo != null){
            String avatarUrl = userInfo.portrait;
            Images.with(context).load(avatarUrl).transformCorner(10).into(contentView.getAvatarView());
        }
    }

    private void showPersonInfo(UserInfo userInfo) {
        if(userInfo != null){
            loadAvatar(userInfo);
            showInterestTags(userInfo);

        }
    }

    /**
     * Copies the hobbies into a new list so that cutting it down to three leaves userInfo.hobbies
     * unchanged. For example, five hobbies become three labels plus the trailing "更多" tag, four
     * tags in all. Null hobbies give an empty list, which shows only "更多".
     */
    private void showInterestTags(UserInfo info) {
        if(info != null){
            List<String> labels = new ArrayList<>();
            if (info.hobbies != null) {
                labels.addAll(info.hobbies);
            }
            // show at most three labels
            if(!FP.isEmpty(labels) && labels.size() > 3) {
                labels = FP.take(3, labels);
            }
            contentView.setTabContainerVisibility(true);
            showInterestLabels(labels);
        }
    }

    /**
     * Builds one tag per label and always appends a "更多" tag, so an empty list yields that single
     * tag. The list goes to the view inside a Runnable handed to TaskScheduler.a. The Runnable
     * re-checks contentView because onDestroy may have set it to null by the time it runs.
     */
    private void showInterestLabels(List<String> labels) {
        final List<Tag> tags = new ArrayList<>();
        if(FP.isEmpty(labels)){
            Tag tag = new Tag("更多");
            tag.d = 0xFF3E86ED;
            tag.e = 0xFF585858;
            tag.n = 60;
            tag.g = 14;
            tag.h = 0xFFE3E4E6;
            tags.add(tag);
        }else{
            int size = labels.size();
            for(int i = 0; i < size; i++){

                Tag tag = new Tag(labels.get(i));
                // Only the first three indexes get their own h and i values, and the caller never
                // passes more than three labels.
                if(i == 0){
                    tag.h = 0xFF80C6DA;
                    tag.i = 0xFF80C6DA;
                } else if(1 == i){
                    tag.h = 0xFFFF88CC;
                    tag.i = 0xFFFF88CC;
                } else if(2 == i) {
                    tag.h = 0xFFFDA330;
                    tag.i = 0xFFFDA330;
                }

                tag.e = 0xffffffff;
                tag.d = 0xffffffff;
                tag.n = 60;
                tag.g = 14;
                tags.add(tag);
            }
            // onTabOnClick recognises this tag by its text, so the text here and in onTabOnClick
            // must stay the same.
            Tag tag = new Tag("更多");
            tag.d = 0xFF3E86ED;
            tag.e = 0xFF585858;
            tag.n = 60;
            tag.g = 14;
            tag.h = 0xFFE3E4E6;
            tags.add(tag);

        }

        TaskScheduler.a(new Runnable() {
            @Override
            public void run() {
                if(contentView != null){
                    contentView.setInterestLabels(tags);
                }
            }
        }, 500);

    }

    /**
     * Only successful replies whose uid matches myUid are drawn; any others are ignored.
     */
    public void onPersonInfoFetched(Types.TResponseCode result, UserInfo userInfo) {
        if(result == Types.TResponseCode.kRespOK){
            if(userInfo != null && userInfo.uid == myUid){
                showPersonInfo(userInfo);
            }
        }
    }

    /**
     * Both branches show a toast and dismiss the loading box. In either case the avatar is then
     * reloaded from the model's base info, so a failed upload leaves whatever portrait the model
     * still holds.
     */
    public void onPersonUploadResult(Types.TResponseCode result) {
        if(result == Types.TResponseCode.kRespOK){
            MFToast.makeToast(context, 1, context.getString(R.string.person_upload_success), 2000).show();
            if (loadingTipBox != null && loadingTipBox.isShowing()) {
                loadingTipBox.dismiss();
            }
        }else{
            MFToast.makeToast(context, 1, context.getString(R.string.person_upload_fail), 2000).show();
            if (loadingTipBox != null && loadingTipBox.isShowing()) {
                loadingTipBox.dismiss();
            }
        }
        loadAvatar(personModel.getPersonBaseInfo(myUid));
    }

    @Override
    void onResume() {

    }

    /**
     * contentView is set to null before stopAudio runs, so stopAudio here only releases the player
     * and removes the pending task, and skips the view updates.
     */
    @Override
    void onDestroy() {
        super.onDestroy();
        matchAudioRes = null;
        contentView = null;
        audioManager.release();
        if(isAudioPlaying){
            stopAudio();
        }
    }

    @Override
    public void show() {
        contentView.show();
    }

    @Override
    public void hide() {
        contentView.hide();
    }


    /**
     * Dispatches on the view id passed back by the content view. Unknown ids fall through and do
     * nothing.
     */
    @Override
    public void onClick(int viewId) {
        switch (viewId){
            case 6:
                onRecordClicked();
                break;
            case 7:
                onUpdateVoiceClicked();
                break;
            case 8:
                onReRecordClicked();
                break;
            case 16:
                onPlayRadioClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the uid and URL checks from handleMatchAudioResult because matchAudioRes is stored
     * even when it belongs to another uid. While the download is pending, downloadedAudioPath is
     * still null and playAudio does nothing.
     */
    private void onPlayRadioClicked(){
        SLog.info(logTag, "handlePlayRadioEvent mIsAudioPlaying: " + isAudioPlaying);
        if(matchAudioRes != null && matchAudioRes.getUid() == NativeMapModel.myUid() && !TextUtils.isEmpty(matchAudioRes.getAudioUrl())){
            if (isAudioPlaying) {
                stopAudio();
            } else {
                playAudio(downloadedAudioPath);
            }
        }
    }

    @Override
    public void onTabOnClick(Tag tag, int position) {
        // Only the trailing "更多" tag reacts. Taps on hobby tags are ignored.
        if ("更多".equals(tag.c)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.show("网络异常，请检查你的网络");
            } else {
                SLog.info(logTag, "onTabOnClick");
                UserInfo myPersonInfo = personModel.getMyPersonInfo();
                // With no cached info for the current user, the tap does nothing, and no screen is
                // opened or statistic reported.
                if (myPersonInfo != null) {
                    PersonLabelEditActivity.start(context, myPersonInfo.uid);
                    XunHunStatistics.reportRandomMatch("1018");
                }
            }
        }
    }

    /**
     * Passes the click on as a message to the inherited handler.
     */
    private void onRecordClicked(){
        handler.sendEmptyMessage(10);
    }

    private void onUpdateVoiceClicked(){
        // Reported before the network check, so taps made while offline are counted too.
        XunHunStatistics.reportRandomMatch("1020");
        if(!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.show("网络异常，请检查你的网络");
        } else {
            showUpdateVoiceDialog();
        }
    }

    private void onReRecordClicked(){
        handler.sendEmptyMessage(9);
        XunHunStatistics.reportRandomMatch("1019");
    }

    /**
     * Only the confirm button acts: it sends the delete request, and the reply arrives in
     * onDeleteMatchAudioResInfoEventargs. Cancel closes the dialog with no request.
     */
    public void showUpdateVoiceDialog() {
        final String message = context.getResources().getString(R.string.random_match_dialog_update_voice_content);
        final String buttonLeft = context.getResources().getString(R.string.random_match_dialog_confirm);
        final String buttonRight = context.getResources().getString(R.string.random_match_dialog_cancel);
        final int buttonLeftColor = context.getResources().getColor(R.color.random_match_dialog_black);
        final int buttonRightColor = context.getResources().getColor(R.color.random_match_dialog_gray);
        final int titleColor = context.getResources().getColor(R.color.random_match_dialog_black);
        DialogHelper.showRandomMatchDialog((FragmentActivity)context, true, message, buttonLeft, buttonRight, buttonLeftColor, buttonRightColor, titleColor, new DialogInterface.ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClicked(int requestCode) {
                model.sendDeleteMatchAudioReq();
            }

            @Override
            public void onNegativeButtonClicked(int requestCode) {

            }
        });
    }

    /**
     * Only request code 101 is handled. The checks run in order: null data shows an error toast, a
     * result other than OK returns silently, and a non-image path is logged. If no profile is
     * cached the method also returns, and only after all these checks does the loading box appear
     * and the upload start.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 101:
                if (data == null) {
                    SLog.e(logTag, "onActivityResult null == data!!!!!");
                    ToastUtil.showResource(context, R.string.person_portrait_edit_fail);
                    return;
                }

                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                final String selectedImages = data.getStringExtra("selectedImages");
                if (!YYImageUtils.isImageFile(selectedImages)) {
                    SLog.e(logTag, "%s is not a valid portrait file, do not upload", selectedImages);
                    return;
                }
                // This cached object is changed in onSuccess, where its portrait is set, and then
                // sent whole as the update request.
                final UserInfo personInfo = personModel.getPersonInfoByUid(myUid);
                if(personInfo == null || personInfo == null) return;
                showLoadingTip();
                ((VLActivity) context).getModel(CommonModel.class).uploadPicture(selectedImages,
                        new CommonModel.UploadPictureListener() {
                            @Override
                            public void onSuccess(String url) {
                                // With a URL, the loading box stays up until onPersonUploadResult
                                // dismisses it. An empty URL dismisses the box here and shows the
                                // failure toast.
                                if (!StringUtils.isEmpty(url)) {
                                    personInfo.portrait = url;
                                    personModel.sendUpdatePersonInfoReq(personInfo, Types.TPersonField.EPersonFieldPortrait.getValue());
                                    XunHunStatistics.reportRandomMatch("1008");
                                } else {
                                    if(loadingTipBox != null) {
                                        loadingTipBox.dismiss();
                                    }
                                    showUploadInfoFailToast();
                                }
                                // The picked file is deleted whatever the outcome: on success
                                // here, and in onFail and onTimeOut below.
                                FileUtils.deleteFile(selectedImages);
                            }

                            @Override
                            public void onFail() {
                                if(loadingTipBox != null) {
                                    loadingTipBox.dismiss();
                                }
                                ToastUtil.showResource(context, R.string.person_photo_upload_fail);
                                FileUtils.deleteFile(selectedImages);
                            }

                            @Override
                            public void onTimeOut() {
                                if(loadingTipBox != null) {
                                    loadingTipBox.dismiss();
                                }
                                ToastUtil.showResource(context, R.string.photo_upload_timeout);
                                FileUtils.deleteFile(selectedImages);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void showUploadInfoFailToast() {
        MFToast.makeToast(context, 2, context.getResources().getString(R.string.person_upload_info_fail), 2000).show();
    }

    /**
     * Each call replaces the field with a new box. 60 * 1000 ms gives a 60-second limit, after
     * which the timeout toast appears.
     */
    private void showLoadingTip() {
        loadingTipBox = new LoadingTipBox(context);
        loadingTipBox.setText(R.string.person_post_req_ing);
        loadingTipBox.setTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                Toast.makeText(context, R.string.person_post_timeout, Toast.LENGTH_SHORT).show();
            }
        });
        loadingTipBox.showWithTimeout(60 * 1000);
    }

    @Override
    public void onGetMatchAudioResInfoEventargs(GetMatchAudioResInfoEventargs eventargs) {
        handleMatchAudioResult(eventargs);
    }

    /**
     * Stores the reply before the uid check, so a reply for another uid still replaces the stored
     * one. For the current user, an empty URL shows the add container and hides the info
     * container, and a non-empty URL does the reverse and starts the download.
     */
    private void handleMatchAudioResult(GetMatchAudioResInfoEventargs eventargs) {
        matchAudioRes = eventargs.response;
        if(matchAudioRes != null && matchAudioRes.getUid() == NativeMapModel.myUid()){
            String url = matchAudioRes.getAudioUrl();
            boolean isEmpty = TextUtils.isEmpty(url);
            contentView.setAddRadioContainerVisibility(isEmpty);
            contentView.setRadioInfoContainerVisibility(!isEmpty);
            if(!isEmpty){
                downloadAudioFile(url);
            }
        }

    }

    @Override
    public void onDeleteMatchAudioResInfoEventargs(DeleteMatchAudioResInfoEventargs eventargs) {
        handleDeleteMatchAudioResult(eventargs);
    }

    /**
     * A result of 0 counts as a deletion: playback stops, the containers swap back to the add
     * state, and the audio manager is released. Any other result, or a null response, changes
     * nothing.
     */
    public void handleDeleteMatchAudioResult(DeleteMatchAudioResInfoEventargs eventargs) {
        FtsUser.PUserDelMatchAudioRes matchAudioRes1 = eventargs.response;
        if(matchAudioRes1 != null && matchAudioRes1.getResult() == 0){
            if(isAudioPlaying){
                stopAudio();
            }
            contentView.setRadioInfoContainerVisibility(false);
            contentView.setAddRadioContainerVisibility(true);
            audioManager.release();
        }

    }

    /**
     * Downloads through AudioManager with useCache set. On success it stores the path and reads
     * the clip length with a throwaway player. Failure is ignored, so the info container stays
     * visible with no countdown and the play button does nothing.
     */
    private void downloadAudioFile(String url) {
        SLog.info(logTag, "downLoadAudioFile url" + url);
        AudioManager.DownloadInfo downloadInfo = new AudioManager.DownloadInfo();
        downloadInfo.url = url;
        downloadInfo.useCache = true;
        downloadInfo.listener = new AudioManager.OnFileDownloadListener() {
            @Override
            public void onFileDownloadSuccess(final String filePath) {
                SLog.info(logTag, "onFileDownloadSuccess mIsAudioPlaying: " + isAudioPlaying);
                downloadedAudioPath = filePath;
                try {
                    // temporary player, only used to read the duration
                    MediaPlayer mediaPlayer1 = new MediaPlayer();
                    mediaPlayer1.setDataSource(filePath);
                    mediaPlayer1.prepare();
                    // getDuration returns milliseconds, and integer division gives whole seconds,
                    // so 12800 ms becomes 12.
                    int duration = mediaPlayer1.getDuration() / 1000;
                    if(contentView != null){
                        contentView.setRadioCountdown(duration, true);
                    }
                    // The temporary player is released after the read. Playback uses its own
                    // player, created in playAudio.
                    mediaPlayer1.reset();
                    mediaPlayer1.release();
                } catch (IOException e) {
                    SLog.info(logTag, "getDuration error");
                }
            }

            @Override
            public void onFileDownloadFailed() {

            }
        };
        audioManager.download(downloadInfo);
    }

    /**
     * Updates the view and the flag at once, but creates and starts the player inside playTask,
     * which is posted through TaskScheduler.a(). When the clip finishes, the completion listener
     * hands stopAudio to TaskScheduler.b.
     */
    private void playAudio(final String path) {
        if (!FP.isEmptyString(path) && new File(path).exists()){
            if(contentView != null){
                contentView.setIsRadioPlaying(true);
                contentView.startRadioPlayingSvga(R.raw.random_match_radio_playing, 0, null);
            }
            // Set before the player exists. A stop that comes before playTask runs therefore only
            // removes the pending task, because mediaPlayer is still null.
            isAudioPlaying = true;
            playTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(path);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                TaskScheduler.b(new Runnable() {
                                    @Override
                                    public void run() {
                                        SLog.info(logTag, "onCompletion");
                                        stopAudio();
                                    }
                                });
                            }
                        });
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        SLog.info(logTag, "startPlayRecord error");
                    }
                }
            };
            TaskScheduler.a().post(playTask);
        }
    }

    /**
     * Every step is guarded, so a call when nothing is playing only resets the view and the flag.
     */
    private void stopAudio() {
        SLog.info(logTag, "stopPlayAudio");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (playTask != null) {
            // Drops playTask if it is still queued. If it already ran, its player was stopped and
            // released above.
            TaskScheduler.a().removeCallbacks(playTask);
        }
        if(contentView != null){
            contentView.setIsRadioPlaying(false);
            contentView.stopRadioPlayingSvga();
        }
        isAudioPlaying = false;
    }
}
