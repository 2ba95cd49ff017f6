/*
 * Animates a view by swapping its background through drawable child nodes, each kept for its own
 * duration. Children come in through createChildNode and addNode. update moves currentIndex on
 * whenever progress reaches frameEndTime, and isFinished turns true once the index passes the last
 * frame. The view's prior background is saved when a view is attached and at the first loop. It is
 * put back on stop or on a view change when shouldRestore allows.
 */
package com.duowan.makefriends.animplayer.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.duowan.makefriends.animplayer.effect.frames.DrawableNode;
import com.duowan.makefriends.objectbuilder.ObjectNode;

import java.util.ArrayList;
import java.util.List;

public class EffectFrames extends Effect {

    protected List<DrawableNode> drawableNodes = new ArrayList<DrawableNode>();
    protected Drawable savedBackground;
    protected int currentIndex = -1;
    /**
     * Progress at which the shown frame ends: the summed durations of the frames shown so far in
     * this loop.
     */
    protected long frameEndTime = 0;
    protected Context context;

    public EffectFrames(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Both reset so every loop replays from the first frame; state is the 1-based loop number.
        frameEndTime = 0;
        currentIndex = -1;
        if (state == 1) { // first loop: remember the original background
            saveState(getView());
        }
    }

    @Override
    protected void onStop(int state) {
        super.onStop(state);
        if (shouldRestore()) restoreState(getView());
    }

    @Override
    protected boolean isFinished() {
        return (currentIndex < -1) || (currentIndex >= drawableNodes.size());
    }

    @Override
    public void update(int dt) {
        super.update(dt);
        View view = getView();
        // At most one frame advances per call, so a large jump in progress delays later frames
        // instead of skipping them. Example, durations 100 and 200: the first tick shows frame 0
        // with end 100. Progress 100 shows frame 1 with end 300. Progress 300 moves the index to
        // 2, which has no node and finishes the effect.
        if (progressTime >= frameEndTime) {
            currentIndex++;
            DrawableNode node = null;
            if ((currentIndex >= 0) && (currentIndex < drawableNodes.size()))
                node = drawableNodes.get(currentIndex);
            if (node != null) {
                frameEndTime += node.getDuration(); // set next frame end time
                if (view != null) EffectHelper.setBackground(view, node.getDrawable());
            }
        }
    }

    @Override
    public void setAttribute(String name, Object value) {
        super.setAttribute(name, value);
    }

    @Override
    public ObjectNode createChildNode(String n) {
        if (n.equals("drawable")) return new DrawableNode(context);
        return null;
    }

    @Override
    public void setView(View view) {
        View viewWas = getView();
        if (view == viewWas) return;
        if ((viewWas != null) && (shouldRestore())) restoreState(viewWas);
        if (view != null) {
            saveState(view);
            if ((state == Effect.EffectState.Going) || (state == Effect.EffectState.End)) applyState(view);
        }
        super.setView(view);
    }

    @Override
    public void addNode(ObjectNode n) {
        if (n instanceof DrawableNode) drawableNodes.add((DrawableNode) n);
    }

    @Override
    protected void saveState(View view) {
        if (view != null) savedBackground = view.getBackground();
    }

    @Override
    protected void restoreState(View view) {
        if (view != null) EffectHelper.setBackground(view, savedBackground);
    }

    @Override
    protected void applyState(View view) {
        if ((view != null) && (currentIndex >= 0) && (currentIndex < drawableNodes.size()))
            EffectHelper.setBackground(view, drawableNodes.get(currentIndex).getDrawable());
    }

}
