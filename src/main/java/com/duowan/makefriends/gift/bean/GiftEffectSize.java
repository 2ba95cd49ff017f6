package com.duowan.makefriends.gift.bean;

import java.io.Serializable;

/**
 * The size of a gift's effect drawing (GiftEffectUrls.propSize2), kept with the urls when they are
 * serialized.
 */
public class GiftEffectSize implements Serializable {
}
