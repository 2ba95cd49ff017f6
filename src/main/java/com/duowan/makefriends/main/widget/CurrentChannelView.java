/*
 * Home-screen banner for the room the user is currently in, showing its logo, name and ID and its
 * online count, with a quit button. Quitting may first need confirmation: when the current
 * activity is resumed and the room model asks for an exit prompt, a non-cancelable message box
 * decides. The quitting flag blocks repeat taps until the user declines or quitChannel ends.
 * quitChannel notifies the rich-rank model, stops the logo ripple and asks MainModel to leave.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.CircledAvatarImageView;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.godrich.model.GodRichModel;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.CurrentChannelInfo;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;

public class CurrentChannelView extends FrameLayout {

  private CircledAvatarImageView logoView;
  private TextView nameView;
  private TextView idView;
  /**
   * Set when the exit confirmation opens, and cleared when the user declines or quitChannel
   * finishes.
   */
  private boolean quitting = false;
  private TextView onlineView;

  public CurrentChannelView(Context context) {
    this(context, null);
  }

  public CurrentChannelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setForegroundGravity(Gravity.CENTER);
    inflate(context, R.layout.main_current_channel, this);

    logoView = (CircledAvatarImageView) findViewById(R.id.mainHomeCurrentChannelLogo);
    nameView = (TextView) findViewById(R.id.mainHomeCurrentChannelName);
    idView = (TextView) findViewById(R.id.mainHomeCurrentChannelId);
    onlineView = (TextView) findViewById(R.id.mainHomeCurrentChannelOnline);

    findViewById(R.id.mainHomeCurrentChannelQuit).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        SLog.info("TEST", "onQuitChannelButtonClicked");
        if (!quitting) {
          RoomModel roomModel = MakeFriendsApplication.instance().getModel(RoomModel.class);
          VLActivity activity = MakeFriendsApplication.instance().getCurrentActivity();
          // When there is no resumed activity or no prompt is wanted, the channel is quit at once.
          if (activity != null && activity.getActivityState() == VLActivity.ActivityState.ActivityResumed && roomModel.isNightTeaseRoomExitMsgBoxShow()) {
            quitting = true;
            MessageBox messageBox = MessageBox.show(activity, Integer.valueOf(R.string.room_lure_leave_room_tip), new VLResHandler() {
              @Override
              protected void onComplete(boolean successful) {
                if (successful) {
                  quitChannel();
                } else {
                  quitting = false;
                }
              }
            });
            if (messageBox != null) {
              // Not cancelable, so the box closes only through its buttons, whose result reaches
              // onComplete to proceed or to reset the flag.
              messageBox.setCancelable(false);
            }
          } else {
            quitChannel();
          }
        }
      }
    });
  }

  public void quitChannel() {
    Types.SRoomInfo currentRoomInfo = SmallRoomModel.getCurrentRoomInfo();
    if (currentRoomInfo != null) {
      // GodRichModel receives the room id before MainModel quits, while the current room info is
      // still available.
      GodRichModel.getInstance().onQuitRoom(currentRoomInfo.roomId);
    }

    stopLogoAnimation();
    // Cleared so the next channel does not briefly show the old logo.
    logoView.setImageBitmap(null);
    VLApplication.instance().getModel(MainModel.class).quitChannel();
    quitting = false;
  }

  public boolean isQuitting() {
    return quitting;
  }

  public void setCurrentChannelInfo(CurrentChannelInfo info) {
    if (info != null) {
      String thumb = info.logoUrl;
      if (StringUtils.isEmpty(thumb)) {
        // With no logo URL, a thumbnail is looked up by sid; either one is requested resized to
        // 220 by 220.
        thumb = MakeFriendsApplication.instance().getModel(MainModel.class).getThumbBySid(info.sid);
      }
      thumb = ImageUtils.getResizedUrl(thumb, 220, 220);
      Images.with(this).load(thumb).into(logoView);
      nameView.setText(info.name);
      String id = "";
      try {
        id = "ID: " + String.valueOf(info.asid);
      } catch (Exception e) {
        id = "";
      }
      idView.setText(id);
      // The online field is only logged; the count on screen comes from
      // setCurrentChannelOnlineCount.
      SLog.info("CurrentChannelView", "online user count====" + info.online);
    }
  }

  public void setCurrentChannelOnlineCount(int count) {
    // Zero or negative counts leave the previous text in place.
    if (count > 0) {
      onlineView.setText(String.valueOf(count));
    }
  }

  public void startLogoAnimation() {
    if (logoView != null) {
      logoView.startRipple();
    }
  }

  public void stopLogoAnimation() {
    if (logoView != null) {
      logoView.stopRipple();
    }
  }
}
