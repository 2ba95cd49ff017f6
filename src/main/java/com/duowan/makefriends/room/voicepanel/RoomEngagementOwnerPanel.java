/*
 * Hosts the appointment template's owner panel; each constructor inflates the layout into this
 * view and binds a nested controller to it. The controller shows two steps, selecting and
 * publishing, and highlights the current one with its remaining time. While a timed step lasts, a
 * handler refreshes that time once a second from SmallRoomTemplateModel. Detaching the view
 * releases the avatar and cancels the pending refresh.
 */
package com.duowan.makefriends.room.voicepanel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.room.plugin.ToolAdapter;
import com.duowan.xunhuan.R;

import java.lang.ref.WeakReference;

import nativemap.java.SmallRoomTemplateModel;
import nativemap.java.Types;

public class RoomEngagementOwnerPanel extends RelativeLayout {

    EngagementOwnerPanelControler controler;

    public RoomEngagementOwnerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RoomEngagementOwnerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomEngagementOwnerPanel(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this panel, so rootView is this panel itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.room_engegement_owner_panel, this, true);
        controler = new EngagementOwnerPanelControler();
        controler.bindViews(rootView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also stops the once-a-second refresh, so no update runs after detach.
        controler.releaseAvatar();
    }

    public EngagementOwnerPanelControler getControler() {
        return controler;
    }


    public static class EngagementOwnerPanelControler extends RoomOwnerPanel.OwnerPanelControler {
        TextView step1Text;
        TextView step2Text;
        View middleLine;
        /**
         * Created on the first timed step and reused afterwards.
         */
        Handler handler;
        Resources resources;

        @Override
        public void bindViews(View view) {
            super.bindViews(view);
            step1Text = view.findViewById(R.id.step_1);
            middleLine = view.findViewById(R.id.middle_line);
            step2Text = view.findViewById(R.id.step_2);
            resources = middleLine.getResources();
            templateType = Types.TTemplateType.ETemplateTypeAppointment;
        }

        @Override
        public void bindTemplate(Types.SRoomTemplateInfo info) {
            super.bindTemplate(info);
            // Ignores null info, other templates and a missing stage, leaving the panel as it was.
            if (info == null || info.templateType != Types.TTemplateType.ETemplateTypeAppointment || info.actionInfo == null) {
                return;
            }
            switch (info.actionInfo) {
                case EActionInfoStart://选人
                    // In the selecting stage, step 1 is highlighted with its remaining time, step
                    // 2 is shown dimmed, and the per-second refresh starts.
                    middleLine.setVisibility(VISIBLE);
                    step1Text.setBackgroundResource(R.drawable.room_engagement_current_step);
                    String time = ToolAdapter.formatDuration((int) info.remainTime);
                    step1Text.setText(activity.getString(R.string.room_engagement_select) + time);
                    step1Text.setTextColor(resources.getColor(R.color.white));
                    step2Text.setBackgroundResource(R.drawable.room_engagement_step);
                    step2Text.setTextColor(resources.getColor(R.color.white50));
                    step2Text.setText(R.string.room_engagement_public_love);
                    step2Text.setVisibility(VISIBLE);
                    findGameSeatView();
                    break;
                case EActionInfoPublic://公布恋人
                    // The publishing stage mirrors the above: step 1 is plain and step 2 is
                    // highlighted with the remaining time.
                    middleLine.setVisibility(VISIBLE);
                    step1Text.setBackgroundResource(R.drawable.room_engagement_step);
                    step1Text.setText(R.string.room_engagement_select);
                    step1Text.setTextColor(resources.getColor(R.color.room_engagement_text_color));
                    step2Text.setBackgroundResource(R.drawable.room_engagement_current_step);
                    String time2 = ToolAdapter.formatDuration((int) info.remainTime);
                    step2Text.setText(activity.getString(R.string.room_engagement_public_love) + time2);
                    step2Text.setTextColor(resources.getColor(R.color.white));
                    step2Text.setVisibility(VISIBLE);
                    findGameSeatView();
                    break;
                case EActionInfoNotStartOrEnd:
                    // When not started or ended, only step 1 shows, dimmed. No refresh is
                    // scheduled, and a pending one stops itself when it reads this state.
                    middleLine.setVisibility(GONE);
                    step2Text.setVisibility(GONE);
                    step1Text.setText(R.string.room_engagement_not_start);
                    step1Text.setTextColor(resources.getColor(R.color.white50));
                    step1Text.setBackgroundResource(R.drawable.room_engagement_step);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void releaseAvatar() {
            super.releaseAvatar();
            // The handler exists only once a timed step has been shown.
            if (handler != null) {
                handler.removeMessages(0x10);
            }
        }

        // schedules the next countdown refresh in one second
        private void findGameSeatView() {
            if (handler == null) {
                handler = new Myhandler(this);
            }
            // Removing first keeps at most one pending refresh, so repeated bindTemplate calls do
            // not stack timers.
            handler.removeMessages(0x10);
            handler.sendEmptyMessageDelayed(0x10, 1000);
        }


        /**
         * Holds the controller weakly so a pending message does not keep it reachable, and drops
         * the message once the controller is gone.
         */
        private static class Myhandler extends Handler {

            private WeakReference<EngagementOwnerPanelControler> controlerRef;

            Myhandler(EngagementOwnerPanelControler controler) {
                this.controlerRef = new WeakReference<>(controler);
            }

            @Override
            public void handleMessage(Message msg) {
                EngagementOwnerPanelControler controler = null;
                if (controlerRef != null) {
                    controler = controlerRef.get();
                }
                if (controler == null) {
                    return;
                }
                switch (msg.what) {
                    case 0x10:
                        // Reads the latest template info from the model rather than the info
                        // passed to bindTemplate.
                        Types.SRoomTemplateInfo info = SmallRoomTemplateModel.getRoomTemplateInfo();
                        // Stops refreshing once the room is no longer on the appointment template.
                        if (info == null || info.templateType != Types.TTemplateType.ETemplateTypeAppointment || info.actionInfo == null) {
                            removeMessages(0x10);
                            return;
                        }
                        switch (info.actionInfo) {
                            case EActionInfoStart:
                                // Each tick rewrites the active step's text and schedules the next
                                // tick, repeating every second until the stage changes.
                                String time = ToolAdapter.formatDuration((int) info.remainTime);
                                controler.step1Text.setText(controler.activity.getString(R.string.room_engagement_select) + time);
                                controler.findGameSeatView();
                                break;
                            case EActionInfoPublic:
                                String time2 = ToolAdapter.formatDuration((int) info.remainTime);
                                controler.step2Text.setText(controler.activity.getString(R.string.room_engagement_public_love) + time2);
                                controler.findGameSeatView();
                                break;
                            case EActionInfoNotStartOrEnd:
                                removeMessages(0x10);
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        }

    }
}
