/*
 * Plain holder of a name and two flower strings, big and small.
 */
package com.duowan.makefriends.room.model;

import android.support.annotation.Keep;

@Keep
public class FlowerInfo {

    public String name;
    public String bigFlower;
    public String smallFlower;
}
