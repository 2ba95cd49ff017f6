/*
 * Shows a full-screen, non-cancelable loading screen while the app joins a small room, then reacts
 * to the join outcome. onCreateView registers the dialog with NotificationCenter, reads the room
 * ids, owner portrait and play type from its arguments, starts the entrance animations and
 * schedules a 20-second timeout block. A join success notification dismisses the dialog and opens
 * RoomChatActivity. A failure notification dismisses it and shows a toast or routes to
 * RoomPasswordDialog, while the timeout quits the room and shows a failure toast. dismissDialog
 * and onDestroyView both cancel the animations and the timeout, and onDestroyView removes the
 * observer, tying the registration to the view's lifetime.
 */
package com.duowan.makefriends.room.dialog;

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
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.model.metrics.MetricsReportManager;
import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.room.password.RoomPasswordDialog;
import com.duowan.makefriends.vl.VLBlock;
import com.duowan.makefriends.vl.VLScheduler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

public class RoomLoadingDialog extends SafeDialogFragment implements NativeMapModelCallback.SmallRoomJoinFailedNotification, NativeMapModelCallback.SmallRoomJoinSuccessNotification {
    /**
     * Starts empty; when empty the portrait falls back to default_portrait, and the value is also
     * forwarded to RoomPasswordDialog.
     */
    String ownerPortraitUrl = "";
    /**
     * Room ids from the arguments, used only to open a password dialog for the same room.
     */
    long sid, ssid;
    /**
     * Normal unless the arguments say otherwise; forwarded to RoomPasswordDialog.
     */
    Types.TPlayType playType = Types.TPlayType.EPlayTypeNormal;
    View portraitContainer;
    ImageView portraitBorder, portraitView;
    TextView tipView;
    TranslateAnimation portraitSlideAnimation, tipSlideAnimation;
    RotateAnimation rotateAnimation;
    /**
     * Kept so that a repeated startAnimations can remove a pending start before posting a new one.
     */
    private Runnable rotateStarter;
    /**
     * Scheduled in onCreateView. When called with timeOut false it dismisses the dialog, quits the
     * small room, shows a toast if still attached and reports -1 as the join metric.
     */
    VLBlock timeoutBlock = new VLBlock() {
        @Override
        protected void execute(boolean timeOut) {
            if (!timeOut) {
                SLog.info("RoomLoadingDialog", "timeOutBlock");
                dismissDialog();
                SmallRoomModel.quitSmallRoom();
                // isAdded guards getActivity, which returns null once the fragment is detached.
                if (isAdded())
                    MFToast.makeToast(getActivity(), 2, getActivity().getString(R.string.room_join_fail), 2000).show();
                MetricsReportManager.INSTANCE.reportJoinRoom(-1);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.person_random_nick_portrait_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The window is stretched to the full screen so the loading layout covers everything
            // behind it.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
        View view = inflater.inflate(R.layout.room_loading_dialog, container, false);
        portraitContainer = view.findViewById(R.id.rl_portrait_container);
        portraitBorder = (ImageView) view.findViewById(R.id.iv_portrait_border);
        portraitView = (ImageView) view.findViewById(R.id.iv_portrait);
        tipView = (TextView) view.findViewById(R.id.tv_tip);

        // Back presses and outside taps cannot close it; the dialog closes through dismissDialog
        // on a join result or the timeout.
        setCancelable(false);
        Bundle params = getArguments();
        if (params != null) {
            ownerPortraitUrl = params.getString("ower_portrait_url");
            sid = params.getLong("sid");
            ssid = params.getLong("ssid");
            // Stored as an int; a missing key falls back to the normal play type's value.
            playType = Types.TPlayType.valueOf(params.getInt("playtype", Types.TPlayType.EPlayTypeNormal.getValue()));
            // An empty url shows the default portrait directly; otherwise the image loader shows
            // the same drawable while loading.
            if (StringUtils.isEmpty(ownerPortraitUrl)) {
                portraitView.setImageResource(R.drawable.default_portrait);
            } else {
                Images.with(this)
                        .loadPortrait(ownerPortraitUrl)
                        .placeholder(R.drawable.default_portrait)
                        .into(portraitView);
            }
        }

        startAnimations();
        // 20 * 1000 = 20 000 ms before the timeout block runs; any join result cancels it through
        // dismissDialog.
        VLScheduler.INSTANCE.schedule(20 * 1000, 0, timeoutBlock);
        return view;
    }

    void startAnimations() {
        // Half the screen height; for example, 1920 px gives 960, so the portrait slides down from
        // 960 px above its place and the tip slides up from 960 px below, both in 300 ms.
        int height = MakeFriendsApplication.instance().screenHeight() / 2;

        portraitSlideAnimation = new TranslateAnimation(0, 0, -height, 0);
        portraitSlideAnimation.setDuration(300);

        tipSlideAnimation = new TranslateAnimation(0, 0, height, 0);
        tipSlideAnimation.setDuration(300);

        // Goes from 360 to 0 degrees around the border's centre, so it turns counter-clockwise,
        // one turn per 500 ms, repeating forever at constant speed.
        rotateAnimation = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);

        portraitContainer.startAnimation(portraitSlideAnimation);
        tipView.startAnimation(tipSlideAnimation);

        // Removing an earlier pending runnable prevents two delayed starts if this method runs
        // again.
        if (rotateStarter != null) {
            portraitBorder.removeCallbacks(rotateStarter);
        }
        rotateStarter = new Runnable() {
            @Override
            public void run() {
                portraitBorder.startAnimation(rotateAnimation);
            }
        };
        // The 300 ms delay matches the slide durations, so the border starts spinning once the
        // portrait has landed.
        portraitBorder.postDelayed(rotateStarter, 300);
    }

    void cancelAnimations() {
        // The null checks allow this to run before startAnimations has created the animations.
        if (portraitSlideAnimation != null) portraitSlideAnimation.cancel();
        if (tipSlideAnimation != null) tipSlideAnimation.cancel();
        if (rotateAnimation != null) rotateAnimation.cancel();
    }

    /**
     * Shared by the timeout, success and failure paths; cancelling the timeout here keeps it from
     * firing after a result has already closed the dialog.
     */
    void dismissDialog() {
        dismiss();
        cancelAnimations();
        VLScheduler.INSTANCE.cancel(timeoutBlock, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelAnimations();
        VLScheduler.INSTANCE.cancel(timeoutBlock, false);
        // Unregisters the join callbacks that onCreateView registered.
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void onSmallRoomJoinSuccessNotification() {
        // Closes this dialog and any password dialog still showing, and opens the chat activity
        // only while attached; success always reports 0 as the join metric.
        dismissDialog();
        RoomPasswordDialog.dismissCurrent();

        if (isAdded()) {
            RoomChatActivity.launch(getActivity());
        }

        MetricsReportManager.INSTANCE.reportJoinRoom(0);
    }

    /**
     * Maps the channel-level result to a message; the proxy nonexistent and invalid-request codes
     * share one text, and any value not listed falls back to room_join_fail. It is called only
     * from the failure handler's attached branch, where getActivity is non-null.
     */
    private String getJoinFailMessage(final Types.TJoinChannelResult joinChannelResult) {
        Context context = getActivity();
        String message = null;
        switch (joinChannelResult) {
            case EJoinChannelResultFail:
                message = context.getString(R.string.EJoinChannelResultFail);
                break;
            case EJoinChannelResultFrozen:
                message = context.getString(R.string.EJoinChannelResultFrozen);
                break;
            case EJoinChannelResultLocked:
                message = context.getString(R.string.EJoinChannelResultLocked);
                break;
            case EJoinChannelResultMoved:
                message = context.getString(R.string.EJoinChannelResultMoved);
                break;
            case EJoinChannelResultServerBusy:
                message = context.getString(R.string.EJoinChannelResultServerBusy);
                break;
            case EJoinChannelResultBannedId:
                message = context.getString(R.string.EJoinChannelResultBannedId);
                break;
            case EJoinChannelResultBannedIp:
                message = context.getString(R.string.EJoinChannelResultBannedIp);
                break;
            case EJoinChannelResultBannedPc:
                message = context.getString(R.string.EJoinChannelResultBannedPc);
                break;
            case EJoinChannelResultJoinedTooOften:
                message = context.getString(R.string.EJoinChannelResultJoinedTooOften);
                break;
            case EJoinChannelResultFull:
                message = context.getString(R.string.EJoinChannelResultFull);
                break;
            case EJoinChannelResultBadTicket:
                message = context.getString(R.string.EJoinChannelResultBadTicket);
                break;
            case EJoinChannelResultNonexistent:
                message = context.getString(R.string.EJoinChannelResultNonexistent);
                break;
            case EJoinChannelResultKickOff:
                message = context.getString(R.string.EJoinChannelResultKickOff);
                break;
            case EJoinChannelUserNeedPasswd:
                message = context.getString(R.string.EJoinChannelUserNeedPasswd);
                break;
            case EJoinChannelASidRecycled:
                message = context.getString(R.string.EJoinChannelASidRecycled);
                break;
            case EJoinChannelSubSidFull:
                message = context.getString(R.string.EJoinChannelSubSidFull);
                break;
            case EJoinChannelSubSidLimit:
                message = context.getString(R.string.EJoinChannelSubSidLimit);
                break;
            case EJoinChannelGuestAccessLimit:
                message = context.getString(R.string.EJoinChannelGuestAccessLimit);
                break;
            case EJoinChannelVipLimit:
                message = context.getString(R.string.EJoinChannelVipLimit);
                break;
            case EJoinChannelChargeLimit:
                message = context.getString(R.string.EJoinChannelChargeLimit);
                break;
            case EJoinChannelResultProxyANonExistent:
            case EJoinChannelResultProxyAInvalidReq:
                message = context.getString(R.string.EJoinChannelResultProxyAInvalidReq);
                break;
            case EJoinChannelResultProxyASessionRemoved:
                message = context.getString(R.string.EJoinChannelResultProxyASessionRemoved);
                break;
            case EJoinChannelResultProxyANeedKickOtherClient:
                message = context.getString(R.string.EJoinChannelResultProxyANeedKickOtherClient);
                break;
            case EJoinChannelResultTimeout:
                message = context.getString(R.string.EJoinChannelResultTimeout);
                break;
            case EJoinChannelResultUnkown:
                message = context.getString(R.string.EJoinChannelResultUnkown);
                break;
            default:
                message = context.getString(R.string.room_join_fail);
        }
        return message;
    }


    @Override
    public void onSmallRoomJoinFailedNotification(Types.SJoinRoomFailReason sJoinRoomFailReason) {
        // Reported before the attached check, so every failure is counted.
        StatisticsLogic.getInstance().reportEvent("v2_EnterRoomFailed_Room");
        dismissDialog();

        if (isAdded()) {
            Context context = getActivity();
            final Types.TRoomResultType roomResultType = sJoinRoomFailReason.roomCode;

            // A system error reports -1 in its case below; every other room result code reports 0
            // here.
            if (roomResultType != Types.TRoomResultType.kRoomResultTypeSysError) {
                MetricsReportManager.INSTANCE.reportJoinRoom(0);
            }

            String message = null;
            switch (roomResultType) {
                // An invalid room code means the failure came from the channel join, so the
                // channel code picks the text.
                case kRoomResultTypeInvalid:
                    message = getJoinFailMessage(sJoinRoomFailReason.channelCode);
                    break;
                case kRoomResultTypeBlackListDeny:
                    message = context.getString(R.string.room_in_black_list);
                    break;
                case kRoomResultTypeRoomPermissionDeny:
                    message = context.getString(R.string.room_no_enter_channel);
                    break;
                case kRoomResultTypeRoomLocked:
                    message = context.getString(R.string.room_locked);
                    break;
                case kRoomResultTypeRoomStatIllegal:
                    message = context.getString(R.string.room_is_forbidden);
                    break;
                case kRoomResultTypeSysError:
                    message = context.getString(R.string.room_system_error);
                    MetricsReportManager.INSTANCE.reportJoinRoom(-1);
                    break;
                default:
                    message = context.getString(R.string.room_join_fail);
            }
            // A permission denial shows an icon toast instead of text; a password error or locked
            // room goes to the password dialog; any other code shows the chosen message as a text
            // toast.
            if (roomResultType == Types.TRoomResultType.kRoomResultTypeRoomPermissionDeny) {
                MFToast.makeIconToast(MakeFriendsApplication.getContext(), R.drawable.room_kick, 2000).show();
            } else if (roomResultType == Types.TRoomResultType.kResultTypeRoomPasswordError || roomResultType == Types.TRoomResultType.kRoomResultTypeRoomLocked) {
                // An open password dialog is updated and refreshed in place; otherwise a new one
                // is opened for the same sid, ssid, portrait and play type.
                RoomPasswordDialog dialog = RoomPasswordDialog.getCurrent();
                if (dialog != null) {
                    dialog.setResultType(roomResultType);
                    RoomPasswordDialog.refreshCurrent();
                } else {
                    dialog = RoomPasswordDialog.newInstance(sid, ssid, ownerPortraitUrl, true, playType);
                    dialog.setResultType(roomResultType);
                    dialog.show(getActivity());
                }
            } else {
                MFToast.makeToast(context, 2, message, 2000).show();
            }
        }
    }
}
