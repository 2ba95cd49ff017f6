/*
 * Serializable bean grouping the string values of a gift effect with a nested GiftEffectSize. It
 * is reached only through plain getters and setters, with no checks or defaults, so any field left
 * unset stays null.
 */
package com.duowan.makefriends.gift.bean;

import java.io.Serializable;

/**
 * 礼物画图
 */

public class GiftEffectUrls implements Serializable {

    private String first;
    private String common;
    private String numCir;
    private String avartCir;
    private String numClr;
    private String nickClr;
    private String num;
    /**
     * The only non-string field; Java serialization of this object fails at runtime if it holds an
     * instance whose class isn't serializable.
     */
    private GiftEffectSize propSize2;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public String getNumCir() {
        return numCir;
    }

    public void setNumCir(String numCir) {
        this.numCir = numCir;
    }

    public String getAvartCir() {
        return avartCir;
    }

    public void setAvartCir(String avartCir) {
        this.avartCir = avartCir;
    }

    public String getNumClr() {
        return numClr;
    }

    public void setNumClr(String numClr) {
        this.numClr = numClr;
    }

    public String getNickClr() {
        return nickClr;
    }

    public void setNickClr(String nickClr) {
        this.nickClr = nickClr;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public GiftEffectSize getPropSize2() {
        return propSize2;
    }

    public void setPropSize2(GiftEffectSize propSize2) {
        this.propSize2 = propSize2;
    }
}
