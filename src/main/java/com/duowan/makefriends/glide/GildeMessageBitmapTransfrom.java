/*
 * Glide bitmap transformation that sizes chat images against the screen. Small pictures are
 * doubled, oversized ones are resized to a fixed box, and anything in between is returned
 * unchanged.
 */
package com.duowan.makefriends.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.util.YYImageUtils;
import com.duowan.xunhuan.R;

import java.security.MessageDigest;

public class GildeMessageBitmapTransfrom extends BitmapTransformation{
	
	public GildeMessageBitmapTransfrom(Context context) {
		this.context = context;
	}

	protected Context context;

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// The bounds come from the screen width and a dimension resource, not from Glide's
		// outWidth/outHeight. For example, with a 1080px screen and a 100px line, 200x150 doubles
		// to 400x300 and 600x300 becomes 540x400.
		int mCellWidth = DimensionUtil.getScreenWidth(context) / 2;
		int mSinleLine = context.getResources().getDimensionPixelOffset(R.dimen.message_bitmap_height);
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();
		if(width < (mCellWidth / 2) && height < (mSinleLine * 2)) {
			toTransform = YYImageUtils.resize(toTransform, width * 2, height * 2);
		} else if (width > mCellWidth || height > (mSinleLine * 4)) {
			toTransform = YYImageUtils.resize(toTransform, mCellWidth, mSinleLine * 4);
		}
		return toTransform;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// The key is a constant, so cached results do not vary with the screen size the bounds
		// were taken from.
		messageDigest.update("GildeMessageBitmapTransfrom".getBytes(CHARSET));
	}

}
