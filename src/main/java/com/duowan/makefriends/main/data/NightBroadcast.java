/*
 * Groups the messages shown in one turn in mNightBroadcastList. Each NightMsg keeps the native
 * message together with the sender's name and gender. Its getters read type, text and room
 * straight from the wrapped message, so they always reflect that object's current fields and copy
 * nothing.
 */
package com.duowan.makefriends.main.data;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * One turn of the discover page's night broadcast: the night-tease messages (at most two) that its
 * panel shows together, each with its sender's name and gender.
 */
public class NightBroadcast {

    public List<NightMsg> mNightBroadcastList = new ArrayList<>();

    /** A night-tease message as the panel shows it. */
    public static class NightMsg {
        private final Types.SNightTeaseMsg msg;
        private final String name;
        private final boolean women;

        public NightMsg(Types.SNightTeaseMsg msg, String name, boolean women) {
            this.msg = msg;
            this.name = name;
            this.women = women;
        }

        public boolean isWomen() {
            return women;
        }

        public String getName() {
            return name;
        }

        public Types.TNightTeaseMsgType getType() {
            return msg.msgType;
        }

        public String getContent() {
            return msg.msgText;
        }

        public Types.SRoomId getRoomId() {
            return msg.roomId;
        }
    }
}
