/*
 * A FrameLayout that can be inflated from XML and adds no behaviour of its own.
 */
package com.duowan.makefriends.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SpinnerWrapper extends FrameLayout
{
	public SpinnerWrapper(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
