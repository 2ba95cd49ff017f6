/*
 * Queues incoming gift events and plays them one at a time, either as sliding banners or as
 * special animations. addGift works out the gift's level from the model's prop info, adds a
 * GiftAnimationInfo to the queue, and starts playback only when nothing is playing. Each
 * animation's end or cancel listener calls playNextGift, so playback chains through the queue
 * until it returns null. Gift id 20024 goes to a Yue animation chosen by level. Every other gift
 * goes to one of two reusable banner views, chosen by count, which shows the sender, receiver,
 * background and per-digit count images. pause stops new gifts and clears the queue; resume
 * re-enables playback and starts draining again.
 */
package com.duowan.makefriends.engagement;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.engagement.adapter.LoopList;
import com.duowan.makefriends.engagement.view.Yue1Animation;
import com.duowan.makefriends.engagement.view.Yue2Animation;
import com.duowan.makefriends.engagement.view.Yue3Animation;
import com.duowan.makefriends.engagement.view.YueAnimation;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLDebug;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * A controller to play a queue of gift animations.
 */
public class GiftAnimationController {
    /**
     * Checked by both addGift and playNextGift. After pause it is false, so new gifts are dropped
     * and a finished animation does not chain to the next one.
     */
    private boolean enabled;
    /**
     * True from the moment an item starts until playNextGift finds nothing queued. addGift reads
     * it so that a second animation never starts on top of a running one.
     */
    private boolean playing;
    /**
     * Used for the screen width in playGiftAnimation and as the context for the Yue animations.
     */
    private Activity activity;
    private GiftView smallGiftView;
    private GiftView bigGiftView;

    /**
     * Both banner views are built once and reused for every gift, each starting GONE and centered
     * in the parent. The big one is added second, so it draws above the small one in the
     * RelativeLayout.
     */
    public GiftAnimationController(Activity activity, RelativeLayout parent) {
        this.activity = activity;
        smallGiftView = new SmallAmountGift(activity);
        parent.addView(smallGiftView.getView());

        bigGiftView = new BigAmountGift(activity);
        parent.addView(bigGiftView.getView());

        // Starts enabled and idle, so the first addGift begins playing at once.
        enabled = true;
        playing = false;
    }

    /**
     * Central step of the playback chain. It is called from addGift, resume and every end or
     * cancel listener, so each finished animation pulls the next item.
     */
    private void playNextGift() {
        if (!enabled) {
            return;
        }

        SLog.info("GiftAnimation", "checkAnimateGift, size: %d", queue.size());
        // A null result counts as nothing pending: it ends the chain and sets playing back to
        // false.
        GiftAnimationInfo next = queue.next();
        if (next != null) {
            playing = true;
            playGift(next);
        } else {
            playing = false;
        }
    }

    /**
     * pause clears the queue and addGift refuses gifts while disabled. So this call mainly resets
     * playing, letting the next addGift start playback again.
     */
    public void resume() {
        enabled = true;
        playNextGift();
    }

    /**
     * Does not stop a running animation. It only blocks new gifts and makes that animation's end
     * listener return early, so the current banner finishes and nothing follows it.
     */
    public void pause() {
        enabled = false;
        queue.clear();
    }

    private void playGift(GiftAnimationInfo info) {
        // Gift id 20024 takes the Yue path; all other ids use a banner view.
        if (info.giftId == 20024L) {
            playYueAnimation(info);
        } else {
            selectAndPlay(info);
        }
    }

    /**
     * Level 5 and up picks Yue3, levels 3–4 pick Yue2, and exactly 2 picks Yue1; for example,
     * level 4 gives a Yue2Animation. A new animation object is created for each play.
     */
    private void playYueAnimation(GiftAnimationInfo info) {
        YueAnimation animation;
        if (info.level >= 5) {
            animation = new Yue3Animation(activity);
        } else if (info.level >= 3) {
            animation = new Yue2Animation(activity);
        } else if (info.level >= 2) {
            animation = new Yue1Animation(activity);
        } else {
            // Levels below 2 have no Yue animation, so the item is skipped and the chain goes
            // straight to the next queued gift.
            playNextGift();
            return;
        }

        // Both end and cancel continue the chain. Without them the queue would stall with playing
        // left true, and addGift would never restart it.
        animation.setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playNextGift();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                playNextGift();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animation.startAnimation();
    }

