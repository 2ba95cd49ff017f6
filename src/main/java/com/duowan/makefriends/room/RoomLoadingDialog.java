/*
 * Full-screen loading dialog shown while joining a small room, which the user cannot cancel.
 * onCreateView registers with NotificationCenter for join success and failure, reads sid, ssid,
 * portrait and play type from the arguments, starts the slide-in animations and schedules a
 * timeout block. Whichever comes first (success, failure or timeout) calls doDimiss, which
 * dismisses the dialog, stops the animations and cancels the timeout. onDestroyView repeats the
 * stop and cancel and unregisters the observer. Success hands off to RoomChatActivity. Failure
 * turns room and channel result codes into a message, and sends password and locked errors to
 * RoomPasswordDialog.
 */
package com.duowan.makefriends.room;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.room.password.RoomPasswordDialog;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.vl.VLBlock;
import com.duowan.makefriends.vl.VLScheduler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * 进房进度条
 */
public class RoomLoadingDialog extends SafeDialogFragment implements NativeMapModelCallback.SmallRoomJoinSuccessNotification, NativeMapModelCallback.SmallRoomJoinFailedNotification {
    private static final String TAG = "RoomLoadingDialog";
    /**
     * These four argument keys are read in onCreateView, so callers must build the dialog's Bundle
     * with exactly these names.
     */
    public static final String OWNER_PORTRAIT_URL = "ower_portrait_url";
    public static final String SID = "sid";
    public static final String SSID = "ssid";
    public static final String PLAYTYPE = "playtype";
    /**
     * 20 * 1000 = 20000, passed to VLScheduler as the delay before timeOutBlock fires.
     */
    static final int JOIN_TIME_LIMIT = 20 * 1000;
    /**
     * Android animation durations are in milliseconds. The slide-in lasts 300 ms, and one full
     * border turn takes 500 ms.
     */
    static final int TRANSLATE_ANIMATION_DURATION = 300;
    static final int ROTATE_ANIMATION_DURATION = 500;
    View portraitContainerView;
    ImageView borderImageView;
    ImageView portraitImageView;
    TextView tipTextView;
    /**
     * Holds the pending runnable that starts the border rotation once the slide-in has finished.
     */
    private Runnable action;
    String portrait = "";
    Types.TPlayType playType = Types.TPlayType.EPlayTypeNormal;
    long sid;
    long ssid;

    TranslateAnimation imageTranslateAnimation;
    TranslateAnimation textTranslateAnimation;
    RotateAnimation rotateAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.person_random_nick_portrait_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Done in onStart because the dialog's window exists by then. MATCH_PARENT in both
            // directions makes the loading screen cover the whole display.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and removed in onDestroyView. The two calls must stay paired so no
        // notification reaches a destroyed view.
        NotificationCenter.INSTANCE.addObserver(this);
        View view = inflater.inflate(R.layout.room_loading_dialog, container, false);
        portraitContainerView = view.findViewById(R.id.rl_portrait_container);
        borderImageView = (ImageView) view.findViewById(R.id.iv_portrait_border);
        portraitImageView = (ImageView) view.findViewById(R.id.iv_portrait);
        tipTextView = (TextView) view.findViewById(R.id.tv_tip);
        // Back and outside touches cannot close the dialog, so only success, failure or the
        // timeout end it.
        setCancelable(false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            portrait = arguments.getString(OWNER_PORTRAIT_URL);
            sid = arguments.getLong(SID);
            ssid = arguments.getLong(SSID);
            // If the play type key is missing, getInt returns EPlayTypeNormal's value, so playType
            // keeps its default.
            playType = Types.TPlayType.valueOf(arguments.getInt(PLAYTYPE, Types.TPlayType.EPlayTypeNormal.getValue()));
            // A null or empty portrait URL shows the bundled default drawable instead of loading
            // an image.
            if (StringUtils.isNullOrEmpty(portrait)) {
                portraitImageView.setImageResource(R.drawable.default_portrait);
            } else {
                Image.loadPortrait(portrait, portraitImageView);
            }
        }

        startTranslateAnimation();

