/*
 * Data holder for the current channel: join type, name, logo, ids and online count.
 */
package com.duowan.makefriends.main.data;

import nativemap.java.Types;

public class CurrentChannelInfo {
    public Types.EJoinRoomType type;
    public String name;
    public String logoUrl;
    public long sid;
    public long asid;
    /**
     * 在线人数
     */
    public long online;
}
