/*
 * Implements every SVGA playback callback as a no-op, so a listener can override only the events
 * it handles.
 */
package com.duowan.makefriends.svgahelp;

import com.opensource.svgaplayer.SVGACallback;

/** An SVGA playback callback that does nothing; subclasses override the events they need. */
public class SVGACallBackAdapter implements SVGACallback {

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
