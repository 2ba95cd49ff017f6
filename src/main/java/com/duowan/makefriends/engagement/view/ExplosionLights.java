/*
 * Plays a one-off scene across two views: a man and a woman heart view, each with an avatar and a
 * count, grow and pulse at anchor positions, a two-piece arrow flies across, and a two-piece card
 * slides in from both sides. Callers pass data with setData and then call play. play builds fresh
 * views and collects animators from the heart, arrow and card builders, in that order because the
 * heart builder sets `step` for the arrow, then runs them all together. When that set ends, a
 * flower fall starts; 5800 ms later a flower spread starts, every added view is removed, the data
 * is cleared and `playing` is reset.
 */
package com.duowan.makefriends.engagement.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLBlock;
import com.duowan.makefriends.vl.VLScheduler;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class ExplosionLights {

	/**
	 * Created lazily in play and kept. Every view is added and removed through primaryHelper;
	 * secondaryHelper only supplies the start point.
	 */
	private ViewHelper primaryHelper;
	private ViewHelper secondaryHelper;

	private View manHeartView;
	private View womanHeartView;
	private ImageView arrowHead;
	private ImageView arrowTail;
	private TextView cardFront;
	private TextView cardBehind;
	private Avatar manAvatar;
	private Avatar womanAvatar;
	private TextView manCountText;
	private TextView womanCountText;
	private View shadeView;
	private Context context;
	private View secondaryView;
	private View primaryView;

	/**
	 * The same index is passed to both helpers' getPosition, giving the end point on the primary
	 * side and the start point on the secondary side.
	 */
	private int anchorIndex;

	private String manAvatarUrl;
	private String womanAvatarUrl;
	private String cardTextFirst;
	private String cardTextSecond;
	private int manCount;
	private int womanCount;

	/**
	 * Blocks play from the moment a run starts until the scheduled reset, roughly 2.3 s of scene
	 * plus 5.8 s of flowers.
	 */
	private boolean playing = false;

	/**
	 * A third of the horizontal distance from start to end, written by createHeartAnimators and
	 * read later by createArrowAnimators.
	 */
	private int step;

	public ExplosionLights(Context context, View secondaryView, View primaryView, int anchorIndex) {
		this.context = context;
		this.primaryView = primaryView;
        this.secondaryView = secondaryView;
		this.anchorIndex = anchorIndex;
	}

	/**
	 * Runs on every play, so each run works on new view objects. The two hearts share one layout
	 * and differ only in their background drawables.
	 */
	public void initViews() {
		manHeartView = LayoutInflater.from(context).inflate(R.layout.engagement_explosion_heart, null);
		manHeartView.findViewById(R.id.engagement_explosion_heart).setBackgroundResource(R.drawable.engagement_heart_man);
		manAvatar = (Avatar) manHeartView.findViewById(R.id.engagement_explosion_avatar);
		manCountText = (TextView) manHeartView.findViewById(R.id.engagement_explosion_num);
		manCountText.setBackgroundResource(R.drawable.engagement_num_man);

        womanHeartView = LayoutInflater.from(context).inflate(R.layout.engagement_explosion_heart, null);
		womanHeartView.findViewById(R.id.engagement_explosion_heart).setBackgroundResource(R.drawable.engagement_heart_woman);
		womanAvatar = (Avatar) womanHeartView.findViewById(R.id.engagement_explosion_avatar);
		womanCountText = (TextView) womanHeartView.findViewById(R.id.engagement_explosion_num);
		womanCountText.setBackgroundResource(R.drawable.engagement_num_woman);

		arrowHead = new ImageView(context);
		arrowHead.setBackgroundResource(R.drawable.engagement_arrow_head);

		arrowTail = new ImageView(context);
		arrowTail.setBackgroundResource(R.drawable.engagement_arrow_tail);

		cardFront = new TextView(context);
		cardFront.setBackgroundResource(R.drawable.engagement_card_front);

		cardBehind = new TextView(context);
		cardBehind.setBackgroundResource(R.drawable.engagement_card_behind);

		shadeView = new View(context);
		shadeView.setBackgroundColor(context.getResources().getColor(R.color.shadeColor));
		shadeView.setAlpha(0.5f);
	}

	/**
	 * These values are read at play time and cleared by resetData after each run, so setData has
	 * to be called again before every play.
	 */
	public void setData(String womanAvatarUrl, int womanCount, String manAvatarUrl, int manCount,
			String cardTextFirst, String cardTextSecond) {
		this.womanAvatarUrl = womanAvatarUrl;
		this.womanCount = womanCount;
		this.manAvatarUrl = manAvatarUrl;
		this.manCount = manCount;
		this.cardTextFirst = cardTextFirst;
		this.cardTextSecond =  cardTextSecond;
	}

	private List<Animator> createHeartAnimators(Point startPoint, Point endPoint) {
		List<Animator> animators = new ArrayList<Animator>();

		// Integer division, e.g. start.x 100 and end.x 400 give step 100. If end is left of start,
		// step is negative and the slides below move the hearts apart instead of together.
		step = (endPoint.x - startPoint.x) / 3;

		FrameLayout.LayoutParams heartParams = new FrameLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.engagement_heart_width)),
				(int) (context.getResources().getDimension(R.dimen.engagement_heart_high)));
		// The man heart sits at the end point and the woman heart at the start point, both placed
		// by top-left margins.
		heartParams.setMargins(endPoint.x, endPoint.y, 0, 0);
		primaryHelper.addView(manHeartView, heartParams);
		// Scale 0 hides each heart until its intro animator grows it.
		manHeartView.setScaleX(0);
		manHeartView.setScaleY(0);

		heartParams = new FrameLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.engagement_heart_width)),
				(int) (context.getResources().getDimension(R.dimen.engagement_heart_high)));
		heartParams.setMargins(startPoint.x, startPoint.y, 0, 0);
		primaryHelper.addView(womanHeartView, heartParams);
		womanHeartView.setScaleX(0);
		womanHeartView.setScaleY(0);

        // Intro from 0 to 500 ms: the man heart grows to 1.0 and the woman heart to 0.9, with a
        // slight overshoot.
        PropertyValuesHolder holderScaleX1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1F);
        PropertyValuesHolder holderScaleY1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1F);
        PropertyValuesHolder holderScaleX2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9F);
        PropertyValuesHolder holderScaleY2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9F);
		//心跳开场动画
		ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(manHeartView, holderScaleX1, holderScaleY1);
		animator1.setDuration(500);
		animator1.setInterpolator(new OvershootInterpolator(0.9f));
		animators.add(animator1);

		ObjectAnimator animator6 = ObjectAnimator.ofPropertyValuesHolder(womanHeartView, holderScaleX2, holderScaleY2);
		animator6.setDuration(500);
		animator6.setInterpolator(new OvershootInterpolator(0.9f));
		animators.add(animator6);

        // Pulses start at 500 ms and last 400 ms with 3 repeats in REVERSE mode, so four passes of
        // 1600 ms in total end at 2100 ms. The man heart swings between about 1.0 and 0.8, the
        // woman heart between about 0.9 and 0.7, and an even pass count leaves each at its
        // starting scale.
        PropertyValuesHolder holderScaleX3 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8F);
        PropertyValuesHolder holderScaleY3 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8F);
        PropertyValuesHolder holderScaleX4 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7F);
        PropertyValuesHolder holderScaleY4 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7F);
		//心跳持续动画
		ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(manHeartView, holderScaleX3, holderScaleY3);
		animator2.setDuration(400);
		animator2.setRepeatCount(3);
		animator2.setRepeatMode(ObjectAnimator.REVERSE);
		animator2.setStartDelay(500);
		animator2.setInterpolator(new LinearInterpolator());
		animators.add(animator2);

		ObjectAnimator animator7 = ObjectAnimator.ofPropertyValuesHolder(womanHeartView, holderScaleX4, holderScaleY4);
		animator7.setDuration(400);
		animator7.setRepeatCount(3);
		animator7.setRepeatMode(ObjectAnimator.REVERSE);
		animator7.setStartDelay(500);
		animator7.setInterpolator(new LinearInterpolator());
		animators.add(animator7);

        // From 1400 to 1700 ms the man heart tilts to +10° and the woman heart to −10°.
        PropertyValuesHolder holderRotation1 = PropertyValuesHolder.ofFloat(View.ROTATION, 10);
        PropertyValuesHolder holderRotation2 = PropertyValuesHolder.ofFloat(View.ROTATION, -10);
		//箭头发出前动画
		ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(manHeartView, holderRotation1);
		animator3.setDuration(300);
		animator3.setInterpolator(new OvershootInterpolator(0.9f));
		animator3.setStartDelay(1400);
		animators.add(animator3);

		ObjectAnimator animator8 = ObjectAnimator.ofPropertyValuesHolder(womanHeartView, holderRotation2);
		animator8.setDuration(300);
		animator8.setInterpolator(new OvershootInterpolator(0.9f));
		animator8.setStartDelay(1400);
		animators.add(animator8);

        // From 1700 to 1900 ms, while the pulses still run, the hearts slide toward each other by
        // one step each. With the example above, the man heart moves from x 400 to 300 and the
        // woman heart from 100 to 200.
        PropertyValuesHolder holderTranslateX1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -step);
        PropertyValuesHolder holderTranslateX2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, step);
		//箭头发出时动画
		ObjectAnimator animator11 = ObjectAnimator.ofPropertyValuesHolder(manHeartView, holderTranslateX1);
		animator11.setDuration(200);
		animator11.setInterpolator(new OvershootInterpolator(0.9f));
		animator11.setStartDelay(1700);
		animators.add(animator11);

		ObjectAnimator animator12 = ObjectAnimator.ofPropertyValuesHolder(womanHeartView, holderTranslateX2);
		animator12.setDuration(200);
		animator12.setInterpolator(new OvershootInterpolator(0.9f));
		animator12.setStartDelay(1700);
		animators.add(animator12);
		return animators;
	}
    
    private List<Animator> createArrowAnimators(Point startPoint, Point endPoint) {
		List<Animator> animators = new ArrayList<Animator>();

		FrameLayout.LayoutParams arrowHeadParams;

		// adriftDistance is step minus one heart width; e.g. step 100 and heart width 80 give 20.
		int adjustHeart = (int) (context.getResources().getDimension(R.dimen.engagement_heart_width));
		int adriftDistance = step - adjustHeart;

		// Multiplied before dividing, so a tail width of 60 gives 60 * 5 / 6 = 50, and
		// adriftDistanceTail becomes step + 50.
		int endTail = (int) context.getResources().getDimension(R.dimen.engagement_arrow_tail_width) * 5 / 6 ;
		int adriftDistanceTail = step + endTail;

		arrowHeadParams = new android.widget.FrameLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.engagement_arrow_head_width)),
                (int) (context.getResources().getDimension(R.dimen.engagement_arrow_head_high)));
		// A left margin of minus the head width parks the head just past the left edge. The top is
		// start.y plus a fixed 200 px, which is not scaled by density.
		arrowHeadParams.setMargins(- (int) (context.getResources().getDimension(R.dimen.engagement_arrow_head_width)), startPoint.y + 120 + 80, 0, 0);
		arrowHead.setLayoutParams(arrowHeadParams);
		primaryHelper.addView(arrowHead, arrowHeadParams);

        FrameLayout.LayoutParams arrowTailParams = new FrameLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.engagement_arrow_tail_width)),
                (int) (context.getResources().getDimension(R.dimen.engagement_arrow_tail_high)));

		arrowTailParams.setMargins(- (int) (context.getResources().getDimension(R.dimen.engagement_arrow_tail_width)), startPoint.y + 120 + 80, 0, 0);
        arrowTail.setLayoutParams(arrowTailParams);

		// The tail is inserted at index 1 instead of being appended like the head.
		primaryHelper.addViewAt(arrowTail, 1, arrowTailParams);

		//箭头发射角度动画
        PropertyValuesHolder holderRotation1 = PropertyValuesHolder.ofFloat(View.ROTATION, -6);
		// Both arrow pieces tilt to −6° from 1900 to 2000 ms, just before they fly.
		ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(arrowHead, holderRotation1);
		animator4.setDuration(100);
		animator4.setInterpolator(new OvershootInterpolator(0.9f));
		animator4.setStartDelay(1900);
		animators.add(animator4);

        PropertyValuesHolder holderRotation2 = PropertyValuesHolder.ofFloat(View.ROTATION, -6);
		ObjectAnimator animator5 = ObjectAnimator.ofPropertyValuesHolder(arrowTail, holderRotation2);
		animator5.setDuration(100);
		animator5.setInterpolator(new OvershootInterpolator(0.9f));
		animator5.setStartDelay(1900);
		animators.add(animator5);

        // The head flies from 2000 to 2200 ms to translationX end.x − adriftDistance and rises 110
        // px. With end.x 400 and adriftDistance 20 that is 380 px from its off-screen start.
        PropertyValuesHolder holderTranslateX1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, endPoint.x - adriftDistance);
        PropertyValuesHolder holderTranslateY1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, - 110);
		//箭头动画
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(arrowHead, holderTranslateX1, holderTranslateY1);
		animator.setDuration(200);
		animator.setInterpolator(new OvershootInterpolator(0.9f));
		animator.setStartDelay(2000);
        animators.add(animator);

        // The tail flies 100 ms after the head, to translationX start.x + step + endTail, e.g. 100
        // + 100 + 50 = 250, and rises 70 px. It ends at 2300 ms, the latest finish of any
        // animator, so it sets when the whole set ends.
        PropertyValuesHolder holderTranslateX2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startPoint.x + adriftDistanceTail);
        PropertyValuesHolder holderTranslateY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -70);
		//箭头动画
		ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(arrowTail, holderTranslateX2, holderTranslateY2);
		animator2.setDuration(200);
		animator2.setInterpolator(new OvershootInterpolator(0.9f));
		animator2.setStartDelay(2100);
        animators.add(animator2);
		
		return animators;
	}

	private List<Animator> createCardAnimators(Point startPoint, Point endPoint) {

		List<Animator> animators = new ArrayList<Animator>();

		FrameLayout.LayoutParams cardBehindPrams = new FrameLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.engagement_card_behind_width)),
                (int) (context.getResources().getDimension(R.dimen.engagement_card_behind_high)));
		// The back card starts just past the left edge, 320 px below the start point.
		cardBehindPrams.setMargins(- (int)(context.getResources().getDimension(R.dimen.engagement_card_behind_width)), startPoint.y + 130 + 190, 0, 0);
		cardBehind.setLayoutParams(cardBehindPrams);
		primaryHelper.addView(cardBehind, cardBehindPrams);

        FrameLayout.LayoutParams cardFrontPrams = new FrameLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.engagement_card_front_width)),
                (int) (context.getResources().getDimension(R.dimen.engagement_card_front_high)));
		// The front card starts just past the right edge, since its left margin equals the
		// helper's width, and sits 320 px below the end point.
		cardFrontPrams.setMargins(primaryHelper.getSize().x, endPoint.y + 130 + 190, 0, 0);
		cardFront.setLayoutParams(cardFrontPrams);

        // The front card shows the text joined in play, in white 14 sp on one centred line.
        int cardFrontColor = context.getResources().getColor(R.color.engagement_textColor_white);
        cardFront.setTextColor(cardFrontColor);
        cardFront.setTextSize(14);
        cardFront.setGravity(Gravity.CENTER);
        cardFront.setSingleLine(true);
		cardBehind.setEllipsize(TextUtils.TruncateAt.END);
		primaryHelper.addView(cardFront, cardFrontPrams);

		//卡片角度动画
        PropertyValuesHolder holderRotation1 = PropertyValuesHolder.ofFloat(View.ROTATION, -5);
		// Both cards tilt to −5° from 1900 to 2000 ms, in step with the arrow.
		ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(cardFront, holderRotation1);
		animator1.setDuration(100);
		animator1.setInterpolator(new OvershootInterpolator(0.9f));
		animator1.setStartDelay(1900);
		animators.add(animator1);

        PropertyValuesHolder holderRotation2 = PropertyValuesHolder.ofFloat(View.ROTATION, -5);
		ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(cardBehind, holderRotation2);
		animator2.setDuration(100);
		animator2.setInterpolator(new OvershootInterpolator(0.9f));
		animator2.setStartDelay(1900);
		animators.add(animator2);

        // Moving by −(W + frontWidth) / 2 from a left margin of W puts the left edge at (W −
        // frontWidth) / 2, which centres the card. E.g. W 1080 and width 600 give −840, ending at
        // 240. It also rises 100 px.
        PropertyValuesHolder holderTranslateX1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, - (primaryHelper.getSize().x + (int) (context.getResources().getDimension(R.dimen.engagement_card_front_width))) / 2);
        PropertyValuesHolder holderTranslateY1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -100);
		//卡片分开动画
		ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(cardFront, holderTranslateX1, holderTranslateY1);
		animator3.setDuration(200);
		animator3.setInterpolator(new OvershootInterpolator(0.9f));
		animator3.setStartDelay(2000);
        animators.add(animator3);

        // Starting from a left margin of −behindWidth, this shift leaves the left edge at (W −
        // behindWidth) / 2, centred. E.g. W 1080 and width 500 give 790, ending at 290. The rise
        // is 70 px plus half the height difference of the two cards, e.g. heights 200 and 160 give
        // −90.
        PropertyValuesHolder holderTranslateX2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, (primaryHelper.getSize().x - (int)(context.getResources().getDimension(R.dimen.engagement_card_behind_width))) / 2 + (int)(context.getResources().getDimension(R.dimen.engagement_card_behind_width)));
        PropertyValuesHolder holderTranslateY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -70 - ((int)(context.getResources().getDimension(R.dimen.engagement_card_front_high)) - (int)(context.getResources().getDimension(R.dimen.engagement_card_behind_high))) / 2);
		//卡片分开动画
		ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(cardBehind, holderTranslateX2, holderTranslateY2);
		animator4.setDuration(200);
		animator4.setInterpolator(new OvershootInterpolator(0.9f));
		animator4.setStartDelay(2000);
        animators.add(animator4);

		return animators;
	}
	
	/**
	 * Calls made while a run is in progress are ignored.
	 */
	public void play() {
		if (!playing) {
			if (primaryHelper == null) {
				primaryHelper = new ViewHelper(primaryView);
			}
			if (secondaryHelper == null) {
				secondaryHelper = new ViewHelper(secondaryView);
			}
			// Must run before the setters below, because it replaces every view they write to.
			initViews();
			manAvatar.setAvatarUrl(manAvatarUrl);
			manCountText.setText(String.valueOf(manCount));
			womanAvatar.setAvatarUrl(womanAvatarUrl);
			womanCountText.setText(String.valueOf(womanCount));
			cardFront.setText(cardTextFirst + "&" + cardTextSecond);
            primaryHelper.addViewAt(shadeView, 1, null);
			final AnimatorSet animatorSet = new AnimatorSet();

			List<Animator> animators = new ArrayList<Animator>();
			// The end point comes from the primary side and the start point from the secondary
			// side, using the same anchor index.
			Point endPoint = primaryHelper.getPosition(anchorIndex);
			Point startPoint = secondaryHelper.getPosition(anchorIndex);
			// The heart builder must run before the arrow builder, since it sets step.
			animators.addAll(createHeartAnimators(startPoint, endPoint));
			animators.addAll(createArrowAnimators(startPoint, endPoint));
			animators.addAll(createCardAnimators(startPoint, endPoint));
			// All children start together and are ordered only by their own start delays, so the
			// set ends when the last one ends, at about 2300 ms.
			animatorSet.playTogether(animators);
			animatorSet.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animator) {
				}
				
				@Override
				public void onAnimationRepeat(Animator animator) {
				}
				
				@Override
				public void onAnimationEnd(Animator animator) {
                    // The constructor's context must be an Activity, or this cast throws.
                    FlowersFallAnimation animation = new FlowersFallAnimation((Activity) context);
                    animation.start();
					// The 5800 ms delay equals the flower fall's duration. The body runs only when
					// hasRun is false.
					VLScheduler.instance.schedule(5800, 0, new VLBlock() {
						@Override
						protected void execute(boolean hasRun) {
							if (!hasRun) {
								animatorSet.end();
                                FlowersSpreadAnimation animation = new FlowersSpreadAnimation((Activity) context);
                                animation.start();
								// resetViews clears playing so the next play is accepted, and
								// resetData clears the inputs used by the run that just finished.
								resetViews();
								resetData();
							}
						}
					});
				}
				
				@Override
				public void onAnimationCancel(Animator animator) {
				}
			});
			animatorSet.start();
			
			// Set only after the set has started; every path through play that starts a run
			// reaches this line.
			playing = true;
		}
	}
	
	/**
	 * Removes all seven views added during play and reopens play.
	 */
	private void resetViews() {
		primaryHelper.removeView(manHeartView);
		primaryHelper.removeView(womanHeartView);
		primaryHelper.removeView(arrowHead);
		primaryHelper.removeView(arrowTail);
		primaryHelper.removeView(cardFront);
		primaryHelper.removeView(cardBehind);
		primaryHelper.removeView(shadeView);
		playing = false;
	}

	/**
	 * Leaves no values from this run in place; callers must set fresh data before the next run.
	 */
	private void resetData() {
		womanAvatarUrl = "";
		womanCount = 0;
		manAvatarUrl = "";
		manCount = 0;
		cardTextFirst = "";
		cardTextSecond = "";
	}

}
