/*
 * Drives the card that shows a matched user during random matching: name, sex, avatar, up to three
 * interest tags, follow and like state, and the user's voice clip. setMatchStatus starts each card
 * by storing the notify, syncing follow state and requesting audio info. Person info comes back
 * through onPersonInfoResult and audio info through onGetMatchAudioResInfoEventargs, and the
 * view's integer click types become engage choices sent through the model plus statistics reports.
 * Playback runs on its own handler, and the playTask token and this object's monitor let stop and
 * completion race safely with preparation. hide and onDestroy reset tabState and stop audio.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.common.AudioManager;
import com.duowan.makefriends.common.StatisticsLogic;
import nativemap.java.Types.TSex;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.protocol.nano.FtsMatch;
import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.model.RelationModel;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.randommatch.IRandomMatchCallback;
import com.duowan.makefriends.randommatch.eventargs.GetMatchAudioResInfoEventargs;
import com.duowan.makefriends.randommatch.view.RandomMatchUserInfoView;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;
import com.opensource.svgaplayer.SVGACallback;
import com.zallanex.taskscheduler.TaskScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.Tag;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class RandomMatchUserInfoDelegate extends AbstractRandomMatchDelegate implements IRandomMatchCallback.OnGetMatchAudioResInfo, RandomMatchUserInfoView.CallBack {
    private static final String TAG = "RandomMatchUserInfoDelegate";

    /**
     * Deferred check that hides the follow button once mFollowUid is followed. It reads
     * relationModel when it runs, so a follow undone before then leaves the view unchanged.
     */
    public class FollowedStateTask implements Runnable {
        /**
         * Set by scheduleFollowCheck right after construction; the default 0 is never checked in
         * practice.
         */
        long mFollowUid = 0;

        @Override
        public void run() {
            if (isFollowed(mFollowUid)) {
                userInfoView.setFollowViewVisibility(false);
            }
        }
    }

    @NonNull
    private RandomMatchUserInfoView userInfoView;
	private PersonModel           personModel;
	private AudioManager audioManager;
	private MediaPlayer mediaPlayer;
	/**
	 * Obtained in initView under the name "playAudio"; every playback task is posted here, and
	 * onDestroy removes a pending one.
	 */
	private Handler playAudioHandler;

	/**
	 * Set by show and cleared by hide; the heart animation callbacks read it so a hidden card does
	 * not restart the countdown.
	 */
	private boolean showing;

	/**
	 * Current matched user; null before setMatchStatus and after onDestroy, and the person and
	 * follow callbacks return early while it is null.
	 */
	private FtsMatch.PMatchStatusNotify matchStatus;
	private RelationModel      relationModel;
	/**
	 * Latest audio response, replaced on every event; handleRadioSwitchClick reads its URL when
	 * the radio button is pressed.
	 */
	private FtsUser.PUserGetMatchAudioRes mAudioRes;
	private FollowedStateTask mFollowHandleItemClickTask;

    /**
     * 当前卡片状态：2 被喜欢，3 已忽略，4 已发送喜欢，-1 初始
     */
    private int tabState = -1;
    /**
     * 是否正在播放音频
     */
    private boolean isPlayingAudio = false;
    /**
     * Identity token for the current playback: stopPlayAudio nulls it under the monitor, and a
     * running task that no longer matches releases its player instead of starting it.
     */
    private Runnable playTask;

    public RandomMatchUserInfoDelegate(@NonNull Context context) {
        super(context);
    }

	@Override
	void initView() {
		super.initView();
        playAudioHandler = TaskScheduler.a("playAudio");
        userInfoView.setCallBack(this);
        // Hiding here starts the card hidden, with tabState -1 and no audio.
        hide();
    }

    @Override
    void afterOnCreate() {
        super.afterOnCreate();
        // The context must be a VLActivity, otherwise these casts throw ClassCastException.
        relationModel = ((VLActivity) context).getModel(RelationModel.class);
        personModel = ((VLActivity) context).getModel(PersonModel.class);
        audioManager = AudioManager.getInstance();
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getTopMargin() {
        // Each dimension is truncated to int separately, so 48.6 and 10.6 give 48 + 10 = 58 rather
        // than 59.
        return (int)context.getResources().getDimension(R.dimen.title_height) + (int)context.getResources().getDimension(R.dimen.random_match_info_margin_top);
    }

    @Override
    View createContentView() {
        SLog.info(TAG, "onViewCreate");
        userInfoView = new RandomMatchUserInfoView(context, null, 0);
        return  userInfoView;
    }

    @Override
    void onResume() {
        SLog.info(TAG, "onResume");
    }

    private void requestRadioInfo(long uid) {
        SLog.info(TAG, "onRequestForRadioInfo");
        // The reply arrives through onGetMatchAudioResInfoEventargs.
        model.sendGetMatchAudioReq(uid);
    }

    private boolean isFollowed(long uid) {
        return relationModel.hasFollow(uid);
    }

    public void setTabState(int tabState) {
        this.tabState = tabState;
    }

    public boolean isShowing() {
        return showing;
    }
    /**
     * Acts only when isFollowed is true and uid is the user on the current card; it marks the view
     * followed and starts the delayed check that hides the follow button.
     */
    public void onFollowChanged(long uid,boolean isFollowed) {
        SLog.info(TAG, "onFollow");
        if (matchStatus == null) {
            return;
        }
        if (!isFollowed) {
            return;
        }

        if (matchStatus.getUid() == uid) {
            userInfoView.setFollowed(true);
            scheduleFollowCheck(uid);
        }
    }

    /**
     * Uses the same guards as onFollowChanged, so isFollowed must also be true here; it marks the
     * view unfollowed and schedules no check.
     */
    public void onUnfollowChanged(long uid,boolean isFollowed) {
        SLog.info(TAG, "onCancelFollow");
        if (matchStatus == null) {
            return;
        }
        if (!isFollowed) {
            return;
        }

        if (matchStatus.getUid() == uid) {
            userInfoView.setFollowed(false);

        }
    }

	/**
	 * Only an OK response for the uid on the current card reaches refreshUserInfo, so late replies
	 * for an earlier match are dropped.
	 */
	public void onPersonInfoResult(Types.TResponseCode code, UserInfo personInfo) {
        SLog.info(TAG, "onPersonInfo");
        if (matchStatus == null) {
            return;
        }
        if (personInfo == null) {
            return;
        }
        if (code != Types.TResponseCode.kRespOK) {
            return;
        }
        if (personInfo.uid ==  matchStatus.getUid()) {
            SLog.info(TAG, "onPersonInfo mInfo != null && code == Types.TResponseCode.kRespOK && personInfo != null\n" +
                    "&& personInfo.uid == mInfo.getUid()");
            refreshUserInfo(personInfo);
        }
    }

    private void refreshUserInfo(UserInfo pInfo) {
        if (pInfo != null) {
            bindUserBasicInfo(pInfo);
            bindInterests(pInfo);
        }

    }

    private void bindUserBasicInfo(UserInfo userInfo) {
        if (userInfo != null) {
            TSex userSex = userInfo.sex;
            String urlJPG = userInfo.portrait;
            String userName = userInfo.nickname;
            userInfoView.setName(userName);
            // A sex value other than male or female leaves the previous sex indicator as it was.
            if (TSex.EMale == userSex) {
                userInfoView.setSex(true);
            } else if (TSex.EFemale == userSex) {
                userInfoView.setSex(false);
            }

            Images.with(context).load(urlJPG).transformCorner(30).into(userInfoView.getAvatarView());

        }
    }

    private void bindInterests(UserInfo info) {
        SLog.info(TAG, "updateViewInterest");
        if (info == null) {
            SLog.info(TAG, "updateViewInterest personInfo == null");
            return;
        }


        // Hobbies are copied into a new list, so adjustMargins and the tags work on this list
        // rather than on info.hobbies.
        ArrayList<String> labels = new ArrayList<String>();
        if (info != null && info.hobbies != null) {
            labels.addAll( info.hobbies);
        }
        // Margins are adjusted before visibility is chosen, even when the list is empty.
        userInfoView.adjustMargins(labels);
        if (FP.empty(labels)) {
            SLog.info(TAG, "updateViewInterest FP.empty(labels)");
            userInfoView.setTabContainerVisibility(false);
        } else {
            SLog.info(TAG, "updateViewInterest FP not empty(labels)");
            userInfoView.setTabContainerVisibility(true);
            showInterestTags(labels);
        }
    }

    private void showInterestTags(final List<String> strList) {
        if (FP.empty(strList)) {
            return;
        }

        // Lists longer than three go through FP.take(3, ...); shorter ones are used unchanged, so
        // a user with two hobbies gets two tags.
        List<String> topThrees = strList;
        if (3 < strList.size()) {
            topThrees = FP.take(3,strList);
        }
        final List<Tag> tags = new ArrayList<>();
        for (int ii = 0; ii < topThrees.size(); ii++) {
            Tag tag = new Tag(topThrees.get(ii));
            // Positions 0, 1 and 2 each get their own fixed value written to both h and i.
            if (0 == ii) {
                tag.h = 0xff80c6da;
                tag.i = 0xff80c6da;
            } else if (1 == ii) {
                tag.h = 0xffff88cc;
                tag.i = 0xffff88cc;
            } else if (2 == ii) {
                tag.h = 0xfffda330;
                tag.i = 0xfffda330;
            }
            // The same d, e, n and g values go on every tag.
            tag.d = Color.WHITE;
            tag.e = Color.WHITE;
            tag.n = 60;
            tag.g = 11.5f;
            tags.add(tag);
        }

        // The finished tags go to the view through TaskScheduler with 500; the runnable checks
        // userInfoView again before using it.
        TaskScheduler.a(new Runnable() {
            @Override
            public void run() {
                if (userInfoView != null) {
                    userInfoView.setInterestLabels(tags);
                }

            }
        }, 500);

    }

    /**
     * Any pending check is cancelled first, so rapid follow events leave a single pending task
     * tied to the latest uid.
     */
    private void scheduleFollowCheck(long userId) {
        SLog.info(TAG, "executeFollowDelayTask");
        if (mFollowHandleItemClickTask != null) {
            TaskScheduler.c(mFollowHandleItemClickTask);
            mFollowHandleItemClickTask = null;
        }

        mFollowHandleItemClickTask = new FollowedStateTask();
        mFollowHandleItemClickTask.mFollowUid = userId;
        TaskScheduler.a(mFollowHandleItemClickTask, 3 * 1000);
    }

    /**
     * Syncs the follow button with relationModel when a card starts, and schedules the hiding
     * check only for a user who is already followed.
     */
    private void handleFollowState(long uid) {
        SLog.info(TAG, "handleFollowEvent");
        boolean isfollowed = isFollowed(uid);
        userInfoView.setFollowed(isfollowed);

        if (isfollowed) {
            //延迟3秒检查关注状态
            scheduleFollowCheck(uid);
        }
    }


	/**
	 * Entry point for each match; mStatus must be non-null because getUid is called on it
	 * directly, and requestPersonInfo and the clicks act only after this has run.
	 */
	public void setMatchStatus(FtsMatch.PMatchStatusNotify mStatus) {
        SLog.info(TAG, "configInfo");
        matchStatus = mStatus;

        handleFollowState(mStatus.getUid());
        requestRadioInfo(mStatus.getUid());

	}

	/**
	 * Does nothing until setMatchStatus has run; the reply comes back through onPersonInfoResult.
	 */
	public void requestPersonInfo() {
        SLog.info(TAG, "onRequestPersonInfo");
        if (matchStatus != null) {
            personModel.getPersonInfo(matchStatus.getUid());
        }
    }

	@Override
    public void show() {
        SLog.info(TAG, "show");
		showing = true;
        userInfoView.show();

	}

	@Override
    public void hide() {
        SLog.info(TAG, "hide");
		showing = false;
		// Resetting to -1 makes handleCircleItemClick do nothing until the next onBeenLiked.
		tabState = -1;
        userInfoView.hide();

        // 隐藏之前，停止心形动画
        stopHeartSvga();

        //关闭响应时，停止语音播放语音
        if (isPlayingAudio) {
            stopPlayAudio();
        }
	}

	@Override
	public void onClick(int type) {
		// Types come from the view's CallBack; any value outside 1 to 5 is ignored.
		switch (type) {
		    case 1:
			    handleMissClick();
			    break;
		    case 2:
			    handleLikeClick();
		        break;
		    case 3:
			    handleFollowClick();
			    break;
		    case 4:
			    handleRadioSwitchClick();
			    break;
		    case 5:
			    handleCircleItemClick();
			    break;
		}

	}

	@Override
	public void onAnimStart() {
		SLog.info(TAG, "onAnimStart");
	}

	@Override
	public void onAnimEnd() {
		SLog.info(TAG, "onAnimEnd");
	}

	private void handleCircleItemClick() {
		SLog.info(TAG, "handleCircleSvgaItemClickEvent");
        // Only a card liked by the other side (state 2) sends the choice, and it sends 102, the
        // same code as a like.
        if (2 == tabState) {
			sendEngageChoice(102);
            XunHunStatistics.reportRandomMatch("1025");
		}

	}

    /** Reports why the card closed: 100 the user left the match. */
    public void reportExit(int reason) {
        XunHunStatistics.reportRandomMatch(String.valueOf(reason));
    }

    /** Reports that the card closed on its own, with the reason (-1 a timeout). */
    public void setTimeOutReason(int reason) {
        XunHunStatistics.reportRandomMatch(String.valueOf(reason));
    }

    /**
     * Values used here are 101 for a miss and 102 for a like or an accept after being liked.
     */
    public void sendEngageChoice(int type) {
        SLog.info(TAG, "onSendMatchEnageChioceReqstatus : " + type);
        model.sendMatchEnageChioceReq(type);
    }

	private void handleRadioSwitchClick() {
		SLog.info(TAG, "handleRadioSwitchItemClickEvent");
		// Before any audio response has arrived the click does nothing; otherwise it toggles,
		// stopping if playing and downloading and playing again if not.
		if (mAudioRes != null) {
			String radioUrl = mAudioRes.getAudioUrl();
			boolean isGone = TextUtils.isEmpty(radioUrl);
            userInfoView.setRadioContainerVisibility(isGone ? false : true);
			if (!isGone) {
                //如果正在播放，停止播放
				if (isPlayingAudio) {
					stopPlayAudio();
				} else {
					downloadAudioFile(radioUrl);
				}
			}
		}
	}


	private void handleFollowClick() {
		SLog.info(TAG, "handleFollowItemClickEvent");
        if (matchStatus != null) {
            if (!isFollowed(matchStatus.getUid())) {
                StatisticsLogic.getInstance().reportEvent("v3.0_Follow_Room");
                relationModel.follow(matchStatus.getUid());
            } else {
                relationModel.cancelFollow(matchStatus.getUid());
            }
        }


        // This report is sent even when matchStatus is null and nothing was followed.
        XunHunStatistics.reportRandomMatch("1037");
	}


	private void handleLikeClick() {
		SLog.info(TAG, "handleLikeClickEvent");
		sendEngageChoice(102);
		XunHunStatistics.reportRandomMatch("1025");
	}

	/**
	 * Sets state 4, hides the like button and plays the heart once; when it finishes on a live,
	 * showing card, it restarts the model's monitor task and resets the progress to
	 * model.getTimeOut() * 1000, so a timeout of 10 gives 10000.
	 */
	public void onLikeResponse(FtsMatch.PMatchProposeRes response) {
		SLog.info(TAG, "onHandleLikeEventResponse");
        setTabState(4);
        userInfoView.setLikeViewVisibility(false);

        startHeartSvga(R.raw.random_match_heart, 1, new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                SLog.info(TAG, "onHandleLikeEventResponse startHeartSvga onFinished");
                // The context is cast to Activity here, so it has to be an Activity.
                if (context != null && !((Activity)context).isFinishing()) {
                    if (isShowing()) {
                        model.restartMonitorTask();
                        userInfoView.setProgressText("\u7b49\u5f85");
                        userInfoView.setFontColor(ContextCompat.getColor(context, R.color.inside_color));
                        userInfoView.setInsideColor(ContextCompat.getColor(context, R.color.inside_color));
                        userInfoView.setProgress(model.getTimeOut()*1000);
                    }
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
	}


	/**
	 * State 2 is what lets handleCircleItemClick send the accept; this onFinished also checks the
	 * showing field before the isShowing() check.
	 */
	public void onBeenLiked() {
        SLog.info(TAG, "handleBeenLikedEvent");
		setTabState(2);
        userInfoView.setLikeViewVisibility(false);

        startHeartSvga(R.raw.random_match_heart, 1, new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                SLog.info(TAG, "onHandleAcceptedEventNotifyResponse startHeartSvga onFinished");
                if (context != null && showing && !((Activity)context).isFinishing()) {
                    if (isShowing()) {
                        model.restartMonitorTask();

                        userInfoView.setProgressText("\u63a5\u53d7");
                        userInfoView.setFontColor(ContextCompat.getColor(context, R.color.colorAccent));
                        userInfoView.setInsideColor(ContextCompat.getColor(context, R.color.colorAccent));
                        userInfoView.setProgress(model.getTimeOut() * 1000);
                    }
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });


	}

	private void handleMissClick() {
		SLog.info(TAG, "handleMissClickEvent");
		// Order matters: hide resets tabState to -1, and setTabState(3) afterwards leaves the card
		// in state 3; swapping the two would leave -1.
		sendEngageChoice(101);
        hide();
        setTabState(3);

        // Message 15 goes to the shared handler from the base class.
        handler.sendEmptyMessage(15);

        XunHunStatistics.reportRandomMatch("1024");
	}

	public void startHeartSvga(int rawId, int loopCount, SVGACallback callback) {
        SLog.info(TAG, "startHeartSvga");
        userInfoView.startHeartSvga(rawId, loopCount, callback);
	}



    public void stopHeartSvga() {
        SLog.info(TAG, "stopHeartSvga");
        userInfoView.stopHeartSvga();
    }

    @Override
    public void onGetMatchAudioResInfoEventargs(final GetMatchAudioResInfoEventargs evt) {
        handleAudioResInfo(evt);
    }

    private void handleAudioResInfo(GetMatchAudioResInfoEventargs evt) {
        SLog.info(TAG, "onReceiveGetMatchAudioResInfo");
        mAudioRes = evt.response;
        /*
         *  自己的语音配乐不显示
         */
        if (mAudioRes == null || mAudioRes.getUid() == NativeMapModel.myUid()) {
            return;
        }

        String radioUrl = mAudioRes.getAudioUrl();
        boolean isGone = TextUtils.isEmpty(radioUrl);
        // An empty URL hides the radio container; otherwise the download starts at once, and a
        // successful download begins playback.
        userInfoView.setRadioContainerVisibility(isGone ? false : true);

        if (!isGone) {
            downloadAudioFile(radioUrl);
        }
    }

    private void downloadAudioFile(String radioUrl) {
        SLog.info(TAG, "downLoadAudioFile");
        AudioManager.DownloadInfo downloadInfo = new AudioManager.DownloadInfo();
        downloadInfo.url = radioUrl;
        downloadInfo.useCache = true;
        // Set before the download so that a stop during the download, which clears the flag, makes
        // the success callback call stopPlayAudio instead of playing.
        isPlayingAudio = true;
        downloadInfo.listener = new AudioManager.OnFileDownloadListener() {
            @Override
            public void onFileDownloadSuccess(String s) {
                if (!isPlayingAudio) {
                    stopPlayAudio();
                } else {
                    playAudio(s);
                    isPlayingAudio = true;
                }
            }

            @Override
            public void onFileDownloadFailed() {

            }
        };

        audioManager.download(downloadInfo);
    }

    private void playAudio(final String filePath) {
        SLog.info(TAG, "playAudio");
        SLog.info(TAG, "playAudio run" );
        // The view switches to its playing state before the player exists.
        if (userInfoView != null) {
            userInfoView.setIsRadioPlaying(true);
            userInfoView.startRadioPlayingSvga(R.raw.random_match_radio_playing, 0, null);
        }

        playTask = new Runnable() {
            @Override
            public void run() {

                // A new MediaPlayer is made for each playback, and its prepare call blocks inside
                // this task on playAudioHandler.
                final MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(filePath);
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // The completion callback hands stopPlayAudio to TaskScheduler.b
                            // rather than calling it directly.
                            TaskScheduler.b(new Runnable() {
                                @Override
                                public void run() {
                                    SLog.info(TAG, "onCompletion");
                                    stopPlayAudio();
                                }
                            });
                        }
                    });
                    player.prepare();
                    // This is the same lock stopPlayAudio takes: if a stop ran during prepare,
                    // playTask no longer matches and the player is released unused; otherwise it
                    // is started and published as mediaPlayer in one step.
                    synchronized (RandomMatchUserInfoDelegate.this) {
                        if (playTask != this) {
                            player.release();
                            return;
                        }
                        player.start();
                        mediaPlayer = player;
                    }
                    TaskScheduler.b(new Runnable() {
                        @Override
                        public void run() {
                            // The countdown is set only if this player is still current;
                            // getDuration is in milliseconds, so 15400 gives 15 seconds.
                            if (mediaPlayer == player) {
                                userInfoView.setRadioCountdown(player.getDuration()/1000, true);
                            }
                        }
                    });
                } catch (IOException e) {
                    SLog.info(TAG, "startPlayRecord error");
                }
            }
        };

        playAudioHandler.post(playTask);

    }


    private void stopPlayAudio() {
        SLog.info(TAG, "stopPlayAudio");
        // Clearing playTask under the lock cancels any task still in prepare; the current player
        // is stopped, reset and released before the reference is dropped.
        synchronized (this) {
            playTask = null;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        if (userInfoView != null ) {
            userInfoView.setIsRadioPlaying(false);
            userInfoView.stopRadioPlayingSvga();
        }

        // Cleared last, so download callbacks that run afterwards see false and stop instead of
        // playing.
        isPlayingAudio = false;
    }

    @Override
    void onDestroy() {
        super.onDestroy();
        SLog.info(TAG, "onDestroy");
        matchStatus = null;
        mAudioRes = null;
        // Removes the playback task only if it has not started yet.
        if (playTask != null) {
            playAudioHandler.removeCallbacks(playTask);
        }
        tabState = -1;
        if (mFollowHandleItemClickTask != null) {
            TaskScheduler.c(mFollowHandleItemClickTask);
            mFollowHandleItemClickTask = null;
        }
        audioManager.release();

        if (isPlayingAudio) {
            stopPlayAudio();
        }

    }
}
