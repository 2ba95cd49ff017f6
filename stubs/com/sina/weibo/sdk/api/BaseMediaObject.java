// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): the common part of what a share
// carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
