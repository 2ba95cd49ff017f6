/*
 * Drives the PK template's owner panel. bindViews looks up the score, progress, countdown and
 * ranking views. The controller registers with Transfer in its constructor and updates those views
 * from PK score, stage and countdown callbacks until showTopicDialog unregisters it. Score events
 * set the two numbers and a progress bar showing the left side's share. Stage events toggle the
 * game info and the ranking entry, and countdown events show the stage 1 or punishment countdown,
 * starting the stage 2 countdown when stage 1 reaches zero.
 */
package com.duowan.makefriends.room.voicepanel;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.ui.widget.CircledAvatarImageView;
import com.duowan.makefriends.model.pk.IPkCallbacks;
import com.duowan.makefriends.model.pk.PKModel;
import com.duowan.makefriends.model.pk.event.PKGameResultEvent;
import com.duowan.makefriends.model.pk.event.PKGameStatusUpdateEvent;
import com.duowan.makefriends.model.pk.event.PkGameCountDownEvent;
import com.duowan.makefriends.room.RoomVoiceView;
import com.duowan.makefriends.room.pk.PkGameRankingDialog;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

public class PKOwnerPanelControler extends RoomOwnerPanel.OwnerPanelControler implements IPkCallbacks.OnPKGameResultEvent,
        IPkCallbacks.OnPKGameStatusUpdateEvent, IPkCallbacks.OnPkGameCountDownEvent {
    private  TextView countDownView;
    private RelativeLayout compereLayout;
    private TextView leftScore;
    private TextView rightScore;
    private ProgressBar progressBar;
    private ImageView rankingDoor;
    private RelativeLayout gameInfoContainer;
    private ImageView grayTextBg;
    private ImageView textBg;
    private View rootView2;
    public PKOwnerPanelControler() {
        Transfer.register(this);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        templateType = Types.TTemplateType.ETemplateTypePk;
        rootView2 = view;
        compereLayout = view.findViewById(R.id.compere_portrait_layout);
        /**PK比分相关*/
        leftScore = view.findViewById(R.id.left_pk_score);
        rightScore = view.findViewById(R.id.right_pk_score);
        progressBar = view.findViewById(R.id.progress_yellow);
        gameInfoContainer = view.findViewById(R.id.gameInfoContainer);
        countDownView = view.findViewById(R.id.tvCountDownView);
        rankingDoor = view.findViewById(R.id.iv_ranking_door);
        // 50 starts the bar at an even split before any score arrives.
        progressBar.setProgress(50);
        grayTextBg = view.findViewById(R.id.iv_bg_text_gray);
        textBg = view.findViewById(R.id.iv_bg_text);
        // Level 5000 is half of a drawable's 0 to 10000 level range.
        grayTextBg.getBackground().setLevel(5000);
        rankingDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ranking dialog is shown through the support fragment manager, so the click's
                // context must be a FragmentActivity.
                FragmentActivity activity = (FragmentActivity) v.getContext();
                PkGameRankingDialog fragment = new PkGameRankingDialog();
                fragment.show(activity.getSupportFragmentManager(), "");
            }
        });
    }

    public View getCompereLayout(){
        return compereLayout;
    }

    /**
     * Collects the compere seat's child views into a ViewHolder and stores it as compereLayout's
     * tag. The name view is taken from the root view rather than from compereLayout.
     */
    public void findGameSeatView() {
        RoomVoiceView.ViewHolder viewHolder = new RoomVoiceView.ViewHolder();
        viewHolder.setSeatLayout(compereLayout);
        viewHolder.setPortrait((CircledAvatarImageView) compereLayout.findViewById(R.id.compere_portrait));
        viewHolder.setGifAvatar((ImageView) compereLayout.findViewById(R.id.compere_gif_avatar));
        viewHolder.setSpeakerOff((ImageView) compereLayout.findViewById(R.id.compere_speaker_off));
        viewHolder.setName((TextView) rootView2.findViewById(R.id.compere_name));
        viewHolder.setEmoticon((ImageView) compereLayout.findViewById(R.id.compere_emoticon));
        viewHolder.setSeatDecorate((ImageView) compereLayout.findViewById(R.id.compere_seat_decorate));

        viewHolder.setSeatDecorate2((ImageView) compereLayout.findViewById(R.id.seat_decorate2));
        viewHolder.setAvatarDecorate((ImageView) compereLayout.findViewById(R.id.avatar_decorate));
        viewHolder.setAvatarFrame((ImageView) compereLayout.findViewById(R.id.compere_avatar_frame));
        viewHolder.setSeatBrandArea((View) compereLayout.findViewById(R.id.seat_brand_area));
        viewHolder.setSeatNumber((TextView) compereLayout.findViewById(R.id.seat_number));
        viewHolder.setGodHat((ImageView) compereLayout.findViewById(R.id.god_hat));
        viewHolder.setSelectedStatus((TextView) compereLayout.findViewById(R.id.selected_status));
        viewHolder.setHostSeat((ImageView) compereLayout.findViewById(R.id.host_seat));
        compereLayout.setTag(viewHolder);
    }

    @Override
    public void onPKGameStatusUpdateEvent(PKGameStatusUpdateEvent event) {
        updateScore(event);
    }

    private void updateScore(PKGameStatusUpdateEvent event) {
        FtsPkProto.GameStatus gameStatus = event.gameStatus;
        leftScore.setText(gameStatus.leftScore + "");
        rightScore.setText(gameStatus.rightScore + "");
        int progress;
        // Both scores at zero give 50 and avoid dividing by zero. Otherwise the bar shows the left
        // share: 3 against 7 gives 30, and 1 against 199 gives 0.5, which is shown as 1.
        if (gameStatus.leftScore == gameStatus.rightScore && gameStatus.leftScore == 0) {
            progress = 50;
        } else {
            float left = gameStatus.leftScore;
            float percent = left / (gameStatus.rightScore + left) * 100;
            // a non-zero share below 1% still shows as 1
            progress = percent < 1 && percent != 0 ? 1 : (int) percent;
        }
        progressBar.setProgress(progress);
    }


    @Override
    public void onPKGameResultEvent(PKGameResultEvent event) {
        // Stages 1 and 2 show the game info and the ranking entry. Stage 0 hides the info but
        // keeps its space, and removes the entry from layout. Any other value changes nothing.
        if (event.curStage == 1) {
            gameInfoContainer.setVisibility(View.VISIBLE);
            rankingDoor.setVisibility(View.VISIBLE);
        } else if (event.curStage == 0) {
            gameInfoContainer.setVisibility(View.INVISIBLE);
            rankingDoor.setVisibility(View.GONE);
        } else if (event.curStage == 2) {
            gameInfoContainer.setVisibility(View.VISIBLE);
            rankingDoor.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPkGameCountDownEvent(PkGameCountDownEvent event) {
        int seconds = event.second;
        // Stage 1 shows the normal countdown; any other stage shows the punishment countdown.
        if (event.curStage == 1) {
            countDownView.setText("倒计时：" + seconds + "s");
            // When stage 1 hits zero, the stage 2 countdown starts from the current game status's
            // stage begin time multiplied by 1000. Without a game status, nothing starts.
            if (seconds == 0) {
                FtsPkProto.GameStatus gameStatus = PKModel.getInstance().getGameStatus();
                if (gameStatus == null) {
                    return;
                }
                long beginTime = gameStatus.stageInfo.beginTime * 1000;
                PKModel.getInstance().startCountDown(beginTime, 2);
            }
        } else {
            countDownView.setText("惩罚倒计时：" + seconds + "s");
        }

    }

    /**
     * Shows or hides both text backgrounds together.
     */
    public void setLeaveVisible(boolean isVisible) {
        textBg.setVisibility(isVisible?View.VISIBLE:View.GONE);
        grayTextBg.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * Only unregisters this controller from Transfer, so it stops receiving the PK callbacks
     * registered in the constructor.
     */
    public void showTopicDialog() {
        Transfer.unregister(this);
    }
}
