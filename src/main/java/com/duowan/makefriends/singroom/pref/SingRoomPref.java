/*
 * Declares boolean flags for first-time sing room events, stored through portalpref annotations.
 * Each @Get method takes the default returned when nothing is stored, and each @Put writes the
 * same key. Every method uses store name SingRoomPref with UidBuilder.
 */
package com.duowan.makefriends.singroom.pref;

import com.duowan.makefriends.common.preference.UidBuilder;
import com.duowan.makefriends.framework.portalpref.annotation.Get;
import com.duowan.makefriends.framework.portalpref.annotation.Name;
import com.duowan.makefriends.framework.portalpref.annotation.Put;

public interface SingRoomPref {

    //第一次抢到麦
    @Get("firstGrabMic")
    @Name(builder = UidBuilder.class, value = "SingRoomPref")
    boolean isFirstGrabMic(boolean defaultValue);

    /**
     * The key string must match isFirstGrabMic's, or the getter never sees this value.
     */
    @Put("firstGrabMic")
    @Name(builder = UidBuilder.class, value = "SingRoomPref")
    void setFirstGrabMic(boolean value);

    //第一次抢倒计时
    @Get("firstGrabMicCountdown")
    @Name(builder = UidBuilder.class, value = "SingRoomPref")
    boolean isFirstGrabMicCountdown(boolean defaultValue);

    /**
     * The key must stay identical to isFirstGrabMicCountdown's.
     */
    @Put("firstGrabMicCountdown")
    @Name(builder = UidBuilder.class, value = "SingRoomPref")
    void setFirstGrabMicCountdown(boolean value);

    //第一次唱完歌下麦
    @Get("firstFinishMic")
    @Name(builder = UidBuilder.class, value = "SingRoomPref")
    boolean isFirstFinishMic(boolean defaultValue);

    /**
     * Paired with isFirstFinishMic through the shared key.
     */
    @Put("firstFinishMic")
    @Name(builder = UidBuilder.class, value = "SingRoomPref")
    void setFirstFinishMic(boolean value);
}
