/*
 * Carries the fields of one share. The constructor sets the platform, title, content and image,
 * and the caller sets the remaining fields afterwards. The getters turn a null title or content
 * into an empty string. Each instance gets a transaction id taken from the clock at creation.
 */
package com.duowan.makefriends.share;

import android.graphics.Bitmap;

/**
 * What ShareModel hands to ShareWXModel and ShareWBModel for one share.
 */
public class ShareInfo {
    /** The target platform, 5 for WeChat and 7 for Weibo. */
    public int type;
    public String title;
    /** The text of the share: WeChat's description, Weibo's status. */
    public String content;
    /** The link the share opens (WeChat's web page, Weibo's action URL). */
    public String text;
    /** The image: a local path or an http URL. */
    public String url;
    /** 1 for an image share, otherwise a text (0) or link (3) share. */
    public int mediaType;
    public Bitmap bitmap;
    /** WeChat: 0 a chat, 1 Moments. */
    public int scene;
    /**
     * The bitmap is compressed as PNG unless the caller picks another format.
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * Fixed at construction as the millisecond clock in decimal, so two objects created in the
     * same millisecond share one transaction.
     */
    private final String transaction = String.valueOf(System.currentTimeMillis());

    public ShareInfo(int type, String title, String content, String url) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getTransaction() {
        return transaction;
    }
}
