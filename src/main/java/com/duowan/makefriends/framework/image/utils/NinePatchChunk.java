/*
 * Holds four byte margin values with fixed defaults and a padding Rect that starts empty. It has
 * no methods.
 */
package com.duowan.makefriends.framework.image.utils;

import android.graphics.Rect;

public class NinePatchChunk {
    
    public byte marginLeft = 1;
    public byte marginTop = 2;
    public byte marginRight = 2;
    public byte marginBottom = 0;
    
    public Rect padding = new Rect();
    
}
