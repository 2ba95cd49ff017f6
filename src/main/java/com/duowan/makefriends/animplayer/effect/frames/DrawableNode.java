/*
 * A leaf node of the object builder that keeps a frame's image source and display time and never
 * has children. The image is held in a LazyDrawable made with the context, and src sets it to
 * either a file or a resource name.
 */
package com.duowan.makefriends.animplayer.effect.frames;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.duowan.makefriends.animplayer.common.LazyDrawable;
import com.duowan.makefriends.animplayer.common.MathHelper;
import com.duowan.makefriends.animplayer.effect.EffectFactory;
import com.duowan.makefriends.objectbuilder.ObjectNode;

import java.io.File;

/**
 * One frame of EffectFrames: attribute src names an image file (looked up in the effect's
 * directory and the factory's search paths) or else a drawable resource; duration is how long the
 * frame shows, in ms.
 */
public class DrawableNode implements ObjectNode {

    private final LazyDrawable drawable;
    /**
     * 100 ms when the XML gives no duration.
     */
    private int duration = 100;

    public DrawableNode(Context context) {
        drawable = new LazyDrawable(context);
    }

    public Drawable getDrawable() {
        // Returns whatever the LazyDrawable gives for the file or resource that src set.
        return drawable.getDrawable(true);
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void setAttribute(String name, String value) {
        if (name.equals("duration")) {
            duration = MathHelper.getInt(value, duration);
        } else if (name.equals("src")) {
            // A file the factory finds wins over a resource with the same name.
            File file = EffectFactory.getInstance().findFile(value);
            if (file != null) {
                drawable.setFile(file);
            } else {
                // The extension is cut off for a resource name: bg_star.png becomes bg_star. A
                // name with no dot, or whose only dot is its first character, is used whole.
                int dot = value.lastIndexOf('.');
                drawable.setResource(dot > 0 ? value.substring(0, dot) : value, "drawable");
            }
        }
    }

    /**
     * Frames take no child nodes: added ones are dropped and none can be created.
     */
    @Override
    public void addNode(ObjectNode node) {
    }

    @Override
    public ObjectNode createChildNode(String elementName) {
        return null;
    }

    @Override
    public Class getAttributeValueType(String name) {
        return String.class;
    }
}
