/*
 * Resizes chat message images to fit a box half the screen wide and four times
 * message_bitmap_height tall, doubling small images and shrinking large ones.
 */
package com.duowan.makefriends.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.xunhuan.R;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class MessageBitmapProcessor implements BitmapProcessor {
    protected Context context;

    public MessageBitmapProcessor(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int maxWidth = DimensionUtil.getScreenWidth(context) / 2;
        int maxHeight = context.getResources().getDimensionPixelOffset(R.dimen.message_bitmap_height);
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        // For example, on a 1080-pixel screen maxWidth is 540, so a 200-pixel-wide image less than
        // twice maxHeight tall is doubled to 400 wide.
        if (originWidth < maxWidth / 2 && originHeight < maxHeight * 2) {// 小图放大两倍
            return YYImageUtils.resize(bitmap, originWidth * 2, originHeight * 2);
        } else if (originWidth > maxWidth || originHeight > maxHeight * 4) {// 超过最大宽度或4倍高度时缩小
            // The target size is fixed at maxWidth by four times maxHeight and does not depend on
            // the source's dimensions.
            return YYImageUtils.resize(bitmap, maxWidth, maxHeight * 4);
        } else {// 在合理范围内不处理
            return bitmap;
        }
    }

}
