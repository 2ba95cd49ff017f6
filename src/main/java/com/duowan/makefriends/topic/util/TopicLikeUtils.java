/*
 * Plays the like pop animation by placing a separate animation image at the like icon's window
 * position, then hides both views when it ends; also turns a color fully opaque.
 */
package com.duowan.makefriends.topic.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.xunhuan.R;

public class TopicLikeUtils {

	/**
	 * likeAnimIcon must be non-null and sit in a FrameLayout, since it gets FrameLayout params;
	 * likeIcon must carry RelativeLayout params.
	 */
	public static void playLikeAnimation(Context ctx, final ImageView likeIcon, final ImageView likeAnimIcon, final ImageView startDragImage) {
		if (likeIcon == null || startDragImage == null) {
			return;
		}
		
		// The icon is hidden first, so only the animated copy is seen while the animation plays.
		likeIcon.setVisibility(View.INVISIBLE);
		int[] location = new int[2];
		likeIcon.getLocationInWindow(location);

		RelativeLayout.LayoutParams likeLayoutParams = (RelativeLayout.LayoutParams) likeIcon.getLayoutParams();
		int cx = location[0];
		int cy = location[1];
		
		likeAnimIcon.setImageResource(R.drawable.topic_like_anim_ic);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(likeLayoutParams.width, likeLayoutParams.height);
		layoutParams.leftMargin = cx;
		// Half of startDragImage's height is subtracted from the icon's window y: a y of 500 and a
		// height of 100 give a top margin of 450.
		int statusBarHeight = startDragImage.getHeight() / 2;
		layoutParams.topMargin = cy - statusBarHeight;
		likeAnimIcon.setLayoutParams(layoutParams);
		
		Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.topic_like_anim);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				likeIcon.setVisibility(View.GONE);
				likeAnimIcon.setVisibility(View.GONE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		likeAnimIcon.setVisibility(View.VISIBLE);
		likeAnimIcon.startAnimation(animation);
	}
	
	public static int toOpaqueColor(int color) {
        // Sets the alpha byte to 0xff and keeps the RGB bits, so 0x80123456 becomes 0xff123456.
        return (0xff << 24) | (0x00ffffff & color);
    }
	
}
