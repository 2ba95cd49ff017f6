package com.duowan.makefriends.gift.bean;

import nativemap.java.Types;

/**
 * A gift of the catalogue, as the native core describes it: its id, name, icon, price and the
 * currency it is paid in (the price type; 20 is diamonds, the one exchange records are kept for),
 * its tip and tag, and how many of it the user holds in the package.
 */
public class Gift {

    private final Types.PropInfo info;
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
}
