/*
 * Custom view that draws a gift banner by hand: sender and receiver portraits inside rings, their
 * names, a send label between them, the gift logo, and a count badge below the logo. Every
 * position and size is a fraction of the screen width, which is read once in the constructor.
 * onMeasure fixes the view to that width with a 100:128 height ratio. Setters turn bitmaps, colour
 * strings and resource ids into state that onDraw reads. Image setters request a redraw, while the
 * colour, count and count-image setters wait for the next one.
 */
package com.duowan.makefriends.gift.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class GiftBannerView extends View {
    /**
     * 送礼人、收礼人头像
     */
    private Drawable senderPortraitDrawable, receiverPortraitDrawable;
    /**
     * 昵称的颜色值
     */
    private int nicknameColor;
    /**
     * “送给”文字颜色
     */
    private int sendTextColor;
    /**
     * 礼物的logo
     */
    private Drawable giftLogoDrawable;
    /**
     * 头像外圈
     */
    private Drawable portraitRingDrawable;
    /**
     * view的宽
     */
    private int viewSize;
    /**
     * Shared by all text drawing. Each draw helper sets its own colour, size and typeface first,
     * so settings never carry over between calls.
     */
    private Paint paint;
    /**
     * 送礼人姓名，收礼人姓名
     */
    private String senderName, receiverName;
    /**
     * 礼物数量图
     */
    private List<Drawable> giftCountImages;
    /**
     * 礼物的数量
     */
    private int giftCount;
    /**
     * 数量的背景图片
     */
    private Drawable countBackgroundDrawable;

    public GiftBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // The screen width, not the laid-out width, drives the whole layout.
        viewSize = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawing senderPortrait and receiver portrait
        int portraitSize = (int) (viewSize * 0.125f);
        // At a 1080px width the portrait is 135, sender left is 185, receiver left is 185+135+114
        // = 434, and top is 327. The logo is a 236 square at left 607 and top 227.
        int portraitLeftMargin = (int) (viewSize * 0.171875f);
        int receiverPortraitLeftMargin = portraitLeftMargin + portraitSize + (int) (viewSize * 0.10625f);
        int portraitTopMargin = (int) (viewSize * 0.303125f);
        int giftLogoSize = (int) (viewSize * 0.21875f);
        // Places the logo's right edge 0.21875 of the width in from the view's right edge.
        int giftLogoLeftMargin = (int) (viewSize - viewSize * 0.21875f - giftLogoSize);
        int giftLogoTopMargin = (int) (viewSize * 0.2109375f);

        drawDrawableSquare(portraitRingDrawable,canvas,portraitLeftMargin,portraitTopMargin,portraitSize);
        // The portrait is inset 5px on each side and drawn after its ring, so it sits inside the
        // ring.
        drawDrawableSquare(senderPortraitDrawable,canvas,portraitLeftMargin + 5,portraitTopMargin + 5,portraitSize - 10);
        drawDrawableSquare(portraitRingDrawable,canvas,receiverPortraitLeftMargin,portraitTopMargin,portraitSize);
        drawDrawableSquare(receiverPortraitDrawable,canvas,receiverPortraitLeftMargin + 5,portraitTopMargin + 5,portraitSize - 10);
        drawDrawableSquare(giftLogoDrawable,canvas,giftLogoLeftMargin,giftLogoTopMargin,giftLogoSize);
        drawNameText(canvas, portraitLeftMargin, portraitTopMargin, senderName);
        drawNameText(canvas, receiverPortraitLeftMargin, portraitTopMargin, receiverName);
        drawPresentText(portraitLeftMargin + portraitSize, portraitTopMargin, canvas);
        // The badge starts just below the logo and shares its left edge.
        drawGiftCountBadge(canvas,giftLogoLeftMargin,giftLogoTopMargin + giftLogoSize);
    }

    private void drawGiftCountBadge(Canvas canvas,int left,int top){
        // The badge box is as wide as the logo; at 1080px it is 236 by 84 and starts 5px below its
        // top argument.
        int totalWidth = (int) (viewSize * 0.21875f);
        int canvasHeight = (int) (viewSize * 0.078125f);
        int countTop = top + 5;
        if (countBackgroundDrawable != null){
            drawDrawable(countBackgroundDrawable,canvas,left,countTop,left+totalWidth,countTop+canvasHeight);
        }
        // Images set through setGiftCountImage take precedence over the text count.
        if (!FP.isEmpty(giftCountImages)) {
            drawGiftCountIcons(canvas,left,countTop,totalWidth,canvasHeight);
        } else {
            drawGiftCountText(canvas,left,countTop,totalWidth,canvasHeight);
        }
    }

    private int scaledSize(float scale){
        return (int) (viewSize * scale);
    }
    private void drawGiftCountIcons(Canvas canvas,int left,int top,int totalWidth,int totalHeight) {
        int iconWidth = scaledSize(0.0375f);
        int iconWithPadding = iconWidth + 4;
        // Icons are 4px apart with no trailing gap and are centred as a group. Three 40px icons at
        // 1080px span 128px, so they start 54px into the 236px box.
        int iconTotalWidth = iconWithPadding * giftCountImages.size() - 4;
        int iconLeft = left + (totalWidth - iconTotalWidth) / 2;
        // Icons are 0.0625 of the width tall and centred vertically: (84 - 67) / 2 = 8px down at
        // 1080px.
        int iconTop = top + (totalHeight - scaledSize(0.0625f)) / 2;
        for (Drawable drawable : giftCountImages) {
            int iconRight = (int) (iconLeft + scaledSize(0.0375f));
            drawDrawable(drawable, canvas, iconLeft, iconTop, iconRight, (int) (iconTop + scaledSize(0.0625f)));
            iconLeft = iconRight + 4;
        }
    }

    private void drawGiftCountText(Canvas canvas,int left,int top,int totalWidth,int totalHeight) {
        paint.setColor(0xffffffff);
        // Shows the count as a multiplication sign and a number, such as ×10; a count of 0 still
        // draws ×0.
        String giftCountText = "×" + giftCount;
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(toScaledPixels(25f));
        int countTextWidth = (int) paint.measureText(giftCountText);
        int giftCountLeft = left + (totalWidth - countTextWidth) / 2;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Baseline for vertical centring: the box middle minus half the sum of the font metrics
        // bottom and top, so the glyphs centre in the box.
        canvas.drawText(giftCountText, giftCountLeft, (top * 2 + totalHeight - fontMetricsInt.bottom - fontMetricsInt.top) / 2, paint);
    }

    /**
     * 绘制姓名
     */
    private void drawNameText(Canvas canvas, int left, int top,String name) {
        if (FP.isEmpty(name)) return;
        paint.setColor(nicknameColor);
        paint.setTextSize(toScaledPixels(12.8f));
        paint.setTypeface(Typeface.DEFAULT);
        // 画文案
        int senderPortraitSize = (int) (viewSize * 0.125f);
        int nameTextWidth = (int) paint.measureText(name);
        // Centres the name under a portrait-wide column, so a name wider than the portrait starts
        // left of it. The baseline is one text size plus 5px below the portrait's bottom edge.
        int nameH = senderPortraitSize;

        int startX = left + (nameH - nameTextWidth) / 2;
        // 5的误差补齐
        int startY = (int) (nameH + top + paint.getTextSize() + 5);

        canvas.drawText(name, startX, startY, paint);
    }

    private int toScaledPixels(float dpValue) {
        float density = getResources().getDisplayMetrics().scaledDensity;
        // Converts sp to pixels with rounding; 25 at scaled density 3 gives 75.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 绘制”送给“
     */
    private void drawPresentText(int left, int top, Canvas canvas) {
        paint.setColor(sendTextColor);
        paint.setTextSize(toScaledPixels(14f));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        String presentText = getResources().getString(R.string.present_gift);
        // 画文案
        int senderPortraitSize = (int) (viewSize * 0.125f);
        float centerBetweenTwoPortrait = viewSize * 0.10625f;
        int textWidth = (int) paint.measureText(presentText);
        // The label is centred in the gap between the portraits, with its baseline one text size
        // below the portraits' vertical middle.
        int nameH = senderPortraitSize / 2;

        int startX = (int) (left + (centerBetweenTwoPortrait - textWidth) / 2.0f);
        int startY = (int) (nameH + top + paint.getTextSize());
        canvas.drawText(presentText, startX, startY, paint);
    }

    private void drawDrawableSquare(Drawable drawable, Canvas canvas, int left, int top, int imageSize) {
        drawDrawable(drawable,canvas,left,top,left+imageSize,top+imageSize);
    }
    private void drawDrawable(Drawable drawable, Canvas canvas, int left, int top, int right, int bottom) {
        // Null drawables are skipped, so unset portraits, ring, logo or badge background leave
        // gaps.
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    public void setSenderPortrait(Bitmap bitmap) {
        this.senderPortraitDrawable = toDrawable(bitmap);
        invalidate();
    }


    public void setReceiverPortrait(Bitmap bitmap) {
        this.receiverPortraitDrawable = toDrawable(bitmap);
        invalidate();
    }

    public void setGiftLogo(Bitmap bitmap) {
        this.giftLogoDrawable = toDrawable(bitmap);
        invalidate();
    }

    private Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    public void setSendTextColor(String value) {
        try {
            this.sendTextColor = Color.parseColor(value);
        } catch (Exception e) {
            SLog.e("GiftBannerView", "setSendTextColor " + e.getStackTrace());
        }
    }

    public void setNicknameColor(String nicknameColor) {
        // Unlike setSendTextColor, any exception from Color.parseColor reaches the caller.
        this.nicknameColor = Color.parseColor(nicknameColor);
    }

    public void setPortraitRingDrawable(Drawable portraitRingDrawable) {
        // Null is ignored, so once a ring is set this setter can't clear it.
        if (portraitRingDrawable == null) return;
        this.portraitRingDrawable = portraitRingDrawable;
        invalidate();
    }

    public void setCountBackgroundDrawable(Drawable countBackgroundDrawable) {
        if (countBackgroundDrawable == null) return;
        this.countBackgroundDrawable = countBackgroundDrawable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs; at 1080px the view measures 1080 by 843.
        setMeasuredDimension(viewSize, (int) (viewSize * (100f / 128f)));
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftCountImage(int... resId){
        // The image list is rebuilt from scratch on each call that passes ids, and zero ids are
        // skipped.
        if (!FP.isEmpty(resId)) {
            giftCountImages = new ArrayList<>();
            for (int id : resId) {
                if (id != 0)
                giftCountImages.add(getResources().getDrawable(id));
            }
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        invalidate();
    }
}
