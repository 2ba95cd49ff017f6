/*
 * Wraps the native core's Types.PropInfo record for one gift and adds the held count, which
 * PropInfo does not carry. Every getter reads the wrapped record at call time, so a later change
 * to that record shows through. getGiftLevelList builds new GiftLevel, GiftEffectUrls and
 * GiftEffectSize beans from the record's level list on each call. It copies them field by field,
 * so the result holds no native types.
 */
package com.duowan.makefriends.gift.bean;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * A gift of the catalogue, as the native core describes it: its id, name, icon, price and the
 * currency it is paid in (the price type; 20 is diamonds, the one exchange records are kept for),
 * its tip and tag, and how many of it the user holds in the package.
 */
public class Gift {

    /**
     * Held by reference, never copied. The no-argument constructor passes an empty PropInfo, so
     * the getters never dereference a null record.
     */
    private final Types.PropInfo info;
    /**
     * Zero unless given. A gift built from the catalogue record alone therefore reads as 0 held.
     */
    private final long count;

    /** A gift with nothing known of it yet. */
    public Gift() {
        this(new Types.PropInfo(), 0);
    }

    public Gift(Types.PropInfo info) {
        this(info, 0);
    }

    public Gift(Types.PropInfo info, long count) {
        this.info = info;
        this.count = count;
    }

    public long getId() {
        return info.propsId;
    }

    public String getName() {
        return info.name;
    }

    public int getPrice() {
        return info.currencyAmount;
    }

    public int getPriceType() {
        return info.currencyType;
    }

    public String getIcon() {
        return info.staticIcon;
    }

    public String getTip() {
        return info.tips;
    }

    public String getTag() {
        return info.tag;
    }

    /** How many of it the user holds in the package. */
    public long getCount() {
        return count;
    }

    /** Paid in white crystals, which users are given for their time online. */
    public boolean isFree() {
        return info.currencyType == Types.TCurrencyType.ECurrencyWhiteCrystal.getValue();
    }

    /** A gift of an activity (a non-zero activity type). */
    public boolean isActivityGift() {
        return info.actType != 0;
    }

    /** A gift that is only had from the package (the first charge's reward), hidden when none is left. */
    public boolean isFirstCharge() {
        return info.hideOnEmpty;
    }

    /** The gift's levels with the effects of their banners, in the core's order; null when none. */
    public List<GiftLevel> getGiftLevelList() {
        // A null level list gives null, while an empty one gives an empty list, so callers must
        // tell the two apart.
        if (info.propLevelList == null) {
            return null;
        }
        // A new list on each call. For example, two PropLevels give two GiftLevels in the same
        // order. A level whose effectUrls is null gets no effect urls at all, not an empty set.
        List<GiftLevel> levels = new ArrayList<>();
        for (Types.PropLevel propLevel : info.propLevelList) {
            GiftLevel level = new GiftLevel();
            level.setLevel(propLevel.level);
            level.setLevelValue(propLevel.levelValue);
            level.setLarge(propLevel.large);
            Types.PropEffectUrls effect = propLevel.effectUrls;
            if (effect != null) {
                GiftEffectUrls urls = new GiftEffectUrls();
                urls.setFirst(effect.first);
                urls.setCommon(effect.common);
                urls.setNumCir(effect.numCir);
                urls.setAvartCir(effect.avartCir);
                urls.setNumClr(effect.numClr);
                urls.setNickClr(effect.nickClr);
                urls.setNum(effect.num);
                // The size is optional within an effect; without it, propSize2 stays unset.
                if (effect.propSize != null) {
                    urls.setPropSize2(new GiftEffectSize(effect.propSize));
                }
                level.setEffectUrls(urls);
            }
            levels.add(level);
        }
        return levels;
    }
}
