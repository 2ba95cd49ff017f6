/*
 * Drives registered effects from one runnable posted to the main looper, ticking about every 33 ms
 * while any effect is active and the manager is not paused. Each tick measures wall-clock time
 * since the previous one and moves each effect through Ready, Waiting, Going and End. It feeds
 * each effect progress and elapsed time and handles repeats. Adds and removes made during a tick
 * are parked in pendingEffects and removedEffects and applied by flushPending afterwards, so
 * activeEffects is not changed behind the open iterator.
 */
package com.duowan.makefriends.animplayer.effect;

import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.framework.slog.SLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EffectManager {

    private static EffectManager _instance = null;

    public static EffectManager getInstance() {
        if (_instance == null) _instance = new EffectManager();
        return _instance;
    }

    private List<Effect> activeEffects;
    private List<Effect> pendingEffects;
    private List<Effect> removedEffects;
    private long lastUpdateTime = 0;
    /**
     * True only while update runs; addEffect and removeEffect then defer list changes, and
     * scheduleUpdate returns at once.
     */
    private boolean updating = false;
    private boolean paused = false;
    private boolean updateScheduled = false;
    private Runnable updateRunnable;
    private Handler handler;

    public EffectManager() {
        this.activeEffects = new ArrayList<Effect>();
        this.pendingEffects = new ArrayList<Effect>();
        this.removedEffects = new ArrayList<Effect>();
        this.lastUpdateTime = 0;
        this.updating = false;
        this.paused = false;
        this.updateScheduled = false;
        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                EffectManager.this.update();
                // The runnable reposts itself after each tick, so the loop stops by itself once no
                // effect is active.
                if ((!EffectManager.this.paused) && (!EffectManager.this.activeEffects.isEmpty())) {
                    EffectManager.this.updateScheduled = true;
                    EffectManager.this.handler.postDelayed(this, 33); // about 30 updates per second
                } else {
                    SLog.debug("EffectManager", "update stop " + EffectManager.class.getName());
                    EffectManager.this.updateScheduled = false;
                }
            }
        };
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void addEffect(Effect effect, boolean schedule) {
        if (effect == null) return;
        removedEffects.remove(effect);
        if (updating) {
            // Re-adding first cancels a removal queued in this tick. An effect already queued or
            // active keeps its state and loop count; only a new one is reset to Ready with zero
            // loops.
            if (!pendingEffects.contains(effect) && !activeEffects.contains(effect)) {
                effect.state = Effect.EffectState.Ready;
                effect.loopCount = 0;
                pendingEffects.add(effect);
            }
        } else {
            if (!activeEffects.contains(effect)) {
                effect.state = Effect.EffectState.Ready;
                effect.loopCount = 0;
                activeEffects.add(effect);
            }
            // already in active... skip it
        }
        if (schedule) scheduleUpdate();
    }

    public void removeEffect(Effect effect) {
        if (effect == null) return;
        pendingEffects.remove(effect); // will skip to add pending to active
        // During a tick the removal is queued. Otherwise the effect leaves at once and gets End
        // and onStop, but only if it was active.
        if (updating) {
            if (!removedEffects.contains(effect)) removedEffects.add(effect);
        } else {
            if (activeEffects.remove(effect)) {
                effect.state = Effect.EffectState.End;
                effect.onStop(effect.loopCount);
            }
        }
    }

    private void scheduleUpdate() {
        if (updating) return;
        flushPending();
        if ((!activeEffects.isEmpty()) && (!paused)) {
            if (!updateScheduled) {
                updateScheduled = true;
                // Starting the clock here makes the first tick's dt about the post delay rather
                // than time since an old tick.
                lastUpdateTime = System.currentTimeMillis();
                handler.postDelayed(updateRunnable, 33);
            }
        }
    }

    public void resume() {
        paused = false;
        scheduleUpdate();
    }

    private void update() {
        updating = true;
        long current = System.currentTimeMillis();

        for (Iterator<Effect> it = activeEffects.iterator(); it.hasNext(); ) {
            Effect effect = it.next();
            // Effects marked End on an earlier tick are stopped and dropped here, one tick after
            // they ended.
            if (effect.state == Effect.EffectState.End) {
                effect.onStop(effect.loopCount);
                it.remove();
                continue;
            }
            if (effect.state == Effect.EffectState.Ready) {
                effect.state = Effect.EffectState.Waiting;
                effect.elapsedTime = 0;
                effect.progressTime = 0;
            }
            // One dt serves every effect this tick; te is time past the delay. Example: delay 100,
            // elapsedTime 80 and dt 33 give elapsedTime 113 and te 13. update then gets min(13,
            // 33) = 13, counting only time after the delay.
            int dt = (int) (current - lastUpdateTime);
            effect.elapsedTime += dt;
            int te = effect.elapsedTime - effect.delay;
            if (te > 0) {
                if (effect.state == Effect.EffectState.Waiting) {
                    effect.state = Effect.EffectState.Going;
                    effect.onStateChanged(effect.loopCount + 1);
                }

                // A nonzero duration holds progress within 0..duration; zero lets progress grow
                // without bound.
                if (effect.duration != 0) {
                    effect.progressTime = EffectHelper.clamp(0, effect.duration, te);
                } else {
                    effect.progressTime = te;
                }

                effect.update(Math.min(te, dt));


                if (effect.isViewRequired() && effect.getView() == null) {
                    effect.state = Effect.EffectState.End;
                    continue;
                }

                // repeatCount 0 or below repeats forever; with repeatCount 3 the third finished
                // loop ends the effect. A repeat returns to Ready, so the next tick waits out the
                // delay again and calls onStateChanged with the next loop number.
                if (effect.isFinished()) {
                    effect.loopCount++;
                    if ((effect.repeatCount > 0) && (effect.loopCount >= effect.repeatCount)) {
                        effect.state = Effect.EffectState.End;
                        continue;
                    }
                    effect.state = Effect.EffectState.Ready;
                    effect.elapsedTime = 0;
                    effect.progressTime = 0;
                }
            } else if (effect.isViewRequired() && effect.getView() == null) {
                effect.state = Effect.EffectState.End;
            }
        }
        // lastUpdateTime is read after the work, so the next dt runs from the end of this tick.
        flushPending();
        lastUpdateTime = System.currentTimeMillis();
        updating = false;
    }

    public boolean isActive(Effect effect) {
        return activeEffects.contains(effect);
    }

    protected void flushPending() {
        if (!pendingEffects.isEmpty()) {
            activeEffects.addAll(pendingEffects);
            pendingEffects.clear();
        }
        // Removed effects are matched by identity, set to End and stopped. Ones no longer active
        // are simply dropped when the queue is cleared.
        for (Effect tef : removedEffects) {
            for (Iterator<Effect> it = activeEffects.iterator(); it.hasNext(); ) {
                if (it.next() == tef) {
                    it.remove();
                    tef.state = Effect.EffectState.End;
                    tef.onStop(tef.loopCount);
                    break;
                }
            }
        }
        removedEffects.clear();
    }

}
