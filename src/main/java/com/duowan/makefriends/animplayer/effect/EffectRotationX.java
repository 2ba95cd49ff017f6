/*
 * Rotates a view about its X axis from fromValue to toValue, computing each step with the base
 * class's computeValue. Pivots come either from anchor listeners or from pivotx and pivoty
 * fractions of the view's width and height. The view's rotationX is saved when it is attached. It
 * is restored on stop or on a view change if shouldRestore allows.
 */
package com.duowan.makefriends.animplayer.effect;

import android.view.View;

import com.duowan.makefriends.animplayer.common.MathHelper;

public class EffectRotationX extends Effect {

    protected Effect.OnEffectAnchorListener rotationAnchorListener;
    /**
     * Fractions of the view's size, null until set; a null pivot leaves the pivot as it is.
     */
    protected Float pivotX = null;
    protected Float pivotY = null;

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Each loop restarts from fromValue, so applyState before the first update shows the start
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
        // Both listeners run even with no view and then receive null; only the pivot fallbacks and
        // setRotationX need a view. Example: pivotx 0.25 on a 200 px wide view sets pivot X to 50.
        if (anchorListener != null) anchorListener.onEffectAnchor(this, view, progressTime, fromValue, toValue - fromValue, duration);
        else if ((pivotX != null) && (view != null)) view.setPivotX(view.getWidth() * pivotX);
        if (rotationAnchorListener != null)
            rotationAnchorListener.onEffectAnchor(this, view, progressTime, fromValue, toValue - fromValue, duration);
        else if ((pivotY != null) && (view != null)) view.setPivotY(view.getHeight() * pivotY);
        if (view != null) view.setRotationX(currentValue);
    }

    public void setPivotX(float x) {
        pivotX = x;
    }

    public void setPivotY(float y) {
        pivotY = y;
    }

    public void setAnchorListener(Effect.OnEffectAnchorListener ll) {
        rotationAnchorListener = ll;
    }

    public Class getAttributeValueType(String n) {
        // Both anchor names report the listener interface as their value type; other names go to
        // the base class.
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
        // Strings set the pivots with 0.5f passed to MathHelper.getFloat as the default. onAnchorX
        // sets the primary listener and onAnchorY the rotation listener. A mismatched value kind,
        // or any other name, is handled by the base class.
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
            // A started or ended effect shows currentValue on the new view at once.
            if ((state == Effect.EffectState.Going) || (state == Effect.EffectState.End)) applyState(view);
        }
        super.setView(view);
    }

    @Override
    protected void saveState(View view) {
        if (view != null) originalValue = view.getRotationX();
    }

    @Override
    protected void restoreState(View view) {
        if (view != null) view.setRotationX(originalValue);
    }

    @Override
    protected void applyState(View view) {
        if (view != null) view.setRotationX(currentValue);
    }

}
