/*
 * Thin calls into the native core and the media layer that many screens use: profiles and
 * nicknames, the guest check, reports, file uploads, muting the room during voice clips, the
 * one-time mic notice and leaving the process. Uploads run off the main thread and answer on it.
 * Picture uploads race a main-thread timeout against the result, and a flag lets only the first of
 * the two reach the listener. The mute state saved by muteMicSpakerState is the only field shared
 * between calls, and restoreMicSpakerState must follow it to bring the room sound back.
 */
package com.duowan.makefriends.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.duowan.makefriends.common.media.MediaSdkAdapter;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.makefriends.vl.VLResHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomModelCallback;

/**
 * What many screens share: whether there is a network, and leaving the app.
 */
public class CommonModel extends VLModel {

    // rank: a user's profile for the rows that show one (gift receivers, rank users)

    /** The user's profile as the native core holds it, or null. */
    public UserInfo getBaseUserInfo(long uid) {
        // Null means the core has no profile for uid; callers get null, and getUserNameById turns
        // that into an empty name.
        nativemap.java.Types.SPersonBaseInfo base = nativemap.java.NativeMapModel.getUserBaseInfo(uid);
        if (base == null) {
            return null;
        }
        // Only these six fields are copied; the rest of UserInfo stays as new UserInfo() left it.
        UserInfo info = new UserInfo();
        info.uid = base.uid;
        info.nickname = base.nickname;
        info.portrait = base.portrait;
        info.motto = base.motto;
        info.birthday = base.birthday;
        info.sex = base.sex;
        return info;
    }

    public boolean hasNetwork() {
        return NetworkUtils.isNetworkAvailable(getApplicationContext());
    }

