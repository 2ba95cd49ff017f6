/*
 * Shows one room member's profile card as a dialog: portrait, name, level tag, fans count, charm,
 * a flower-sending button and one or two rows of actions. Builder packs the target uid, seat, room
 * master uid and three flags into the fragment arguments. onCreateView reads them back, picks
 * actions to suit who is viewing whom, starts the fans and charm queries and fills the views.
 * Query results and room events come back through NotificationCenter callbacks, registered at the
 * end of onCreateView and removed in onDestroy, and through per-request template callbacks removed
 * in onDestroyView. A static field lets show() dismiss the previously shown card, and a
 * main-thread handler refreshes the flower button once a second while no flower is available.
 */
package com.duowan.makefriends.room;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.common.web.WebActivity;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.model.pk.PKModel;
import com.duowan.makefriends.msg.model.RelationModel;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.person.widget.LevelTagView;
import com.duowan.makefriends.photo.PhotoUtil;
import com.duowan.makefriends.rank.RankModel;
import com.duowan.makefriends.room.plugin.ToolAdapter;
import com.duowan.makefriends.room.widget.ActionView;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.SmallRoomPluginModel;
import nativemap.java.SmallRoomTemplateModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomTemplateModelCallback;

public class RoomPersonCardDialog extends BaseDialog
        implements NativeMapModelCallback.UserBaseInfoFetchedNotification,
        RelationCallback.FansCount,
        RelationCallback.FollowCallback ,
        PersonCallBack.UserCharmScoreCalbck,
        NativeMapModelCallback.SmallRoomJoinSuccessNotification,
        NativeMapModelCallback.GrownInfoQueriedNotification {

    /**
     * Argument keys written by Builder.build and read back in onCreateView; both sides must use
     * these same constants, or the values fall back to their 0/false defaults.
     */
    private static final String IS_PK_COMPERE = "isPkCompere";
    private static final String DATA_UID = "uid";
    private static final String DATA_SEAT = "seat";
    private static final String DATA_MASTER_UID = "master_uid";
    private static final String IM_IN_SEAT = "imInSeat";
    private static final String OBJ_IN_SEAT = "objInSeat";
    /**
     * Page opened from the question-mark view inside the male/female god area.
     */
    private static final String XiangQinFangJieShaoURL = "http://pages.app.example/xh_sovenir_card/xq_introduce.html";

    public static class Builder extends BaseDialog.Builder {
        /**
         * Values go into the argument Bundle rather than into fields, because fragment arguments
         * are restored when the system recreates the dialog and plain fields are not.
         */
        public RoomPersonCardDialog build(long masterUid, long uid, int seatId, boolean imInSeat, boolean objInSeat, boolean isPkCompere) {
            RoomPersonCardDialog dialog = new RoomPersonCardDialog();
            dialog.builder = this;
            Bundle bundle = new Bundle();
            bundle.putLong(DATA_MASTER_UID, masterUid);
            bundle.putLong(DATA_UID, uid);
            bundle.putInt(DATA_SEAT, seatId);
            bundle.putBoolean(IM_IN_SEAT, imInSeat);
            bundle.putBoolean(OBJ_IN_SEAT, objInSeat);
            bundle.putBoolean(IS_PK_COMPERE, isPkCompere);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    /**
     * Card most recently passed to show(); onDestroy clears it only while it still points at that
     * instance, so a newer card is not forgotten when an older one dies.
     */
    private static RoomPersonCardDialog mPersonCardDialog;

    /**
     * Copied from the arguments in onCreateView; a uid of 0 or less makes the dialog close itself.
     */
    private long mUid;
    private int mSeatId;
    private long mMasterUid;
    private boolean mImInSeat = false;
    private boolean mObjInSeat = false;
    private boolean mIsPkCompere = false;

    private ImageView ivFlower;
    private ImageView ivPortrait;
    private TextView mBntSelectHeartBeat;

    private LevelTagView mLevelTagView;
    private TextView tvName;
    private TextView tvCharm;
    private TextView tvFans;
    private TextView tvFlower;
    private View viewFlower;
    private ActionView normalAction;
    private ActionView masterAction;

    /**
     * Role flags worked out once in onCreateView from NativeMapModel.myUid(); they are not
     * recomputed if roles change while the card is open.
     */
    private boolean iMMaster;
    private boolean isManager;
    private boolean isMe;
    private RoomModel mRoomModel;
    /**
     * Kept so a pending request can be unregistered when a new one replaces it or when the view is
     * destroyed.
     */
    private SmallRoomTemplateModelCallback.SendSelectLoveTargetReqCallback mSendSelectLoveTargetReqCallback;
    private SmallRoomTemplateModelCallback.SendQueryCharmReqCallback mSendQueryCharmReqCallback;
    private ViewGroup mViewstubMaleFemaleGodArea;
    private TextView mMaleFeMaleGodLv;
    private ImageView mMaleFemaleGodHat;

    /**
     * Main-thread handler, so the flower refresh that it posts may touch views directly.
     */
    private Handler mHandler = MakeFriendsApplication.instance().getMainHandler();
    /**
     * Posted again by updateFlower every second while no flower is available; updateFlower first
     * removes any queued copy, so at most one is pending.
     */
    private Runnable waitFlowerRunnable = new Runnable() {
        @Override
        public void run() {
            updateFlower();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the dialog window hosts the returned view.
        View layout = inflater.inflate(R.layout.layout_room_person_card, null);

        ivFlower = (ImageView) layout.findViewById(R.id.iv_room_person_card_flower);
        tvFlower = (TextView) layout.findViewById(R.id.tv_room_person_card_flower);
        tvName = (TextView) layout.findViewById(R.id.tv_room_person_card_name);
        mLevelTagView = (LevelTagView) layout.findViewById(R.id.ltv_level);
        tvCharm = (TextView) layout.findViewById(R.id.tv_room_person_card_charm);
        tvFans = (TextView) layout.findViewById(R.id.tv_room_person_card_fans);
        ivPortrait = (ImageView) layout.findViewById(R.id.iv_room_person_card_portrait);
        viewFlower = layout.findViewById(R.id.ll_room_person_card_send_flower);
        normalAction = (ActionView) layout.findViewById(R.id.view_room_person_card_normal_action);
        masterAction = (ActionView) layout.findViewById(R.id.view_room_person_card_master_action);
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // With no arguments the dialog is dismissed, but the bare layout is still returned because
        // onCreateView must return a view.
        if (getArguments() != null) {
            mUid = getArguments().getLong(DATA_UID, 0);
            mSeatId = getArguments().getInt(DATA_SEAT, 0);
            mMasterUid = getArguments().getLong(DATA_MASTER_UID, 0);
            mImInSeat = getArguments().getBoolean(IM_IN_SEAT, false);
            mObjInSeat = getArguments().getBoolean(OBJ_IN_SEAT, false);
            mIsPkCompere = getArguments().getBoolean(IS_PK_COMPERE, false);
            // An invalid uid skips all set-up, so no queries are sent and no observer is added;
            // onDestroy's removeObserver then has nothing to remove.
            if (mUid <= 0) {
                MLog.error(this, "uid is invalid");
                dismiss();
            } else {
                // Card width is 95% of the screen, e.g. 1080 px gives (int) 1026.0 = 1026 px.
                setWidth((int) (DimensionUtil.getScreenWidth(MakeFriendsApplication.getContext()) * 0.95));
                long myUid = NativeMapModel.myUid();
                iMMaster = myUid == mMasterUid;
                isManager = RoomModel.isRoomManager();
                isMe = mUid == myUid;
                mRoomModel = getModel(RoomModel.class);
                // Both queries answer asynchronously through onFansCount and onCharmScore, which
                // only arrive once the observer is registered at the end of this method.
                getModel(RelationModel.class).queryFansCount(mUid);
                getModel(RankModel.class).queryCharmScore(mUid);
                if (isMe) {
                    viewFlower.setVisibility(View.GONE);
                    if (iMMaster) {
                        normalAction.init(new GiftAction(), new InfoAction());
                    } else {
                        normalAction.init(new GiftAction(), new InfoAction(), new LeaveSeatAction());
                    }
                } else {
                    viewFlower.setVisibility(View.VISIBLE);
                    normalAction.init(new GiftAction(), new FollowAction(), new InfoAction());
                    if (mUid != mMasterUid && RoomModel.isRoomOwnerOrManager()) {
                        masterAction.setVisibility(View.VISIBLE);
                        layout.findViewById(R.id.view_person_card_divider).setVisibility(View.VISIBLE);
                        masterAction.init(new ForbidAction(), new OutSeatAction(), new CloseSeatAction(), new KickOutAction(), new BlackAction());
                    }
                }

                // Shows a zero charm until the query answers; in a PK room for a non-master,
                // non-compere target this already shows the current game gift value, since that
                // branch ignores the score.
                onCharmScore(mUid, 0);
                initFans();
                initCharm();
                initFlower();
                updateInfo();
                updateLevelInfo();
                initHeartBeat(layout);
                initMaleFeMaleGod(layout);

                // Registered last, after every view is filled, so no callback finds
                // half-initialised fields.
                NotificationCenter.INSTANCE.addObserver(this);
            }
        } else {
            MLog.error(this, "arguments is null");
            dismiss();
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Drops template requests still in flight so a late reply cannot write to views that no
        // longer exist.
        if (mSendSelectLoveTargetReqCallback != null) {
            SmallRoomTemplateModel.removeCallback(mSendSelectLoveTargetReqCallback);
        }
        if (mSendQueryCharmReqCallback != null) {
            SmallRoomTemplateModel.removeCallback(mSendQueryCharmReqCallback);
        }
        super.onDestroyView();
    }

    private void initFans() {
        // Shows 0 fans until queryFansCount answers.
        onFansCount(mUid, 0);
    }

    private void initCharm() {
        // Per-game charm is used only while an appointment is running; onCharmScore returns early
        // in that state, so this reply is the only writer of tvCharm.
        if (isAppointmentRunning()) {
            // Replaces any earlier request so that only one reply handler is registered.
            if(mSendQueryCharmReqCallback != null) {
                SmallRoomTemplateModel.removeCallback(mSendQueryCharmReqCallback);
            }
            mSendQueryCharmReqCallback = new SmallRoomTemplateModelCallback.SendQueryCharmReqCallback() {
                @Override
                public void sendQueryCharmReq(Types.TRoomResultType tRoomResultType, long charmNum) {
                    // Each callback is single-use and unregisters itself on its first reply; on a
                    // non-OK result the charm text is left unchanged.
                    SmallRoomTemplateModel.removeCallback(this);
                    if (tRoomResultType == Types.TRoomResultType.kRoomResultTypeOk) {
                        tvCharm.setText(getString(R.string.room_charm_thisgame, PersonModel.formatCharm(charmNum)));
                    }
                }
            };

            SmallRoomTemplateModel.sendQueryCharmReq(mUid, mSendQueryCharmReqCallback);
        }
    }

    private void initFlower() {
        // Repeats the visibility chosen in onCreateView and adds the click handler only for other
        // users.
        if (isMe) {
            viewFlower.setVisibility(View.GONE);
        } else {
            viewFlower.setVisibility(View.VISIBLE);
            viewFlower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card closes before the flower request is sent; the second argument is
                    // passed as null.
                    dismiss();
                    mRoomModel.sendFlower(mUid, null);
                }
            });
            updateFlower();
        }
    }

    private void updateFlower() {
        // Clearing the queued refresh first keeps a single once-a-second loop, however often this
        // is called.
        mHandler.removeCallbacks(waitFlowerRunnable);

        // With a flower available the button is enabled and the loop ends, because nothing is
        // posted again.
        if (mRoomModel.hasFlower()) {
            viewFlower.setEnabled(true);
            tvFlower.setAlpha(1f);
            tvFlower.setText(R.string.room_give_flower);
            ivFlower.setImageResource(R.drawable.icon_send_flower);
        } else {
            viewFlower.setEnabled(false);
            tvFlower.setAlpha(0.4f);
            // Remaining cooldown in seconds; above zero it is shown through
            // ToolAdapter.formatDuration, otherwise the plain label is shown, still greyed out and
            // disabled.
            int time = SmallRoomPluginModel.getFlowerRestSeconds();
            String flowerText;
            if (time > 0) {
                flowerText = getString(R.string.room_give_flower_wait_time, ToolAdapter.formatDuration(time));
            } else {
                flowerText = getString(R.string.room_give_flower);
            }
            tvFlower.setText(flowerText);
            ivFlower.setImageResource(R.drawable.icon_send_flower_disable);

            // Re-checks after 1000 ms; the loop stops when a flower becomes available or when
            // onDestroy removes the runnable.
            mHandler.postDelayed(waitFlowerRunnable, 1000);
        }
    }

    private boolean isActionStart() {
        // True only while the template action is in its start phase; the public phase counts for
        // isAppointmentRunning but not here.
        return Types.TActionInfo.EActionInfoStart == mRoomModel.getTemplateActionInfo();
    }

    private void initHeartBeat(View layout) {
        if (!iMMaster && !isMe && mMasterUid != mUid && mImInSeat && mRoomModel.getTemplateType() == Types.TTemplateType.ETemplateTypeAppointment && isActionStart()) {
            PersonModel personModel = getModel(PersonModel.class);
            UserInfo info = personModel.getPersonBaseInfo(mUid);
            UserInfo meinfo = personModel.getMyPersonBaseInfo();
            // Both base infos must already be cached and the two sexes must differ; otherwise no
            // button appears.
            if (info != null && meinfo != null && info.sex != meinfo.sex) {
                // The stub can be inflated only once, so the inflated button is kept and later
                // calls only restyle it.
                if (mBntSelectHeartBeat == null) {
                    ViewStub s = (ViewStub) layout.findViewById(R.id.room_person_card_select_heartbeat_area);
                    if (s != null) {
                        mBntSelectHeartBeat = (TextView) s.inflate().findViewById(R.id.bnt_select_heartbeat);
                        mBntSelectHeartBeat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checked again on click because the action may have ended since
                                // the card opened.
                                if (!isActionStart()) {
                                    Toast.makeText(v.getContext(), R.string.room_select_love_tip1, Toast.LENGTH_LONG).show();
                                } else {
                                    // True means choose this user; false means this user is
                                    // already my choice, so the request cancels it.
                                    final boolean bSelect = SmallRoomTemplateModel.getSelectedLoverUid(NativeMapModel.myUid()) != mUid;
                                    if (mSendSelectLoveTargetReqCallback != null) {
                                        SmallRoomTemplateModel.removeCallback(mSendSelectLoveTargetReqCallback);
                                    }
                                    // The tip depends on both the result and the direction; the
                                    // card closes only on success so a failure can be retried.
                                    mSendSelectLoveTargetReqCallback = new SmallRoomTemplateModelCallback.SendSelectLoveTargetReqCallback() {
                                        @Override
                                        public void sendSelectLoveTargetReq(Types.TRoomResultType tRoomResultType) {
                                            SmallRoomTemplateModel.removeCallback(this);
                                            int tip;
                                            if (tRoomResultType != Types.TRoomResultType.kRoomResultTypeOk) {

                                                if (bSelect) {
                                                    tip = R.string.room_select_love_tip2;
                                                } else {
                                                    tip = R.string.room_select_love_fail;
                                                }
                                                Toast.makeText(VLApplication.getContext(), tip, Toast.LENGTH_LONG).show();
                                            } else {
                                                if (bSelect) {
                                                    tip = R.string.room_select_love_tip3;
                                                } else {
                                                    tip = R.string.room_select_love_tip4;
                                                }
                                                Toast.makeText(VLApplication.getContext(), tip, Toast.LENGTH_LONG).show();
                                                dismiss();
                                            }
                                        }
                                    };

                                    // The request names the target by seat, not by uid.
                                    SmallRoomTemplateModel.sendSelectLoveTargetReq(mSeatId, bSelect, mSendSelectLoveTargetReqCallback);
                                }
                            }
                        });
                    }
                }

                // The style follows the current choice: unselected gets white text on the default
                // background, selected gets the cancel label, the topic colour and the second
                // background.
                if (mBntSelectHeartBeat != null) {
                    int strResId, strResColor = getResources().getColor(R.color.white);
                    int bkdrawable = R.drawable.room_person_card_bnt_bk_selector;
                    if (SmallRoomTemplateModel.getSelectedLoverUid(NativeMapModel.myUid()) != mUid) {
                        strResId = R.string.room_select_love;
                    } else {
                        strResId = R.string.room_cancel_select_love;
                        strResColor = getResources().getColor(R.color.topic_main_item);
                        bkdrawable = R.drawable.room_person_card_bnt_bk_selector2;
                    }
                    mBntSelectHeartBeat.setTextColor(strResColor);
                    mBntSelectHeartBeat.setText(strResId);
                    mBntSelectHeartBeat.setBackgroundResource(bkdrawable);
                }
            }
        }
    }

    private void initMaleFeMaleGod(View layout) {
        // Applies only in appointment rooms and only when the target holds the male or the female
        // hat.
        if (mRoomModel.getTemplateType() == Types.TTemplateType.ETemplateTypeAppointment) {
            Types.SRoomHatInfo malerh = SmallRoomTemplateModel.getMaleHat();
            Types.SRoomHatInfo femalerh = SmallRoomTemplateModel.getFemaleHat();
            if (mUid == malerh.uid || mUid == femalerh.uid) {
                // A held hat with level 0 or less shows nothing, e.g. the male-hat holder at level
                // 0 returns here before any stub is inflated.
                if ((mUid == malerh.uid && 0 >= malerh.level) || (mUid == femalerh.uid && 0 >= femalerh.level)) {
                    return;
                }
                // The stubs are inflated once; later calls reuse the kept views.
                if (mViewstubMaleFemaleGodArea == null) {
                    ViewStub s = (ViewStub) layout.findViewById(R.id.viewstub_male_female_god_area);
                    if (s != null) {
                        mViewstubMaleFemaleGodArea = (ViewGroup) s.inflate();
                        mMaleFeMaleGodLv = (TextView) mViewstubMaleFemaleGodArea.findViewById(R.id.tv_room_person_card_male_female_god_lv);
                        mViewstubMaleFemaleGodArea.findViewById(R.id.tv_male_female_god_question).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WebActivity.navigateFrom(view.getContext(), XiangQinFangJieShaoURL);
                            }
                        });
                    }
                }
                if (mMaleFemaleGodHat == null) {
                    ViewStub s = (ViewStub) layout.findViewById(R.id.viewstub_male_female_god_hat_area);
                    if (s != null) {
                        mMaleFemaleGodHat = (ImageView) s.inflate();
                    }
                }
                // Once the hat is shown, the portrait's top margin is set to the hat dimension
                // while its other margins are kept.
                if (mMaleFemaleGodHat != null && ivPortrait != null) {
                    RelativeLayout.LayoutParams lo = (RelativeLayout.LayoutParams) ivPortrait.getLayoutParams();
                    lo.setMargins(lo.leftMargin, getResources().getDimensionPixelSize(R.dimen.room_person_card_hat_margintop), lo.rightMargin, lo.bottomMargin);
                }
                // Fills the level text and hat image from the current hat info.
                updateMaleFeMaleGod();
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Closes the previous card if it is still showing, so opening a new card replaces the old
        // one.
        if(mPersonCardDialog != null && mPersonCardDialog.isShowing()) {
            mPersonCardDialog.dismiss();
        }
        mPersonCardDialog = this;
        super.show(manager, tag);
    }

    /**
     * Runs again from onUserBaseInfoFetchedNotification when the info was not cached when the card
     * opened.
     */
    private void updateInfo() {
        PersonModel personModel = getModel(PersonModel.class);
        final UserInfo info = personModel.getPersonBaseInfo(mUid);
        if (info != null) {
            Image.loadPortrait(info.portrait, ivPortrait);
            tvName.setText(info.nickname);
            resizeNameView();
            ivPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the portrait shows the full photo, using the portrait captured when
                    // this listener was set.
                    PhotoUtil.showPhoto(getActivity(), true, info.portrait);
                }
            });
        }
    }

    /**
     * Also called from onGrownInfoQueriedNotification, so the tag appears once the level info
     * arrives.
     */
    public void updateLevelInfo(){
        Types.SUserGrownInfo grownInfo = SmallRoomUserModel.getUserGrownInfo(mUid);
        if (PersonModel.hasLevelMarkPrivilege(grownInfo)) {
            mLevelTagView.setVisibility(View.VISIBLE);
            mLevelTagView.setLevel(grownInfo);
        } else {
            mLevelTagView.setVisibility(View.GONE);
        }
        // Margins depend on the tag width, so they are recomputed after the tag changes.
        resizeNameView();
    }

    /**
     * The tag is pulled left into space reserved beside the name; e.g. a 60 px tag gives the name
     * an 80 px right margin and the tag a -75 px left margin, so the tag starts 5 px after the
     * name.
     */
    private void resizeNameView() {
        int with = mLevelTagView.getTagViewWith();
        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams)tvName.getLayoutParams();
        LinearLayout.LayoutParams levelParams = (LinearLayout.LayoutParams)mLevelTagView.getLayoutParams();
        nameParams.rightMargin = with+20;
        levelParams.leftMargin = -with -15;
    }

    private void updateMaleFeMaleGod() {
        Types.SRoomHatInfo malerh = SmallRoomTemplateModel.getMaleHat();
        Types.SRoomHatInfo femalerh = SmallRoomTemplateModel.getFemaleHat();
        Types.SRoomHatInfo usethis;
        // The male hat wins when the target holds it; otherwise the female hat's info is used, and
        // the label names the matching role.
        if (mUid == malerh.uid || mUid == femalerh.uid) {
            usethis = femalerh;
            if (mUid == malerh.uid) {
                usethis = malerh;
            }
            if (mMaleFeMaleGodLv != null) {
                if (mUid == malerh.uid) {
                    mMaleFeMaleGodLv.setText(getString(R.string.room_male_god_lv, usethis.level));
                } else {
                    mMaleFeMaleGodLv.setText(getString(R.string.room_female_god_lv, usethis.level));
                }
            }
            // The hat view exists only after initMaleFeMaleGod inflated it.
            if (mMaleFemaleGodHat != null) {
                Image.load(usethis.url, mMaleFemaleGodHat);
            }
        }
    }

    @Override
    public void onGrownInfoQueriedNotification(Types.SUserGrownInfo grownInfo) {
        // Level updates for other users are ignored.
        if(grownInfo!=null && grownInfo.uid == mUid){
            updateLevelInfo();
        }
    }

    /**
     * Every model lookup in this class goes through the application instance.
     */
    public <T> T getModel(Class<T> aClass) {
        return MakeFriendsApplication.instance().getModel(aClass);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer card has replaced this one in the static field.
        if(mPersonCardDialog == this) {
            mPersonCardDialog = null;
        }
        // Stops the flower refresh loop so it does not outlive the dialog.
        mHandler.removeCallbacks(waitFlowerRunnable);
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void onUserBaseInfoFetchedNotification(Types.SPersonBaseInfo sPersonBaseInfo) {
        // Ignores base info fetched for other users.
        if (mUid == sPersonBaseInfo.uid) {
            updateInfo();
        }
    }

    /**
     * Refreshes the action row so the follow button label and icon match the new state.
     */
    public void onFollowRoom(boolean success) {
        if (success) {
            normalAction.updateActions();
        }
    }

    public void onCancelFollowRoom(boolean b) {
        if (b) {
            normalAction.updateActions();
        }
    }

    @Override
    public void onFansCount(long uid, int fansCount) {
        // Below 100000 the exact count is shown; from there it is shown in whole units of 10000,
        // e.g. 123456 / 10000 = 12, while 99999 is shown in full.
        if (uid == mUid) {
            if (fansCount < 100000) {
                tvFans.setText(getString(R.string.fans_count, String.valueOf(fansCount)));
            } else {
                tvFans.setText(getString(R.string.fans_count_10k, (fansCount / 10000)));
            }
        }
    }

    @Override
    public void onCancelFollow(long uid, boolean success, int fansCount) {
        // The follow row and the fans count both reflect the new state; failed or unrelated
        // replies are ignored.
        if (uid == mUid && success) {
            normalAction.updateActions();
            onFansCount(uid, fansCount);
        }
    }

    @Override
    public void onFollow(long uid, boolean success, int fansCount) {
        if (uid == mUid && success) {
            normalAction.updateActions();
            onFansCount(uid, fansCount);
        }
    }

    @Override
    public void onCharmScore(long uid, long score) {
        // During a running appointment initCharm owns the charm text, so this returns early.
        if (mUid == uid) {
            if (isAppointmentRunning()) {
                return;
            }
            if (mRoomModel.getTemplateType() == Types.TTemplateType.ETemplateTypePk) {
                // In PK rooms the master and the compere show total charm; anyone else shows this
                // game's gift value from PKModel, and the score argument is ignored.
                if (mMasterUid == uid || mIsPkCompere) {
                    tvCharm.setText(getString(R.string.charm_count, PersonModel.formatCharm(score)));
                } else {
                    long value = PKModel.getInstance().getCurrentGameGiftValue(mUid);
                    tvCharm.setText(getString(R.string.room_charm_thisgame, PersonModel.formatCharm(value)));
                }
            } else {
                tvCharm.setText(getString(R.string.charm_count, PersonModel.formatCharm(score)));
            }
        }
    }

    private boolean isAppointmentRunning() {
        // Running means the appointment template in either its start or its public phase.
        return mRoomModel.getTemplateType() == Types.TTemplateType.ETemplateTypeAppointment &&
               (mRoomModel.getTemplateActionInfo() == Types.TActionInfo.EActionInfoStart ||
                mRoomModel.getTemplateActionInfo() == Types.TActionInfo.EActionInfoPublic);
    }

    @Override
    public void onSmallRoomJoinSuccessNotification()
    {
        // Joining a room makes the card stale, so it closes.
        dismiss();
    }

    /*************** Actions ***************/

    private class GiftAction implements ActionView.Action {

        @Override
        public int getText() {
            return R.string.send_gift;
        }

        @Override
        public int getIcon() {
            return R.drawable.action_room_gift;
        }

        /**
         * Sets the gift target, hands the uid and seat to the hosting activity if it implements
         * RoomPersonCardCallback, then closes.
         */
        @Override
        public void onTriggered() {
            StatisticsLogic.getInstance().reportEvent("v3.0_Givegiftincard_Room");
            getModel(GiftModel.class).setToUid(mUid);
            if (getActivity() instanceof RoomPersonCardCallback) {
                ((RoomPersonCardCallback) getActivity()).onSendGiftAction(mUid, mSeatId);
            }
            dismiss();
        }
    }

    private class FollowAction implements ActionView.Action {

        @Override
        public int getText() {
            // Label and icon come from the current follow state each time they are asked for, so
            // updateActions picks up changes.
            return hasFollowed() ? R.string.cancel_follow : R.string.action_follow;
        }

        @Override
        public int getIcon() {
            return hasFollowed() ? R.drawable.action_room_cancel_follow : R.drawable.action_room_follow;
        }

        @Override
        public void onTriggered() {
            // The request only starts; onFollow and onCancelFollow update the card when the reply
            // arrives.
            if (hasFollowed()) {
                getModel(RelationModel.class).cancelFollow(mUid);
            } else {
                StatisticsLogic.getInstance().reportEvent("v3.0_Follow_Room");
                getModel(RelationModel.class).follow(mUid);
            }
        }

        private boolean hasFollowed() {
            return getModel(RelationModel.class).hasFollow(mUid);
        }
    }

    private class ForbidAction implements ActionView.Action {

        @Override
        public int getText() {
            // Counts as forbidden when either the user's voice is disabled or the seat is muted;
            // the action toggles between the two requests.
            return isForbidden() ? R.string.room_allow_speak : R.string.room_forbid_mic;
        }

        @Override
        public int getIcon() {
            return isForbidden() ? R.drawable.action_room_allow_voice : R.drawable.action_room_forbid;
        }

        @Override
        public void onTriggered() {
            if (isForbidden()) {
                mRoomModel.openVoice(mUid, mSeatId);
            } else {
                mRoomModel.forbidVoice(mUid, mSeatId);
            }
            dismiss();
        }

        private boolean isForbidden() {
            return mRoomModel.isDisableVoice(mUid) || mRoomModel.isSeatMute(mSeatId);
        }
    }

    private class OutSeatAction implements ActionView.Action {

        @Override
        public int getText() {
            return R.string.room_get_user_out;
        }

        @Override
        public int getIcon() {
            return R.drawable.action_room_out_seat;
        }

        @Override
        public void onTriggered() {
            // The request starts and the card closes at once, without waiting for a result.
            mRoomModel.dragUserOutSeat(mUid, mSeatId);
            dismiss();
        }
    }

    private class CloseSeatAction implements ActionView.Action {

        @Override
        public int getText() {
            return R.string.room_close_seat;
        }

        @Override
        public int getIcon() {
            return R.drawable.action_room_close_seat;
        }

        @Override
        public void onTriggered() {
            // true asks for the seat to be closed.
            mRoomModel.openOrCloseSeat(mSeatId, true);
            dismiss();
        }
    }

    private class KickOutAction implements ActionView.Action {

        @Override
        public int getText() {
            return R.string.room_kick_out_room;
        }

        @Override
        public int getIcon() {
            return R.drawable.action_room_kick;
        }

        @Override
        public void onTriggered() {
            // The confirmation box is built on the activity, so it stays up after the card is
            // dismissed just below; only Confirm sends the kick.
            final MessageBox msgbox = new MessageBox(getActivity());
            msgbox.setText(getResources().getString(R.string.common_tips), getString(R.string.room_kick_out_tip));
            msgbox.setButtons(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    msgbox.hideMsgBox();
                }
            }, getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRoomModel.kickOut(mUid);
                    msgbox.hideMsgBox();
                }
            });
            msgbox.showMsgBox();
            dismiss();
        }
    }

    private class BlackAction implements ActionView.Action {

        @Override
        public int getText() {
            return R.string.person_black;
        }

        @Override
        public int getIcon() {
            return R.drawable.action_room_black;
        }

        @Override
        public void onTriggered() {
            // The blacklist request is sent only if the user presses OK.
            MessageBox.showOkCancelMessageBox(getActivity(), R.string.person_add_black, new VLResHandler(0) {
                @Override
                protected void onComplete(boolean ok) {
                    if (ok) {
                        StatisticsLogic.getInstance().reportEvent("v2_BadPeople_PeopleInfo");
                        getModel(RelationModel.class).addBlack(mUid, false);
                    }
                }
            });
            dismiss();
        }
    }

    private class InfoAction implements ActionView.Action {

        @Override
        public int getText() {
            // The label switches to the self wording on my own card.
            return isMe ? R.string.action_my_info : R.string.action_info;
        }

        @Override
        public int getIcon() {
            return R.drawable.action_room_info;
        }

        @Override
        public void onTriggered() {
            Types.SRoomInfo roomInfo = SmallRoomModel.getCurrentRoomInfo();
            // 当前房间ID
            long curRoomId = 0;
            // Room id stays 0 when there is no current room info or it has no roomId.
            if(roomInfo != null && roomInfo.roomId != null)
                curRoomId = roomInfo.roomId.vid;
            PersonInfoActivity.navigateFromRoom(getActivity(), mUid, curRoomId);
        }
    }

    private class LeaveSeatAction implements ActionView.Action {

        @Override
        public int getText() {
            return R.string.leave_seat;
        }

        @Override
        public int getIcon() {
            return R.drawable.action_room_leave_seat;
        }

        @Override
        public void onTriggered() {
            // Leaves the seat held on this card, then closes.
            mRoomModel.leaveSeat(mSeatId);
            dismiss();
        }
    }

    /**
     * Implemented by a hosting activity that wants to open its gift UI for the uid and seat chosen
     * on the card.
     */
    public interface RoomPersonCardCallback {
        void onSendGiftAction(long uid, int seatId);
    }

}
