/*
 * Two entry points: preload with no size, or preload for a width w and height h.
 */
package com.duowan.makefriends.framework.image;

/**
 * A request loaded into the caches only, for later use.
 */
public interface IImageTarget {
    void preload();

    void preload(int w, int h);
}
