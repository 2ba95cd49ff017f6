/*
 * Value types for what message rich-text tags carry, here one picture path per tag.
 */
package com.duowan.makefriends.msg.richtext;

/**
 * What a rich-text tag of a message stands for.
 */
public class RichTextData {

    /** A picture of a message ([dyimg]path[/dyimg]): its local path or web address. */
    public static class ImageData {
        public final String path;

        public ImageData(String path) {
            this.path = path;
        }
    }
}
