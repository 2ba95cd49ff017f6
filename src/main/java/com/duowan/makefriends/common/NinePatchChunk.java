package com.duowan.makefriends.common;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds the binary nine-patch chunk with one stretchable region on each axis and nine regions
 * marked by colour value 1.
 */
public class NinePatchChunk {

    public byte wasDivided = 1;

    public byte numXDivs = 2;

    public byte numYDivs = 2;

    public byte numColors = 0;

    public int[] xDivs;

    public int[] yDivs;

    public int[] colors;

    public Rect padding;

    public NinePatchChunk() {
        padding = new Rect();
    }

    /**
     * Returns null for reversed bounds. Equal start and end are allowed.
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

    public byte[] toBytes() {
        if (xDivs == null || yDivs == null || colors == null) {
            return null;
        }

        // The 32-byte header holds 4 count bytes, two zero ints, four padding ints and one zero
        // int. For 2+2+9 ints the body adds 52 bytes, giving 84 in total. Little-endian byte order
        // is used.
        ByteBuffer buffer = ByteBuffer.allocate(32 + (xDivs.length + yDivs.length + colors.length) * (Integer.SIZE / Byte.SIZE)).order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(wasDivided);
        buffer.put(numXDivs);
        buffer.put(numYDivs);
        buffer.put(numColors);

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

    private static void writeInts(int[] arr, ByteBuffer buffer) {
        if (arr != null) {
            for (int v : arr) {
                buffer.putInt(v);
            }
        }
    }
}
