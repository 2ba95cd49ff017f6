package com.duowan.makefriends.godrich.model;

import nativemap.java.Types;

/**
 * The room's god-rich ("神豪") users, whom the chat rows and gift rows mark. No part of the
 * program tells who they are, so no user is one; the first-entry flag is cleared when the user
 * declines to re-enter the last room, and leaving a room forgets it.
 */
public class GodRichModel {

    private static final GodRichModel INSTANCE = new GodRichModel();

    private boolean first;

    public static GodRichModel getInstance() {
        return INSTANCE;
    }

    public static GodRichModel get() {
        return INSTANCE;
    }

    public boolean isGodRich(long uid) {
        return false;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void onQuitRoom(Types.SRoomId roomId) {
        this.first = false;
    }
}
