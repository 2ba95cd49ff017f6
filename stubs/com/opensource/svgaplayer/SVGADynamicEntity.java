// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served on Maven Central):
// the images and texts that replace named layers of an animation.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> images = new HashMap<>();
    final Map<String, String> texts = new HashMap<>();
    final Map<String, TextPaint> textPaints = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
        textPaints.put(forKey, textPaint);
    }
}
