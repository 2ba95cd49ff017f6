/*
 * Recharge option bean holding an id, coin and diamond amounts, discounted diamonds, a price and
 * offer tips. Only isPromotion derives anything from them.
 */
package com.duowan.makefriends.gift.bean;

import android.support.annotation.Keep;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
public class RechargeInfo {

    private int id;
    private int coinAmount;
    private int diamondAmount;
    // 打折钻石
    private int discountDiamond;
    private float price;
    // 优惠提示
    private String offerTips;

    public int getDiscountDiamond() {
        return discountDiamond;
    }

    public void setDiscountDiamond(int discountDiamond) {
        this.discountDiamond = discountDiamond;
    }

    /**
     * 是否有打折钻石
     */
    public boolean isPromotion() {
        // Zero or a negative discountDiamond means no promotion; 50 gives true.
        return discountDiamond > 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public int getDiamondAmount() {
        return diamondAmount;
    }

    public void setDiamondAmount(int diamondAmount) {
        this.diamondAmount = diamondAmount;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getOfferTips() {
        return offerTips;
    }

    public void setOfferTips(String offerTips) {
        this.offerTips = offerTips;
    }
}
