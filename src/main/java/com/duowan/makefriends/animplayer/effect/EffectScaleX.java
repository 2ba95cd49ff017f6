/*
 * Scales a view horizontally from fromValue to toValue, computing each step with the base class's
 * computeValue. A pivot attribute gives the X pivot as a fraction of width, unless the primary
 * anchor listener is set. The view's scaleX is saved when it is attached. It is restored on stop
 * or on a view change if shouldRestore allows.
 */
package com.duowan.makefriends.animplayer.effect;

import android.view.View;

import com.duowan.makefriends.animplayer.common.MathHelper;

public class EffectScaleX extends Effect {

    protected Float pivotX = null;

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Each loop restarts at fromValue.
        currentValue = fromValue;
    }

    @Override
    protected void onStop(int state) {
        super.onStop(state);
        if (shouldRestore()) restoreState(getView());
    }

    @Override
    public void update(int dt) {
        View view = getView();
        super.update(dt);
        currentValue = computeValue(view, progressTime, fromValue, toValue - fromValue, duration);
        // The anchor listener is called even with a null view. Example: pivot 0.5 on a 200 px wide
        // view sets pivot X to 100.
        if (anchorListener != null) anchorListener.onEffectAnchor(this, view, progressTime, fromValue, toValue - fromValue, duration);
        else if ((pivotX != null) && (view != null)) view.setPivotX(view.getWidth() * pivotX);
        if (view != null) view.setScaleX(currentValue);
    }

    public void setPivotX(float x) {
        pivotX = x;
    }

    public void setAttribute(String name, Object value) {
        if (value instanceof String) {
            String svalue = (String) value;
            if (name.equals("pivot")) {
                // The default passed here is 0f, unlike the 0.5f the rotation effects pass.
                setPivotX(MathHelper.getFloat(svalue, 0f));
                return;
            }
        }
        super.setAttribute(name, value);
    }

    @Override
    public void setView(View view) {
        View viewWas = getView();
        if (view == viewWas) return;
        if ((viewWas != null) && (shouldRestore())) restoreState(viewWas);
        if (view != null) {
            saveState(view);
            // A started or ended effect shows currentValue on the new view at once.
            if ((state == Effect.EffectState.Going) || (state == Effect.EffectState.End)) applyState(view);
        }
        super.setView(view);
    }

    @Override
    protected void saveState(View view) {
        if (view != null) originalValue = view.getScaleX();
    }

    @Override
    protected void restoreState(View view) {
        if (view != null) view.setScaleX(originalValue);
    }

    @Override
    protected void applyState(View view) {
        if (view != null) view.setScaleX(currentValue);
    }

}
