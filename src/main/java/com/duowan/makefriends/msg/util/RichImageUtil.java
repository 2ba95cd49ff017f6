/*
 * Finds picture tags in message text through ImageResolver's pattern, and checks whether a
 * picture's path can be shown.
 */
package com.duowan.makefriends.msg.util;

import android.text.TextUtils;

import com.duowan.makefriends.msg.richtext.ImageResolver;
import com.duowan.makefriends.msg.richtext.RichTextData;
import com.duowan.makefriends.util.BasicFileUtils;
import com.duowan.makefriends.util.YYImageUtils;

import java.util.regex.Matcher;

/**
 * Picture messages: a message text holding a [dyimg]...[/dyimg] tag.
 */
public class RichImageUtil {

    public static boolean isImageMessage(String text) {
        // A tag anywhere in the text counts; the text need not be only the tag.
        return text != null && ImageResolver.imagePattern.matcher(text).find();
    }

    /** The first picture of the message, null when it holds none. */
    public static RichTextData.ImageData parseImageData(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = ImageResolver.imagePattern.matcher(text);
        // A message with several pictures gives only the first match's group 1.
        return matcher.find() ? new RichTextData.ImageData(matcher.group(1)) : null;
    }

    /** A picture that can be shown: a web address, or a picture file on this device. */
    public static boolean isValidImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String local = BasicFileUtils.getLocalPath(path);
        // A path without a local form counts as showable without any check, while a local path
        // must pass the file check.
        return local == null || YYImageUtils.isValidImageFile(local);
    }
}
