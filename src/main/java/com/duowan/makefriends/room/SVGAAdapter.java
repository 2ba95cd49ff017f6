package com.duowan.makefriends.room;

import com.opensource.svgaplayer.SVGACallback;

/**
 * An SVGACallback that does nothing; callers override the events they care about.
 */
class SVGAAdapter implements SVGACallback {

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
