/*
 * Runs the random-match voice intro editor. It records a microphone clip of at most 60 s to a
 * timestamped file, plays it back with a progress timer, and uploads it. The view's listener calls
 * drive recording, playback, clearing and upload. recordPath is the state they share: it is set
 * when recording first starts and set back to null by clearRecord, which also deletes the file.
 * After a successful upload, the returned URL goes out in RandomMatchModel's set-audio request.
 * The reply to that request comes back through onSetMatchAudioResInfoEventargs, which deletes the
 * local clip and shows a toast.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.dialog.DialogHelper;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.CurrentChannelInfo;
import com.duowan.makefriends.randommatch.IRandomMatchCallback;
import com.duowan.makefriends.randommatch.eventargs.MatchRecordNoticeRes_EventArgs;
import com.duowan.makefriends.randommatch.eventargs.SetMatchAudioResInfoEventargs;
import com.duowan.makefriends.randommatch.model.RandomMatchModel;
import com.duowan.makefriends.randommatch.view.RandomMatchUserAddRadioInfoView;
import com.duowan.makefriends.util.BasicFileUtils;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.util.RxTimerUtil;
import com.duowan.makefriends.util.StorageManager;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.zallanex.taskscheduler.TaskScheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

/**
 * Serves as the hint-text reply handler, the set-audio reply handler and the view's listener, so
 * all three paths act on this one object's fields.
 */
public class RandomMatchUserRadioEditInfoDelegate extends AbstractRandomMatchDelegate implements IRandomMatchCallback.OnMatchRecordNoticeRes,IRandomMatchCallback.OnSetMatchAudioResInfo, RandomMatchUserAddRadioInfoView.Listener {

    /**
     * Set by onShow and cleared by onHide; onDispatchBackPressed returns it as its consumed flag.
     */
    private boolean shown = false;
    private RandomMatchUserAddRadioInfoView radioInfoView;
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * Path of the current clip, or null when nothing has been recorded or the clip was deleted;
     * back press, playback and upload all read it.
     */
    private String recordPath;
    /**
     * URL from the last successful upload; only a non-empty value is sent on to the set-audio
     * request.
     */
    private String uploadedAudioUrl;
    /**
     * Subscription for the playback progress ticks, disposed in stopPlayRecord.
     */
    private Disposable timerDisposable;
    /**
     * Kept so that stopPlayRecord can remove the posted playback task if it has not run yet.
     */
    private Runnable playRunnable;
    /**
     * Holds a strong reference to the upload callback; the upload call only receives a
     * WeakReference to it.
     */
    private VLResHandler uploadHandler;

    public RandomMatchUserRadioEditInfoDelegate(Context context) {
        super(context);
    }

    @Override
    void initView() {
        super.initView();
        // Starts hidden; the view is only revealed through show.
        hide();
    }

    @Override
    public int getHeight() {
        // The editor fills the parent's height.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    View createContentView() {
        radioInfoView = new RandomMatchUserAddRadioInfoView(context,null,0);
        // Registers this delegate as the view's listener, so the view's record, play and upload
        // actions call into the methods below.
        radioInfoView.setListener(this);
        return radioInfoView;
    }

    @Override
    void afterOnCreate() {
        super.afterOnCreate();
    }

    @Override
    void onResume() {

    }


    @Override
    void onDestroy() {
        super.onDestroy();
        // The recorder is stopped and released before the file is deleted, so the deletion does
        // not target a file still being written.
        endRecord();
        stopPlayRecord();
        clearRecord();
    }

    @Override
    public void show(){
        // Asks for the hint texts on every show; the reply arrives later through
        // onMatchRecordNoticeRes and fills the view.
        VLApplication.instance().getModel(RandomMatchModel.class).sendMatchRecordNoticeReq();
        CurrentChannelInfo info = VLApplication.instance().getModel(MainModel.class).getCurrentRoom();
        // When a room is joined (sid is not 0) and it is a small room, only the dialog is shown
        // and the editor stays hidden.
        if(info!=null&&info.sid!=0&&info.type== Types.EJoinRoomType.EJoinRoomSmallRoom){
            showUpdateRoomDialog();
        }else{
            radioInfoView.show();
        }
    }