    /** Closes every screen and ends the process. */
    public void exitProcess(Activity activity) {
        // The app's activities are finished, then this one, and the process is killed last.
        getApplication().finishAllActivies(activity);
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    // room plugins (night tease): voice recording mutes the room and uploads the clip
    private Boolean listenOtherBeforeMute;

    /** Stops hearing the room (while a voice clip is recorded or played); restoreMicSpakerState undoes it. */
    public void muteMicSpakerState() {
        // The state is saved only on the first mute, so a second mute before a restore does not
        // overwrite it with false. Example: with listening on, mute saves true and turns it off;
        // another mute keeps true; restore turns it back on and clears the saved value.
        if (listenOtherBeforeMute == null) {
            listenOtherBeforeMute = MediaSdkAdapter.INSTANCE.getListenOther();
        }
        MediaSdkAdapter.INSTANCE.setListenOther(false);
    }

    public void restoreMicSpakerState() {
        // With no saved state (never muted, or already restored) this does nothing.
        if (listenOtherBeforeMute != null) {
            MediaSdkAdapter.INSTANCE.setListenOther(listenOtherBeforeMute);
            listenOtherBeforeMute = null;
        }
    }

    /**
     * Uploads a voice file in the background; the callback, if still held, gets {path, url} on the
     * main thread (as the handler's data). An answer later than timeoutMillis counts as a failure.
     */
    public void uploadFile(final String path, final WeakReference<? extends VLResHandler> callback, final int timeoutMillis) {
        // Taken on the calling thread, so the wait for a background thread counts toward the
        // timeout.
        final long start = System.currentTimeMillis();
        TaskScheduler.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final String url = NativeMapModel.uploadAttachment(path, "audio");
                // Lateness is judged only after the upload returns: a slow upload is not cut
                // short, and its result is turned into a failure. Example: with timeoutMillis
                // 10000, an answer after 12000 ms gives fail(-1, "timeout") even when there is a
                // url.
                final boolean late = System.currentTimeMillis() - start > timeoutMillis;
                TaskScheduler.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The weak reference lets the caller's handler be collected; in that case
                        // the answer is dropped and nothing is called.
                        VLResHandler handler = callback.get();
                        if (handler == null) {
                            return;
                        }
                        if (url == null || url.isEmpty() || late) {
                            handler.fail(-1, late ? "timeout" : "no url");
                        } else {
                            handler.setData(new Object[]{path, url});
                            handler.complete();
                        }
                    }
                });
            }
        });
    }

    // person: a picture uploaded for a profile (portrait, album).

    /** How long an upload may take before the listener is told onTimeOut. */
    private static final long UPLOAD_TIMEOUT_MS = 60 * 1000;

    public interface UploadPictureListener {
        void onSuccess(String url);

        void onFail();

        void onTimeOut();
    }

    /**
     * Uploads a picture file through the native core, off the main thread; the listener hears
     * once, on the main thread: the picture's address, a failure (no address), or a timeout.
     */
    public void uploadPicture(final String path, final UploadPictureListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // A one-element array so that both runnables can set it. Both run on the main looper, so
        // whichever runs first wins, and the other sees true and returns.
        final boolean[] answered = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!answered[0]) {
                    answered[0] = true;
                    listener.onTimeOut();
                }
            }
        };
        // The 60000 ms clock starts here, before the upload thread is started.
        main.postDelayed(timeout, UPLOAD_TIMEOUT_MS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = NativeMapModel.uploadAttachment(path, "image");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answered[0]) {
                            return;
                        }
                        answered[0] = true;
                        // The pending timeout is removed so it never runs after the answer.
                        main.removeCallbacks(timeout);
                        if (url == null || url.isEmpty()) {
                            listener.onFail();
                        } else {
                            listener.onSuccess(url);
                        }
                    }
                });
            }
        }, "UploadPicture").start();
    }

    /**
     * uploadPicture as a stream for the topic and vote screens: the picture's address (empty when
     * the upload gave none), or a TimeoutException when it took too long.
     */
    public Observable<String> uploadPicture(final String path) {
        // Each subscription starts its own upload. A failed upload comes as an empty string
        // followed by completion, not as an error; only the timeout is an error.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                uploadPicture(path, new UploadPictureListener() {
                    @Override
                    public void onSuccess(String url) {
                        emitter.onNext(url);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail() {
                        emitter.onNext("");
                        emitter.onComplete();
                    }

                    @Override
                    public void onTimeOut() {
                        // The upload goes on after the timeout, but its answer finds answered set
                        // and is dropped, so no item follows the error.
                        emitter.onError(new TimeoutException());
                    }
                });
            }
        });
    }

    /** The file is sent under its own name (the native core names nothing either way). */
    public Observable<String> uploadPictureWithoutRename(String path) {
        return uploadPicture(path);
    }

    /** The nickname of uid, empty while the profile has not come. */
    public String getUserNameById(long uid) {
        UserInfo info = getBaseUserInfo(uid);
        // A null profile and a null nickname both give "".
        return info == null || info.nickname == null ? "" : info.nickname;
    }

    // engagement: the notice that a channel uses the microphone, shown once before the first join

    private static final String MIC_TIP_PREFS = "engagement";
    private static final String MIC_TIP_SHOWN = "mic_tip_shown";

    public boolean needShowMicTip(Context context) {
        // The flag defaults to false, so the notice shows until disableMicTip has stored true;
        // apply writes it in the background.
        return !context.getSharedPreferences(MIC_TIP_PREFS, Context.MODE_PRIVATE).getBoolean(MIC_TIP_SHOWN, false);
    }

    public void disableMicTip(Context context) {
        context.getSharedPreferences(MIC_TIP_PREFS, Context.MODE_PRIVATE).edit().putBoolean(MIC_TIP_SHOWN, true).apply();
    }

    /**
     * Reports the user uid of the channel topSid/subSid (the host of a dating channel) for reason;
     * the handler completes when the report is taken.
     */
    public void reportUserFromChannel(long uid, long topSid, long subSid, String reason, final VLResHandler handler) {
        // The channel goes into the report text: reason "spam", topSid 100 and subSid 200 give
        // "spam (100/200)".
        reportUser(uid, reason + " (" + topSid + "/" + subSid + ")", handler);
    }

    /**
     * Reports the user uid for reason from the feed feedId (the feed page), with detail when given;
     * the handler completes when the report is taken.
     */
    public void reportUserFromMMD(long uid, long feedId, String reason, String detail, final VLResHandler handler) {
        // Example: reason "spam", feedId 7 and detail "x" give "spam (feed 7) x"; an empty or null
        // detail drops the space and the detail.
        reportUser(uid, reason + " (feed " + feedId + ")" + (TextUtils.isEmpty(detail) ? "" : " " + detail), handler);
    }

    private void reportUser(long uid, String text, final VLResHandler handler) {
        // Both kinds of report go out as the bad-info room report and differ only in their text.
        SmallRoomModel.sendReportRoomRequest(uid, Types.TRoomReportType.ERoomReportTypeBadInfo,
                text, new SmallRoomModelCallback.SendReportRoomRequestCallback() {
                    @Override
                    public void sendReportRoomRequest(Types.TRoomResultType rst, Types.TRoomReportType reply) {
                        // The callback removes itself on its first answer, so later replies do not
                        // reach it.
                        SmallRoomModel.removeCallback(this);
                        if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                            handler.complete();
                        } else {
                            // A result other than OK is passed on as its numeric value with an
                            // empty message.
                            handler.fail(rst.getValue(), "");
                        }
                    }
                });
    }

    // main: the singing-room guide's start button

    /** Starts the singing match from the activity (asks for the recording permission first). */
    public static void onClickStartMatch(android.support.v4.app.FragmentActivity activity) {
        // The singing provider is looked up through Transfer on each call, and the match is
        // started there.
        com.duowan.makefriends.framework.moduletransfer.Transfer.getImpl(com.duowan.makefriends.common.provider.singing.ISingingProvider.class).startMatch(activity);
    }

    public boolean isGuestUid(long uid) {
        return NativeMapModel.isGuestUid(uid);
    }
}
