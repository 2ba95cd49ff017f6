/*
 * Queues gift events for a room and shows them one at a time as sliding banners in the given
 * container: level -1 gifts use a SimpleBannerView, and other levels use a NewGiftBannerView
 * filled from that level's effect URLs. A gift waits at the head of the queue until sender and
 * receiver names and portraits are known, either from local lookups or from onGetUserInfo. Each
 * banner slides in from the left, stays, then slides out to the right, and only after that is the
 * next gift taken. A follow-up combo of the same gift, sender and receiver instead refreshes the
 * banner on screen with a scale pop. The flags showing, canShowNext and animatingOut, shared by
 * the animator listeners and hideRunnable, decide which path a gift takes.
 */
package com.duowan.makefriends.gift.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.BitmapTarget;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.gift.bean.GiftEffectUrls;
import com.duowan.makefriends.gift.bean.GiftLevel;
import com.duowan.makefriends.gift.bean.SendGiftInfo;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.InputLengthUtil;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.zallanex.taskscheduler.TaskScheduler;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.callback.NativeMapModelCallback;

import org.jetbrains.annotations.NotNull;

/**
 * The two implemented callbacks feed user data into queued gifts and clear everything when the
 * channel is left.
 */
public class RoomGiftAnimationController implements IPersonalCallBack.GetBaseUserInfo, NativeMapModelCallback.QuitChannelNotificationCallback {

    private static final String TAG = "makefriends.ChristmasGiftAnimationController";

    private FragmentActivity activity;

    private ViewGroup container;
    private NewGiftBannerView giftBannerView;
    private SimpleBannerView simpleBannerView;

    /**
     * Gifts not yet shown, in arrival order; index 0 is the next candidate, and null entries are
     * dropped when they reach the head.
     */
    private List<SendGiftInfo> pendingGifts;

    /**
     * True from slide-in start until slide-out end or slide-in cancel; while it is true, only a
     * continuing combo may be taken from the queue.
     */
    private boolean showing = false;
    /**
     * Set only when a rich banner's scale pop ends, and cleared once a combo is taken or the
     * slide-out starts; simple banners never set it, so their queue waits for the slide-out.
     */
    private boolean canShowNext = false;

    /**
     * Rebuilt for every gift shown; hideRunnable starts whichever slide-out was built last.
     */
    Animator slideInAnimator;
    Animator slideOutAnimator;

    /**
     * True while a slide-out runs, so a matching combo arriving then is not merged into a banner
     * that is leaving.
     */
    private boolean animatingOut;

    /**
     * Identity and combo count of the banner on screen, compared by isContinuingCombo.
     */
    private long currentGiftId;
    private long currentFromUid;
    private long currentToUid;
    private int currentCombo;

    private PersonModel personModel;

