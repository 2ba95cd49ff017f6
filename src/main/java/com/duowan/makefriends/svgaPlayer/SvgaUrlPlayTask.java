/*
 * A Runnable that loads a remote SVGA file into a single-loop transparent player, registers util
 * as its callback so finishing advances util's queue, and posts it to util's main handler for
 * enqueuing. Any URL or parse failure is logged.
 */
package com.duowan.makefriends.svgaPlayer;

import android.graphics.Color;

import com.duowan.makefriends.framework.slog.SLog;

import java.net.URL;

class SvgaUrlPlayTask implements Runnable {

    SvgaPlayerUtil util;
    String url;

    @Override
    public void run() {
        final SVGAPlayer player = new SVGAPlayer(util.activity);
        player.setBackgroundColor(Color.TRANSPARENT);
        player.loops = 1;
        player.clearsAfterStop = true;
        try {
            final URL netUrl = new URL(url);
            player.setVideoItem(util.svgaParser.parse(netUrl));
            player.setCallback(util);
            util.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    util.enqueuePlayer(player);
                }
            });
        } catch (Exception e) {
            SLog.e("SvgaPlayerUtil", "->run " + e);
        }
    }
}