    private void selectAndPlay(GiftAnimationInfo info) {
        GiftView giftView;
        // 188 is the split: counts of 188 or more use the big four-slot banner, smaller counts the
        // small three-slot one. This matches the small view, which only renders hundreds, tens and
        // ones.
        if (info.giftCount >= 188L) {
            giftView = bigGiftView;
        } else {
            giftView = smallGiftView;
        }

        playGiftAnimation(giftView, info);
    }

    /**
     * Pending gifts: filled by addGift, taken by playNextGift and cleared by pause. It is built
     * with the arguments null and 50.
     */
    private LoopList<GiftAnimationInfo> queue = new LoopList<>(null, 50);

    /**
     * Binds the chosen shared view, then runs slide-in, hold and slide-out on it. Because the same
     * view is reused, only one banner can play at a time, and the playing flag enforces this.
     */
    private void playGiftAnimation(final GiftView giftView, GiftAnimationInfo giftInfo) {
        SLog.info("GiftAnimation", "play animation, level: %d", giftInfo.level);

        // set Data to views
        giftView.bind(giftInfo);

        AnimatorSet set = new AnimatorSet();

        // Moving by a full screen width makes the banner start and end off-screen.
        int screenWidth = DimensionUtil.getScreenWidth(activity);
        // Slides in from the left over 200 ms to the view's laid-out position.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(giftView.getView(), "translationX", -screenWidth, 0);
        anim1.setDuration(200);

        // Slides out to the right. Because of before(), the 3000 ms delay counts from the end of
        // the slide-in. The banner therefore holds still for about 3 s, and the whole set lasts
        // about 3.4 s.
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(giftView.getView(), "translationX", 0, screenWidth);
        anim3.setDuration(200);
        anim3.setStartDelay(3000);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view stays GONE between plays, so it is made visible only when the set
                // actually starts.
                giftView.getView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding before chaining keeps this banner from overlapping the next gift, which
                // may use the other view.
                giftView.getView().setVisibility(View.GONE);
                SLog.info("GiftAnimation", "end");
                playNextGift();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                giftView.getView().setVisibility(View.GONE);
                SLog.info("GiftAnimation", "cancel");
                playNextGift();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.play(anim1).before(anim3);
        set.start();
    }

    /**
     * Entry point for each received gift event. The event is ignored while paused, or when the
     * model has no prop info for the gift id.
     */
    public void addGift(Types.SSendGiftInfo sSendGiftInfo) {
        if (!enabled) {
            return;
        }
        EngagementModel engagementModel = VLApplication.instance().getModel(EngagementModel.class);
        Types.PropInfo propInfo = engagementModel.getPropInfoById(sSendGiftInfo.giftId);
        if (propInfo == null) {
            return;
        }
        Types.PropLevel propLevel = null;
        // Scans from the end of the list and takes the first entry whose levelValue the total
        // value reaches. Example: currencyAmount 10 and giftCount 30 give 300; with levelValues
        // 100, 500 and 1000, the scan skips 1000 and 500 and takes the level of the 100 entry.
        for (int i = propInfo.propLevelList.size() - 1; i >= 0; i--) {
            Types.PropLevel candidate = propInfo.propLevelList.get(i);
            if (propInfo.currencyAmount * sSendGiftInfo.giftCount >= candidate.levelValue) {
                propLevel = candidate;
                break;
            }
        }

        boolean isMySelf = engagementModel.getMyUid() == sSendGiftInfo.senderUid;
        // If no threshold is met, a gift sent by the current user still gets level 1, so the
        // sender sees their own gift. Anyone else's gift gets 0 and is dropped by the check below.
        int level = propLevel != null ? propLevel.level : isMySelf ? 1 : 0;
        if (level <= 0) {
            return;
        }

        GiftAnimationInfo giftInfo = new GiftAnimationInfo();
        giftInfo.level = level;
        giftInfo.giftId = sSendGiftInfo.giftId;
        giftInfo.senderName = sSendGiftInfo.senderName;
        giftInfo.receiverName = sSendGiftInfo.receiverName;
        giftInfo.iconUrl = propInfo.staticIcon;
        giftInfo.giftCount = sSendGiftInfo.giftCount;

        // Playback starts here only when idle. Otherwise the running animation's listener picks
        // this item up later.
        queue.add(giftInfo);
        if (!playing) {
            playNextGift();
        }
    }

