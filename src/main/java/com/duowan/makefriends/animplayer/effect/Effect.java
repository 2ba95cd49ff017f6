/*
 * Holds the timing fields a driver moves and the attribute parsing that all effects share.
 * Subclasses act on their view through the hook methods: onStateChanged, update, onStop, and
 * saveState/restoreState/applyState. The driver sets state and times first; update then copies
 * progressTime into loopTime and loopDuration and calls onUpdate. totalTime is kept current by the
 * constructor and by every string setAttribute call.
 */
package com.duowan.makefriends.animplayer.effect;

import android.view.View;

import com.duowan.makefriends.animplayer.common.MathHelper;
import com.duowan.makefriends.objectbuilder.ObjectNode;

import java.lang.ref.WeakReference;

/**
 * One animation step on a view, built from an XML node (attributes from, to, delay, duration,
 * repeat, restore, ignore, removeonend) and driven by EffectManager or a container: the driver
 * moves state, elapsedTime and progressTime and calls update(dt) once per tick.
 * The view is held weakly: an effect whose view is gone ends.
 */
public abstract class Effect implements ObjectNode {

    /**
     * Ready means the effect has not started, or is about to restart a loop. Waiting counts the
     * delay, Going runs, and End is final.
     */
    public enum EffectState {
        Ready,
        Waiting,
        Going,
        End
    }

    /**
     * Moves a view's pivot (or other anchor) while the effect runs, in place of the fixed pivot
     * fraction.
     */
    public interface OnEffectAnchorListener {
        /**
         * time is the progress in ms, from and delta are the value range, and duration is the loop
         * length; the translation effects call it every tick.
         */
        void onEffectAnchor(Effect effect, View view, int time, float from, float delta, int duration);

        class Empty implements OnEffectAnchorListener {
            /**
             * A shared listener that does nothing, for callers that need a non-null one.
             */
            public static final Empty INSTANCE = new Empty();

            @Override
            public void onEffectAnchor(Effect effect, View view, int time, float from, float delta, int duration) {
            }
        }
    }

    protected EffectState state = EffectState.Ready;
    /** Time since the loop was started, delay included. */
    protected int elapsedTime;
    /** Time since the delay elapsed, at most duration when a duration is set. */
    protected int progressTime;
    /**
     * Both are in the same unit as the dt the driver passes. A duration of 0 makes isFinished true
     * on the first going tick, so each loop lasts one tick.
     */
    protected int delay;
    protected int duration;
    /** 0 or less repeats forever. */
    protected int repeatCount = 1;
    /**
     * Loops finished so far; the driver compares it with repeatCount to decide whether to end the
     * effect.
     */
    protected int loopCount;
    /** Length of one loop with its delay; -1 when the effect repeats forever. */
    protected int totalTime;
    /** The time line of the loop that onUpdate sees, and its length. */
    protected int loopTime;
    protected int loopDuration;

    /**
     * Parsed from the from and to attributes. Subclasses move currentValue between them, and
     * originalValue holds what saveState read from the view.
     */
    protected float fromValue;
    protected float toValue;
    protected float currentValue;
    protected float originalValue;
    protected float savedValue;

    protected OnEffectAnchorListener anchorListener;

    /**
     * Defaults to true, so the view gets its saved state back on stop unless the XML sets restore
     * to false.
     */
    private boolean restore = true;
    private boolean ignored;
    private boolean removeOnEnd;
    /**
     * A weak reference, so an effect does not keep a detached view alive; getView returns null
     * once the view is collected.
     */
    private WeakReference<View> viewRef;

    protected Effect() {
        // With the defaults (repeat 1, delay 0, duration 0), totalTime starts at 0.
        updateTotalTime();
    }

    public View getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public void setView(View view) {
        viewRef = view == null ? null : new WeakReference<>(view);
    }

    public void attachView(View view) {
        // Goes through setView, so a subclass's setView override also runs here.
        setView(view);
    }

    public EffectState getState() {
        return state;
    }

    /** Called when a loop starts going; state is the number of the loop, 1 for the first. */
    protected void onStateChanged(int state) {
        loopTime = 0;
    }

    /** Called once when the effect ends or is removed; the argument is the loops done. */
    protected void onStop(int timeLine) {
    }

    protected void update(int dt) {
        // The base update ignores dt and works from progressTime, which the driver has already
        // set.
        loopTime = progressTime;
        loopDuration = duration;
        onUpdate(progressTime);
    }

    protected void onUpdate(int timeLine) {
    }

    protected boolean isFinished() {
        return progressTime >= duration;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isRemoveOnEnd() {
        return removeOnEnd;
    }

    public boolean isViewRequired() {
        // True makes the driver end the effect once its view is gone; an effect that needs no view
        // can return false.
        return true;
    }

    protected boolean shouldRestore() {
        return restore;
    }

    protected void saveState(View view) {
    }

    protected void restoreState(View view) {
    }

    protected void applyState(View view) {
    }

    /** The value at time t of a change from from by delta over duration, in a straight line. */
    protected float computeValue(View view, int t, float from, float delta, int duration) {
        if (duration <= 0) {
            return from + delta;
        }
        // t is capped at duration. For example, from 10, delta 30, duration 200 and t 50 give 10 +
        // 30*50/200 = 17.5.
        return from + delta * Math.min(t, duration) / duration;
    }

    protected float interpolate(View view, int t, float from, float delta, int duration) {
        // A hook for a subclass to replace the straight line; by default it is the same as
        // computeValue.
        return computeValue(view, t, from, delta, duration);
    }

    public void setPrimaryAnchorListener(OnEffectAnchorListener listener) {
        anchorListener = listener;
    }

    @Override
    public void setAttribute(String name, String value) {
        // Routes the ObjectNode string call to the Object overload, which subclasses extend.
        setAttribute(name, (Object) value);
    }

    public void setAttribute(String name, Object value) {
        // A non-string value returns before totalTime is recomputed.
        if (!(value instanceof String)) {
            return;
        }
        String svalue = (String) value;
        if (name.equals("from")) {
            fromValue = MathHelper.getFloat(svalue, fromValue);
        } else if (name.equals("to")) {
            toValue = MathHelper.getFloat(svalue, toValue);
        } else if (name.equals("delay")) {
            delay = MathHelper.getInt(svalue, delay);
        } else if (name.equals("duration")) {
            duration = MathHelper.getInt(svalue, duration);
        } else if (name.equals("repeat")) {
            repeatCount = MathHelper.getInt(svalue, repeatCount);
        } else if (name.equals("restore")) {
            restore = MathHelper.getBoolean(svalue, restore);
        } else if (name.equals("ignore")) {
            ignored = MathHelper.getBoolean(svalue, ignored);
        } else if (name.equals("removeonend")) {
            removeOnEnd = MathHelper.getBoolean(svalue, removeOnEnd);
        }
        // Recomputed after every attribute, so the order of delay, duration and repeat in the XML
        // does not matter.
        updateTotalTime();
    }

    @Override
    public Class getAttributeValueType(String name) {
        return String.class;
    }

    public Object getAttributeValueInstance(String name) {
        return null;
    }

    /**
     * An effect has no child nodes: added nodes are dropped and createChildNode returns null.
     */
    @Override
    public void addNode(ObjectNode node) {
    }

    @Override
    public ObjectNode createChildNode(String elementName) {
        return null;
    }

    private void updateTotalTime() {
        // Delay 200, duration 500 and a repeat of 1 or more give 700; a repeat of 0 gives -1.
        totalTime = repeatCount > 0 ? delay + duration : -1;
    }
}
