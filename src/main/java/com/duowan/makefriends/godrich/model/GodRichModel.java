/*
 * Keeps a process-wide set of uids marked god-rich, filled by setGodRich and emptied in
 * onQuitRoom, and answers isGodRich from it. getInstance and get return the same single instance.
 * Nothing in the model reads the three portrait constants; they are plain strings for callers to
 * compare with or show.
 */
package com.duowan.makefriends.godrich.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import nativemap.java.Types;

/**
 * The god-rich users (the biggest spenders) of the room the user is in, whose names and messages
 * rooms mark; the portrait the server gives a hidden god-rich user, with the male and female faces
 * shown in its place; and whether the room was entered for the first time.
 */
public class GodRichModel {

    public static final String GOD_RICH_PORTRAIT = "http://static.example/godrich/portrait.png";
    public static final String GOD_RICH_PORTRAIT_MALE = "http://static.example/godrich/portrait_male.png";
    public static final String GOD_RICH_PORTRAIT_FEMALE = "http://static.example/godrich/portrait_female.png";

    private static final GodRichModel INSTANCE = new GodRichModel();

    /**
     * A synchronized set, so setGodRich, isGodRich and onQuitRoom can be called from different
     * threads. Marking the same uid twice leaves one entry.
     */
    private final Set<Long> godRichUids = Collections.synchronizedSet(new HashSet<Long>());
    private boolean first = true;

    public static GodRichModel getInstance() {
        return INSTANCE;
    }

    public static GodRichModel get() {
        return INSTANCE;
    }

    public boolean isGodRich(long uid) {
        return godRichUids.contains(uid);
    }

    /** Where a room's god-rich notices put their users. */
    public void setGodRich(long uid, boolean godRich) {
        if (godRich) {
            godRichUids.add(uid);
        } else {
            godRichUids.remove(uid);
        }
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /** The god-rich users of the room left are forgotten. */
    public void onQuitRoom(Types.SRoomId roomId) {
        // The whole set is cleared, whichever room id is passed.
        godRichUids.clear();
    }
}
