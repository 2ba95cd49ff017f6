/*
 * Holds a room's emotion setting: a begin and end time, a visibility flag, an update time and
 * emotion ids.
 */
package com.duowan.makefriends.singroom.emotion.pojo;

import java.util.List;

public class RoomEmotion {
    public long                 beginTime;
    public long                 endTime;
    public boolean              visible;
    public long                 updateTime;
    public List<Integer>        emotionIds;
}
