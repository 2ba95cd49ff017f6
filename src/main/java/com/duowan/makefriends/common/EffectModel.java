/*
 * One shared instance, with every access synchronized on it, holds two maps: the time last
 * recorded for each uid's entrance effect, and seat effect blocks keyed by uid and effect type.
 * Callers ask canShowEffect before showing an effect and record the time with setEffectShownTime
 * afterwards. HallowmasSeatEffectBlock.create both builds a block and registers it, so
 * getEffectBlock can find it later.
 */
package com.duowan.makefriends.common;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The room's privilege effects: when each user's entrance effect was last shown (an effect shows
 * again only after EFFECT_INTERVAL), and the effect blocks playing on users' seats.
 */
public class EffectModel {

    /** A user's entrance effect shows at most once in this time, in ms. */
    public static final long EFFECT_INTERVAL = 5 * 60 * 1000;

    public enum EffectType {
        HallowmasSeat
    }

    private static EffectModel instance;

    private final Map<Long, Long> effectShownTimes = new HashMap<>();
    private final Map<String, EffectBlock> effectBlocks = new HashMap<>();

    public static synchronized EffectModel getInstance() {
        if (instance == null) {
            instance = new EffectModel();
        }
        return instance;
    }

    public synchronized boolean canShowEffect(long uid) {
        Long shown = effectShownTimes.get(uid);
        // The caller supplies the stored time, so it must use the same clock as
        // System.currentTimeMillis. Example: for an effect shown at t, t + 299999 gives false and
        // t + 300000 gives true; a uid never recorded gives true.
        return shown == null || System.currentTimeMillis() - shown >= EFFECT_INTERVAL;
    }

    public synchronized void setEffectShownTime(long uid, long time) {
        effectShownTimes.put(uid, time);
    }

    public synchronized EffectBlock getEffectBlock(long uid, EffectType type) {
        // The key joins the uid and the enum name, so uid 42 gives "42:HallowmasSeat"; a second
        // create for the same pair replaces the first block.
        return effectBlocks.get(uid + ":" + type);
    }

    private synchronized void putEffectBlock(long uid, EffectType type, EffectBlock block) {
        effectBlocks.put(uid + ":" + type, block);
    }

    public static class EffectBlock {
        protected View targetView;
        protected String effectPath;

        public void setTargetView(View targetView) {
            this.targetView = targetView;
        }

        public void setEffectPath(String effectPath) {
            this.effectPath = effectPath;
        }
    }

    /** The effect on a user's seat, described by an effect file; playing it shows the seat view. */
    public static class HallowmasSeatEffectBlock extends EffectBlock {

        public static HallowmasSeatEffectBlock create(long uid, View targetView, String effectPath) {
            HallowmasSeatEffectBlock block = new HallowmasSeatEffectBlock();
            block.setTargetView(targetView);
            block.setEffectPath(effectPath);
            getInstance().putEffectBlock(uid, EffectType.HallowmasSeat, block);
            return block;
        }

        public void play() {
            if (targetView != null) {
                targetView.setVisibility(View.VISIBLE);
            }
        }
    }
}