    /**
     * Display data for one gift, built in addGift. level drives the background and the Yue choice;
     * giftCount drives the view choice and the digit images.
     */
    public static class GiftAnimationInfo {
        int level;
        long giftId;
        String senderName;
        String receiverName;
        String iconUrl;
        long giftCount;
    }

    /**
     * Shared base for the two banner layouts. Subclasses supply the root view and bind, and use
     * the helpers here to render count digits and the level background.
     */
    public static abstract class GiftView {

        public abstract View getView();

        public abstract void bind(GiftAnimationInfo info);

        /**
         * Hides a zero digit with INVISIBLE, so its slot keeps its width and the other digits stay
         * in place; this is how leading zeros are hidden.
         */
        protected void showDigit(ImageView imageView, int digit, long count) {
            if (digit == 0) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                setDigitImage(imageView, digit, count);
            }
        }

        /**
         * Always shows the digit, zero included. This is needed for inner zeros, such as the 0 in
         * 105.
         */
        protected void setDigitImage(ImageView imageView, int digit, long count) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(getDigitResource(digit, count));
        }

        /**
         * The whole count, not the digit, picks the image set. For example, 600 uses the 520 set,
         * 1314 and above the 1314 set, and anything below 188 the normal set. Checking from the
         * highest threshold down puts each count in the largest band it reaches.
         */
        protected int getDigitResource(int number, long count) {
            if (count >= 1314) {
                return getDigitResource1314(number);
            } else if (count >= 520) {
                return getDigitResource520(number);
            } else if (count >= 188) {
                return getDigitResource188(number);
            } else {
                return getNormalDigitResource(number);
            }
        }

        /**
         * Maps 0–9 to the normal digit drawables; any other value returns 0.
         */
        private int getNormalDigitResource(int number) {
            int resource = 0;

            switch (number) {
                case 0:
                    resource = R.drawable.engagement_gift_num_normal_0;
                    break;
                case 1:
                    resource = R.drawable.engagement_gift_num_normal_1;
                    break;
                case 2:
                    resource = R.drawable.engagement_gift_num_normal_2;
                    break;
                case 3:
                    resource = R.drawable.engagement_gift_num_normal_3;
                    break;
                case 4:
                    resource = R.drawable.engagement_gift_num_normal_4;
                    break;
                case 5:
                    resource = R.drawable.engagement_gift_num_normal_5;
                    break;
                case 6:
                    resource = R.drawable.engagement_gift_num_normal_6;
                    break;
                case 7:
                    resource = R.drawable.engagement_gift_num_normal_7;
                    break;
                case 8:
                    resource = R.drawable.engagement_gift_num_normal_8;
                    break;
                case 9:
                    resource = R.drawable.engagement_gift_num_normal_9;
                    break;
            }

            return resource;
        }

        /**
         * Same mapping for the 188 image set; values outside 0–9 return 0.
         */
        private int getDigitResource188(int number) {
            int resource = 0;

            switch (number) {
                case 0:
                    resource = R.drawable.engagement_gift_num_188_0;
                    break;
                case 1:
                    resource = R.drawable.engagement_gift_num_188_1;
                    break;
                case 2:
                    resource = R.drawable.engagement_gift_num_188_2;
                    break;
                case 3:
                    resource = R.drawable.engagement_gift_num_188_3;
                    break;
                case 4:
                    resource = R.drawable.engagement_gift_num_188_4;
                    break;
                case 5:
                    resource = R.drawable.engagement_gift_num_188_5;
                    break;
                case 6:
                    resource = R.drawable.engagement_gift_num_188_6;
                    break;
                case 7:
                    resource = R.drawable.engagement_gift_num_188_7;
                    break;
                case 8:
                    resource = R.drawable.engagement_gift_num_188_8;
                    break;
                case 9:
                    resource = R.drawable.engagement_gift_num_188_9;
                    break;
            }

            return resource;
        }

        /**
         * Same mapping for the 520 image set; values outside 0–9 return 0.
         */
        private int getDigitResource520(int number) {
            int resource = 0;

            switch (number) {
                case 0:
                    resource = R.drawable.engagement_gift_num_520_0;
                    break;
                case 1:
                    resource = R.drawable.engagement_gift_num_520_1;
                    break;
                case 2:
                    resource = R.drawable.engagement_gift_num_520_2;
                    break;
                case 3:
                    resource = R.drawable.engagement_gift_num_520_3;
                    break;
                case 4:
                    resource = R.drawable.engagement_gift_num_520_4;
                    break;
                case 5:
                    resource = R.drawable.engagement_gift_num_520_5;
                    break;
                case 6:
                    resource = R.drawable.engagement_gift_num_520_6;
                    break;
                case 7:
                    resource = R.drawable.engagement_gift_num_520_7;
                    break;
                case 8:
                    resource = R.drawable.engagement_gift_num_520_8;
                    break;
                case 9:
                    resource = R.drawable.engagement_gift_num_520_9;
                    break;
            }

            return resource;
        }

        /**
         * Same mapping for the 1314 image set; values outside 0–9 return 0.
         */
        private int getDigitResource1314(int number) {
            int resource = 0;

            switch (number) {
                case 0:
                    resource = R.drawable.engagement_gift_num_1314_0;
                    break;
                case 1:
                    resource = R.drawable.engagement_gift_num_1314_1;
                    break;
                case 2:
                    resource = R.drawable.engagement_gift_num_1314_2;
                    break;
                case 3:
                    resource = R.drawable.engagement_gift_num_1314_3;
                    break;
                case 4:
                    resource = R.drawable.engagement_gift_num_1314_4;
                    break;
                case 5:
                    resource = R.drawable.engagement_gift_num_1314_5;
                    break;
                case 6:
                    resource = R.drawable.engagement_gift_num_1314_6;
                    break;
                case 7:
                    resource = R.drawable.engagement_gift_num_1314_7;
                    break;
                case 8:
                    resource = R.drawable.engagement_gift_num_1314_8;
                    break;
                case 9:
                    resource = R.drawable.engagement_gift_num_1314_9;
                    break;
            }

            return resource;
        }

        /**
         * Levels 2 through 6 each have their own background. Level 1 and any other value fall back
         * to bg_01.
         */
        protected int getBackgroundResource(GiftAnimationInfo info) {
            int resource = R.drawable.engagement_gift_bg_01;

            switch (info.level) {
                case 6:
                    resource = R.drawable.engagement_gift_bg_06;
                    break;
                case 5:
                    resource = R.drawable.engagement_gift_bg_05;
                    break;
                case 4:
                    resource = R.drawable.engagement_gift_bg_04;
                    break;
                case 3:
                    resource = R.drawable.engagement_gift_bg_03;
                    break;
                case 2:
                    resource = R.drawable.engagement_gift_bg_02;
                    break;
            }

            return resource;
        }
    }

    /**
     * Banner with three digit slots, used for counts under 188.
     */
    public static class SmallAmountGift extends GiftView {
        private Context context;

        private View rootView;
        private TextView amountText;
        private View background;
        private ImageView giftIcon;
        private ImageView hundredDigit;
        private ImageView tenDigit;
        private ImageView oneDigit;

        public  SmallAmountGift(Context context) {
            this.context = context;
            // Inflated without a parent. The layout params set below apply once the controller
            // adds the view to its RelativeLayout.
            rootView = LayoutInflater.from(context).inflate(R.layout.engagement_small_gift_animation_item, null, false);

            amountText = (TextView) rootView.findViewById(R.id.engagement_gift_animation_text);
            background = rootView.findViewById(R.id.engagement_gift_animation_bg);
            giftIcon = (ImageView) rootView.findViewById(R.id.engagement_gift_animation_gift_icon);
            hundredDigit = (ImageView) rootView.findViewById(R.id.engagement_gift_animation_count_hundred);
            tenDigit = (ImageView) rootView.findViewById(R.id.engagement_gift_animation_count_ten);
            oneDigit = (ImageView) rootView.findViewById(R.id.engagement_gift_animation_count_one);

            rootView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            rootView.setLayoutParams(parentLayoutParams);
        }

        @Override
        public View getView() {
            return rootView;
        }

        @Override
        public void bind(GiftAnimationInfo info) {
            String senderName = info.senderName;
            String receiverName = info.receiverName;
            amountText.setText(context.getString(R.string.engagement_gift_animation_text_format, senderName, receiverName));

            int bgResource = getBackgroundResource(info);
            background.setBackgroundResource(bgResource);

            // Splits the count into decimal digits; for example, 105 gives 1, 0 and 5. Any digit
            // above the hundreds is dropped by the % 10.
            int hundred = (int) ((info.giftCount / 100) % 10);
            int decade = (int) ((info.giftCount / 10) % 10);
            int one = (int) (info.giftCount % 10);

            // Leading zeros are hidden, but an inner zero after a nonzero hundreds digit is shown.
            // So 105 shows all three digits, 47 hides the hundreds slot, and 7 hides both hundreds
            // and tens. The ones digit is always set, so a count of 0 still shows a 0.
            showDigit(hundredDigit, hundred, info.giftCount);
            if (hundred != 0) {
                setDigitImage(tenDigit, decade, info.giftCount);
            } else {
                showDigit(tenDigit, decade, info.giftCount);
            }
            setDigitImage(oneDigit, one, info.giftCount);

            // load icon
            String url = info.iconUrl;
            Images.with(giftIcon).load(url).placeholder(R.drawable.person_gift_normal).into(giftIcon);
        }
    }

    /**
     * Banner with four digit slots, used for counts of 188 and above.
     */
    public static class BigAmountGift extends GiftView {
        private Context context;

        private View rootView;
        private TextView amountText;
        private View background;
        private ImageView giftIcon;
        private List<ImageView> countDigits;


        public BigAmountGift(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.engagement_big_gift_animation_item, null, false);

            amountText = (TextView) rootView.findViewById(R.id.engagement_gift_animation_text);
            background = rootView.findViewById(R.id.engagement_gift_animation_bg);
            giftIcon = (ImageView) rootView.findViewById(R.id.engagement_gift_animation_gift_icon);

            countDigits = new ArrayList<>();
            countDigits.add((ImageView) rootView.findViewById(R.id.engagement_gift_animation_count_1));
            countDigits.add((ImageView) rootView.findViewById(R.id.engagement_gift_animation_count_2));
            countDigits.add((ImageView) rootView.findViewById(R.id.engagement_gift_animation_count_3));
            countDigits.add((ImageView) rootView.findViewById(R.id.engagement_gift_animation_count_4));

            rootView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            rootView.setLayoutParams(parentLayoutParams);
        }

        @Override
        public View getView() {
            return rootView;
        }

        @Override
        public void bind(GiftAnimationInfo info) {
            // A count of 10000 or more would need a fifth slot. This check only asserts or logs,
            // and bind carries on.
            VLDebug.assertOrLog(info.giftCount < 10000);

            String senderName = info.senderName;
            String receiverName = info.receiverName;
            amountText.setText(context.getString(R.string.engagement_gift_animation_text_format, senderName, receiverName));

            int bgResource = getBackgroundResource(info);
            background.setBackgroundResource(bgResource);

            // load icon
            String url = info.iconUrl;
            Images.with(giftIcon).load(url).placeholder(R.drawable.person_gift_normal).into(giftIcon);

            // splitDigits returns the most significant digit first; for example, 520 gives [5, 2,
            // 0]. Counts here are at least 188, so there are three or four digits.
            List<Integer> digitForCount = splitDigits((int)info.giftCount);
            int i = 0;


            // Fills slots left to right and stops before the last digit, leaving i at that index.
            // For 520, the loop sets slots 0 and 1, and the line after it sets slot 2.
            for (; i < digitForCount.size() - 1 && i < countDigits.size() - 1; i++) {
                setDigitImage(countDigits.get(i), digitForCount.get(i), info.giftCount);
            }
            setDigitImage(countDigits.get(i), digitForCount.get(i), info.giftCount);

            // Slots past the last digit are hidden with GONE so the count stays compact.
            // setDigitImage makes each slot it uses VISIBLE again, so a four-digit gift shown
            // after a three-digit one displays in full.
            for (int j = i + 1; j < countDigits.size(); j++) {
                countDigits.get(j).setVisibility(View.GONE);
            }
        }

        /**
         * Takes digits off the low end and inserts each at index 0, so the list ends up in reading
         * order. A count of 0 or less gives an empty list.
         */
        private List<Integer> splitDigits(int count) {
            List<Integer> digits = new ArrayList<>();
            int tempCount = count;
            while (tempCount > 0) {
                int digit = tempCount % 10;
                tempCount = tempCount / 10;
                digits.add(0, digit);
            }
            return digits;
        }
    }
}
