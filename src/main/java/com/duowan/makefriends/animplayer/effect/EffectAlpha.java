/*
 * An animation effect that drives a view's alpha from fromValue to toValue, using timing fields
 * inherited from Effect. It saves the view's alpha when a view is attached. It writes the
 * interpolated value on each update, and can put the saved alpha back when the effect stops or the
 * view is swapped.
 */
package com.duowan.makefriends.animplayer.effect;

import android.view.View;

/**
 * 透明度变化特效
 * 修改View的Alpha属性
 * alpha 0-1之前的float值 透明-不透明
 *
 */
public class EffectAlpha extends Effect {
    @SuppressWarnings("unused")
    public EffectAlpha() {
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Each state change starts again from fromValue, so an effect applied before its first
        // update shows the starting alpha.
        currentValue = fromValue;
    }

    @Override
    protected void onStop(int timeLine) {
        super.onStop(timeLine);
        if (shouldRestore()) {
            restoreState(getView());
        }
    }

    @Override
    public void onUpdate(int timeLine) {
        View view = getView();
        // interpolate receives the start value and the change, not the end value. For example,
        // fading from 0.2 to 1.0 passes 0.2 and 0.8.
        currentValue = interpolate(view, loopTime, fromValue, toValue - fromValue, loopDuration);
        if (view != null)
            view.setAlpha(currentValue);
    }

    @SuppressWarnings("unused")
    @Override
    public void setAttribute(String attributeName, Object attributeValue) {
        super.setAttribute(attributeName, attributeValue);
    }

    @Override
    protected void saveState(View view) {
        if (view != null)
            savedValue = view.getAlpha();
    }

    @Override
    protected void restoreState(View view) {
        if (view != null)
            view.setAlpha(savedValue);
    }

    @Override
    protected void applyState(View view) {
        if (view != null)
            view.setAlpha(currentValue);
    }

    @Override
    public void setView(View view) {
        // Rebinding to the same view does nothing, so the saved alpha is not overwritten with an
        // already-animated value.
        View oldView = getView();
        if (view != oldView) {
            if (oldView != null && this.shouldRestore()) {
                this.restoreState(oldView);
            }
            if (view != null) {
                this.saveState(view);
                // A view attached while the effect is running or finished takes on the current
                // animated alpha at once. A Ready effect leaves the view as it is.
                if (state == Effect.EffectState.Going || state == Effect.EffectState.End)
                    this.applyState(view);
            }
            super.setView(view);
        }
    }
}
