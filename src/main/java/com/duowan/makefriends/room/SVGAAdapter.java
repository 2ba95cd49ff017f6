package com.duowan.makefriends.room;

import com.duowan.makefriends.svgahelp.SVGACallBackAdapter;

/**
 * The room's name for SVGACallBackAdapter: an SVGACallback that does nothing; callers override
 * the events they care about.
 */
class SVGAAdapter extends SVGACallBackAdapter {
}
