/*
 * Displays a combo-capable gift banner: it inflates its layout, sizes itself from the container
 * and adds itself there, then exposes setters that the caller fills with names, colours, bitmaps
 * and avatars before showing it. setComboNum turns a hit count into a row of digit images built as
 * ImageSpans. playScaleAnimation pops that row with a short two-step scale and reports its end to
 * the caller's listener. reset hides the view and clears combo state between gifts, and detaching
 * from the window cancels any running scale animation without notifying its listener.
 */
package com.duowan.makefriends.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.imgspan.FontcenterImageSpan;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.model.weekstar.WeekStarModel;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;

import java.util.List;

public class NewGiftBannerView extends FrameLayout {
    private static final String TAG = "NewGiftBannerView";

    private ImageView giftBannerView, sendRingView, receiveRingView, giftLogoView, giftCountView;

    private TextView sendNameView, receiveNameView, sendTextView, comboNumView, weekStarTileView;

    /**
     * Combo state written by setComboNum and cleared by reset.
     */
    private int comboNum, comboIndex;

    private Context context;

    private View comboNumLayout, comboLayout, rootView;

    private List<FontcenterImageSpan> giftSpans;
    private AvatarFrameHead sendPersonAvatar;
    private AvatarFrameHead receivePersonAvatar;
    /**
     * Pixel width used for the banner and, through a fixed ratio, for its height.
     */
    private int bannerWidth ;

    public NewGiftBannerView(@NonNull Context context, ViewGroup container) {
        super(context);
        this.context = context;
        // With attachToRoot true, the inflated layout becomes a child of this FrameLayout and the
        // returned rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.gift_banner_layout, this, true);
        // The container's width less this view's own padding; a container that has not been laid
        // out yet reports 0, and then the screen width is used instead.
        bannerWidth = container.getWidth() - getPaddingLeft() - getPaddingRight();
        if(bannerWidth == 0){
            bannerWidth = DimensionUtil.getScreenWidth(getContext());
        }
        // Height is width × 0.6944444, so a 1080 px width gives a height just under 750, which the
        // int cast truncates to 749.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerWidth, (int)(bannerWidth*0.6944444f));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(this, layoutParams);
        bindViews(rootView);

    }

    private void bindViews(View rootView) {
        sendPersonAvatar = rootView.findViewById(R.id.gift_send_person_avatar);
        receivePersonAvatar = rootView.findViewById(R.id.gift_receive_person_avatar);
        sendNameView = rootView.findViewById(R.id.gift_send_name);
        receiveNameView = rootView.findViewById(R.id.gift_receive_person_name);
        giftLogoView = rootView.findViewById(R.id.gift_logo_view);
        giftCountView = rootView.findViewById(R.id.gift_count);
        giftBannerView = rootView.findViewById(R.id.gift_banner);
        sendTextView = rootView.findViewById(R.id.gift_send_text);
        sendRingView = rootView.findViewById(R.id.gift_send_ring);
        receiveRingView = rootView.findViewById(R.id.gift_receive_ring);
        comboNumView = rootView.findViewById(R.id.gift_combo_num_view);
        comboNumLayout = rootView.findViewById(R.id.gift_combo_num_layout);
        comboLayout = rootView.findViewById(R.id.gift_combo_layout);
        weekStarTileView = rootView.findViewById(R.id.tv_weekstar_tile);
    }

    /**
     * One bitmap serves as the ring around both the sender and the receiver avatar.
     */
    public void setPortraitRingDrawable(Bitmap bitmap) {
        sendRingView.setImageBitmap(bitmap);
        receiveRingView.setImageBitmap(bitmap);
    }


    public void setGiftBackgroundDrawable(Bitmap bitmap) {
        giftBannerView.setImageBitmap(bitmap);
    }

