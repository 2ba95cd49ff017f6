/*
 * Each tick advances only the child at currentIndex, doing for it what a driver does for a single
 * effect. It moves the child from Ready to Waiting to Going, adds dt to its elapsed time, sets
 * progressTime past the delay, and counts loops. The updating flag and applyPending, both from
 * EffectContainer, bracket the tick.
 */
package com.duowan.makefriends.animplayer.effect;

/**
 * Runs the child effects one after another: a child starts on the tick after the one before it
 * ended (all its repeats done).
 */
public class EffectSerial extends EffectContainer {

    /** Index of the child that runs now. */
    protected int currentIndex = 0;

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        // Each new loop of this serial sets the index back to zero; children already at End are
        // then passed over by update's first loop.
        currentIndex = 0;
    }

    @Override
    protected void update(int dt) {
        updating = true;
        // Passes over ended children, so the first child that has not ended is the one that runs.
        while (currentIndex < children.size() && children.get(currentIndex).state == Effect.EffectState.End) {
            currentIndex++;
        }
        if (currentIndex < children.size()) {
            Effect effect = children.get(currentIndex);
            // A child is Ready on its first tick and again after each repeat, and then counts its
            // delay from zero.
            if (effect.state == Effect.EffectState.Ready) {
                effect.state = Effect.EffectState.Waiting;
                effect.elapsedTime = 0;
                effect.progressTime = 0;
            }
            effect.elapsedTime += dt;
            // te is the time past the delay. With delay 100 and ticks of 16, elapsed time reaches
            // 112 on the seventh tick, so te is 12 and the child goes.
            int te = effect.elapsedTime - effect.delay;
            if (te > 0) {
                if (effect.state == Effect.EffectState.Waiting) {
                    effect.state = Effect.EffectState.Going;
                    effect.onStateChanged(effect.loopCount + 1);
                }
                if (effect.duration != 0) {
                    // progressTime stops at duration; a child with duration 0 gets the raw te.
                    effect.progressTime = EffectHelper.clamp(0, effect.duration, te);
                } else {
                    effect.progressTime = te;
                }
                // The child receives only the part of this tick after its delay: te 12 with dt 16
                // gives 12.
                effect.update(Math.min(te, dt));
                // A child whose view was collected ends at once, before any loop counting.
                if (effect.isViewRequired() && effect.getView() == null) {
                    endChild(effect);
                } else if (effect.isFinished()) {
                    effect.loopCount++;
                    // A repeatCount of 0 or less never ends the child here, so the children after
                    // it never run.
                    if ((effect.repeatCount > 0) && (effect.loopCount >= effect.repeatCount)) {
                        endChild(effect);
                    } else {
                        // Back to Ready, so the next tick restarts the child's delay and loop.
                        effect.state = Effect.EffectState.Ready;
                        effect.elapsedTime = 0;
                        effect.progressTime = 0;
                    }
                }
            } else if (effect.isViewRequired() && effect.getView() == null) {
                endChild(effect);
            }
        }
        applyPending();
        updating = false;
    }

    private void endChild(Effect effect) {
        effect.state = Effect.EffectState.End;
        effect.onStop(effect.loopCount);
        // A removed child does not advance the index, since its successor takes that place once
        // the list closes up; a kept child is stepped past.
        if (effect.isRemoveOnEnd()) {
            removeEffect(effect);
        } else {
            currentIndex++;
        }
    }
}
