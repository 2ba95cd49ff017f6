package com.duowan.makefriends.gift.bean;

import nativemap.java.Types;

/**
 * A gift of the catalogue, as the native core describes it: its id, name, price and the currency
 * it is paid in (the price type; 20 is the one exchange records are kept for).
 */
public class Gift {

    private final Types.PropInfo info;

    public Gift(Types.PropInfo info) {
        this.info = info;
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
}