        // The timeout is armed only after the views and animations are set up. doDimiss and
        // onDestroyView both cancel it.
        VLScheduler.instance.schedule(JOIN_TIME_LIMIT, 0, timeOutBlock);
        return view;
    }

    void startTranslateAnimation() {
        // Half the screen height is the slide distance. With a 1920 px tall screen, offset is 960:
        // the portrait starts 960 px above its place and the tip text 960 px below, and both move
        // to 0 over 300 ms.
        int offset = MakeFriendsApplication.instance().screenHeight() / 2;
        imageTranslateAnimation = new TranslateAnimation(0, 0, -offset, 0);

        imageTranslateAnimation.setDuration(TRANSLATE_ANIMATION_DURATION);
        textTranslateAnimation = new TranslateAnimation(0, 0, offset, 0);

        textTranslateAnimation.setDuration(TRANSLATE_ANIMATION_DURATION);

        // Turns from 360 to 0 degrees around the view's centre, which is counter-clockwise. It
        // repeats without end, and the linear interpolator keeps the speed constant across each
        // 500 ms turn.
        rotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(ROTATE_ANIMATION_DURATION);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        portraitContainerView.startAnimation(imageTranslateAnimation);
        tipTextView.startAnimation(textTranslateAnimation);

        if (action != null) {
            borderImageView.removeCallbacks(action);
        }

        action = new Runnable() {
            @Override
            public void run() {
                borderImageView.startAnimation(rotateAnimation);
            }
        };
        // Delayed by the slide-in duration, so the border starts spinning just as the portrait
        // finishes sliding into place.
        getHander().postDelayed(action, TRANSLATE_ANIMATION_DURATION);
    }

    /**
     * Each animation is checked for null because its field stays null until
     * startTranslateAnimation has run.
     */
    void stopAnimation() {
        if (imageTranslateAnimation != null) {
            imageTranslateAnimation.cancel();
        }
        if (textTranslateAnimation != null) {
            textTranslateAnimation.cancel();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    /**
     * Shared close path for success, failure and timeout. Cancelling the timeout here stops it
     * from firing after a result has already arrived.
     */
    void doDimiss() {
        dismiss();
        stopAnimation();
        VLScheduler.instance.cancel(timeOutBlock, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAnimation();
        VLScheduler.instance.cancel(timeOutBlock, false);
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    /**
     * The body runs only when the block was not cancelled, so a join that already succeeded or
     * failed never also reports a timeout.
     */
    VLBlock timeOutBlock = new VLBlock() {
        @Override
        protected void process(boolean canceled) {
            if (!canceled) {
                MLog.info(TAG, "timeOutBlock");
                doDimiss();
                // Leaves the pending room after the dialog is closed, so a join that arrives later
                // is abandoned.
                SmallRoomModel.quitSmallRoom();
                // isAdded guards getActivity, which can be null once the fragment is detached.
                // Without an activity, the dialog still closes and the room is still quit, but no
                // toast appears.
                if (isAdded()) {
                    MFToast.makeText(getActivity(), 2, getActivity().getString(R.string.room_join_fail), 2000).show();
                }
            }
        }
    };

    @Override
    public void onSmallRoomJoinSuccessNotification() {
        doDimiss();
        // Closes any password dialog that is still open from an earlier failed attempt before
        // moving on to the room screen.
        RoomPasswordDialog.dismissInstance();
        if (isAdded()) {
            RoomChatActivity.goInto(getActivity());
        }
    }

    /**
     * Turns a channel-level join result into a message string. Any value not listed falls back to
     * the generic room_join_fail text. It calls getActivity directly, so callers must already have
     * checked isAdded.
     */
    private String getJoinChannelErrorDescription(Types.TJoinChannelResult joinChannelResult) {
        Context context = getActivity();
        String errTip;
        switch (joinChannelResult) {
            case EJoinChannelResultFail:
                errTip = context.getString(R.string.EJoinChannelResultFail);
                break;
            case EJoinChannelResultFrozen:
                errTip = context.getString(R.string.EJoinChannelResultFrozen);
                break;
            case EJoinChannelResultLocked:
                errTip = context.getString(R.string.EJoinChannelResultLocked);
                break;
            case EJoinChannelResultMoved:
                errTip = context.getString(R.string.EJoinChannelResultMoved);
                break;
            case EJoinChannelResultServerBusy:
                errTip = context.getString(R.string.EJoinChannelResultServerBusy);
                break;
            case EJoinChannelResultBannedId:
                errTip = context.getString(R.string.EJoinChannelResultBannedId);
                break;
            case EJoinChannelResultBannedIp:
                errTip = context.getString(R.string.EJoinChannelResultBannedIp);
                break;
            case EJoinChannelResultBannedPc:
                errTip = context.getString(R.string.EJoinChannelResultBannedPc);
                break;
            case EJoinChannelResultJoinedTooOften:
                errTip = context.getString(R.string.EJoinChannelResultJoinedTooOften);
                break;
            case EJoinChannelResultFull:
                errTip = context.getString(R.string.EJoinChannelResultFull);
                break;
            case EJoinChannelResultBadTicket:
                errTip = context.getString(R.string.EJoinChannelResultBadTicket);
                break;
            case EJoinChannelResultNonexistent:
                errTip = context.getString(R.string.EJoinChannelResultNonexistent);
                break;
            case EJoinChannelResultKickOff:
                errTip = context.getString(R.string.EJoinChannelResultKickOff);
                break;
            case EJoinChannelUserNeedPasswd:
                errTip = context.getString(R.string.EJoinChannelUserNeedPasswd);
                break;
            case EJoinChannelASidRecycled:
                errTip = context.getString(R.string.EJoinChannelASidRecycled);
                break;
            case EJoinChannelSubSidFull:
                errTip = context.getString(R.string.EJoinChannelSubSidFull);
                break;
            case EJoinChannelSubSidLimit:
                errTip = context.getString(R.string.EJoinChannelSubSidLimit);
                break;
            case EJoinChannelGuestAccessLimit:
                errTip = context.getString(R.string.EJoinChannelGuestAccessLimit);
                break;
            case EJoinChannelVipLimit:
                errTip = context.getString(R.string.EJoinChannelVipLimit);
                break;
            case EJoinChannelChargeLimit:
                errTip = context.getString(R.string.EJoinChannelChargeLimit);
                break;
            case EJoinChannelResultProxyAInvalidReq:
                errTip = context.getString(R.string.EJoinChannelResultProxyAInvalidReq);
                break;
            case EJoinChannelResultProxyANonExistent:
                errTip = context.getString(R.string.EJoinChannelResultProxyAInvalidReq);
                break;
            case EJoinChannelResultProxyASessionRemoved:
                errTip = context.getString(R.string.EJoinChannelResultProxyASessionRemoved);
                break;
            case EJoinChannelResultProxyANeedKickOtherClient:
                errTip = context.getString(R.string.EJoinChannelResultProxyANeedKickOtherClient);
                break;
            case EJoinChannelResultTimeout:
                errTip = context.getString(R.string.EJoinChannelResultTimeout);
                break;
            case EJoinChannelResultUnkown:
                errTip = context.getString(R.string.EJoinChannelResultUnkown);
                break;
            default:
                errTip = context.getString(R.string.room_join_fail);
                break;
        }
        return errTip;
    }

    @Override
    public void onSmallRoomJoinFailedNotification(Types.SJoinRoomFailReason errorCodeInfo) {
        // The failure event is reported before the isAdded check, so it is counted even when no
        // message can be shown.
        StatisticsLogic.getInstance().reportEvent("v2_EnterRoomFailed_Room");
        doDimiss();
        if (isAdded()) {
            Context context = getActivity();

            String errTip;
            // Room-level codes pick their own message. For kRoomResultTypeInvalid the message
            // comes from the channel-level code instead.
            switch (errorCodeInfo.roomCode) {
                case kRoomResultTypeRoomLocked:
                    errTip = context.getString(R.string.room_locked);
                    break;
                case kRoomResultTypeRoomPermissionDeny:
                    errTip = context.getString(R.string.room_no_enter_channel);
                    break;
                case kRoomResultTypeBlackListDeny:
                    errTip = context.getString(R.string.room_in_black_list);
                    break;
                case kRoomResultTypeRoomStatIllegal:
                    errTip = context.getString(R.string.room_is_forbidden);
                    break;
                case kRoomResultTypeSysError:
                    errTip = context.getString(R.string.room_system_error);
                    break;
                case kRoomResultTypeInvalid:
                    errTip = getJoinChannelErrorDescription(errorCodeInfo.channelCode);
                    break;
                default:
                    errTip = context.getString(R.string.room_join_fail);
                    break;
            }

            // errTip is shown only in the last branch. A permission denial shows an image toast
            // instead, and password or locked errors go to the password dialog.
            if (errorCodeInfo.roomCode == Types.TRoomResultType.kRoomResultTypeRoomPermissionDeny) {
                MFToast.makeImageToast(MakeFriendsApplication.getContext(), R.drawable.room_kick, 2000).show();
            } else if (errorCodeInfo.roomCode == Types.TRoomResultType.kResultTypeRoomPasswordError || errorCodeInfo.roomCode == Types.TRoomResultType.kRoomResultTypeRoomLocked) {
                // If a password dialog is already on screen, it is reused and only its error type
                // and tip are updated. Otherwise a new one is built with this join's sid, ssid,
                // portrait and play type, so the user can retry with a password.
                RoomPasswordDialog roomPasswordDialog = RoomPasswordDialog.getInstanceShown();
                if (roomPasswordDialog != null) {
                    roomPasswordDialog.setErrorType(errorCodeInfo.roomCode);
                    RoomPasswordDialog.showErrorTip();
                } else {
                    roomPasswordDialog =
                            RoomPasswordDialog.newInstance(sid, ssid, portrait, true, playType);
                    roomPasswordDialog.setErrorType(errorCodeInfo.roomCode);
                    roomPasswordDialog.show(getActivity());
                }
            } else {
                MFToast.makeText(context, 2, errTip, 2000).show();
            }
        }

    }
}
