/*
 * Plays a full-screen overlay animation over the activity's content view: an image drops from
 * above the top to the vertical centre, rests, then falls off the bottom. startAnimation adds a
 * new overlay and runs both moves in one AnimatorSet with this object as its listener. The onEnd
 * and onCancel overrides then remove the overlay. The content view is found once in the
 * constructor, but its size is read at start, so it must be laid out by then.
 */
package com.duowan.makefriends.engagement.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.makefriends.vl.VLUtils;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class Yue1Animation extends YueAnimation
{
	private Activity activity;
	private ViewGroup contentView;

	private FrameLayout overlay;

	public Yue1Animation(Activity activity)
	{
		this.activity = activity;
		this.contentView = (ViewGroup)(activity.getWindow().findViewById(android.R.id.content));
		overlay = null;
	}

	@Override
	public void startAnimation()
	{
		int width = contentView.getWidth();
		int height = contentView.getHeight();
		overlay = new FrameLayout(activity);
		overlay.setLayoutParams(VLUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		contentView.addView(overlay);

		List<Animator> animators = new ArrayList<Animator>();

		// The image is a square 100 dp on each side.
		int total = VLUtils.dpToPx(100.0F);

		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(R.drawable.engagement_yue_frames);
		imageView.setLayoutParams(VLUtils.createFrameLayoutParams(total, total, width / 2 - total / 2, 0));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		overlay.addView(imageView);

		// 第一个1图片的动画
		ObjectAnimator obj1 = ObjectAnimator.ofPropertyValuesHolder(
				imageView,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0 - total, height / 2
						- total / 2));
		// Starts one image height above its place, off the top edge, and speeds up to the centre.
		// For height 1800 and total 300 px it moves from -300 to 750 over 1 s.
		obj1.setDuration(1000);
		obj1.setInterpolator(new AccelerateInterpolator(2));
		animators.add(obj1);

		// 第一个1图片的动画
		ObjectAnimator obj2 = ObjectAnimator.ofPropertyValuesHolder(
				imageView,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, height / 2
						- total / 2, height));
		obj2.setDuration(1000);
		// Both animators start together, so this 2000 ms delay leaves the image at the centre for
		// 1 s after the drop. It then falls to height, past the bottom edge, and the whole run
		// lasts 3 s.
		obj2.setStartDelay(2000);
		obj2.setInterpolator(new AccelerateInterpolator(2));
		animators.add(obj2);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.addListener(this);
		set.start();
	}

	public void removeOverlay()
	{
		// The null check lets end run after cancel without removing the overlay a second time.
		if (overlay != null)
		{
			contentView.removeView(overlay);
			overlay = null;
		}
	}

	@Override
	protected void onCancel()
	{
		removeOverlay();
	}

	@Override
	protected void onEnd()
	{
		removeOverlay();
	}
}
