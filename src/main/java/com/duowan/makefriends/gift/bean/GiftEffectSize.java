/*
 * Keeps a serializable copy of the four strings of a native Types.PropSize, taken once in the
 * constructor, so the effect beans that carry it can be serialized without the native type.
 */
package com.duowan.makefriends.gift.bean;

import java.io.Serializable;

import nativemap.java.Types;

/**
 * The size of a gift's effect drawing (GiftEffectUrls.propSize2), kept with the urls when they are
 * serialized.
 */
public class GiftEffectSize implements Serializable {

    private String commonEx;
    private String numCirEx;
    private String numPrefix;
    private String numSuffix;

    /**
     * Reads the fields of size directly, so a null size throws. Gift.getGiftLevelList only builds
     * one when propSize is present.
     */
    public GiftEffectSize(Types.PropSize size) {
        commonEx = size.commonEx;
        numCirEx = size.numCirEx;
        numPrefix = size.numPrefix;
        numSuffix = size.numSuffix;
    }

    /** The banner background of this size. */
    public String getCommonEx() {
        return commonEx;
    }

    /** The ring behind the count. */
    public String getNumCirEx() {
        return numCirEx;
    }

    /** The count's picture is numPrefix + count + numSuffix. */
    public String getNumPrefix() {
        return numPrefix;
    }

    public String getNumSuffix() {
        return numSuffix;
    }
}