    public void setCountBackgroundDrawable(Drawable drawable) {
        // setBackground exists only from API 16; older devices use the deprecated
        // setBackgroundDrawable for the same effect.
        if (Build.VERSION.SDK_INT >= 16) {
            giftCountView.setBackground(drawable);
        } else {
            giftCountView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Color.parseColor throws on a string it cannot parse; the exception is logged and the
     * previous text colours stay.
     */
    public void setNicknameColor(String clr) {
        try {
            sendNameView.setTextColor(Color.parseColor(clr));
            receiveNameView.setTextColor(Color.parseColor(clr));
        } catch (Exception e) {
            SLog.e(TAG, "->setNicknameColor " + e);
        }
    }

    public void setSendTextColor(String clr) {
        try {
            sendTextView.setTextColor(Color.parseColor(clr));
        } catch (Exception e) {
            SLog.e(TAG, "->setSendTextColor " + e);
        }
    }


    /**
     * The week-star title comes from WeekStarModel by gift id; an empty result hides the title
     * with GONE so it takes no space.
     */
    public void setBannerInfo(long giftId, String toName, String fromName) {
        sendNameView.setText(fromName);
        receiveNameView.setText(toName);
        String giftTile = WeekStarModel.Companion.getInstance().getWeekStarTiledGiftName(giftId);
        if(!FP.empty(giftTile)){
            weekStarTileView.setText(giftTile);
            weekStarTileView.setVisibility(VISIBLE);
        }else{
            weekStarTileView.setVisibility(GONE);
        }
    }

    public void setGiftCountDrawable(Drawable drawable) {
        giftCountView.setImageDrawable(drawable);
    }

    /**
     * Avatar frames are initialized against the activity the application reports as current, not
     * against this view's own context.
     */
    public void loadSendAvatar(long uid, String url) {
        sendPersonAvatar.initAvatarFrameHead(MakeFriendsApplication.instance().getCurrentActivity(), uid, url);
    }
    public void loadReceiveAvatar(long uid, String url) {
        receivePersonAvatar.initAvatarFrameHead(MakeFriendsApplication.instance().getCurrentActivity(), uid, url);
    }

    public void setReceiverPortrait(int drawableId) {
        receivePersonAvatar.setPortaitImgSrc(drawableId);
    }


    public void setGiftLogo(Bitmap bitmap) {
        giftLogoView.setImageBitmap(bitmap);
    }

    /**
     * Returns the banner to its idle state between gifts; the controller calls this after a
     * slide-out ends or a slide-in is cancelled.
     */
    public void reset() {
        comboIndex = 0;
        comboNum = 0;
        giftSpans = null;
        setVisibility(GONE);
    }

    /**
     * Counts below 2 hide the combo row. For larger counts the four lowest decimal digits are
     * taken, and leading zeros are marked 10, which getDigitDrawableRes maps to 0 and
     * buildNumberSpans skips; zeros after the first nonzero digit stay.
     */
    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
        if (comboNum < 2) {
            comboLayout.setVisibility(View.GONE);
        } else {
            int gb = comboNum / 1000 % 10;
            int sb = comboNum / 100 % 10;
            int shi = comboNum / 10 % 10;
            int ge = comboNum % 10;
            // Example: 25 gives gb=0, sb=0, shi=2, ge=5, so gb and sb become 10 and only "2" and
            // "5" are drawn; 105 gives 0,1,0,5, so only gb becomes 10 and "105" is drawn with its
            // inner zero.
            if (gb == 0) {
                if (sb == 0) {
                    if (shi == 0) {
                        gb =sb = shi = 10;
                    } else {
                        gb = sb = 10;
                    }
                } else {
                    gb = 10;
                }
            }

            SpannableStringBuilder ssb = buildNumberSpans(getDigitDrawableRes(gb), getDigitDrawableRes(sb), getDigitDrawableRes(shi), getDigitDrawableRes(ge));
            // An empty builder means no digit image was produced, so the row is hidden rather than
            // shown blank.
            if (ssb.length() > 0) {
                comboLayout.setVisibility(View.VISIBLE);
                comboNumView.setText(ssb);
            } else {
                comboLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Each nonzero drawable id is decoded into a bitmap and appended as a "$" placeholder that an
     * ImageSpan covers, one character per digit, so the text shows only images in argument order;
     * zero ids add nothing.
     */
    private SpannableStringBuilder buildNumberSpans(int ... numberIds) {
        SpannableStringBuilder ssb= new SpannableStringBuilder();;

        if (FP.empty(numberIds)) {
            return ssb;
        }
        Bitmap bitmap ;
        ImageSpan imageSpan ;
        for (int numberid : numberIds) {
            if(numberid != 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), numberid);
                imageSpan = new ImageSpan(context, bitmap);
                ssb.append("$");
                ssb.setSpan(imageSpan, ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 将图片替换 $ 符号
            }
        }
        return ssb;
    }

    /**
     * Pops the combo row from 0.6 to 1.3 scale in 100 ms, then settles it from 1.3 to 1.0 in
     * another 100 ms, X and Y together, for 200 ms in all.
     */
    public void playScaleAnimation(Animator.AnimatorListener listener) {
        Animator animator1 = ObjectAnimator.ofFloat(comboNumLayout, "scaleX", 0.6f, 1.3f);
        Animator animator2 = ObjectAnimator.ofFloat(comboNumLayout, "scaleY", 0.6f, 1.3f);
        Animator animator3 = ObjectAnimator.ofFloat(comboNumLayout, "scaleX", 1.3f, 1.0f);
        Animator animator4 = ObjectAnimator.ofFloat(comboNumLayout, "scaleY", 1.3f, 1.0f);
        animator1.setDuration(100);
        animator2.setDuration(100);
        animator3.setDuration(100);
        animator4.setDuration(100);
        animatorSet = new AnimatorSet();
        // The second play() call anchors on animator3 so that animator4 runs alongside it, after
        // the first pair has finished.
        animatorSet.play(animator1).with(animator2).before(animator3);
        animatorSet.play(animator3).with(animator4);
        animatorSet.start();

        // The listener is added right after start and still receives the end callback, which the
        // controller uses to allow the next combo.
        animatorSet.addListener(listener);

    }
    /**
     * Kept so onDetachedFromWindow can stop the latest scale animation; each playScaleAnimation
     * call replaces it.
     */
    AnimatorSet animatorSet;
    /**
     * Maps 0–9 to the matching combo digit drawable; any other value, including the 10 used for
     * leading zeros, yields 0, which buildNumberSpans treats as nothing to draw.
     */
    private int getDigitDrawableRes(int digit) {
        int resId;
        switch (digit) {
            case 0:
                resId = R.drawable.gift_combo_0;
                break;
            case 1:
                resId = R.drawable.gift_combo_1;
                break;
            case 2:
                resId = R.drawable.gift_combo_2;
                break;
            case 3:
                resId = R.drawable.gift_combo_3;
                break;
            case 4:
                resId = R.drawable.gift_combo_4;
                break;
            case 5:
                resId = R.drawable.gift_combo_5;
                break;
            case 6:
                resId = R.drawable.gift_combo_6;
                break;
            case 7:
                resId = R.drawable.gift_combo_7;
                break;
            case 8:
                resId = R.drawable.gift_combo_8;
                break;
            case 9:
                resId = R.drawable.gift_combo_9;
                break;
            default:
                resId = 0;
        }
        return resId;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are removed before cancel, because cancelling an AnimatorSet reports cancel
        // and end to its listeners and would otherwise run the caller's end handler for a banner
        // that is leaving the window.
        if (null != animatorSet) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();

        }
        super.onDetachedFromWindow();
    }
}
