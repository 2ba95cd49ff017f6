/*
 * Plain data holder with a name plus big and small flower strings.
 */
package com.duowan.makefriends.common.provider.flower.data;

import android.support.annotation.Keep;

@Keep
public class FlowerInfo {
    public String bigFlower;
    public String name;
    public String smallFlower;
}
