/*
 * A parse completion that wraps the parsed video in an SVGADrawable, sets it on view with loops
 * and an optional callback, and then calls view.b(). The fields must be set before the parser
 * calls back. A failure is logged, and onError only logs.
 */
package com.duowan.makefriends.svgahelp;

import com.duowan.makefriends.framework.slog.SLog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

final class SvgaDrawCompletion implements SVGAParser.ParseCompletion {
    int loops;
    SVGACallback callback;
    SVGAImageView view;

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        try {
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            SVGADrawable drawable = new SVGADrawable(videoItem);
            view.setImageDrawable(drawable);
            view.setLoops(loops);
            // A null callback leaves whatever callback the view already had in place.
            if (callback != null) {
                view.setCallback(callback);
            }
            view.b();
        } catch (Throwable e) {
            SLog.e("SvgaHelper", "playSvgaAsync error " + e);
        }
    }

    @Override
    public void onError() {
        SLog.info("SvgaHelper", "->playSvgaAsync onError ");
    }
}
