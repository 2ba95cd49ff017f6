/*
 * Builds nine-patch data for Android. create fills a chunk with one stretch range per axis.
 * create9PatchDrawable reads those ranges and the padding from the black border marks of a raw
 * .9.png bitmap. toBytes serializes the chunk into the little-endian byte array that
 * NinePatchDrawable takes. The public fields hold the header counts, the divider arrays, the
 * per-region color values and the content padding.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {

    /**
     * Default header values; create sets the counts again, and toBytes writes these four bytes
     * first, in this order.
     */
    public byte wasDivided = 1;

    public byte numXDivs = 2;

    public byte numYDivs = 2;

    public byte numColors = 0;

    /**
     * Stretch start and exclusive end pixel indexes on the content bitmap; null until create fills
     * them, and toBytes returns null while they are null.
     */
    public int[] xDivs;

    public int[] yDivs;

    public int[] colors;

    /**
     * Content padding in pixels; create9PatchDrawable sets it from the bottom and right border
     * marks.
     */
    public Rect padding;

    public NinePatchChunk() {
        padding = new Rect();
    }

    /**
     * Returns null when a start lies after its end; an equal start and end is accepted. Example:
     * create(2, 5, 3, 7) stretches columns 2–4 and rows 3–6, with nine color values of 1 and zero
     * padding.
     */
    public static NinePatchChunk create(int xStartX, int xEndX, int yStartY, int yEndY) {
        if (xStartX > xEndX || yStartY > yEndY) {
            return null;
        }

        NinePatchChunk chunk = new NinePatchChunk();

        chunk.numXDivs = 2;
        chunk.xDivs = new int[chunk.numXDivs];
        chunk.xDivs[0] = xStartX;
        chunk.xDivs[1] = xEndX;

        chunk.numYDivs = 2;
        chunk.yDivs = new int[chunk.numYDivs];
        chunk.yDivs[0] = yStartY;
        chunk.yDivs[1] = yEndY;

        // Nine values, one for each region of the 3×3 grid that the two dividers on each axis
        // form.
        chunk.numColors = 9;
        chunk.colors = new int[chunk.numColors];

        for (int i = 0, len = chunk.colors.length; i < len; i++) {
            chunk.colors[i] = 1;
        }

        chunk.padding.left = 0;
        chunk.padding.top = 0;
        chunk.padding.right = 0;
        chunk.padding.bottom = 0;

        return chunk;
    }

    /**
     * Builds a nine-patch drawable from an uncompiled .9.png bitmap: the black marks of its 1 px
     * border give the stretch area (top and left) and the content padding (bottom and right), and
     * the border is cut off. Returns null when the bitmap has no stretch marks.
     */
    public static NinePatchDrawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        // Bitmaps narrower or shorter than 3 px leave no room for a 1 px border on both sides plus
        // content.
        if (bitmap == null || bitmap.getWidth() < 3 || bitmap.getHeight() < 3) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] xRange = markedRange(bitmap, true, 0);
        int[] yRange = markedRange(bitmap, false, 0);
        if (xRange == null || yRange == null) {
            return null;
        }
        NinePatchChunk chunk = create(xRange[0], xRange[1], yRange[0], yRange[1]);
        // The bottom row and the right column give the padding; where they have no marks, the zero
        // padding set by create stays.
        int[] xPad = markedRange(bitmap, true, height - 1);
        int[] yPad = markedRange(bitmap, false, width - 1);
        if (xPad != null) {
            // Example: width 10 leaves 8 content pixels; bottom marks at content indexes 1–6 give
            // start 1 and end 7, so left padding is 1 and right padding is 8 − 7 = 1.
            chunk.padding.left = xPad[0];
            chunk.padding.right = width - 2 - xPad[1];
        }
        if (yPad != null) {
            chunk.padding.top = yPad[0];
            chunk.padding.bottom = height - 2 - yPad[1];
        }
        // Cuts off the 1 px border so the divider indexes, which markedRange counts from inside
        // the border, match this bitmap. The density is copied so the result scales like the
        // source.
        Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, width - 2, height - 2);
        content.setDensity(bitmap.getDensity());
        return new NinePatchDrawable(context.getResources(), content, chunk.toBytes(), chunk.padding, srcName);
    }

    /**
     * First and end (exclusive) index, inside the border, of the black marks on a border row
     * (horizontal) or column; null when there are none.
     */
    private static int[] markedRange(Bitmap bitmap, boolean horizontal, int line) {
        // Skips the two corner pixels, so index i maps to pixel i + 1 on the border line. Example:
        // black top-row pixels at x = 3..5 give start 2 and end 5.
        int length = (horizontal ? bitmap.getWidth() : bitmap.getHeight()) - 2;
        int start = -1;
        int end = -1;
        for (int i = 0; i < length; i++) {
            int pixel = horizontal ? bitmap.getPixel(i + 1, line) : bitmap.getPixel(line, i + 1);
            // A mark is an opaque pure-black pixel; any other color or any partial alpha is
            // ignored.
            if (Color.alpha(pixel) == 0xFF && (pixel & 0xFFFFFF) == 0) {
                if (start < 0) {
                    start = i;
                }
                end = i + 1;
            }
        }
        return start < 0 ? null : new int[]{start, end};
    }

    /**
     * The size is a 32-byte header plus 4 bytes per int: with 2 x-divs, 2 y-divs and 9 colors that
     * is 32 + 13 × 4 = 84 bytes.
     */
    public byte[] toBytes() {
        if (xDivs == null || yDivs == null || colors == null) {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.allocate(32 + (xDivs.length + yDivs.length + colors.length) * (Integer.SIZE / Byte.SIZE)).order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(wasDivided);
        buffer.put(numXDivs);
        buffer.put(numYDivs);
        buffer.put(numColors);

        // These zero ints, and the one after the padding, fill header fields that the chunk leaves
        // unset. The order of writes fixes the byte layout, so it must not change.
        buffer.putInt(0);
        buffer.putInt(0);

        buffer.putInt(padding.left);
        buffer.putInt(padding.top);
        buffer.putInt(padding.right);
        buffer.putInt(padding.bottom);

        buffer.putInt(0);

        writeInts(xDivs, buffer);
        writeInts(yDivs, buffer);
        writeInts(colors, buffer);

        return buffer.array();
    }

    /**
     * Null arrays write nothing, though toBytes has already returned null before any of them could
     * be null.
     */
    private static void writeInts(int[] arr, ByteBuffer buffer) {
        if (arr != null) {
            for (int v : arr) {
                buffer.putInt(v);
            }
        }
    }
}
