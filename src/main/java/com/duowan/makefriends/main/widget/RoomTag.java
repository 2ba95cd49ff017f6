/*
 * Tag subtype built either from text plus one background value, which fills d, e, f and q, or from
 * an SRoomLabel whose name and color feed that first constructor and which it keeps in label.
 */
package com.duowan.makefriends.main.widget;

import me.kaede.tagview.Tag;

import nativemap.java.Types;

public class RoomTag extends Tag {
    /** The room label this tag shows, when built from one. */
    public Types.SRoomLabel label;

    public RoomTag(String txt, int background) {
        super.b = 0;
        super.c = txt;
        super.d = background;
        super.e = background;
        super.f = background;
        super.g = 11.0f;
        super.h = 0;
        super.i = 0;
        super.j = 0;
        super.k = false;
        super.l = 0;
        super.m = 0.0f;
        super.n = 100.0f;
        super.o = "";
        super.p = 1.0f;
        super.q = background;
    }

    /**
     * label.color is cast to int before use; a null label fails on label.name.
     */
    public RoomTag(Types.SRoomLabel label) {
        this(label.name, (int) label.color);
        this.label = label;
    }
}
