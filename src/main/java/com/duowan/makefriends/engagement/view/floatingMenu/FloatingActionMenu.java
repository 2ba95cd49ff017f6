/*
 * The open flag is the menu's only state: toggle reads it, opening sets it after placing the
 * buttons, and close clears it after removing them; the listener hears each change. Opening puts
 * each button's centre on a circle around the anchor's centre and re-adds the button to the
 * content frame with margins. The public openAround stores a new anchor, arc and offset first. The
 * private one reuses the stored values, so toggle reopens where the menu last was.
 */
package com.duowan.makefriends.engagement.view.floatingMenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.makefriends.engagement.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of round buttons that opens on an arc around an anchor view, over the activity's content.
 * toggle() toggles; setStateChangeListener(listener) sets the open/close listener;
 * addViewToContent(view, index) and removeViewFromContent(view) put a view (the shade) into and out
 * of the content; openAround(anchor, from, to, offsetY, icons) opens around the anchor between the
 * two angles (degrees, 0 pointing right, clockwise), with each button's background from icons where
 * given.
 */
public class FloatingActionMenu {

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    private final Context context;
    private final int radius;
    private final List<SubActionButton> buttons;
    private View anchor;
    private int startAngle;
    private int endAngle;
    /**
     * Only the public openAround sets it, and it stays 0 until then. It is passed on as topOffset,
     * so a positive value raises the arc.
     */
    private int offsetY;
    private boolean open;
    private MenuStateChangeListener listener;

    /**
     * The list is the builder's own, not a copy, so buttons added to the builder later also show
     * in this menu.
     */
    FloatingActionMenu(Context context, View anchor, int startAngle, int endAngle, int radius, List<SubActionButton> buttons) {
        this.context = context;
        this.anchor = anchor;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.buttons = buttons;
    }

    public void toggle() {
        if (open) {
            close();
        } else {
            openAround();
        }
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The view fills the content frame at the clamped index. A low index draws it beneath views
     * added earlier, such as the buttons.
     */
    public void addViewToContent(View view, int index) {
        new ViewHelper(anchor).addViewAt(view, index,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeViewFromContent(View view) {
        new ViewHelper(anchor).removeView(view);
    }

    public void openAround(View anchor, int from, int to, int offsetY, Bitmap[] icons) {
        if (open) {
            close();
        }
        this.anchor = anchor;
        this.startAngle = from;
        this.endAngle = to;
        this.offsetY = offsetY;
        // Icons pair with buttons by position. A null array, a shorter array or a null entry keeps
        // that button's background, and extra icons are ignored.
        for (int i = 0; i < buttons.size() && icons != null && i < icons.length; i++) {
            if (icons[i] != null) {
                buttons.get(i).setBackground(new BitmapDrawable(context.getResources(), icons[i]));
            }
        }
        openAround();
    }

    private void openAround() {
        ViewHelper helper = new ViewHelper(anchor);
        Point at = helper.getScreenLocation(offsetY);
        int centerX = at.x + anchor.getWidth() / 2;
        int centerY = at.y + anchor.getHeight() / 2;
        int count = buttons.size();
        for (int i = 0; i < count; i++) {
            SubActionButton button = buttons.get(i);
            // Angles spread evenly from start to end: three buttons from 180 to 360 get 180, 270
            // and 360 degrees. A single button sits at startAngle.
            double angle = Math.toRadians(count == 1 ? startAngle
                    : startAngle + (endAngle - startAngle) * i / (double) (count - 1));
            // Copying the button's FrameLayout params keeps its width and height and leaves its
            // own params object unchanged.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) button.getLayoutParams());
            // With centre (300, 800), radius 200 and angle 270 degrees, cos is 0 and sin is -1, so
            // a 100-pixel button gets margins 250 and 550. That places it above the anchor, since
            // screen y grows downward.
            params.leftMargin = centerX + (int) (radius * Math.cos(angle)) - params.width / 2;
            params.topMargin = centerY + (int) (radius * Math.sin(angle)) - params.height / 2;
            // Removing the button first avoids the error of adding a view that still has a parent.
            helper.removeView(button);
            helper.addView(button, params);
        }
        open = true;
        if (listener != null) {
            listener.onMenuOpened(this);
        }
    }

    private void close() {
        ViewHelper helper = new ViewHelper(anchor);
        for (SubActionButton button : buttons) {
            helper.removeView(button);
        }
        open = false;
        if (listener != null) {
            listener.onMenuClosed(this);
        }
    }

    /**
     * Unset values stay 0, so with radius 0 every button lands on the anchor's centre.
     */
    public static class Builder {
        private final Context context;
        private final List<SubActionButton> buttons = new ArrayList<SubActionButton>();
        private int radius;
        private int startAngle;
        private int endAngle;
        private View anchor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public Builder attachTo(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder addSubActionView(SubActionButton button) {
            buttons.add(button);
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(context, anchor, startAngle, endAngle, radius, buttons);
        }
    }
}