    @Override
    public void hide(){
        radioInfoView.hide();
    }

    public void showUpdateRoomDialog() {
        DialogHelper.showRandomMatchDialog(
                (FragmentActivity)context,
                true,
                context.getResources().getString(R.string.random_match_dialog_update_out_room_and_radio),
                context.getResources().getString(R.string.random_match_dialog_confirm),
                null,
                context.getResources().getColor(R.color.random_match_dialog_black),
                0,
                context.getResources().getColor(R.color.random_match_dialog_content_gray),
                null);
    }

    @Override
    public void onMatchRecordNoticeRes(MatchRecordNoticeRes_EventArgs eventArgs) {
        showHintText(eventArgs);
    }

    private void showHintText(MatchRecordNoticeRes_EventArgs eventArgs) {
        radioInfoView.setHintText(eventArgs.hintTexts);
    }

    /**
     * Builds RECORD_DIR, a separator, the current time in milliseconds and ".mp3", creating the
     * directory first.
     */
    private  static String createRecordFilePath(){
        String dir = BasicFileUtils.RECORD_DIR+File.separator;
        BasicFileUtils.createDir(dir);
        return dir+System.currentTimeMillis()+".mp3";
    }

    @Override
    public void startRecord(){
        SLog.info("RandomMatchUserRadioEditInfoDelegate","startRecord");
        // An existing path is reused, so recording again overwrites the previous clip's file.
        if(recordPath == null){
            recordPath = createRecordFilePath();
        }

        try{
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source first, then output format, then output file
            // and encoder, with prepare before start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(recordPath);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Records at 44100 Hz and 192*1000 = 192000 bit/s, capped at 60*1000 = 60000 ms, which
            // is 60 s.
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(192 * 1000);
            mediaRecorder.setMaxDuration(60*1000);
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // Once the 60 s cap is reached, endRecord releases the recorder and the view
                    // is told that recording finished.
                    if(what==MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
                        endRecord();
                        radioInfoView.onRecordFinished();
                    }
                }
            });
            mediaRecorder.prepare();
            mediaRecorder.start();
        }catch (Exception e){
            SLog.error("RandomMatchUserRadioEditInfoDelegate","record audio error ");
        }
    }

    @Override
    public void endRecord(){
        SLog.info("RandomMatchUserRadioEditInfoDelegate","endRecord");
        if (mediaRecorder != null) {
            SLog.info("RandomMatchUserRadioEditInfoDelegate","file:"+recordPath);
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when it is called right after start.
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (RuntimeException stopException) {
                SLog.error("RandomMatchUserRadioEditInfoDelegate",stopException.toString());
                mediaRecorder.release();
                mediaRecorder = null;
                // Deletes the unusable file and nulls recordPath, so a later back press hides the
                // editor without asking for confirmation.
                clearRecord();
            }
        }
    }

    @Override
    public void startPlayRecord() {
        SLog.info("RandomMatchUserRadioEditInfoDelegate","startPlayRecord");
        playRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The player is built inside the posted task; prepare here loads the file
                    // synchronously before start.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(recordPath);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Completion work is posted through TaskScheduler.b. It releases the
                            // player, then resets the view's playback state.
                            TaskScheduler.b(new Runnable() {
                                @Override
                                public void run() {
                                    SLog.info("RandomMatchUserRadioEditInfoDelegate","playRecordEnd");
                                    stopPlayRecord();
                                    radioInfoView.resetPlayback();
                                }
                            });
                        }
                    });
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // The timer gets 100 and the clip length in ms from getDuration. Each tick
                    // ignores its own value and pushes the player's current position to the view.
                    timerDisposable = RxTimerUtil.delayedIntervalOnMain(100,mediaPlayer.getDuration()).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            updatePlayingTime((Long)o);
                        }

                        public void updatePlayingTime(Long tick) throws Exception {
                            // stopPlayRecord nulls the player, so a tick that lands after release
                            // skips the update.
                            if (mediaPlayer !=null){
                                radioInfoView.setPlayingTime(mediaPlayer.getCurrentPosition());
                            }
                        }

                    });
                } catch (IOException e) {
                    SLog.info("RandomMatchUserRadioEditInfoDelegate","startPlayRecord error");
                }
            }
        };
        TaskScheduler.a().post(playRunnable);
    }

    @Override
    public void stopPlayRecord(){
        SLog.info("RandomMatchUserRadioEditInfoDelegate","stopPlayRecord");
        // The timer is disposed first, so no later tick reads a player that is being released.
        if(timerDisposable!=null){
            timerDisposable.dispose();
        }
        if (mediaPlayer != null) {
            // Runs stop, reset and release, then nulls the field, so a repeated call skips this
            // block.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(playRunnable!=null){
            // If the playback task has not run yet, removing it keeps playback from starting after
            // the user stopped it.
            TaskScheduler.a().removeCallbacks(playRunnable);
        }
    }

    @Override
    public void clearRecord(){
        // Does nothing when the path is already null, so repeated calls, such as after a failed
        // endRecord followed by onDestroy, are harmless.
        if(recordPath!=null){
            StorageManager.deleteFile(new File(recordPath));
            recordPath = null;
        }
    }

    @Override
    public void onHide() {
        shown = false;
    }

    @Override
    public void onShow() {
        shown = true;
    }

    /**
     * 如果录了音频要弹框提醒
     */
    @Override
    public boolean onDispatchBackPressed() {
        // A non-null path means a recording was started, so the user is asked to confirm instead
        // of the editor being hidden directly.
        if(recordPath!=null){
            radioInfoView.showBackConfirmDialog();
        }else{
            hide();
        }
        SLog.info("RandomMatchUserRadioEditInfoDelegate","onDispatchBackPressed mShowed:"+shown);
        // The back press counts as handled only while the editor is marked shown.
        return shown;
    }

    @Override
    public void uploadAudioFile(){
        // With no network, the user gets a toast and no upload starts.
        if(!NetworkUtils.isNetworkAvailable(context)){
            ToastUtil.show("网络异常，请检查你的网络");
        }else{
            // Needs both a path and an existing file; otherwise the call returns with no message.
            if(recordPath!=null&&new File(recordPath).exists()){
                VLResHandler handler = new VLResHandler()
                {
                    @Override
                    protected void onComplete(boolean isSuccess)
                    {
                        if(isSuccess){
                            // The result data is an Object[] with the file name at index 0 and the
                            // URL at index 1.
                            Object [] objs = (Object[]) getData();
                            String fileName = (String)objs[0];
                            String url = (String)objs[1];
                            SLog.info("RandomMatchUserRadioEditInfoDelegate","upload aduio file success "+fileName+" url="+url);
                            uploadedAudioUrl = url;
                            // An empty URL is logged but not sent to the server.
                            if(!FP.empty(uploadedAudioUrl)){
                                VLApplication.instance().getModel(RandomMatchModel.class).sendSetMatchAudioReq(uploadedAudioUrl);
                            }
                        }else{
                            SLog.error("RandomMatchUserRadioEditInfoDelegate","upload aduio file faile:"+getResultMessage());
                        }
                    }
                };
                // The upload holds the handler only through a WeakReference, so the field keeps it
                // alive until the reply; 30*1000 is a 30 s timeout.
                uploadHandler = handler;
                VLApplication.instance().getModel(CommonModel.class).uploadFile(recordPath,new WeakReference<VLResHandler>(handler),30*1000);
            }
        }
    }

    @Override
    public void onSetMatchAudioResInfoEventargs(SetMatchAudioResInfoEventargs eventargs) {
        handleSetAudioResult(eventargs);
    }

    private void handleSetAudioResult(SetMatchAudioResInfoEventargs eventargs) {
        // The local clip is deleted whatever the result, so after a failure the user must record
        // again.
        clearRecord();
        // A null response or a nonzero result code counts as failure; on success the user's own
        // match audio is fetched again by their uid.
        if(eventargs.response!=null&&eventargs.response.getResultCode() == 0){
            ToastUtil.show("录音上传成功");
            VLApplication.instance().getModel(RandomMatchModel.class).sendGetMatchAudioReq(NativeMapModel.myUid());
        }else{
            ToastUtil.show("录音上传失败");
        }
    }
}
