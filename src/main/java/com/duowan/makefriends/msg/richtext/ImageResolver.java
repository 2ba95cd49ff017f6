/*
 * Finds image tags in message text, puts a loading placeholder span over each tag, and starts an
 * asynchronous load through Images. A path that resolves to a local image file is loaded from
 * disk; any other path is loaded as a resized remote URL. When the bitmap arrives, the callback
 * swaps the placeholder for a StickerSpan and adds a click span if a listener was given. It then
 * schedules a redraw and notifies the context if it implements ImageLoadListener.
 */
package com.duowan.makefriends.msg.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.IImageListener;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.BasicFileUtils;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.util.YYImageUtils;
import com.duowan.xunhuan.R;
import com.duowan.makefriends.framework.util.DimensionUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加载图片
 */
public class ImageResolver implements Resolver {
    /**
     * Group 1 captures the text between the [dyimg] and [/dyimg] tags, which is used as the image
     * path or URL.
     */
    public static Pattern imagePattern = Pattern.compile("\\[dyimg]([http://]?\\w+.*?)\\[/dyimg]");
    /**
     * Key under which an Image.ImageData may be stored in the shared cache.
     */
    public static int imageTagKey = 0;

    @Override
    public void resolve(final TextView textView, final Spannable text, SparseArray<Object> cache, final RichTexts.RichTextClickListener listener) {
        Matcher imageMatcher = imagePattern.matcher(text);
        final Context context = textView.getContext();
        Image.ImageData imageData = null;
        // Uses the cached ImageData when one is stored under imageTagKey; otherwise builds one
        // from the screen width and message_bitmap_height.
        if (cache.get(imageTagKey) instanceof Image.ImageData) {
            imageData = (Image.ImageData) cache.get(imageTagKey);
        } else {
            imageData = buildImageData(context);
        }
        // Load notifications go only to a Context that itself implements ImageLoadListener.
        final ImageLoadListener loadListener = context instanceof ImageLoadListener ? (ImageLoadListener) context : null;
        while (imageMatcher.find()) {
            String path = imageMatcher.group(1);
            // Records the offsets of the whole tag, not just the captured path, so later spans
            // cover the full tag text.
            final RichTexts.TaggedInfo taggedInfo = new RichTexts.TaggedInfo(imageMatcher.start(), imageMatcher.end(), path);
            String fileName = BasicFileUtils.getLocalPath(path);
            if (context == null) {
                break;
            }
            // The placeholder stays over the tag until a success callback replaces it.
            RichTexts.setLoadingSpan(text, taggedInfo, context, R.drawable.main_image_loading);
            // Target size is half the screen width by fw_bitmap_height, e.g. a 1080px-wide screen
            // gives 540px.
            int width = DimensionUtil.getScreenWidth(context)/2;
            int height =  context.getResources().getDimensionPixelOffset(com.duowan.makefriends.R.dimen.fw_bitmap_height);
            if (YYImageUtils.isImageFile(fileName)) {
                Images.with(context).load(new File(fileName))
                        .transformSize(width, height)
                        .listener(new IImageListener() {
                            @Override
                            public void onLoadFailed(String uri, final View view) {
                                SLog.e("ImageResolver", "Load bitmap failed, %s", taggedInfo.content);
                            }

                            @Override
                            public void onResourceReady(@Nullable Bitmap resource, final View view) {
                                SLog.info("ImageResolver", "Load bitmap successfully, %s", taggedInfo.content);
                                // The click span is added only after a successful load, so the tag
                                // cannot be clicked while loading or after a failure.
                                if (listener != null) {
                                    RichTexts.RichTextClickSpan clickSpan = new RichTexts.RichTextClickSpan(listener);
                                    text.setSpan(clickSpan, taggedInfo.start, taggedInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                // In this local-file branch, exceptions from building or swapping
                                // the span are caught and logged.
                                try {
                                    RichTexts.StickerSpan imageSpan = new RichTexts.StickerSpan(context, resource);
                                    RichTexts.replaceSpan(text, taggedInfo, imageSpan);
                                    // postInvalidate queues the redraw through the view, so it
                                    // also works if this callback runs off the UI thread.
                                    textView.postInvalidate();
                                    if (loadListener != null) {
                                        // The listener receives the view's whole current text as a
                                        // string.
                                        loadListener.onImageLoaded(textView.getText().toString());
                                    }
                                } catch (Exception e) {
                                    SLog.error("ImageResolver", "Load bitmap error", e);
                                }
                            }

                        }, textView).submit();
            } else {
                // Remote images are requested through a URL resized to 200 by 200, then scaled to
                // width and height by transformSize.
                fileName = ImageUtils.getResizedUrl(path, 200, 200);
                Images.with(context)
                        .load(fileName)
                        .transformSize(width, height)
                        .listener(new IImageListener() {
                            @Override
                            public void onLoadFailed(String uri, final View view) {
                                SLog.e("ImageResolver", "Load bitmap failed, %s", taggedInfo.content);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, final View view) {
                                SLog.info("ImageResolver", "Load bitmap successfully, %s", taggedInfo.content);
                                if (listener != null) {
                                    RichTexts.RichTextClickSpan clickSpan = new RichTexts.RichTextClickSpan(listener);
                                    text.setSpan(clickSpan, taggedInfo.start, taggedInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                RichTexts.StickerSpan imageSpan = new RichTexts.StickerSpan(context, resource);
                                RichTexts.replaceSpan(text, taggedInfo, imageSpan);
                                textView.postInvalidate();
                                if (loadListener != null) {
                                    loadListener.onImageLoaded(textView.getText().toString());
                                }
                            }
                        }, textView).submit();
            }
        }
    }

    /**
     * Implemented by a Context that wants to know when an image in rich text has finished loading.
     */
    public interface ImageLoadListener {
        void onImageLoaded(String content);
    }

    /**
     * Builds the default ImageData as half the screen width by message_bitmap_height.
     */
    private Image.ImageData buildImageData(Context context) {
        int width = DimensionUtil.getScreenWidth(context)/2;
        int height =  context.getResources().getDimensionPixelOffset(R.dimen.message_bitmap_height);
        return new Image.ImageData(width, height);
    }
}
