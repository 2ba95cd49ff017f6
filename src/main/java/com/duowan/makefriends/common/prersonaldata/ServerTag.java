/*
 * Pairs a tag name with the protocol tag groups listed under it. The constructor stores the given
 * list reference directly.
 */
package com.duowan.makefriends.common.prersonaldata;

import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;

import java.util.List;

public class ServerTag {
    public String name;
    public List<YyfriendsWwuserinfo.TagGroup> tagGroups;

    public ServerTag(String name, List<YyfriendsWwuserinfo.TagGroup> tagGroups) {
        this.name = name;
        this.tagGroups = tagGroups;
    }
}
