/*
 * A composite effect that owns a list of child effects and forwards lifecycle and view handling to
 * them. Children from XML are attached through addNode. Children added at runtime go through
 * addEffect and removeEffect. While an update is running (updating is true), changes are queued in
 * pendingAdds and pendingRemoves instead of touching children, so the list is never changed while
 * it is being walked. applyPending folds the queues in: additions first, then removals. A state
 * change resets every child to Ready, and stopping the container ends every child not yet ended.
 * The container counts as finished only when every child that is not ignored has finished and used
 * up a finite totalTime.
 */
package com.duowan.makefriends.animplayer.effect;

import android.view.View;

import com.duowan.makefriends.objectbuilder.ObjectNode;
import com.duowan.makefriends.framework.slog.SLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 容器动画
 */
public class EffectContainer extends Effect {
    protected boolean updating = false;
    protected List<Effect> children = new ArrayList<>();
    protected List<Effect> pendingAdds = new ArrayList<>();
    protected List<Effect> pendingRemoves = new ArrayList<>();

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        for (Effect effect : children) {
            // Restarting the container restarts each child from time 0, whatever state the child
            // reached.
            effect.state = Effect.EffectState.Ready;
            effect.elapsedTime = 0;
        }
    }

    @Override
    protected boolean isFinished() {
        // With no children, or only ignored ones, the loop never returns false, so the container
        // counts as finished at once.
        for (Effect effect : children) {
            if (effect.isIgnored())
                continue;
            boolean finished = effect.isFinished();
            if (!finished)
                return false;
            // 无限循环的话，永远不结束
            if (finished) {
                // A negative totalTime marks an endless child, which keeps the container running
                // even after it reports finished.
                if (effect.totalTime < 0 || effect.elapsedTime < effect.totalTime)
                    return false;
            }
        }
        return true;
    }

    @Override
    protected void onStop(int timeLine) {
        for (Effect effect : children) {
            // Children already in End are skipped, so none of them gets onStop twice. Children
            // stop before the container's own stop.
            if (effect.state != Effect.EffectState.End) {
                effect.state = Effect.EffectState.End;
                effect.onStop(timeLine);
            }
        }
        super.onStop(timeLine);
    }

    @Override
    protected void onUpdate(int timeLine) {
        // Marks the span in which add and remove calls must be queued instead of changing the
        // children list directly.
        updating = true;
        super.onUpdate(timeLine);
        updating = false;
    }

    @Override
    public void addNode(ObjectNode objectNode) {
        if (objectNode instanceof Effect)
            children.add((Effect) objectNode);
        else
            SLog.e("EffectContainer", "add Node must be a Effect");
    }

    public void addEffect(Effect effect) {
        if (effect != null) {
            // Each add cancels a queued removal of the same effect, and each remove cancels a
            // queued add, so the last call wins.
            pendingRemoves.remove(effect);
            if (updating) {
                if (!pendingAdds.contains(effect)) {
                    effect.state = Effect.EffectState.Ready;
                    effect.elapsedTime = 0;
                    pendingAdds.add(effect);
                }
            } else {
                if (!children.contains(effect)) {
                    effect.state = Effect.EffectState.Ready;
                    effect.elapsedTime = 0;

                    children.add(effect);
                    // The new child gets the container's current view straight away. Children
                    // queued during an update get it in applyPending.
                    effect.setView(getView());
                }
            }
        }
    }

    public void removeEffect(Effect effect) {
        if (effect != null) {
            pendingAdds.remove(effect);
            if (updating) {
                if (!pendingRemoves.contains(effect)) {
                    pendingRemoves.add(effect);
                }
            } else {
                if (children.remove(effect)) {
                    if (effect.state != Effect.EffectState.End) {
                        effect.state = Effect.EffectState.End;
                        // The removed child is stopped at its own elapsedTime, because there is no
                        // container timeline here.
                        effect.onStop(effect.elapsedTime);
                    }
                }
            }
        }
    }

    protected void applyPending() {
        // Additions go first. An effect in both lists cannot happen, because addEffect and
        // removeEffect each clear the other queue.
        children.addAll(pendingAdds);
        for (Effect effect : pendingAdds) {
            effect.setView(getView());
        }
        pendingAdds.clear();

        for (Effect effect : pendingRemoves) {
            for (Iterator<Effect> it = children.iterator(); it.hasNext(); ) {
                // The match is by reference and only the first match is removed. The child is
                // stopped only if it has not already ended.
                if (it.next() == effect) {
                    it.remove();

                    if (effect.state != Effect.EffectState.End) {
                        effect.state = Effect.EffectState.End;
                        effect.onStop(effect.elapsedTime);
                    }
                    break;
                }
            }
        }
        pendingRemoves.clear();
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        for (Effect effect : children) {
            effect.setView(view);
        }
    }

    @Override
    protected void applyState(View view) {
        if (view != null) {
            for (Effect effect : children) {
                effect.applyState(view);
            }
        }
    }

    @Override
    protected void saveState(View view) {
        // Each child saves from its own bound view, and the view argument is not used.
        for (Effect effect : children) {
            effect.saveState(effect.getView());
        }
    }

    @Override
    protected void restoreState(View view) {
        for (Effect effect : children) {
            if (effect.shouldRestore()) {
                effect.restoreState(view);
            }
        }
    }

}
