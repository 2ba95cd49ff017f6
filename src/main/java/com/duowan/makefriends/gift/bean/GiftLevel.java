/*
 * Serializable bean for a gift level: a level number, a level value, a large flag and nested
 * effect values, with plain accessors and no checks.
 */
package com.duowan.makefriends.gift.bean;

import java.io.Serializable;

public class GiftLevel implements Serializable {

    private int level;
    private boolean large;
    private int levelValue;
    /**
     * Must hold a serializable object, or be null, for this bean to serialize.
     */
    private GiftEffectUrls effectUrls;

    public GiftEffectUrls getEffectUrls() {
        return effectUrls;
    }

    public void setEffectUrls(GiftEffectUrls effectUrls) {
        this.effectUrls = effectUrls;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public boolean isLarge() {
        return large;
    }

    public void setLarge(boolean large) {
        this.large = large;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }
}
