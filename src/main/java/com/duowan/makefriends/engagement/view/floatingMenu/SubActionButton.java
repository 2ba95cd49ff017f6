/*
 * The builder starts from WRAP_CONTENT params and hands the button a copy of them. The button
 * applies the params and background, adds the optional content and makes itself clickable.
 * FloatingActionMenu later copies these params and changes only the margins, so the size set here
 * is the size on screen.
 */
package com.duowan.makefriends.engagement.view.floatingMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One round button of a FloatingActionMenu: a background with a content view (the item's icon)
 * inside it.
 */
public class SubActionButton extends FrameLayout {

    public SubActionButton(Context context, FrameLayout.LayoutParams layoutParams, Drawable background,
                           View contentView, FrameLayout.LayoutParams contentParams) {
        super(context);
        setLayoutParams(layoutParams);
        setBackground(background);
        if (contentView != null) {
            addView(contentView, contentParams);
        }
        // Clickable, so the button takes the taps itself instead of letting them pass to views
        // beneath it.
        setClickable(true);
    }

    public static class Builder {
        private final Context context;
        private FrameLayout.LayoutParams layoutParams;
        private Drawable background;
        private View contentView;
        private FrameLayout.LayoutParams contentParams;

        public Builder(Context context) {
            this.context = context;
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setLayoutParams(FrameLayout.LayoutParams params) {
            this.layoutParams = params;
            return this;
        }

        public Builder setContentView(View contentView, FrameLayout.LayoutParams params) {
            this.contentView = contentView;
            this.contentParams = params;
            return this;
        }

        public SubActionButton build() {
            // Copying the params keeps the buttons of one builder from sharing a single params
            // object.
            return new SubActionButton(context, new FrameLayout.LayoutParams(layoutParams), background, contentView, contentParams);
        }
    }
}
