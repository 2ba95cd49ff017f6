/*
 * Reads one pixel array from the bitmap, blurs it in place with sliding-window averages over each
 * row and then each column, repeats that three times, and writes the array back in one call. One
 * line buffer serves every pass.
 */
package com.duowan.makefriends.blur;

import android.graphics.Bitmap;

/**
 * Blurs a mutable bitmap in place: three box-blur passes of the given radius along rows and then
 * columns, which come close to a Gaussian blur.
 */
public class ExpBlur {

    private static final int PASSES = 3;

    public static void blur(Bitmap bitmap, int radius) {
        // A null bitmap, a radius below 1 or an immutable bitmap makes the call a no-op; setPixels
        // needs a mutable bitmap.
        if (bitmap == null || radius < 1 || !bitmap.isMutable()) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Sized for the longer of a row or a column, so one buffer serves both directions.
        int[] line = new int[Math.max(width, height)];
        for (int pass = 0; pass < PASSES; pass++) {
            for (int y = 0; y < height; y++) {
                // Rows are contiguous: each starts at y*width with step 1.
                boxBlur(pixels, y * width, 1, width, radius, line);
            }
            for (int x = 0; x < width; x++) {
                // Columns start at x and step by width.
                boxBlur(pixels, x, width, height, radius, line);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages each of the count pixels starting at start (step apart) with the radius pixels on
     * either side, edges repeated.
     */
    private static void boxBlur(int[] pixels, int start, int step, int count, int radius, int[] line) {
        // The line is copied first because the loop below overwrites pixels that later windows
        // still read.
        for (int i = 0; i < count; i++) {
            line[i] = pixels[start + i * step];
        }
        int window = radius * 2 + 1;
        // Channel sums are long, and alpha is shifted with >>> so its top bit is not
        // sign-extended.
        long a = 0, r = 0, g = 0, b = 0;
        // Fills the window for pixel 0 with indexes clamped to the line: radius 2 on a line of 5
        // adds line[0] three times, then line[1] and line[2].
        for (int i = -radius; i <= radius; i++) {
            int c = line[Math.max(0, Math.min(count - 1, i))];
            a += c >>> 24;
            r += (c >> 16) & 0xFF;
            g += (c >> 8) & 0xFF;
            b += c & 0xFF;
        }
        for (int i = 0; i < count; i++) {
            // Each channel is its sum divided by the window, truncated; a red sum of 503 over a
            // window of 5 gives 100.
            pixels[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
                    | (int) (g / window) << 8 | (int) (b / window);
            // The window slides one step: the pixel leaving on the left is subtracted and the next
            // one on the right is added, both clamped to the ends of the line.
            int out = line[Math.max(0, i - radius)];
            int in = line[Math.min(count - 1, i + radius + 1)];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
            g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
            b += (in & 0xFF) - (out & 0xFF);
        }
    }
}
