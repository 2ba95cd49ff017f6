/*
 * Rotates a view about its Z axis from fromValue to toValue, computing each step with the base
 * class's computeValue. Pivots come either from anchor listeners or from pivotx and pivoty
 * fractions of the view's width and height. The view's rotation is saved when it is attached. It
 * is restored on stop or on a view change when shouldRestore allows.
 */
package com.duowan.makefriends.animplayer.effect;

import android.view.View;

import com.duowan.makefriends.animplayer.common.MathHelper;

public class EffectRotation extends Effect {

    protected Effect.OnEffectAnchorListener rotationAnchorListener;
    /**
     * Fractions of the view's size, null until set; a null pivot leaves the view's pivot
     * untouched.
     */
    protected Float pivotX = null;
    protected Float pivotY = null;

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Each loop starts from fromValue, so applyState before the first update shows the start
        // angle.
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
        if (view == null) return;
        // A primary anchor listener replaces pivotX; without a view only the value advances.
        if (anchorListener != null) anchorListener.onEffectAnchor(this, view, progressTime, fromValue, toValue - fromValue, duration);
        else if (pivotX != null) view.setPivotX(view.getWidth() * pivotX);
        // The listener set through onAnchorY takes the place of pivotY the same way. Example:
        // pivoty 0.5 on a view 300 px tall gives setPivotY(150) on each tick.
        if (rotationAnchorListener != null)
            rotationAnchorListener.onEffectAnchor(this, view, progressTime, fromValue, toValue - fromValue, duration);
        else if (pivotY != null) view.setPivotY(view.getHeight() * pivotY);
        view.setRotation(currentValue);
    }

    public void setPivotX(float x) {
        pivotX = x;
    }

    public void setPivotY(float y) {
        pivotY = y;
    }

    public Class getAttributeValueType(String n) {
        // Both anchor names report the listener interface as their value type; other names fall
        // through to the base class.
        if (n.equals("onAnchorX")) return OnEffectAnchorListener.class;
        else if (n.equals("onAnchorY")) return OnEffectAnchorListener.class;
        return super.getAttributeValueType(n);
    }

    public Object getAttributeValueInstance(String n) {
        // Either anchor name yields the shared Empty.INSTANCE listener.
        if (n.equals("onAnchorX")) return OnEffectAnchorListener.Empty.INSTANCE;
        else if (n.equals("onAnchorY")) return OnEffectAnchorListener.Empty.INSTANCE;
        return super.getAttributeValueInstance(n);
    }

    public void setAttribute(String name, Object value) {
        // Strings set the pivots, with 0.5f passed to MathHelper.getFloat as the default. A
        // listener for onAnchorX becomes the primary listener and one for onAnchorY the rotation
        // listener. A value of the wrong kind for its name, and every other name, goes to the base
        // class.
        if (value instanceof String) {
            String svalue = (String) value;
            if (name.equals("pivotx")) {
                setPivotX(MathHelper.getFloat(svalue, 0.5f));
                return;
            }
            if (name.equals("pivoty")) {
                setPivotY(MathHelper.getFloat(svalue, 0.5f));
                return;
            }
        } else if (value instanceof OnEffectAnchorListener) {
            if (name.equals("onAnchorX")) {
                setPrimaryAnchorListener((OnEffectAnchorListener) value);
                return;
            }
            if (name.equals("onAnchorY")) {
                setAnchorListener((OnEffectAnchorListener) value);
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
            // Only a started or ended effect pushes currentValue onto the new view; before that
            // the view keeps its own rotation.
            if ((state == Effect.EffectState.Going) || (state == Effect.EffectState.End)) applyState(view);
        }
        super.setView(view);
    }

    public void setAnchorListener(Effect.OnEffectAnchorListener ll) {
        rotationAnchorListener = ll;
    }

    @Override
    protected void saveState(View view) {
        if (view != null) originalValue = view.getRotation();
    }

    @Override
    protected void restoreState(View view) {
        if (view != null) view.setRotation(originalValue);
    }

    @Override
    protected void applyState(View view) {
        if (view != null) view.setRotation(currentValue);
    }

}
