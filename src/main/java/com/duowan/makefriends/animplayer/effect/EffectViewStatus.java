/*
 * Applies the visibility and/or background once at the start of each loop rather than every tick.
 * The view's own visibility and background are saved when it is attached, so stop or a change of
 * view can undo them. Attributes it does not know go to Effect's parser.
 */
package com.duowan.makefriends.animplayer.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.duowan.makefriends.animplayer.common.LazyDrawable;

/**
 * Puts the view in a status while the effect goes: its visibility (visible, invisible, gone)
 * and/or a background drawable named by resource. The status the view had comes back on stop.
 */
public class EffectViewStatus extends Effect {

    protected Context context;
    /**
     * Null means the XML gave no visibility, and the view's visibility is then left alone.
     */
    protected Integer visibility = null;
    /**
     * Null when no background attribute was given, which also keeps the view's background
     * untouched.
     */
    protected LazyDrawable background = null;
    /**
     * VISIBLE until a view has been saved.
     */
    protected int savedVisibility = View.VISIBLE;
    protected Drawable savedBackground;

    public EffectViewStatus(Context context) {
        this.context = context;
    }

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        // The status is applied as each loop starts going; update is not overridden, so no
        // per-tick work is done.
        applyState(getView());
    }

    @Override
    protected void onStop(int timeLine) {
        super.onStop(timeLine);
        // restoreState always puts the visibility back, and the background only when this effect
        // sets one.
        if (shouldRestore()) restoreState(getView());
    }

    @Override
    public void setAttribute(String name, Object value) {
        if (value instanceof String) {
            String svalue = (String) value;
            if (name.equals("visibility")) {
                // Any value other than gone or invisible gives VISIBLE.
                if (svalue.equals("gone")) visibility = View.GONE;
                else if (svalue.equals("invisible")) visibility = View.INVISIBLE;
                else visibility = View.VISIBLE;
                // Handled names return here and never reach Effect's parser, so totalTime is not
                // recomputed for them.
                return;
            }
            // Without a context the name falls through to Effect's parser, which ignores it but
            // recomputes totalTime.
            if (name.equals("background") && context != null) {
                // The string names a drawable resource.
                background = LazyDrawable.fromResource(context, svalue, "drawable");
                return;
            }
        }
        super.setAttribute(name, value);
    }

    @Override
    public void setView(View view) {
        View viewWas = getView();
        // Reattaching the same view keeps the status saved the first time.
        if (view == viewWas) return;
        if ((viewWas != null) && (shouldRestore())) restoreState(viewWas);
        if (view != null) {
            saveState(view);
            // A view attached while going or after the end takes the status at once.
            if ((state == Effect.EffectState.Going) || (state == Effect.EffectState.End)) applyState(view);
        }
        super.setView(view);
    }

    @Override
    protected void saveState(View view) {
        if (view != null) {
            savedVisibility = view.getVisibility();
            // Both are read, even when the effect sets only one of them.
            savedBackground = view.getBackground();
        }
    }

    @Override
    protected void restoreState(View view) {
        if (view != null) {
            view.setVisibility(savedVisibility);
            // The saved background, possibly null, is put back only when this effect set a
            // background, so a view it did not touch keeps its own.
            if (background != null) EffectHelper.setBackground(view, savedBackground);
        }
    }

    @Override
    protected void applyState(View view) {
        if (view != null) {
            if (visibility != null) view.setVisibility(visibility);
            if (background != null) EffectHelper.setBackground(view, background.getDrawable(true));
        }
    }
}
