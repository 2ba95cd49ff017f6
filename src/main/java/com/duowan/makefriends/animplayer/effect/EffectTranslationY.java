/*
 * Sets translationY each tick to the straight-line value for progressTime. The view's own
 * translationY is saved when the view is attached, so it can come back on stop or on a change of
 * view.
 */
package com.duowan.makefriends.animplayer.effect;

import android.view.View;

/**
 * Animates View translationY (in pixels) from fromValue to toValue.
 */
public class EffectTranslationY extends Effect {

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Every loop starts again from fromValue.
        currentValue = fromValue;
    }

    @Override
    protected void onStop(int state) {
        super.onStop(state);
        // Returns the view to the translationY that saveState read, unless restore was turned off
        // in the XML.
        if (shouldRestore()) restoreState(getView());
    }

    @Override
    public void update(int dt) {
        View view = getView();
        super.update(dt);
        // With from 50, to 0, duration 200 and progressTime 50, the value is 37.5.
        currentValue = computeValue(view, progressTime, fromValue, toValue - fromValue, duration);
        // The listener sees the same progress and range as the value above.
        if (anchorListener != null) anchorListener.onEffectAnchor(this, view, progressTime, fromValue, toValue - fromValue, duration);
        if (view != null) view.setTranslationY(currentValue);
    }

    @Override
    public void setView(View view) {
        View viewWas = getView();
        // Setting the same view again keeps its first saved translation, instead of saving an
        // animated value.
        if (view == viewWas) return;
        // The previous view gets its translation back before the effect moves on.
        if ((viewWas != null) && (shouldRestore())) restoreState(viewWas);
        if (view != null) {
            saveState(view);
            // Attaching while Going or at End applies the current value at once; a Ready or
            // Waiting effect leaves the new view alone.
            if ((state == Effect.EffectState.Going) || (state == Effect.EffectState.End)) applyState(view);
        }
        super.setView(view);
    }

    @Override
    protected void saveState(View view) {
        if (view != null) originalValue = view.getTranslationY();
    }

    @Override
    protected void restoreState(View view) {
        if (view != null) view.setTranslationY(originalValue);
    }

    @Override
    protected void applyState(View view) {
        if (view != null) view.setTranslationY(currentValue);
    }
}
