/*
 * Wraps every picture set on the view in a CircledAvatarDrawable and sets up its borders, ripple
 * and timings, sized by screen density, before ImageView shows it. The two colour fields stay on
 * the view, so each new picture picks them up. The colour setters also push a new colour to the
 * picture already shown. startRipple and stopRipple pass on to the current drawable and do nothing
 * until a picture has been wrapped.
 */
package com.duowan.makefriends.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar shown in a circle (through {@link CircledAvatarDrawable}) that can ripple around its
 * edge, e.g. while its owner speaks. The border and ripple colours carry over to every new
 * picture.
 */
public class CircledAvatarImageView extends ImageView {

    private int outerBorderColor = 0x1fff5e9e;
    private int rippleColor = 0xffff5e9e;

    public CircledAvatarImageView(Context context) {
        super(context);
    }

    public CircledAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircledAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only a result that is a CircledAvatarDrawable is set up; anything else the wrap returns
        // goes to ImageView unchanged.
        Drawable wrapped = CircledAvatarDrawable.wrapDrawable(drawable, true);
        if (wrapped instanceof CircledAvatarDrawable) {
            // Widths and speed are given in dp and turned into pixels: at density 3 both borders
            // and the ripple are 6 px wide, and the ripple speed value is 60.
            float density = getResources().getDisplayMetrics().density;
            ScaleType scaleType = getScaleType();
            // The drawable gets only CENTER, FIT_XY or CENTER_CROP; any other scale type of the
            // view, such as FIT_CENTER, is drawn as CENTER_CROP.
            if (scaleType != ScaleType.CENTER && scaleType != ScaleType.FIT_XY) {
                scaleType = ScaleType.CENTER_CROP;
            }
            ((CircledAvatarDrawable) wrapped)
                    .setScaleType(scaleType)
                    .setOuterBorderWidth((int) (2 * density))
                    .setInnerBorderWidth((int) (2 * density))
                    .setRippleWidth(2 * density)
                    .setRippleSpeed(20 * density)
                    .setRippleDuration(1000)
                    .setBorderDuration(300)
                    .setFadeOutDuration(300)
                    .setOuterBorderColor(outerBorderColor)
                    .setRippleColor(rippleColor);
        }
        super.setImageDrawable(wrapped);
    }

    public void setOuterBorderColor(int color) {
        outerBorderColor = color;
        // Without a wrapped picture only the field changes, and the next setImageDrawable applies
        // it.
        if (getDrawable() instanceof CircledAvatarDrawable) {
            ((CircledAvatarDrawable) getDrawable()).setOuterBorderColor(color);
        }
    }

    public void setRippleColor(int color) {
        rippleColor = color;
        if (getDrawable() instanceof CircledAvatarDrawable) {
            ((CircledAvatarDrawable) getDrawable()).setRippleColor(color);
        }
    }

    /** Fades the border in, then ripples; nothing while no picture is shown. */
    public void startRipple() {
        if (getDrawable() instanceof CircledAvatarDrawable) {
            ((CircledAvatarDrawable) getDrawable()).start();
            invalidate();
        }
    }

    /** Lets the ripple shrink away and the border fade out. */
    public void stopRipple() {
        if (getDrawable() instanceof CircledAvatarDrawable) {
            ((CircledAvatarDrawable) getDrawable()).finish();
            invalidate();
        }
    }
}
