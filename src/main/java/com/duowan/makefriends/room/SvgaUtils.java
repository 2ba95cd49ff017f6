/*
 * Wraps the start and end of a one-shot SVGA animation. createSvgaView builds a fresh view on the
 * holder's context and hands it to SvgaHelper, and releaseSvgaView undoes that for the view the
 * caller kept.
 */
package com.duowan.makefriends.room;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.makefriends.svgahelp.SvgaHelper;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The one-off SVGA animations that the room's views play over a holder: created, added and
 * started from a raw resource, then stopped and taken out again.
 */
class SvgaUtils {

    /** Plays the raw animation once over the whole holder; the callback hears its end. */
    static SVGAImageView createSvgaView(FrameLayout holder, int rawRes, SVGACallback callback) {
        SVGAImageView view = new SVGAImageView(holder.getContext());
        SvgaHelper.showSimpleSvga(holder, view, rawRes, 1, callback);
        return view;
    }

    static void releaseSvgaView(ViewGroup holder, SVGAImageView view) {
        if (view == null) {
            return;
        }
        // The callback is cleared before the animation stops, so the caller's callback hears
        // nothing more from this view.
        view.setCallback(null);
        view.stopAnimation();
        holder.removeView(view);
    }
}
