/*
 * Makes a view blink by switching its visibility at fixed periods of length duration, measured on
 * the loop time from Effect. The starting visibility comes from the view when it is attached, and
 * it decides whether even periods show or hide the view. visibility tracks the value last written,
 * so setVisibility is called only on a change. The saved value can be restored when the effect
 * stops or the view is replaced.
 */
package com.duowan.makefriends.animplayer.effect;

import android.view.View;

import com.duowan.makefriends.animplayer.common.MathHelper;

public class EffectFlash extends Effect {
    // Visible and not visible periods
    protected int duration = 1000;
    protected int savedVisibility = View.VISIBLE;
    protected int visibility = View.VISIBLE;

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    @Override
    protected void onStop(int timeLine) {
        super.onStop(timeLine);
        if (shouldRestore()) {
            restoreState(getView());
        }
    }

    @Override
    protected void onUpdate(int timeLine) {
        View view = getView();
        super.onUpdate(timeLine);
        boolean visible = savedVisibility == View.VISIBLE;
        // duration must be non-zero, or this division throws ArithmeticException. With duration
        // 1000, loopTime 2500 falls in period 2 (even) and keeps the start state, while 1500 falls
        // in period 1 (odd) and flips it.
        if (loopTime / duration % 2 != 0) {
            visible = !visible;
        }
        // A start state of GONE counts as not visible, so the blink alternates between INVISIBLE
        // and VISIBLE rather than restoring GONE.
        int vs =  visible ? View.VISIBLE : View.INVISIBLE;
        if (visibility != vs) {
            visibility = vs;
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setAttribute(String attributeName, Object attributeValue) {
        if (attributeValue instanceof String) {
            String value = (String) attributeValue;
            if (attributeName.equals("")) {
                // MathHelper.getInt keeps the current duration when the text is not a number, and
                // drops any fraction.
                setDuration(MathHelper.getInt(value, duration));
            } else {
                super.setAttribute(attributeName, attributeValue);
            }
        } else {
            super.setAttribute(attributeName, attributeValue);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    @Override
    protected void saveState(View view) {
        if (view != null) {
            savedVisibility = view.getVisibility();
            // Syncs visibility with the view's real state, so the first update writes to the view
            // only when the state actually flips.
            visibility = savedVisibility;
        }
    }

    @Override
    protected void restoreState(View view) {
        if (view != null) {
            view.setVisibility(savedVisibility);
        }
    }

    @Override
    protected void applyState(View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void setView(View view) {
        View oldView = getView();
        if (view != oldView) {
            if (oldView != null && shouldRestore()) {
                restoreState(oldView);
            }
            if (view != null) {
                saveState(view);
                // A view attached mid-run or after the end takes the current blink state at once,
                // while a Ready effect leaves it untouched.
                if (state == Effect.EffectState.Going || state == Effect.EffectState.End) {
                    applyState(view);
                }
            }
            super.setView(view);
        }
    }
}
