// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served on Maven Central):
// a parsed animation. It keeps the file's bytes and its cache key; this stand-in renders no frames.
package com.opensource.svgaplayer;

/**
 * Unlike the library's entity, this one decodes no size, frame rate or frames.
 */
public class SVGAVideoEntity {
    private final byte[] data;
    private final String cacheKey;

    public SVGAVideoEntity(byte[] data, String cacheKey) {
        this.data = data;
        this.cacheKey = cacheKey;
    }

    public byte[] getData() {
        return data;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
