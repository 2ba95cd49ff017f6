/*
 * Runs all children of a container side by side, giving each the same dt from the parent's own
 * tick instead of the clock. The per-child steps match EffectManager.update, with two differences.
 * A child that ends gets onStop at once rather than on the next tick. It is passed to removeEffect
 * only when isRemoveOnEnd is set; otherwise it stays in children and is skipped while in End.
 */
package com.duowan.makefriends.animplayer.effect;

import android.view.View;

public class EffectParallel extends EffectContainer {

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    @Override
    protected void onStop(int state) {
        super.onStop(state);
    }

    @Override
    protected void update(int dt) {
        // updating stays true for the whole loop, which may call removeEffect, and is cleared only
        // after applyPending runs.
        updating = true;
        for (Effect effect : children) {
            if (effect.state == Effect.EffectState.End) continue;
            if (effect.state == Effect.EffectState.Ready) {
                effect.state = Effect.EffectState.Waiting;
                effect.elapsedTime = 0;
                effect.progressTime = 0;
            }
            // Example: parent dt 33 and a child delay of 50 give te -17 on the first tick, so
            // nothing happens. The second tick gives te 16, when the child starts and receives
            // update(16).
            effect.elapsedTime += dt;
            int te = effect.elapsedTime - effect.delay;
            if (te > 0) {
                if (effect.state == Effect.EffectState.Waiting) {
                    effect.state = Effect.EffectState.Going;
                    effect.onStateChanged(effect.loopCount + 1);
                }

                if (effect.duration != 0) {
                    effect.progressTime = EffectHelper.clamp(0, effect.duration, te);
                } else {
                    effect.progressTime = te;
                }

                effect.update(Math.min(te, dt));
                if (effect.isViewRequired() && effect.getView() == null) {
                    effect.state = Effect.EffectState.End;
                    effect.onStop(effect.loopCount);
                    if (effect.isRemoveOnEnd()) removeEffect(effect);
                    continue;
                }
                if (effect.isFinished()) {
                    effect.loopCount++;
                    if ((effect.repeatCount > 0) && (effect.loopCount >= effect.repeatCount)) {
                        effect.state = Effect.EffectState.End;
                        effect.onStop(effect.loopCount);
                        if (effect.isRemoveOnEnd()) removeEffect(effect);
                        continue;
                    }
                    effect.state = Effect.EffectState.Ready;
                    effect.elapsedTime = 0;
                    effect.progressTime = 0;
                }
            } else if (effect.isViewRequired() && effect.getView() == null) {
                effect.state = Effect.EffectState.End;
                effect.onStop(effect.loopCount);
                if (effect.isRemoveOnEnd()) removeEffect(effect);
            }
        }
        applyPending();
        updating = false;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }

}
