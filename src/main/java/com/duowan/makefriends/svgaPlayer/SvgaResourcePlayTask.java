/*
 * A Runnable that builds a single-loop player from a raw resource, applies optional dynamic images
 * and the given callback, then passes the player to util's queue on the container's thread. util,
 * resId, images and callback must all be set before run is called.
 */
package com.duowan.makefriends.svgaPlayer;

import android.graphics.drawable.BitmapDrawable;

import com.duowan.makefriends.framework.slog.SLog;

import java.util.Map;

class SvgaResourcePlayTask implements Runnable {

    SvgaPlayerUtil util;
    int resId;
    Map<String, BitmapDrawable> images;
    SVGAPlayerCallback callback;

    @Override
    public void run() {
        final SVGAPlayer player = new SVGAPlayer(util.activity);
        player.loops = 1;
        player.clearsAfterStop = true;
        try {
            // The resource id, written as a decimal string, is passed as the second argument
            // alongside the opened stream.
            player.setVideoItem(util.svgaParser.parse(util.activity.getResources().openRawResource(resId), resId + ""));
            // A null map skips image replacement, and null keys are skipped one by one.
            if (images != null) {
                for (String key : images.keySet()) {
                    if (key != null) {
                        BitmapDrawable uiImage = images.get(key);
                        player.setDynamicImage(uiImage, key);
                    }
                }
            }
            // util.playNext runs again only from util.onFinished or a later enqueue. If this
            // callback never reaches util.onFinished, the playing flag stays set until stop.
            player.setCallback(callback);
            util.container.post(new Runnable() {
                @Override
                public void run() {
                    util.enqueuePlayer(player);
                }
            });
        } catch (Exception e) {
            SLog.error("SvgaPlayerUtil", "addPublishLoverSvga for res: %d", e, resId);
        }
    }
}
