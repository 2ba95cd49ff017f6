package com.duowan.makefriends.topic.data;

/**
 * A drift bottle: a feed thrown to a stranger, answered in a chat. anonymous is the fake type the
 * feed was thrown under (msg.bean.Message.FakeType).
 */
public class Bottle {
    public long feedId;
    public String content;
    public String icon;
    public int anonymous;
}
