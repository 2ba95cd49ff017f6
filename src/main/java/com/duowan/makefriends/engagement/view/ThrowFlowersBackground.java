/*
 * A FrameLayout that can serve as an animator listener and removes all of its child views when an
 * animation it listens to ends or is cancelled. This keeps views added for one run from piling up.
 */
package com.duowan.makefriends.engagement.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThrowFlowersBackground extends FrameLayout implements Animator.AnimatorListener
{
	private Context context;
	private int[] flowerIds = {};

	public ThrowFlowersBackground(Context context)
	{
		super(context);
		this.context = context;
	}

	public ThrowFlowersBackground(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public ThrowFlowersBackground(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void onAnimationStart(Animator arg0)
	{

	}

	@Override
	public void onAnimationEnd(Animator arg0)
	{
		this.removeAllViews();
	}

	@Override
	public void onAnimationCancel(Animator arg0)
	{
		// A cancelled animator also calls onAnimationEnd afterwards, so the views are removed
		// twice, and the second removal finds nothing to remove.
		this.removeAllViews();
	}

	@Override
	public void onAnimationRepeat(Animator arg0)
	{

	}
}
