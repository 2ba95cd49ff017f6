/*
 * Holds the data for one share request: target type, title, text, link, optional image URL or
 * bitmap, and the format used to compress the bitmap. The constructor sets mode to 1. The getters
 * for text, title and image URL turn null into an empty string. getRequestId falls back to the
 * current time in milliseconds when no id was set.
 */
package com.yy.android.sharesdk.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 分享相关属性
 */
public class ShareSnsContent {
    /**
     * 给sdk设置的标识id, 可以在监听回调中辨识
     */
    public String requestId;
    /**
     * 分享模式
     */
    public int mode;
    /**
     * 分享的文字
     */
    public String text;
    /**
     * 标题
     */
    public String title;
    /**
     * 分享图片的url
     */
    public String imageUrl;
    /**
     * 需要分享的自定义url
     */
    public String url;
    /**
     * 分享的sdk图片bitmap
     */
    public Bitmap thumbnail;
    /**
     * bitmap转化成byte[]的格式
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * 指定的图片索引
     */
    public int index = 0;
    /**
     * 分享到哪
     */
    public int type;

    /**
     * 分享内容
     *
     * @param text 分享的文字
     */
    public ShareSnsContent(int type, String title, String text, String url) {
        this.type = type;
        this.title = title;
        this.text = text;
        this.url = url;
        this.mode = 1;
    }

    public String getText() {
        if (text != null) {
            return this.text;
        } else {
            return "";
        }
    }

    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public String getImageUrl() {
        if (imageUrl == null) {
            return "";
        } else {
            return imageUrl;
        }
    }

    public String getRequestId() {
        if (TextUtils.isEmpty(requestId)) {
            // The fallback is not stored in requestId, so two calls on the same unset object can
            // return different ids.
            return String.valueOf(System.currentTimeMillis());
        } else {
            return requestId;
        }
    }

}
