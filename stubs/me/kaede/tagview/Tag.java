// Stand-in for TagView (me.kaede.tagview 1.0.3, not served on Maven Central): one tag. The short
// field names are the ones the callers set: b id, c text, d text colour, e fill colour, f pressed
// fill colour, g text size (sp), h/i fill colours that, when set, take the place of e/f, n corner
// radius (px), p border width (px), q border colour, r a background drawable used instead of the
// fill; j, k, l, m and o are kept for the callers that set them.
package me.kaede.tagview;

import android.graphics.drawable.Drawable;

public class Tag {
    public int b;
    public String c;
    public int d = 0xFFFFFFFF;
    public int e = 0xFF49C120;
    public int f = 0xFF1E9E00;
    public float g = 14f;
    public int h;
    public int i;
    public int j;
    public boolean k;
    public int l;
    public float m;
    public float n = 100f;
    public String o = "";
    public float p;
    public int q;
    public Drawable r;

    public Tag() {
        this("");
    }

    public Tag(String text) {
        this.c = text;
    }

    public Tag(int id, String text) {
        this.b = id;
        this.c = text;
    }

    /** colorRes is the text colour's resource id, resolved when the tag is shown. */
    public Tag(int id, String text, int colorRes) {
        this.b = id;
        this.c = text;
        this.l = colorRes;
    }
}