    public RoomGiftAnimationController(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        pendingGifts = new ArrayList<>();
        personModel = VLApplication.instance().getModel(PersonModel.class);
        // Registers this controller as an observer; release() removes it.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    /**
     * Every gift goes through the queue, even when nothing is showing, so ordering and the
     * user-data checks apply to all gifts alike.
     */
    public void enqueueGift(SendGiftInfo gift) {
        pendingGifts.add(gift);
        processPendingGifts();
    }

    public void release() {
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    /**
     * 从礼物队列中拿出一个礼物，填充Name和Porter字段，并触发下一步动画
     */
    public void processPendingGifts() {
        if (FP.empty(pendingGifts)) {
            return;
        }
        // Only the head is examined, so a gift still missing user data holds back every gift
        // behind it until its data arrives.
        final SendGiftInfo gift = pendingGifts.get(0);
        // A null head is discarded and the check repeats on the new head.
        if (null == gift) {
            pendingGifts.remove(0);
            processPendingGifts();
            return;
        }
        // The sender is looked up through the IPersonal hub; a null result leaves the name unset
        // for now.
        if (gift.getFromName() == null) {
            UserInfo userInfo = Transfer.getHub(IPersonal.class).getUserInfo(gift.getFromUid());
            if (userInfo != null) {
                gift.setFromName(userInfo.nickname);
                gift.setSenderPortrait(userInfo.portrait);
            }
        }
        if (gift.getToName() == null) {
            // A non-null toUids marks a multi-recipient gift, which gets the all-users label and
            // needs no receiver portrait; otherwise the single receiver is looked up in
            // PersonModel.
            if (gift.getToUids() == null) {
                final UserInfo userInfo = personModel.getPersonBaseInfo(gift.getToUid());
                if (userInfo != null) {
                    gift.setToName(userInfo.nickname);
                    gift.setReceiverPortrait(userInfo.portrait);
                }
            } else {
                gift.setToName(activity.getString(R.string.all_user));
            }
        }
        // Any missing field stops here and leaves the gift queued; onGetUserInfo fills it in and
        // calls this method again. The receiver portrait is required only when toUids is null.
        if (gift.getFromName() == null ||  (gift.getReceiverPortrait()==null && gift.getToUids()==null)|| gift.getSenderPortrait() == null || gift.getToName() == null
                ) {
            //等待用户数据返回
            return;
        }
        displayNextGift();
    }

    /**
     * 主动从礼物队列中显示下一个礼物
     *
     * 1、是否显示中
     * 2、是否有待显示礼物
     * 3、是否能够显示下个礼物
     * 4、是否连击
     * 5、主动pop显示。并保存最近显示礼物信息
     *
     */
    public void displayNextGift() {
        //非首次判断
        if (showing) {
            if (FP.empty(pendingGifts)) {
                return;
            }
            final SendGiftInfo nextGift = pendingGifts.get(0);
            // While a banner is up, the head may be taken only if the scale pop has finished, it
            // is not a level -1 gift, and it continues the current combo; canShowNext is consumed
            // so that only one combo is taken per pop. Anything else stays queued until the
            // slide-out ends.
            if (canShowNext && nextGift != null && nextGift.getLevel() != -1 && isContinuingCombo(nextGift)) {
                canShowNext = false;
            } else {
                return;
            }
        }
        if (!FP.empty(pendingGifts)) {
            // A null entry is already removed here, so processPendingGifts moves on to the next
            // one.
            SendGiftInfo gift = pendingGifts.remove(0);
            if(null!=gift) {
                renderGiftBanner(gift);
                animateBanner(gift);
                // These values are recorded after animateBanner, so its combo check compares the
                // new gift with the previous one; currentGiftId keeps its old value when the gift
                // has no gift object.
                if (gift.getGift() != null) {
                    currentGiftId = gift.getGift().getId();
                }
                currentCombo = gift.getComboHits();
                currentFromUid = gift.getFromUid();
                currentToUid = gift.getToUid();
            }else{
                processPendingGifts();
            }
        }

    }

    /**
     * 1.如果是简单礼物，生成BannerView，填充数据
     * 2.如果是高级礼物，生成BannerView，填充数据
     * 3.头像展示，加载
     */
    private void renderGiftBanner(final SendGiftInfo gift){
        // Level -1 selects the simple banner; each banner type is created on first use and then
        // reused.
        if (gift.getLevel() == -1) {
            if (simpleBannerView == null) {
                simpleBannerView = new SimpleBannerView(activity, container);
            }
            simpleBannerView.setNames(InputLengthUtil.truncate(gift.getToName(),5), InputLengthUtil.truncate(gift.getFromName(),5));
            simpleBannerView.setCount(gift.getAmount());
            if (gift.getGift() != null) {
                simpleBannerView.setWeekStarTile(gift.getGift().getId());
            }
        }else {
            if (giftBannerView == null) {
                giftBannerView = new NewGiftBannerView(activity, container);
            }
            // With no entry for this level, none of the texts, colours, count images, combo row or
            // background below are set on the rich banner.
            final GiftEffectUrls giftEffectUrls = findGiftEffectUrls(gift);
            if(giftEffectUrls!=null) {

                // Images load asynchronously; each callback reads the giftBannerView field when it
                // completes, so a load that finishes after clearAll has nulled it does nothing.
                Images.with(activity).load(giftEffectUrls.getAvartCir())
                        .getBitmap(new BitmapTarget() {
                            @Override
                            public void onResourceReady(Bitmap loadedImage) {
                                if (giftBannerView != null) {
                                    giftBannerView.setPortraitRingDrawable(loadedImage);
                                }
                            }
                        });

                giftBannerView.setBannerInfo(gift.getGift().getId(),
                                InputLengthUtil.truncate(gift.getToName(),5), InputLengthUtil.truncate(gift.getFromName(),5));

                giftBannerView.setSendTextColor(giftEffectUrls.getNumClr());
                giftBannerView.setNicknameColor(giftEffectUrls.getNickClr());

                Images.with(activity).load(giftEffectUrls.getPropSize2().getNumCirEx())
                        .getBitmap(new BitmapTarget() {
                            @Override
                            public void onResourceReady(Bitmap loadedImage) {
                                if (giftBannerView != null) {
                                    giftBannerView.setCountBackgroundDrawable(new BitmapDrawable(activity.getResources(), loadedImage));
                                }
                            }
                        });

                // The count image URL is prefix + amount + suffix; for example, an amount of 10
                // gives prefix + "10" + suffix.
                final String giftCountUrl = giftEffectUrls.getPropSize2().getNumPrefix() + gift.getAmount() + giftEffectUrls.getPropSize2().getNumSuffix();
                SLog.debug(TAG,"giftCountUrl: " + giftCountUrl);
                Images.with(activity).load(giftCountUrl)
                        .getBitmap(new BitmapTarget() {
                            @Override
                            public void onResourceReady(Bitmap loadedImage) {
                                if (giftBannerView != null) {
                                    giftBannerView.setGiftCountDrawable(new BitmapDrawable(activity.getResources(), loadedImage));
                                }
                            }
                        });
                // setComboNum runs for every rich gift, so a count below 2 hides the row left over
                // from an earlier combo.
                giftBannerView.setComboNum(gift.getComboHits());
                String bgUrl = giftEffectUrls.getPropSize2().getCommonEx();
                SLog.info("RoomGiftAnimationController" ,"->initGiftView bgUrl="+bgUrl);
                Images.with(activity).load(bgUrl)
                        .getBitmap(new BitmapTarget() {
                            @Override
                            public void onResourceReady(Bitmap loadedImage) {
                                if (giftBannerView != null) {
                                    giftBannerView.setGiftBackgroundDrawable(loadedImage);
                                }
                            }
                        });


            }
        }
        // Avatars go to every banner object that exists, not only the one for this gift's level.
        if(simpleBannerView!=null){
            simpleBannerView.setSenderAvatar(gift.getFromUid(), gift.getSenderPortrait());
        }
        if(giftBannerView!=null){
            giftBannerView.loadSendAvatar(gift.getFromUid(), gift.getSenderPortrait());
        }
        // Multi-recipient gifts get the all-users icon as receiver portrait before the receiver
        // avatar calls below.
        if(gift.getToUids()!=null){
            if(giftBannerView!=null)
                giftBannerView.setReceiverPortrait(R.drawable.all_user_icon);
            if(simpleBannerView!=null)
                simpleBannerView.setReceiverPortrait(R.drawable.all_user_icon);
        }
        if (simpleBannerView != null) {
            simpleBannerView.setReceiverAvatar(gift.getToUid(), gift.getReceiverPortrait());
        }
        if (giftBannerView != null) {
            giftBannerView.loadReceiveAvatar(gift.getToUid(), gift.getReceiverPortrait());
        }
        // The gift icon goes to both banners once loaded; the log inside reads the gift object
        // again at completion time.
        if (gift.getGift() != null) {
            Images.with(activity).load(gift.getGift().getIcon())
                    .getBitmap(new BitmapTarget() {
                        @Override
                        public void onResourceReady(Bitmap loadedImage) {
                            SLog.debug(TAG,"gift onLoadingComplete,giftName =%s",gift.getGift().getName());
                            if (giftBannerView != null) {
                                giftBannerView.setGiftLogo(loadedImage);
                            }
                            if (simpleBannerView != null) {
                                simpleBannerView.setGiftImage(loadedImage);
                            }
                        }
                    });
        }
    }

    /**
     * Returns the effect URLs of the first GiftLevel whose level equals the gift's level, or null
     * if the gift, its gift object or its level list is missing, or if nothing matches.
     */
    private GiftEffectUrls findGiftEffectUrls(SendGiftInfo gift) {
        if (gift == null || gift.getGift() == null || gift.getGift().getGiftLevelList() == null) {
            return null;
        }
        for (GiftLevel level : gift.getGift().getGiftLevelList()) {
            if (level.getLevel() == gift.getLevel()) {
                return level.getEffectUrls();
            }
        }
        return null;
    }

    /**
     * Nothing happens when the banner for this level does not exist.
     */
    private void animateBanner(final SendGiftInfo gift) {
        final int level = gift.getLevel();
        if (level != -1 && giftBannerView == null) {
            return;
        } else if (level == -1 && simpleBannerView == null) {
            return;
        }
        // Offsets use the full screen width: in from -width to 0 and out from 0 to width, 500 ms
        // each; on a 1080 px screen the banner starts 1080 px left of its place.
        int screenWidth = DimensionUtil.getScreenWidth(activity);
        if (level == -1) {
            slideInAnimator = ObjectAnimator.ofFloat(simpleBannerView.getView(), "translationX", -screenWidth, 0);
            slideOutAnimator = ObjectAnimator.ofFloat(simpleBannerView.getView(), "translationX", 0, screenWidth);
        } else {
            slideInAnimator = ObjectAnimator.ofFloat(giftBannerView, "translationX", -screenWidth, 0);
            slideOutAnimator = ObjectAnimator.ofFloat(giftBannerView, "translationX", 0, screenWidth);
        }
        slideInAnimator.setDuration(500);
        slideOutAnimator.setDuration(500);

        slideInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // showing is set when the slide-in starts rather than when it ends, so gifts
                // arriving during the slide are handled as arriving while showing.
                if (level == -1 && simpleBannerView != null) {
                    simpleBannerView.show();
                } else if (level != -1 && giftBannerView != null) {
                    giftBannerView.setVisibility(View.VISIBLE);
                }
                showing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (level != -1 && giftBannerView != null) {
                    giftBannerView.playScaleAnimation(bannerShownListener);

                }
                // hideRunnable goes to TaskScheduler.a with 5000 for levels above 3 and 3000
                // otherwise, so level 4 gets 5000 and level 3 gets 3000. Rich banners also pop
                // their combo row, and the end of that pop sets canShowNext.
                TaskScheduler.a(hideRunnable, level > 3 ? 5000 : 3000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled slide-in hides or resets both banners, clears both flags and then
                // retries the queue.
                if (simpleBannerView != null) {
                    simpleBannerView.hide();
                }
                if (giftBannerView != null) {
                    giftBannerView.reset();
                }
                showing = false;
                canShowNext = false;
                processPendingGifts();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // canShowNext is cleared so that no combo is taken into the leaving banner, and
                // animatingOut blocks the same inside animateBanner.
                canShowNext = false;
                animatingOut = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only after the slide-out ends does showing drop, which lets processPendingGifts
                // start the next gift with a fresh slide-in.
                if (simpleBannerView != null) {
                    simpleBannerView.hide();
                }
                if (giftBannerView != null) {
                    giftBannerView.reset();
                }
                showing = false;
                animatingOut = false;
                processPendingGifts();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel only animatingOut is cleared, and showing keeps its value.
                animatingOut = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //如果有连击，重置隐藏任务，并播放
        if (this.showing && !animatingOut && isContinuingCombo(gift) && level != -1) {
            // Combo path: hideRunnable goes through TaskScheduler.c and then TaskScheduler.a again
            // with the same level-based value, and the combo row pops while the banner stays in
            // place without a new slide-in; the freshly built slideOutAnimator is the one
            // hideRunnable will start.
            TaskScheduler.c(hideRunnable);
            TaskScheduler.a(hideRunnable, level > 3 ? 5000 : 3000);
            if (giftBannerView != null) {
                giftBannerView.playScaleAnimation(bannerShownListener);
            }
            showing = true;
        } else {
            // Any other case, including a first gift and every level -1 gift, slides the banner
            // in.
            slideInAnimator.start();
        }


    }

    /**
     * Starts the most recently built slide-out animator, and does nothing before any gift has been
     * animated.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (slideOutAnimator != null) {
                slideOutAnimator.start();
            }
        }
    };

    /**
     * Fires when the rich banner's scale pop ends, both after a slide-in and after a combo; it
     * opens the way for one combo and retries the queue.
     */
    private Animator.AnimatorListener bannerShownListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            canShowNext = true;

            processPendingGifts();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Fills name and portrait into every queued gift whose receiver or sender matches this uid,
     * and one gift can match as both; the queue is retried only if something changed.
     */
    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        SLog.info(TAG, "onUserNameNotice");
        boolean needDeal = false;
        int size = pendingGifts.size();
        for (int i = 0; i < size; i++) {
            SendGiftInfo gift = pendingGifts.get(i);
            if (gift == null) {
                continue;
            }
            if (gift.getToUid() == userInfo.uid) {
                gift.setToName(userInfo.nickname);
                gift.setReceiverPortrait(userInfo.portrait);
                needDeal = true;
            }
            if (gift.getFromUid() == userInfo.uid) {
                gift.setFromName(userInfo.nickname);
                gift.setSenderPortrait(userInfo.portrait);
                needDeal = true;
            }
        }
        if (needDeal) {
            processPendingGifts();
        }

    }

    /**
     * Example: with a current combo of 5, a next gift with 5 or 6 hits of the same gift id, sender
     * and receiver continues it, while 4 hits or a different receiver does not. It is always false
     * while no rich banner exists.
     */
    private boolean isContinuingCombo(SendGiftInfo nextGift) {
        return giftBannerView != null && nextGift != null
                && nextGift.getComboHits() >= currentCombo
                && nextGift.getGift() != null
                && nextGift.getGift().getId() == currentGiftId
                && nextGift.getFromUid() == currentFromUid
                && nextGift.getToUid() == currentToUid;
    }

    /**
     * Empties the queue and drops both banner references after resetting or hiding them, so the
     * next gift builds new banner objects; the current* fields and the flags are left unchanged.
     */
    private void clearAll() {
        pendingGifts.clear();
        if (giftBannerView != null) {
            giftBannerView.reset();
            giftBannerView = null;
        }
        if (simpleBannerView != null) {
            simpleBannerView.hide();
            simpleBannerView = null;
        }
    }

    /**
     * Leaving the channel discards every queued gift and both banners.
     */
    @Override
    public void onQuitChannelNotification() {
        clearAll();
    }
}
